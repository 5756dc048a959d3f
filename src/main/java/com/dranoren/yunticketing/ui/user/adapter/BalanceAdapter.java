/*
 * List adapter for MoneyOrderModle.DataBean rows. For each row it inflates item_bill_detail and
 * hands the row to a MoneyOrderHodle. It also holds an item click listener that callers set and
 * read through its accessors.
 */
package com.dranoren.yunticketing.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.user.holder.MoneyOrderHodle;
import com.dranoren.yunticketing.ui.user.model.MoneyOrderModle;
import com.javon.loaderrecyclerview.adapter.BaseViewHolder;
import com.javon.loaderrecyclerview.adapter.RecyclerArrayAdapter;

public class BalanceAdapter extends RecyclerArrayAdapter<MoneyOrderModle.DataBean> {
    /**
     * This adapter only stores the listener; it never invokes it itself.
     */
    private OnItemClickListener onloaderRecyclerViewItem;

    public OnItemClickListener getOnloaderRecyclerViewItem() {
        return onloaderRecyclerViewItem;
    }

    public void setOnloaderRecyclerViewItem(OnItemClickListener onloaderRecyclerViewItem) {
        this.onloaderRecyclerViewItem = onloaderRecyclerViewItem;
    }


    public BalanceAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bill_detail, parent, false);
        // The holder gets this adapter as well as the row view, so it can reach the adapter's data
        // and listener.
        return new MoneyOrderHodle(root, this);
    }
}
