// Stand-in for the YunPay wallet's PaySucOrderOtherReceiver: registers a ReceiverPaySuc for the pay-result broadcast.
package com.pay.util;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

public class PaySucOrderOtherReceiver {
    public static void registerReceiver(Context context, ReceiverPaySuc receiver) {
        IntentFilter filter = new IntentFilter(ConstantsOther.ACTION_PAY_RESULT);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
