// Stand-in for javon LoaderRecyclerView: a RecyclerView under pull-to-refresh, with an empty view.
package com.javon.loaderrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class LoaderRecyclerView extends FrameLayout {
    private final SwipeRefreshLayout swipe;
    private final RecyclerView recyclerView;
    private final TextView emptyView;
    private RecyclerView.Adapter<?> adapter;

    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update();
        }
    };

    public LoaderRecyclerView(Context context) {
        this(context, null);
    }

    public LoaderRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoaderRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        swipe = new SwipeRefreshLayout(context);
        swipe.setEnabled(false);
        recyclerView = new RecyclerView(context);
        recyclerView.setClipToPadding(false);
        swipe.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(swipe, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyView = new TextView(context);
        emptyView.setText("暂无数据");
        emptyView.setTextColor(Color.GRAY);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(GONE);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeRefreshLayout getSwipeToRefresh() {
        return swipe;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
    }

    public void setAdapter(RecyclerView.Adapter<?> newAdapter) {
        if (adapter != null) adapter.unregisterAdapterDataObserver(observer);
        adapter = newAdapter;
        recyclerView.setAdapter(newAdapter);
        if (newAdapter != null) newAdapter.registerAdapterDataObserver(observer);
        showRecycler();
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return adapter;
    }

    /** A pull calls the listener; with a listener set, pulling is enabled. */
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipe.setOnRefreshListener(listener);
        swipe.setEnabled(listener != null);
    }

    public void setRefreshing(boolean refreshing) {
        swipe.setRefreshing(refreshing);
    }

    public void showEmpty() {
        swipe.setRefreshing(false);
        emptyView.setVisibility(VISIBLE);
        recyclerView.setVisibility(INVISIBLE);
    }

    public void showRecycler() {
        emptyView.setVisibility(GONE);
        recyclerView.setVisibility(VISIBLE);
    }

    public View getEmptyView() {
        return emptyView;
    }

    /** New data ends a refresh and hides the empty view. */
    private void update() {
        swipe.setRefreshing(false);
        if (adapter != null && adapter.getItemCount() > 0) showRecycler();
    }
}
