/*
 * Contract for wheel data: row count, row text, row id and maximum length.
 */
package com.dranoren.yunticketing.widget.wheelview;

public interface WheelAdapter {

	public int getItemsCount();

	public String getItem(int index);

	public int getCurrentId(int index);

	public int getMaximumLength();
}
