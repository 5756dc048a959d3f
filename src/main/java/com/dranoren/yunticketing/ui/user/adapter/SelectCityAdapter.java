/*
 * Shows a list of CitySortModel entries in a RecyclerView, one row per entry, writing each entry's
 * area name into the row's city name text view.
 */
package com.dranoren.yunticketing.ui.user.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.home.bean.CitySortModel;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class SelectCityAdapter extends CommonAdapter<CitySortModel> {
    public SelectCityAdapter(Context context, int layoutId, List<CitySortModel> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CitySortModel addressBean, int position) {
        holder.setText(R.id.tv_city_name, addressBean.getAreaName());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // AutoUtils.auto rescales the new row's views for AutoLayout screen adaptation before the
        // holder is returned.
        ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        AutoUtils.auto(holder.getConvertView());
        return holder;
    }
}
