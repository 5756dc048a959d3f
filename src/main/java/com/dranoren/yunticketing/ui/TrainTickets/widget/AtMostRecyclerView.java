/*
 * Lets a RecyclerView grow to the full height of its rows by replacing the parent's height spec in
 * onMeasure.
 */
package com.dranoren.yunticketing.ui.TrainTickets.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that takes the height of all its rows, for use inside a ScrollView.
 */
public class AtMostRecyclerView extends RecyclerView {

    public AtMostRecyclerView(Context context) {
        super(context);
    }

    public AtMostRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AtMostRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // MeasureSpec packs the mode into the top two bits of an int, so the size must fit in the
        // lower 30 bits; MAX_VALUE >> 2 is the largest size that does. With AT_MOST the list
        // measures to its content up to that bound, and the parent's heightSpec is ignored.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
