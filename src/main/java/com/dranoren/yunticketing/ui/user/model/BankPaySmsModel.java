/*
 * Holds the reply to a request that resends the bank payment SMS code, and sends that request. The
 * sender puts the user token, main order id, phone, bank token and pay token into one JSONObject,
 * DES-encrypts its text with Constants.DES_KEY2 and posts it as the "data" field through
 * OkHttpClientManagerL2, whose callback gets the parsed BankPaySmsModel.
 */
package com.dranoren.yunticketing.ui.user.model;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL2;
import com.dranoren.yunticketing.utils.DesUtil;

import java.util.HashMap;
import org.json.JSONObject;

/**
 * Resends the bank payment SMS code; data.msg is shown.
 */
public class BankPaySmsModel {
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
     * 重发银行卡支付短信验证码
     */
    public static void sendBankPaySmsRequest(String userToken, String mainOrderId, String phone, String bankToken, String payToken, OkHttpClientManagerL2.ResultCallback<BankPaySmsModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        String data = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userToken", userToken);
            jsonObject.put("mainOrderId", mainOrderId);
            jsonObject.put("phone", phone);
            jsonObject.put("bankToken", bankToken);
            jsonObject.put("payToken", payToken);
            // JSONObject.toString escapes quotes and backslashes in the values, so the encrypted
            // text is valid JSON whatever the phone or tokens contain.
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("data", data);
        OkHttpClientManagerL2.postAsyn(Constants.Api.PAY_SMS_URL, params, callback);
    }

    public static class DataBean {
        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
