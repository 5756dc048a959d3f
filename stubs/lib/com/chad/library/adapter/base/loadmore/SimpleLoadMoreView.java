// Stand-in for BaseRecyclerViewAdapterHelper 2.x SimpleLoadMoreView: a text row saying loading, failed or no more.
package com.chad.library.adapter.base.loadmore;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class SimpleLoadMoreView extends LoadMoreView {
    @Override
    public View createView(Context context) {
        TextView tv = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.GRAY);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return tv;
    }

    @Override
    public void convert(View view, int status) {
        TextView tv = (TextView) view;
        switch (status) {
            case STATUS_LOADING:
                tv.setText("正在加载中...");
                tv.setVisibility(View.VISIBLE);
                break;
            case STATUS_FAIL:
                tv.setText("加载失败，请点我重试");
                tv.setVisibility(View.VISIBLE);
                break;
            case STATUS_END:
                tv.setText("没有更多数据");
                tv.setVisibility(isLoadEndGone() ? View.GONE : View.VISIBLE);
                break;
            // With the default status this stub shows a blank visible row, whereas the library's
            // view hides its loading, failed and end parts.
            default:
                tv.setText("");
                tv.setVisibility(View.VISIBLE);
                break;
        }
    }
}
