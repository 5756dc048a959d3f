/*
 * getView makes each row a FilterCheckedTextView filled with provideText of its item. It creates a
 * row only when none can be reused, and initCheckedTextView styles it once at that point.
 */
package com.dranoren.yunticketing.ui.hotel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import java.util.List;

import com.dranoren.yunticketing.ui.hotel.base.BaseBaseAdapter;
import com.dranoren.yunticketing.ui.hotel.view.FilterCheckedTextView;

/**
 * Filter list whose rows are FilterCheckedTextViews showing provideText(item); subclasses style
 * each new row in initCheckedTextView.
 */
public abstract class SimpleTextAdapter<T> extends BaseBaseAdapter<T> {

    public SimpleTextAdapter(List<T> list, Context context) {
        super(list, context);
    }

    /**
     * Gives the text shown for each item.
     */
    public abstract String provideText(T t);

    /**
     * Runs once per new row, never on recycled ones, so styling set here must not depend on the
     * position.
     */
    protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterCheckedTextView textView = (FilterCheckedTextView) convertView;
        if (textView == null) {
            // context is the one passed to the constructor and kept by BaseBaseAdapter.
            textView = new FilterCheckedTextView(context);
            textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            initCheckedTextView(textView);
        }
        textView.setText(provideText(getItem(position)));
        return textView;
    }
}
