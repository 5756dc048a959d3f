/*
 * Supplies rows for a RecyclerArrayAdapter of MyCouponModel.DataBean, each inflated from
 * coupon_item and wrapped in a MyCouponHolder that does the binding.
 */
package com.dranoren.yunticketing.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.user.holder.MyCouponHolder;
import com.dranoren.yunticketing.ui.user.model.MyCouponModel;
import com.javon.loaderrecyclerview.adapter.BaseViewHolder;
import com.javon.loaderrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 我的优惠券列表 (the movie coupons of the coupon page).
 */
public class MyCouponAdapter extends RecyclerArrayAdapter<MyCouponModel.DataBean> {

    public MyCouponAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the layout params, and the
        // RecyclerView adds the row itself.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_item, parent, false);
        return new MyCouponHolder(root);
    }
}
