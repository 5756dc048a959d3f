/*
 * Shows the cinemas near the device for one film, split into four day tabs, after a one-shot
 * location lookup. initData starts a spinning refresh icon and calls getLngLat, which registers
 * the listener, asks for fine-location permission and starts the shared location service. Either
 * the listener callback or a refused permission then sets lat/lng (0 when unknown) and, on the
 * first pass only, builds the pager fragments with those coordinates. The refresh icon repeats the
 * lookup with isReflrsh set, so it only updates the address text and keeps the existing tabs. The
 * current lat, lng, filmId and selected tab index are forwarded to the search and screening
 * activities.
 */
package com.dranoren.yunticketing.ui.movie.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.BaseApplication;
import com.dranoren.yunticketing.ui.home.activity.MainActivity;
import com.dranoren.yunticketing.ui.home.service.LocationService;
import com.dranoren.yunticketing.ui.movie.Fragment.MovieTheatreFragment;
import com.dranoren.yunticketing.ui.movie.adapte.MovieSearchFragmentAdapter;
import com.dranoren.yunticketing.utils.log.Log;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.umeng.analytics.MobclickAgent;
import com.yxp.permission.util.lib.PermissionInfo;
import com.yxp.permission.util.lib.PermissionUtil;
import com.yxp.permission.util.lib.callback.PermissionOriginResultCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 功能： 选择影院的Activity
 */

public class MovieTheatreSoreActivity extends BaseActivity {

    /**
     * Tag for the log call in initToolBar.
     */
    private final String TAG = MovieTheatreSoreActivity.class.getSimpleName();

    protected Toolbar movie_thertre_toolbar;
    private ImageView iv_movie_thertre_toolbar_left;
    private ImageView iv_detail_refresh;
    private TextView tv_theatre_address;
    private TextView iv_movie_thertre_toolbar_right_screen;
    private TextView tv_movie_thertre_toolbar_right_search;
    private MovieSearchFragmentAdapter adapter;
    protected TextView tv_movie_thertre_toolbar_title;
    private TabLayout detail_sore_tab;
    private ViewPager detail_sore_viewpg;
    private String date;
    private String yeardate;
    private String filmId;

    /**
     * 0.0 stands for "no location": set by a successful fix, reset to 0 on permission refusal or a
     * location error, and always passed on as strings.
     */
    public double lng=0.0;
    public double lat=0.0;
    /**
     * Index of the selected day tab. It starts at 0 to match the first tab and is updated by the
     * page listener, then sent to the search and screening screens.
     */
    private int mCurrentPosition=0;

    private LocationService locationService;
    public BDLocationListener myListener = new MyLocationListener();

    /**
     * False for the first lookup, so its result builds the tabs. It is true after a refresh click,
     * so that result only updates the address text and stops the animation.
     */
    private boolean isReflrsh=false;
    /**
     * True from service start until a result arrives; onRestart uses it to resume a lookup that
     * onStop interrupted.
     */
    private boolean isLocating=false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_movie_detail_sore;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        mPageName="附近影院";
        MobclickAgent.openActivityDurationTrack(false);
        initToolBar();
        tv_movie_thertre_toolbar_title.setText("附近影院");
        adapter=new MovieSearchFragmentAdapter(getSupportFragmentManager());
        detail_sore_tab = (TabLayout)findViewById(R.id.detail_sore_tab);
        detail_sore_viewpg = (ViewPager)findViewById(R.id.detail_sore_viewpg);
        tv_theatre_address = (TextView)findViewById(R.id.tv_theatre_address);
        iv_detail_refresh = (ImageView)findViewById(R.id.iv_detail_refresh);

        // filmId goes into every fragment bundle and into both forwarding calls in onClick.
        if(getIntent()!=null){

            filmId = getIntent().getStringExtra("filmId");
        }else{
            showShortToast("传参出错");
        }
    }

    private void initToolBar() {
        // Any exception while finding views or setting up the action bar is only logged, so the
        // toolbar may be left partly configured.
        try {
            movie_thertre_toolbar = (Toolbar) findViewById(R.id.movie_thertre_toolbar);
            iv_movie_thertre_toolbar_left = (ImageView) findViewById(R.id.iv_movie_thertre_toolbar_left);
            tv_movie_thertre_toolbar_title = (TextView) findViewById(R.id.tv_movie_thertre_toolbar_title);
            tv_movie_thertre_toolbar_right_search = (TextView)findViewById(R.id.tv_movie_thertre_toolbar_right_search);
            iv_movie_thertre_toolbar_right_screen = (TextView)findViewById(R.id.iv_movie_thertre_toolbar_right_screen);
            // Both toolbar clicks go to this activity's onClick.
            iv_movie_thertre_toolbar_right_screen.setOnClickListener(this);
            tv_movie_thertre_toolbar_right_search.setOnClickListener(this);
            setSupportActionBar(movie_thertre_toolbar);
            actionbar = getSupportActionBar();
            actionbar.setHomeAsUpIndicator(R.mipmap.ic_back_arrow_bg);
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setDisplayShowTitleEnabled(false);
        } catch (Exception e) {
            Log.i(TAG, "actionbar is null");
        }
    }

    @Override
    public void initData() {
        // With four pages, a limit of 3 keeps every created fragment alive, so switching days does
        // not rebuild them.
        detail_sore_viewpg.setOffscreenPageLimit(3);
        // The icon spins until setViewPagerData, the location callback or a permission failure
        // clears the animation.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.refresh);
        iv_detail_refresh.startAnimation(anim);
        isReflrsh=false;
        getLngLat();

        setListener();

    }

    /**
     * The listener must be registered before start, because the result arrives only through the
     * callback. The permission result decides whether the service starts at all.
     */
    public void getLngLat(){
        locationService = ((BaseApplication) getApplication()).locationService;
        //注册监听
        locationService.registerListener(myListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        // The three result lists are checked independently, and each non-empty one triggers its
        // own branch.
        PermissionUtil.getInstance().request(this,new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new
                PermissionOriginResultCallBack() {
                    @Override
                    public void onResult(List<PermissionInfo> acceptList,
                                         List<PermissionInfo> rationalList,
                                         List<PermissionInfo> deniedList) {

                        if (!acceptList.isEmpty()) {

                            // The flag is set before start so that a stop and restart during the
                            // lookup resumes it.
                            isLocating=true;
                            locationService.start();// 定位SDK
                        }
                        // The rational list is handled like the denied list: the coordinates reset
                        // to 0, and the tabs are built without a location, or the refresh shows a
                        // failure.
                        if (!rationalList.isEmpty()) {
                            lat =0;
                            lng =0;
                            showShortToast("权限获取失败");
                            if(!isReflrsh){
                                setViewPagerData();
                            }else{
                                iv_detail_refresh.clearAnimation();
                                tv_theatre_address.setText("定位失败！");
                            }
                        }
                        if (!deniedList.isEmpty()) {
                            lat =0;
                            lng =0;
                            showShortToast("权限被拒绝");
                            if(!isReflrsh){
                                setViewPagerData();
                            }else{
                                iv_detail_refresh.clearAnimation();
                                tv_theatre_address.setText("定位失败！");
                            }
                        }

                    }
                });
    }
    /**
     * Builds one fragment per day, for offsets 0 to 3 from now. Each bundle carries the
     * coordinates, both date formats, filmId and the tab index.
     */
    private void setViewPagerData() {
        ArrayList<Fragment> fragments=new ArrayList<>();
        ArrayList<String> titles=new ArrayList<>();
        for(int i=0;i<4;i++){
            MovieTheatreFragment fragment=new MovieTheatreFragment();
            // A fresh Calendar each pass makes the offset i relative to now, not cumulative.
            Calendar calendar=Calendar.getInstance();
            calendar.add(Calendar.DATE,i);
            SimpleDateFormat sDateFormat =new SimpleDateFormat("MM-dd");
            // date is the short MM-dd tab label, and yeardate is the full yyyy-MM-dd form sent
            // alongside it.
            date=sDateFormat.format(calendar.getTime());
            SimpleDateFormat YearsFormat =new SimpleDateFormat("yyyy-MM-dd");
            yeardate=YearsFormat.format(calendar.getTime());
            switch (i){
                case 0 :
                    date="今日"+date;
                    break;
                case 1:
                    date="明日"+date;
                    break;
                case 2:
                    date="后天"+date;
                    break;
                case 3:
                    // The fourth tab is prefixed with its weekday. For example, DAY_OF_WEEK 2
                    // gives 周一 through getWeek.
                    date=getWeek(calendar.get(calendar.DAY_OF_WEEK))+date;
                    break;
            }
            Bundle bundle=new Bundle();

            // String concatenation turns 0.0 into "0.0" when no location was obtained.
            bundle.putString("lat", ""+lat);
            bundle.putString("lng", ""+lng);
            bundle.putString("yeardate", yeardate);
            bundle.putString("date", date);
            bundle.putString("filmId", filmId);
            bundle.putInt("mCurrentPosition", i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
            titles.add(date);
        }
        // The tabs are ready, so the refresh spin stops here too.
        iv_detail_refresh.clearAnimation();
        adapter.setData(fragments,titles);
        detail_sore_viewpg.setAdapter(adapter);
        // Links the tab strip to the pager so that each adapter page gets a tab.
        detail_sore_tab.setupWithViewPager(detail_sore_viewpg);
    }

    private void setListener(){
        iv_detail_refresh.setOnClickListener(this);
        detail_sore_viewpg.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Maps Calendar.DAY_OF_WEEK (1 = Sunday to 7 = Saturday) to a weekday label. Any other value
     * returns an empty string.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_movie_thertre_toolbar_right_search:
                // The coordinates go as strings, for example "0.0" after a failed lookup.
                MovieCinemaSearchActivity.newIntent(MovieTheatreSoreActivity.this,mCurrentPosition,filmId,lat+"",lng+"");
                break;
            case R.id.iv_movie_thertre_toolbar_right_screen:
                MovieScreenActivity.newIntent(MovieTheatreSoreActivity.this,mCurrentPosition,filmId,lat+"",lng+"");
                break;
            // A refresh sets isReflrsh before getLngLat, so the result updates only the address
            // line and not the tabs.
            case R.id.iv_detail_refresh:
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.refresh);
                iv_detail_refresh.startAnimation(anim);
                isReflrsh=true;
                tv_theatre_address.setText("正在定位中...");
                getLngLat();
                break;
            case R.id.iv_main_toolbar_right:
                MainActivity.newInstance(this,3);
                break;
        }
    }
    /**
     * 实现实位回调监听
     */
    public class MyLocationListener implements BDLocationListener {

        /**
         * The three success types store the coordinates and show an address, and the three error
         * types zero them and show a failure. Any other type keeps the previous lat/lng and
         * address text. The callback then stops the lookup, so each getLngLat yields at most one
         * result.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());
            sb.append("\nradius : ");
            sb.append(location.getRadius());
            String locationDescribe = location.getLocationDescribe();
            if (location.getLocType() == BDLocation.TypeGpsLocation){
                sb.append("gps定位成功");
                lat = location.getLatitude();
                lng = location.getLongitude();
                // The address joins province, city, district and street with the location
                // description minus its first character (substring from index 1).
                tv_theatre_address.setText(location.getProvince()+location.getCity()+location.getDistrict()+location.getStreet()
                        +locationDescribe.substring(1,locationDescribe.length()));
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation){
                sb.append("网络定位成功");
                lat = location.getLatitude();
                lng = location.getLongitude();
                tv_theatre_address.setText(location.getProvince()+location.getCity()+location.getDistrict()+location.getStreet()
                    +locationDescribe.substring(1,locationDescribe.length()));
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                sb.append("离线定位成功，离线定位结果也是有效的");
                lat = location.getLatitude();
                lng = location.getLongitude();
                tv_theatre_address.setText(location.getProvince()+location.getCity()+location.getDistrict()+location.getStreet()
                        +locationDescribe.substring(1,locationDescribe.length()));
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                lat = 0;
                lng = 0;
                tv_theatre_address.setText("定位失败！");
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
                lat = 0;
                lng = 0;
                tv_theatre_address.setText("定位失败！");
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                lat = 0;
                lng = 0;
                tv_theatre_address.setText("定位失败！");
            }
            android.util.Log.e("BaiduLocationApiDem", sb.toString());
            iv_detail_refresh.clearAnimation();
            // On a refresh the existing tabs stay, still built with the coordinates from the first
            // lookup.
            if(!isReflrsh){
                setViewPagerData();
            }
            // Unregistering and stopping here makes each lookup one-shot, and the next getLngLat
            // registers the listener again.
            isLocating=false;
            locationService.unregisterListener(myListener);
            locationService.stop();
        }


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarts only when a lookup was in progress at onStop.
        if(isLocating){
            locationService.registerListener(myListener);
            locationService.start();
        }
    }

    @Override
    protected void onStop() {
        //停止定位服务
        locationService.unregisterListener(myListener);
        // isLocating is left unchanged here, which is what lets onRestart resume an interrupted
        // lookup.
        locationService.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Entry point: the filmId extra is read back in initView.
     */
    public static void newIntent(Context context,String filmId) {
        Intent intent = new Intent(context, MovieTheatreSoreActivity.class);
        intent.putExtra("filmId",filmId);
        context.startActivity(intent);
    }
}
