/*
 * Measures text drawn with a Paint, returning 0 when the Paint is null.
 */
package com.dranoren.yunticketing.utils;

import android.graphics.Paint;

public class PaintUtil {
    public static float getTextHeight(Paint painter) {
        if (painter == null) {
            return 0;
        }
        Paint.FontMetrics fm = painter.getFontMetrics();
        // top is negative above the baseline and bottom positive below it, so top -20 and bottom 5
        // give a height of 25.
        return fm.bottom - fm.top;
    }

    public static float getTextWidth(Paint painter, String text) {
        if (painter == null) {
            return 0;
        }
        return painter.measureText(text);
    }
}
