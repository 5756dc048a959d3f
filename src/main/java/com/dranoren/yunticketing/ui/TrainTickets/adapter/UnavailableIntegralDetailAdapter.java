/*
 * Builds the rows of the frozen points list. Holding the items is left to RecyclerArrayAdapter,
 * and filling each row is left to UnavailableIntegralDetailHolder; this adapter has no binding
 * code of its own.
 */
package com.dranoren.yunticketing.ui.TrainTickets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.TrainTickets.holder.UnavailableIntegralDetailHolder;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainUnavailableIntegralDetailModel;
import com.javon.loaderrecyclerview.adapter.BaseViewHolder;
import com.javon.loaderrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * Frozen (not yet usable) points list; one UnavailableIntegralDetailHolder per entry.
 */
public class UnavailableIntegralDetailAdapter extends RecyclerArrayAdapter<TrainUnavailableIntegralDetailModel.DataBean.FrozenInterFlowListBean> {

    public UnavailableIntegralDetailAdapter(Context context) {
        super(context);
    }

    /**
     * Uses the same item_train_integral_detail layout as IntegralDetailAdapter, but with a
     * different holder. The two lists share one look, so a change to that layout affects both.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_train_integral_detail, parent, false);
        return new UnavailableIntegralDetailHolder(root);
    }
}
