package com.dranoren.yunticketing.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * Today as yyyy-MM-dd.
     */
    public static String getStringDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    public static String getStringDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * Milliseconds of a date text in pattern; 0 if it does not parse.
     */
    public static long stringToLong(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * days added to a yyyy-MM-dd date, e.g. (1, "2024-05-31") gives "2024-06-01". If dateOrPattern
     * is no such date it is taken as the pattern, and the result is today plus days in it.
     */
    public static String addDateDay(int days, String dateOrPattern) {
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        dayFormat.setLenient(false);
        Calendar c = Calendar.getInstance();
        SimpleDateFormat out = dayFormat;
        try {
            c.setTime(dayFormat.parse(dateOrPattern));
        } catch (ParseException e) {
            out = new SimpleDateFormat(dateOrPattern, Locale.CHINA);
        }
        c.add(Calendar.DAY_OF_MONTH, days);
        return out.format(c.getTime());
    }

    /**
     * Today plus offset days, as yyyy-MM-dd.
     */
    public static String getDateFormatHasYear(int offset) {
        return addDateDay(offset, "yyyy-MM-dd");
    }

    /**
     * A picked date as yyyy-MM-dd.
     */
    public static String getTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * A time as "MM月dd日".
     */
    public static String getUpdateDate(long time) {
        return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(new Date(time));
    }

    /**
     * Weekday of a yyyy-MM-dd date, e.g. "周一"; "" if it does not parse.
     */
    public static String getWeek(String date) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
            return WEEKS[c.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (Exception e) {
            return "";
        }
    }
}
