/*
 * Holds the views of one flight row in a plane ticket list as public fields that the adapter
 * writes directly, including a Fresco SimpleDraweeView for the plane image. The holder only caches
 * references; the text, images and share action are all set by whoever binds it.
 */
package com.dranoren.yunticketing.ui.AirTicket.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class UserCheckPlanTicketViewHolder extends RecyclerView.ViewHolder {
    public TextView starttime;//开始时间
    public TextView arrivetime;//到达时间
    public TextView startplace;//开始地点
    public TextView arriveplace;//到达地点
    public TextView planModle;//飞机模型
    public TextView planticketprice;//票价
    public TextView planticketdiscount;//飞机票折扣
    public TextView leftcount;//剩余机票数
    public SimpleDraweeView planPic;//飞机图片
    public TextView shareTV;//分享


    /**
     * Resolves all ten views once when the row is created, so binding a recycled row needs no
     * further lookups.
     */
    public UserCheckPlanTicketViewHolder(View v) {

        super(v);
        starttime = (TextView) v.findViewById(R.id.item_plan_ticket_list_starttime);
        arrivetime = (TextView) v.findViewById(R.id.item_plan_ticket_list_arrivetime);
        startplace = (TextView) v.findViewById(R.id.item_plan_ticket_list_startplace);
        arriveplace = (TextView) v.findViewById(R.id.item_plan_ticket_list_arriveplace);
        planModle = (TextView) v.findViewById(R.id.item_plan_ticket_list_planinformation);
        planticketprice = (TextView) v.findViewById(R.id.item_plan_ticket_list_price);
        planticketdiscount = (TextView) v.findViewById(R.id.item_plan_ticket_list_discount);
        leftcount = (TextView) v.findViewById(R.id.item_plan_ticket_list_num);
        planPic = (SimpleDraweeView) v.findViewById(R.id.item_plan_ticket_list_SDV);
        shareTV = (TextView) v.findViewById(R.id.item_plan_ticket_list_share);
    }


}
