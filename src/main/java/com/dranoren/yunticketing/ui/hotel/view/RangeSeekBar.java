package com.dranoren.yunticketing.ui.hotel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Price range bar of the hotel home's price panel. HotelIndexActivity only declares a field of
 * this type and picks prices with its FlowLayouts, so no more than a seek bar is needed here.
 */
public class RangeSeekBar extends SeekBar {

    public RangeSeekBar(Context context) {
        super(context);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
