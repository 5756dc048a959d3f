/*
 * Shows a list of picture URLs in a ViewPager with one dot per page and moves on one page every
 * CYCLE_DELAY ms through a Runnable that reposts itself on a main-looper Handler.
 * setImageResources refills urls, rebuilds the dots and the adapter, and starts the timer; the
 * page-change listener keeps the white dot on the shown page. A touch down removes the pending
 * step and up or cancel posts it again, and leaving the window removes it. CycleAdapter makes one
 * SimpleDraweeView per page and hands it to the listener, which loads the picture and hears taps.
 */
package com.dranoren.yunticketing.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner: pictures in a pager with a row of dots, turning every 3 s (paused while touched). The
 * listener loads each picture into its view and hears taps.
 */
public class ImageCycleView extends FrameLayout {
    private static final long CYCLE_DELAY = 3000;

    public interface ImageCycleViewListener {
        void displayImage(String imageURL, SimpleDraweeView imageView);

        void onImageClick(int position, View imageView);
    }

    private final ViewPager pager;
    private final LinearLayout dots;
    private final List<String> urls = new ArrayList<>();
    private ImageCycleViewListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * With 3 URLs the pages go 0, 1, 2, 0: (2 + 1) % 3 wraps the last page back to the first with
     * a smooth scroll.
     */
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            if (urls.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % urls.size(), true);
            }
            // Reposted even with 0 or 1 URL, so the loop keeps ticking until removeCallbacks is
            // called.
            handler.postDelayed(this, CYCLE_DELAY);
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        lp.bottomMargin = dp(8);
        addView(dots, lp);
        // Fires for timed turns and finger swipes alike, so the dots follow both.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
    }

    /**
     * Replaces the pictures and restarts the turning from the first one.
     */
    public void setImageResources(List<String> imageUrlList, ImageCycleViewListener imageCycleViewListener) {
        listener = imageCycleViewListener;
        urls.clear();
        if (imageUrlList != null) {
            urls.addAll(imageUrlList);
        }
        dots.removeAllViews();
        // The size check keeps the dot row empty for zero or one picture; markDot then has no dots
        // to colour.
        for (int i = 0; i < urls.size() && urls.size() > 1; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(dp(6), dp(6));
            p.leftMargin = p.rightMargin = dp(3);
            dots.addView(dot, p);
        }
        // A fresh adapter makes the pager build its pages from the new urls list.
        pager.setAdapter(new CycleAdapter());
        markDot(0);
        startImageCycle();
    }

    public void startImageCycle() {
        // Removing first keeps at most one step pending; without it, repeated calls would stack
        // timers and turn pages faster.
        handler.removeCallbacks(cycle);
        handler.postDelayed(cycle, CYCLE_DELAY);
    }

    public void pushImageCycle() {
        handler.removeCallbacks(cycle);
    }

    /**
     * Handled at dispatch level so the pause applies even when the pager or an image consumes the
     * touch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            pushImageCycle();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startImageCycle();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting step once the view is off screen; only startImageCycle would
        // post it again.
        pushImageCycle();
        super.onDetachedFromWindow();
    }

    /**
     * Each dot gets a new oval: opaque white for the shown page, white at 0x80 alpha for the rest;
     * a position with no dot leaves all dim.
     */
    private void markDot(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
            dots.getChildAt(i).setBackgroundDrawable(d);
        }
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 3 dp at density 1.5 is 4.5 + 0.5 =
     * 5 px.
     */
    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class CycleAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * The position is captured per page so a tap reports the page index; the view itself is
         * the key that isViewFromObject compares by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final SimpleDraweeView imageView = new SimpleDraweeView(getContext());
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageClick(position, v);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (listener != null) {
                listener.displayImage(urls.get(position), imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page the pager no longer keeps; instantiateItem makes a new view if it
            // comes back.
            container.removeView((View) object);
        }
    }
}
