/*
 * Confirms that a refund was applied for and offers a way back to the order. It keeps only the
 * order id from the Intent. Tapping the back button opens the order confirmation screen for that
 * id with flag "0".
 */
package com.dranoren.yunticketing.ui.TrainTickets.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;

/**
 * 火车票退票申请成功
 */
public class TrainRefundApplicationSuccessActivity extends BaseActivity {

    private TextView tvBackOrderinfo;
    private String orderId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refundapplication_success;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        tvBackOrderinfo = (TextView) findViewById(R.id.tv_back_orderinfo);
    }

    @Override
    public void initData() {
        setTitle("退款申请");
        orderId = getIntent().getStringExtra("orderId");
        initEvent();
    }

    private void initEvent(){
        tvBackOrderinfo.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_back_orderinfo:
                // finish follows the launch, so pressing back from the order screen does not
                // return to this page.
                ConfirmationOrderInfoActivity.newIntent(this, orderId, "0");
                finish();
                break;
        }
    }

    public static void newIntent(Context mContext, String orderId) {
        Intent intent = new Intent(mContext, TrainRefundApplicationSuccessActivity.class);
        intent.putExtra("orderId", orderId);
        mContext.startActivity(intent);
    }
}
