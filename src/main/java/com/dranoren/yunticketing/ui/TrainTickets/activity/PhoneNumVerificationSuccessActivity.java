/*
 * Confirms that the 12306 phone number has passed verification and shows it highlighted, then
 * offers to change the number or go back. The phone, account and password arrive as Intent extras.
 * Account and password are only passed on to the phone-entry screen if the user chooses to change
 * the number.
 */
package com.dranoren.yunticketing.ui.TrainTickets.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;

/**
 * 手机号核验成功页
 */
public class PhoneNumVerificationSuccessActivity extends BaseActivity {

    private TextView tvSuccessPhone;
    private TextView tvChangPhone;
    private TextView btnBack;
    private String phone;
    private String account;
    private String password;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phonenum_verification_success;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        tvSuccessPhone = (TextView) findViewById(R.id.tv_success_phone);
        tvChangPhone = (TextView) findViewById(R.id.tv_chang_phone);
        btnBack = (TextView) findViewById(R.id.btn_back);
    }

    @Override
    public void initData() {
        mPageName = "手机号核验";
        setTitle("手机号核验");
        phone = getIntent().getStringExtra("phone");
        account = getIntent().getStringExtra("account");
        password = getIntent().getStringExtra("password");
        SpannableString spannableString = new SpannableString("您的手机号" + phone + "已经通过核验,如未更换手机号则不需要重新核验。");
        // Red covers indices 5 to 16. The five-character prefix ends at index 5, so an
        // 11-character phone number fills exactly positions 5 through 15.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 5, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSuccessPhone.setText(spannableString);
        initEvent();
    }

    private void initEvent(){
        tvChangPhone.setOnClickListener(this);
        btnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_chang_phone:
                // Finishing here keeps this page off the back stack once the user moves on to
                // enter a new number.
                PhoneNumVerificationActivity2.newIntent(this,account,password);
                finish();
                break;
            case R.id.btn_back:
                // Sends the back button through the normal back handling.
                onBackPressed();
                break;
        }
    }

    /**
     * The keys must match the ones initData reads.
     */
    public static void newIntent(Context mContext,String phone,String account,String password) {
        Intent intent = new Intent(mContext, PhoneNumVerificationSuccessActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("account", account);
        intent.putExtra("password", password);
        mContext.startActivity(intent);
    }
}
