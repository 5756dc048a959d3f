/*
 * Shows refund and after-sale orders: sets the page name and order type "5", then registers the
 * base class's receiver for the refund refresh action.
 */
package com.dranoren.yunticketing.ui.user.view;

import android.content.IntentFilter;

import com.dranoren.yunticketing.base.BaseApplication;

public class RefundOrderFragment extends OrderBaseFragment {

    @Override
    void initData() {
        mPageName = "退款售后订单页";
        type = "5";
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dranoren.order.request.refund");
        BaseApplication.getContext().registerReceiver(receiver, intentFilter);//注册监听
    }
}
