/*
 * Runs the cashier as a chain of asynchronous steps. initData reads the Intent extras and the
 * stored user; getBalance loads the cash balance and only in its callback calls getPayWayList, so
 * the adapter is built with the balance known, and one wait dialog spans both requests. onClick
 * routes the pay button by the chosen pay way's code, and the balance and Alipay routes both end
 * in paySucceeded and then paid, which opens the next screen, broadcasts the result and closes
 * this one. userBean, orderId, price and sort are set once in initData and read by every request.
 */
package com.dranoren.yunticketing.ui.movie.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dranoren.yunticketing.base.BaseModle;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.alipay.PayResult;
import com.dranoren.yunticketing.alipay.PayWay;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.base.ItemClickListener;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.TrainTickets.adapter.TrainPayWayAdapter;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.movie.modle.PayMentOrderModel;
import com.dranoren.yunticketing.ui.movie.modle.getYupayInfoModel;
import com.dranoren.yunticketing.ui.user.activity.OrderPayFailActivity;
import com.dranoren.yunticketing.ui.user.activity.OrderPaySuccessActivity;
import com.dranoren.yunticketing.ui.user.model.MoneyModel;
import com.dranoren.yunticketing.ui.user.model.OrderInfoModel;
import com.dranoren.yunticketing.utils.DesUtil;
import com.dranoren.yunticketing.utils.FrescoTool;
import com.dranoren.yunticketing.utils.MD5Util;
import com.dranoren.yunticketing.utils.SharepreferenceUtil;
import com.dranoren.yunticketing.utils.Tools;
import com.dranoren.yunticketing.widget.PayDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pay.util.YunPayUtils;
import com.squareup.okhttp.Request;

import org.litepal.crud.DataSupport;

import java.util.HashMap;
import java.util.Map;

/**
 * Cashier of movie orders (sort "1") and flight orders (sort "5"), also opened from the order list: the order's amount and logo,
 * the balance, and the pay ways. Balance pay asks the pay password (PayDialog); YunPay hands the
 * order to the YunPay wallet (its result comes back through the pay-result broadcast); Alipay gets
 * the order string from the server and pays with PayTask. A paid movie order ends on its ticket
 * (TicketDetailsActivity), another on OrderPaySuccessActivity; a failed payment on OrderPayFailActivity.
 */
public class MoviePaymentOrderActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView lvPayway;
    private TextView tvImmediatePayment;
    private TextView tvBalance;
    private TrainPayWayAdapter mPayWayAdapter;
    private PayWay mPayWay;
    /**
     * Null until the pay-way list arrives; onClick ignores the pay button while it is null.
     */
    private PayWay.DataBean mSelectPayWay;
    private PayDialog payDialog;
    private UserBean userBean;
    private String price;
    private String orderId;
    private String sort;
    /**
     * Cash balance as text; stays empty when the balance request fails or returns no data, and
     * balance pay then refuses.
     */
    private String moneyInfo = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_movie_payment_order;
    }

    @Override
    protected void init(Bundle saveInstanceState) {
    }

    @Override
    public void initView() {
        lvPayway = (ListView) findViewById(R.id.lv_payway);
        tvImmediatePayment = (TextView) findViewById(R.id.tv_immediate_payment);
        tvBalance = (TextView) findViewById(R.id.payment_order_balance_tv);
        lvPayway.setOnItemClickListener(this);
        // The activity itself is the click listener; its onClick below acts only on this button.
        tvImmediatePayment.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mPageName = "订单支付";
        setTitle("订单支付");
        Intent intent = getIntent();
        price = intent.getStringExtra("price");
        orderId = intent.getStringExtra("orderId");
        sort = intent.getStringExtra("sort");
        ((TextView) findViewById(R.id.payment_order_type_tv)).setText("5".equals(sort) ? "机票订单" : "1".equals(sort) ? "电影票订单" : "订单");
        ((TextView) findViewById(R.id.payment_order_id_tv)).setText("订单号：" + orderId);
        ((TextView) findViewById(R.id.payment_order_amount_tv)).setText("￥" + price);
        String logo = intent.getStringExtra("logo");
        if (!TextUtils.isEmpty(logo)) {
            FrescoTool.loadImage((SimpleDraweeView) findViewById(R.id.payment_order_logo_iv), logo);
        }
        // The dialog only collects the password; mOnPayListener, already set by the field
        // initializers when initData runs, sends the payment.
        payDialog = new PayDialog(this);
        payDialog.getWindow().setGravity(Gravity.BOTTOM);
        payDialog.setOnPayDialogComfirmListener(mOnPayListener);
        // The logged-in user comes from the LitePal store; without one no request can be built, so
        // the page closes before any is sent.
        userBean = DataSupport.findFirst(UserBean.class);
        if (userBean == null) {
            showShortToast("请先登录");
            finish();
            return;
        }
        getBalance();
    }

    private void getBalance() {
        // Shown here and hidden only by this request's onError or by getPayWayList's callbacks, so
        // it covers both requests.
        showWaitDialog();
        MoneyModel.sendMoneyRequest(userBean.getLoginName(), userBean.getPsw(), userBean.getDeviceId(), new OkHttpClientManagerL.ResultCallback<MoneyModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(MoneyModel response) {
                // A reply without data leaves the balance empty and its label blank, and the pay
                // ways still load.
                moneyInfo = response != null && response.getData() != null ? response.getData().getCash() : "";
                tvBalance.setText(TextUtils.isEmpty(moneyInfo) ? "" : "账户余额：￥" + moneyInfo);
                getPayWayList();
            }
        });
    }

    private void getPayWayList() {
        // The business name is "plane" for sort "5" and "movie" for every other sort.
        PayWay.getNewPayWayList(userBean.getLoginName(), "5".equals(sort) ? "plane" : "movie", "0", "", orderId,
                new OkHttpClientManagerL.ResultCallback<PayWay>() {
                    @Override
                    public void onError(Request request, String e) {
                        hideWaitDialog();
                        showShortToast(e);
                    }

                    @Override
                    public void onResponse(PayWay response) {
                        hideWaitDialog();
                        mPayWay = response;
                        mPayWayAdapter = new TrainPayWayAdapter(mContext);
                        mPayWayAdapter.setPayWayData(mPayWay.getData(), moneyInfo);
                        // The first pay way is preselected and the button enabled; an empty list
                        // leaves nothing selected, so onClick returns at once.
                        if (mPayWay.getData() != null && mPayWay.getData().size() > 0) {
                            mPayWayAdapter.setSelectedIndex(0);
                            mSelectPayWay = mPayWay.getData().get(0);
                            tvImmediatePayment.setEnabled(true);
                        }
                        lvPayway.setAdapter(mPayWayAdapter);
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the same list handed to the adapter, so the highlight and mSelectPayWay
        // stay in step; notifyDataSetChanged redraws the rows.
        mPayWayAdapter.setSelectedIndex(position);
        mPayWayAdapter.notifyDataSetChanged();
        mSelectPayWay = mPayWay.getData().get(position);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.tv_immediate_payment || mSelectPayWay == null) {
            return;
        }
        // A pay way the server marks unusable is refused with the server's own message.
        if (!mSelectPayWay.isUsable()) {
            showShortToast(mSelectPayWay.getMsg());
            return;
        }
        switch (mSelectPayWay.getPayway()) {
            case "1"://余额支付
                // Compared as doubles: balance "50.00" against price "68.5" gives 50.0 < 68.5, so
                // the toast shows and no dialog opens.
                if (TextUtils.isEmpty(moneyInfo) || Double.valueOf(moneyInfo) < Double.valueOf(price)) {
                    showShortToast(getString(R.string.balance_not_enough));
                    return;
                }
                // Balance pay only opens the password dialog here; the payment is sent by
                // mOnPayListener once a password is entered.
                payDialog.setData(price);
                payDialog.show();
                break;
            case "2"://云支付
                payByYunPay();
                break;
            case "6"://支付宝
                payByAlipay();
                break;
            default:
                showShortToast("暂不支持该支付方式");
                break;
        }
    }

    /**
     * 余额支付：支付密码加盐后加密
     */
    private ItemClickListener mOnPayListener = new ItemClickListener() {
        @Override
        public void onItemListener(View view, int position, Object data) {
            // Clearing before dismissing makes the next opening start with an empty password
            // field.
            payDialog.clearData();
            payDialog.dismiss();
            // data is the entered password; it goes through MD5Util.low32 with a fixed salt
            // appended and then through MD5Util.up32, so the clear password is not sent.
            String paymentPassword = MD5Util.up32(MD5Util.low32(data + "C3@59*52#_^BSH%L"));
            // The sign concatenates orderId, the hashed password, the login name and a fixed
            // suffix in that order before hashing; changing any part or the order gives a
            // different sign.
            String sign = MD5Util.up32(orderId + paymentPassword + userBean.getLoginName() + "XIre8+!^Lx02**x69ew2@");
            showWaitDialog("支付中...");
            PayMentOrderModel.sendPayMentOrderRequest(userBean.getLoginName(), userBean.getPsw(), orderId, paymentPassword, sign, sort,
                    "0", userBean.getDeviceId(), "", new OkHttpClientManagerL.ResultCallback<PayMentOrderModel>() {
                        @Override
                        public void onError(Request request, String e) {
                            hideWaitDialog();
                            OrderPayFailActivity.newIntent(mContext, e);
                        }

                        @Override
                        public void onResponse(PayMentOrderModel response) {
                            hideWaitDialog();
                            // Only is "1" counts as paid; a null reply or any other value opens
                            // the failure page, with the server's msg when there is a reply.
                            if (response != null && "1".equals(response.getIs())) {
                                paySucceeded();
                            } else {
                                OrderPayFailActivity.newIntent(mContext, response == null ? "支付失败" : response.getMsg());
                            }
                        }
                    });
        }
    };

    private void payByYunPay() {
        showWaitDialog();
        getYupayInfoModel.sendYupayInfoRequest(userBean.getLoginName(), userBean.getPsw(), orderId, userBean.getDeviceId(),
                new OkHttpClientManagerL.ResultCallback<getYupayInfoModel>() {
                    @Override
                    public void onError(Request request, String e) {
                        hideWaitDialog();
                        showShortToast(e);
                    }

                    @Override
                    public void onResponse(getYupayInfoModel response) {
                        hideWaitDialog();
                        // Without data nothing is sent and the user is asked to order again; next
                        // the wallet app is checked by package name before anything is handed
                        // over.
                        if (response == null || response.getData() == null) {
                            showShortToast("订单异常重新下单");
                        } else if (!YunPayUtils.isAvilible(mContext, "com.justep.yunpay")) {
                            showShortToast("请先安装云付");
                        } else {
                            Intent intent = new Intent(Constants.TO_YUNPAY);
                            // setPackage limits this broadcast to receivers inside this app.
                            intent.setPackage(getPackageName());
                            // Each extra copies one field of the server's reply unchanged; the
                            // receiving side reads them by these keys, so a key cannot be renamed
                            // here alone.
                            intent.putExtra("putFrom", response.getData().getLoginName());
                            intent.putExtra("putMerchantLoginName", response.getData().getMerchantLoginName());
                            intent.putExtra("putMoney", response.getData().getAmount());
                            intent.putExtra("putOrderId", response.getData().getOrderId());
                            intent.putExtra("clientId", response.getData().getClientId());
                            intent.putExtra("tradeTime", response.getData().getTradeTime());
                            intent.putExtra("timeoutTime", response.getData().getTimeoutTime());
                            intent.putExtra("orderDesc", response.getData().getOrderDesc());
                            intent.putExtra("extData", response.getData().getExtData());
                            intent.putExtra("sign", response.getData().getSign());
                            intent.putExtra("act", response.getData().getAct());
                            sendBroadcast(intent);
                        }
                    }
                });
    }

    /**
     * 支付宝：服务端生成订单串，PayTask 支付
     */
    private void payByAlipay() {
        HashMap<String, String> params = new HashMap<>();
        String data = "";
        // The JSON is built by hand; login name and password pass through BaseModle.jsonEscape so
        // quotes or backslashes in them keep the text valid JSON.
        String strT = "{\"loginName\":\"" + BaseModle.jsonEscape(userBean.getLoginName()) + "\",\"password\":\"" + BaseModle.jsonEscape(userBean.getPsw())
                + "\",\"orderId\":\"" + orderId + "\",\"identification\":\"" + userBean.getDeviceId() + "\"}";
        try {
            // The DES key is read from SharedPreferences rather than a constant; if encryption
            // throws, the user is told and no request goes out.
            data = DesUtil.encrypt(strT, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            showShortToast("数据处理失败，请稍后重试");
            return;
        }
        params.put("data", data);
        showWaitDialog();
        OkHttpClientManagerL.postAsyn(Constants.Api.PLANE_ALIPAY, params, new OkHttpClientManagerL.ResultCallback<PayMentOrderModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(getString(R.string.alipay_sign_error));
            }

            @Override
            public void onResponse(final PayMentOrderModel response) {
                hideWaitDialog();
                // The reply's data is the order string PayTask needs; without is "1" and a
                // non-empty string there is nothing to pay, and the server's msg is shown when
                // present.
                if (response == null || !"1".equals(response.getIs()) || TextUtils.isEmpty(response.getData())) {
                    showShortToast(response != null && !TextUtils.isEmpty(response.getMsg()) ? response.getMsg() : getString(R.string.alipay_sign_error));
                    return;
                }
                final Activity activity = MoviePaymentOrderActivity.this;
                // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and
                // the result map goes to mHandler as message what 1.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, String> result = new PayTask(activity).payV2(response.getData(), true);
                        mHandler.sendMessage(mHandler.obtainMessage(1, result));
                    }
                }).start();
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            // In the Alipay SDK resultStatus "9000" means the payment succeeded; any other status,
            // a user cancel included, goes to the failure page.
            if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                paySucceeded();
            } else {
                OrderPayFailActivity.newIntent(mContext, "支付失败");
            }
        }
    };

    private void paySucceeded() {
        // Only movie orders look up the order to show its ticket; other sorts go straight to the
        // success page.
        if (!"1".equals(sort)) {
            paid(null);
            return;
        }
        showWaitDialog();
        OrderInfoModel.sendOrderInfoRequest(userBean.getLoginName(), userBean.getPsw(), orderId, userBean.getDeviceId(),
                new OkHttpClientManagerL.ResultCallback<OrderInfoModel>() {
                    @Override
                    public void onError(Request request, String e) {
                        hideWaitDialog();
                        // A failed lookup still ends on the success page, since the payment itself
                        // went through.
                        paid(null);
                    }

                    @Override
                    public void onResponse(OrderInfoModel response) {
                        hideWaitDialog();
                        // A reply whose data is null also lands on the success page, because paid
                        // treats null as no ticket.
                        paid(response.getData());
                    }
                });
    }

    /** A paid movie order shows its ticket (the order's own ticket data); other orders, or no data, the success page. */
    private void paid(OrderInfoModel.DataBean ticket) {
        if (ticket == null) {
            OrderPaySuccessActivity.newIntent(mContext, "支付成功");
        } else {
            TicketDetailsActivity.newIntent(mContext, ticket.getSmsMsg(), ticket.getConfirmationId(), ticket.getPartnerbookingId(), ticket.getMobile());
        }
        // Sent on every route through here, after the next screen is started, so any listener for
        // this action learns the order is paid.
        sendBroadcast(new Intent("PaymentResultsReceive.action.payresult"));
        // finish removes the cashier, so Back from the next screen does not return to a paid
        // order.
        finish();
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when its activity is destroyed leaks its window, so it is closed
        // first.
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Extra keys must match those initData reads; pass an Activity, since starting an activity
     * from another context needs FLAG_ACTIVITY_NEW_TASK.
     */
    public static void newIntent(Context context, String price, String orderId, String sort, String logo) {
        Intent intent = new Intent(context, MoviePaymentOrderActivity.class);
        intent.putExtra("price", price);
        intent.putExtra("orderId", orderId);
        intent.putExtra("sort", sort);
        intent.putExtra("logo", logo);
        context.startActivity(intent);
    }
}
