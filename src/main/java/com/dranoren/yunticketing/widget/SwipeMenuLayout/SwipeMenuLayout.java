/*
 * Opens the hidden menu by scrolling this view horizontally between 0 and menuWidth. onMeasure
 * sums the widths of the non-content children into menuWidth, and onLayout lines all children up
 * in one row, so the menu starts past the right edge. onInterceptTouchEvent decides when a move
 * becomes a swipe and takes the gesture from the child and the parent. onTouchEvent then follows
 * the finger and, on release, snaps through smoothScrollTo. Both handlers share downX and lastX,
 * and any new scroll cancels the single animator first.
 */
package com.dranoren.yunticketing.widget.SwipeMenuLayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Row with a hidden menu: the first child fills the row, the other children (e.g. a delete
 * button) sit to its right and show when the row is swiped left. Released past half the menu
 * width it stays open, otherwise it closes. While open, a tap on the content closes it.
 */
public class SwipeMenuLayout extends ViewGroup {
    private boolean swipeEnable = true;
    private int menuWidth;
    /**
     * downX/downY mark where the gesture began; lastX is the x of the last move applied, so each
     * move scrolls by its own delta.
     */
    private float downX, downY, lastX;
    private boolean dragging;
    private final int touchSlop;
    /**
     * At most one snap animation runs; smoothScrollTo and quickClose cancel it before moving.
     */
    private ValueAnimator animator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) {
            // With swiping off, neither touch handler can close the row, so it is closed here at
            // once.
            quickClose();
        }
    }

    public void smoothClose() {
        smoothScrollTo(0);
    }

    public void quickClose() {
        // Without the cancel, a running snap would keep calling scrollTo and reopen the row after
        // the jump to 0.
        if (animator != null) {
            animator.cancel();
        }
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        // Reset on each pass, since the loop below adds to it.
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            // The first child is measured to exactly the row width, and its height becomes the
            // row's height.
            if (i == 0) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
                height = child.getMeasuredHeight();
            } else {
                // For menu children, MATCH_PARENT is treated as WRAP_CONTENT so that no button
                // claims the whole row, and each is as tall as the content. Buttons of 80 and 60
                // px give a menuWidth of 140.
                child.measure(getChildMeasureSpec(widthMeasureSpec, 0, lp.width == LayoutParams.MATCH_PARENT ? LayoutParams.WRAP_CONTENT : lp.width),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                menuWidth += child.getMeasuredWidth();
            }
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The content sits at 0..width and each menu child follows it to the right, so the menu is
        // off-screen until scrollX grows.
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                // Each new gesture starts undecided; only a later move can turn dragging on.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // A move counts as a swipe only past the touch slop and more sideways than up or
                // down: dx 20, dy 10, slop 8 qualifies. lastX is taken from here so the row does
                // not jump by the slop, and the parent is told not to intercept, so a scrolling
                // list keeps out.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    lastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap on the content of an open row closes it instead of clicking it.
                if (getScrollX() > 0 && ev.getX() < getWidth() - getScrollX() && Math.abs(ev.getX() - downX) <= touchSlop) {
                    // Returning true takes the up event from the child, which then gets a cancel
                    // instead of a click.
                    smoothClose();
                    return true;
                }
                break;
        }
        // Once true, the rest of the gesture goes to onTouchEvent instead of the children.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Down reaches here only when no child took it; returning true keeps the rest of
                // the gesture coming here.
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left by 30 px adds 30 to the scroll; clamping keeps it in
                // 0..menuWidth, so 130 + 30 with menuWidth 140 stops at 140.
                int x = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Snaps open only past half the menu width: with menuWidth 140, a release at 71
                // opens and a release at 70 closes.
                smoothScrollTo(getScrollX() > menuWidth / 2 ? menuWidth : 0);
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void smoothScrollTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        // Animates from wherever the row is now to the target over 200 ms, so a snap that starts
        // mid-animation continues smoothly.
        animator = ValueAnimator.ofInt(getScrollX(), target).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.start();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }
}
