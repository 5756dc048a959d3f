/*
 * Draws short-lived sparks over a bound EditText. The text watcher calls burst() on each change
 * that adds characters, and burst() puts 12 sparks at the cursor, each with a random direction,
 * speed and colour plus its birth time. onDraw moves every spark by elapsed time with a constant
 * downward pull, fades it, and drops it after 600 ms. It keeps asking for frames only while sparks
 * remain.
 */
package com.dranoren.yunticketing.widget.fireWorkEditView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Transparent overlay that throws a burst of coloured sparks from the cursor of the bound
 * EditText each time a character is typed. Place it over the EditText; it takes no touches.
 */
public class FireworkView extends View {
    private static final int[] COLORS = {0xFFFF5252, 0xFFFFC107, 0xFF4CAF50, 0xFF2196F3, 0xFFE040FB};
    private static final long LIFE = 600;
    /**
     * Each spark is a float array: start position, velocity in px per second, colour stored as a
     * float, and birth time in ms after base.
     */
    private final List<float[]> sparks = new ArrayList<>(); // x, y, vx, vy, color, born
    /**
     * Reset only when no sparks are left, so birth offsets stay small; a float cannot hold a full
     * epoch-millisecond count exact to the millisecond.
     */
    private long base; // time in ms that the born values count from
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private EditText editText;

    public FireworkView(Context context) {
        this(context, null);
    }

    public FireworkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(false);
        setFocusable(false);
    }

    public void bindEditText(EditText editText) {
        // burst() and cursorPosition() read this field, so sparks can only appear after binding.
        this.editText = editText;
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // More characters inserted than replaced means typing or pasting added text.
                // Deletions and equal-length replacements give no burst, and a paste gives one
                // burst.
                if (count > before) {
                    burst();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void burst() {
        float[] cursor = cursorPosition();
        float density = getResources().getDisplayMetrics().density;
        long now = System.currentTimeMillis();
        if (sparks.isEmpty()) {
            base = now;
        }
        for (int i = 0; i < 12; i++) {
            double angle = random.nextDouble() * Math.PI * 2;
            // The speed is 40 to 119 dp per second, turned into pixels.
            float speed = (40 + random.nextInt(80)) * density; // px per second
            sparks.add(new float[]{cursor[0], cursor[1], (float) (Math.cos(angle) * speed),
                    (float) (Math.sin(angle) * speed), COLORS[random.nextInt(COLORS.length)], now - base});
        }
        postInvalidateOnAnimation();
    }

    /**
     * Cursor position of the bound EditText in this view's coordinates.
     */
    private float[] cursorPosition() {
        int[] mine = new int[2], its = new int[2];
        getLocationOnScreen(mine);
        editText.getLocationOnScreen(its);
        // The difference of the two screen positions maps the EditText's corner into this view.
        // Adding total padding and subtracting scroll then gives the origin of its text layout.
        float x = its[0] - mine[0] + editText.getTotalPaddingLeft() - editText.getScrollX();
        float y = its[1] - mine[1] + editText.getTotalPaddingTop() - editText.getScrollY();
        Layout layout = editText.getLayout();
        // Before the EditText has a layout, the sparks start at the text origin.
        if (layout != null) {
            // getSelectionStart() can be -1 when there is no selection, so it is clamped to offset
            // 0.
            int offset = Math.max(0, editText.getSelectionStart());
            int line = layout.getLineForOffset(offset);
            x += layout.getPrimaryHorizontal(offset);
            // The vertical middle of the cursor's line.
            y += (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        }
        return new float[]{x, y};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = System.currentTimeMillis();
        float size = 2.5f * getResources().getDisplayMetrics().density;
        Iterator<float[]> it = sparks.iterator();
        while (it.hasNext()) {
            float[] s = it.next();
            // Age of the spark in seconds.
            float t = (now - base - (long) s[5]) / 1000f;
            if (t * 1000 > LIFE) {
                it.remove();
                continue;
            }
            paint.setColor((int) s[4]);
            // Alpha falls linearly with age; for example, at 300 ms it is 255 × 0.5 → 127.
            paint.setAlpha((int) (255 * (1 - t * 1000 / LIFE)));
            // Position is start + velocity × t, with y gaining a further 200 t² (an acceleration
            // of 400 px/s²); for example, after 0.5 s a spark has dropped 50 px extra.
            canvas.drawCircle(s[0] + s[2] * t, s[1] + s[3] * t + 200 * t * t, size, paint);
        }
        // Redrawing stops on its own once the list is empty.
        if (!sparks.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}
