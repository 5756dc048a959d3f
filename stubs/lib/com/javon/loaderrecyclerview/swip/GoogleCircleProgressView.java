// Stand-in for javon LoaderRecyclerView's GoogleCircleProgressView: an arc that spins while running.
package com.javon.loaderrecyclerview.swip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

public class GoogleCircleProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float startTrim;
    private float endTrim = 0.75f;
    private float rotation;
    private boolean running;

    private final Runnable spin = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            rotation = (rotation + 0.02f) % 1f;
            invalidate();
            postDelayed(this, 16);
        }
    };

    public GoogleCircleProgressView(Context context) {
        this(context, null);
    }

    public GoogleCircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.DKGRAY);
    }

    /** The arc is drawn in the first color. */
    public void setColorSchemeResources(int... colorResIds) {
        if (colorResIds.length > 0) paint.setColor(ContextCompat.getColor(getContext(), colorResIds[0]));
        invalidate();
    }

    public void setStartEndTrim(float startAngle, float endAngle) {
        startTrim = startAngle;
        endTrim = endAngle;
        invalidate();
    }

    public void setProgressRotation(float rotation) {
        this.rotation = rotation;
        invalidate();
    }

    public void start() {
        if (running) return;
        running = true;
        post(spin);
    }

    public void stop() {
        running = false;
        removeCallbacks(spin);
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f - paint.getStrokeWidth();
        if (r <= 0) return;
        oval.set(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
        float start = (startTrim + rotation) * 360f;
        canvas.drawArc(oval, start, (endTrim - startTrim) * 360f, false, paint);
    }
}
