/*
 * Adds to SimpleTextAdapter's rows a background that follows the ListView's checked state: white
 * for the checked row, light grey for the rest.
 */
package com.dranoren.yunticketing.ui.hotel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;

/**
 * Left column of the three-level area filter: grey rows, the checked one white.
 */
public abstract class SimpleLeftAdapter<T> extends SimpleTextAdapter<T> {

    public SimpleLeftAdapter(List<T> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // The parent must be a ListView, and isItemChecked reflects its choice mode, so the owner
        // must set the checked item there and refresh for the backgrounds to follow.
        view.setBackgroundColor(((ListView) parent).isItemChecked(position) ? 0xFFFFFFFF : 0xFFFAFAFA);
        return view;
    }
}
