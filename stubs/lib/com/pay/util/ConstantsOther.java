// Stand-in for the YunPay wallet's ConstantsOther: result codes and the pay-result broadcast.
package com.pay.util;

public class ConstantsOther {
    public static final int RESULT_STATUS_CODE_SUCC = 1;
    public static final int RESULT_STATUS_CODE_FAIL = 0;

    public static final String ACTION_PAY_RESULT = "com.pay.util.action.PAY_RESULT";
    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_ORDER_ID = "orderId";
    public static final String EXTRA_RESULT_STATUS = "resultStatus";
}
