/*
 * Holds the pay ways offered for an order and sends the request that lists them. Unlike the plain
 * movie requests, the credentials are first built into a JSON string, DES-encrypted with a key
 * read from shared preferences, and sent as the single parameter data. If encryption throws, the
 * callback's onError is called and nothing is posted.
 */
package com.dranoren.yunticketing.ui.movie.modle;

import com.dranoren.yunticketing.base.BaseModle;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.utils.DesUtil;
import com.dranoren.yunticketing.utils.SharepreferenceUtil;
import com.dranoren.yunticketing.utils.Tools;

import java.util.HashMap;
import java.util.List;

/**
 * The pay ways offered for an order: payWay 1 is the balance, 2 is YunPay.
 */
public class MoviePayMentModel {
    private String is;
    private String msg;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 获取支付方式列表
     */
    public static void sendMoviePayMentRequest(String loginName, String password, String identification,
                                               OkHttpClientManagerL.ResultCallback<MoviePayMentModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        String datas = "";
        // The JSON is built by hand; loginName and password go through BaseModle.jsonEscape so
        // that a quote or backslash in them keeps the string well formed.
        String strT = "{\"loginName\":\"" + BaseModle.jsonEscape(loginName) + "\",\"password\":\"" + BaseModle.jsonEscape(password) + "\",\"identification\":\"" + identification + "\"}";
        try {
            // The key is looked up on each call through Tools.getContext(), so the app context
            // must be available whenever this runs.
            datas = DesUtil.encrypt(strT, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            // The first argument is null, so an onError handler must not dereference it. The
            // return below keeps the request from going out after a failed encryption.
            callback.onError(null, "数据处理失败，请稍后重试");
            return;
        }
        params.put("data", datas);
        OkHttpClientManagerL.postAsyn(Constants.Api.LIST_PAYWAY_URL, params, callback);
    }

    public static class DataBean {
        /**
         * An int, unlike most fields in these beans, so a caller can compare it or switch on it
         * directly.
         */
        private int payWay;
        private String payName;
        private String icon;

        public int getPayWay() {
            return payWay;
        }

        public void setPayWay(int payWay) {
            this.payWay = payWay;
        }

        public String getPayName() {
            return payName;
        }

        public void setPayName(String payName) {
            this.payName = payName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
