/*
 * Shows the confirmation screen for changing a booked flight to one chosen flight and cabin, and
 * sends that change to the server. It takes a ChangedTicketInformation from the launching intent
 * and lists the passengers held in the AirChangDataModel singleton. It then works out per-person
 * fees and the order total. In initData, initSingle must fill every per-person price and fee
 * before setselectAirPeople counts passengers by type and calls setTotalPrice, because the total
 * multiplies those prices by the counts. The checkbox listeners and onActivityResult update shared
 * state (the reimbursement choice and addressId), which showOrderInfoDialog checks before it
 * builds a Gson JSON payload and posts it through BaseModle. A response clears the ticket
 * information and the singleton, then returns to MainActivity.
 */
package com.dranoren.yunticketing.ui.AirTicket.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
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
import com.dranoren.yunticketing.base.BaseModle;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.AirTicket.GlobalData.AirChangDataModel;
import com.dranoren.yunticketing.ui.AirTicket.bean.ChangedTicketInformation;
import com.dranoren.yunticketing.ui.AirTicket.bean.ChildPlanticketInformation;
import com.dranoren.yunticketing.ui.AirTicket.bean.PlanTicketCabinLoadBean;
import com.dranoren.yunticketing.ui.AirTicket.bean.PlanTicketLoadBean;
import com.dranoren.yunticketing.ui.AirTicket.model.ChangAirDataToJsonModel;
import com.dranoren.yunticketing.ui.home.activity.AdActivity;
import com.dranoren.yunticketing.ui.home.activity.MainActivity;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.user.address.MyAddressActivity;
import com.dranoren.yunticketing.ui.user.address.model.MyaddressModel;
import com.dranoren.yunticketing.utils.DateUtil;
import com.dranoren.yunticketing.utils.ExpandableUtils;
import com.dranoren.yunticketing.utils.FrescoTool;
import com.dranoren.yunticketing.utils.TelephoneUtil;
import com.dranoren.yunticketing.utils.Tools;
import com.dranoren.yunticketing.utils.log.Log;
import com.dranoren.yunticketing.widget.PopupWindowView;
import com.dranoren.yunticketing.widget.dialogAnimotion.CustomDialogBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.text.DecimalFormat;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 改签飞机 --- 提交订单
 */

public class ChangTicketAirPlaceOrderActivity extends BaseActivity implements PopupWindow.OnDismissListener {

    private TextView tv_place_order;
    private TextView airpeople_num;
    private LinearLayout ll_airpeople_list;
    private ImageView iv_order_detail_icon;
    private LinearLayout ll_air_order_list;
    private LinearLayout ll_expandableLayout;
    private RelativeLayout rl_bottom_order_info;
    private RelativeLayout rl_price_info;
    private TextView tv_position_type;
    private TextView tv_ault_price;
    private TextView tv_children_price;
    private TextView tv_baby_price;
    private TextView tv_ault_you_price;
    private TextView tv_children_you_price;
    private TextView tv_baby_you_price;
    private TextView tv_order_money;
    private CheckBox cb_reimbursement_voucher;
    private TextView tv_insurance_unitprice;
    private EditText et_name;
    private EditText et_phone;
    private CheckBox cb_agree;
    private RelativeLayout rl_mailing_address;
    private TextView tv_mailing_address;
    private TextView tv_agree_onclick;
    private TextView tv_accident_insurance;
    private Toolbar main_air_toolbar;
    protected ActionBar actionbar;
    private TextView tv_air_toolbar_title_left;
    private ImageView iv_main_toolbar_title;
    private TextView tv_main_toolbar_title_right;
    private View iv_mask;
    /**
     * Read from the "mInformation" parcelable extra in initData; the flight card, the cabin, the
     * child fares and the request payload all come from it.
     */
    private ChangedTicketInformation mInformation;
    private UserBean userBean;
    private CustomDialogBuilder customDialog;
    /**
     * Passenger counts by type, reset to zero and recounted each time setselectAirPeople runs; the
     * total and the fare popup multiply per-person amounts by these.
     */
    private int adultNum=0;
    private int childrenNum=0;
    private int babyNum=0;
    /**
     * Per-person fares, parsed from strings in initSingle, where an empty string counts as 0.
     */
    private float adultPrice=0.0f;
    private float childPrice=0.0f;
    private float badyPrice=0.0f;
    private float adultMachineConstructionPrice=0.0f; //成人机建价
    private float adultFuelPrice=0.0f;//成人燃油费
    private float childMachineConstructionPrice=0.0f;//儿童机建价
    private float childFuelPrice=0.0f;//儿童燃油费
    private float babyMachineConstructionPrice=0.0f;//婴儿机建价
    private float babyFuelPrice=0.0f;//婴儿燃油费
    /**
     * Airport tax plus fuel for one passenger of each type, shown as a single row in the popup and
     * multiplied by the counts in setTotalPrice.
     */
    private float adultMachineConstructionPriceTotal=0.0f; //成人机建/燃油
    private float childMachineConstructionPriceTotal=0.0f;//儿童机建/燃油
    private float babyMachineConstructionPriceTotal=0.0f;//婴儿机建/燃油

    /**
     * Set to 30 in initSingle; it goes into each standard price and is also added once per
     * passenger of every type in the total.
     */
    private int insurancePrice=0;  //保险单价
    private int riskPrice=0;  //延误险单价
    /**
     * Id of the chosen mailing address, set by onActivityResult; showOrderInfoDialog requires it
     * to be non-empty only while the reimbursement voucher box is checked.
     */
    private String addressId;
    /**
     * Fare plus taxes plus insurance for one passenger, the base from which the service charge and
     * the platform fee are derived.
     */
    private float adultStandardPrice = 0.0f;
    private float childStandardPrice = 0.0f;

    /**
     * Per-person charges, rounded to whole units in initSingle and multiplied by the adult or
     * child count wherever they are totalled.
     */
    private float adultServiceCharge = 0.0f;
    private float childServiceCharge = 0.0f;
    private float adultPlatformFee = 0.0f;
    private float childPlatformFee = 0.0f;
    /**
     * Child fare record, filled in initSingle only when isCanChooseChild is true.
     */
    private ChildPlanticketInformation.DataBean childDatas;  //儿童数据
    /**
     * True only when child fare data exists and its ticket price is non-empty; it decides whether
     * child amounts are parsed and whether child fields are sent with the order.
     */
    private boolean isCanChooseChild; //有无儿童票
    private ChildPlanticketInformation.DataBean childDatas2;  //儿童数据
    private float outChildStandardPrice = 0.0f; //去程儿童标准价
    private float returnChildStandardPrice= 0.0f; //返程儿童标准价
    private float outAdultStandardPrice = 0.0f; //去程成人标准价
    private float returnAdultStandardPrice = 0.0f; //返程成人标准价
    /**
     * Passenger list taken from the singleton; it stays null until setselectAirPeople runs, and
     * showOrderInfoDialog checks for that before joining passenger ids.
     */
    private List<AirChangDataModel.PasengerInfoBean> peopelDatas;

    /**
     * Supplies the screen's layout resource to BaseActivity.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_changticket_air_place_order;
    }

    /**
     * Does nothing; setup lives in initView and initData.
     */
    @Override
    protected void init(Bundle saveInstanceState) {

    }

    /**
     * Binds every widget field and then sets up the toolbar; initData writes to these fields, so
     * they must be bound before it runs.
     */
    @Override
    public void initView() {
        mPageName="改签飞机票提交订单";
        airpeople_num = (TextView) findViewById(R.id.airpeople_num);
        ll_airpeople_list = (LinearLayout) findViewById(R.id.ll_airpeople_list);
        iv_order_detail_icon = (ImageView) findViewById(R.id.iv_order_detail_icon);
        rl_bottom_order_info = (RelativeLayout) findViewById(R.id.rl_bottom_order_info);
        iv_mask = findViewById(R.id.iv_mask);
        tv_place_order = (TextView) findViewById(R.id.tv_place_order);
        ll_air_order_list = (LinearLayout) findViewById(R.id.ll_air_order_list);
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
        tv_insurance_unitprice = (TextView) findViewById(R.id.tv_insurance_unitprice);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        cb_agree = (CheckBox) findViewById(R.id.cb_agree);
        rl_mailing_address = (RelativeLayout) findViewById(R.id.rl_mailing_address);
        tv_mailing_address = (TextView) findViewById(R.id.tv_mailing_address);
        tv_agree_onclick = (TextView) findViewById(R.id.tv_agree_onclick);
        tv_accident_insurance = (TextView) findViewById(R.id.tv_accident_insurance);
        initToolBar();
    }
    /**
     * Installs the toolbar as the support action bar with a back arrow and no title, because the
     * two city text views serve as the title. Any exception here, such as a null action bar, is
     * only logged, so the screen still opens without toolbar setup.
     */
    private void initToolBar() {
        try{
            main_air_toolbar = (Toolbar) findViewById(R.id.main_air_toolbar);
            tv_air_toolbar_title_left = (TextView) findViewById(R.id.tv_air_toolbar_title_left);
            iv_main_toolbar_title = (ImageView) findViewById(R.id.iv_main_toolbar_title);
            tv_main_toolbar_title_right = (TextView) findViewById(R.id.tv_main_toolbar_title_right);
            setSupportActionBar(main_air_toolbar);
            actionbar = getSupportActionBar();
            actionbar.setHomeAsUpIndicator(R.mipmap.ic_back_arrow_bg);
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setDisplayShowTitleEnabled(false);
        }catch (Exception e){
            Log.i("tag", "actionbar is null");
        }
    }

    /**
     * The order of steps matters: mInformation must be read before the child-fare flag is set, and
     * initSingle must set prices before setselectAirPeople uses them to compute the total.
     */
    @Override
    public void initData() {
        tv_agree_onclick.setText("<云返机票在线预订须知>");
        iv_order_detail_icon.setRotation(0);
        // Shows the insurance line with zero people at first; setselectAirPeople replaces it with
        // the real passenger count. The unit price is rendered in red through Html.fromHtml.
        Spanned insuranceAndRiskUnitprice = Html.fromHtml("<font color='#FE0100'>￥30/人份</font>" + "x" + 0 + "人");
        tv_insurance_unitprice.setText(insuranceAndRiskUnitprice);
        // The lines below use mInformation without a null check, so the activity has to be started
        // with this extra, as newIntance does.
        if(getIntent()!=null){
            mInformation = (ChangedTicketInformation)getIntent().getParcelableExtra("mInformation");
        }
        // Child fares count as available only when the child record exists and its ticket price is
        // non-empty; getData() is dereferenced in this test.
        if (mInformation.getChildPlanticketInformation() != null && !TextUtils.isEmpty(mInformation.getChildPlanticketInformation().getData().getTicketPrice())) {
            isCanChooseChild = true;
        } else {
            isCanChooseChild = false;
        }
        initSingle();
        rl_price_info.setVisibility(View.VISIBLE);
        // Passengers are rendered and the total is set only when the singleton holds a list;
        // otherwise the counts stay 0.
        if (AirChangDataModel.getInstance().getPasengerInfo() != null) {
            setselectAirPeople(AirChangDataModel.getInstance());
        }
        setListener();
    }
    /**
     * Builds the single flight card and derives every per-person amount that the popup, the total
     * and the passenger rows later read.
     */
    private void initSingle() {
        ll_air_order_list.removeAllViews();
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
        // Only the first entry of the flight data list is shown and later sent, so the list must
        // be non-empty.
        PlanTicketLoadBean singleInfo = mInformation.getUserCheckPlanInformation();
        PlanTicketLoadBean.DataBean singlePassengerinfo = singleInfo.getData().get(0);
        PlanTicketCabinLoadBean.DataBean cabinDatas = mInformation.getUserCheckCabin();
        // Child amounts are parsed only when child fares exist; otherwise they keep their initial
        // 0.
        if (isCanChooseChild) {
            childDatas = mInformation.getChildPlanticketInformation().getData();
            childPrice = Float.valueOf(TextUtils.isEmpty(childDatas.getTicketPrice()) ? "0" : childDatas.getTicketPrice());
            childMachineConstructionPrice = Float.valueOf(TextUtils.isEmpty(childDatas.getChildAirportTax()) ? "0" : childDatas.getChildAirportTax());
            childFuelPrice = Float.valueOf(TextUtils.isEmpty(childDatas.getChildFuelTax()) ? "0" : childDatas.getChildFuelTax());
        }
        String mealInfo;
        // The meal flag is compared as text: empty or "false" shows no meal, and any other value
        // shows a meal.
        if (TextUtils.isEmpty(singlePassengerinfo.getMeal()) || singlePassengerinfo.getMeal().equals("false")) {
            mealInfo = "无餐";
        } else {
            mealInfo = "含餐素";
        }
        // The discount must parse as a number, unlike the prices, which fall back to "0" when
        // empty. A value of 1 or more, or 0, shows the cabin name alone. A fraction is shown in tenths,
        // so 0.75 becomes "7.5折".
        float disCountInfo = Float.valueOf(cabinDatas.getDiscount());
        if (disCountInfo >= 1 || disCountInfo == 0) {
            tv_position_type.setText(cabinDatas.getCabinName());
        } else {
            DecimalFormat format = new DecimalFormat("0.0");
            String discountshow = format.format(disCountInfo * 10);
            tv_position_type.setText(cabinDatas.getCabinName() + "(" + discountshow + "折)");
        }
        // Adult fare, airport tax and fuel are parsed from the chosen cabin, with an empty string
        // treated as 0.
        adultPrice = Float.valueOf(TextUtils.isEmpty(cabinDatas.getPrice()) ? "0" : cabinDatas.getPrice());
        adultMachineConstructionPrice = Float.valueOf(TextUtils.isEmpty(cabinDatas.getAdultTax()) ? "0" : cabinDatas.getAdultTax());
        adultFuelPrice = Float.valueOf(TextUtils.isEmpty(cabinDatas.getAdultYq()) ? "0" : cabinDatas.getAdultYq());
        adultMachineConstructionPriceTotal = adultMachineConstructionPrice + adultFuelPrice;
        childMachineConstructionPriceTotal = childMachineConstructionPrice + childFuelPrice;

        // Fixed accident insurance of 30 per person, matching the "￥30/人份" label.
        insurancePrice=30;
        riskPrice=0;
        // Example: a fare of 800, tax of 50, fuel of 0 and insurance of 30 give an adult standard
        // price of 880.
        adultStandardPrice = adultPrice + adultMachineConstructionPriceTotal + insurancePrice;
        childStandardPrice = childPrice + childMachineConstructionPriceTotal + insurancePrice;
        // The service charge grosses the standard price up by dividing by 0.95 and keeps only the
        // difference, rounded. Continuing the example: 880 / 0.95 = 926.32, minus 880 is 46.32,
        // which rounds to 46.
        adultServiceCharge = Math.round(adultStandardPrice / 0.95 - adultStandardPrice);
        childServiceCharge = Math.round(childStandardPrice / 0.95 - childStandardPrice);

        //成人平台费
        if (0 < adultStandardPrice && adultStandardPrice <= 500) {
            adultPlatformFee = Math.round(adultStandardPrice / 0.97 - adultStandardPrice);
        } else if (500 < adultStandardPrice && adultStandardPrice <= 800) {
            adultPlatformFee = Math.round(adultStandardPrice / 0.96 - adultStandardPrice);
        } else if (800 < adultStandardPrice && adultStandardPrice <= 1200) {
            adultPlatformFee = Math.round(adultStandardPrice / 0.97 - adultStandardPrice);
        } else if (1200 < adultStandardPrice && adultStandardPrice <= 2000) {
            adultPlatformFee = Math.round(adultStandardPrice / 0.96 - adultStandardPrice);
        } else if (2000 < adultStandardPrice && adultStandardPrice <= 6000) {
            adultPlatformFee = Math.round(adultStandardPrice / 0.95 - adultStandardPrice);
        }
        //儿童平台费
        if (0 < childStandardPrice && childStandardPrice <= 500) {
            childPlatformFee = Math.round(childStandardPrice / 0.97 - childStandardPrice);
        } else if (500 < childStandardPrice && childStandardPrice <= 800) {
            childPlatformFee = Math.round(childStandardPrice / 0.96 - childStandardPrice);
        } else if (800 < childStandardPrice && childStandardPrice <= 1200) {
            childPlatformFee = Math.round(childStandardPrice / 0.97 - childStandardPrice);
        } else if (1200 < childStandardPrice && childStandardPrice <= 2000) {
            childPlatformFee = Math.round(childStandardPrice / 0.96 - childStandardPrice);
        } else if (2000 < childStandardPrice && childStandardPrice <= 6000) {
            childPlatformFee = Math.round(childStandardPrice / 0.95 - childStandardPrice);
        }



        // Loads the airline logo into a 15dp square.
        FrescoTool.loadImage(sdv_flight_icon_bg, singlePassengerinfo.getAirwaysLogo(), Tools.dip2px(this, 15), Tools.dip2px(this, 15));
        tv_air_toolbar_title_left.setText(mInformation.getDepartCityShow());
        tv_main_toolbar_title_right.setText(mInformation.getArrivalCityShow());
        // Appends the weekday that DateUtil derives from the departure date.
        tv_date.setText(mInformation.getDepartDate() + " " + DateUtil.getWeek(mInformation.getDepartDate()));
        tv_flight.setText(singlePassengerinfo.getAirwaysName() + " " + singlePassengerinfo.getFlightNo());
        tv_setout_time.setText(singlePassengerinfo.getDepartTime());
        tv_setout_airport.setText(mInformation.getDepTerminalName() + singlePassengerinfo.getDepartTerminal());
        // Flying time is read as four or more characters in hhmm form, so "0215" shows as 约02时15分;
        // a shorter string would make substring throw.
        tv_center_time.setText("约" + singlePassengerinfo.getFlyTime().substring(0, 2) + "时" + singlePassengerinfo.getFlyTime().substring(2, 4) + "分");
        tv_center_airport.setText(mealInfo);
        tv_destination_time.setText(singlePassengerinfo.getArrivalTime());
        tv_destination_airport.setText(mInformation.getArrTerminalName() + singlePassengerinfo.getArrivalTerminal());
        // The card replaces any earlier one, because the container was emptied at the start.
        ll_air_order_list.addView(view);

    }
    /**
     * Rebuilds the passenger rows, recounts each type from zero so that repeated calls do not add
     * up, then refreshes the total and the per-type price rows.
     */
    private void setselectAirPeople(AirChangDataModel airChangModel) {
        ll_airpeople_list.removeAllViews();
        adultNum = 0;
        childrenNum = 0;
        babyNum = 0;
        peopelDatas = airChangModel.getPasengerInfo();
        for (int i = 0; i < peopelDatas.size(); i++) {
            AirChangDataModel.PasengerInfoBean airPeopleInfodata = peopelDatas.get(i);
            View view = View.inflate(this, R.layout.chang_airplacrorder_airpeople_item, null);
            TextView tv_name_type = (TextView) view.findViewById(R.id.tv_name_type);
            TextView tv_Certificates = (TextView) view.findViewById(R.id.tv_Certificates);
            // Types 1, 2 and 3 are labelled and counted as adult, child and infant; any other
            // value gets no label and is not counted.
            switch (airPeopleInfodata.getPassengerType()) {
                case 1:
                    tv_name_type.setText(airPeopleInfodata.getPassengerName() + " ( " + "成人" + " )");
                    adultNum++;
                    break;
                case 2:
                    tv_name_type.setText(airPeopleInfodata.getPassengerName() + " ( " + "儿童" + " )");
                    childrenNum++;
                    break;
                case 3:
                    tv_name_type.setText(airPeopleInfodata.getPassengerName() + " ( " + "婴儿" + " )");
                    babyNum++;
                    break;
            }
            // Maps the identity code to a document label before the number; an unknown code leaves
            // the certificate view as the layout sets it.
            switch (airPeopleInfodata.getIdentityType()) {
                case "NI":
                    tv_Certificates.setText("身份证:" + airPeopleInfodata.getIdentityNo());
                    break;
                case "P":
                    tv_Certificates.setText("护照:" + airPeopleInfodata.getIdentityNo());
                    break;
                case "HK":
                    tv_Certificates.setText("户口簿:" + airPeopleInfodata.getIdentityNo());
                    break;
                case "TB":
                    tv_Certificates.setText("台胞证:" + airPeopleInfodata.getIdentityNo());
                    break;
            }
            ll_airpeople_list.addView(view);
        }
        // Called here because the counts it multiplies have only just been set.
        setTotalPrice();
        // A price row is shown only for a passenger type that is present.
        if (adultNum > 0) {
            tv_ault_price.setVisibility(View.VISIBLE);
            tv_ault_you_price.setVisibility(View.VISIBLE);
            tv_ault_price.setText("成人票价：￥" + adultPrice);
            tv_ault_you_price.setText("机建/燃油：￥" + adultMachineConstructionPrice + "/" + "￥" + adultFuelPrice);
        } else {
            tv_ault_price.setVisibility(View.GONE);
            tv_ault_you_price.setVisibility(View.GONE);
        }
        if (childrenNum > 0) {
            tv_children_price.setVisibility(View.VISIBLE);
            tv_children_you_price.setVisibility(View.VISIBLE);
            tv_children_price.setText("儿童票价：￥" + childPrice);
            tv_children_you_price.setText("机建/燃油：￥" + childMachineConstructionPrice + "/" + "￥" + childFuelPrice);
        } else {
            tv_children_price.setVisibility(View.GONE);
            tv_children_you_price.setVisibility(View.GONE);
        }
        if (babyNum > 0) {
            tv_baby_price.setVisibility(View.VISIBLE);
            tv_baby_you_price.setVisibility(View.VISIBLE);
            tv_baby_price.setText("婴儿票价：￥" + badyPrice);
            tv_baby_you_price.setText("机建/燃油：￥" + babyMachineConstructionPrice + "/" + "￥" + babyFuelPrice);
        } else {
            tv_baby_price.setVisibility(View.GONE);
            tv_baby_you_price.setVisibility(View.GONE);
        }
        // The insurance line counts passengers of all three types.
        Spanned insuranceAndRiskUnitprice = Html.fromHtml("<font color='#FE0100'>￥30/人份</font>" + "x" + (adultNum + childrenNum + babyNum) + "人");
        tv_insurance_unitprice.setText(insuranceAndRiskUnitprice);
        // The header shows only adult and child counts; infants are counted but not shown here.
        airpeople_num.setText("(成人" + adultNum + "儿童" + childrenNum + ")");
    }
    /**
     * Clicks go to this activity's onClick. The two checkboxes get their own listeners because
     * they change layout and totals.
     */
    private void setListener() {
        iv_order_detail_icon.setOnClickListener(this);
        tv_place_order.setOnClickListener(this);
        rl_mailing_address.setOnClickListener(this);
        tv_agree_onclick.setOnClickListener(this);
        tv_accident_insurance.setOnClickListener(this);
        // Unchecking hides the address row and clears its text. Either way the total is
        // recomputed, because the 20 courier fee depends on this box.
        cb_reimbursement_voucher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rl_mailing_address.setVisibility(View.VISIBLE);
                } else {
                    rl_mailing_address.setVisibility(View.GONE);
                    tv_mailing_address.setText("");
                }
                setTotalPrice();
            }
        });
        // Checking the agreement box enables the order button and shows the business-hours notice
        // each time; unchecking disables the button and changes its colour.
        cb_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tv_place_order.setEnabled(true);
                    tv_place_order.setBackgroundResource(R.color.colorAccent);
                    customDialog = CustomDialogBuilder.getInstance(ChangTicketAirPlaceOrderActivity.this).isCancelableOnTouchOutside(false).withDuration(400).withTitle("特别提示").withMessage("退改签业务时间为9:00-21:00").withComfirmText("我知道了", new View.OnClickListener() {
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
    }

    /**
     * Routes clicks by view id to the popup, order submission, address picker or the terms pages.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_main_toolbar_right:
                MainActivity.newInstance(this, 3);
                break;
            case R.id.iv_order_detail_icon:
                // Turns the arrow to 180 degrees while the breakdown is open; onDismiss turns it
                // back.
                createRotateAnimator(iv_order_detail_icon, 0f, 180f).start();
                showAirInfoPop();
                break;
            case R.id.tv_place_order:
                showOrderInfoDialog();
                break;
            case R.id.rl_mailing_address:
                // Opens the address picker for a result; the reply is handled in onActivityResult
                // under the same request code.
                MyAddressActivity.newIntance(this,true,Constants.GET_BACK_ADDRESS_INFO_REQUEST);
                break;
            case R.id.tv_agree_onclick:
                // Terms pages are web pages loaded from paths under Constants.PIC_URL.
                AdActivity.newIntent(this, "云返机票在线预订须知", Constants.PIC_URL + "commons/html/xieyi/plane_scheduled.html");
                break;
            case R.id.tv_accident_insurance:
                AdActivity.newIntent(this, "航空意外险说明", Constants.PIC_URL + "commons/html/xieyi/aviation_accident_insurance.html");
                break;
        }
    }
    /**
     * Builds the fare breakdown popup from the current counts and per-person fields, shows the dim
     * mask behind it and anchors it above the bottom order bar.
     */
    private void showAirInfoPop() {
        iv_mask.setVisibility(View.VISIBLE);
        View view = View.inflate(this, R.layout.layout_popup_window, null);
        View line02 = view.findViewById(R.id.line02);
        View line03 = view.findViewById(R.id.line03);
        View line04 = view.findViewById(R.id.line04);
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

        RelativeLayout rl_child = (RelativeLayout) view.findViewById(R.id.rl_child);
        TextView tv_child01 = (TextView) view.findViewById(R.id.tv_child01);
        TextView tv_child_engine_fuel01 = (TextView) view.findViewById(R.id.tv_child_engine_fuel01);
        TextView tv_child_accident_insurance01 = (TextView) view.findViewById(R.id.tv_child_accident_insurance01);
        view.findViewById(R.id.tv_child_risk_of_delay01);
        TextView tv_child02 = (TextView) view.findViewById(R.id.tv_child02);
        TextView tv_child_engine_fuel02 = (TextView) view.findViewById(R.id.tv_child_engine_fuel02);
        TextView tv_child_accident_insurance02 = (TextView) view.findViewById(R.id.tv_child_accident_insurance02);
        view.findViewById(R.id.tv_child_risk_of_delay02);
        TextView tv_child03 = (TextView) view.findViewById(R.id.tv_child03);
        TextView tv_child_engine_fuel03 = (TextView) view.findViewById(R.id.tv_child_engine_fuel03);
        TextView tv_child_accident_insurance03 = (TextView) view.findViewById(R.id.tv_child_accident_insurance03);
        view.findViewById(R.id.tv_child_risk_of_delay03);

        RelativeLayout rl_postage = (RelativeLayout) view.findViewById(R.id.rl_postage);
        TextView tv_service_charge_02 = (TextView) view.findViewById(R.id.tv_service_charge_02);
        TextView tv_platform_fee_02 = (TextView) view.findViewById(R.id.tv_platform_fee_02);

        tv_ault01.setText("成人票");
        tv_child01.setText("儿童票");

        // The adult block appears only when there are adults, and its tax row appears only when
        // the tax total is positive.
        if (adultNum > 0) {
            rl_ault.setVisibility(View.VISIBLE);
            line02.setVisibility(View.VISIBLE);
            tv_ault02.setText("￥" + adultPrice);
            tv_ault03.setText("x" + adultNum + "人");
            if (adultMachineConstructionPriceTotal > 0) {
                tv_ault_engine_fuel01.setVisibility(View.VISIBLE);
                tv_ault_engine_fuel02.setVisibility(View.VISIBLE);
                tv_ault_engine_fuel03.setVisibility(View.VISIBLE);
                tv_ault_engine_fuel02.setText("￥" + adultMachineConstructionPriceTotal);
                tv_ault_engine_fuel03.setText("x" + adultNum + "人");
            } else {
                tv_ault_engine_fuel01.setVisibility(View.GONE);
                tv_ault_engine_fuel02.setVisibility(View.GONE);
                tv_ault_engine_fuel03.setVisibility(View.GONE);
            }
            // The insurance row is shown for every type present, while the delay-insurance row is
            // always hidden.
            tv_ault_accident_insurance01.setVisibility(View.VISIBLE);
            tv_ault_accident_insurance02.setVisibility(View.VISIBLE);
            tv_ault_accident_insurance03.setVisibility(View.VISIBLE);
            tv_ault_accident_insurance02.setText("￥" + insurancePrice);
            tv_ault_accident_insurance03.setText("x" + adultNum + "人");

                tv_ault_risk_of_delay01.setVisibility(View.GONE);
                tv_ault_risk_of_delay02.setVisibility(View.GONE);
            tv_ault_risk_of_delay03.setVisibility(View.GONE);
        } else {
            rl_ault.setVisibility(View.GONE);
            line02.setVisibility(View.GONE);
        }

        // The child block follows the same rules as the adult block, using the child count and
        // child amounts.
        if (childrenNum > 0) {
            rl_child.setVisibility(View.VISIBLE);
            line03.setVisibility(View.VISIBLE);
            tv_child02.setText("￥" + childPrice);
            tv_child03.setText("x" + childrenNum + "人");
            if (childMachineConstructionPriceTotal > 0) {
                tv_child_engine_fuel01.setVisibility(View.VISIBLE);
                tv_child_engine_fuel02.setVisibility(View.VISIBLE);
                tv_child_engine_fuel03.setVisibility(View.VISIBLE);
                tv_child_engine_fuel02.setText("￥" + childMachineConstructionPriceTotal);
                tv_child_engine_fuel03.setText("x" + childrenNum + "人");
            } else {
                tv_child_engine_fuel01.setVisibility(View.GONE);
                tv_child_engine_fuel02.setVisibility(View.GONE);
                tv_child_engine_fuel03.setVisibility(View.GONE);
            }
            tv_child_accident_insurance01.setVisibility(View.VISIBLE);
            tv_child_accident_insurance02.setVisibility(View.VISIBLE);
            tv_child_accident_insurance03.setVisibility(View.VISIBLE);
            tv_child_accident_insurance02.setText("￥" + insurancePrice);
            tv_child_accident_insurance03.setText("x" + childrenNum + "人");
        } else {
            rl_child.setVisibility(View.GONE);
            line03.setVisibility(View.GONE);
        }

        // The postage row follows the reimbursement checkbox.
        if (cb_reimbursement_voucher.isChecked()) {
            rl_postage.setVisibility(View.VISIBLE);
            line04.setVisibility(View.VISIBLE);
        } else {
            rl_postage.setVisibility(View.GONE);
            line04.setVisibility(View.GONE);
        }

        // Only adults and children carry service and platform charges here, the same terms that
        // setTotalPrice adds.
        float totalServiceCharge=adultServiceCharge*adultNum+childServiceCharge*childrenNum;
        float totalPlatformFee=adultPlatformFee*adultNum+childPlatformFee*childrenNum;

        tv_service_charge_02.setText("￥"+totalServiceCharge);
        tv_platform_fee_02.setText("￥"+totalPlatformFee);

        // This activity is the dismiss listener, so closing the popup restores the arrow and hides
        // the mask.
        PopupWindowView popupWindowView = new PopupWindowView(this, view);
        popupWindowView.setOnDismissListener(this);
        popupWindowView.showUp2(rl_bottom_order_info);
    }
    /**
     * Checks the form in order: name, phone present, phone format, agreement, then an address if
     * reimbursement is checked. It stops at the first failure with a toast; otherwise it builds
     * and sends the change request directly, without showing a dialog.
     */
    private void showOrderInfoDialog() {
        if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
            showShortToast("请输入姓名！");
            return;
        }
        if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
            showShortToast("请输入11手机号码！");
            return;
        }
        if (!TelephoneUtil.isMobileNO(et_phone.getText().toString().trim())) {
            showShortToast("请输入正确的手机号码！");
            return;
        }
        if (!cb_agree.isChecked()) {
            showShortToast("请同意《云返票务机票试行服务条例》！");
            return;
        }

        if (cb_reimbursement_voucher.isChecked()) {
            if (TextUtils.isEmpty(addressId)) {
                showShortToast("请选择地址!!");
                return;
            }
        }
        // Credentials and device id come from the first UserBean stored with LitePal, so a
        // logged-in user record must exist.
        userBean = DataSupport.findFirst(UserBean.class);

        PlanTicketLoadBean singleInfo1 = mInformation.getUserCheckPlanInformation();
        List<PlanTicketLoadBean.DataBean> data = singleInfo1.getData();
        PlanTicketLoadBean.DataBean singlePassengerinfo1 = data.get(0);
        PlanTicketCabinLoadBean.DataBean cabinDatas1 = mInformation.getUserCheckCabin();
        // Times in HH:mm form are compared as numbers after the colon is removed. For example,
        // departure 22:30 and arrival 01:05 give 2230 > 105, so the arrival date moves to the next
        // day. Times that are not numeric would make Integer.valueOf throw.
        String departTimeInfo = singlePassengerinfo1.getDepartTime().replace(":", "");
        String arriveTimeInfo = singlePassengerinfo1.getArrivalTime().replace(":", "");
        String arriveTimeDate;
        if (Integer.valueOf(departTimeInfo) > Integer.valueOf(arriveTimeInfo)) {
            arriveTimeDate = DateUtil.addDateDay(1, mInformation.getDepartDate());
        } else {
            arriveTimeDate = mInformation.getDepartDate();
        }
        String childPrice2;
        String childFuelTax2;
        String childAirPortTax2;
        // Child fare fields are sent as empty strings whenever child fares are unavailable.
        if (isCanChooseChild) {//判断有无儿童票
                if (mInformation != null && mInformation.getChildPlanticketInformation() != null) {
                    childDatas2 = mInformation.getChildPlanticketInformation().getData();
                    childPrice2 = childDatas2.getTicketPrice();
                    childFuelTax2 = childDatas2.getChildFuelTax();
                    childAirPortTax2 = childDatas2.getChildAirportTax();
                } else {
                    childPrice2 = "";
                    childFuelTax2 = "";
                    childAirPortTax2 = "";
                }
        } else {
            childPrice2 = "";
            childFuelTax2 = "";
            childAirPortTax2 = "";
        }
        // The route is sent as the departure city code and the arrival city code joined together.
        ChangAirDataToJsonModel changAirDataToJsonModel = new ChangAirDataToJsonModel
                (mInformation.getDepartCityCode() + mInformation.getArrivalCityCode(), mInformation.getDepartDate(),
                        singlePassengerinfo1.getFlightNo(), cabinDatas1.getCabin(), singlePassengerinfo1.getFlightModel(),
                        singlePassengerinfo1.getDepartTerminal(), singlePassengerinfo1.getArrivalTerminal(),
                        singlePassengerinfo1.getAirwaysName(), singlePassengerinfo1.getFlyTime(),
                        singlePassengerinfo1.getMeal(), cabinDatas1.getCabinName(),
                        singlePassengerinfo1.getDepartTime(), singlePassengerinfo1.getArrivalTime(), cabinDatas1.getNote(), cabinDatas1.getPrice(), cabinDatas1.getAdultYq(), cabinDatas1.getAdultTax(),
                        childPrice2, childFuelTax2, childAirPortTax2);
        Gson gson = new Gson();
        // The whole flight and cabin choice travels as one JSON string parameter.
        String orderJson = gson.toJson(changAirDataToJsonModel);


        // A null list means setselectAirPeople never ran, so no passengers were loaded.
        if (peopelDatas == null) {
            showShortToast("请选择乘机人！");
            return;
        }
        // Joins passenger ids with commas and no trailing comma, for example "12,34,56".
        String ids = "";
        for (int i = 0; i < peopelDatas.size(); i++) {
            if (i == peopelDatas.size() - 1) {
                ids += peopelDatas.get(i).getPassengerId();
            } else {
                ids += peopelDatas.get(i).getPassengerId() + ",";
            }
        }
        // The wait dialog is hidden again in both callbacks.
        showWaitDialog();
        AirChangDataModel airInfo = AirChangDataModel.getInstance();
        // The booking being changed is identified by the singleton's order id, flight number and
        // departure date. The new flight is carried in orderJson, and the passengers in the joined
        // ids.
        BaseModle.sendTicketchangeRequest(userBean.getLoginName(), userBean.getPsw(), airInfo.getOrderId(), airInfo.getFlightNo(), orderJson, airInfo.getDepartDate(), ids, userBean.getDeviceId(),new OkHttpClientManagerL.ResultCallback<BaseModle>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showToast(e);
            }

            @Override
            public void onResponse(BaseModle response) {
                // Shows the server message, then clears the ticket information and the singleton,
                // and opens MainActivity with 3, the same call the toolbar-right click makes.
                hideWaitDialog();
                showToast(response.getMsg());
                mInformation.ticketInfoClear();
                airInfo.clear();
                MainActivity.newInstance(ChangTicketAirPlaceOrderActivity.this, 3);
            }
        });
    }

    /**
     * Handles only the address picker's result with RESULT_OK. A null address is ignored, and an
     * address with an empty id clears the selection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.GET_BACK_ADDRESS_INFO_REQUEST && resultCode ==RESULT_OK) {
            MyaddressModel.DataBean  addressInfo = data.getParcelableExtra("addressInfo");
            if (addressInfo != null) {
                if (TextUtils.isEmpty(addressInfo.getId())) {
                    addressId = "";
                    tv_mailing_address.setText("");
                } else {
                    addressId = addressInfo.getId();
                    // Shows province, city and region separated by spaces.
                    tv_mailing_address.setText(addressInfo.getProvinceName() + " " +addressInfo.getCityName() + " " + addressInfo.getRegionName());
                }
            }
        }
    }
    /**
     * Adds fares, insurance, courier fee, taxes and per-person service and platform charges.
     * Example: 2 adults at 800 fare, 50 tax, 46 service and 27 platform, with reimbursement
     * checked, give 1600 + 60 + 20 + 100 + 92 + 54 = 1926.
     */
    private void setTotalPrice() {
        float airPrice=adultPrice*adultNum+childPrice*childrenNum+badyPrice*babyNum;
        int insurancePriceTotal=insurancePrice*(adultNum+childrenNum+babyNum);
        int riskPriceTotal=0;
        int expressChargePrice;
        // A courier fee of 20 applies only while the reimbursement voucher box is checked.
        if(cb_reimbursement_voucher.isChecked()){
            expressChargePrice=20;
        }else {
            expressChargePrice=0;
        }
        float MachineConstructionAndFuelTotalPrice=adultMachineConstructionPriceTotal*adultNum+childMachineConstructionPriceTotal*childrenNum+babyMachineConstructionPriceTotal*babyNum;

        float totalPrice=insurancePriceTotal+airPrice+riskPriceTotal+expressChargePrice+MachineConstructionAndFuelTotalPrice +adultServiceCharge*adultNum+childServiceCharge*childrenNum+adultPlatformFee*adultNum+childPlatformFee*childrenNum;

        tv_order_money.setText("￥" + totalPrice);
    }
    /**
     * Runs when the breakdown popup closes: turns the arrow back from 180 to 0 degrees and hides
     * the mask.
     */
    @Override
    public void onDismiss() {
        createRotateAnimator(iv_order_detail_icon, 180f, 0f).start();
        iv_mask.setVisibility(View.GONE);
    }
    /**
     * Returns an unstarted 300 ms rotation animation using the ExpandableUtils interpolator with
     * argument 8; callers start it themselves.
     */
    public ObjectAnimator createRotateAnimator(final View target, final float from, final float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", from, to);
        animator.setDuration(300);
        animator.setInterpolator(ExpandableUtils.createInterpolator(8));
        return animator;
    }
    /**
     * Starts this screen with the change information stored under the same "mInformation" key that
     * initData reads.
     */
    public static void newIntance(Context context, ChangedTicketInformation mInformation){
        Intent intent = new Intent(context, ChangTicketAirPlaceOrderActivity.class);
        intent.putExtra("mInformation", mInformation);
        context.startActivity(intent);
    }
}
