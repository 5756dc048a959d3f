/*
 * Supplies ad banner pages to a looping RollPagerView in the hotel list. setData swaps in the ad
 * list and refreshes the pager. For each page, getView inflates a banner layout and loads the ad
 * image through FrescoTool at full screen width, with a height derived from that width.
 * getRealCount reports the actual number of ads, which stays 0 until data is set.
 */
package com.dranoren.yunticketing.ui.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.hotel.bean.AdListBean;
import com.dranoren.yunticketing.utils.FrescoTool;
import com.dranoren.yunticketing.utils.Tools;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.List;

/**
 * 酒店列表广告轮播适配器
 */
public class HotelListAdAdapter extends LoopPagerAdapter {
    /**
     * May be null until setData runs; getRealCount treats null as zero ads.
     */
    List<AdListBean> list;
    Context mContext;

    public void setData(List<AdListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    public HotelListAdAdapter(Context context, RollPagerView viewPager) {
        super(viewPager);
        mContext = context;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // Inflated with a null parent, so the view is not attached to the container here.
        View adView = LayoutInflater.from(container.getContext()).inflate(R.layout.home_ad_item, null);
        SimpleDraweeView sdv_home_ad = (SimpleDraweeView) adView.findViewById(R.id.sdv_home_ad);
        sdv_home_ad.setScaleType(ImageView.ScaleType.CENTER_CROP);

        String imgPath = list.get(position).getImgPath();
        // The height is the screen width divided by 2.08; for example, a 1080-pixel-wide screen
        // gives about 519 pixels.
        FrescoTool.loadImage(sdv_home_ad, imgPath, Tools.getScreenWidth(mContext), Tools.getScreenWidth(mContext) / 2.08);
        return adView;
    }

    @Override
    public int getRealCount() {
        return list == null ? 0 : list.size();
    }
}
