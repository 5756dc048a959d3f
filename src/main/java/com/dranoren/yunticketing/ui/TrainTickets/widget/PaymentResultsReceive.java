/*
 * Abstract base for receivers of the payment-result action. Subclasses implement onReceive, and
 * the static helpers register and unregister an instance on the application context. The
 * registration therefore outlives the calling screen until unregisterReceiver runs with the same
 * instance.
 */
package com.dranoren.yunticketing.ui.TrainTickets.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * 支付结果广播接收者
 */
public abstract class PaymentResultsReceive extends BroadcastReceiver {

    private static final String ACTION = "PaymentResultsReceive.action.payresult";

    public static void registerReceiver(Context context, PaymentResultsReceive receiver) {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION);
            // On Android 13 and newer, RECEIVER_NOT_EXPORTED is passed so broadcasts from other
            // apps are not delivered. Older versions use the two-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.getApplicationContext().registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.getApplicationContext().registerReceiver(receiver, intentFilter);
            }
        } catch (Exception e) {
        }
    }

    public static void unregisterReceiver(Context context, PaymentResultsReceive receiver) {
        try {
            context.getApplicationContext().unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    @Override
    public abstract void onReceive(Context context, Intent intent);

}
