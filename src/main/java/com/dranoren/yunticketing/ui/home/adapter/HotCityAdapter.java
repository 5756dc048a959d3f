/*
 * Shows a list of CitySortModel entries in a RecyclerView, one row per city built from the given
 * layout, with each row's tv_place text set to that city's area name.
 */
package com.dranoren.yunticketing.ui.home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.home.bean.CitySortModel;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class HotCityAdapter extends CommonAdapter<CitySortModel> {
    public HotCityAdapter(Context context, int layoutId, List<CitySortModel> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CitySortModel citySortModel, int position) {
        holder.setText(R.id.tv_place,citySortModel.getAreaName());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Auto-layout scaling is applied once, when the row view is created, so each later bind in
        // convert only changes the text.
        ViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
        AutoUtils.auto(viewHolder.getConvertView());
        return viewHolder;
    }
}
