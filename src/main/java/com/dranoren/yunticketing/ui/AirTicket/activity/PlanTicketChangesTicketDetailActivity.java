/*
 * Shows the flight chosen for a ticket change and the cabins that can be booked on it. initData
 * takes the ChangedTicketInformation from the "mInformation" extra and trims its user-checked
 * flight list to the first entry. It then fills the header through initTitleInformation and calls
 * getCabinDatas with that flight's number, cabin name, discount, cabin and seat count. The cabin
 * response refills the dates list and is shown in a vertical RecyclerView through
 * PlanTicketChangesTicketCabinAdapter, which also receives the information. Every header and
 * request value about the flight is read from index 0 of that list.
 */
package com.dranoren.yunticketing.ui.AirTicket.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.dranoren.yunticketing.ui.AirTicket.adapter.PlanTicketChangesTicketCabinAdapter;
import com.dranoren.yunticketing.ui.AirTicket.bean.ChangedTicketInformation;
import com.dranoren.yunticketing.ui.AirTicket.bean.ChildPlanticketInformation;
import com.dranoren.yunticketing.ui.AirTicket.bean.PlanTicketCabinLoadBean;
import com.dranoren.yunticketing.ui.AirTicket.bean.PlanTicketLoadBean;
import com.dranoren.yunticketing.ui.AirTicket.utils.DateUtils;
import com.dranoren.yunticketing.ui.home.activity.MainActivity;
import com.dranoren.yunticketing.utils.FrescoTool;
import com.dranoren.yunticketing.utils.MD5Util;
import com.dranoren.yunticketing.utils.Tools;
import com.dranoren.yunticketing.utils.log.Log;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class PlanTicketChangesTicketDetailActivity extends BaseActivity {
    private RecyclerView ticketShowRV;
    /**
     * Ticket being changed, with the flight picked on the list screen held as index 0 of its
     * user-checked bean.
     */
    private ChangedTicketInformation information;
    private LinearLayoutManager mLayoutManager;
    private PlanTicketChangesTicketCabinAdapter mAdapter;
    /**
     * Cabin rows shown in the list; created empty in initData, then cleared and refilled on each
     * cabin response, so onResponse only fills it once initData has run.
     */
    private List<PlanTicketCabinLoadBean.DataBean> dates;
    private TextView startDate;
    private SimpleDraweeView sdv;
    private TextView planModle;
    private TextView startCity;
    private TextView startTime;
    private TextView arriveCity;
    private TextView arriveTime;
    private TextView startPlace;
    private TextView arrivePlace;
    private TextView flyTime;
    private TextView containFood;
    private TextView share;
    private TextView actualCarrier;

    private ImageView iv_main_toolbar_title;
    private TextView tv_air_toolbar_title_left, tv_main_toolbar_title_right;
    private Toolbar main_air_toolbar;
    protected ActionBar actionbar;
    private ChildPlanticketInformation childInformation;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plan_changes_ticket_detail;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {

        startDate = (TextView) findViewById(R.id.activity_plan_ticket_changes_detail_startdate);
        planModle = (TextView) findViewById(R.id.activity_plan_ticket_changes_detail_ticket_model);
        share = (TextView) findViewById(R.id.activity_plan_ticket_changes_detail_share);
        actualCarrier = (TextView) findViewById(R.id.activity_plan_ticket_changes_detail_actual_carrier);
        startCity = (TextView) findViewById(R.id.activity_plan_ticket_changes_detail_start_city);
        startTime = (TextView) findViewById(R.id.activity_plan_ticket_changes_detail_start_time);
        startPlace = (TextView) findViewById(R.id.activity_plan_ticket_changes_detail_start_place);
        arriveCity = (TextView) findViewById(R.id.activity_plan_ticket_changes_detail_arrive_city);
        arriveTime = (TextView) findViewById(R.id.activity_plan_ticket_changes_detail_arrive_time);
        arrivePlace = (TextView) findViewById(R.id.activity_plan_ticket_changes_detail_arrive_place);
        flyTime = (TextView) findViewById(R.id.activity_plan_ticket_changes_detaile_fly_time);
        containFood = (TextView) findViewById(R.id.activity_plan_ticket_changes_detail_if_cotain_food);

        ticketShowRV = (RecyclerView) findViewById(R.id.activity_plan_ticket_changes_detail_RV);
        // Airline logo view, filled through FrescoTool in initTitleInformation.
        sdv = (SimpleDraweeView) findViewById(R.id.activity_plan_changes_plan_information_iv);
        initToolBar();
    }

    /**
     * Same toolbar setup as the flight list screen; if anything fails, such as a missing toolbar
     * view, the exception is logged and the screen carries on.
     */
    private void initToolBar() {
        //整个大的toolbar内容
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

    @Override
    public void initData() {
        // Only the cabin request callbacks hide this dialog.
        showWaitDialog();
        information = getIntent().getParcelableExtra("mInformation");
        dates = new ArrayList<>();
        // If information, its user-checked bean or that bean's list is null, neither the header
        // nor the cabin request runs.
        if (information != null && information.getUserCheckPlanInformation() != null && information.getUserCheckPlanInformation().getData() != null) {
            if (information.getUserCheckPlanInformation().getData().size() > 1) {//改签后的航班并不会在之前的航班中随意移位，而是直接取代原来的列表，所以这里取数组的第一个元素转移出来
                // Removal runs from the end down to index 1, so earlier indexes never shift; for a
                // list of 3 it removes index 2, then 1, leaving only element 0.
                for (int i = information.getUserCheckPlanInformation().getData().size() - 1; i >= 1; i--) {
                    information.getUserCheckPlanInformation().getData().remove(i);
                }
            }
            // The list must hold at least one flight here, since both this call and the request
            // below read index 0.
            initTitleInformation();//初始化头部文字与图片信息
            // Route codes and date come from information; cabin name, discount, flight number,
            // cabin and seat count come from the kept flight.
            getCabinDatas(information.getArrivalCityCode(), information.getUserCheckPlanInformation().getData().get(0).getCabinsName(), information.getDepartCityCode(), information.getDepartDate(), information.getUserCheckPlanInformation().getData().get(0).getDiscounts(), information.getUserCheckPlanInformation().getData().get(0).getFlightNo(), information.getUserCheckPlanInformation().getData().get(0).getCabins(), information.getUserCheckPlanInformation().getData().get(0).getSeatNums());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The toolbar's right icon opens MainActivity, passing 3 to its newInstance.
            case R.id.iv_main_toolbar_right:
                MainActivity.newInstance(this, 3);
                break;
        }
    }

    /**
     * Fills the header from information and the flight at index 0; the caller must ensure the
     * user-checked list exists and is non-empty, as initData does.
     */
    public void initTitleInformation() {
        if (information != null) {
            tv_air_toolbar_title_left.setText(information.getDepartCityShow());
            tv_main_toolbar_title_right.setText(information.getArrivalCityShow());
            // DateUtils.getWeek gets its weekday from the same departure date string, shown after
            // a space.
            startDate.setText(information.getDepartDate() + " " + DateUtils.getWeek(information.getDepartDate()));
            // The logo is requested at 15dp square, converted to pixels with this view's context.
            FrescoTool.loadImage(sdv, information.getUserCheckPlanInformation().getData().get(0).getAirwaysLogo(), Tools.dip2px(sdv.getContext(), 15), Tools.dip2px(sdv.getContext(), 15));
            // Airline name and flight number are joined with no space, then " | " and the aircraft
            // model.
            planModle.setText(information.getUserCheckPlanInformation().getData().get(0).getAirwaysName() + information.getUserCheckPlanInformation().getData().get(0).getFlightNo() + " | " + information.getUserCheckPlanInformation().getData().get(0).getFlightModel());
            startCity.setText(information.getDepartCityShow());
            arriveCity.setText(information.getArrivalCityShow());
            startTime.setText(information.getUserCheckPlanInformation().getData().get(0).getDepartTime());
            arriveTime.setText(information.getUserCheckPlanInformation().getData().get(0).getArrivalTime());
            // Terminal text is the terminal name from information followed by the flight's
            // terminal; if either is null the view keeps its layout text.
            if (information.getDepTerminalName() != null && information.getUserCheckPlanInformation() != null && information.getUserCheckPlanInformation().getData() != null && information.getUserCheckPlanInformation().getData().get(0) != null && information.getUserCheckPlanInformation().getData().get(0).getDepartTerminal() != null) {
                startPlace.setText(information.getDepTerminalName() + information.getUserCheckPlanInformation().getData().get(0).getDepartTerminal());
            }
            if (information.getArrTerminalName() != null && information.getUserCheckPlanInformation() != null && information.getUserCheckPlanInformation().getData() != null && information.getUserCheckPlanInformation().getData().get(0) != null && information.getUserCheckPlanInformation().getData().get(0).getArrivalTerminal() != null) {
                arrivePlace.setText(information.getArrTerminalName() + information.getUserCheckPlanInformation().getData().get(0).getArrivalTerminal());
            }
            if (information.getUserCheckPlanInformation() != null && information.getUserCheckPlanInformation().getData() != null && information.getUserCheckPlanInformation().getData().get(0) != null && information.getUserCheckPlanInformation().getData().get(0).getFlyTime() != null) {
                char[] s = information.getUserCheckPlanInformation().getData().get(0).getFlyTime().toCharArray();
                // Fly time must be exactly four characters, hours then minutes: "0215" is shown as
                // 约02小时15分. Any other length leaves the view unchanged.
                if (s.length == 4) {
                    flyTime.setText("约" + s[0] + s[1] + "小时" + s[2] + s[3] + "分");
                }
            }
            if (information != null && information.getUserCheckPlanInformation() != null && information.getUserCheckPlanInformation().getData() != null && information.getUserCheckPlanInformation().getData().get(0) != null && information.getUserCheckPlanInformation().getData().get(0).getMeal() != null) {
                // Meal is a string, and only the exact text "true" shows the meal text; any other
                // value shows the no-meal text.
                if (information.getUserCheckPlanInformation().getData().get(0).getMeal().equals("true")) {
                    containFood.setText(getResources().getString(R.string.containFood));
                } else {
                    containFood.setText(getResources().getString(R.string.noContainFood));
                }
            }
            if (information != null && information.getUserCheckPlanInformation() != null && information.getUserCheckPlanInformation().getData() != null && information.getUserCheckPlanInformation().getData().get(0) != null && information.getUserCheckPlanInformation().getData().get(0).getCarrierFlightNo() != null) {
                // An empty carrier flight number hides the share row; a non-empty one is shown as
                // the actual carrier. A null value changes neither view.
                if (information.getUserCheckPlanInformation().getData().get(0).getCarrierFlightNo().equals("")) {
                    share.setVisibility(View.GONE);
                } else {
                    actualCarrier.setText(information.getUserCheckPlanInformation().getData().get(0).getCarrierFlightNo());
                }
            }
        }
    }

    /**
     * The signature input is departure code, arrival code, flight number and date followed by a
     * fixed key, passed through MD5Util.up32; cabin name, discount, cabin and seat count are sent
     * but not signed. For codes A and B, flight F and date D the input is "ABF" + D + key.
     */
    public void getCabinDatas(String arrCode, String cabinsName, String depCode, String depDate, String discount, String flightNo, String seatClass, String seatNum) {
        String key = "CABIN_SIGN_KEY";
        String startString = depCode + arrCode + flightNo + depDate + key;
        String sign = MD5Util.up32(startString);
        PlanTicketCabinLoadBean.sendPlanTicketCabinActData(arrCode, cabinsName, depCode, depDate, discount, flightNo, seatClass, seatNum, sign, new OkHttpClientManagerL.ResultCallback<PlanTicketCabinLoadBean>() {
            @Override
            public void onError(Request request, String e) {
                // On error the server message is shown as a toast, and the cabin list keeps
                // whatever it held before.
                showShortToast(e);
                hideWaitDialog();
            }

            @Override
            public void onResponse(PlanTicketCabinLoadBean response) {
                hideWaitDialog();
                // A null response leaves the list as it was; dates is non-null once initData has
                // run.
                if (response != null && dates != null) {
                    dates.clear();
                    dates.addAll(response.getData());
                    // A new layout manager and adapter are built on every response, so each
                    // response replaces the whole list.
                    mLayoutManager = new LinearLayoutManager(PlanTicketChangesTicketDetailActivity.this);
                    mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    ticketShowRV.setLayoutManager(mLayoutManager);
                    // The adapter is handed information together with the cabin rows.
                    mAdapter = new PlanTicketChangesTicketCabinAdapter(PlanTicketChangesTicketDetailActivity.this, dates, information);
                    ticketShowRV.setAdapter(mAdapter);
                    ticketShowRV.setHasFixedSize(true);
                }
            }
        });
    }

    /**
     * Starts the detail screen with the information stored under "mInformation", the key initData
     * reads.
     */
    public static void newIntance(Activity activity, ChangedTicketInformation information) {
        Intent intent = new Intent(activity, PlanTicketChangesTicketDetailActivity.class);
        intent.putExtra("mInformation", information);
        activity.startActivity(intent);
    }

}
