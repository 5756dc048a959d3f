/*
 * Shows one chosen flight's details and the list of its cabins. The flight arrives as a Parcelable
 * intent extra. Its trip is looked up by index in the UserChoiceTripDatas singleton, which
 * supplies city names, terminal names, the date, the weekday and the trip style. initView binds
 * the views and the toolbar, then initData fills the header from the flight and the trip.
 * getCabinDatas then sends a signed request built from the same data and, on reply, attaches a
 * vertical list whose adapter gets the cabin data, the trip index and the flight.
 */
package com.dranoren.yunticketing.ui.AirTicket.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.AirTicket.GlobalData.UserChoiceTripDatas;
import com.dranoren.yunticketing.ui.AirTicket.adapter.PlanticketCheckeAdaper;
import com.dranoren.yunticketing.ui.AirTicket.bean.PlanTicketCabinLoadBean;
import com.dranoren.yunticketing.ui.AirTicket.bean.PlanTicketLoadBean;
import com.dranoren.yunticketing.ui.AirTicket.bean.UserCheckedTicketInformation;
import com.dranoren.yunticketing.utils.FrescoTool;
import com.dranoren.yunticketing.utils.MD5Util;
import com.dranoren.yunticketing.utils.Tools;
import com.dranoren.yunticketing.utils.log.Log;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

/**
 * 展示机票的详细信息的界面
 */

public class PlanTicketDetailActivity extends BaseActivity {
    private TextView startDate;
    private TextView share;
    private TextView planModle;
    private TextView actualCarrier;
    private TextView startTime;
    private TextView startPlace;
    private TextView arriveTime;
    private TextView arrivePlace;
    private TextView flyTime;
    private TextView containFood;
    private RecyclerView ticketShowRV;
    private TextView startCity;
    private TextView arriveCity;
    private PlanTicketLoadBean.DataBean planticket;
    //选择的是第几段行程
    private int noChoiceTripId;
    private LinearLayoutManager mLayoutManager;
    private PlanticketCheckeAdaper mAdaper;
    private ImageView startshowIV;
    private SimpleDraweeView sdv;

    /**
     * Both icons are loaded once in initView; backDrawble replaces the default leg icon on the
     * return leg, and both have their callbacks cleared in onDestroy.
     */
    private Drawable startDrawble, backDrawble;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plan_ticket_detail;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }
    protected ActionBar actionbar;
    private Toolbar main_air_toolbar;
    private TextView tv_air_toolbar_title_left;
    private ImageView iv_main_toolbar_title;
    private TextView tv_main_toolbar_title_right;
    @Override
    public void initView() {
        mPageName = "机票舱位详情界面";
        startDate = (TextView) findViewById(R.id.activity_plan_ticket_detail_startdate);
        planModle = (TextView) findViewById(R.id.activity_plan_ticket_detail_ticket_model);
        share = (TextView) findViewById(R.id.activity_plan_ticket_detail_share);
        actualCarrier = (TextView) findViewById(R.id.activity_plan_ticket_detail_actual_carrier);
        startTime = (TextView) findViewById(R.id.activity_plan_ticket_detail_start_time);
        startPlace = (TextView) findViewById(R.id.activity_plan_ticket_detail_start_place);
        arriveTime = (TextView) findViewById(R.id.activity_plan_ticket_detail_arrive_time);
        arrivePlace = (TextView) findViewById(R.id.activity_plan_ticket_detail_arrive_place);
        flyTime = (TextView) findViewById(R.id.activity_plan_ticket_detaile_fly_time);
        containFood = (TextView) findViewById(R.id.activity_plan_ticket_detail_if_cotain_food);
        ticketShowRV = (RecyclerView) findViewById(R.id.activity_plan_ticket_detail_RV);
        startshowIV = (ImageView) findViewById(R.id.start_show_iv);
        sdv = (SimpleDraweeView) findViewById(R.id.plan_information_iv);

        // The icons are fetched here so initTitleInformation can swap them in without reloading
        // resources.
        startDrawble = getResources().getDrawable(R.mipmap.start);
        backDrawble = getResources().getDrawable(R.mipmap.back_ticket);
        initToolBar();
    }

    /**
     * The toolbar becomes the support action bar with a custom up arrow and no built-in title,
     * because the route is shown by the left and right text views filled in initTitleInformation.
     * Any exception here, such as getSupportActionBar returning null, is only logged, so the
     * screen still opens with an unconfigured bar.
     */
    private void initToolBar() {
        try {
            main_air_toolbar = (Toolbar) findViewById(R.id.main_air_toolbar);
            tv_air_toolbar_title_left = (TextView) findViewById(R.id.tv_air_toolbar_title_left);
            iv_main_toolbar_title = (ImageView) findViewById(R.id.iv_main_toolbar_title);
            tv_main_toolbar_title_right = (TextView) findViewById(R.id.tv_main_toolbar_title_right);
            setSupportActionBar(main_air_toolbar);

            actionbar = getSupportActionBar();
            actionbar.setHomeAsUpIndicator(R.mipmap.ic_back_arrow_bg);
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setDisplayShowTitleEnabled(false);

        } catch (Exception e) {
            Log.i("tag", "actionbar is null");
        }
    }
    /**
     * Clearing the drawable callbacks and detaching the adapter drops references these objects
     * hold once the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (startDrawble != null) {
            startDrawble.setCallback(null);
        }
        if (backDrawble != null) {
            backDrawble.setCallback(null);
        }
        if (ticketShowRV != null) {
            ticketShowRV.setAdapter(null);
        }
    }

    @Override
    public void initData() {
        // The wait dialog is hidden only in the onError or onResponse callbacks of getCabinDatas.
        showWaitDialog();
        // initData expects initView to have run already, because it writes straight into the bound
        // views and toolbar title fields.
        Intent intent = getIntent();
        planticket = intent.getParcelableExtra("planticket");
        // If the caller sends no trip index, 1 is used, which is also the index the return-leg
        // icon check in initTitleInformation tests for.
        noChoiceTripId = Integer.valueOf(intent.getIntExtra("noChoiceTripNum", 1));
        // Without a flight extra nothing is filled in and no cabin request is sent.
        if (planticket != null) {
            initTitleInformation();
            // A null carrier flight number changes nothing. An empty one hides the share label.
            // Any other value is shown as the actual carrier.
            if (planticket.getCarrierFlightNo() != null) {
                if ("".equals(planticket.getCarrierFlightNo())) {
                    share.setVisibility(View.GONE);
                } else {
                    actualCarrier.setText(planticket.getCarrierFlightNo());
                }
            }
            // Argument order follows the getCabinDatas parameters, arrival code first. The city
            // codes and date come from the shared trip entry, and the cabin fields come from the
            // chosen flight.
            getCabinDatas(UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(noChoiceTripId).getArrivalCityCode(),
                    planticket.getCabinsName(),
                    UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(noChoiceTripId).getDepartCityCode(),
                    UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(noChoiceTripId).getDepartDate(),
                    planticket.getDiscounts(),
                    planticket.getFlightNo(),
                    planticket.getCabins(),
                    planticket.getSeatNums());
        }
    }

    /**
     * Fills the header only when the shared trip data exists. Each view is set only when its
     * source value is non-null, so missing values leave the layout defaults in place.
     */
    public void initTitleInformation() {
        if (UserChoiceTripDatas.getInstance().getUserChoiceTripDatas() != null) {
            tv_air_toolbar_title_left.setText((UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(noChoiceTripId)).getDepartCityShow());
            tv_main_toolbar_title_right.setText(UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(noChoiceTripId).getArrivalCityShow());
            if (UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(noChoiceTripId).getDepartDate() != null &&
                    UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(noChoiceTripId).getWeek() != null) {
                // Date and weekday are joined with one space and shown only when both are present.
                startDate.setText(UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(noChoiceTripId).getDepartDate() + " " +
                        UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(noChoiceTripId).getWeek());
            }
            if (planticket.getAirwaysLogo() != null) {
                // The airline logo is requested at 15dp square, converted to pixels for this
                // device by Tools.dip2px.
                FrescoTool.loadImage(sdv, planticket.getAirwaysLogo(), Tools.dip2px(sdv.getContext(), 15), Tools.dip2px(sdv.getContext(), 15));
            }
            if (planticket.getAirwaysName() != null && planticket.getFlightNo() != null && planticket.getFlightModel() != null) {
                // Airline name and flight number are joined with no separator, then " | " and the
                // aircraft model are appended.
                planModle.setText(planticket.getAirwaysName() + planticket.getFlightNo() + " | " + planticket.getFlightModel());
            }
            //判断去程还是返程 如果是往返情况下的返程，在这里设置图标为返程
            if (noChoiceTripId == 1 && UserChoiceTripDatas.getInstance().getTripStyle() == 2 && backDrawble != null) {
                startshowIV.setImageDrawable(backDrawble);
            }

            if (planticket.getDepartTime() != null) {
                startTime.setText(planticket.getDepartTime());
            }
            if (planticket.getArrivalTime() != null) {
                arriveTime.setText(planticket.getArrivalTime());
            }
            if (planticket.getDepartTerminal() != null) {
                // The terminal name from the trip entry comes first, and the flight's terminal is
                // appended when the flight has one.
                startPlace.setText(UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(noChoiceTripId).getDepTerminalName() + planticket.getDepartTerminal());
            } else {
                startPlace.setText(UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(noChoiceTripId).getDepTerminalName());
            }
            if (planticket.getArrivalTerminal() != null) {
                arrivePlace.setText(UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(noChoiceTripId).getArrTerminalName() + planticket.getArrivalTerminal());
            } else {
                arrivePlace.setText(UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(noChoiceTripId).getArrTerminalName());
            }
            if (planticket.getFlyTime() != null) {
                //"flyTime":"0150",
                char time[] = planticket.getFlyTime().toCharArray();
                // Any length other than four characters leaves the duration view unchanged.
                if (time.length == 4) {
                    flyTime.setText("约" + time[0] + time[1] + "小时" + time[2] + time[3] + "分");
                }
            }
            if (planticket.getMeal() != null) {
                // Only the exact string "true" selects the meal text; any other non-null value
                // selects the no-meal text.
                if (planticket.getMeal().equals("true")) {
                    containFood.setText(getResources().getString(R.string.containFood));
                } else {
                    containFood.setText(getResources().getString(R.string.noContainFood));
                }
            }
        }
    }

    /**
     * Clicks are not handled on this screen.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * 获取舱位信息的数据,并填充列表
     */

    public void getCabinDatas(String arrCode, String cabinsName, String depCode, String depDate, String discount, String flightNo, String seatClass, String seatNum) {

        // The signature is MD5Util.up32 over departure code, arrival code, flight number, date and
        // a fixed suffix concatenated in that order, so changing the order or any part changes the
        // digest.
        String sign = MD5Util.up32(depCode + arrCode + flightNo + depDate + "YOUR_SIGN_SECRET");
        PlanTicketCabinLoadBean.sendPlanTicketCabinActData(arrCode, cabinsName, depCode, depDate, discount, flightNo, seatClass, seatNum, sign, new OkHttpClientManagerL.ResultCallback<PlanTicketCabinLoadBean>() {
            // A failed request shows its error text as a toast and closes the wait dialog, leaving
            // the cabin list empty.
            @Override
            public void onError(Request request, String e) {
                showShortToast(e);
                hideWaitDialog();
            }

            @Override
            public void onResponse(PlanTicketCabinLoadBean response) {
                // The dialog is closed before the list is built, so it goes away even if building
                // the list fails.
                hideWaitDialog();
                PlanTicketCabinLoadBean planTickeCabinLoad = response;
                response.getData();
                if (planTickeCabinLoad != null) {
                    // The layout manager and adapter are created anew each time a response
                    // arrives, replacing any earlier ones on the list.
                    ticketShowRV.setHasFixedSize(true);
                    mLayoutManager = new LinearLayoutManager(PlanTicketDetailActivity.this);
                    mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    ticketShowRV.setLayoutManager(mLayoutManager);
                    // The adapter receives the trip index and the flight as well as the cabin
                    // data, so it has the same trip context this screen used.
                    mAdaper = new PlanticketCheckeAdaper(PlanTicketDetailActivity.this, response.getData(), noChoiceTripId, planticket);
                    ticketShowRV.setAdapter(mAdaper);
                }
            }
        });
    }
}
