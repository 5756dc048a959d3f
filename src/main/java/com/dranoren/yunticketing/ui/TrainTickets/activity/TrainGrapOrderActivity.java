/*
 * Shows one ticket-grab train order, fetched by order id, and drives its bottom buttons and
 * payment countdown from the order state the server returns. initData reads the stored user and
 * the intent extras, then getGrapOderData requests the order; its response fills the header, the
 * passenger rows and the insurance block. The response data is kept in trainTicketInfos, and the
 * click handlers read it to pick a follow-up request or screen. The click handlers choose an
 * action by the text currently on the two bottom labels, so those labels and the texts tested in
 * the click switches must stay identical. A successful cancel, or a GrapRefreshEvent, runs the
 * same fetch again.
 */
package com.dranoren.yunticketing.ui.TrainTickets.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.Event;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.TrainTickets.model.SelectInvoiceModel;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainBaseModel;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainTicketInfoModel;
import com.dranoren.yunticketing.ui.TrainTickets.util.BtnVisibuilityUtils;
import com.dranoren.yunticketing.ui.TrainTickets.util.TrainDialogUtil;
import com.dranoren.yunticketing.ui.home.activity.MainActivity;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.utils.DateUtil;
import com.dranoren.yunticketing.utils.Tools;
import com.squareup.okhttp.Request;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.litepal.crud.DataSupport;

/**
 * Also listens for the end of the countdown, which swaps the bottom buttons to their expired
 * layout.
 */
public class TrainGrapOrderActivity extends BaseActivity implements CountdownView.OnCountdownEndListener {


    //总费用
    private TextView tvTotalMoney;
    //预计积分
    private TextView tvIntegral;
    //车次信息
    private TextView tvNumInfo;

    private TextView tvDepartureTime;
    private TextView tvArrivalTime;
    private AutoLinearLayout allPassengerContain;


    private TextView tvOrderLeft;
    private TextView tvOrderRight;


    private UserBean userBean;

    private TextView tvAppointSeat;
    private TextView tvStatusStr;

    private LinearLayout customTimedown;
    private ImageView ivDetailsTime;
    private TextView tvPrompt01;
    private CountdownView cvCountdownView;
    private TextView tvPrompt02;


    /**
     * Order id from the intent; every order request and the cancel requests send it.
     */
    private String orderId;
    /**
     * Intent flag; only the value "1" changes the title to the rebooking variant.
     */
    private String fromChang;

    private TextView tvOtherCost;
    private AutoRelativeLayout arlAccident;
    private TextView tvAccident;
    private TextView tvAccidentTitle;
    /**
     * Data from the most recent order response; null until the first response arrives, and read by
     * the click handlers and setAccidentData.
     */
    private TrainTicketInfoModel.DataBean trainTicketInfos;

    /**
     * Each delivered GrapRefreshEvent fetches the order again, so the page redraws without the
     * user tapping refresh.
     */
    @Subscribe
    public void onEventMainThread(Event.GrapRefreshEvent event) {
        getGrapOderData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_grap_order;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        tvTotalMoney = (TextView) findViewById(R.id.tv_total_money);
        tvIntegral = (TextView) findViewById(R.id.tv_integral);
        tvNumInfo = (TextView) findViewById(R.id.tv_num_info);

        tvDepartureTime = (TextView) findViewById(R.id.tv_departure_time);
        tvArrivalTime = (TextView) findViewById(R.id.tv_arrival_time);
        allPassengerContain = (AutoLinearLayout) findViewById(R.id.all_passenger_contain);
        tvOrderLeft = (TextView) findViewById(R.id.tv_order_left);
        tvOrderRight = (TextView) findViewById(R.id.tv_order_right);
        tvAppointSeat = (TextView) findViewById(R.id.tv_appoint_seat);
        tvStatusStr = (TextView) findViewById(R.id.tv_status_str);

        customTimedown = (LinearLayout) findViewById(R.id.custom_timedown);
        ivDetailsTime = (ImageView) findViewById(R.id.iv_details_time);
        tvPrompt01 = (TextView) findViewById(R.id.tv_prompt01);
        cvCountdownView = (CountdownView) findViewById(R.id.cv_countdownView);
        tvPrompt02 = (TextView) findViewById(R.id.tv_prompt02);

        tvOtherCost = (TextView) findViewById(R.id.tv_other_cost);
        arlAccident = (AutoRelativeLayout) findViewById(R.id.arl_accident);
        tvAccident = (TextView) findViewById(R.id.tv_accident);
        tvAccidentTitle = (TextView) findViewById(R.id.tv_accident_title);


    }

    @Override
    public void initData() {
        userBean = DataSupport.findFirst(UserBean.class);
        // The extra keys must match those written by newIntent.
        orderId = getIntent().getStringExtra("orderId");
        fromChang = getIntent().getStringExtra("fromChang");
        mPageName = "订单信息";
        if ("1".equals(fromChang)) {
            setTitle("订单信息(改签)");
        } else {
            setTitle("订单信息");
        }
        // Set up before the first fetch, because setOrderInfo calls setBottomBtnInfo on the same
        // singleton when the response arrives.
        BtnVisibuilityUtils.getInstance().initUtils(this, tvOrderLeft, tvOrderRight);
        // The dialog is hidden again by whichever of onError or onResponse runs.
        showWaitDialog();
        getGrapOderData();

        initEvent();

    }

    private void initEvent() {
        tvOrderLeft.setOnClickListener(this);
        tvOrderRight.setOnClickListener(this);
    }


    /**
     * Fetches the order with the stored user token; userBean must be loaded first, since its token
     * is read here. On success it stores the data, then draws the header, the passengers and the
     * insurance block in that order. setAccidentData reads trainTicketInfos, so that field must be
     * assigned before it runs.
     */
    private void getGrapOderData() {
        TrainTicketInfoModel.sendTrainTicketInfoRequest(userBean.getToken(), orderId, new OkHttpClientManagerL.ResultCallback<TrainTicketInfoModel>() {
            @Override
            public void onError(Request request, String msg) {
                hideWaitDialog();
                showShortToast(msg);
            }

            @Override
            public void onResponse(TrainTicketInfoModel response) {
                hideWaitDialog();
                trainTicketInfos = response.getData();
                setOrderInfo(response.getData());
                setPassengerData(response.getData().getDetails());
                setAccidentData();
            }
        });
    }


    /**
     * Fills the order header, then maps the order state to a status text, a timer layout and a
     * bottom-button setup. The state is a numeric string; a value outside 1 to 16 leaves the
     * status and the buttons as they were, and a null state throws in the switch.
     */
    private void setOrderInfo(TrainTicketInfoModel.DataBean data) {
        tvTotalMoney.setText(data.getNeedPay());
        tvIntegral.setText("+" + data.getUseIntegralExpect() + getString(R.string.piaodian));
        tvNumInfo.setText(data.getTrainNumber() + "  " + data.getFromStation() + " - " + data.getToStation());
        tvDepartureTime.setText(data.getFromDateTime());
        tvArrivalTime.setText(data.getToDateTime());
        // Only the first seat type gets the priority mark. For example, "硬卧,硬座" becomes
        // "硬卧(优先抢),硬座", and a single "硬卧" becomes "硬卧(优先抢)".
        if (data.getOrderGrab().getSeatTypeName().contains(",")) {
            tvAppointSeat.setText(data.getOrderGrab().getSeatTypeName().replaceFirst(",", "(优先抢)" + ","));
        } else {
            tvAppointSeat.setText(data.getOrderGrab().getSeatTypeName() + "(优先抢)");
        }
        /**
         * 1: 占座中		2: 待支付		3: 出票中		4: 购票成功
         * 5: 占座失败		6: 交易关闭		7: 用户关闭		8: 出票失败
         * 9: 已改签		10: 已退票		11: 抢票中		12: 待确认
         * 13: 抢票成功	14: 抢票失败	15: 取消中		16: 取消失败
         */
        cvCountdownView.stop();
        // Stops any countdown left from an earlier response first, so a refresh that changes the
        // state cannot later fire onEnd and overwrite the new buttons.
        switch (data.getOrderState()) {
            case "1":
                tvStatusStr.setText("占座中");
                setTimerStatus(0, 0, 0, 0, 0);
                BtnVisibuilityUtils.getInstance().setBottomBtnInfo("刷新占座结果", 0, 0, "", 8, 0);
                break;
            // States 2, 12, 15 and 16 skip setTimerStatus and go through initCountTimeInfo
            // instead. If either time field is empty, the timer views keep the visibility they had
            // before.
            case "2":
                tvStatusStr.setText("待支付");
                BtnVisibuilityUtils.getInstance().setBottomBtnInfo("取消订单", 0, R.color.white, "立即支付", 0, 0);
                initCountTimeInfo(data);
                break;
            case "3":
                tvStatusStr.setText("出票中");
                setTimerStatus(0, 0, 0, 0, 0);
                BtnVisibuilityUtils.getInstance().setBottomBtnInfo("刷新出票结果", 0, 0, "", 8, 0);
                break;
            case "4":
                tvStatusStr.setText("购票成功");
                setTimerStatus(0, 0, 0, 0, 0);
                BtnVisibuilityUtils.getInstance().setBottomBtnInfo("返回首页", 0, R.color.white, "购买返程", 0, 0);
                break;
            case "5":
                tvStatusStr.setText("占座失败");
                setTimerStatus(0, 0, 0, 0, 0);
                BtnVisibuilityUtils.getInstance().setBottomBtnInfo("返回首页", 0, R.color.white, "重新购买", 0, 0);
                break;
            case "6":
                tvStatusStr.setText("交易关闭");
                setTimerStatus(0, 0, 0, 0, 0);
                BtnVisibuilityUtils.getInstance().setBottomBtnInfo("返回首页", 0, R.color.white, "重新购买", 0, 0);
                break;
            case "7":
                tvStatusStr.setText("用户关闭");
                setTimerStatus(0, 0, 0, 0, 0);
                BtnVisibuilityUtils.getInstance().setBottomBtnInfo("返回首页", 0, R.color.white, "重新购买", 0, 0);
                break;
            case "8":
                tvStatusStr.setText("出票失败");
                setTimerStatus(0, 0, 0, 0, 0);
                BtnVisibuilityUtils.getInstance().setBottomBtnInfo("返回首页", 0, R.color.white, "重新购买", 0, 0);
                break;
            case "9":
                tvStatusStr.setText("已改签");
                setTimerStatus(0, 0, 0, 0, 0);
                BtnVisibuilityUtils.getInstance().setBottomBtnInfo("返回首页", 0, R.color.white, "购买返程", 0, 0);
                break;
            case "10":
                tvStatusStr.setText("已退票");
                setTimerStatus(0, 0, 0, 0, 0);
                BtnVisibuilityUtils.getInstance().setBottomBtnInfo("返回首页", 0, R.color.white, "重新购买", 0, 0);
                break;
            case "11":
                tvStatusStr.setText("抢票中");
                setTimerStatus(0, 0, 0, 0, 0);
                BtnVisibuilityUtils.getInstance().setBottomBtnInfo("刷新抢票结果", 0, 0, "", 8, 0);
                break;
            case "12":
                tvStatusStr.setText("待确认");
                BtnVisibuilityUtils.getInstance().setBottomBtnInfo("取消订单", 0, R.color.white, "确认抢票", 0, 0);
                initCountTimeInfo(data);
                break;
            case "13":
                tvStatusStr.setText("抢票成功");
                setTimerStatus(0, 0, 0, 0, 0);
                BtnVisibuilityUtils.getInstance().setBottomBtnInfo("返回首页", 0, R.color.white, "购买返程", 0, 0);
                break;
            case "14":
                tvStatusStr.setText("抢票失败");
                setTimerStatus(0, 0, 0, 0, 0);
                BtnVisibuilityUtils.getInstance().setBottomBtnInfo("返回首页", 0, R.color.white, "重新购买", 0, 0);
                break;
            case "15":
                tvStatusStr.setText("取消中");
                BtnVisibuilityUtils.getInstance().setBottomBtnInfo("刷新取消结果", 0, 0, "", 8, 0);
                initCountTimeInfo(data);
                break;
            case "16":
                tvStatusStr.setText("取消失败");
                BtnVisibuilityUtils.getInstance().setBottomBtnInfo("取消订单", 0, R.color.white, "立即支付", 0, 0);
                initCountTimeInfo(data);
                break;
        }

    }


    //添加乘车人
    public void setPassengerData(List<TrainTicketInfoModel.DataBean.DetailsBean> details) {
        // Clears rows from an earlier response, so a refresh does not duplicate passengers.
        allPassengerContain.removeAllViews();
        for (int i = 0; i < details.size(); i++) {
            final TrainTicketInfoModel.DataBean.DetailsBean dataBean = details.get(i);
            // Inflated against the container for layout params but not attached, so the row is
            // added only once, by addView at the end of the loop.
            View inflate = LayoutInflater.from(this).inflate(R.layout.layout_grap_passenger_item, allPassengerContain, false);
            TextView tvPassengerName = (TextView) inflate.findViewById(R.id.tv_passenger_name);
            TextView tvTicketType = (TextView) inflate.findViewById(R.id.tv_ticket_type);
            TextView tvCertificate = (TextView) inflate.findViewById(R.id.tv_certificate);
            TextView tvCertificateNum = (TextView) inflate.findViewById(R.id.tv_certificate_num);
            TextView tvSeatNum = (TextView) inflate.findViewById(R.id.tv_seat_num);
            TextView btnViewInsurance = (TextView) inflate.findViewById(R.id.btn_view_insurance);

            tvPassengerName.setText(dataBean.getPassengerName());
            String ticketType = "";
            // A passenger type other than 1 to 4 leaves the ticket-type label empty.
            switch (dataBean.getPassengerType()) {
                case "1":
                    ticketType = "成人票";
                    break;
                case "2":
                    ticketType = "儿童票";
                    break;
                case "3":
                    ticketType = "学生票";
                    break;
                case "4":
                    ticketType = "残军票";
                    break;
            }
            String documenttype = "";
            // A cert type other than 1, 2, 7 and 6 leaves the document name empty.
            switch (dataBean.getCertType()) {
                case "1":
                    documenttype = "身份证";
                    break;
                case "2":
                    documenttype = "护照";
                    break;
                case "7":
                    documenttype = "台胞证";
                    break;
                case "6":
                    documenttype = "港澳通行证";
                    break;
            }

            //按车票状态设置查看保险按钮
            switch (dataBean.getTicketState()) {
                case "1":
                    BtnVisibuilityUtils.getInstance().setInsureBtnInfo(btnViewInsurance, dataBean.getInsureState(), false);
                    break;
                case "2":
                    BtnVisibuilityUtils.getInstance().setInsureBtnInfo(btnViewInsurance, dataBean.getInsureState(), false);
                    break;
                case "3":
                    BtnVisibuilityUtils.getInstance().setInsureBtnInfo(btnViewInsurance, dataBean.getInsureState(), false);
                    break;
                case "4":
                    BtnVisibuilityUtils.getInstance().setInsureBtnInfo(btnViewInsurance, dataBean.getInsureState(), true);
                    break;
                case "5":
                    BtnVisibuilityUtils.getInstance().setInsureBtnInfo(btnViewInsurance, dataBean.getInsureState(), false);
                    break;
                case "6":
                    BtnVisibuilityUtils.getInstance().setInsureBtnInfo(btnViewInsurance, dataBean.getInsureState(), false);
                    break;
                case "8":
                    BtnVisibuilityUtils.getInstance().setInsureBtnInfo(btnViewInsurance, dataBean.getInsureState(), false);
                    break;
                case "9":
                    BtnVisibuilityUtils.getInstance().setInsureBtnInfo(btnViewInsurance, dataBean.getInsureState(), false);
                    break;
                case "10":
                    BtnVisibuilityUtils.getInstance().setInsureBtnInfo(btnViewInsurance, dataBean.getInsureState(), false);
                    break;
                case "11":
                    BtnVisibuilityUtils.getInstance().setInsureBtnInfo(btnViewInsurance, dataBean.getInsureState(), false);
                    break;
                case "12":
                    BtnVisibuilityUtils.getInstance().setInsureBtnInfo(btnViewInsurance, dataBean.getInsureState(), false);
                    break;
                case "13":
                    BtnVisibuilityUtils.getInstance().setInsureBtnInfo(btnViewInsurance, dataBean.getInsureState(), true);
                    break;
                case "14":
                    BtnVisibuilityUtils.getInstance().setInsureBtnInfo(btnViewInsurance, dataBean.getInsureState(), false);
                    break;
                case "15":
                    BtnVisibuilityUtils.getInstance().setInsureBtnInfo(btnViewInsurance, dataBean.getInsureState(), true);
                    break;
                case "16":
                    BtnVisibuilityUtils.getInstance().setInsureBtnInfo(btnViewInsurance, dataBean.getInsureState(), true);
                    break;
                case "17":
                    BtnVisibuilityUtils.getInstance().setInsureBtnInfo(btnViewInsurance, dataBean.getInsureState(), true);
                    break;
                case "18":
                    BtnVisibuilityUtils.getInstance().setInsureBtnInfo(btnViewInsurance, dataBean.getInsureState(), true);
                    break;
                case "19":
                    BtnVisibuilityUtils.getInstance().setInsureBtnInfo(btnViewInsurance, dataBean.getInsureState(), false);
                    break;
                case "20":
                    BtnVisibuilityUtils.getInstance().setInsureBtnInfo(btnViewInsurance, dataBean.getInsureState(), false);
                    break;
                case "21":
                    BtnVisibuilityUtils.getInstance().setInsureBtnInfo(btnViewInsurance, dataBean.getInsureState(), false);
                    break;
            }

            tvTicketType.setText(ticketType);
            tvCertificate.setText(documenttype);
            // Only ID-card numbers (cert type "1") go through Tools.IDCard; other numbers are
            // shown as received.
            if ("1".equals(dataBean.getCertType())) {
                tvCertificateNum.setText(Tools.IDCard(dataBean.getCertNumber()));
            } else {
                tvCertificateNum.setText(dataBean.getCertNumber());
            }

            tvSeatNum.setText(dataBean.getSeatName());
            //点击事件
            btnViewInsurance.setOnClickListener(this);
            allPassengerContain.addView(inflate);
        }
    }


    /**
     * 设置保险信息
     */
    private void setAccidentData() {
        // A null flag throws here. Any value other than "1" hides both insurance views.
        if (trainTicketInfos.getIsBuyInsure().equals("1")) {
            tvOtherCost.setVisibility(View.VISIBLE);
            arlAccident.setVisibility(View.VISIBLE);
            //保险名称
            tvAccidentTitle.setText(trainTicketInfos.getInsureName());
            //保险 单价*数量
            tvAccident.setText("￥" + trainTicketInfos.getInsurePrice() + "x" + trainTicketInfos.getDetails().size() + "份");
        } else {
            tvOtherCost.setVisibility(View.GONE);
            arlAccident.setVisibility(View.GONE);
        }

    }

    /**
     * 初始化倒计时
     */
    private void initCountTimeInfo(TrainTicketInfoModel.DataBean data) {
        // Sets the payment prompt texts; the countdown starts only when both the expiry time and
        // the server time are present.
        ivDetailsTime.setVisibility(View.GONE);
        tvPrompt01.setText("支付时间仅剩");
        tvPrompt02.setText("。支付越快,成功率越高");

        if (!TextUtils.isEmpty(data.getExpirationTimeExpect()) && !TextUtils.isEmpty(data.getCurrentTime())) {
            startTimeDown(data);
        }
    }


    /**
     * 开始计时
     */
    private void startTimeDown(TrainTicketInfoModel.DataBean data) {
        // Both times are parsed with the same pattern, and the remaining time is expiry minus
        // server time, so the device clock does not matter. CountdownView.start takes
        // milliseconds, so a gap of 15 minutes must come out as 900000.
        long endTime = DateUtil.stringToLong(data.getExpirationTimeExpect(), "yyyy-MM-dd HH:mm:ss");
        long currentTime = DateUtil.stringToLong(data.getCurrentTime(), "yyyy-MM-dd HH:mm:ss");
        long mDuration = endTime - currentTime;

        // Zero or negative means the deadline has passed. The expired layout is then shown at once
        // and replaces the buttons that setOrderInfo just set.
        if (mDuration > 0) {
            // Shows the wrapper, the countdown and both prompts, but keeps ivDetailsTime hidden.
            setTimerStatus(1, 0, 1, 1, 1);
            cvCountdownView.start(mDuration); // 开始倒计时
            cvCountdownView.setOnCountdownEndListener(this);
        } else {
            setTimeStatus();
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_order_left:
                OnLeftListener();
                break;
            case R.id.tv_order_right:
                OnRightListener();
                break;

            case R.id.btn_view_insurance:
                // Expects the row's tag to hold the order detail id as a String; any other tag
                // type makes this cast throw.
                String orderdetailid = (String) v.getTag();
                showWaitDialog();
                getViewInsuranceData(orderdetailid);
                break;
        }
    }


    /**
     * Dispatches on the current left label text, so these cases must match the labels passed to
     * setBottomBtnInfo.
     */
    private void OnLeftListener() {
        switch (tvOrderLeft.getText().toString().trim()) {
            // All four refresh labels just run the order fetch again.
            case "刷新占座结果":
            case "刷新出票结果":
            case "刷新抢票结果":
            case "刷新取消结果":
                showWaitDialog();
                getGrapOderData();
                break;
            case "取消订单":
                // After the user picks a reason, an order of type "2" goes to the change-cancel
                // request and any other type to the plain cancel request.
                TrainDialogUtil.getInstance().showCancleInfo(this, TrainDialogUtil.getInstance().getCancleInfo(), new TrainDialogUtil.CancleAdapter() {
                    @Override
                    public void cancleEvent(String cbtext) {
                        showWaitDialog();
                        if ("2".equals(trainTicketInfos.getOrderType())) {
                            cancelChangTrainOrder(cbtext);
                        } else {
                            CancelTrainOrder(cbtext);
                        }
                    }
                });
                break;
            case "返回首页":
                MainActivity.newInstance(TrainGrapOrderActivity.this);
                break;
        }
    }


    /**
     * Dispatches on the current right label text; an empty or unlisted label does nothing.
     */
    private void OnRightListener() {
        switch (tvOrderRight.getText().toString().trim()) {
            // Both this and the confirm case open the same payment screen with the same arguments.
            case "立即支付":
                TrainPaymentActivity.newIntent(this, trainTicketInfos.getOrderNumber(), orderId, "7", "1");
                break;
            case "购买返程":
                // Books the return trip by swapping the stations and searching on the departure
                // day; the full departure time is parsed and reformatted to its date part only.
                long stringToLong = DateUtil.stringToLong(trainTicketInfos.getFromDateTime(), "yyyy-MM-dd HH:mm:ss");
                TrainSearchListActivity.newIntent(this, trainTicketInfos.getToStation().toString(), trainTicketInfos.getFromStation(), DateUtil.getStringDate(stringToLong, "yyyy-MM-dd"), trainTicketInfos.getIsStudent(), trainTicketInfos.getSeatTypeExpect(), "0");
                break;
            case "重新预定":
            case "重新购买":
                TrainTicketHomeActivity.newIntent(TrainGrapOrderActivity.this);
                break;
            case "确认抢票":
                TrainPaymentActivity.newIntent(this, trainTicketInfos.getOrderNumber(), orderId, "7", "1");
                break;
        }
    }

    /**
     * 取消订单
     */
    private void CancelTrainOrder(String buzhuText) {

        // On success this shows the server message, fetches the order again to pick up the new
        // state, and hides the timer views.
        TrainBaseModel.sendCancelTrainOrderRequest(userBean.getToken(), orderId, "", new OkHttpClientManagerL.ResultCallback<TrainBaseModel>() {
            @Override
            public void onError(Request request, String msg) {
                hideWaitDialog();
                showShortToast(msg);

            }

            @Override
            public void onResponse(TrainBaseModel response) {
                hideWaitDialog();
                showShortToast(response.getInfo());
                getGrapOderData();
                setTimerStatus(0, 0, 0, 0, 0);
            }
        });
    }
    /**
     * 抢票取消
     */
    private void cancelChangTrainOrder( String buzhuText) {

        // Unlike the plain cancel, this request sends the chosen reason text.
        TrainBaseModel.sendTrainCancelChangeorderRequest(userBean.getToken(), orderId, buzhuText, new OkHttpClientManagerL.ResultCallback<TrainBaseModel>() {
            @Override
            public void onError(Request request, String msg) {
                hideWaitDialog();
                showShortToast(msg);

            }

            @Override
            public void onResponse(TrainBaseModel response) {
                hideWaitDialog();
                showShortToast(response.getInfo());
                getGrapOderData();
                setTimerStatus(0, 0, 0, 0, 0);
            }
        });
    }
    /**
     * Fired by CountdownView after the listener is set in startTimeDown.
     */
    @Override
    public void onEnd(CountdownView cv) {
        setTimeStatus();
    }


    /**
     * 计时完成时的界面样式
     */
    private void setTimeStatus() {
        setTimerStatus(0, 0, 0, 0, 0);
        cvCountdownView.stop();
        // This right label shares the rebuy case in OnRightListener.
        BtnVisibuilityUtils.getInstance().setBottomBtnInfo("返回首页", 0, R.color.white, "重新预定", 0, 0);
    }


    /**
     * 计时控件的显示
     *
     * @param customTimedown       倒计时控件
     * @param ivDetailsTime        计时线上方的信息
     * @param cvCountdownView      倒计时
     * @param tvPrompt01           倒计时上方文字
     * @param tvPrompt02           倒计时下方文字
     */
    public void setTimerStatus(int customTimedown, int ivDetailsTime, int cvCountdownView, int tvPrompt01,
                               int tvPrompt02) {
        this.customTimedown.setVisibility(customTimedown == 1 ? View.VISIBLE : View.GONE);
        this.ivDetailsTime.setVisibility(ivDetailsTime == 1 ? View.VISIBLE : View.GONE);
        this.cvCountdownView.setVisibility(cvCountdownView == 1 ? View.VISIBLE : View.GONE);
        this.tvPrompt01.setVisibility(tvPrompt01 == 1 ? View.VISIBLE : View.GONE);
        this.tvPrompt02.setVisibility(tvPrompt02 == 1 ? View.VISIBLE : View.GONE);
    }


    /**
     * 查看保险
     */
    private void getViewInsuranceData(String orderdetailid) {
        // Requests the insurance data for one passenger row, then opens a dialog with the policy
        // link, the invoice link and the invoice message from the response.
        SelectInvoiceModel.sendSelectInvoiceRequest(userBean.getToken(), orderdetailid, new OkHttpClientManagerL.ResultCallback<SelectInvoiceModel>() {
            @Override
            public void onError(Request request, String msg) {
                hideWaitDialog();
                showShortToast(msg);
            }

            @Override
            public void onResponse(SelectInvoiceModel response) {
                hideWaitDialog();
                TrainDialogUtil.getInstance().showTrainInsuranceInfo(TrainGrapOrderActivity.this,
                        response.getData().getInsureUrl(),
                        response.getData().getInsureInvoiceUrl(),
                        response.getData().getInsureInvoiceMsg());
            }
        });

    }


    /**
     * Starts this screen; pass "1" as fromChang for a rebooked order.
     */
    public static void newIntent(Context mContext, String orderId, String fromChang) {
        Intent intent = new Intent(mContext, TrainGrapOrderActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("fromChang", fromChang);
        mContext.startActivity(intent);
    }
}
