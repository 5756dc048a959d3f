package com.dranoren.yunticketing.base;

import android.view.View;

/**
 * Click on a row: the view, its position and the row's data.
 */
public interface CustomeListener {
    void onItemListener(View view, int position, Object object);
}
