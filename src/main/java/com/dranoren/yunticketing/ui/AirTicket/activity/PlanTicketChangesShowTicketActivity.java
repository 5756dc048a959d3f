/*
 * Lists the flights that can replace a ticket being changed and lets the user pick one. initView
 * shows a wait dialog and binds the list, the empty-data text and the toolbar. initData reads the
 * ChangedTicketInformation from the "mInformation" extra, puts the departure and arrival city
 * labels in the toolbar and requests flights for that route and date. A successful response fills
 * a vertical RecyclerView, and tapping a row stores that flight as the single entry of the
 * information's user-checked bean, then opens PlanTicketChangesTicketDetailActivity with it. An
 * error or an empty result hides the dialog and shows the empty-data text.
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
import com.dranoren.yunticketing.ui.AirTicket.adapter.UserCheckPlanTicketAdapter;
import com.dranoren.yunticketing.ui.AirTicket.bean.ChangedTicketInformation;
import com.dranoren.yunticketing.ui.AirTicket.bean.PlanTicketLoadBean;
import com.dranoren.yunticketing.ui.AirTicket.viewholder.MyItemClickListener;
import com.dranoren.yunticketing.ui.home.activity.MainActivity;
import com.dranoren.yunticketing.utils.MD5Util;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

public class PlanTicketChangesShowTicketActivity extends BaseActivity {
    private RecyclerView showRv;
    private ImageView iv_main_toolbar_title;
    private TextView tv_air_toolbar_title_left, tv_main_toolbar_title_right;
    private Toolbar main_air_toolbar;
    protected ActionBar actionbar;
    /**
     * Route, date and terminal names of the ticket being changed, taken from the intent; it also
     * carries the flight the user taps on to the detail screen.
     */
    private ChangedTicketInformation information;
    private UserCheckPlanTicketAdapter mAdapter;
    /**
     * Last flight list from the server; the row click listener reads from it by position, so it
     * must hold the same list the adapter was built with.
     */
    private PlanTicketLoadBean responseReady;
    private LinearLayoutManager mLayoutManager;
    private TextView nullShow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plan_ticket_changes_show_ticket;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        // Both request callbacks hide this dialog, whether or not the request succeeds.
        showWaitDialog();
        showRv = (RecyclerView) findViewById(R.id.plan_ticket_changes_ticket_list_show_RV);
        nullShow = (TextView) findViewById(R.id.activity_plan_ticket_changes_null_show);
        initToolBar();
    }

    /**
     * Binds the shared toolbar layout, makes it the action bar with a back arrow and no title, and
     * swallows any exception so the screen still opens.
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
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // The toolbar labels set below are bound in initToolBar, so initView must have run before
        // this method.
        if (intent.getParcelableExtra("mInformation") != null) {
            information = intent.getParcelableExtra("mInformation");
            if (information != null) {
                tv_air_toolbar_title_left.setText(information.getDepartCityShow());
                tv_main_toolbar_title_right.setText(information.getArrivalCityShow());
                getPlanTicketData(information.getAirways(), information.getDepartCityCode(), information.getArrivalCityCode(), information.getDepartDate());
            }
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
     * The request signature is built from departure code, arrival code and date followed by a
     * fixed key, then passed through MD5Util.up32; airways is sent but not signed. For codes A and
     * B on date D the input is "AB" + D + key.
     */
    public void getPlanTicketData(String airways, String departCity, String arrivalCity, String departDate) {
        String key = "PLAN_TICKET_SIGN_KEY";
        String startString = departCity + arrivalCity + departDate + key;
        String sign = MD5Util.up32(startString);
        PlanTicketLoadBean.sendPlanTicketActData(airways, departCity, arrivalCity, departDate, sign, new OkHttpClientManagerL.ResultCallback<PlanTicketLoadBean>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                nullShow.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(PlanTicketLoadBean response) {//通过上一个页面对数据模拟，虚构出一个改签了的对象
                hideWaitDialog();
                responseReady = response;
                // A null response, a missing list or a list with zero flights all end on the
                // empty-data text with no list set up.
                if (responseReady == null || responseReady.getData() == null || responseReady.getData().isEmpty()) {
                    nullShow.setVisibility(View.VISIBLE);
                    return;
                }
                if (showRv != null && information != null && responseReady != null) {
                    // A fresh bean with an empty list becomes the holder for the chosen flight,
                    // replacing any bean the information carried before.
                    PlanTicketLoadBean checkedBean = new PlanTicketLoadBean();
                    checkedBean.setData(new ArrayList<PlanTicketLoadBean.DataBean>());
                    information.setUserCheckPlanInformation(checkedBean);
                    // Besides the flight rows, the adapter gets the terminal names from
                    // information and the date this request used.
                    mAdapter = new UserCheckPlanTicketAdapter(getBaseContext(), responseReady.getData(), information.getDepTerminalName(), information.getArrTerminalName(), departDate);
                    showRv.setHasFixedSize(true);
                    mLayoutManager = new LinearLayoutManager(PlanTicketChangesShowTicketActivity.this);
                    mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    showRv.setLayoutManager(mLayoutManager);
                    showRv.setAdapter(mAdapter);
                    mAdapter.setOnItemClickListener(new MyItemClickListener() {
                        @Override
                        public void onItemClick(View view, int postion) {
                            // The holder keeps at most one flight: the first tap adds it, later
                            // taps overwrite index 0, so going back and choosing again replaces
                            // the earlier pick.
                            if (information.getUserCheckPlanInformation() != null && information.getUserCheckPlanInformation().getData() != null) {
                                if (information.getUserCheckPlanInformation().getData().size() == 0) {
                                    information.getUserCheckPlanInformation().getData().add(responseReady.getData().get(postion));
                                } else {
                                    information.getUserCheckPlanInformation().getData().set(0, responseReady.getData().get(postion));
                                }
                                PlanTicketChangesTicketDetailActivity.newIntance(PlanTicketChangesShowTicketActivity.this, information);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Starts this screen with the information stored under "mInformation", the key initData reads.
     */
    public static void newIntance(Activity activity, ChangedTicketInformation information) {
        Intent intent = new Intent(activity, PlanTicketChangesShowTicketActivity.class);
        intent.putExtra("mInformation", information);
        activity.startActivity(intent);
    }
}
