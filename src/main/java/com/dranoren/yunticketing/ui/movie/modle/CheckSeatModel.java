/*
 * Reply of the seat check, plus the static call that sends it. sendCheckSeatRequest posts one
 * encrypted data field asynchronously and delivers the parsed reply to the callback.
 */
package com.dranoren.yunticketing.ui.movie.modle;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;

import java.util.HashMap;

/**
 * Seat check before a movie order; data carries the user's mobile to prefill.
 */
public class CheckSeatModel {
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
     * 座位核查
     *
     * @param data 已加密的请求数据(loginName,password,identification,seatIds,foretellId)
     */
    public static void sendCheckSeatRequest(String data, OkHttpClientManagerL.ResultCallback<CheckSeatModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("data", data);
        // All request values travel inside the single encrypted data string, not as separate
        // fields.
        OkHttpClientManagerL.postAsyn(Constants.Api.CHECK_SEAT_URL, params, callback);
    }

    /**
     * The reply's payload holds only the mobile number.
     */
    public static class DataBean {
        private String mobile;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
