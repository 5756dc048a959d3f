/*
 * Asks the server how many of the user's orders are unpaid and how many are in refund, and holds
 * the reply. Unlike the other request helpers here, sendUnpayAndRefundNumRequest takes data the
 * caller has already encrypted and posts it unchanged as the form field data. The two counts come
 * back in DataBean.
 */
package com.dranoren.yunticketing.ui.user.model;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;

import java.util.HashMap;

/**
 * How many orders are unpaid (NOTPAY) and being refunded (SALESBACK).
 */
public class UnpayAndRefundNumModel {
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
     * 未支付及退款订单数量
     *
     * @param data 已加密的请求数据(loginName,password,identification,terminal,version,timestamp,screen)
     */
    public static void sendUnpayAndRefundNumRequest(String data, OkHttpClientManagerL.ResultCallback<UnpayAndRefundNumModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        // The caller's string is sent as it is; nothing here adds user, device or time fields.
        params.put("data", data);
        OkHttpClientManagerL.postAsyn(Constants.Api.NOTPAY_SALESBACK_NUM_URL, params, callback);
    }

    public static class DataBean {
        /**
         * Primitive ints, so a count the reply leaves out reads as 0 rather than null.
         */
        private int NOTPAY;
        private int SALESBACK;

        public int getNOTPAY() {
            return NOTPAY;
        }

        public void setNOTPAY(int NOTPAY) {
            this.NOTPAY = NOTPAY;
        }

        public int getSALESBACK() {
            return SALESBACK;
        }

        public void setSALESBACK(int SALESBACK) {
            this.SALESBACK = SALESBACK;
        }
    }
}
