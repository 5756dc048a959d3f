/*
 * Shows two swipeable pages, the user's coupons and a ticket market, switched by a segmented tab
 * bar inside a custom toolbar. initView sets the page name, turns off Umeng automatic activity
 * duration tracking and looks up the toolbar views. initData builds the pager adapter and links
 * tab selection to the pager. The toolbar's right icon opens an instructions web page.
 */
package com.dranoren.yunticketing.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.base.ViewPagerBaseAdapter;
import com.dranoren.yunticketing.ui.home.activity.AdActivity;
import com.dranoren.yunticketing.ui.user.fragment.BillsMarketFragment;
import com.dranoren.yunticketing.ui.user.fragment.MyCouponFragment;
import com.dranoren.yunticketing.utils.log.Log;
import com.dranoren.yunticketing.widget.CustomViewPager;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class CouPonActivity extends BaseActivity {
    private final String TAG = CouPonActivity.class.getSimpleName();
    /**
     * Segment tab labels; their order must match the fragments list, because a tab's position is
     * used directly as the pager index.
     */
    private String[] mTitles = {"我的优惠券", "票券市场"};
    private ArrayList<Fragment> fragments;
    private ViewPagerBaseAdapter couponAdapter;
    private Toolbar coupon_toolbar;
    private ImageView iv_coupon_toolbar_left;
    private SegmentTabLayout stb_coupon;
    private ImageView iv_coupon_toolbar_right;
    private CustomViewPager cvp_coupon;
    /**
     * Page titles handed to the adapter together with the fragments.
     */
    private ArrayList<String> titles;

    @Override
    protected int getLayoutId() {
        return R.layout.conpon_activity;
    }


    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        mPageName = "优惠券页面";
        // Turns off Umeng's automatic per-activity duration tracking.
        MobclickAgent.openActivityDurationTrack(false);
        // Must run before initData, which uses stb_coupon, looked up here.
        initToolBar();
        cvp_coupon = (CustomViewPager) findViewById(R.id.cvp_coupon);

    }

    @Override
    public void initData() {
        stb_coupon.setTabData(mTitles);
        couponAdapter = new ViewPagerBaseAdapter(getSupportFragmentManager());
        titles = new ArrayList<String>();
        fragments = new ArrayList<>();

        MyCouponFragment myCouponFragment = new MyCouponFragment();
        BillsMarketFragment billsMarketFragment = new BillsMarketFragment();

        titles.add("我的优惠券");
        fragments.add(myCouponFragment);

        titles.add("票券市场");
        fragments.add(billsMarketFragment);

        // Fragments and titles are paired by index: index 0 is the coupon list, index 1 the ticket
        // market.
        couponAdapter.setData(fragments, titles);
        cvp_coupon.setAdapter(couponAdapter);

        // Selection flows from the tabs to the pager only; no page-change listener is registered
        // here.
        stb_coupon.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                cvp_coupon.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Opens on the first page, "我的优惠券".
        cvp_coupon.setCurrentItem(0);


    }

    private void initToolBar() {
        // Any exception while looking up views or setting up the action bar is caught and logged,
        // so fields after the failing step can stay null.
        try {
            coupon_toolbar = (Toolbar) findViewById(R.id.coupon_toolbar);
            iv_coupon_toolbar_left = (ImageView) findViewById(R.id.iv_coupon_toolbar_left);
            stb_coupon = (SegmentTabLayout) findViewById(R.id.stb_coupon);
            iv_coupon_toolbar_right = (ImageView) findViewById(R.id.iv_coupon_toolbar_right);
            iv_coupon_toolbar_right.setBackgroundResource(R.mipmap.icon_quest);
            iv_coupon_toolbar_right.setOnClickListener(this);

            setSupportActionBar(coupon_toolbar);
            // actionbar is a field inherited from BaseActivity.
            actionbar = getSupportActionBar();
            actionbar.setHomeAsUpIndicator(R.mipmap.ic_back_arrow_bg);
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setDisplayShowTitleEnabled(false);
        } catch (Exception e) {
            Log.i(TAG, "actionbar is null");
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_coupon_toolbar_right:
                // The page address is Constants.PIC_URL followed by a fixed path to the
                // instructions HTML.
                AdActivity.newIntent(CouPonActivity.this, "使用说明", Constants.PIC_URL + "commons/html/interal/interal_Instructions.html");
                break;
            default:
                break;
        }
    }

    /**
     * Starts the screen with no extras.
     */
    public static void newInstance(Context context) {
        Intent intent = new Intent(context, CouPonActivity.class);
        context.startActivity(intent);
    }
}
