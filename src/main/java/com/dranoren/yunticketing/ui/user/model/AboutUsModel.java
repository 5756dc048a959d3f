/*
 * Holds the about-us reply and the static call that fetches it. An empty map is posted to
 * Constants.Api.ABOUT_US_URL, and the callback receives an AboutUsModel whose data holds the
 * content string.
 */
package com.dranoren.yunticketing.ui.user.model;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;

import java.util.HashMap;

/**
 * The "about us" page; content is HTML.
 */
public class AboutUsModel {
    private String is;
    private String msg;
    private DataBean data;

    public String getIs() {
        return is;
    }

    public void setIs(String is) {
        this.is = is;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 关于我们
     */
    public static void sendAboutUsRequest(OkHttpClientManagerL.ResultCallback<AboutUsModel> callback) {
        // Unlike the address and bank-card requests here, nothing is encrypted or sent. The map is
        // passed empty because postAsyn takes one.
        HashMap<String, String> params = new HashMap<>();
        OkHttpClientManagerL.postAsyn(Constants.Api.ABOUT_US_URL, params, callback);
    }

    public static class DataBean {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
