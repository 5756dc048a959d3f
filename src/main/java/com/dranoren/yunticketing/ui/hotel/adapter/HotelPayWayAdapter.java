package com.dranoren.yunticketing.ui.hotel.adapter;

import android.content.Context;

import com.dranoren.yunticketing.ui.TrainTickets.adapter.TrainPayWayAdapter;

/**
 * Pay ways of the hotel cashier: the same list as the train cashier's (balance shown beside the
 * balance way, the selected way marked).
 */
public class HotelPayWayAdapter extends TrainPayWayAdapter {

    public HotelPayWayAdapter(Context context) {
        super(context);
    }
}
