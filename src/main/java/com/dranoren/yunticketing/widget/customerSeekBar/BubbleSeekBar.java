/*
 * Draws a grey track, an orange filled part and thumb up to the current progress, and a rounded
 * bubble above the thumb showing the percentage. Values arrive only through config(), which
 * BubbleConfigBuilder.build() calls. config() clamps them and invalidates the view. onDraw then
 * works out every position again on each pass from the view size, padding and screen density.
 */
package com.dranoren.yunticketing.widget.customerSeekBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Progress track with a thumb and, above it, a bubble showing how far along it is in percent.
 * It is driven by code through getConfigBuilder() (min, max, progress, then build()).
 */
public class BubbleSeekBar extends View {
    private float min, max = 100, progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Read once in the constructor; it turns every dp size used for drawing into pixels.
     */
    private final float density;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * density);
    }

    /**
     * A builder holding this bar's current settings.
     */
    public BubbleConfigBuilder getConfigBuilder() {
        // Because the builder starts from the current values, a caller that sets only progress
        // keeps the existing min and max.
        return new BubbleConfigBuilder(this).min(min).max(max).progress(progress);
    }

    void config(BubbleConfigBuilder builder) {
        min = builder.min;
        // max is raised to min when it is smaller, and progress is clamped into [min, max]. For
        // example, min 0, max 100, progress 150 gives progress 100. Min 20, max 10 gives max 20
        // and progress 20.
        max = Math.max(builder.max, builder.min);
        progress = Math.max(min, Math.min(max, builder.progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width takes whatever the parent offers. Height asks for 44dp; resolveSize lowers that to
        // an AT_MOST limit or replaces it with an EXACTLY size.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize((int) (44 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float bubbleW = 36 * density, bubbleH = 20 * density, thumb = 7 * density;
        // Both ends of the track are inset by half a bubble width, so the bubble stays inside the
        // view even at 0% or 100%.
        float left = getPaddingLeft() + bubbleW / 2, right = getWidth() - getPaddingRight() - bubbleW / 2;
        float trackY = getHeight() - getPaddingBottom() - thumb - 2 * density;
        // The ratio is 0 when max equals min, which avoids dividing by zero. For example, min 0,
        // max 200, progress 50 gives 0.25, so x is a quarter of the way along and the bubble reads
        // "25%".
        float ratio = max > min ? (progress - min) / (max - min) : 0;
        float x = left + (right - left) * ratio;

        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * density);
        paint.setColor(0xFFE0E0E0);
        canvas.drawLine(left, trackY, right, trackY, paint);
        // Orange stays set for the thumb and the bubble and is switched to white only for the
        // text, so these draws must keep this order.
        paint.setColor(0xFFFF6600);
        canvas.drawLine(left, trackY, x, trackY, paint);
        canvas.drawCircle(x, trackY, thumb, paint);

        float bubbleBottom = trackY - thumb - 4 * density;
        rect.set(x - bubbleW / 2, bubbleBottom - bubbleH, x + bubbleW / 2, bubbleBottom);
        canvas.drawRoundRect(rect, bubbleH / 2, bubbleH / 2, paint);
        paint.setColor(0xFFFFFFFF);
        String text = Math.round(ratio * 100) + "%";
        // Shifting by half of ascent plus descent centres the glyphs vertically in the bubble
        // instead of putting the baseline at its middle.
        canvas.drawText(text, x, rect.centerY() - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
