package com.dranoren.yunticketing.utils;

public class TelephoneUtil {

    /**
     * A mainland mobile number: 11 digits, "1", then 3-9, then 9 digits.
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
}
