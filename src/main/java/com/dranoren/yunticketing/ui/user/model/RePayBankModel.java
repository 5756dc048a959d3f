/*
 * Holds the reply to a repeat bank-card payment and sends that request. Unlike the user-model
 * senders, it builds its JSON with org.json's JSONObject and encrypts it with the fixed
 * Constants.DES_KEY2. It posts through OkHttpClientManagerL2 to Constants.Api.BANKREPAY_URL. Its
 * reply uses code, info and date instead of is and msg.
 */
package com.dranoren.yunticketing.ui.user.model;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL2;
import com.dranoren.yunticketing.utils.DesUtil;

import java.util.HashMap;
import org.json.JSONObject;

/**
 * A payment with a card whose quick payment is open; data has the main order id.
 */
public class RePayBankModel {
    private int code;
    private DataBean data;
    private long date;
    private String info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * 再次银行卡支付
     */
    public static void sendRePayBankRequest(String userToken, String bankToken, String act, String payAmount, String inter, String payToken, OkHttpClientManagerL2.ResultCallback<RePayBankModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        String data = "";
        JSONObject jsonObject = new JSONObject();
        try {
            // JSONObject quotes and escapes each value itself, and a null argument leaves its key
            // out of the text.
            jsonObject.put("userToken", userToken);
            jsonObject.put("bankToken", bankToken);
            jsonObject.put("act", act);
            jsonObject.put("payAmount", payAmount);
            jsonObject.put("inter", inter);
            jsonObject.put("payToken", payToken);
            // The key is a constant, so unlike the other senders this one does not depend on a key
            // stored in preferences.
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("data", data);
        OkHttpClientManagerL2.postAsyn(Constants.Api.BANKREPAY_URL, params, callback);
    }

    public static class DataBean {
        private String mainOrderId;

        public String getMainOrderId() {
            return mainOrderId;
        }

        public void setMainOrderId(String mainOrderId) {
            this.mainOrderId = mainOrderId;
        }
    }
}
