package com.dranoren.yunticketing.ui.home.model;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;

import java.util.HashMap;

/**
 * The hot cities: the same answer and cities as the city list (CityListModel), from another path.
 */
public class HotCityModel extends CityListModel {

    public static void sendHotCityRequest(OkHttpClientManagerL.ResultCallback<HotCityModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        OkHttpClientManagerL.postAsyn(Constants.Api.HOTCITY_URL, params, callback);
    }
}
