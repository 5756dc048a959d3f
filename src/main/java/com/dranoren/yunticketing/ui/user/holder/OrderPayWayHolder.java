/*
 * Binds one payment-method choice into a plain RecyclerView row. The adapter calls bindData with
 * the method bean, the balance bean, itself and the row position. bindData sets the icon and
 * label, hides the divider on the last row, and tags the row with both beans, so that
 * OrderPayWayAdapter's item listener can read them from the clicked view.
 */
package com.dranoren.yunticketing.ui.user.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.ui.movie.modle.MoviePayMentModel;
import com.dranoren.yunticketing.ui.user.adapter.OrderPayWayAdapter;
import com.dranoren.yunticketing.ui.user.model.MoneyModel;
import com.dranoren.yunticketing.utils.FrescoTool;
import com.dranoren.yunticketing.utils.Tools;
import com.facebook.drawee.view.SimpleDraweeView;

public class OrderPayWayHolder extends RecyclerView.ViewHolder {
    private final RelativeLayout rl_choose_item;
    private final SimpleDraweeView iv_pay;
    private TextView tv_pay_name;
    private View vDivider;

    public OrderPayWayHolder(View itemView) {
        super(itemView);
        rl_choose_item = (RelativeLayout) itemView.findViewById(R.id.rl_choose_item);
        iv_pay = (SimpleDraweeView) itemView.findViewById(R.id.iv_pay);
        tv_pay_name = (TextView) itemView.findViewById(R.id.tv_pay_name);
        vDivider = itemView.findViewById(R.id.v_pay_way_item);
    }


    public void bindData(MoviePayMentModel.DataBean dataBean, MoneyModel.DataBean moneyData, final OrderPayWayAdapter adapter, final int position) {
        // The icon URL is the constant prefix followed by the method's icon name, loaded into a
        // 30dp square.
        FrescoTool.loadImage(iv_pay, Constants.PAYWAY_ICON_URL+dataBean.getIcon(), Tools.dip2px(iv_pay.getContext(), 30), Tools.dip2px(iv_pay.getContext(), 30));
        // moneyData is read only for pay way 1, which appends the formatted cash balance in
        // parentheses after the method name.
        if (dataBean.getPayWay() == 1){
            tv_pay_name.setText(dataBean.getPayName()+"("+ Tools.getPriceType2(Double.valueOf(moneyData.getCash()))+")");
        }else {
            tv_pay_name.setText(dataBean.getPayName());
        }
        // The divider is set both ways because rows are recycled; with 3 items, only position 2
        // hides it.
        if (position == adapter.getItemCount() - 1) {
            vDivider.setVisibility(View.GONE);
        }else {
            vDivider.setVisibility(View.VISIBLE);
        }

        rl_choose_item.setTag(R.id.tag_first,dataBean);
        rl_choose_item.setTag(R.id.tag_second,moneyData);
        rl_choose_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If there is no adapter or no listener, the tap does nothing.
                if (adapter!=null &&adapter.getOnItemListener()!=null){
                    adapter.getOnItemListener().onClick(view);
                }
            }
        });

    }
}
