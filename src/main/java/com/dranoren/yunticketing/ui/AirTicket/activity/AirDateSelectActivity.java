/*
 * Shows a calendar for picking a flight date, either one day or a start and end range. It returns
 * the choice to the caller through setResult. The Intent from newIntance carries the mode, a tag,
 * an earlier date and the current selection. initData turns these into a DayPickerView.DataModel
 * holding the visible month span, day limits and preselected days. It then passes in a controller
 * whose callbacks format the chosen days as zero-padded "yyyy-MM-dd" strings and finish the
 * screen.
 */
package com.dranoren.yunticketing.ui.AirTicket.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.ui.AirTicket.adapter.SimpleMonthAdapter;
import com.dranoren.yunticketing.ui.AirTicket.interfaceToAir.DatePickerController;
import com.dranoren.yunticketing.widget.airDateSelect.DayPickerView;

import java.util.Calendar;
import java.util.List;

public class AirDateSelectActivity extends BaseActivity {
    private DayPickerView dayPickerView;
    private int tag;
    private String preDate;
    private String date;
    private boolean isMulitChooseData;
    protected DayPickerView.DataModel dataModel;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_airdate_select;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        mPageName = "选择日期";
        setTitle("选择日期");
        dayPickerView = (DayPickerView) findViewById(R.id.dpv_calendar);
    }

    @Override
    public void initData() {
        if(null!=getIntent()){
            // The defaults are range mode and tag 1 when the extras are missing.
            isMulitChooseData = getIntent().getBooleanExtra("isMulitChoose",true);
            preDate = getIntent().getStringExtra("preDate");
            date = getIntent().getStringExtra("date");
            tag = getIntent().getIntExtra("tag", 1);
        }
        dataModel = new DayPickerView.DataModel();

        Calendar calendar = (Calendar) Calendar.getInstance().clone();
        dataModel.yearStart = calendar.get(Calendar.YEAR);
        dataModel.monthStart = calendar.get(Calendar.MONTH);
        dataModel.dayStart = calendar.get(Calendar.DAY_OF_MONTH);
        Calendar calendarEnd = (Calendar)Calendar.getInstance().clone();
        // 结束日期为59天后
        calendarEnd.add(Calendar.DATE, 59);
        dataModel.monthEnd = calendarEnd.get(Calendar.MONTH);
        if (tag == 7) {
            // 跨年时月份需加12
            if(dataModel.monthEnd>dataModel.monthStart){
                // Calendar months are zero-based. For example, a start in March (2) and an end in
                // May (4) gives 4-2+1 = 3 months.
                dataModel.monthCount = (dataModel.monthEnd-dataModel.monthStart+1);
            }else {
                // Here the end falls in the next year. For example, a start in November (10) and
                // an end in January (0) gives 0-10+13 = 3 months (November, December, January).
                // Because every month has at most 31 days, a 59-day span never ends in its
                // starting month.
                dataModel.monthCount = (dataModel.monthEnd-dataModel.monthStart+13);
            }
            dataModel.mostDaysNum = 16;
        } else {
            dataModel.monthCount = 5;
            dataModel.mostDaysNum = 160;
        }
        dataModel.leastDaysNum = 2;
        // For any tag other than 1 and 7, preDate must be a non-null "yyyy-MM-dd" string. A null
        // preDate throws NullPointerException, and a bad number throws NumberFormatException. One
        // is subtracted from the month to make it zero-based.
        if (tag != 1 && tag != 7) {
            String[] reDateInfos = preDate.split("-");
            dataModel.preSelectedDay = new SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay>(new SimpleMonthAdapter.CalendarDay(Integer.valueOf(reDateInfos[0]), Integer.valueOf(reDateInfos[1]) - 1, Integer.valueOf(reDateInfos[2])));

        }


        // The date must not be null. "".split("@") gives one empty element, which the isEmpty
        // check below skips, so no day is preselected. One part means a single day and two parts
        // mean a range. Three or more parts leave nothing preselected.
        String[] SelectDate = date.split("@");
        if(SelectDate.length==1){
            if(!TextUtils.isEmpty(date)){
                String[] dateInfos = SelectDate[0].split("-");
                SimpleMonthAdapter.CalendarDay startDay = new SimpleMonthAdapter.CalendarDay(Integer.valueOf(dateInfos[0]), Integer.valueOf(dateInfos[1]) - 1, Integer.valueOf(dateInfos[2]));
                SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDay = new SimpleMonthAdapter.SelectedDays<>(startDay);
                dataModel.selectedDay = selectedDay;
            }
        }else if(SelectDate.length==2){
            String[] dateInfos1 = SelectDate[0].split("-");
            String[] dateInfos2 = SelectDate[1].split("-");
            SimpleMonthAdapter.CalendarDay startDay = new SimpleMonthAdapter.CalendarDay(Integer.valueOf(dateInfos1[0]), Integer.valueOf(dateInfos1[1]) - 1, Integer.valueOf(dateInfos1[2]));
            SimpleMonthAdapter.CalendarDay endDay = new SimpleMonthAdapter.CalendarDay(Integer.valueOf(dateInfos2[0]), Integer.valueOf(dateInfos2[1]) - 1, Integer.valueOf(dateInfos2[2]));
            SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays = new SimpleMonthAdapter.SelectedDays<>(startDay,endDay);
            dataModel.selectedDays = selectedDays;
        }

        // The tag is passed to the picker as passNumTag.
        dataModel.passNumTag = tag;
        dayPickerView.setParameter(dataModel, new DatePickerController() {
            @Override
            public void onDayOfMonthSelected(SimpleMonthAdapter.CalendarDay day) {
                // Only single mode answers a single-day tap. In range mode this callback does
                // nothing, and the result comes from onDateRangeSelected.
                if(!isMulitChooseData){
                    // The month is turned back to one-based. For example, month index 8 becomes
                    // "9" and is padded to "09", while index 9 becomes "10" unchanged.
                    String mouthData = (day.getMonth() + 1)+"";
                    String dayData = day.getDay()+"";
                    if(Integer.valueOf(mouthData)<10){
                        mouthData = "0"+mouthData;
                    }
                    if(Integer.valueOf(dayData)<10){
                        dayData = "0"+dayData;
                    }
                    String date = day.getYear() + "-" + mouthData + "-" + dayData;
                    Intent intent = new Intent();
                    intent.putExtra("date", date);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onDateRangeSelected(List<SimpleMonthAdapter.CalendarDay> selectedDays) {
                // The first and last days of the list become the start and end dates. The list
                // must not be empty, or get(0) throws.
                if(isMulitChooseData){
                    String startMouthData = (selectedDays.get(0).getMonth() + 1)+"";
                    String startDayData = (selectedDays.get(0).getDay())+"";
                    String endMouthData = (selectedDays.get(selectedDays.size() - 1).getMonth()+1)+ "";
                    String endDayData = (selectedDays.get(selectedDays.size() - 1).getDay())+"";
                    if(Integer.valueOf(startMouthData)<10){
                        startMouthData = "0"+startMouthData;
                    }
                    if(Integer.valueOf(startDayData)<10){
                        startDayData = "0"+startDayData;
                    }
                    if(Integer.valueOf(endMouthData)<10){
                        endMouthData = "0"+endMouthData;
                    }
                    if(Integer.valueOf(endDayData)<10){
                        endDayData = "0"+endDayData;
                    }
                    String startDate = selectedDays.get(0).getYear()+"-"+startMouthData+"-"+startDayData;
                    String endDate = selectedDays.get(selectedDays.size() - 1).getYear() + "-" + endMouthData + "-" + endDayData;
                    Intent intent = new Intent();
                    intent.putExtra("startDate", startDate);
                    intent.putExtra("endDate", endDate);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void alertSelectedFail(String even) {
                // The picker supplies the message, and it is shown as a toast without closing the
                // screen.
                showShortToast(even);
            }

        });
    }

    @Override
    public void onClick(View v) {

    }
    /**
     * The parameter names match the extras read in initData: "isMulitChoose" picks range mode when
     * true. The result is delivered to the caller's onActivityResult under requestCode.
     */
    public static void newIntance(Activity activity, String preDate, String date, int tag,boolean isMulitChoose, int requestCode) {
        Intent intent = new Intent(activity, AirDateSelectActivity.class);
        intent.putExtra("preDate", preDate);
        intent.putExtra("date", date);
        intent.putExtra("tag", tag);
        intent.putExtra("isMulitChoose",isMulitChoose);
        activity.startActivityForResult(intent, requestCode);
    }
}
