/*
 * Extends the flight date picker for train tickets with a prompt about how far ahead tickets can
 * be bought and reserved. Two day counts, canSale and canGrab, are read as strings from shared
 * preferences. The date canSale days from today is the sale limit, and the canGrab days starting
 * there are tagged in the calendar and described as auto-grab dates.
 */
package com.dranoren.yunticketing.ui.TrainTickets.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.ui.AirTicket.activity.AirDateSelectActivity;
import com.dranoren.yunticketing.ui.AirTicket.adapter.SimpleMonthAdapter;
import com.dranoren.yunticketing.utils.SharepreferenceUtil;
import com.dranoren.yunticketing.utils.Tools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TrainDateSelectActivity extends AirDateSelectActivity {
    private TextView tvPrompt;
    public int canSale = 0;
    public int canGrab = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_traindate_select;
    }

    @Override
    public void initView() {
        super.initView();
        tvPrompt= (TextView) findViewById(R.id.tv_prompt);
    }

    @Override
    public void initData() {
        super.initData();
        // A missing value comes back as an empty string and is treated as 0 days below; a
        // non-numeric value makes Integer.valueOf throw.
        String canSale= SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.SP_NAME,"canSale","");
        String canGrab= SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.SP_NAME,"canGrab","");
        List<SimpleMonthAdapter.CalendarDay> tags = new ArrayList<>();
        Calendar canSaleCalendar = Calendar.getInstance();
        Calendar canGrabCalendar = Calendar.getInstance();
        canSaleCalendar.add(Calendar.DATE, TextUtils.isEmpty(canSale)?0:Integer.valueOf(canSale));
        // The grab calendar starts one day before the sale limit so the first loop step lands on
        // it; its offset is taken from canSale, not canGrab.
        canGrabCalendar.add(Calendar.DATE, TextUtils.isEmpty(canSale)?0:(Integer.valueOf(canSale)-1));
        //标记可抢票的日期
        for (int i = 0; i < (TextUtils.isEmpty(canGrab)?0:Integer.valueOf(canGrab)); i++) {
            // Each pass moves one day ahead and tags that day: with canSale 30 and canGrab 5, days
            // today+30 through today+34 are tagged.
            canGrabCalendar.add(Calendar.DATE, 1);
            SimpleMonthAdapter.CalendarDay dataTime = new SimpleMonthAdapter.CalendarDay(canGrabCalendar);
            dataTime.setTag("抢");
            tags.add(dataTime);
        }
        dataModel.tags = tags;
        // One more day puts the grab limit just past the last tagged day, today+35 in the example
        // above.
        canGrabCalendar.add(Calendar.DATE, 1);
        // Calendar.MONTH is zero-based, hence the +1 for display, while DAY_OF_MONTH is used as
        // is.
        String s = "可购买" + (canSaleCalendar.get(Calendar.MONTH) + 1) + "月"
                + canSaleCalendar.get(Calendar.DAY_OF_MONTH) + "日前的火车票" + "\n" + "可预约"+(canGrabCalendar.get(Calendar.MONTH) + 1) + "月"
                + canGrabCalendar.get(Calendar.DAY_OF_MONTH) + "号前的火车票" + "，" + "开售自动抢票";
        tvPrompt.setText(s);
    }

    /**
     * These extras are not read in this class; the result returns to the caller with requestCode.
     */
    public static void newIntance(Activity activity, String preDate, String date, int tag,boolean isMulitChoose, int requestCode){
        Intent intent=new Intent(activity,TrainDateSelectActivity.class);
        intent.putExtra("preDate",preDate);
        intent.putExtra("date",date);
        intent.putExtra("tag",tag);
        intent.putExtra("isMulitChoose",isMulitChoose);
        activity.startActivityForResult(intent,requestCode);
    }
}
