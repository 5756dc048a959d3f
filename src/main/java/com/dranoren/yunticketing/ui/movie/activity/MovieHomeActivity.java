/*
 * Movie home screen with two MoviesHomeFragment pages in a CustomViewPager, switched by a
 * two-segment SegmentTabLayout. Both fragments receive the launching intent's cityId under
 * "areaCode" and differ only by the isHotMovie flag: true for page 0 and false for page 1.
 * initView sets up the toolbar as the action bar with a back arrow and no title. initData builds
 * the pages and links a segment's index to the pager position of the same index.
 */
package com.dranoren.yunticketing.ui.movie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.ViewPagerBaseAdapter;
import com.dranoren.yunticketing.ui.home.activity.MainActivity;
import com.dranoren.yunticketing.ui.movie.Fragment.MoviesHomeFragment;
import com.dranoren.yunticketing.utils.log.Log;
import com.dranoren.yunticketing.widget.CustomViewPager;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MovieHomeActivity extends BaseActivity {
    private Toolbar moviehome_toolbar;
    private ImageView iv_moviehome_toolbar_left;
    private SegmentTabLayout stb_coupon;
    private CustomViewPager vp_movie_home;
    private ArrayList<String> titles;
    /**
     * Segment labels; their order must match the order in which fragments are added in initData.
     */
    private String[] mTitles = {"热映影片", "即将上映"};
    private ArrayList<Fragment> fragments;
    private ViewPagerBaseAdapter tlAdapter;
    private String cityId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_movie_home;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        mPageName = "电影";
        // Turns off Umeng's automatic per-activity duration tracking for this screen.
        MobclickAgent.openActivityDurationTrack(false);
        initToolBar();
        vp_movie_home = (CustomViewPager) findViewById(R.id.vp_movie_home);
    }

    private void initToolBar() {
        // Any exception during toolbar setup is only logged, and the screen carries on without it.
        try {
            moviehome_toolbar = (Toolbar) findViewById(R.id.coupon_toolbar);
            iv_moviehome_toolbar_left = (ImageView) findViewById(R.id.iv_coupon_toolbar_left);
            stb_coupon = (SegmentTabLayout) findViewById(R.id.stb_coupon);
            setSupportActionBar(moviehome_toolbar);
            actionbar = getSupportActionBar();
            actionbar.setHomeAsUpIndicator(R.mipmap.ic_back_arrow_bg);
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setDisplayShowTitleEnabled(false);
        } catch (Exception e) {
            Log.i("tag", "actionbar is null");
        }
    }

    @Override
    public void initData() {
        // Segment index i selects pager page i, so these labels line up with the titles and
        // fragments added in the same order below.
        stb_coupon.setTabData(mTitles);
        if (getIntent() != null) {
            cityId = getIntent().getStringExtra("cityId");
        }
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        tlAdapter = new ViewPagerBaseAdapter(getSupportFragmentManager());
        MoviesHomeFragment hotMoviewFragment = new MoviesHomeFragment();
        Bundle bundle = new Bundle();
        // cityId is null here when the launching intent had no "cityId" extra.
        bundle.putString("areaCode", cityId);
        bundle.putBoolean("isHotMovie", true);
        hotMoviewFragment.setArguments(bundle);
        MoviesHomeFragment upcomingMovieFragment = new MoviesHomeFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("areaCode", cityId);
        bundle2.putBoolean("isHotMovie", false);
        upcomingMovieFragment.setArguments(bundle2);
        // Titles go to the adapter alongside the fragments and follow the same order as mTitles.
        titles.add("热映影片");
        fragments.add(hotMoviewFragment);
        titles.add("即将上映");
        fragments.add(upcomingMovieFragment);
        tlAdapter.setData(fragments, titles);
        vp_movie_home.setAdapter(tlAdapter);
        stb_coupon.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only a fresh selection moves the pager; tapping the current segment again does
                // nothing.
                vp_movie_home.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // The screen opens on the hot-movie page.
        vp_movie_home.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        // The view with id iv_main_toolbar_right opens MainActivity with argument 3.
        if (v.getId() == R.id.iv_main_toolbar_right) {
            MainActivity.newInstance(MovieHomeActivity.this, 3);
        }
    }

    /**
     * Starts this screen; cityId becomes both fragments' "areaCode".
     */
    public static void newInstance(Context context, String cityId, String pingyin) {
        Intent intent = new Intent(context, MovieHomeActivity.class);
        intent.putExtra("cityId", cityId);
        intent.putExtra("pingyin", pingyin);
        context.startActivity(intent);
    }

    /**
     * Same as the three-argument version, but it also adds the caller's intent flags to the launch
     * intent.
     */
    public static void newInstance(Context context, String cityId, String pingyin, int flag) {
        Intent intent = new Intent(context, MovieHomeActivity.class);
        intent.putExtra("cityId", cityId);
        intent.putExtra("pingyin", pingyin);
        intent.addFlags(flag);
        context.startActivity(intent);
    }
}
