/*
 * Reply of order creation, plus the static call that sends it. sendConfirmOrderRequest posts one
 * encrypted data field asynchronously, and the callback receives the order id and the price to
 * pay.
 */
package com.dranoren.yunticketing.ui.movie.modle;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;

import java.util.HashMap;

/**
 * Reply to a movie order placed: its id and the price to pay.
 */
public class ConfirmOrderModel {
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
     * 创建电影订单
     *
     * @param data 已加密的请求数据(loginName,password,mobile,identification,seatIds,foretellId,id)
     */
    public static void sendConfirmOrderRequest(String data, OkHttpClientManagerL.ResultCallback<ConfirmOrderModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("data", data);
        // Every order value travels inside the single encrypted data string.
        OkHttpClientManagerL.postAsyn(Constants.Api.CONFIRM_ORDER_URL, params, callback);
    }

    public static class DataBean {
        private String orderId;
        /**
         * A string, so it must be parsed before it is compared or summed.
         */
        private String actualPrice;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getActualPrice() {
            return actualPrice;
        }

        public void setActualPrice(String actualPrice) {
            this.actualPrice = actualPrice;
        }
    }
}
