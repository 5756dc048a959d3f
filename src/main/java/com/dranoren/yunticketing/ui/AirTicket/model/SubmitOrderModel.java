/*
 * Holds the booking answer: a status string, a message and, unlike the list models, a single data
 * object with the order id and the total amount. sendSubmitOrderRequest posts the order as one
 * "data" form field and delivers this model only through the callback.
 */
package com.dranoren.yunticketing.ui.AirTicket.model;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The answer to a flight booking; statusCode "0010" means refused, with the reason in msg.
 */
public class SubmitOrderModel implements Serializable {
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
     * The whole order travels as one string value. Building that string is left to the caller, and
     * the answer arrives only through callback.
     */
    public static void sendSubmitOrderRequest(String data, OkHttpClientManagerL.ResultCallback<SubmitOrderModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("data", data);
        OkHttpClientManagerL.postAsyn(Constants.Api.SUBMIT_ORDER_URL, params, callback);
    }

    /**
     * Both values are kept as Strings. Parse totalAmount before doing any arithmetic with it.
     */
    public static class DataBean implements Serializable {
        private String orderId;
        private String totalAmount;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }
    }
}
