/*
 * Shows an international trip summary: departure time and place always, and the return leg only
 * when both its time and place are given. Values arrive as intent extras written by newInstance
 * and are copied into the text views once in initData.
 */
package com.dranoren.yunticketing.ui.AirTicket.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;

public class InternationalPlanticketShow extends BaseActivity {
    private TextView depaterTimeShow;
    private TextView depaterPlaceShow;
    private TextView backTimeShow;
    private TextView backPlaceShow;
    private String departTime;
    private String depaterPlace;
    private String backTime;
    private String backPlace;
    private RelativeLayout backTripContainer;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_internation_planticket_show;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        setTitle("国际行程详情");
        depaterTimeShow = (TextView) findViewById(R.id.activity_internation_planticket_show_timeshow);
        depaterPlaceShow = (TextView) findViewById(R.id.activity_internation_planticket_show_placeshow);
        backTripContainer = (RelativeLayout) findViewById(R.id.activity_internation_planticket_show_back_container);
        backTimeShow = (TextView) findViewById(R.id.activity_internation_planticket_backshow_timeshow);
        backPlaceShow = (TextView) findViewById(R.id.activity_internation_planticket_backshow_placeshow);
    }

    @Override
    public void initData() {

        departTime = getIntent().getStringExtra("depaterTime");
        depaterPlace = getIntent().getStringExtra("depaterPlace");
        backTime = getIntent().getStringExtra("backTime");
        backPlace = getIntent().getStringExtra("backPlace");
        // A null extra leaves the layout's default text in place.
        if (departTime != null) {
            depaterTimeShow.setText(departTime);
        }
        if (depaterPlace != null) {
            depaterPlaceShow.setText(depaterPlace);
        }
        // Both return values must be non-null and non-empty to show the return section; for a
        // one-way trip the container keeps its layout visibility.
        if (backTime != null && backPlace != null && !"".equals(backTime) && !"".equals(backPlace)) {
            backTripContainer.setVisibility(View.VISIBLE);
            backTimeShow.setText(backTime);
            backPlaceShow.setText(backPlace);
        }

    }


    @Override
    public void onClick(View v) {

    }


    /**
     * Launches without expecting a result; pass null or empty return values for a one-way trip.
     */
    public static void newInstance(Context context, String depaterTime, String depaterPlace, String backTime, String backPlace) {
        Intent intent = new Intent(context, InternationalPlanticketShow.class);
        intent.putExtra("depaterTime", depaterTime);
        intent.putExtra("depaterPlace", depaterPlace);
        intent.putExtra("backTime", backTime);
        intent.putExtra("backPlace", backPlace);
        context.startActivity(intent);
    }


}
