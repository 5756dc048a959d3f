/*
 * Builds each sort option as a plain TextView in code and colors the row at checkItemPosition
 * orange. setData and setCheckItem both refresh the list.
 */
package com.dranoren.yunticketing.ui.hotel.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranoren.yunticketing.ui.hotel.bean.RankBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Sort options of the hotel list's first dropdown; the picked one is shown in orange.
 */
public class ListDropDownAdapter extends BaseAdapter {
    private final Context context;
    private List<RankBean> list;
    /**
     * 0 by default, so the first option starts picked; a position outside the list colors no row.
     */
    private int checkItemPosition = 0;

    public ListDropDownAdapter(Context context, List<RankBean> list) {
        this.context = context;
        // Null becomes an empty list, so getCount is 0.
        this.list = list == null ? new ArrayList<RankBean>() : list;
    }

    public void setData(List<RankBean> list) {
        this.list = list == null ? new ArrayList<RankBean>() : list;
        notifyDataSetChanged();
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public RankBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are always TextViews created below, so the cast holds.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            float density = context.getResources().getDisplayMetrics().density;
            textView = new TextView(context);
            textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding((int) (15 * density), (int) (12 * density), (int) (15 * density), (int) (12 * density));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Styling is set only when a row is created; recycled rows keep it, and only the text
            // and color change per position.
            textView.setBackgroundColor(0xFFFFFFFF);
        }
        textView.setText(getItem(position).getParaName());
        // Color is set on every bind, because a recycled row may still carry the orange from a
        // former position.
        textView.setTextColor(position == checkItemPosition ? 0xFFFF6600 : 0xFF333333);
        return textView;
    }
}
