/*
 * Reads the screen height in pixels and the density factor from the display metrics of the given
 * context's resources.
 */
package com.dranoren.yunticketing.utils;

import android.content.Context;

public class ScreenUtil {

    public static int getCurrentScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
