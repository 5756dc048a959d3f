/*
 * Fetches a single string for the customer service page and holds it with the status code and
 * message. sendCustomerServiceRequest posts an empty map to
 * Constants.Api.MAIN_HOME_CUSTOM_SERVICE_URL. Here data is a plain String rather than a nested
 * bean.
 */
package com.dranoren.yunticketing.ui.home.model;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;

import java.io.Serializable;
import java.util.HashMap;

public class CustomerServiceH5Model implements Serializable {
    private String statusCode;
    private String msg;
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public static void sendCustomerServiceRequest(OkHttpClientManagerL.ResultCallback<CustomerServiceH5Model> callback) {
        HashMap<String, String> params = new HashMap<>();
        OkHttpClientManagerL.postAsyn(Constants.Api.MAIN_HOME_CUSTOM_SERVICE_URL, params, callback);
    }
}
