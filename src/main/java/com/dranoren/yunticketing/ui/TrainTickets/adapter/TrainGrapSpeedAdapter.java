/*
 * Shows the speed options for grabbing train tickets, with two kinds of selectable rows backed by
 * a check box and one styled footer text row. Only one row is selected at a time: tagChoosePos
 * holds the last chosen adapter position. A tap clears the model at that position, flags the
 * tapped model, redraws every row and then forwards the click. The tapped row's view carries its
 * position and model as tags for the forwarded listener.
 */
package com.dranoren.yunticketing.ui.TrainTickets.adapter;

import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainGrapSpeedModel;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 火车票抢票速度选项
 */

public class TrainGrapSpeedAdapter extends BaseMultiItemQuickAdapter<TrainGrapSpeedModel, BaseViewHolder>{

	/**
	 * Item type codes compared against each model's type; the constructor maps each code to a row
	 * layout.
	 */
	public static final int POLICY_LIST_0 = 0 ;
	public static final int POLICY_LIST_1 = 1 ;
	public static final int POLICY_AGREE = 2 ;

	private View.OnClickListener onCheckPosListener;

	/**
	 * Adapter position of the chosen row, starting at 0; the next tap on an unchecked row clears
	 * this row's model flag.
	 */
	private int tagChoosePos = 0;

	public TrainGrapSpeedAdapter() {
		super(null);
		addItemType(POLICY_LIST_0, R.layout.layout_grap_speed_item);
		addItemType(POLICY_LIST_1, R.layout.layout_grap_speed_item_2);
		addItemType(POLICY_AGREE, R.layout.layout_travel_policy_agree_item);
	}

	public View.OnClickListener getOnCheckPosListener() {
		return onCheckPosListener;
	}

	public void setOnCheckPosListener(View.OnClickListener onCheckPosListener) {
		this.onCheckPosListener = onCheckPosListener;
	}

	@Override
	protected void convert(final BaseViewHolder helper, final TrainGrapSpeedModel item) {
		switch (helper.getItemViewType()) {
			case POLICY_LIST_0:
				final CheckBox cbGrapSpeed = helper.getView(R.id.cb_grap_speed);
				helper.setText(R.id.tv_light_rush_tickets, item.getName());
				// Price gets a per-person suffix, e.g. a price of 20 shows as "20元/人".
				helper.setText(R.id.tv_money, item.getPrice() + "元/人");


				setCbCheck(helper, item, cbGrapSpeed);

				break;
			case POLICY_LIST_1:
				// The second layout binds no name or price; it only syncs the check state and the
				// tap handling.
				final CheckBox cbGrapSpeed2 = helper.getView(R.id.cb_grap_speed);

				setCbCheck(helper, item, cbGrapSpeed2);

				break;
			case POLICY_AGREE:
				final TextView tvDescribe = (TextView) helper.getView(R.id.tv_describe);
				tvDescribe.setText("如您需要服务发票,请致电1010-000-000来领取");
				tvDescribe.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				// The footer text, its 12sp size and its secondary colour are all set in code on
				// every bind.
				tvDescribe.setTextColor(mContext.getResources().getColor(R.color.txt_color_second));
				break;
			default:
				break;
		}

	}

	private void setCbCheck(final BaseViewHolder helper, final TrainGrapSpeedModel item, final CheckBox cb) {
		// The check box is reset from the model on each bind because a recycled row view keeps the
		// previous row's state.
		if (item.isCheck()) {
			cb.setChecked(true);
		} else {
			cb.setChecked(false);
		}


		// These tags let the outer listener read the tapped row's position and model from the view
		// it receives.
		helper.itemView.setTag(R.id.tag_first, helper.getAdapterPosition());
		helper.itemView.setTag(R.id.tag_second, item);

		helper.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Tapping the already checked row changes no flags, so a selection cannot be
				// cleared this way; the list is still redrawn and the listener still called.
				if (!cb.isChecked()) {
					getItem(tagChoosePos).setCheck(false);
					item.setCheck(true);
				}

				// Example: with row 0 chosen, a tap on row 2 clears row 0's flag, sets row 2's,
				// and tagChoosePos becomes 2.
				tagChoosePos = helper.getAdapterPosition();
				notifyDataSetChanged();

				getOnCheckPosListener().onClick(v);
			}
		});
	}

	/**
	 * Set this to the position of the initially checked model, so the first tap clears the right
	 * row's flag.
	 */
	public void setPolicySelectPos(int pos) {
		tagChoosePos = pos;
	}
}
