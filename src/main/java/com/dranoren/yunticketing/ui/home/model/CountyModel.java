package com.dranoren.yunticketing.ui.home.model;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;

import java.util.HashMap;

/**
 * The districts of an area: the same answer and places as the city list (CityListModel), from another path.
 */
public class CountyModel extends CityListModel {

    public static void sendCountyRequest(String areaId, OkHttpClientManagerL.ResultCallback<CountyModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("areaId", areaId);
        OkHttpClientManagerL.postAsyn(Constants.Api.COUNTRY_URL, params, callback);
    }
}
