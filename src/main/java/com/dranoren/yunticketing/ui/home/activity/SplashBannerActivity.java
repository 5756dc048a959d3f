/*
 * Shows four bundled guide pages in a paging banner with a dot indicator. The adapter owns the
 * button that ends the guide. Its listener stores "1" in shared preferences under
 * Constants.SPLASH_BANNER_KEY with the key key_splash_banner, opens MainActivity and finishes.
 * initData relies on the pager found in initView, and initEven needs the adapter created just
 * before it.
 */
package com.dranoren.yunticketing.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.ui.home.adapter.SplashBannerAdapter;
import com.dranoren.yunticketing.utils.SharepreferenceUtil;
import com.dranoren.yunticketing.utils.Tools;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;

import java.util.ArrayList;

public class SplashBannerActivity extends BaseActivity {
    private RollPagerView rpBannerSplash;
    private SplashBannerAdapter splashBannerAdapter;
    /**
     * Page order in the banner follows this array.
     */
    Integer[] images = {R.mipmap.bootpage1, R.mipmap.bootpage2, R.mipmap.bootpage3, R.mipmap.bootpage4};
    private View.OnClickListener mOnBtnExpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SharepreferenceUtil.putSharePreStr(SplashBannerActivity.this, Constants.SPLASH_BANNER_KEY, "key_splash_banner", "1");
            MainActivity.newInstance(SplashBannerActivity.this);
            finish();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash_banner;
    }

    @Override
    protected void init(Bundle saveInstanceState) {
        needGoodsShare = false;
    }

    @Override
    public void initView() {
        rpBannerSplash = findViewById(R.id.rp_banner_splash);
    }

    @Override
    public void initData() {
        setEnableGesture(false);
        ArrayList<Integer> imgs = new ArrayList<>();
        // Indicator dots use colorPrimary for the current page and white for the others.
        rpBannerSplash.setHintView(new ColorPointHintView(Tools.getContext(), Tools.getResource().getColor(R.color.colorPrimary), Color.WHITE));
        for (int i = 0; i < images.length; i++) {
            imgs.add(images[i]);
        }
        splashBannerAdapter = new SplashBannerAdapter(imgs);
        rpBannerSplash.setAdapter(splashBannerAdapter);
        initEven();
    }

    private void initEven() {
        // Called only after the adapter exists; setting the listener earlier would hit a null
        // adapter.
        splashBannerAdapter.setBtnExpClickListener(mOnBtnExpClickListener);
    }

    @Override
    public void onClick(View v) {
    }

    public static void newInstance(Context context) {
        Intent intent = new Intent(context, SplashBannerActivity.class);
        context.startActivity(intent);
    }
}
