/*
 * Shows a photo album as tabs over a ViewPager, with one TestPictureFragment per tab. initData
 * builds six fixed titles, each a category name and a count on a second line. It creates a
 * fragment for each title, gives each fragment its index as the positionSort argument, and hands
 * both lists to the adapter before linking the tab strip to the pager. onDestroy removes the
 * testData cache entry, which TestPicViewPagerActivity reads when launched with tag 1.
 */
package com.dranoren.yunticketing.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.ViewPagerBaseAdapter;
import com.dranoren.yunticketing.ui.AirTicket.simplecache.ACache;
import com.dranoren.yunticketing.ui.user.fragment.TestPictureFragment;

import java.util.ArrayList;

public class TestPictureActivity extends BaseActivity {

    private TabLayout tl_test_picture;
    private ViewPager vp_test_picture;
    private ArrayList<String> titles;
    private ViewPagerBaseAdapter tlAdapter;
    private ArrayList<Fragment> fragments;
    private ACache mACache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_picture;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {

        tl_test_picture = (TabLayout) findViewById(R.id.tl_test_picture);
        vp_test_picture = (ViewPager) findViewById(R.id.vp_test_picture);
    }

    @Override
    public void initData() {

        setTitle("酒店相册");
        mACache = ACache.get(this);
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        tlAdapter = new ViewPagerBaseAdapter(getSupportFragmentManager());
        titles.add("全部\n100");
        titles.add("房间\n30");
        titles.add("外景\n20");
        titles.add("内景设施\n25");
        titles.add("周边其他\n15");
        titles.add("其他\n10");

        // Fragments are added in title order, so fragment i belongs to tab i; for example, the
        // second tab's fragment gets positionSort 1.
        for (int i = 0; i < titles.size(); i++) {

            TestPictureFragment testPictureFragment = new TestPictureFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("positionSort", i);
            testPictureFragment.setArguments(bundle);
            fragments.add(testPictureFragment);
        }

        tlAdapter.setData(fragments, titles);
        vp_test_picture.setAdapter(tlAdapter);
        // The tab strip builds its tabs from the adapter, so the adapter must already be set on
        // the pager here.
        tl_test_picture.setupWithViewPager(vp_test_picture);
        vp_test_picture.setCurrentItem(0);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the list stored under testData once this screen is destroyed, so it is not left in
        // the cache afterwards.
        mACache.remove("testData");
    }

    public static void newIntent(Context mContext) {

        Intent intent = new Intent(mContext, TestPictureActivity.class);

        mContext.startActivity(intent);
    }
}
