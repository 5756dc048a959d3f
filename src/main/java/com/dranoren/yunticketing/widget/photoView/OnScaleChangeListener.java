/*
 * Callback reporting a scale factor together with its focal point.
 */
package com.dranoren.yunticketing.widget.photoView;

public interface OnScaleChangeListener {

    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
