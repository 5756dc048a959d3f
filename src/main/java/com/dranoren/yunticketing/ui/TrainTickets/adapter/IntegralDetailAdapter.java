/*
 * Builds the rows of the train points detail list, one IntegralDetailHolder for each
 * IntegralFlowListBean. This adapter only creates rows; holding the items and binding them is left
 * to RecyclerArrayAdapter and the holder.
 */
package com.dranoren.yunticketing.ui.TrainTickets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.TrainTickets.holder.IntegralDetailHolder;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainIntegralDetailModel;
import com.javon.loaderrecyclerview.adapter.BaseViewHolder;
import com.javon.loaderrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * Description: <火车票积分明细adapter><br>
 */
public class IntegralDetailAdapter extends RecyclerArrayAdapter<TrainIntegralDetailModel.DataBean.IntegralFlowListBean> {

    public IntegralDetailAdapter(Context context) {
        super(context);
    }

    /**
     * viewType is ignored, so every row uses item_train_integral_detail. The row is inflated
     * without attaching it, so RecyclerView can add it itself.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_train_integral_detail, parent, false);
        return new IntegralDetailHolder(root);
    }
}
