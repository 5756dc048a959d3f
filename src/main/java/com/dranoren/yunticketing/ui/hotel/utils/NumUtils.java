/*
 * Formats a double with exactly two decimal places through a shared DecimalFormat, so 3.5 becomes
 * "3.50".
 */
package com.dranoren.yunticketing.ui.hotel.utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class NumUtils {
    private static NumberFormat nf1 = NumberFormat.getInstance(Locale.CHINA);
    private static DecimalFormat df1 = new DecimalFormat("0.00");
    public static String formatNum(double num)
    {
        return df1.format(num);
    }
}
