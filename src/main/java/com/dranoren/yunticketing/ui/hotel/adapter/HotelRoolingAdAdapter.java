/*
 * Supplies pages to a looping banner pager from a list of ad entries. setData replaces the list,
 * turning null into an empty list, and asks the pager to refresh. getRealCount tells the looping
 * base how many distinct pages exist, and getView builds the page for one position. A tap on a
 * page's image goes to the listener from setOnAdItemListener, with the ad entry available through
 * the image's tag.
 */
package com.dranoren.yunticketing.ui.hotel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.hotel.modle.HotelIndexModel;
import com.dranoren.yunticketing.utils.FrescoTool;
import com.dranoren.yunticketing.utils.Tools;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HotelRoolingAdAdapter extends LoopPagerAdapter {
    /**
     * Only ever refers to the image of the page built most recently, since every getView call
     * overwrites it.
     */
    private SimpleDraweeView sdv_hotel_ad;
    /**
     * Null until setData is first called; getRealCount and getView both dereference it.
     */
    private List<HotelIndexModel.DataBean.AdListBean> listBeanList;

    private View.OnClickListener onAdItemListener;
    public void setOnAdItemListener(View.OnClickListener onAdItemListener){
        this.onAdItemListener=onAdItemListener;
    }

    public HotelRoolingAdAdapter(RollPagerView viewPager) {
        super(viewPager);
    }

    /**
     * Null input becomes an empty list, so getRealCount reports 0 instead of throwing.
     */
    public void setData(List<HotelIndexModel.DataBean.AdListBean> data){
        if (data!=null){
            listBeanList=data;
        }else {
            listBeanList= new ArrayList<HotelIndexModel.DataBean.AdListBean>();
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        View view=LayoutInflater.from(container.getContext()).inflate(R.layout.hotel_ad_item,null);
        sdv_hotel_ad=view.findViewById(R.id.sdv_hotel_ad);
        HotelIndexModel.DataBean.AdListBean itemBean=listBeanList.get(position);
        // The image is requested square, using the screen width for both dimensions.
        FrescoTool.loadImage(sdv_hotel_ad,itemBean.getImgPath(), Tools.getScreenWidth(sdv_hotel_ad.getContext()), Tools.getScreenWidth(sdv_hotel_ad.getContext()));
        // The listener can read the clicked ad entry back with view.getTag().
        sdv_hotel_ad.setTag(itemBean);
        sdv_hotel_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so it may be set after the pages are built.
                if (onAdItemListener!=null){
                    onAdItemListener.onClick(view);
                }
            }
        });
        return view;
    }

    @Override
    public int getRealCount() {
        return listBeanList.size();
    }
}
