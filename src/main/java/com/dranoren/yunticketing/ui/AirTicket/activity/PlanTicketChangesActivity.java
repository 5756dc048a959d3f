/*
 * Collects the search for changing a domestic flight: departure and arrival cities, their codes
 * and the departure date, held in one ChangedTicketInformation object. initData seeds that object
 * from launch extras and shows it; the city and date pickers return through onActivityResult,
 * which updates both the text views and the object. The swap button exchanges cities and codes,
 * and the search button hands the object to PlanTicketChangesShowTicketActivity. The text views
 * and the object must stay in step, because the pickers read the text views while the search reads
 * the object.
 */
package com.dranoren.yunticketing.ui.AirTicket.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.ui.AirTicket.bean.ChangedTicketInformation;
import com.dranoren.yunticketing.ui.AirTicket.model.AirHotCityListModel;
import com.dranoren.yunticketing.ui.AirTicket.model.AirSelectCityListModel;
import com.dranoren.yunticketing.ui.AirTicket.utils.DateUtils;
import com.dranoren.yunticketing.ui.home.activity.MainActivity;

/**
 * 机票--国内--改签航班列表
 */
public class PlanTicketChangesActivity extends BaseActivity {

    private TextView startCity;
    private TextView arrivelCity;
    private TextView startDate;
    private TextView startWeek;
    private TextView arrivelWeek;
    private TextView arrivelDate;
    private ChangedTicketInformation information;
    /**
     * Request code for the date picker; it is checked first in onActivityResult, so it must differ
     * from both city request constants.
     */
    private int RequestCodeStartDate = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ticket_changes;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RequestCodeStartDate == requestCode && resultCode == RESULT_OK) {
            // The picked date is shown, its weekday is derived by DateUtils.getWeek, and it is
            // stored as the departure date for the search.
            String date = data.getStringExtra("date");
            startDate.setText(date);
            startWeek.setText(DateUtils.getWeek(date));
            information.setDepartDate(date);
        } else if (Constants.PLANTICKET_CHANGES_STARTCITY_CHOICE_REQUEST == requestCode && resultCode == RESULT_OK) {
            // isHotCity defaults to true; a hot-city pick arrives under "hotItemCityInfo" as
            // AirHotCityListModel.DataBean, any other under "itemCityInfo" as
            // AirSelectCityListModel.DataBean. Both give the city name and the getThree code.
            boolean isHotCity = data.getBooleanExtra("isHotCity", true);
            if (isHotCity) {
                AirHotCityListModel.DataBean hotItemCityInfo = data.getParcelableExtra("hotItemCityInfo");
                startCity.setText(hotItemCityInfo.getCityName());
                information.setDepartCityShow(hotItemCityInfo.getCityName());
                information.setDepartCityCode(hotItemCityInfo.getThree());
            } else {
                AirSelectCityListModel.DataBean ItemCityInfo = data.getParcelableExtra("itemCityInfo");
                startCity.setText(ItemCityInfo.getCityName());
                information.setDepartCityShow(ItemCityInfo.getCityName());
                information.setDepartCityCode(ItemCityInfo.getThree());
            }
        } else if (Constants.PLANTICKET_CHANGES_ARRIVELCITY_CHOICE_REQUEST == requestCode && resultCode == RESULT_OK) {
            // Same handling as the departure city, writing the arrival fields instead.
            boolean isHotCity = data.getBooleanExtra("isHotCity", true);
            if (isHotCity) {
                AirHotCityListModel.DataBean hotItemCityInfo = data.getParcelableExtra("hotItemCityInfo");
                arrivelCity.setText(hotItemCityInfo.getCityName());
                information.setArrivalCityShow(hotItemCityInfo.getCityName());
                information.setArrivalCityCode(hotItemCityInfo.getThree());
            } else {
                AirSelectCityListModel.DataBean ItemCityInfo = data.getParcelableExtra("itemCityInfo");
                arrivelCity.setText(ItemCityInfo.getCityName());
                information.setArrivalCityShow(ItemCityInfo.getCityName());
                information.setArrivalCityCode(ItemCityInfo.getThree());
            }
        }
    }

    @Override
    public void initView() {
        // Also sets mPageName, which the base class can use as the page name.
        setTitle(mPageName = "改签");
        setBarRightImg(R.mipmap.movie_home_mine);

        startCity = (TextView) findViewById(R.id.activity_ticket_changed_list_start_city);
        arrivelCity = (TextView) findViewById(R.id.activity_ticket_changed__list_arrive_city);
        startDate = (TextView) findViewById(R.id.activity_ticket_changed_start_plan_ticket_stardate);
        arrivelDate = (TextView) findViewById(R.id.activity_ticket_changed_back_plan_ticket_stardate);
        startWeek = (TextView) findViewById(R.id.activity_ticket_changed_start_plan_ticket_startweek);
        arrivelWeek = (TextView) findViewById(R.id.activity_ticket_changed_back_plan_ticket_startweek);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        information = new ChangedTicketInformation();
        // Each extra is copied only when present, so missing ones keep ChangedTicketInformation's
        // defaults; terminal names and airways are carried along but not displayed here.
        if (intent.getStringExtra("departCity") != null) {
            information.setDepartCityShow(intent.getStringExtra("departCity"));
        }
        if (intent.getStringExtra("departCityCode") != null) {
            information.setDepartCityCode(intent.getStringExtra("departCityCode"));
        }
        if (intent.getStringExtra("arrivalCity") != null) {
            information.setArrivalCityShow(intent.getStringExtra("arrivalCity"));
        }
        // The key "arrvaleCityCode" must match the one written in newIntance.
        if (intent.getStringExtra("arrvaleCityCode") != null) {
            information.setArrivalCityCode(intent.getStringExtra("arrvaleCityCode"));
        }
        if (intent.getStringExtra("departDate") != null) {
            information.setDepartDate(intent.getStringExtra("departDate"));
        }
        if (intent.getStringExtra("depTerminalName") != null) {
            information.setDepTerminalName(intent.getStringExtra("depTerminalName"));
        }
        if (intent.getStringExtra("arrTerminalName") != null) {
            information.setArrTerminalName(intent.getStringExtra("arrTerminalName"));
        }
        if (intent.getStringExtra("airways") != null) {
            information.setAirways(intent.getStringExtra("airways"));
        }

        // Only the departure side has a date; the arrival date and week views are not filled here.
        startCity.setText(information.getDepartCityShow());
        arrivelCity.setText(information.getArrivalCityShow());
        startDate.setText(information.getDepartDate());
        startWeek.setText(DateUtils.getWeek(information.getDepartDate()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_ticket_changes_imageView_city_exchange:
                //对于机场进行替换使用
                String readyCityName = information.getDepartCityShow();
                information.setDepartCityShow(information.getArrivalCityShow());
                startCity.setText(information.getDepartCityShow());
                information.setArrivalCityShow(readyCityName);
                arrivelCity.setText(information.getArrivalCityShow());

                String readyCityCode = information.getDepartCityCode();
                information.setDepartCityCode(information.getArrivalCityCode());
                information.setArrivalCityCode(readyCityCode);
                break;
            case R.id.activity_ticket_changed_list_start_city:
                //起点机场
                AirCityActivity.newInstance(this, startCity.getText().toString().trim(), false, Constants.PLANTICKET_CHANGES_STARTCITY_CHOICE_REQUEST);
                break;
            case R.id.activity_ticket_changed__list_arrive_city:
                //终点机场
                AirCityActivity.newInstance(this, arrivelCity.getText().toString().trim(), false, Constants.PLANTICKET_CHANGES_ARRIVELCITY_CHOICE_REQUEST);
                break;
            case R.id.iv_main_toolbar_right:
                // Opens MainActivity with the value 3.
                MainActivity.newInstance(this, 3);
                break;
            case R.id.ticket_changes_BT:
                //跳转到下一个页面，查询改签航班
                PlanTicketChangesShowTicketActivity.newIntance(this, information);
                break;
            case R.id.activity_ticket_changed_start_plan_ticket_stardate:
                //出发时间
                AirDateSelectActivity.newIntance(this, startDate.getText().toString().trim(), startDate.getText().toString().trim(), 1, false, RequestCodeStartDate);
                break;
        }

    }


    /**
     * Starts the screen with plain startActivity, so nothing is returned to the caller.
     */
    public static void newIntance(Activity activity, String departCity, String arrivalCity, String departCityCode, String arrvaleCityCode, String departDate, String depTerminalName, String arrTerminalName, String airways) {
        Intent intent = new Intent(activity, PlanTicketChangesActivity.class);
        intent.putExtra("departCity", departCity);
        intent.putExtra("arrivalCity", arrivalCity);
        intent.putExtra("departCityCode", departCityCode);
        intent.putExtra("arrvaleCityCode", arrvaleCityCode);
        intent.putExtra("departDate", departDate);
        intent.putExtra("depTerminalName", depTerminalName);
        intent.putExtra("arrTerminalName", arrTerminalName);
        intent.putExtra("airways", airways);
        activity.startActivity(intent);

    }
}
