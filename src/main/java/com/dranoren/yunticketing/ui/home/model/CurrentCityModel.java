/*
 * Asks the server which city a longitude and latitude fall in, and holds the reply.
 * sendCurrentCityRequest posts lng and lat as strings to Constants.Api.LOCATIONCITY_URL. The
 * reply's data is a DataBean that inherits every place field from CityListModel.DataBean, so it
 * can be handled like an entry of the city list.
 */
package com.dranoren.yunticketing.ui.home.model;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;

import java.io.Serializable;
import java.util.HashMap;

public class CurrentCityModel implements Serializable {
    private String statusCode;
    private String msg;
    private String param1;
    private DataBean data;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getParam1() {
        return param1;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Longitude comes first and latitude second, in both the parameters and the form fields;
     * swapping them at a call site would ask about a different point.
     */
    public static void sendCurrentCityRequest(String lng, String lat, OkHttpClientManagerL.ResultCallback<CurrentCityModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("lng", lng);
        params.put("lat", lat);
        OkHttpClientManagerL.postAsyn(Constants.Api.LOCATIONCITY_URL, params, callback);
    }

    /** The located city, as the city list gives its cities. */
    public static class DataBean extends CityListModel.DataBean {
    }
}
