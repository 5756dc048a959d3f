package com.dranoren.yunticketing.ui.hotel.utils;

import java.util.Collection;

/**
 * Helpers of the hotel filter panels.
 */
public class FilterUtil {
    private static long lastClickTime;

    /** True when called again within half a second of the previous accepted click. */
    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
