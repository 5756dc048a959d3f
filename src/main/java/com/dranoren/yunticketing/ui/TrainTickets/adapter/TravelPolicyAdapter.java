/*
 * Lists the travel insurance options for a train order, plus a footer row whose text opens the
 * insurance notice page. Only one option is selected at a time: tagChoosePos holds the last chosen
 * position. A tap on a row clears that model's flag, flags the tapped model, redraws all rows and
 * forwards the click to the listener. tagChoosePos starts at -1, so callers set it with
 * setPolicySelectPos to the initially checked row before the first tap that changes the selection.
 */
package com.dranoren.yunticketing.ui.TrainTickets.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.TrainTickets.activity.TrainH5Activity;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainInsuranceModel;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 火车票订单详情
 * 投保
 */

public class TravelPolicyAdapter extends BaseMultiItemQuickAdapter<TrainInsuranceModel.DataBean, BaseViewHolder>{

	/**
	 * Item type codes; the constructor maps each one to a row layout.
	 */
	public static final int POLICY_LIST = 0;
	public static final int POLICY_AGREE = 1;

	private View.OnClickListener onCheckPosListener;

	private int tagChoosePos = -1;

	public TravelPolicyAdapter() {
		super(null);
		addItemType(POLICY_LIST, R.layout.layout_travel_policy_item);
		addItemType(POLICY_AGREE, R.layout.layout_travel_policy_agree_item);
	}

	public View.OnClickListener getOnCheckPosListener() {
		return onCheckPosListener;
	}

	public void setOnCheckPosListener(View.OnClickListener onCheckPosListener) {
		this.onCheckPosListener = onCheckPosListener;
	}

	@Override
	protected void convert(final BaseViewHolder helper, final TrainInsuranceModel.DataBean item) {
		switch (helper.getItemViewType()) {
			case POLICY_LIST:
				final CheckBox cbTravelPolicy = helper.getView(R.id.cb_travel_policy);
				helper.setText(R.id.tv_travel_policy_name, item.getTitle());
				// Cost gets a per-person suffix, e.g. a cost of 3 shows as "3元/人".
				helper.setText(R.id.tv_travel_policy_money, item.getCost() + "元/人");
				helper.setText(R.id.tv_travel_policy_describe_01, item.getMark());

				// The check box is reset from the model on each bind because recycled views keep
				// their old state.
				if (item.isCheck()) {
					cbTravelPolicy.setChecked(true);
				} else {
					cbTravelPolicy.setChecked(false);
				}

				// Tags let the outer listener read the tapped row's position and model from the
				// view it is given.
				helper.itemView.setTag(R.id.tag_first, helper.getAdapterPosition());
				helper.itemView.setTag(R.id.tag_second, item);

				helper.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Only a tap on an unchecked row moves the selection; tapping the checked
						// row leaves the flags as they are, but the list still redraws and the
						// listener is still called.
						if (!cbTravelPolicy.isChecked()) {
							getItem(tagChoosePos).setCheck(false);
							item.setCheck(true);
						}

						// Example: with row 1 chosen, a tap on row 0 clears row 1's flag, sets row
						// 0's, and tagChoosePos becomes 0.
						tagChoosePos = helper.getAdapterPosition();
						notifyDataSetChanged();

						getOnCheckPosListener().onClick(v);
					}
				});

				break;
			case POLICY_AGREE:
				final TextView tvDescribe = (TextView) helper.getView(R.id.tv_describe);
				tvDescribe.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens the insurance notice in the app's web page screen under the title
						// "投保须知".
						TrainH5Activity.newIntent(mContext, "投保须知", "https://service.example/html/trainInsureDeclaration.html", true);
					}
				});
				break;
			default:
				break;
		}

	}

	/**
	 * Pass the position of the initially checked option so that the first selection change clears
	 * that row's flag.
	 */
	public void setPolicySelectPos(int pos) {
		tagChoosePos = pos;
	}
}
