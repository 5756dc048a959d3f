// Stand-in for the YunPay wallet's ReceiverPaySuc: receives the pay-result broadcast and hands it to PayResultBack.
package com.pay.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReceiverPaySuc extends BroadcastReceiver {
    public interface PayResultBack {
        void payResult(String data, String orderId, int resultStatus);
    }

    private final PayResultBack back;

    public ReceiverPaySuc(Context context, PayResultBack back) {
        this.back = back;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (back != null) {
            back.payResult(intent.getStringExtra(ConstantsOther.EXTRA_DATA),
                    intent.getStringExtra(ConstantsOther.EXTRA_ORDER_ID),
                    intent.getIntExtra(ConstantsOther.EXTRA_RESULT_STATUS, ConstantsOther.RESULT_STATUS_CODE_FAIL));
        }
    }

    public static void unregisterReceiver(Context context, ReceiverPaySuc receiver) {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // Not registered.
        }
    }
}
