/*
 * Makes the layout's measured height a fraction of its children's full height, with fraction
 * running from 0 (closed) to 1 (open). expand() and collapse() fire the pre-callback, then animate
 * that fraction over 300 ms, asking for a new layout on each frame. The listener hears onOpened or
 * onClosed only when an animation finishes without being cancelled, or at once when the view has
 * no width yet. setExpanded() cancels any running animation and jumps without calling the
 * listener.
 */
package com.dranoren.yunticketing.widget.expandable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that folds away vertically: expand(), collapse() and toggle() animate its
 * height between 0 and the height its children need; setExpanded() jumps there. It starts
 * expanded.
 */
public class ExpandableRelativeLayout extends RelativeLayout {
    private static final long DURATION = 300;
    /**
     * Share of the full height shown: 1 is open, 0 is closed; onMeasure multiplies by it.
     */
    private float fraction = 1f;
    private boolean expanded = true;
    private ValueAnimator animator;
    private ExpandableLayoutListenerAdapter listener;

    public ExpandableRelativeLayout(Context context) {
        super(context);
    }

    public ExpandableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ExpandableLayoutListenerAdapter listener) {
        this.listener = listener;
    }

    public void setExpanded(boolean expanded) {
        if (animator != null) {
            // Cancelling stops a running animation from writing its fraction over the jump; a
            // cancelled animation reports nothing.
            animator.cancel();
        }
        this.expanded = expanded;
        fraction = expanded ? 1f : 0f;
        requestLayout();
    }

    public void toggle() {
        if (expanded) {
            collapse();
        } else {
            expand();
        }
    }

    public void expand() {
        if (listener != null) {
            listener.onPreOpen();
        }
        animateTo(true);
    }

    public void collapse() {
        if (listener != null) {
            listener.onPreClose();
        }
        animateTo(false);
    }

    private void animateTo(final boolean open) {
        // The state flips before the animation runs, so a toggle() during an animation reverses
        // it.
        expanded = open;
        if (animator != null) {
            animator.cancel();
        }
        // Not yet laid out: no one can see it move, so jump.
        if (getWidth() == 0) {
            fraction = open ? 1f : 0f;
            requestLayout();
            notifyDone(open);
            return;
        }
        // Starts from the current fraction, so a reversal mid-way continues from where the height
        // is. The duration stays 300 ms even for a partial distance.
        animator = ValueAnimator.ofFloat(fraction, open ? 1f : 0f).setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator calls onAnimationEnd after a cancel as well. This per-animation flag
            // keeps a cancelled run from reporting completion.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    notifyDone(open);
                }
            }
        });
        animator.start();
    }

    private void notifyDone(boolean open) {
        if (listener == null) {
            return;
        }
        if (open) {
            listener.onOpened();
        } else {
            listener.onClosed();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with an unspecified height to get the full height they need,
        // whatever limit the parent set. For example, a full height of 300 px at fraction 0.5
        // gives 150 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int full = getMeasuredHeight();
        setMeasuredDimension(getMeasuredWidth(), (int) (full * fraction));
    }
}
