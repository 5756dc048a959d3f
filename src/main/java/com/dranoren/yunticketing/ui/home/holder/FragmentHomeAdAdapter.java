/*
 * Builds looping banner pages for a RollPagerView from HomeAdModel.DataBean items, sizing each
 * image from the screen width. setData stores the list and refreshes the pager. getView inflates a
 * page, loads and tags the picture and routes taps to the listener set by setOnAdItemListener, and
 * getRealCount returns the list size.
 */
package com.dranoren.yunticketing.ui.home.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.home.model.HomeAdModel;
import com.dranoren.yunticketing.utils.FrescoTool;
import com.dranoren.yunticketing.utils.Tools;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentHomeAdAdapter extends LoopPagerAdapter {
    private SimpleDraweeView sdv_home_ad;
    private View.OnClickListener onAdItemListener;


    public void setOnAdItemListener(View.OnClickListener onAdItemListener) {
        this.onAdItemListener = onAdItemListener;
    }

    /**
     * Null until setData runs, so setData has to be called before the pager asks for getRealCount
     * or getView.
     */
    private List<HomeAdModel.DataBean> data;

    public FragmentHomeAdAdapter(RollPagerView viewPager) {
        super(viewPager);
    }

    public void setData(List<HomeAdModel.DataBean> data) {
        if (data != null) {
            this.data = data;
        } else {
            this.data = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        View inflate = LayoutInflater.from(container.getContext()).inflate(R.layout.home_ad_item, null);
        sdv_home_ad = (SimpleDraweeView) inflate.findViewById(R.id.sdv_home_ad);
        HomeAdModel.DataBean item = data.get(position);
        // Passes the screen width and that width divided by 1.875 as the size arguments, a 15:8
        // shape; on a 1080-pixel-wide screen that is 1080 by 576.
        FrescoTool.loadImage(sdv_home_ad, item.getPic(), Tools.getScreenWidth(sdv_home_ad.getContext()), Tools.getScreenWidth(sdv_home_ad.getContext()) / (1.875));
        sdv_home_ad.setTag(item);
        sdv_home_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAdItemListener != null) {
                    onAdItemListener.onClick(v);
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
