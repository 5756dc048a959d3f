// Stand-in for javon LoaderRecyclerView's SuperSwipeRefreshLayout: pull-to-refresh over its content (the support library's SwipeRefreshLayout).
package com.javon.loaderrecyclerview.swip;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

public class SuperSwipeRefreshLayout extends SwipeRefreshLayout {
    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    private View headerView;

    public SuperSwipeRefreshLayout(Context context) {
        super(context);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A pull shows the refresh spinner and calls onRefresh; onPullDistance(0) follows a finished refresh. */
    public void setOnPullRefreshListener(final OnPullRefreshListener listener) {
        setOnRefreshListener(listener == null ? null : new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onPullEnable(true);
                listener.onRefresh();
            }
        });
        this.listener = listener;
    }

    private OnPullRefreshListener listener;

    @Override
    public void setRefreshing(boolean refreshing) {
        boolean was = isRefreshing();
        super.setRefreshing(refreshing);
        if (was && !refreshing && listener != null) listener.onPullDistance(0);
    }

    /** Kept for callers; the spinner of the refresh layout is what shows. */
    public void setHeaderView(View child) {
        headerView = child;
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setHeaderViewBackgroundColor(int color) {
        setProgressBackgroundColorSchemeColor(color == 0 ? 0xFFFFFFFF : color);
    }

    /** The content follows the pull either way. */
    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
    }
}
