/*
 * Shows the details of a chosen bound bank card and, when the confirm button is tapped, sends a
 * first-payment request to open quick payment for that card. newInstance packs the card, the
 * amount and the pay token into the Intent, and initData reads them back, fills the four text
 * views and wires the button. On success, the token and main order id from the reply go with the
 * same card, amount and pay token to BankCardPaymentActivity, and this screen closes. On error,
 * the message is shown as a toast and the user stays here.
 */
package com.dranoren.yunticketing.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.network.OkHttpClientManagerL2;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.user.model.BankCardListModel;
import com.dranoren.yunticketing.ui.user.model.FirstBankPayModel;
import com.squareup.okhttp.Request;

import org.litepal.crud.DataSupport;

public class OpenBankCardQuickPaymentActivity extends BaseActivity {

    private TextView etCardIssuingBank;
    private TextView tvCardholder;
    private TextView tvBankcard;
    private TextView tvPhoneNum;
    private EditText etSms;
    private Button btnConfirmOpening;
    private UserBean userBean;
    /**
     * Read from the "bankData" parcelable extra, and initData dereferences it right away, so the
     * activity must be started with that extra set, as newInstance does.
     */
    private BankCardListModel.DataBean.BindBankNoListBean bankData;
    private String payMoney;
    private String payToken;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_bankcard_quickpayment;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        etCardIssuingBank = (TextView) findViewById(R.id.et_card_issuing_bank);
        tvCardholder = (TextView) findViewById(R.id.tv_cardholder);
        tvBankcard = (TextView) findViewById(R.id.tv_bankcard);
        tvPhoneNum = (TextView) findViewById(R.id.tv_phone_num);
        etSms = (EditText) findViewById(R.id.et_sms);
        btnConfirmOpening = (Button) findViewById(R.id.btn_confirm_opening);
    }

    @Override
    public void initData() {
        mPageName = "开通银行卡快捷支付";

        setTitle("开通银行卡快捷支付");
        // Takes the first UserBean row stored locally; only its token is used, as the first
        // argument of the request in confirmOpening.
        userBean = DataSupport.findFirst(UserBean.class);
        bankData = getIntent().getParcelableExtra("bankData");
        payMoney = getIntent().getStringExtra("payMoney");
        payToken = getIntent().getStringExtra("payToken");
        etCardIssuingBank.setText(bankData.getBankName());
        tvCardholder.setText(bankData.getName());
        tvBankcard.setText(bankData.getCardNo());
        tvPhoneNum.setText(bankData.getPhone());
        initEvent();
    }

    private void initEvent() {
        btnConfirmOpening.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm_opening) {
            confirmOpening();
        }
    }

    private void confirmOpening() {
        showWaitDialog();

        // The arguments are positional, so their order must match the request method's parameters;
        // "9" and "4" are fixed codes sent unchanged next to the card fields and the amount and
        // pay token from the caller.
        FirstBankPayModel.sendFirstBankPayRequest(
                userBean.getToken(),
                bankData.getName(),
                bankData.getPhone(),
                "9",
                bankData.getCardNo(),
                bankData.getIdCardNo(),
                payMoney,
                "4",
                payToken,
                bankData.getBindId(), new OkHttpClientManagerL2.ResultCallback<FirstBankPayModel>() {
                    @Override
                    public void onError(Request request, String e) {
                        // Both callbacks hide the dialog shown at the start of confirmOpening, so
                        // it is closed whether the request fails or succeeds.
                        hideWaitDialog();
                        showShortToast(e);
                    }

                    @Override
                    public void onResponse(FirstBankPayModel response) {
                        hideWaitDialog();
                        // The next screen needs both the original payment inputs and the
                        // server-issued token and main order id; finish() drops this screen so
                        // going back from the next one skips it.
                        BankCardPaymentActivity.newInstance(OpenBankCardQuickPaymentActivity.this, bankData, payMoney, payToken, response.getData().getToken(), response.getData().getMainOrderId());
                        finish();
                    }
                }
        );
    }

    /**
     * The extra keys here must match the ones read in initData, or bankData arrives null.
     */
    public static void newInstance(Context context, BankCardListModel.DataBean.BindBankNoListBean bankData, String payMoney, String payToken) {
        Intent intent = new Intent(context, OpenBankCardQuickPaymentActivity.class);
        intent.putExtra("bankData", bankData);
        intent.putExtra("payMoney", payMoney);
        intent.putExtra("payToken", payToken);
        context.startActivity(intent);
    }

}
