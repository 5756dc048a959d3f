package com.dranoren.yunticketing.ui.AirTicket.interfaceToAir;

import com.dranoren.yunticketing.ui.AirTicket.adapter.SimpleMonthAdapter;

import java.util.List;

/**
 * Callbacks from the DatePicker. A rejected pick goes to alertSelectedFail with a message, and no
 * day is passed.
 */
public interface DatePickerController {

    /**
     * Callback when the user selects a day in the DatePicker.
     */
    void onDayOfMonthSelected(SimpleMonthAdapter.CalendarDay selectedDay);

    /**
     * Callback when the user selects a date range in the DatePicker.
     */
    void onDateRangeSelected(List<SimpleMonthAdapter.CalendarDay> selectedDays);

    /**
     * 当选择错误时回调
     */
    void alertSelectedFail(String messageStr);

}
