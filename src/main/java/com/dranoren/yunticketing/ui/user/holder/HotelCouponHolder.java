/*
 * Holds the views of one hotel coupon row. The constructor scales the row for the screen and looks
 * up its text views and layout. Binding a coupon only hands it to the base holder and fills no
 * view.
 */
package com.dranoren.yunticketing.ui.user.holder;

import android.view.View;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.user.model.MyCouponModel;
import com.javon.loaderrecyclerview.adapter.BaseViewHolder;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * hotel coupon
 */

public class HotelCouponHolder extends BaseViewHolder<MyCouponModel.DataBean> {

    private TextView tvdescribe;
    private TextView tvTime;
    private TextView tvMoney;
    private AutoRelativeLayout llHotelCoupon;

    public HotelCouponHolder(View itemView) {
        super(itemView);
        // Scales the inflated row's sizes for the current screen before its children are looked
        // up.
        AutoUtils.autoSize(itemView);

        tvdescribe = (TextView) itemView.findViewById(R.id.tv_describe);
        tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        tvMoney = (TextView) itemView.findViewById(R.id.tv_money);

        llHotelCoupon = (AutoRelativeLayout) itemView.findViewById(R.id.ll_hotel_coupon);

    }

    @Override
    public void setData(MyCouponModel.DataBean data, int position) {
        super.setData(data, position);

    }
}
