/*
 * Confirms a bank card payment for one order with an SMS code. initData reads the card, amount,
 * tokens and order id from the extras set by newInstance, fills the summary and starts a 60 second
 * resend countdown without sending a code. The resend link calls timedown(1), which restarts the
 * countdown and requests a new SMS; the pay button sends the entered code with both tokens. If the
 * confirm request errors, checkPayIsSuccess polls the order's payment state every 2 seconds.
 * Polling ends when the state reads "1", a query errors, or the retry count runs out.
 */
package com.dranoren.yunticketing.ui.user.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.network.OkHttpClientManagerL2;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.user.model.BankCardListModel;
import com.dranoren.yunticketing.ui.user.model.BankPaySmsModel;
import com.dranoren.yunticketing.ui.user.model.BankSurePayModel;
import com.dranoren.yunticketing.ui.user.model.CheckBankPayModel;
import com.dranoren.yunticketing.utils.Tools;
import com.squareup.okhttp.Request;

import org.litepal.crud.DataSupport;

/**
 * 银行卡支付
 */

public class BankCardPaymentActivity extends BaseActivity {

    private TextView tvMoney;
    private TextView tvBankAccount;
    private TextView tvPhoneNum;
    private EditText etSms;
    private TextView tvGetVerifyingcode;
    private TextView tvBankcardName;
    private TimeCount time;
    private Button btnSurePay;
    private UserBean userBean;

    private BankCardListModel.DataBean.BindBankNoListBean bankData;
    private String payMoney;
    private String payToken;
    private String bankToken;
    private String mainOrderId;
    /**
     * Counts status queries since the last failed confirmation. surePay resets it to 0 and
     * checkPayIsSuccess increments it.
     */
    private int tag = 0;//支付后查询订单的次数，最多重试20次

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bankcard_payment;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {

        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvBankAccount = (TextView) findViewById(R.id.tv_bank_account);
        tvPhoneNum = (TextView) findViewById(R.id.tv_phone_num);
        etSms = (EditText) findViewById(R.id.et_sms);
        tvGetVerifyingcode = (TextView) findViewById(R.id.tv_get_verifyingcode);
        tvBankcardName = (TextView) findViewById(R.id.tv_bankcard_name);
        btnSurePay = (Button) findViewById(R.id.btn_sure_pay);

    }

    @Override
    public void initData() {

        mPageName = "银行卡支付";
        setTitle("银行卡支付");
        userBean = DataSupport.findFirst(UserBean.class);
        bankData = (BankCardListModel.DataBean.BindBankNoListBean) getIntent().getParcelableExtra("bankData");
        payMoney = getIntent().getStringExtra("payMoney");
        payToken = getIntent().getStringExtra("payToken");
        bankToken = getIntent().getStringExtra("bankToken");
        mainOrderId = getIntent().getStringExtra("mainOrderId");

        // An empty amount is shown as 0. Otherwise the extra is parsed with Double.valueOf before
        // formatting, so it must hold a number string.
        tvMoney.setText("￥" + Tools.getPriceType2(Double.valueOf(TextUtils.isEmpty(payMoney) ? "0" : payMoney)));
        tvBankAccount.setText(TextUtils.isEmpty(mainOrderId) ? "" : mainOrderId);
        tvPhoneNum.setText(TextUtils.isEmpty(bankData.getPhone()) ? "" : Tools.phone(bankData.getPhone()));
        tvBankcardName.setText(TextUtils.isEmpty(bankData.getBankName()) ? "" : bankData.getBankName());

        tvGetVerifyingcode.setOnClickListener(this);
        btnSurePay.setOnClickListener(this);

        // Passing 0 runs the countdown, which keeps the resend link unclickable for 60 seconds,
        // without requesting an SMS.
        timedown(0);//进来时就开始倒计时，但不发验证码

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.tv_get_verifyingcode:
                timedown(1);//重新发送验证码
                break;

            case R.id.btn_sure_pay:
                surePay();//确认支付
                break;

        }
    }

    //去支付
    private void surePay() {

        if (TextUtils.isEmpty(etSms.getText().toString().trim())) {
            showShortToast("请输入验证码!");
            return;
        }

        showWaitDialog();
        BankSurePayModel.sendBankSurePayRequest(userBean.getToken(), mainOrderId,
                etSms.getText().toString().trim(), bankToken, payToken,
                new OkHttpClientManagerL2.ResultCallback<BankSurePayModel>() {
                    @Override
                    public void onError(Request request, String e) {
                        hideWaitDialog();
                        showShortToast(e);
                        // An error here does not end the flow; instead the order's payment state
                        // is queried. tag is reset so each failed confirmation starts a fresh
                        // count of retries.
                        tag = 0;
                        checkPayIsSuccess();
                    }

                    @Override
                    public void onResponse(BankSurePayModel response) {
                        hideWaitDialog();
                        showShortToast(response.getData().getMsg());
                        finish();//支付成功，退出页面
                    }
                });

    }

    //校验银行卡支付是否成功
    private void checkPayIsSuccess() {

        // Incremented before each query, so the first query runs with tag 1. Retries continue
        // while tag is 20 or less, so an order that stays unpaid is queried 21 times, with 20
        // waits of 2 seconds, before the page closes.
        tag++;
        showWaitDialog();
        CheckBankPayModel.sendCheckBankPayRequest(userBean.getToken(), mainOrderId, new OkHttpClientManagerL2.ResultCallback<CheckBankPayModel>() {
            @Override
            public void onError(Request request, String e) {
                // A query error stops the polling, and the page stays open showing the message.
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(CheckBankPayModel response) {
                hideWaitDialog();
                if ("1".equals(response.getData().getPayState())) {//支付成功
                    showShortToast("支付成功！");
                    finish();//退出银行卡支付页面
                } else {//其他状态，未支付成功
                    if (tag <= 20) {//最多重试20次
                        // Each retry posts a one-off runnable with a 2000 ms delay, so queries are
                        // spaced at least 2 seconds apart plus the request time.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkPayIsSuccess();
                            }
                        }, 2000);
                    } else {
                        finish();//退出银行卡支付页面
                    }
                }
            }
        });

    }

    /**
     * 验证码获取倒计时
     */
    class TimeCount extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tvGetVerifyingcode.setText("获取验证码");
            tvGetVerifyingcode.setTextColor(Tools.getColor(R.color.colorAccent));
            tvGetVerifyingcode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // The link is disabled on every tick and re-enabled only in onFinish. The label shows
            // whole seconds by integer division, so 59500 ms left displays as 59.
            tvGetVerifyingcode.setClickable(false);
            tvGetVerifyingcode.setTextColor(Tools.getColor(R.color.txt_color_third));
            tvGetVerifyingcode.setText(millisUntilFinished / 1000 + "秒后重发");
        }

    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void timedown(int isSendPaySms) {
        /**
         * 参数一：总时间，参数二：计时的时间间隔
         */
        time = new TimeCount(60000, 1000);
        time.start();// 开始计时
        // Only 1 sends an SMS after the timer restarts; any other value just restarts the timer.
        // Each call creates a new 60 second timer ticking every second.
        if (isSendPaySms == 1) {
            sendPaySms();
        }

    }

    //银行卡发送验证码
    private void sendPaySms() {
        showWaitDialog();
        // The code is sent to the card's bound phone. surePay later sends the same bankToken and
        // payToken together with the entered code.
        BankPaySmsModel.sendBankPaySmsRequest(userBean.getToken(), mainOrderId, bankData.getPhone(),
                bankToken, payToken, new OkHttpClientManagerL2.ResultCallback<BankPaySmsModel>() {

                    @Override
                    public void onError(Request request, String e) {
                        hideWaitDialog();
                        showShortToast(e);
                    }

                    @Override
                    public void onResponse(BankPaySmsModel response) {
                        hideWaitDialog();
                        showShortToast(response.getData().getMsg());
                    }
                });
    }

    /**
     * bankData must be non-null, because initData reads its phone and bank name, and these extra
     * keys must match the ones initData reads.
     */
    public static void newInstance(Context context, BankCardListModel.DataBean.BindBankNoListBean bankData,
                                   String payMoney, String payToken, String bankToken, String mainOrderId) {
        Intent intent = new Intent(context, BankCardPaymentActivity.class);
        intent.putExtra("bankData", bankData);
        intent.putExtra("payMoney", payMoney);
        intent.putExtra("payToken", payToken);
        intent.putExtra("bankToken", bankToken);
        intent.putExtra("mainOrderId", mainOrderId);
        context.startActivity(intent);
    }

}
