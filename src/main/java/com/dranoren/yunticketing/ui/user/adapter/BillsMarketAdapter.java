/*
 * List adapter whose every item is itself a List of BillsMarketModel.DataBean, so each row shows a
 * group of entries. It inflates coupon_bills_market_item and binds through BillsMarketHolder,
 * which gets this adapter. Three click listeners (head view, item and "more") are stored here
 * through setters and read back through getters. The adapter never calls them itself.
 */
package com.dranoren.yunticketing.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.movie.modle.BillsMarketModel;
import com.dranoren.yunticketing.ui.user.holder.BillsMarketHolder;
import com.javon.loaderrecyclerview.adapter.BaseViewHolder;
import com.javon.loaderrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

/**
 * The element type is List<DataBean>, so adding to this adapter adds whole groups, one per row.
 */
public class BillsMarketAdapter extends RecyclerArrayAdapter<List<BillsMarketModel.DataBean>> {

    public View.OnClickListener getmOnBillsMarketHeadViewListener() {
        return mOnBillsMarketHeadViewListener;
    }

    public void setmOnBillsMarketHeadViewListener(View.OnClickListener mOnBillsMarketHeadViewListener) {
        this.mOnBillsMarketHeadViewListener = mOnBillsMarketHeadViewListener;
    }

    /**
     * Stored for the holder to fetch; nothing in this class invokes it.
     */
    private View.OnClickListener mOnBillsMarketHeadViewListener;

    public View.OnClickListener getmOnBillsMarketItemListener() {
        return mOnBillsMarketItemListener;
    }

    public void setmOnBillsMarketItemListener(View.OnClickListener mOnBillsMarketItemListener) {
        this.mOnBillsMarketItemListener = mOnBillsMarketItemListener;
    }

    /**
     * Same pattern as the head-view listener: a setter stores it and a getter exposes it to
     * holders.
     */
    private View.OnClickListener mOnBillsMarketItemListener;

    public View.OnClickListener getmOnBillsMarketItemMoreListener() {
        return mOnBillsMarketItemMoreListener;
    }

    public void setmOnBillsMarketItemMoreListener(View.OnClickListener mOnBillsMarketItemMoreListener) {
        this.mOnBillsMarketItemMoreListener = mOnBillsMarketItemMoreListener;
    }

    private View.OnClickListener mOnBillsMarketItemMoreListener;

    public BillsMarketAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_bills_market_item, parent, false);
        // Passing this adapter lets the holder read the three listeners at bind time.
        return new BillsMarketHolder(root, this);
    }
}
