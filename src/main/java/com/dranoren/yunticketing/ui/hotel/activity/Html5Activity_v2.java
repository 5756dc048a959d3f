package com.dranoren.yunticketing.ui.hotel.activity;

import android.content.Context;

/**
 * The hotel's H5 page opened from an order's detail: the same page as Html5Activity, with the
 * hotel's place for the map.
 */
public class Html5Activity_v2 extends Html5Activity {

    public static void newIntent(Context context, String title, String url, String lat, String lng,
                                 String hotelName, String hotelAddress) {
        context.startActivity(buildIntent(context, Html5Activity_v2.class, title, url, lat, lng, hotelName, hotelAddress));
    }
}
