/*
 * Adds a first-time entrance animation to another adapter's items. It forwards holder creation,
 * binding, count, type, id and recycling to the inner adapter, and relays every change that
 * adapter reports through its own notify calls, so the RecyclerView works only with the wrapper.
 * mLastAnimatedPosition is the highest position bound so far. Binding a position above it plays
 * the subclass's animators plus a fade for DURATION ms; any other binding resets alpha and X
 * translation, so a reused view shows fully in place.
 */
package com.dranoren.yunticketing.widget.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.javon.loaderrecyclerview.LoaderRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter so that each item, the first time it is bound, fades in while running the
 * animators of getAnimators. Everything else is the wrapped adapter's.
 */
public abstract class AnimatorAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    private static final long DURATION = 300;
    private final RecyclerView.Adapter<T> mAdapter;
    /** The list the items are shown in. */
    protected final RecyclerView mRecyclerView;
    /**
     * Starts at -1 so that position 0 animates on its first bind.
     */
    private int mLastAnimatedPosition = -1;

    public AnimatorAdapter(RecyclerView.Adapter<T> adapter, LoaderRecyclerView recyclerView) {
        mAdapter = adapter;
        mRecyclerView = recyclerView.getRecyclerView();
        // Gives the wrapper the same stable-id setting as the inner adapter, before any observer
        // is attached.
        setHasStableIds(adapter.hasStableIds());
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is relayed as a whole-data change, which rebinds the visible items.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Animators run on the item's view when it first shows.
     */
    @NonNull
    public abstract Animator[] getAnimators(@NonNull View view);

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        mAdapter.onBindViewHolder(holder, position);
        View view = holder.itemView;
        // Binding 0..9 while scrolling down animates each one; scrolling back up to 3 is not above
        // 9, so it shows without animation. The mark is not lowered by data changes.
        if (position > mLastAnimatedPosition) {
            mLastAnimatedPosition = position;
            List<Animator> animators = new ArrayList<>();
            for (Animator animator : getAnimators(view)) {
                animators.add(animator);
            }
            // The fade is added to the subclass's animators, and setDuration on the set gives all
            // of them 300 ms.
            animators.add(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
            AnimatorSet set = new AnimatorSet();
            set.playTogether(animators);
            set.setDuration(DURATION);
            set.start();
        } else {
            view.setAlpha(1f);
            // Only alpha and translationX are reset here.
            view.setTranslationX(0f);
        }
    }

    @Override
    public int getItemCount() {
        return mAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return mAdapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return mAdapter.getItemId(position);
    }

    @Override
    public void onViewRecycled(T holder) {
        mAdapter.onViewRecycled(holder);
    }
}
