/*
 * Supplies pages to a looping RollPagerView for the first home-page banner, one image per
 * Section1Bean. setData swaps in the list and calls notifyDataSetChanged, and getRealCount reports
 * the true item count to the looping base class. getView inflates a fresh page for a position,
 * loads the item's picture and hands clicks to the listener set through setOnAd01ItemListener.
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

/**
 * description: 首页第一个Banner
 */
public class FragmentHomeAd01Adapter_V3 extends LoopPagerAdapter {
    /**
     * Reassigned on every getView call, so it only ever refers to the most recently built page.
     */
    private SimpleDraweeView sdv_home_ad;
    private List<HomeModel_v3.DataBean.Section1Bean> data = new ArrayList<>();
    private View.OnClickListener onAd01ItemListener;

    public void setOnAd01ItemListener(View.OnClickListener onAd01ItemListener) {
        this.onAd01ItemListener = onAd01ItemListener;
    }

    public FragmentHomeAd01Adapter_V3(RollPagerView viewPager) {
        super(viewPager);
    }

    public void setData(List<HomeModel_v3.DataBean.Section1Bean> data) {
        // A null list is replaced with an empty one so getRealCount returns 0 instead of throwing;
        // a non-null list is kept by reference, not copied.
        if (data != null) {
            this.data = data;
        } else {
            this.data = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        View inflate = LayoutInflater.from(container.getContext()).inflate(R.layout.home_ad01_item_v3, null);
        AutoUtils.autoSize(inflate);
        sdv_home_ad = (SimpleDraweeView) inflate.findViewById(R.id.sdv_home_ad);
        HomeModel_v3.DataBean.Section1Bean item = data.get(position);
        FrescoTool.loadImage(sdv_home_ad, item.getPic());
        sdv_home_ad.setTag(item);
        sdv_home_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAd01ItemListener != null) {
                    onAd01ItemListener.onClick(v);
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
