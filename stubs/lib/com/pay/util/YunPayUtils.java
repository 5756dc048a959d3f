// Stand-in for the YunPay wallet's YunPayUtils: billing that answers unpaid unless a test sets it paid.
package com.pay.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class YunPayUtils {
    private static boolean sPaidForTest;

    /** Only a test calls this; otherwise every payment is reported unpaid. */
    public static void setPaidForTest(boolean paid) {
        sPaidForTest = paid;
    }

    /** Whether the package (the YunPay wallet app) is installed. */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Reports the order's result through the pay-result broadcast: unpaid, unless set paid by a test. */
    public static void toPay(Activity activity, String putFrom, String merchantLoginName, String money, String orderId,
                             String tradeTime, String timeoutTime, String orderDesc, String extData, String sign,
                             String clientId, String act, String versionName, ReceiverPaySuc receiver) {
        Intent intent = new Intent(ConstantsOther.ACTION_PAY_RESULT);
        intent.setPackage(activity.getPackageName());
        intent.putExtra(ConstantsOther.EXTRA_ORDER_ID, orderId);
        intent.putExtra(ConstantsOther.EXTRA_DATA, sPaidForTest ? "支付成功" : "支付未完成");
        intent.putExtra(ConstantsOther.EXTRA_RESULT_STATUS,
                sPaidForTest ? ConstantsOther.RESULT_STATUS_CODE_SUCC : ConstantsOther.RESULT_STATUS_CODE_FAIL);
        activity.sendBroadcast(intent);
    }
}
