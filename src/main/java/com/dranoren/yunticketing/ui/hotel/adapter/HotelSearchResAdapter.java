/*
 * Builds each suggestion row as a TextView in code and colors every non-overlapping occurrence of
 * the keyword with a ForegroundColorSpan. Call setKeyWorld before setGroup, because only setGroup
 * refreshes the list.
 */
package com.dranoren.yunticketing.ui.hotel.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranoren.yunticketing.ui.hotel.modle.SearchResModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions of the hotel keyword search; every occurrence of the typed keyword is shown in orange.
 */
public class HotelSearchResAdapter extends BaseAdapter {
    private final Context context;
    private List<SearchResModel.DataBean> group = new ArrayList<>();
    /**
     * An empty keyword means no highlighting; setKeyWorld turns null into empty.
     */
    private String keyWorld = "";

    public HotelSearchResAdapter(Context context) {
        this.context = context;
    }

    public void setKeyWorld(String keyWorld) {
        // No notify here, so the new keyword shows only when the list is next refreshed, such as
        // by setGroup.
        this.keyWorld = keyWorld == null ? "" : keyWorld;
    }

    public void setGroup(List<SearchResModel.DataBean> group) {
        this.group = group == null ? new ArrayList<SearchResModel.DataBean>() : group;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return group.size();
    }

    @Override
    public SearchResModel.DataBean getItem(int position) {
        return group.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            float density = context.getResources().getDisplayMetrics().density;
            textView = new TextView(context);
            textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding((int) (15 * density), (int) (12 * density), (int) (15 * density), (int) (12 * density));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(0xFF333333);
        }
        // A null name is shown as empty text.
        String name = getItem(position).getParaName() == null ? "" : getItem(position).getParaName();
        SpannableString text = new SpannableString(name);
        // The empty check also keeps the loop below from running forever, since indexOf("") always
        // finds a match at the same spot.
        if (!TextUtils.isEmpty(keyWorld)) {
            // Each search resumes after the previous match, so matches never overlap: name "AbAb"
            // with keyword "Ab" colors [0,2) and [2,4), while "aaa" with "aa" colors only [0,2).
            for (int i = name.indexOf(keyWorld); i >= 0; i = name.indexOf(keyWorld, i + keyWorld.length())) {
                text.setSpan(new ForegroundColorSpan(0xFFFF6600), i, i + keyWorld.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(text);
        return textView;
    }
}
