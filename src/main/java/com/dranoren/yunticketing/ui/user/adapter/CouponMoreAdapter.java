/*
 * List adapter for CouponMoreRealModel rows. It inflates bills_market_item for each row and binds
 * through CouponMoreHolder, which gets this adapter. Its one item click listener is stored through
 * the setter and read back through the getter.
 */
package com.dranoren.yunticketing.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.user.holder.CouponMoreHolder;
import com.dranoren.yunticketing.ui.user.model.CouponMoreRealModel;
import com.javon.loaderrecyclerview.adapter.BaseViewHolder;
import com.javon.loaderrecyclerview.adapter.RecyclerArrayAdapter;

public class CouponMoreAdapter extends RecyclerArrayAdapter<CouponMoreRealModel> {
    public View.OnClickListener getmOnBillsMarketItemListener() {
        return mOnBillsMarketItemListener;
    }

    public void setmOnBillsMarketItemListener(View.OnClickListener mOnBillsMarketItemListener) {
        this.mOnBillsMarketItemListener = mOnBillsMarketItemListener;
    }

    /**
     * Stored only; this class never invokes it.
     */
    private View.OnClickListener mOnBillsMarketItemListener;

    public CouponMoreAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.bills_market_item, parent, false);
        // The holder gets the adapter so it can reach the item listener.
        return new CouponMoreHolder(root, this);
    }
}
