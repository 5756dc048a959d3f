/*
 * Payment-failed screen that shows its layout and reacts to one button.
 */
package com.dranoren.yunticketing.ui.hotel.activity;

import android.os.Bundle;
import android.view.View;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;

/**
 * 支付失败界面
 */
public class HotelPayFailedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set here, after super.onCreate, rather than through getLayoutId, which
        // returns 0.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_pay_failed);

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void onClick(View v) {
        // Only btn_continue_to_stroll responds, with a toast reading "1".
        if(v.getId() == R.id.btn_continue_to_stroll){
            showToast("1");
        }

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
}
