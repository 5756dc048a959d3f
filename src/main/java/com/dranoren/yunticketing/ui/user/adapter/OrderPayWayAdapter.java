/*
 * Shows one payment-option row per MoviePayMentModel.DataBean in a RecyclerView. Each row inflates
 * list_pay_way_item, and its holder receives that row's bean, the single MoneyModel.DataBean
 * shared by every row, this adapter and the position. A click listener can be stored here, and
 * holders can read it back through the getter.
 */
package com.dranoren.yunticketing.ui.user.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.movie.modle.MoviePayMentModel;
import com.dranoren.yunticketing.ui.user.holder.OrderPayWayHolder;
import com.dranoren.yunticketing.ui.user.model.MoneyModel;

import java.util.ArrayList;
import java.util.List;

public class OrderPayWayAdapter extends RecyclerView.Adapter<OrderPayWayHolder> {
    private List<MoviePayMentModel.DataBean> dataBeanList;
    private MoneyModel.DataBean moneyData;
    private View.OnClickListener onItemListener;

    public View.OnClickListener getOnItemListener() {
        return onItemListener;
    }

    public void setOnItemListener(View.OnClickListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * A null list is replaced by an empty one, so getItemCount returns 0 instead of throwing. A
     * non-null list is kept by reference, so the caller's later changes show after a notify call.
     */
    public OrderPayWayAdapter(List<MoviePayMentModel.DataBean> dataBeanList, MoneyModel.DataBean moneyData) {
        this.moneyData = moneyData;
        if (dataBeanList != null) {
            this.dataBeanList=dataBeanList;
        }else {
            this.dataBeanList=new ArrayList<>();
        }
    }

    @Override
    public OrderPayWayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_pay_way_item, parent, false);
        return new OrderPayWayHolder(root);
    }
    @Override
    public void onBindViewHolder(OrderPayWayHolder holder, int position) {
        holder.bindData(dataBeanList.get(position), moneyData,this,position);
    }

    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }

}
