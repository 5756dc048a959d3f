package com.dranoren.yunticketing.ui.AirTicket.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers for the booking screens. Dates travel as "yyyy-MM-dd" strings.
 */
public class DateUtils {

    private static final String PATTERN = "yyyy-MM-dd";
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static Date parse(String date) {
        try {
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a yyyy-MM-dd date: " + date, e);
        }
    }

    private static String format(Date date) {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(date);
    }

    /**
     * True when date1 is the same day as date2 or later.
     */
    public static boolean compareDate(String date1, String date2) {
        return parse(date1).getTime() >= parse(date2).getTime();
    }

    /**
     * Whole days from startDate to endDate (negative when endDate is earlier); times of day are
     * ignored.
     */
    public static int getGapCount(Date startDate, Date endDate) {
        Calendar from = dayStart(startDate);
        Calendar to = dayStart(endDate);
        return (int) Math.round((to.getTimeInMillis() - from.getTimeInMillis()) / (24d * 60 * 60 * 1000));
    }

    private static Calendar dayStart(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * Weekday of a yyyy-MM-dd date, e.g. "周一".
     */
    public static String getWeek(String date) {
        Calendar c = Calendar.getInstance();
        c.setTime(parse(date));
        return WEEKS[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    private static String addDays(String date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(parse(date));
        c.add(Calendar.DAY_OF_MONTH, days);
        return format(c.getTime());
    }

    /**
     * The day after date, as yyyy-MM-dd.
     */
    public static String getafterDay(String date) {
        return addDays(date, 1);
    }

    /**
     * The day before date, as yyyy-MM-dd.
     */
    public static String getYesterday(String date) {
        return addDays(date, -1);
    }

    /**
     * "yyyy-MM-dd" shown as month and day, e.g. "12月16日".
     */
    public static String toMouthAndDayShow(String date) {
        Calendar c = Calendar.getInstance();
        c.setTime(parse(date));
        return (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日";
    }

    /**
     * The current time in the given SimpleDateFormat pattern.
     */
    public static String getStringDateByFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * Full years of age today for a birth date written as yyyy-MM-dd or yyyyMMdd; -1 if it can't
     * be read.
     */
    private static int getAge(String birthDate) {
        if (birthDate == null) {
            return -1;
        }
        String digits = birthDate.replaceAll("[^0-9]", "");
        if (digits.length() < 8) {
            return -1;
        }
        int year = Integer.parseInt(digits.substring(0, 4));
        int month = Integer.parseInt(digits.substring(4, 6));
        int day = Integer.parseInt(digits.substring(6, 8));
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - year;
        int nowMonth = now.get(Calendar.MONTH) + 1;
        if (nowMonth < month || nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day) {
            age--;
        }
        return age;
    }

    /**
     * Adult fare: 12 years old or more.
     */
    public static boolean isAdult(String birthDate) {
        return getAge(birthDate) >= 12;
    }

    /**
     * Child fare: at least 2 and under 12 years old.
     */
    public static boolean isChild(String birthDate) {
        int age = getAge(birthDate);
        return age >= 2 && age < 12;
    }
}
