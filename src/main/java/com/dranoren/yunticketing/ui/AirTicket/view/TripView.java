/*
 * A display-only row that inflates view_userchecke_trip into itself and keeps four text views;
 * each setter writes its string straight into one of them, and nothing is read back or stored.
 */
package com.dranoren.yunticketing.ui.AirTicket.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranoren.yunticketing.R;

public class TripView  extends LinearLayout {

    private    TextView   tripCount;

    private    TextView   tripPlace;

    private    TextView   tripPlanModle;

    private    TextView   tripTime;

    public TripView(Context context) {
        super(context);

        initView(context);
    }


    private  void   initView(Context   context){

        // With this as the root, the layout's views become children, so the lookups below find
        // them; every setter relies on these references being filled here in the constructor.
        LayoutInflater.from(context).inflate(R.layout.view_userchecke_trip, this);
        tripCount   = findViewById(R.id.view_userchecke_trip_count);
        tripPlace  = findViewById(R.id.view_userchecke_trip_place);
        tripPlanModle   = findViewById(R.id.view_userchecke_trip_plan_model);
        tripTime   = findViewById(R.id.view_userchecke_trip_time);
    }


    public   void  setTripCountShow(String title){

        tripCount.setText(title);
    }

    public   void  setTripPlaceShow(String title){

        tripPlace.setText(title);
    }

    public   void  setTripPlanModleShow(String title){

        tripPlanModle.setText(title);
    }

    public   void  setTripTimeShow(String title){

        tripTime.setText(title);
    }



}
