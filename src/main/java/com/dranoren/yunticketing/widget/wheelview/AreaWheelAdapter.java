/*
 * Feeds area names from an AddressModel array to a wheel, one name per row. Callers can swap the
 * array later through setAreaList.
 */
package com.dranoren.yunticketing.widget.wheelview;

import android.content.Context;

import com.dranoren.yunticketing.ui.user.address.model.AddressModel;

public class AreaWheelAdapter implements WheelAdapter {

	private AddressModel[] areas;
	private Context context;

	public AreaWheelAdapter(Context ctx,AddressModel[] array) {
		context = ctx;
		areas = array;
	}

	@Override
	public int getItemsCount() {
		return areas == null ? 0 : areas.length;
	}

	@Override
	public String getItem(int index) {
		if (areas != null && areas.length > 0) {
			// If the index is past the end, the result is null; with 3 areas, index 3 fails 3 <=
			// 2.
			return index <= areas.length - 1 ? areas[index].areaName : null;
		}
		return null;
	}

	@Override
	public int getMaximumLength() {
		// The maximum length is a fixed 7, whatever the data holds.
		return 7;
	}

	public void setAreaList(AddressModel[] array) {
		// Replaces the array that all later count and item calls read.
		areas = array;
	}

	@Override
	public int getCurrentId(int index) {
		return 0;
	}
}
