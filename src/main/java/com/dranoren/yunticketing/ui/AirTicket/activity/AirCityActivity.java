/*
 * Opens a screen for picking an airport city, with two tabs backed by the same fragment class. The
 * caller's current city and a flag choosing the international tab come in through the Intent built
 * by newInstance. initData then gives each fragment the current city and an isDomestic flag. The
 * adapter binds the two fragments and titles by matching index, and the TabLayout is linked to the
 * ViewPager.
 */
package com.dranoren.yunticketing.ui.AirTicket.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.ViewPagerBaseAdapter;
import com.dranoren.yunticketing.ui.AirTicket.fragment.AirDomesticCityFragment;
import com.dranoren.yunticketing.utils.KeyboardUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class AirCityActivity extends BaseActivity {

    private TabLayout tl_air_city_select;
    private ViewPager vp_air_city_select;
    private ArrayList<String> titles;
    private ArrayList<Fragment> fragments;
    private ViewPagerBaseAdapter tlAdapter;
    private String currentCityName; //当前的选择的城市
    /**
     * Read in initData. False also leaves both tabs unclickable.
     */
    private boolean isBoardCity; //为true时进入后直接定位到国际/港澳台
    @Override
    protected int getLayoutId() {
        return R.layout.activity_air_main_city_select;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        // Umeng's automatic activity duration tracking is switched off here.
        mPageName = "选择城市";
        MobclickAgent.openActivityDurationTrack(false);
        setTitle("选择城市");
        tl_air_city_select = (TabLayout) findViewById(R.id.tl_air_city_select);
        // initData relies on these views, so they must be found before it runs.
        vp_air_city_select = (ViewPager) findViewById(R.id.vp_air_city_select);
    }

    @Override
    public void initData() {
        // If the extras are absent, currentCityName stays null and isBoardCity false. The nulls
        // are still passed on to both fragments.
        if(null!=getIntent()){
            currentCityName = getIntent().getStringExtra("currentCityName");
            isBoardCity = getIntent().getBooleanExtra("isBoardCity",false);
        }
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        tlAdapter = new ViewPagerBaseAdapter(getSupportFragmentManager());

        AirDomesticCityFragment airDomesticCityFragment = new AirDomesticCityFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("currentCityName",currentCityName);
        bundle1.putBoolean("isDomestic",true);
        airDomesticCityFragment.setArguments(bundle1);

        AirDomesticCityFragment airAbroadCityFragment = new AirDomesticCityFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("currentCityName",currentCityName);
        bundle2.putBoolean("isDomestic",false);
        airAbroadCityFragment.setArguments(bundle2);


        // The titles and fragments lists are paired by index: 0 is domestic, 1 is
        // international/Hong Kong-Macao-Taiwan.
        titles.add("国内");
        fragments.add(airDomesticCityFragment);
        titles.add("国际/港澳台");
        fragments.add(airAbroadCityFragment);
        tlAdapter.setData(fragments, titles);
        vp_air_city_select.setAdapter(tlAdapter);
        // This must come after setAdapter so the tabs are created from the adapter's titles.
        tl_air_city_select.setupWithViewPager(vp_air_city_select);
        if(isBoardCity){
            // Opens on the international tab. In this branch the tabs stay clickable.
            vp_air_city_select.setCurrentItem(1);
        }else {
            // 禁止点击切换标签
            LinearLayout mTabStrip = (LinearLayout) tl_air_city_select.getChildAt(0);
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                View tabView = mTabStrip.getChildAt(i);
                if (tabView != null) {
                    tabView.setClickable(false);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onBackPressed() {
        // The keyboard is closed before the default back handling finishes the activity.
        KeyboardUtil.closeKeyboard(tl_air_city_select);
        super.onBackPressed();
    }

    /**
     * Starts the screen for a result, so the caller receives it through onActivityResult with this
     * requestCode.
     */
    public static void newInstance(Activity activity, String currentCityName,boolean isBoardCity, int requestCode) {
        Intent intent = new Intent(activity, AirCityActivity.class);
        intent.putExtra("currentCityName", currentCityName);
        intent.putExtra("isBoardCity", isBoardCity);
        activity.startActivityForResult(intent, requestCode);
    }
}
