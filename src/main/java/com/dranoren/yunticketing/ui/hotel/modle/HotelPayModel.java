/*
 * Holds the string result and list payload of the order payment call, and builds and sends that
 * call through a static helper.
 */
package com.dranoren.yunticketing.ui.hotel.modle;

import com.dranoren.yunticketing.network.OkHttpClientManagerL2;
import com.dranoren.yunticketing.ui.hotel.utils.DateTimeTool;
import com.dranoren.yunticketing.utils.Tools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelPayModel {

    private String is;
    private List<String> data;

    /**
     * 支付接口
     * */
    public static void sendHotelPayRequest(Map<String, String> requestMap, OkHttpClientManagerL2.ResultCallback<HotelPayModel> resultCallback) {
        // The standard keys go in first and putAll runs after them, so an entry in requestMap
        // keyed timestamp, screen or version replaces the generated value; a null requestMap makes
        // putAll throw.
        HashMap<String, String> params = new HashMap<>();
        params.put("timestamp", DateTimeTool.getCurrentTime() + "");
        params.put("screen", Tools.getScreenWidth(Tools.getContext()) + "");
        params.put("version", Tools.getVersion(Tools.getContext()) + "");
        params.putAll(requestMap);
        // The method is void, so the response reaches the caller only through resultCallback.
        OkHttpClientManagerL2.postAsyn2("/app/orderPay", params, resultCallback);
    }


    public String getIs() {
        return is;
    }

    public void setIs(String is) {
        this.is = is;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
