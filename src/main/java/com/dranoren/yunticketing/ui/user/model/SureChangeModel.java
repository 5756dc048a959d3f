/*
 * Sends the confirmation of a train ticket change and holds the reply. sendTrainSureChangRequest
 * puts the user token, order id, amount to pay and points to use into a JSON object. It
 * DES-encrypts the object's text with DES_KEY2 and posts it as the single form field data. The
 * reply reaches the callback as a SureChangeModel.
 */
package com.dranoren.yunticketing.ui.user.model;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.utils.DesUtil;

import java.util.HashMap;
import org.json.JSONObject;

/**
 * Confirms a train ticket change; info is shown.
 */
public class SureChangeModel {
    private int code;
    /**
     * Unlike the other replies here, data arrives as a plain string, not a nested object.
     */
    private String data;
    private long date;
    private String info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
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
     * 确认改签
     */
    public static void sendTrainSureChangRequest(String userToken, String orderId, String needPay, String useIntegral, OkHttpClientManagerL.ResultCallback<SureChangeModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        String data = "";
        JSONObject jsonObject = new JSONObject();
        try {
            // needPay and useIntegral are taken and sent as strings, so every value reaches the
            // server as text inside the encrypted JSON.
            jsonObject.put("userToken", userToken);
            jsonObject.put("orderId", orderId);
            jsonObject.put("needPay", needPay);
            jsonObject.put("useIntegral", useIntegral);
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("data", data);
        OkHttpClientManagerL.postAsyn(Constants.Api.LIST_TRAIN_SURECHANGEORDER_URL, params, callback);
    }
}
