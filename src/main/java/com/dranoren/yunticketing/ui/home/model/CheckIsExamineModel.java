/*
 * Holds the server's answer to a check made for a given type and app version, and sends that
 * check. sendCheckIsExamineRequest puts both strings into a form map and posts it asynchronously
 * through OkHttpClientManagerL to Constants.Api.GET_HOEM_CHECKISEXAMINE_URL. The callback's type
 * parameter names this class as the result type, and its data carries a single integer,
 * versionState.
 */
package com.dranoren.yunticketing.ui.home.model;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;

import java.io.Serializable;
import java.util.HashMap;

public class CheckIsExamineModel implements Serializable {
    private String statusCode;
    private String msg;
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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Returns at once, and the result arrives later through callback; "type" and "version" are the
     * only two form fields sent.
     */
    public static void sendCheckIsExamineRequest(String type, String version, OkHttpClientManagerL.ResultCallback<CheckIsExamineModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("version", version);
        OkHttpClientManagerL.postAsyn(Constants.Api.GET_HOEM_CHECKISEXAMINE_URL, params, callback);
    }

    public static class DataBean implements Serializable {
        private int versionState;

        public int getVersionState() {
            return versionState;
        }

        public void setVersionState(int versionState) {
            this.versionState = versionState;
        }
    }
}
