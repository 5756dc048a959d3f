/*
 * Abstract base for receivers of the rednumreceiver no-pay action. Subclasses implement onReceive,
 * while the static helpers register and unregister an instance on the application context.
 */
package com.dranoren.yunticketing.ui.home.BroadCast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 消息数量广播接收者
 */

public abstract class RedNumReceiver extends BroadcastReceiver {

    private static final String ACTION = "rednumreceiver.action.nopay";

    public static void registerReceiver(Context context, RedNumReceiver receiver) {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION);
            // Registered without an export flag. Exceptions here and in unregisterReceiver are
            // swallowed, so a second unregister of the same instance fails quietly.
            context.getApplicationContext().registerReceiver(receiver, intentFilter);
        } catch (Exception e) {
        }
    }

    public static void unregisterReceiver(Context context, RedNumReceiver receiver) {
        try {
            context.getApplicationContext().unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    @Override
    public abstract void onReceive(Context context, Intent intent);

}
