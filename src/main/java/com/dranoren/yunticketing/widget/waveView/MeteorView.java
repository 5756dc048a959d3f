/*
 * onDraw moves every streak one step, then posts the next frame, so the animation runs as long as
 * the view keeps drawing. Each meteor is a float triple that reset fills. The first frame with a
 * size places the meteors anywhere, and later respawns start above the top.
 */
package com.dranoren.yunticketing.widget.waveView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Background of shooting stars: a few fading streaks cross the view from upper right to lower
 * left, each starting again at a random place when it leaves.
 */
public class MeteorView extends View {
    private static final int COUNT = 4;
    /**
     * Speed is in pixels per frame, between 2 and 5 dp.
     */
    private final float[][] meteors = new float[COUNT][3]; // x, y, speed
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private boolean started;

    public MeteorView(Context context) {
        this(context, null);
    }

    public MeteorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    private void reset(float[] m, boolean anywhere) {
        // x reaches up to 1.5 widths, so streaks that start right of the view drift into it.
        m[0] = random.nextFloat() * getWidth() * 1.5f;
        // A respawn starts up to half a height above the top edge.
        m[1] = anywhere ? random.nextFloat() * getHeight() : -random.nextFloat() * getHeight() / 2;
        m[2] = (2 + random.nextFloat() * 3) * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // reset needs the view's size, so nothing moves before layout.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (!started) {
            for (float[] m : meteors) {
                reset(m, true);
            }
            started = true;
        }
        float tail = 60 * getResources().getDisplayMetrics().density;
        for (float[] m : meteors) {
            // Equal steps in x and y give a 45° path toward the lower left.
            m[0] -= m[2];
            m[1] += m[2];
            // A meteor respawns only after its whole tail has passed the left or bottom edge.
            if (m[0] < -tail || m[1] > getHeight() + tail) {
                reset(m, false);
            }
            // A new gradient each frame, because the endpoints move: opaque at the head (x, y),
            // transparent at the tail end.
            paint.setShader(new LinearGradient(m[0], m[1], m[0] + tail, m[1] - tail, 0xCCFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP));
            canvas.drawLine(m[0], m[1], m[0] + tail, m[1] - tail, paint);
        }
        postInvalidateOnAnimation();
    }
}
