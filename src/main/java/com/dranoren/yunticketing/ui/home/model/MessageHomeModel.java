/*
 * Fetches the message summary for the home page with the user's login name, password and an
 * identification string, and holds the reply. sendMessageHomeDataRequest puts the three into a
 * JSON object, DES-encrypts its text through DesUtil with a key read from shared preferences, and
 * posts the cipher text as the form field "data" to Constants.Api.SEND_MSGHOME_URL. The reply uses
 * is and msg like HomeModel but does not extend it, and its data is a list of DataBean.
 */
package com.dranoren.yunticketing.ui.home.model;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.utils.DesUtil;
import com.dranoren.yunticketing.utils.SharepreferenceUtil;
import com.dranoren.yunticketing.utils.Tools;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

public class MessageHomeModel implements Serializable {
    private int is;
    private String msg;
    private List<DataBean> data;

    public int getIs() {
        return is;
    }

    public void setIs(int is) {
        this.is = is;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static void sendMessageHomeDataRequest(String loginName, String password, String identification, OkHttpClientManagerL.ResultCallback<MessageHomeModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        String data = "";
        try {
            jsonObject.put("loginName", loginName);
            jsonObject.put("password", password);
            jsonObject.put("identification", identification);
            // The key is read through SharepreferenceUtil under Constants.DES_KEY_DATE and
            // "keydate2" each time this runs, so it must be stored before the call for the
            // expected key to be used.
            data = DesUtil.encrypt(jsonObject.toString(), SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            // On any failure, onError gets a null first argument and a fixed message, and the
            // return stops the post, so no request goes out.
            e.printStackTrace();
            callback.onError(null, "数据处理失败，请稍后重试");
            return;
        }
        params.put("data", data);
        OkHttpClientManagerL.postAsyn(Constants.Api.SEND_MSGHOME_URL, params, callback);
    }

    public static class DataBean implements Serializable {
        /**
         * The upper-case fields follow the reply's key names; TIME is a long, CATEGORY and
         * COUNTNUM are ints, and TITLE is a string.
         */
        private int CATEGORY;
        private int COUNTNUM;
        private long TIME;
        private String TITLE;

        public int getCATEGORY() {
            return CATEGORY;
        }

        public void setCATEGORY(int CATEGORY) {
            this.CATEGORY = CATEGORY;
        }

        public int getCOUNTNUM() {
            return COUNTNUM;
        }

        public void setCOUNTNUM(int COUNTNUM) {
            this.COUNTNUM = COUNTNUM;
        }

        public long getTIME() {
            return TIME;
        }

        public void setTIME(long TIME) {
            this.TIME = TIME;
        }

        public String getTITLE() {
            return TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }
    }
}
