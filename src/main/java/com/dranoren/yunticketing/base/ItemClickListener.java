package com.dranoren.yunticketing.base;

import android.view.View;

/**
 * Click on an item: the view, its position (or a type), and the item's data.
 */
public interface ItemClickListener {
    void onItemListener(View view, int position, Object data);
}
