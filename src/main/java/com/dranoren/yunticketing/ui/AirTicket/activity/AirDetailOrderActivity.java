/*
 * Shows one flight-ticket order loaded from the server and lets the user act on it: refresh, pay,
 * cancel, delete, change or refund tickets, and view fee and rule dialogs. initData reads the
 * order id from the launching intent and calls getOrderDetailData. Its success callback stores the
 * response in orderDetailInfo and calls setOrderDetailData, which rebuilds one collapsible card
 * per flight segment with its passengers, then fills in the order status, bottom buttons and
 * invoice block. The refund, cancel and refresh flows end by calling getOrderDetailData again;
 * delete finishes the screen instead. The click handlers share orderDetailInfo, expandState and
 * the selection flags kept on the passenger model objects with the rendering code.
 */
package com.dranoren.yunticketing.ui.AirTicket.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.BaseModle;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.AirTicket.GlobalData.AirChangDataModel;
import com.dranoren.yunticketing.ui.AirTicket.adapter.FeedBackAdapter;
import com.dranoren.yunticketing.ui.AirTicket.model.AirDetailOrderModel;
import com.dranoren.yunticketing.ui.AirTicket.model.FeedBackModel;
import com.dranoren.yunticketing.ui.home.activity.AdActivity;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.movie.activity.MoviePaymentOrderActivity;
import com.dranoren.yunticketing.ui.user.model.BackThatChangeModel;
import com.dranoren.yunticketing.utils.DateUtil;
import com.dranoren.yunticketing.utils.DesUtil;
import com.dranoren.yunticketing.utils.ExpandableUtils;
import com.dranoren.yunticketing.utils.KeyboardUtil;
import com.dranoren.yunticketing.utils.SharepreferenceUtil;
import com.dranoren.yunticketing.utils.Tools;
import com.dranoren.yunticketing.widget.dialogAnimotion.CustomDialogBuilder;
import com.dranoren.yunticketing.widget.expandable.ExpandableLayoutListenerAdapter;
import com.dranoren.yunticketing.widget.expandable.ExpandableRelativeLayout;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 功能描述: 飞机订单详情
 */
public class AirDetailOrderActivity extends BaseActivity implements CountdownView.OnCountdownEndListener {

    /**
     * Shared by the cancel, delete, fee, rule and change-fee dialogs. Each show replaces the
     * reference, so dismiss calls reach only the most recently built dialog.
     */
    private CustomDialogBuilder dialogBuilder;

    private LinearLayout llBottom;
    private TextView btn_cancel;
    private TextView btn_delete;
    private TextView btn_pay;
    private TextView tv_order_status;
    /**
     * Order id from the launching intent. It is used for the detail query and for the cancel and
     * delete request bodies.
     */
    private String orderId;
    /**
     * The last successfully loaded order. Click handlers read it, so they only work after the
     * first response has arrived.
     */
    private AirDetailOrderModel.DataBean orderDetailInfo;
    private UserBean userBean;
    private String sortId;
    private LinearLayout custom_timedown;
    private CountdownView cv_countdownView;
    private TextView tv_prompt01;
    private TextView tv_prompt02;
    /**
     * Set once a cancel request succeeds. onBackPressed then returns RESULT_OK so the caller can
     * refresh its list.
     */
    private boolean isHandler;
    private TextView tv_emergency_phone;
    /**
     * Passed through to the payment screen. It stays null when the screen was started through the
     * Activity overload of newInstance, which does not put this extra.
     */
    private String cinemaLogo;
    private LinearLayout llTicket;
    private TextView tvIssueType;
    private TextView tvInvoiceType;
    private TextView tvInvoiceHeader;
    private TextView tvPhoneNum;
    private TextView tvEmailNum;
    private TextView tvTaxnum;
    private TextView tvUnitAddress;
    private TextView tvUnitPhone;
    private TextView tvOpeningBank;
    private TextView tvBankAccount;
    private TextView tvExpressCharges;
    private TextView tvAddressee;
    private TextView tv_receiving_phone;
    private TextView tv_address01;
    private TextView tv_address02;
    private LinearLayout ll_address;
    private LinearLayout ll_orderinfo_contain;
    private TextView tv_order_price;
    private TextView tv_orderid;
    /**
     * Holds the expanded or collapsed state of each segment card, keyed by the segment's index in
     * the order list. The expand listeners write to it and setOrderDetailData resets it.
     */
    private SparseBooleanArray expandState = new SparseBooleanArray();

    private FeedBackAdapter feedBackAdapter;
    /**
     * Cancel-reason options rebuilt on every showCancel call. The adapter's choose listener
     * toggles their isSelect flag by position.
     */
    private ArrayList<FeedBackModel> feedBackModelList;
    private TextView tv_order_claim_settlement;
    /**
     * Cancel-reason labels. The index of each label becomes the FeedBackModel position that the
     * choose listener reads from the view tag.
     */
    String[] names = {"取消行程", "重选时间", "价格偏高", "重选航班", "支付失败", "换乘其他交通工具", "其他"};

    /**
     * onResume compares this with 1. Within this class it is only assigned at its declaration.
     */
    private int tag = 0;
    /**
     * Kept separately from dialogBuilder so the refund confirmation can dismiss itself from its
     * own buttons and be closed in onDestroy.
     */
    private CustomDialogBuilder ticketRefundDialog;


    @Override
    protected int getLayoutId() {
        // Every view looked up in initView must exist in this layout, or the matching field stays
        // null.
        return R.layout.activity_air_order_detail;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        // Page name and toolbar title. The right toolbar image is the refresh button that onClick
        // handles as iv_main_toolbar_right.
        mPageName = "订单详情";
        setTitle("订单详情");
        setBarRightImg(R.mipmap.icon_refersh01);
        // The lookups below must complete before the first response arrives, because
        // setOrderDetailData and startTimeDown write to these fields without null checks.
        ll_orderinfo_contain = (LinearLayout) findViewById(R.id.ll_orderinfo_contain);
        tv_order_price = (TextView) findViewById(R.id.tv_order_price);
        tv_orderid = (TextView) findViewById(R.id.tv_orderid);
        tv_order_status = (TextView) findViewById(R.id.tv_order_status);

        tv_order_claim_settlement = (TextView) findViewById(R.id.tv_order_claim_settlement);

        llBottom = (LinearLayout) findViewById(R.id.ll_orderdetail_bottom);
        btn_cancel = (TextView) findViewById(R.id.btn_cancel);
        btn_delete = (TextView) findViewById(R.id.btn_delete);
        btn_pay = (TextView) findViewById(R.id.btn_pay);

        custom_timedown = (LinearLayout) findViewById(R.id.custom_timedown);
        cv_countdownView = (CountdownView) findViewById(R.id.cv_countdownView);
        tv_prompt01 = (TextView) findViewById(R.id.tv_prompt01);
        tv_prompt02 = (TextView) findViewById(R.id.tv_prompt02);

        tv_emergency_phone = (TextView) findViewById(R.id.tv_emergency_phone);

        llTicket = (LinearLayout) findViewById(R.id.ll_ticket);
        tvIssueType = (TextView) findViewById(R.id.tv_issue_type);
        tvInvoiceType = (TextView) findViewById(R.id.tv_invoice_type);
        tvInvoiceHeader = (TextView) findViewById(R.id.tv_invoice_header);
        tvPhoneNum = (TextView) findViewById(R.id.tv_phone_num);
        tvEmailNum = (TextView) findViewById(R.id.tv_email_num);
        tvTaxnum = (TextView) findViewById(R.id.tv_taxnum);
        tvUnitAddress = (TextView) findViewById(R.id.tv_unit_address);
        tvUnitPhone = (TextView) findViewById(R.id.tv_unit_phone);
        tvOpeningBank = (TextView) findViewById(R.id.tv_opening_bank);
        tvBankAccount = (TextView) findViewById(R.id.tv_bank_account);
        tvExpressCharges = (TextView) findViewById(R.id.tv_express_charges);
        tvAddressee = (TextView) findViewById(R.id.tv_addressee);
        tv_receiving_phone = (TextView) findViewById(R.id.tv_receiving_phone);
        tv_address01 = (TextView) findViewById(R.id.tv_address01);
        tv_address02 = (TextView) findViewById(R.id.tv_address02);
        ll_address = (LinearLayout) findViewById(R.id.ll_address);


    }

    /**
     * 个人
     */
    public void showAirPerson() {
        // Personal invoice: shows the phone and email rows and hides the five company rows.
        // showAircompany sets the exact inverse.
        tvPhoneNum.setVisibility(View.VISIBLE);
        tvEmailNum.setVisibility(View.VISIBLE);
        tvTaxnum.setVisibility(View.GONE);
        tvUnitAddress.setVisibility(View.GONE);
        tvUnitPhone.setVisibility(View.GONE);
        tvOpeningBank.setVisibility(View.GONE);
        tvBankAccount.setVisibility(View.GONE);
    }

    /**
     * 企业
     */
    public void showAircompany() {
        // Company invoice: shows tax number, address, phone, bank and account rows and hides the
        // personal phone and email rows.
        tvPhoneNum.setVisibility(View.GONE);
        tvEmailNum.setVisibility(View.GONE);
        tvTaxnum.setVisibility(View.VISIBLE);
        tvUnitAddress.setVisibility(View.VISIBLE);
        tvUnitPhone.setVisibility(View.VISIBLE);
        tvOpeningBank.setVisibility(View.VISIBLE);
        tvBankAccount.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        //查询登录用户信息
        userBean = DataSupport.findFirst(UserBean.class);
        // userBean, read just above from the local database, must be non-null because every
        // request reads its login name, password and device id. The detail query starts only when
        // an intent is present.
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("orderId");
            sortId = getIntent().getStringExtra("sortId");

            cinemaLogo = getIntent().getStringExtra("cinemaLogo");
            // Sends the query right away with the orderId read above. A missing extra leaves
            // orderId null.
            getOrderDetailData();

        }
        // The settlement-link listener is attached even when no intent was present. Other
        // listeners are attached later, inside setOrderDetailData.
        setListener();
    }

    private void setListener() {
        // The activity itself is the listener, so the tap is routed through the shared onClick
        // switch.
        tv_order_claim_settlement.setOnClickListener(this);

    }

    private void getOrderDetailData() {

        // Each callback path hides this dialog and stops the refresh-icon spin that onClick may
        // have started.
        showWaitDialog();
        // The credentials come from the stored user. The callback runs the order through
        // setOrderDetailData.
        AirDetailOrderModel.sendAirDetailOrderRequest(userBean.getLoginName(), userBean.getPsw(), userBean.getDeviceId(), orderId, new OkHttpClientManagerL.ResultCallback<AirDetailOrderModel>() {
            @Override
            public void onError(Request request, String e) {
                // On failure the server message is shown and the previous content stays on screen.
                hideWaitDialog();
                showToast(e);
                ivMainToolbarRight.clearAnimation();
            }

            @Override
            public void onResponse(AirDetailOrderModel response) {

                hideWaitDialog();
                ivMainToolbarRight.clearAnimation();
                // A null response or null data leaves the screen unchanged and does not touch
                // orderDetailInfo.
                if (response != null && response.getData() != null) {
                    orderDetailInfo = response.getData();
                    setOrderDetailData();
                }

            }
        });


    }

    private void setOrderDetailData() {
        // Clears the old cards so that a reload replaces the segments instead of appending them
        // again.
        ll_orderinfo_contain.removeAllViews();
        List<AirDetailOrderModel.DataBean.ListBean> list = orderDetailInfo.getList();
        // Sets every segment index back to collapsed. append acts as put for existing keys, so
        // each reload starts all cards collapsed. Example: an order with 2 segments yields
        // {0:false, 1:false}.
        for (int i = 0; i < list.size(); i++) {
            expandState.append(i, false);
        }
        // Builds one card per segment. The passengers of a segment go inside its expandable area,
        // and below them a button bar for that segment.
        for (int i = 0; i < list.size(); i++) {

            final AirDetailOrderModel.DataBean.ListBean orderItemDatas = list.get(i);
            final List<AirDetailOrderModel.DataBean.ListBean.PasengerInfoBean> pasengerInfo = orderItemDatas.getPasengerInfo();
            final AirDetailOrderModel.DataBean.ListBean.FlightInfoBean flightInfo = orderItemDatas.getFlightInfo();
            final AirDetailOrderModel.DataBean.ListBean.CostInfoBean costInfo = orderItemDatas.getCostInfo();
            // Inflated with no parent. The card is attached to ll_orderinfo_contain at the end of
            // the iteration.
            View view = View.inflate(this, R.layout.air_order_detail_item, null);
            LinearLayout ll_multi_pass = (LinearLayout) view.findViewById(R.id.ll_multi_pass);
            TextView tv_pass_num = (TextView) view.findViewById(R.id.tv_pass_num);
            TextView tv_depart_address = (TextView) view.findViewById(R.id.tv_depart_address);
            ImageView iv_way_type = (ImageView) view.findViewById(R.id.iv_way_type);
            TextView tv_arrive_address = (TextView) view.findViewById(R.id.tv_arrive_address);
            TextView tv_depart_time = (TextView) view.findViewById(R.id.tv_depart_time);
            TextView tv_setout_time = (TextView) view.findViewById(R.id.tv_setout_time);
            TextView tv_destination_time = (TextView) view.findViewById(R.id.tv_destination_time);
            TextView tv_trip_type = (TextView) view.findViewById(R.id.tv_trip_type);
            TextView tv_setout_airport = (TextView) view.findViewById(R.id.tv_setout_airport);
            TextView tv_destination_airport = (TextView) view.findViewById(R.id.tv_destination_airport);
            TextView tv_flight = (TextView) view.findViewById(R.id.tv_flight);

            final ExpandableRelativeLayout expandableLayout = (ExpandableRelativeLayout) view.findViewById(R.id.expandableLayout);
            RelativeLayout rl_arraw = (RelativeLayout) view.findViewById(R.id.rl_arraw);
            final TextView tv_arraw_info = (TextView) view.findViewById(R.id.tv_arraw_info);
            final ImageView iv_arraw_down = (ImageView) view.findViewById(R.id.iv_arraw_down);
            LinearLayout ll_expandableLayout = (LinearLayout) view.findViewById(R.id.ll_expandableLayout);
            TextView tv_charges_tag = (TextView) view.findViewById(R.id.tv_charges_tag);
            TextView tv_flytime = (TextView) view.findViewById(R.id.tv_flytime);

            // Expects an hhmm-style string of at least four characters. Example: "0230" becomes
            // "02时30分". A shorter non-empty value throws.
            if (!TextUtils.isEmpty(flightInfo.getFlyTime())) {
                tv_flytime.setText(flightInfo.getFlyTime().substring(0, 2) + "时" + flightInfo.getFlyTime().substring(2, 4) + "分");
            }
            // The change-fee tag appears only for flight status "2". An empty or any other status
            // hides it.
            if (!TextUtils.isEmpty(flightInfo.getStatus())) {
                if (flightInfo.getStatus().equals("2")) {
                    //手续费
                    tv_charges_tag.setVisibility(View.VISIBLE);
                } else {
                    tv_charges_tag.setVisibility(View.GONE);
                }
            } else {
                tv_charges_tag.setVisibility(View.GONE);
            }
            // Stores the flight as the tag because showChargeOrderDialog reads the change voyage
            // and date back from it.
            tv_charges_tag.setTag(flightInfo);
            tv_charges_tag.setOnClickListener(this);
            // Always false at this point, because expandState was reset above. collapse() further
            // down closes the card too.
            expandableLayout.setExpanded(expandState.get(i));
            // Button bar for this segment: rules, fee details, change and refund. It is added
            // after the passenger rows.
            View buttonView = View.inflate(this, R.layout.layout_air_detail_order_bottom_button, null);

            final TextView tv_back_that_change = (TextView) buttonView.findViewById(R.id.tv_back_that_change);
            final TextView tv_detail_charges = (TextView) buttonView.findViewById(R.id.tv_detail_charges);
            final TextView tv_ticket_changes = (TextView) buttonView.findViewById(R.id.tv_ticket_changes);
            final TextView tv_ticket_refund = (TextView) buttonView.findViewById(R.id.tv_ticket_refund);

            // tag_first holds the segment index, which getBackThatChangData uses to find the
            // flight. tag_second holds the flight's changefule text, which is shown directly for
            // international legs.
            tv_back_that_change.setTag(R.id.tag_first, i);
            tv_back_that_change.setTag(R.id.tag_second, flightInfo.getChangefule());
            tv_back_that_change.setOnClickListener(this);

            // The cost object goes on the view so that showDetailsCharges can build the fee
            // breakdown from the tapped view alone.
            tv_detail_charges.setTag(costInfo);
            tv_detail_charges.setOnClickListener(this);
            // The leg type picks the trip label. Only type 2, multi-leg, shows the "第n程" segment
            // counter. Other values leave the layout defaults in place.
            switch (orderItemDatas.getFlightInfo().getLegType()) {
                case 1:
                    ll_multi_pass.setVisibility(View.GONE);
                    tv_pass_num.setVisibility(View.GONE);
                    iv_way_type.setImageResource(R.mipmap.icon_single_way);
                    tv_trip_type.setText("单程");
                    break;
                case 2:
                    ll_multi_pass.setVisibility(View.VISIBLE);
                    tv_pass_num.setVisibility(View.VISIBLE);
                    // The counter is one-based. Example: the first list entry, i = 0, reads "第1程".
                    tv_pass_num.setText("第" + (i + 1) + "程");
                    iv_way_type.setImageResource(R.mipmap.icon_single_way);
                    tv_trip_type.setText("多程");
                    break;
                case 3:
                    ll_multi_pass.setVisibility(View.GONE);
                    tv_pass_num.setVisibility(View.GONE);
                    iv_way_type.setImageResource(R.mipmap.icon_single_way);

                    tv_trip_type.setText("往返");
                    break;
                case 4:
                    ll_multi_pass.setVisibility(View.GONE);
                    tv_pass_num.setVisibility(View.GONE);
                    iv_way_type.setImageResource(R.mipmap.icon_single_way);

                    tv_trip_type.setText("国际单程");
                    break;
                case 5:
                    ll_multi_pass.setVisibility(View.GONE);
                    tv_pass_num.setVisibility(View.GONE);
                    iv_way_type.setImageResource(R.mipmap.icon_single_way);

                    tv_trip_type.setText("国际往返");
                    break;

            }

            // Each flight field below is copied as text. Only the date is enhanced, with the
            // weekday from DateUtil.
            tv_depart_address.setText(flightInfo.getDepcityName());
            tv_arrive_address.setText(flightInfo.getArrcityName());
            tv_depart_time.setText(flightInfo.getDepDate() + " " + DateUtil.getWeek(flightInfo.getDepDate()));
            String depTime = flightInfo.getDepTime();
            tv_setout_time.setText(depTime);
            String arrTime = flightInfo.getArrTime();
            tv_destination_time.setText(arrTime);
            // The terminal is appended after the airport name with a space when present. Example:
            // name "A" with terminal "T2" shows "A T2".
            if (TextUtils.isEmpty(flightInfo.getDepTerminal())) {
                tv_setout_airport.setText(flightInfo.getDepTerminalName());
            } else {
                tv_setout_airport.setText(flightInfo.getDepTerminalName() + " " + flightInfo.getDepTerminal());
            }

            if (TextUtils.isEmpty(flightInfo.getArrTerminal())) {
                tv_destination_airport.setText(flightInfo.getArrTerminalName());
            } else {
                tv_destination_airport.setText(flightInfo.getArrTerminalName() + " " + flightInfo.getArrTerminal());
            }

            // Each non-empty part ends with "|" and the meal text closes the line. Example: name
            // N, number 123, cabin Y and meal "true" give "N|123|Y|有餐".
            String flightNameInfo = TextUtils.isEmpty(flightInfo.getFlightName()) ? "" : (flightInfo.getFlightName() + "|");
            String flightNoInfo = TextUtils.isEmpty(flightInfo.getFlightNo()) ? "" : (flightInfo.getFlightNo() + "|");
            // Meal counts as present when the field is non-empty and not the literal "false".
            // Everything else reads 无餐.
            String mealInfo = !TextUtils.isEmpty(flightInfo.getMeal()) && !"false".equals(flightInfo.getMeal()) ? "有餐" : "无餐";
            String cabinNmaeInfo = TextUtils.isEmpty(flightInfo.getCabinName()) ? "" : flightInfo.getCabinName() + "|";
            String flightSummary = flightNameInfo + flightNoInfo + cabinNmaeInfo + mealInfo;
            tv_flight.setText(flightSummary);

            // One row per passenger in this segment. Its click toggles selection and recomputes
            // whether the change and refund buttons are enabled.
            for (int j = 0; j < pasengerInfo.size(); j++) {
                final AirDetailOrderModel.DataBean.ListBean.PasengerInfoBean pasengerInfoData = pasengerInfo.get(j);
                View passengerView = View.inflate(this, R.layout.layout_airpeople_item_info, null);

                TextView tv_airpeopel_info_name = (TextView) passengerView.findViewById(R.id.tv_airpeopel_info_name);
                final CheckBox cb_risk_of_delay = (CheckBox) passengerView.findViewById(R.id.cb_risk_of_delay);
                TextView tv_airpeopel_info_identification_number = (TextView) passengerView.findViewById(R.id.tv_airpeopel_info_identification_number);
                TextView tv_airpeopel_info_electronic_ticket_number = (TextView) passengerView.findViewById(R.id.tv_airpeopel_info_electronic_ticket_number);
                TextView tv_airpeopel_info_status = (TextView) passengerView.findViewById(R.id.tv_airpeopel_info_status);
                TextView tv_airpeopel_info_dditional_product = (TextView) passengerView.findViewById(R.id.tv_airpeopel_info_dditional_product);
                TextView tv_airpeopel_info_remarks = (TextView) passengerView.findViewById(R.id.tv_airpeopel_info_remarks);
                TextView tv_airpeopel_info_refund_money = (TextView) passengerView.findViewById(R.id.tv_airpeopel_info_refund_money);

                String passengerType = "";
                // Types 1, 2 and 3 map to adult, child and infant. Any other value leaves an empty
                // label, so the name shows "name()".
                switch (pasengerInfoData.getPassengerType()) {
                    case 1:
                        passengerType = "成人";
                        break;
                    case 2:
                        passengerType = "儿童";
                        break;
                    case 3:
                        passengerType = "婴儿";
                        break;
                    default:
                        break;
                }

                String identityType = "";
                String identityTypeValue = pasengerInfoData.getIdentityType();
                // Switching on a String needs a non-null identity type. Unknown codes give an
                // empty label before the "/".
                switch (identityTypeValue) {
                    case "NI":
                        identityType = "身份证";
                        break;
                    case "P":
                        identityType = "护照";
                        break;
                    case "TB":
                        identityType = "台胞证";
                        break;
                    case "HK":
                        identityType = "户口簿";
                        break;
                    case "CS":
                        identityType = "出生证明";
                        break;
                    default:
                        break;

                }

                String pasengerStatus = "";
                // Text shown for each ticket status code. Both "0" and "7" read as issuance
                // failed, and unknown or empty codes show blank.
                if (!TextUtils.isEmpty(pasengerInfoData.getStatus())) {
                    switch (pasengerInfoData.getStatus()) {
                        case "0":
                            // 出票失败
                            pasengerStatus = "出票失败";
                            break;
                        case "1":
                            //出票中
                            pasengerStatus = "出票中";
                            break;
                        case "2":
                            //出票成功
                            pasengerStatus = "出票成功";
                            break;
                        case "3":
                            //正在退票中
                            pasengerStatus = "正在退票中";
                            break;
                        case "4":
                            //退票失败
                            pasengerStatus = "退票失败";
                            break;
                        case "5":
                            //退票成功
                            pasengerStatus = "退票成功";
                            break;
                        case "6":
                            //正在提交废票中
                            pasengerStatus = "正在提交废票中";
                            break;
                        case "7":
                            //出票失败
                            pasengerStatus = "出票失败";
                            break;
                        case "8":
                            //废票成功
                            pasengerStatus = "废票成功";
                            break;
                        case "9":
                            //废票失败
                            pasengerStatus = "废票失败";
                            break;
                        case "10":
                            //改签成功
                            pasengerStatus = "改签成功";
                            break;
                        case "11":
                            //改签失败
                            pasengerStatus = "改签失败";
                            break;
                        case "12":
                            //正在改签中
                            pasengerStatus = "正在改签中";
                            break;
                        case "13":
                            // 已改签
                            pasengerStatus = "已改签";
                            break;
                        case "14":
                         // 拒签
                            pasengerStatus = "拒签";
                            break;
                        case "15":
                         //退款成功
                            pasengerStatus = "退款成功";
                            break;
                    }
                }

                // Empty or null ticket number, remark and error message fields are turned into
                // empty strings, so that the HTML below never shows "null".
                String ticketNo;
                if (TextUtils.isEmpty(pasengerInfoData.getTicketNo())) {
                    ticketNo = "";
                } else {
                    ticketNo = pasengerInfoData.getTicketNo();
                }

                String remarks;
                if (TextUtils.isEmpty(pasengerInfoData.getAccidentMsg())) {
                    remarks = "";
                } else {
                    remarks = pasengerInfoData.getAccidentMsg();
                }

                Spanned orderreturnInfo;
                // With no refund amount only the label is shown. Otherwise the value must parse as
                // a double, or Double.valueOf throws.
                if (TextUtils.isEmpty(pasengerInfoData.getReturnMoney())) {
                    orderreturnInfo = Html.fromHtml("退款金额：");

                } else {
                    // The amount is shown in red using the Tools.getPriceType2 formatting,
                    // followed by 元.
                    orderreturnInfo = Html.fromHtml("退款金额：<font color='#FE0100'>" + Tools.getPriceType2(Double.valueOf(pasengerInfoData.getReturnMoney())) + "元" + "</font>");
                }

                String errorMsg;
                if (TextUtils.isEmpty(pasengerInfoData.getErrorMsg())) {
                    errorMsg = "";
                } else {
                    errorMsg = pasengerInfoData.getErrorMsg();
                }

                // Each line uses a plain label with the value in a colored font tag. Html.fromHtml
                // turns that into a styled Spanned for the TextView.
                Spanned orderPeopleName = Html.fromHtml("姓名：" + "<font color='#202020'>" + pasengerInfoData.getPassengerName() + "(" + passengerType + ")" + "</font>");

                Spanned orderIdentificationNumber = Html.fromHtml("证件号码：" + "<font color='#202020'>" + identityType + "/" + pasengerInfoData.getIdentityNo() + "</font>");

                Spanned orderElectronicNumber = Html.fromHtml("电子票号：" + "<font color='#202020'>" + ticketNo + "</font>");

                Spanned orderPasengerStatus = Html.fromHtml("机票状态：" + "<font color='#9D0797'>" + pasengerStatus + "</font>");

                Spanned orderAccidentMsg = Html.fromHtml("附加产品：" + "<font color='#202020'>" + remarks + "</font>");

                final Spanned orderRemarks = Html.fromHtml("备注：" + "<font color='#202020'>" + errorMsg + "</font>");

                tv_airpeopel_info_name.setText(orderPeopleName);
                tv_airpeopel_info_identification_number.setText(orderIdentificationNumber);
                tv_airpeopel_info_electronic_ticket_number.setText(orderElectronicNumber);
                tv_airpeopel_info_status.setText(orderPasengerStatus);
                tv_airpeopel_info_dditional_product.setText(orderAccidentMsg);
                tv_airpeopel_info_refund_money.setText(orderreturnInfo);
                tv_airpeopel_info_remarks.setText(orderRemarks);


                // Final copies let the anonymous listener reach this segment's passenger list and
                // its own change and refund buttons.
                final List<AirDetailOrderModel.DataBean.ListBean.PasengerInfoBean> capturedPassengers = pasengerInfo;
                final TextView changesView = tv_ticket_changes;
                final TextView refundView = tv_ticket_refund;
                // Selection lives on the passenger model (isSelect). The checkbox only mirrors it,
                // so the change and refund handlers read the models rather than the views.
                passengerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Flips the model flag and the checkbox together, so the two stay in step.
                        if (pasengerInfoData.isSelect()) {
                            pasengerInfoData.setSelect(false);
                            cb_risk_of_delay.setChecked(false);
                        } else {
                            pasengerInfoData.setSelect(true);
                            cb_risk_of_delay.setChecked(true);
                        }

                        // Collects every selected passenger of this segment, including the one
                        // just toggled, to decide the button states.
                        List<AirDetailOrderModel.DataBean.ListBean.PasengerInfoBean> pasengerInfoDatas = new ArrayList<>();
                        for (AirDetailOrderModel.DataBean.ListBean.PasengerInfoBean pasengerInfoItem : capturedPassengers) {
                            if (pasengerInfoItem.isSelect()) {
                                pasengerInfoDatas.add(pasengerInfoItem);
                            }
                        }
                        // With no passenger selected, both buttons are disabled and get the
                        // inactive background.
                        if (pasengerInfoDatas.size() == 0) {
                            changesView.setEnabled(false);
                            changesView.setBackgroundResource(R.drawable.violet_stroke_purple_bg);
                            refundView.setEnabled(false);
                            refundView.setBackgroundResource(R.drawable.violet_stroke_purple_bg);
                        } else {
                            // allNotBright counts statuses that block both actions, OneBright
                            // counts "10" (refund only), and TwoBright counts "2" and "11" (both
                            // actions).
                            int allNotBright = 0;
                            int TwoBright = 0;
                            int OneBright = 0;

                            // Status "7" and unknown or empty statuses fall through without being
                            // counted.
                            for (int k = 0; k < pasengerInfoDatas.size(); k++) {
                                if (!TextUtils.isEmpty(pasengerInfoDatas.get(k).getStatus())) {
                                    switch (pasengerInfoDatas.get(k).getStatus()) {
                                        case "0":
                                            // 出票失败
                                            allNotBright += 1;
                                            break;
                                        case "1":
                                            //出票中
                                            allNotBright += 1;
                                            break;
                                        case "2":
                                            //出票成功
                                            TwoBright += 1;
                                            break;
                                        case "3":
                                            //正在退票中
                                            allNotBright += 1;
                                            break;
                                        case "4":
                                            //退票失败
                                            allNotBright += 1;
                                            break;
                                        case "5":
                                            //退票成功
                                            allNotBright += 1;
                                            break;
                                        case "6":
                                            //正在提交废票中
                                            allNotBright += 1;
                                            break;
                                        case "8":
                                            //废票成功
                                            allNotBright += 1;
                                            break;
                                        case "9":
                                            //废票失败
                                            allNotBright += 1;
                                            break;
                                        case "10":
                                            //改签成功
                                            OneBright += 1;
                                            break;
                                        case "11":
                                            //改签失败
                                            TwoBright += 1;
                                            break;
                                        case "12":
                                            //正在改签中
                                            allNotBright += 1;
                                            break;
                                        case "13":
                                            // 已改签
                                            allNotBright += 1;
                                            break;
                                        case "14":
                                            // 拒签
                                            allNotBright += 1;
                                            break;
                                        case "15":
                                            //退款成功
                                            allNotBright += 1;
                                            break;
                                    }

                                }
                            }

                            // Checked in order of priority: any blocking status wins, then
                            // refund-only, then both enabled. Example: selected statuses "2" and
                            // "10" give OneBright 1 and TwoBright 1, so change is disabled and
                            // refund enabled.
                            if (allNotBright > 0) {
                                changesView.setEnabled(false);
                                changesView.setBackgroundResource(R.drawable.violet_stroke_purple_bg);
                                refundView.setEnabled(false);
                                refundView.setBackgroundResource(R.drawable.violet_stroke_purple_bg);
                            } else if (OneBright > 0) {
                                // At least one selected passenger has status "10": change stays
                                // off, refund is allowed.
                                changesView.setEnabled(false);
                                changesView.setBackgroundResource(R.drawable.violet_stroke_purple_bg);
                                refundView.setEnabled(true);
                                refundView.setBackgroundResource(R.drawable.gray_stroke_purple_bg);
                            } else if (TwoBright > 0) {
                                // Every counted selected passenger has status "2" or "11", so both
                                // actions are enabled.
                                changesView.setEnabled(true);
                                changesView.setBackgroundResource(R.drawable.gray_stroke_purple_bg);
                                refundView.setEnabled(true);
                                refundView.setBackgroundResource(R.drawable.gray_stroke_purple_bg);
                            } else {
                                // Reached when the selected passengers have only uncounted
                                // statuses, such as "7". Both buttons are disabled.
                                changesView.setEnabled(false);
                                changesView.setBackgroundResource(R.drawable.violet_stroke_purple_bg);
                                refundView.setEnabled(false);
                                refundView.setBackgroundResource(R.drawable.violet_stroke_purple_bg);
                            }
                        }
                    }
                });
                // Passenger rows go inside the expandable area, so they are hidden while the card
                // is collapsed.
                ll_expandableLayout.addView(passengerView);
            }

            // Per-iteration final copies keep each segment's button handlers bound to their own
            // flight and passengers.
            final AirDetailOrderModel.DataBean.ListBean.FlightInfoBean capturedFlight = flightInfo;
            final List<AirDetailOrderModel.DataBean.ListBean.PasengerInfoBean> capturedPassengers = pasengerInfo;

            // The change button puts the flight and the selected passengers into the
            // AirChangDataModel singleton, then opens the change screen.
            tv_ticket_changes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The singleton carries data to the next screen. Its fields are overwritten on
                    // each tap.
                    AirChangDataModel dataModel = AirChangDataModel.getInstance();
                    dataModel.setDepartDate(capturedFlight.getDepDate());
                    dataModel.setOrderId(orderDetailInfo.getOrderId());
                    dataModel.setFlightNo(capturedFlight.getFlightNo());
                    // Only selected passengers are copied, as new AirChangDataModel entries
                    // holding id, name, type and identity fields.
                    List<AirChangDataModel.PasengerInfoBean> pasengerInfoDatas = new ArrayList<>();
                    for (AirDetailOrderModel.DataBean.ListBean.PasengerInfoBean pasengerInfoItem : capturedPassengers) {
                        if (pasengerInfoItem.isSelect()) {
                            AirChangDataModel.PasengerInfoBean pasengerData = new AirChangDataModel.PasengerInfoBean();
                            pasengerData.setPassengerId(pasengerInfoItem.getPassengerId());
                            pasengerData.setPassengerName(pasengerInfoItem.getPassengerName());
                            pasengerData.setPassengerType(pasengerInfoItem.getPassengerType());
                            pasengerData.setIdentityType(pasengerInfoItem.getIdentityType());
                            pasengerData.setIdentityNo(pasengerInfoItem.getIdentityNo());
                            pasengerInfoDatas.add(pasengerData);
                        }
                    }
                    dataModel.setPasengerInfo(pasengerInfoDatas);
                    // The last argument is the first two characters of the flight number, so the
                    // flight number must have at least two characters.
                    PlanTicketChangesActivity.newIntance(AirDetailOrderActivity.this, capturedFlight.getDepcityName(),
                            capturedFlight.getArrcityName(), capturedFlight.getDepcityCode(),
                            capturedFlight.getArrcityCode(), capturedFlight.getDepDate(),
                            capturedFlight.getDepTerminalName(), capturedFlight.getArrTerminalName(),
                            capturedFlight.getFlightNo().substring(0, 2));
                }
            });
            // The refund button first asks for confirmation. Only the confirm button sends the
            // refund request.
            tv_ticket_refund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Kept in a field so the dialog's own buttons and onDestroy can dismiss it.
                    ticketRefundDialog = CustomDialogBuilder
                            .getInstance(AirDetailOrderActivity.this)
                            .isCancelableOnTouchOutside(false)
                            .withDuration(400)
                            .withMessage("确认要退票吗？")
                            .withCancelText("取消退票", new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    ticketRefundDialog.dismiss();
                                }
                            })
                            .withComfirmText("确认退票", new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    ticketRefundDialog.dismiss();
                                    // Sends the refund for this segment's selected passengers with
                                    // act "1". getReturnAirTicket reloads the order when it
                                    // succeeds.
                                    getReturnAirTicket(capturedPassengers, capturedFlight, "1");
                                }
                            });
                    ticketRefundDialog.show();
                }
            });

            // The button bar is added after the passenger rows, so it sits at the bottom of the
            // expandable area.
            ll_expandableLayout.addView(buttonView);
            // Starts the card collapsed. The listener is attached only after this call.
            expandableLayout.collapse();
            // Final copy of the loop index, so the listener writes to the right expandState key.
            final int finalI = i;
            final ExpandableRelativeLayout expandableLayoutRef = expandableLayout;
            // Tapping the arrow row opens or closes the card. The listener below keeps the label,
            // arrow and expandState in step.
            rl_arraw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expandableLayoutRef.toggle();
                }
            });
            final TextView arrawInfoView = tv_arraw_info;
            final ImageView arrawDownView = iv_arraw_down;
            // The pre-open and pre-close callbacks update the label and rotate the arrow before
            // the animation runs.
            expandableLayoutRef.setListener(new ExpandableLayoutListenerAdapter() {
                @Override
                public void onPreOpen() {
                    // Open: the label switches to 收起, the arrow turns from 0 to 180 degrees, and
                    // the state is recorded as expanded.
                    arrawInfoView.setText("收起");
                    createRotateAnimator(arrawDownView, 0f, 180f).start();
                    expandState.put(finalI, true);
                }

                @Override
                public void onPreClose() {
                    // Close: the label goes back to 乘机人信息, the arrow turns back to 0 degrees, and
                    // the state is recorded as collapsed.
                    arrawInfoView.setText("乘机人信息");
                    createRotateAnimator(arrawDownView, 180f, 0f).start();
                    expandState.put(finalI, false);
                }
            });
            // Matches the arrow to the stored state without animation. Right after the reset this
            // is 0 degrees.
            iv_arraw_down.setRotation(expandState.get(i) ? 180f : 0f);

            // Cards are added in list order, so the screen order follows the server's segment
            // order.
            ll_orderinfo_contain.addView(view);
        }
        // The order status picks the label, the color, which bottom buttons show, and whether the
        // payment countdown runs. Unlisted codes leave the label empty.
        String statusInfo = "";
        //状态(0-等待付款；1-交易成功；2-系统关闭；3-用户取消；4-退款成功；5-退款中；6-用户删除；
        // 7-补差价；8-待审核；9-支付失败；10-退款失败;11-补差价失败;12-支付成功;13-交易中;14-交易失败)
        switch (orderDetailInfo.getStatus()) {
            // Awaiting payment: shows cancel and pay, and the countdown decides whether paying is
            // still allowed.
            case 0:
                statusInfo = "等待付款";
                //未支付
                llBottom.setVisibility(View.VISIBLE);
                btn_cancel.setVisibility(View.VISIBLE);
                btn_delete.setVisibility(View.GONE);
                btn_pay.setVisibility(View.VISIBLE);
                tv_order_status.setTextColor(getResources().getColor(R.color.red));
                // Shows the countdown if time remains, or disables pay right away if the window
                // has passed.
                startTimeDown();
                break;

            // Closed or finished states hide the bottom bar and the countdown. Red or grey text is
            // the only difference between them.
            case 1:
                statusInfo = "交易成功";
                llBottom.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                btn_delete.setVisibility(View.GONE);
                btn_pay.setVisibility(View.GONE);
                custom_timedown.setVisibility(View.GONE);
                tv_order_status.setTextColor(getResources().getColor(R.color.red));
                break;

            case 2:
                statusInfo = "系统关闭";
                llBottom.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                btn_delete.setVisibility(View.GONE);
                btn_pay.setVisibility(View.GONE);
                custom_timedown.setVisibility(View.GONE);
                tv_order_status.setTextColor(getResources().getColor(R.color.txt_color_third));
                break;
            case 3:
                statusInfo = "用户取消";
                llBottom.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                btn_delete.setVisibility(View.GONE);
                btn_pay.setVisibility(View.GONE);
                custom_timedown.setVisibility(View.GONE);
                tv_order_status.setTextColor(getResources().getColor(R.color.txt_color_third));
                break;
            case 4:
                statusInfo = "退款成功";
                llBottom.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                btn_delete.setVisibility(View.GONE);
                btn_pay.setVisibility(View.GONE);
                custom_timedown.setVisibility(View.GONE);
                tv_order_status.setTextColor(getResources().getColor(R.color.red));
                break;
            case 5:
                statusInfo = "退款中";
                llBottom.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                btn_delete.setVisibility(View.GONE);
                btn_pay.setVisibility(View.GONE);
                custom_timedown.setVisibility(View.GONE);
                tv_order_status.setTextColor(getResources().getColor(R.color.red));
                break;
            case 6:
                statusInfo = "用户删除";
                llBottom.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                btn_delete.setVisibility(View.GONE);
                btn_pay.setVisibility(View.GONE);
                custom_timedown.setVisibility(View.GONE);
                tv_order_status.setTextColor(getResources().getColor(R.color.txt_color_third));
                break;
            // Price difference due: only the pay button shows.
            case 7:
                statusInfo = "补差价";
                llBottom.setVisibility(View.VISIBLE);
                btn_cancel.setVisibility(View.GONE);
                btn_delete.setVisibility(View.GONE);
                btn_pay.setVisibility(View.VISIBLE);
                custom_timedown.setVisibility(View.GONE);
                tv_order_status.setTextColor(getResources().getColor(R.color.red));
                break;
            // Pending review: only the cancel button shows.
            case 8:
                statusInfo = "待审核";
                llBottom.setVisibility(View.VISIBLE);
                btn_delete.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.VISIBLE);
                btn_pay.setVisibility(View.GONE);
                custom_timedown.setVisibility(View.GONE);
                tv_order_status.setTextColor(getResources().getColor(R.color.red));
                break;
            // Payment failed: both cancel and pay show, without a countdown.
            case 9:
                statusInfo = "支付失败";
                llBottom.setVisibility(View.VISIBLE);
                btn_delete.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.VISIBLE);
                btn_pay.setVisibility(View.VISIBLE);
                custom_timedown.setVisibility(View.GONE);
                tv_order_status.setTextColor(getResources().getColor(R.color.txt_color_third));
                break;
            case 10:
                statusInfo = "退款失败";
                llBottom.setVisibility(View.GONE);
                btn_delete.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                btn_pay.setVisibility(View.GONE);
                custom_timedown.setVisibility(View.GONE);
                tv_order_status.setTextColor(getResources().getColor(R.color.txt_color_third));
                break;
            // Price difference failed: pay is offered again.
            case 11:
                statusInfo = "补差价失败";
                llBottom.setVisibility(View.VISIBLE);
                btn_delete.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                btn_pay.setVisibility(View.VISIBLE);
                custom_timedown.setVisibility(View.GONE);
                tv_order_status.setTextColor(getResources().getColor(R.color.txt_color_third));
                break;
            case 12:
                statusInfo = "支付成功";
                llBottom.setVisibility(View.GONE);
                btn_delete.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                btn_pay.setVisibility(View.GONE);
                custom_timedown.setVisibility(View.GONE);
                tv_order_status.setTextColor(getResources().getColor(R.color.red));
                break;
            case 13:
                statusInfo = "交易中";
                llBottom.setVisibility(View.GONE);
                btn_delete.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                btn_pay.setVisibility(View.GONE);
                custom_timedown.setVisibility(View.GONE);
                tv_order_status.setTextColor(getResources().getColor(R.color.red));
                break;
            case 14:
                statusInfo = "交易失败";
                llBottom.setVisibility(View.GONE);
                btn_delete.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                btn_pay.setVisibility(View.GONE);
                custom_timedown.setVisibility(View.GONE);
                tv_order_status.setTextColor(getResources().getColor(R.color.txt_color_third));
                break;

        }

        String mobile;
        // Empty mobile becomes "", and the receiving-phone row then shows 未输入 further down.
        if (TextUtils.isEmpty(orderDetailInfo.getMobile())) {
            mobile = "";
        } else {
            mobile = orderDetailInfo.getMobile();
        }

        String contactMobile;
        // The contact number comes from the first segment only, so the order list must not be
        // empty.
        if (TextUtils.isEmpty(orderDetailInfo.getList().get(0).getFlightInfo().getContactMobile())) {
            contactMobile = "";
        } else {
            contactMobile = orderDetailInfo.getList().get(0).getFlightInfo().getContactMobile();
        }

        // The amount must parse as a double. It is shown with ￥ and the getPriceType2 formatting.
        final Spanned orderDetailPrice = Html.fromHtml("总价：" + "<font color='#FE0100'>" + "￥" + Tools.getPriceType2(Double.valueOf(orderDetailInfo.getAmount())) + "</font>");
        final Spanned orderDetailId = Html.fromHtml("订单号：" + "<font color='#202020'>" + orderDetailInfo.getOrderId() + "</font>");
        final Spanned orderDetailPhone = Html.fromHtml("收货电话：" + "<font color='#202020'>" + mobile + "</font>");
        final Spanned orderContactMobile = Html.fromHtml("联系电话：" + "<font color='#202020'>" + contactMobile + "</font>");


        tv_order_price.setText(orderDetailPrice);
        tv_orderid.setText(orderDetailId);

        tv_order_status.setText(statusInfo);
        // Shows 未输入 when there is no contact number, instead of an empty value.
        if (TextUtils.isEmpty(contactMobile)) {
            tv_emergency_phone.setText("联系电话：未输入");

        } else {
            tv_emergency_phone.setText(orderContactMobile);
        }

        // Attached on every load. The activity's onClick routes each button by its id.
        btn_cancel.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        AirDetailOrderModel.DataBean.OrderInvoiceBean orderInvoiceData = orderDetailInfo.getOrderInvoice();
        // An empty invoice id means no invoice was requested, so both the invoice and the address
        // blocks are hidden.
        if (TextUtils.isEmpty(orderInvoiceData.getId())) {
            llTicket.setVisibility(View.GONE);
            ll_address.setVisibility(View.GONE);
        } else {
            llTicket.setVisibility(View.VISIBLE);
            ll_address.setVisibility(View.VISIBLE);
            // A missing business type shows a toast and returns, which leaves every invoice and
            // address field below unfilled.
            if (TextUtils.isEmpty(orderInvoiceData.getBusinessType())) {
                showShortToast("发票信息有误");
                return;
            }
            // "1" is personal and "2" is company. Any other value leaves the issue type text and
            // the row visibility as they were.
            if ("1".equals(orderInvoiceData.getBusinessType())) {
                //个人
                tvIssueType.setText(Html.fromHtml("开具类型：" + "<font color='#202020'>" + "个人" + "</font>"));
                showAirPerson();
            } else if ("2".equals(orderInvoiceData.getBusinessType())) {
                //企业
                tvIssueType.setText(Html.fromHtml("开具类型：" + "<font color='#202020'>" + "企业" + "</font>"));
                showAircompany();

            }

            // The invoice type text is fixed and does not come from the order.
            tvInvoiceType.setText(Html.fromHtml("发票类型：" + "<font color='#202020'>" + "增值税普通发票" + "</font>"));

            // Each invoice field below follows the same pattern: the bare label when empty,
            // otherwise the label plus the value in dark font.
            if (TextUtils.isEmpty(orderInvoiceData.getName())) {
                tvInvoiceHeader.setText("发票抬头：");
            } else {
                tvInvoiceHeader.setText(Html.fromHtml("发票抬头：" + "<font color='#202020'>" + orderInvoiceData.getName() + "</font>"));

            }
            if (TextUtils.isEmpty(orderInvoiceData.getMobile())) {
                tvPhoneNum.setText("电话号码：");
            } else {
                tvPhoneNum.setText(Html.fromHtml("电话号码：" + "<font color='#202020'>" + orderInvoiceData.getMobile() + "</font>"));

            }
            if (TextUtils.isEmpty(orderInvoiceData.getEmail())) {
                tvEmailNum.setText("电子邮箱：");
            } else {
                tvEmailNum.setText(Html.fromHtml("电子邮箱：" + "<font color='#202020'>" + orderInvoiceData.getEmail() + "</font>"));

            }
            if (TextUtils.isEmpty(orderInvoiceData.getTaxNum())) {
                tvTaxnum.setText("税  务  号：");
            } else {
                // The spaces in the label are written as &nbsp; because Html.fromHtml would
                // collapse plain repeated spaces.
                tvTaxnum.setText(Html.fromHtml("税&nbsp;&nbsp;务&nbsp;&nbsp;号：" + "<font color='#202020'>" + orderInvoiceData.getTaxNum() + "</font>"));

            }
            if (TextUtils.isEmpty(orderInvoiceData.getCompanyAddress())) {
                tvUnitAddress.setText("单位地址：");
            } else {
                tvUnitAddress.setText(Html.fromHtml("单位地址：" + "<font color='#202020'>" + orderInvoiceData.getCompanyAddress() + "</font>"));

            }
            if (TextUtils.isEmpty(orderInvoiceData.getCompanyMobile())) {
                tvUnitPhone.setText("单位电话：");
            } else {
                tvUnitPhone.setText(Html.fromHtml("单位电话：" + "<font color='#202020'>" + orderInvoiceData.getCompanyMobile() + "</font>"));

            }
            if (TextUtils.isEmpty(orderInvoiceData.getBankName())) {
                tvOpeningBank.setText("开户银行：");
            } else {
                tvOpeningBank.setText(Html.fromHtml("开户银行：" + "<font color='#202020'>" + orderInvoiceData.getBankName() + "</font>"));

            }
            if (TextUtils.isEmpty(orderInvoiceData.getBankNum())) {
                tvBankAccount.setText("银行账号：");
            } else {
                tvBankAccount.setText(Html.fromHtml("银行账号：" + "<font color='#202020'>" + orderInvoiceData.getBankNum() + "</font>"));

            }

            // Postage must parse as a double when present. It is shown as a price with 元.
            if (TextUtils.isEmpty(orderDetailInfo.getPostage())) {
                tvExpressCharges.setText("快  递  费：");
            } else {
                tvExpressCharges.setText(Html.fromHtml("快&nbsp;&nbsp;递&nbsp;&nbsp;费：" + "<font color='#202020'>" + Tools.getPriceType2(Double.valueOf(orderDetailInfo.getPostage())) + "元" + "</font>"));

            }
            if (TextUtils.isEmpty(orderDetailInfo.getRecipient())) {
                tvAddressee.setText("收件人：");
            } else {
                tvAddressee.setText(Html.fromHtml("收&nbsp;&nbsp;件&nbsp;&nbsp;人：" + "<font color='#202020'>" + orderDetailInfo.getRecipient() + "</font>"));

            }
            // Reuses the mobile value computed above. An empty one shows 未输入.
            if (TextUtils.isEmpty(mobile)) {
                tv_receiving_phone.setText("收货电话：未输入");

            } else {
                tv_receiving_phone.setText(orderDetailPhone);
            }
            // The address rows appear only when province, city, region and street are all
            // non-empty. The parts are joined with no separator.
            if (!TextUtils.isEmpty(orderDetailInfo.getProvinceName()) && !TextUtils.isEmpty(orderDetailInfo.getCityName())
                    && !TextUtils.isEmpty(orderDetailInfo.getRegionsName()) && !TextUtils.isEmpty(orderDetailInfo.getAddress())) {
                tv_address01.setVisibility(View.VISIBLE);
                tv_address02.setVisibility(View.VISIBLE);
                tv_address02.setText(orderDetailInfo.getProvinceName() + orderDetailInfo.getCityName() + orderDetailInfo.getRegionsName() + orderDetailInfo.getAddress());

            } else {
                tv_address01.setVisibility(View.GONE);
                tv_address02.setVisibility(View.GONE);
            }

        }
    }


    /**
     * 开始倒计时
     */
    private void startTimeDown() {

        // Time already used, taken as the difference between getTime and getCrateDate. The
        // comparison below treats both as milliseconds.
        long useredTime = orderDetailInfo.getTime() - orderDetailInfo.getCrateDate();
        // overdueTime is in minutes and must be a numeric string. Example: "30" gives a window of
        // 1,800,000 ms.
        if (useredTime < Integer.valueOf(orderDetailInfo.getOverdueTime()) * 60 * 1000) {
            custom_timedown.setVisibility(View.VISIBLE);
            // Example: with a 30-minute window and 600,000 ms used, the countdown starts at
            // 1,200,000 ms, which is 20 minutes.
            long remainingTime = Integer.valueOf(orderDetailInfo.getOverdueTime()) * 60 * 1000 - useredTime;
            cv_countdownView.start(remainingTime);
            // When the countdown ends, onEnd calls setTimeStatus to disable payment.
            cv_countdownView.setOnCountdownEndListener(this);
        } else {
            // The window has already passed, so pay is disabled without showing the countdown.
            setTimeStatus();
        }
    }

    /**
     * 退签
     */
    private void getReturnAirTicket(List<AirDetailOrderModel.DataBean.ListBean.PasengerInfoBean> pasengerInfo, AirDetailOrderModel.DataBean.ListBean.FlightInfoBean flightInfo, final String act) {
        // The wait dialog stays up until one of the request callbacks runs.
        showWaitDialog();
        // Joins the ids of the selected passengers with commas and strips the trailing one.
        // Example: ids a and b give "a,b". With none selected an empty string is sent.
        String ids = "";
        for (AirDetailOrderModel.DataBean.ListBean.PasengerInfoBean pasengerInfoItem : pasengerInfo) {
            if (pasengerInfoItem.isSelect()) {
                ids = ids + pasengerInfoItem.getPassengerId() + ",";
            }
        }
        if (!TextUtils.isEmpty(ids)) {
            ids = ids.substring(0, ids.length() - 1);
        }


        // The request is built from the stored credentials, the order and flight identifiers, the
        // id list and the act value.
        BaseModle.sendReturnAirTicketRequest(userBean.getLoginName(), userBean.getPsw(), orderDetailInfo.getOrderId(), flightInfo.getFlightNo(), flightInfo.getDepDate(), ids, userBean.getDeviceId(), act, new OkHttpClientManagerL.ResultCallback<BaseModle>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showToast(e);
            }

            @Override
            public void onResponse(BaseModle response) {

                // On success the server message is shown and the whole order is reloaded, so the
                // ticket statuses and button states update.
                hideWaitDialog();
                showToast(response.getMsg());
                getOrderDetailData();
            }
        });
    }

    /**
     * Builds a 300 ms rotation animator for the arrow. The caller starts it.
     */
    public ObjectAnimator createRotateAnimator(final View target, final float from, final float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", from, to);
        animator.setDuration(300);
        // The interpolator comes from ExpandableUtils, with 8 as its argument.
        animator.setInterpolator(ExpandableUtils.createInterpolator(8));
        return animator;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id for every view that uses the activity as its click listener,
        // including the per-segment views built in setOrderDetailData.
        switch (v.getId()) {
            case R.id.btn_cancel:
                showCancel();
                break;
            case R.id.btn_delete:
                showDelete();
                break;
            case R.id.btn_pay:
                showPay();
                break;
            // Refresh: starts the spin animation, which each callback of getOrderDetailData
            // clears.
            case R.id.iv_main_toolbar_right:
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.refresh);
                ivMainToolbarRight.startAnimation(anim);
                getOrderDetailData();
                break;
            case R.id.tv_back_that_change:
                // The leg type is read from the first segment and decides the path for all
                // segments. Types 1 to 3 fetch rules from the server, and types 4 and 5 show the
                // flight's stored text.
                switch (orderDetailInfo.getList().get(0).getFlightInfo().getLegType()) {

                    case 1: //单程
                        getBackThatChangData(v);
                        break;
                    case 2: //多程
                        getBackThatChangData(v);
                        break;
                    case 3: //往返
                        getBackThatChangData(v);
                        break;
                    case 4: //国际单程
                        // For international legs the rule text is taken from tag_second, the
                        // changefule value stored when the card was built.
                        String backChangeText = (String) v.getTag(R.id.tag_second);
                        showBackChang(backChangeText);
                        break;
                    case 5: //国际往返
                        String backChangeText2 = (String) v.getTag(R.id.tag_second);
                        showBackChang(backChangeText2);
                        break;

                }
                break;
            // Only visible when the flight status is "2". The dialog reads the flight from the
            // view tag.
            case R.id.tv_charges_tag:
                showChargeOrderDialog(v);
                break;
            case R.id.tv_detail_charges:
                //详细费用
                showDetailsCharges(v);
                break;
            case R.id.tv_order_claim_settlement:
                //投保理赔协议
                AdActivity.newIntent(AirDetailOrderActivity.this, "投保理赔", Constants.PIC_URL + "commons/html/xieyi/aviation_accident_insurance.html");
                break;

        }
    }

    private void getBackThatChangData(final View v) {
        // tag_first holds the segment index set in setOrderDetailData. It picks the matching
        // flight from the loaded order.
        final int position = (int) v.getTag(R.id.tag_first);
        AirDetailOrderModel.DataBean.ListBean.FlightInfoBean flightData = orderDetailInfo.getList().get(position).getFlightInfo();
        showWaitDialog();
        // The query uses the first two characters of the flight number, the arrival and departure
        // city codes, the cabin and the departure date.
        BackThatChangeModel.sendBackThatChangeRequest(flightData.getFlightNo().substring(0, 2),
                flightData.getArrcityCode(),
                flightData.getCabin(),
                flightData.getDepcityCode(),
                flightData.getDepDate(),
                new OkHttpClientManagerL.ResultCallback<BackThatChangeModel>() {
                    @Override
                    public void onError(Request request, String e) {
                        hideWaitDialog();
                        showToast(e);
                    }

                    @Override
                    public void onResponse(BackThatChangeModel response) {
                        hideWaitDialog();
                        // The response data is a single string, which showBackChang splits into
                        // the two rule texts.
                        String costDatas = response.getData();
                        showBackChang(costDatas);
                    }
                });
    }

    private void showBackChang(String costDatas) {
        View view = View.inflate(this, R.layout.dialog_back_charges, null);
        TextView tv_replacement_condition = (TextView) view.findViewById(R.id.tv_replacement_condition);
        TextView tv_refund_condition = (TextView) view.findViewById(R.id.tv_refund_condition);

        // A null or empty string shows 暂无相关信息 in both rows.
        if (!TextUtils.isEmpty(costDatas)) {
            // The text is split on "@": the first part fills the change condition, the second the
            // refund condition. Example: "A@B" shows A and B. "A" alone shows A and the
            // placeholder.
            String[] conditions = costDatas.split("@");
            tv_replacement_condition.setText(conditions[0]);
            tv_refund_condition.setText(conditions.length > 1 ? conditions[1] : "暂无相关信息");
        } else {
            tv_replacement_condition.setText("暂无相关信息");
            tv_refund_condition.setText("暂无相关信息");
        }
        // The dialog cannot be dismissed by touching outside and shows a close image.
        dialogBuilder = CustomDialogBuilder
                .getInstance(this)
                .isCancelableOnTouchOutside(false)
                .withTopTip(0)
                .withDuration(400)
                .withCustomContentView(view)
                .withCloseImage();
        dialogBuilder.show();
    }

    private void showDetailsCharges(View v) {
        // The cost object was stored as the tag of the tapped fee-details button.
        final AirDetailOrderModel.DataBean.ListBean.CostInfoBean costDatas = (AirDetailOrderModel.DataBean.ListBean.CostInfoBean) v.getTag();
        View view = View.inflate(this, R.layout.dialog_detail_charges, null);
        LinearLayout ll_peopele_contain = (LinearLayout) view.findViewById(R.id.ll_peopele_contain);
        RelativeLayout rl_postage = (RelativeLayout) view.findViewById(R.id.rl_postage);
        TextView tv_amount = (TextView) view.findViewById(R.id.tv_amount);

        RelativeLayout rl_adult_service_charge = (RelativeLayout) view.findViewById(R.id.rl_adult_service_charge);
        TextView tv_adult_service_charge_02 = (TextView) view.findViewById(R.id.tv_adult_service_charge_02);
        TextView tv_adult_service_charge_03 = (TextView) view.findViewById(R.id.tv_adult_service_charge_03);

        RelativeLayout rl_adult_platform_fee = (RelativeLayout) view.findViewById(R.id.rl_adult_platform_fee);
        TextView tv_adult_platform_fee_02 = (TextView) view.findViewById(R.id.tv_adult_platform_fee_02);
        TextView tv_adult_platform_fee_03 = (TextView) view.findViewById(R.id.tv_adult_platform_fee_03);

        RelativeLayout rl_child_service_charge = (RelativeLayout) view.findViewById(R.id.rl_child_service_charge);
        TextView tv_child_service_charge_02 = (TextView) view.findViewById(R.id.tv_child_service_charge_02);
        TextView tv_child_service_charge_03 = (TextView) view.findViewById(R.id.tv_child_service_charge_03);

        RelativeLayout rl_child_platform_fee = (RelativeLayout) view.findViewById(R.id.rl_child_platform_fee);
        TextView tv_child_platform_fee_02 = (TextView) view.findViewById(R.id.tv_child_platform_fee_02);
        TextView tv_child_platform_fee_03 = (TextView) view.findViewById(R.id.tv_child_platform_fee_03);

        // The service and platform fee rows are hidden when the value is empty or exactly "0". A
        // value like "0.00" is still shown.
        if (!TextUtils.isEmpty(costDatas.getAdultServiceCost()) && !"0".equals(costDatas.getAdultServiceCost())) {
            rl_adult_service_charge.setVisibility(View.VISIBLE);
            tv_adult_service_charge_02.setText("￥" + costDatas.getAdultServiceCost());
            tv_adult_service_charge_03.setText("x" + costDatas.getAdultNum() + "人");
        } else {
            rl_adult_service_charge.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(costDatas.getAdultPlatformCost()) && !"0".equals(costDatas.getAdultPlatformCost())) {
            rl_adult_platform_fee.setVisibility(View.VISIBLE);
            tv_adult_platform_fee_02.setText("￥" + costDatas.getAdultPlatformCost());
            tv_adult_platform_fee_03.setText("x" + costDatas.getAdultNum() + "人");
        } else {
            rl_adult_platform_fee.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(costDatas.getChildServiceCost()) && !"0".equals(costDatas.getChildServiceCost())) {
            rl_child_service_charge.setVisibility(View.VISIBLE);
            tv_child_service_charge_02.setText("￥" + costDatas.getChildServiceCost());
            tv_child_service_charge_03.setText("x" + costDatas.getChildNum() + "人");
        } else {
            rl_child_service_charge.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(costDatas.getChildPlatformCost()) && !"0".equals(costDatas.getChildPlatformCost())) {
            rl_child_platform_fee.setVisibility(View.VISIBLE);
            tv_child_platform_fee_02.setText("￥" + costDatas.getChildPlatformCost());
            tv_child_platform_fee_03.setText("x" + costDatas.getChildNum() + "人");
        } else {
            rl_child_platform_fee.setVisibility(View.GONE);
        }

        // The total is shown as received, without price formatting.
        final Spanned amount = Html.fromHtml("<font color='#202020'>" + "总金额：" + "</font>" + "<font color='#FE0100'>" + "￥" + costDatas.getTotalAmount() + "</font>");

        tv_amount.setText(amount);

        // Adds one breakdown block per passenger kind whose count is positive. Each block reuses
        // the same item layout, and its ids keep the adult (ault) names.
        if (costDatas.getAdultNum() > 0) {
            View aultView = View.inflate(this, R.layout.layout_detaile_charges_item, null);
            TextView tv_ault01 = (TextView) aultView.findViewById(R.id.tv_ault01);
            TextView tv_ault_engine_fuel01 = (TextView) aultView.findViewById(R.id.tv_ault_engine_fuel01);
            TextView tv_ault_accident_insurance01 = (TextView) aultView.findViewById(R.id.tv_ault_accident_insurance01);
            TextView tv_ault02 = (TextView) aultView.findViewById(R.id.tv_ault02);
            TextView tv_ault_engine_fuel02 = (TextView) aultView.findViewById(R.id.tv_ault_engine_fuel02);
            TextView tv_ault_accident_insurance02 = (TextView) aultView.findViewById(R.id.tv_ault_accident_insurance02);
            TextView tv_ault03 = (TextView) aultView.findViewById(R.id.tv_ault03);
            TextView tv_ault_engine_fuel03 = (TextView) aultView.findViewById(R.id.tv_ault_engine_fuel03);
            TextView tv_ault_accident_insurance03 = (TextView) aultView.findViewById(R.id.tv_ault_accident_insurance03);
            tv_ault01.setText("成人票");
            tv_ault02.setText("￥" + costDatas.getAdult());
            tv_ault03.setText("x" + costDatas.getAdultNum() + "人");

            tv_ault_accident_insurance01.setText("保险");
            tv_ault_accident_insurance02.setText("￥" + costDatas.getAdultInsurance());
            tv_ault_accident_insurance03.setText("x" + costDatas.getAdultNum() + "人");
            // Insurance rows are only ever made visible here. At zero they keep the visibility set
            // in the layout.
            if (costDatas.getAdultInsurance() > 0) {
                tv_ault_accident_insurance01.setVisibility(View.VISIBLE);
                tv_ault_accident_insurance02.setVisibility(View.VISIBLE);
                tv_ault_accident_insurance03.setVisibility(View.VISIBLE);
            }

            // The airport and fuel rows show only when the tax is positive, and are hidden
            // explicitly otherwise.
            if (costDatas.getAdultTax() > 0) {
                tv_ault_engine_fuel01.setVisibility(View.VISIBLE);
                tv_ault_engine_fuel02.setVisibility(View.VISIBLE);
                tv_ault_engine_fuel03.setVisibility(View.VISIBLE);
                tv_ault_engine_fuel01.setText("机建+燃油");
                tv_ault_engine_fuel02.setText("￥" + costDatas.getAdultTax());
                tv_ault_engine_fuel03.setText("x" + costDatas.getAdultNum() + "人");
            } else {
                tv_ault_engine_fuel01.setVisibility(View.GONE);
                tv_ault_engine_fuel02.setVisibility(View.GONE);
                tv_ault_engine_fuel03.setVisibility(View.GONE);
            }
            ll_peopele_contain.addView(aultView);
        }
        // Child block: the same layout and rules as the adult block, filled from the child fields.
        if (costDatas.getChildNum() > 0) {
            View childView = View.inflate(this, R.layout.layout_detaile_charges_item, null);
            TextView tv_child01 = (TextView) childView.findViewById(R.id.tv_ault01);
            TextView tv_child_engine_fuel01 = (TextView) childView.findViewById(R.id.tv_ault_engine_fuel01);
            TextView tv_child_accident_insurance01 = (TextView) childView.findViewById(R.id.tv_ault_accident_insurance01);
            TextView tv_child02 = (TextView) childView.findViewById(R.id.tv_ault02);
            TextView tv_child_engine_fuel02 = (TextView) childView.findViewById(R.id.tv_ault_engine_fuel02);
            TextView tv_child_accident_insurance02 = (TextView) childView.findViewById(R.id.tv_ault_accident_insurance02);
            TextView tv_child03 = (TextView) childView.findViewById(R.id.tv_ault03);
            TextView tv_child_engine_fuel03 = (TextView) childView.findViewById(R.id.tv_ault_engine_fuel03);
            TextView tv_child_accident_insurance03 = (TextView) childView.findViewById(R.id.tv_ault_accident_insurance03);
            tv_child01.setText("儿童票");
            tv_child02.setText("￥" + costDatas.getChild());
            tv_child03.setText("x" + costDatas.getChildNum() + "人");

            tv_child_accident_insurance01.setText("保险");
            tv_child_accident_insurance02.setText("￥" + costDatas.getChildInsurance());
            tv_child_accident_insurance03.setText("x" + costDatas.getChildNum() + "人");
            if (costDatas.getChildInsurance() > 0) {
                tv_child_accident_insurance01.setVisibility(View.VISIBLE);
                tv_child_accident_insurance02.setVisibility(View.VISIBLE);
                tv_child_accident_insurance03.setVisibility(View.VISIBLE);
            }

            if (costDatas.getChildTax() > 0) {
                tv_child_engine_fuel01.setVisibility(View.VISIBLE);
                tv_child_engine_fuel02.setVisibility(View.VISIBLE);
                tv_child_engine_fuel03.setVisibility(View.VISIBLE);
                tv_child_engine_fuel01.setText("机建+燃油");
                tv_child_engine_fuel02.setText("￥" + costDatas.getChildTax());
                tv_child_engine_fuel03.setText("x" + costDatas.getChildNum() + "人");

            } else {
                tv_child_engine_fuel01.setVisibility(View.GONE);
                tv_child_engine_fuel02.setVisibility(View.GONE);
                tv_child_engine_fuel03.setVisibility(View.GONE);
            }
            ll_peopele_contain.addView(childView);

        }
        // Infant block: the same pattern, filled from the Bady fields.
        if (costDatas.getBadyNum() > 0) {
            View babyView = View.inflate(this, R.layout.layout_detaile_charges_item, null);
            TextView tv_baby01 = (TextView) babyView.findViewById(R.id.tv_ault01);
            TextView tv_baby_engine_fuel01 = (TextView) babyView.findViewById(R.id.tv_ault_engine_fuel01);
            TextView tv_baby_accident_insurance01 = (TextView) babyView.findViewById(R.id.tv_ault_accident_insurance01);
            TextView tv_baby02 = (TextView) babyView.findViewById(R.id.tv_ault02);
            TextView tv_baby_engine_fuel02 = (TextView) babyView.findViewById(R.id.tv_ault_engine_fuel02);
            TextView tv_baby_accident_insurance02 = (TextView) babyView.findViewById(R.id.tv_ault_accident_insurance02);
            TextView tv_baby03 = (TextView) babyView.findViewById(R.id.tv_ault03);
            TextView tv_baby_engine_fuel03 = (TextView) babyView.findViewById(R.id.tv_ault_engine_fuel03);
            TextView tv_baby_accident_insurance03 = (TextView) babyView.findViewById(R.id.tv_ault_accident_insurance03);
            tv_baby01.setText("婴儿票");
            tv_baby02.setText("￥" + costDatas.getBady());
            tv_baby03.setText("x" + costDatas.getBadyNum() + "人");

            tv_baby_accident_insurance01.setText("保险");
            tv_baby_accident_insurance02.setText("￥" + costDatas.getBadyInsurance());
            tv_baby_accident_insurance03.setText("x" + costDatas.getBadyNum() + "人");
            if (costDatas.getBadyInsurance() > 0) {
                tv_baby_accident_insurance01.setVisibility(View.VISIBLE);
                tv_baby_accident_insurance02.setVisibility(View.VISIBLE);
                tv_baby_accident_insurance03.setVisibility(View.VISIBLE);
            }

            if (costDatas.getBadyTax() > 0) {
                tv_baby_engine_fuel01.setVisibility(View.VISIBLE);
                tv_baby_engine_fuel02.setVisibility(View.VISIBLE);
                tv_baby_engine_fuel03.setVisibility(View.VISIBLE);
                tv_baby_engine_fuel01.setText("机建+燃油");
                tv_baby_engine_fuel02.setText("￥" + costDatas.getBadyTax());
                tv_baby_engine_fuel03.setText("x" + costDatas.getBadyNum() + "人");
            } else {
                tv_baby_engine_fuel01.setVisibility(View.GONE);
                tv_baby_engine_fuel02.setVisibility(View.GONE);
                tv_baby_engine_fuel03.setVisibility(View.GONE);
            }
            ll_peopele_contain.addView(babyView);

        }

        // The postage row is shown for any non-zero postage. Its text is not set here, so it comes
        // from the layout.
        if (costDatas.getPostage() != 0) {
            rl_postage.setVisibility(View.VISIBLE);
        } else {
            rl_postage.setVisibility(View.GONE);
        }

        // Shown as the shared dialogBuilder, which replaces any earlier reference.
        dialogBuilder = CustomDialogBuilder
                .getInstance(this)
                .isCancelableOnTouchOutside(false)
                .withDuration(400)
                .withCloseImage()
                .withCustomContentView(view);
        dialogBuilder.show();
    }


    private void showCancel() {
        // Builds a fresh, unselected list of options from names on each call, so earlier choices
        // are not carried over.
        feedBackModelList = new ArrayList<FeedBackModel>();
        for (int i = 0; i < names.length; i++) {
            FeedBackModel testModel = new FeedBackModel(i, names[i], false);
            feedBackModelList.add(testModel);
        }

        View view = View.inflate(this, R.layout.dialog_free_back, null);
        RecyclerView rl_freeandback = (RecyclerView) view.findViewById(R.id.rl_freeandback);

        final EditText submit_content = (EditText) view.findViewById(R.id.submit_content);
        rl_freeandback.setHasFixedSize(true);
        // The options are laid out in two columns.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        rl_freeandback.setLayoutManager(layoutManager);
        feedBackAdapter = new FeedBackAdapter(R.layout.layout_feedback_item, feedBackModelList);
        // The listener flips the model's isSelect using the position stored in each item's tag.
        feedBackAdapter.setmOnChooseListener(mOnchooseListener);
        rl_freeandback.setAdapter(feedBackAdapter);
        // Back keeps the order. Confirm sends the reasons as feedback first, then cancels the
        // order.
        dialogBuilder = CustomDialogBuilder
                .getInstance(this)
                .isCancelableOnTouchOutside(false)
                .withDuration(400)
                .withCancelText("返回继续", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        KeyboardUtil.closeKeyboard(v);
                        dialogBuilder.dismiss();

                    }
                })
                .withComfirmText("取消订单", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The keyboard is closed before dismissing, since the dialog contains a
                        // free-text field.
                        KeyboardUtil.closeKeyboard(v);
                        dialogBuilder.dismiss();
                        String chooseBoxs = "";
                        // Selected reason names are joined in list order, each followed by a
                        // comma.
                        for (int i = 0; i < feedBackModelList.size(); i++) {
                            if (feedBackModelList.get(i).isSelect()) {
                                chooseBoxs = chooseBoxs + feedBackModelList.get(i).getName() + ",";
                            }

                        }
                        // The free text goes after the reasons. Example: reasons 0 and 6 with text
                        // "x" give "取消行程,其他,x". The escaping below handles backslashes before
                        // quotes, so the backslashes it adds for quotes are not doubled.
                        chooseBoxs = chooseBoxs + submit_content.getText().toString().trim();
                        // keep the free text a valid JSON string value
                        chooseBoxs = chooseBoxs.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n");
                        // The login name and password are escaped with BaseModle.jsonEscape. The
                        // device id is inserted as it is.
                        String data = "{\"loginName\":\"" + BaseModle.jsonEscape(userBean.getLoginName()) + "\",\"password\":\"" + BaseModle.jsonEscape(userBean.getPsw()) + "\",\"content\":\"" + chooseBoxs + "\",\"identification\":\"" + userBean.getDeviceId() + "\"}";
                        try {
                            // DES-encrypted with the key from shared preferences. If encryption
                            // fails the method returns, the request is not sent and the order
                            // stays active.
                            data = DesUtil.encrypt(data, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }

                        // The feedback callback does not hide this dialog on success.
                        // sendCancelOrder hides it on each of its paths.
                        showWaitDialog();
                        BaseModle.sendFeedBackRequest(data, new OkHttpClientManagerL.ResultCallback<BaseModle>() {
                            @Override
                            public void onError(Request request, String e) {
                                hideWaitDialog();
                                showShortToast(e);
                            }

                            @Override
                            public void onResponse(BaseModle response) {
                                // The order is cancelled only after the feedback request succeeds.
                                // A feedback error leaves the order as it was.
                                sendCancelOrder();
                            }
                        });


                    }
                })
                .withCustomContentView(view);
        dialogBuilder.show();

    }


    private void showDelete() {
        // Confirmation dialog. Confirm sends an encrypted delete request for orderId.
        dialogBuilder = CustomDialogBuilder
                .getInstance(this)
                .isCancelableOnTouchOutside(false)
                .withDuration(400)
                .withMessage("确认删除该订单？")
                .withCancelText("取消", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                })
                .withComfirmText("确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                        // Same body layout as the cancel request, with the login name and password
                        // escaped.
                        String data = "{\"loginName\":\"" + BaseModle.jsonEscape(userBean.getLoginName()) + "\",\"password\":\"" + BaseModle.jsonEscape(userBean.getPsw()) + "\",\"orderId\":\"" + orderId + "\",\"identification\":\"" + userBean.getDeviceId() + "\"}";
                        try {
                            data = DesUtil.encrypt(data, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }

                        // On success the result is set to RESULT_OK and the screen finishes, so
                        // the caller can refresh its list.
                        BaseModle.sendDeleteOrdelRequest(data, new OkHttpClientManagerL.ResultCallback<BaseModle>() {
                            @Override
                            public void onError(Request request, String e) {
                                hideWaitDialog();
                                showShortToast(e);
                            }

                            @Override
                            public void onResponse(BaseModle response) {
                                hideWaitDialog();
                                showShortToast(response.getMsg());
                                //发送Activity更新
                                setResult(RESULT_OK);
                                finish();


                            }
                        });


                    }
                });
        dialogBuilder.show();

    }

    private void showPay() {
        // Opens the shared payment screen with the order amount and id, a fixed "5", and the logo
        // passed to this screen.
        MoviePaymentOrderActivity.newIntent(this, orderDetailInfo.getAmount(), orderDetailInfo.getOrderId(), "5", cinemaLogo);
    }

    private void showChargeOrderDialog(View v) {
        // The tag holds the flight set in setOrderDetailData. Its change voyage and date fill the
        // dialog.
        AirDetailOrderModel.DataBean.ListBean.FlightInfoBean airInfo = (AirDetailOrderModel.DataBean.ListBean.FlightInfoBean) v.getTag();
        View view = View.inflate(this, R.layout.dialog_charges, null);
        TextView tv_dep_arr_city = (TextView) view.findViewById(R.id.tv_dep_arr_city);
        TextView tv_air_info = (TextView) view.findViewById(R.id.tv_air_info);
        // Tapping anywhere in the content closes the dialog, and so does a touch outside it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });
        tv_dep_arr_city.setText(airInfo.getChangeVoyage());
        tv_air_info.setText(airInfo.getChangeDate());

        // Reassigned before show, so the content click handler above dismisses this dialog.
        dialogBuilder = CustomDialogBuilder
                .getInstance(this)
                .isCancelableOnTouchOutside(true)
                .withDuration(400)
                .withCustomContentView(view);

        dialogBuilder.show();

    }

    private void sendCancelOrder() {

        // Builds the cancel body with the same fields and escaping as the delete request.
        String data = "{\"loginName\":\"" + BaseModle.jsonEscape(userBean.getLoginName()) + "\",\"password\":\"" + BaseModle.jsonEscape(userBean.getPsw()) + "\",\"orderId\":\"" + orderId + "\",\"identification\":\"" + userBean.getDeviceId() + "\"}";
        try {
            data = DesUtil.encrypt(data, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            // The wait dialog opened in the feedback step is hidden here, because no request will
            // follow.
            hideWaitDialog();
            return;
        }

        BaseModle.sendCancelOrdelRequest(data, new OkHttpClientManagerL.ResultCallback<BaseModle>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(BaseModle response) {
                hideWaitDialog();
                // Marks the order as changed for onBackPressed, then reloads the order to show its
                // new status.
                isHandler = true;
                showShortToast(response.getMsg());
                getOrderDetailData();
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Returns RESULT_OK to the caller only after a cancel has succeeded here.
        if (isHandler) {
            setResult(RESULT_OK);
        }

        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the wait dialog on resume only when tag equals 1.
        if (tag == 1) {
            hideWaitDialog();
        }
    }

    @Override
    protected void onDestroy() {

        // 发送全部订单列表刷新
        Intent all = new Intent("com.dranoren.order.request.all");
        // Sends refresh broadcasts for the full, unpaid and refund order lists, with types "", "0"
        // and "5", each with isRefresh set.
        all.putExtra("type", "");
        all.putExtra("isRefresh", true);
        sendBroadcast(all);
        // 发送待付款刷新
        Intent unPayList = new Intent("com.dranoren.order.request.unpay");
        unPayList.putExtra("type", "0");
        unPayList.putExtra("isRefresh", true);
        sendBroadcast(unPayList);

        Intent refund = new Intent("com.dranoren.order.request.refund");
        refund.putExtra("type", "5");
        refund.putExtra("isRefresh", true);
        sendBroadcast(refund);

        // Dismisses and clears both dialogs so they do not outlive the activity.
        if (dialogBuilder != null) {
            dialogBuilder.dismiss();
            dialogBuilder = null;
        }

        if (ticketRefundDialog != null) {
            ticketRefundDialog.dismiss();
            ticketRefundDialog = null;

        }
        // Stops the countdown so that onEnd does not run after the screen is gone.
        cv_countdownView.stop();
        hideWaitDialog();
        super.onDestroy();
    }


    /**
     * Fragment entry point. It passes the logo and starts for a result, so RESULT_OK from cancel
     * or delete reaches the fragment.
     */
    public static void newInstance(Fragment fragment, String orderId, String sortId, String cinemaLogo, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), AirDetailOrderActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("sortId", sortId);
        intent.putExtra("cinemaLogo", cinemaLogo);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Activity entry point. It passes no logo, so cinemaLogo stays null.
     */
    public static void newInstance(Activity activity, String orderId, String sortId, int requestCode) {
        Intent intent = new Intent(activity, AirDetailOrderActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("sortId", sortId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onEnd(CountdownView cv) {
        // Runs when the countdown reaches zero and disables payment the same way as an already
        // expired order.
        setTimeStatus();
    }

    /**
     * 设置时间完成
     */
    private void setTimeStatus() {
        // Replaces the prompt with an expired message and hides the countdown and the second
        // prompt.
        tv_prompt01.setText("您已过了该订单的支付时间，请重新下单！");
        cv_countdownView.setVisibility(View.GONE);
        tv_prompt02.setVisibility(View.GONE);
        // Pay gets the disabled background and stops taking clicks, until a reload shows the
        // buttons again.
        btn_pay.setBackgroundResource(R.drawable.purple_corner_no_enabled);
        btn_pay.setEnabled(false);

    }


    /**
     * Cancel-reason toggle used by FeedBackAdapter.
     */
    private View.OnClickListener mOnchooseListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag must be the Integer position of the item in feedBackModelList. The model
            // flag is flipped, and the confirm handler reads it later.
            final int position = (int) v.getTag();
            if (feedBackModelList.get(position).isSelect()) {
                feedBackModelList.get(position).setSelect(false);
            } else {
                feedBackModelList.get(position).setSelect(true);
            }
        }


    };
}
