/*
 * Abstract base for receivers of the shopping pay-fail action. Subclasses implement onReceive, and
 * the static helpers register and unregister an instance on the application context, ignoring any
 * exception.
 */
package com.dranoren.yunticketing.ui.home.BroadCast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * 商城支付结果广播
 */
public abstract class ShoppingPayFailReceiver extends BroadcastReceiver {

    /**
     * Shares its prefix with PaymentResultsReceive's action but differs in full, so neither
     * receiver gets the other's broadcasts.
     */
    private static final String ACTION = "PaymentResultsReceive.action.ShoppingPayFailReceiver";

    public static void registerReceiver(Context context, ShoppingPayFailReceiver receiver) {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION);
            // On Android 13 and newer the receiver is marked not exported, so it accepts
            // broadcasts only from within this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.getApplicationContext().registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.getApplicationContext().registerReceiver(receiver, intentFilter);
            }
        } catch (Exception e) {
        }
    }

    public static void unregisterReceiver(Context context, ShoppingPayFailReceiver receiver) {
        try {
            context.getApplicationContext().unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    @Override
    public abstract void onReceive(Context context, Intent intent);

}
