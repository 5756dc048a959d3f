/*
 * Abstract base for receivers of the yunpay action. Subclasses implement onReceive, and the static
 * helpers register and unregister an instance on the application context, where it stays until
 * unregisterReceiver is called with the same instance.
 */
package com.dranoren.yunticketing.ui.home.BroadCast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 跳转请求到云钱包广播接收者
 */

public abstract class ToYunPayReceiver extends BroadcastReceiver {

    private static final String ACTION = "toyunpayreceiver.action.yunpay";

    public static void registerReceiver(Context context, ToYunPayReceiver receiver) {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION);
            // Failures are swallowed, so a failed registration goes unnoticed.
            context.getApplicationContext().registerReceiver(receiver, intentFilter);
        } catch (Exception e) {
        }
    }

    public static void unregisterReceiver(Context context, ToYunPayReceiver receiver) {
        try {
            context.getApplicationContext().unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    @Override
    public abstract void onReceive(Context context, Intent intent);

}
