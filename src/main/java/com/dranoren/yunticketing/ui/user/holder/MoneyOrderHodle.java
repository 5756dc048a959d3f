/*
 * Binds one balance-history entry to a row: the bill name, the amount with a yuan suffix, and the
 * log time formatted as a date. Clicking the row reports its position to the adapter's item
 * listener, if one is set.
 */
package com.dranoren.yunticketing.ui.user.holder;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.user.adapter.BalanceAdapter;
import com.dranoren.yunticketing.ui.user.model.MoneyOrderModle;
import com.dranoren.yunticketing.utils.Tools;
import com.javon.loaderrecyclerview.adapter.BaseViewHolder;

/**
 * 余额明细列表
 */
public class MoneyOrderHodle extends BaseViewHolder<MoneyOrderModle.DataBean> {


    private final RelativeLayout money_order_item;
    private final TextView tv_type_name;
    private final TextView tv_time;
    private final TextView tv_num;
    private BalanceAdapter adapter;

    public MoneyOrderHodle(View itemView,BalanceAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        money_order_item = $(R.id.money_order_item);
        tv_type_name = $(R.id.tv_type_name);
        tv_time = $(R.id.tv_time);
        tv_num = $(R.id.tv_num);
    }

    @Override
    public void setData(MoneyOrderModle.DataBean data, int positon) {
        super.setData(data, positon);
        tv_type_name.setText(data.getBillName());
        // The amount is converted with Float.valueOf before formatting, so a non-numeric string
        // throws NumberFormatException.
        tv_num.setText(Tools.getPriceType(Float.valueOf(data.getAmount())) + "元");
        // logTime is turned into text and parsed as epoch milliseconds, then printed in the
        // device's local time zone.
        tv_time.setText(DateFormat.format("yyyy-MM-dd HH:mm:ss", Long.parseLong(String.valueOf(data.getLogTime()))));

        money_order_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks make a click do nothing when no adapter or listener was set; the
                // position passed on is the one captured at bind time.
                if (adapter!=null&&adapter.getOnloaderRecyclerViewItem()!=null){
                    adapter.getOnloaderRecyclerViewItem().onItemClick(positon);
                }
            }
        });
    }
}
