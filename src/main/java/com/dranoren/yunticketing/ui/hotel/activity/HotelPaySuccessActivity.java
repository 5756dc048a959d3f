/*
 * Payment-success screen whose layout comes from getLayoutId; its setup hooks are empty and only
 * one button reacts.
 */
package com.dranoren.yunticketing.ui.hotel.activity;

import android.os.Bundle;
import android.view.View;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;

public class HotelPaySuccessActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_pay_success;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void onClick(View v) {
        // Clicks on btn_continue_to_stroll show a toast reading "1"; other views are ignored.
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
