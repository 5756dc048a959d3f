/*
 * Order list adapter that shows several kinds of orders in one list. getViewType turns each item's
 * sortId into a view type: 1, 5, 6 and 7 map to the movie, flight, hotel and train types, and
 * anything else maps to -1. OnCreateViewHolder then inflates the matching layout and holder, or a
 * plain fallback row for -1. The adapter also stores many click listeners (delete, cancel, pay,
 * comment, item, and hotel- and train-specific ones) through setters. Each typed holder receives
 * the adapter and can fetch the listeners it needs through the getters.
 */
package com.dranoren.yunticketing.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.user.holder.OrderAirListHolder;
import com.dranoren.yunticketing.ui.user.holder.OrderHotelListHolder;
import com.dranoren.yunticketing.ui.user.holder.OrderMovieListHolder;
import com.dranoren.yunticketing.ui.user.holder.OrderTrainListHolder;
import com.dranoren.yunticketing.ui.user.model.OrderListModel;
import com.javon.loaderrecyclerview.adapter.BaseViewHolder;
import com.javon.loaderrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 订单列表适配器
 */
public class OrderListAdapter extends RecyclerArrayAdapter<OrderListModel.DataBean> {
    /**
     * Hotel and train listeners are stored here for the holders; this class never invokes any
     * listener itself.
     */
    private View.OnClickListener mOnHotelReserveListener;
    private View.OnClickListener mOnHotelReserveAgainListener;
    private View.OnClickListener mOnTrainOrderItemListener;

    public View.OnClickListener getOnHotelReserveListener() {
        return mOnHotelReserveListener;
    }

    public void setOnHotelReserveListener(View.OnClickListener onHotelReserveListener) {
        mOnHotelReserveListener = onHotelReserveListener;
    }

    public OrderListAdapter(Context context) {
        super(context);
    }


    /**
     * Each constant equals the sortId it stands for, so a view type can be read straight back as
     * the order kind.
     */
    private final int ORDER_MOVIE = 1;
    private final int ORDER_AIR = 5;
    private final int ORDER_HOTEL = 6;
    private final int ORDER_TRAIN = 7;

    /**
     * The listener accessors below all follow one pattern: the setter stores a reference and the
     * getter hands it to a holder.
     */
    public View.OnClickListener getmDeleteListener() {
        return mDeleteListener;
    }

    public void setmDeleteListener(View.OnClickListener mDeleteListener) {
        this.mDeleteListener = mDeleteListener;
    }

    private View.OnClickListener mDeleteListener;

    public View.OnClickListener getmCancelOrderListener() {
        return mCancelOrderListener;
    }

    public void setmCancelOrderListener(View.OnClickListener mCancelOrderListener) {
        this.mCancelOrderListener = mCancelOrderListener;
    }

    private View.OnClickListener mCancelOrderListener;

    public View.OnClickListener getmPayListener() {
        return mPayListener;
    }

    public void setmPayListener(View.OnClickListener mPayListener) {
        this.mPayListener = mPayListener;
    }

    private View.OnClickListener mPayListener;

    public View.OnClickListener getmCommentListener() {
        return mCommentListener;
    }

    public void setmCommentListener(View.OnClickListener mCommentListener) {
        this.mCommentListener = mCommentListener;
    }

    private View.OnClickListener mCommentListener;

    public View.OnClickListener getmOrderItemListener() {
        return mOrderItemListener;
    }

    public void setmOrderItemListener(View.OnClickListener mOrderItemListener) {
        this.mOrderItemListener = mOrderItemListener;
    }

    private View.OnClickListener mOrderItemListener;

    public View.OnClickListener getmOnHotelOrderPayListener() {
        return mOnHotelOrderPayListener;
    }

    public void setmOnHotelOrderPayListener(View.OnClickListener mOnHotelOrderPayListener) {
        this.mOnHotelOrderPayListener = mOnHotelOrderPayListener;
    }

    public View.OnClickListener getmOnHotelOrderCancelListener() {
        return mOnHotelOrderCancelListener;
    }

    public void setmOnHotelOrderCancelListener(View.OnClickListener mOnHotelOrderCancelListener) {
        this.mOnHotelOrderCancelListener = mOnHotelOrderCancelListener;
    }

    private View.OnClickListener mOnHotelOrderPayListener;
    private View.OnClickListener mOnHotelOrderCancelListener;

    public View.OnClickListener getmOnHotelReserveAgainListener() {
        return mOnHotelReserveAgainListener;
    }

    public void setmOnHotelReserveAgainListener(View.OnClickListener mOnHotelReserveAgainListener) {
        this.mOnHotelReserveAgainListener = mOnHotelReserveAgainListener;
    }

    public View.OnClickListener getmOnTrainOrderItemListener() {
        return mOnTrainOrderItemListener;
    }

    public void setmOnTrainOrderItemListener(View.OnClickListener mOnTrainOrderItemListener) {
        this.mOnTrainOrderItemListener = mOnTrainOrderItemListener;
    }

    public View.OnClickListener getmOnTrainOrderPayListener() {
        return mOnTrainOrderPayListener;
    }

    public void setmOnTrainOrderPayListener(View.OnClickListener mOnTrainOrderPayListener) {
        this.mOnTrainOrderPayListener = mOnTrainOrderPayListener;
    }

    public View.OnClickListener getmOnTrainOrderCancelListener() {
        return mOnTrainOrderCancelListener;
    }

    public void setmOnTrainOrderCancelListener(View.OnClickListener mOnTrainOrderCancelListener) {
        this.mOnTrainOrderCancelListener = mOnTrainOrderCancelListener;
    }

    public View.OnClickListener getmOnTrainBackMainPagerListener() {
        return mOnTrainBackMainPagerListener;
    }

    public void setmOnTrainBackMainPagerListener(View.OnClickListener mOnTrainBackMainPagerListener) {
        this.mOnTrainBackMainPagerListener = mOnTrainBackMainPagerListener;
    }

    /**
     * The train pay, cancel and back-to-main listeners are stored here for OrderTrainListHolder to
     * fetch.
     */
    private View.OnClickListener  mOnTrainOrderPayListener;
    private View.OnClickListener  mOnTrainOrderCancelListener;
    private View.OnClickListener  mOnTrainBackMainPagerListener;

    @Override
    public int getViewType(int position) {
        // Each branch calls getItem(position) again and compares sortId. For example, sortId 6
        // returns ORDER_HOTEL (6), which selects hotelitem_order with OrderHotelListHolder.
        if (getItem(position).getSortId() == 1) {//电影票订单
            return ORDER_MOVIE;
        } else if (getItem(position).getSortId() == 5) {//机票订单
            return ORDER_AIR;
        } else if (getItem(position).getSortId() == 6) {//酒店订单
            return ORDER_HOTEL;
        } else if (getItem(position).getSortId() == 7) {//火车票订单
            return ORDER_TRAIN;
        } else {
            // Any other sortId, such as 3, gives -1, which matches no case in OnCreateViewHolder
            // and falls through to the fallback row.
            return -1;
        }
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

        View root;
        // The switch cases are the four values getViewType can return besides -1.
        switch (viewType) {
            case ORDER_MOVIE:
                root = LayoutInflater.from(parent.getContext()).inflate(R.layout.movieitem_order, parent, false);
                // Every typed holder gets this adapter so it can pull the listeners it needs.
                return new OrderMovieListHolder(root, this);
            case ORDER_AIR:
                root = LayoutInflater.from(parent.getContext()).inflate(R.layout.airitem_order, parent, false);
                return new OrderAirListHolder(root, this);
            case ORDER_HOTEL:
                root = LayoutInflater.from(parent.getContext()).inflate(R.layout.hotelitem_order, parent, false);
                return new OrderHotelListHolder(root, this);
            case ORDER_TRAIN:
                root = LayoutInflater.from(parent.getContext()).inflate(R.layout.trainitem_order, parent, false);
                return new OrderTrainListHolder(root, this);
        }
        // Fallback for view type -1: the otheritem_order layout with a holder that only calls
        // super.setData, so the row shows no order-specific data.
        root = LayoutInflater.from(parent.getContext()).inflate(R.layout.otheritem_order, parent, false);
        return new BaseViewHolder(root) {
            @Override
            public void setData(Object data,int position) {


                super.setData(data,position);
            }
        };
    }
}
