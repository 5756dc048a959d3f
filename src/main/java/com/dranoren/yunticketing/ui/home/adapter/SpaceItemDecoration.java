/*
 * Adds a fixed gap to the left and bottom of every grid cell, except that each row's first cell
 * gets no left gap. An optional header at position 0 is skipped when counting columns.
 */
package com.dranoren.yunticketing.ui.home.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private int num;
    private boolean hasHead;

    public SpaceItemDecoration(int space, int num, boolean hasHead) {
        this.space = space;
        this.num = num;
        this.hasHead = hasHead;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example with num 3 and hasHead true: positions 1 and 4 give (p-1)%3 == 0 and get left 0,
        // position 2 gets left space, and position 0 always gets left 0.
        outRect.left = space;
        outRect.bottom = space;

        // 每行的第一个（以及位置0）把左边距设为0
        if ((parent.getChildLayoutPosition(view) - (hasHead ? 1 : 0)) % num == 0||parent.getChildLayoutPosition(view)==0) {
            outRect.left = 0;
        }
    }
}
