/*
 * Supplies coupon rows to a RecyclerArrayAdapter list, inflating the coupon_item layout for each
 * row and giving every NoUseCouponHolder this adapter, through which the click listener getter is
 * reachable.
 */
package com.dranoren.yunticketing.ui.movie.adapte;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.movie.holder.NoUseCouponHolder;
import com.dranoren.yunticketing.ui.user.model.MyCouponModel;
import com.javon.loaderrecyclerview.adapter.BaseViewHolder;
import com.javon.loaderrecyclerview.adapter.RecyclerArrayAdapter;

public class NoUseCouponAdapter extends RecyclerArrayAdapter<MyCouponModel.DataBean> {
    /**
     * One listener for the whole adapter; it is null until the setter is called.
     */
    private View.OnClickListener mOnNoUseCouponItemListener;

    public View.OnClickListener getmOnNoUseCouponItemListener() {
        return mOnNoUseCouponItemListener;
    }

    public void setmOnNoUseCouponItemListener(View.OnClickListener mOnNoUseCouponItemListener) {
        this.mOnNoUseCouponItemListener = mOnNoUseCouponItemListener;
    }

    public NoUseCouponAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_item, parent, false);
        return new NoUseCouponHolder(root, this);
    }
}
