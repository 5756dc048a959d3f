/*
 * The layout moves itself between the window's decor view and the content, and hands its touch
 * events to a ViewDragHelper that tracks the left edge only. The helper's callback stores the
 * content's left offset in mContentLeft. onLayout reapplies that offset so a layout pass does not
 * snap the content back, and drawChild shades the strip it uncovers. On release the helper settles
 * the content to 0 or to the full width, and reaching the full width while settling finishes the
 * activity with no transition. Gestures only work after attachToActivity, because mContentView
 * stays null until then.
 */
package com.dranoren.yunticketing.widget.swipeback;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps an activity's content so that a drag from the left edge slides it away; released past a
 * third of the width (or flung right) it leaves the screen and the activity finishes, otherwise
 * it slides back. attachToActivity puts the layout between the decor view and the content.
 */
public class SwipeBackLayout extends FrameLayout {
    /**
     * Release threshold: on a 1080 px wide layout, content let go with its left edge beyond 360 px
     * counts as out.
     */
    private static final float FINISH_RATIO = 1 / 3f;
    private Activity mActivity;
    private View mContentView;
    /**
     * Both touch methods check this flag; when it is false, events go to FrameLayout as usual.
     */
    private boolean mEnable = true;
    private final ViewDragHelper mDragHelper;
    /**
     * Last left position the helper reported, kept in 0..width by the clamp; onLayout and
     * drawChild read it.
     */
    private int mContentLeft;
    /**
     * Set when a slide-out has been started, so reaching the right edge finishes the activity.
     */
    private boolean mFinishing;

    public SwipeBackLayout(Context context) {
        super(context);
        mDragHelper = ViewDragHelper.create(this, new ViewDragCallback());
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        // The minimum fling speed is 400 dp/s in pixels, e.g. 1200 px/s at density 3;
        // onViewReleased compares the release speed against it.
        mDragHelper.setMinVelocity(400 * getResources().getDisplayMetrics().density);
    }

    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // The child must be removed from the decor before addView, since a view with a parent
        // cannot be added to another.
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        // The decor now holds this layout in place of its original child, which has become this
        // layout's only child.
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /**
     * Slides the content out to the right and finishes the activity.
     */
    public void scrollToFinishActivity() {
        // Before attachToActivity there is nothing to slide, so the activity finishes at once.
        if (mContentView == null) {
            finishActivity();
            return;
        }
        mFinishing = true;
        // This only starts settling; computeScroll drives the frames, and onViewPositionChanged
        // finishes once left reaches the width, because mFinishing is now true.
        mDragHelper.smoothSlideViewTo(mContentView, getWidth(), 0);
        invalidate();
    }

    private void finishActivity() {
        // The isFinishing check stops a second finish() when more than one path reaches the right
        // edge.
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
            // No exit animation, because the content has already slid off the screen.
            mActivity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mEnable || mContentView == null) {
            return false;
        }
        try {
            // An ArrayIndexOutOfBoundsException from the helper is treated as "do not intercept",
            // so the children keep the event.
            return mDragHelper.shouldInterceptTouchEvent(ev);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable || mContentView == null) {
            return super.onTouchEvent(event);
        }
        mDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mContentView != null) {
            // The content moves by the difference: if super.onLayout put it back at 0 while
            // mContentLeft is 300, it shifts by 300, keeping the dragged position.
            mContentView.offsetLeftAndRight(mContentLeft - mContentView.getLeft());
        }
    }

    @Override
    public void computeScroll() {
        // continueSettling advances the settle one step and stays true while more steps remain, so
        // each frame posts the next.
        if (mDragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        // With no offset nothing is shaded. Example: width 1080, content at 540 gives alpha 153 ×
        // 0.5 = 76; the shift by 24 puts it in the alpha byte of a black colour.
        if (child == mContentView && mContentLeft > 0) {
            // Shade left of the sliding content, fading as it moves out.
            int alpha = (int) (0x99 * (1 - (float) mContentLeft / getWidth()));
            canvas.save();
            // The clip keeps drawColor to the uncovered strip left of the content.
            canvas.clipRect(0, 0, mContentLeft, getHeight());
            canvas.drawColor(alpha << 24);
            canvas.restore();
        }
        return result;
    }

    private class ViewDragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the content view is captured, and only when this pointer went down on the left
            // edge.
            return child == mContentView && mDragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets the helper treat horizontal movement as a drag and size its
            // settle duration.
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the content between its rest position and the right edge; e.g. left -20
            // becomes 0.
            return Math.max(0, Math.min(getWidth(), left));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mContentLeft = left;
            invalidate();
            // A finger merely holding the content at the edge does not finish; only a settle or a
            // requested slide-out does.
            if (left >= getWidth() && (mFinishing || mDragHelper.getViewDragState() == ViewDragHelper.STATE_SETTLING)) {
                finishActivity();
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Example at density 3, width 1080: released at left 400 (> 360) is out; at left 200
            // with xvel 1500 (> 1200) is also out.
            boolean out = xvel > mDragHelper.getMinVelocity() || releasedChild.getLeft() > getWidth() * FINISH_RATIO;
            mFinishing = out;
            // settleCapturedViewAt returns false when the view is already at the target, so no
            // position change will follow; an out release then finishes here.
            if (!mDragHelper.settleCapturedViewAt(out ? getWidth() : 0, 0) && out) {
                finishActivity();
            }
            // Starts the computeScroll loop that runs the settle.
            invalidate();
        }
    }
}
