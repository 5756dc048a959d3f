/*
 * Binds each sort-category icon in a nested list and hands every bound item to the owning
 * HomeFragmentAdapter. For each row it calls the parent's onSetSortInte hook, loads the icon image
 * and stores the position and data item as tags on the row view. Clicks go to the parent's sort
 * listener, which receives only the view and must read those tags to know what was tapped.
 */
package com.dranoren.yunticketing.ui.home.adapter;

import android.content.Context;
import android.view.View;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.home.model.HomeSortModel;
import com.dranoren.yunticketing.utils.FrescoTool;
import com.dranoren.yunticketing.utils.log.Log;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class IconAdapter extends BaseQuickAdapter<HomeSortModel.DataBean, BaseViewHolder> {

    private  final Context context;
    private HomeFragmentAdapter adapter;
    private int isExamine;
    private HomeFragmentAdapter homeFragmentAdapter;


    public IconAdapter(int layoutResId, List<HomeSortModel.DataBean> data ,HomeFragmentAdapter homeFragmentAdapter, Context context) {
        super(layoutResId, data);
        this.context = context;
        // The parent adapter supplies both the sort hook and the click listener at bind time.
        this.homeFragmentAdapter = homeFragmentAdapter;
    }



    @Override
    protected void convert(final BaseViewHolder baseViewHolder, HomeSortModel.DataBean dataBean) {
        Log.e("66666",Integer.valueOf(isExamine));
        // Passes the holder, item and layout position so the parent's hook can set per-item views
        // before the icon image loads.
        homeFragmentAdapter.getMonSetSortInte().setSortData(baseViewHolder,dataBean,baseViewHolder.getLayoutPosition());
        final SimpleDraweeView iv_iv_home_sort_bg = (SimpleDraweeView) baseViewHolder.getView(R.id.iv_home_sort_bg);
        FrescoTool.loadImage(iv_iv_home_sort_bg, dataBean.getClearIcon());
        // tag_first holds the row's position and tag_second its data item, which the sort listener
        // reads back from the clicked view.
        baseViewHolder.getConvertView().setTag(R.id.tag_first,
                baseViewHolder.getLayoutPosition());
        baseViewHolder.getConvertView().setTag(R.id.tag_second,
                dataBean);
        baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parent's listener is looked up when clicked, so a later setmSortListener
                // call still applies.
                homeFragmentAdapter.getmSortListener().onItemClick(v);
            }
        });
    }

}
