/*
 * Version of the SMS-code screen in which the user types the phone number. It shows the phone
 * input row, replaces the instruction text and overrides submit to send the typed number instead
 * of an Intent extra. On success it only shows the server message and closes, without opening the
 * login screen.
 */
package com.dranoren.yunticketing.ui.TrainTickets.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainBaseModel;
import com.squareup.okhttp.Request;

/**
 * 手机号核验——用户输入手机号码
 */
public class PhoneNumVerificationActivity2 extends PhoneNumVerificationActivity1{

    @Override
    public void initData(){
        super.initData();
        setNewUI();
    }

    private void setNewUI() {
        arlPhone.setVisibility(View.VISIBLE);
        // Overwrites the text built by the parent, because this screen is started without a
        // mobileNumber extra.
        tvDescribePhone.setText("请发送短信999到12306获取验证码,并填至验证码输入框内。");
    }

    @Override
    protected void submit() {
        // The phone number is checked before the code, so when both are empty only the phone
        // message appears.
        if(TextUtils.isEmpty(etPhoneNum.getText().toString())){
            showShortToast("手机号码不能为空！");
            return;
        }
        if(TextUtils.isEmpty(etVerificationCode.getText().toString())){
            showShortToast("验证码不能为空！");
            return;
        }
        showWaitDialog();
        // Same request as the parent, but the phone number comes from the trimmed input field.
        TrainBaseModel.sendverifyMobileRequest(userBean.getToken(), account, password,etPhoneNum.getText().toString().trim(),etVerificationCode.getText().toString(), new OkHttpClientManagerL.ResultCallback<TrainBaseModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(TrainBaseModel modifyRefundModel) {
                hideWaitDialog();
                showShortToast(modifyRefundModel.getInfo());
                // Unlike the parent, this returns to whatever screen launched it.
                finish();
            }
        });
    }

    /**
     * No mobileNumber extra is set here, so the parent's initData reads it as null.
     */
    public static void newIntent(Context mContext, String account, String password) {
        Intent intent = new Intent(mContext, PhoneNumVerificationActivity2.class);
        intent.putExtra("account", account);
        intent.putExtra("password", password);
        mContext.startActivity(intent);
    }
}
