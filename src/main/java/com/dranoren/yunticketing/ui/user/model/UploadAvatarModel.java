/*
 * Uploads a new head picture and holds the reply. sendUploadAvatarRequest builds the JSON text by
 * hand and DES-encrypts it with the session key kept in shared preferences. It posts the result as
 * the form field data. When the reply arrives, the callback gets an UploadAvatarModel whose
 * DataBean holds the picture path.
 */
package com.dranoren.yunticketing.ui.user.model;

import com.dranoren.yunticketing.base.BaseModle;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.utils.DesUtil;
import com.dranoren.yunticketing.utils.SharepreferenceUtil;
import com.dranoren.yunticketing.utils.Tools;

import java.util.HashMap;

/**
 * Uploads a new head picture (Base64); data.picHead is its path under the image server.
 */
public class UploadAvatarModel {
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
     * 上传头像
     */
    public static void sendUploadAvatarRequest(String loginName, String password, String headPortrait, String type, String identification, OkHttpClientManagerL.ResultCallback<UploadAvatarModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        String datas = "";
        // Values go between hand-written quotes, so each one first passes through
        // BaseModle.jsonEscape. headPortrait carries the whole picture, so this text can be large.
        String strT = "{\"loginName\":\"" + BaseModle.jsonEscape(loginName) + "\",\"password\":\"" + BaseModle.jsonEscape(password) + "\",\"headPortrait\":\"" + BaseModle.jsonEscape(headPortrait) + "\",\"type\":\"" + BaseModle.jsonEscape(type) + "\",\"identification\":\"" + BaseModle.jsonEscape(identification) + "\"}";
        try {
            // The key is read from shared preferences (Constants.DES_KEY_DATE, entry keydate2) at
            // each call, so it follows whatever session key was saved last.
            datas = DesUtil.encrypt(strT, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the sibling requests, a failed encryption is reported through onError with a
            // null Request and nothing is posted, so callers must accept a null request there.
            callback.onError(null, "数据处理失败，请稍后重试");
            return;
        }
        params.put("data", datas);
        OkHttpClientManagerL.postAsyn(Constants.Api.UPLOADAVATAR_URL, params, callback);
    }

    public static class DataBean {
        private String picHead;

        public String getPicHead() {
            return picHead;
        }

        public void setPicHead(String picHead) {
            this.picHead = picHead;
        }
    }
}
