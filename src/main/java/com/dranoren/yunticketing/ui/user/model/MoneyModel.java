/*
 * Holds the cash-balance reply and sends its request. sendMoneyRequest escapes the login name,
 * password and identification with BaseModle.jsonEscape and builds the JSON. It encrypts the JSON
 * with DesUtil under the key stored in preferences and posts it as the form field "data" to
 * Constants.Api.COUPON_CASH_RESULT_URL. The reply's data is a single DataBean holding cash.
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
 * The user's cash balance.
 */
public class MoneyModel {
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
     * 用户优惠券及余额
     */
    public static void sendMoneyRequest(String loginName, String password, String identification, OkHttpClientManagerL.ResultCallback<MoneyModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        String datas = "";
        String strT = "{\"loginName\":\"" + BaseModle.jsonEscape(loginName) + "\",\"password\":\"" + BaseModle.jsonEscape(password) + "\",\"identification\":\"" + BaseModle.jsonEscape(identification) + "\"}";
        try {
            datas = DesUtil.encrypt(strT, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            // A failure reaches the callback through onError with a null first argument. The
            // return skips the post, so no request goes out.
            e.printStackTrace();
            callback.onError(null, "数据处理失败，请稍后重试");
            return;
        }
        params.put("data", datas);
        OkHttpClientManagerL.postAsyn(Constants.Api.COUPON_CASH_RESULT_URL, params, callback);
    }

    public static class DataBean {
        /**
         * The balance is text, so parse it before doing arithmetic. For example, new
         * BigDecimal("12.50") keeps both decimals.
         */
        private String cash;

        public String getCash() {
            return cash;
        }

        public void setCash(String cash) {
            this.cash = cash;
        }
    }
}
