/*
 * Unbinds a bank card and holds the reply. sendUntieBankRequest digests the pay password and puts
 * it, with the user token and the binding id, into a JSON object. It DES-encrypts the object's
 * text with DES_KEY2 and posts it as the form field data. It uses OkHttpClientManagerL2 rather
 * than OkHttpClientManagerL, so the callback must be an OkHttpClientManagerL2.ResultCallback
 * receiving an UntieBankModel.
 */
package com.dranoren.yunticketing.ui.user.model;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL2;
import com.dranoren.yunticketing.utils.DesUtil;
import com.dranoren.yunticketing.utils.MD5Util;

import java.util.HashMap;
import org.json.JSONObject;

/**
 * Unbinds a card; code 5 is a wrong password (info says why), else data.msg is shown.
 */
public class UntieBankModel {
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
     * 解绑银行卡
     */
    public static void sendUntieBankRequest(String userToken, String bindId, String payPwd, OkHttpClientManagerL2.ResultCallback<UntieBankModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        String data = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userToken", userToken);
            jsonObject.put("bindId", bindId);
            // The pay password is joined with a fixed suffix and run through MD5Util.low32 and
            // then MD5Util.up32 before it goes into the JSON. Only that digest is sent, so the
            // server has to apply the same steps to compare.
            jsonObject.put("payPwd", MD5Util.up32(MD5Util.low32(payPwd + "C3@59*52#_^BSH%L")));
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("data", data);
        OkHttpClientManagerL2.postAsyn(Constants.Api.UNBINDBANKCARD_URL, params, callback);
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
