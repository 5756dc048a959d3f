/*
 * Resolves a share code to the shared goods' id, title, sender and picture.
 * sendGetShareGoodsRequest wraps the code in a JSON object, DES-encrypts its text through DesUtil
 * with Constants.DES_KEY2, and posts the cipher text as the single form field "data" to
 * Constants.Api.GET_SHARE_GOODS. The reply uses code, info and date as its status fields rather
 * than statusCode and msg, and its data is one DataBean.
 */
package com.dranoren.yunticketing.ui.home.model;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.utils.DesUtil;

import java.io.Serializable;
import java.util.HashMap;
import org.json.JSONObject;

public class GoodsShareModel implements Serializable {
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
     * For a code "abc" the plain text before encryption is {"shareCode":"abc"}; only its cipher
     * text leaves the device.
     */
    public static void sendGetShareGoodsRequest(String shareCode, OkHttpClientManagerL.ResultCallback<GoodsShareModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        String data = "";
        try {
            jsonObject.put("shareCode", shareCode);
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The server sees this one field only; shareCode never goes out as a field of its own.
        params.put("data", data);
        OkHttpClientManagerL.postAsyn(Constants.Api.GET_SHARE_GOODS, params, callback);
    }

    public static class DataBean implements Serializable {
        private String goodsId;
        private String title;
        private String shareFrom;
        private String goodImg;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getShareFrom() {
            return shareFrom;
        }

        public void setShareFrom(String shareFrom) {
            this.shareFrom = shareFrom;
        }

        public String getGoodImg() {
            return goodImg;
        }

        public void setGoodImg(String goodImg) {
            this.goodImg = goodImg;
        }
    }
}
