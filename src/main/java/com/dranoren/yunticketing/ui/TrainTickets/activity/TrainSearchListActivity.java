/*
 * Shows the trains running between two stations on one date, as fetched from the server, and lets
 * the user sort, filter, move the date and start a purchase. getListData sends the query using the
 * station names in the title views and the current date. It stores the result in searchListDatas,
 * rebuilds the lists of distinct departure and arrival stations, and shows the list sorted by
 * departure time. The filter popup returns the chosen tags to onTrainScreen, which narrows the
 * list into searchListDatas_Screen; the two sort buttons then sort whichever list is active, in
 * place. Tapping a train checks login and purchase eligibility, asks which account to buy with,
 * then opens the order, grab or change flow according to the button type saved from the tap.
 */
package com.dranoren.yunticketing.ui.TrainTickets.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.AirTicket.utils.DateUtils;
import com.dranoren.yunticketing.ui.TrainTickets.adapter.TrainSeacrhListAdapter;
import com.dranoren.yunticketing.ui.TrainTickets.model.ScreenParentModel;
import com.dranoren.yunticketing.ui.TrainTickets.model.ScreeningConditionRecordModel;
import com.dranoren.yunticketing.ui.TrainTickets.model.Train12306UserBean;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainBaseModel;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainIntegralModel;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainSearchListChildModel;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainSearchListParentModel;
import com.dranoren.yunticketing.ui.TrainTickets.util.TrainScreenUtils;
import com.dranoren.yunticketing.ui.home.activity.LoginActivity;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.utils.Tools;
import com.dranoren.yunticketing.widget.AnimUtils;
import com.dranoren.yunticketing.widget.PopupWindowView;
import com.dranoren.yunticketing.widget.dialogAnimotion.CustomDialogBuilder;
import com.javon.loaderrecyclerview.LoaderRecyclerView;
import com.squareup.okhttp.Request;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Implements AminAdapter so the station-swap animation can call onAnimEnd. TicketChanges is
 * protected and empty here, so button type 2 only acts where a subclass overrides it.
 */
public class TrainSearchListActivity extends BaseActivity implements AnimUtils.AminAdapter {

    /**
     * Distinct departure stations of the latest result, in first-seen order; handed to the filter
     * popup as its choices and rebuilt on each successful response. ArriveStationData does the
     * same for arrival stations.
     */
    ArrayList<String> DepartureStationData = new ArrayList<>();// 出发站
    ArrayList<String> ArriveStationData = new ArrayList<>();// 到达站

    protected PopupWindowView popupWindowView;
    protected String tvDeparture;
    protected String tvDestination;
    protected String date;
    protected TextView tvTitleLeft;
    protected TextView tvTitleRight;
    protected ImageView ivTrainBack;
    protected AutoRelativeLayout rlTitle;
    protected TextView ivTitle;
    protected TextView tvRight;
    protected TextView tvDate;
    protected TextView tvDateWeek;
    protected UserBean userBean;
    protected TrainSeacrhListAdapter trainSeacrhListAdapter;
    protected LoaderRecyclerView lrvTrainList;
    protected TrainSearchListParentModel trainSearchListParents;
    protected ImageView ivBeforeday;
    protected TextView tvBeforeday;
    protected AutoRelativeLayout arlBeforeday;
    protected ImageView ivAfterday;
    protected TextView tvAfterday;
    protected AutoRelativeLayout arlAfterday;
    protected AutoRelativeLayout arlDateChoose;
    /**
     * Full result of the latest search. Every filter pass starts from it, and sorting while no
     * filter is recorded reorders it in place.
     */
    protected List<TrainSearchListParentModel.DataBean> searchListDatas = new ArrayList<>();
    protected ImageView ivScreen;
    protected TextView tvScreen;
    protected ImageView ivTimeInterval;
    protected TextView tvTimeInterval;
    protected AutoRelativeLayout arlListSpare;
    protected ImageView ivSpare;
    protected TextView tvSpare;
    protected AutoRelativeLayout arlMyPoints;
    protected ImageView ivMyPoints;
    protected TextView tvMyPoints;
    protected AutoRelativeLayout arlTimeInterval;
    protected AutoRelativeLayout arlListScreen;
    protected AutoLinearLayout trainTicketBottom;
    private String isStudent;
    protected CustomDialogBuilder dialogBuilder;
    private CustomDialogBuilder pointsDialogBuilder;
    protected Train12306UserBean train12306UserBean;

    /**
     * Parent position, train, child position and button type of the last tapped item, kept so the
     * buy-method dialog listeners can act on them after the asynchronous eligibility check.
     */
    public int btnParentPos;
    private TrainSearchListParentModel.DataBean trainData;
    private int btnChildPos;
    public int btnType;
    private String isFromChanges;
    private String seatType;

    /**
     * Last selection returned by the filter popup, handed back to it on reopen so the popup can
     * show the earlier choices.
     */
    public ArrayList<ScreenParentModel> screenParentDatas = new ArrayList<>();

    /**
     * One entry per filter group with at least one chosen tag, holding the group index (0 train
     * type, 1 departure time, 2 arrival time, 3 departure station, 4 arrival station, 5 tickets
     * and pass type) and the chosen tags. A non-empty list means the sort buttons work on
     * searchListDatas_Screen instead of the full list.
     */
    private ArrayList<ScreeningConditionRecordModel> ScreeningConditionRecords = new ArrayList<>();
    private List<TrainSearchListParentModel.DataBean> searchListDatas_Screen = new ArrayList<>();
    private CustomDialogBuilder canBuyDialogBuilder;
    /**
     * Dim layer shown while the filter popup is open and hidden again by onTrainScreen.onDismiss.
     */
    protected View viewMask;
    /**
     * Departure sort state: -1 while the arrival sort is active, 0 ascending, 1 descending (icon
     * turned 180 degrees). endTimeTag uses the same values for arrival time and starts at -1
     * because departure ascending is the default order.
     */
    private int startTimeTag = 0;
    private int endTimeTag = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_ticket_search_list;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    /**
     * Binds every view once. initData, getListData and the click handlers all use these fields, so
     * they must be bound before any of those run.
     */
    @Override
    public void initView() {
        lrvTrainList = (LoaderRecyclerView) findViewById(R.id.lrv_train_list);
        arlListScreen = (AutoRelativeLayout) findViewById(R.id.arl_list_screen);
        ivScreen = (ImageView) findViewById(R.id.iv_screen);
        tvScreen = (TextView) findViewById(R.id.tv_screen);
        arlTimeInterval = (AutoRelativeLayout) findViewById(R.id.arl_time_interval);
        ivTimeInterval = (ImageView) findViewById(R.id.iv_time_interval);
        tvTimeInterval = (TextView) findViewById(R.id.tv_time_interval);
        arlListSpare = (AutoRelativeLayout) findViewById(R.id.arl_list_spare);
        ivSpare = (ImageView) findViewById(R.id.iv_spare);
        tvSpare = (TextView) findViewById(R.id.tv_spare);
        arlMyPoints = (AutoRelativeLayout) findViewById(R.id.arl_my_points);
        ivMyPoints = (ImageView) findViewById(R.id.iv_my_points);
        tvMyPoints = (TextView) findViewById(R.id.tv_my_points);
        trainTicketBottom = (AutoLinearLayout) findViewById(R.id.train_ticket_bottom);

        viewMask = findViewById(R.id.view_mask);

        initToolBar();
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvDateWeek = (TextView) findViewById(R.id.tv_date_week);
        arlBeforeday = (AutoRelativeLayout) findViewById(R.id.arl_beforeday);
        ivBeforeday = (ImageView) findViewById(R.id.iv_beforeday);
        tvBeforeday = (TextView) findViewById(R.id.tv_beforeday);
        arlAfterday = (AutoRelativeLayout) findViewById(R.id.arl_afterday);
        ivAfterday = (ImageView) findViewById(R.id.iv_afterday);
        tvAfterday = (TextView) findViewById(R.id.tv_afterday);
        arlDateChoose = (AutoRelativeLayout) findViewById(R.id.arl_date_choose);
    }

    // 清空缓存的出发站、到达站和筛选数据
    protected void ClearCacheListData() {
        // Also drops the recorded filter groups, so after a new search the sort buttons work on
        // the full list until the popup is applied again.
        DepartureStationData.clear();
        ArriveStationData.clear();
        searchListDatas_Screen.clear();
        ScreeningConditionRecords.clear();
    }


    /**
     * Reads the search parameters from the launching intent. When the shorter newIntent overload
     * was used, isStudent and seatType come back null.
     */
    @Override
    public void initData() {
        mPageName = "火车票搜索展示界面";

        // The logged-in user is the first stored UserBean row. Null means not logged in, and
        // getListData then sends an empty token.
        userBean = DataSupport.findFirst(UserBean.class);

        Intent intent = getIntent();
        tvDeparture = intent.getStringExtra("tvDeparture");
        tvDestination = intent.getStringExtra("tvDestination");
        date = intent.getStringExtra("date");
        isFromChanges = intent.getStringExtra("isFromChanges");
        isStudent = intent.getStringExtra("isStudent");
        seatType = intent.getStringExtra("seatType");

        tvTitleLeft.setText(tvDeparture);
        tvTitleRight.setText(tvDestination);
        tvDate.setText(DateUtils.toMouthAndDayShow(date));
        tvDateWeek.setText(DateUtils.getWeek(date));

        lrvTrainList.setLayoutManager(new LinearLayoutManager(this));
        trainSeacrhListAdapter = new TrainSeacrhListAdapter(this, isFromChanges);
        lrvTrainList.setAdapter(trainSeacrhListAdapter);


        // Picks the previous-day label colour. Stepping back is allowed when the day before the
        // chosen date is not earlier than today, and the placeholder colour is used. Otherwise the
        // divider colour is used. Example: for a chosen date of today, yesterday is earlier, so
        // the label gets the divider colour.
        if (!judgeIsNowDate(DateUtils.getYesterday(date))) {
            tvBeforeday.setTextColor(getResources().getColor(R.color.placeholder));
        } else {
            tvBeforeday.setTextColor(getResources().getColor(R.color.divider_liner_aaa));
        }

        getListData();

        // Runs after the adapter is created because it registers the item click listener on that
        // adapter.
        initEvent();
    }

    /**
     * Queries trains using the station names currently shown in the title, not the original
     * extras, so a station swap and a date change both take effect through this one method. On
     * failure the previous list stays on screen and only a toast is shown.
     */
    protected void getListData() {
        showWaitDialog();
        TrainSearchListParentModel.sendTrainSearchListRequest(userBean != null ? userBean.getToken() : "", tvTitleLeft.getText().toString().trim(), tvTitleRight.getText().toString().trim(), date, isStudent, seatType, new OkHttpClientManagerL.ResultCallback<TrainSearchListParentModel>() {

            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(TrainSearchListParentModel response) {

                trainSearchListParents = response;
                searchListDatas = response.getData();

                // Clearing before the loop keeps the station lists and filter records tied to the
                // new result alone.
                ClearCacheListData();

                for (TrainSearchListParentModel.DataBean datum : response.getData()) {
                    // The contains check keeps each station once, even when many trains share it.
                    if (!DepartureStationData.contains(datum.getFromStation()))
                        DepartureStationData.add(datum.getFromStation());

                    if (!ArriveStationData.contains(datum.getToStation())) {
                        ArriveStationData.add(datum.getToStation());
                    }
                }

                // Resets both sort buttons to the default state, with departure ascending and
                // arrival inactive. Any icon left at 180 degrees is turned back, because the call
                // below shows the new list in that order.
                if (startTimeTag == 1)
                    Tools.createRotateAnimator(ivTimeInterval, 180, 0).start();
                startTimeTag = 0;
                if (endTimeTag == 1)
                    Tools.createRotateAnimator(ivSpare, 180, 0).start();
                endTimeTag = -1;
                settingSelectedIcon(3, -1);
                settingSelectedIcon(2, 0);
                // Sorts the full list in place and shows it. An earlier filter selection is not
                // re-applied to the new result.
                setScreenStratTime(searchListDatas, false);
                hideWaitDialog();

            }
        });
    }


    private void initToolBar() { // 顶部导航栏
        ivTrainBack = (ImageView) findViewById(R.id.iv_train_back);
        tvTitleLeft = (TextView) findViewById(R.id.tv_main_toolbar_title_left);//标题出发地
        rlTitle = (AutoRelativeLayout) findViewById(R.id.rl_main_toolbar_title);
        ivTitle = (TextView) findViewById(R.id.iv_main_toolbar_title);
        tvTitleRight = (TextView) findViewById(R.id.tv_main_toolbar_title_right);//标题目的地
        tvRight = (TextView) findViewById(R.id.tv_right); //交换出发地与目的地

        ivTrainBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);

    }

    //监听事件
    private void initEvent() {
        arlListScreen.setOnClickListener(this);
        arlTimeInterval.setOnClickListener(this);
        arlListSpare.setOnClickListener(this);
        arlMyPoints.setOnClickListener(this);

        trainSeacrhListAdapter.setmOnTrainSeacrhClickListener(mOnTrainSeacrhClickListener);

        arlBeforeday.setOnClickListener(this);
        arlAfterday.setOnClickListener(this);
        arlDateChoose.setOnClickListener(this);
    }

    //转场动画
    public void lookup() {
        AnimUtils.StartExchangeAnim(this, tvTitleLeft, tvTitleRight, rlTitle, this);
    }


    //筛选
    public void settingSelectedIcon(int position, int isChangeColoe) {
        switch (position) {
            case 1:
                if (isChangeColoe == 1) {
                    ivScreen.setImageResource(R.mipmap.ic_train_screening_pressed);
                    tvScreen.setTextColor(getResources().getColor(R.color.colorAccent));
                } else if (isChangeColoe == 0) {
                    ivScreen.setImageResource(R.mipmap.ic_train_screening_normal);
                    tvScreen.setTextColor(getResources().getColor(R.color.txt_color_second));
                }
                break;
            case 2:
                if (isChangeColoe == 1) {
                    tvTimeInterval.setText("出发从晚到早");
                    ivTimeInterval.setImageResource(R.mipmap.ic_train_length_pressed);
                    tvTimeInterval.setTextColor(getResources().getColor(R.color.colorAccent));
                } else if (isChangeColoe == 0) {
                    tvTimeInterval.setText("出发从早到晚");
                    ivTimeInterval.setImageResource(R.mipmap.ic_train_length_pressed);
                    tvTimeInterval.setTextColor(getResources().getColor(R.color.colorAccent));
                } else if (isChangeColoe == -1) {
                    tvTimeInterval.setText("出发从早到晚");
                    ivTimeInterval.setImageResource(R.mipmap.ic_train_length_normal);
                    tvTimeInterval.setTextColor(getResources().getColor(R.color.txt_color_second));
                }
                break;
            case 3:
                if (isChangeColoe == 1) {
                    tvSpare.setText("到达从晚到早");
                    ivSpare.setImageResource(R.mipmap.ic_train_length_pressed);
                    tvSpare.setTextColor(getResources().getColor(R.color.colorAccent));
                } else if (isChangeColoe == 0) {
                    tvSpare.setText("到达从早到晚");
                    ivSpare.setImageResource(R.mipmap.ic_train_length_pressed);
                    tvSpare.setTextColor(getResources().getColor(R.color.colorAccent));
                } else if (isChangeColoe == -1) {
                    tvSpare.setText("到达从早到晚");
                    ivSpare.setImageResource(R.mipmap.ic_train_length_normal);
                    tvSpare.setTextColor(getResources().getColor(R.color.txt_color_second));
                }
                break;
            case 4:
                ivMyPoints.setImageResource(R.mipmap.ticket_price_active);
                tvMyPoints.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
        }
    }

    /**
     * Saves which train and button were tapped, then re-reads the stored user and 12306 account so
     * that a login made after this screen opened is picked up. Without a user it opens login and
     * drops the tap, so the user must tap again.
     */
    private TrainSeacrhListAdapter.TrainSeacrhListItemClickListener mOnTrainSeacrhClickListener = new TrainSeacrhListAdapter.TrainSeacrhListItemClickListener() {

        @Override
        public void onCustomClickListener(TrainSearchListParentModel.DataBean data, int parentPos, int childPos, int type) {

            trainData = data;
            btnParentPos = parentPos;
            btnChildPos = childPos;
            btnType = type;
            userBean = DataSupport.findFirst(UserBean.class);
            train12306UserBean = DataSupport.findFirst(Train12306UserBean.class);

            if (userBean != null) {
                //是否可以购票
                canBuy();

            } else
                LoginActivity.newInstance(TrainSearchListActivity.this);
        }
    };

    /**
     * Purchase through the app's own channel. If a 12306 account is stored, every row with its
     * token gets isOnLine set to "0", then the tapped action proceeds.
     */
    private View.OnClickListener mOnYfpwBuyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialogBuilder.dismiss();

            if (train12306UserBean != null) {
                Train12306UserBean train12306Info = new Train12306UserBean();
                train12306Info.setIsOnLine("0");
                train12306Info.updateAll("userToken12306 = ? ", train12306UserBean.getUserToken12306());
            }

            JumpLoginType();
        }
    };

    /**
     * Purchase with a 12306 account. With a stored account, matching rows get isOnLine set to "1"
     * and the tapped action proceeds. Without one, the 12306 login screen opens instead and the
     * tapped action is not carried out.
     */
    private View.OnClickListener mOn12306BuyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialogBuilder.dismiss();
            if (train12306UserBean != null) {

                Train12306UserBean train12306Info = new Train12306UserBean();
                train12306Info.setIsOnLine("1");
                train12306Info.updateAll("userToken12306 = ? ", train12306UserBean.getUserToken12306());

                JumpLoginType();
            } else
                TrainOneKeyLoginActivity.newIntent(TrainSearchListActivity.this);

        }
    };

    private View.OnClickListener canBuySureListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            canBuyDialogBuilder.dismiss();
        }
    };

    /**
     * Restores the points button look whenever the points dialog closes, whether through its
     * confirm view or by cancelling.
     */
    private DialogInterface.OnDismissListener mOnMyPointsInfoListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            ivMyPoints.setImageResource(R.mipmap.ticket_price_negative);
            tvMyPoints.setTextColor(getResources().getColor(R.color.txt_color_second));
        }
    };


    private TrainScreenUtils.ITrainScreen onTrainScreen = new TrainScreenUtils.ITrainScreen() {
        @Override
        public void onDismiss() {
            viewMask.setVisibility(View.GONE);
        }

        // Rebuilds the filtered list from scratch on every call. Records are created in ascending
        // group index, so groups are applied in that order. The first chosen group selects from
        // searchListDatas and each later group keeps only matching entries of the result so far.
        // Groups therefore combine as AND, while tags inside one group combine as OR.
        @Override
        public void showScreenChooseData(ArrayList<ScreenParentModel> screenParentModels) {
            showWaitDialog();

            ScreeningConditionRecords.clear();
            searchListDatas_Screen.clear();
            screenParentDatas = screenParentModels;

            boolean hasVehicleType = false;
            boolean hasStarttime = false;
            boolean hasArriveltime = false;
            boolean hasStartStation = false;
            boolean hasEndStation = false;
            boolean hasGoScreen = false;

            // Only groups with at least one chosen tag become records; the loop index i is the
            // group number tested below.
            for (int i = 0; i < screenParentModels.size(); i++) {
                ArrayList<String> tagChildHasChoose = screenParentModels.get(i).getTagChildHasChoose();
                if (tagChildHasChoose.size() > 0) {
                    ScreeningConditionRecordModel screeningConditionRecordModel = new ScreeningConditionRecordModel();
                    screeningConditionRecordModel.setPos(i);
                    screeningConditionRecordModel.setScreenDatas(tagChildHasChoose);

                    ScreeningConditionRecords.add(screeningConditionRecordModel);
                }
            }

            // Highlights the filter button whenever any tag is chosen, otherwise restores its
            // normal look.
            if (ScreeningConditionRecords.size() > 0) {
                settingSelectedIcon(1, 1);
            } else
                settingSelectedIcon(1, 0);

            for (ScreeningConditionRecordModel screeningConditionRecord : ScreeningConditionRecords) {
                hasGoScreen = true;
                // Train type matches on the first character of the train number: a tag keeps a
                // train when the tag contains that character. Example: G1234 gives G, so any tag
                // containing G keeps it. The 其他 tag keeps trains whose first character is none of
                // D, G, C, Z, T or K.
                if (screeningConditionRecord.getPos() == 0) { //车次类型
                    hasVehicleType = true;

                    for (TrainSearchListParentModel.DataBean searchListData : searchListDatas) {
                        for (String s : screeningConditionRecord.getScreenDatas()) {
                            String trainNo = searchListData.getTrainNo().substring(0, 1);

                            if (s.contains(trainNo))
                                searchListDatas_Screen.add(searchListData);

                            if (s.equals("其他") && !trainNo.equals("D") && !trainNo.equals("G") && !trainNo.equals("C") && !trainNo.equals("Z") && !trainNo.equals("T") && !trainNo.equals("K"))
                                searchListDatas_Screen.add(searchListData);
                        }
                    }
                }

                if (screeningConditionRecord.getPos() == 1) { //出发时间
                    hasStarttime = true;

                    if (!hasVehicleType) {
                        for (TrainSearchListParentModel.DataBean searchListData : searchListDatas) {
                            for (String s : screeningConditionRecord.getScreenDatas()) {
                                // Each tag is read as two hh:mm times. With the colons removed,
                                // characters 0 to 3 give the start and 5 to 8 the end, compared as
                                // integers with the departure time. Example: 06:00-12:00 becomes
                                // 0600-1200, giving 600 and 1200, so a train leaving at 08:30
                                // (830) is kept. The break stops a train being added twice when
                                // two ranges match.
                                if (Integer.valueOf(s.replace(":", "").substring(0, 4)) <= Integer.valueOf(searchListData.getFromTime().replace(":", "")) && Integer.valueOf(searchListData.getFromTime().replace(":", "")) <= Integer.valueOf(s.replace(":", "").substring(5, 9))) {
                                    searchListDatas_Screen.add(searchListData);
                                    break;
                                }
                            }
                        }
                    } else {
                        // A type filter already filled the result, so this range only narrows it.
                        // Matches go into a fresh list that then replaces the contents, because
                        // searchListDatas_Screen cannot be changed while it is being iterated.
                        List<TrainSearchListParentModel.DataBean> searchListDatas_Screen2 = new ArrayList<>();

                        for (TrainSearchListParentModel.DataBean searchListData : searchListDatas_Screen) {
                            for (String s : screeningConditionRecord.getScreenDatas()) {
                                if (Integer.valueOf(s.replace(":", "").substring(0, 4)) <= Integer.valueOf(searchListData.getFromTime().replace(":", "")) && Integer.valueOf(searchListData.getFromTime().replace(":", "")) <= Integer.valueOf(s.replace(":", "").substring(5, 9))) {
                                    searchListDatas_Screen2.add(searchListData);
                                    break;
                                }
                            }
                        }

                        searchListDatas_Screen.clear();
                        searchListDatas_Screen.addAll(searchListDatas_Screen2);
                    }
                }

                // Same range test as departure time, applied to the arrival time. It starts from
                // the full list only when neither of the two earlier groups was chosen.
                if (screeningConditionRecord.getPos() == 2) { //到达时间
                    hasArriveltime = true;

                    if (!hasVehicleType && !hasStarttime) {
                        for (TrainSearchListParentModel.DataBean searchListData : searchListDatas) {
                            for (String s : screeningConditionRecord.getScreenDatas()) {
                                if (Integer.valueOf(s.replace(":", "").substring(0, 4)) <= Integer.valueOf(searchListData.getToTime().replace(":", "")) && Integer.valueOf(searchListData.getToTime().replace(":", "")) <= Integer.valueOf(s.replace(":", "").substring(5, 9))) {
                                    searchListDatas_Screen.add(searchListData);
                                    break;
                                }
                            }
                        }
                    } else {
                        List<TrainSearchListParentModel.DataBean> searchListDatas_Screen2 = new ArrayList<>();

                        for (TrainSearchListParentModel.DataBean searchListData : searchListDatas_Screen) {
                            for (String s : screeningConditionRecord.getScreenDatas()) {
                                if (Integer.valueOf(s.replace(":", "").substring(0, 4)) <= Integer.valueOf(searchListData.getToTime().replace(":", "")) && Integer.valueOf(searchListData.getToTime().replace(":", "")) <= Integer.valueOf(s.replace(":", "").substring(5, 9))) {
                                    searchListDatas_Screen2.add(searchListData);
                                    break;
                                }
                            }
                        }

                        searchListDatas_Screen.clear();
                        searchListDatas_Screen.addAll(searchListDatas_Screen2);
                    }
                }

                // Keeps a train when its departure station exactly equals one of the chosen
                // station names.
                if (screeningConditionRecord.getPos() == 3) { //出发站
                    hasStartStation = true;
                    if (!hasVehicleType && !hasStarttime && !hasArriveltime) {
                        for (TrainSearchListParentModel.DataBean searchListData : searchListDatas) {
                            if (screeningConditionRecord.getScreenDatas().contains(searchListData.getFromStation()))
                                searchListDatas_Screen.add(searchListData);
                        }
                    } else {
                        List<TrainSearchListParentModel.DataBean> searchListDatas_Screen2 = new ArrayList<>();
                        for (TrainSearchListParentModel.DataBean searchListData : searchListDatas_Screen) {
                            if (screeningConditionRecord.getScreenDatas().contains(searchListData.getFromStation()))
                                searchListDatas_Screen2.add(searchListData);
                        }
                        searchListDatas_Screen.clear();
                        searchListDatas_Screen.addAll(searchListDatas_Screen2);
                    }
                }

                // Keeps a train when its arrival station exactly equals one of the chosen names.
                // It starts from the full list only when none of groups 0 to 3 was chosen.
                if (screeningConditionRecord.getPos() == 4) { //到达站
                    hasEndStation = true;
                    if (!hasVehicleType && !hasStarttime && !hasArriveltime && !hasStartStation) {
                        for (TrainSearchListParentModel.DataBean searchListData : searchListDatas) {
                            if (screeningConditionRecord.getScreenDatas().contains(searchListData.getToStation()))
                                searchListDatas_Screen.add(searchListData);
                        }
                    } else {
                        List<TrainSearchListParentModel.DataBean> searchListDatas_Screen2 = new ArrayList<>();
                        for (TrainSearchListParentModel.DataBean searchListData : searchListDatas_Screen) {
                            if (screeningConditionRecord.getScreenDatas().contains(searchListData.getToStation()))
                                searchListDatas_Screen2.add(searchListData);
                        }
                        searchListDatas_Screen.clear();
                        searchListDatas_Screen.addAll(searchListDatas_Screen2);
                    }
                }

                // With only 只看车票 chosen, a train is kept when any of its ticket classes has a seat
                // count above zero, an empty count reading as 0. With any other single tag, a
                // train is kept when its from-pass type is "0". With more than one tag, one ticket
                // class must have seats and the pass type must also be "0".
                if (screeningConditionRecord.getPos() == 5) {// 余票与出发类型
                    if (!hasVehicleType && !hasStarttime && !hasArriveltime && !hasStartStation && !hasEndStation) {
                        for (TrainSearchListParentModel.DataBean searchListData : searchListDatas) {
                            if (screeningConditionRecord.getScreenDatas().size() == 1) {
                                if (screeningConditionRecord.getScreenDatas().get(0).equals("只看车票")) {
                                    for (TrainSearchListChildModel childModel : searchListData.getTickets())
                                        if (Integer.valueOf(TextUtils.isEmpty(childModel.getSeats()) ? "0" : childModel.getSeats()) > 0) {
                                            searchListDatas_Screen.add(searchListData);
                                            break;
                                        }
                                } else {
                                    String fromPassType = searchListData.getFromPassType();
                                    if (TextUtils.isEmpty(fromPassType))
                                        fromPassType = "";

                                    if (fromPassType.equals("0"))
                                        searchListDatas_Screen.add(searchListData);
                                }
                            } else {
                                for (TrainSearchListChildModel childModel : searchListData.getTickets())
                                    if (Integer.valueOf(TextUtils.isEmpty(childModel.getSeats()) ? "0" : childModel.getSeats()) > 0 && "0".equals(searchListData.getFromPassType())) {
                                        searchListDatas_Screen.add(searchListData);
                                        break;
                                    }
                            }
                        }
                    } else {
                        List<TrainSearchListParentModel.DataBean> searchListDatas_Screen2 = new ArrayList<>();

                        for (TrainSearchListParentModel.DataBean searchListData : searchListDatas_Screen) {
                            if (screeningConditionRecord.getScreenDatas().size() == 1) {
                                if (screeningConditionRecord.getScreenDatas().get(0).equals("只看车票")) {
                                    for (TrainSearchListChildModel childModel : searchListData.getTickets())
                                        if (Integer.valueOf(TextUtils.isEmpty(childModel.getSeats()) ? "0" : childModel.getSeats()) > 0) {
                                            searchListDatas_Screen2.add(searchListData);
                                            break;
                                        }
                                } else {
                                    if ("0".equals(searchListData.getFromPassType()))
                                        searchListDatas_Screen2.add(searchListData);
                                }
                            } else {
                                for (TrainSearchListChildModel childModel : searchListData.getTickets())
                                    if (Integer.valueOf(TextUtils.isEmpty(childModel.getSeats()) ? "0" : childModel.getSeats()) > 0 && "0".equals(searchListData.getFromPassType())) {
                                        searchListDatas_Screen2.add(searchListData);
                                        break;
                                    }
                            }
                        }

                        searchListDatas_Screen.clear();
                        searchListDatas_Screen.addAll(searchListDatas_Screen2);
                    }
                }
            }

            // With any group chosen, the filtered list is shown even when it is empty; otherwise
            // the full list returns. Entries keep the order searchListDatas currently has,
            // whatever sort was last applied.
            if (hasGoScreen) {
                trainSeacrhListAdapter.clear();
                trainSeacrhListAdapter.addAll(searchListDatas_Screen);
            } else {
                trainSeacrhListAdapter.clear();
                trainSeacrhListAdapter.addAll(searchListDatas);
            }

            hideWaitDialog();
        }

        // Changes only the filter button look; the shown list and the recorded groups stay as they
        // are.
        @Override
        public void clearAllChooseClick() {
            ivScreen.setImageResource(R.mipmap.ic_train_screening_normal);
            tvScreen.setTextColor(getResources().getColor(R.color.txt_color_second));
        }

    };

    /**
     * Builds a fresh points dialog on each call, showing usable and frozen points. Its confirm
     * view is routed to onClick, which dismisses pointsDialogBuilder.
     */
    private void showMyPointsInfoDialog(TrainIntegralModel.DataBean data) {

        final View view = View.inflate(TrainSearchListActivity.this, R.layout.dialog_my_points, null);
        TextView tvAvailable = (TextView) view.findViewById(R.id.tv_points_available);
        TextView tvUnavailable = (TextView) view.findViewById(R.id.tv_points_unavailable);
        TextView tvFreezing = (TextView) view.findViewById(R.id.tv_points_freezing);
        TextView tvComfirm = (TextView) view.findViewById(R.id.tv_custom_dialog_comfirm);

        tvAvailable.setText(getString(R.string.piaodian_can_use) + ":" + data.getCanInter());
        tvUnavailable.setText(getString(R.string.piaodian_cannot_use) + ":" + data.getFrozenInter());
        tvComfirm.setOnClickListener(this);

        pointsDialogBuilder = CustomDialogBuilder.getInstance(this)
                .withCancelDialog(true)
                .withDuration(400)
                .withCustomContentView(view);

        pointsDialogBuilder.setOnDismissListener(mOnMyPointsInfoListener);

        pointsDialogBuilder.show();
    }

    /**
     * Asks the server whether this user may buy. Any successful response opens the buy-method
     * dialog, and an error shows the server message in a confirm-only dialog. userBean must be
     * non-null here, which the item listener checks before calling.
     */
    private void canBuy() {

        TrainBaseModel.sendcanBuyRequest(userBean.getToken(), new OkHttpClientManagerL.ResultCallback<TrainBaseModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                // Built only once; the message is set again for each error.
                if (canBuyDialogBuilder == null) {
                    canBuyDialogBuilder = CustomDialogBuilder.getInstance(TrainSearchListActivity.this)
                            .withCancelDialog(true)
                            .withMessage(e)
                            .withComfirmText("确定", canBuySureListener)
                            .withComfirmTextColor(Tools.getColor(R.color.txt_color))
                            .withDuration(400);
                }
                canBuyDialogBuilder.withMessage(e);
                canBuyDialogBuilder.show();
            }

            @Override
            public void onResponse(TrainBaseModel response) {
                hideWaitDialog();

                buyTicketType();

            }
        });
    }

    /**
     * The method dialog is built once and reused. Its two buttons lead to mOnYfpwBuyListener and
     * mOn12306BuyListener, which both dismiss it first and then read the train saved by the item
     * tap.
     */
    private void buyTicketType() {
        if (dialogBuilder == null) {
            dialogBuilder = CustomDialogBuilder.getInstance(this)
                    .withCancelDialog(true)
                    .withTitle("请选择购票方式")
                    .withMessage("温馨提示：使用12306账号购票无需身份核验，出票更快，退改签更便捷。")
                    .withCancelText("云返购票", mOnYfpwBuyListener)
                    .withCanCleTextColor(Tools.getColor(R.color.colorAccent))
                    .withComfirmText("12306购票", mOn12306BuyListener)
                    .withComfirmTextColor(Tools.getColor(R.color.color_2D9FDF))
                    .withDuration(400);
        }

        dialogBuilder.show();
    }

    /**
     * Routes by the button type saved at tap time. 0 opens the order screen, 1 opens the
     * grab-ticket screen with the whole result and the parent position, and 2 calls TicketChanges.
     * Any other value does nothing.
     */
    private void JumpLoginType() {

        switch (btnType) {
            case 0:
                //下单
                TrainOrderActivity.newIntent(TrainSearchListActivity.this, trainData, btnChildPos, date, isStudent);
                break;
            case 1:
                //抢票
                TrainGrabTicketActivity.newIntent(TrainSearchListActivity.this, trainSearchListParents, btnParentPos, trainData, btnChildPos, date, isStudent);
                break;
            case 2:
                //改签
                TicketChanges(trainData, btnChildPos);
                break;
        }

    }

    /**
     * Protected and empty here, so the change flow for button type 2 runs only where a subclass
     * overrides it.
     */
    protected void TicketChanges(TrainSearchListParentModel.DataBean trainData, int btnChildPos) {

    }

    /**
     * Fetches the user's points. The points click shows the wait dialog before calling this, and
     * both callbacks hide it. A non-null userBean is required, which that click checks first.
     */
    private void getPointData() {

        TrainIntegralModel.sendTrainIntegralRequest(userBean.getToken(), new OkHttpClientManagerL.ResultCallback<TrainIntegralModel>() {

            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(TrainIntegralModel response) {
                hideWaitDialog();

                showMyPointsInfoDialog(response.getData());
            }
        });
    }

    /**
     * Runs once the station-swap animation ends, so the reload reads the swapped title texts.
     */
    @Override
    public void onAnimEnd() {
        getListData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right: //交换出发地与目的地
                lookup();
                break;
            case R.id.iv_train_back: //返回按钮
                onBackPressed();
                break;
            // Shows the mask, then gives the popup the current station lists and the last
            // selection before opening it anchored on the bottom bar.
            case R.id.arl_list_screen:
                //筛选
                viewMask.setVisibility(View.VISIBLE);
                TrainScreenUtils.getInstance().initScreenData(DepartureStationData, ArriveStationData, screenParentDatas);
                TrainScreenUtils.getInstance().showScreenPop(this, trainTicketBottom, onTrainScreen);
                break;
            // Returns the arrival button to inactive, turning its icon back if it was descending,
            // then cycles the departure sort.
            case R.id.arl_time_interval: //按出发时间排序
                settingSelectedIcon(3, -1);
                if (endTimeTag == 1)
                    Tools.createRotateAnimator(ivSpare, 180, 0).start();
                endTimeTag = -1;
                screenStartTime();
                break;
            // Mirror of the departure case: departure is set inactive (-1) and its icon turned
            // back if needed before the arrival sort cycles.
            case R.id.arl_list_spare:
                //按到达时间排序
                settingSelectedIcon(2, -1);
                if (startTimeTag == 1)
                    Tools.createRotateAnimator(ivTimeInterval, 180, 0).start();
                startTimeTag = -1;
                screenEndTime();
                break;
            case R.id.arl_my_points:
                //我的积分
                userBean = DataSupport.findFirst(UserBean.class);
                if (userBean == null) {
                    LoginActivity.newInstance(this);
                    break;
                }
                showWaitDialog();
                getPointData();
                break;
            case R.id.tv_custom_dialog_comfirm: //对话框确认按钮
                pointsDialogBuilder.dismiss();
                break;
            case R.id.arl_beforeday:
                //前一天

                beforeDayClick();
                break;
            case R.id.arl_afterday:
                //后一天
                afterDayClick();
                break;
            case R.id.arl_date_choose:
                //日历选择
                TrainDateSelectActivity.newIntance(TrainSearchListActivity.this, date, date, 1, false, Constants.TRAIN_DATE_DEPARTURE_CODE);
                break;
        }
    }

    /**
     * Cycles the departure sort. From inactive (-1) or descending (1) it goes to ascending (0),
     * and from ascending it goes to descending, turning the icon 0 to 180 or back to match. It
     * sorts the filtered list when any group is recorded, else the full list. Example: after an
     * arrival sort, taps give ascending, descending, then ascending.
     */
    private void screenStartTime() {
        if (startTimeTag == -1) {
            if (ScreeningConditionRecords.size() > 0)
                setScreenStratTime(searchListDatas_Screen, false);
            else
                setScreenStratTime(searchListDatas, false);
            settingSelectedIcon(2, 0);
            startTimeTag = 0;
        } else if (startTimeTag == 0) {
            if (ScreeningConditionRecords.size() > 0)
                setScreenStratTime(searchListDatas_Screen, true);
            else
                setScreenStratTime(searchListDatas, true);

            Tools.createRotateAnimator(ivTimeInterval, 0, 180).start();
            settingSelectedIcon(2, 1);
            startTimeTag = 1;
        } else if (startTimeTag == 1) {
            if (ScreeningConditionRecords.size() > 0)
                setScreenStratTime(searchListDatas_Screen, false);
            else
                setScreenStratTime(searchListDatas, false);

            Tools.createRotateAnimator(ivTimeInterval, 180, 0).start();
            settingSelectedIcon(2, 0);
            startTimeTag = 0;
        }
    }

    /**
     * Same cycle for arrival time, driven by endTimeTag. Because that tag starts at -1, the first
     * tap after a search shows arrival ascending without turning the icon.
     */
    private void screenEndTime() {
        if (endTimeTag == -1) {
            if (ScreeningConditionRecords.size() > 0)
                setScreenEndTime(searchListDatas_Screen, false);
            else
                setScreenEndTime(searchListDatas, false);
            settingSelectedIcon(3, 0);
            endTimeTag = 0;
        } else if (endTimeTag == 0) {
            if (ScreeningConditionRecords.size() > 0)
                setScreenEndTime(searchListDatas_Screen, true);
            else
                setScreenEndTime(searchListDatas, true);

            Tools.createRotateAnimator(ivSpare, 0, 180).start();
            settingSelectedIcon(3, 1);
            endTimeTag = 1;
        } else if (endTimeTag == 1) {
            if (ScreeningConditionRecords.size() > 0)
                setScreenEndTime(searchListDatas_Screen, false);
            else
                setScreenEndTime(searchListDatas, false);

            Tools.createRotateAnimator(ivSpare, 180, 0).start();
            settingSelectedIcon(3, 0);
            endTimeTag = 0;
        }
    }

    /**
     * Sorts the given list in place by departure time and shows it. Times become integers once the
     * colon is removed, so 08:30 gives 830 and 13:05 gives 1305, and 830 comes first when
     * ascending. isReversal swaps the operands for descending order. Sorting searchListDatas in
     * place changes the order that later filter passes start from.
     */
    protected void setScreenStratTime(List<TrainSearchListParentModel.DataBean> ScreenStratTimeDatas, final boolean isReversal) {
        Collections.sort(ScreenStratTimeDatas, new Comparator<TrainSearchListParentModel.DataBean>() {

            @Override
            public int compare(TrainSearchListParentModel.DataBean dataBean1, TrainSearchListParentModel.DataBean dataBean2) {

                if (isReversal) {
                    return Integer.valueOf(dataBean2.getFromTime().replace(":", "")).compareTo(Integer.valueOf(dataBean1.getFromTime().replace(":", "")));
                } else {
                    return Integer.valueOf(dataBean1.getFromTime().replace(":", "")).compareTo(Integer.valueOf(dataBean2.getFromTime().replace(":", "")));
                }
            }
        });

        trainSeacrhListAdapter.clear();
        trainSeacrhListAdapter.addAll(ScreenStratTimeDatas);
    }

    /**
     * Same as setScreenStratTime but keyed on arrival time, compared only as a clock time from
     * getToTime.
     */
    private void setScreenEndTime(List<TrainSearchListParentModel.DataBean> ScreenEndTimeDatas, final boolean isReversal) {
        Collections.sort(ScreenEndTimeDatas, new Comparator<TrainSearchListParentModel.DataBean>() {

            @Override
            public int compare(TrainSearchListParentModel.DataBean dataBean1, TrainSearchListParentModel.DataBean dataBean2) {

                if (isReversal)
                    return Integer.valueOf(dataBean2.getToTime().replace(":", "")).compareTo(Integer.valueOf(dataBean1.getToTime().replace(":", "")));
                else
                    return Integer.valueOf(dataBean1.getToTime().replace(":", "")).compareTo(Integer.valueOf(dataBean2.getToTime().replace(":", "")));
            }
        });

        trainSeacrhListAdapter.clear();
        trainSeacrhListAdapter.addAll(ScreenEndTimeDatas);
    }


    /**
     * Steps back one day only when that day is not earlier than today, then reloads and updates
     * both date labels. The label colour is recomputed for the resulting date. Example: if the
     * date shown is now today, another step back would be earlier than today, so the label gets
     * the divider colour.
     */
    private void beforeDayClick() {
        if (!judgeIsNowDate(DateUtils.getYesterday(date))) {
            date = DateUtils.getYesterday(date);
            getListData();
            tvDate.setText(DateUtils.toMouthAndDayShow(date));
            tvDateWeek.setText(DateUtils.getWeek(date));
        }

        if (!judgeIsNowDate(DateUtils.getYesterday(date)))
            tvBeforeday.setTextColor(getResources().getColor(R.color.placeholder));
        else
            tvBeforeday.setTextColor(getResources().getColor(R.color.divider_liner_aaa));
    }

    /**
     * Steps forward one day with no upper limit. The previous-day label always gets the allowed
     * colour, because the day before the new date is the old date, which is no earlier than today
     * when it was reached by these date controls.
     */
    private void afterDayClick() {
        date = DateUtils.getafterDay(date);
        getListData();
        tvDate.setText(DateUtils.toMouthAndDayShow(date));
        tvDateWeek.setText(DateUtils.getWeek(date));
        tvBeforeday.setTextColor(getResources().getColor(R.color.placeholder));
    }


    /**
     * True when the given date lies before today (yyyy-MM-dd). Callers pass the day before the
     * date on screen, so a step back is refused only when it would leave today behind.
     */
    private boolean judgeIsNowDate(String date) {

        //当前日期
        String nowDate = DateUtils.getStringDateByFormat("yyyy-MM-dd");
        return !DateUtils.compareDate(date, nowDate);
    }


    /**
     * Handles the calendar result only for the departure-date request code with RESULT_OK. It
     * takes the chosen date, recolours the previous-day label by the same rule as initData,
     * updates the labels and reloads.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //日期选择
        if (requestCode == Constants.TRAIN_DATE_DEPARTURE_CODE && resultCode == RESULT_OK) {
            date = data.getStringExtra("date");
            if (!judgeIsNowDate(DateUtils.getYesterday(date))) {
                tvBeforeday.setTextColor(getResources().getColor(R.color.placeholder));
            } else
                tvBeforeday.setTextColor(getResources().getColor(R.color.divider_liner_aaa));
            tvDate.setText(DateUtils.toMouthAndDayShow(date));
            tvDateWeek.setText(DateUtils.getWeek(date));
            getListData();
        }
    }

    /**
     * Dismisses any popup or dialog still showing so none outlives the activity; builders that are
     * not showing are left as they are.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popupWindowView != null && popupWindowView.isShowing()) {
            popupWindowView.dismiss();
            popupWindowView = null;
        }

        if (dialogBuilder != null && dialogBuilder.isShowing()) {
            dialogBuilder.dismiss();
            dialogBuilder = null;
        }

        if (pointsDialogBuilder != null && pointsDialogBuilder.isShowing()) {
            pointsDialogBuilder.dismiss();
            pointsDialogBuilder = null;
        }

        if (canBuyDialogBuilder != null && canBuyDialogBuilder.isShowing()) {
            canBuyDialogBuilder.dismiss();
            canBuyDialogBuilder = null;
        }
    }

    /**
     * Starts the search screen with both stations, the date, student flag, seat type and change
     * flag, under the same keys initData reads.
     */
    public static void newIntent(Context mContext, String tvDeparture, String tvDestination,
                                 String date, String isStudent, String seatType, String isFromChanges) {
        Intent intent = new Intent(mContext, TrainSearchListActivity.class);
        intent.putExtra("tvDeparture", tvDeparture);
        intent.putExtra("tvDestination", tvDestination);
        intent.putExtra("date", date);
        intent.putExtra("isStudent", isStudent);
        intent.putExtra("seatType", seatType);
        intent.putExtra("isFromChanges", isFromChanges);
        mContext.startActivity(intent);
    }

    /**
     * Puts only the two stations, the date and the change flag into the intent. isStudent and
     * seatType are not set, so initData reads them as null.
     */
    public static void newIntent(Context mContext, String fromStation, String tvDeparture, String tvDestination,
                                 String date, String isFromChanges) {
        Intent intent = new Intent(mContext, TrainSearchListActivity.class);
        intent.putExtra("tvDeparture", tvDeparture);
        intent.putExtra("tvDestination", tvDestination);
        intent.putExtra("date", date);
        intent.putExtra("isFromChanges", isFromChanges);
        mContext.startActivity(intent);
    }
}
