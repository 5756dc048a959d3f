/*
 * Drives five WheelViews as a date and time picker. The constructor takes the wheels in the given
 * view tree depth-first, or appends a row of new ones, and hides hour and minute unless the type
 * is ALL. setPicker must run before getTime: it installs the adapters, and a listener that
 * rebuilds the day wheel each time the year or month wheel comes to rest. Wheel positions are
 * indices: year index 0 is START_YEAR, and the month and day indices are one less than the numbers
 * shown.
 */
package com.dranoren.yunticketing.widget.bottomDialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Date (and time) wheels inside a given view: year, month, day, and for Type.ALL hour and minute.
 * The wheels found in the view are used in that order; when it has none they are added to it.
 * The day wheel follows the month's length. getTime() gives "yyyy-MM-dd HH:mm", readable with
 * dateFormat.
 */
public class WheelTimePicker {
    /**
     * A shared static formatter whose pattern matches the string getTime() builds.
     */
    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private static final int START_YEAR = 1900, END_YEAR = 2100;

    public enum Type {
        ALL, YEAR_MONTH_DAY
    }

    private final Type type;
    private final WheelView wvYear, wvMonth, wvDay, wvHours, wvMins;
    private int hours, minutes;

    public WheelTimePicker(View view, Type type) {
        this.type = type;
        List<WheelView> wheels = new ArrayList<>();
        findWheels(view, wheels);
        // Only the missing wheels are created: with two found, three new ones go into a horizontal
        // row and become the day, hour and minute wheels.
        if (wheels.size() < 5 && view instanceof ViewGroup) {
            LinearLayout row = new LinearLayout(view.getContext());
            for (int i = wheels.size(); i < 5; i++) {
                WheelView wheel = new WheelView(view.getContext());
                row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                wheels.add(wheel);
            }
            ((ViewGroup) view).addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        wvYear = wheels.get(0);
        wvMonth = wheels.get(1);
        wvDay = wheels.get(2);
        wvHours = wheels.get(3);
        wvMins = wheels.get(4);
        // In YEAR_MONTH_DAY mode the time wheels are only GONE, so getTime falls back to the
        // stored hours and minutes.
        int timeVisibility = type == Type.ALL ? View.VISIBLE : View.GONE;
        wvHours.setVisibility(timeVisibility);
        wvMins.setVisibility(timeVisibility);
    }

    /**
     * Searches depth-first in child order, so wheels in a layout become year, month, day, hour and
     * minute in the order they appear.
     */
    private static void findWheels(View v, List<WheelView> out) {
        if (v instanceof WheelView) {
            out.add((WheelView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                findWheels(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Shows the given moment; month is zero-based as in Calendar.
     */
    public void setPicker(int year, int month, int day, int h, int m) {
        hours = h;
        minutes = m;
        wvYear.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
        wvYear.setLabel("年");
        // The index comes from the year: 2024 gives 124; years outside the range are clamped to
        // the ends by WheelView.setCurrentItem.
        wvYear.setCurrentItem(year - START_YEAR);
        wvMonth.setAdapter(new NumericWheelAdapter(1, 12));
        wvMonth.setLabel("月");
        wvMonth.setCurrentItem(month);
        wvDay.setLabel("日");
        // The day range depends on the year and month just set, so this must follow them; the day
        // is 1-based, so day - 1 is its index.
        updateDays(day - 1);
        wvHours.setAdapter(new NumericWheelAdapter(0, 23));
        wvHours.setLabel("时");
        wvHours.setCurrentItem(h);
        wvMins.setAdapter(new NumericWheelAdapter(0, 59));
        wvMins.setLabel("分");
        wvMins.setCurrentItem(m);
        OnItemSelectedListener monthOrYear = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Passes the current day index so the chosen day is kept wherever the new month
                // allows it.
                updateDays(wvDay.getCurrentItem());
            }
        };
        wvYear.setOnItemSelectedListener(monthOrYear);
        wvMonth.setOnItemSelectedListener(monthOrYear);
    }

    private void updateDays(int dayIndex) {
        Calendar c = Calendar.getInstance();
        // clear() drops today's time fields so that only the date set next counts.
        c.clear();
        c.set(START_YEAR + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), 1);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        wvDay.setAdapter(new NumericWheelAdapter(1, max));
        // For example, year 2023 with month index 1 (February) gives max 28, so a day index of 30
        // becomes 27, which is day 28.
        wvDay.setCurrentItem(Math.min(dayIndex, max - 1));
    }

    public String getTime() {
        // With hidden time wheels, the hours and minutes given to setPicker come back unchanged.
        int h = type == Type.ALL ? wvHours.getCurrentItem() : hours;
        int m = type == Type.ALL ? wvMins.getCurrentItem() : minutes;
        // Month and day are shifted by one: indices 0 and 4 print as "-01-05".
        return String.format(Locale.CHINA, "%d-%02d-%02d %02d:%02d", START_YEAR + wvYear.getCurrentItem(),
                wvMonth.getCurrentItem() + 1, wvDay.getCurrentItem() + 1, h, m);
    }

    /**
     * Numbers from min to max; one-digit numbers get a leading zero.
     */
    private static class NumericWheelAdapter implements WheelAdapter<String> {
        private final int min, max;

        NumericWheelAdapter(int min, int max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public int getItemsCount() {
            // The range is inclusive: 1 to 12 gives 12 items.
            return max - min + 1;
        }

        @Override
        public String getItem(int index) {
            // For example, min 1 with index 4 gives "05"; four-digit years are unchanged.
            return String.format(Locale.CHINA, "%02d", min + index);
        }

        @Override
        public int indexOf(String o) {
            // The inverse of getItem; parseInt throws NumberFormatException on text that isn't a
            // number.
            return Integer.parseInt(o) - min;
        }
    }
}
