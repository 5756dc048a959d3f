/*
 * Shows unpaid orders: sets the page name and order type "0", then registers the base class's
 * receiver for the unpaid refresh action.
 */
package com.dranoren.yunticketing.ui.user.view;

import android.content.IntentFilter;

import com.dranoren.yunticketing.base.BaseApplication;

public class UnpayOrderFragment extends OrderBaseFragment {
    @Override
    void initData() {
        mPageName = "未支付订单页";
        type = "0";
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dranoren.order.request.unpay");
        BaseApplication.getContext().registerReceiver(receiver, intentFilter);//注册监听
    }
}
