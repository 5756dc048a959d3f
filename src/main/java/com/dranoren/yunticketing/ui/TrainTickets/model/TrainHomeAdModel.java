/*
 * Holds the advertisements shown on the train home screen and sends the request for them. The
 * request has no arguments: an empty JSON object is still encrypted with DesUtil under
 * Constants.DES_KEY2 and posted as the form field "data" to TRAIN_HOME_AD_URL. The callback is
 * typed with this class. data is a list with one DataBean per advertisement.
 */
package com.dranoren.yunticketing.ui.TrainTickets.model;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.utils.DesUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

public class TrainHomeAdModel implements Serializable {
    private int code;
    private String info;
    private long date;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * No token or filter is sent, so every caller gets the same request. jsonObject stays empty,
     * so its text is "{}". If encryption throws, "data" is posted empty.
     */
    public static void sendTrainHomeAdRequest(OkHttpClientManagerL.ResultCallback<TrainHomeAdModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        String data = "";
        try {
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("data", data);
        OkHttpClientManagerL.postAsyn(Constants.Api.TRAIN_HOME_AD_URL, params, callback);
    }

    /**
     * A single advertisement. imgPath and linkUrl are stored as plain strings with no checking,
     * and adType is a String that callers compare as text.
     */
    public static class DataBean implements Serializable {
        private String adName;
        private String adType;
        private String imgPath;
        private String linkUrl;

        public String getAdName() {
            return adName;
        }

        public void setAdName(String adName) {
            this.adName = adName;
        }

        public String getAdType() {
            return adType;
        }

        public void setAdType(String adType) {
            this.adType = adType;
        }

        public String getImgPath() {
            return imgPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }
}
