/*
 * Shows the user's cloud points balance and links to its detail screen. initData loads the stored
 * user; without one it opens login and finishes. Otherwise it builds a JSON credential string,
 * DES-encrypts it, requests the balance and writes the returned data into yun_cloud.
 */
package com.dranoren.yunticketing.ui.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranoren.yunticketing.base.BaseModle;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.home.activity.LoginActivity;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.user.model.IntegralNumModel;
import com.dranoren.yunticketing.utils.DesUtil;
import com.dranoren.yunticketing.utils.SharepreferenceUtil;
import com.dranoren.yunticketing.utils.Tools;
import com.squareup.okhttp.Request;

import org.litepal.crud.DataSupport;

/**
 * function: 云积分
 * <p/>
 */
public class YunTicketActivity extends BaseActivity {

    private TextView yun_cloud;
    private UserBean userBean;
    private RelativeLayout rl_bill_details;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yun_ticket;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        mPageName = "云积分";
        setTitle("云积分");
        yun_cloud = (TextView) findViewById(R.id.yun_cloud);
        rl_bill_details = (RelativeLayout) findViewById(R.id.rl_bill_details);
    }

    @Override
    public void initData() {
        userBean = DataSupport.findFirst(UserBean.class);
        // No stored user row means no one is logged in, so login is opened and this screen closes.
        if (userBean == null) {
            LoginActivity.newInstance(this);
            finish();
        } else {
            // The JSON is built by hand; login name and password go through BaseModle.jsonEscape
            // so quotes in them keep the string well formed, while the device id is inserted as
            // is.
            String temp = "{\"loginName\":\"" + BaseModle.jsonEscape(userBean.getLoginName()) + "\",\"password\":\"" + BaseModle.jsonEscape(userBean.getPsw()) + "\",\"identification\":\"" + userBean.getDeviceId() + "\"}";
            String data = null;
            try {
                // The key is read through SharepreferenceUtil with Constants.DES_KEY_DATE; any
                // exception leaves data null.
                data = DesUtil.encrypt(temp, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If encryption failed, no request is sent and no wait dialog appears, so the balance
            // keeps its layout text.
            if (data != null) {
                showWaitDialog();
                IntegralNumModel.sendIntegralNumRequest(data, new OkHttpClientManagerL.ResultCallback<IntegralNumModel>() {

                    @Override
                    public void onError(Request request, String e) {
                        hideWaitDialog();
                        showShortToast(e);
                    }

                    @Override
                    public void onResponse(IntegralNumModel response) {
                        hideWaitDialog();
                        // The balance text changes only when both the response and its data are
                        // non-null.
                        if (response != null && response.getData() != null) {
                            yun_cloud.setText(response.getData());
                        }
                    }
                });
            }
        }
        // Registered in both branches, including after finish in the logged-out case.
        rl_bill_details.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_bill_details) {
            YunTicketDetailActivity.newIntent(this);
        }
    }

}
