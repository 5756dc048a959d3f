/*
 * Filter screen for one film's showtimes: the user picks a district chip and a time-slot chip,
 * then the toolbar's "确定" action opens the filtered results and closes this screen. initData
 * derives the display date and the full yyyy-MM-dd date from the day offset in the intent. It then
 * loads the data in sequence: a county request for the stored city, then district chips built off
 * the main thread, then the fixed time chips. If the request fails or returns no data, only the
 * time chips load. The wait dialog shown in initData closes when the time chips arrive.
 */
package com.dranoren.yunticketing.ui.movie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.home.bean.SelectCity;
import com.dranoren.yunticketing.ui.home.model.CountyModel;
import com.dranoren.yunticketing.ui.movie.modle.FlowModel;
import com.dranoren.yunticketing.widget.flowView.Flow;
import com.dranoren.yunticketing.widget.flowView.FlowLayout;
import com.squareup.okhttp.Request;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.litepal.crud.DataSupport;

public class MovieScreenActivity extends BaseActivity {
    private FlowLayout flowLayout_address;
    private FlowLayout flowLayout_time;
    private String filmId;
    // 当前点击的时间位置
    private int currentPosition;
    /**
     * Day label followed by MM-dd, built in initData; MovieFilterResultActivity shows its first
     * two characters.
     */
    private String date;
    private String yeardate;
    private String lat;
    private String lng;

    /**
     * District chips in the same order as flowLayout_address shows them, so the selected index
     * points into this list; null until ChooseAddressDataTask finishes.
     */
    private List<Flow> allCountryDatas;

    private SelectCity selectCity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_movie_screen;
    }


    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        mPageName = "筛选";
        setTitle(mPageName);
        setActionBarRight("确定");
        flowLayout_address = (FlowLayout) findViewById(R.id.flowLayout_address);
        flowLayout_time = (FlowLayout) findViewById(R.id.flowLayout_time);
    }

    @Override
    public void initData() {
        selectCity = DataSupport.findFirst(SelectCity.class);

        if (getIntent() != null) {
            filmId = getIntent().getStringExtra("filmId");
            currentPosition = getIntent().getIntExtra("currentPosition", 0);
            lat = getIntent().getStringExtra("lat");
            lng = getIntent().getStringExtra("lng");
        }
        // The day offset moves today's date forward; with offset 1, date becomes "明日" plus
        // tomorrow's MM-dd and yeardate becomes tomorrow's yyyy-MM-dd.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, currentPosition);
        SimpleDateFormat sDateFormat = new SimpleDateFormat("MM-dd");
        date = sDateFormat.format(calendar.getTime());
        SimpleDateFormat YearsFormat = new SimpleDateFormat("yyyy-MM-dd");
        yeardate = YearsFormat.format(calendar.getTime());
        // Offsets 0 to 2 get fixed labels and 3 gets the weekday name; any other offset leaves
        // date as a bare MM-dd.
        switch (currentPosition) {
            case 0:
                date = "今日" + date;
                break;
            case 1:
                date = "明日" + date;
                break;
            case 2:
                date = "后天" + date;
                break;
            case 3:
                date = getWeek(calendar.get(Calendar.DAY_OF_WEEK)) + date;
                break;

        }
        showWaitDialog();
        getAddressData();
    }

    /**
     * Maps Calendar.DAY_OF_WEEK values 1 (Sunday) through 7 (Saturday) to Chinese weekday labels;
     * any other value returns an empty string.
     */
    public String getWeek(int date) {
        String week = "";
        switch (date) {
            case 1:
                week = "周日";
                break;
            case 2:
                week = "周一";
                break;
            case 3:
                week = "周二";
                break;
            case 4:
                week = "周三";
                break;
            case 5:
                week = "周四";
                break;
            case 6:
                week = "周五";
                break;
            case 7:
                week = "周六";
                break;
        }
        return week;
    }

    private void getAddressData() {
        // Requests the districts of the first stored SelectCity, sending its area id as a string.
        CountyModel.sendCountyRequest(selectCity.getAreaId() + "", new OkHttpClientManagerL.ResultCallback<CountyModel>() {
            @Override
            public void onError(Request request, String e) {
                showShortToast(e);
                // 不能获取区域时，只加载时间段
                new ChooseTimeDataTask().execute();
            }

            @Override
            public void onResponse(CountyModel response) {
                // Both branches end by loading the time chips, so the wait dialog always closes.
                if (response != null && response.getData() != null) {
                    new ChooseAddressDataTask().execute(response.getData());
                } else {
                    new ChooseTimeDataTask().execute();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_main_toolbar_right) {
            sendChooseCinameData();
        }
    }

    private void sendChooseCinameData() {
        String regionName = "";
        String startTime = "",endTime = "";
        showWaitDialog();
        // The district name is looked up by the selected chip's index; the trailing "全部" chip
        // becomes an empty string, which means no district filter.
        if (flowLayout_address.isSelectPosition()) {
            regionName = allCountryDatas.get(flowLayout_address.isSelectedIndex()).getFlowName();
            if ("全部".equals(regionName)) {
                regionName = "";
            }
        }
        // The indices follow the chip order in ChooseTimeDataTask: index 2 ("11-13点") sends 1100
        // to 1300, index 8 sends 2300 with an empty end, and index 9 ("全部") or -1 sends two empty
        // strings, meaning all day.
        switch (flowLayout_time.isSelectedIndex()) {
            case -1:
            case 9:
                startTime = "";
                endTime = "";
                break;
            case 0:
                startTime = "0000";
                endTime = "0900";
                break;
            case 1:
                startTime = "0900";
                endTime = "1100";
                break;
            case 2:
                startTime = "1100";
                endTime = "1300";
                break;
            case 3:
                startTime = "1300";
                endTime = "1500";
                break;
            case 4:
                startTime = "1500";
                endTime = "1700";
                break;
            case 5:
                startTime = "1700";
                endTime = "1900";
                break;
            case 6:
                startTime = "1900";
                endTime = "2100";
                break;
            case 7:
                startTime = "2100";
                endTime = "2300";
                break;
            case 8:
                startTime = "2300";
                endTime = "";
                break;
        }
        MovieFilterResultActivity.newIntent(MovieScreenActivity.this, filmId, regionName, date, yeardate,
                startTime, endTime, lng, lat, currentPosition);
        // Closing this screen means Back from the results skips the filter.
        finish();
    }

    /**
     * The arguments come in the order position, filmId, lat, lng; lat and lng go under their own
     * keys, and initData reads them by key.
     */
    public static void newIntent(Context context, int currentPosition, String filmId, String lat, String lng) {
        Intent intent = new Intent(context, MovieScreenActivity.class);
        intent.putExtra("filmId", filmId);
        intent.putExtra("currentPosition", currentPosition);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        context.startActivity(intent);
    }

    /**
     * 异步的加载时间段的数据
     */
    class ChooseTimeDataTask extends AsyncTask<Void, Void, List<Flow>> {
        /**
         * Ten fixed chips with ids 1 to 10; their list order sets the indices sendChooseCinameData
         * switches on.
         */
        @Override
        protected List<Flow> doInBackground(Void... params) {
            List<Flow> timeList = new ArrayList<>();
            Flow mFlow = new FlowModel("1", "9点之前", "");
            Flow mFlow2 = new FlowModel("2", "9-11点", "");
            Flow mFlow3 = new FlowModel("3", "11-13点", "");
            Flow mFlow4 = new FlowModel("4", "13-15点", "");
            Flow mFlow5 = new FlowModel("5", "15-17点", "");
            Flow mFlow6 = new FlowModel("6", "17-19点", "");
            Flow mFlow7 = new FlowModel("7", "19-21点", "");
            Flow mFlow8 = new FlowModel("8", "21-23点", "");
            Flow mFlow9 = new FlowModel("9", "23点以后", "");
            Flow mFlow10 = new FlowModel("10", "全部", "");

            timeList.add(mFlow);
            timeList.add(mFlow2);
            timeList.add(mFlow3);
            timeList.add(mFlow4);
            timeList.add(mFlow5);
            timeList.add(mFlow6);
            timeList.add(mFlow7);
            timeList.add(mFlow8);
            timeList.add(mFlow9);
            timeList.add(mFlow10);
            return timeList;
        }

        @Override
        protected void onPostExecute(List<Flow> datas) {
            // Runs last on every loading path, so it closes the dialog shown in initData.
            hideWaitDialog();
            flowLayout_time.setFlowData(datas);
        }
    }

    /**
     * 异步的加载区域数据
     */
    class ChooseAddressDataTask extends AsyncTask<List<CountyModel.DataBean>, Void, List<Flow>> {

        @Override
        protected List<Flow> doInBackground(List<CountyModel.DataBean>... params) {
            // Each district becomes a chip with a 1-based id, its area name and its pinyin. The
            // counter lives outside the loop so the trailing "全部" chip takes the next id: three
            // districts give ids 1, 2 and 3, and "全部" gets 4.
            List<CountyModel.DataBean> addressDatas = params[0];
            List<Flow> addressList = new ArrayList<>();
            int i = 0;
            for (; i < addressDatas.size(); i++) {
                CountyModel.DataBean datas = addressDatas.get(i);
                Flow flow = new FlowModel("" + (i + 1), datas.getAreaName(), datas.getPinYin());
                addressList.add(flow);
            }
            Flow flow = new FlowModel("" + (i + 1), "全部", "");
            addressList.add(flow);
            return addressList;
        }

        @Override
        protected void onPostExecute(List<Flow> datass) {
            // Keeps the list so the selected index can be resolved later, then starts the time
            // chips only after the districts are shown.
            allCountryDatas = datass;
            flowLayout_address.setFlowData(datass);
            new ChooseTimeDataTask().execute();
        }
    }


}
