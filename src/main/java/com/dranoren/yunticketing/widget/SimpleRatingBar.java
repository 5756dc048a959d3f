/*
 * Draws the stars and clamps the rating. setRating stores the clamped value and asks for a redraw.
 * onMeasure sizes the view from the default star height, while onDraw works the star size out
 * again from the laid-out bounds. For each star, buildStar rebuilds one shared Path, and onDraw
 * paints it twice: whole in the empty paint, then clipped from the left to the filled fraction in
 * the fill paint.
 */
package com.dranoren.yunticketing.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Read-only row of five stars; setRating(0..5) fills them, fractions fill part of a star. The
 * stars take the view's height (or 16 dp when wrapped) with a small gap between them.
 */
public class SimpleRatingBar extends View {
    protected static final int NUM_STARS = 5;
    protected float rating;
    protected float starSize;
    protected float gap;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One Path serves every star: buildStar resets and refills it before each star is painted, so
     * onDraw allocates no paths.
     */
    private final Path starPath = new Path();

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Defaults in pixels from dp: at density 2 the star is 32 px tall and the gap is 6 px.
        starSize = 16 * density;
        gap = 3 * density;
        fillPaint.setColor(0xFFFFB400);
        emptyPaint.setColor(0xFFDDDDDD);
    }

    public void setRating(float rating) {
        // Clamps to 0..5, so 7 becomes 5 and -1 becomes 0; invalidate makes onDraw repaint with
        // the new value.
        this.rating = Math.max(0, Math.min(NUM_STARS, rating));
        invalidate();
    }

    public float getRating() {
        return rating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With wrap_content the height is starSize plus padding; with an exact or at-most spec,
        // resolveSize takes the spec's limit into account.
        int h = resolveSize((int) starSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        float size = h - getPaddingTop() - getPaddingBottom();
        // Width follows the resolved height: a 32 px height with a 6 px gap and no padding gives
        // 5*32 + 4*6 = 184 px.
        int w = resolveSize((int) (size * NUM_STARS + gap * (NUM_STARS - 1)) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(w, h);
    }

    protected float currentStarSize() {
        float byHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float byWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - gap * (NUM_STARS - 1)) / NUM_STARS;
        // The smaller of the two fits makes all five stars fit both ways: width 100, height 40,
        // gap 6 gives min(40, 15.2) = 15.2. It is never below 1.
        return Math.max(1, Math.min(byHeight, byWidth));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = currentStarSize();
        // Centres the row vertically when the height fit is larger than the star size.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        for (int i = 0; i < NUM_STARS; i++) {
            float left = getPaddingLeft() + i * (size + gap);
            buildStar(left, top, size);
            canvas.drawPath(starPath, emptyPaint);
            // The fill fraction for star i: a rating of 3.4 gives 1 for stars 0-2, 0.4 for star 3
            // and 0 for star 4, which is then skipped.
            float part = Math.max(0, Math.min(1, rating - i));
            if (part > 0) {
                // The save/restore pair limits the clip to this star; without it, later stars
                // would be clipped too.
                canvas.save();
                canvas.clipRect(left, top, left + size * part, top + size);
                canvas.drawPath(starPath, fillPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float top, float size) {
        starPath.reset();
        float cx = left + size / 2, cy = top + size / 2;
        float outer = size / 2, inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            // Ten points at 36° steps, starting at -90° so the first tip points straight up; even
            // k take the outer radius and odd k take the inner one, at 0.4 of it.
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (k == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }
}
