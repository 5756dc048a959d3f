/*
 * Holds the reply that gives the ticket-date settings and sends the request for it. The request
 * puts only userToken into JSON, encrypts it with DesUtil under Constants.DES_KEY2, and posts it
 * as the form field "data" to LIST_TRAIN_GETCANBUYDAYS_URL. The callback is typed with this class
 * and gets code, info, date and a DataBean with two settings.
 */
package com.dranoren.yunticketing.ui.TrainTickets.model;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.utils.DesUtil;

import java.io.Serializable;
import java.util.HashMap;
import org.json.JSONObject;

public class TrainDateSelectModel implements Serializable {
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
     * There are no other arguments beyond the token. If encryption throws, the trace is printed
     * and the post goes out with data as the empty string.
     */
    public static void sendTrainDateSelectRequest(String userToken, OkHttpClientManagerL.ResultCallback<TrainDateSelectModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        String data = "";
        try {
            jsonObject.put("userToken", userToken);
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("data", data);
        OkHttpClientManagerL.postAsyn(Constants.Api.LIST_TRAIN_GETCANBUYDAYS_URL, params, callback);
    }

    /**
     * cfgTrainCanSale and cfgTrainCanGrab are Strings. Any caller that needs them as numbers or
     * dates must convert them itself.
     */
    public static class DataBean implements Serializable {
        private String cfgTrainCanSale;
        private String cfgTrainCanGrab;

        public String getCfgTrainCanSale() {
            return cfgTrainCanSale;
        }

        public void setCfgTrainCanSale(String cfgTrainCanSale) {
            this.cfgTrainCanSale = cfgTrainCanSale;
        }

        public String getCfgTrainCanGrab() {
            return cfgTrainCanGrab;
        }

        public void setCfgTrainCanGrab(String cfgTrainCanGrab) {
            this.cfgTrainCanGrab = cfgTrainCanGrab;
        }
    }
}
