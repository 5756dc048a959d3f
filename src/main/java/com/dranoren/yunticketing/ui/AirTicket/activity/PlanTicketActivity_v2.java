/*
 * Runs the flight search and international booking screen. A segmented header switches between
 * domestic one-way or multi-leg, domestic round trip and international, and each mode rebuilds its
 * TravelChoiceView rows inside travelChoiceContainer and keeps them in its own list. Picker
 * results come back through onActivityResult and are matched to a row by its id, id + 555 or id +
 * 1111, while TimeChangeEvent posts rewrite rows by position. A domestic search is validated,
 * saved into a five-entry ACache history for its mode, copied into the UserChoiceTripDatas
 * singleton and handed to PlanTicketListShowActivity. An international trip is sent as an order
 * instead, with passengers, contact, cabin and optional invoice and mailing address. initData uses
 * views that initView looks up, so initView has to run first.
 */
package com.dranoren.yunticketing.ui.AirTicket.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.BaseApplication;
import com.dranoren.yunticketing.base.BaseModle;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.base.Event;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.AirTicket.GlobalData.UserChoiceTripDatas;
import com.dranoren.yunticketing.ui.AirTicket.adapter.HistorySearchReturnTripAdapter;
import com.dranoren.yunticketing.ui.AirTicket.adapter.HistotySearchAdapter;
import com.dranoren.yunticketing.ui.AirTicket.bean.HistorySearchBeanReturnTrip;
import com.dranoren.yunticketing.ui.AirTicket.bean.HistorySearchBeanSingleTrip;
import com.dranoren.yunticketing.ui.AirTicket.bean.HistorySearchLists;
import com.dranoren.yunticketing.ui.AirTicket.bean.HistorySearchListsReutnTrip;
import com.dranoren.yunticketing.ui.AirTicket.bean.InternationalTripInfo;
import com.dranoren.yunticketing.ui.AirTicket.bean.NotpaySort;
import com.dranoren.yunticketing.ui.AirTicket.bean.UserCheckedTicketInformation;
import com.dranoren.yunticketing.ui.AirTicket.model.AirHotCityListModel;
import com.dranoren.yunticketing.ui.AirTicket.model.AirPeopleModel;
import com.dranoren.yunticketing.ui.AirTicket.model.AirSelectCityListModel;
import com.dranoren.yunticketing.ui.AirTicket.simplecache.ACache;
import com.dranoren.yunticketing.ui.AirTicket.utils.AcackeUtils;
import com.dranoren.yunticketing.ui.AirTicket.utils.DateUtils;
import com.dranoren.yunticketing.ui.AirTicket.view.TravelChoiceView;
import com.dranoren.yunticketing.ui.home.activity.AdActivity;
import com.dranoren.yunticketing.ui.home.activity.LoginActivity;
import com.dranoren.yunticketing.ui.home.activity.MainActivity;
import com.dranoren.yunticketing.ui.home.bean.SelectCity;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.home.holder.FragmentHomeAdAdapter;
import com.dranoren.yunticketing.ui.home.model.HomeAdModel;
import com.dranoren.yunticketing.ui.movie.activity.MovieDetailsActivity;
import com.dranoren.yunticketing.ui.movie.activity.MovieHomeActivity;
import com.dranoren.yunticketing.ui.user.activity.InvoiceManageActivity;
import com.dranoren.yunticketing.ui.user.activity.OrderListActivity2;
import com.dranoren.yunticketing.ui.user.address.MyAddressActivity;
import com.dranoren.yunticketing.ui.user.address.model.MyaddressModel;
import com.dranoren.yunticketing.ui.user.model.InvoiceManageModel;
import com.dranoren.yunticketing.utils.DateUtil;
import com.dranoren.yunticketing.utils.KeyboardUtil;
import com.dranoren.yunticketing.utils.TelephoneUtil;
import com.dranoren.yunticketing.utils.Tools;
import com.dranoren.yunticketing.utils.log.Log;
import com.dranoren.yunticketing.widget.PopupWindowViewAlert;
import com.dranoren.yunticketing.widget.bottomDialog.BottomDialog;
import com.dranoren.yunticketing.widget.bottomDialog.WheelViewToAirTicket;
import com.dranoren.yunticketing.widget.dialogAnimotion.CustomDialogBuilder;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.squareup.okhttp.Request;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.litepal.crud.DataSupport;

/**
 * Implements PopupWindow.OnDismissListener so onDismiss can restore the window alpha. Clicks are
 * routed through onClick, which overrides a method declared higher up the hierarchy and switches
 * on view ids.
 */
public class PlanTicketActivity_v2 extends BaseActivity implements PopupWindow.OnDismissListener {

    /**
     * Disk cache handle obtained in initData. Each history read, save and clear below passes it to
     * AcackeUtils, so it must exist before readAcache runs.
     */
    private ACache mACache;
    private RelativeLayout search_show_container;
    private RelativeLayout search_container;
    private TextView search_show_tv;
    private RelativeLayout special_ticket_container;
    private RelativeLayout order_container;
    private TextView order_tv;
    private RelativeLayout fly_dynamic_container;
    private TextView onewaay_tv;
    private TextView return_tv;
    private TextView international_tv;
    private TextView history_delete_all_date;
    private ListView history_show_rv;
    private RollPagerView rpvPlanHome;
    private ImageView search_show_iv;
    private ImageView special_ticket_iv;
    private ImageView fly_dynamic_iv;
    private ImageView order_iv;

    private AcackeUtils mAcackeUtils;

    /**
     * Working list of one-way history entries. readAcache appends the stored entries to it, and
     * putIntoHisttorySearch trims, de-duplicates and appends to it before writing it back through
     * mHistorySearchLists.
     */
    private List<HistorySearchBeanSingleTrip> beans;

    private SegmentTabLayout stbPlanticketTitle;
    private TextView special_ticket_tv;
    private TextView fly_dynamic_tv;
    private PopupWindowViewAlert popupWindowView;
    private ImageView add_user_iv;
    private ListView history_show_rv_return_trip;
    private TextView do_anyway;
    private TextView goLogin;
    private TextView sureDissmiss;
    private LinearLayout domesticTripshow;
    private LinearLayout internationalshow;
    private LinearLayout travelChoiceContainer;

    private int positionTypeRecord = 1;// 单个乘机人舱位滚轮当前坐标
    private int positionType = 1;// 单个乘机人的舱位类型
    private TextView cabin_check;
    private RelativeLayout cabin_check_container;
    /**
     * Cabin label that is copied into cabin_check on confirm. It starts as 经济舱, which is index 1
     * of the wheel list built in onClick, so it matches the initial positionType of 1.
     */
    private String userCheckCabintext = "经济舱";
    private EditText addAirPeopleTel;
    private LinearLayout ll_airpeople_list;
    private RelativeLayout rl_airpeople_num;
    private TextView airpeople_num;
    private RelativeLayout adressContainer;
    private TextView addUserAdress;
    private EditText airPeapleName;
    private CheckBox adressCK;
    private Button submit_BT;
    private CollapsingToolbarLayout collapsing;
    private AppBarLayout appbar;
    private Toolbar mToolbar;
    private ImageView ivBack;
    private FragmentHomeAdAdapter adadapter;
    private List<HomeAdModel.DataBean> titleshowDates;
    private HistotySearchAdapter mHistotySearchAdapter;
    private HistorySearchLists mHistorySearchLists; // 单程历史搜索
    /**
     * Object last read from the one-way cache. The one-way ListView adapter and its row click
     * handlers index into this object's bean list rather than into beans, so they show what was
     * stored, not unsaved edits.
     */
    private HistorySearchLists mReadAcacheHistorySearchLists;
    private HistorySearchListsReutnTrip mHistorySearchListsReutnTrip;
    /**
     * Round-trip counterpart of mReadAcacheHistorySearchLists. The round-trip ListView adapter and
     * its row click handlers read this object's beans.
     */
    private HistorySearchListsReutnTrip mReadAcacheHistorySearchListsReturnTrip;
    private HistorySearchReturnTripAdapter mHistorySearchReturnTripAdapter;
    /**
     * Working list of round-trip history entries. It is filled, capped and de-duplicated like
     * beans, but saved through mHistorySearchListsReutnTrip.
     */
    private List<HistorySearchBeanReturnTrip> returnTripBeans;
    private LinearLayout historySearchContainer;
    private TextView tvLine_01;

    private List<TravelChoiceView> mTravelChoiceViewListsReturnTrip; // 往返机票 ，始终只显示01
    private TravelChoiceView traveChoiveView;
    private int recordNum = 1; // 1为单程  2为往返机票
    private int travelChoiceViewId = 0;// 每加一行ID加1
    /**
     * Rows of the domestic one-way or multi-leg tab, in screen order. Switching to another tab
     * clears only the container views and that other tab's list. These row objects therefore stay
     * here until clickSingleTrip rebuilds them, and onActivityResult still scans them.
     */
    private List<TravelChoiceView> mTravelChoiceViewLists; // 单程机票
    private String cityId;// 城市Id
    private String pingyin;

    /**
     * 国际机票的控件申明
     */
    private List<UserCheckedTicketInformation> usercheckeTrips;
    /**
     * Holds the single row of the international tab. The submit checks and clickSubmit read index
     * 0, so clickInternationalTrip must have built the row before the submit button is used.
     */
    private List<TravelChoiceView> mTravelChoiceViewListInternationalTrip; // 国际机票
    private CheckBox yunfanCK;
    /**
     * Both dialogs are kept in fields so that their own button callbacks can dismiss the instance
     * that was shown.
     */
    private CustomDialogBuilder customDialog;
    private CustomDialogBuilder customDialog2;
    private TextView insurance_TV;

    private String addressId;// 报销凭证的邮寄地址
    private RelativeLayout rl_reimbursement_voucher;
    private TextView etInvoiceHeader;// 发票抬头
    private RelativeLayout rlInvoiceHeader;
    private View lineInvHeader;// 发票抬头底部分隔线
    private View lineMaiAddress;// 报销凭证邮寄地址分隔线
    private View fatherView;// 弹窗父布局
    private View popupview; // 弹窗布局
    private int adultNum = 0; // 成人数
    private int childrenNum = 0;// 儿童数
    private int babyNum = 0; // 婴儿数
    /**
     * Passengers currently listed. setselectAirPeople replaces this reference with the list it
     * receives, and the delete icons remove from that same list, so after a selection the field
     * and the rows share one list object.
     */
    private ArrayList<AirPeopleModel.DataBean> peopelDatas = new ArrayList<>();
    /**
     * Invoice chosen in InvoiceManageActivity. Its name is shown, and clickSubmit sends its id as
     * the invoice value when the reimbursement box is ticked.
     */
    private InvoiceManageModel.DataBean invManaItem;


    /**
     * Order matters. Positions 0, 1 and 2 here are the tab indexes that onTabSelect passes to
     * buttonStyle and that the three text buttons set through setCurrentTab.
     */
    private String[] mTitles = { "国内航班", "国内往返", "国际航班" };


    @Override
    protected int getLayoutId() {

        return R.layout.activity_plan_ticket_search_v2;
    }

    /**
     * Only logs the screen density. View and data setup happen in initView and initData.
     */
    @Override
    protected void init(Bundle saveInstanceState) {

        Log.e("denisty", "denisty : " + getResources().getDisplayMetrics().density);
    }

    /**
     * Looks up the view fields used later, makes the status bar translucent, and wires the
     * booking-notice checkbox, the ad pager and the back icon.
     */
    @Override
    public void initView() {
        // FLAG_TRANSLUCENT_STATUS exists from API 19 (KITKAT), so older devices keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        appbar = (AppBarLayout) findViewById(R.id.appbar);
        collapsing = (CollapsingToolbarLayout) findViewById(R.id.collapsing);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvLine_01 = (TextView) findViewById(R.id.tv_line_01);
        stbPlanticketTitle = (SegmentTabLayout) findViewById(R.id.stb_coupon);
        rlInvoiceHeader = (RelativeLayout) findViewById(R.id.rl_invoice_header);
        etInvoiceHeader = (TextView) findViewById(R.id.et_invoice_header);
        lineInvHeader = findViewById(R.id.line_invoice_header);
        lineMaiAddress = findViewById(R.id.line_mailing_address);
        rl_airpeople_num = (RelativeLayout) findViewById(R.id.rl_airpeople_num);

        setSupportActionBar(mToolbar);
        // Must come after appbar, collapsing and stbPlanticketTitle are assigned above, because
        // the offset listener it registers reads all three.
        setTitleToCollapsingToolbarLayout();
        search_show_container = (RelativeLayout) findViewById(R.id.search_show_container);
        order_container = (RelativeLayout) findViewById(R.id.order_container);
        search_container = (RelativeLayout) findViewById(R.id.activity_plan_ticket_search_container);
        travelChoiceContainer = (LinearLayout) findViewById(R.id.travel_choice_container);
        historySearchContainer = (LinearLayout) findViewById(R.id.history_search_container);
        onewaay_tv = (TextView) findViewById(R.id.activity_plan_ticket_search_oneway_bt);
        return_tv = (TextView) findViewById(R.id.activity_plan_ticket_search_past_return_bt);
        international_tv = (TextView) findViewById(R.id.activity_plan_ticket_search_international_bt);
        history_delete_all_date = (TextView) findViewById(R.id.history_search_delete_all_data);
        history_show_rv = (android.widget.ListView) findViewById(R.id.history_search_RV);
        history_show_rv_return_trip = (android.widget.ListView) findViewById(R.id.history_search_return_trip_RV);
        search_show_tv = (TextView) findViewById(R.id.search_show_TV);
        order_tv = (TextView) findViewById(R.id.order_TV);
        search_show_iv = (ImageView) findViewById(R.id.search_show_IV);
        order_iv = (ImageView) findViewById(R.id.order_IV);

        add_user_iv = (ImageView) findViewById(R.id.activity_plan_ticket_add_user);
        internationalshow = (LinearLayout) findViewById(R.id.activity_plan_ticket_search_international_show);
        domesticTripshow = (LinearLayout) findViewById(R.id.activity_plan_ticket_search_domestic_show);
        cabin_check = (TextView) findViewById(R.id.activity_plan_ticket_search_cabinshow);
        cabin_check_container = (RelativeLayout) findViewById(R.id.activity_plan_ticket_search_cabin_container);
        addAirPeopleTel = (EditText) findViewById(R.id.activity_plan_ticket_search_et_phone);
        ll_airpeople_list = (LinearLayout) findViewById(R.id.activity_plan_ticket_search_ll_airpeople_list);
        airpeople_num = (TextView) findViewById(R.id.activity_plan_ticket_search_airpeople_num);
        addUserAdress = (TextView) findViewById(R.id.activity_plan_ticket_seaarch_tv_mailing_address);
        airPeapleName = (EditText) findViewById(R.id.activity_plan_ticket_serarch_et_name);
        adressCK = (CheckBox) findViewById(R.id.activity_plan_ticket_search_cb_reimbursement_voucher);
        yunfanCK = (CheckBox) findViewById(R.id.activity_plan_ticket_serach_cb_agree);
        insurance_TV = (TextView) findViewById(R.id.activity_plan_ticket_search_tv_insurance_unitprice);
        adressContainer = (RelativeLayout) findViewById(R.id.acticity_plan_ticket_search_rl_mailing_address);
        submit_BT = (Button) findViewById(R.id.activity_plan_ticket_serach_submit_BT);
        rl_reimbursement_voucher = (RelativeLayout) findViewById(R.id.rl_reimbursement_voucher);

        // Both history ListViews are made non-focusable so they do not take focus from the other
        // inputs on the page.
        history_show_rv.setFocusable(false);
        history_show_rv_return_trip.setFocusable(false);
        //同意《云返机票在线预定须知》
        yunfanCK.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking the agreement enables the submit button and shows the change-and-refund
                // hours notice, once per tick. Unticking disables the button again. The submit
                // checks in onClick also test yunfanCK.
                if (isChecked) {
                    submit_BT.setEnabled(true);// 提交订单按钮可用
                    submit_BT.setBackgroundResource(R.drawable.search_button);
                    // The built dialog goes into the customDialog field because the confirm
                    // callback below dismisses it through that field.
                    customDialog = CustomDialogBuilder.getInstance(PlanTicketActivity_v2.this)
                            .isCancelableOnTouchOutside(false).withDuration(400).withTitle("特别提示")
                            .withMessage("退改签业务时间为9:00-21:00").withComfirmText("我知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    customDialog.dismiss();
                                }
                            });
                    customDialog.show();
                } else {
                    submit_BT.setEnabled(false);// 提交订单按钮不可用
                    submit_BT.setBackgroundResource(R.drawable.gray_corner);
                }
            }
        });

        rpvPlanHome = (RollPagerView) findViewById(R.id.fragment_plan_ticket_search_title_iv);
        // Slides advance every 5000 ms with a 1000 ms transition.
        rpvPlanHome.setPlayDelay(5000);
        rpvPlanHome.setAnimationDurtion(1000);
        adadapter = new FragmentHomeAdAdapter(rpvPlanHome);
        // The adapter starts with no data. getMovieAdData fills it when the ad request returns.
        adadapter.setData(null);
        rpvPlanHome.setAdapter(adadapter);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back goes through onBackPressed so the keyboard is closed before the activity
                // finishes.
                onBackPressed();
            }
        });
    }

    /**
     * Builds the default one-way row, loads saved history, and wires the reimbursement, tab and
     * invoice listeners. Order matters: getCity runs before getMovieAdData, which sends cityId,
     * and the lists and cache that readAcache uses are created before it is called.
     */
    @Override
    public void initData() {
        getCity();
        stbPlanticketTitle.setTabData(mTitles);
        // Both the success and the error callbacks of getMovieAdData close the wait dialog opened
        // here.
        showWaitDialog();
        getMovieAdData();

        titleshowDates = new ArrayList<>();
        // The first row uses id 0 without advancing travelChoiceViewId. Rows created later
        // pre-increment it, so ids stay distinct and a picker result whose request code equals an
        // id belongs to one row.
        final int id = travelChoiceViewId;
        traveChoiveView = new TravelChoiceView(getBaseContext(), 1);
        traveChoiveView.setId(travelChoiceViewId);
        // The default route is CAN to PEK, both with country code CN, with the matching airport
        // names and today's date. A search can run without editing the row.
        traveChoiveView.setStartcityCode("CAN");
        traveChoiveView.setArrivelcityCode("PEK");
        traveChoiveView.setCountryCodeStartCity("CN");
        traveChoiveView.setCountryCodeArrivelCity("CN");
        traveChoiveView.setDepTerminalName("白云机场");
        traveChoiveView.setArrTerminalName("首都机场");
        traveChoiveView.setstartdateText(DateUtil.getStringDate());
        traveChoiveView.setstartweekText(DateUtils.getWeek(DateUtil.getStringDate()));
        traveChoiveView.setStartCityTextClickListener(this, false);
        traveChoiveView.setArriveCityTextClickListener(this, false);
        // The handler reads mTravelChoiceViewLists at click time. The list is created a few lines
        // below, before any click can arrive.
        traveChoiveView.getStart_date().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row id as the last argument. onActivityResult treats a result whose
                // request code equals a row id as that row's date pick.
                AirDateSelectActivity.newIntance(PlanTicketActivity_v2.this,
                        mTravelChoiceViewLists.get(0).getStartdateText(), mTravelChoiceViewLists.get(0).getStartdateText(),
                        1, false, id);
            }
        });
        traveChoiveView.setCityExChangeListener();
        travelChoiceContainer.addView(traveChoiveView);

        mTravelChoiceViewLists = new ArrayList<>();
        mTravelChoiceViewLists.add(traveChoiveView);

        // Both stay empty until their tab is opened, which lets the onActivityResult loops run
        // over them before those tabs are used.
        mTravelChoiceViewListsReturnTrip = new ArrayList<>();
        mTravelChoiceViewListInternationalTrip = new ArrayList<>();

        mACache = ACache.get(this);
        mAcackeUtils = AcackeUtils.getInstance();
        beans = new ArrayList<>();
        returnTripBeans = new ArrayList<>();
        mHistorySearchLists = new HistorySearchLists();
        mHistorySearchListsReutnTrip = new HistorySearchListsReutnTrip();

        // Runs after mACache, beans and returnTripBeans exist, because readAcache reads the cache
        // and appends to both lists.
        readAcache(); // 读取Acache 刷新历史搜索

        usercheckeTrips = new ArrayList<>();

        rl_reimbursement_voucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling off clears the address label, the invoice header text and addressId, so
                // an earlier choice is not sent. Toggling on only reveals the rows; the submit
                // checks then require an address.
                if (adressCK.isChecked()) {
                    adressCK.setChecked(false);
                    adressContainer.setVisibility(View.GONE);
                    addUserAdress.setText(getString(R.string.check_place));

                    rlInvoiceHeader.setVisibility(View.GONE);
                    etInvoiceHeader.setText("");
                    lineInvHeader.setVisibility(View.GONE);
                    lineMaiAddress.setVisibility(View.GONE);
                    addressId = "";
                } else {
                    adressCK.setChecked(true);
                    adressContainer.setVisibility(View.VISIBLE);
                    lineMaiAddress.setVisibility(View.VISIBLE);
                    rlInvoiceHeader.setVisibility(View.VISIBLE);
                    lineInvHeader.setVisibility(View.VISIBLE);
                }
            }
        });

        adadapter.setOnAdItemListener(mMovieHomeAdItemListener);

        stbPlanticketTitle.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Each tab position maps to the same buttonStyle index. onTabReselect does
                // nothing, so tapping the current tab keeps its rows.
                switch (position) {
                    case 0://国内航班
                        buttonStyle(0);
                        break;
                    case 1://国内往返
                        buttonStyle(1);
                        break;
                    case 2://国际航班
                        buttonStyle(2);
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        rlInvoiceHeader.setOnClickListener(mOnInvoiceListener);
    }

    private void setTitleToCollapsingToolbarLayout() {
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Uses integer division. With a toolbar height of 400 px the threshold is -200, so
                // an offset of -250 shows the segment tabs and -100 hides them.
                if (verticalOffset <= -collapsing.getHeight() / 2) {
                    // The collapsing title is blanked in both branches, which leaves the segment
                    // tabs as the only header content once collapsed.
                    collapsing.setTitle(""); //设置title不显示
                    stbPlanticketTitle.setVisibility(View.VISIBLE);
                    collapsing.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
                    collapsing.setCollapsedTitleTextColor(getResources().getColor(R.color.write));

                } else {
                    collapsing.setTitle(""); //设置title不显示
                    stbPlanticketTitle.setVisibility(View.GONE);
                }
            }
        });
    }

    private View.OnClickListener mOnInvoiceListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A stored UserBean row is treated as the login state. Without one, the login screen
            // opens instead of the invoice picker. The picker's result comes back under
            // ISNOTMINE_INA_MANA_CODE.
            UserBean userBean = DataSupport.findFirst(UserBean.class);
            if (userBean == null) {
                LoginActivity.newInstance(PlanTicketActivity_v2.this);
            } else {
                InvoiceManageActivity.newIntent(PlanTicketActivity_v2.this, true, Constants.ISNOTMINE_INA_MANA_CODE);
            }
        }
    };

    /**
     * Handles results from the pickers this screen opens. It first scans the one-way and
     * round-trip rows here and the international row in internationalResult: request code equal to
     * a row id is a date pick, id + 555 a departure-city pick and id + 1111 an arrival-city pick.
     * Then it checks the fixed request codes for passengers, mailing address, passenger edits and
     * invoice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (int i = 0; i < mTravelChoiceViewLists.size(); i++) {
            // Every branch also requires RESULT_OK, so a cancelled picker leaves the rows
            // unchanged.
            if (mTravelChoiceViewLists.get(i).getId() == requestCode && resultCode == RESULT_OK) {
                String date = data.getStringExtra("date");
                // A missing date extra is ignored rather than blanking the row.
                if (date != null) {
                    mTravelChoiceViewLists.get(i).setstartdateText(date);
                    mTravelChoiceViewLists.get(i).setstartweekText(DateUtils.getWeek(date));
                    // When DateUtils.compareDate returns true for the new date against the next
                    // row's date, each later row is reset to one day after the row above it.
                    if (i != mTravelChoiceViewLists.size() - 1) {
                        if (i < mTravelChoiceViewLists.size() - 1) {
                            if (DateUtils.compareDate(date, mTravelChoiceViewLists.get(i + 1).getStartdateText())) {
                                // Each step reads row j - 1 after the previous step updated it.
                                // Setting row 0 to day D therefore gives row 1 day D+1 and row 2
                                // day D+2.
                                for (int j = i + 1; j < mTravelChoiceViewLists.size(); j++) {
                                    mTravelChoiceViewLists.get(j).setstartdateText(
                                            DateUtils.getafterDay(mTravelChoiceViewLists.get(j - 1).getStartdateText()));
                                    mTravelChoiceViewLists.get(j).setstartweekText(DateUtils
                                            .getWeek(DateUtils.getafterDay(mTravelChoiceViewLists.get(j - 1).getStartdateText())));
                                }
                            }
                        }
                    }
                }
            } else if (mTravelChoiceViewLists.get(i).getId() + 555 == requestCode
                    && resultCode == RESULT_OK) {
                // isHotCity defaults to true, so a result without the flag is read as a hot-city
                // pick from the hotItemCityInfo extra.
                if (data.getBooleanExtra("isHotCity", true)) {
                    AirHotCityListModel.DataBean hotItemCityInfo = data.getParcelableExtra("hotItemCityInfo");
                    // A null pick, or one whose code equals the row's arrival code, is rejected.
                    // The start text then falls back to the check_city placeholder, which
                    // clickSearchBtn later refuses with a toast.
                    if (hotItemCityInfo != null
                            && !hotItemCityInfo.getThree().equals(mTravelChoiceViewLists.get(i).getArrivelcityCode())) {
                        mTravelChoiceViewLists.get(i).setstartcityText(hotItemCityInfo.getCityName());
                        mTravelChoiceViewLists.get(i).setStartcityCode(hotItemCityInfo.getThree());
                        mTravelChoiceViewLists.get(i).setCountryCodeStartCity(hotItemCityInfo.getCountryCode());
                        mTravelChoiceViewLists.get(i).setDepTerminalName(hotItemCityInfo.getAirportName());
                    } else {
                        showShortToast("出发城市与到达城市相同，请重新选择");
                        mTravelChoiceViewLists.get(i).setstartcityText(getResources().getString(R.string.check_city));
                    }
                } else {
                    if (data.getBooleanExtra("itemCityInfo", true)) {
                        AirSelectCityListModel.DataBean ItemCityInfo = data.getParcelableExtra("itemCityInfo");
                        if (ItemCityInfo != null
                                && !ItemCityInfo.getThree().equals(mTravelChoiceViewLists.get(i).getArrivelcityCode())) {
                            mTravelChoiceViewLists.get(i).setstartcityText(ItemCityInfo.getCityName());
                            mTravelChoiceViewLists.get(i).setStartcityCode(ItemCityInfo.getThree());
                            mTravelChoiceViewLists.get(i).setCountryCodeStartCity(ItemCityInfo.getCountryCode());
                            mTravelChoiceViewLists.get(i).setDepTerminalName(ItemCityInfo.getAirportName());
                        } else {
                            showShortToast("出发城市与到达城市相同，请重新选择");
                            mTravelChoiceViewLists.get(i).setstartcityText(getResources().getString(R.string.check_city));
                        }

                    }
                }
            } else if (mTravelChoiceViewLists.get(i).getId() + 1111 == requestCode
                    && resultCode == RESULT_OK) {
                // Arrival picks mirror the departure branch but are compared against the row's
                // start code. They also set the text colour: txt_color for a chosen city,
                // search_text_color for the placeholder.
                if (data.getBooleanExtra("isHotCity", true)) {
                    AirHotCityListModel.DataBean hotItemCityInfo = data.getParcelableExtra("hotItemCityInfo");
                    if (hotItemCityInfo != null
                            && !mTravelChoiceViewLists.get(i).getStartcityCode().equals(hotItemCityInfo.getThree())) {
                        mTravelChoiceViewLists.get(i).setarrivecityText(hotItemCityInfo.getCityName());
                        mTravelChoiceViewLists.get(i).setarrivecityTextColor(R.color.txt_color);
                        mTravelChoiceViewLists.get(i).setArrivelcityCode(hotItemCityInfo.getThree());
                        mTravelChoiceViewLists.get(i).setCountryCodeArrivelCity(hotItemCityInfo.getCountryCode());
                        mTravelChoiceViewLists.get(i).setArrTerminalName(hotItemCityInfo.getAirportName());
                    } else {
                        showShortToast("出发城市与到达城市相同，请重新选择");
                        mTravelChoiceViewLists.get(i).setarrivecityText(getResources().getString(R.string.check_city));
                        mTravelChoiceViewLists.get(i).setarrivecityTextColor(R.color.search_text_color);
                    }

                } else {
                    if (data.getBooleanExtra("itemCityInfo", true)) {
                        AirSelectCityListModel.DataBean ItemCityInfo = data.getParcelableExtra("itemCityInfo");
                        if (ItemCityInfo != null
                                && !mTravelChoiceViewLists.get(i).getStartcityCode().equals(ItemCityInfo.getThree())) {
                            mTravelChoiceViewLists.get(i).setarrivecityText(ItemCityInfo.getCityName());
                            mTravelChoiceViewLists.get(i).setarrivecityTextColor(R.color.txt_color);
                            mTravelChoiceViewLists.get(i).setArrivelcityCode(ItemCityInfo.getThree());
                            mTravelChoiceViewLists.get(i).setCountryCodeArrivelCity(ItemCityInfo.getCountryCode());
                            mTravelChoiceViewLists.get(i).setArrTerminalName(ItemCityInfo.getAirportName());
                        } else {
                            showShortToast("出发城市与到达城市相同，请重新选择");
                            mTravelChoiceViewLists.get(i).setarrivecityText(getResources().getString(R.string.check_city));
                            mTravelChoiceViewLists.get(i).setarrivecityTextColor(R.color.search_text_color);
                        }

                    }

                }
            }
        }

        // A round-trip row gets both of its dates from one picker result, read from the startDate
        // and endDate extras.
        for (int i = 0; i < mTravelChoiceViewListsReturnTrip.size(); i++) {
            if (mTravelChoiceViewListsReturnTrip.get(i).getId() == requestCode && resultCode == RESULT_OK) {
                String startDate = data.getStringExtra("startDate");
                String endDate = data.getStringExtra("endDate");

                mTravelChoiceViewListsReturnTrip.get(i).setstartdateText(startDate);
                mTravelChoiceViewListsReturnTrip.get(i).setreturndateText(endDate);

                mTravelChoiceViewListsReturnTrip.get(i).setstartweekText(DateUtils.getWeek(startDate));
                mTravelChoiceViewListsReturnTrip.get(i).setarriveweekText(DateUtils.getWeek(endDate));

                // The span label needs both dates in yyyy-MM-dd. If either fails to parse, the
                // dates and weekdays above are already set but the span label keeps its old value.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date_start;
                Date date_end;
                try {
                    date_start = sdf.parse(startDate);
                    date_end = sdf.parse(endDate);

                    // Math.abs(...) + 1 is added as ints before the string is appended. A gap of 3
                    // becomes 4, and the label reads 4天, not 31天.
                    mTravelChoiceViewListsReturnTrip.get(i)
                            .setreturntimeText(Math.abs(DateUtils.getGapCount(date_start, date_end)) + 1 + "天");

                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else if (mTravelChoiceViewListsReturnTrip.get(i).getId() + 555 == requestCode
                    && resultCode == RESULT_OK) {
                // Departure and arrival picks for the round-trip row go through the same checks
                // and the same placeholder fallback as the one-way rows.
                if (data.getBooleanExtra("isHotCity", true)) {
                    AirHotCityListModel.DataBean hotItemCityInfo = data.getParcelableExtra("hotItemCityInfo");
                    if (hotItemCityInfo != null
                            && !hotItemCityInfo.getThree().equals(mTravelChoiceViewListsReturnTrip.get(i).getArrivelcityCode())) {
                        mTravelChoiceViewListsReturnTrip.get(i).setstartcityText(hotItemCityInfo.getCityName());
                        mTravelChoiceViewListsReturnTrip.get(i).setStartcityCode(hotItemCityInfo.getThree());
                        mTravelChoiceViewListsReturnTrip.get(i).setCountryCodeStartCity(hotItemCityInfo.getCountryCode());
                        mTravelChoiceViewListsReturnTrip.get(i).setDepTerminalName(hotItemCityInfo.getAirportName());
                    } else {
                        showShortToast("出发城市与到达城市相同，请重新选择");
                        mTravelChoiceViewListsReturnTrip.get(i).setstartcityText(getResources().getString(R.string.check_city));
                    }
                } else {
                    if (data.getBooleanExtra("itemCityInfo", true)) {
                        AirSelectCityListModel.DataBean ItemCityInfo = data.getParcelableExtra("itemCityInfo");
                        if (ItemCityInfo != null
                                && !ItemCityInfo.getThree().equals(mTravelChoiceViewListsReturnTrip.get(i).getArrivelcityCode())) {
                            mTravelChoiceViewListsReturnTrip.get(i).setstartcityText(ItemCityInfo.getCityName());
                            mTravelChoiceViewListsReturnTrip.get(i).setStartcityCode(ItemCityInfo.getThree());
                            mTravelChoiceViewListsReturnTrip.get(i).setCountryCodeStartCity(ItemCityInfo.getCountryCode());
                            mTravelChoiceViewListsReturnTrip.get(i).setDepTerminalName(ItemCityInfo.getAirportName());
                        } else {
                            showShortToast("出发城市与到达城市相同，请重新选择");
                            mTravelChoiceViewListsReturnTrip.get(i).setstartcityText(getResources().getString(R.string.check_city));
                        }
                    }
                }
            } else if (mTravelChoiceViewListsReturnTrip.get(i).getId() + 1111 == requestCode
                    && resultCode == RESULT_OK) {
                if (data.getBooleanExtra("isHotCity", true)) {
                    AirHotCityListModel.DataBean hotItemCityInfo = data.getParcelableExtra("hotItemCityInfo");
                    if (hotItemCityInfo != null
                            && !mTravelChoiceViewListsReturnTrip.get(i).getStartcityCode().equals(hotItemCityInfo.getThree())) {
                        mTravelChoiceViewListsReturnTrip.get(i).setarrivecityText(hotItemCityInfo.getCityName());
                        mTravelChoiceViewListsReturnTrip.get(i).setarrivecityTextColor(R.color.txt_color);
                        mTravelChoiceViewListsReturnTrip.get(i).setArrivelcityCode(hotItemCityInfo.getThree());
                        mTravelChoiceViewListsReturnTrip.get(i).setCountryCodeArrivelCity(hotItemCityInfo.getCountryCode());
                        mTravelChoiceViewListsReturnTrip.get(i).setArrTerminalName(hotItemCityInfo.getAirportName());
                    } else {
                        showShortToast("出发城市与到达城市相同，请重新选择");
                        mTravelChoiceViewListsReturnTrip.get(i).setarrivecityText(getResources().getString(R.string.check_city));
                        mTravelChoiceViewListsReturnTrip.get(i).setarrivecityTextColor(R.color.search_text_color);
                    }

                } else {
                    if (data.getBooleanExtra("itemCityInfo", true)) {
                        AirSelectCityListModel.DataBean ItemCityInfo = data.getParcelableExtra("itemCityInfo");
                        if (ItemCityInfo != null
                                && !mTravelChoiceViewListsReturnTrip.get(i).getStartcityCode().equals(ItemCityInfo.getThree())) {
                            mTravelChoiceViewListsReturnTrip.get(i).setarrivecityText(ItemCityInfo.getCityName());
                            mTravelChoiceViewListsReturnTrip.get(i).setarrivecityTextColor(R.color.txt_color);
                            mTravelChoiceViewListsReturnTrip.get(i).setArrivelcityCode(ItemCityInfo.getThree());
                            mTravelChoiceViewListsReturnTrip.get(i).setCountryCodeArrivelCity(ItemCityInfo.getCountryCode());
                            mTravelChoiceViewListsReturnTrip.get(i).setArrTerminalName(ItemCityInfo.getAirportName());
                        } else {
                            showShortToast("出发城市与到达城市相同，请重新选择");
                            mTravelChoiceViewListsReturnTrip.get(i).setarrivecityText(getResources().getString(R.string.check_city));
                            mTravelChoiceViewListsReturnTrip.get(i).setarrivecityTextColor(R.color.search_text_color);
                        }
                    }
                }
            }
        }

        //国际航班返回结果处理
        internationalResult(requestCode, resultCode, data);

        if (requestCode == Constants.GET_AIR_PEOPLE_INFO_REQUEST && resultCode == RESULT_OK) {
            // The passenger picker returns the full selection. It replaces the listed passengers,
            // and the adult, child and infant counts are recomputed.
            ArrayList<AirPeopleModel.DataBean> selectAirPeopleDatas = data.getParcelableArrayListExtra("selectAirPeopleDatas");
            if (selectAirPeopleDatas != null) {
                setselectAirPeople(selectAirPeopleDatas);
            }
        } else if (requestCode == Constants.GET_BACK_ADDRESS_INFO_REQUEST && resultCode == RESULT_OK) {
            MyaddressModel.DataBean addressInfo = data.getParcelableExtra("addressInfo");
            if (addressInfo != null) {
                // An address with an empty id clears both the label and addressId. The submit
                // check then asks for an address again while the reimbursement box is ticked.
                if (TextUtils.isEmpty(addressInfo.getId())) {
                    addressId = "";
                    addUserAdress.setText("");
                } else {
                    addressId = addressInfo.getId();
                    addUserAdress.setText(addressInfo.getProvinceName() + " " + addressInfo.getCityName() + " "
                            + addressInfo.getRegionName());
                }
            }
        } else if (requestCode == Constants.SEND_AIEPEOPLE_INFO_UPDATE_REQUEST && resultCode == RESULT_OK) {
            // An edited passenger is matched to the listed ones by id and its fields are copied
            // over in place. The list is then rebuilt so the new name, type and document show and
            // the counts are recomputed.
            AirPeopleModel.DataBean airDataInfo = data.getExtras().getParcelable("airDataInfo");
            for (AirPeopleModel.DataBean peopelData : peopelDatas) {
                if (peopelData.getId() == airDataInfo.getId()) {
                    peopelData.setTravellersType(airDataInfo.getTravellersType());
                    peopelData.setLoginName(airDataInfo.getLoginName());
                    peopelData.setCardType(airDataInfo.getCardType());
                    peopelData.setName(airDataInfo.getName());
                    peopelData.setSex(airDataInfo.getSex());
                    peopelData.setCardNo(airDataInfo.getCardNo());
                    peopelData.setBirthday(airDataInfo.getBirthday());
                    peopelData.setMobile(airDataInfo.getMobile());
                }
            }
            setselectAirPeople(peopelDatas);
        } else if (requestCode == Constants.ISNOTMINE_INA_MANA_CODE && resultCode == RESULT_OK) {
            //选择发票
            invManaItem = data.getParcelableExtra("invManaItem");
            // The chosen invoice is kept whole so clickSubmit can send its id; only its name is
            // displayed.
            etInvoiceHeader.setText(invManaItem.getName());
        }
    }

    /**
     * EventBus subscriber for TimeChangeEvent. tripStyle 0 or 1 rewrites the one-way or multi-leg
     * row at the event position with date, cities, codes and airports. tripStyle 2 targets the
     * single round-trip row: position 0 means the outbound date, and any other position the return
     * date.
     */
    @Subscribe
    public void onEventMainThread(Event.TimeChangeEvent event) {
        if (event != null) {
            if (event.getTripStyle() == 0 || event.getTripStyle() == 1) {
                mTravelChoiceViewLists.get(event.getPosition()).setstartdateText(event.getTag());
                mTravelChoiceViewLists.get(event.getPosition()).setstartweekText(DateUtils.getWeek(event.getTag()));
                mTravelChoiceViewLists.get(event.getPosition()).setstartcityText(event.getStart_city());
                mTravelChoiceViewLists.get(event.getPosition()).setarrivecityText(event.getArrive_city());
                mTravelChoiceViewLists.get(event.getPosition()).setDepTerminalName(event.getDepTerminalName());
                mTravelChoiceViewLists.get(event.getPosition()).setArrTerminalName(event.getArrTerminalName());
                mTravelChoiceViewLists.get(event.getPosition()).setStartcityCode(event.getStartcityCode());
                mTravelChoiceViewLists.get(event.getPosition()).setArrivelcityCode(event.getArrivelcityCode());

                // Same cascade as in onActivityResult. If compareDate reports true against the
                // next row, later rows step forward one day at a time from this row.
                if (event.getPosition() != mTravelChoiceViewLists.size() - 1) {
                    if (event.getPosition() < mTravelChoiceViewLists.size() - 1) {
                        if (DateUtils.compareDate(event.getTag(), mTravelChoiceViewLists.get(event.getPosition() + 1).getStartdateText())) {
                            for (int j = event.getPosition() + 1; j < mTravelChoiceViewLists.size(); j++) {
                                mTravelChoiceViewLists.get(j).setstartdateText(
                                        DateUtils.getafterDay(mTravelChoiceViewLists.get(j - 1).getStartdateText()));
                                mTravelChoiceViewLists.get(j).setstartweekText(DateUtils
                                        .getWeek(DateUtils.getafterDay(mTravelChoiceViewLists.get(j - 1).getStartdateText())));
                            }
                        }
                    }
                }
            } else if (event.getTripStyle() == 2) {
                if (event.getPosition() == 0) {
                    mTravelChoiceViewListsReturnTrip.get(0).setstartdateText(event.getTag());
                    mTravelChoiceViewListsReturnTrip.get(0).setstartweekText(DateUtils.getWeek(event.getTag()));
                    mTravelChoiceViewListsReturnTrip.get(0).setstartcityText(event.getStart_city());
                    mTravelChoiceViewListsReturnTrip.get(0).setarrivecityText(event.getArrive_city());
                    mTravelChoiceViewListsReturnTrip.get(0).setDepTerminalName(event.getDepTerminalName());
                    mTravelChoiceViewListsReturnTrip.get(0).setArrTerminalName(event.getArrTerminalName());
                    mTravelChoiceViewListsReturnTrip.get(0).setStartcityCode(event.getStartcityCode());
                    mTravelChoiceViewListsReturnTrip.get(0).setArrivelcityCode(event.getArrivelcityCode());

                    // When compareDate reports true for the new outbound date against the current
                    // return date, the return date moves to the day after the outbound date. Its
                    // weekday and the span label are then recomputed.
                    if (DateUtils.compareDate(event.getTag(), mTravelChoiceViewListsReturnTrip.get(0).getreturndateText())) {
                        mTravelChoiceViewListsReturnTrip.get(0)
                                .setreturndateText(DateUtils.getafterDay(mTravelChoiceViewListsReturnTrip.get(0).getStartdateText()));
                        mTravelChoiceViewListsReturnTrip.get(0).setarriveweekText(
                                DateUtils.getWeek(DateUtils.getafterDay(mTravelChoiceViewListsReturnTrip.get(0).getStartdateText())));

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Date date_start;
                        Date date_end;
                        try {
                            // The span runs from the event date to the new return date one day
                            // later. If getGapCount reports 1 for that gap, the label reads 2天.
                            date_start = sdf.parse(event.getTag());
                            date_end = sdf.parse(DateUtils.getafterDay(mTravelChoiceViewListsReturnTrip.get(0).getStartdateText()));
                            mTravelChoiceViewListsReturnTrip.get(0)
                                    .setreturntimeText(Math.abs(DateUtils.getGapCount(date_start, date_end)) + 1 + "天");

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    // Only the return date and its weekday change here; the span label keeps its
                    // value.
                    mTravelChoiceViewListsReturnTrip.get(0).setreturndateText(event.getTag());
                    mTravelChoiceViewListsReturnTrip.get(0).setarriveweekText(DateUtils.getWeek(event.getTag()));

                }
            }
        }
    }

    /**
     * Commits the wheel choice only when 确定 is pressed. The pending index and text recorded by
     * endSelect become positionType and the cabin label.
     */
    private BottomDialog.ButtonCallback mOnAddAirPeoplePositiveListener = new BottomDialog.ButtonCallback() {
        @Override
        public void onClick(@NonNull BottomDialog dialog) {
            positionType = positionTypeRecord;
            cabin_check.setText(userCheckCabintext);
        }
    };

    /**
     * Dispatches clicks by view id. Ids not listed here fall through and do nothing.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.acticity_plan_ticket_search_rl_mailing_address:
                // The address picker opens only when the reimbursement box is ticked and a login
                // is stored. Its result comes back under GET_BACK_ADDRESS_INFO_REQUEST.
                if (adressCK.isChecked()) {
                    UserBean userBean = DataSupport.findFirst(UserBean.class);
                    if (userBean == null) {
                        LoginActivity.newInstance(this);
                    } else {
                        MyAddressActivity.newIntance(this, true, Constants.GET_BACK_ADDRESS_INFO_REQUEST);
                    }
                } else {
                    showShortToast("请勾选报销凭证");
                }
                break;
            case R.id.activity_plan_ticket_search_cabin_container:
                LayoutInflater flater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The wheel layout is inflated fresh on each tap, so the selection survives only
                // in positionType and the pending fields.
                View bd_add_airpeple_layout = flater.inflate(R.layout.bd_add_airpeple_layout, null);

                WheelViewToAirTicket airpeople_type_wheelview = (WheelViewToAirTicket) bd_add_airpeple_layout.findViewById(R.id.airpeople_type_wheelview);
                ArrayList<String> cabinCheckdatas = new ArrayList<>();
                cabinCheckdatas.add("商务舱");
                cabinCheckdatas.add("经济舱");
                cabinCheckdatas.add("头等舱");
                // The wheel opens on the committed index (1 is 经济舱 in the list above). Scrolling
                // only updates positionTypeRecord and userCheckCabintext until the dialog is
                // confirmed.
                airpeople_type_wheelview.setDefault(positionType);
                airpeople_type_wheelview.setOnSelectListener(new WheelViewToAirTicket.OnSelectListener() {
                    @Override
                    public void endSelect(int id, String text) {
                        positionTypeRecord = id;
                        userCheckCabintext = text;
                    }

                    @Override
                    public void selecting(int id, String text) {

                    }
                });
                airpeople_type_wheelview.setData(cabinCheckdatas);
                new BottomDialog.Builder(this).setTitle("舱位选择").setCustomView(bd_add_airpeple_layout).setPositiveName("确定")
                        .onPositive(mOnAddAirPeoplePositiveListener).setNegativeName("取消").show();

                break;
            case R.id.activity_plan_ticket_search_container:
                // Adds another leg to the one-way tab. This row is hidden by clickReturnTrip and
                // clickInternationalTrip and shown again by clickSingleTrip.
                adduserSingleTrip();
                break;
            case R.id.activity_plan_ticket_search_international_bt:
                // The text buttons set the segment tab as well as calling buttonStyle, so the
                // header and the body show the same mode.
                stbPlanticketTitle.setCurrentTab(2);
                buttonStyle(2);
                break;
            case R.id.activity_plan_ticket_search_oneway_bt:
                stbPlanticketTitle.setCurrentTab(0);
                buttonStyle(0);
                break;
            case R.id.activity_plan_ticket_search_past_return_bt:
                stbPlanticketTitle.setCurrentTab(1);
                buttonStyle(1);
                break;
            case R.id.activity_plan_ticket_search_tv_accident_insurance:
                // Opens the accident insurance terms as a page under Constants.PIC_URL.
                AdActivity.newIntent(this, "航空意外险说明", Constants.PIC_URL + "commons/html/xieyi/aviation_accident_insurance.html");
                break;
            // Checks run in this order, and the first failure shows its toast and stops: at least
            // one non-CN city, a departure date, a passenger, a contact name, a contact phone that
            // is present and well formed, the booking notice ticked, and a mailing address when
            // reimbursement is ticked.
            case R.id.activity_plan_ticket_serach_submit_BT:
                // Both ends having country code CN means no international city was chosen.
                if ("CN".equals(mTravelChoiceViewListInternationalTrip.get(0).getCountryCodeStartCity())
                        && "CN".equals(mTravelChoiceViewListInternationalTrip.get(0).getCountryCodeArrivelCity())) {
                    showShortToast("请至少选择一个国际城市！");
                } else if (mTravelChoiceViewListInternationalTrip.get(0).getStartdateText()
                        .equals(getResources().getString(R.string.check_date))) {
                    showShortToast("请选择出发日期！");
                } else if (peopelDatas.isEmpty()) {
                    showShortToast("请选择乘机人！");
                } else if (TextUtils.isEmpty(airPeapleName.getText().toString().trim())) {
                    showShortToast("请输入姓名！");
                } else if (TextUtils.isEmpty(addAirPeopleTel.getText().toString().trim())) {
                    showShortToast("请输入11手机号码！");
                } else if (!TelephoneUtil.isMobileNO(addAirPeopleTel.getText().toString().trim())) {
                    showShortToast("请输入正确的手机号码！");
                } else if (!yunfanCK.isChecked()) {
                    showShortToast("请同意<云返机票在线预定须知>！");
                } else if (adressCK.isChecked() && TextUtils.isEmpty(addressId)) {
                    showShortToast("请选择报销凭证邮寄地址");
                } else {
                    // A return date still showing the check_date placeholder marks a one-way
                    // international order (style 1). A chosen return date makes it a round trip
                    // (style 2).
                    if (getResources().getString(R.string.check_date).equals(mTravelChoiceViewListInternationalTrip.get(0).getreturndateText())) {
                        clickSubmit("1");
                    } else {
                        clickSubmit("2");
                    }
                }
                break;
            case R.id.activity_plan_ticket_serach_tv_agree_onclick:
                AdActivity.newIntent(this, "云返机票在线预定须知", Constants.PIC_URL + "commons/html/xieyi/plane_scheduled.html");
                break;
            // Clears both caches and both in-memory lists. It also empties the lists behind the
            // single-trip and round-trip adapters so their rows vanish at once.
            case R.id.history_search_delete_all_data:// 历史搜索 清除所有
                historySearchContainer.setVisibility(View.INVISIBLE);
                history_show_rv.setVisibility(View.INVISIBLE);
                history_show_rv_return_trip.setVisibility(View.INVISIBLE);
                AcackeUtils.getInstance().clear(mACache);
                AcackeUtils.getInstance().clearRoundTrip(mACache);
                beans.clear();
                returnTripBeans.clear();
                if (mReadAcacheHistorySearchLists != null) {
                    if (mHistotySearchAdapter != null) {
                        if (mReadAcacheHistorySearchLists.getBeans() != null) {
                            mReadAcacheHistorySearchLists.getBeans().clear();
                            mHistotySearchAdapter.notifyDataSetChanged();
                        }

                    }
                }

                if (mReadAcacheHistorySearchListsReturnTrip != null && mReadAcacheHistorySearchListsReturnTrip.getBeans() != null) {
                    mReadAcacheHistorySearchListsReturnTrip.getBeans().clear();
                    if (mHistorySearchReturnTripAdapter != null) {
                        mHistorySearchReturnTripAdapter.notifyDataSetChanged();
                    }
                }

                break;

            case R.id.iv_main_toolbar_right:
                MainActivity.newInstance(this, 3);
                break;

            case R.id.order_container:// 我的订单
                // Order history needs a stored login; otherwise the login screen opens.
                UserBean userBean = DataSupport.findFirst(UserBean.class);
                if (userBean == null) {
                    LoginActivity.newInstance(this);
                } else {
                    OrderListActivity2.newInstance(this, false, false, 5);
                }
                break;
            case R.id.rl_airpeople_num:
                // The current passenger ids are converted to strings and passed to the picker with
                // GET_AIR_PEOPLE_INFO_REQUEST. The picker's result replaces the listed passengers.
                ArrayList<String> peopleIds = new ArrayList<>();
                for (AirPeopleModel.DataBean peopelData : peopelDatas) {
                    peopleIds.add(peopelData.getId() + "");
                }
                AirPeopleActivity.newIntance(this, true, peopleIds, Constants.GET_AIR_PEOPLE_INFO_REQUEST);
                break;

            case R.id.search_BT:
                // Searching needs a stored login, then an unpaid-order check using the same value
                // 5 that the order list receives. A response of 0 runs the search. Any other value
                // shows a dialog whose button opens the order list.
                UserBean userBean2 = DataSupport.findFirst(UserBean.class);
                if (userBean2 == null) {
                    LoginActivity.newInstance(this);
                } else {
                    NotpaySort.sendNoPaySort(userBean2.getLoginName(), userBean2.getPsw(),
                            userBean2.getDeviceId(), "5", new OkHttpClientManagerL.ResultCallback<NotpaySort>() {
                                @Override
                                public void onError(Request request, String e) {
                                    showShortToast(e);
                                }

                                @Override
                                public void onResponse(NotpaySort response) {
                                    if (response.getData() == 0) {
                                        clickSearchBtn(0);
                                    } else {
                                        customDialog2 = CustomDialogBuilder.getInstance(PlanTicketActivity_v2.this)
                                                .isCancelableOnTouchOutside(false).withDuration(400).withTitle("温馨提示")
                                                .withMessage("您有未支付的机票订单，请先处理机票订单。")
                                                .withCancelText("查看订单", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        OrderListActivity2.newInstance(PlanTicketActivity_v2.this, false, false,
                                                                5);
                                                        customDialog2.dismiss();
                                                    }
                                                });
                                        customDialog2.show();
                                    }
                                }
                            });

                }
                break;
        }
    }

    @Override
    protected void onDestroy() { // 清空内存
        // Drops references to the history lists, adapters and row lists after the base teardown.
        // The international row list, usercheckeTrips and the passenger list keep their
        // references.
        super.onDestroy();
        if (mReadAcacheHistorySearchLists != null) {
            mReadAcacheHistorySearchLists = null;
        }
        if (mTravelChoiceViewLists != null) {
            mTravelChoiceViewLists = null;
        }
        if (mHistotySearchAdapter != null) {
            mHistotySearchAdapter = null;
        }
        if (beans != null) {
            beans = null;
        }
        if (mHistorySearchLists != null) {
            mHistorySearchLists = null;
        }

        if (mHistorySearchReturnTripAdapter != null) {
            mHistorySearchReturnTripAdapter = null;
        }
        if (mHistorySearchListsReutnTrip != null) {
            mHistorySearchListsReutnTrip = null;
        }
        if (mReadAcacheHistorySearchListsReturnTrip != null) {
            mReadAcacheHistorySearchListsReturnTrip = null;
        }
        if (returnTripBeans != null) {
            returnTripBeans = null;
        }
        if (mTravelChoiceViewListsReturnTrip != null) {
            mTravelChoiceViewListsReturnTrip = null;
        }
    }

    /**
     * 存入acache进行历史搜索记录建立
     * recordNum（1=单程  2=往返）
     */
    public void putIntoHisttorySearch() {
        // 放到acache
        if (recordNum == 1) {
            // Saves the current search into the history of the active mode. recordNum 1 stores
            // each one-way row; otherwise the round-trip row is stored. Each row becomes one bean,
            // and the list is capped and de-duplicated per row before the whole list is written
            // back to the cache.
            HistorySearchBeanSingleTrip bean;
            for (int i = 0; i < mTravelChoiceViewLists.size(); i++) {
                bean = new HistorySearchBeanSingleTrip();
                bean.setStartcity(mTravelChoiceViewLists.get(i).getstartcityText());// 出发地点
                bean.setStartdate(mTravelChoiceViewLists.get(i).getStartdateText()); // 出发日期
                bean.setArriveldate(mTravelChoiceViewLists.get(i).getreturndateText()); // 到达日期
                bean.setArrivecity(mTravelChoiceViewLists.get(i).getarrivecityText());// 到达地点
                bean.setStartweek(mTravelChoiceViewLists.get(i).getStartweekText()); // 出发日期周
                bean.setArrvelweek(mTravelChoiceViewLists.get(i).getarriveweekText()); // 到达日期周
                bean.setStartcitycode(mTravelChoiceViewLists.get(i).getStartcityCode());// 出发城市code
                bean.setArrivelcitycode(mTravelChoiceViewLists.get(i).getArrivelcityCode());// 到达城市code
                bean.setDepTerminalName(mTravelChoiceViewLists.get(i).getDepTerminalName());// 出发机场名称
                bean.setArrTerminalName(mTravelChoiceViewLists.get(i).getArrTerminalName());// 到达机场名称
                // The cap is applied before the duplicate check. With five saved routes A to E, a
                // new route F drops A and the list becomes B, C, D, E, F. A duplicate of an
                // existing route still drops the oldest entry first when the list is full.
                if (beans.size() == 5) { // 最多存五个搜索 超出就删除第一个开始向后填充
                    beans.remove(0);
                }
                // Routes count as the same when both the start and arrival codes match; names and
                // dates are not compared. A match replaces the stored bean only when compareDate
                // reports true for the new start date against the stored one; otherwise the new
                // bean is dropped.
                boolean m = false; // m 判断有没有同样的搜索
                for (int j = 0; j < beans.size(); j++) {
                    if (beans.get(j).getStartcitycode().equals(bean.getStartcitycode())
                            && beans.get(j).getArrivelcitycode().equals(bean.getArrivelcitycode())) { // 相同Code标识相同行程
                        m = true;
                        if (DateUtils.compareDate(bean.getStartdate(), beans.get(j).getStartdate())) {
                            beans.set(j, bean);
                        }
                    }
                }
                if (m == false) { // 没有同样的搜索就添加一个
                    beans.add(bean);
                }
            }
            // The container is given the working list and written as a whole, replacing the stored
            // one-way history.
            mHistorySearchLists.setBeans(beans);
            mAcackeUtils.saveSingleStroke(mACache, mHistorySearchLists); // 存入acache
        } else {
            HistorySearchBeanReturnTrip bean2;
            for (int i = 0; i < mTravelChoiceViewListsReturnTrip.size(); i++) {
                bean2 = new HistorySearchBeanReturnTrip();
                bean2.setStartcity(mTravelChoiceViewListsReturnTrip.get(i).getstartcityText());// 出发地点
                bean2.setStartdate(mTravelChoiceViewListsReturnTrip.get(i).getStartdateText()); // 出发日期
                bean2.setArrivecity(mTravelChoiceViewListsReturnTrip.get(i).getarrivecityText());// 到达地点
                bean2.setStartweek(mTravelChoiceViewListsReturnTrip.get(i).getStartweekText()); // 出发日期周
                bean2.setReturndate(mTravelChoiceViewListsReturnTrip.get(i).getreturndateText()); // 返回日期
                bean2.setReturnweek(mTravelChoiceViewListsReturnTrip.get(i).getarriveweekText());// 返回日期周
                bean2.setRetrunday(mTravelChoiceViewListsReturnTrip.get(i).getreturntimeText()); // 游玩时间
                bean2.setStartcitycode(mTravelChoiceViewListsReturnTrip.get(i).getStartcityCode());// 出发城市code
                bean2.setArrivelcitycode(mTravelChoiceViewListsReturnTrip.get(i).getArrivelcityCode());// 到达城市code
                bean2.setDepTerminalName(mTravelChoiceViewListsReturnTrip.get(i).getDepTerminalName());// 出发机场名称
                bean2.setArrTerminalName(mTravelChoiceViewListsReturnTrip.get(i).getArrTerminalName());// 到达机场名称
                // Round-trip history uses the same five-entry cap and the same route matching by
                // start and arrival codes.
                if (returnTripBeans.size() == 5) {
                    returnTripBeans.remove(0);
                }
                boolean m = false;
                for (int j = 0; j < returnTripBeans.size(); j++) {
                    if (returnTripBeans.get(j).getStartcitycode().equals(bean2.getStartcitycode())
                            && returnTripBeans.get(j).getArrivelcitycode().equals(bean2.getArrivelcitycode())) {
                        m = true;
                        // compareDate receives the new start date first and the stored date
                        // second, the same argument order as in the one-way branch.
                        if (DateUtils.compareDate(bean2.getStartdate(), returnTripBeans.get(j).getStartdate())) {
                            returnTripBeans.set(j, bean2);
                        }
                    }
                }
                if (m == false) {
                    returnTripBeans.add(bean2);
                }

            }
            mHistorySearchListsReutnTrip.setBeans(returnTripBeans);
            mAcackeUtils.saveRoundTrip(mACache, mHistorySearchListsReutnTrip);
        }
    }

    /**
     * Loads both histories from the cache, seeds beans and returnTripBeans with them, and binds
     * each ListView to the bean list inside the object just read. The one-way list is made visible
     * when a history exists; the round-trip adapter is bound without changing that list's
     * visibility.
     */
    public void readAcache() {
        // 读取acache并且更新listview
        mReadAcacheHistorySearchLists = AcackeUtils.getInstance().read(mACache);
        if (mReadAcacheHistorySearchLists != null) {
            // A new search adds to the stored history rather than replacing it.
            beans.addAll(mReadAcacheHistorySearchLists.getBeans());
            historySearchContainer.setVisibility(View.VISIBLE);
            history_show_rv.setVisibility(View.VISIBLE);
            mHistotySearchAdapter = new HistotySearchAdapter(getBaseContext(), mReadAcacheHistorySearchLists.getBeans());
            history_show_rv.setAdapter(mHistotySearchAdapter);
        }
        // The listener reads mReadAcacheHistorySearchLists at click time. After
        // refreshListorySearch swaps the object, a tap indexes the new list, which the rebuilt
        // adapter also shows.
        history_show_rv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Tapping a saved route fills UserChoiceTripDatas for today and goes straight to
                // the result list without touching the editable rows.
                clickHistorySearchSingle(mReadAcacheHistorySearchLists.getBeans().get(position));
                Intent intent = new Intent(PlanTicketActivity_v2.this, PlanTicketListShowActivity.class);
                startActivity(intent);
            }
        });

        // 往返机票页面读取acache数据
        mReadAcacheHistorySearchListsReturnTrip = AcackeUtils.getInstance().readRoundTrip(mACache);
        if (mReadAcacheHistorySearchListsReturnTrip != null) {
            // The round-trip working list is seeded the same way, so a later save keeps the
            // earlier round-trip routes.
            returnTripBeans.addAll(mReadAcacheHistorySearchListsReturnTrip.getBeans());
            mHistorySearchReturnTripAdapter = new HistorySearchReturnTripAdapter(getBaseContext(),
                    mReadAcacheHistorySearchListsReturnTrip.getBeans());
            history_show_rv_return_trip.setAdapter(mHistorySearchReturnTripAdapter);
        }
        history_show_rv_return_trip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickHistorySearchReturn(mReadAcacheHistorySearchListsReturnTrip.getBeans().get(position));
                Intent intent = new Intent(PlanTicketActivity_v2.this, PlanTicketListShowActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Runs from onStop, so history written by a search is reloaded once the screen stops, for
     * example after the result list starts. A cache read that returns null keeps the previously
     * read object. Visibility is decided first, then the adapter of each visible list is rebuilt.
     */
    public void refreshListorySearch() { // 每次返回刷新acache
        if (AcackeUtils.getInstance().read(mACache) != null) {
            mReadAcacheHistorySearchLists = AcackeUtils.getInstance().read(mACache);
        }
        if (AcackeUtils.getInstance().readRoundTrip(mACache) != null) {
            mReadAcacheHistorySearchListsReturnTrip = AcackeUtils.getInstance().readRoundTrip(mACache);
        }

        // With only one-way history read, the first branch shows the one-way list whatever
        // recordNum is. With both histories read, recordNum picks the list: 1 shows one-way, 2
        // shows round trip, provided that history is non-empty.
        if (mReadAcacheHistorySearchLists != null && mReadAcacheHistorySearchListsReturnTrip == null
                && mReadAcacheHistorySearchLists.getBeans().size() != 0) {
            historySearchContainer.setVisibility(View.VISIBLE);
            history_show_rv.setVisibility(View.VISIBLE);
            history_show_rv_return_trip.setVisibility(View.GONE);
        } else if (mReadAcacheHistorySearchLists == null && mReadAcacheHistorySearchListsReturnTrip != null
                && mReadAcacheHistorySearchListsReturnTrip.getBeans().size() != 0) {
            historySearchContainer.setVisibility(View.VISIBLE);
            history_show_rv.setVisibility(View.GONE);
            history_show_rv_return_trip.setVisibility(View.VISIBLE);
        } else if (recordNum == 1 && mReadAcacheHistorySearchLists != null && mReadAcacheHistorySearchLists.getBeans().size() != 0) {
            historySearchContainer.setVisibility(View.VISIBLE);
            history_show_rv.setVisibility(View.VISIBLE);
            history_show_rv_return_trip.setVisibility(View.GONE);
        } else if (recordNum == 2 && mReadAcacheHistorySearchListsReturnTrip != null
                && mReadAcacheHistorySearchListsReturnTrip.getBeans().size() != 0) {
            historySearchContainer.setVisibility(View.VISIBLE);
            history_show_rv.setVisibility(View.GONE);
            history_show_rv_return_trip.setVisibility(View.VISIBLE);
        }

        // Adapters are rebuilt on the freshly read objects so their rows match the cache.
        if (history_show_rv.getVisibility() == View.VISIBLE && mReadAcacheHistorySearchLists != null) {
            mHistotySearchAdapter = new HistotySearchAdapter(getBaseContext(), mReadAcacheHistorySearchLists.getBeans());
            history_show_rv.setAdapter(mHistotySearchAdapter);
        }
        if (history_show_rv_return_trip.getVisibility() == View.VISIBLE && mReadAcacheHistorySearchListsReturnTrip != null) {
            mHistorySearchReturnTripAdapter = new HistorySearchReturnTripAdapter(getBaseContext(),
                    mReadAcacheHistorySearchListsReturnTrip.getBeans());
            history_show_rv_return_trip.setAdapter(mHistorySearchReturnTripAdapter);
        }
    }

    /**
     * buttonStyle样式改变控件
     */
    public void buttonStyle(int i) {
        // Switches the body between the three modes. Indexes 0 and 1 show the domestic layout, set
        // recordNum to 1 or 2 and rebuild the rows. Index 2 shows the international layout and
        // leaves recordNum as it was. The active text button becomes unclickable and gets the
        // trapezoid background; the other two are reset.
        if (i == 0) {
            if (internationalshow.getVisibility() == View.VISIBLE) {
                internationalshow.setVisibility(View.GONE);
            }
            if (domesticTripshow.getVisibility() == View.GONE) {
                domesticTripshow.setVisibility(View.VISIBLE);
            }
            // recordNum decides which history putIntoHisttorySearch writes and which row list
            // clickSearchBtn validates.
            recordNum = 1;
            onewaay_tv.setClickable(false);
            return_tv.setClickable(true);
            international_tv.setClickable(true);
            onewaay_tv.setTextColor(getResources().getColor(R.color.text_color));
            return_tv.setTextColor(getResources().getColor(R.color.placeholder));
            international_tv.setTextColor(getResources().getColor(R.color.placeholder));
            onewaay_tv.setBackgroundResource(R.mipmap.icon_trapezoid);
            return_tv.setBackgroundResource(R.drawable.transparent_bg);
            international_tv.setBackgroundResource(R.drawable.transparent_bg);

            // Rebuilding discards any added legs and reloads the one-way history.
            clickSingleTrip();
        }
        if (i == 1) {
            if (internationalshow.getVisibility() == View.VISIBLE) {
                internationalshow.setVisibility(View.GONE);
            }
            if (domesticTripshow.getVisibility() == View.GONE) {
                domesticTripshow.setVisibility(View.VISIBLE);
            }
            recordNum = 2;
            onewaay_tv.setClickable(true);
            return_tv.setClickable(false);
            international_tv.setClickable(true);
            onewaay_tv.setTextColor(getResources().getColor(R.color.placeholder));
            return_tv.setTextColor(getResources().getColor(R.color.text_color));
            international_tv.setTextColor(getResources().getColor(R.color.placeholder));
            onewaay_tv.setBackgroundResource(R.drawable.transparent_bg);
            return_tv.setBackgroundResource(R.mipmap.icon_trapezoid);
            international_tv.setBackgroundResource(R.drawable.transparent_bg);
            // Rebuilds the round-trip row with today and tomorrow and shows the round-trip
            // history.
            clickReturnTrip();
        }
        if (i == 2) {
            onewaay_tv.setClickable(true);
            return_tv.setClickable(true);
            international_tv.setClickable(false);
            onewaay_tv.setTextColor(getResources().getColor(R.color.placeholder));
            return_tv.setTextColor(getResources().getColor(R.color.placeholder));
            international_tv.setTextColor(getResources().getColor(R.color.text_color));
            onewaay_tv.setBackgroundResource(R.drawable.transparent_bg);
            return_tv.setBackgroundResource(R.drawable.transparent_bg);
            international_tv.setBackgroundResource(R.mipmap.icon_trapezoid);
            domesticTripshow.setVisibility(View.GONE);
            internationalshow.setVisibility(View.VISIBLE);

            // The international row is rebuilt on each switch, so a half-filled international form
            // is lost when leaving and returning to this tab.
            clickInternationalTrip();
        }

        if (i == 3) {
            search_show_container.setClickable(false);
            special_ticket_container.setClickable(true);
            fly_dynamic_container.setClickable(true);
            order_container.setClickable(true);
        }
        if (i == 4) {
            search_show_container.setClickable(true);
            special_ticket_container.setClickable(false);
            fly_dynamic_container.setClickable(true);
            order_container.setClickable(true);
        }
        if (i == 5) {
            search_show_container.setClickable(true);
            special_ticket_container.setClickable(true);
            fly_dynamic_container.setClickable(false);
            order_container.setClickable(true);
        }
        if (i == 6) {
            search_show_container.setClickable(true);
            special_ticket_container.setClickable(true);
            fly_dynamic_container.setClickable(true);
            order_container.setEnabled(false);
        }
    }

    /**
     * 单程，添加删除行程
     */
    public void adduserSingleTrip() {
        // Appends one more leg to the one-way tab, up to five rows. The previous row must have an
        // arrival city. The new row starts one day after it and departs from its arrival city,
        // code, airport and country. Example: a last leg CAN to PEK on day D gives a new row from
        // PEK on D+1, waiting for its own arrival city.
        if (mTravelChoiceViewLists.size() < 5) {// 最多五行程

            if (getResources().getString(R.string.check_city).equals(mTravelChoiceViewLists.get(mTravelChoiceViewLists.size() - 1).getarrivecityText())) {
                showShortToast("请选择到达城市");
            } else {
                final TravelChoiceView traveChoiveViewNEW;
                traveChoiveViewNEW = new TravelChoiceView(getBaseContext(), 2);
                // Pre-incrementing keeps the id distinct from every existing row. The final copy
                // is used by the date handler, while the row's position is looked up at click
                // time.
                final int id = ++travelChoiceViewId;
                traveChoiveViewNEW.setId(travelChoiceViewId);
                traveChoiveViewNEW.setstartdateText(
                        DateUtils.getafterDay(mTravelChoiceViewLists.get(mTravelChoiceViewLists.size() - 1).getStartdateText()));
                traveChoiveViewNEW.setstartweekText(DateUtils.getWeek(
                        DateUtils.getafterDay(mTravelChoiceViewLists.get(mTravelChoiceViewLists.size() - 1).getStartdateText())));
                // The new leg departs from where the previous one arrives. Its country code
                // follows the previous arrival, so the GJ check in clickSearchBtn still applies to
                // it.
                traveChoiveViewNEW.setstartcityText(mTravelChoiceViewLists.get(mTravelChoiceViewLists.size() - 1).getarrivecityText());// 据上一行程的到达城市更改
                traveChoiveViewNEW.setStartcityCode(mTravelChoiceViewLists.get(mTravelChoiceViewLists.size() - 1).getArrivelcityCode());
                traveChoiveViewNEW.setDepTerminalName(mTravelChoiceViewLists.get(mTravelChoiceViewLists.size() - 1).getArrTerminalName());
                traveChoiveViewNEW
                        .setCountryCodeStartCity(mTravelChoiceViewLists.get(mTravelChoiceViewLists.size() - 1).getCountryCodeArrivelCity());
                traveChoiveViewNEW.setStartCityTextClickListener(this, false);
                traveChoiveViewNEW.setArriveCityTextClickListener(this, false);
                traveChoiveViewNEW.getStart_date().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rows can be deleted, so the position is found with indexOf when clicked.
                        // The previous row's date is passed along, and index + 1 fills the
                        // argument that the first row fills with 1.
                        int index = mTravelChoiceViewLists.indexOf(traveChoiveViewNEW);
                        AirDateSelectActivity.newIntance(PlanTicketActivity_v2.this, mTravelChoiceViewLists.get(index - 1).getStartdateText(),
                                mTravelChoiceViewLists.get(index).getStartdateText(), index + 1, false, id);
                    }
                });
                traveChoiveViewNEW.setDeleteShow();
                traveChoiveViewNEW.deleteTripShow(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting removes the row from both the container and the list, keeping
                        // the two in step.
                        travelChoiceContainer.removeView(traveChoiveViewNEW);
                        mTravelChoiceViewLists.remove(traveChoiveViewNEW);
                    }
                });
                traveChoiveViewNEW.setCityExChangeListener();
                // Placeholder arrival text in the grey search colour. Adding another row or
                // searching is refused until it is replaced.
                traveChoiveViewNEW.setarrivecityText(getResources().getString(R.string.check_city));
                traveChoiveViewNEW.setarrivecityTextColor(R.color.search_text_color);

                travelChoiceContainer.addView(traveChoiveViewNEW);
                mTravelChoiceViewLists.add(traveChoiveViewNEW);

            }
        } else {
            showShortToast("最多只能添加5行程");
        }

    }

    /**
     * Resets the one-way tab to a single default row, discarding legs added before, and shows the
     * add-row control and the one-way history.
     */
    public void clickSingleTrip() {
        tvLine_01.setVisibility(View.VISIBLE);
        search_container.setVisibility(View.VISIBLE);
        // Removing all container views also takes other tabs' rows off the screen; their list
        // objects remain.
        travelChoiceContainer.removeAllViews();
        mTravelChoiceViewLists.clear();
        final TravelChoiceView traveChoiveView;
        traveChoiveView = new TravelChoiceView(getBaseContext(), 1);
        final int id = ++travelChoiceViewId;
        traveChoiveView.setId(travelChoiceViewId);
        // Same defaults as the first row built in initData, but with a freshly incremented id.
        traveChoiveView.setStartcityCode("CAN");
        traveChoiveView.setArrivelcityCode("PEK");
        traveChoiveView.setCountryCodeStartCity("CN");
        traveChoiveView.setCountryCodeArrivelCity("CN");
        traveChoiveView.setDepTerminalName("白云机场");
        traveChoiveView.setArrTerminalName("首都机场");
        traveChoiveView.setstartdateText(DateUtil.getStringDate());
        traveChoiveView.setstartweekText(DateUtils.getWeek(DateUtil.getStringDate()));
        traveChoiveView.setCityExChangeListener();
        traveChoiveView.setStartCityTextClickListener(this, false);
        traveChoiveView.setArriveCityTextClickListener(this, false);
        travelChoiceContainer.addView(traveChoiveView);
        mTravelChoiceViewLists.add(traveChoiveView);
        traveChoiveView.getStart_date().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AirDateSelectActivity.newIntance(PlanTicketActivity_v2.this, mTravelChoiceViewLists.get(0).getStartdateText(),
                        mTravelChoiceViewLists.get(0).getStartdateText(), 1, false, id);
            }
        });

        histrotySingleSearch();
    }

    /**
     * 往返
     */
    public void clickReturnTrip() {// 转换到往返
        // Builds the single round-trip row: outbound today, return tomorrow, span label 1天. It
        // hides the add-row control and then shows the round-trip history.
        tvLine_01.setVisibility(View.GONE);
        search_container.setVisibility(View.GONE);
        travelChoiceContainer.removeAllViews();
        mTravelChoiceViewListsReturnTrip.clear();
        final TravelChoiceView traveChoiveViewNEW;
        traveChoiveViewNEW = new TravelChoiceView(getBaseContext(), 1);
        final int id = ++travelChoiceViewId;
        traveChoiveViewNEW.setId(travelChoiceViewId);
        traveChoiveViewNEW.setStartcityCode("CAN");
        traveChoiveViewNEW.setArrivelcityCode("PEK");
        traveChoiveViewNEW.setCountryCodeStartCity("CN");
        traveChoiveViewNEW.setCountryCodeArrivelCity("CN");
        traveChoiveViewNEW.setDepTerminalName("白云机场");
        traveChoiveViewNEW.setArrTerminalName("首都机场");
        // Initial span label for today to tomorrow. Later date picks recompute it through
        // getGapCount in onActivityResult.
        traveChoiveViewNEW.setreturntimeText("1天");
        traveChoiveViewNEW.setstartdateText(DateUtil.getStringDate());
        traveChoiveViewNEW.setstartweekText(DateUtils.getWeek(DateUtil.getStringDate()));
        traveChoiveViewNEW.setreturndateText(DateUtils.getafterDay(DateUtil.getStringDate()));
        traveChoiveViewNEW.setarriveweekText(DateUtils.getWeek(DateUtils.getafterDay(DateUtil.getStringDate())));
        traveChoiveViewNEW.setCityExChangeListener();
        traveChoiveViewNEW.setStartCityTextClickListener(this, false);
        traveChoiveViewNEW.setArriveCityTextClickListener(this, false);
        traveChoiveViewNEW.getStart_date().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker receives an empty first argument, both current dates joined as
                // start@return, true, and the row id. The return-date field below opens it with
                // identical arguments, and the result updates both dates through the startDate and
                // endDate branch.
                AirDateSelectActivity.newIntance(PlanTicketActivity_v2.this, "",
                        mTravelChoiceViewListsReturnTrip.get(0).getStartdateText() + "@"
                                + mTravelChoiceViewListsReturnTrip.get(0).getreturndateText(),
                        1, true, id);
            }
        });
        traveChoiveViewNEW.getReturn_date().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AirDateSelectActivity.newIntance(PlanTicketActivity_v2.this, "",
                        mTravelChoiceViewListsReturnTrip.get(0).getStartdateText() + "@"
                                + mTravelChoiceViewListsReturnTrip.get(0).getreturndateText(),
                        1, true, id);
            }
        });
        traveChoiveViewNEW.visibleReturnTripTime();
        traveChoiveViewNEW.visibleReturntimeTime();
        travelChoiceContainer.addView(traveChoiveViewNEW);
        mTravelChoiceViewListsReturnTrip.add(traveChoiveViewNEW);
        histrotyRetuenSearch();
    }

    public void clickInternationalTrip() {// 转换到国际航班
        // Builds the international row with today as departure and no return date chosen. Its city
        // fields are wired with true, where the domestic rows pass false.
        tvLine_01.setVisibility(View.GONE);
        search_container.setVisibility(View.GONE);
        travelChoiceContainer.removeAllViews();
        mTravelChoiceViewListInternationalTrip.clear();
        final TravelChoiceView traveChoiveViewNEW;
        traveChoiveViewNEW = new TravelChoiceView(getBaseContext(), 1);
        final int id = ++travelChoiceViewId;
        traveChoiveViewNEW.setId(travelChoiceViewId);
        traveChoiveViewNEW.setStartcityCode("CAN");
        // The HKG arrival is tagged with country code GJ. The default route therefore passes the
        // at-least-one-international check on submit, while a domestic search would refuse the
        // same code.
        traveChoiveViewNEW.setArrivelcityCode("HKG");
        traveChoiveViewNEW.setCountryCodeStartCity("CN");
        traveChoiveViewNEW.setCountryCodeArrivelCity("GJ");
        traveChoiveViewNEW.setDepTerminalName("白云机场");
        traveChoiveViewNEW.setArrTerminalName("赤鱲角国际机场");
        traveChoiveViewNEW.setarrivecityText("香港");
        traveChoiveViewNEW.setstartdateText(DateUtil.getStringDate());
        traveChoiveViewNEW.setstartweekText(DateUtils.getWeek(DateUtil.getStringDate()));
        traveChoiveViewNEW.setreturntimebackground();
        traveChoiveViewNEW.setStartCityTextClickListener(this, true);
        traveChoiveViewNEW.setArriveCityTextClickListener(this, true);
        traveChoiveViewNEW.getStart_date().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AirDateSelectActivity.newIntance(PlanTicketActivity_v2.this,
                        mTravelChoiceViewListInternationalTrip.get(0).getStartdateText(),
                        mTravelChoiceViewListInternationalTrip.get(0).getStartdateText(), 1, false, id);
            }
        });
        traveChoiveViewNEW.getReturn_date().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the return date still shows the check_date placeholder, an empty string is
                // passed instead of it. Both calls use the fixed INTERNATIONAL_BACK_TIME_REQUEST
                // code and the value 6, unlike the row id and the 1 used for departure.
                if (getResources().getString(R.string.check_date)
                        .equals(mTravelChoiceViewListInternationalTrip.get(0).getreturndateText())) {
                    AirDateSelectActivity.newIntance(PlanTicketActivity_v2.this,
                            mTravelChoiceViewListInternationalTrip.get(0).getStartdateText(), "", 6, false, Constants.INTERNATIONAL_BACK_TIME_REQUEST);
                } else {
                    AirDateSelectActivity.newIntance(PlanTicketActivity_v2.this,
                            mTravelChoiceViewListInternationalTrip.get(0).getStartdateText(),
                            mTravelChoiceViewListInternationalTrip.get(0).getreturndateText(), 6, false,
                            Constants.INTERNATIONAL_BACK_TIME_REQUEST);
                }
            }
        });
        traveChoiveViewNEW.setCityExChangeListener();
        traveChoiveViewNEW.visibleReturnTripTime();
        travelChoiceContainer.addView(traveChoiveViewNEW);
        mTravelChoiceViewListInternationalTrip.add(traveChoiveViewNEW);
    }

    /**
     * 单程历史搜索初始化
     */
    public void histrotySingleSearch() {
        // Re-reads the one-way history. It shows that list, or hides the whole history block when
        // none is stored; the round-trip list is hidden either way. The row click listener is set
        // again so it reads the freshly read object.
        mReadAcacheHistorySearchLists = AcackeUtils.getInstance().read(mACache);
        if (mReadAcacheHistorySearchLists != null) {

            historySearchContainer.setVisibility(View.VISIBLE);
            history_show_rv.setVisibility(View.VISIBLE);
            history_show_rv_return_trip.setVisibility(View.INVISIBLE);
            if (mHistotySearchAdapter != null) {
                mHistotySearchAdapter.notifyDataSetChanged();
            }
        } else {
            historySearchContainer.setVisibility(View.INVISIBLE);
            history_show_rv.setVisibility(View.INVISIBLE);
            history_show_rv_return_trip.setVisibility(View.INVISIBLE);
        }
        history_show_rv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickHistorySearchSingle(mReadAcacheHistorySearchLists.getBeans().get(position));
                Intent intent = new Intent(PlanTicketActivity_v2.this, PlanTicketListShowActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 往返历史搜索初始化
     */
    public void histrotyRetuenSearch() {
        // Round-trip mirror of histrotySingleSearch: it shows the round-trip list or hides the
        // block, keeps the one-way list hidden, and re-sets the click listener.
        mReadAcacheHistorySearchListsReturnTrip = AcackeUtils.getInstance().readRoundTrip(mACache);
        if (mReadAcacheHistorySearchListsReturnTrip != null) {
            historySearchContainer.setVisibility(View.VISIBLE);
            history_show_rv.setVisibility(View.INVISIBLE);
            history_show_rv_return_trip.setVisibility(View.VISIBLE);
            if (mHistorySearchReturnTripAdapter != null) {
                mHistorySearchReturnTripAdapter.notifyDataSetChanged();
            }
        } else {
            historySearchContainer.setVisibility(View.INVISIBLE);
            history_show_rv.setVisibility(View.INVISIBLE);
            history_show_rv_return_trip.setVisibility(View.INVISIBLE);
        }
        history_show_rv_return_trip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickHistorySearchReturn(mReadAcacheHistorySearchListsReturnTrip.getBeans().get(position));
                Intent intent = new Intent(PlanTicketActivity_v2.this, PlanTicketListShowActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 存入单程/多程行程数据
     */
    public void addUserChekedTrips(int isPayOrder) {
        // Copies each one-way row into a leg with dates, weekdays, codes, city names and airports.
        // Legs keep screen order, so leg 0 is the first flight.
        usercheckeTrips.clear();
        UserCheckedTicketInformation information;
        for (int i = 0; i < mTravelChoiceViewLists.size(); i++) {
            information = new UserCheckedTicketInformation();
            information.setChecked(false);
            information.setDepartDate(mTravelChoiceViewLists.get(i).getStartdateText());
            information.setWeek(mTravelChoiceViewLists.get(i).getStartweekText());// 出发日期周
            information.setArriveweek(mTravelChoiceViewLists.get(i).getarriveweekText());// 到达日期周
            information.setDepartCityCode(mTravelChoiceViewLists.get(i).getStartcityCode());// 出发城市code
            information.setArrivalCityCode(mTravelChoiceViewLists.get(i).getArrivelcityCode());// 到达城市code
            information.setDepartCityShow(mTravelChoiceViewLists.get(i).getstartcityText());// 出发城市
            information.setArrivalCityShow(mTravelChoiceViewLists.get(i).getarrivecityText());// 到达城市
            information.setDepTerminalName(mTravelChoiceViewLists.get(i).getDepTerminalName());// 出发机场
            information.setArrTerminalName(mTravelChoiceViewLists.get(i).getArrTerminalName());// 到达机场
            usercheckeTrips.add(information);
        }

        // A single row is stored as trip style 0, and two to five rows as style 1.
        if (usercheckeTrips.size() == 1) {
            UserChoiceTripDatas.getInstance().setTripStyle(0);// 单程
        } else {
            UserChoiceTripDatas.getInstance().setTripStyle(1);// 多程
        }
        // isPayOrder and the leg list go into the shared UserChoiceTripDatas singleton before
        // clickSearchBtn starts PlanTicketListShowActivity.
        UserChoiceTripDatas.getInstance().setIsPayOrder(isPayOrder);
        UserChoiceTripDatas.getInstance().setUserChoiceTripDatas(usercheckeTrips);
    }

    /**
     * 存入往返数据
     */
    public void addGoandReturnUserChekedTrips(int isPayOrder) {
        // Splits the single round-trip row into two legs. The return leg swaps the city codes,
        // names and airports, departs on the return date, and has its weekday fields swapped too.
        usercheckeTrips.clear();
        UserCheckedTicketInformation informationGO = new UserCheckedTicketInformation();
        informationGO.setChecked(false);
        informationGO.setDepartCityCode(mTravelChoiceViewListsReturnTrip.get(0).getStartcityCode());
        informationGO.setDepartDate(mTravelChoiceViewListsReturnTrip.get(0).getStartdateText());
        informationGO.setArrivalCityCode(mTravelChoiceViewListsReturnTrip.get(0).getArrivelcityCode());
        informationGO.setWeek(mTravelChoiceViewListsReturnTrip.get(0).getStartweekText());// 出发日期周
        informationGO.setArriveweek(mTravelChoiceViewListsReturnTrip.get(0).getarriveweekText());// 到达日期周
        informationGO.setDepartCityShow(mTravelChoiceViewListsReturnTrip.get(0).getstartcityText());// 出发城市
        informationGO.setArrivalCityShow(mTravelChoiceViewListsReturnTrip.get(0).getarrivecityText());// 到达城市
        informationGO.setDepTerminalName(mTravelChoiceViewListsReturnTrip.get(0).getDepTerminalName());// 出发机场
        informationGO.setArrTerminalName(mTravelChoiceViewListsReturnTrip.get(0).getArrTerminalName());// 到达机场
        usercheckeTrips.add(informationGO);
        UserCheckedTicketInformation informationReturn = new UserCheckedTicketInformation();
        informationReturn.setChecked(false);
        informationReturn.setDepartCityCode(mTravelChoiceViewListsReturnTrip.get(0).getArrivelcityCode());
        informationReturn.setDepartDate(mTravelChoiceViewListsReturnTrip.get(0).getreturndateText());
        informationReturn.setArrivalCityCode(mTravelChoiceViewListsReturnTrip.get(0).getStartcityCode());
        informationReturn.setWeek(mTravelChoiceViewListsReturnTrip.get(0).getarriveweekText());// 出发日期周
        informationReturn.setArriveweek(mTravelChoiceViewListsReturnTrip.get(0).getStartweekText()); // 到达日期周
        informationReturn.setDepartCityShow(mTravelChoiceViewListsReturnTrip.get(0).getarrivecityText());// 出发城市
        informationReturn.setArrivalCityShow(mTravelChoiceViewListsReturnTrip.get(0).getstartcityText());// 到达城市
        informationReturn.setDepTerminalName(mTravelChoiceViewListsReturnTrip.get(0).getArrTerminalName());// 出发机场
        informationReturn.setArrTerminalName(mTravelChoiceViewListsReturnTrip.get(0).getDepTerminalName());// 到达机场
        usercheckeTrips.add(informationReturn);

        UserChoiceTripDatas.getInstance().setTripStyle(2);// 往返
        UserChoiceTripDatas.getInstance().setIsPayOrder(isPayOrder);
        UserChoiceTripDatas.getInstance().setUserChoiceTripDatas(usercheckeTrips);

    }

    /**
     * 存入搜索记录数据
     */
    public void clickHistorySearchSingle(HistorySearchBeanSingleTrip bean) {
        // Replays a saved one-way route as one leg. isPayOrder in UserChoiceTripDatas is not set
        // here.
        usercheckeTrips.clear();
        UserCheckedTicketInformation information = new UserCheckedTicketInformation();
        information.setChecked(false);
        // The saved start date is not reused: the leg departs today, with today's weekday.
        information.setDepartDate(DateUtil.getStringDate());
        information.setWeek(DateUtils.getWeek(DateUtil.getStringDate()));// 出发日期周
        information.setArriveweek(bean.getArrvelweek());// 到达日期周
        information.setDepartCityCode(bean.getStartcitycode());// 出发城市code
        information.setArrivalCityCode(bean.getArrivelcitycode());// 到达城市code
        information.setDepartCityShow(bean.getStartcity());// 出发城市
        information.setArrivalCityShow(bean.getArrivecity());// 到达城市
        information.setDepTerminalName(bean.getDepTerminalName());// 出发机场
        information.setArrTerminalName(bean.getArrTerminalName());// 到达机场
        usercheckeTrips.add(information);
        // Exactly one leg was added above, so this takes the style 0 branch.
        if (usercheckeTrips.size() == 1) {
            UserChoiceTripDatas.getInstance().setTripStyle(0);// 单程
        } else {
            UserChoiceTripDatas.getInstance().setTripStyle(1);// 多程
        }

        UserChoiceTripDatas.getInstance().setUserChoiceTripDatas(usercheckeTrips);
    }

    /**
     * 存入往返搜索记录数据
     */
    public void clickHistorySearchReturn(HistorySearchBeanReturnTrip bean) {
        // Both legs of a replayed round trip depart today, and the return leg swaps the saved
        // airport names.
        usercheckeTrips.clear();
        UserCheckedTicketInformation informationGO = new UserCheckedTicketInformation();
        informationGO.setChecked(false);
        informationGO.setDepartCityCode(bean.getStartcitycode());// 出发城市code
        informationGO.setArrivalCityCode(bean.getArrivelcitycode());// 到达城市code
        informationGO.setDepartDate(DateUtil.getStringDate());
        informationGO.setWeek(DateUtils.getWeek(DateUtil.getStringDate()));// 出发日期周
        informationGO.setArriveweek(bean.getReturnweek());// 到达日期周
        informationGO.setDepartCityShow(bean.getStartcity());// 出发城市
        informationGO.setArrivalCityShow(bean.getArrivecity());// 到达城市
        informationGO.setDepTerminalName(bean.getDepTerminalName());// 出发机场
        informationGO.setArrTerminalName(bean.getArrTerminalName());// 到达机场
        usercheckeTrips.add(informationGO);
        UserCheckedTicketInformation informationReturn = new UserCheckedTicketInformation();
        informationReturn.setChecked(false);
        informationReturn.setDepartCityCode(bean.getArrivelcitycode());// 出发城市code
        informationReturn.setArrivalCityCode(bean.getStartcitycode());// 到达城市code
        informationReturn.setDepartDate(DateUtil.getStringDate());
        informationReturn.setWeek(DateUtils.getWeek(DateUtil.getStringDate()));// 出发日期周
        informationReturn.setArriveweek(bean.getStartweek()); // 到达日期周
        informationReturn.setDepartCityShow(bean.getArrivecity());// 出发城市
        informationReturn.setArrivalCityShow(bean.getStartcity());// 到达城市
        informationReturn.setDepTerminalName(bean.getArrTerminalName());// 出发机场
        informationReturn.setArrTerminalName(bean.getDepTerminalName());// 到达机场
        usercheckeTrips.add(informationReturn);
        UserChoiceTripDatas.getInstance().setTripStyle(2);// 往返
        UserChoiceTripDatas.getInstance().setUserChoiceTripDatas(usercheckeTrips);
    }

    private void getMovieAdData() {
        // Requests the ad banners for cityId with the value 3. On success the pager gets the list.
        // Both callbacks close the wait dialog, and an error also shows its message.
        HomeAdModel.sendMovieHomeAdRequest(cityId, "3", new OkHttpClientManagerL.ResultCallback<HomeAdModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(HomeAdModel response) {
                // A null response or a null data list leaves the pager empty; the wait dialog is
                // still closed below.
                if (response != null && response.getData() != null) {
                    adadapter.setData(response.getData());
                    // Dot indicators are added only when there is more than one ad; with a single
                    // ad the hint view is removed.
                    if (response.getData().size() > 1) {
                        rpvPlanHome.setHintView(new ColorPointHintView(PlanTicketActivity_v2.this, Tools.getColor(R.color.colorPrimary), Color.WHITE));
                    } else {
                        rpvPlanHome.setHintView(null);
                    }
                }
                hideWaitDialog();
            }
        });
    }

    /**
     * 选择乘机人信息
     */
    private void setselectAirPeople(final ArrayList<AirPeopleModel.DataBean> selectAirPeopleDatas) {
        // Rebuilds the passenger rows from scratch. Counters are reset, one inflated row per
        // passenger shows name, traveller type and document, and then the summary, insurance count
        // and contact fields are refreshed.
        ll_airpeople_list.removeAllViews();
        // 先清除乘机人相关参数将其置于0
        adultNum = 0;
        childrenNum = 0;
        babyNum = 0;

        // The field now points at the given list, so the delete handlers below and later submits
        // use the same list.
        this.peopelDatas = selectAirPeopleDatas;
        for (int i = 0; i < selectAirPeopleDatas.size(); i++) {
            final AirPeopleModel.DataBean airPeopleInfodata = selectAirPeopleDatas.get(i);
            final int finalI = i;

            View view = View.inflate(this, R.layout.airplacrorder_airpeople_item, null);
            ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
            TextView tv_name_type = (TextView) view.findViewById(R.id.tv_name_type);
            TextView tv_Certificates = (TextView) view.findViewById(R.id.tv_Certificates);
            RelativeLayout rl_airpeople_info = (RelativeLayout) view.findViewById(R.id.rl_airpeople_info);

            // Types 1, 2 and 3 are counted as adult, child and infant. Any other type gets no
            // label and is not counted.
            switch (airPeopleInfodata.getTravellersType()) {
                case 1:
                    tv_name_type.setText(airPeopleInfodata.getName() + " | 成人");
                    adultNum++;
                    break;
                case 2:
                    tv_name_type.setText(airPeopleInfodata.getName() + " | 儿童");
                    childrenNum++;
                    break;
                case 3:
                    tv_name_type.setText(airPeopleInfodata.getName() + " | 婴儿");
                    babyNum++;
                    break;
            }

            // Each document code selects a label placed before the number. An unmatched code
            // leaves the document line empty.
            switch (airPeopleInfodata.getCardType()) {
                case "NI":
                    tv_Certificates.setText("身份证：" + airPeopleInfodata.getCardNo());
                    break;
                case "P":
                    tv_Certificates.setText("护照：" + airPeopleInfodata.getCardNo());
                    break;
                case "ID":
                    tv_Certificates.setText("其他证件：" + airPeopleInfodata.getCardNo());
                    break;
                case "CS":
                    tv_Certificates.setText("出生证明：" + airPeopleInfodata.getCardNo());
                    break;
                case "HK":
                    tv_Certificates.setText("户口簿：" + airPeopleInfodata.getCardNo());
                    break;
                case "TB":
                    tv_Certificates.setText("台胞证：" + airPeopleInfodata.getCardNo());
                    break;
            }

            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes by the index captured when this row was built. The whole list is
                    // rebuilt right after, so the indexes are fresh for the next tap.
                    selectAirPeopleDatas.remove(finalI);

                    boolean ishave = false;
                    for (int i = 0; i < selectAirPeopleDatas.size(); i++) {
                        if (selectAirPeopleDatas.get(i).getTravellersType() == 1) {
                            ishave = true;
                        }
                    }
                    // 没有成人乘机人时清空全部
                    if (!ishave) {
                        selectAirPeopleDatas.clear();
                    }
                    setselectAirPeople(selectAirPeopleDatas);

                }
            });
            rl_airpeople_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UpdateAirPeopleActivity.newIntance(PlanTicketActivity_v2.this, airPeopleInfodata, Constants.SEND_AIEPEOPLE_INFO_UPDATE_REQUEST);
                }
            });
            // Rows are appended in list order, so the top row is the passenger whose contact
            // details are prefilled below.
            ll_airpeople_list.addView(view);
        }

        // The summary shows adults and children only. For example, 2 adults, 1 child and 1 infant
        // read （成人2人儿童1人).
        airpeople_num.setText("（成人" + adultNum + "人儿童" + childrenNum + "人)");

        // The insurance count covers every passenger including infants, giving x4人 for that same
        // group. The contact name and phone are prefilled from the first passenger and cleared
        // when none remain.
        if (selectAirPeopleDatas.size() != 0) {
            insurance_TV.setText("x" + selectAirPeopleDatas.size() + "人");
            addAirPeopleTel.setText(selectAirPeopleDatas.get(0).getMobile());
            airPeapleName.setText(selectAirPeopleDatas.get(0).getName());
        } else {
            insurance_TV.setText("");
            addAirPeopleTel.setText("");
            airPeapleName.setText("");
        }
        Tools.setEditTextCursorLocation(airPeapleName);
    }

    private void clickSubmit(final String tripStyle) {
        // Builds and sends the international order. Trip details are serialised to JSON with Gson
        // and passenger ids are joined with commas. The invoice id and address code are sent only
        // when reimbursement is ticked.
        showWaitDialog();
        UserBean userBean = BaseApplication.getInstance().getUserBean();
        // Login comes from BaseApplication here, while the other handlers look up the stored
        // UserBean through LitePal.
        if (userBean != null) {
            final InternationalTripInfo.DataBeanTripInfo dataBeanTripInfo = new InternationalTripInfo.DataBeanTripInfo();
            dataBeanTripInfo.setDepartCity(mTravelChoiceViewListInternationalTrip.get(0).getstartcityText());
            dataBeanTripInfo.setDepartCode(mTravelChoiceViewListInternationalTrip.get(0).getStartcityCode());
            dataBeanTripInfo.setDepartDate(mTravelChoiceViewListInternationalTrip.get(0).getStartdateText());
            dataBeanTripInfo.setArricalCity(mTravelChoiceViewListInternationalTrip.get(0).getarrivecityText());
            dataBeanTripInfo.setArricalCode(mTravelChoiceViewListInternationalTrip.get(0).getArrivelcityCode());

            // Style 1 sends an empty return date, style 2 the chosen one.
            if ("1".equals(tripStyle)) {
                dataBeanTripInfo.setReturnDate("");
            } else if ("2".equals(tripStyle)) {
                dataBeanTripInfo.setReturnDate(mTravelChoiceViewListInternationalTrip.get(0).getreturndateText());
            }

            // The cabin is sent as the label text shown, not as the wheel index.
            dataBeanTripInfo.setCabinName(cabin_check.getText().toString().trim());
            InternationalTripInfo internationalTripInfo = new InternationalTripInfo();
            internationalTripInfo.setTripStyle(tripStyle);// 国际往返 传1或2
            internationalTripInfo.setAirPeopleTel(addAirPeopleTel.getText().toString().trim());// 乘机人电话
            internationalTripInfo.setAirPeopleName(airPeapleName.getText().toString().trim());// 乘机人
            String invoiceName;
            // Trip details become one JSON string through internationalTripToJson, and that string
            // is sent as a single request field.
            internationalTripInfo.setDataBeanTripInfo(internationalTripToJson(dataBeanTripInfo));// 机票信息
            if (adressCK.isChecked()) {
                internationalTripInfo.setAdressCode(addressId);// 地址编号
                // Reimbursement needs an invoice header. An empty one stops before any request is
                // sent and closes the wait dialog.
                if (TextUtils.isEmpty(etInvoiceHeader.getText().toString().trim())) {
                    showShortToast("发票抬头不能为空");
                    hideWaitDialog();
                    return;
                } else {
                    invoiceName = invManaItem.getId();
                }
            } else {
                // Without reimbursement, both the address code and the invoice value are sent as
                // empty strings.
                internationalTripInfo.setAdressCode("");// 地址编号
                invoiceName = "";
            }
            String ids = "";
            // Passengers with ids 12, 7 and 30 give 12,7,30. A single passenger gives its id with
            // no comma.
            for (int i = 0; i < peopelDatas.size(); i++) {
                if (i == peopelDatas.size() - 1) {
                    ids += peopelDatas.get(i).getId();
                } else {
                    ids += peopelDatas.get(i).getId() + ",";
                }
            }
            internationalTripInfo.setAirPeopleID(ids);// 乘机人id

            // Credentials and the device id come from the user. The callback closes the wait
            // dialog on both paths, and an error shows its message.
            BaseModle.sendSubmitInternationalOrderRequest(userBean.getLoginName(), userBean.getPsw(), internationalTripInfo.getTripStyle(),
                    internationalTripInfo.getAirPeopleID(), internationalTripInfo.getAirPeopleTel(), internationalTripInfo.getAirPeopleName(),
                    invoiceName, userBean.getDeviceId(), internationalTripInfo.getDataBeanTripInfo(), internationalTripInfo.getAdressCode(),
                    new OkHttpClientManagerL.ResultCallback<BaseModle>() {
                        @Override
                        public void onError(Request request, String e) {
                            showShortToast(e);
                            hideWaitDialog();
                        }

                        @Override
                        public void onResponse(BaseModle response) {
                            hideWaitDialog();
                            // Success opens InternationalPlanticketShow with a date-plus-weekday
                            // line and a route line that includes the cabin. Style 1 passes empty
                            // return strings; style 2 adds the return date and the reversed route.
                            if ("1".equals(tripStyle)) {

                                InternationalPlanticketShow
                                        .newInstance(PlanTicketActivity_v2.this, dataBeanTripInfo.getDepartDate() + DateUtils.getWeek(dataBeanTripInfo.getDepartDate()),
                                                dataBeanTripInfo.getDepartCity() + " - " + dataBeanTripInfo.getArricalCity()
                                                        + "（"
                                                        + dataBeanTripInfo.getCabinName()
                                                        + "）", "", "");
                            } else if ("2".equals(tripStyle)) {
                                InternationalPlanticketShow.newInstance(PlanTicketActivity_v2.this,
                                        dataBeanTripInfo.getDepartDate() + DateUtils.getWeek(dataBeanTripInfo.getDepartDate()),
                                        dataBeanTripInfo.getDepartCity() + " - " + dataBeanTripInfo.getArricalCity() + "（"
                                                + dataBeanTripInfo.getCabinName() + "）",
                                        dataBeanTripInfo.getReturnDate() + DateUtils.getWeek(dataBeanTripInfo.getReturnDate()),
                                        dataBeanTripInfo.getArricalCity() + " - " + dataBeanTripInfo.getDepartCity() + "（"
                                                + dataBeanTripInfo.getCabinName() + "）");
                            }
                            // The international row is rebuilt afterwards, clearing the submitted
                            // route and dates.
                            clickInternationalTrip();

                        }
                    });
        } else {
            // Without a user, the dialog opened at the start is closed before going to login.
            hideWaitDialog();
            LoginActivity.newInstance(PlanTicketActivity_v2.this);
        }
    }

    /**
     * isPayOrder==0 不是表单提交
     * isPayOrder==1 表单提交
     */
    private void clickSearchBtn(int isPayOrder) {
        // Validates the rows of the current domestic mode and stops at the first problem: a date
        // placeholder, a city placeholder, or a GJ country code on either end. History is saved,
        // UserChoiceTripDatas filled and the result list started only when the last row is
        // reached, which means every earlier row passed.
        if (recordNum == 1) {// 单程

            for (int i = 0; i < mTravelChoiceViewLists.size(); i++) {
                // Rows are checked in screen order, so the toast describes the first problem from
                // the top.
                if (mTravelChoiceViewLists.get(i).getStartdateText().equals(getResources().getString(R.string.check_date))) {
                    showShortToast("请选择出发日期");
                    return;
                } else {
                    if (mTravelChoiceViewLists.get(i).getstartcityText().equals(getResources().getString(R.string.check_city))
                            || mTravelChoiceViewLists.get(i).getarrivecityText().equals(getResources().getString(R.string.check_city))) {
                        showShortToast("请选择城市");
                        return;
                    } else {
                        if ("GJ".equals(mTravelChoiceViewLists.get(i).getCountryCodeStartCity())
                                || "GJ".equals(mTravelChoiceViewLists.get(i).getCountryCodeArrivelCity())) {
                            showShortToast("请选择国内城市");
                            return;
                        } else if (i == mTravelChoiceViewLists.size() - 1 && !mTravelChoiceViewLists.get(i).getStartdateText()
                                .equals(getResources().getString(R.string.check_date))) {
                            // Saving runs before UserChoiceTripDatas is filled and the list
                            // starts. onStop then reloads the history that was just written.
                            putIntoHisttorySearch();
                            addUserChekedTrips(isPayOrder);
                            Intent intent = new Intent(PlanTicketActivity_v2.this, PlanTicketListShowActivity.class);
                            startActivity(intent);
                        }

                    }
                }
            }

        } else {// 往返

            for (int i = 0; i < mTravelChoiceViewListsReturnTrip.size(); i++) {
                if (mTravelChoiceViewListsReturnTrip.get(i).getStartdateText().equals(getResources().getString(R.string.check_date))) {
                    // The round-trip branch uses Toast directly and the same order of checks. Its
                    // single row is also the last, so passing it saves and starts the search.
                    Toast.makeText(PlanTicketActivity_v2.this, "请选择出发时间", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (mTravelChoiceViewListsReturnTrip.get(i).getstartcityText().equals(getResources().getString(R.string.check_city))
                            || mTravelChoiceViewListsReturnTrip.get(i).getarrivecityText()
                            .equals(getResources().getString(R.string.check_city))) {
                        Toast.makeText(PlanTicketActivity_v2.this, "请选择城市", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        if ("GJ".equals(mTravelChoiceViewListsReturnTrip.get(i).getCountryCodeStartCity())
                                || "GJ".equals(mTravelChoiceViewListsReturnTrip.get(i).getCountryCodeArrivelCity())) {
                            showShortToast("请选择国内城市");
                            return;
                        } else if (i == mTravelChoiceViewListsReturnTrip.size() - 1 && !mTravelChoiceViewListsReturnTrip.get(i)
                                .getStartdateText().equals(getResources().getString(R.string.check_date))) {
                            putIntoHisttorySearch();
                            addGoandReturnUserChekedTrips(isPayOrder);
                            Intent intent = new Intent(PlanTicketActivity_v2.this, PlanTicketListShowActivity.class);
                            startActivity(intent);
                        }

                    }
                }
            }
        }
    }

    /**
     * 机票的广告栏点击事件
     */
    private View.OnClickListener mMovieHomeAdItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The banner item travels in the view tag, and its click value picks the action.
            HomeAdModel.DataBean AdItemData = (HomeAdModel.DataBean) v.getTag();
            Log.d("AdItemData", AdItemData.getClick());
            // Click values 0 and 5 show the coming-soon toast. Value 2 opens the item's url with
            // its title in AdActivity, and value 1 does nothing.
            switch (AdItemData.getClick()) {
                case 0:// 敬请期待
                    showShortToast("敬请期待");
                    break;
                case 1:// 内部间接
                    break;
                case 2:// 外部链接
                    AdActivity.newIntent(PlanTicketActivity_v2.this, AdItemData.getTitle(), AdItemData.getUrl());
                    break;
                case 3:// 影片详情

                    // For click values 3 and 4, only sortId 1 acts; sortId 2 does nothing.
                    switch (AdItemData.getSortId()) {
                        case 1:// 电影
                            MovieDetailsActivity.newIntent(PlanTicketActivity_v2.this, AdItemData.getProductId());
                            break;
                        case 2:// 院线
                            break;
                    }
                    break;
                case 4:// 影片列表
                    switch (AdItemData.getSortId()) {
                        case 1:// 电影
                            // cityId and pingyin come from getCity in initData.
                            MovieHomeActivity.newInstance(PlanTicketActivity_v2.this, cityId, pingyin);
                            break;
                        case 2:// 院线
                            break;

                    }
                    break;
                case 5:// 敬请期待
                    showShortToast("敬请期待");
                    break;
            }

        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Reloads history each time the screen stops, so routes saved by the last search are
        // listed when the user comes back.
        refreshListorySearch();
    }

    /**
     * Bean对象转json字符串
     */
    private String internationalTripToJson(InternationalTripInfo.DataBeanTripInfo dataBeanTripInfo) {
        // Returns an empty string for null input, so the request receives a string either way.
        String json = "";
        if (dataBeanTripInfo != null) {
            json = new Gson().toJson(dataBeanTripInfo);
        }

        return json;
    }

    private void internationalResult(int requestCode, int resultCode, Intent data) {
        String startDate;
        // Applies picker results to the international row. A date result for the row id updates
        // departure. INTERNATIONAL_BACK_TIME_REQUEST sets the return date. id + 555 and id + 1111
        // set the departure and arrival city, and a pick equal to the other end only shows a toast
        // with no placeholder.
        for (int i = 0; i < mTravelChoiceViewListInternationalTrip.size(); i++) {
            if (mTravelChoiceViewListInternationalTrip.get(i).getId() == requestCode && resultCode == RESULT_OK) {
                startDate = data.getStringExtra("date");
                mTravelChoiceViewListInternationalTrip.get(i).setstartdateText(startDate);
                mTravelChoiceViewListInternationalTrip.get(i).setstartweekText(DateUtils.getWeek(startDate));
                // The return date is pushed to the day after departure only once one has been
                // chosen and compareDate reports true. With the placeholder still shown, the
                // departure date moves freely.
                if (!mTravelChoiceViewListInternationalTrip.get(i).getreturndateText().equals(getResources().getString(R.string.check_date))) {
                    if (DateUtils.compareDate(mTravelChoiceViewListInternationalTrip.get(i).getStartdateText(),
                            mTravelChoiceViewListInternationalTrip.get(i).getreturndateText())) {
                        mTravelChoiceViewListInternationalTrip.get(i)
                                .setreturndateText(DateUtils.getafterDay(mTravelChoiceViewListInternationalTrip.get(i).getStartdateText()));
                    }
                }
            } else if (Constants.INTERNATIONAL_BACK_TIME_REQUEST == requestCode && resultCode == RESULT_OK) {
                // The return date result also arrives in the date extra, like a departure pick.
                startDate = data.getStringExtra("date");
                mTravelChoiceViewListInternationalTrip.get(i).setreturndateText(startDate);
                mTravelChoiceViewListInternationalTrip.get(i).setarriveweekText(DateUtils.getWeek(startDate));
            } else if (mTravelChoiceViewListInternationalTrip.get(i).getId() + 555 == requestCode
                    && resultCode == RESULT_OK) {
                // As for the domestic rows, a missing isHotCity flag is read as a hot-city pick
                // from hotItemCityInfo.
                if (data.getBooleanExtra("isHotCity", true)) {
                    AirHotCityListModel.DataBean hotItemCityInfo = data.getParcelableExtra("hotItemCityInfo");
                    if (!hotItemCityInfo.getThree().equals(mTravelChoiceViewListInternationalTrip.get(i).getArrivelcityCode())) {
                        mTravelChoiceViewListInternationalTrip.get(i).setstartcityText(hotItemCityInfo.getCityName());
                        mTravelChoiceViewListInternationalTrip.get(i).setStartcityCode(hotItemCityInfo.getThree());
                        mTravelChoiceViewListInternationalTrip.get(i).setCountryCodeStartCity(hotItemCityInfo.getCountryCode());
                        mTravelChoiceViewListInternationalTrip.get(i).setDepTerminalName(hotItemCityInfo.getAirportName());
                    } else {
                        showShortToast("出发城市与到达城市相同，请重新选择");
                    }
                } else {
                    AirSelectCityListModel.DataBean ItemCityInfo = data.getParcelableExtra("itemCityInfo");
                    if (!ItemCityInfo.getThree().equals(mTravelChoiceViewListInternationalTrip.get(i).getArrivelcityCode())) {
                        mTravelChoiceViewListInternationalTrip.get(i).setstartcityText(ItemCityInfo.getCityName());
                        mTravelChoiceViewListInternationalTrip.get(i).setStartcityCode(ItemCityInfo.getThree());
                        mTravelChoiceViewListInternationalTrip.get(i).setCountryCodeStartCity(ItemCityInfo.getCountryCode());
                        mTravelChoiceViewListInternationalTrip.get(i).setDepTerminalName(ItemCityInfo.getAirportName());
                    } else {
                        showShortToast("出发城市与到达城市相同，请重新选择");
                    }
                }
            } else if (mTravelChoiceViewListInternationalTrip.get(i).getId() + 1111 == requestCode
                    && resultCode == RESULT_OK) {
                if (data.getBooleanExtra("isHotCity", true)) {
                    AirHotCityListModel.DataBean hotItemCityInfo = data.getParcelableExtra("hotItemCityInfo");
                    if (!mTravelChoiceViewListInternationalTrip.get(i).getStartcityCode().equals(hotItemCityInfo.getThree())) {
                        mTravelChoiceViewListInternationalTrip.get(i).setarrivecityText(hotItemCityInfo.getCityName());
                        mTravelChoiceViewListInternationalTrip.get(i).setArrivelcityCode(hotItemCityInfo.getThree());
                        mTravelChoiceViewListInternationalTrip.get(i).setCountryCodeArrivelCity(hotItemCityInfo.getCountryCode());
                        mTravelChoiceViewListInternationalTrip.get(i).setArrTerminalName(hotItemCityInfo.getAirportName());
                    } else {
                        showShortToast("出发城市与到达城市相同，请重新选择");
                    }
                } else {
                    AirSelectCityListModel.DataBean ItemCityInfo = data.getParcelableExtra("itemCityInfo");
                    if (!mTravelChoiceViewListInternationalTrip.get(i).getStartcityCode().equals(ItemCityInfo.getThree())) {
                        mTravelChoiceViewListInternationalTrip.get(i).setarrivecityText(ItemCityInfo.getCityName());
                        mTravelChoiceViewListInternationalTrip.get(i).setArrivelcityCode(ItemCityInfo.getThree());
                        mTravelChoiceViewListInternationalTrip.get(i).setCountryCodeArrivelCity(ItemCityInfo.getCountryCode());
                        mTravelChoiceViewListInternationalTrip.get(i).setArrTerminalName(ItemCityInfo.getAirportName());
                    } else {
                        showShortToast("出发城市与到达城市相同，请重新选择");
                    }
                }
            }
        }
    }

    private void getCity() {
        //获取城市
        SelectCity mSelectCity = DataSupport.findFirst(SelectCity.class);
        // Reads the first stored SelectCity. cityId is its area id as text, used by the ad request
        // and the movie home link.
        cityId = mSelectCity.getAreaId() + "";
        pingyin = mSelectCity.getPinYin();
    }

    /**
     * Closes the soft keyboard anchored on search_show_container before the default back handling.
     */
    @Override
    public void onBackPressed() {
        //关闭键盘
        KeyboardUtil.closeKeyboard(search_show_container);
        super.onBackPressed();
    }

    @Override
    public void onDismiss() {
        // Restores full window opacity when a popup this activity listens to is dismissed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    /**
     * 启动方法
     *
     */
    public static void newInstance(Context context) {
        // Starts this screen with a plain Intent and no extras.
        Intent intent = new Intent(context, PlanTicketActivity_v2.class);
        context.startActivity(intent);
    }

    /**
     * 启动方法
     *
     */
    public static void newInstance(Context context, int flag) {
        Intent intent = new Intent(context, PlanTicketActivity_v2.class);
        // Same as the plain launcher, but adds the caller's Intent flags before starting.
        intent.addFlags(flag);
        context.startActivity(intent);
    }

}
