/*
 * Backs the date picker's RecyclerView. Each row is a SimpleMonthView for one month, and
 * onBindViewHolder hands it the year, the month, the week start and the current selection. The
 * adapter itself holds the selection state: singleDay and preSingleDay in single mode, rangeDays
 * in range mode. A tap comes back through onDayClick into setSelectedDay, which checks the rules,
 * updates that state, rebinds every month with notifyDataSetChanged and reports to the
 * DatePickerController.
 */
package com.dranoren.yunticketing.ui.AirTicket.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dranoren.yunticketing.ui.AirTicket.interfaceToAir.DatePickerController;
import com.dranoren.yunticketing.widget.airDateSelect.DayPickerView;
import com.dranoren.yunticketing.widget.airDateSelect.SimpleMonthView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * One SimpleMonthView per month, dataModel.monthCount months from yearStart/monthStart. Taps pick
 * a single day, or a range when dataModel.selectedDays was given (the "start@end" case).
 */
public class SimpleMonthAdapter extends RecyclerView.Adapter<SimpleMonthAdapter.ViewHolder> implements SimpleMonthView.OnDayClickListener {

    private final Context mContext;
    private final DatePickerController mController;
    private final TypedArray typedArray;
    private final DayPickerView.DataModel dataModel;
    /**
     * Fixed at construction: range mode is on exactly when dataModel.selectedDays is non-null.
     */
    private final boolean isRange;
    /**
     * In range mode this is the caller's own SelectedDays object, so the caller sees every change;
     * in single mode it is a fresh holder whose first and last stay null.
     */
    private SelectedDays<CalendarDay> rangeDays;
    private CalendarDay singleDay;
    /**
     * The previous leg's day, which no single-mode pick may come before; when it is null, any day
     * passes, because before(null) is false.
     */
    private CalendarDay preSingleDay;

    public SimpleMonthAdapter(Context context, DatePickerController datePickerController, TypedArray typedArray, DayPickerView.DataModel dataModel) {
        this.mContext = context;
        this.mController = datePickerController;
        this.typedArray = typedArray;
        this.dataModel = dataModel;
        isRange = dataModel.selectedDays != null;
        rangeDays = isRange ? dataModel.selectedDays : new SelectedDays<CalendarDay>();
        // Only the first day of the given holder is used.
        singleDay = dataModel.selectedDay == null ? null : dataModel.selectedDay.getFirst();
        preSingleDay = dataModel.preSelectedDay == null ? null : dataModel.preSelectedDay.getFirst();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SimpleMonthView simpleMonthView = new SimpleMonthView(mContext, typedArray, dataModel);
        simpleMonthView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        simpleMonthView.setClickable(true);
        simpleMonthView.setOnDayClickListener(this);
        return new ViewHolder(simpleMonthView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SimpleMonthView view = holder.simpleMonthView;
        // monthStart counts from month 0 of yearStart, so the index can exceed 11; e.g. monthStart
        // 10 at position 3 gives index 13, which is year yearStart + 1, month 1.
        int monthIndex = dataModel.monthStart + position;
        HashMap<String, Object> params = new HashMap<>();
        params.put(SimpleMonthView.VIEW_PARAMS_YEAR, dataModel.yearStart + monthIndex / 12);
        params.put(SimpleMonthView.VIEW_PARAMS_MONTH, monthIndex % 12);
        // Read from the device's default Calendar on every bind.
        params.put(SimpleMonthView.VIEW_PARAMS_WEEK_START, Calendar.getInstance().getFirstDayOfWeek());
        // Every date key is put, even when null, so a recycled view drops its old selection.
        params.put(SimpleMonthView.VIEW_PARAMS_SELECTED_PRE_SINGLE_DATE, preSingleDay);
        params.put(SimpleMonthView.VIEW_PARAMS_SELECTED_SINGLE_DATE, singleDay);
        params.put(SimpleMonthView.VIEW_PARAMS_SELECTED_BEGIN_DATE, rangeDays.getFirst());
        params.put(SimpleMonthView.VIEW_PARAMS_SELECTED_LAST_DATE, rangeDays.getLast());
        // Set only while a range has a start but no end, and then it is the earliest invalid or
        // busy day after that start.
        params.put(SimpleMonthView.VIEW_PARAMS_NEAREST_DATE, rangeDays.getFirst() != null && rangeDays.getLast() == null
                ? nearestUnavailableAfter(rangeDays.getFirst()) : null);
        view.setMonthParams(params);
        view.invalidate();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return dataModel.monthCount;
    }

    @Override
    public void onDayClick(SimpleMonthView simpleMonthView, CalendarDay calendarDay) {
        // A null day is ignored.
        if (calendarDay != null) {
            setSelectedDay(calendarDay);
        }
    }

    public SelectedDays<CalendarDay> getSelectedDays() {
        return rangeDays;
    }

    /**
     * Single mode: the day is chosen unless it lies before the previous leg's day. Range mode: the
     * first tap starts a range, the second closes it (a day before the start restarts it).
     */
    protected void setSelectedDay(CalendarDay day) {
        if (!isRange) {
            // passNumTag 6 changes only the message text; the rule is the same for every tag.
            if (day.before(preSingleDay)) {
                mController.alertSelectedFail(dataModel.passNumTag == 6 ? "返程日期不能早于去程日期" : "日期不能早于上一程日期");
                return;
            }
            singleDay = day;
            // Rebinds every month, so the previously chosen day loses its mark in whichever month
            // it was shown.
            notifyDataSetChanged();
            mController.onDayOfMonthSelected(day);
            return;
        }
        CalendarDay first = rangeDays.getFirst();
        // Three cases restart the range at this day: no start yet, a finished range (a third tap),
        // or a day before the start. E.g. with the start on day 10, a tap on day 8 makes day 8 the
        // new start with no end.
        if (first == null || rangeDays.getLast() != null || day.before(first)) {
            rangeDays.setFirst(day);
            rangeDays.setLast(null);
            notifyDataSetChanged();
            mController.onDayOfMonthSelected(day);
            return;
        }
        // Both ends are counted, so days 10 to 12 give 3 days and the same day tapped twice gives
        // 1; with leastDaysNum 2, a hotel range of one day is refused, while days 10 to 11 pass.
        List<CalendarDay> days = daysBetween(first, day);
        // Only the hotel calendar (tag 7) needs a night between the two days; a flight may
        // return on the day it leaves.
        if (dataModel.passNumTag == 7 && days.size() < dataModel.leastDaysNum) {
            mController.alertSelectedFail("离开日期需晚于入住日期");
            return;
        }
        // Also counts both ends; with mostDaysNum 30, days 1 to 30 of a month pass, but days 1 to
        // 31 are 31 days and are refused.
        if (days.size() > dataModel.mostDaysNum) {
            mController.alertSelectedFail("最多只能选择" + dataModel.mostDaysNum + "天");
            return;
        }
        // Only the days strictly between the two ends are checked, so a range may start or end on
        // an invalid or busy day.
        for (CalendarDay d : days) {
            if (!d.equals(day) && !d.equals(first) && isUnavailable(d)) {
                mController.alertSelectedFail("所选日期中包含不可选日期");
                return;
            }
        }
        // Both callbacks fire only for an accepted range, first with the end day and then with the
        // full list of days.
        rangeDays.setLast(day);
        notifyDataSetChanged();
        mController.onDayOfMonthSelected(day);
        mController.onDateRangeSelected(days);
    }

    private boolean isUnavailable(CalendarDay day) {
        return (dataModel.invalidDays != null && dataModel.invalidDays.contains(day))
                || (dataModel.busyDays != null && dataModel.busyDays.contains(day));
    }

    /**
     * Scans both lists in full and returns null when no invalid or busy day comes after start; a
     * day equal to start is skipped, because after is strict.
     */
    private CalendarDay nearestUnavailableAfter(CalendarDay start) {
        CalendarDay nearest = null;
        List<CalendarDay> all = new ArrayList<>();
        if (dataModel.invalidDays != null) all.addAll(dataModel.invalidDays);
        if (dataModel.busyDays != null) all.addAll(dataModel.busyDays);
        for (CalendarDay d : all) {
            if (d.after(start) && (nearest == null || d.before(nearest))) {
                nearest = d;
            }
        }
        return nearest;
    }

    /**
     * Every day from first to last, both included.
     */
    private static List<CalendarDay> daysBetween(CalendarDay first, CalendarDay last) {
        List<CalendarDay> days = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        // clear() drops the time of day and all other fields, so each add moves exactly one
        // calendar day and rolls over month ends, e.g. month 0 day 31 is followed by month 1 day
        // 1.
        c.clear();
        c.set(first.year, first.month, first.day);
        CalendarDay d = new CalendarDay(c);
        // Stops once d passes last; if last is before first, the list comes back empty.
        while (!d.after(last)) {
            days.add(d);
            c.add(Calendar.DAY_OF_MONTH, 1);
            d = new CalendarDay(c);
        }
        return days;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final SimpleMonthView simpleMonthView;

        public ViewHolder(SimpleMonthView itemView) {
            super(itemView);
            simpleMonthView = itemView;
        }
    }

    /**
     * A day of the calendar; month starts at 0 as in Calendar.MONTH. The tag is the label drawn
     * under the day; it takes no part in equality or order.
     */
    public static class CalendarDay implements Serializable, Comparable<CalendarDay> {
        private static final long serialVersionUID = -5456695978688356202L;

        public int year;
        public int month;
        public int day;
        public String tag;

        public CalendarDay() {
            this(Calendar.getInstance());
        }

        public CalendarDay(Calendar calendar) {
            // Takes Calendar's 0-based month as it is, with no shift.
            setDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }

        public CalendarDay(int year, int month, int day) {
            setDay(year, month, day);
        }

        public void setDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }

        public int getDay() {
            return day;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        /**
         * False for a null day.
         */
        public boolean before(CalendarDay other) {
            return other != null && compareTo(other) < 0;
        }

        /**
         * False for a null day.
         */
        public boolean after(CalendarDay other) {
            return other != null && compareTo(other) > 0;
        }

        @Override
        public int compareTo(CalendarDay other) {
            // Orders by year, then month, then day, and ignores tag; a null argument throws
            // NullPointerException, which before and after avoid by checking for null first.
            if (year != other.year) return year < other.year ? -1 : 1;
            if (month != other.month) return month < other.month ? -1 : 1;
            if (day != other.day) return day < other.day ? -1 : 1;
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof CalendarDay)) return false;
            CalendarDay other = (CalendarDay) o;
            return year == other.year && month == other.month && day == other.day;
        }

        @Override
        public int hashCode() {
            // Uses only the three fields that equals compares, so equal days always hash alike and
            // tag never changes the hash.
            return (year * 12 + month) * 31 + day;
        }

        @Override
        public String toString() {
            // Prints the month 1-based, e.g. month 0, day 5 ends in "-1-5".
            return year + "-" + (month + 1) + "-" + day;
        }
    }

    /**
     * A chosen day (first only) or range (first and last).
     */
    public static class SelectedDays<K> implements Serializable {
        private static final long serialVersionUID = 3942549765282708376L;
        private K first;
        /**
         * In range mode, a set first with a null last means the range is still open.
         */
        private K last;

        public SelectedDays() {
        }

        public SelectedDays(K first) {
            this.first = first;
        }

        public SelectedDays(K first, K last) {
            this.first = first;
            this.last = last;
        }

        public K getFirst() {
            return first;
        }

        public void setFirst(K first) {
            this.first = first;
        }

        public K getLast() {
            return last;
        }

        public void setLast(K last) {
            this.last = last;
        }
    }
}
