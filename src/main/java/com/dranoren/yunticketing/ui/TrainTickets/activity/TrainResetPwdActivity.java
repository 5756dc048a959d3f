/*
 * Finishes a password reset by submitting the SMS code the user received. It must be started
 * through newIntent, because initData reads the requestid and phone extras that newIntent puts in.
 * submit() sends both back with the typed code and the stored user's token. Reaching onResponse
 * shows a success dialog whose confirm button opens the login screen and closes this one, and
 * onDestroy dismisses that dialog if it is still showing.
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
import com.dranoren.yunticketing.widget.dialogAnimotion.CustomDialogBuilder;
import com.squareup.okhttp.Request;

import org.litepal.crud.DataSupport;

/**
 * 重置密码页面
 */
public class TrainResetPwdActivity extends BaseActivity {
    private TextView tvDescribePhone;
    private EditText etVerificationCode;
    private Button btnSubmit;
    /**
     * Both come from the launching intent. requestid is sent back unchanged with the verification
     * code.
     */
    private String requestid, phone;
    public CustomDialogBuilder dialogBuilder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_resetpwd;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        tvDescribePhone = (TextView) findViewById(R.id.tv_describe_phone);
        etVerificationCode = (EditText) findViewById(R.id.et_verification_code);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
    }

    @Override
    public void initData() {
        mPageName = "火车票12306重置密码";
        setTitle("重置密码");
        requestid = getIntent().getStringExtra("requestid");
        phone = getIntent().getStringExtra("phone");
        // The prefix before the masked number is eleven characters long, so the number starts at
        // index 11.
        SpannableString spannableString = new SpannableString("*验证码已发送至手机号" + Tools.phone(phone) + ",请注意查收短信并填写到下方输入框。");
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colours indexes 11 to 21, which matches the masked number only when Tools.phone returns
        // exactly eleven characters. Index 0 above colours the leading asterisk.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 11, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDescribePhone.setText(spannableString);
        initEvent();
    }

    private void initEvent() {
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    private void submit() {
        // The stored user is looked up on every submit; its token goes with the request.
        UserBean userBean = DataSupport.findFirst(UserBean.class);
        // A blank or whitespace-only code shows a toast and sends nothing.
        if (TextUtils.isEmpty(etVerificationCode.getText().toString().trim())) {
            showShortToast("验证码不能为空!");
        } else {
            showWaitDialog();
            TrainBaseModel.sendfindVerifyMobileRequest(userBean.getToken(), phone, etVerificationCode.getText().toString().trim(),
                    requestid, new OkHttpClientManagerL.ResultCallback<TrainBaseModel>() {
                        @Override
                        public void onError(Request request, String e) {
                            hideWaitDialog();
                            showShortToast(e);
                        }

                        @Override
                        public void onResponse(TrainBaseModel response) {
                            // The response content is not inspected; reaching this callback is
                            // enough to show the success dialog.
                            hideWaitDialog();
                            // Touching outside does not close the dialog, so the user leaves
                            // through the confirm button, which goes to login.
                            dialogBuilder = CustomDialogBuilder.getInstance(TrainResetPwdActivity.this)
                                    .isCancelableOnTouchOutside(false)
                                    .withMessage("恭喜您,重置密码成功,您可以使用新密码登录12306账号。")
                                    .withDuration(400)
                                    .withComfirmText("去登陆", mOnComfirmListener);
                            dialogBuilder.show();
                        }
                    });
        }
    }

    /**
     * 点击确定跳往登陆界面
     */
    private View.OnClickListener mOnComfirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TrainOneKeyLoginActivity.newIntent(TrainResetPwdActivity.this);
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing before the activity goes away keeps its window
        // from outliving the activity.
        if (dialogBuilder != null && dialogBuilder.isShowing()) {
            dialogBuilder.dismiss();
            dialogBuilder = null;
        }
    }

    public static void newIntent(Context mContext, String requestid, String phone) {
        Intent intent = new Intent(mContext, TrainResetPwdActivity.class);
        intent.putExtra("requestid", requestid);
        intent.putExtra("phone", phone);
        mContext.startActivity(intent);
    }
}
