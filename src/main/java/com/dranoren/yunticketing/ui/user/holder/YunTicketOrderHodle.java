/*
 * Fills one row of a consumption bill list with the bill name, the coupon count followed by the
 * unit 个, and the log time formatted as a date and time.
 */
package com.dranoren.yunticketing.ui.user.holder;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.user.adapter.YunticketAdapter;
import com.dranoren.yunticketing.ui.user.model.ConsumptionBillModel;
import com.javon.loaderrecyclerview.adapter.BaseViewHolder;

public class YunTicketOrderHodle extends BaseViewHolder<ConsumptionBillModel.DataBean> {

    private final RelativeLayout money_order_item;
    private final TextView tv_type_name;
    private final TextView tv_time;
    private final TextView tv_num;
    private YunticketAdapter adapter;

    public YunTicketOrderHodle(View itemView, YunticketAdapter yunticketAdapter) {
        super(itemView);
        this.adapter = yunticketAdapter;
        money_order_item = $(R.id.money_order_item);
        tv_type_name = $(R.id.tv_type_name);
        tv_time = $(R.id.tv_time);
        tv_num = $(R.id.tv_num);
    }

    @Override
    public void setData(ConsumptionBillModel.DataBean data, int positon) {
        super.setData(data, positon);
        tv_type_name.setText(data.getBillName());
        // Concatenation turns a count of 5 into "5个".
        tv_num.setText(data.getCouponNum() + "个");
        // The log time is turned into text and parsed as a long, so a non-numeric value throws
        // NumberFormatException; DateFormat reads it as milliseconds since 1970 in the device's
        // time zone, so 0 shows as 1970-01-01 00:00:00 under UTC.
        tv_time.setText(DateFormat.format("yyyy-MM-dd HH:mm:ss", Long.parseLong(String.valueOf(data.getLogTime()))));
    }
}
