/*
 * Feeds city names from an AddressModel array to a wheel, one name per row. Callers can swap the
 * array later through setCityList.
 */
package com.dranoren.yunticketing.widget.wheelview;

import android.content.Context;

import com.dranoren.yunticketing.ui.user.address.model.AddressModel;

public class CityWheelAdapter implements WheelAdapter {

	private AddressModel[] cities;
	private Context context;

	public CityWheelAdapter(Context ctx,AddressModel[] array) {
		context = ctx;
		cities = array;
	}

	@Override
	public int getItemsCount() {
		return cities == null ? 0 : cities.length;
	}

	@Override
	public String getItem(int index) {
		if (cities != null && cities.length > 0) {
			// If the index is past the end, the result is null; with 2 cities, index 2 fails 2 <=
			// 1.
			return index <= cities.length - 1 ? cities[index].areaName : null;
		}
		return null;
	}

	@Override
	public int getMaximumLength() {
		// The maximum length is a fixed 7, whatever the data holds.
		return 7;
	}

	public void setCityList(AddressModel[] array) {
		// Replaces the array that all later count and item calls read.
		cities = array;
	}

	@Override
	public int getCurrentId(int index) {
		return 0;
	}
}
