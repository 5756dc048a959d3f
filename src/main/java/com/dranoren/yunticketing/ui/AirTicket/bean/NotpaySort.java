/*
 * Sends a login name, password, identification and type as one DES-encrypted JSON string. The
 * reply comes back as this object, with an int in data beside statusCode and msg.
 */
package com.dranoren.yunticketing.ui.AirTicket.bean;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.utils.DesUtil;
import com.dranoren.yunticketing.utils.SharepreferenceUtil;
import com.dranoren.yunticketing.utils.Tools;

import java.io.Serializable;
import java.util.HashMap;
import org.json.JSONObject;

public class NotpaySort implements Serializable {
    private String statusCode;
    private String msg;
    private int data;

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

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

    /**
     * Puts the four values into a JSON object, encrypts its text with DesUtil using a key read
     * from shared preferences, and posts the result as the single form field "data" to
     * Constants.Api.NO_PAY_SORT. Any exception while building or encrypting stops early: onError
     * gets a null request and a fixed message, and no request is sent.
     */
    public static void sendNoPaySort(String loginName, String password, String identification, String type, OkHttpClientManagerL.ResultCallback<NotpaySort> callback) {
        HashMap<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        // Starts empty so the variable is assigned before the try; it is only posted after
        // encryption has succeeded.
        String data = "";
        try {
            jsonObject.put("loginName", loginName);
            jsonObject.put("password", password);
            jsonObject.put("identification", identification);
            jsonObject.put("type", type);
            data = DesUtil.encrypt(jsonObject.toString(), SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(null, "数据处理失败，请稍后重试");
            return;
        }
        params.put("data", data);
        OkHttpClientManagerL.postAsyn(Constants.Api.NO_PAY_SORT, params, callback);
    }
}
