/*
 * Shows the flights for one leg of a trip kept in the UserChoiceTripDatas singleton, and lets the
 * user change the date, sort, filter and pick a flight. onResume runs once: it finds the first leg
 * without a chosen flight, requests its flights and builds the adapter over datasReady, the one
 * list the RecyclerView shows. Each response fills datas and five pre-sorted copies. Tabs, filters
 * and day buttons only refill datasReady in place. Filter toggles arrive as
 * UserCheckConditionModel events and collect in userCheckCondition, which seachagain applies on
 * confirm. A tap stores the flight on the leg and opens PlanTicketDetailActivity.
 */
package com.dranoren.yunticketing.ui.AirTicket.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.Event;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.AirTicket.GlobalData.UserChoiceTripDatas;
import com.dranoren.yunticketing.ui.AirTicket.adapter.CheckConditionAdapter;
import com.dranoren.yunticketing.ui.AirTicket.adapter.UserCheckPlanTicketAdapter;
import com.dranoren.yunticketing.ui.AirTicket.bean.CheckConditionBean;
import com.dranoren.yunticketing.ui.AirTicket.bean.PlanTicketLoadBean;
import com.dranoren.yunticketing.ui.AirTicket.bean.UserCheckedTicketInformation;
import com.dranoren.yunticketing.ui.AirTicket.model.UserCheckConditionModel;
import com.dranoren.yunticketing.ui.AirTicket.utils.DateUtils;
import com.dranoren.yunticketing.ui.AirTicket.view.TripView;
import com.dranoren.yunticketing.ui.AirTicket.viewholder.MyItemClickListener;
import com.dranoren.yunticketing.utils.DateUtil;
import com.dranoren.yunticketing.utils.MD5Util;
import com.dranoren.yunticketing.utils.log.Log;
import com.dranoren.yunticketing.widget.PopupWindowView;
import com.dranoren.yunticketing.widget.bottomDialog.BottomDialog;
import com.squareup.okhttp.Request;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 机票信息展示
 *
 */
public class PlanTicketListShowActivity extends BaseActivity implements
        PopupWindow.OnDismissListener {

    protected ActionBar actionbar;
    //返回标题
    private TextView backTV;
    private ImageView iv_main_toolbar_title;
    private TextView tv_main_toolbar_title_right;
    private TextView tv_air_toolbar_title_left;
    private Toolbar main_air_toolbar;

    private TextView usercheckedaye;
    private TextView usercheckeweek;
    private TextView usercheckprice;
    private TextView beforeday_tv;
    private TextView afterday_tv;
    private LinearLayout userCheckedContianer;
    private TextView nullshow;
    private View vView;
    //提示选择下一程
    private TextView userCheckAlert;

    private RecyclerView planticketsshow;
    private UserCheckPlanTicketAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private ImageView beforedayIV;
    private ImageView afterdayIV;
    private RelativeLayout beforedaycontainer;
    private RelativeLayout afterdaycontainer;
    private ImageView choiceIV;
    private Drawable choicePositive;
    private Drawable choiceNegative;
    private ImageView timeIV;
    private Drawable timePositive;
    private Drawable timeNegative;
    private ImageView priceIV;
    private Drawable pricePositive;
    private Drawable priceNegative;
    private ImageView flyIV;
    private Drawable flyPositive;
    private Drawable flyNegative;
    private RelativeLayout timeContainer;
    private RelativeLayout priceContainer;
    private RelativeLayout flyContainer;
    private LinearLayout checkcontionContainer;
    private PopupWindowView popupWindowView;
    private View view;
    private ListView conditionShowLv;
    private CheckConditionAdapter checkAdapter;
    private CheckBox Unlimited;

    private RelativeLayout starttimeContainerRV;
    private RelativeLayout arriveltimeContainerRV;
    private RelativeLayout cabbinContainerRV;
    private RelativeLayout flymodelContainerRV;
    private RelativeLayout flyCompayContainerRV;
    private int dateday;
    //获取的机票数据
    private PlanTicketLoadBean responseDatas;
    //每次请求第一次获得的机票信息
    private List<PlanTicketLoadBean.DataBean> datas;
    //进行预处理的数据
    private List<PlanTicketLoadBean.DataBean> datasReady;
    /**
     * Snapshot of datasReady taken each time a sort tab turns on. Only the nonstop tab reads it
     * back, when it turns off. It is created in onResume, and the null checks in clickStyle depend
     * on that.
     */
    private List<PlanTicketLoadBean.DataBean> checkdatasReady;
    //进行筛选的数据
    private List<PlanTicketLoadBean.DataBean> datasCondition;
    //展示筛选条件
    private List<CheckConditionBean> checkeConaterList;
    private List<CheckConditionBean> userCheckCondition;
    //初始化筛选条件
    private List<CheckConditionBean> startTimeList;
    private List<CheckConditionBean> arrivelTimeList;
    /**
     * Cabin, model and company options are rebuilt from each response by the init*List methods;
     * the departure and arrival time options are fixed once by addContdition.
     */
    private List<CheckConditionBean> cabinList;
    private List<CheckConditionBean> planModelList;
    private List<CheckConditionBean> planCompanyList;

    private TextView sureTV;
    private TextView deleteall;
    /**
     * Five views of datas prepared for each response: departure time ascending and descending,
     * adult price ascending and descending, and nonstop flights only. A sort tab copies one of
     * them into datasReady.
     */
    private List<PlanTicketLoadBean.DataBean> timeShowlow;
    private List<PlanTicketLoadBean.DataBean> timeShowhigh;
    private List<PlanTicketLoadBean.DataBean> tichetPriceshowLow;
    private List<PlanTicketLoadBean.DataBean> tichetPriceshowhigh;
    private List<PlanTicketLoadBean.DataBean> flyToShow;
    private TextView choiceTV;
    private TextView timeTV;
    private TextView priceTV;
    private TextView flyTV;
    private ImageView starttimeIV;
    private ImageView arrivelTimeIV;
    private ImageView cabinIV;
    private ImageView flymodelIV;
    private ImageView flyCompanyIV;
    private String departDate;
    private String departWeek;

    private TextView arriveltime;
    private TextView starttime;
    private TextView flymodel;
    private TextView flycompany;
    private TextView cabin;
    private TextView airport;

    /**
     * Index into the singleton's leg list of the leg being chosen. It is set by showViewFirst and
     * used for requests, date changes, the detail screen and the date picker.
     */
    private int tripId;
    /**
     * Makes the onResume setup run only once, so coming back from the detail or date screen does
     * not reload or rebuild the lists.
     */
    private boolean isCreate;
    private RelativeLayout checkeContaner;
    /**
     * Row tapped most recently. The confirm dialog's positive button reads it later, after the
     * click listener has returned.
     */
    private int positionClick;

    private int clickNumRecord;

    /**
     * Positive button of the date-change warning. It goes ahead with the saved row and the most
     * recent response.
     */
    private BottomDialog.ButtonCallback mOnAddAirPeoplePositiveListener = new BottomDialog.ButtonCallback() {

        @Override
        public void onClick(@NonNull BottomDialog dialog) {
            // Uses responseDatas and positionClick as they are when the button is pressed, not as
            // they were when the dialog opened.
            clickDatas(responseDatas, positionClick);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plan_ticket_list;
    }

    @Override
    protected void init(Bundle saveInstanceState) {
    }

    //用户选择查询条件结果后
    @Subscribe
    public void onEventMainThread(UserCheckConditionModel event) {

        // Any specific choice clears Unlimited. Its listener only acts when the box becomes
        // checked, so clearing it here does not undo the choice.
        if (Unlimited.isChecked()) {
            Unlimited.setChecked(false);
        }

        if (event.getChekStyle() == 1) {//选择的是起飞时间
            startTimeList.get(event.getPosition()).setIscheced(event.getIsChecked());
            if (startTimeList.get(event.getPosition()).getIscheced()) {
                userCheckCondition(startTimeList.get(event.getPosition()));
            } else {
                userCheckConditiondelete(startTimeList.get(event.getPosition()));
            }
            // Runs after the add or remove, so checking the last unchecked option of a category
            // turns into no filter for that category.
            checkBoxListener(startTimeList);
        } else if (event.getChekStyle() == 2) {//选择的是降落时间
            arrivelTimeList.get(event.getPosition()).setIscheced(event.getIsChecked());
            if (arrivelTimeList.get(event.getPosition()).getIscheced()) {
                userCheckCondition(arrivelTimeList.get(event.getPosition()));
            } else {
                userCheckConditiondelete(arrivelTimeList.get(event.getPosition()));
            }
            checkBoxListener(arrivelTimeList);
        } else if (event.getChekStyle() == 3) {//选择的是仓位
            cabinList.get(event.getPosition()).setIscheced(event.getIsChecked());
            if (cabinList.get(event.getPosition()).getIscheced()) {
                userCheckCondition(cabinList.get(event.getPosition()));
            } else {
                userCheckConditiondelete(cabinList.get(event.getPosition()));
            }
            checkBoxListener(cabinList);
        } else if (event.getChekStyle() == 4) {//选择的是机型
            planModelList.get(event.getPosition()).setIscheced(event.getIsChecked());
            if (planModelList.get(event.getPosition()).getIscheced()) {
                userCheckCondition(planModelList.get(event.getPosition()));
            } else {
                userCheckConditiondelete(planModelList.get(event.getPosition()));
            }
            checkBoxListener(planModelList);
        } else if (event.getChekStyle() == 5) {//选择的是航空公司
            planCompanyList.get(event.getPosition()).setIscheced(event.getIsChecked());
            if (planCompanyList.get(event.getPosition()).getIscheced()) {
                userCheckCondition(planCompanyList.get(event.getPosition()));
            } else {
                userCheckConditiondelete(planCompanyList.get(event.getPosition()));
            }
            checkBoxListener(planCompanyList);
        }
        // The icon refresh comes last, so it sees the flags after checkBoxListener may have reset
        // them.
        refreshPopupWindow(event.getChekStyle());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1314 is the date picker's request code. Only RESULT_OK counts, so a cancelled picker
        // leaves everything as it was.
        if (requestCode == Constants.PLAN_TICKET_LIST_SHOW_REQUEST_DATE_SHOW && resultCode == RESULT_OK) {
            //获取当前Activity返回的数据，
            departDate = data.getStringExtra("date");
            // The picked date replaces departDate before anything else, so the request, the leg
            // update and the event below all use the new date.
            usercheckedaye.setText(DateUtils.toMouthAndDayShow(departDate));
            usercheckeweek.setText(DateUtils.getWeek(departDate));
            showWaitDialog();
            if (nullshow.getVisibility() == View.VISIBLE) {
                nullshow.setVisibility(View.GONE);
            }
            // Empties the old day's rows before the new request. The null checks skip this if
            // onResume has not yet created the list and the adapter.
            if (datasReady != null && mAdapter != null) {
                datasReady.clear();
                mAdapter.notifyDataSetChanged();
            }

            if (UserChoiceTripDatas.getInstance().getUserChoiceTripDatas() != null) {

                // Requests the new day, stores the date and week on the leg, and posts a
                // TimeChangeEvent that carries the leg's date, index, trip style, terminals, city
                // codes and city labels to other subscribers.
                getbeforedayOrafterdayTicket(UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(tripId).getDepartCityCode(), UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(tripId).getArrivalCityCode(),
                        departDate);
                UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(tripId).setDepartDate(departDate);
                UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(tripId).setWeek(DateUtils.getWeek(departDate));

                EventBus.getDefault().post(new Event.TimeChangeEvent(departDate, tripId, UserChoiceTripDatas.getInstance().getTripStyle(),
                        UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(tripId).getDepTerminalName(),
                        UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(tripId).getArrTerminalName(),
                        UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(tripId).getDepartCityCode(),
                        UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(tripId).getArrivalCityCode(),
                        UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(tripId).getDepartCityShow(),
                        UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(tripId).getArrivalCityShow()));

                // Only a leg that has a following leg can move later dates. When
                // DateUtils.compareDate(new date, next leg's date) is true, each later leg j gets
                // DateUtils.getafterDay of leg j-1. With three legs and tripId 0, leg 1 becomes
                // getafterDay(new date) and leg 2 becomes getafterDay of leg 1.
                if (tripId != UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().size() - 1 && tripId < UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().size() - 1) {
                    if (DateUtils.compareDate(departDate, UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(tripId + 1).getDepartDate())) {
                        for (int j = tripId + 1; j < UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().size(); j++) {
                            UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(j).setDepartDate(DateUtils.getafterDay(UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(j - 1).getDepartDate()));
                            UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(j).setWeek(DateUtils.getWeek(DateUtils.getafterDay(UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(j - 1).getDepartDate())));
                        }
                    }
                }
            }

            // The grey colour on the day-before label marks that the shown date equals today's
            // string from DateUtil.getStringDate. Other code compares the label's current colour
            // with this grey to turn it back to white.
            if (DateUtil.getStringDate().equals(departDate)) {
                beforeday_tv.setTextColor(getResources().getColor(R.color.divider_liner_aaa));
            } else {
                if (beforeday_tv.getCurrentTextColor() == getResources().getColor(R.color.divider_liner_aaa)) {
                    beforeday_tv.setTextColor(getResources().getColor(R.color.write));
                }
            }
        }
    }

    @Override
    public void initView() {
        mPageName = "机票搜索展示界面";
        //初始日期，星期，价格
        usercheckedaye = (TextView) findViewById(R.id.activity_plan_ticket_list_userchecke_date);
        usercheckeweek = (TextView) findViewById(R.id.activity_plan_ticket_list_userchecke_week);
        usercheckprice = (TextView) findViewById(R.id.activity_plan_ticket_list_userchecke_price);

        userCheckAlert = (TextView) findViewById(R.id.user_checke_alert);
        beforeday_tv = (TextView) findViewById(R.id.beforeday_tv);
        choiceTV = (TextView) findViewById(R.id.textView);
        timeTV = (TextView) findViewById(R.id.button_time_tv);
        priceTV = (TextView) findViewById(R.id.button_price_tv);
        flyTV = (TextView) findViewById(R.id.button_fly_tv);
        nullshow = (TextView) findViewById(R.id.activity_plan_ticket_list_null_show);
        vView = findViewById(R.id.view_tichete_list);
        userCheckedContianer = (LinearLayout) findViewById(R.id.user_checked_contianer);
        checkcontionContainer = (LinearLayout) findViewById(R.id.activity_plan_ticket_list_condition_container);
        planticketsshow = (RecyclerView) findViewById(R.id.plan_ticket_list_show_RV);
        beforedayIV = (ImageView) findViewById(R.id.beforeday_iv);
        afterdayIV = (ImageView) findViewById(R.id.afterday_iv);
        choiceIV = (ImageView) findViewById(R.id.choice_imageView);
        timeIV = (ImageView) findViewById(R.id.time_iamgeview);
        priceIV = (ImageView) findViewById(R.id.ticketprice_imageview);
        flyIV = (ImageView) findViewById(R.id.fly_imageview);
        afterdaycontainer = (RelativeLayout) findViewById(R.id.afterday_container);
        beforedaycontainer = (RelativeLayout) findViewById(R.id.beforeday_container);
        checkeContaner = (RelativeLayout) findViewById(R.id.activity_plan_ticket_list_choice);
        timeContainer = (RelativeLayout) findViewById(R.id.activity_plan_ticket_list_time);
        priceContainer = (RelativeLayout) findViewById(R.id.activity_plan_ticket_list_price);
        flyContainer = (RelativeLayout) findViewById(R.id.activity_plan_ticket_list_fly);
        // These Drawable objects are put into the tab icons, and clickStyle later compares the
        // icons with them by identity. The icons therefore have to be set only from these fields
        // for the toggle state to read correctly.
        choicePositive = this.getResources().getDrawable(R.mipmap.choice_positve);
        choiceNegative = this.getResources().getDrawable(R.mipmap.choice_nagetive);
        timePositive = this.getResources().getDrawable(R.mipmap.time_positive);
        timeNegative = this.getResources().getDrawable(R.mipmap.time_negative);
        pricePositive = this.getResources().getDrawable(R.mipmap.ticket_price_active);
        priceNegative = this.getResources().getDrawable(R.mipmap.ticket_price_negative);
        flyPositive = this.getResources().getDrawable(R.mipmap.fly_positive);
        flyNegative = this.getResources().getDrawable(R.mipmap.fly_negative);
        planticketsshow.setHasFixedSize(true); //用来提高RecyclerView的性能的
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        planticketsshow.setLayoutManager(mLayoutManager);


        initToolBar();
    }

    /**
     * Binds the custom toolbar and makes it the support action bar with a back arrow and no title.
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
            // An exception, such as a null support action bar, is only logged, and the remaining
            // action bar settings are skipped.
            Log.i("tag", "actionbar is null");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isCreate) {
            isCreate = true;

            showWaitDialog();
            startTimeList = new ArrayList<>();
            arrivelTimeList = new ArrayList<>();
            cabinList = new ArrayList<>();
            planModelList = new ArrayList<>();
            planCompanyList = new ArrayList<>();

            checkeConaterList = new ArrayList<>();
            userCheckCondition = new ArrayList<>();

            datasCondition = new ArrayList<>();
            timeShowlow = new ArrayList<>();
            timeShowhigh = new ArrayList<>();
            tichetPriceshowLow = new ArrayList<>();
            tichetPriceshowhigh = new ArrayList<>();
            flyToShow = new ArrayList<>();

            datasReady = new ArrayList<>();
            checkdatasReady = new ArrayList<>();
            // Only for trip style 2 is the day gap between the first two legs computed.
            if (UserChoiceTripDatas.getInstance().getTripStyle() == 2) {
                betweenTimeDays();
            }
            showViewFirst();
            if (UserChoiceTripDatas.getInstance().getUserChoiceTripDatas() != null) {
                departDate = UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(tripId).getDepartDate();
                departWeek = UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(tripId).getWeek();
                // The adapter receives datasReady itself, plus the leg's terminal names and the
                // date, so every later refill of that list reaches it.
                mAdapter = new UserCheckPlanTicketAdapter(this, datasReady, UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(tripId).getDepTerminalName(),
                        UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(tripId).getArrTerminalName(), departDate);

                tv_air_toolbar_title_left.setText(UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(tripId).getDepartCityShow());
                tv_main_toolbar_title_right.setText(UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(tripId).getArrivalCityShow());
                mAdapter.setOnItemClickListener(new MyItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Saved first so that the dialog's positive button can act on this row
                        // later.
                        positionClick = position;
                        // If the screen's date no longer matches the leg's stored date, the user
                        // must confirm in a bottom dialog before the flight is taken. Otherwise
                        // the row goes straight to clickDatas.
                        if (isTimeChange()) {
                            LayoutInflater misplacesLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View misplacesWarning = misplacesLayoutInflater.inflate(R.layout.diolog_alert_datechange, null);
                            new BottomDialog.Builder(PlanTicketListShowActivity.this)
                                    .setTitle("温馨提示")
                                    .setCustomView(misplacesWarning)
                                    .setPositiveName("确定")
                                    .onPositive(mOnAddAirPeoplePositiveListener)
                                    .setNegativeName("取消")
                                    .show();
                        } else {
                            clickDatas(responseDatas, position);
                        }
                    }
                });
            }
            usercheckedaye.setText(DateUtils.toMouthAndDayShow(departDate));
            usercheckeweek.setText(departWeek);

            // datas is created only here, after the request was issued. Both response handlers
            // return early while it is still null.
            datas = new ArrayList<>();

            // Fills only the fixed departure and arrival time options; the other categories are
            // filled once a response arrives.
            addContdition();
            // Starting on today's date greys the day-before label, as the date handlers do.
            if (DateUtil.getStringDate().equals(departDate)) {
                beforeday_tv.setTextColor(getResources().getColor(R.color.divider_liner_aaa));
            }
        }
    }

    /**
     * If every option in a category is checked, the category is reset: all options are unchecked
     * and removed from userCheckCondition, and Unlimited is checked. An empty list counts as all
     * checked, so it also ends with Unlimited checked, whose listener then clears whatever
     * checkeConaterList shows.
     */
    private void checkBoxListener(List<CheckConditionBean> listDates) {
        boolean flag = true;
        for (int i = 0; i < listDates.size(); i++) {
            if (!listDates.get(i).getIscheced()) {
                flag = false;
            }
        }

        if (flag) {
            for (int i = 0; i < listDates.size(); i++) {
                listDates.get(i).setIscheced(false);
                userCheckConditiondelete(listDates.get(i));
            }
            Unlimited.setChecked(true);
        }

    }


    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_plan_ticket_list_choice:
                clickStyle(0);
                break;
            case R.id.beforeday_tv:
                if (UserChoiceTripDatas.getInstance().getUserChoiceTripDatas() != null) {
                    // The day before is refused when there is an earlier leg and
                    // DateUtils.compareDate(yesterday, that leg's date) is false, or when
                    // compareDate(today, departDate) is true. This break leaves the whole switch,
                    // not only the if.
                    if (tripId > 0 && !DateUtils.compareDate(DateUtils.getYesterday(departDate), UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(tripId - 1).getDepartDate())
                            || DateUtils.compareDate(DateUtil.getStringDate(), departDate)) {
                        break;
                    }
                    showWaitDialog();
                    if (nullshow.getVisibility() == View.VISIBLE) {
                        nullshow.setVisibility(View.GONE);
                    }
                    // The price label and the list are cleared before the request, so nothing from
                    // the old day stays on screen while the new day loads.
                    usercheckprice.setText("");
                    departDate = DateUtils.getYesterday(departDate);
                    departWeek = DateUtils.getWeek(departDate);
                    usercheckedaye.setText(DateUtils.toMouthAndDayShow(departDate));
                    usercheckeweek.setText(departWeek);
                    datasReady.clear();
                    mAdapter.notifyDataSetChanged();

                    if (UserChoiceTripDatas.getInstance().getUserChoiceTripDatas() != null) {
                        getbeforedayOrafterdayTicket(UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(tripId).getDepartCityCode(), UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(tripId).getArrivalCityCode(),
                                departDate);

                        // The new date is written to the leg right away. Because of this,
                        // isTimeChange compares equal values unless the leg's date is changed
                        // somewhere else.
                        UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(tripId).setDepartDate(departDate);
                        UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(tripId).setWeek(DateUtils.getWeek(departDate));

                        EventBus.getDefault().post(new Event.TimeChangeEvent(departDate, tripId, UserChoiceTripDatas.getInstance().getTripStyle(),
                                UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(tripId).getDepTerminalName(),
                                UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(tripId).getArrTerminalName(),
                                UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(tripId).getDepartCityCode(),
                                UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(tripId).getArrivalCityCode(),
                                UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(tripId).getDepartCityShow(),
                                UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(tripId).getArrivalCityShow()));

                        // The same chaining of later legs as after a picked date, written here as
                        // a single condition.
                        if (tripId != UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().size() - 1 && tripId < UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().size() - 1
                                && DateUtils.compareDate(departDate, UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(tripId + 1).getDepartDate())) {
                            for (int j = tripId + 1; j < UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().size(); j++) {
                                UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(j).setDepartDate(DateUtils.getafterDay(UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(j - 1).getDepartDate()));
                                UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(j).setWeek(DateUtils.getWeek(DateUtils.getafterDay(UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(j - 1).getDepartDate())));
                            }
                        }
                    }
                    // Reaching today by stepping back greys the label, and the compareDate guard
                    // above then refuses any further step back.
                    if (DateUtil.getStringDate().equals(departDate)) {
                        beforeday_tv.setTextColor(getResources().getColor(R.color.divider_liner_aaa));
                    }
                    break;
                }
                // 没有行程数据时继续执行后一天的处理
            case R.id.afterday_tv:

                // Moving forward always leaves today, so a grey day-before label turns white again
                // and its container becomes clickable again.
                if (beforeday_tv.getCurrentTextColor() == getResources().getColor(R.color.divider_liner_aaa)) {
                    beforeday_tv.setTextColor(getResources().getColor(R.color.write));
                }
                showWaitDialog();
                if (!beforedaycontainer.isClickable()) {
                    beforedaycontainer.setClickable(true);
                }
                if (nullshow.getVisibility() == View.VISIBLE) {
                    nullshow.setVisibility(View.GONE);
                }
                usercheckprice.setText("");
                // The date moves forward on screen even when there is no trip data, but the
                // request and the leg update below are then skipped.
                departDate = DateUtils.getafterDay(departDate);
                departWeek = DateUtils.getWeek(departDate);
                usercheckedaye.setText(DateUtils.toMouthAndDayShow(departDate));
                usercheckeweek.setText(departWeek);
                datasReady.clear();
                // As for the day before: the old day's rows must go before the request, or a tap on
                // one reaches clickDatas with an empty list.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }

                if (UserChoiceTripDatas.getInstance().getUserChoiceTripDatas() != null) {
                    getbeforedayOrafterdayTicket(UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(tripId).getDepartCityCode(), UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(tripId).getArrivalCityCode(),
                            departDate);
                    // As with the day before, the leg stores the new date and week before the
                    // event is posted, so subscribers and isTimeChange see the moved date.
                    UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(tripId).setDepartDate(departDate);
                    UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(tripId).setWeek(DateUtils.getWeek(departDate));

                    EventBus.getDefault().post(new Event.TimeChangeEvent(departDate, tripId, UserChoiceTripDatas.getInstance().getTripStyle(),
                            UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(tripId).getDepTerminalName(),
                            UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(tripId).getArrTerminalName(),
                            UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(tripId).getDepartCityCode(),
                            UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(tripId).getArrivalCityCode(),
                            UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(tripId).getDepartCityShow(),
                            UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(tripId).getArrivalCityShow()));

                    if (tripId != UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().size() - 1 && tripId < UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().size() - 1) {
                        if (DateUtils.compareDate(departDate, UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(tripId + 1).getDepartDate())) {
                            for (int j = tripId + 1; j < UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().size(); j++) {
                                UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(j).setDepartDate(DateUtils.getafterDay(UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(j - 1).getDepartDate()));
                                UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(j).setWeek(DateUtils.getWeek(DateUtils.getafterDay(UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(j - 1).getDepartDate())));
                            }
                        }
                    }
                }
                break;
            case R.id.activity_plan_ticket_list_time:
                clickStyle(1);
                break;
            case R.id.activity_plan_ticket_list_price:
                clickStyle(2);
                break;
            case R.id.activity_plan_ticket_list_fly:
                clickStyle(3);
                break;
            // Each category tab copies its list's references into checkeConaterList and attaches
            // the adapter again, so the list shows that category's beans with their current
            // checked state.
            case R.id.view_checkcondition_starttime_container:
                checkeTVclickshowStyle(1);
                checkeConaterList.clear();
                checkeConaterList.addAll(startTimeList);
                checkAdapter.notifyDataSetChanged();
                conditionShowLv.setAdapter(checkAdapter);
                break;
            case R.id.view_checkcondition_arriveltime_container:
                checkeTVclickshowStyle(2);
                checkeConaterList.clear();
                checkeConaterList.addAll(arrivelTimeList);
                checkAdapter.notifyDataSetChanged();
                conditionShowLv.setAdapter(checkAdapter);
                break;
            case R.id.view_checkcondition_carbin_container:
                checkeTVclickshowStyle(3);
                checkeConaterList.clear();
                checkeConaterList.addAll(cabinList);
                checkAdapter.notifyDataSetChanged();
                conditionShowLv.setAdapter(checkAdapter);
                break;
            case R.id.view_checkcondition_flymodel_container:
                checkeTVclickshowStyle(4);
                checkeConaterList.clear();
                checkeConaterList.addAll(planModelList);
                checkAdapter.notifyDataSetChanged();
                conditionShowLv.setAdapter(checkAdapter);
                break;
            case R.id.view_checkcondition_plan_company_container:
                checkeTVclickshowStyle(5);
                checkeConaterList.clear();
                checkeConaterList.addAll(planCompanyList);
                checkAdapter.notifyDataSetChanged();
                conditionShowLv.setAdapter(checkAdapter);
                break;
            case R.id.view_checkcondition_deleteall:
                // Empties the active conditions, then unchecks every option and shows all of the
                // day's flights again. The popup stays open.
                userCheckCondition.removeAll(userCheckCondition);
                deleteallUerCheckCondition();

                datasReady.clear();
                datasReady.addAll(datas);
                mAdapter.notifyDataSetChanged();
                planticketsshow.setAdapter(mAdapter);
                break;
            case R.id.view_checkcondition_sure:
                // If no condition is active, the full day is shown. Otherwise seachagain builds
                // datasCondition, and an empty result shows the no-suitable-flight message. In
                // both cases the popup is dismissed.
                if (userCheckCondition == null || datasCondition == null || datas == null) {//防止空指针异常
                    break;
                }

                if (userCheckCondition.size() == 0) {
                    datasReady.clear();
                    datasReady.addAll(datas);
                    mAdapter.notifyDataSetChanged();
                    planticketsshow.setAdapter(mAdapter);
                    popupWindowView.dismiss();
                    break;
                } else {
                    seachagain();
                    datasReady.clear();
                    datasReady.addAll(datasCondition);
                    mAdapter.notifyDataSetChanged();
                    planticketsshow.setAdapter(mAdapter);
                    popupWindowView.dismiss();
                    if (datasReady.size() == 0) {
                        nullshow.setVisibility(View.VISIBLE);
                        nullshow.setText("未找到合适的航班，请修改筛选条件");
                    }
                }

                break;
            // Back discards the filtered view and shows the full day, but leaves the checked
            // options and userCheckCondition as they are for the next open.
            case R.id.view_checkcondition_back:

                datasReady.clear();
                datasReady.addAll(datas);
                mAdapter.notifyDataSetChanged();
                planticketsshow.setAdapter(mAdapter);
                popupWindowView.dismiss();
                if (nullshow.getVisibility() == View.VISIBLE) {
                    nullshow.setVisibility(View.GONE);
                }
                break;
            // For the first leg, the current date is passed twice with mode 1. For a later leg,
            // the first date is the previous leg's departure date, with mode 2. The picked date
            // comes back through onActivityResult under the same request code.
            case R.id.relativeLayout2_timecheck:
                if (tripId == 0) {
                    AirDateSelectActivity.newIntance(this, departDate, departDate, 1, false, Constants.PLAN_TICKET_LIST_SHOW_REQUEST_DATE_SHOW);
                } else {
                    if (UserChoiceTripDatas.getInstance().getUserChoiceTripDatas() != null) {
                        AirDateSelectActivity.newIntance(this, UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(tripId - 1).getDepartDate(), departDate, 2, false, Constants.PLAN_TICKET_LIST_SHOW_REQUEST_DATE_SHOW);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds datasCondition from datas using userCheckCondition, which is sorted so that equal
     * styles sit together in the order 1 to 5. The first style present seeds the result as a
     * union: each of its conditions adds the flights from datas that match. Every later style
     * narrows the current result into a temporary list that replaces datasCondition. Example: with
     * departure morning and cabin Y, the morning flights seed the result and the cabin step keeps
     * only those in cabin Y.
     */
    private void seachagain() {
        // The four flags record which seeding style has already run. Once one is set, later styles
        // filter datasCondition instead of adding from datas.
        datasCondition.clear();
        boolean starttimeFalg = false;
        boolean arriveltimeFalg = false;
        boolean cabinFalag = false;
        boolean planmodelFalag = false;

        for (int i = 0; i < userCheckCondition.size(); i++) {
            if (userCheckCondition.get(i).getCheckStyle() == 1) {
                // Times are compared as numbers after the colon is dropped. '08:30' gives 830, and
                // the morning range gives 600 and 1200, so 600 < 830 < 1200 matches. Both ends are
                // exclusive, so a time of exactly 12:00 (1200) falls in neither the morning nor
                // the afternoon range.
                String timeStartCondition = userCheckCondition.get(i).getCheckTimestart().replace(":", "");
                String timeArrivelCondition = userCheckCondition.get(i).getCheckTimesEnd().replace(":", "");
                for (int j = 0; j < datas.size(); j++) {
                    String timeStart = datas.get(j).getDepartTime().replace(":", "");
                    if (Integer.parseInt(timeStart) > Integer.parseInt(timeStartCondition) && Integer.parseInt(timeStart) < Integer.parseInt(timeArrivelCondition)) {
                        datasCondition.add(datas.get(j));
                    }
                }
                starttimeFalg = true;
            }

            // The i < size checks guard each later block, because a block above may have moved i
            // to the end of the list.
            if (i < userCheckCondition.size() && userCheckCondition.get(i).getCheckStyle() == 2) {

                // Arrival times seed the result only when no departure condition exists. Each
                // arrival condition then adds its matching flights, so two ranges give their
                // union.
                if (starttimeFalg == false) {
                    String timeStartCondition = userCheckCondition.get(i).getCheckTimestart().replace(":", "");
                    String timeArrivelCondition = userCheckCondition.get(i).getCheckTimesEnd().replace(":", "");
                    for (int j = 0; j < datas.size(); j++) {
                        String timeArrivel = datas.get(j).getArrivalTime().replace(":", "");
                        if (Integer.parseInt(timeArrivel) < Integer.parseInt(timeArrivelCondition) && Integer.parseInt(timeArrivel) > Integer.parseInt(timeStartCondition)) {
                            datasCondition.add(datas.get(j));
                        }
                    }
                    arriveltimeFalg = true;
                } else {
                    // This local list has the same name as the field but only collects the
                    // narrowed result.
                    List<PlanTicketLoadBean.DataBean> datasReady = new ArrayList<>();
                    int iRecord = i;
                    //记录同类条件之后的位置
                    int i1 = i;
                    // Walks from the first arrival condition to the end of the list and applies
                    // every condition of the same style. i1 ends one past the last such condition
                    // and then becomes the outer index.
                    for (; i < userCheckCondition.size(); i++) {
                        if (userCheckCondition.get(i).getCheckStyle() == userCheckCondition.get(iRecord).getCheckStyle()) {
                            String timeStartCondition = userCheckCondition.get(i).getCheckTimestart().replace(":", "");
                            String timeArrivelCondition = userCheckCondition.get(i).getCheckTimesEnd().replace(":", "");
                            for (int j = 0; j < datasCondition.size(); j++) {
                                String timeArrivel = datasCondition.get(j).getArrivalTime().replace(":", "");
                                if (Integer.parseInt(timeArrivel) < Integer.parseInt(timeArrivelCondition) && Integer.parseInt(timeArrivel) > Integer.parseInt(timeStartCondition)) {
                                    datasReady.add(datasCondition.get(j));
                                }
                            }
                            i1 = i + 1;
                        }
                    }
                    datasCondition.clear();
                    datasCondition.addAll(datasReady);
                    i = i1;
                }
            }
            if (i < userCheckCondition.size() && userCheckCondition.get(i).getCheckStyle() == 3) {
                // Cabin seeds only when neither time style is present; otherwise the else branch
                // narrows by cabin.
                if (starttimeFalg == false && arriveltimeFalg == false) {
                    for (int j = 0; j < datas.size(); j++) {
                        if (userCheckCondition.get(i).getCheckConditionName().equals(datas.get(j).getCabinName())) {
                            // When seeding by cabin, a flight already in datasCondition is
                            // skipped: the k loop stops on an equal entry and appends only when it
                            // reaches the last entry without a match.
                            if (datasCondition.size() != 0) {
                                for (int k = 0; k < datasCondition.size(); k++) {
                                    if (datasCondition.get(k).equals(datas.get(j))) {
                                        break;
                                    } else if (k == datasCondition.size() - 1) {
                                        if (!datasCondition.get(k).equals(datas.get(j))) {
                                            datasCondition.add(datas.get(j));
                                        }
                                    }
                                }
                            } else {
                                datasCondition.add(datas.get(j));
                            }
                        }
                    }
                    cabinFalag = true;
                } else {
                    List<PlanTicketLoadBean.DataBean> datasReady = new ArrayList<>();
                    int iRecord = i;
                    int i1 = i;
                    for (; i < userCheckCondition.size(); i++) {
                        if (userCheckCondition.get(i).getCheckStyle() == userCheckCondition.get(iRecord).getCheckStyle()) {
                            // When narrowing, a flight from the current result is copied when its
                            // cabin name equals the condition's name. Flights with other cabins
                            // are dropped when the temporary list replaces datasCondition.
                            for (int j = 0; j < datasCondition.size(); j++) {
                                if (userCheckCondition.get(i).getCheckConditionName().equals(datasCondition.get(j).getCabinName())) {
                                    datasReady.add(datasCondition.get(j));
                                }
                            }
                            i1 = i + 1;
                        }
                    }
                    datasCondition.clear();
                    datasCondition.addAll(datasReady);
                    i = i1;
                }
            }

            // Flight model follows the same pattern: it seeds when none of the earlier three
            // styles has run, and narrows otherwise.
            if (i < userCheckCondition.size() && userCheckCondition.get(i).getCheckStyle() == 4) {
                if (starttimeFalg == false && arriveltimeFalg == false && cabinFalag == false) {
                    for (int j = 0; j < datas.size(); j++) {
                        if (userCheckCondition.get(i).getCheckConditionName().equals(datas.get(j).getFlightModel())) {
                            if (datasCondition.size() != 0) {
                                for (int k = 0; k < datasCondition.size(); k++) {
                                    if (datasCondition.get(k).equals(datas.get(j))) {
                                        break;
                                    } else if (k == datasCondition.size() - 1) {
                                        if (!datasCondition.get(k).equals(datas.get(j))) {
                                            datasCondition.add(datas.get(j));
                                        }
                                    }
                                }
                            } else {
                                datasCondition.add(datas.get(j));
                            }
                        }
                    }
                    planmodelFalag = true;
                } else {
                    List<PlanTicketLoadBean.DataBean> datasReady = new ArrayList<>();
                    int iRecord = i;
                    int i1 = i;
                    for (; i < userCheckCondition.size(); i++) {
                        if (userCheckCondition.get(i).getCheckStyle() == userCheckCondition.get(iRecord).getCheckStyle()) {
                            for (int j = 0; j < datasCondition.size(); j++) {
                                // Matching is by equality of the option name and the flight model
                                // string, as built by initPlanModelList.
                                if (userCheckCondition.get(i).getCheckConditionName().equals(datasCondition.get(j).getFlightModel())) {
                                    datasReady.add(datasCondition.get(j));
                                }
                            }
                            i1 = i + 1;
                        }
                    }
                    datasCondition.clear();
                    datasCondition.addAll(datasReady);
                    i = i1;
                }
            }

            // Company conditions match on the airways name. No flag is set after seeding by
            // company, because no later style follows it.
            if (i < userCheckCondition.size() && userCheckCondition.get(i).getCheckStyle() == 5) {
                if (starttimeFalg == false && arriveltimeFalg == false && cabinFalag == false && planmodelFalag == false) {
                    for (int j = 0; j < datas.size(); j++) {
                        if (userCheckCondition.get(i).getCheckConditionName().equals(datas.get(j).getAirwaysName())) {
                            if (datasCondition.size() != 0) {
                                for (int k = 0; k < datasCondition.size(); k++) {
                                    if (datasCondition.get(k).equals(datas.get(j))) {
                                        break;
                                    } else if (k == datasCondition.size() - 1) {
                                        if (!datasCondition.get(k).equals(datas.get(j))) {
                                            datasCondition.add(datas.get(j));
                                        }
                                    }
                                }
                            } else {
                                datasCondition.add(datas.get(j));
                            }
                        }
                    }


                } else {
                    List<PlanTicketLoadBean.DataBean> datasReady = new ArrayList<>();
                    int iRecord = i;
                    int i1 = i;
                    for (; i < userCheckCondition.size(); i++) {
                        if (userCheckCondition.get(i).getCheckStyle() == userCheckCondition.get(iRecord).getCheckStyle()) {
                            for (int j = 0; j < datasCondition.size(); j++) {
                                if (userCheckCondition.get(i).getCheckConditionName().equals(datasCondition.get(j).getAirwaysName())) {
                                    datasReady.add(datasCondition.get(j));
                                }
                            }
                            i1 = i + 1;
                        }
                    }
                    datasCondition.clear();
                    datasCondition.addAll(datasReady);
                    i = i1;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解绑
        if (choicePositive != null) {
            choicePositive.setCallback(null);
        }
        if (choiceNegative != null) {
            choiceNegative.setCallback(null);
        }
        if (timePositive != null) {
            timePositive.setCallback(null);
        }
        if (timeNegative != null) {
            timeNegative.setCallback(null);
        }
        if (pricePositive != null) {
            pricePositive.setCallback(null);
        }
        if (priceNegative != null) {
            priceNegative.setCallback(null);
        }
        if (flyPositive != null) {
            flyPositive.setCallback(null);
        }
        if (flyNegative != null) {
            flyNegative.setCallback(null);
        }
        if (Unlimited != null) {
            Unlimited.setOnCheckedChangeListener(null);
        }
    }

    /**
     * Handles the tab bar: 0 opens the filter popup, and 1 to 3 toggle a sort. The current state
     * is read from the tab's icon. If it holds the positive Drawable instance, the tab turns off
     * and every icon goes negative. Otherwise datasReady is first saved into checkdatasReady, and
     * the tab turns on and is highlighted.
     */
    public void clickStyle(int style) {

        if (style == 0) {
            choiceIV.setImageDrawable(choicePositive);
            timeIV.setImageDrawable(timeNegative);
            priceIV.setImageDrawable(priceNegative);
            flyIV.setImageDrawable(flyNegative);
            choiceTV.setTextColor(getResources().getColor(R.color.app_color));
            timeTV.setTextColor(getResources().getColor(R.color.txt_color_second));
            priceTV.setTextColor(getResources().getColor(R.color.txt_color_second));
            flyTV.setTextColor(getResources().getColor(R.color.txt_color_second));

            // The filter tab only highlights itself and opens the popup; the list changes when the
            // popup is confirmed.
            checkCondition();
        }

        if (style == 1) {
            // Time shows ascending when turned on and descending when turned off. Three taps give
            // earliest first, then latest first, then earliest first again.
            if (timeIV.getDrawable() == timePositive) {
                if (checkdatasReady != null) {
                    choiceIV.setImageDrawable(choiceNegative);
                    timeIV.setImageDrawable(timeNegative);
                    priceIV.setImageDrawable(priceNegative);
                    flyIV.setImageDrawable(flyNegative);
                    choiceTV.setTextColor(getResources().getColor(R.color.txt_color_second));
                    timeTV.setTextColor(getResources().getColor(R.color.txt_color_second));
                    priceTV.setTextColor(getResources().getColor(R.color.txt_color_second));
                    flyTV.setTextColor(getResources().getColor(R.color.txt_color_second));
                    datasReady.clear();
                    datasReady.addAll(timeShowhigh);
                    mAdapter.notifyDataSetChanged();
                    planticketsshow.setAdapter(mAdapter);
                }
            } else {
                if (checkdatasReady != null) {
                    checkdatasReady.clear();
                    checkdatasReady.addAll(datasReady);
                    choiceIV.setImageDrawable(choiceNegative);
                    timeIV.setImageDrawable(timePositive);
                    priceIV.setImageDrawable(priceNegative);
                    flyIV.setImageDrawable(flyNegative);
                    choiceTV.setTextColor(getResources().getColor(R.color.txt_color_second));
                    timeTV.setTextColor(getResources().getColor(R.color.app_color));
                    priceTV.setTextColor(getResources().getColor(R.color.txt_color_second));
                    flyTV.setTextColor(getResources().getColor(R.color.txt_color_second));
                    datasReady.clear();
                    // The sorted copies are made from datas, so turning a sort on shows every
                    // flight of the day even while a filter result was on screen.
                    datasReady.addAll(timeShowlow);
                    mAdapter.notifyDataSetChanged();
                    planticketsshow.setAdapter(mAdapter);
                }
            }
        }

        if (style == 2) {
            // Price toggles the same way as time: cheapest first when turned on, most expensive
            // first when turned off.
            if (priceIV.getDrawable() == pricePositive) {
                if (checkdatasReady != null) {
                    choiceIV.setImageDrawable(choiceNegative);
                    timeIV.setImageDrawable(timeNegative);
                    priceIV.setImageDrawable(priceNegative);
                    flyIV.setImageDrawable(flyNegative);
                    choiceTV.setTextColor(getResources().getColor(R.color.txt_color_second));
                    timeTV.setTextColor(getResources().getColor(R.color.txt_color_second));
                    priceTV.setTextColor(getResources().getColor(R.color.txt_color_second));
                    flyTV.setTextColor(getResources().getColor(R.color.txt_color_second));
                    datasReady.clear();
                    datasReady.addAll(tichetPriceshowhigh);
                    mAdapter.notifyDataSetChanged();
                    planticketsshow.setAdapter(mAdapter);
                }
            } else {
                if (checkdatasReady != null) {
                    checkdatasReady.clear();
                    checkdatasReady.addAll(datasReady);
                    choiceIV.setImageDrawable(choiceNegative);
                    timeIV.setImageDrawable(timeNegative);
                    priceIV.setImageDrawable(pricePositive);
                    flyIV.setImageDrawable(flyNegative);
                    choiceTV.setTextColor(getResources().getColor(R.color.txt_color_second));
                    timeTV.setTextColor(getResources().getColor(R.color.txt_color_second));
                    priceTV.setTextColor(getResources().getColor(R.color.app_color));
                    flyTV.setTextColor(getResources().getColor(R.color.txt_color_second));
                    datasReady.clear();
                    datasReady.addAll(tichetPriceshowLow);
                    mAdapter.notifyDataSetChanged();
                    planticketsshow.setAdapter(mAdapter);
                }
            }

        }

        if (style == 3) {
            // The nonstop tab turns on by showing flyToShow and turns off by restoring
            // checkdatasReady, which is the list that was shown just before the most recent tab
            // turned on.
            if (flyIV.getDrawable() == flyPositive) {
                if (checkdatasReady != null) {
                    choiceIV.setImageDrawable(choiceNegative);
                    timeIV.setImageDrawable(timeNegative);
                    priceIV.setImageDrawable(priceNegative);
                    flyIV.setImageDrawable(flyNegative);
                    choiceTV.setTextColor(getResources().getColor(R.color.txt_color_second));
                    timeTV.setTextColor(getResources().getColor(R.color.txt_color_second));
                    priceTV.setTextColor(getResources().getColor(R.color.txt_color_second));
                    flyTV.setTextColor(getResources().getColor(R.color.txt_color_second));
                    datasReady.clear();
                    datasReady.addAll(checkdatasReady);
                    mAdapter.notifyDataSetChanged();
                    planticketsshow.setAdapter(mAdapter);
                }
            } else {
                if (checkdatasReady != null) {
                    checkdatasReady.clear();
                    checkdatasReady.addAll(datasReady);
                    choiceIV.setImageDrawable(choiceNegative);
                    timeIV.setImageDrawable(timeNegative);
                    priceIV.setImageDrawable(priceNegative);
                    flyIV.setImageDrawable(flyPositive);
                    choiceTV.setTextColor(getResources().getColor(R.color.txt_color_second));
                    timeTV.setTextColor(getResources().getColor(R.color.txt_color_second));
                    priceTV.setTextColor(getResources().getColor(R.color.txt_color_second));
                    flyTV.setTextColor(getResources().getColor(R.color.app_color));
                    datasReady.clear();
                    datasReady.addAll(flyToShow);
                    mAdapter.notifyDataSetChanged();
                    planticketsshow.setAdapter(mAdapter);
                }

            }
        }

    }

    /**
     * Requests one day's flights for a city pair, signed with MD5Util.up32 over the two city
     * codes, the date and a fixed key string. The caller has already emptied datasReady, so
     * onResponse only appends to it.
     */
    public void getbeforedayOrafterdayTicket(String departCity, String arrivalCity, String departDate) {

        String sign = MD5Util.up32(departCity + arrivalCity + departDate + "YOUR_SIGN_KEY");
        showWaitDialog();
        PlanTicketLoadBean.sendPlanTicketActData("", departCity, arrivalCity, departDate, sign, new OkHttpClientManagerL.ResultCallback<PlanTicketLoadBean>() {
            // On failure, the no-more-flights text is shown and every derived list is emptied.
            // Rebuilding the option lists from the now empty datasReady removes the cabin, model
            // and company options and drops them from userCheckCondition.
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                nullshow.setVisibility(View.VISIBLE);
                nullshow.setText("没有更多航班了");
                // Returns early when onResume has not yet created the lists.
                if (datas == null || datasReady == null || timeShowlow == null || tichetPriceshowLow == null || flyToShow == null || tichetPriceshowhigh == null || timeShowhigh == null) {
                    return;
                }
                datas.clear();
                datasReady.clear();

                initCabinLists(datasReady);
                initPlanModelList(datasReady);
                initPlanCompanyList(datasReady);

                timeShowlow.clear();
                timeShowhigh.clear();

                tichetPriceshowLow.clear();
                tichetPriceshowhigh.clear();

                flyToShow.clear();
            }

            @Override
            public void onResponse(PlanTicketLoadBean response) {
                responseDatas = response;
                hideWaitDialog();
                // An empty response also clears the sorted copies and the snapshot, so no tab can
                // bring back the previous day. datasReady was already cleared by the caller.
                if (datas == null || response == null || response.getData() == null || response.getData().isEmpty() || response.getData().get(0) == null) {
                    if (datas != null) {
                        datas.clear();
                        timeShowlow.clear();
                        timeShowhigh.clear();
                        tichetPriceshowLow.clear();
                        tichetPriceshowhigh.clear();
                        flyToShow.clear();
                        checkdatasReady.clear();
                    }
                    return;
                }
                //查询显示第一条级的费用


                usercheckprice.setText("￥" + response.getData().get(0).getAdultPrice());
                datas.clear();

                Log.e("response", response.getData().size() + "");
                Log.e("response", datas.size() + "");
                datas.addAll(response.getData());
                Log.e("response", datas.size() + "");
                datasReady.addAll(datas);
                Log.e("response", datasReady.size() + "");
                mAdapter.notifyDataSetChanged();
                planticketsshow.setAdapter(mAdapter);
                // The option lists are rebuilt from datas, which also drops earlier cabin, model
                // and company choices from userCheckCondition. Time conditions stay active.
                initCabinLists(datas);
                initPlanModelList(datas);
                initPlanCompanyList(datas);

                timeShowlow.clear();
                timeShowlow.addAll(datas);
                timeShowhigh.clear();
                timeShowhigh.addAll(datas);
                tichetPriceshowLow.clear();
                tichetPriceshowLow.addAll(datas);
                tichetPriceshowhigh.clear();
                tichetPriceshowhigh.addAll(datas);

                flyToShow.clear();
                flyToShow.addAll(datas);
                // Each copy is sorted in place. All the sorts parse strings, so departure times
                // must be colon-separated digits, prices integer strings and stop counts numeric
                // strings, or Integer.parseInt throws NumberFormatException.
                sortBytime();
                sortBytimeslim();
                sortByprice();
                sortBypriceslim();
                sortByFly();
            }
        });
    }


    /**
     * Sends the same request as getbeforedayOrafterdayTicket and is used by showViewFirst for the
     * first load. Unlike it, onResponse clears datasReady itself, and an empty response returns
     * without clearing the derived lists.
     */
    public void getPlanTicketData(String departCity, String arrivalCity, String departDate) {
        String sign = MD5Util.up32(departCity + arrivalCity + departDate + "YOUR_SIGN_KEY");
        showWaitDialog();
        PlanTicketLoadBean.sendPlanTicketActData("", departCity, arrivalCity, departDate, sign, new OkHttpClientManagerL.ResultCallback<PlanTicketLoadBean>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                nullshow.setVisibility(View.VISIBLE);
                nullshow.setText("没有更多航班了");
                if (datas == null || datasReady == null || timeShowlow == null || tichetPriceshowLow == null || flyToShow == null || tichetPriceshowhigh == null || timeShowhigh == null) {
                    return;
                }
                datas.clear();
                datasReady.clear();
                initCabinLists(datasReady);
                initPlanModelList(datasReady);
                initPlanCompanyList(datasReady);

                timeShowlow.clear();
                timeShowhigh.clear();

                tichetPriceshowLow.clear();
                tichetPriceshowhigh.clear();

                flyToShow.clear();
            }

            @Override
            public void onResponse(PlanTicketLoadBean response) {
                responseDatas = response;
                hideWaitDialog();
                if (datas == null || response == null || response.getData() == null || response.getData().isEmpty() || response.getData().get(0) == null) {
                    return;
                }
                //查询显示第一条级的费用

                usercheckprice.setText("￥" + response.getData().get(0).getAdultPrice());
                datas.clear();
                datas.addAll(response.getData());
                datasReady.clear();
                mAdapter.notifyDataSetChanged();
                datasReady.addAll(datas);
                mAdapter.notifyDataSetChanged();
                planticketsshow.setAdapter(mAdapter);

                initCabinLists(datas);
                initPlanModelList(datas);
                initPlanCompanyList(datas);

                timeShowlow.clear();
                timeShowlow.addAll(datas);
                timeShowhigh.clear();
                timeShowhigh.addAll(datas);

                tichetPriceshowLow.clear();
                tichetPriceshowLow.addAll(datas);
                tichetPriceshowhigh.clear();
                tichetPriceshowhigh.addAll(datas);

                flyToShow.clear();
                flyToShow.addAll(datas);
                sortBytime();
                sortBytimeslim();
                sortByprice();
                sortBypriceslim();
                sortByFly();
            }
        });

    }

    /**
     * Computes dateday from the first two legs' dates, parsed as yyyy-MM-dd. A parse failure is
     * printed and leaves dateday unchanged. get(1) is called directly, so at least two legs are
     * required.
     */
    public void betweenTimeDays() {
        if (UserChoiceTripDatas.getInstance().getUserChoiceTripDatas() != null && UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(0) != null && UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(1) != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date_start = sdf.parse(UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(0).getDepartDate());
                Date date_end = sdf.parse(UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(1).getDepartDate());
                dateday = DateUtils.getGapCount(date_start, date_end);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Walks the legs in order. Each leg with a chosen flight adds a TripView summary row and
     * points the prompt at the following leg. The first leg without a choice becomes tripId and is
     * requested, and that ends the walk. Example: with legs 0 and 1 chosen and leg 2 not, rows 第1程
     * and 第2程 are added, the prompt reads 请选择第3程, and tripId is 2. If every leg is chosen, tripId
     * keeps its default 0 and no request is made.
     */
    public void showViewFirst() {
        if (UserChoiceTripDatas.getInstance().getUserChoiceTripDatas() != null) {

            for (int i = 0; i < UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().size(); i++) {
                if (UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(i) != null) {

                    if (UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(i).getChecked() == false) {
                        tripId = i;
                        getPlanTicketData(UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(i).getDepartCityCode(), UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(i).getArrivalCityCode(), UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(i).getDepartDate());
                        break;
                    } else {
                        // Element 0 of the stored response is the chosen flight, because
                        // clickDatas puts it there. A checked leg without stored data still
                        // updates the prompt but adds no row.
                        if (UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(i).getUserCheckPlanInformation() != null) {
                            if (UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(i).getUserCheckPlanInformation().getData() != null) {
                                TripView view = new TripView(getBaseContext());
                                view.setTripCountShow("第" + (i + 1) + "程");
                                view.setTripPlaceShow(UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(i).getDepartCityShow() + " - " + UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(i).getArrivalCityShow());
                                view.setTripTimeShow(UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(i).getUserCheckPlanInformation().getData().get(0).getDepartTime()
                                        + " - " + UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(i).getUserCheckPlanInformation().getData().get(0).getArrivalTime());
                                view.setTripPlanModleShow(UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(i).getUserCheckPlanInformation().getData().get(0).getFlightNo());
                                userCheckedContianer.addView(view);
                            }
                        }
                        if (userCheckAlert != null) {
                            userCheckAlert.setVisibility(View.VISIBLE);
                            userCheckAlert.setText("请选择第" + (i + 2) + "程");
                        }
                    }
                }
            }
        }
    }

    //筛选视图展示及初始化
    public void checkCondition() {
        view = View.inflate(this, R.layout.view_checkcondition, null);
        popupWindowView = new PopupWindowView(PlanTicketListShowActivity.this, view);
        popupWindowView.setOnDismissListener(this);
        popupWindowView.showUp2(checkcontionContainer);
        conditionShowLv = (ListView) view.findViewById(R.id.view_checkcondition_LV);
        Unlimited = (CheckBox) view.findViewById(R.id.view_checkcondition_CB);
        starttimeContainerRV = (RelativeLayout) view.findViewById(R.id.view_checkcondition_starttime_container);
        arriveltimeContainerRV = (RelativeLayout) view.findViewById(R.id.view_checkcondition_arriveltime_container);
        cabbinContainerRV = (RelativeLayout) view.findViewById(R.id.view_checkcondition_carbin_container);
        flymodelContainerRV = (RelativeLayout) view.findViewById(R.id.view_checkcondition_flymodel_container);
        flyCompayContainerRV = (RelativeLayout) view.findViewById(R.id.view_checkcondition_plan_company_container);

        starttimeIV = (ImageView) view.findViewById(R.id.view_checkcondition_starttime_IV);
        arrivelTimeIV = (ImageView) view.findViewById(R.id.view_checkcondition_arriveltime_IV);
        cabinIV = (ImageView) view.findViewById(R.id.view_checkcondition_carbin_iv);
        flymodelIV = (ImageView) view.findViewById(R.id.view_checkcondition_flymodel_IV);
        flyCompanyIV = (ImageView) view.findViewById(R.id.view_checkcondition_plan_company_IV);


        deleteall = (TextView) view.findViewById(R.id.view_checkcondition_deleteall);
        backTV = (TextView) view.findViewById(R.id.view_checkcondition_back);
        sureTV = (TextView) view.findViewById(R.id.view_checkcondition_sure);

        // checkeConaterList is refilled in place, so the new adapter and later category switches
        // share one list object.
        checkeConaterList.clear();
        checkeConaterList.addAll(startTimeList);
        checkAdapter = new CheckConditionAdapter(PlanTicketListShowActivity.this, checkeConaterList);
        conditionShowLv.setAdapter(checkAdapter);
        refreshPopupWindowFirst();
        // Checking Unlimited clears the category on screen: each checked bean is unchecked and
        // removed from userCheckCondition, then the icons and the adapter are rebuilt. Unchecking
        // it does nothing.
        Unlimited.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (checkeConaterList != null) {
                        for (int i = 0; i < checkeConaterList.size(); i++) {
                            if (checkeConaterList.get(i).getIscheced()) {
                                checkeConaterList.get(i).setIscheced(false);
                                userCheckConditiondelete(checkeConaterList.get(i));
                            }
                        }
                        refreshPopupWindowFirst();
                        checkAdapter = new CheckConditionAdapter(PlanTicketListShowActivity.this, checkeConaterList);
                        conditionShowLv.setAdapter(checkAdapter);
                    }
                }
            }
        });
        // vView's background changes while the popup is open, and onDismiss sets it back.
        vView.setBackgroundColor(getResources().getColor(R.color.bk_color));
    }

    //状态改变显示
    public void checkeTVclickshowStyle(int style) {
        switch (style) {
            case 1:
                starttimeContainerRV.setBackgroundResource(R.color.write);
                arriveltimeContainerRV.setBackgroundResource(R.color.space_line);
                cabbinContainerRV.setBackgroundResource(R.color.space_line);
                flymodelContainerRV.setBackgroundResource(R.color.space_line);
                flyCompayContainerRV.setBackgroundResource(R.color.space_line);
                if (Unlimited.isChecked()) {
                    Unlimited.setChecked(false);
                }
                break;
            case 2:
                starttimeContainerRV.setBackgroundResource(R.color.space_line);
                arriveltimeContainerRV.setBackgroundResource(R.color.write);
                cabbinContainerRV.setBackgroundResource(R.color.space_line);
                flymodelContainerRV.setBackgroundResource(R.color.space_line);
                flyCompayContainerRV.setBackgroundResource(R.color.space_line);
                if (Unlimited.isChecked()) {
                    Unlimited.setChecked(false);
                }
                break;
            case 3:
                starttimeContainerRV.setBackgroundResource(R.color.space_line);
                arriveltimeContainerRV.setBackgroundResource(R.color.space_line);
                cabbinContainerRV.setBackgroundResource(R.color.write);
                flymodelContainerRV.setBackgroundResource(R.color.space_line);
                flyCompayContainerRV.setBackgroundResource(R.color.space_line);
                if (Unlimited.isChecked()) {
                    Unlimited.setChecked(false);
                }
                break;
            case 4:
                starttimeContainerRV.setBackgroundResource(R.color.space_line);
                arriveltimeContainerRV.setBackgroundResource(R.color.space_line);
                cabbinContainerRV.setBackgroundResource(R.color.space_line);
                flymodelContainerRV.setBackgroundResource(R.color.write);
                flyCompayContainerRV.setBackgroundResource(R.color.space_line);
                if (Unlimited.isChecked()) {
                    Unlimited.setChecked(false);
                }
                break;
            case 5:
                starttimeContainerRV.setBackgroundResource(R.color.space_line);
                arriveltimeContainerRV.setBackgroundResource(R.color.space_line);
                cabbinContainerRV.setBackgroundResource(R.color.space_line);
                flymodelContainerRV.setBackgroundResource(R.color.space_line);
                flyCompayContainerRV.setBackgroundResource(R.color.write);
                Unlimited.setChecked(false);
                break;
        }
    }

    @Override
    public void onDismiss() {
        // Runs on every way the popup closes, whether confirm, back or an outside tap, so the
        // background is always restored.
        vView.setBackgroundColor(getResources().getColor(R.color.bk_color_show));

    }

    /**
     * Builds the fixed time options: morning 06:00-12:00, afternoon 12:00-18:00 and evening
     * 18:00-24:00, once with style 1 for departure and once with style 2 for arrival. Times before
     * 06:00 match none of them, and 24:00 is compared as 2400. It is called only from the one-time
     * onResume setup.
     */
    public void addContdition() {
        //起飞标签
        CheckConditionBean bean1 = new CheckConditionBean();
        bean1.setCheckTimestart("06:00");
        bean1.setCheckTimesEnd("12:00");
        bean1.setCheckConditionName("上午");
        bean1.setIscheced(false);
        bean1.setCheckStyle(1);
        CheckConditionBean bean2 = new CheckConditionBean();
        bean2.setCheckTimestart("12:00");
        bean2.setCheckTimesEnd("18:00");
        bean2.setCheckConditionName("下午");
        bean2.setIscheced(false);
        bean2.setCheckStyle(1);
        CheckConditionBean bean3 = new CheckConditionBean();
        bean3.setCheckTimestart("18:00");
        bean3.setCheckTimesEnd("24:00");
        bean3.setCheckConditionName("晚上");
        bean3.setIscheced(false);
        bean3.setCheckStyle(1);
        //降落标签
        CheckConditionBean bean4 = new CheckConditionBean();
        bean4.setCheckTimestart("06:00");
        bean4.setCheckTimesEnd("12:00");
        bean4.setCheckConditionName("上午");
        bean4.setIscheced(false);
        bean4.setCheckStyle(2);
        CheckConditionBean bean5 = new CheckConditionBean();
        bean5.setCheckTimestart("12:00");
        bean5.setCheckTimesEnd("18:00");
        bean5.setCheckConditionName("下午");
        bean5.setCheckStyle(2);
        bean5.setIscheced(false);
        CheckConditionBean bean6 = new CheckConditionBean();
        bean6.setCheckTimestart("18:00");
        bean6.setCheckTimesEnd("24:00");
        bean6.setCheckConditionName("晚上");
        bean6.setCheckStyle(2);
        bean6.setIscheced(false);

        startTimeList.add(bean1);
        startTimeList.add(bean2);
        startTimeList.add(bean3);
        arrivelTimeList.add(bean4);
        arrivelTimeList.add(bean5);
        arrivelTimeList.add(bean6);
    }

    /**
     * Replaces the cabin options with one option per distinct cabin name, in first-seen order,
     * after first removing the old options from userCheckCondition. Example: cabins Y, F, Y give
     * the unchecked options Y and F. Null rows of datas are skipped.
     */
    public void initCabinLists(List<PlanTicketLoadBean.DataBean> datas) {
        if (datas == null || cabinList == null) {
            return;
        }
        // removeAll matches by equals, so only the old option beans themselves leave the active
        // conditions before the list is cleared.
        userCheckCondition.removeAll(cabinList);
        cabinList.clear();
        for (int i = 0; i < datas.size(); i++) {
            boolean initFlag = false;
            if (datas.get(i) != null) {

                for (int j = 0; j < datas.size(); j++) {
                    for (int k = 0; k < cabinList.size(); k++) {
                        if (datas.get(j).getCabinName() != null && cabinList.get(k).getCheckConditionName() != null
                                && cabinList.get(k).getCheckConditionName().equals(datas.get(i).getCabinName())) {
                            initFlag = true;
                        }
                    }
                    // initFlag is not reset for each j. Once row i's cabin has been added or
                    // found, the remaining j passes add nothing more.
                    if (initFlag == false) {
                        CheckConditionBean beanCabin = new CheckConditionBean();
                        beanCabin.setCheckConditionName(datas.get(i).getCabinName());
                        beanCabin.setIscheced(false);
                        beanCabin.setCheckStyle(3);
                        cabinList.add(beanCabin);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the flight model options the same way, with style 4. A row whose model is null
     * never matches an existing option, so each such row adds its own option.
     */
    public void initPlanModelList(List<PlanTicketLoadBean.DataBean> datas) {
        if (datas == null || planModelList == null) {
            return;
        }
        userCheckCondition.removeAll(planModelList);
        planModelList.clear();
        for (int i = 0; i < datas.size(); i++) {
            boolean initFlag = false;
            for (int k = 0; k < planModelList.size(); k++) {
                if (datas.get(i).getFlightModel() != null && planModelList.get(k).getCheckConditionName() != null
                        && planModelList.get(k).getCheckConditionName().equals(datas.get(i).getFlightModel())) {
                    initFlag = true;
                }
            }
            if (initFlag == false) {
                CheckConditionBean beanCabin = new CheckConditionBean();
                beanCabin.setCheckConditionName(datas.get(i).getFlightModel());
                beanCabin.setIscheced(false);
                beanCabin.setCheckStyle(4);
                planModelList.add(beanCabin);
            }
        }
    }

    /**
     * Rebuilds the airline options from the airways names, with style 5, in first-seen order.
     */
    public void initPlanCompanyList(List<PlanTicketLoadBean.DataBean> datas) {
        if (datas == null || planCompanyList == null) {
            return;
        }
        userCheckCondition.removeAll(planCompanyList);
        planCompanyList.clear();
        for (int i = 0; i < datas.size(); i++) {
            boolean initFlag = false;
            if (planCompanyList != null) {
                for (int k = 0; k < planCompanyList.size(); k++) {
                    if (datas.get(i).getAirwaysName() != null && planCompanyList.get(k).getCheckConditionName() != null
                            && planCompanyList.get(k).getCheckConditionName().equals(datas.get(i).getAirwaysName())) {
                        initFlag = true;
                    }
                }
                if (initFlag == false) {
                    CheckConditionBean beanCabin = new CheckConditionBean();
                    beanCabin.setCheckConditionName(datas.get(i).getAirwaysName());
                    beanCabin.setIscheced(false);
                    beanCabin.setCheckStyle(5);
                    planCompanyList.add(beanCabin);
                }
            }
        }
    }

    /**
     * Shows a category's check icon when any of its options is checked and hides it when none is.
     * With an empty list the loop does not run, so the icon keeps its previous state. The null
     * checks cover icons that are not bound yet because the popup has not been opened.
     */
    public void refreshPopupWindow(int checkstyle) {
        if (checkstyle == 1) {
            if (startTimeList != null) {
                for (int i = 0; i < startTimeList.size(); i++) {
                    if (startTimeList.get(i).getIscheced()) {
                        if (starttimeIV != null) {
                            starttimeIV.setVisibility(View.VISIBLE);
                        }
                        break;
                    } else if (i == startTimeList.size() - 1) {
                        if (!startTimeList.get(startTimeList.size() - 1).getIscheced()) {
                            if (starttimeIV != null) {
                                starttimeIV.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        } else if (checkstyle == 2) {
            if (arrivelTimeList != null) {
                for (int i = 0; i < arrivelTimeList.size(); i++) {
                    if (arrivelTimeList.get(i).getIscheced()) {
                        if (arrivelTimeIV != null) {
                            arrivelTimeIV.setVisibility(View.VISIBLE);
                        }
                        break;
                    } else if (i == arrivelTimeList.size() - 1) {
                        if (!arrivelTimeList.get(arrivelTimeList.size() - 1).getIscheced()) {
                            if (arrivelTimeIV != null) {
                                arrivelTimeIV.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        } else if (checkstyle == 3) {
            if (cabinList != null) {
                for (int i = 0; i < cabinList.size(); i++) {
                    if (cabinList.get(i).getIscheced()) {
                        if (cabinIV != null) {
                            cabinIV.setVisibility(View.VISIBLE);
                        }
                        break;
                    } else if (i == cabinList.size() - 1) {
                        if (!cabinList.get(cabinList.size() - 1).getIscheced()) {
                            if (cabinIV != null) {
                                cabinIV.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        } else if (checkstyle == 4) {
            if (planModelList != null) {
                for (int i = 0; i < planModelList.size(); i++) {
                    if (planModelList.get(i).getIscheced()) {
                        if (flymodelIV != null) {
                            flymodelIV.setVisibility(View.VISIBLE);
                        }
                        break;
                    } else if (i == planModelList.size() - 1) {
                        if (!planModelList.get(planModelList.size() - 1).getIscheced()) {
                            if (flymodelIV != null) {
                                flymodelIV.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        } else if (checkstyle == 5) {
            if (planCompanyList != null) {
                for (int i = 0; i < planCompanyList.size(); i++) {
                    if (planCompanyList.get(i).getIscheced()) {
                        if (flyCompanyIV != null) {
                            flyCompanyIV.setVisibility(View.VISIBLE);
                        }
                        break;
                    } else if (i == planCompanyList.size() - 1) {
                        if (!planCompanyList.get(planCompanyList.size() - 1).getIscheced()) {
                            if (flyCompanyIV != null) {
                                flyCompanyIV.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Runs the same test for all five categories at once and has no null checks, so it must run
     * only after checkCondition has bound the icons.
     */
    public void refreshPopupWindowFirst() {
        if (startTimeList != null) {
            for (int i = 0; i < startTimeList.size(); i++) {
                if (startTimeList.get(i).getIscheced()) {
                    starttimeIV.setVisibility(View.VISIBLE);
                    break;
                } else if (i == startTimeList.size() - 1) {
                    if (!startTimeList.get(startTimeList.size() - 1).getIscheced()) {
                        starttimeIV.setVisibility(View.GONE);
                    }
                }
            }
        }
        if (arrivelTimeList != null) {
            for (int i = 0; i < arrivelTimeList.size(); i++) {
                if (arrivelTimeList.get(i).getIscheced()) {
                    arrivelTimeIV.setVisibility(View.VISIBLE);
                    break;
                } else if (i == arrivelTimeList.size() - 1) {
                    if (!arrivelTimeList.get(arrivelTimeList.size() - 1).getIscheced()) {
                        arrivelTimeIV.setVisibility(View.GONE);
                    }
                }
            }
        }
        if (cabinList != null) {
            for (int i = 0; i < cabinList.size(); i++) {
                if (cabinList.get(i).getIscheced()) {
                    cabinIV.setVisibility(View.VISIBLE);
                    break;
                } else if (i == cabinList.size() - 1) {
                    if (!cabinList.get(cabinList.size() - 1).getIscheced()) {
                        cabinIV.setVisibility(View.GONE);
                    }
                }
            }
        }
        if (planModelList != null) {
            for (int i = 0; i < planModelList.size(); i++) {
                if (planModelList.get(i).getIscheced()) {
                    flymodelIV.setVisibility(View.VISIBLE);
                    break;
                } else if (i == planModelList.size() - 1) {
                    if (!planModelList.get(planModelList.size() - 1).getIscheced()) {
                        flymodelIV.setVisibility(View.GONE);
                    }
                }
            }
        }
        if (planCompanyList != null) {
            for (int i = 0; i < planCompanyList.size(); i++) {
                if (planCompanyList.get(i).getIscheced()) {
                    flyCompanyIV.setVisibility(View.VISIBLE);
                    break;
                } else if (i == planCompanyList.size() - 1) {
                    if (!planCompanyList.get(planCompanyList.size() - 1).getIscheced()) {
                        flyCompanyIV.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Unchecks every option in all five categories and redraws. checkeConaterList holds the same
     * bean objects, so the new adapter shows them unchecked. userCheckCondition is not touched
     * here; the caller empties it.
     */
    public void deleteallUerCheckCondition() {
        if (startTimeList != null) {
            for (int i = 0; i < startTimeList.size(); i++) {
                if (startTimeList.get(i).getIscheced()) {
                    startTimeList.get(i).setIscheced(false);
                }
            }
        }
        if (arrivelTimeList != null) {
            for (int i = 0; i < arrivelTimeList.size(); i++) {

                if (arrivelTimeList.get(i).getIscheced()) {
                    arrivelTimeList.get(i).setIscheced(false);
                }
            }
        }
        if (cabinList != null) {
            for (int i = 0; i < cabinList.size(); i++) {

                if (cabinList.get(i).getIscheced()) {
                    cabinList.get(i).setIscheced(false);
                }
            }
        }
        if (planModelList != null) {
            for (int i = 0; i < planModelList.size(); i++) {

                if (planModelList.get(i).getIscheced()) {
                    planModelList.get(i).setIscheced(false);
                }
            }
        }
        if (planCompanyList != null) {
            for (int i = 0; i < planCompanyList.size(); i++) {
                if (planCompanyList.get(i).getIscheced()) {
                    planCompanyList.get(i).setIscheced(false);
                }
            }
        }
        refreshPopupWindowFirst();
        checkAdapter = new CheckConditionAdapter(PlanTicketListShowActivity.this, checkeConaterList);
        conditionShowLv.setAdapter(checkAdapter);
    }

    public void userCheckCondition(CheckConditionBean bean) {
        if (userCheckCondition != null && userCheckCondition.size() == 0) {
            userCheckCondition.add(bean);
        }

        if (userCheckCondition != null) {
            for (int k = 0; k < userCheckCondition.size(); k++) {
                // After an append the new bean is the last entry, so the next pass compares it
                // with itself and nothing more is added.
                if (!bean.equals(userCheckCondition.get(k)) && k == userCheckCondition.size() - 1) {
                    userCheckCondition.add(bean);
                }
            }
        }
        //按筛选类型排序
        if (userCheckCondition != null) {
            for (int i = 0; i < userCheckCondition.size(); i++) {
                for (int j = i + 1; j < userCheckCondition.size(); j++) {
                    if (userCheckCondition.get(i) != null && userCheckCondition.get(j) != null) {
                        // Swaps whenever an earlier entry has a larger style, so after the two
                        // loops the styles run from 1 to 5.
                        if (userCheckCondition.get(i).getCheckStyle() > userCheckCondition.get(j).getCheckStyle()) {
                            CheckConditionBean readyBean = userCheckCondition.get(j);
                            userCheckCondition.set(j, userCheckCondition.get(i));
                            userCheckCondition.set(i, readyBean);
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes the entry equal to the bean. remove(Object) deletes the first equal element, and the
     * index loop continues over the shortened list.
     */
    public void userCheckConditiondelete(CheckConditionBean bean) {
        if (userCheckCondition != null) {
            for (int i = 0; i < userCheckCondition.size(); i++) {
                if (bean.equals(userCheckCondition.get(i))) {
                    userCheckCondition.remove(bean);
                }
            }
        }
    }

    /**
     * Exchange sort by departure time in ascending order, comparing the numbers without colons:
     * 07:45 (745) is placed before 13:10 (1310).
     */
    public void sortBytime() {
        if (timeShowlow == null) {
            return;
        }
        for (int i = 0; i < timeShowlow.size(); i++) {
            for (int j = i + 1; j < timeShowlow.size(); j++) {
                String firstTime = timeShowlow.get(i).getDepartTime().replace(":", "");
                String secondTime = timeShowlow.get(j).getDepartTime().replace(":", "");
                if (Integer.parseInt(firstTime) > Integer.parseInt(secondTime)) {
                    PlanTicketLoadBean.DataBean readyBean = timeShowlow.get(j);
                    timeShowlow.set(j, timeShowlow.get(i));
                    timeShowlow.set(i, readyBean);
                }
            }
        }
    }

    /**
     * The same exchange sort, but the swap happens on <=, which leaves timeShowhigh with the
     * latest departure first.
     */
    public void sortBytimeslim() {
        if (timeShowhigh == null) {
            return;
        }
        for (int i = 0; i < timeShowhigh.size(); i++) {
            for (int j = i + 1; j < timeShowhigh.size(); j++) {
                String firstTime = timeShowhigh.get(i).getDepartTime().replace(":", "");
                String secondTime = timeShowhigh.get(j).getDepartTime().replace(":", "");
                if (Integer.parseInt(firstTime) <= Integer.parseInt(secondTime)) {
                    PlanTicketLoadBean.DataBean readyBean = timeShowhigh.get(j);
                    timeShowhigh.set(j, timeShowhigh.get(i));
                    timeShowhigh.set(i, readyBean);
                }
            }
        }
    }

    /**
     * Exchange sort by adult price in ascending order. A null entry at i is skipped as the left
     * side. The parse expects integer strings: '899' works, while a decimal value throws
     * NumberFormatException.
     */
    public void sortByprice() {
        if (tichetPriceshowLow == null) {
            return;
        }
        for (int i = 0; i < tichetPriceshowLow.size(); i++) {
            for (int j = i + 1; j < tichetPriceshowLow.size(); j++) {
                if (tichetPriceshowLow.get(i) == null) {
                    continue;
                }
                int firstTime = Integer.parseInt(tichetPriceshowLow.get(i).getAdultPrice());
                int secondTime = Integer.parseInt(tichetPriceshowLow.get(j).getAdultPrice());
                if (firstTime > secondTime) {
                    PlanTicketLoadBean.DataBean readyBean = tichetPriceshowLow.get(j);
                    tichetPriceshowLow.set(j, tichetPriceshowLow.get(i));
                    tichetPriceshowLow.set(i, readyBean);
                }
            }
        }
    }

    /**
     * The same price sort, swapping on <=, so tichetPriceshowhigh ends with the most expensive
     * flight first.
     */
    public void sortBypriceslim() {
        if (tichetPriceshowhigh == null) {
            return;
        }
        for (int i = 0; i < tichetPriceshowhigh.size(); i++) {
            for (int j = i + 1; j < tichetPriceshowhigh.size(); j++) {
                if (tichetPriceshowhigh.get(i) == null) {
                    continue;
                }
                int firstTime = Integer.parseInt(tichetPriceshowhigh.get(i).getAdultPrice());
                int secondTime = Integer.parseInt(tichetPriceshowhigh.get(j).getAdultPrice());
                if (firstTime <= secondTime) {
                    PlanTicketLoadBean.DataBean readyBean = tichetPriceshowhigh.get(j);
                    tichetPriceshowhigh.set(j, tichetPriceshowhigh.get(i));
                    tichetPriceshowhigh.set(i, readyBean);
                }
            }
        }
    }

    /**
     * Keeps in flyToShow only the flights whose stop count parses to 0, in their original order.
     * The copy is taken first because flyToShow is cleared and then refilled from it.
     */
    public void sortByFly() {
        List<PlanTicketLoadBean.DataBean> flyToShowReady = new ArrayList<>();
        flyToShowReady.addAll(flyToShow);
        if (flyToShow != null) {
            flyToShow.clear();
        }
        for (int i = 0; i < flyToShowReady.size(); i++) {
            if (Integer.parseInt(flyToShowReady.get(i).getStopnum()) == 0) {
                flyToShow.add(flyToShowReady.get(i));
            }
        }
    }

    /**
     * True when the screen's departDate differs from the date stored on the leg. With no trip data
     * it returns false.
     */
    public boolean isTimeChange() {
        if (UserChoiceTripDatas.getInstance().getUserChoiceTripDatas() != null && !departDate.equals(UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(tripId).getDepartDate())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Commits the tapped row. The row from datasReady, which may be sorted or filtered, replaces
     * element 0 of the response, and the response, the date and the shown week label are stored on
     * the leg, where showViewFirst later reads element 0. The detail screen receives the row as
     * 'planticket' and tripId as 'noChoiceTripNum'. The response needs at least one entry for
     * set(0) to succeed.
     */
    public void clickDatas(PlanTicketLoadBean response, int position) {
        response.getData().set(0, datasReady.get(position));
        UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(tripId).setUserCheckPlanInformation(response);
        UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(tripId).setDepartDate(departDate);
        UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(tripId).setWeek(usercheckeweek.getText().toString());
        Intent intent = new Intent(this, PlanTicketDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("planticket", datasReady.get(position));
        bundle.putInt("noChoiceTripNum", tripId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

}
