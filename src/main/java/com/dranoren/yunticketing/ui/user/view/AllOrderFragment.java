/*
 * Shows all orders: sets the page name and an empty order type, then registers the base class's
 * receiver on BaseApplication's context for the all-orders refresh action.
 */
package com.dranoren.yunticketing.ui.user.view;

import android.content.IntentFilter;

import com.dranoren.yunticketing.base.BaseApplication;

public class AllOrderFragment extends OrderBaseFragment {

    @Override
    void initData() {
        mPageName = "全部订单";
        type = "";
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dranoren.order.request.all");
        BaseApplication.getContext().registerReceiver(receiver, intentFilter);//注册监听
    }
}
