/*
 * Fetches the help-centre page address from the server and holds the reply. sendServiceRequest
 * posts an empty form through OkHttpClientManagerL, and the reply reaches the caller's callback as
 * a ServiceModle whose DataBean carries the address in text.
 */
package com.dranoren.yunticketing.ui.user.model;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;

import java.util.HashMap;

/**
 * The help centre; text is the page url.
 */
public class ServiceModle {
    private String is;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 帮助中心
     */
    public static void sendServiceRequest(OkHttpClientManagerL.ResultCallback<ServiceModle> callback) {
        // The endpoint takes no parameters, so the form map is left empty.
        HashMap<String, String> params = new HashMap<>();
        OkHttpClientManagerL.postAsyn(Constants.Api.SERVICEWEBVIEW_URL, params, callback);
    }

    public static class DataBean {
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
