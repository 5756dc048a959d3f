/*
 * Wraps the activity in a SwipeBackLayout. onCreate builds the layout and onPostCreate attaches
 * it, and every other method forwards to it. None of them may be called before onCreate has run.
 */
package com.dranoren.yunticketing.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.dranoren.yunticketing.widget.swipeback.SwipeBackActivityBase;
import com.dranoren.yunticketing.widget.swipeback.SwipeBackLayout;

/**
 * An activity that a swipe from the left edge closes; setEnableGesture(false) turns that off.
 */
public class SwipeBackActivity extends AppCompatActivity implements SwipeBackActivityBase {
    private SwipeBackLayout mSwipeBackLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSwipeBackLayout = new SwipeBackLayout(this);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs after the subclass's onCreate, and so after its setContentView, which
        // means the layout is attached only once the content is in place.
        mSwipeBackLayout.attachToActivity(this);
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        // Before onCreate, mSwipeBackLayout is still null and this throws a NullPointerException.
        mSwipeBackLayout.setEnableGesture(enable);
    }

    public void setEnableGesture(boolean enable) {
        setSwipeBackEnable(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        mSwipeBackLayout.scrollToFinishActivity();
    }
}
