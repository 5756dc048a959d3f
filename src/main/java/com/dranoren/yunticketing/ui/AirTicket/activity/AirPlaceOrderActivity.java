/*
 * Builds the flight order page from the trip selection passed in the Intent, and lets the user
 * pick passengers, a mailing address and an invoice header. One of initSingle, initMuilt or
 * initOutAndReturn lays out the leg cards and fills the shared fare, tax, service-charge and
 * platform-fee fields. setTotalPrice, showAirInfoPop and setselectAirPeople later read those
 * fields together with the passenger counts. Choices made in other screens come back through
 * onActivityResult, which refreshes the passenger list and the totals. On submit, the order
 * becomes JSON, is DES-encrypted and posted; success plays a timed confirmation and then opens the
 * shared payment screen.
 */
package com.dranoren.yunticketing.ui.AirTicket.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.AirTicket.GlobalData.UserChoiceTripDatas;
import com.dranoren.yunticketing.ui.AirTicket.adapter.InsuranceAdapter;
import com.dranoren.yunticketing.ui.AirTicket.bean.ChildPlanticketInformation;
import com.dranoren.yunticketing.ui.AirTicket.bean.InsuranceList;
import com.dranoren.yunticketing.ui.AirTicket.bean.PlanTicketCabinLoadBean;
import com.dranoren.yunticketing.ui.AirTicket.bean.PlanTicketLoadBean;
import com.dranoren.yunticketing.ui.AirTicket.bean.UserCheckedTicketInformation;
import com.dranoren.yunticketing.ui.AirTicket.model.AirDataToJsonModel;
import com.dranoren.yunticketing.ui.AirTicket.model.AirPeopleModel;
import com.dranoren.yunticketing.ui.AirTicket.model.SubmitOrderModel;
import com.dranoren.yunticketing.ui.TrainTickets.widget.AtMostRecyclerView;
import com.dranoren.yunticketing.ui.home.activity.AdActivity;
import com.dranoren.yunticketing.ui.home.activity.MainActivity;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.movie.activity.MoviePaymentOrderActivity;
import com.dranoren.yunticketing.ui.user.activity.InvoiceManageActivity;
import com.dranoren.yunticketing.ui.user.activity.OrderListActivity2;
import com.dranoren.yunticketing.ui.user.address.MyAddressActivity;
import com.dranoren.yunticketing.ui.user.address.model.MyaddressModel;
import com.dranoren.yunticketing.ui.user.model.InvoiceManageModel;
import com.dranoren.yunticketing.utils.DateUtil;
import com.dranoren.yunticketing.utils.DesUtil;
import com.dranoren.yunticketing.utils.FrescoTool;
import com.dranoren.yunticketing.utils.KeyboardUtil;
import com.dranoren.yunticketing.utils.SharepreferenceUtil;
import com.dranoren.yunticketing.utils.TelephoneUtil;
import com.dranoren.yunticketing.utils.Tools;
import com.dranoren.yunticketing.utils.log.Log;
import com.dranoren.yunticketing.widget.PopupWindowView;
import com.dranoren.yunticketing.widget.dialogAnimotion.CustomDialogBuilder;
import com.dranoren.yunticketing.widget.expandable.ExpandableLayoutListenerAdapter;
import com.dranoren.yunticketing.widget.expandable.ExpandableRelativeLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Implements PopupWindow.OnDismissListener for the fee-detail popup. onClick is an override and
 * this is passed to setOnClickListener, so the View.OnClickListener role comes from BaseActivity.
 * The activity keeps its pricing state in mutable fields shared by the layout, popup and total
 * methods, so the order in which those methods run decides what they see.
 */
public class AirPlaceOrderActivity extends BaseActivity implements PopupWindow.OnDismissListener {

    /**
     * Assigned in initToolBar; it stays null if setting up the support action bar throws there.
     */
    protected ActionBar actionbar;
    private Toolbar main_air_toolbar;
    private TextView main_toolbar_title_center;
    private ImageView iv_main_toolbar_title;
    //提交订单信息选择
    private RelativeLayout rl_bottom_order_info, rl_mailing_address;
    /**
     * Arrow next to the bottom summary. onClick turns it from 0 to 180 degrees when the fee popup
     * opens, and onDismiss turns it back.
     */
    private ImageView iv_order_detail_icon;
    //遮罩
    private View iv_mask;
    /**
     * Gets the arrival city plus a trip-type suffix from whichever layout method runs.
     */
    private TextView main_toolbar_title_right;
    /**
     * Submit button. The cb_agree listener enables it only while the agreement box is checked.
     */
    private TextView tv_place_order;
    /**
     * Container for the leg cards. Each layout method empties it first, so calling one again
     * replaces the cards instead of adding to them.
     */
    private LinearLayout ll_air_order_list;
    /**
     * Used only by the multi-leg layout. It holds every leg after the first and starts collapsed.
     */
    private ExpandableRelativeLayout expandableLayout;
    /**
     * Arrow of the first multi-leg card. The expandable listener rotates it as the extra legs open
     * or close.
     */
    private ImageView ivDownUpView;
    /**
     * Inner container of expandableLayout that receives leg cards two and later.
     */
    private LinearLayout ll_expandableLayout;
    /**
     * Per-type unit-price block. It is shown for one-way and round trips and hidden for multi-leg.
     */
    private RelativeLayout rl_price_info;
    /**
     * Unit-price labels. setselectAirPeople fills them and shows only those for passenger types
     * with a count above zero.
     */
    private TextView tv_position_type, tv_ault_price, tv_children_price, tv_baby_price, tv_ault_you_price, tv_children_you_price, tv_baby_you_price;
    /**
     * Shows the order total that setTotalPrice computes, cut to a whole number.
     */
    private TextView tv_order_money;
    /**
     * The invoice box adds 20 to the total and shows the address and header rows. The insurance
     * box is disabled in setListener, but its checked state still decides whether insurance is
     * charged and listed.
     */
    private CheckBox cb_reimbursement_voucher, cb_accident_insurance;
    private TextView tv_accident_insurance;
    /**
     * Insurance unit-price label. setselectAirPeople adds the number of people to it.
     */
    private TextView tv_insurance_unitprice;

    //接收机票下单页面
    private UserChoiceTripDatas mInformation;
    /**
     * Contact name and phone. setselectAirPeople prefills them from the first selected passenger,
     * and submit checks them.
     */
    private EditText et_name, et_phone;
    /**
     * Agreement box. Checking it enables submit and shows a notice dialog.
     */
    private CheckBox cb_agree;
    private TextView tv_agree_onclick;
    /**
     * Tapping this row opens the passenger picker with the ids already chosen.
     */
    private RelativeLayout rl_airpeople_num;
    /**
     * One row per selected passenger; setselectAirPeople rebuilds it.
     */
    private LinearLayout ll_airpeople_list;
    /**
     * Shows adult and child counts only; babies are not shown here.
     */
    private TextView airpeople_num;
    private RelativeLayout rl_reimbursement_voucher;
    private RelativeLayout rlInvoiceHeader;
    /**
     * Filled only from the chosen invoice item's name and cleared when the invoice box is
     * unchecked, so a non-empty value means invManaItem has been set.
     */
    private TextView etInvoiceHeader;
    private View lineMaiAddress;
    private View lineInvHeader;
    //行程类型
    private int tagTripType;
    /**
     * True only when every leg carries child ticket data with a non-empty price. When false,
     * children and babies are removed from any passenger selection.
     */
    private boolean isCanChooseChild;
    /**
     * Id of the chosen mailing address. Null or empty means none; submit sends "" in that case.
     */
    private String addressId;
    /**
     * Loaded from the local database at submit and used for the login fields of the request.
     */
    private UserBean userBean;
    private TextView tv_mailing_address;
    /**
     * Dialogs kept in fields so their own button handlers and onDestroy can dismiss them.
     */
    private CustomDialogBuilder customDialog, customDialog2, customDialog3;
    /**
     * Confirmation dialog that stays open while the order request runs and during the timed ticks
     * after success.
     */
    private CustomDialogBuilder customDialogBuilder;
    /**
     * Runs the delayed confirmation steps after a successful order. onDestroy clears it so none of
     * them fire once the page is gone.
     */
    private final Handler mHandler = new Handler();
    /**
     * Request codes that onActivityResult uses to tell the passenger, edit-passenger, address and
     * invoice results apart.
     */
    private final static int GETPEOPLEDATACODE = 2430;
    private final static int GETUPDATEPEOPLEDATACODE = 2434;
    private final static int GETMYADDRESSCODE = 2431;
    private final static int GETINVOICECODE = 2457;
    /**
     * Passenger counts by type. setselectAirPeople resets and recounts them on every change to the
     * list.
     */
    private int adultNum = 0, childrenNum = 0, babyNum = 0;
    //价格
    private float adultPrice = 0, childPrice = 0, badyPrice = 0;
    /**
     * Per-person adult and child airport tax and fuel. For multi-leg and round trips these are
     * summed over all legs.
     */
    private float adultMachineConstructionPrice = 0, adultFuelPrice = 0;
    private float childMachineConstructionPrice = 0, childFuelPrice = 0;
    private float babyMachineConstructionPrice = 0, babyFuelPrice = 0;
    /**
     * Per-person airport tax plus fuel for each type. These are the values multiplied by the
     * counts in setTotalPrice.
     */
    private float adultMachineConstructionPriceTotal = 0, childMachineConstructionPriceTotal = 0, babyMachineConstructionPriceTotal = 0;
    /**
     * Insurance per person for the whole trip: 30 times the number of legs, so 30, 60 or 30 times
     * n. riskPrice is set to zero by each layout method.
     */
    private int insurancePrice = 0, riskPrice = 0;
    /**
     * Currently selected passengers. setselectAirPeople replaces it with the very list it
     * receives, so later removals change this list too.
     */
    private ArrayList<AirPeopleModel.DataBean> peopelDatas = new ArrayList<>();
    /**
     * Standard price of one leg: fare plus tax plus fuel plus 30. It is the base for the service
     * charge and the platform fee.
     */
    private float adultStandardPrice = 0, childStandardPrice = 0;
    /**
     * Service charge per person, summed over legs: each leg adds round(std / 0.95 - std).
     */
    private float adultServiceCharge = 0, childServiceCharge = 0;
    /**
     * Platform fee per person, summed over legs. The divisor comes from the price tier each leg's
     * standard price falls in.
     */
    private float adultPlatformFee = 0, childPlatformFee = 0;
    /**
     * Standard prices for each leg of a round trip, kept apart so each leg is rounded and tiered
     * on its own.
     */
    private float outChildStandardPrice = 0, returnChildStandardPrice = 0,
            outAdultStandardPrice = 0, returnAdultStandardPrice = 0;

    //保险列表
    private AtMostRecyclerView mInsuranceRecyclerView;
    /**
     * Insurance entries from the server. Successful responses append to this list.
     */
    private List<InsuranceList.DataBean> mInsuranceListData = new ArrayList<>();
    private InsuranceAdapter mInsuranceAdapter;
    //发票管理
    private InvoiceManageModel.DataBean invManaItem;
    //发票抬头
    private View.OnClickListener mOnInvoiceListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Opens the invoice manager for a result. onActivityResult stores the chosen item in
            // invManaItem and shows its name.
            InvoiceManageActivity.newIntent(AirPlaceOrderActivity.this, true, GETINVOICECODE);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_air_place_order;
    }

    /**
     * Left empty; setup happens in initView and initData.
     */
    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        // Page name kept by the base class.
        mPageName = "提交飞机票订单";

        airpeople_num = (TextView) findViewById(R.id.airpeople_num);
        rl_airpeople_num = (RelativeLayout) findViewById(R.id.rl_airpeople_num);
        ll_airpeople_list = (LinearLayout) findViewById(R.id.ll_airpeople_list);
        iv_order_detail_icon = (ImageView) findViewById(R.id.iv_order_detail_icon);
        rl_bottom_order_info = (RelativeLayout) findViewById(R.id.rl_bottom_order_info);
        iv_mask = findViewById(R.id.iv_mask);
        tv_place_order = (TextView) findViewById(R.id.tv_place_order);
        ll_air_order_list = (LinearLayout) findViewById(R.id.ll_air_order_list);
        expandableLayout = (ExpandableRelativeLayout) findViewById(R.id.expandableLayout);
        ll_expandableLayout = (LinearLayout) findViewById(R.id.ll_expandableLayout);
        rl_price_info = (RelativeLayout) findViewById(R.id.rl_price_info);
        tv_position_type = (TextView) findViewById(R.id.tv_position_type);
        tv_ault_price = (TextView) findViewById(R.id.tv_ault_price);
        tv_children_price = (TextView) findViewById(R.id.tv_children_price);
        tv_baby_price = (TextView) findViewById(R.id.tv_baby_price);
        tv_ault_you_price = (TextView) findViewById(R.id.tv_ault_you_price);
        tv_children_you_price = (TextView) findViewById(R.id.tv_children_you_price);
        tv_baby_you_price = (TextView) findViewById(R.id.tv_baby_you_price);
        tv_order_money = (TextView) findViewById(R.id.tv_order_money);
        cb_reimbursement_voucher = (CheckBox) findViewById(R.id.cb_reimbursement_voucher);
        cb_accident_insurance = (CheckBox) findViewById(R.id.cb_accident_insurance);
        tv_accident_insurance = (TextView) findViewById(R.id.tv_accident_insurance);
        tv_insurance_unitprice = (TextView) findViewById(R.id.tv_insurance_unitprice);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        cb_agree = (CheckBox) findViewById(R.id.cb_agree);
        //邮寄地址
        rl_mailing_address = (RelativeLayout) findViewById(R.id.rl_mailing_address);
        tv_mailing_address = (TextView) findViewById(R.id.tv_mailing_address);
        tv_agree_onclick = (TextView) findViewById(R.id.tv_agree_onclick);
        rl_reimbursement_voucher = (RelativeLayout) findViewById(R.id.rl_reimbursement_voucher);
        //发票管理
        rlInvoiceHeader = (RelativeLayout) findViewById(R.id.rl_invoice_header);
        etInvoiceHeader = (TextView) findViewById(R.id.et_invoice_header);
        lineInvHeader = findViewById(R.id.line_invoice_header);
        lineMaiAddress = findViewById(R.id.line_mailing_address);
        //保险列表
        mInsuranceRecyclerView = (AtMostRecyclerView) findViewById(R.id.air_place_order_insurance_recycler_view);

        // Sets up the toolbar after the other views are bound. The layout methods later write the
        // city titles into this toolbar's text views.
        initToolBar();
    }

    /**
     * Binds the toolbar views and installs it as the support action bar with a back arrow and no
     * default title. Any exception is logged instead of thrown, which leaves actionbar possibly
     * null.
     */
    private void initToolBar() {
        try {
            main_air_toolbar = (Toolbar) findViewById(R.id.main_air_toolbar);
            main_toolbar_title_center = (TextView) findViewById(R.id.tv_air_toolbar_title_left);
            iv_main_toolbar_title = (ImageView) findViewById(R.id.iv_main_toolbar_title);
            main_toolbar_title_right = (TextView) findViewById(R.id.tv_main_toolbar_title_right);
            // The toolbar must be installed with setSupportActionBar before getSupportActionBar
            // can return it.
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
     * Reads the trip selection, decides whether children are allowed, lays out the legs and
     * attaches listeners. It relies on views already bound by initView.
     */
    @Override
    public void initData() {
        tv_agree_onclick.setText("<云返机票在线预订须知>");
        iv_order_detail_icon.setRotation(0);
        Spanned insuranceAndRiskUnitprice;
        // Unit price shown before any passenger is picked; setselectAirPeople later adds the head
        // count.
        insuranceAndRiskUnitprice = Html.fromHtml("<font color='#FE0100'>￥30/人份</font>");
        tv_insurance_unitprice.setText(insuranceAndRiskUnitprice);

        if (getIntent() != null) {
            // The rest of the page needs this extra. Every later step calls mInformation without a
            // null check.
            mInformation = (UserChoiceTripDatas) getIntent().getParcelableExtra("mInformation");
            isCanChooseChild = getIntent().getBooleanExtra("isCanChooseChild", false);

        }
        //儿童票
        isCanChooseChild = true;
        // Clears the flag when any leg lacks child data or a child price. For example, a round
        // trip whose return leg has no child price ends with false even though the outbound leg
        // has one.
        for (int i = 0; i < mInformation.getUserChoiceTripDatas().size(); i++) {
            if (mInformation.getUserChoiceTripDatas().get(i).getChildPlanticketInformation() == null ||
                    TextUtils.isEmpty(mInformation.getUserChoiceTripDatas().get(i).getChildPlanticketInformation().getData().getTicketPrice())) {
                isCanChooseChild = false;
            }
        }
        // Lays out the legs and fills the price fields before the listeners exist, so the first
        // total computed reads those prices.
        setOrderPageInfo();

        setListener();
    }

    //获取保险数据
    private void getInsuranceData() {
        // The wait dialog is hidden on both the error and the response path.
        showWaitDialog();
        InsuranceList.getInsuranceList(new OkHttpClientManagerL.ResultCallback<InsuranceList>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showToast("获取保险信息失败");
            }

            @Override
            public void onResponse(InsuranceList response) {
                hideWaitDialog();
                // Error code 0 means success; any other code shows the server message or a default
                // one.
                if (response.getErrorCode() == 0) {
                    // An empty or missing list leaves the page as it is. A non-empty one fills the
                    // insurance list and lays out the legs again.
                    if (response.getData() != null && response.getData().size() > 0) {
                        // New entries go after the existing ones; the list is not cleared first.
                        mInsuranceListData.addAll(response.getData());
                        // 设置保险列表
                        setInsuranceData();
                        // 重新设置订单信息
                        setOrderPageInfo();
                    }
                } else {
                    String errorMsg = response.getErrorMsg();
                    if (!TextUtils.isEmpty(errorMsg)) {
                        showToast(errorMsg);
                    } else {
                        showToast("获取保险信息失败");
                    }
                }
            }
        });
    }
    //设置保险列表
    private void setInsuranceData() {
        // Creates a new adapter over mInsuranceListData each time it runs. A row tap moves the
        // adapter's selected position.
        mInsuranceRecyclerView.setHasFixedSize(true);
        mInsuranceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mInsuranceAdapter = new InsuranceAdapter(R.layout.item_air_plane_place_order_insurance_list, mInsuranceListData);
        mInsuranceRecyclerView.setAdapter(mInsuranceAdapter);
        mInsuranceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection is kept only inside the adapter; the totals here do not read it.
                mInsuranceAdapter.setSelectPosition(position);
            }
        });
        mInsuranceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                }
            }
        });
    }

    //设置不同订单类型页面
    private void setOrderPageInfo() {
        // Chooses the layout from the trip style: 0 is one-way, 1 is multi-leg, 2 is round trip.
        // tagTripType becomes 1, 2 or 3 and is later sent as the order's "type". Any other style
        // lays out nothing and leaves tagTripType at 0.
        switch (mInformation.getTripStyle()) {
            //单程
            case 0:
                tagTripType = 1;
                initSingle();
                rl_price_info.setVisibility(View.VISIBLE);
                break;
            //多程
            case 1:
                tagTripType = 2;
                initMuilt();
                rl_price_info.setVisibility(View.GONE);
                break;
            //往返
            case 2:
                tagTripType = 3;
                initOutAndReturn();
                rl_price_info.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Lays out one leg from entry 0 and sets the per-person price fields by assigning them.
     * Because it assigns rather than adds, running it again gives the same values.
     */
    private void initSingle() {
        ll_air_order_list.removeAllViews();
        // One leg, so insurance is 30 per person.
        insurancePrice = 30;
        riskPrice = 0;
        View view = View.inflate(this, R.layout.air_order_item_single, null);
        TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
        SimpleDraweeView sdv_flight_icon_bg = (SimpleDraweeView) view.findViewById(R.id.sdv_flight_icon_bg);
        TextView tv_flight = (TextView) view.findViewById(R.id.tv_flight);
        TextView tv_setout_time = (TextView) view.findViewById(R.id.tv_setout_time);
        TextView tv_setout_airport = (TextView) view.findViewById(R.id.tv_setout_airport);
        TextView tv_center_time = (TextView) view.findViewById(R.id.tv_center_time);
        TextView tv_center_airport = (TextView) view.findViewById(R.id.tv_center_airport);
        TextView tv_destination_time = (TextView) view.findViewById(R.id.tv_destination_time);
        TextView tv_destination_airport = (TextView) view.findViewById(R.id.tv_destination_airport);
        TextView tv_flight_gongxiang = (TextView) view.findViewById(R.id.tv_flight_gongxiang);
        UserCheckedTicketInformation singleInfo = mInformation.getUserChoiceTripDatas().get(0);
        // Only the first flight entry of the leg is used; get(0) throws if the leg has no flight
        // data.
        PlanTicketLoadBean.DataBean singlePassengerinfo = singleInfo.getUserCheckPlanInformation().getData().get(0);
        PlanTicketCabinLoadBean.DataBean cabinDatas = singleInfo.getUserCheckCabin();
        // Child prices are set only when child data with a non-empty price exists. Otherwise the
        // child fields keep their current values, zero at first.
        if (mInformation.getUserChoiceTripDatas().get(0).getChildPlanticketInformation() != null
                && !TextUtils.isEmpty(mInformation.getUserChoiceTripDatas().get(0).getChildPlanticketInformation().getData().getTicketPrice())) {
            ChildPlanticketInformation.DataBean childDatas = singleInfo.getChildPlanticketInformation().getData();
            // Blank strings count as "0"; any other non-numeric text makes Float.valueOf throw.
            childPrice = Float.valueOf(TextUtils.isEmpty(childDatas.getTicketPrice()) ? "0" : childDatas.getTicketPrice());
            childMachineConstructionPrice = Float.valueOf(TextUtils.isEmpty(childDatas.getChildAirportTax()) ? "0" : childDatas.getChildAirportTax());
            childFuelPrice = Float.valueOf(TextUtils.isEmpty(childDatas.getChildFuelTax()) ? "0" : childDatas.getChildFuelTax());
        }
        String mealInfo;
        // A meal value that is empty or the literal "false" shows no meal; anything else shows
        // that a meal is included.
        if (!TextUtils.isEmpty(singlePassengerinfo.getMeal()) && !singlePassengerinfo.getMeal().equals("false")) {
            mealInfo = "含餐";
        } else {
            mealInfo = "无餐";
        }
        //共享航班显示实际承运航班
        if (!TextUtils.isEmpty(singlePassengerinfo.getCarrierFlightNo())) {
            // Code-share flights show the operating carrier's flight number in a colored tag; the
            // tag is hidden otherwise.
            Spanned flight_gongxiang =  Html.fromHtml("<font color='#9D0797'>共享</font>　实际承运　" + singlePassengerinfo.getCarrierFlightNo());
            tv_flight_gongxiang.setVisibility(View.VISIBLE);
            tv_flight_gongxiang.setText(flight_gongxiang);
        } else {
            tv_flight_gongxiang.setVisibility(View.GONE);
        }
        //折扣为1或0的时候不显示
        float disCountInfo = Float.valueOf(cabinDatas.getDiscount());
        // The discount is a fraction, shown times ten with one decimal. For example, 0.75 shows as
        // "7.5折" after the cabin name, while 0 or 1 and above show only the cabin name.
        if (disCountInfo >= 1 || disCountInfo == 0) {
            tv_position_type.setText(cabinDatas.getCabinName());
        } else {
            DecimalFormat format = new DecimalFormat("0.0");
            String discountshow = format.format(disCountInfo * 10f);
            tv_position_type.setText(cabinDatas.getCabinName() + "(" + discountshow + "折)");
        }

        // Fare, airport tax and fuel come from the chosen cabin. Each blank value counts as 0.
        adultPrice = Float.valueOf(TextUtils.isEmpty(cabinDatas.getPrice()) ? "0" : cabinDatas.getPrice());
        adultMachineConstructionPrice = Float.valueOf(TextUtils.isEmpty(cabinDatas.getAdultTax()) ? "0" : cabinDatas.getAdultTax());
        adultFuelPrice = Float.valueOf(TextUtils.isEmpty(cabinDatas.getAdultYq()) ? "0" : cabinDatas.getAdultYq());

        // These sums are the per-person tax-and-fuel amounts that setTotalPrice and the fee popup
        // multiply by the head counts.
        adultMachineConstructionPriceTotal = adultMachineConstructionPrice + adultFuelPrice;
        childMachineConstructionPriceTotal = childMachineConstructionPrice + childFuelPrice;
        babyMachineConstructionPriceTotal = babyMachineConstructionPrice + babyFuelPrice;

        // Standard price includes insurance. For example, fare 500 and tax 50 give 580.
        adultStandardPrice = adultPrice + adultMachineConstructionPriceTotal + insurancePrice;
        childStandardPrice = childPrice + childMachineConstructionPriceTotal + insurancePrice;
        // Service charge grosses the price up by 5%: 580 / 0.95 = 610.53, and 610.53 - 580 =
        // 30.53, which Math.round makes 31. The rounded long is stored as a float.
        adultServiceCharge = Math.round(adultStandardPrice / 0.95 - adultStandardPrice);
        childServiceCharge = Math.round(childStandardPrice / 0.95 - childStandardPrice);
        // Tiered gross-up with divisors 0.97 up to 500, 0.96 up to 800, 0.97 up to 1200, 0.96 up
        // to 2000 and 0.95 up to 6000. For 580: 580 / 0.96 - 580 = 24.17, rounded to 24. At zero
        // or below, and above 6000, no branch matches and the fee keeps its earlier value.
        if (0 < adultStandardPrice && adultStandardPrice <= 500) {
            adultPlatformFee = Math.round((adultStandardPrice) / 0.97 - adultStandardPrice);
        } else if (500 < adultStandardPrice && adultStandardPrice <= 800) {
            adultPlatformFee = Math.round((adultStandardPrice) / 0.96 - adultStandardPrice);
        } else if (800 < adultStandardPrice && adultStandardPrice <= 1200) {
            adultPlatformFee = Math.round((adultStandardPrice) / 0.97 - adultStandardPrice);
        } else if (1200 < adultStandardPrice && adultStandardPrice <= 2000) {
            adultPlatformFee = Math.round((adultStandardPrice) / 0.96 - adultStandardPrice);
        } else if (2000 < adultStandardPrice && adultStandardPrice <= 6000) {
            adultPlatformFee = Math.round((adultStandardPrice) / 0.95 - adultStandardPrice);
        }

        // Same tiers for the child. With no child data the standard price is just the 30
        // insurance, which gives a fee of round(0.93) = 1 and a service charge of round(1.58) = 2.
        if (0 < childStandardPrice && childStandardPrice <= 500) {
            childPlatformFee = Math.round((childStandardPrice) / 0.97 - childStandardPrice);
        } else if (500 < childStandardPrice && childStandardPrice <= 800) {
            childPlatformFee = Math.round((childStandardPrice) / 0.96 - childStandardPrice);
        } else if (800 < childStandardPrice && childStandardPrice <= 1200) {
            childPlatformFee = Math.round((childStandardPrice) / 0.97 - childStandardPrice);
        } else if (1200 < childStandardPrice && childStandardPrice <= 2000) {
            childPlatformFee = Math.round((childStandardPrice) / 0.96 - childStandardPrice);
        } else if (2000 < childStandardPrice && childStandardPrice <= 6000) {
            childPlatformFee = Math.round((childStandardPrice) / 0.95 - childStandardPrice);
        }

        // Loads the airline logo at 15 dp square.
        FrescoTool.loadImage(sdv_flight_icon_bg, singlePassengerinfo.getAirwaysLogo(), Tools.dip2px(this, 15), Tools.dip2px(this, 15));
        main_toolbar_title_center.setText(singleInfo.getDepartCityShow());
        main_toolbar_title_right.setText(singleInfo.getArrivalCityShow() + "（单程）");
        tv_date.setText(singleInfo.getDepartDate() + " " + singleInfo.getWeek());
        tv_flight.setText(singlePassengerinfo.getAirwaysName() + " " + singlePassengerinfo.getFlightNo());
        tv_setout_time.setText(singlePassengerinfo.getDepartTime());
        tv_setout_airport.setText(singleInfo.getDepTerminalName() + " " + singlePassengerinfo.getDepartTerminal());
        // Flight time is read as HHMM. For example, "0215" becomes about 02 hours 15 minutes. A
        // value shorter than four characters makes substring throw.
        tv_center_time.setText("约" + singlePassengerinfo.getFlyTime().substring(0, 2) + "时" + singlePassengerinfo.getFlyTime().substring(2, 4) + "分");
        tv_center_airport.setText(mealInfo);
        tv_destination_time.setText(singlePassengerinfo.getArrivalTime());
        tv_destination_airport.setText(singleInfo.getArrTerminalName() + " " + singlePassengerinfo.getArrivalTerminal());
        ll_air_order_list.addView(view);

    }

    /**
     * Lays out every leg: the first in the main list, the rest in the collapsed expandable
     * section. It adds each leg's fares and fees onto the shared fields.
     */
    private void initMuilt() {
        ll_air_order_list.removeAllViews();
        //标题栏
        main_toolbar_title_center.setText(mInformation.getUserChoiceTripDatas().get(0).getDepartCityShow());
        // The title runs from the first leg's departure city to the last leg's arrival city.
        main_toolbar_title_right.setText(mInformation.getUserChoiceTripDatas().get(mInformation.getUserChoiceTripDatas().size() - 1).getArrivalCityShow() + "（多程）");

        expandableLayout.collapse();
        // 30 per leg per person; three legs give 90.
        insurancePrice = mInformation.getUserChoiceTripDatas().size() * 30;
        riskPrice = mInformation.getUserChoiceTripDatas().size() * 0;
        // The per-person fields grow with += over the legs. They are not set to zero here, so the
        // sums are right only when the fields start at zero.
        for (int i = 0; i < mInformation.getUserChoiceTripDatas().size(); i++) {
            View view = View.inflate(this, R.layout.air_order_item_muilt, null);
            ImageView iv_down_or_up = (ImageView) view.findViewById(R.id.iv_down_or_up);
            SimpleDraweeView sdv_flight_icon_bg = (SimpleDraweeView) view.findViewById(R.id.sdv_flight_icon_bg);
            TextView tv_multi_pass_time = (TextView) view.findViewById(R.id.tv_multi_pass_time);
            TextView tv_pass_num = (TextView) view.findViewById(R.id.tv_pass_num);
            TextView tv_setout_address = (TextView) view.findViewById(R.id.tv_setout_address);
            TextView tv_setout_time = (TextView) view.findViewById(R.id.tv_setout_time);
            TextView tv_setout_airport = (TextView) view.findViewById(R.id.tv_setout_airport);
            TextView tv_destination_address = (TextView) view.findViewById(R.id.tv_destination_address);
            TextView tv_destination_time = (TextView) view.findViewById(R.id.tv_destination_time);
            TextView tv_destination_airport = (TextView) view.findViewById(R.id.tv_destination_airport);
            TextView tv_flight = (TextView) view.findViewById(R.id.tv_flight);
            UserCheckedTicketInformation singleInfo = mInformation.getUserChoiceTripDatas().get(i);
            PlanTicketLoadBean.DataBean singlePassengerinfo = singleInfo.getUserCheckPlanInformation().getData().get(0);
            PlanTicketCabinLoadBean.DataBean cabinDatas = singleInfo.getUserCheckCabin();
            //儿童票
            if (mInformation.getUserChoiceTripDatas().get(i).getChildPlanticketInformation() != null &&
                    !TextUtils.isEmpty(mInformation.getUserChoiceTripDatas().get(i).getChildPlanticketInformation().getData().getTicketPrice())) {
                // Each leg's child fare and tax-plus-fuel are added to the running per-person
                // totals.
                ChildPlanticketInformation.DataBean childDatas = singleInfo.getChildPlanticketInformation().getData();
                childPrice += Float.valueOf(TextUtils.isEmpty(childDatas.getTicketPrice()) ? "0" : childDatas.getTicketPrice());
                childMachineConstructionPriceTotal += Float.valueOf(TextUtils.isEmpty(childDatas.getChildAirportTax()) ? "0" : childDatas.getChildAirportTax()) +
                        Float.valueOf(TextUtils.isEmpty(childDatas.getChildFuelTax()) ? "0" : childDatas.getChildFuelTax());
                // Child standard price of this leg alone, including the fixed 30. For example, 400
                // + 50 + 20 + 30 = 500, which falls in the 0.97 tier: round(15.46) = 15 platform
                // fee and round(26.32) = 26 service charge.
                childStandardPrice = Float.valueOf(TextUtils.isEmpty(childDatas.getTicketPrice()) ? "0" : childDatas.getTicketPrice()) +
                        Float.valueOf(TextUtils.isEmpty(childDatas.getChildAirportTax()) ? "0" : childDatas.getChildAirportTax()) +
                        Float.valueOf(TextUtils.isEmpty(childDatas.getChildFuelTax()) ? "0" : childDatas.getChildFuelTax()) + 30;
                // Each leg's service charge is rounded before it is added, so the sum can differ
                // from rounding the total once.
                childServiceCharge = childServiceCharge + Math.round(childStandardPrice / 0.95 - childStandardPrice);
                if (0 < childStandardPrice && childStandardPrice <= 500) {
                    childPlatformFee = childPlatformFee + Math.round((childStandardPrice) / 0.97 - childStandardPrice);
                } else if (500 < childStandardPrice && childStandardPrice <= 800) {
                    childPlatformFee = childPlatformFee + Math.round((childStandardPrice) / 0.96 - childStandardPrice);
                } else if (800 < childStandardPrice && childStandardPrice <= 1200) {
                    childPlatformFee = childPlatformFee + Math.round((childStandardPrice) / 0.97 - childStandardPrice);
                } else if (1200 < childStandardPrice && childStandardPrice <= 2000) {
                    childPlatformFee = childPlatformFee + Math.round((childStandardPrice) / 0.96 - childStandardPrice);
                } else if (2000 < childStandardPrice && childStandardPrice <= 6000) {
                    childPlatformFee = childPlatformFee + Math.round((childStandardPrice) / 0.95 - childStandardPrice);
                }
            }

            String mealInfo;
            // Meal rule is the same as one-way: empty or "false" means no meal.
            if (!TextUtils.isEmpty(singlePassengerinfo.getMeal()) && !singlePassengerinfo.getMeal().equals("false")) {
                mealInfo = "含餐";
            } else {
                mealInfo = "无餐";
            }
            // Adult fare and tax-plus-fuel are added across legs. adultMachineConstructionPrice
            // and adultFuelPrice stay separate and are not updated here.
            adultPrice = adultPrice + Float.valueOf(TextUtils.isEmpty(cabinDatas.getPrice()) ? "0" : cabinDatas.getPrice());
            adultMachineConstructionPriceTotal = adultMachineConstructionPriceTotal
                    + Float.valueOf(TextUtils.isEmpty(cabinDatas.getAdultTax()) ? "0" : cabinDatas.getAdultTax())
                    + Float.valueOf(TextUtils.isEmpty(cabinDatas.getAdultYq()) ? "0" : cabinDatas.getAdultYq());

            // Adult standard price of this leg alone, including the fixed 30, used only for this
            // leg's service charge and fee tier.
            adultStandardPrice = Float.valueOf(TextUtils.isEmpty(cabinDatas.getPrice()) ? "0" : cabinDatas.getPrice()) +
                    Float.valueOf(TextUtils.isEmpty(cabinDatas.getAdultTax()) ? "0" : cabinDatas.getAdultTax()) +
                    Float.valueOf(TextUtils.isEmpty(cabinDatas.getAdultYq()) ? "0" : cabinDatas.getAdultYq()) + 30;
            adultServiceCharge = adultServiceCharge + Math.round((adultStandardPrice) / 0.95 - adultStandardPrice);
            // Each leg is placed in a tier on its own. For example, legs of 580 and 1000 add 24
            // (0.96 tier) and 31 (0.97 tier).
            if (0 < adultStandardPrice && adultStandardPrice <= 500) {
                adultPlatformFee = adultPlatformFee + Math.round((adultStandardPrice) / 0.97 - adultStandardPrice);
            } else if (500 < adultStandardPrice && adultStandardPrice <= 800) {
                adultPlatformFee = adultPlatformFee + Math.round((adultStandardPrice) / 0.96 - adultStandardPrice);
            } else if (800 < adultStandardPrice && adultStandardPrice <= 1200) {
                adultPlatformFee = adultPlatformFee + Math.round((adultStandardPrice) / 0.97 - adultStandardPrice);
            } else if (1200 < adultStandardPrice && adultStandardPrice <= 2000) {
                adultPlatformFee = adultPlatformFee + Math.round((adultStandardPrice) / 0.96 - adultStandardPrice);
            } else if (2000 < adultStandardPrice && adultStandardPrice <= 6000) {
                adultPlatformFee = adultPlatformFee + Math.round((adultStandardPrice) / 0.95 - adultStandardPrice);
            }

            FrescoTool.loadImage(sdv_flight_icon_bg, singlePassengerinfo.getAirwaysLogo(), Tools.dip2px(this, 15), Tools.dip2px(this, 15));
            tv_multi_pass_time.setText(singleInfo.getDepartDate() + " " + singleInfo.getWeek());
            // Leg label, numbered from 1.
            tv_pass_num.setText("第" + (i + 1) + "程");
            tv_setout_address.setText(singleInfo.getDepartCityShow());
            tv_setout_time.setText(singlePassengerinfo.getDepartTime());
            tv_setout_airport.setText(singleInfo.getDepTerminalName() + " " + singlePassengerinfo.getDepartTerminal());
            tv_destination_address.setText(singleInfo.getArrivalCityShow());
            tv_destination_time.setText(singlePassengerinfo.getArrivalTime());
            tv_destination_airport.setText(singleInfo.getArrTerminalName() + " " + singlePassengerinfo.getArrivalTerminal());
            // Summary line: airline, flight time as HHMM, and the raw adult tax and fuel strings.
            tv_flight.setText(singlePassengerinfo.getAirwaysName() + "|约" + singlePassengerinfo.getFlyTime().substring(0, 2) + "时" + singlePassengerinfo.getFlyTime().substring(2, 4) + "分|机建/燃油:￥" +
                    cabinDatas.getAdultTax() + "/￥" + cabinDatas.getAdultYq());

            // The arrow's id routes to onClick, which opens or closes the expandable section.
            iv_down_or_up.setOnClickListener(this);
            // Only the first card shows the arrow and sits in the always-visible list. Later cards
            // go into the expandable section with their arrows hidden, so ivDownUpView ends up as
            // the first card's arrow.
            if (i == 0) {
                ivDownUpView = iv_down_or_up;
                iv_down_or_up.setVisibility(View.VISIBLE);
                ll_air_order_list.addView(view);
            } else {
                iv_down_or_up.setVisibility(View.GONE);
                ll_expandableLayout.addView(view);
            }
        }
        // The arrow turns before the section opens or closes, 0 to 180 degrees and back.
        expandableLayout.setListener(new ExpandableLayoutListenerAdapter() {
            @Override
            public void onPreOpen() {
                Tools.createRotateAnimator(ivDownUpView, 0f, 180f).start();
            }

            @Override
            public void onPreClose() {
                Tools.createRotateAnimator(ivDownUpView, 180f, 0f).start();
            }
        });
    }

    /**
     * Lays out the outbound leg (entry 0) and the return leg (entry 1) on one card. It needs at
     * least two entries. Prices are summed over both legs, but the fees are computed per leg.
     */
    private void initOutAndReturn() {
        ll_air_order_list.removeAllViews();
        // Two legs at 30 each per person.
        insurancePrice = 60;
        riskPrice = 0;
        // Local child values start at zero, so a leg without child data adds nothing to the child
        // sums.
        float outChildPrice = 0, outChildMachineConstructionPrice = 0, outChildFuelPrice = 0, returnChildPrice = 0,
                returnChildMachineConstructionPrice = 0, returnChildFuelPrice = 0;
        View view = View.inflate(this, R.layout.air_order_item_return, null);
        SimpleDraweeView sdv_flight_icon_bg = (SimpleDraweeView) view.findViewById(R.id.sdv_flight_icon_bg);
        TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
        TextView tv_flight = (TextView) view.findViewById(R.id.tv_flight);
        TextView tv_setout_address = (TextView) view.findViewById(R.id.tv_setout_address);
        TextView tv_setout_time = (TextView) view.findViewById(R.id.tv_setout_time);
        TextView tv_setout_airport = (TextView) view.findViewById(R.id.tv_setout_airport);
        TextView tv_center_time = (TextView) view.findViewById(R.id.tv_center_time);
        TextView tv_center_airport = (TextView) view.findViewById(R.id.tv_center_airport);
        TextView tv_destination_address = (TextView) view.findViewById(R.id.tv_destination_address);
        TextView tv_destination_time = (TextView) view.findViewById(R.id.tv_destination_time);
        TextView tv_destination_airport = (TextView) view.findViewById(R.id.tv_destination_airport);

        SimpleDraweeView sdv_return_flight_icon_bg = (SimpleDraweeView) view.findViewById(R.id.sdv_return_flight_icon_bg);
        TextView tv_return_date = (TextView) view.findViewById(R.id.tv_return_date);
        TextView tv_return_flight = (TextView) view.findViewById(R.id.tv_return_flight);
        TextView tv_setreturn_address = (TextView) view.findViewById(R.id.tv_setreturn_address);
        TextView tv_setreturn_time = (TextView) view.findViewById(R.id.tv_setreturn_time);
        TextView tv_setreturn_airport = (TextView) view.findViewById(R.id.tv_setreturn_airport);
        TextView tv_return_center_time = (TextView) view.findViewById(R.id.tv_return_center_time);
        TextView tv_return_center_airport = (TextView) view.findViewById(R.id.tv_return_center_airport);
        TextView tv_return_destination_address = (TextView) view.findViewById(R.id.tv_return_destination_address);
        TextView tv_return_destination_time = (TextView) view.findViewById(R.id.tv_return_destination_time);
        TextView tv_return_destination_airport = (TextView) view.findViewById(R.id.tv_return_destination_airport);

        // Entry 0 is treated as the outbound flight.
        UserCheckedTicketInformation outSingleInfo = mInformation.getUserChoiceTripDatas().get(0);
        PlanTicketLoadBean.DataBean outSinglePassengerinfo = outSingleInfo.getUserCheckPlanInformation().getData().get(0);
        PlanTicketCabinLoadBean.DataBean outCabinDatas = outSingleInfo.getUserCheckCabin();
        String outMealInfo;
        if (!TextUtils.isEmpty(outSinglePassengerinfo.getMeal()) && !outSinglePassengerinfo.getMeal().equals("false")) {
            outMealInfo = "含餐";
        } else {
            outMealInfo = "无餐";
        }

        main_toolbar_title_center.setText(outSingleInfo.getDepartCityShow());
        main_toolbar_title_right.setText(outSingleInfo.getArrivalCityShow() + "(往返)");
        FrescoTool.loadImage(sdv_flight_icon_bg, outSinglePassengerinfo.getAirwaysLogo(), Tools.dip2px(this, 15), Tools.dip2px(this, 15));
        tv_date.setText(outSingleInfo.getDepartDate() + " " + outSingleInfo.getWeek());
        tv_flight.setText(outSinglePassengerinfo.getAirwaysName() + " " + outSinglePassengerinfo.getFlightNo());
        tv_setout_address.setText(outSingleInfo.getDepartCityShow());
        tv_setout_time.setText(outSinglePassengerinfo.getDepartTime());
        tv_setout_airport.setText(outSingleInfo.getDepTerminalName() + " " + outSinglePassengerinfo.getDepartTerminal());
        tv_center_time.setText("约" + outSinglePassengerinfo.getFlyTime().substring(0, 2) + "时" + outSinglePassengerinfo.getFlyTime().substring(2, 4) + "分");
        tv_center_airport.setText(outMealInfo);
        tv_destination_address.setText(outSingleInfo.getArrivalCityShow());
        tv_destination_time.setText(outSinglePassengerinfo.getArrivalTime());
        tv_destination_airport.setText(outSingleInfo.getArrTerminalName() + " " + outSinglePassengerinfo.getArrivalTerminal());


        // Entry 1 is treated as the return flight.
        UserCheckedTicketInformation returnSingleInfo = mInformation.getUserChoiceTripDatas().get(1);
        PlanTicketLoadBean.DataBean returnSinglePassengerinfo = returnSingleInfo.getUserCheckPlanInformation().getData().get(0);
        PlanTicketCabinLoadBean.DataBean returnCabinDatas = returnSingleInfo.getUserCheckCabin();
        //儿童
        if (mInformation.getUserChoiceTripDatas().get(0).getChildPlanticketInformation() != null &&
                !TextUtils.isEmpty(mInformation.getUserChoiceTripDatas().get(0).getChildPlanticketInformation().getData().getTicketPrice())) {
            // The outbound child standard price is fare plus tax plus fuel plus 30, kept for that
            // leg's own fee.
            ChildPlanticketInformation.DataBean outChildDatas = outSingleInfo.getChildPlanticketInformation().getData();
            outChildPrice = Float.valueOf(TextUtils.isEmpty(outChildDatas.getTicketPrice()) ? "0" : outChildDatas.getTicketPrice());
            outChildMachineConstructionPrice = Float.valueOf(TextUtils.isEmpty(outChildDatas.getChildAirportTax()) ? "0" : outChildDatas.getChildAirportTax());
            outChildFuelPrice = Float.valueOf(TextUtils.isEmpty(outChildDatas.getChildFuelTax()) ? "0" : outChildDatas.getChildFuelTax());
            outChildStandardPrice = outChildPrice + outChildMachineConstructionPrice + outChildFuelPrice + 30;

        }
        // Return-leg child data is handled on its own, so only one leg may carry child prices.
        if (mInformation.getUserChoiceTripDatas().get(1).getChildPlanticketInformation() != null &&
                !TextUtils.isEmpty(mInformation.getUserChoiceTripDatas().get(1).getChildPlanticketInformation().getData().getTicketPrice())) {
            ChildPlanticketInformation.DataBean returnChildDatas = returnSingleInfo.getChildPlanticketInformation().getData();
            returnChildPrice = Float.valueOf(TextUtils.isEmpty(returnChildDatas.getTicketPrice()) ? "0" : returnChildDatas.getTicketPrice());
            returnChildMachineConstructionPrice = Float.valueOf(TextUtils.isEmpty(returnChildDatas.getChildAirportTax()) ? "0" : returnChildDatas.getChildAirportTax());
            returnChildFuelPrice = Float.valueOf(TextUtils.isEmpty(returnChildDatas.getChildFuelTax()) ? "0" : returnChildDatas.getChildFuelTax());
            returnChildStandardPrice = returnChildPrice + returnChildMachineConstructionPrice + returnChildFuelPrice + 30;
        }
        // Child fare, tax and fuel are totals over both legs; these are the values the price
        // labels show.
        childPrice = outChildPrice + returnChildPrice;
        childMachineConstructionPrice = outChildMachineConstructionPrice + returnChildMachineConstructionPrice;
        childFuelPrice = outChildFuelPrice + returnChildFuelPrice;

        String returnMealInfo;
        if (!TextUtils.isEmpty(returnSinglePassengerinfo.getMeal()) && !returnSinglePassengerinfo.getMeal().equals("false")) {
            returnMealInfo = "含餐";
        } else {
            returnMealInfo = "无餐";
        }
        FrescoTool.loadImage(sdv_return_flight_icon_bg, returnSinglePassengerinfo.getAirwaysLogo(), Tools.dip2px(this, 15), Tools.dip2px(this, 15));
        tv_return_date.setText(returnSingleInfo.getDepartDate() + " " + returnSingleInfo.getWeek());
        tv_return_flight.setText(returnSinglePassengerinfo.getAirwaysName() + " " + returnSinglePassengerinfo.getFlightNo());
        tv_setreturn_address.setText(returnSingleInfo.getDepartCityShow());
        tv_setreturn_time.setText(returnSinglePassengerinfo.getDepartTime());
        tv_setreturn_airport.setText(returnSingleInfo.getDepTerminalName() + " " + returnSinglePassengerinfo.getDepartTerminal());
        tv_return_center_time.setText("约" + returnSinglePassengerinfo.getFlyTime().substring(0, 2) + "时" + returnSinglePassengerinfo.getFlyTime().substring(2, 4) + "分");
        tv_return_center_airport.setText(returnMealInfo);
        tv_return_destination_address.setText(returnSingleInfo.getArrivalCityShow());
        tv_return_destination_time.setText(returnSinglePassengerinfo.getArrivalTime());
        tv_return_destination_airport.setText(returnSingleInfo.getArrTerminalName() + " " + returnSinglePassengerinfo.getArrivalTerminal());
        //折扣大于等于1的时候不显示
        float disCountInfo = Float.valueOf(outCabinDatas.getDiscount());
        // The cabin and discount label comes from the outbound cabin only.
        if (disCountInfo >= 1 || disCountInfo == 0) {
            tv_position_type.setText(outCabinDatas.getCabinName());
        } else {
            DecimalFormat format = new DecimalFormat("0.0");
            String discountshow = format.format(disCountInfo * 10f);
            tv_position_type.setText(outCabinDatas.getCabinName() + "(" + discountshow + "折)");
        }

        // Adult fare, tax and fuel each add the outbound and return values; a blank value counts
        // as 0.
        adultPrice = Float.valueOf(TextUtils.isEmpty(outCabinDatas.getPrice()) ? "0" : outCabinDatas.getPrice()) + Float.valueOf(TextUtils.isEmpty(returnCabinDatas.getPrice()) ? "0" : returnCabinDatas.getPrice());
        adultMachineConstructionPrice = Float.valueOf(TextUtils.isEmpty(outCabinDatas.getAdultTax()) ? "0" : outCabinDatas.getAdultTax()) +
                Float.valueOf(TextUtils.isEmpty(returnCabinDatas.getAdultTax()) ? "0" : returnCabinDatas.getAdultTax());
        adultFuelPrice = Float.valueOf(TextUtils.isEmpty(outCabinDatas.getAdultYq()) ? "0" : outCabinDatas.getAdultYq()) +
                Float.valueOf(TextUtils.isEmpty(returnCabinDatas.getAdultYq()) ? "0" : returnCabinDatas.getAdultYq());
        // Per-person tax-plus-fuel over both legs, used by the totals and the fee popup.
        adultMachineConstructionPriceTotal = adultMachineConstructionPrice + adultFuelPrice;
        childMachineConstructionPriceTotal = childMachineConstructionPrice + childFuelPrice;

        // Outbound and return adult standard prices each include the fixed 30.
        outAdultStandardPrice = Float.valueOf(TextUtils.isEmpty(outCabinDatas.getPrice()) ? "0" : outCabinDatas.getPrice()) +
                Float.valueOf(TextUtils.isEmpty(outCabinDatas.getAdultTax()) ? "0" : outCabinDatas.getAdultTax()) +
                Float.valueOf(TextUtils.isEmpty(outCabinDatas.getAdultYq()) ? "0" : outCabinDatas.getAdultYq()) + 30;
        returnAdultStandardPrice = Float.valueOf(TextUtils.isEmpty(returnCabinDatas.getPrice()) ? "0" : returnCabinDatas.getPrice()) +
                Float.valueOf(TextUtils.isEmpty(returnCabinDatas.getAdultTax()) ? "0" : returnCabinDatas.getAdultTax()) +
                Float.valueOf(TextUtils.isEmpty(returnCabinDatas.getAdultYq()) ? "0" : returnCabinDatas.getAdultYq()) + 30;
        // Service charges are rounded per leg and then added. For example, 580 gives 31 and 430
        // gives round(22.63) = 23, a total of 54. A child leg with no data keeps a standard price
        // of 0 and adds round(0) = 0.
        adultServiceCharge = Math.round(outAdultStandardPrice / 0.95 - outAdultStandardPrice) + Math.round(returnAdultStandardPrice / 0.95 - returnAdultStandardPrice);
        childServiceCharge = Math.round(outChildStandardPrice / 0.95 - outChildStandardPrice) + Math.round(returnChildStandardPrice / 0.95 - returnChildStandardPrice);
        // Platform fees are added onto the current field values, one tier lookup per leg.
        if (0 < outAdultStandardPrice && outAdultStandardPrice <= 500) {
            adultPlatformFee = adultPlatformFee + Math.round((outAdultStandardPrice) / 0.97 - outAdultStandardPrice);
        } else if (500 < outAdultStandardPrice && outAdultStandardPrice <= 800) {
            adultPlatformFee = adultPlatformFee + Math.round((outAdultStandardPrice) / 0.96 - outAdultStandardPrice);
        } else if (800 < outAdultStandardPrice && outAdultStandardPrice <= 1200) {
            adultPlatformFee = adultPlatformFee + Math.round((outAdultStandardPrice) / 0.97 - outAdultStandardPrice);
        } else if (1200 < outAdultStandardPrice && outAdultStandardPrice <= 2000) {
            adultPlatformFee = adultPlatformFee + Math.round((outAdultStandardPrice) / 0.96 - outAdultStandardPrice);
        } else if (2000 < outAdultStandardPrice && outAdultStandardPrice <= 6000) {
            adultPlatformFee = adultPlatformFee + Math.round((outAdultStandardPrice) / 0.95 - outAdultStandardPrice);
        }
        if (0 < returnAdultStandardPrice && returnAdultStandardPrice <= 500) {
            adultPlatformFee = adultPlatformFee + Math.round((returnAdultStandardPrice) / 0.97 - returnAdultStandardPrice);
        } else if (500 < returnAdultStandardPrice && returnAdultStandardPrice <= 800) {
            adultPlatformFee = adultPlatformFee + Math.round((returnAdultStandardPrice) / 0.96 - returnAdultStandardPrice);
        } else if (800 < returnAdultStandardPrice && returnAdultStandardPrice <= 1200) {
            adultPlatformFee = adultPlatformFee + Math.round((returnAdultStandardPrice) / 0.97 - returnAdultStandardPrice);
        } else if (1200 < returnAdultStandardPrice && returnAdultStandardPrice <= 2000) {
            adultPlatformFee = adultPlatformFee + Math.round((returnAdultStandardPrice) / 0.96 - returnAdultStandardPrice);
        } else if (2000 < returnAdultStandardPrice && returnAdultStandardPrice <= 6000) {
            adultPlatformFee = adultPlatformFee + Math.round((returnAdultStandardPrice) / 0.95 - returnAdultStandardPrice);
        }
        //儿童
        if (0 < outChildStandardPrice && outChildStandardPrice <= 500) {
            childPlatformFee = childPlatformFee + Math.round((outChildStandardPrice) / 0.97 - outChildStandardPrice);
        } else if (500 < outChildStandardPrice && outChildStandardPrice <= 800) {
            childPlatformFee = childPlatformFee + Math.round((outChildStandardPrice) / 0.96 - outChildStandardPrice);
        } else if (800 < outChildStandardPrice && outChildStandardPrice <= 1200) {
            childPlatformFee = childPlatformFee + Math.round((outChildStandardPrice) / 0.97 - outChildStandardPrice);
        } else if (1200 < outChildStandardPrice && outChildStandardPrice <= 2000) {
            childPlatformFee = childPlatformFee + Math.round((outChildStandardPrice) / 0.96 - outChildStandardPrice);
        } else if (2000 < outChildStandardPrice && outChildStandardPrice <= 6000) {
            childPlatformFee = childPlatformFee + Math.round((outChildStandardPrice) / 0.95 - outChildStandardPrice);
        }
        if (0 < returnChildStandardPrice && returnChildStandardPrice <= 500) {
            childPlatformFee = childPlatformFee + Math.round((returnChildStandardPrice) / 0.97 - returnChildStandardPrice);
        } else if (500 < returnChildStandardPrice && returnChildStandardPrice <= 800) {
            childPlatformFee = childPlatformFee + Math.round((returnChildStandardPrice) / 0.96 - returnChildStandardPrice);
        } else if (800 < returnChildStandardPrice && returnChildStandardPrice <= 1200) {
            childPlatformFee = childPlatformFee + Math.round((returnChildStandardPrice) / 0.97 - returnChildStandardPrice);
        } else if (1200 < returnChildStandardPrice && returnChildStandardPrice <= 2000) {
            childPlatformFee = childPlatformFee + Math.round((returnChildStandardPrice) / 0.96 - returnChildStandardPrice);
        } else if (2000 < returnChildStandardPrice && returnChildStandardPrice <= 6000) {
            childPlatformFee = childPlatformFee + Math.round((returnChildStandardPrice) / 0.95 - returnChildStandardPrice);
        }
        ll_air_order_list.addView(view);
    }

    //设置监听
    private void setListener() {
        // These views send their clicks to onClick by id.
        rl_airpeople_num.setOnClickListener(this);
        rl_bottom_order_info.setOnClickListener(this);
        tv_place_order.setOnClickListener(this);
        rl_mailing_address.setOnClickListener(this);
        //用户协议
        tv_agree_onclick.setOnClickListener(this);
        // Opens the insurance explanation page.
        tv_accident_insurance.setOnClickListener(this);
        //保险
        cb_accident_insurance.setEnabled(false);
        //报销凭证
        rl_reimbursement_voucher.setOnClickListener(new View.OnClickListener() {
            // Toggles the invoice box by hand, so tapping the row behaves like tapping the box.
            @Override
            public void onClick(View v) {
                // Unchecking hides the address and header rows and clears their text, the shown
                // address and addressId, so submit sends no old invoice data.
                if (cb_reimbursement_voucher.isChecked()) {
                    cb_reimbursement_voucher.setChecked(false);
                    rl_mailing_address.setVisibility(View.GONE);
                    //重置邮寄地址
                    tv_mailing_address.setText(getString(R.string.check_place));
                    lineMaiAddress.setVisibility(View.GONE);
                    // 重新设置发票抬头
                    rlInvoiceHeader.setVisibility(View.GONE);
                    etInvoiceHeader.setText("");
                    lineInvHeader.setVisibility(View.GONE);
                    addressId = "";

                } else {
                    // Checking only shows the rows. The user must still pick a header and an
                    // address, which submit checks.
                    cb_reimbursement_voucher.setChecked(true);
                    rl_mailing_address.setVisibility(View.VISIBLE);
                    //显示开发票
                    rlInvoiceHeader.setVisibility(View.VISIBLE);
                    lineInvHeader.setVisibility(View.VISIBLE);
                    lineMaiAddress.setVisibility(View.VISIBLE);
                }
                // Updates the total so the 20 postage is added or removed.
                setTotalPrice();
            }
        });
        cb_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each check enables submit and shows the notice dialog again; unchecking disables
                // submit.
                if (isChecked) {
                    tv_place_order.setEnabled(true);
                    tv_place_order.setBackgroundResource(R.color.colorAccent);
                    // The notice can be closed only with its button, not by touching outside.
                    customDialog = CustomDialogBuilder
                            .getInstance(AirPlaceOrderActivity.this)
                            .isCancelableOnTouchOutside(false)
                            .withDuration(400)
                            .withTitle("特别提示")
                            .withMessage("退改签业务时间为9:00-21:00")
                            .withComfirmText("我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            customDialog.dismiss();
                        }
                    });
                    customDialog.show();
                } else {
                    tv_place_order.setEnabled(false);
                    tv_place_order.setBackgroundResource(R.color.app_color_selected);
                }
            }
        });

        //发票抬头
        rlInvoiceHeader.setOnClickListener(mOnInvoiceListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sent by the first multi-leg card's arrow.
            case R.id.iv_down_or_up:
                expandableLayout.toggle();
                break;
            case R.id.iv_main_toolbar_right:
                MainActivity.newInstance(this, 3);
                break;
            case R.id.rl_airpeople_num: //点击乘机人
                // Passes the ids already selected so the picker receives the current choice.
                ArrayList<String> peopleIds = new ArrayList<>();
                for (AirPeopleModel.DataBean peopelData : peopelDatas) {
                    peopleIds.add(peopelData.getId() + "");
                }
                // The picker is told whether children are allowed. Its result comes back under
                // GETPEOPLEDATACODE.
                AirPeopleActivity.newIntance(this, isCanChooseChild, peopleIds, GETPEOPLEDATACODE);
                break;

            case R.id.rl_bottom_order_info:
                // The arrow turns up here; onDismiss turns it back when the popup closes.
                Tools.createRotateAnimator(iv_order_detail_icon, 0f, 180f).start();
                showAirInfoPop();
                break;
            case R.id.tv_place_order: //提交订单
                showOrderInfoDialog();
                break;
            case R.id.rl_mailing_address: //点击邮寄地址
                // Opens the address picker for a result under GETMYADDRESSCODE.
                MyAddressActivity.newIntance(this, true, GETMYADDRESSCODE);
                break;
            case R.id.tv_agree_onclick:
                // Opens the booking notice as a web page under the shared content URL.
                AdActivity.newIntent(AirPlaceOrderActivity.this, "云返机票在线预订须知", Constants.PIC_URL + "commons/html/xieyi/plane_scheduled.html");
                break;
            case R.id.tv_accident_insurance:
                AdActivity.newIntent(AirPlaceOrderActivity.this, "航空意外险说明", Constants.PIC_URL + "commons/html/xieyi/aviation_accident_insurance.html");
                break;
            default:
                break;
        }
    }

    // 底部dialog:显示费用明细
    private void showAirInfoPop() {
        // When children are allowed, at least one adult or child is needed. Otherwise at least one
        // adult is needed. Babies alone never pass: 0 adults, 0 children and 1 baby shows the
        // toast.
        if (isCanChooseChild) {
            if ((childrenNum + adultNum) == 0) {
                showShortToast("请至少选择一种类型的人！");
                return;
            }
        } else {
            if (adultNum == 0) {
                showShortToast("请至少选择一个成人！");
                return;
            }
        }

        // The dim mask stays until the popup is dismissed.
        iv_mask.setVisibility(View.VISIBLE);
        View view = View.inflate(this, R.layout.layout_popup_window, null);
        TextView tv_details_of_charges01 = (TextView) view.findViewById(R.id.tv_details_of_charges01);
        View line02 = view.findViewById(R.id.line02);
        View line03 = view.findViewById(R.id.line03);
        View line04 = view.findViewById(R.id.line04);
        //成人
        RelativeLayout rl_ault = (RelativeLayout) view.findViewById(R.id.rl_ault);
        TextView tv_ault01 = (TextView) view.findViewById(R.id.tv_ault01);
        TextView tv_ault_engine_fuel01 = (TextView) view.findViewById(R.id.tv_ault_engine_fuel01);
        TextView tv_ault_accident_insurance01 = (TextView) view.findViewById(R.id.tv_ault_accident_insurance01);
        TextView tv_ault_risk_of_delay01 = (TextView) view.findViewById(R.id.tv_ault_risk_of_delay01);
        TextView tv_ault02 = (TextView) view.findViewById(R.id.tv_ault02);
        TextView tv_ault_engine_fuel02 = (TextView) view.findViewById(R.id.tv_ault_engine_fuel02);
        TextView tv_ault_accident_insurance02 = (TextView) view.findViewById(R.id.tv_ault_accident_insurance02);
        TextView tv_ault_risk_of_delay02 = (TextView) view.findViewById(R.id.tv_ault_risk_of_delay02);
        TextView tv_ault03 = (TextView) view.findViewById(R.id.tv_ault03);
        TextView tv_ault_engine_fuel03 = (TextView) view.findViewById(R.id.tv_ault_engine_fuel03);
        TextView tv_ault_accident_insurance03 = (TextView) view.findViewById(R.id.tv_ault_accident_insurance03);
        TextView tv_ault_risk_of_delay03 = (TextView) view.findViewById(R.id.tv_ault_risk_of_delay03);
        //儿童
        RelativeLayout rl_child = (RelativeLayout) view.findViewById(R.id.rl_child);
        TextView tv_child01 = (TextView) view.findViewById(R.id.tv_child01);
        TextView tv_child_engine_fuel01 = (TextView) view.findViewById(R.id.tv_child_engine_fuel01);
        TextView tv_child_accident_insurance01 = (TextView) view.findViewById(R.id.tv_child_accident_insurance01);
        TextView tv_child_risk_of_delay01 = (TextView) view.findViewById(R.id.tv_child_risk_of_delay01);
        TextView tv_child02 = (TextView) view.findViewById(R.id.tv_child02);
        TextView tv_child_engine_fuel02 = (TextView) view.findViewById(R.id.tv_child_engine_fuel02);
        TextView tv_child_accident_insurance02 = (TextView) view.findViewById(R.id.tv_child_accident_insurance02);
        TextView tv_child_risk_of_delay02 = (TextView) view.findViewById(R.id.tv_child_risk_of_delay02);
        TextView tv_child03 = (TextView) view.findViewById(R.id.tv_child03);
        TextView tv_child_engine_fuel03 = (TextView) view.findViewById(R.id.tv_child_engine_fuel03);
        TextView tv_child_accident_insurance03 = (TextView) view.findViewById(R.id.tv_child_accident_insurance03);
        TextView tv_child_risk_of_delay03 = (TextView) view.findViewById(R.id.tv_child_risk_of_delay03);
        //婴儿
        RelativeLayout rl_baby = (RelativeLayout) view.findViewById(R.id.rl_baby);
        TextView tv_baby01 = (TextView) view.findViewById(R.id.tv_baby01);
        TextView tv_baby_engine_fuel01 = (TextView) view.findViewById(R.id.tv_baby_engine_fuel01);
        TextView tv_baby_accident_insurance01 = (TextView) view.findViewById(R.id.tv_baby_accident_insurance01);
        TextView tv_baby_risk_of_delay01 = (TextView) view.findViewById(R.id.tv_baby_risk_of_delay01);
        TextView tv_baby02 = (TextView) view.findViewById(R.id.tv_baby02);
        TextView tv_baby_engine_fuel02 = (TextView) view.findViewById(R.id.tv_baby_engine_fuel02);
        TextView tv_baby_accident_insurance02 = (TextView) view.findViewById(R.id.tv_baby_accident_insurance02);
        TextView tv_baby_risk_of_delay02 = (TextView) view.findViewById(R.id.tv_baby_risk_of_delay02);
        TextView tv_baby03 = (TextView) view.findViewById(R.id.tv_baby03);
        TextView tv_baby_engine_fuel03 = (TextView) view.findViewById(R.id.tv_baby_engine_fuel03);
        TextView tv_baby_accident_insurance03 = (TextView) view.findViewById(R.id.tv_baby_accident_insurance03);
        TextView tv_baby_risk_of_delay03 = (TextView) view.findViewById(R.id.tv_baby_risk_of_delay03);
        //邮寄费用，只有需要发票时才显示
        RelativeLayout rl_postage = (RelativeLayout) view.findViewById(R.id.rl_postage);
        TextView tv_service_charge_02 = (TextView) view.findViewById(R.id.tv_service_charge_02);
        TextView tv_platform_fee_02 = (TextView) view.findViewById(R.id.tv_platform_fee_02);

        tv_ault01.setText("成人票");
        tv_child01.setText("儿童票");
        tv_baby01.setText("婴儿票");
        // The heading follows the same trip-style codes as setOrderPageInfo.
        switch (mInformation.getTripStyle()) {
            case 0:
                tv_details_of_charges01.setText("单程费用明细");
                break;
            case 1:
                tv_details_of_charges01.setText("多程费用明细");
                break;
            case 2:
                tv_details_of_charges01.setText("往返费用明细");
                break;
        }
        if (adultNum > 0) {
            rl_ault.setVisibility(View.VISIBLE);
            // Per-person fare summed over all legs, cut to an integer: 1299.9 shows as 1299.
            tv_ault02.setText("￥" + (int) (adultPrice));
            tv_ault03.setText("x" + adultNum + "人");
            // The tax-and-fuel line shows only when the per-person total is above zero.
            if (adultMachineConstructionPriceTotal > 0) {
                tv_ault_engine_fuel01.setVisibility(View.VISIBLE);
                tv_ault_engine_fuel02.setVisibility(View.VISIBLE);
                tv_ault_engine_fuel03.setVisibility(View.VISIBLE);
                tv_ault_engine_fuel02.setText("￥" + (int) adultMachineConstructionPriceTotal);
                tv_ault_engine_fuel03.setText("x" + adultNum + "人");
            } else {
                tv_ault_engine_fuel01.setVisibility(View.GONE);
                tv_ault_engine_fuel02.setVisibility(View.GONE);
                tv_ault_engine_fuel03.setVisibility(View.GONE);
            }
            // Insurance lines follow the insurance checkbox; insurancePrice is already the
            // per-person total over legs.
            if (cb_accident_insurance.isChecked()) {
                tv_ault_accident_insurance01.setVisibility(View.VISIBLE);
                tv_ault_accident_insurance02.setVisibility(View.VISIBLE);
                tv_ault_accident_insurance03.setVisibility(View.VISIBLE);
                tv_ault_accident_insurance02.setText("￥" + insurancePrice);
                tv_ault_accident_insurance03.setText("x" + adultNum + "人");
            } else {
                tv_ault_accident_insurance01.setVisibility(View.GONE);
                tv_ault_accident_insurance02.setVisibility(View.GONE);
                tv_ault_accident_insurance03.setVisibility(View.GONE);
            }
        } else {
            rl_ault.setVisibility(View.GONE);
            line02.setVisibility(View.GONE);
        }
        // Delay-risk lines are always hidden for every type.
        tv_ault_risk_of_delay01.setVisibility(View.GONE);
        tv_ault_risk_of_delay02.setVisibility(View.GONE);
        tv_ault_risk_of_delay03.setVisibility(View.GONE);
        // line02 is set by both the adult and the child block. Because the child block runs last,
        // whether there are children decides if it shows.
        if (childrenNum > 0) {
            rl_child.setVisibility(View.VISIBLE);
            line02.setVisibility(View.VISIBLE);
            tv_child02.setText("￥" + (int) (childPrice));
            tv_child03.setText("x" + childrenNum + "人");
            if (childMachineConstructionPriceTotal > 0) {
                tv_child_engine_fuel01.setVisibility(View.VISIBLE);
                tv_child_engine_fuel02.setVisibility(View.VISIBLE);
                tv_child_engine_fuel03.setVisibility(View.VISIBLE);
                tv_child_engine_fuel02.setText("￥" + (int) childMachineConstructionPriceTotal);
                tv_child_engine_fuel03.setText("x" + childrenNum + "人");
            } else {
                tv_child_engine_fuel01.setVisibility(View.GONE);
                tv_child_engine_fuel02.setVisibility(View.GONE);
                tv_child_engine_fuel03.setVisibility(View.GONE);
            }
            if (cb_accident_insurance.isChecked()) {
                tv_child_accident_insurance01.setVisibility(View.VISIBLE);
                tv_child_accident_insurance02.setVisibility(View.VISIBLE);
                tv_child_accident_insurance03.setVisibility(View.VISIBLE);
                tv_child_accident_insurance02.setText("￥" + insurancePrice);
                tv_child_accident_insurance03.setText("x" + childrenNum + "人");
            } else {
                tv_child_accident_insurance01.setVisibility(View.GONE);
                tv_child_accident_insurance02.setVisibility(View.GONE);
                tv_child_accident_insurance03.setVisibility(View.GONE);
            }
            tv_child_risk_of_delay01.setVisibility(View.GONE);
            tv_child_risk_of_delay02.setVisibility(View.GONE);
            tv_child_risk_of_delay03.setVisibility(View.GONE);
        } else {
            rl_child.setVisibility(View.GONE);
            line02.setVisibility(View.GONE);
        }
        if (babyNum > 0) {
            rl_baby.setVisibility(View.VISIBLE);
            line03.setVisibility(View.VISIBLE);
            tv_baby02.setText("￥" + (int) (badyPrice));
            tv_baby03.setText("x" + babyNum + "人");
            if (babyMachineConstructionPriceTotal > 0) {
                tv_baby_engine_fuel01.setVisibility(View.VISIBLE);
                tv_baby_engine_fuel02.setVisibility(View.VISIBLE);
                tv_baby_engine_fuel03.setVisibility(View.VISIBLE);
                tv_baby_engine_fuel02.setText("￥" + (int) babyMachineConstructionPriceTotal);
                tv_baby_engine_fuel03.setText("x" + babyNum + "人");
            } else {
                tv_baby_engine_fuel01.setVisibility(View.GONE);
                tv_baby_engine_fuel02.setVisibility(View.GONE);
                tv_baby_engine_fuel03.setVisibility(View.GONE);
            }
            if (cb_accident_insurance.isChecked()) {
                tv_baby_accident_insurance01.setVisibility(View.VISIBLE);
                tv_baby_accident_insurance02.setVisibility(View.VISIBLE);
                tv_baby_accident_insurance03.setVisibility(View.VISIBLE);
                tv_baby_accident_insurance02.setText("￥" + insurancePrice);
                tv_baby_accident_insurance03.setText("x" + babyNum + "人");
            } else {
                tv_baby_accident_insurance01.setVisibility(View.GONE);
                tv_baby_accident_insurance02.setVisibility(View.GONE);
                tv_baby_accident_insurance03.setVisibility(View.GONE);
            }
            tv_baby_risk_of_delay01.setVisibility(View.GONE);
            tv_baby_risk_of_delay02.setVisibility(View.GONE);
            tv_baby_risk_of_delay03.setVisibility(View.GONE);
        } else {
            rl_baby.setVisibility(View.GONE);
            line03.setVisibility(View.GONE);
        }
        //发票
        if (cb_reimbursement_voucher.isChecked()) {
            rl_postage.setVisibility(View.VISIBLE);
            line04.setVisibility(View.VISIBLE);
        } else {
            rl_postage.setVisibility(View.GONE);
            line04.setVisibility(View.GONE);
        }

        // Service charges and platform fees are listed only for adults and children; babies add
        // none.
        float totalServiceCharge = adultServiceCharge * adultNum + childServiceCharge * childrenNum;
        float totalPlatformFee = adultPlatformFee * adultNum + childPlatformFee * childrenNum;
        tv_service_charge_02.setText("￥" + (int) totalServiceCharge);
        tv_platform_fee_02.setText("￥" + (int) totalPlatformFee);
        // Shown above the bottom summary. Closing it calls this activity's onDismiss.
        PopupWindowView popupWindowView = new PopupWindowView(this, view);
        popupWindowView.setOnDismissListener(this);
        popupWindowView.showUp2(rl_bottom_order_info);
    }

    // 底部dialog:确认订单
    private ImageView iv_address_confirmation, iv_air_date, iv_air_flight, iv_airpeople_name;
    /**
     * Set each time the confirmation dialog is built so the delayed runnables can show its tick
     * icons.
     */
    private TextView tv_config_name, tv_config_time, tv_config_flight, tv_config_people;

    /**
     * Checks the form and shows the confirmation dialog, then builds, encrypts and posts the
     * order. On success it plays timed ticks and opens payment.
     */
    private void showOrderInfoDialog() {
        // Same head-count rule as the fee popup.
        if (isCanChooseChild) {
            if ((childrenNum + adultNum) == 0) {
                showShortToast("请至少选择一种类型的人！");
                return;
            }
        } else {
            if (adultNum == 0) {
                showShortToast("请至少选择一个成人！");
                return;
            }
        }

        // Checks run in order and only the first failure shows a toast. The phone must be
        // non-empty and must pass TelephoneUtil.isMobileNO.
        if (peopelDatas.isEmpty()) {
            showShortToast("请选择乘机人！");
        } else if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
            showShortToast("请输入姓名！");
        } else if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
            showShortToast("请输入11手机号码！");
        } else if (!TelephoneUtil.isMobileNO(et_phone.getText().toString().trim())) {
            showShortToast("请输入正确的手机号码！");
        } else if (!cb_agree.isChecked()) {
            showShortToast("请同意《云返票务机票在线预订须知》！");
        } else {
            // Stays empty unless an invoice is requested; then it holds the chosen invoice item's
            // id.
            String invoiceName = "";
            //判断发票
            if (cb_reimbursement_voucher.isChecked()) {
                // Both a header and an address are needed for an invoice; either missing stops
                // submission here.
                if (TextUtils.isEmpty(etInvoiceHeader.getText().toString().trim())) {
                    showShortToast("请选择发票抬头");
                    return;
                }
                if (TextUtils.isEmpty(addressId)) {
                    showShortToast("请选择地址!");
                    return;
                }
                // A non-empty header text means invManaItem was set by the invoice result, so this
                // read has a value.
                invoiceName = invManaItem.getId();
            }

            // Null becomes "" so the JSON field is an empty string instead of null.
            String addressInfo = TextUtils.isEmpty(addressId) ? "" : addressId;
            //飞机订单加密
            userBean = DataSupport.findFirst(UserBean.class);
            // The dialog view is built and shown before the request, and stays open until an
            // error, a server failure code or the end of the success sequence.
            View view = View.inflate(this, R.layout.dialog_ticket_confirmation, null);
            iv_address_confirmation = (ImageView) view.findViewById(R.id.iv_address_confirmation);
            iv_air_date = (ImageView) view.findViewById(R.id.iv_air_date);
            iv_air_flight = (ImageView) view.findViewById(R.id.iv_air_flight);
            iv_airpeople_name = (ImageView) view.findViewById(R.id.iv_airpeople_name);
            tv_config_name = (TextView) view.findViewById(R.id.tv_config_name);
            tv_config_time = (TextView) view.findViewById(R.id.tv_config_time);
            tv_config_flight = (TextView) view.findViewById(R.id.tv_config_flight);
            tv_config_people = (TextView) view.findViewById(R.id.tv_config_people);
            customDialogBuilder = CustomDialogBuilder
                    .getInstance(AirPlaceOrderActivity.this)
                    .isCancelableOnTouchOutside(false)
                    .withDuration(400)
                    .withCustomContentView(view);
            customDialogBuilder.show();

            //Gson解析
            AirDataToJsonModel airDataToJsonModel = new AirDataToJsonModel();
            List<AirDataToJsonModel.DataBean> data = new ArrayList<>();
            // The dialog summary uses only the first leg.
            UserCheckedTicketInformation singleInfo1 = mInformation.getUserChoiceTripDatas().get(0);
            PlanTicketLoadBean.DataBean singlePassengerinfo1 = singleInfo1.getUserCheckPlanInformation().getData().get(0);
            PlanTicketCabinLoadBean.DataBean cabinDatas1 = singleInfo1.getUserCheckCabin();
            tv_config_name.setText(singleInfo1.getDepartCityShow() + "-" + singleInfo1.getArrivalCityShow());
            tv_config_time.setText(singleInfo1.getDepartDate() + " " + DateUtil.getWeek(singleInfo1.getDepartDate()));
            tv_config_flight.setText(singlePassengerinfo1.getAirwaysName() + singlePassengerinfo1.getFlightNo() + " | " + singlePassengerinfo1.getDepartTime());
            // One entry per leg, in trip order, making up the "data" array of the request.
            for (int j = 0; j < mInformation.getUserChoiceTripDatas().size(); j++) {
                UserCheckedTicketInformation singleInfo = mInformation.getUserChoiceTripDatas().get(j);
                PlanTicketLoadBean.DataBean singlePassengerinfo = singleInfo.getUserCheckPlanInformation().getData().get(0);
                PlanTicketCabinLoadBean.DataBean cabinDatas = singleInfo.getUserCheckCabin();

                // Child fields stay empty unless children are allowed and this leg has child data.
                String childPrice = "";
                String childFuelTax = "";
                String childAirPortTax = "";
                String childPolicyId = "";
                if (isCanChooseChild) {
                    if (singleInfo != null && singleInfo.getChildPlanticketInformation() != null) {
                        ChildPlanticketInformation.DataBean childDatas = singleInfo.getChildPlanticketInformation().getData();
                        childPrice = childDatas.getTicketPrice();
                        childFuelTax = childDatas.getChildFuelTax();
                        childAirPortTax = childDatas.getChildAirportTax();
                        childPolicyId = childDatas.getPolicyId();
                    }
                }

                String depTerminalName = singleInfo.getDepTerminalName();
                String arrTerminalName = singleInfo.getArrTerminalName();
                // The DataBean constructor takes its arguments by position, so this order must
                // match its parameter list exactly.
                AirDataToJsonModel.DataBean jsonData = airDataToJsonModel.new DataBean(singlePassengerinfo.getFlightModel(), singleInfo.getArrivalCityCode(),
                        singleInfo.getArrivalCityShow(), arrTerminalName, singlePassengerinfo.getArrivalTime(), singlePassengerinfo.getArrivalTerminal(),
                        cabinDatas.getCabin(), cabinDatas.getCabinName(), singlePassengerinfo.getCarrierFlightNo(), cabinDatas.getNote(),
                        childPolicyId, singleInfo.getDepartCityCode(),
                        singleInfo.getDepartCityShow(), singleInfo.getDepartDate(), depTerminalName, singlePassengerinfo.getDepartTime(),
                        singlePassengerinfo.getDepartTerminal(), "" + cabinDatas.getDiscount(), singlePassengerinfo.getFlightNo(), singlePassengerinfo.getFlyTime(),
                        singlePassengerinfo.getMeal(), "" + cabinDatas.getPolicyId(), singlePassengerinfo.getAirwaysName(), cabinDatas.getPrice(), cabinDatas.getAdultYq(), cabinDatas.getAdultTax(),
                        childPrice, childFuelTax, childAirPortTax);
                data.add(jsonData);
            }

            airDataToJsonModel.setData(data);
            Gson gson = new Gson();
            // Serialized after all legs are added; the result is inserted as raw JSON in the
            // request string below.
            String orderJson = gson.toJson(airDataToJsonModel);
            //乘机人
            String ids = "";
            // Ids and names are joined with commas and no trailing comma. For example, ids 12 and
            // 15 give "12,15".
            String peopleName = "";
            for (int i = 0; i < peopelDatas.size(); i++) {
                if (i == peopelDatas.size() - 1) {
                    ids = ids + peopelDatas.get(i).getId();
                    peopleName = peopleName + peopelDatas.get(i).getName();
                } else {
                    ids = ids + peopelDatas.get(i).getId() + ",";
                    peopleName = peopleName + peopelDatas.get(i).getName() + ",";
                }
            }
            tv_config_people.setText(peopleName);
            //乘客json 发送服务器
            String requestData = "{\"loginName\":\"" + escapeJsonValue(userBean.getLoginName()) + "\"," +
                    "\"password\":\"" + escapeJsonValue(userBean.getPsw()) + "\"," +
                    "\"contactMobile\":\"" + escapeJsonValue(et_phone.getText().toString().trim()) + "\"," +
                    "\"contactName\":\"" + escapeJsonValue(et_name.getText().toString().trim()) + "\"," +
                    "\"type\":" + "\"" + tagTripType + "\"," +
                    "\"data\":" + orderJson + "," +
                    "\"passengerIds\":" + "\"" + ids + "\"" + "," +
                    "\"addressId\":\"" + addressInfo + "\"," +
                    "\"invoiceName\":\"" + invoiceName + "\"," +
                    "\"identification\":\"" + userBean.getDeviceId() + "\"}";

            // The DES key comes from shared preferences. If encryption throws, the dialog closes,
            // a failure toast shows, and nothing is sent.
            try {
                String keyDes = SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", "");
                requestData = DesUtil.encrypt(requestData, keyDes);
            } catch (Exception e) {
                e.printStackTrace();
                customDialogBuilder.dismiss();
                showShortToast("订单提交失败");
                return;
            }
            //发送生成订单
            SubmitOrderModel.sendSubmitOrderRequest(requestData, new OkHttpClientManagerL.ResultCallback<SubmitOrderModel>() {
                @Override
                public void onError(Request request, final String e) {
                    // Every error closes the confirmation dialog first.
                    customDialogBuilder.dismiss();
                    // An error equal to the pending-order message gets a dialog linking to the
                    // order list; any other error is shown as a toast.
                    if ("飞机还有未完成订单，不可以再下单".equals(e)) {
                        customDialog2 = CustomDialogBuilder
                                .getInstance(AirPlaceOrderActivity.this)
                                .isCancelableOnTouchOutside(false)
                                .withDuration(400)
                                .withTitle("温馨提示")
                                .withMessage("您有未支付的机票订单，请先处理机票订单。")
                                .withCancelText("查看订单", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Opens the order list on category 5; the same code is
                                        // passed to payment below.
                                        OrderListActivity2.newInstance(AirPlaceOrderActivity.this, false, false, 5);
                                        customDialog2.dismiss();
                                    }
                                });
                        customDialog2.show();
                    } else {
                        showShortToast(e);
                    }
                }

                @Override
                public void onResponse(SubmitOrderModel response) {
                    // Status "0010" means the server refused the order: its message is shown with
                    // a way back to the flight home page.
                    if ("0010".equals(response.getStatusCode())) {//直接报错
                        customDialogBuilder.dismiss();
                        customDialog3 = CustomDialogBuilder
                                .getInstance(AirPlaceOrderActivity.this)
                                .withDuration(400)
                                .withMessage(response.getMsg())
                                .withCancelText("返回飞机票首页", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Opens the flight home screen and then closes the dialog.
                                        PlanTicketActivity_v2.newInstance(AirPlaceOrderActivity.this);
                                        customDialog3.dismiss();
                                    }
                                });
                        customDialog3.show();
                    } else {//关闭弹出框 跳转到支付
                        // Declared final so the delayed runnable can read the order id and amount.
                        final SubmitOrderModel.DataBean returnDatas = response.getData();
                        // Ticks appear one per second at 1, 2, 3 and 4 seconds. At 5 seconds the
                        // dialog closes and payment opens. onDestroy removes any runnables still
                        // waiting.
                        mHandler.postDelayed(new Runnable() {
                            public void run() {
                                iv_address_confirmation.setVisibility(View.VISIBLE);
                            }
                        }, 1000);
                        mHandler.postDelayed(new Runnable() {
                            public void run() {
                                iv_air_date.setVisibility(View.VISIBLE);
                            }
                        }, 2000);
                        mHandler.postDelayed(new Runnable() {
                            public void run() {
                                iv_air_flight.setVisibility(View.VISIBLE);
                            }
                        }, 3000);
                        mHandler.postDelayed(new Runnable() {
                            public void run() {
                                iv_airpeople_name.setVisibility(View.VISIBLE);
                            }
                        }, 4000);

                        mHandler.postDelayed(new Runnable() {
                            public void run() {
                                // Dismissing here ends the success sequence before the broadcast
                                // and the payment screen.
                                customDialogBuilder.dismiss();
                                //发送生成订单成功广播
                                Intent intent = new Intent();
                                // Broadcasts this action so any registered receiver can refresh
                                // its unpaid-order badge.
                                intent.setAction("rednumreceiver.action.nopay");
                                sendBroadcast(intent);
                                //统一支付
                                MoviePaymentOrderActivity.newIntent(AirPlaceOrderActivity.this,
                                        returnDatas.getTotalAmount(),
                                        returnDatas.getOrderId(),
                                        "5",
                                        mInformation.getUserChoiceTripDatas().get(0).getUserCheckPlanInformation().getData().get(0).getAirwaysLogo());
                            }
                        }, 5000);
                    }
                }
            });
        }
    }

    //转义JSON字符串值中的特殊字符
    private static String escapeJsonValue(String value) {
        // Null is returned as null, and string concatenation then writes the text "null" between
        // the quotes.
        if (value == null) {
            return null;
        }
        // Gson writes a String as a quoted JSON literal with its special characters escaped;
        // cutting off the first and last character keeps the escaped body. For example, a"b
        // becomes "a\"b", and a\"b is returned.
        String quoted = new Gson().toJson(value);
        return quoted.substring(1, quoted.length() - 1);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passenger picker result. When children are not allowed, children and babies are dropped
        // before the list is applied.
        if (requestCode == GETPEOPLEDATACODE && resultCode == RESULT_OK) {
            // A missing list leaves the current selection unchanged.
            ArrayList<AirPeopleModel.DataBean> selectAirPeopleDatas = data.getParcelableArrayListExtra("selectAirPeopleDatas");
            ArrayList<AirPeopleModel.DataBean> CopySelectAirPeopleDatas = new ArrayList<>();
            if (selectAirPeopleDatas != null) {
                if (isCanChooseChild) {
                    setselectAirPeople(selectAirPeopleDatas);
                } else {
                    // Local counts used only to decide whether to warn; the local babyNum hides
                    // the field of the same name.
                    int childNum = 0;
                    int babyNum = 0;
                    for (AirPeopleModel.DataBean selectAirPeopleData : selectAirPeopleDatas) {
                        // Traveller types: 1 adult, 2 child, 3 baby.
                        switch (selectAirPeopleData.getTravellersType()) {
                            case 2:
                                childNum++;
                                break;
                            case 3:
                                babyNum++;
                                break;
                        }
                    }
                    //去掉儿童和婴儿，只保留成人
                    if ((childNum + babyNum) > 0) {
                        showShortToast("行程中包含不可携带儿童的航班，所以儿童自动去掉！！！");
                        // Keeps only type-1 passengers.
                        for (AirPeopleModel.DataBean selectAirPeopleData : selectAirPeopleDatas) {
                            if (selectAirPeopleData.getTravellersType() == 1) {
                                CopySelectAirPeopleDatas.add(selectAirPeopleData);
                            }
                        }
                    } else {
                        // With no children or babies, the picker's list is used as it is.
                        CopySelectAirPeopleDatas = selectAirPeopleDatas;
                    }
                    setselectAirPeople(CopySelectAirPeopleDatas);
                }
            }
        } else if (requestCode == GETMYADDRESSCODE && resultCode == RESULT_OK) {
            // Address result. An address with an empty id clears both the stored id and the shown
            // text.
            MyaddressModel.DataBean addressInfo = data.getParcelableExtra("addressInfo");
            if (addressInfo != null) {
                //判断是否返回数据
                if (TextUtils.isEmpty(addressInfo.getId())) {
                    addressId = "";
                    tv_mailing_address.setText("");
                } else {
                    addressId = addressInfo.getId();
                    // Shows province, city and region separated by spaces.
                    tv_mailing_address.setText(addressInfo.getProvinceName() + " " + addressInfo.getCityName() + " " + addressInfo.getRegionName());
                }
            }
        } else if (requestCode == GETUPDATEPEOPLEDATACODE && resultCode == RESULT_OK) {
            // Edit result: copies the edited fields onto every selected passenger with the same
            // id, then applies the list again.
            Bundle bundle = data.getExtras();
            AirPeopleModel.DataBean airDataInfo = bundle.getParcelable("airDataInfo");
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
            // When children are not allowed, a passenger edited into a child or baby is dropped
            // here.
            if (isCanChooseChild) {
                setselectAirPeople(peopelDatas);
            } else {
                ArrayList<AirPeopleModel.DataBean> CopyPeopelDatas = new ArrayList<>();
                for (AirPeopleModel.DataBean selectAirPeopleData : peopelDatas) {
                    if (selectAirPeopleData.getTravellersType() == 1) {
                        CopyPeopelDatas.add(selectAirPeopleData);
                    }
                }
                setselectAirPeople(CopyPeopelDatas);
            }
        } else if (requestCode == GETINVOICECODE && resultCode == RESULT_OK) {
            //发票抬头
            invManaItem = data.getParcelableExtra("invManaItem");
            // Both the header text and invManaItem come from this result, which keeps them in step
            // for the submit check.
            etInvoiceHeader.setText(invManaItem.getName());
        }

    }

    //判断乘机人张数并对乘机信息进行处理
    private void setselectAirPeople(final ArrayList<AirPeopleModel.DataBean> selectAirPeopleDatas) {
        // Rebuilds the rows and counts from scratch, refreshes the total and unit prices, and
        // makes the given list the current selection.
        ll_airpeople_list.removeAllViews();
        adultNum = 0;
        childrenNum = 0;
        babyNum = 0;
        // The list object itself becomes the selection, and the delete handlers below change it in
        // place.
        peopelDatas = selectAirPeopleDatas;
        // The first passenger's name and phone become the contact; an empty list clears both.
        if (selectAirPeopleDatas.size() > 0) {
            et_name.setText(selectAirPeopleDatas.get(0).getName());
            et_phone.setText(selectAirPeopleDatas.get(0).getMobile());
        } else {
            et_name.setText("");
            et_phone.setText("");
        }
        Tools.setEditTextCursorLocation(et_name );
        for (int i = 0; i < selectAirPeopleDatas.size(); i++) {
            final AirPeopleModel.DataBean airPeopleInfodata = selectAirPeopleDatas.get(i);
            View view = View.inflate(this, R.layout.airplacrorder_airpeople_item, null);
            ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
            TextView tv_name_type = (TextView) view.findViewById(R.id.tv_name_type);
            TextView tv_Certificates = (TextView) view.findViewById(R.id.tv_Certificates);
            RelativeLayout rl_airpeople_info = (RelativeLayout) view.findViewById(R.id.rl_airpeople_info);
            // A type other than 1, 2 or 3 counts toward no group and leaves the name label unset.
            switch (airPeopleInfodata.getTravellersType()) {
                case 1:
                    tv_name_type.setText(airPeopleInfodata.getName() + " ( 成人 )");
                    adultNum++;
                    break;
                case 2:
                    tv_name_type.setText(airPeopleInfodata.getName() + " ( 儿童 )");
                    childrenNum++;
                    break;
                case 3:
                    tv_name_type.setText(airPeopleInfodata.getName() + " ( 婴儿 )");
                    babyNum++;
                    break;
            }
            // Switching on a null card type throws NullPointerException. Unknown codes leave the
            // document label unset.
            switch (airPeopleInfodata.getCardType()) {
                //NI 身份证 P 护照 HK 户口簿 CS 出生证明 TB 台胞证
                case "NI":
                    tv_Certificates.setText("身份证：" + airPeopleInfodata.getCardNo());
                    break;
                case "P":
                    tv_Certificates.setText("护照：" + airPeopleInfodata.getCardNo());
                    break;
                case "HK":
                    tv_Certificates.setText("户口簿：" + airPeopleInfodata.getCardNo());
                    break;
                case "CS":
                    tv_Certificates.setText("出生证明：" + airPeopleInfodata.getCardNo());
                    break;
                case "TB":
                    tv_Certificates.setText("台胞证：" + airPeopleInfodata.getCardNo());
                    break;
            }
            //删除乘机人
            final int finalI = i;
            // Removes this row's passenger and rebuilds the list. The index is the one captured
            // when the row was built, and a rebuild captures fresh ones.
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int aultNum = 0;
                    int childNum = 0;
                    selectAirPeopleDatas.remove(finalI);
                    // Babies are not counted. So removing the last adult clears the whole list,
                    // babies included, when no children are allowed, or when no children remain
                    // either.
                    for (AirPeopleModel.DataBean selectAirPeopleData : selectAirPeopleDatas) {
                        if (selectAirPeopleData.getTravellersType() == 1) {
                            aultNum++;
                        } else if (selectAirPeopleData.getTravellersType() == 2) {
                            childNum++;
                        }
                    }
                    if(isCanChooseChild){
                        //所有乘机人去掉
                        if ((aultNum + childNum) == 0) {
                            selectAirPeopleDatas.clear();
                        }
                    }else{
                        //所有乘机人去掉
                        if (aultNum == 0) {
                            selectAirPeopleDatas.clear();
                        }
                    }

                    // Recursion redraws every row with new indices and updates the counts and the
                    // total.
                    setselectAirPeople(selectAirPeopleDatas);
                }
            });
            //修改乘机人
            rl_airpeople_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the edit screen; the result returns under GETUPDATEPEOPLEDATACODE.
                    UpdateAirPeopleActivity.newIntance(AirPlaceOrderActivity.this, airPeopleInfodata, GETUPDATEPEOPLEDATACODE);
                }
            });

            ll_airpeople_list.addView(view);
        }
        //总计显示（除了乘机人的增减刷新数据 其他都通过调用setTotalPrice）
        setTotalPrice();
        //单价刷新
        if (adultNum > 0) {
            tv_ault_you_price.setVisibility(View.VISIBLE);
            tv_ault_price.setVisibility(View.VISIBLE);
            // For multi-leg and round trips these values are sums over all legs.
            tv_ault_price.setText("成人票价：￥" + adultPrice);
            tv_ault_you_price.setText("机建/燃油：￥" + adultMachineConstructionPrice + "/￥" + adultFuelPrice);
        } else {
            tv_ault_price.setVisibility(View.GONE);
            tv_ault_you_price.setVisibility(View.GONE);
        }
        if (childrenNum > 0) {
            tv_children_you_price.setVisibility(View.VISIBLE);
            tv_children_price.setVisibility(View.VISIBLE);
            tv_children_price.setText("儿童票价：￥" + childPrice);
            tv_children_you_price.setText("机建/燃油：￥" + childMachineConstructionPrice + "/￥" + childFuelPrice);
        } else {
            tv_children_price.setVisibility(View.GONE);
            tv_children_you_price.setVisibility(View.GONE);
        }
        if (babyNum > 0) {
            tv_baby_you_price.setVisibility(View.VISIBLE);
            tv_baby_price.setVisibility(View.VISIBLE);
            tv_baby_price.setText("婴儿票价：￥" + badyPrice);
            tv_baby_you_price.setText("机建/燃油：￥" + babyMachineConstructionPrice + "/￥" + babyFuelPrice);
        } else {
            tv_baby_price.setVisibility(View.GONE);
            tv_baby_you_price.setVisibility(View.GONE);
        }
        //保险支付
        airpeople_num.setText("(成人" + adultNum + "人儿童" + childrenNum + "人)");
        // The label shows 30 per person, times the total count of all three types when that count
        // is above zero.
        Spanned insuranceAndRiskUnitprice;
        if ((adultNum + childrenNum + babyNum) == 0) {
            insuranceAndRiskUnitprice = Html.fromHtml("<font color='#FE0100'>￥30/人份</font>");
        } else {
            insuranceAndRiskUnitprice = Html.fromHtml("<font color='#FE0100'>￥30/人份</font>   x" + (adultNum + childrenNum + babyNum) + "人");
        }
        tv_insurance_unitprice.setText(insuranceAndRiskUnitprice);
    }

    /**
     * Total = fares + insurance if checked + postage 20 if invoiced + tax-and-fuel + adult and
     * child service charges and platform fees, each per person times its count. For example,
     * one-way, one adult, fare 500, tax 50, insurance checked: 500 + 30 + 50 + 31 + 24 = 635.
     */
    private void setTotalPrice() {
        // Fares multiply the per-person sums over legs by each type's count.
        float airPrice = adultPrice * adultNum + childPrice * childrenNum + badyPrice * babyNum;
        //保险
        int insurancePriceTotal;
        // Insurance is charged for everyone, babies included, only when the box is checked. The
        // service charge and platform fee still include the 30 either way.
        if (cb_accident_insurance.isChecked()) {
            insurancePriceTotal = insurancePrice * (adultNum + childrenNum + babyNum);
        } else {
            insurancePriceTotal = 0;
        }
        //发票邮寄费
        int expressChargePrice=0;
        // Flat 20 postage whenever an invoice is requested.
        if (cb_reimbursement_voucher.isChecked()) {
            expressChargePrice = 20;
        } else {
            expressChargePrice = 0;
        }
        float MachineConstructionAndFuelTotalPrice = adultMachineConstructionPriceTotal * adultNum + childMachineConstructionPriceTotal * childrenNum + babyMachineConstructionPriceTotal * babyNum;
        float totalPrice = insurancePriceTotal + airPrice + expressChargePrice + MachineConstructionAndFuelTotalPrice +
                adultServiceCharge * adultNum + childServiceCharge * childrenNum + adultPlatformFee * adultNum + childPlatformFee * childrenNum;
        // The total is cut to an integer, not rounded.
        tv_order_money.setText("￥" + (int) totalPrice);
    }

    /**
     * Called when the fee popup closes; it turns the arrow back and hides the mask.
     */
    @Override
    public void onDismiss() {
        Tools.createRotateAnimator(iv_order_detail_icon, 180f, 0f).start();
        iv_mask.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all callbacks stops the timed success steps, so payment cannot open after the
        // page is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        if (customDialogBuilder != null) {
            customDialogBuilder.dismiss();
        }
        if (customDialog2 != null) {
            customDialog2.dismiss();
        }
        if (customDialog != null) {
            customDialog.dismiss();
        }
        if (customDialog3 != null) {
            customDialog3.dismiss();
        }
    }

    //物理返回键
    @Override
    public void onBackPressed() {
        // Closes the keyboard after the default back handling.
        super.onBackPressed();
        KeyboardUtil.closeKeyboard(et_name);
    }
    /**
     * Starts this page with the trip selection as the "mInformation" extra. The loop reads each
     * leg's first flight, so a leg without flight data throws here before the page opens.
     */
    public static void newInstance(Context context, UserChoiceTripDatas mInformation) {

        for (int i = 0; i < mInformation.getUserChoiceTripDatas().size(); i++) {
            PlanTicketLoadBean.DataBean  singlePassengerinfo = mInformation.getUserChoiceTripDatas().get(i).getUserCheckPlanInformation().getData().get(0);


        }
        Intent intent = new Intent(context, AirPlaceOrderActivity.class);
        intent.putExtra("mInformation", mInformation);
        context.startActivity(intent);
    }
}
