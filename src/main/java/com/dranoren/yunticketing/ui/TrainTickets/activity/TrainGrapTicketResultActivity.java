/*
 * Shows the live state of a ticket-grab order. It loads the order named by the "orderId" extra
 * using the stored user's token, fills the station, time, passenger and seat labels, and sets the
 * two bottom buttons through BtnVisibuilityUtils according to the order state code. A Timer moves
 * a seek bar forward every 500 ms from the order time towards the expected expiration; when the
 * bar reaches its end, the screen reports failure and calls TrainGrapOrderActivity.newIntent.
 * Clicks are dispatched on the label text currently shown, so the labels chosen in setOrderInfo
 * decide what each button does.
 */
package com.dranoren.yunticketing.ui.TrainTickets.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainBaseModel;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainTicketInfoModel;
import com.dranoren.yunticketing.ui.TrainTickets.util.BtnVisibuilityUtils;
import com.dranoren.yunticketing.ui.TrainTickets.util.TrainDialogUtil;
import com.dranoren.yunticketing.ui.home.activity.MainActivity;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.utils.DateUtil;
import com.dranoren.yunticketing.widget.customerSeekBar.BubbleConfigBuilder;
import com.dranoren.yunticketing.widget.customerSeekBar.BubbleSeekBar;
import com.squareup.okhttp.Request;

import java.util.Timer;
import java.util.TimerTask;

import org.litepal.crud.DataSupport;

public class TrainGrapTicketResultActivity extends BaseActivity {
    private TextView tvDepartureStation;
    private TextView tvTime;
    private TextView tvArrivalStation;
    private TextView tvDepartureDate;
    private TextView tvDepartureTime;
    private TextView tvArrivalDate;
    private TextView tvArrivalTime;
    private TextView tvOrderLeft;
    private TextView tvOrderRight;
    private BubbleSeekBar seekBar;
    private BubbleConfigBuilder configBuilder;
    /**
     * Replaced on every successful load by initSeekBar. It is cancelled on pause, on destroy, in
     * the closing order states, and when the bar reaches its end.
     */
    private Timer timer;
    /**
     * True from initSeekBar until a closing state or the end of the bar. onPause cancels the timer
     * but leaves this flag set, which is how onResume knows to reload the order.
     */
    private boolean timerRunning;
    /**
     * Set in onDestroy so that a load response arriving afterwards is dropped before it writes to
     * any view.
     */
    private boolean destroyed;

    private String orderId;
    /**
     * Holds the last loaded order data and stays null until the first response. The "购买返程", "立即支付"
     * and "确认抢票" actions read it.
     */
    public TrainTicketInfoModel.DataBean trainTicketInfos;

    private UserBean userBean;
    private TextView tvName;
    private TextView tvTrainNum;
    private TextView tvSeat;
    private TextView tvDate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_grapticket_result;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        tvDepartureStation = (TextView) findViewById(R.id.tv_departure_station);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvArrivalStation = (TextView) findViewById(R.id.tv_arrival_station);
        tvDepartureDate = (TextView) findViewById(R.id.tv_departure_date);
        tvDepartureTime = (TextView) findViewById(R.id.tv_departure_time);
        tvArrivalDate = (TextView) findViewById(R.id.tv_arrival_date);
        tvArrivalTime = (TextView) findViewById(R.id.tv_arrival_time);
        tvOrderLeft = (TextView) findViewById(R.id.tv_order_left);
        tvOrderRight = (TextView) findViewById(R.id.tv_order_right);
        seekBar = (BubbleSeekBar) findViewById(R.id.seek_bar);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvTrainNum = (TextView) findViewById(R.id.tv_train_num);
        tvSeat = (TextView) findViewById(R.id.tv_seat);
        tvDate = (TextView) findViewById(R.id.tv_date);
    }

    @Override
    public void initData() {
        mPageName = "抢票信息";
        setTitle("抢票信息");

        userBean = DataSupport.findFirst(UserBean.class);
        orderId = getIntent().getStringExtra("orderId");
        // The singleton is given this activity and the two bottom labels here, before any response
        // can reach setBottomBtnInfo.
        BtnVisibuilityUtils.getInstance().initUtils(this, tvOrderLeft, tvOrderRight);
        // The wait dialog is hidden in both the error and the success callback of the load.
        showWaitDialog();
        getGrapOderData();
        initEvent();
    }

    /**
     * Requests the order by id. The same call serves the first load, the refresh buttons, the
     * reload after a cancellation and the reload in onResume. An error shows the message from the
     * callback and leaves the current screen as it is.
     */
    private void getGrapOderData() {
        TrainTicketInfoModel.sendTrainTicketInfoRequest(userBean.getToken(), orderId, new OkHttpClientManagerL.ResultCallback<TrainTicketInfoModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(TrainTicketInfoModel response) {
                // The dialog is hidden first, so it is closed even when the activity is already
                // gone and the result is then discarded.
                hideWaitDialog();
                if (destroyed) {
                    return;
                }
                trainTicketInfos = response.getData();
                setOrderInfo(trainTicketInfos);
            }
        });
    }

    /**
     * Fills every label from one response, restarts the countdown, and then picks the bottom
     * buttons from the state code.
     */
    private void setOrderInfo(TrainTicketInfoModel.DataBean data) {
        data.getDetails();
        TrainTicketInfoModel.DataBean.OrderGrabBean order = data.getOrderGrab();
        long createTime = DateUtil.stringToLong(data.getOrderTime(), "yyyy-MM-dd HH:mm:ss");
        long endTime = DateUtil.stringToLong(order.getExpirationTimeExpect(), "yyyy-MM-dd HH:mm:ss");

        // Progress is measured against the current time sent by the server, not the device clock.
        long currentTime = DateUtil.stringToLong(data.getCurrentTime(), "yyyy-MM-dd HH:mm:ss");
        // Expects a dash-separated date: "yyyy-MM-dd" splits into [yyyy, MM, dd], and parts 1 and
        // 2 are shown as "MM月dd日".
        String[] split = order.getFromDate().split("-");


        tvDepartureStation.setText(order.getFromStation());
        tvTime.setText(split[1] + "月" + split[2] + "日");
        tvArrivalStation.setText(order.getToStation());

        tvDepartureDate.setText(DateUtil.getUpdateDate(createTime));
        tvDepartureTime.setText(DateUtil.getStringDate(createTime, "HH:mm") + "开始");

        tvArrivalDate.setText(DateUtil.getUpdateDate(endTime));
        tvArrivalTime.setText(DateUtil.getStringDate(endTime, "HH:mm") + "结束");

        // TextUtils.isEmpty is also true for null, so a missing passenger list shows as an empty
        // label.
        tvName.setText(TextUtils.isEmpty(data.getPassengerInfos()) ? "" : data.getPassengerInfos());
        tvTrainNum.setText(order.getTrainNumber());
        tvSeat.setText(order.getSeatTypeName());
        tvDate.setText(split[1] + "月" + split[2] + "日");

        // Runs before the state switch, because the closing states below cancel the timer that
        // initSeekBar creates.
        initSeekBar(createTime, endTime, currentTime);

        // Each code sets the left and right labels, which also decide what a click does. Codes 4,
        // 9, 13 and 14 also stop the countdown, and 13 and 14 also call
        // TrainGrapOrderActivity.newIntent. A code not listed here leaves the buttons unchanged.
        String orderState = data.getOrderState();
        switch (orderState) {
            case "1":
                // States 1, 3 and 15 pass only a left label, with an empty right label and
                // View.GONE.
                BtnVisibuilityUtils.getInstance().setBottomBtnInfo("刷新占座结果", 0, 0, "", View.GONE, 0);
                break;
            case "2":
                BtnVisibuilityUtils.getInstance().setBottomBtnInfo("取消订单", 0, R.color.white, "立即支付", View.VISIBLE, 0);
                break;
            case "3":
                BtnVisibuilityUtils.getInstance().setBottomBtnInfo("刷新出票结果", 0, 0, "", View.GONE, 0);
                break;
            case "4":
                // initSeekBar, called just above, always assigns timer, so it is not null here.
                timer.cancel();
                timerRunning = false;
                BtnVisibuilityUtils.getInstance().setBottomBtnInfo("返回首页", 0, R.color.white, "购买返程", View.VISIBLE, 0);
                break;
            case "5":
                BtnVisibuilityUtils.getInstance().setBottomBtnInfo("返回首页", 0, R.color.white, "重新购买", View.VISIBLE, 0);
                break;
            case "6":
                BtnVisibuilityUtils.getInstance().setBottomBtnInfo("返回首页", 0, R.color.white, "重新购买", View.VISIBLE, 0);
                break;
            case "7":
                BtnVisibuilityUtils.getInstance().setBottomBtnInfo("返回首页", 0, R.color.white, "重新购买", View.VISIBLE, 0);
                break;
            case "8":
                BtnVisibuilityUtils.getInstance().setBottomBtnInfo("返回首页", 0, R.color.white, "重新购买", View.VISIBLE, 0);
                break;
            case "9":
                timer.cancel();
                timerRunning = false;
                BtnVisibuilityUtils.getInstance().setBottomBtnInfo("返回首页", 0, R.color.white, "购买返程", View.VISIBLE, 0);
                break;
            case "10":
                BtnVisibuilityUtils.getInstance().setBottomBtnInfo("返回首页", 0, R.color.white, "重新购买", View.VISIBLE, 0);
                break;
            case "11":
                BtnVisibuilityUtils.getInstance().setBottomBtnInfo("取消订单", 0, R.color.white, "刷新抢票结果", View.VISIBLE, 0);
                break;
            case "12":
                BtnVisibuilityUtils.getInstance().setBottomBtnInfo("取消订单", 0, R.color.white, "确认抢票", View.VISIBLE, 0);
                break;
            case "13":
                timer.cancel();
                timerRunning = false;
                BtnVisibuilityUtils.getInstance().setBottomBtnInfo("返回首页", 0, R.color.white, "购买返程", View.VISIBLE, 0);
                TrainGrapOrderActivity.newIntent(this, orderId,"0");
                break;
            case "14":
                timer.cancel();
                timerRunning = false;
                BtnVisibuilityUtils.getInstance().setBottomBtnInfo("返回首页", 0, R.color.white, "重新购买", View.VISIBLE, 0);
                TrainGrapOrderActivity.newIntent(this, orderId,"0");
                break;
            case "15":
                BtnVisibuilityUtils.getInstance().setBottomBtnInfo("刷新取消结果", 0, 0, "", View.GONE, 0);
                break;
            case "16":
                BtnVisibuilityUtils.getInstance().setBottomBtnInfo("取消订单", 0, R.color.white, "立即支付", View.VISIBLE, 0);
                break;
        }


    }

    /**
     * 初始化拖动条
     *
     * @param createTime
     * @param endTime
     * @param currentTime
     */
    private void initSeekBar(long createTime, long endTime, long currentTime) {
        // A Timer cannot be scheduled again once cancelled, so any earlier one is stopped and a
        // new one is created.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timerRunning = true;
        // Both the range and the starting point are doubled, and each 500 ms tick adds 1. For
        // example, create 100, end 160 and current 130 give max 120 and progress 60, so 60 ticks
        // reach the end. If current is already at or past end, the first tick reports failure.
        final long max = (endTime - createTime) * 2;
        long min = 0;
        long progress = (currentTime - createTime) * 2;

        configBuilder = seekBar.getConfigBuilder()
                .min(min)
                .max(max)
                .progress(progress)
                .build();
        // A one-element array lets the anonymous task change a value captured from this method.
        final long[] tempProgress = {progress};

        // The task runs on the Timer thread at once and then every 500 ms, and hands each UI
        // change to the main thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tempProgress[0] >= max) {
                            showShortToast("抢票失败！");
                            BtnVisibuilityUtils.getInstance().setBottomBtnInfo("返回首页", 0, R.color.white, "重新购买", View.VISIBLE, 0);
                            timer.cancel();
                            timerRunning = false;
                            TrainGrapOrderActivity.newIntent(TrainGrapTicketResultActivity.this, orderId,"0");
                        } else {
                            // The post-increment shows the current value before adding 1, so the
                            // first tick shows the starting progress again.
                            configBuilder
                                    .progress(tempProgress[0]++)
                                    .build();
                        }
                    }
                });
            }
        }, 0, 500);
    }

    /**
     * Both labels route to onClick in this activity, which tells them apart by view id.
     */
    private void initEvent() {
        tvOrderLeft.setOnClickListener(this);
        tvOrderRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_order_left:
                OnLeftListener();
                break;
            case R.id.tv_order_right:
                OnRightListener();
                break;
        }
    }

    /**
     * Matches the trimmed label text. Any text not listed, including an empty label, does nothing.
     */
    private void OnLeftListener() {
        String btnText = tvOrderLeft.getText().toString().trim();
        switch (btnText) {
            case "返回首页":
                MainActivity.newInstance(this);
                break;
            case "刷新占座结果":
            case "刷新出票结果":
            case "刷新取消结果":
                showWaitDialog();
                getGrapOderData();
                break;
            case "取消订单":
                // Cancellation starts only after the user confirms in the dialog.
                TrainDialogUtil.getInstance().showThreeInfo(this, new TrainDialogUtil.ThreeCancleAdapter2() {
                    @Override
                    public void threeCancleEvent() {
                        showWaitDialog();
                        CancelTrainOrder();
                    }
                });

                break;
        }
    }

    private void OnRightListener() {
        String btnText = tvOrderRight.getText().toString().trim();
        switch (btnText) {
            case "刷新抢票结果":
                showWaitDialog();
                // The response creates a new timer through initSeekBar, so the old one is stopped
                // before the reload.
                timer.cancel();
                getGrapOderData();
                break;
            case "重新购买":
                TrainTicketHomeActivity.newIntent(this);
                break;
            case "购买返程":
                // The departure date-time is reduced to "yyyy-MM-dd". The stations are swapped, so
                // the search runs from the original arrival station back to the departure station.
                String fromDate = trainTicketInfos.getFromDateTime();
                long time = DateUtil.stringToLong(fromDate, "yyyy-MM-dd HH:mm:ss");
                String date = DateUtil.getStringDate(time, "yyyy-MM-dd");
                TrainSearchListActivity.newIntent(this, trainTicketInfos.getToStation().toString(), trainTicketInfos.getFromStation(), date,
                        trainTicketInfos.getIsStudent(), trainTicketInfos.getSeatTypeExpect(),"0");
                break;
            case "立即支付":
            case "确认抢票":
                TrainPaymentActivity.newIntent(this, trainTicketInfos.getOrderNumber(), orderId,"7","0");
                break;

        }
    }

    /**
     * 取消订单
     */
    private void CancelTrainOrder() {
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
                getGrapOderData();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // timerRunning is left as it is on purpose, so that onResume can rebuild the countdown.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A countdown stopped in onPause is rebuilt from a fresh load of the order.
        if (timerRunning) {
            getGrapOderData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before the timer is cancelled, so a response that is still in flight finds the flag
        // already set.
        destroyed = true;
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Puts the id under "orderId", the key that initData reads.
     */
    public static void newIntent(Context mContext, String orderId) {
        Intent intent = new Intent(mContext, TrainGrapTicketResultActivity.class);
        intent.putExtra("orderId", orderId);
        mContext.startActivity(intent);
    }
}
