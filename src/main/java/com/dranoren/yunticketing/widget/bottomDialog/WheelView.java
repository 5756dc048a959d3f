/*
 * Holds the wheel's position as currentItem plus a pixel offset. Drags and flings add to the
 * offset through turnBy, which moves currentItem each time the offset passes half a row, so the
 * offset stays within half a row. A fling is played by a Scroller that flingStep advances once per
 * animation frame. When that Scroller finishes, or on finger-up with no fling running, snap
 * animates the offset back to 0 and only then reports the item. onDraw places rows around the
 * centre using the same offset, so the row between the lines is currentItem.
 */
package com.dranoren.yunticketing.widget.bottomDialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * Vertical picker wheel over a WheelAdapter: five rows shown, the middle one between two lines
 * is the current item. Drag or fling to turn it; it always comes to rest on an item and then
 * tells the OnItemSelectedListener. Items that are IPickerViewData show their picker text.
 */
public class WheelView extends View {
    /**
     * Sets the measured height; onDraw paints one extra row above and below so rows sliding in are
     * already drawn.
     */
    private static final int VISIBLE_ITEMS = 5;
    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private int currentItem;
    private float offset; // pixels the wheel is turned past currentItem (positive: towards later items)
    private boolean cyclic;
    private String label;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    /**
     * The row height in pixels (40dp) that all offset arithmetic uses; at density 3 one row is 120
     * px.
     */
    private final float itemHeight;
    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    private ValueAnimator snapAnimator;
    private boolean scrolling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextSize(17 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFD5D5D5);
        // The line is at least 1 px wide so it stays visible on low-density screens.
        linePaint.setStrokeWidth(Math.max(1, density / 2));
        itemHeight = 40 * density;
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any fling and any snap, so the wheel stays where the finger
                // caught it. A cancelled snap reports nothing and leaves the offset where it
                // stopped, for the next gesture to settle.
                scroller.forceFinished(true);
                removeCallbacks(flingStep);
                lastFlingY = 0;
                if (snapAnimator != null) {
                    snapAnimator.cancel();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is positive when the finger moves up, which turns towards later items.
                turnBy(distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                // The fling starts at 0 with the velocity negated, so an upward fling gives rising
                // y and later items, matching onScroll; only the vertical axis moves.
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -100000, 100000);
                postOnAnimation(flingStep);
                return true;
            }
        });
    }

    /**
     * The last Scroller position that was applied, so each frame turns by the difference since the
     * previous one.
     */
    private int lastFlingY;
    private final Runnable flingStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.isFinished()) {
                lastFlingY = 0;
                // The end of a fling is the point where snap settles the wheel and reports the
                // selection.
                snap();
                return;
            }
            scroller.computeScrollOffset();
            int y = scroller.getCurrY();
            turnBy(y - lastFlingY);
            lastFlingY = y;
            if (!canTurn(0)) {
                scroller.forceFinished(true);
            }
            postOnAnimation(this);
        }
    };

    /**
     * Resets the offset and clamps currentItem into the new range; for example, item 30 under a
     * new 28-item adapter becomes 27. The listener is not told.
     */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        offset = 0;
        if (currentItem >= getCount()) {
            currentItem = Math.max(0, getCount() - 1);
        }
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /**
     * Text drawn after the current item, e.g. "年".
     */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setTextSize(float sp) {
        textPaint.setTextSize(sp * getResources().getDisplayMetrics().scaledDensity);
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Clamps instead of rejecting, so -3 gives 0; unlike turning, this calls neither onItemChanged
     * nor the listener.
     */
    public void setCurrentItem(int index) {
        int count = getCount();
        if (count == 0) {
            currentItem = 0;
        } else {
            currentItem = Math.max(0, Math.min(count - 1, index));
        }
        offset = 0;
        invalidate();
    }

    protected int getCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    protected String getItemText(int index) {
        // Assumes an adapter; onDraw only calls this after getCount() is above 0.
        Object item = adapter.getItem(index);
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return item == null ? "" : item.toString();
    }

    /** Hooks for subclasses that report turning as it happens. */
    protected void onScrollingStarted() {
    }

    protected void onItemChanged(int oldItem, int newItem) {
    }

    protected void onScrollingFinished() {
    }

    private void startScrolling() {
        // onScrollingStarted fires once per gesture; the flag stays set until a snap completes.
        if (!scrolling) {
            scrolling = true;
            onScrollingStarted();
        }
    }

    private boolean canTurn(float delta) {
        int count = getCount();
        if (count == 0) {
            return false;
        }
        if (cyclic) {
            return true;
        }
        // The absolute position in pixels, as currentItem times itemHeight plus offset, after
        // adding delta.
        float target = currentItem * itemHeight + offset + delta;
        return target >= 0 && target <= (count - 1) * itemHeight;
    }

    private void turnBy(float delta) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        // Adds delta, clamps non-cyclic wheels, then carries whole rows out of the offset. With
        // 120 px rows, offset 0 and delta 200: 200 > 60 gives offset 80 and the next item, then 80
        // > 60 gives offset -40 and the item after that.
        offset += delta;
        if (!cyclic) {
            // Keeps the position within the first and last rows; at item 0, a drag back by 50 px
            // leaves offset 0.
            float pos = Math.max(0, Math.min((count - 1) * itemHeight, currentItem * itemHeight + offset));
            offset = pos - currentItem * itemHeight;
        }
        while (offset > itemHeight / 2) {
            offset -= itemHeight;
            // Each row crossed goes through changeItem, so subclasses hear every row passed. The
            // modulo wraps only on cyclic wheels, because the clamp keeps other wheels in range.
            changeItem((currentItem + 1) % count);
        }
        while (offset < -itemHeight / 2) {
            offset += itemHeight;
            changeItem((currentItem - 1 + count) % count);
        }
        invalidate();
    }

    private void changeItem(int newItem) {
        int old = currentItem;
        currentItem = newItem;
        onItemChanged(old, newItem);
    }

    private void snap() {
        if (snapAnimator != null) {
            snapAnimator.cancel();
        }
        // currentItem is already final because turnBy keeps the offset within half a row; the snap
        // only brings the offset linearly back to 0 over 150 ms.
        final float from = offset;
        snapAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(150);
        snapAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = from * (1 - (float) animation.getAnimatedValue());
                invalidate();
            }
        });
        snapAnimator.addListener(new AnimatorListenerAdapter() {
            // The flag is per animator, because cancel() is still followed by onAnimationEnd. A
            // cancelled snap must not report an item or clear scrolling, since a new gesture now
            // owns them.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                offset = 0;
                invalidate();
                scrolling = false;
                onScrollingFinished();
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(currentItem);
                }
            }
        });
        snapAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCount() == 0) {
            return false;
        }
        // Stops a scrolling parent from taking over vertical drags on the wheel.
        getParent().requestDisallowInterceptTouchEvent(true);
        gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // Snaps only when no fling is running; a running fling snaps itself in flingStep.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            if (!scrolling && action == MotionEvent.ACTION_UP) {
                // A tap on a row above or below the middle turns the wheel to it.
                int rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                // For example, a tap 95 px below the centre with 40 px rows rounds 2.375 to 2 and
                // turns two rows; a tap within half a row of the centre rounds to 0 and only
                // snaps.
                if (rows != 0) {
                    startScrolling();
                    turnBy(rows * itemHeight);
                }
            }
            snap();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits five rows plus padding, and the width allows about six characters at the
        // text size; resolveSize lets the parent's spec override both.
        int height = resolveSize((int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int width = resolveSize((int) (textPaint.getTextSize() * 6), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        int count = getCount();
        if (count == 0) {
            return;
        }
        // half is 3, so three rows are drawn on each side, one more than fits, so rows partly in
        // view appear while turning.
        int half = VISIBLE_ITEMS / 2 + 1;
        // Moves from the row centre to the text baseline; ascent is negative and descent positive,
        // so the text is centred vertically.
        float baseline = -(textPaint.ascent() + textPaint.descent()) / 2;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                // The double modulo keeps negative indices in range: -1 with 12 items gives 11.
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            // Subtracting the offset moves rows up as the wheel turns towards later items.
            float y = centerY + i * itemHeight - offset;
            // The distance is a fraction of three rows, capped at 1; alpha runs from 255 at the
            // centre down to 76 at that distance.
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * (half)));
            // Only the row within the band between the two lines is drawn dark and gets the label.
            boolean center = Math.abs(y - centerY) < itemHeight / 2;
            textPaint.setColor(center ? 0xFF202020 : 0xFF999999);
            textPaint.setAlpha((int) (255 * (1 - distance * 0.7f)));
            String text = getItemText(index);
            if (center && label != null) {
                text = text + label;
            }
            canvas.drawText(text, centerX, y + baseline, textPaint);
        }
    }
}
