// Stand-in for zhy AutoLayout's AutoUtils: sizes are left as laid out (no design-size scaling).
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {
    /** Leaves the view's sizes as laid out. */
    public static void auto(View view) {
    }

    /** Leaves the view's sizes as laid out. */
    public static void autoSize(View view) {
    }
}
