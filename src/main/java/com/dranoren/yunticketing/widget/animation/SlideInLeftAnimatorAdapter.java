/*
 * Wraps a RecyclerView adapter in AnimatorAdapter and supplies one horizontal translation per item
 * view, taking its start offset from the width of the list's layout manager.
 */
package com.dranoren.yunticketing.widget.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.javon.loaderrecyclerview.LoaderRecyclerView;

/**
 * {@link AnimatorAdapter} implementation which slides in items from the left side
 */
public class SlideInLeftAnimatorAdapter<T extends RecyclerView.ViewHolder> extends AnimatorAdapter<T> {

    private static final String TRANSLATION_X = "translationX";

    public SlideInLeftAnimatorAdapter(RecyclerView.Adapter<T> adapter, LoaderRecyclerView recyclerView) {
        super(adapter, recyclerView);
    }

    @NonNull
    @Override
    public Animator[] getAnimators(@NonNull View view) {
        // The width is negated so that items start fully off the left edge; for a width of 1080,
        // translationX runs from -1080 back to 0.
        final float startX = -mRecyclerView.getLayoutManager().getWidth();
        return new Animator[]{ObjectAnimator.ofFloat(view, TRANSLATION_X, startX, 0)};
    }
}
