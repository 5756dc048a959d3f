/*
 * Carries one fixed action string for refreshing a bank card list. Screens subclass this with
 * their own onReceive, register it with registerReceiver, trigger it from anywhere with
 * sendBroadCast, and pass the same instance to unregisterReceiver when done.
 */
package com.dranoren.yunticketing.ui.user.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class BankListRefreshReceiver extends BroadcastReceiver {
    private static final String ACTION = "PaymentResultsReceive.action.BankListRefreshReceiver";

    public static void registerReceiver(Context context, BankListRefreshReceiver btr) {
        try {
            IntentFilter myIntentFilter = new IntentFilter();
            myIntentFilter.addAction(ACTION);
            // Registered on the application context, so the receiver is not released together with
            // an Activity; any exception here is dropped.
            context.getApplicationContext().registerReceiver(btr, myIntentFilter);
        } catch (Exception e) {

        }
    }

    public static void unregisterReceiver(Context context, BankListRefreshReceiver btr) {
        try {
            // Exceptions are ignored, so unregistering an instance that was never registered has
            // no effect.
            context.getApplicationContext().unregisterReceiver(btr);
        } catch (Exception e) {

        }
    }

    public static void sendBroadCast(Context context) {
        Intent intent = new Intent();
        intent.setAction(ACTION);
        context.sendBroadcast(intent);
    }

    @Override
    public abstract void onReceive(Context context, Intent intent);
}
