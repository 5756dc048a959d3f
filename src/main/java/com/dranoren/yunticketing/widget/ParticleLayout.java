/*
 * Lets a row be deleted by a leftward drag: the children slide with the finger, and on release
 * past a third of the width they are hidden while PARTICLES pieces fly apart over 500 ms, after
 * which they come back and the DeleteListener runs. onInterceptTouchEvent decides whether to take
 * a gesture from the children, onTouchEvent moves them and judges the release, and dispatchDraw
 * paints the pieces on top of the children. downX/downY from the down event, the dragging flag and
 * burst are shared by these steps; burst is -1 when idle and the animator's 0..1 progress while
 * bursting, and no drag starts while it runs.
 */
package com.dranoren.yunticketing.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.Random;

/**
 * List row that is deleted by dragging it to the left: released past a third of its width it
 * bursts into particles (the bitmap given by setBitmapArrays) and then calls the DeleteListener;
 * a shorter drag slides back. Taps and vertical scrolls pass through to the children.
 */
public class ParticleLayout extends FrameLayout {

    public interface DeleteListener {
        void onDelete();
    }

    private static final int PARTICLES = 16;
    private DeleteListener deleteListener;
    private Bitmap particle;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    /**
     * Start point inside the view and the displacement reached when burst gets to 1.
     */
    private final float[][] particles = new float[PARTICLES][4]; // x, y, dx, dy
    /**
     * Also blocks new drags until the animation ends.
     */
    private float burst = -1; // 0..1 while bursting
    private float downX, downY;
    private boolean dragging;
    private final int touchSlop;

    public ParticleLayout(Context context) {
        this(context, null);
    }

    public ParticleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    /**
     * Decodes one picture for all pieces; if never called, particle stays null and orange ovals
     * are drawn.
     */
    public void setBitmapArrays(int resId) {
        particle = BitmapFactory.decodeResource(getResources(), resId);
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Children keep taps and vertical moves; only a leftward move past the touch slop that is
     * wider than it is tall is taken, e.g. dx -20, dy 5, slop 16. Asking the parent not to
     * intercept keeps a scrolling parent from taking the drag afterwards.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Cleared on each new gesture so a past drag does not carry over.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (burst < 0 && dx < -touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return dragging;
    }

    /**
     * Reached when the gesture was intercepted or no child took the down; returning true on DOWN
     * keeps the rest of the stream coming here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                // Starts the drag here too when no child consumed the down, so intercept never
                // ran; Math.min(0, ...) stops the children at 0 if the finger goes back right of
                // where it began.
                if (burst < 0 && (dragging || ev.getX() - downX < -touchSlop)) {
                    dragging = true;
                    moveChildren(Math.min(0, ev.getX() - downX));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // With width 900 a drag of more than 300 px left bursts; 300 or less, or any
                    // CANCEL, slides back to 0.
                    if (ev.getAction() == MotionEvent.ACTION_UP && downX - ev.getX() > getWidth() / 3f) {
                        explode();
                    } else {
                        moveChildren(0);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void moveChildren(float x) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationX(x);
        }
    }

    /**
     * Random.nextInt throws for a bound of 0, so width and height are raised to at least 1.
     */
    private void explode() {
        int w = Math.max(1, getWidth()), h = Math.max(1, getHeight());
        for (float[] p : particles) {
            p[0] = random.nextInt(w);
            p[1] = random.nextInt(h);
            // Sideways drift lies in [-w/4, w/4), vertical in [-h, h), so pieces spread mostly up
            // and down.
            p[2] = (random.nextFloat() - 0.5f) * w / 2;
            p[3] = (random.nextFloat() - 0.5f) * h * 2;
        }
        for (int i = 0; i < getChildCount(); i++) {
            // Children stay shifted but invisible so only the pieces show.
            getChildAt(i).setAlpha(0f);
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                burst = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Alpha and offset are reset before onDelete, so the row is whole and back in
                // place when the listener runs.
                burst = -1;
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setAlpha(1f);
                }
                moveChildren(0);
                invalidate();
                if (deleteListener != null) {
                    deleteListener.onDelete();
                }
            }
        });
        animator.start();
    }

    /**
     * Drawn after super.dispatchDraw, so the pieces lie over the children. With height 80 and
     * burst 0.5, size is 20 * 0.75 = 15 px and alpha 127; size shrinks to h/8 and alpha to 0 at
     * the end.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (burst < 0) {
            return;
        }
        paint.setAlpha((int) (255 * (1 - burst)));
        float size = getHeight() / 4f * (1 - burst / 2);
        for (float[] p : particles) {
            float x = p[0] + p[2] * burst, y = p[1] + p[3] * burst;
            RectF r = new RectF(x - size / 2, y - size / 2, x + size / 2, y + size / 2);
            if (particle != null) {
                canvas.drawBitmap(particle, null, r, paint);
            } else {
                // setColor replaces the alpha too, so the fade is set again on the next line.
                paint.setColor(0xFFFF8800);
                paint.setAlpha((int) (255 * (1 - burst)));
                canvas.drawOval(r, paint);
            }
        }
    }
}
