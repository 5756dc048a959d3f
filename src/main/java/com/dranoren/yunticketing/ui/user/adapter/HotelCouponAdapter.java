/*
 * Supplies rows for a RecyclerArrayAdapter of MyCouponModel.DataBean, each inflated from
 * item_user_hotel_coupon and wrapped in a HotelCouponHolder that does the binding.
 */
package com.dranoren.yunticketing.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.user.holder.HotelCouponHolder;
import com.dranoren.yunticketing.ui.user.model.MyCouponModel;
import com.javon.loaderrecyclerview.adapter.BaseViewHolder;
import com.javon.loaderrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * The hotel coupon records of the coupon page.
 */
public class HotelCouponAdapter extends RecyclerArrayAdapter<MyCouponModel.DataBean> {

    public HotelCouponAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the row's layout params, and
        // the RecyclerView attaches the row itself.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_hotel_coupon, parent, false);
        return new HotelCouponHolder(root);
    }
}
