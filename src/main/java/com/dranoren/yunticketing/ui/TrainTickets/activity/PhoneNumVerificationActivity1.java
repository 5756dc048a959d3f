/*
 * Collects the SMS verification code for a 12306 phone check and submits it with the account,
 * password and phone number received as Intent extras. initData reads the extras and builds a
 * colored instruction text. The send button delegates to Tools.sendSMS, and submit sends the
 * verify request. On success the screen opens the one-key login screen and closes itself. Its
 * fields are protected and submit can be overridden, so a subclass can change where the phone
 * number comes from and what happens on success.
 */
package com.dranoren.yunticketing.ui.TrainTickets.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainBaseModel;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.utils.Tools;
import com.squareup.okhttp.Request;
import com.zhy.autolayout.AutoRelativeLayout;

import org.litepal.crud.DataSupport;

/**
 * 手机号核验——发送验证码的短信
 */
public class PhoneNumVerificationActivity1 extends BaseActivity {

    protected TextView tvSendTextmessages;
    protected EditText etVerificationCode;
    protected Button btnSubmit;
    /**
     * account, password and mobileNumber come only from the launching Intent, filled by newIntent.
     */
    protected String password;
    protected String account;
    protected String mobileNumber;
    protected UserBean userBean;
    protected TextView tvDescribePhone;
    protected EditText etPhoneNum;
    /**
     * Phone-input row; this class leaves it alone, and the subclass makes it visible.
     */
    protected AutoRelativeLayout arlPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phonenum_verification;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        tvSendTextmessages = (TextView)findViewById(R.id.tv_send_textmessages);
        etVerificationCode = (EditText) findViewById(R.id.et_verification_code);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        tvDescribePhone = (TextView) findViewById(R.id.tv_describe_phone);
        arlPhone = (AutoRelativeLayout) findViewById(R.id.arl_phone);
        etPhoneNum = (EditText) findViewById(R.id.et_phone_num);
    }

    @Override
    public void initData() {
        mPageName = "手机号核验";
        setTitle("手机号核验");
        userBean = DataSupport.findFirst(UserBean.class);
        account = getIntent().getStringExtra("account");
        password = getIntent().getStringExtra("password");
        mobileNumber = getIntent().getStringExtra("mobileNumber");
        // The spans below index into this text: a three-character prefix, then the number, then
        // the rest of the sentence.
        SpannableString spannableString = new SpannableString("请使用" + mobileNumber + "发送短信999到12306获取验证码,并填至验证码输入框内。");
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.txt_color)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Red covers indices 3 to 14, which is the 11 characters right after the prefix. It
        // matches the number exactly when the number is 11 characters long; for an 11-digit
        // number, the red ends on its last digit.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 3,14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Everything from index 14 to the end of the text gets the normal text color.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.txt_color)), 14,spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDescribePhone.setText(spannableString);

        initEvent();
    }

    private void initEvent(){
        tvSendTextmessages.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.tv_send_textmessages:
                Tools.sendSMS(this);
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    protected void submit() {
        // Only an empty code is rejected here; its format is left for the server to check.
        if (TextUtils.isEmpty(etVerificationCode.getText().toString())) {
            showShortToast("验证码不能为空！");
            return;
        }
        showWaitDialog();
        // Sends the phone number taken from the Intent, not one typed by the user; the code is
        // sent untrimmed.
        TrainBaseModel.sendverifyMobileRequest(userBean.getToken(), account, password,mobileNumber,etVerificationCode.getText().toString(), new OkHttpClientManagerL.ResultCallback<TrainBaseModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(TrainBaseModel modifyRefundModel) {
                hideWaitDialog();
                showShortToast(modifyRefundModel.getInfo());
                // Opens the login screen and finishes, so pressing back does not return to this
                // form.
                TrainOneKeyLoginActivity.newIntent(PhoneNumVerificationActivity1.this);
                finish();
            }
        });
    }

    /**
     * initData reads all three extras back under these same keys.
     */
    public static void newIntent(Context mContext, String account, String password ,String mobileNumber) {
        Intent intent = new Intent(mContext, PhoneNumVerificationActivity1.class);
        intent.putExtra("account", account);
        intent.putExtra("password", password);
        intent.putExtra("mobileNumber", mobileNumber);
        mContext.startActivity(intent);
    }
}
