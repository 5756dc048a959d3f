package com.dranoren.yunticketing.ui.hotel;

import com.dranoren.yunticketing.AppDriver;
import com.dranoren.yunticketing.network.OkHttpClientManagerL2;
import com.dranoren.yunticketing.ui.hotel.modle.HotelCityListModel;
import com.squareup.okhttp.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HotelScratchTest {
    @Test
    public void t() throws Exception {
        AppDriver.server();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        final Object[] got = new Object[1];
        HotelCityListModel.sendHotelCityListRequest(new OkHttpClientManagerL2.ResultCallback<HotelCityListModel>() {
            public void onError(Request r, String e) { got[0] = "ERR " + e; }
            public void onResponse(HotelCityListModel m) { got[0] = "OK " + m.getData().size(); }
        });
        AppDriver.runUntil(10000, () -> got[0] != null);
        System.out.println("DBG " + got[0] + " " + System.getProperty("http.proxyPort"));
    }
}
