/*
 * Shows one of two pay-password entries based on the stored user's isPayWay value. A value of 1
 * shows the set-password row and 2 the change-password row; any other value leaves the layout's
 * visibility as it is. Both rows send clicks to onClick, which opens the matching screen.
 */
package com.dranoren.yunticketing.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.ui.home.bean.UserBean;

import org.litepal.crud.DataSupport;

/**
 * 安全设置界面
 */

public class SecurityActivity extends BaseActivity {

    private TextView tvAddPayPsd;
    private TextView tvUpdatePayPsd;
    private UserBean userBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_security;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        tvAddPayPsd = (TextView) findViewById(R.id.tv_add_pay_password);
        tvUpdatePayPsd = (TextView) findViewById(R.id.tv_update_pay_password);
    }

    @Override
    public void initData() {
        setTitle("安全设置");
        // The first stored user row decides which row is shown.
        userBean = DataSupport.findFirst(UserBean.class);
        if (userBean.getIsPayWay() == 1) {
            tvAddPayPsd.setVisibility(View.VISIBLE);
            tvUpdatePayPsd.setVisibility(View.GONE);
        } else if (userBean.getIsPayWay() == 2) {
            tvAddPayPsd.setVisibility(View.GONE);
            tvUpdatePayPsd.setVisibility(View.VISIBLE);
        }
        tvAddPayPsd.setOnClickListener(this);
        tvUpdatePayPsd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_pay_password:
                // Opens the set-password screen with a title and three empty strings.
                SetPayPasswordActivity.newIntent(this, "设置支付密码", "", "", "");
                break;
            case R.id.tv_update_pay_password:
                UpdatePasswordActivity.newIntent(this);
                break;
        }
    }

    /**
     * Plain start with no result; the screen reads its user from the local database, not from the
     * intent.
     */
    public static void  newIntent(Context  context) {
        Intent intent = new Intent(context, SecurityActivity.class);
        context.startActivity(intent);
    }
}
