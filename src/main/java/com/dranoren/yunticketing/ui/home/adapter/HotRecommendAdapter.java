/*
 * Fills a RecyclerView of recommended items from HomeListDataModel.DataBean entries. For each row,
 * the image view loads the item's picture through FrescoTool and tv_desc shows its title. Row
 * views get auto-layout scaling when they are created.
 */
package com.dranoren.yunticketing.ui.home.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.home.model.HomeListDataModel;
import com.dranoren.yunticketing.utils.FrescoTool;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class HotRecommendAdapter extends CommonAdapter<HomeListDataModel.DataBean> {
    public HotRecommendAdapter(Context context, int layoutId, List<HomeListDataModel.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, HomeListDataModel.DataBean productModel, int position) {
        // The img view in the item layout must be a SimpleDraweeView, or this cast fails when the
        // row is bound.
        FrescoTool.loadImage((SimpleDraweeView) holder.getView(R.id.img), productModel.getPic());
        TextView tv_desc = holder.getView(R.id.tv_desc);
        tv_desc.setText(productModel.getTitle());

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Scaling runs once per created holder, not on every bind.
        ViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
        AutoUtils.auto(viewHolder.getConvertView());
        return viewHolder;
    }
}
