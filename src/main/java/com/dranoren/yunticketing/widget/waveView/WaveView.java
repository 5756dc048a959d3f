/*
 * Each onDraw eases level toward progress, advances phase, draws the back and front sine waves a
 * quarter period apart, and posts the next frame. setProgress only clamps, stores and invalidates.
 */
package com.dranoren.yunticketing.widget.waveView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Two moving translucent waves filling the view from the bottom up to the level setProgress
 * (0-100) gives; the level glides to a new value.
 */
public class WaveView extends View {
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int progress = 10;
    /**
     * The displayed level, which trails the target in progress.
     */
    private float level = 10;
    private float phase;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backPaint.setColor(0x40FFFFFF);
        frontPaint.setColor(0x66FFFFFF);
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped; e.g. 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        // Moves 10% of the remaining gap per frame: from 10 toward 60 it shows 15, then 19.5, and
        // so on.
        level += (progress - level) * 0.1f;
        phase += 0.08f;
        // The smaller of a tenth of the height and 8 dp.
        float amplitude = Math.min(h / 10f, 8 * getResources().getDisplayMetrics().density);
        // Level 100 puts the wave's middle at the top (y 0); level 0 puts it at the bottom.
        float baseY = h * (1 - level / 100f);
        drawWave(canvas, w, h, baseY, amplitude, phase + (float) Math.PI / 2, backPaint);
        drawWave(canvas, w, h, baseY, amplitude, phase, frontPaint);
        postInvalidateOnAnimation();
    }

    private void drawWave(Canvas canvas, int w, int h, float baseY, float amplitude, float shift, Paint paint) {
        path.reset();
        // The path starts and ends at the bottom corners, so closing it fills everything under the
        // curve.
        path.moveTo(0, h);
        // One point every 4 px, with one full sine period across the width; when w is not a
        // multiple of 4, lineTo(w, h) closes the last gap.
        for (int x = 0; x <= w; x += 4) {
            path.lineTo(x, (float) (baseY + amplitude * Math.sin(2 * Math.PI * x / w + shift)));
        }
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, paint);
    }
}
