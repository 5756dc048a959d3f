/*
 * Supplies the pages of a looping ad banner on the train home screen, one page per ad record.
 * setData replaces the list, turning null into an empty list, and refreshes the banner. getView
 * inflates a page, loads the ad image sized to the screen width and tags the image with its
 * record, so the click listener set by setOnAdItemListener can tell which ad was tapped.
 * getRealCount reports the number of records to the looping base class.
 */
package com.dranoren.yunticketing.ui.TrainTickets.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainHomeAdModel;
import com.dranoren.yunticketing.utils.FrescoTool;
import com.dranoren.yunticketing.utils.Tools;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 火车票
 * 首页顶部广告栏
 */
public class TrainHomeTopBnanerAdapter extends LoopPagerAdapter{

    private List<TrainHomeAdModel.DataBean> data;
    /**
     * Holds only the image view of the most recently built page, since each getView call
     * overwrites it.
     */
    private SimpleDraweeView sdv_home_ad;
    private View.OnClickListener onAdItemListener;

    public void setOnAdItemListener(View.OnClickListener onAdItemListener) {
        this.onAdItemListener = onAdItemListener;
    }

    public TrainHomeTopBnanerAdapter(RollPagerView viewPager) {
        super(viewPager);

    }


    /**
     * Call this before the banner builds pages: getView and getRealCount read data without a null
     * check.
     */
    public void setData(List<TrainHomeAdModel.DataBean> data) {
        if (data != null) {
            this.data = data;
        }else {
            this.data = new ArrayList<>();
        }

        notifyDataSetChanged();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        View adView = LayoutInflater.from(container.getContext()).inflate(R.layout.train_home_ad_item, null);

        sdv_home_ad = (SimpleDraweeView)adView.findViewById(R.id.sdv_home_ad);

        TrainHomeAdModel.DataBean item = data.get(position);

        // The height is the screen width divided by 2.08, e.g. 1080 px wide gives about 519 px
        // tall.
        FrescoTool.loadImage(sdv_home_ad, item.getImgPath(), Tools.getScreenWidth(sdv_home_ad.getContext()),
                Tools.getScreenWidth(sdv_home_ad.getContext())/2.08);

        // The tag carries the ad record to the click listener, which receives this image view.
        sdv_home_ad.setTag(item);

        sdv_home_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until a listener has been set.
                if (onAdItemListener != null) {
                    onAdItemListener.onClick(v);
                }
            }
        });

        return adView;
    }

    @Override
    public int getRealCount() {
        return data.size();
    }
}
