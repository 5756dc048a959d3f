/*
 * Converts density-independent pixels to pixels with the system display metrics, e.g. 10 dp at
 * density 2.0 gives 20.0.
 */
package com.dranoren.yunticketing.utils;

import android.content.res.Resources;
import android.util.TypedValue;

public class DisplayMetricsUtils {

    public static float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }
}
