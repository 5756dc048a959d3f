/*
 * Holds the reply to a status lookup for one order and sends that lookup. The request puts
 * userToken and orderId into JSON, encrypts it with DesUtil under Constants.DES_KEY2, and posts it
 * under the form key "data" to FIND_SELECTSTATUSBYORDERID_URL. The callback is typed with this
 * class and gets the code, info, date and a DataBean with two status flags.
 */
package com.dranoren.yunticketing.ui.TrainTickets.model;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.utils.DesUtil;

import java.io.Serializable;
import java.util.HashMap;
import org.json.JSONObject;

public class SelectStatusByOrderIdModel implements Serializable {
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
     * Sends asynchronously and returns nothing. If the JSON or the encryption throws, the trace is
     * printed and the post goes ahead with data as the empty string.
     */
    public static void sendSelectStatusByOrderIdRequest(String userToken, String orderId, OkHttpClientManagerL.ResultCallback<SelectStatusByOrderIdModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        String data = "";
        try {
            jsonObject.put("userToken", userToken);
            jsonObject.put("orderId", orderId);
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("data", data);
        OkHttpClientManagerL.postAsyn(Constants.Api.FIND_SELECTSTATUSBYORDERID_URL, params, callback);
    }

    /**
     * isGrab and isChange are Strings rather than booleans, so callers compare their text.
     */
    public static class DataBean implements Serializable {
        private String isGrab;
        private String isChange;

        public String getIsGrab() {
            return isGrab;
        }

        public void setIsGrab(String isGrab) {
            this.isGrab = isGrab;
        }

        public String getIsChange() {
            return isChange;
        }

        public void setIsChange(String isChange) {
            this.isChange = isChange;
        }
    }
}
