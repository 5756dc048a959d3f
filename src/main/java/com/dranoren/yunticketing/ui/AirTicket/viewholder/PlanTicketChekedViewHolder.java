/*
 * Holds references to the views of one selectable fare row in a plane ticket detail list. They are
 * public fields so the adapter can fill them and attach listeners directly.
 */
package com.dranoren.yunticketing.ui.AirTicket.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranoren.yunticketing.R;

public class PlanTicketChekedViewHolder extends RecyclerView.ViewHolder{

    public RelativeLayout rlParent;
    public TextView shippingSpace;
    public TextView discount;
    public TextView price;
    public TextView childcanchoice;
    public TextView reserve;
    public TextView backThatChangeTV;

    /**
     * Every lookup happens here, once per inflated row; findViewById leaves a field null if its id
     * is absent from the layout.
     */
    public PlanTicketChekedViewHolder(View v) {
        super(v);

        rlParent = (RelativeLayout)v.findViewById(R.id.view_usercheck_rl);
        shippingSpace = (TextView) v.findViewById(R.id.item_plan_ticket_detail_shipping_space);
        discount = (TextView)v.findViewById(R.id.item_plan_ticket_detail_discount);
        price = (TextView)v.findViewById(R.id.item_plan_ticket_detail_price);
        childcanchoice = (TextView)v.findViewById(R.id.item_plan_ticket_detail_if_child_can_choice);
        reserve = (TextView)v.findViewById(R.id.itme_plan_ticiet_detail_button);
        backThatChangeTV = (TextView)v.findViewById(R.id.item_plan_ticket_detail_Back_that_change_alert);
    }

}
