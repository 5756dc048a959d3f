/*
 * Holds the reply to the cloud-points request and sends that request. sendIntegralNumRequest puts
 * an already encrypted string into a one-entry form map under the key "data". It passes that map
 * and a callback typed to this class to OkHttpClientManagerL.postAsyn with
 * Constants.Api.GET_INTEGRALNUM_URL.
 */
package com.dranoren.yunticketing.ui.user.model;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;

import java.util.HashMap;

/**
 * The user's cloud points; data is the number as text.
 */
public class IntegralNumModel {
    private String is;
    private String msg;
    private String data;

    public String getIs() {
        return is;
    }

    public void setIs(String is) {
        this.is = is;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * 获取积分数
     *
     * @param data 已加密的请求数据(loginName,password,identification)
     */
    public static void sendIntegralNumRequest(String data, OkHttpClientManagerL.ResultCallback<IntegralNumModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        // The string goes in as given. Unlike the invoice and balance senders, this method builds
        // no JSON and encrypts nothing itself.
        params.put("data", data);
        OkHttpClientManagerL.postAsyn(Constants.Api.GET_INTEGRALNUM_URL, params, callback);
    }
}
