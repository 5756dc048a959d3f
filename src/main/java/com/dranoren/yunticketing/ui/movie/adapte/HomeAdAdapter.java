/*
 * Feeds a RollPagerView carousel of ad banners through LoopPagerAdapter. setData stores the list,
 * replacing null with an empty list, and refreshes the pager. getView inflates one page per real
 * position and loads the ad picture. It tags the image with its data item and forwards taps to the
 * one shared listener. getRealCount reports the list size; data starts null, so setData must run
 * before the pager asks for a count or a page.
 */
package com.dranoren.yunticketing.ui.movie.adapte;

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

public class HomeAdAdapter extends LoopPagerAdapter {

    /**
     * Ad items in display order; getView indexes it directly by position.
     */
    private List<HomeAdModel.DataBean> data;
    private View.OnClickListener onAdItemListener;

    public void setOnAdItemListener(View.OnClickListener onAdItemListener) {
        this.onAdItemListener = onAdItemListener;
    }

    public HomeAdAdapter(RollPagerView viewPager) {
        super(viewPager);
    }

    public void setData(List<HomeAdModel.DataBean> data) {
        if (data != null) {
            this.data = data;
        } else {
            this.data = new ArrayList<>();//新建一个空集合
        }
        // Refresh runs for the null case too, so an emptied carousel redraws with no pages.
        notifyDataSetChanged();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        View movie_keycontainer = LayoutInflater.from(container.getContext()).inflate(R.layout.movie_home_ad_item, null);
        SimpleDraweeView iv = (SimpleDraweeView) movie_keycontainer.findViewById(R.id.my_image_view);
        HomeAdModel.DataBean item = data.get(position);
        String pic = item.getPic();
        // The height is the screen width divided by 2.08. For example, a width of 1080 px gives
        // about 519 px.
        FrescoTool.loadImage(iv, pic,
                Tools.getScreenWidth(iv.getContext()),
                Tools.getScreenWidth(iv.getContext()) / 2.08);

        // The tag carries the DataBean so the shared listener can tell which ad was tapped through
        // v.getTag().
        iv.setTag(item);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so setOnAdItemListener must be called before a
                // banner can be tapped.
                onAdItemListener.onClick(v);
            }
        });
        return movie_keycontainer;
    }

    @Override
    public int getRealCount() {
        return data.size();
    }
}
