package com.dranoren.yunticketing.widget.airDateSelect;

import android.os.Build;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Festival names for a calendar cell. getChinaCalendarMsg gives the lunar festival of a day
 * (春节, 元宵, 端午, 七夕, 中秋, 重阳, 腊八, 除夕) or ""; getFestival the Gregorian one (元旦,
 * 情人节, 妇女节, 清明, 劳动节, 儿童节, 国庆, 圣诞) or "". Months are 1-12. The lunar date comes
 * from ICU's ChineseCalendar (Android 7+); older systems get no lunar festivals.
 */
public class GregorianToLunarCalendarUtils {
    private static final Map<String, String> LUNAR_FESTIVALS = new HashMap<>();
    private static final Map<String, String> SOLAR_FESTIVALS = new HashMap<>();

    static {
        LUNAR_FESTIVALS.put("1-1", "春节");
        LUNAR_FESTIVALS.put("1-15", "元宵");
        LUNAR_FESTIVALS.put("5-5", "端午");
        LUNAR_FESTIVALS.put("7-7", "七夕");
        LUNAR_FESTIVALS.put("8-15", "中秋");
        LUNAR_FESTIVALS.put("9-9", "重阳");
        LUNAR_FESTIVALS.put("12-8", "腊八");
        SOLAR_FESTIVALS.put("1-1", "元旦");
        SOLAR_FESTIVALS.put("2-14", "情人节");
        SOLAR_FESTIVALS.put("3-8", "妇女节");
        SOLAR_FESTIVALS.put("5-1", "劳动节");
        SOLAR_FESTIVALS.put("6-1", "儿童节");
        SOLAR_FESTIVALS.put("10-1", "国庆");
        SOLAR_FESTIVALS.put("12-25", "圣诞");
    }

    private Object chineseCalendar;

    public GregorianToLunarCalendarUtils() {
        if (Build.VERSION.SDK_INT >= 24) {
            chineseCalendar = new android.icu.util.ChineseCalendar();
        }
    }

    /**
     * Lunar festival of the day, or "".
     */
    public String getChinaCalendarMsg(int year, int month, int day) {
        int[] lunar = toLunar(year, month, day);
        if (lunar == null || lunar[2] == 1) {
            return "";
        }
        String festival = LUNAR_FESTIVALS.get(lunar[0] + "-" + lunar[1]);
        if (festival != null) {
            return festival;
        }
        // New Year's Eve is the last day of the twelfth month, 29th or 30th: the next day is 1-1.
        GregorianCalendar next = new GregorianCalendar(year, month - 1, day);
        next.add(GregorianCalendar.DAY_OF_MONTH, 1);
        int[] tomorrow = toLunar(next.get(GregorianCalendar.YEAR), next.get(GregorianCalendar.MONTH) + 1, next.get(GregorianCalendar.DAY_OF_MONTH));
        if (tomorrow != null && tomorrow[0] == 1 && tomorrow[1] == 1 && tomorrow[2] == 0) {
            return "除夕";
        }
        return "";
    }

    /**
     * Gregorian festival of the day, or "". 清明 falls on April 4 or 5 by the sun's position:
     * April 5 in years that leave 2 or 3 when divided by 4, else April 4 (true for the 2010s to
     * 2030s).
     */
    public String getFestival(int year, int month, int day) {
        if (month == 4 && day == (year % 4 >= 2 ? 5 : 4)) {
            return "清明";
        }
        String festival = SOLAR_FESTIVALS.get(month + "-" + day);
        return festival == null ? "" : festival;
    }

    /**
     * {lunar month 1-12, lunar day, 1 if a leap month}, or null without ICU.
     */
    private int[] toLunar(int year, int month, int day) {
        if (chineseCalendar == null) {
            return null;
        }
        android.icu.util.ChineseCalendar cc = (android.icu.util.ChineseCalendar) chineseCalendar;
        cc.setTimeInMillis(new GregorianCalendar(year, month - 1, day, 12, 0).getTimeInMillis());
        return new int[]{cc.get(android.icu.util.Calendar.MONTH) + 1, cc.get(android.icu.util.Calendar.DAY_OF_MONTH),
                cc.get(android.icu.util.Calendar.IS_LEAP_MONTH)};
    }
}
