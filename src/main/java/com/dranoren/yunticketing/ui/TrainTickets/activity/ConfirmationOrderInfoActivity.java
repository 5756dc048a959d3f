/*
 * Shows one train-ticket order. It loads the order by id with the stored user's token, fills the
 * route header, builds one row per passenger, and sets the bottom buttons, countdown and
 * change-fee panel from the order state. initData registers a payment receiver and calls
 * gettrainTicketData, whose response runs setTopData, addPassengerView and setAccidentData in that
 * order. Each refresh, cancel or confirmed change repeats that request. The bottom buttons are
 * dispatched by their displayed label, so the labels set by setTopData must match the cases in
 * onLeftClick and onRightClick exactly, and onDestroy broadcasts refresh requests before
 * dismissing dialogs and unregistering the receiver.
 */
package com.dranoren.yunticketing.ui.TrainTickets.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.TrainTickets.model.SelectInvoiceModel;
import com.dranoren.yunticketing.ui.TrainTickets.model.StopInfoModel;
import com.dranoren.yunticketing.ui.TrainTickets.model.Train12306UserBean;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainBaseModel;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainTicketInfoModel;
import com.dranoren.yunticketing.ui.TrainTickets.util.BtnVisibuilityUtils;
import com.dranoren.yunticketing.ui.TrainTickets.util.TrainDialogUtil;
import com.dranoren.yunticketing.ui.TrainTickets.widget.PaymentResultsReceive;
import com.dranoren.yunticketing.ui.home.activity.MainActivity;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.user.model.SureChangeModel;
import com.dranoren.yunticketing.utils.DateUtil;
import com.dranoren.yunticketing.widget.dialogAnimotion.CustomDialogBuilder;
import com.squareup.okhttp.Request;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.math.BigDecimal;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 订单详情
 **/

public class ConfirmationOrderInfoActivity extends BaseActivity implements CountdownView.OnCountdownEndListener {

    /**
     * View references for the route header; all are bound in initView and rewritten by setTopData
     * on each load.
     */
    private TextView tvDepartureStation;
    private TextView tvDepartureTime;
    private TextView tvDepartureDateWeek;
    private ImageView ivStopInformation;
    private TextView tvDestinationStation;
    private TextView tvDestinationTime;
    /**
     * Countdown area: setTimerStatus toggles its pieces, and setTimeStatus hides the whole
     * container once the deadline passes.
     */
    private LinearLayout customTimedown;
    private ImageView ivDetailsTime;
    private TextView tvPrompt01;
    private CountdownView cvCountdownView;
    private TextView tvPrompt02;
    private TextView tvFlightNum;
    /**
     * Container for the per-passenger rows; addPassengerView clears and refills it on every load.
     */
    private AutoLinearLayout allPassengerInfoContain;
    private TextView tvTimeConsuming;
    private TextView tvDestinationDateWeek;
    private AutoRelativeLayout arlAccident;
    private TextView tvAccident;
    private TextView tvAuftragsnummer;   //取票号
    private TextView tvAccidentTitle;
    /**
     * The text of the two bottom buttons doubles as their action key in onLeftClick and
     * onRightClick, so a label changed where buttons are set must be changed in the matching
     * switch too.
     */
    private TextView tvOrderLeft; //底部左侧按钮
    private TextView tvOrderRight;//底部右侧按钮

    /**
     * Stored user from the local database; its token is sent with every request made on this
     * screen.
     */
    private UserBean userBean;
    private Train12306UserBean train12306UserBean;
    /**
     * 改签差价区域
     **/
    private AutoLinearLayout allChangMoney;
    private TextView tvMoneyName;//“应付金额：/降价退款：”  标题文本
    private TextView tvMoney;//“** 元”
    /**
     * 改签抵扣票点
     **/
    private AutoLinearLayout allChangIntegral;//抵扣票点
    private TextView tvIntegralNum;//  “*点”
    /**
     * 改签描述
     **/
    private TextView tvChangDescribe;
    /**
     * Extra-cost line, shown together with the insurance row only when the order bought insurance.
     */
    private TextView tvOtherCost;

    /**
     * Order id from the launching intent, used for loading, paying, cancelling and confirming a
     * change.
     */
    private String orderId;
    /**
     * Data part of the last loaded order. Click handlers and dialogs read it at click time, so
     * they act on whatever the latest response held.
     */
    private TrainTicketInfoModel.DataBean trainTicketDatas;

    /**
     * Dialog builders are kept in fields so their own listeners can dismiss them and onDestroy can
     * close any still showing.
     */
    private CustomDialogBuilder changesDialogBuilder;
    private CustomDialogBuilder refundDialogBuilder;
    private CustomDialogBuilder trainInsuranceDialogBuilder;//查看保险弹窗
    /**
     * Set true when the payment-result broadcast arrives.
     */
    private boolean isFromPayResult = false;
    /**
     * Whole last response; trainTicketDatas is its data part.
     */
    private TrainTicketInfoModel mTrainTicketInfoModel;
    /**
     * Launch flag; the exact value "1" switches the title to the change-order variant.
     */
    private String fromChang;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirmation_orderinfo;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        // Binds every view used later. initEvent, called from initData, sets listeners on these
        // fields, so this binding has to happen before initData runs.
        tvDepartureStation = (TextView) findViewById(R.id.tv_departure_station);
        tvDepartureTime = (TextView) findViewById(R.id.tv_departure_time);
        tvDepartureDateWeek = (TextView) findViewById(R.id.tv_departure_date_week);
        tvFlightNum = (TextView) findViewById(R.id.tv_flight_num);
        ivStopInformation = (ImageView) findViewById(R.id.iv_stop_information);
        tvTimeConsuming = (TextView) findViewById(R.id.tv_time_consuming);
        tvDestinationStation = (TextView) findViewById(R.id.tv_destination_station);
        tvDestinationTime = (TextView) findViewById(R.id.tv_destination_time);
        tvDestinationDateWeek = (TextView) findViewById(R.id.tv_destination_date_week);
        allPassengerInfoContain = (AutoLinearLayout) findViewById(R.id.all_passenger_info_contain);

        tvOrderLeft = (TextView) findViewById(R.id.tv_order_left);
        tvOrderRight = (TextView) findViewById(R.id.tv_order_right);

        customTimedown = (LinearLayout) findViewById(R.id.custom_timedown);
        ivDetailsTime = (ImageView) findViewById(R.id.iv_details_time);
        tvPrompt01 = (TextView) findViewById(R.id.tv_prompt01);
        cvCountdownView = (CountdownView) findViewById(R.id.cv_countdownView);
        tvPrompt02 = (TextView) findViewById(R.id.tv_prompt02);

        allChangMoney = (AutoLinearLayout) findViewById(R.id.all_chang_money);
        tvMoneyName = (TextView) findViewById(R.id.tv_money_name);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        allChangIntegral = (AutoLinearLayout) findViewById(R.id.all_chang_integral);
        tvIntegralNum = (TextView) findViewById(R.id.tv_integral_num);
        tvChangDescribe = (TextView) findViewById(R.id.tv_chang_describe);
        tvAuftragsnummer = (TextView) findViewById(R.id.tv_auftragsnummer);
        tvOtherCost = (TextView) findViewById(R.id.tv_other_cost);
        arlAccident = (AutoRelativeLayout) findViewById(R.id.arl_accident);
        tvAccident = (TextView) findViewById(R.id.tv_accident);
        tvAccidentTitle = (TextView) findViewById(R.id.tv_accident_title);
    }

    @Override
    public void initData() {
        // userBean has to be present here, because gettrainTicketData reads its token immediately
        // below.
        userBean = DataSupport.findFirst(UserBean.class);
        train12306UserBean = DataSupport.findFirst(Train12306UserBean.class);

        orderId = getIntent().getStringExtra("orderId");
        fromChang = getIntent().getStringExtra("fromChang");

        // Only the exact string "1" selects the change title; null or any other value gives the
        // plain title.
        if ("1".equals(fromChang)) {
            setTitle("订单信息(改签)");
        } else {
            setTitle("订单信息");
        }
        // Registered here and unregistered in onDestroy. While it is registered, a payment result
        // updates the prompt and reloads the order.
        PaymentResultsReceive.registerReceiver(ConfirmationOrderInfoActivity.this, paymentResultsReceive);
        gettrainTicketData();
        initEvent();
    }

    private void initEvent() {
        ivStopInformation.setOnClickListener(this);
        tvOrderLeft.setOnClickListener(this);
        tvOrderRight.setOnClickListener(this);
    }

    /**
     * 请求订单信息
     */
    public void gettrainTicketData() {
        // All reload paths call this: the bottom refresh buttons, a successful cancel or confirmed
        // change, and the payment broadcast. The wait dialog is hidden in both callbacks. On
        // failure the screen keeps its previous content and only a toast shows the error.
        showWaitDialog();
        TrainTicketInfoModel.sendTrainTicketInfoRequest(userBean.getToken(), orderId, new OkHttpClientManagerL.ResultCallback<TrainTicketInfoModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(TrainTicketInfoModel response) {
                hideWaitDialog();
                mTrainTicketInfoModel = response;
                // Assigned before rendering because addPassengerView and setAccidentData read this
                // field rather than a parameter.
                trainTicketDatas = response.getData();
                setTopData(trainTicketDatas);
                addPassengerView(trainTicketDatas.getDetails());
                setAccidentData();
            }
        });
    }

    private void setAccidentData() {
        // Insurance rows show only when isBuyInsure is exactly "1". The text is the unit price
        // times the passenger count; for example, insurePrice "20" with three details reads
        // ￥20x3份.
        if (trainTicketDatas.getIsBuyInsure().equals("1")) {
            tvOtherCost.setVisibility(View.VISIBLE);
            arlAccident.setVisibility(View.VISIBLE);
            tvAccidentTitle.setText(trainTicketDatas.getInsureName());
            tvAccident.setText("￥" + trainTicketDatas.getInsurePrice() + "x" + trainTicketDatas.getDetails().size() + "份");
        } else {
            tvOtherCost.setVisibility(View.GONE);
            arlAccident.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the route header and ticket number, then sets the bottom buttons, countdown and change
     * panel from orderState.
     */
    private void setTopData(TrainTicketInfoModel.DataBean trainTicketDatas) {

        tvDepartureStation.setText(trainTicketDatas.getFromStation());//出发车站
        tvDepartureTime.setText(trainTicketDatas.getFromTime());
        tvDepartureDateWeek.setText(trainTicketDatas.getFromDate());

        tvFlightNum.setText(trainTicketDatas.getTrainNumber());//车次
        tvTimeConsuming.setText(trainTicketDatas.getDuration());//时长

        tvDestinationStation.setText(trainTicketDatas.getToStation());//目的车站
        tvDestinationTime.setText(trainTicketDatas.getToTime());
        tvDestinationDateWeek.setText(trainTicketDatas.getToDate());

        // An empty or null ticket number clears the label, so a value from a previous load does
        // not remain.
        if (TextUtils.isEmpty(trainTicketDatas.getTicketNumber())) {
            tvAuftragsnummer.setText("");
        } else {
            tvAuftragsnummer.setText("取票号:" + trainTicketDatas.getTicketNumber());
        }

        // Stops any countdown left from an earlier load before the state below decides whether to
        // start a new one. States that don't call startTimeDown also hide the timer through
        // setTimerStatus with all zeros.
        cvCountdownView.stop();
        // States 1, 3, 11 and 15 offer only a refresh on the left. States 2 and 16 offer cancel
        // and pay with a countdown, and 12 offers cancel and confirm-change with a countdown.
        // States 4, 9 and 13 offer home and a return trip, and 5 to 8, 10 and 14 offer home and
        // rebuy. Any other state matches no case, so the buttons and change panels keep what an
        // earlier load set.
        switch (trainTicketDatas.getOrderState()) {
            case "1":
                setTimerStatus(0, 0, 0, 0, 0);
                setBottomBtnInfo("刷新占座结果", View.VISIBLE, 0, "", View.GONE, 0);
                /***隐藏改签所有布局***/
                hideBtn();
                break;
            case "2":
                setBottomBtnInfo("取消订单", View.VISIBLE, R.color.white, "立即支付", View.VISIBLE, 0);
                startTimeDown(trainTicketDatas);
                // For order type "2" the pay state also shows the amount due and the points to
                // deduct, and hides the change description. Other types hide the whole change
                // area.
                if ("2".equals(trainTicketDatas.getOrderType())) {
                    allChangMoney.setVisibility(View.VISIBLE);
                    tvMoneyName.setText("应付金额:");
                    tvMoney.setText(trainTicketDatas.getNeedPay() + "元");
                    allChangIntegral.setVisibility(View.VISIBLE);
                    tvIntegralNum.setText(trainTicketDatas.getUseIntegralExpect());//抵扣票点
                    tvChangDescribe.setVisibility(View.GONE);
                } else {
                    hideBtn();
                }
                break;
            case "3":
                setTimerStatus(0, 0, 0, 0, 0);
                setBottomBtnInfo("刷新出票结果", View.VISIBLE, 0, "", View.GONE, 0);
                /***隐藏改签所有布局***/
                hideBtn();
                break;
            case "4":
                setTimerStatus(0, 0, 0, 0, 0);
                setBottomBtnInfo("返回首页", View.VISIBLE, R.color.white, "购买返程", View.VISIBLE, 0);
                /***隐藏改签所有布局***/
                hideBtn();
                break;
            case "5":
                setTimerStatus(0, 0, 0, 0, 0);
                setBottomBtnInfo("返回首页", View.VISIBLE, R.color.white, "重新购买", View.VISIBLE, 0);
                /***隐藏改签所有布局***/
                hideBtn();
                break;
            case "6":
                setTimerStatus(0, 0, 0, 0, 0);
                setBottomBtnInfo("返回首页", View.VISIBLE, R.color.white, "重新购买", View.VISIBLE, 0);
                /***隐藏改签所有布局***/
                hideBtn();
                break;
            case "7":
                setTimerStatus(0, 0, 0, 0, 0);
                setBottomBtnInfo("返回首页", View.VISIBLE, R.color.white, "重新购买", View.VISIBLE, 0);
                /***隐藏改签所有布局***/
                hideBtn();
                break;
            case "8":
                setTimerStatus(0, 0, 0, 0, 0);
                setBottomBtnInfo("返回首页", View.VISIBLE, R.color.white, "重新购买", View.VISIBLE, 0);
                /***隐藏改签所有布局***/
                hideBtn();
                break;
            case "9":
                setTimerStatus(0, 0, 0, 0, 0);
                setBottomBtnInfo("返回首页", View.VISIBLE, R.color.white, "购买返程", View.VISIBLE, 0);
                /***隐藏改签所有布局***/
                hideBtn();
                break;
            case "10":
                setTimerStatus(0, 0, 0, 0, 0);
                setBottomBtnInfo("返回首页", View.VISIBLE, R.color.white, "重新购买", View.VISIBLE, 0);
                /***隐藏改签所有布局***/
                hideBtn();
                break;
            case "11":
                setTimerStatus(0, 0, 0, 0, 0);
                setBottomBtnInfo("刷新抢票结果", View.VISIBLE, 0, "", View.GONE, 0);
                /***隐藏改签所有布局***/
                hideBtn();
                break;
            // State 12 is a pending change: cancel or confirm, with the same deadline countdown as
            // payment.
            case "12":
                setBottomBtnInfo("取消订单", View.VISIBLE, R.color.white, "确认改签", View.VISIBLE, 0);
                startTimeDown(trainTicketDatas);
                if ("2".equals(trainTicketDatas.getOrderType())) {
                    // needPay is parsed as a BigDecimal, so a non-numeric string throws here. A
                    // zero amount hides the change area; otherwise its absolute value is shown as
                    // the refund. For example, "-25.50" passes the zero test and displays 25.50元,
                    // while "0.00" hides the panel.
                    BigDecimal decimal = new BigDecimal(trainTicketDatas.getNeedPay());
                    if (decimal.doubleValue() == 0.0d) {
                        hideBtn();
                    } else {
                        allChangMoney.setVisibility(View.VISIBLE);
                        tvMoneyName.setText("差额退款:");
                        tvMoney.setText(decimal.abs() + "元");
                        allChangIntegral.setVisibility(View.GONE);
                        tvChangDescribe.setVisibility(View.VISIBLE);
                    }
                }else {
                    hideBtn();
                }
                break;
            case "13":
                setTimerStatus(0, 0, 0, 0, 0);
                setBottomBtnInfo("返回首页", View.VISIBLE, R.color.white, "购买返程", View.VISIBLE, 0);
                /***隐藏改签所有布局***/
                hideBtn();
                break;
            case "14":
                setTimerStatus(0, 0, 0, 0, 0);
                setBottomBtnInfo("返回首页", View.VISIBLE, R.color.white, "重新购买", View.VISIBLE, 0);
                /***隐藏改签所有布局***/
                hideBtn();
                break;
            case "15":
                setBottomBtnInfo("刷新取消结果", View.VISIBLE, 0, "", View.GONE, 0);
                startTimeDown(trainTicketDatas);
                /***隐藏改签所有布局***/
                hideBtn();
                break;
            case "16":
                setBottomBtnInfo("取消订单", View.VISIBLE, R.color.white, "立即支付", View.VISIBLE, 0);
                startTimeDown(trainTicketDatas);
                /***隐藏改签所有布局***/
                hideBtn();
                break;
        }
    }

    /**
     * 添加乘客信息
     */
    private void addPassengerView(List<TrainTicketInfoModel.DataBean.DetailsBean> details) {

        // Earlier rows are cleared first, so a reload never duplicates passengers; an empty list
        // leaves the container empty.
        allPassengerInfoContain.removeAllViews();
        for (int i = 0; i < details.size(); i++) {
            TrainTicketInfoModel.DataBean.DetailsBean detailsBean = details.get(i);
            View view = LayoutInflater.from(ConfirmationOrderInfoActivity.this).inflate(R.layout.layout_confirmation_orderinfo_passenger_item, allPassengerInfoContain, false);
            TextView tvPassengerName = (TextView) view.findViewById(R.id.tv_passenger_name);
            ImageView ivChild = (ImageView) view.findViewById(R.id.iv_child);
            TextView tvSeatInfo = (TextView) view.findViewById(R.id.tv_seat_info);
            ImageView ivBesideWindow = (ImageView) view.findViewById(R.id.iv_beside_window);

            TextView tvPaymentInfo = (TextView) view.findViewById(R.id.tv_payment_info);
            TextView tvTicketMoney = (TextView) view.findViewById(R.id.tv_ticket_money);
            TextView tvIntegral = (TextView) view.findViewById(R.id.tv_integral);
            AutoRelativeLayout arlChangesAndRefund = (AutoRelativeLayout) view.findViewById(R.id.arl_changes_and_refund);
            TextView btnViewInsurance = (TextView) view.findViewById(R.id.btn_view_insurance);
            TextView btnChanges = (TextView) view.findViewById(R.id.btn_changes);
            TextView btnRefund = (TextView) view.findViewById(R.id.btn_refund);
            String passgerType = "";
            // Types "1" to "4" add a bracketed label. Any other value leaves the label empty, so
            // the name is followed by a lone space.
            switch (detailsBean.getPassengerType()) {
                case "1":
                    passgerType = "(成人票)";
                    break;
                case "2":
                    passgerType = "(儿童票)";
                    break;
                case "3":
                    passgerType = "(学生票)";
                    break;
                case "4":
                    passgerType = "(残军票)";
                    break;
            }
            tvPassengerName.setText(detailsBean.getPassengerName() + " " + passgerType);

            //没有座位
            if (detailsBean.getSeatName().equals("无座/其他")) {
                tvSeatInfo.setText(TextUtils.isEmpty(detailsBean.getSeatNumber()) ? "" : detailsBean.getSeatNumber());
            } else {
                tvSeatInfo.setText(detailsBean.getSeatName() + "  " + (TextUtils.isEmpty(detailsBean.getSeatNumber()) ? "" : detailsBean.getSeatNumber()));
            }

            tvTicketMoney.setText("￥" + detailsBean.getTicketPrice());
            tvIntegral.setText(getString(R.string.piaodian) + detailsBean.getUseIntegral());
            // The child icon shows only for passenger type "0".
            if (detailsBean.getPassengerType().equals("0")) {
                ivChild.setVisibility(View.VISIBLE);
            } else {
                ivChild.setVisibility(View.GONE);
            }

            // Ticket state sets the status text, which of the change and refund buttons show, and
            // the flag passed to the insurance-button helper. Change and refund appear for states
            // 4, 13, 16 and 18, but orders of type "2" get refund only, matching the one-change
            // rule in the change dialog. State 9 offers the change-order view instead. The helper
            // flag is true for 4, 13 and 15 to 18. Unlisted states, such as "7", leave the
            // inflated defaults.
            switch (detailsBean.getTicketState()) {
                case "1":   //占座中
                    tvPaymentInfo.setText("占座中");
                    setChangesBtnInfo(btnChanges, "", View.GONE, btnRefund, "", View.GONE);
                    BtnVisibuilityUtils.getInstance().setInsureBtnInfo(btnViewInsurance, detailsBean.getInsureState(), false);
                    break;
                case "2":   //待支付
                    tvPaymentInfo.setText("待支付");
                    setChangesBtnInfo(btnChanges, "", View.GONE, btnRefund, "", View.GONE);
                    BtnVisibuilityUtils.getInstance().setInsureBtnInfo(btnViewInsurance, detailsBean.getInsureState(), false);
                    break;
                case "3":   //出票中
                    tvPaymentInfo.setText("出票中");
                    setChangesBtnInfo(btnChanges, "", View.GONE, btnRefund, "", View.GONE);
                    BtnVisibuilityUtils.getInstance().setInsureBtnInfo(btnViewInsurance, detailsBean.getInsureState(), false);
                    break;
                case "4":   //出票成功
                    tvPaymentInfo.setText("出票成功");
                    if (trainTicketDatas.getOrderType().equals("2")) {
                        setChangesBtnInfo(btnChanges, "", View.GONE, btnRefund, "退票", View.VISIBLE);
                    } else {
                        setChangesBtnInfo(btnChanges, "改签", View.VISIBLE, btnRefund, "退票", View.VISIBLE);
                    }
                    BtnVisibuilityUtils.getInstance().setInsureBtnInfo(btnViewInsurance, detailsBean.getInsureState(), true);
                    break;
                case "5":   //占座失败
                    tvPaymentInfo.setText("占座失败");
                    setChangesBtnInfo(btnChanges, "", View.GONE, btnRefund, "", View.GONE);
                    BtnVisibuilityUtils.getInstance().setInsureBtnInfo(btnViewInsurance, detailsBean.getInsureState(), false);
                    break;
                case "6":   //交易关闭
                    tvPaymentInfo.setText("交易关闭");
                    setChangesBtnInfo(btnChanges, "", View.GONE, btnRefund, "", View.GONE);
                    BtnVisibuilityUtils.getInstance().setInsureBtnInfo(btnViewInsurance, detailsBean.getInsureState(), false);
                    break;
                case "8":   //出票失败
                    tvPaymentInfo.setText("出票失败");
                    setChangesBtnInfo(btnChanges, "", View.GONE, btnRefund, "", View.GONE);
                    BtnVisibuilityUtils.getInstance().setInsureBtnInfo(btnViewInsurance, detailsBean.getInsureState(), false);
                    break;
                case "9":   //已改签
                    tvPaymentInfo.setText("已改签");
                    setChangesBtnInfo(btnChanges, "查看改签单", View.VISIBLE, btnRefund, "", View.GONE);
                    BtnVisibuilityUtils.getInstance().setInsureBtnInfo(btnViewInsurance, detailsBean.getInsureState(), false);
                    break;
                case "10":  //已退票
                    tvPaymentInfo.setText("已退票");
                    setChangesBtnInfo(btnChanges, "", View.GONE, btnRefund, "", View.GONE);
                    BtnVisibuilityUtils.getInstance().setInsureBtnInfo(btnViewInsurance, detailsBean.getInsureState(), false);
                    break;
                case "11":  //抢票中
                    tvPaymentInfo.setText("抢票中");
                    setChangesBtnInfo(btnChanges, "", View.GONE, btnRefund, "", View.GONE);
                    BtnVisibuilityUtils.getInstance().setInsureBtnInfo(btnViewInsurance, detailsBean.getInsureState(), false);
                    break;
                case "12":  //待确认
                    tvPaymentInfo.setText("待确认");
                    setChangesBtnInfo(btnChanges, "", View.GONE, btnRefund, "", View.GONE);
                    BtnVisibuilityUtils.getInstance().setInsureBtnInfo(btnViewInsurance, detailsBean.getInsureState(), false);
                    break;
                case "13":  //抢票成功
                    tvPaymentInfo.setText("抢票成功");
                    if (trainTicketDatas.getOrderType().equals("2")) {
                        setChangesBtnInfo(btnChanges, "", View.GONE, btnRefund, "退票", View.VISIBLE);
                    } else {
                        setChangesBtnInfo(btnChanges, "改签", View.VISIBLE, btnRefund, "退票", View.VISIBLE);
                    }
                    BtnVisibuilityUtils.getInstance().setInsureBtnInfo(btnViewInsurance, detailsBean.getInsureState(), true);
                    break;
                case "14":  //抢票失败
                    tvPaymentInfo.setText("抢票失败");
                    setChangesBtnInfo(btnChanges, "", View.GONE, btnRefund, "", View.GONE);
                    BtnVisibuilityUtils.getInstance().setInsureBtnInfo(btnViewInsurance, detailsBean.getInsureState(), false);
                    break;
                case "15":  //退票中
                    tvPaymentInfo.setText("退票中");
                    setChangesBtnInfo(btnChanges, "", View.GONE, btnRefund, "", View.GONE);
                    BtnVisibuilityUtils.getInstance().setInsureBtnInfo(btnViewInsurance, detailsBean.getInsureState(), true);
                    break;
                case "16":  //退票失败
                    tvPaymentInfo.setText("退票失败");
                    if (trainTicketDatas.getOrderType().equals("2")) {
                        setChangesBtnInfo(btnChanges, "", View.GONE, btnRefund, "退票", View.VISIBLE);
                    } else {
                        setChangesBtnInfo(btnChanges, "改签", View.VISIBLE, btnRefund, "退票", View.VISIBLE);
                    }
                    BtnVisibuilityUtils.getInstance().setInsureBtnInfo(btnViewInsurance, detailsBean.getInsureState(), true);
                    break;
                case "17":  //改签中
                    tvPaymentInfo.setText("改签中");
                    setChangesBtnInfo(btnChanges, "", View.GONE, btnRefund, "", View.GONE);
                    BtnVisibuilityUtils.getInstance().setInsureBtnInfo(btnViewInsurance, detailsBean.getInsureState(), true);
                    break;
                case "18":  //改签失败
                    tvPaymentInfo.setText("改签失败");
                    if (trainTicketDatas.getOrderType().equals("2")) {
                        setChangesBtnInfo(btnChanges, "", View.GONE, btnRefund, "退票", View.VISIBLE);
                    } else {
                        setChangesBtnInfo(btnChanges, "改签", View.VISIBLE, btnRefund, "退票", View.VISIBLE);
                    }
                    BtnVisibuilityUtils.getInstance().setInsureBtnInfo(btnViewInsurance, detailsBean.getInsureState(), true);
                    break;
                case "19":  //线上已退票
                    tvPaymentInfo.setText("线上已退票");
                    setChangesBtnInfo(btnChanges, "", View.GONE, btnRefund, "", View.GONE);
                    BtnVisibuilityUtils.getInstance().setInsureBtnInfo(btnViewInsurance, detailsBean.getInsureState(), false);
                    break;
                case "20":  //线下已取票
                    tvPaymentInfo.setText("线下已取票");
                    setChangesBtnInfo(btnChanges, "", View.GONE, btnRefund, "", View.GONE);
                    BtnVisibuilityUtils.getInstance().setInsureBtnInfo(btnViewInsurance, detailsBean.getInsureState(), false);
                    break;
                case "21":  //线下已退票
                    tvPaymentInfo.setText("线下已退票");
                    setChangesBtnInfo(btnChanges, "", View.GONE, btnRefund, "", View.GONE);
                    BtnVisibuilityUtils.getInstance().setInsureBtnInfo(btnViewInsurance, detailsBean.getInsureState(), false);
                    break;
            }
            // The change button's current text becomes its tag, and onBtnChangesClick chooses its
            // action by that label. The row index is stored too and used to look up the detail in
            // trainTicketDatas; the two match because both come from the same response. A hidden
            // button carries an empty label that matches no action.
            btnChanges.setTag(R.id.tag_first, btnChanges.getText().toString());
            btnChanges.setTag(R.id.tag_second, i);
            btnChanges.setOnClickListener(this);
            // The refund button carries the whole detail bean, and the insurance button carries
            // the detail id. onClick and refund cast these tags back, so the stored types must
            // stay in step with those casts.
            btnRefund.setTag(detailsBean);
            btnRefund.setOnClickListener(this);
            btnViewInsurance.setTag(detailsBean.getOrderDetailId());
            btnViewInsurance.setOnClickListener(this);
            allPassengerInfoContain.addView(view);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. Row buttons from every passenger share the same ids and are told
        // apart only by their tags.
        switch (view.getId()) {
            case R.id.btn_changes:
                String tag = (String) view.getTag(R.id.tag_first);
                int position = (int) view.getTag(R.id.tag_second);
                onBtnChangesClick(tag, position);
                break;
            case R.id.btn_refund:
                refund(view);
                break;
            case R.id.iv_stop_information://停靠信息
                // The wait dialog is shown here and hidden by the request callbacks inside
                // getStopDatas and getViewInsuranceData.
                showWaitDialog();
                getStopDatas();
                break;
            case R.id.btn_view_insurance://查看保险
                String detailId = (String) view.getTag();
                showWaitDialog();
                getViewInsuranceData(detailId);
                break;
            case R.id.tv_order_left://底部左按钮
                onLeftClick();
                break;
            case R.id.tv_order_right://底部右按钮
                onRightClick();
                break;
        }
    }

    private void getViewInsuranceData(String detailId) {
        // Fetches insurance documents for one detail id. The policy link, invoice link and invoice
        // message from the response go to the dialog helper.
        SelectInvoiceModel.sendSelectInvoiceRequest(userBean.getToken(), detailId, new OkHttpClientManagerL.ResultCallback<SelectInvoiceModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(SelectInvoiceModel response) {
                hideWaitDialog();
                TrainDialogUtil.getInstance().showTrainInsuranceInfo(ConfirmationOrderInfoActivity.this, response.getData().getInsureUrl(), response.getData().getInsureInvoiceUrl(), response.getData().getInsureInvoiceMsg());
            }
        });
    }

    /**
     * Requests the stop list for this order's train number and shows it in a dialog; the wait
     * dialog shown by onClick is hidden in both callbacks.
     */
    private void getStopDatas() {
        //请求停靠信息
        StopInfoModel.sendStopInfoRequest(userBean.getToken(), trainTicketDatas.getTrainNumber(), new OkHttpClientManagerL.ResultCallback<StopInfoModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(StopInfoModel response) {
                hideWaitDialog();
                TrainDialogUtil.getInstance().showStopInfo(ConfirmationOrderInfoActivity.this, response.getData());
            }
        });
    }

    /**
     * 隐藏改签所有布局
     */
    public void hideBtn() {
        // Hides the change amount, deducted points and description together. Each state that is
        // not a priced change calls this, so no change panel from an earlier load stays visible.
        allChangMoney.setVisibility(View.GONE);
        allChangIntegral.setVisibility(View.GONE);
        tvChangDescribe.setVisibility(View.GONE);
    }

    /**
     * 改签按钮点击
     */
    private void onBtnChangesClick(String tag, int position) {
        // Acts on the label captured in addPassengerView. "改签" asks for confirmation, then opens
        // the change search for this route on the order's departure date with the selected detail.
        // "查看改签单" reopens this screen for the new order id with the change flag and finishes the
        // current one, so back does not return here.
        switch (tag) {
            case "改签":
                changesDialogBuilder = CustomDialogBuilder
                        .getInstance(ConfirmationOrderInfoActivity.this)
                        .isCancelableOnTouchOutside(false)
                        .withMessage("火车票只支持改签一次，改签后的新车票只能办理退票无法再次改签，是否确认改签？")
                        .withComfirmText("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                changesDialogBuilder.dismiss();
                                // Reduces fromDateTime, given as yyyy-MM-dd HH:mm:ss, to its
                                // yyyy-MM-dd date part for the search.
                                long longTime = DateUtil
                                        .stringToLong(trainTicketDatas.getFromDateTime(),
                                                "yyyy-MM-dd HH:mm:ss");
                                //开始改签流程
                                TrainChangesSearchListActivity.newIntent(
                                        ConfirmationOrderInfoActivity.this,
                                        trainTicketDatas.getFromStation(),
                                        trainTicketDatas.getToStation(),
                                        DateUtil.getStringDate(longTime, "yyyy-MM-dd"), "1",
                                        trainTicketDatas.getDetails().get(position)
                                                .getOrderDetailId(), trainTicketDatas, position);
                            }
                        })
                        .withCancelText("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                changesDialogBuilder.dismiss();
                            }
                        })
                        .withDuration(400);
                changesDialogBuilder.show();
                break;
            case "查看改签单":
                newIntent(ConfirmationOrderInfoActivity.this, trainTicketDatas.getDetails().get(position).getChangeNewOrderId(), "1");
                finish();
                break;
        }
    }

    /**
     * 底部按钮事件
     */
    private void onLeftClick() {
        // Matches on the label shown; the three seat, ticketing and grab refresh labels and
        // "刷新取消结果" all reload the order. Cancelling asks for confirmation first, then uses the
        // change-order cancel for order type "2" and the plain cancel otherwise. Any other label,
        // including an empty one, does nothing.
        switch (tvOrderLeft.getText().toString()) {
            case "刷新占座结果":
                /**请求订单信息*/
                gettrainTicketData();
                break;
            case "刷新出票结果":
                /**请求订单信息*/
                gettrainTicketData();
                break;
            case "刷新抢票结果":
                /**请求订单信息*/
                gettrainTicketData();
                break;
            case "取消订单":
                TrainDialogUtil.getInstance().
                        showThreeInfo(ConfirmationOrderInfoActivity.this, new TrainDialogUtil.ThreeCancleAdapter2() {
                            @Override
                            public void threeCancleEvent() {
                                // The wait dialog opened here is hidden by the callbacks of
                                // whichever cancel request is chosen.
                                showWaitDialog();
                                if ("2".equals(trainTicketDatas.getOrderType())) {
                                    cancelChangTrainOrder();
                                } else {
                                    CancelTrainOrder();
                                }
                            }
                        });
                break;
            case "刷新取消结果":
                /**请求订单信息*/
                gettrainTicketData();
                break;
            case "返回首页":
                MainActivity.newInstance(ConfirmationOrderInfoActivity.this);
                break;
        }
    }

    private void onRightClick() {
        // Matches on the label shown; the empty label used when the right button is hidden matches
        // no case and does nothing.
        switch (tvOrderRight.getText().toString()) {
            case "立即支付":
                TrainPaymentActivity.newIntent(ConfirmationOrderInfoActivity.this, trainTicketDatas.getOrderNumber(), orderId, "7", "0");
                break;
            case "重新购买":
                /**跳转火车票业务主页*/
                TrainTicketHomeActivity.newIntent(this);
                break;
            case "购买返程":
                // A return trip swaps the stations as shown in the header and searches on this
                // order's departure date, reduced to yyyy-MM-dd. The student flag and expected
                // seat type come from the loaded order.
                long longTime = DateUtil.stringToLong(trainTicketDatas.getFromDateTime(), "yyyy-MM-dd HH:mm:ss");
                TrainSearchListActivity.newIntent(ConfirmationOrderInfoActivity.this,
                        tvDestinationStation.getText().toString(), tvDepartureStation.getText().toString(),
                        DateUtil.getStringDate(longTime, "yyyy-MM-dd"),
                        trainTicketDatas.getIsStudent(), trainTicketDatas.getSeatTypeExpect(), "0");
                break;
            case "确认改签":
                sureChange();
                break;
        }
    }


    /**
     * Confirms the pending change with the amount due and the expected point deduction from the
     * loaded order. It then toasts the server message and reloads so the screen shows the next
     * state.
     */
    private void sureChange() {
        showWaitDialog();
        SureChangeModel.sendTrainSureChangRequest(userBean.getToken(), orderId, trainTicketDatas.getNeedPay(), trainTicketDatas.getUseIntegralExpect(), new OkHttpClientManagerL.ResultCallback<SureChangeModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(SureChangeModel response) {
                hideWaitDialog();
                showShortToast(response.getInfo());
                gettrainTicketData();
            }
        });
    }

    /**
     * 改签取消订单  CancelChangTrainOrder
     */
    private void cancelChangTrainOrder() {
        // Cancels an order of type "2" through the change-cancel request. After success the reload
        // runs asynchronously while the timer is hidden at once; the reloaded state then sets the
        // buttons.
        TrainBaseModel.sendTrainCancelChangeorderRequest(userBean.getToken(), orderId, "", new OkHttpClientManagerL.ResultCallback<TrainBaseModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(TrainBaseModel response) {
                hideWaitDialog();
                showShortToast(response.getInfo());
                gettrainTicketData();
                setTimerStatus(0, 0, 0, 0, 0);
            }
        });
    }

    /**
     * 取消订单  CancelTrainOrder
     */
    private void CancelTrainOrder() {
        // Plain cancel for other order types, with the same reload and timer handling as the
        // change-order cancel.
        TrainBaseModel.sendCancelTrainOrderRequest(userBean.getToken(), orderId, "", new OkHttpClientManagerL.ResultCallback<TrainBaseModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(TrainBaseModel response) {
                hideWaitDialog();
                showShortToast(response.getInfo());
                gettrainTicketData();
                setTimerStatus(0, 0, 0, 0, 0);
            }
        });
    }

    /**
     * startTimeDown
     */
    private void startTimeDown(TrainTicketInfoModel.DataBean trainTicketDatas) {
        /**倒计时*/
        long endTime = DateUtil.stringToLong(trainTicketDatas.getExpirationTimeExpect(), "yyyy-MM-dd HH:mm:ss");
        // Remaining time is the expiration minus the server-reported current time, so the device
        // clock plays no part. Values thirty minutes apart give a positive difference and start
        // the countdown; a zero or negative difference skips the timer and goes straight to the
        // expired buttons.
        long currentTime = DateUtil.stringToLong(trainTicketDatas.getCurrentTime(), "yyyy-MM-dd HH:mm:ss");
        long time = endTime - currentTime;
        if (time > 0) {
            setTimerStatus(1, 1, 1, 1, 1);
            cvCountdownView.start(time);
            // The listener is attached on each start, and onEnd then switches the screen to its
            // expired state.
            cvCountdownView.setOnCountdownEndListener(this);
        } else {
            setTimeStatus();
        }
    }

    /**
     * 时间到0了
     */
    @Override
    public void onEnd(CountdownView cv) {
        // Fires when the running countdown reaches zero and applies the same expired layout as a
        // deadline that had already passed.
        setTimeStatus();
    }

    /**
     * 设置时间到0后的订单状态
     */
    private void setTimeStatus() {
        // Hides the countdown area and offers home and rebuy, overriding the buttons the order
        // state had set, such as cancel and pay.
        customTimedown.setVisibility(View.GONE);
        cvCountdownView.stop();
        setBottomBtnInfo("返回首页", View.VISIBLE, R.color.white, "重新购买", View.VISIBLE, 0);
    }

    /**
     * 余票不足提示
     */
    private void showInsufficientSurplusTicket() {
        // Shows the first prompt without the timer. The text is 39 characters long: the first span
        // colors indices 0 to 35, through the full stop, and the second colors 35 to 39, the last
        // four characters. Editing the text requires updating these offsets, since setSpan rejects
        // an end past the text length.
        setTimerStatus(1, 0, 0, 1, 0);
        String prompt01 = "此车次所选坐席余票不足,建议您去抢票捡漏,或购买区间票,解决出现问题。去试试》";
        SpannableString spannableStringprompt01 = new SpannableString(prompt01);
        spannableStringprompt01.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_4D3823)), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringprompt01.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_2D9FDF)), 35, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrompt01.setText(spannableStringprompt01);
    }

    public void setBottomBtnInfo(
            String orderLeft, int orderLeftVisibility, int tvOrderLeftcolor,
            String orderRight, int orderRightVisibility, int tvOrderRightcolor) {
        // Sets each bottom button's text and visibility. A color argument of 0 gives white text on
        // the accent color; any other value is used as a background color resource with txt_color
        // text. For example, R.color.white on the left and 0 on the right give a white left button
        // beside an accent right button.
        tvOrderLeft.setText(orderLeft);
        tvOrderLeft.setVisibility(orderLeftVisibility);
        tvOrderRight.setText(orderRight);
        tvOrderRight.setVisibility(orderRightVisibility);
        if (tvOrderLeftcolor == 0) {
            tvOrderLeft.setTextColor(getResources().getColor(R.color.white));
            tvOrderLeft.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        } else {
            tvOrderLeft.setTextColor(getResources().getColor(R.color.txt_color));
            tvOrderLeft.setBackgroundColor(getResources().getColor(tvOrderLeftcolor));
        }
        if (tvOrderRightcolor == 0) {
            tvOrderRight.setTextColor(getResources().getColor(R.color.white));
            tvOrderRight.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        } else {
            tvOrderRight.setTextColor(getResources().getColor(R.color.txt_color));
            tvOrderRight.setBackgroundColor(getResources().getColor(tvOrderRightcolor));
        }
    }

    public void setChangesBtnInfo(
            TextView btnChanges, String changesString, int changesVisibility,
            TextView btnRefund, String refundString, int refundVisibility) {
        // Sets the text and visibility of one row's change and refund buttons. The change text set
        // here is later read back as that button's action tag.
        btnChanges.setText(changesString);
        btnChanges.setVisibility(changesVisibility);
        btnRefund.setText(refundString);
        btnRefund.setVisibility(refundVisibility);
    }

    public void setTimerStatus(
            int customTimedownVisibility,
            int ivDetailsTimeVisibility,
            int countdownViewVisibility,
            int prompt01Visibility,
            int prompt02Visibility) {
        // Each flag shows its view only when it equals 1; any other value, including 0, hides it.
        // All zeros hide the whole timer area.
        customTimedown.setVisibility(customTimedownVisibility == 1 ? View.VISIBLE : View.GONE);
        ivDetailsTime.setVisibility(ivDetailsTimeVisibility == 1 ? View.VISIBLE : View.GONE);
        cvCountdownView.setVisibility(countdownViewVisibility == 1 ? View.VISIBLE : View.GONE);
        tvPrompt01.setVisibility(prompt01Visibility == 1 ? View.VISIBLE : View.GONE);
        tvPrompt02.setVisibility(prompt02Visibility == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * 退款弹窗
     */
    private void refund(View view) {
        // The tag set in addPassengerView is the row's detail bean. Confirming the notice opens
        // the refund screen with that detail and its order id; cancel only closes the dialog.
        final TrainTicketInfoModel.DataBean.DetailsBean detailsBean = (TrainTicketInfoModel.DataBean.DetailsBean) view.getTag();
        refundDialogBuilder = CustomDialogBuilder
                .getInstance(ConfirmationOrderInfoActivity.this)
                .isCancelableOnTouchOutside(false)
                .withDuration(400)
                .withMessage("如已线下退票，则需请到火车站窗口办理退票；退保险需在线上进行退票操作；如未能在发车前进行退票操作，之后退票操作无法退保险。")
                .withComfirmText("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refundDialogBuilder.dismiss();
                        TrainRefundActivity.newIntent(ConfirmationOrderInfoActivity.this, detailsBean, detailsBean.getOrderId());
                    }
                })
                .withCancelText("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refundDialogBuilder.dismiss();
                    }
                })
                .withComfirmTextColor(getResources().getColor(R.color.colorAccent));
        refundDialogBuilder.show();
    }

    /**
     * Receiver for payment results, registered in initData. Each broadcast shows a fixed prompt
     * without the timer, with characters 7 to 12 (the time 13:15) in red. It then switches to a
     * single refresh-ticketing button and reloads, and the reloaded state replaces these buttons.
     */
    private PaymentResultsReceive paymentResultsReceive = new PaymentResultsReceive() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isFromPayResult = true;
            String prompt01 = "支付成功，将在13:15分前告知购票结果，请留意通知";
            SpannableString spannableStringprompt01 = new SpannableString(prompt01);
            spannableStringprompt01.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 7, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setTimerStatus(1, 0, 0, 1, 0);
            tvPrompt01.setText(spannableStringprompt01);
            setBottomBtnInfo("刷新出票结果", View.VISIBLE, 0, "", View.GONE, 0);
            gettrainTicketData();
        }
    };

    @Override
    protected void onDestroy() {
        // Before super.onDestroy, three broadcasts ask any listeners on the all, unpaid and refund
        // order-list actions to refresh. They carry type "", "0" and "5" respectively, each with
        // isRefresh true.
        Intent intent00 = new Intent("com.dranoren.order.request.all");
        intent00.putExtra("type", "");
        intent00.putExtra("isRefresh", true);
        sendBroadcast(intent00);
        Intent intent01 = new Intent("com.dranoren.order.request.unpay");
        intent01.putExtra("type", "0");
        intent01.putExtra("isRefresh", true);
        sendBroadcast(intent01);
        Intent intent5 = new Intent("com.dranoren.order.request.refund");
        intent5.putExtra("type", "5");
        intent5.putExtra("isRefresh", true);
        sendBroadcast(intent5);

        super.onDestroy();
        // Closes dialogs the shared helper may still be showing for this screen, and unregisters
        // the payment receiver to pair with the registration in initData.
        TrainDialogUtil.getInstance().dismissCancleInfo();
        TrainDialogUtil.getInstance().dismissStopInfo();
        TrainDialogUtil.getInstance().dismissThreeInfo();
        PaymentResultsReceive.unregisterReceiver(ConfirmationOrderInfoActivity.this, paymentResultsReceive);
        // This screen's own dialogs are dismissed only if still showing, then released.
        if (changesDialogBuilder != null && changesDialogBuilder.isShowing()) {
            changesDialogBuilder.dismiss();
            changesDialogBuilder = null;
        }
        if (refundDialogBuilder != null && refundDialogBuilder.isShowing()) {
            refundDialogBuilder.dismiss();
            refundDialogBuilder = null;
        }
        TrainDialogUtil.getInstance().dismissTrainInsurance();
    }

    /**
     * Starts this screen for an order id; fromChang "1" selects the change-order title.
     */
    public static void newIntent(Context mContext, String orderId, String fromChang) {
        Intent intent = new Intent(mContext, ConfirmationOrderInfoActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("fromChang", fromChang);
        mContext.startActivity(intent);

    }

}
