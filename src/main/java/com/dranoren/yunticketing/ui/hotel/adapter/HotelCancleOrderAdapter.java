/*
 * Builds each row as a plain TextView in code, marking the row at clickPosition with a filled dot
 * and orange text. The owner sets the reasons with setGroup and moves the pick with
 * setClickPosition.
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

import com.dranoren.yunticketing.ui.hotel.modle.RefundReasonModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Refund reasons of the room-unsubscribe dialog, one of them picked (the first by default).
 */
public class HotelCancleOrderAdapter extends BaseAdapter {
    private final Context context;
    private List<RefundReasonModel.DataBean> group = new ArrayList<>();
    /**
     * Index into group, 0 by default so the first reason starts picked. setClickPosition does not
     * notify, so the caller must call notifyDataSetChanged to redraw; setGroup does not reset it,
     * and an index past the new list's end marks no row.
     */
    private int clickPosition = 0;

    public HotelCancleOrderAdapter(Context context) {
        this.context = context;
    }

    public void setGroup(List<RefundReasonModel.DataBean> group) {
        // Null becomes an empty list, so getCount is 0 rather than failing.
        this.group = group == null ? new ArrayList<RefundReasonModel.DataBean>() : group;
        notifyDataSetChanged();
    }

    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    public int getClickPosition() {
        return clickPosition;
    }

    @Override
    public int getCount() {
        return group.size();
    }

    @Override
    public Object getItem(int position) {
        return group.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast is sound only because getView never returns anything but a TextView, so any
        // recycled row is one of these.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            float density = context.getResources().getDisplayMetrics().density;
            textView = new TextView(context);
            textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // Padding is given in dp and converted to pixels: at density 2 that is 30px left and
            // right and 24px top and bottom.
            textView.setPadding((int) (15 * density), (int) (12 * density), (int) (15 * density), (int) (12 * density));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        boolean picked = position == clickPosition;
        // The picked row gets "● " and orange text, the others "○ " and dark grey, so the pick
        // shows even without color.
        textView.setText((picked ? "● " : "○ ") + group.get(position).getParaName());
        textView.setTextColor(picked ? 0xFFFF6600 : 0xFF333333);
        return textView;
    }
}
