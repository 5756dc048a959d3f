/*
 * Signals when a wheel starts scrolling and when it stops.
 */
package com.dranoren.yunticketing.widget.wheelview;

public interface OnWheelScrollListener {

	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
