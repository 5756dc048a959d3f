/*
 * Shows a train-ticket order that is waiting for payment and lets the user pay it. On start it
 * loads the order. After the order arrives it loads the user's ticket points in one branch, and
 * the cash balance followed by the pay ways for this order in another. Each finished branch adds
 * one to disTag, and the pay button acts only once disTag reaches 3. The pay way chosen in the
 * list decides the route: a password dialog for balance pay, a broadcast for Yun pay, or an Alipay
 * order run on a worker thread whose result returns through a Handler. A countdown based on server
 * times disables paying when the order expires, and leaving the screen broadcasts refresh requests
 * to the order lists.
 */
package com.dranoren.yunticketing.ui.TrainTickets.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.alipay.AlipaySign2;
import com.dranoren.yunticketing.alipay.PayResult;
import com.dranoren.yunticketing.alipay.PayWay;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.ItemClickListener;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.TrainTickets.adapter.TrainPayWayAdapter;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainBalancePaymentModel;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainIntegralModel;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainTicketInfoModel;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainToYunPayModel;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.user.activity.OrderPayFailActivity;
import com.dranoren.yunticketing.ui.user.activity.OrderPaySuccessActivity;
import com.dranoren.yunticketing.ui.user.model.MoneyModel;
import com.dranoren.yunticketing.utils.DateUtil;
import com.dranoren.yunticketing.utils.ToastUtil;
import com.dranoren.yunticketing.widget.PayDialog;
import com.dranoren.yunticketing.wxapi.Constants;
import com.alipay.sdk.app.PayTask;
import com.pay.util.YunPayUtils;
import com.squareup.okhttp.Request;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.math.BigDecimal;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 火车支付界面
 */
public class TrainPaymentActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        CountdownView.OnCountdownEndListener {
    private TextView tvTicketSite;
    private TextView tvTicketTime;
    private TextView tvTicketPassenger;
    private TextView tvTicketMoney;
    private TextView tvTicketIntegral;
    private ListView lvPayway;
    private TrainPayWayAdapter mPayWayAdapter;
    private TextView tvImmediatePayment;
    private TextView tvPrompt01;
    private TextView tvPrompt02;
    /**
     * Order loaded by getOrderData. The points text, the pay-way request and every payment request
     * read it, so they assume it is already set.
     */
    private TrainTicketInfoModel.DataBean mTrainInfos;
    private PayWay mPayWay;
    /**
     * Entry chosen in the pay-way list. It starts as the first entry when the list loads and stays
     * null while no list with entries has arrived, so setPayment does nothing until then.
     */
    private PayWay.DataBean mSelectPayWay;
    private CountdownView cvCountdownView;
    private ImageView ivDetailsTime;
    private LinearLayout customTimedown;
    /**
     * orderId and act come from the launching intent and are passed unchanged to every payment
     * request.
     */
    private String orderId;
    private String act;
    /**
     * Counts finished load branches. The order request, the points request and the
     * balance-then-pay-way chain each add one, so 3 means all have finished. Example: if the order
     * request fails, neither follow-up starts, so disTag stays at 1, the wait dialog stays open
     * and pay clicks only show the re-enter prompt.
     */
    private int disTag = 0;
    private PayDialog payDialog;
    /**
     * Cash balance as a string from the balance answer. The adapter shows it, and balance pay
     * compares it with the amount due. It is set to empty when the balance answer has no data.
     */
    public String moneyInfo;
    private String idByQuery;
    private UserBean userBean;
    private AutoRelativeLayout mPiaodianLayout;
    private ImageView mPiaodianSwitch;
    private TextView tvIntegral;
    private TextView mTvIntegralNeed;
    private AutoLinearLayout mIntegeralLayout;
    /**
     * Null until the points answer arrives with data. Pay ways "1" and "2" refuse to pay while it
     * is null.
     */
    private TrainIntegralModel.DataBean mTrainInteral;
    /**
     * When this is "1", a successful payment opens the grab-ticket result page instead of the
     * general success page. It is null when the four-argument newIntent starts the screen.
     */
    private String isFromGrap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_payment;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        tvTicketSite = (TextView) findViewById(R.id.tv_ticket_site);
        tvTicketTime = (TextView) findViewById(R.id.tv_ticket_time);
        tvTicketPassenger = (TextView) findViewById(R.id.tv_ticket_passenger);
        tvTicketMoney = (TextView) findViewById(R.id.tv_ticket_money);
        tvTicketIntegral = (TextView) findViewById(R.id.tv_ticket_integral);
        mIntegeralLayout = (AutoLinearLayout) findViewById(R.id.tv_ticket_integral_ll);
        lvPayway = (ListView) findViewById(R.id.lv_payway);
        tvImmediatePayment = (TextView) findViewById(R.id.tv_immediate_payment);
        customTimedown = (LinearLayout) findViewById(R.id.custom_timedown);
        ivDetailsTime = (ImageView) findViewById(R.id.iv_details_time);
        tvPrompt01 = (TextView) findViewById(R.id.tv_prompt01);
        cvCountdownView = (CountdownView) findViewById(R.id.cv_countdownView);
        tvPrompt02 = (TextView) findViewById(R.id.tv_prompt02);
        mPiaodianLayout = (AutoRelativeLayout) findViewById(R.id.rl_pay_way_piaodian);
        mPiaodianSwitch = (ImageView) findViewById(R.id.iv_pay_way_piaodian_switch);
        tvIntegral = (TextView) findViewById(R.id.tv_integral);
        mTvIntegralNeed = (TextView) findViewById(R.id.tv_integral_need_pay);
        // The points switch starts hidden. Its click handler only flips its selected state.
        mPiaodianSwitch.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        mPageName = "火车票订单支付";
        setTitle("订单支付");
        // The first stored UserBean supplies the token, login name, password and device id for
        // every request made here.
        userBean = DataSupport.findFirst(UserBean.class);
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        idByQuery = intent.getStringExtra("idByQuery");
        act = intent.getStringExtra("act");
        isFromGrap = intent.getStringExtra("isFromGrap");
        payDialog = new PayDialog(this);
        // Anchors the password dialog to the bottom of the screen.
        payDialog.getWindow().setGravity(Gravity.BOTTOM);
        // The wait dialog stays up until disTag reaches 3.
        showWaitDialog();
        getOrderData();
        initEvent();
    }

    private void initEvent() {
        lvPayway.setOnItemClickListener(this);
        tvImmediatePayment.setOnClickListener(this);
        payDialog.setOnPayDialogComfirmListener(mOnPayListener);
        mPiaodianSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the switch's selected state on each click.
                if (mPiaodianSwitch.isSelected()) {
                    mPiaodianSwitch.setSelected(false);
                } else {
                    mPiaodianSwitch.setSelected(true);
                }
            }
        });
    }

    /**
     * 获取订单数据
     */
    private void getOrderData() {
        TrainTicketInfoModel.sendTrainTicketInfoRequest(userBean.getToken(), idByQuery, new OkHttpClientManagerL.ResultCallback<TrainTicketInfoModel>() {
            @Override
            public void onError(Request request, String e) {
                // A failed order request still counts as one finished branch, but neither
                // follow-up request is started from here.
                disTag++;
                if (disTag == 3)
                    hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(TrainTicketInfoModel response) {
                disTag++;
                if (disTag == 3)
                    hideWaitDialog();
                if (response != null && response.getData() != null) {
                    mTrainInfos = response.getData();
                    setTopData(response.getData());
                    // Runs the points request alongside the balance chain, because its answer
                    // reads mTrainInfos for the points-needed text.
                    getPointData();
                    // the pay ways the balance answer loads read this order, so it is asked for now
                    getBalanceNumber();
                }
            }
        });
    }

    /**
     * 设置顶部信息
     */
    private void setTopData(TrainTicketInfoModel.DataBean data) {
        tvPrompt01.setText("请在");
        // Starts the countdown only when the server sent both times. Otherwise the countdown views
        // keep their layout state and expiry never disables the button.
        if (!TextUtils.isEmpty(data.getExpirationTimeExpect()) && !TextUtils.isEmpty(data.getCurrentTime())) {
            startTimeDown(data);
        }
        tvTicketSite.setText(data.getTrainNumber() + " " + data.getFromStation() + " 一 " + data.getToStation() + " " + data.getSeatTypeNameExpect());
        tvTicketTime.setText(data.getFromDate() + " " + data.getFromTime() + " 至 " + data.getToDate() + " " + data.getToTime());
        String ticketPassenger = "";
        // Passenger types "1", "3" and "4" add the plain name, and type "2" adds the name with a
        // child mark. Any other type is skipped. Each name is followed by the list separator, so
        // two passengers build "A、B(儿童)、".
        for (TrainTicketInfoModel.DataBean.DetailsBean detailsBean : data.getDetails()) {
            switch (detailsBean.getPassengerType()) {
                case "1":
                case "3":
                case "4":
                    ticketPassenger = ticketPassenger + detailsBean.getPassengerName() + "、";
                    break;
                case "2":
                    ticketPassenger = ticketPassenger + detailsBean.getPassengerName() + "(儿童)、";
                    break;
            }
        }
        // Drops the trailing separator, turning "A、B(儿童)、" into "A、B(儿童)". It shows an empty
        // string when no passenger matched.
        tvTicketPassenger.setText(TextUtils.isEmpty(ticketPassenger) ? "" :
                ticketPassenger.substring(0, ticketPassenger.length() - 1));
        tvTicketMoney.setText("￥" + data.getNeedPay());
        tvTicketIntegral.setText(data.getUseIntegralExpect());
    }

    /**
     * 获取余额数据
     */
    private void getBalanceNumber() {
        MoneyModel.sendMoneyRequest(userBean.getLoginName(), userBean.getPsw(), userBean.getDeviceId(), new OkHttpClientManagerL.ResultCallback<MoneyModel>() {
            @Override
            public void onError(Request request, String e) {
                disTag++;
                if (disTag == 3)
                    hideWaitDialog();
                showShortToast(e);
                // A balance failure counts the branch as finished and disables paying. The pay-way
                // list is never requested.
                tvImmediatePayment.setEnabled(false);
            }

            @Override
            public void onResponse(MoneyModel response) {
                // A successful answer does not count the branch here. The branch is counted when
                // getPayWayList gets its own answer.
                if (response != null && response.getData() != null) {
                    moneyInfo = response.getData().getCash();
                    getPayWayList();
                } else {
                    moneyInfo = "";
                    disTag++;
                    if (disTag == 3)
                        hideWaitDialog();
                    tvImmediatePayment.setEnabled(false);
                }
            }
        });
    }

    private void getPayWayList() {
        String isExchange;
        String originNo;
        // An order that carries an old order number is treated as an exchange: isExchange is "1"
        // and the old number is sent as the origin. Otherwise isExchange is "0" and the origin is
        // empty.
        if (TextUtils.isEmpty(mTrainInfos.getOldOrderNumber())) {
            isExchange = "0";
            originNo = "";
        } else {
            isExchange = "1";
            originNo = mTrainInfos.getOldOrderNumber();
        }
        PayWay.getNewPayWayList(userBean.getLoginName(), "train", isExchange, originNo, mTrainInfos.getOrderNumber(), new OkHttpClientManagerL.ResultCallback<PayWay>() {
            @Override
            public void onError(Request request, String e) {
                disTag++;
                if (disTag == 3)
                    hideWaitDialog();
                showShortToast(e);
                tvImmediatePayment.setEnabled(false);
            }

            @Override
            public void onResponse(PayWay response) {
                // Both the answer and the error close this branch of the load.
                disTag++;
                if (disTag == 3)
                    hideWaitDialog();
                mPayWay = response;
                initAdapterNew();
            }
        });
    }

    /**
     * 初始化适配器
     */
    private void initAdapterNew() {
        mPayWayAdapter = new TrainPayWayAdapter(this);
        // Hands the balance to the adapter together with the entries so it can be shown in the
        // list.
        mPayWayAdapter.setPayWayData(mPayWay.getData(), moneyInfo);
        if (mPayWay.getData() != null && mPayWay.getData().size() > 0) {
            // Preselects the first entry and applies the same rule as onItemClick. Pay ways "1"
            // and "2" use ticket points, so the points rows appear only for them.
            mPayWayAdapter.setSelectedIndex(0);
            mSelectPayWay = mPayWay.getData().get(0);
            if (mSelectPayWay.getPayway().equals("1") || mSelectPayWay.getPayway().equals("2")) {
                mPiaodianLayout.setVisibility(View.VISIBLE);
                mIntegeralLayout.setVisibility(View.VISIBLE);
            } else {
                mPiaodianLayout.setVisibility(View.GONE);
                mIntegeralLayout.setVisibility(View.GONE);
            }
            tvImmediatePayment.setEnabled(true);
        } else {
            // With no pay ways offered there is nothing to pay with, so the button is disabled.
            tvImmediatePayment.setEnabled(false);
        }
        lvPayway.setAdapter(mPayWayAdapter);
    }

    private void getPointData() {
        TrainIntegralModel.sendTrainIntegralRequest(userBean.getToken(), new OkHttpClientManagerL.ResultCallback<TrainIntegralModel>() {
            @Override
            public void onError(Request request, String e) {
                disTag++;
                if (disTag == 3)
                    hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(TrainIntegralModel response) {
                disTag++;
                if (disTag == 3)
                    hideWaitDialog();
                if (response == null || response.getData() == null)
                    return;
                mTrainInteral = response.getData();
                // Shows the user's total points in full-width brackets, and the points this order
                // needs from the loaded order.
                tvIntegral.setText(String.format("（%s）", response.getData().getTotalInter()));
                mTvIntegralNeed.setText(String.format("需消耗%s票点", mTrainInfos.getUseIntegralExpect()));
            }
        });
    }

    /**
     * 开始倒计时
     */
    private void startTimeDown(TrainTicketInfoModel.DataBean data) {
        // Both times are server strings parsed with the same pattern, so the remaining time does
        // not depend on the device clock. Example: an expiry of 12:30:00 with a server time of
        // 12:15:00 starts a 15-minute countdown.
        long endTime = DateUtil.stringToLong(data.getExpirationTimeExpect(), "yyyy-MM-dd HH:mm:ss");
        long currentTime = DateUtil.stringToLong(data.getCurrentTime(), "yyyy-MM-dd HH:mm:ss");
        long time = endTime - currentTime;
        // A zero or negative gap means the order has already expired, so the screen goes straight
        // to the expired state.
        if (time > 0) {
            customTimedown.setVisibility(View.VISIBLE);
            ivDetailsTime.setVisibility(View.VISIBLE);
            cvCountdownView.setVisibility(View.VISIBLE);
            tvPrompt01.setVisibility(View.VISIBLE);
            tvPrompt02.setVisibility(View.VISIBLE);
            cvCountdownView.start(time);
            // When the countdown finishes, onEnd runs and applies the same expired state.
            cvCountdownView.setOnCountdownEndListener(this);
        } else {
            setTimeStatus();
        }
    }

    @Override
    public void onEnd(CountdownView cv) {
        setTimeStatus();
    }

    /**
     * Shared expired state for both paths: it hides and stops the countdown and disables the pay
     * button.
     */
    private void setTimeStatus() {
        customTimedown.setVisibility(View.GONE);
        cvCountdownView.stop();
        tvImmediatePayment.setEnabled(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Redraws the list so the highlight moves to the tapped row.
        mPayWayAdapter.setSelectedIndex(position);
        mPayWayAdapter.notifyDataSetChanged();
        // The position indexes the same list the adapter was given, so the tapped row and the
        // chosen entry match.
        mSelectPayWay = mPayWay.getData().get(position);
        if (mSelectPayWay.getPayway().equals("1") || mSelectPayWay.getPayway().equals("2")) {
            mPiaodianLayout.setVisibility(View.VISIBLE);
            mIntegeralLayout.setVisibility(View.VISIBLE);
        } else {
            mPiaodianLayout.setVisibility(View.GONE);
            mIntegeralLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 支付方式，不同方式支付
     */
    private void setPayment() {
        if (mSelectPayWay == null)
            return;
        // Dispatches on the pay-way code. Every case shows the entry's message and stops when the
        // entry is not usable.
        switch (mSelectPayWay.getPayway()) {
            case "1":
                // Balance pay first rejects an empty amount, because the amount is parsed as a
                // BigDecimal further down.
                if (TextUtils.isEmpty(mTrainInfos.getNeedPay())) {
                    showShortToast("支付金额有问题！");
                    return;
                }
                if (!mSelectPayWay.isUsable()) {
                    showShortToast(mSelectPayWay.getMsg());
                    return;
                }
                //票点不够，不能进行下单
                if (mTrainInteral == null || new BigDecimal(mTrainInfos.getUseIntegralExpect()).subtract(new BigDecimal(mTrainInteral.getTotalInter())).doubleValue() > 0) {
                    showShortToast(getString(R.string.piaodian_not_enough));
                    return;
                }
                //余额不够，不能下单
                if (new BigDecimal(moneyInfo).compareTo(new BigDecimal(mTrainInfos.getNeedPay())) < 0) {
                    showShortToast(getString(R.string.balance_not_enough));
                    return;
                }
                // The dialog shows the amount due. Confirming it hands the entered password to
                // mOnPayListener.
                payDialog.setData(mTrainInfos.getNeedPay());
                payDialog.show();
                break;
            case "2":
                //云享支付
                if (!mSelectPayWay.isUsable()) {
                    showShortToast(mSelectPayWay.getMsg());
                    return;
                }
                //票点不够，不能进行下单
                if (mTrainInteral == null || new BigDecimal(mTrainInfos.getUseIntegralExpect()).subtract(new BigDecimal(mTrainInteral.getTotalInter())).doubleValue() > 0) {
                    showShortToast(getString(R.string.piaodian_not_enough));
                    return;
                }
                toYunPayPayment();
                break;
            // Code "5" does nothing beyond the usable check.
            case "5":
                if (!mSelectPayWay.isUsable()) {
                    showShortToast(mSelectPayWay.getMsg());
                    return;
                }

                break;
            case "6":
                if (!mSelectPayWay.isUsable()) {
                    showShortToast(mSelectPayWay.getMsg());
                    return;
                }
                if (TextUtils.isEmpty(mTrainInfos.getNeedPay())) {
                    showShortToast("支付金额有问题！");
                    return;
                }
                // Alipay checks usability before the amount, the reverse of balance pay.
                payByAlipay();
                break;
            // Unknown codes only report an unusable entry and otherwise do nothing.
            default:
                if (!mSelectPayWay.isUsable()) {
                    showShortToast(mSelectPayWay.getMsg());
                    return;
                }
                break;
        }
    }

    /**
     * 云享支付支付
     */
    private void toYunPayPayment() {
        showWaitDialog();
        TrainToYunPayModel.sendTrainToYunPayRequest(userBean.getToken(), orderId, act,
                mTrainInfos.getUseIntegralExpect(), mTrainInfos.getNeedPay(),
                new OkHttpClientManagerL.ResultCallback<TrainToYunPayModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(TrainToYunPayModel response) {
                if (response != null && response.getData() != null) {
                    // The payment data is used only when the app checked by YunPayUtils is
                    // installed. The broadcast is limited to this app's package, and the wait
                    // dialog is left showing on this path. When the app is missing, the dialog
                    // simply closes with no message.
                    if (YunPayUtils.isAvilible(mContext, "com.justep.yunpay")) {
                        Intent intent = new Intent("toyunpayreceiver.action.yunpay");
                        intent.setPackage(getPackageName());
                        intent.putExtra("putFrom", response.getData().getLoginName());
                        intent.putExtra("putMerchantLoginName", response.getData().getMerchantLoginName());
                        intent.putExtra("putMoney", response.getData().getAmount());
                        intent.putExtra("putOrderId", response.getData().getPayId());
                        intent.putExtra("clientId", response.getData().getClientId());
                        intent.putExtra("tradeTime", response.getData().getTradeTime());
                        intent.putExtra("timeoutTime", response.getData().getTimeoutTime());
                        intent.putExtra("orderDesc", response.getData().getOrderDesc());
                        intent.putExtra("extData", response.getData().getExtData());
                        intent.putExtra("sign", response.getData().getSign());
                        intent.putExtra("act", response.getData().getAct());
                        sendBroadcast(intent);
                    } else {
                        hideWaitDialog();
                    }
                } else {
                    // An answer without data is reported as an order problem.
                    showShortToast("订单异常重新下单");
                    hideWaitDialog();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_immediate_payment:
                // Clicks before all three load branches finish show a prompt instead of paying.
                if (disTag != 3) {
                    showWaitDialog("请重新进入页面！");
                    return;
                }
                setPayment();
                break;
            default:
                break;
        }
    }

    /**
     * 余额支付-监听
     */
    private ItemClickListener mOnPayListener = new ItemClickListener() {
        @Override
        public void onItemListener(View v, int position, Object mData) {
            // The password is cleared and the dialog closed before the request, so the next
            // opening starts empty.
            payDialog.clearData();
            payDialog.dismiss();
            // mData carries the password typed into the dialog.
            String passWord = (String) mData;
            // The payment title is "from-to" built from the two station names.
            final String subject = String.format("%s-%s", mTrainInfos.getFromStation(), mTrainInfos.getToStation());
            showWaitDialog();
            TrainBalancePaymentModel.sendTrainBalancePaymentRequest(userBean.getToken(), passWord, orderId, act, mTrainInfos.getUseIntegralExpect(), mTrainInfos.getNeedPay(), subject,
                    new OkHttpClientManagerL.ResultCallback<TrainBalancePaymentModel>() {
                        @Override
                        public void onError(Request request, String e) {
                            hideWaitDialog();
                            //支付失败界面
                            OrderPayFailActivity.newIntent(TrainPaymentActivity.this, e);
                        }

                        @Override
                        public void onResponse(TrainBalancePaymentModel response) {
                            hideWaitDialog();
                            // Code 5 means the payment was refused with a message, and the screen
                            // stays. Every other code is taken as success.
                            if (response.getCode() == 5) {
                                showShortToast(response.getInfo());
                            } else {
                                // Orders from the grab flow go to the grab result page for
                                // idByQuery, and all others go to the general success page.
                                if ("1".equals(isFromGrap)) {
                                    TrainGrapTicketResultActivity.newIntent(TrainPaymentActivity.this, idByQuery);
                                } else {
                                    OrderPaySuccessActivity.newIntent(mContext, "支付成功");
                                }
                                // Announces the finished payment to any receiver of this action,
                                // then closes the screen.
                                Intent intent = new Intent();
                                intent.setAction("PaymentResultsReceive.action.payresult");
                                sendBroadcast(intent);
                                finish();
                            }
                        }
                    });
        }
    };

    @Override
    protected void onDestroy() {
        // Every time the screen closes, three broadcasts ask the order lists to refresh, with type
        // values "", "0" and "5".
        Intent intent = new Intent("com.dranoren.order.request.all");
        intent.putExtra("type", "");
        intent.putExtra("isRefresh", true);
        sendBroadcast(intent);
        Intent intent1 = new Intent("com.dranoren.order.request.unpay");
        intent1.putExtra("type", "0");
        intent1.putExtra("isRefresh", true);
        sendBroadcast(intent1);
        Intent intent2 = new Intent("com.dranoren.order.request.refund");
        intent2.putExtra("type", "5");
        intent2.putExtra("isRefresh", true);
        sendBroadcast(intent2);
        super.onDestroy();
        // The dialog is dismissed and released only if it is still showing.
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
            payDialog = null;
        }
    }

    /**
     * Normal entry point. isFromGrap is not set, so success goes to the general success page.
     */
    public static void newIntent(Context mContext, String orderId, String idByQuery, String act) {
        Intent intent = new Intent(mContext, TrainPaymentActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("idByQuery", idByQuery);
        intent.putExtra("act", act);
        mContext.startActivity(intent);
    }

    /**
     * 抢票用。结果页面用
     */
    public static void newIntent(Context mContext, String orderId, String idByQuery, String act, String isFromGrap) {
        // Entry point for the grab flow. Pass "1" as isFromGrap to get the grab result page on
        // success.
        Intent intent = new Intent(mContext, TrainPaymentActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("idByQuery", idByQuery);
        intent.putExtra("act", act);
        intent.putExtra("isFromGrap", isFromGrap);
        mContext.startActivity(intent);
    }

    private void payByAlipay() {
        // Sends an empty password with the same order, act, points and amount as balance pay. No
        // wait dialog is shown, and errors only show the sign-error toast.
        TrainBalancePaymentModel.sendTrainAlipayPaymentRequest(userBean.getToken(), "", orderId, act,
                mTrainInfos.getUseIntegralExpect(), mTrainInfos.getNeedPay(),
                new OkHttpClientManagerL.ResultCallback<AlipaySign2>() {
                    @Override
                    public void onError(Request request, String e) {
                        ToastUtil.showToast(TrainPaymentActivity.this, getString(R.string.alipay_sign_error));
                    }

                    @Override
                    public void onResponse(final AlipaySign2 response) {
                        if (response != null) {
                            // Payment starts only when the answer holds signed content. An answer
                            // without content shows its info, if any, and otherwise nothing
                            // happens.
                            if (response.getData() != null && !TextUtils.isEmpty(response.getData().getContent())) {
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // payV2 blocks until the Alipay flow ends, so it runs on a
                                        // new thread. Its result map goes to mHandler with what =
                                        // 1, so the UI is updated on the main thread.
                                        PayTask alipay = new PayTask(TrainPaymentActivity.this);
                                        Map<String, String> result = alipay.payV2(response.getData().getContent(), true);
                                        Message msg = new Message();
                                        msg.what = 1;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else if (!TextUtils.isEmpty(response.getInfo())) {
                                ToastUtil.showToast(TrainPaymentActivity.this, response.getInfo());
                            }
                        }
                    }
                });
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only status "9000" counts as success and follows the same success route as
                    // balance pay. Any other status shows a failure toast and keeps the screen
                    // open.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showToast(TrainPaymentActivity.this, "支付成功");
                        if ("1".equals(isFromGrap)) {
                            TrainGrapTicketResultActivity.newIntent(TrainPaymentActivity.this, idByQuery);
                        } else {
                            OrderPaySuccessActivity.newIntent(mContext, "支付成功");
                        }
                        Intent intent = new Intent();
                        intent.setAction("PaymentResultsReceive.action.payresult");
                        sendBroadcast(intent);
                        finish();
                    } else {
                        ToastUtil.showToast(TrainPaymentActivity.this, "支付失败");
                    }
                    break;
                }
            }
        }
    };

    private void payByWeixin() {
        IWXAPI api = Constants.getWxApi(this);
        PayReq request = new PayReq();
        // 微信分配的公众号ID
        request.appId = "YOUR_WECHAT_APP_ID";
        api.sendReq(request);
    }
}
