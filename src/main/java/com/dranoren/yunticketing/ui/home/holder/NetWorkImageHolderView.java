/*
 * Banner page view for ConvenientBanner: initView finds the image view once, and each updateUI
 * loads that section's picture at full screen width and tags the view with its data item.
 */
package com.dranoren.yunticketing.ui.home.holder;

import android.view.View;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.home.model.HomeModel_v3;
import com.dranoren.yunticketing.utils.FrescoTool;
import com.dranoren.yunticketing.utils.Tools;
import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.view.SimpleDraweeView;

public class NetWorkImageHolderView extends Holder<HomeModel_v3.DataBean.Section1Bean> {
    private SimpleDraweeView sdv_home_ad;
    public NetWorkImageHolderView(View itemView) {
        super(itemView);
    }
    @Override
    protected void initView(View itemView) {
        sdv_home_ad = (SimpleDraweeView) itemView.findViewById(R.id.sdv_home_ad);
    }
    //展示数据
    @Override
    public void updateUI(final HomeModel_v3.DataBean.Section1Bean data) {
        // Height is screen width divided by 2.298, so a 1080-pixel-wide screen requests an image
        // about 470 pixels tall.
        FrescoTool.loadImage(sdv_home_ad, data.getPic(), Tools.getScreenWidth(sdv_home_ad.getContext()), Tools.getScreenWidth(sdv_home_ad.getContext()) / 2.298);
        sdv_home_ad.setTag(data);
    }
}
