/*
 * Reports a wheel's change from its old value to its new value.
 */
package com.dranoren.yunticketing.widget.wheelview;

public interface OnWheelChangedListener {

	void onChanged(WheelView wheel, int oldValue, int newValue);
}
