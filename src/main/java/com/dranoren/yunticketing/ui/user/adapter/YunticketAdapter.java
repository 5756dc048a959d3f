/*
 * Lists consumption bill entries (ConsumptionBillModel.DataBean) with a RecyclerArrayAdapter,
 * inflating item_bill_detail into a YunTicketOrderHodle for each row. An item click listener can
 * be stored here. The holder is given this adapter, so it can read the listener through
 * getOnloaderRecyclerViewItem.
 */
package com.dranoren.yunticketing.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.user.holder.YunTicketOrderHodle;
import com.dranoren.yunticketing.ui.user.model.ConsumptionBillModel;
import com.javon.loaderrecyclerview.adapter.BaseViewHolder;
import com.javon.loaderrecyclerview.adapter.RecyclerArrayAdapter;

public class YunticketAdapter extends RecyclerArrayAdapter<ConsumptionBillModel.DataBean> {
    private OnItemClickListener onloaderRecyclerViewItem;

    public YunticketAdapter(Context context) {
        super(context);

    }

    /**
     * The library calls this capitalised hook to create rows. The row data itself lives in the
     * RecyclerArrayAdapter base class.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bill_detail, parent, false);
        return new YunTicketOrderHodle(root, this);
    }

    public OnItemClickListener getOnloaderRecyclerViewItem() {
        return onloaderRecyclerViewItem;
    }

    public void setOnloaderRecyclerViewItem(OnItemClickListener onloaderRecyclerViewItem) {
        this.onloaderRecyclerViewItem = onloaderRecyclerViewItem;
    }
}
