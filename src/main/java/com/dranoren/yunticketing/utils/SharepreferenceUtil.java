/*
 * Reads and writes single string and boolean values by file name and key; each call looks the
 * preferences file up again by spName, so a value is read back only with the same spName and key.
 */
package com.dranoren.yunticketing.utils;

import android.content.Context;

/**
 * Values in the private SharedPreferences file named spName.
 */
public class SharepreferenceUtil {

    public static void putSharePreStr(Context context, String spName, String key, String value) {
        // commit writes to disk before returning, on the caller's thread, and its success result
        // is dropped.
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static String getSharePreString(Context context, String spName, String key, String defValue) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putSharePreBoolean(Context context, String spName, String key, boolean value) {
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    public static boolean getSharePreBoolean(Context context, String spName, String key, boolean defValue) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }
}
