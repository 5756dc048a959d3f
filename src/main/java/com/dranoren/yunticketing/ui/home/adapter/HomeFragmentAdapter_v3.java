/*
 * Shows a list of Section3Bean entries, each as an image loaded from its pic URL through
 * FrescoTool. The tapped image carries its entry as its view tag, so the one listener set through
 * setHomeItemListener can tell which entry was tapped.
 */
package com.dranoren.yunticketing.ui.home.adapter;

import android.view.View;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.home.model.HomeModel_v3;
import com.dranoren.yunticketing.utils.FrescoTool;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.autolayout.utils.AutoUtils;

public class HomeFragmentAdapter_v3 extends BaseQuickAdapter<HomeModel_v3.DataBean.Section3Bean, BaseViewHolder> {

    private View.OnClickListener HomeItemListener;

    public void setHomeItemListener(View.OnClickListener homeItemListener) {
        HomeItemListener = homeItemListener;
    }

    public HomeFragmentAdapter_v3() {
        // A null list makes BaseQuickAdapter start with an empty one; rows appear once data is
        // supplied.
        super(R.layout.layout_homefragment_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeModel_v3.DataBean.Section3Bean item) {
        // Scales the row's view sizes with AutoLayout's screen adaptation before the image is
        // bound.
        AutoUtils.autoSize(helper.itemView);
        SimpleDraweeView sdvHomeIcon = (SimpleDraweeView) helper.getView(R.id.sdv_home_icon);
        FrescoTool.loadImage(sdvHomeIcon, item.getPic());
        // The tag lets the shared listener read back the entry behind the tapped view.
        sdvHomeIcon.setTag(item);
        sdvHomeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so one set after binding still takes
                // effect.
                HomeItemListener.onClick(v);
            }
        });
    }

}
