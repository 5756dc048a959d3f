package com.dranoren.yunticketing.widget.airDateSelect;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.dranoren.yunticketing.ui.AirTicket.adapter.SimpleMonthAdapter;
import com.dranoren.yunticketing.ui.AirTicket.adapter.SimpleMonthAdapter.CalendarDay;
import com.dranoren.yunticketing.ui.AirTicket.interfaceToAir.DatePickerController;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Vertical list of months (SimpleMonthView each, made by SimpleMonthAdapter) for picking a day or
 * a range. setParameter gives the months, the selection and the rules; the list opens at the
 * month of the current selection.
 */
public class DayPickerView extends RecyclerView {
    /** Number of attributes SimpleMonthView reads by index (0-18); none is declared, so all default. */
    private static final int ATTR_COUNT = 19;
    private final TypedArray typedArray;
    private SimpleMonthAdapter mAdapter;

    /**
     * What to show and the picking rules. Months are zero-based as in Calendar.MONTH.
     */
    public static class DataModel implements Serializable {
        public int yearStart;
        public int monthStart;
        public int dayStart;
        public int monthEnd;
        /** Number of months listed from yearStart/monthStart. */
        public int monthCount;
        /** Least and most days a range may span, both days counted. */
        public int leastDaysNum;
        public int mostDaysNum;
        /** Which leg is picked: 1-5 legs of a trip, 6 the return, 7 a hotel stay. */
        public int passNumTag;
        /** The day chosen before (single mode) and the day of the previous leg, if any. */
        public SimpleMonthAdapter.SelectedDays<CalendarDay> selectedDay;
        public SimpleMonthAdapter.SelectedDays<CalendarDay> preSelectedDay;
        /** The range chosen before; given, it turns on range picking. */
        public SimpleMonthAdapter.SelectedDays<CalendarDay> selectedDays;
        public List<CalendarDay> invalidDays = new ArrayList<>();
        public List<CalendarDay> busyDays = new ArrayList<>();
        /** Days with their own label (CalendarDay.tag); the others show defTag. */
        public List<CalendarDay> tags = new ArrayList<>();
        public String defTag = "";
    }

    public DayPickerView(Context context) {
        this(context, null);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        typedArray = context.obtainStyledAttributes(attrs, new int[ATTR_COUNT]);
        setLayoutManager(new LinearLayoutManager(context));
        setVerticalScrollBarEnabled(false);
    }

    public void setParameter(DataModel dataModel, DatePickerController controller) {
        mAdapter = new SimpleMonthAdapter(getContext(), controller, typedArray, dataModel);
        setAdapter(mAdapter);
        CalendarDay shown = null;
        if (dataModel.selectedDays != null) {
            shown = dataModel.selectedDays.getFirst();
        } else if (dataModel.selectedDay != null) {
            shown = dataModel.selectedDay.getFirst();
        }
        if (shown != null) {
            int position = (shown.year * 12 + shown.month) - (dataModel.yearStart * 12 + dataModel.monthStart);
            if (position > 0 && position < dataModel.monthCount) {
                scrollToPosition(position);
            }
        }
    }
}
