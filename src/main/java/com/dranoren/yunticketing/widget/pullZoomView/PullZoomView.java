/*
 * Stretches the header by changing its layout height while the finger drags down with the scroll
 * at the top, and springs it back over 200 ms on release. The header is found once and cached. Its
 * height at the first pull is kept as the rest height. onTouchEvent takes the drag only while it
 * is stretching and leaves everything else to ScrollView. onScrollChanged reports each scroll,
 * then splits it by the header's height into header or content scrolling.
 */
package com.dranoren.yunticketing.widget.pullZoomView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * ScrollView whose header stretches when pulled down at the top and springs back on release.
 * The header is the child tagged "header" (else the first child of the content); it grows by
 * half the pull, up to twice its height. Listeners hear the stretch and every scroll, split into
 * header and content scrolling.
 */
public class PullZoomView extends ScrollView {

    public interface OnScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);

        void onHeaderScroll(int currentY, int maxY);

        void onContentScroll(int l, int t, int oldl, int oldt);
    }

    public interface OnPullZoomListener {
        void onPullZoom(int originHeight, int currentHeight);

        void onZoomFinish();
    }

    private View headerView;
    /**
     * -1 until the first pull records the header's height. It is never reset, so the spring-back
     * always returns to that first height.
     */
    private int originHeight = -1;
    /**
     * The finger position where stretching is measured from; -1 outside a gesture, and reset on up
     * or cancel.
     */
    private float startY = -1;
    private boolean zooming;
    private OnScrollListener onScrollListener;
    private OnPullZoomListener onPullZoomListener;

    public PullZoomView(Context context) {
        super(context);
    }

    public PullZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    public void setOnPullZoomListener(OnPullZoomListener listener) {
        onPullZoomListener = listener;
    }

    private View findHeader() {
        if (headerView == null && getChildCount() > 0) {
            View content = getChildAt(0);
            // findViewWithTag checks the content view itself as well as its descendants.
            headerView = content.findViewWithTag("header");
            if (headerView == null && content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
                headerView = ((ViewGroup) content).getChildAt(0);
            }
        }
        return headerView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View header = findHeader();
        if (header == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Stretching is only possible while the scroll is at the very top.
                if (getScrollY() == 0) {
                    if (startY < 0) {
                        // Recorded on the first move at the top, so a drag that reaches the top
                        // later counts only from that point.
                        startY = ev.getY();
                    }
                    if (originHeight < 0) {
                        originHeight = header.getHeight();
                    }
                    // The header grows by half the finger's travel. For example, with originHeight
                    // 300, a 240 px drag gives 420, and a 900 px drag would give 750 but is capped
                    // at 600.
                    float pull = (ev.getY() - startY) / 2;
                    // An upward move or no movement falls through to normal scrolling.
                    if (pull > 0) {
                        zooming = true;
                        setHeaderHeight(header, (int) Math.min(originHeight * 2, originHeight + pull));
                        // The move is consumed so ScrollView does not scroll while the header
                        // stretches.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startY = -1;
                // The spring-back runs only if this gesture actually stretched the header.
                if (zooming) {
                    zooming = false;
                    springBack(header);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setHeaderHeight(View header, int height) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        lp.height = height;
        header.setLayoutParams(lp);
        if (onPullZoomListener != null) {
            onPullZoomListener.onPullZoom(originHeight, height);
        }
    }

    private void springBack(final View header) {
        // Animates from the current layout height back to originHeight.
        ValueAnimator animator = ValueAnimator.ofInt(header.getLayoutParams().height, originHeight).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams lp = header.getLayoutParams();
                lp.height = (Integer) animation.getAnimatedValue();
                header.setLayoutParams(lp);
                // onZoomFinish fires on the frame that lands exactly on originHeight.
                if (lp.height == originHeight && onPullZoomListener != null) {
                    onPullZoomListener.onZoomFinish();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without a scroll listener there is nothing to report.
        if (onScrollListener == null) {
            return;
        }
        onScrollListener.onScroll(l, t, oldl, oldt);
        View header = findHeader();
        // Scroll positions up to the header's height count as header scrolling. Beyond it, offsets
        // are given relative to the header's bottom; for example, with a 400 px header, t = 450
        // reports content t = 50.
        int maxY = header == null ? 0 : header.getHeight();
        if (t <= maxY) {
            onScrollListener.onHeaderScroll(t, maxY);
        } else {
            onScrollListener.onContentScroll(l, t - maxY, oldl, oldt - maxY);
        }
    }
}
