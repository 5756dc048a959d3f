/*
 * Lists insurance products through BaseQuickAdapter, showing each one's name, its per-person
 * price, optionally multiplied by the passenger count, and a selected mark on the row at
 * selectPosition.
 */
package com.dranoren.yunticketing.ui.AirTicket.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.AirTicket.bean.InsuranceList;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 保险列表adapter
 */


public class InsuranceAdapter extends BaseQuickAdapter<InsuranceList.DataBean, BaseViewHolder> {
    /**
     * Defaults to 0, so the row at adapter position 0 appears selected until setSelectPosition
     * runs.
     */
    private int selectPosition;
    private int passengerNum;

    public InsuranceAdapter(int layoutResId, @Nullable List<InsuranceList.DataBean> data) {
        super(layoutResId, data);
    }

    //点击的位置
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        // Either value affects every row, so both setters rebind the whole list.
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    //提交订单乘机人数量
    public void setPassengerNum(int passengerNum) {
        this.passengerNum = passengerNum;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, InsuranceList.DataBean item) {
        // With passengerNum 0, a price of 30 reads "¥30/人份"; with 2 it reads "¥30/人份 x2人". Taps on
        // the name are reported through the adapter's child-click listener.
        helper.setText(R.id.tv_accident_insurance, item.getNike_name())
                .setText(R.id.tv_insurance_unitprice, passengerNum == 0 ? "¥" + item.getEt_price() + "/人份" : "¥" + item.getEt_price() + "/人份" + " x" + passengerNum + "人")
                .addOnClickListener(R.id.tv_accident_insurance);

        ImageView imageView = helper.getView(R.id.cb_accident_insurance);
        // Only the row whose adapter position equals selectPosition is selected; the others are
        // cleared, which matters for recycled views.
        imageView.setSelected(selectPosition == helper.getAdapterPosition());
    }
}
