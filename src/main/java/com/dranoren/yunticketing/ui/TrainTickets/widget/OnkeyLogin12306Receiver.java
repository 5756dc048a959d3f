/*
 * Abstract base for receivers of one fixed in-app action. Subclasses implement onReceive. The
 * static helpers register and unregister an instance on the application context, so it outlives
 * any activity and must be unregistered with the same instance.
 */
package com.dranoren.yunticketing.ui.TrainTickets.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 一键登录12306广播接收者
 */

public abstract class OnkeyLogin12306Receiver extends BroadcastReceiver {

    private static final String ACTION = "OnkeyLogin12306Receiver.action.login";

    public static void registerReceiver(Context context, OnkeyLogin12306Receiver receiver) {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION);
            // Any registration failure is swallowed, which leaves the receiver silently
            // unregistered.
            context.getApplicationContext().registerReceiver(receiver, intentFilter);
        } catch (Exception e) {
        }
    }

    public static void unregisterReceiver(Context context, OnkeyLogin12306Receiver receiver) {
        try {
            context.getApplicationContext().unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    @Override
    public abstract void onReceive(Context context, Intent intent);

}
