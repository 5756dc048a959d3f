package com.dranoren.yunticketing.ui.AirTicket.model;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;

import java.util.HashMap;

/**
 * The hot cities: the same answer and cities as the full list (AirSelectCityListModel), from another path.
 */
public class AirHotCityListModel extends AirSelectCityListModel {

    public static void sendAirHotCityListRequest(String type, OkHttpClientManagerL.ResultCallback<AirHotCityListModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        OkHttpClientManagerL.postAsyn(Constants.Api.AIR_HOTCITY_URL, params, callback);
    }
}
