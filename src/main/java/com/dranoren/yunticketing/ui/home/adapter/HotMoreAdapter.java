/*
 * Lists HomeListDataModel entries, each as an image loaded with FrescoTool and a title text. The
 * image view carries its entry as its tag, so the one listener set through
 * setmOnHotMOreItemListener can tell which entry was tapped. Data arrives through
 * BaseQuickAdapter, because the constructor passes no list.
 */
package com.dranoren.yunticketing.ui.home.adapter;

import android.view.View;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.home.model.HomeListDataModel;
import com.dranoren.yunticketing.utils.FrescoTool;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HotMoreAdapter extends BaseQuickAdapter<HomeListDataModel.DataBean,BaseViewHolder>{
    private List<HomeListDataModel.DataBean> datas;
    /**
     * Holds only the image view of the row bound most recently; each convert call replaces it.
     */
    private SimpleDraweeView sdv_hot_more;
    private View.OnClickListener mOnHotMOreItemListener;

    public View.OnClickListener getmOnHotMOreItemListener() {
        return mOnHotMOreItemListener;
    }

    public void setmOnHotMOreItemListener(View.OnClickListener mOnHotMOreItemListener) {
        this.mOnHotMOreItemListener = mOnHotMOreItemListener;
    }

    public HotMoreAdapter() {
        super(R.layout.activity_hot_more_item, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HomeListDataModel.DataBean dataBean) {
        sdv_hot_more = (SimpleDraweeView) baseViewHolder.getView(R.id.sdv_hot_more_item);
        FrescoTool.loadImage(sdv_hot_more,dataBean.getPic());
        baseViewHolder.setText(R.id.tv_sdv_hot_more_item,dataBean.getTitle());
        // Tagging with the entry lets the shared click listener identify which item was tapped.
        sdv_hot_more.setTag(dataBean);
        sdv_hot_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read when the click happens, so the listener may be set after rows
                // are bound.
                mOnHotMOreItemListener.onClick(v);
            }
        });
    }
}
