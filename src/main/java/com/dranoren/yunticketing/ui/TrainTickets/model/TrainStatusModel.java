/*
 * Holds the server's answer about the payment state of a train order, and sends the request for
 * it. sendTrainStatusRequest puts userToken and orderId into a JSON object, DES-encrypts its text
 * with Constants.DES_KEY2 and posts it as the form field "data" to the order-state URL. The answer
 * reaches the callback as a TrainStatusModel. Unlike the payment-way model, this one is
 * Serializable, and data is a single object.
 */
package com.dranoren.yunticketing.ui.TrainTickets.model;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.utils.DesUtil;

import java.io.Serializable;
import java.util.HashMap;
import org.json.JSONObject;

public class TrainStatusModel implements Serializable {
    private int code;
    private String info;
    private long date;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Returns at once; the payment state arrives later through callback, so the caller must not
     * expect it after this call.
     */
    public static void sendTrainStatusRequest(String userToken, String orderId, OkHttpClientManagerL.ResultCallback<TrainStatusModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        String data = "";
        try {
            jsonObject.put("userToken", userToken);
            jsonObject.put("orderId", orderId);
            // If building or encrypting throws, data stays empty and that empty value is what gets
            // posted.
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("data", data);
        OkHttpClientManagerL.postAsyn(Constants.Api.LIST_TRAIN_CHECKYUNPAYORDERSTATE_URL, params, callback);
    }

    /**
     * act and payState are kept as the strings the answer gives; nothing here interprets them.
     */
    public static class DataBean implements Serializable {
        private String act;
        private String payState;

        public String getAct() {
            return act;
        }

        public void setAct(String act) {
            this.act = act;
        }

        public String getPayState() {
            return payState;
        }

        public void setPayState(String payState) {
            this.payState = payState;
        }
    }
}
