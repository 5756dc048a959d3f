/*
 * Holds the server's reply to a pay password check and sends that check. The static sender hashes
 * the password, puts it with the user token into a JSONObject, DES-encrypts the JSON text with
 * Constants.DES_KEY2 and posts the cipher text as the single "data" form field through
 * OkHttpClientManagerL2. The manager's callback later receives a BankCheckPayPwdModel built from
 * the reply's code, data, date and info.
 */
package com.dranoren.yunticketing.ui.user.model;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL2;
import com.dranoren.yunticketing.utils.DesUtil;
import com.dranoren.yunticketing.utils.MD5Util;

import java.util.HashMap;
import org.json.JSONObject;

/**
 * Pay password check before a bank card payment; code 5 is a wrong password (info says why), else data has the payToken.
 */
public class BankCheckPayPwdModel {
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
     * 检查支付密码
     */
    public static void sendBankCheckPayPwdRequest(String userToken, String payPwd, OkHttpClientManagerL2.ResultCallback<BankCheckPayPwdModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        String data = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userToken", userToken);
            // The password is not sent as typed: the fixed suffix is appended, MD5Util.low32
            // hashes that, and MD5Util.up32 hashes the result again, so changing the suffix or the
            // order of the two calls changes the value sent.
            jsonObject.put("payPwd", MD5Util.up32(MD5Util.low32(payPwd + "C3@59*52#_^BSH%L")));
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("data", data);
        OkHttpClientManagerL2.postAsyn(Constants.Api.CHECK_PAYPASSWORD_URL, params, callback);
    }

    public static class DataBean {
        private String payToken;

        public String getPayToken() {
            return payToken;
        }

        public void setPayToken(String payToken) {
            this.payToken = payToken;
        }
    }
}
