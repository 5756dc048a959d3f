package com.dranoren.yunticketing.ui.hotel.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dranoren.yunticketing.widget.bottomDialog.WheelViewToAirTicket;

/**
 * The room-count wheel of the hotel order form: the same string wheel as the other bottom-sheet
 * choosers (setData, setDefault, setCyclic, OnSelectListener with endSelect/selecting).
 */
public class WheelViewHotel extends WheelViewToAirTicket {

    public WheelViewHotel(Context context) {
        super(context);
    }

    public WheelViewHotel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
