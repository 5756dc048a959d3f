package com.dranoren.yunticketing.ui.hotel.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers of the hotel pages: the request timestamp and the display of order times. A time
 * comes either as epoch milliseconds or as "yyyy-MM-dd HH:mm:ss" text; anything else is shown as is.
 */
public class DateTimeTool {

    /** Current time in milliseconds, sent as the "timestamp" request parameter. */
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /** Full date and time, "yyyy-MM-dd HH:mm:ss". */
    public static String ymdhmsDate(String time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }

    /** Short form of a deadline in the near future, "MM月dd日 HH:mm". */
    public static String specialFormatDate(String time) {
        return format(time, "MM月dd日 HH:mm");
    }

    private static String format(String time, String pattern) {
        Date date = parse(time);
        return date == null ? (time == null ? "" : time) : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parse(String time) {
        if (time == null || time.trim().isEmpty()) {
            return null;
        }
        time = time.trim();
        if (time.matches("\\d{10,13}")) {
            long value = Long.parseLong(time);
            return new Date(time.length() == 10 ? value * 1000 : value);
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
