/*
 * Wraps a RecyclerView adapter in AnimatorAdapter while handing back an empty animator list for
 * each item view, so the wrapper itself adds no per-item movement.
 */
package com.dranoren.yunticketing.widget.animation;

import android.animation.Animator;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.javon.loaderrecyclerview.LoaderRecyclerView;

/**
 * {@link AnimatorAdapter} which adds no animators of its own
 */
public class AlphaAnimatorAdapter<T extends RecyclerView.ViewHolder> extends AnimatorAdapter<T> {

    public AlphaAnimatorAdapter(RecyclerView.Adapter<T> adapter, LoaderRecyclerView recyclerView) {
        super(adapter, recyclerView);
    }

    @NonNull
    @Override
    public Animator[] getAnimators(@NonNull View view) {
        // A fresh zero-length array keeps the @NonNull contract without adding any animation.
        return new Animator[0];
    }
}
