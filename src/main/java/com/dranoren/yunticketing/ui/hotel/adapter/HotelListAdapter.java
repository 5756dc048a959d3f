/*
 * Binds each hotel entry to one list row: name, type label, lowest price, either a distance or an
 * area line, a struck-through higher price, a cover image and a row of attribute tags. The
 * quick-adapter base calls convert for every row it shows. Rows are recycled, so convert sets both
 * halves of the distance/place pair and empties the tag container before it rebuilds the tags.
 */
package com.dranoren.yunticketing.ui.hotel.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.hotel.bean.HotelListBean;
import com.dranoren.yunticketing.utils.FrescoTool;
import com.dranoren.yunticketing.utils.StringUtil;
import com.dranoren.yunticketing.utils.Tools;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

public class HotelListAdapter extends BaseQuickAdapter<HotelListBean,BaseViewHolder> {
    public HotelListAdapter(){
        super(R.layout.item_hotel_list);
    }


    @Override
    protected void convert(BaseViewHolder helper, final HotelListBean item) {
        // The type label gets " |" appended only when it is non-empty, so "经济型" shows as "经济型 |"
        // and an empty type shows nothing.
        helper.setText(R.id.tv_hotel_name,item.getWsName())
                .setText(R.id.tv_hotel_arr,StringUtil.isEmpty(item.getWsType())?"":item.getWsType()+" |")
                .setText(R.id.tv_hotel_price,item.getHotelLowPrice());
        // Distance takes priority over area, and only one of the two views is visible. Both
        // visibilities are set every time because a recycled row may still show the other view.
        if (!StringUtil.isEmpty(item.getWsDistance())){
            helper.setVisible(R.id.tv_hotel_distance,true);
            helper.setVisible(R.id.tv_hotel_place,false);
            helper.setText(R.id.tv_hotel_distance,item.getWsDistance());
        }else {
            helper.setVisible(R.id.tv_hotel_distance,false);
            helper.setVisible(R.id.tv_hotel_place,true);
            helper.setText(R.id.tv_hotel_place,item.getWsArea());
        }
        TextView tv_cost_price= (TextView) helper.getView(R.id.tv_cost_price);
        tv_cost_price.setText(item.getHotelHeightPrice());
        tv_cost_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        SimpleDraweeView sdv_hotel=helper.getView(R.id.sdv_hotel);
        String url=item.getImgPath();
        // The height is the width divided by 0.75, so a width of 240 gives a height of 320.
        FrescoTool.loadImage(sdv_hotel,url, Tools.dip2px(mContext,80),Tools.dip2px(mContext,80)/0.75);

        LinearLayout ll_arrview=helper.getView(R.id.ll_arrview);
        // A recycled row still holds the previous hotel's tags; without this they would pile up.
        ll_arrview.removeAllViews();

        // One tag view is added per attribute. An empty list adds none, and a null list throws a
        // NullPointerException here.
        for(int i=0;i<item.getWsAttr().size();i++){
            View view= LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.hotel_item_arr_imgeview, null);
            SimpleDraweeView sdv=view.findViewById(R.id.sdv_arr);
            TextView textView=view.findViewById(R.id.tv_arr);
            // An attribute with an image shows the image. Otherwise the image view is hidden and
            // the text view is made visible with the attribute value.
            if (!StringUtil.isEmpty(item.getWsAttr().get(i).getAttrImg())){
                FrescoTool.loadImage(sdv,item.getWsAttr().get(i).getAttrImg(), Tools.dip2px(mContext,15),Tools.dip2px(mContext,15));
            }else{
                sdv.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(item.getWsAttr().get(i).getAttrValue());
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each tag gets a 3dp left margin so neighbouring tags don't touch.
            lp.setMargins(Tools.dip2px(mContext,3), 0,0, 0);
            view.setLayoutParams(lp);
            ll_arrview.addView(view);
        }



    }

}
