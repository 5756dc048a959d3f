/*
 * Stores, reads and removes one hotel city list model in an ACache under the fixed key
 * "hotelArea". All three helpers are static and take the cache as an argument, so the lazily
 * created instance holds no state.
 */
package com.dranoren.yunticketing.ui.hotel.utils;

import com.dranoren.yunticketing.ui.AirTicket.simplecache.ACache;
import com.dranoren.yunticketing.ui.hotel.modle.HotelCityListModel;

public class CachUtils {
    private static  CachUtils instance = null;
    public static CachUtils getInstance()
    {
        if (instance == null) {
            instance = new CachUtils();
        }
        return instance;
    }
    public static void putAreaCach(ACache mAcach,HotelCityListModel cityList)
    {
        mAcach.put("hotelArea",cityList);
    }
    public static void clearAreaCach(ACache mAcach){
        mAcach.remove("hotelArea");
    }
    public static HotelCityListModel getAreaCach(ACache mAcach)
    {
        // The cast throws ClassCastException if some other type was stored under the same key.
        return (HotelCityListModel) mAcach.getAsObject("hotelArea");
    }
}
