/*
 * Shows the train ticket home screen. The user picks departure and arrival stations, a travel
 * date, a seat type and a student flag, then the search opens the train search list; the screen
 * also shows an ad banner and recent searches. Two station beans hold the chosen stations:
 * initData fills them with defaults, the station pickers replace them in onActivityResult, and
 * onAnimEnd swaps them after the exchange animation. Recent searches are stored with LitePal, kept
 * to five routes, and reloaded newest first by an AsyncTask after every change. The seat wheel
 * writes into pending fields, and the dialog's positive button commits them.
 */
package com.dranoren.yunticketing.ui.TrainTickets.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.AirTicket.activity.PlanTicketActivity_v2;
import com.dranoren.yunticketing.ui.AirTicket.utils.DateUtils;
import com.dranoren.yunticketing.ui.ShoppingMall.activity.ShopingMallWebviewActivity;
import com.dranoren.yunticketing.ui.TrainTickets.adapter.TrainHomeTopBnanerAdapter;
import com.dranoren.yunticketing.ui.TrainTickets.listener.CustomClickListener;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainCityListModel;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainHomeAdModel;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainHomeCityHistoryListModel;
import com.dranoren.yunticketing.ui.home.activity.AdActivity;
import com.dranoren.yunticketing.ui.home.activity.LoginActivity;
import com.dranoren.yunticketing.ui.home.bean.SelectCity;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.hotel.activity.HotelIndexActivity;
import com.dranoren.yunticketing.ui.user.activity.OrderListActivity2;
import com.dranoren.yunticketing.utils.DateUtil;
import com.dranoren.yunticketing.utils.KeyboardUtil;
import com.dranoren.yunticketing.utils.Tools;
import com.dranoren.yunticketing.widget.AnimUtils;
import com.dranoren.yunticketing.widget.bottomDialog.BottomDialog;
import com.dranoren.yunticketing.widget.bottomDialog.WheelViewToAirTicket;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.squareup.okhttp.Request;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Implements AnimUtils.AminAdapter so that the exchange animation started in onClick can call back
 * into onAnimEnd once the two station labels have finished moving.
 */
public class TrainTicketHomeActivity extends BaseActivity implements AnimUtils.AminAdapter {

    private AppBarLayout trainAppbar;
    private CollapsingToolbarLayout trainCollapsing;
    private TextView tvTrainHomeTitle;
    private Toolbar trainToolbar;
    private TextView tvDeparture;
    private TextView tvDestination;
    private AutoRelativeLayout arlExchang;
    private ImageView ivExternalCircle;

    private TextView tvChooseDate;
    private TextView tvWeek;
    private ImageView ivTrainBack;
    private AutoRelativeLayout arlTrainDate;

    private AutoRelativeLayout arlSeatAll;

    private Button btnTrainTicketSearch;
    private AutoLinearLayout allTrainHistorySearchContain;
    private TextView tvDeleteAll;
    private TextView tvSeat;
    private RollPagerView trainHomeBanner;
    private AutoLinearLayout allSeat;
    private CheckBox cbIsStuden;

    private AutoLinearLayout allAirticket;
    private AutoLinearLayout allHotel;
    private AutoLinearLayout allShoppingmall;
    private AutoLinearLayout allMy12306;
    private AutoLinearLayout allToOrder;
    /**
     * The index also picks the name from getTrainSeatTypeData and is sent as a string to
     * TrainSearchListActivity, so 0 means the first entry, "不限".
     */
    private int positionSeatType = 0;//用于记录座位类型弹框位置
    private String seatTypeName = "";
    /**
     * The wheel's choice waits here until the dialog's positive button copies it into
     * positionSeatType and seatTypeName; closing the dialog any other way leaves the committed
     * seat type as it was.
     */
    private int pendingSeatType = 0;
    private String pendingSeatName = "";

    /**
     * Selected departure station; its station id and name, not the label text, are what
     * setSearchHistoryData stores for a route.
     */
    private TrainCityListModel.DataBean departureHotItemCityInfo = new TrainCityListModel.DataBean();
    private TrainCityListModel.DataBean destinationHotItemCityInfo = new TrainCityListModel.DataBean();

    private String cityId;
    private UserBean userBean;
    private TrainHomeTopBnanerAdapter adadapter;

    /**
     * Positive-button handler of the seat dialog: commits the pending index and name and shows the
     * name on the form.
     */
    private BottomDialog.ButtonCallback mOnSeatTypeListener = new BottomDialog.ButtonCallback() {
        @Override
        public void onClick(@NonNull BottomDialog dialog) {
            positionSeatType = pendingSeatType;
            seatTypeName = pendingSeatName;
            tvSeat.setText(seatTypeName);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_ticket_home;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        // Binds every view field; initData and initEvent dereference these fields, so they must be
        // bound before either runs.
        trainAppbar = (AppBarLayout) findViewById(R.id.train_appbar);
        trainCollapsing = (CollapsingToolbarLayout) findViewById(R.id.train_collapsing);
        trainHomeBanner = (RollPagerView) findViewById(R.id.train_home_banner);
        trainToolbar = (Toolbar) findViewById(R.id.train_toolbar);
        tvTrainHomeTitle = (TextView) findViewById(R.id.tv_train_home_title);
        tvDeparture = (TextView) findViewById(R.id.tv_departure);
        tvDestination = (TextView) findViewById(R.id.tv_destination);
        arlExchang = (AutoRelativeLayout) findViewById(R.id.arl_exchang);
        ivExternalCircle = (ImageView) findViewById(R.id.iv_external_circle);
        arlTrainDate = (AutoRelativeLayout) findViewById(R.id.arl_train_date);
        tvChooseDate = (TextView) findViewById(R.id.tv_choose_date);
        tvWeek = (TextView) findViewById(R.id.tv_week);
        ivTrainBack = (ImageView) findViewById(R.id.iv_train_back);
        arlSeatAll = (AutoRelativeLayout) findViewById(R.id.arl_seat_all);
        allSeat = (AutoLinearLayout) findViewById(R.id.all_seat);
        tvSeat = (TextView) findViewById(R.id.tv_seat);
        btnTrainTicketSearch = (Button) findViewById(R.id.btn_train_ticket_search);
        allTrainHistorySearchContain = (AutoLinearLayout) findViewById(R.id.all_train_history_search_contain);
        cbIsStuden = (CheckBox) findViewById(R.id.cb_isStuden);
        tvDeleteAll = (TextView) findViewById(R.id.tv_delete_all);
        allAirticket = (AutoLinearLayout) findViewById(R.id.all_airticket);
        allHotel = (AutoLinearLayout) findViewById(R.id.all_hotel);
        allShoppingmall = (AutoLinearLayout) findViewById(R.id.all_shoppingmall);
        allMy12306 = (AutoLinearLayout) findViewById(R.id.all_my12306);
        allToOrder = (AutoLinearLayout) findViewById(R.id.all_to_order);
    }

    @Override
    public void initData() {
        //透明状态栏
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // First stored UserBean row, or null when none is saved; the click handlers below query
        // again rather than using this field.
        userBean = DataSupport.findFirst(UserBean.class);

        //设置默认出发站和到达站
        departureHotItemCityInfo.setCityName("广州");
        // Default departure station. These defaults stay in effect for search history until a
        // station picker returns a choice.
        departureHotItemCityInfo.setHot("374370201");
        departureHotItemCityInfo.setPriority("48");
        departureHotItemCityInfo.setStationCode("guangzhou");
        departureHotItemCityInfo.setStationId("687531");
        departureHotItemCityInfo.setStationMatch("gz|guangzhou");
        departureHotItemCityInfo.setStationName("广州");
        departureHotItemCityInfo.setWordIndex("G");

        destinationHotItemCityInfo.setCityName("北京");
        destinationHotItemCityInfo.setHot("227805727");
        destinationHotItemCityInfo.setPriority("51");
        destinationHotItemCityInfo.setStationCode("beijing");
        destinationHotItemCityInfo.setStationId("687406");
        destinationHotItemCityInfo.setStationMatch("bj|beijing");
        destinationHotItemCityInfo.setStationName("北京");
        destinationHotItemCityInfo.setWordIndex("B");

        // Extras written by the two-argument newIntent. Both must be non-empty for them to be
        // shown; if only one is given, for example departure only, both labels fall back to the
        // defaults.
        String tvDepartureInfo = getIntent().getStringExtra("tvDepartureStation");
        String tvDestinationInfo = getIntent().getStringExtra("tvDestinationStation");

        if (TextUtils.isEmpty(tvDepartureInfo) || TextUtils.isEmpty(tvDestinationInfo)) {
            tvDeparture.setText(departureHotItemCityInfo.getStationName());//出发站
            tvDestination.setText(destinationHotItemCityInfo.getStationName());//到达站
        } else {
            tvDeparture.setText(tvDepartureInfo);
            tvDestination.setText(tvDestinationInfo);
        }


        //设置默认显示今天的日期和星期
        tvChooseDate.setText(DateUtil.getStringDate());
        // The week label is derived from the same date string shown in tvChooseDate, so the two
        // always describe one day.
        tvWeek.setText(DateUtils.getWeek(DateUtil.getStringDate()));

        setSupportActionBar(trainToolbar);
        // Reads the stored selected city before the banner request is sent.
        getCity();
        setTitleToCollapsingToolbarLayout();
        setBanner();
        //查询搜索记录
        new TrainHistoryCityListTask().execute();
        // The wait dialog covers the banner request, and both onResponse and onError hide it
        // again.
        showWaitDialog();
        getTrainHomeTopBannerData();
        // Listeners are attached last, after every field they touch has been set.
        initEvent();
    }


    /**
     * The activity handles all clicks through onClick except the search button, which gets its own
     * CustomClickListener.
     */
    private void initEvent() {
        arlExchang.setOnClickListener(this);
        tvDeparture.setOnClickListener(this);
        tvDestination.setOnClickListener(this);
        arlTrainDate.setOnClickListener(this);
        ivTrainBack.setOnClickListener(this);
        arlSeatAll.setOnClickListener(this);
        tvDeleteAll.setOnClickListener(this);
        allAirticket.setOnClickListener(this);
        allHotel.setOnClickListener(this);
        allShoppingmall.setOnClickListener(this);
        allMy12306.setOnClickListener(this);
        allToOrder.setOnClickListener(this);
        btnTrainTicketSearch.setOnClickListener(new CustomClickListener() {
            @Override
            public void onCustomClick(View v) {
                // Looks up the user again on every tap, so a login done after this screen opened
                // is taken into account.
                UserBean userBean = DataSupport.findFirst(UserBean.class);
                if (userBean != null) {
                    //添加搜索记录
                    setSearchHistoryData();
                    // The route is written to history before the search opens. The arguments are
                    // the two station labels, the date label, "1" or "0" for the student box, the
                    // seat index as a string, and a fixed "0".
                    TrainSearchListActivity.newIntent(TrainTicketHomeActivity.this,
                            tvDeparture.getText().toString(),
                            tvDestination.getText().toString(),
                            tvChooseDate.getText().toString(),
                            cbIsStuden.isChecked() ? "1" : "0",
                            positionSeatType + "", "0");
                } else {
                    LoginActivity.newInstance(TrainTicketHomeActivity.this);
                }
            }
        });

    }

    /**
     * cityId becomes the string form of the area id of the first stored SelectCity row.
     */
    private void getCity() {
        SelectCity mSelectCity = DataSupport.findFirst(SelectCity.class);
        cityId = mSelectCity.getAreaId() + "";

    }

    //顶部标题设置
    private void setTitleToCollapsingToolbarLayout() {
        // Shows the title and switches the back icon once the app bar has scrolled past half the
        // collapsing layout's height; for a height of 400, an offset of -200 or lower shows the
        // title.
        trainAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset <= -trainCollapsing.getHeight() / 2) {
                    tvTrainHomeTitle.setVisibility(View.VISIBLE);
                    ivTrainBack.setImageResource(R.mipmap.ic_back_arrow_bg);
                } else {
                    tvTrainHomeTitle.setVisibility(View.GONE);
                    ivTrainBack.setImageResource(R.mipmap.ic_train_withblack_bg);
                }
            }
        });
    }

    private void setBanner() {
        trainHomeBanner.setPlayDelay(5000);//自动播放间隔时间
        trainHomeBanner.setAnimationDurtion(1000);//动画持续时间
        // The adapter starts with no data, and getTrainHomeTopBannerData fills it when the
        // response arrives.
        adadapter = new TrainHomeTopBnanerAdapter(trainHomeBanner);
        adadapter.setData(null);
        adadapter.setOnAdItemListener(mOnAdItemListener);
        trainHomeBanner.setAdapter(adadapter);
    }


    private void getTrainHomeTopBannerData() {
        TrainHomeAdModel.sendTrainHomeAdRequest(new OkHttpClientManagerL.ResultCallback<TrainHomeAdModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(final TrainHomeAdModel response) {
                hideWaitDialog();
                adadapter.setData(response.getData());
                // Indicator dots are shown only when there is more than one ad; with one ad or
                // none the hint view is removed.
                if (response.getData().size() > 1) {
                    trainHomeBanner.setHintView(new ColorPointHintView(TrainTicketHomeActivity.this, Tools.getColor(R.color.colorPrimary), Color.WHITE));
                } else {
                    trainHomeBanner.setHintView(null);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_delete_all://删除搜索历史
                // Deletes every stored route and clears the rows on screen at once, so the history
                // task does not need to run again.
                DataSupport.deleteAll(TrainHomeCityHistoryListModel.class);
                allTrainHistorySearchContain.removeAllViews();
                break;
            case R.id.arl_exchang:
                // The circle turns 180 degrees while the labels trade places; passing this
                // activity as the AminAdapter lets onAnimEnd swap the station beans to match the
                // labels.
                AnimUtils.startRotation180Anim(ivExternalCircle);
                AnimUtils.StartExchangeAnim(this, tvDeparture, tvDestination, arlExchang, this);
                break;
            case R.id.arl_train_date:
                // The current date label is passed twice, with 1, false and the request code; the
                // picked date comes back in onActivityResult.
                TrainDateSelectActivity.newIntance(this, tvChooseDate.getText().toString(), tvChooseDate.getText().toString(), 1, false, Constants.TRAIN_DATE_DEPARTURE_CODE);
                break;
            case R.id.arl_seat_all:
                showSeatSelect();
                break;
            case R.id.tv_departure:
                // true marks the departure picker; its result arrives under
                // TRAIN_CITY_DEPARTRUE_CODE, and the destination picker's under
                // TRAIN_CITY_DESTINATION_CODE.
                TrainCitySelectActivity.newInstance(this, true, tvDeparture.getText().toString().trim(), Constants.TRAIN_CITY_DEPARTRUE_CODE);
                break;
            case R.id.tv_destination:
                TrainCitySelectActivity.newInstance(this, false, tvDestination.getText().toString().trim(), Constants.TRAIN_CITY_DESTINATION_CODE);
                break;
            case R.id.iv_train_back:
                onBackPressed();
                break;
            case R.id.all_airticket:
                PlanTicketActivity_v2.newInstance(this);
                break;
            case R.id.all_hotel:
                HotelIndexActivity.newInstance(this);
                break;
            case R.id.all_shoppingmall:
                ShopingMallWebviewActivity.newIntent(this, Constants.SHOPING_MALL_URL);
                break;
            case R.id.all_my12306:
                // Opens the service page only when a user row exists, and otherwise goes to login;
                // the order list below uses the same check.
                UserBean userBean = DataSupport.findFirst(UserBean.class);
                if (userBean != null) {
                    TrainTicketServiceActivity.newIntent(this);//火车票服务页面
                } else {
                    LoginActivity.newInstance(this);
                }
                break;
            case R.id.all_to_order:
                UserBean user = DataSupport.findFirst(UserBean.class);
                if (user != null) {
                    OrderListActivity2.newInstance(this,false,false,7);
                } else {
                    LoginActivity.newInstance(this);
                }
                break;

        }
    }

    private View.OnClickListener mOnAdItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each banner item carries its ad model as the view tag. Type "1" opens the link in
            // AdActivity, type "0" only shows a toast, and "2" or any other type does nothing.
            TrainHomeAdModel.DataBean AdItemData = (TrainHomeAdModel.DataBean) view.getTag();
            switch (AdItemData.getAdType()) {
                case "0":
                    showShortToast("跳转火车票");
                    break;
                case "1"://连接
                    AdActivity.newIntent(TrainTicketHomeActivity.this, AdItemData.getAdName(), AdItemData.getLinkUrl());
                    break;
                case "2":
                    break;
            }
        }
    };

    private void showSeatSelect() {
        View seatTypeChooseLayout = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bd_add_airpeple_layout, null);
        WheelViewToAirTicket airpeople_type_wheelview = (WheelViewToAirTicket) seatTypeChooseLayout.findViewById(R.id.airpeople_type_wheelview);
        // Starts the wheel at the committed index and resets the pending values to it, so pressing
        // confirm without scrolling commits the same seat type again.
        airpeople_type_wheelview.setDefault(positionSeatType);
        pendingSeatType = positionSeatType;
        ArrayList<String> trainseatTypeDatas = getTrainSeatTypeData();
        // On the first open no name is committed yet, so it is taken from the list at the current
        // index, which is "不限" for index 0.
        if (TextUtils.isEmpty(seatTypeName)) {
            seatTypeName = trainseatTypeDatas.get(positionSeatType);
        }
        pendingSeatName = seatTypeName;
        // The wheel keeps the pending position and name as soon as scrolling ends. The positive
        // button commits them and copies the name into the view.
        airpeople_type_wheelview.setOnSelectListener(new WheelViewToAirTicket.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                pendingSeatType = id;
                pendingSeatName = text;
            }

            @Override
            public void selecting(int id, String text) {

            }
        });
        // Data is set after the default index and the listener, so the wheel opens on the
        // committed entry.
        airpeople_type_wheelview.setData(trainseatTypeDatas);
        // Only the positive button has a callback; cancel leaves the pending values unused, and
        // the next open resets them.
        new BottomDialog.Builder(this)
                .setTitle("席位选择")
                .setCustomView(seatTypeChooseLayout)
                .setPositiveName("确定")
                .onPositive(mOnSeatTypeListener)
                .setNegativeName("取消")
                .show();
    }

    // 火车票座位选择
    private ArrayList<String> getTrainSeatTypeData() {
        // The order of this list fixes the meaning of the index sent to the search; for example,
        // index 4 is "二等座".
        ArrayList<String> listDatas = new ArrayList<>();
        listDatas.add("不限");
        listDatas.add("硬座");
        listDatas.add("软座");
        listDatas.add("一等座");
        listDatas.add("二等座");
        listDatas.add("硬卧");
        listDatas.add("软卧");
        listDatas.add("高级软卧");
        listDatas.add("动卧");
        listDatas.add("特等座");
        listDatas.add("商务座");
        listDatas.add("无座/其他");
        return listDatas;
    }

    //搜索记录
    private void setSearchHistoryData() {
        // If this exact route is already stored, it is deleted first so that saving it again gives
        // it the newest id, which moves it to the top of the newest-first list.
        if (DataSupport.where("startStationId=? and endStationId=?",
                departureHotItemCityInfo.getStationId() + "",
                destinationHotItemCityInfo.getStationId() + "").count(TrainHomeCityHistoryListModel.class) == 1) {
            DataSupport.deleteAll(TrainHomeCityHistoryListModel.class,
                    "startStationId=? and endStationId=?",
                    departureHotItemCityInfo.getStationId() + "",
                    destinationHotItemCityInfo.getStationId() + "");
        }

        // At exactly five stored routes, the row returned by findFirst is deleted before the new
        // one is saved. For example, with five routes stored, searching a new route deletes one
        // and saves one, leaving five.
        if (DataSupport.count(TrainHomeCityHistoryListModel.class) == 5) {//已经记录了五条常用路线旧的删除，保存新的
            DataSupport.deleteAll(TrainHomeCityHistoryListModel.class,
                    "startStationId=? and endStationId=?",
                    DataSupport.findFirst(TrainHomeCityHistoryListModel.class).getStartStationId() + "",
                    DataSupport.findFirst(TrainHomeCityHistoryListModel.class).getEndStationId() + "");
        }
        // The record takes station names and ids from the two beans, but the date and week from
        // their labels.
        TrainHomeCityHistoryListModel trainHomeCityHistoryListModel = new TrainHomeCityHistoryListModel();
        trainHomeCityHistoryListModel.setStartCityName(departureHotItemCityInfo.getStationName());
        trainHomeCityHistoryListModel.setStartStationId(departureHotItemCityInfo.getStationId());
        trainHomeCityHistoryListModel.setEndCityName(destinationHotItemCityInfo.getStationName());
        trainHomeCityHistoryListModel.setEndStationId(destinationHotItemCityInfo.getStationId());
        trainHomeCityHistoryListModel.setDate(tvChooseDate.getText().toString());
        trainHomeCityHistoryListModel.setWeek(tvWeek.getText().toString());
        // After saving, the list on screen is rebuilt from the database.
        trainHomeCityHistoryListModel.save();
        //再次查询搜索记录
        new TrainHistoryCityListTask().execute();
    }

    //按最新在前查询并显示搜索记录
    class TrainHistoryCityListTask extends AsyncTask<Void, Void, List<TrainHomeCityHistoryListModel>> {
        @Override
        protected List<TrainHomeCityHistoryListModel> doInBackground(Void... params) {
            // Runs the query off the main thread; ordering by id descending puts the most recently
            // saved route first.
            return DataSupport.order("id desc").find(TrainHomeCityHistoryListModel.class);
        }

        @Override
        protected void onPostExecute(List<TrainHomeCityHistoryListModel> trainHistoryDatas) {
            // The container is cleared before rows are added, so running the task again replaces
            // the list instead of adding to it.
            allTrainHistorySearchContain.removeAllViews();
            for (final TrainHomeCityHistoryListModel trainHistoryData : trainHistoryDatas) {
                View view = View.inflate(TrainTicketHomeActivity.this, R.layout.item_train_history_search, null);
                final TextView tvStartCity = (TextView) view.findViewById(R.id.tv_train_startCity);//出发城市
                final TextView tvEndCity = (TextView) view.findViewById(R.id.tv_train_endCity);//到达城市
                final TextView tvDate = (TextView) view.findViewById(R.id.tv_train_date);//日期
                final TextView tvWeek = (TextView) view.findViewById(R.id.tv_train_week);//星期
                tvStartCity.setText(trainHistoryData.getStartCityName());
                tvEndCity.setText(trainHistoryData.getEndCityName());
                tvDate.setText(trainHistoryData.getDate());
                tvWeek.setText(trainHistoryData.getWeek());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A history row searches its stored city names, but with the date, student
                        // flag and seat type now chosen on the form, not the stored date.
                        TrainSearchListActivity.newIntent(TrainTicketHomeActivity.this,
                                tvStartCity.getText().toString(),
                                tvEndCity.getText().toString(),
                                tvChooseDate.getText().toString(),
                                cbIsStuden.isChecked() ? "1" : "0",
                                positionSeatType + "", "0");

                    }
                });
                allTrainHistorySearchContain.addView(view);
            }
        }
    }


    @Override
    public void onAnimEnd() {
        // Swaps the two beans through a temporary reference so that they match the labels after
        // the exchange animation.
        TrainCityListModel.DataBean ItemCityInfo = destinationHotItemCityInfo;
        destinationHotItemCityInfo = departureHotItemCityInfo;
        departureHotItemCityInfo = ItemCityInfo;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked station is rejected with a toast when its name equals the opposite label;
        // otherwise the bean and the label are updated together, so history stores the shown
        // station.
        if (requestCode == Constants.TRAIN_CITY_DEPARTRUE_CODE && resultCode == RESULT_OK) {
            TrainCityListModel.DataBean dataBean = (TrainCityListModel.DataBean) data.getSerializableExtra("hotItemCityInfo");
            if (dataBean.getStationName().equals(tvDestination.getText().toString())) {
                showShortToast("出发站点不能与到达站点一样！");
            } else {
                departureHotItemCityInfo = dataBean;
                tvDeparture.setText(departureHotItemCityInfo.getStationName());
            }
        } else if (requestCode == Constants.TRAIN_CITY_DESTINATION_CODE && resultCode == RESULT_OK) {
            TrainCityListModel.DataBean dataBean = (TrainCityListModel.DataBean) data.getSerializableExtra("hotItemCityInfo");
            if (dataBean.getStationName().equals(tvDeparture.getText().toString())) {
                showShortToast("出发站点不能与到达站点一样！");
            } else {
                destinationHotItemCityInfo = dataBean;
                tvDestination.setText(destinationHotItemCityInfo.getStationName());
            }
        } else if (requestCode == Constants.TRAIN_DATE_DEPARTURE_CODE && resultCode == RESULT_OK) {
            // The week is recomputed from the returned date string, so the two labels stay in
            // step.
            String date = data.getStringExtra("date");//选择出行的时间
            tvChooseDate.setText(date);
            tvWeek.setText(DateUtils.getWeek(date));

        }
    }

    @Override
    public void onBackPressed() {
        // Closes the soft keyboard before the activity finishes.
        KeyboardUtil.closeKeyboard(ivTrainBack);
        super.onBackPressed();
    }

    //直接到达页面
    public static void newIntent(Context mContext) {
        // Opens the screen with no extras, so the default stations are shown.
        Intent intent = new Intent(mContext, TrainTicketHomeActivity.class);
        mContext.startActivity(intent);
    }

    //带出发站和到达站打开页面
    public static void newIntent(Context mContext, String tvDepartureStation, String tvDestinationStation) {
        // Passes station labels as extras; initData uses them only when both are non-empty.
        Intent intent = new Intent(mContext, TrainTicketHomeActivity.class);
        intent.putExtra("tvDepartureStation", tvDepartureStation);
        intent.putExtra("tvDestinationStation", tvDestinationStation);
        mContext.startActivity(intent);
    }
}
