/*
 * Second step of binding a bank card: it requests an SMS code for the reserved phone number, then
 * submits the code together with the card details from the first step. Those details arrive as
 * intent extras written by newInstance, which also stores the launching activity in a static
 * field. A 60-second countdown keeps the resend link disabled, and the submit button is enabled
 * only while the code field has text. On success it broadcasts a bank-list refresh and closes
 * itself and the first-step screen; when the response carries an error code it opens the pay
 * password screen instead.
 */
package com.dranoren.yunticketing.ui.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.BaseModle;
import com.dranoren.yunticketing.network.OkHttpClientManagerL2;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.user.model.BindingBankCardModel;
import com.dranoren.yunticketing.ui.user.model.BindingBankCardSMSModel;
import com.dranoren.yunticketing.ui.user.receive.BankListRefreshReceiver;
import com.dranoren.yunticketing.utils.KeyboardUtil;
import com.dranoren.yunticketing.utils.Tools;
import com.squareup.okhttp.Request;

import org.litepal.crud.DataSupport;

/**
 * 功能：绑定银行卡之短信
 */

public class BindingBankCardSMSActivity extends BaseActivity {

    private TextView tvDescribe;
    private TextView tvPhoneNum;
    private EditText etCode;
    private TextView tvGetVerifyingcode;
    private TextView tvNext;
    /**
     * Server reply from the first step; its bank name, area, card type, brand, website and phone
     * are forwarded unchanged in the final request.
     */
    private BindingBankCardModel.DataBean bankCardData;
    /**
     * Replaced by a new timer on every code request.
     */
    private TimeCount time;
    private String phoneNum;
    private UserBean userBean;
    private String cardnum;
    private String cardname;
    private String certificatenum;
    /**
     * Static, so it is shared by all instances; set by newInstance to the launching activity so a
     * successful bind can finish that screen too.
     */
    private static Activity canCloseactivity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_banding_bankcard_sms;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        tvDescribe = (TextView) findViewById(R.id.tv_describe);
        tvPhoneNum = (TextView) findViewById(R.id.tv_phone_num);
        etCode = (EditText) findViewById(R.id.et_code);
        tvGetVerifyingcode = (TextView) findViewById(R.id.tv_get_verifyingcode);
        tvNext = (TextView) findViewById(R.id.tv_next);
    }

    @Override
    public void initData() {
        mPageName = "绑定银行卡";
        setTitle("绑定银行卡");
        userBean = DataSupport.findFirst(UserBean.class);
        // Extra keys must match the ones written in newInstance.
        bankCardData = getIntent().getParcelableExtra("bankCardData");
        cardnum = getIntent().getStringExtra("cardnum");
        cardname = getIntent().getStringExtra("cardname");
        certificatenum = getIntent().getStringExtra("certificatenum");
        phoneNum = getIntent().getStringExtra("phoneNum");
        // The formatted number is only for display; the raw phoneNum is what goes into both
        // requests.
        tvPhoneNum.setText(Tools.phone(phoneNum));
        initEvent();
    }

    private void initEvent() {
        tvGetVerifyingcode.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    tvNext.setEnabled(false);
                    tvNext.setBackgroundResource(R.drawable.gray_corner);
                } else {
                    tvNext.setEnabled(true);
                    tvNext.setBackgroundResource(R.drawable.purple_corner);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_verifyingcode:
                getVerifyingcode();
                break;

            case R.id.tv_next:
                next();
                break;
        }
    }

    private void getVerifyingcode() {
        // The countdown starts before the request is sent and is not stopped in onError, so the
        // link stays locked for the full 60000 ms whatever the outcome, with one tick every 1000
        // ms.
        time = new TimeCount(60000, 1000);
        time.start();
        showWaitDialog();

        BaseModle.sendBankCardSmsRequest(userBean.getToken(), phoneNum, new OkHttpClientManagerL2.ResultCallback<BaseModle>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(BaseModle response) {
                hideWaitDialog();
                // The description changes only once the server has accepted the request.
                tvDescribe.setText("输入验证码,验证码已发送至您的手机");
                showShortToast(response.getInfo());
            }
        });
    }

    private void next() {
        showWaitDialog();
        // Argument order: name, card number, ID number, phone, then the six bank fields from
        // bankCardData, then the trimmed code.
        BindingBankCardSMSModel.sendBindingBankCardSMSRequest(userBean.getToken(), cardname, cardnum, certificatenum, phoneNum, bankCardData.getBankname(), bankCardData.getBankarea(), bankCardData.getBankcardtype(), bankCardData.getBankcardbrand(), bankCardData.getBankwebsite(), bankCardData.getBanktel(), etCode.getText().toString().trim(), new OkHttpClientManagerL2.ResultCallback<BindingBankCardSMSModel>() {


            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(BindingBankCardSMSModel response) {
                hideWaitDialog();

                // A null data object or an empty error code counts as success; for example, data
                // whose errorCode is "" takes this branch.
                if(response.getData()==null||TextUtils.isEmpty(response.getData().getErrorCode())){
                    // The broadcast goes out before the screens close, so bank-list listeners can
                    // refresh.
                    BankListRefreshReceiver.sendBroadCast(BindingBankCardSMSActivity.this);
                    finish();
                    if (canCloseactivity != null) {
                        canCloseactivity.finish();
                    }
                }else{
                    // Any non-empty error code opens the pay password screen with a title and
                    // three empty strings, and this screen stays open beneath it.
                    SetPayPasswordActivity.newIntent(BindingBankCardSMSActivity.this,"绑定银行卡","","","");

                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        KeyboardUtil.closeKeyboard(tvGetVerifyingcode);
        super.onBackPressed();
    }

    public static void newInstance(Activity activity, BindingBankCardModel.DataBean bankCardData, String cardnum, String cardname, String certificatenum, String phoneNum) {
        Intent intent = new Intent(activity, BindingBankCardSMSActivity.class);
        // Written before the new screen starts, so it is set by the time a response arrives there.
        canCloseactivity = activity;
        intent.putExtra("bankCardData", bankCardData);
        intent.putExtra("cardnum", cardnum);
        intent.putExtra("cardname", cardname);
        intent.putExtra("certificatenum", certificatenum);
        intent.putExtra("phoneNum", phoneNum);
        activity.startActivity(intent);
    }

    /**
     * An inner class, so it can update this activity's resend link directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            // 参数依次为总时长,和计时的时间间隔
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the label, the accent colour and clickability once the countdown ends.
            tvGetVerifyingcode.    setText("获取验证码");
            tvGetVerifyingcode.setTextColor(Tools.getColor(R.color.colorAccent));

            tvGetVerifyingcode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            tvGetVerifyingcode.setClickable(false);
            tvGetVerifyingcode.setTextColor(Tools.getColor(R.color.txt_color_third));

            // Whole seconds left, truncated: 45300 ms shows "45秒后可重发".
            tvGetVerifyingcode.setText(millisUntilFinished / 1000 + "秒后可重发");
        }
    }


}
