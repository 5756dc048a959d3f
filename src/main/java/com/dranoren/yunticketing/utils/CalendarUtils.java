/*
 * Gives the number of days in a month from fixed month lengths, working out February with the
 * Gregorian leap-year rule.
 */
package com.dranoren.yunticketing.utils;

import java.util.Calendar;

public class CalendarUtils {

    /**
     * month is 0-based (Calendar.JANUARY = 0).
     */
    public static int getDaysInMonth(int month, int year) {
        switch (month) {
            case Calendar.JANUARY:
            case Calendar.MARCH:
            case Calendar.MAY:
            case Calendar.JULY:
            case Calendar.AUGUST:
            case Calendar.OCTOBER:
            case Calendar.DECEMBER:
                return 31;
            case Calendar.APRIL:
            case Calendar.JUNE:
            case Calendar.SEPTEMBER:
            case Calendar.NOVEMBER:
                return 30;
            case Calendar.FEBRUARY:
                // Divisible by 4 but not by 100, or divisible by 400: 2024 and 2000 give 29, while
                // 1900 gives 28.
                return ((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0) ? 29 : 28;
            default:
                // Any number outside Calendar.JANUARY to Calendar.DECEMBER (0 to 11) is rejected
                // here.
                throw new IllegalArgumentException("Invalid Month");
        }
    }
}
