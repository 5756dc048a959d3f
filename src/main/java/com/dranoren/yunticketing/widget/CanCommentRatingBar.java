package com.dranoren.yunticketing.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The star row the user rates with: a touch or drag sets the rating in half-star steps (at least
 * half a star) and tells the listener.
 */
public class CanCommentRatingBar extends SimpleRatingBar {

    public interface OnRatingBarChangeListener {
        void onRatingChanged(CanCommentRatingBar simpleRatingBar, float rating, boolean fromUser);
    }

    private OnRatingBarChangeListener listener;

    public CanCommentRatingBar(Context context) {
        super(context);
    }

    public CanCommentRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setRating(float rating) {
        super.setRating(rating);
        if (listener != null) {
            listener.onRatingChanged(this, this.rating, false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float size = currentStarSize();
                float x = event.getX() - getPaddingLeft();
                // Each star spans size + gap; the part of a star touched counts in halves.
                float stars = x / (size + gap);
                float value = (float) Math.ceil(stars * 2) / 2f;
                value = Math.max(0.5f, Math.min(NUM_STARS, value));
                if (value != rating) {
                    super.setRating(value);
                    if (listener != null) {
                        listener.onRatingChanged(this, rating, true);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
