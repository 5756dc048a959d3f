/*
 * Serializable response bean for the number of draws left, with the static request that fetches
 * it. getLotteryCount wraps loginName in a JSON object, DES-encrypts it with Constants.DES_KEY2
 * and posts it as the form field data to Constants.LEFT_DRAW_TIME; the parsed reply reaches the
 * callback asynchronously.
 */
package com.dranoren.yunticketing.ui.lottery;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.utils.DesUtil;

import java.io.Serializable;
import java.util.HashMap;
import org.json.JSONObject;

/**
 * Draws left for the user; code 1 = show the entry when drawCount > 0, 2 = always show it, 0 = never.
 */
public class LotteryCount implements Serializable {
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

    public static void getLotteryCount(String loginName, OkHttpClientManagerL.ResultCallback<LotteryCount> callback) {
        HashMap<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        String data = "";
        try {
            jsonObject.put("loginName", loginName);
            // A failure here is only printed; data stays "" and the request is still sent.
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("data", data);
        OkHttpClientManagerL.postAsyn(Constants.LEFT_DRAW_TIME, params, callback);
    }

    /**
     * drawCount is a primitive int, so a DataBean never given a count holds 0 rather than null.
     */
    public static class DataBean implements Serializable {
        private int drawCount;

        public int getDrawCount() {
            return drawCount;
        }

        public void setDrawCount(int drawCount) {
            this.drawCount = drawCount;
        }
    }
}
