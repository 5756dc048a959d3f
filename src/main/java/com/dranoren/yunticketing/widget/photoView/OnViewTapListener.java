/*
 * Callback for a single tap on a view at coordinates x, y.
 */
package com.dranoren.yunticketing.widget.photoView;

import android.view.View;

public interface OnViewTapListener {

   void onViewTap(View view, float x, float y);
}
