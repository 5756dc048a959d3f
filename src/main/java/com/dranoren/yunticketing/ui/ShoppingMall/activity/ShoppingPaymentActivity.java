/*
 * Runs the checkout screen for a shopping-mall order, from the order ids and act passed in by
 * newIntent. On start it loads the order summary, then the cash balance, then the payment methods,
 * and fills in the header and the payment-method list. The disTag counter joins the order and
 * payment-method requests: the wait dialog closes, and payment is allowed, only after both have
 * answered. Tapping pay sends the chosen method down one of three paths: a password dialog for
 * balance pay, a broadcast for the yunpay app, or an Alipay SDK call on a worker thread whose
 * result comes back through mHandler. A successful payment opens the success screen, broadcasts a
 * payment-result action and finishes.
 */
package com.dranoren.yunticketing.ui.ShoppingMall.activity;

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
import android.widget.ListView;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.alipay.AlipaySign;
import com.dranoren.yunticketing.alipay.PayResult;
import com.dranoren.yunticketing.alipay.PayWay;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.ItemClickListener;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.ShoppingMall.model.ShoppingMallModel;
import com.dranoren.yunticketing.ui.TrainTickets.adapter.TrainPayWayAdapter;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainBalancePaymentModel;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainToYunPayModel;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.user.activity.OrderPayFailActivity;
import com.dranoren.yunticketing.ui.user.activity.OrderPaySuccessActivity;
import com.dranoren.yunticketing.ui.user.model.MoneyModel;
import com.dranoren.yunticketing.utils.FrescoTool;
import com.dranoren.yunticketing.utils.ToastUtil;
import com.dranoren.yunticketing.utils.Tools;
import com.dranoren.yunticketing.widget.PayDialog;
import com.alipay.sdk.app.PayTask;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pay.util.YunPayUtils;
import com.squareup.okhttp.Request;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * Listens for taps on the payment-method list itself; the pay button's clicks reach onClick
 * through setOnClickListener(this).
 */
public class ShoppingPaymentActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    //mall
    private ListView lvPayway;
    /**
     * Last payment-method response; its data list backs both the adapter and the position lookup
     * in onItemClick.
     */
    private PayWay mPayWay;
    /**
     * The chosen method; stays null until a non-empty method list loads, and setPayment does
     * nothing while it is null.
     */
    private PayWay.DataBean mSelectPayWay;

    /**
     * First UserBean stored by LitePal; its token, login name, password and device id feed every
     * request here, so a logged-in user must exist.
     */
    private UserBean userBean;

    private TextView tvImmediatePayment, tvPayPrice, tvPayIntegral, tvPayOrderNumber;
    private TrainPayWayAdapter mPayWayAdapter;

    private SimpleDraweeView shoppingPayimg;
    /**
     * orderIds is a comma-separated id list from the intent, sent whole to each request; act is
     * forwarded unchanged to the payment requests.
     */
    private String orderIds, realOrderIds = "", act;

    private PayDialog payDialog;
    /**
     * Counts finished order and payment-method requests, whether they failed or succeeded; the
     * balance request does not count, so 2 means both have answered.
     */
    private int disTag = 0;
    /**
     * Order summary from getOrderData; null until that response arrives, which is why onClick
     * checks it before setPayment reads it.
     */
    public ShoppingMallModel.DataBean shoppingMallDatas;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopping_payment;
    }

    @Override
    protected void init(Bundle saveInstanceState) {
    }

    @Override
    public void initView() {
        shoppingPayimg = (SimpleDraweeView) findViewById(R.id.shopping_payimg);
        tvPayPrice = (TextView) findViewById(R.id.tv_pay_price);
        tvPayIntegral = (TextView) findViewById(R.id.tv_pay_integral);
        tvPayOrderNumber = (TextView) findViewById(R.id.tv_pay_order_number);
        lvPayway = (ListView) findViewById(R.id.lv_payway);
        tvImmediatePayment = (TextView) findViewById(R.id.tv_immediate_payment);
    }

    @Override
    public void initData() {
        mPageName = "商城订单支付";
        setTitle("订单支付");
        // Read before the requests below, since each of them takes the token or login name from
        // it.
        userBean = DataSupport.findFirst(UserBean.class);
        this.orderIds = getIntent().getStringExtra("orderIds");
        act = getIntent().getStringExtra("act");
        payDialog = new PayDialog(this);
        payDialog.getWindow().setGravity(Gravity.BOTTOM);
        // Closed by whichever of the order or payment-method callbacks brings disTag to 2, not by
        // the first one to return.
        showWaitDialog();
        getOrderData();
        getBalanceNumber();
        initEvent();
    }

    private void initEvent() {
        lvPayway.setOnItemClickListener(this);
        tvImmediatePayment.setOnClickListener(this);
        payDialog.setOnPayDialogComfirmListener(mOnPayListener);
    }

    /**
     * Loads the order summary for orderIds; on success it stores the summary and fills the header,
     * and on error it only shows the message, leaving shoppingMallDatas null.
     */
    private void getOrderData() {
        ShoppingMallModel.sendShoppingMallModelRequest(userBean.getToken(), orderIds, new OkHttpClientManagerL.ResultCallback<ShoppingMallModel>() {
            @Override
            public void onError(Request request, String e) {
                // An error is counted too, so the wait dialog still closes when this request
                // fails.
                disTag++;
                if (disTag == 2) {
                    hideWaitDialog();
                }
                showShortToast(e);
            }

            @Override
            public void onResponse(ShoppingMallModel response) {
                disTag++;
                if (disTag == 2) {
                    hideWaitDialog();
                }
                shoppingMallDatas = response.getData();
                setTopData(response.getData());
            }
        });
    }

    private void setTopData(ShoppingMallModel.DataBean data) {
        // Uses the first goods item's image only, decoded at 60dp square converted to pixels for
        // this screen.
        FrescoTool.loadImage(shoppingPayimg, data.getOrder().getDetailList().get(0).getGoodsImg(), Tools.dip2px(shoppingPayimg.getContext(), 60), Tools.dip2px(shoppingPayimg.getContext(), 60));
        tvPayPrice.setText("￥" + data.getPayAmount());
        tvPayIntegral.setText("(赠送" + data.getTotalInter() + "票点)");
        // Shows only the first id: for orderIds "A1,A2" the label reads "订单号: A1".
        tvPayOrderNumber.setText("订单号: " + orderIds.split(",")[0]);
    }

    /**
     * 获取余额
     */
    public String moneyInfo;

    /**
     * Runs before getPayWayList rather than alongside it, so moneyInfo is already set, or still
     * null, when the adapter receives it; both callbacks go on to load the methods.
     */
    private void getBalanceNumber() {
        MoneyModel.sendMoneyRequest(userBean.getLoginName(), userBean.getPsw(), userBean.getDeviceId(), new OkHttpClientManagerL.ResultCallback<MoneyModel>() {
            @Override
            public void onError(Request request, String e) {
                showShortToast(e);
                getPayWayList();
            }

            @Override
            public void onResponse(MoneyModel response) {
                if (response != null && response.getData() != null) {
                    moneyInfo = response.getData().getCash();
                }
                getPayWayList();
            }
        });

    }

    private void getPayWayList() {
        // Asks for methods for the "mall" scene for these orders; the response, not the client,
        // decides which methods exist and whether each is usable.
        PayWay.getNewPayWayList(userBean.getLoginName(), "mall", "0","" , orderIds, new OkHttpClientManagerL.ResultCallback<PayWay>() {

            @Override
            public void onError(Request request, String e) {
                disTag++;
                if (disTag == 2) {
                    hideWaitDialog();
                }
                showShortToast(e);
                // With no method list there is nothing to pay with, so the button is turned off.
                tvImmediatePayment.setEnabled(false);
            }

            @Override
            public void onResponse(PayWay response) {
                disTag++;
                if (disTag == 2) {
                    hideWaitDialog();
                }
                mPayWay = response;
                initAdapterNew();

            }

        });
    }

    /**
     * Rebuilds the adapter from scratch, passing the balance for display, and preselects the first
     * method so a tap on pay works without choosing one.
     */
    private void initAdapterNew() {
        mPayWayAdapter = new TrainPayWayAdapter(this);
        mPayWayAdapter.setPayWayData(mPayWay.getData(), moneyInfo);
        if (mPayWay.getData() != null && mPayWay.getData().size() > 0) {
            mPayWayAdapter.setSelectedIndex(0);
            mSelectPayWay = mPayWay.getData().get(0);
            tvImmediatePayment.setEnabled(true);
        } else {
            tvImmediatePayment.setEnabled(false);
        }
        lvPayway.setAdapter(mPayWayAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // Marks the row in the adapter and keeps the matching data item, then redraws so the
        // highlight moves.
        mPayWayAdapter.setSelectedIndex(position);
        mSelectPayWay = mPayWay.getData().get(position);
        mPayWayAdapter.notifyDataSetChanged();

    }

    /**
     * Checks the chosen method by its payway code; each branch shows the server's message and
     * stops when the method is not usable.
     */
    private void setPayment() {
        if (mSelectPayWay == null) {
            return;
        }
        switch (mSelectPayWay.getPayway()) {
            case "2":
                if (!mSelectPayWay.isUsable()) {
                    showShortToast(mSelectPayWay.getMsg());
                    return;
                }
                toYunPayPayment();
                break;
            case "1":
                // Balance pay needs an amount to compare against the balance, so an empty amount
                // stops here before any number is parsed.
                if (TextUtils.isEmpty(shoppingMallDatas.getPayAmount())) {
                    showShortToast("支付金额有问题！");
                    return;
                }
                if (!mSelectPayWay.isUsable()) {
                    showShortToast(mSelectPayWay.getMsg());
                    return;
                }
                // Compared as BigDecimal so amounts compare exactly: a balance of "50.00" against
                // an amount of "68.50" gives -1, so the not-enough message shows; "68.50" against
                // "68.50" gives 0 and payment goes on.
                if (TextUtils.isEmpty(moneyInfo) || new BigDecimal(moneyInfo).compareTo(new BigDecimal(shoppingMallDatas.getPayAmount())) < 0) {
                    showShortToast(getString(R.string.balance_not_enough));
                    return;
                }
                // The dialog shows the amount; its confirm callback, mOnPayListener, sends the
                // balance payment.
                payDialog.setData(shoppingMallDatas.getPayAmount());
                payDialog.show();
                break;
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
                payByAlipay();
                break;


            default:
                if (!mSelectPayWay.isUsable()) {
                    showShortToast(mSelectPayWay.getMsg());
                    return;
                }
                break;
        }
    }

    /**
     * Receives the password typed in payDialog as data, clears and closes the dialog, then posts
     * the balance payment with the order's points and amount.
     */
    private ItemClickListener mOnPayListener = new ItemClickListener() {
        @Override
        public void onItemListener(View view, int position, Object data) {
            payDialog.clearData();
            payDialog.dismiss();
            String password = (String) data;
            showWaitDialog();
            TrainBalancePaymentModel.sendTrainBalancePaymentRequest(userBean.getToken(), password, orderIds, act,
                    shoppingMallDatas.getTotalInter(), shoppingMallDatas.getPayAmount(), "商城购物", new OkHttpClientManagerL.ResultCallback<TrainBalancePaymentModel>() {
                        @Override
                        public void onError(Request request, String e) {
                            hideWaitDialog();
                            OrderPayFailActivity.newIntent(ShoppingPaymentActivity.this, e);
                        }

                        @Override
                        public void onResponse(TrainBalancePaymentModel response) {
                            hideWaitDialog();
                            // Code 5 keeps the user on this screen with the server's message; any
                            // other code in a response is treated as paid.
                            if (response.getCode() == 5) {
                                showShortToast(response.getInfo());
                            } else {
                                OrderPaySuccessActivity.newIntent(mContext, "支付成功");
                                Intent intent = new Intent();
                                // Same action as the Alipay success path in mHandler, so listeners
                                // hear about a finished payment whichever way it was made.
                                intent.setAction("PaymentResultsReceive.action.payresult");
                                sendBroadcast(intent);
                                finish();
                            }
                        }
                    });
        }
    };


    /**
     * Asks the server for yunpay order details, then forwards them as extras in a broadcast that
     * something inside this app handles.
     */
    private void toYunPayPayment() {
        showWaitDialog();
        TrainToYunPayModel.sendTrainToYunPayRequest(userBean.getToken(), orderIds, act, shoppingMallDatas.getTotalInter(),
                shoppingMallDatas.getPayAmount(), new OkHttpClientManagerL.ResultCallback<TrainToYunPayModel>() {

                    @Override
                    public void onError(Request request, String e) {
                        hideWaitDialog();
                        showShortToast(e);
                    }

                    @Override
                    public void onResponse(TrainToYunPayModel response) {
                        if (response != null && response.getData() != null) {
                            // If the yunpay app is not installed, the wait dialog closes and
                            // nothing more happens.
                            if (!YunPayUtils.isAvilible(mContext, "com.justep.yunpay")) {
                                hideWaitDialog();
                                return;
                            }
                            Intent intent = new Intent("toyunpayreceiver.action.yunpay");
                            // Limiting the broadcast to this package means only receivers inside
                            // this app get the signed order fields.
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
                            showShortToast("订单异常重新下单");
                            hideWaitDialog();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_immediate_payment) {
            // Payment starts only after both startup requests have answered and the order summary
            // loaded; otherwise the user is asked to reopen the page.
            if (disTag == 2 && shoppingMallDatas != null) {
                setPayment();
            } else {
                showWaitDialog("请重新进入页面！");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is only dismissed and cleared if it is still on screen when the activity goes
        // away.
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
            payDialog = null;
        }
    }

    /**
     * Starts this screen with the two extras that initData reads back under the same keys.
     */
    public static void newIntent(Context mContext, String orderIds, String act) {
        Intent intent = new Intent(mContext, ShoppingPaymentActivity.class);
        intent.putExtra("orderIds", orderIds);
        intent.putExtra("act", act);
        mContext.startActivity(intent);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // msg.obj holds the map returned by payV2, sent with what = 1 from the thread
                // started in payByAlipay.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtil.showToast(ShoppingPaymentActivity.this, "支付成功");
                    OrderPaySuccessActivity.newIntent(mContext, "支付成功");
                    Intent intent = new Intent();
                    intent.setAction("PaymentResultsReceive.action.payresult");
                    sendBroadcast(intent);
                    finish();
                } else {
                    ToastUtil.showToast(ShoppingPaymentActivity.this, "支付失败");
                }
            }
        }

        ;
    };

    /**
     * Posts the order id and amount to the signing endpoint, then starts an Alipay payment with
     * the returned data.
     */
    private void payByAlipay() {
        HashMap<String, String> map = new HashMap<>();
        map.put("body", "商城");
        map.put("subject", "商城");
        map.put("orderid", orderIds);
        map.put("price", shoppingMallDatas.getPayAmount());
        // Fixed type sent with every signing request from this screen.
        map.put("type", "3");
        OkHttpClientManagerL.postAsyn("http://203.0.113.1:8087/ACPay/pay.html", map, new OkHttpClientManagerL.ResultCallback<AlipaySign>() {
            @Override
            public void onError(Request request, String e) {
                ToastUtil.showToast(ShoppingPaymentActivity.this, getString(R.string.alipay_sign_error));
            }

            @Override
            public void onResponse(final AlipaySign response) {
                if (response != null) {
                    if (response.getStatus() == 0) {
                        // payV2 blocks until the Alipay flow returns, so it runs on its own thread
                        // and hands its result to mHandler instead of touching the UI.
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(ShoppingPaymentActivity.this);
                                // 调用支付接口，获取支付结果
                                Map<String, String> result = alipay.payV2(response.getData(), true);
                                //取得支付结果
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else {
                        // A non-zero status with an empty message ends with no feedback to the
                        // user.
                        if (!TextUtils.isEmpty(response.getMsg())) {
                            ToastUtil.showToast(ShoppingPaymentActivity.this, response.getMsg());
                        }
                    }
                }
            }
        });
    }
}
