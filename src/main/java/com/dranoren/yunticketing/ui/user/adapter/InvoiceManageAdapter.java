/*
 * List adapter for InvoiceManageModel.DataBean rows. It inflates ina_mana_item and binds through
 * InvoiceManageHolder. Each holder receives the isNotFromMine flag fixed at construction, plus
 * this adapter, which stores the item click listener set and read through its accessors.
 */
package com.dranoren.yunticketing.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.user.holder.InvoiceManageHolder;
import com.dranoren.yunticketing.ui.user.model.InvoiceManageModel;
import com.javon.loaderrecyclerview.adapter.BaseViewHolder;
import com.javon.loaderrecyclerview.adapter.RecyclerArrayAdapter;

public class InvoiceManageAdapter extends RecyclerArrayAdapter<InvoiceManageModel.DataBean> {

    public View.OnClickListener getmOnInvManaItemListener() {
        return mOnInvManaItemListener;
    }

    public void setmOnInvManaItemListener(View.OnClickListener mOnInvManaItemListener) {
        this.mOnInvManaItemListener = mOnInvManaItemListener;
    }

    private View.OnClickListener mOnInvManaItemListener;

    /**
     * Set once in the constructor and passed unchanged to every holder, so all rows of one adapter
     * share the same value.
     */
    private final boolean isNotFromMine;

    public InvoiceManageAdapter(Context context, boolean isNotFromMine) {
        super(context);
        this.isNotFromMine = isNotFromMine;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.ina_mana_item, parent, false);
        // The flag and the adapter reference are the holder's only context beyond the row view.
        return new InvoiceManageHolder(root, isNotFromMine, this);
    }
}
