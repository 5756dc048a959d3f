/*
 * Sends error messages to the app log under one fixed tag.
 */
package com.dranoren.yunticketing.utils;

import com.dranoren.yunticketing.utils.log.Log;

public class LogUtil {
    private static final String TAG = "YunTicketing";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
