/*
 * Shows the home page category section: the constructor finds the nested list rl_sort once, and
 * each bindData call lays the given category list out in a four-column grid through a new
 * IconAdapter, which also receives the home adapter and the context.
 */
package com.dranoren.yunticketing.ui.home.holder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.home.adapter.HomeFragmentAdapter;
import com.dranoren.yunticketing.ui.home.adapter.IconAdapter;
import com.dranoren.yunticketing.ui.home.model.HomeSortModel;

import java.util.List;

/**
 * 首页品类的ViewHolder
 */

public class HomeSortHolder extends RecyclerView.ViewHolder {
    private final RecyclerView rl_sort;
    private Context context;
    private HomeFragmentAdapter homeFragmentAdapter;
    private int isExamine;

    public HomeSortHolder(Context context, View itemView, int isExamine) {
        super(itemView);
        this.context = context;
        this.isExamine = isExamine;
        rl_sort = (RecyclerView) itemView.findViewById(R.id.rl_sort);
    }

    /**
     * A new adapter and layout manager are made on every call, so rebinding replaces the grid
     * instead of updating it; 10 items give rows of 4, 4 and 2.
     */
    public void bindData(List<HomeSortModel.DataBean> sortData, HomeFragmentAdapter homeFragmentAdapter) {
        //设置适配器
        IconAdapter adapter = new IconAdapter(R.layout.item_grids, sortData, homeFragmentAdapter,context);
        rl_sort.setLayoutManager(new GridLayoutManager(context, 4));
        rl_sort.setAdapter(adapter);
    }
}
