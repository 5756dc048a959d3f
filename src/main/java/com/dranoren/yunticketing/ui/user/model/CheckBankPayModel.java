/*
 * Asks the server whether the bank card payment for a main order has gone through, and holds the
 * reply. Only the user token and main order id are sent: they are put into a JSONObject,
 * DES-encrypted with Constants.DES_KEY2 and posted as "data" through OkHttpClientManagerL2. The
 * callback receives a CheckBankPayModel whose DataBean carries the payment state.
 */
package com.dranoren.yunticketing.ui.user.model;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL2;
import com.dranoren.yunticketing.utils.DesUtil;

import java.util.HashMap;
import org.json.JSONObject;

/**
 * Whether a bank card payment went through: payState "1" is paid.
 */
public class CheckBankPayModel {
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
     * 查询银行卡支付结果
     */
    public static void sendCheckBankPayRequest(String userToken, String mainOrderId, OkHttpClientManagerL2.ResultCallback<CheckBankPayModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        String data = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userToken", userToken);
            jsonObject.put("mainOrderId", mainOrderId);
            // The same key and encryption as the other bank payment requests, so the server side
            // decodes all of them the same way.
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            // Only printed; the post below runs even when encryption failed.
            e.printStackTrace();
        }
        params.put("data", data);
        OkHttpClientManagerL2.postAsyn(Constants.Api.CHECKBANKPAY_URL, params, callback);
    }

    public static class DataBean {
        /**
         * Kept as a String, so callers must compare it with equals("1") and not as a number.
         */
        private String payState;

        public String getPayState() {
            return payState;
        }

        public void setPayState(String payState) {
            this.payState = payState;
        }
    }
}
