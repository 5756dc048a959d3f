/*
 * Callback for a tapped or long-pressed view; the long-press handler returns a boolean.
 */
package com.dranoren.yunticketing.ui.home.listener;

import android.view.View;

public interface MultiItemTypeListener
{
    public interface OnItemClickListener
    {
        void onItemClick(View view);

        boolean onItemLongClick(View view);
    }
}
