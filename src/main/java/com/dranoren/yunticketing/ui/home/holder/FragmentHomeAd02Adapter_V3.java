/*
 * Feeds a looping RollPagerView with image pages for the second home banner, built from
 * Section2Bean items. After setData replaces the list, using an empty list for null, and refreshes
 * the pager, getView inflates a new page per position, loads the item's picture and tags the image
 * with the item. getRealCount gives the looping base class the real page count.
 */
package com.dranoren.yunticketing.ui.home.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.home.model.HomeModel_v3;
import com.dranoren.yunticketing.utils.FrescoTool;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentHomeAd02Adapter_V3 extends LoopPagerAdapter {
    private SimpleDraweeView sdv_home_ad;
    private View.OnClickListener onAd02ItemListener;
    private List<HomeModel_v3.DataBean.Section2Bean> data = new ArrayList<>();

    public void setOnAd02ItemListener(View.OnClickListener onAd02ItemListener) {
        this.onAd02ItemListener = onAd02ItemListener;
    }

    public FragmentHomeAd02Adapter_V3(RollPagerView viewPager) {
        super(viewPager);
    }

    public void setData(List<HomeModel_v3.DataBean.Section2Bean> data) {
        if (data != null) {
            this.data = data;
        } else {
            this.data = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        View inflate = LayoutInflater.from(container.getContext()).inflate(R.layout.home_ad02_item_v3, null);
        AutoUtils.autoSize(inflate);
        sdv_home_ad = (SimpleDraweeView) inflate.findViewById(R.id.sdv_home_ad);
        HomeModel_v3.DataBean.Section2Bean item = data.get(position);
        FrescoTool.loadImage(sdv_home_ad, item.getPic());
        // Tagging the image with its item lets the shared click listener find which banner was
        // tapped through v.getTag().
        sdv_home_ad.setTag(item);
        sdv_home_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after the pages were
                // built is still used; with none set, a tap does nothing.
                if (onAd02ItemListener != null) {
                    onAd02ItemListener.onClick(v);
                }
            }
        });
        return inflate;
    }

    @Override
    public int getRealCount() {
        return data.size();
    }
}
