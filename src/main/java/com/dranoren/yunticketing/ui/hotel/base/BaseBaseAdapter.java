/*
 * Gives subclasses the count, item and id parts of a ListView adapter, and they still write
 * getView. Both the constructor and setList replace a null list with a new empty ArrayList, so
 * list is never null and getCount returns 0 when there is no data.
 */
package com.dranoren.yunticketing.ui.hotel.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over a list of T; a null list counts as empty.
 */
public abstract class BaseBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> list;

    public BaseBaseAdapter(List<T> list, Context context) {
        this.context = context;
        this.list = list == null ? new ArrayList<T>() : list;
    }

    public void setList(List<T> list) {
        this.list = list == null ? new ArrayList<T>() : list;
        // The ListView must be told to redraw, because it reads the new list only through getCount
        // and getItem.
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes whenever the items before it
        // change.
        return position;
    }
}
