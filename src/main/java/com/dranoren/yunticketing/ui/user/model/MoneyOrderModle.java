/*
 * Holds one page of the user's bills and sends the request for it. sendMoneyOrder adds pageNum to
 * the same credential JSON the other senders build. It encrypts the JSON with the key from
 * preferences and posts it under "data" to Constants.Api.MONEYORDER_URL. Each bill in the reply is
 * a DataBean in the data list.
 */
package com.dranoren.yunticketing.ui.user.model;

import com.dranoren.yunticketing.base.BaseModle;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.utils.DesUtil;
import com.dranoren.yunticketing.utils.SharepreferenceUtil;
import com.dranoren.yunticketing.utils.Tools;

import java.util.HashMap;
import java.util.List;

/**
 * The cash bills, paged; logTime in milliseconds.
 */
public class MoneyOrderModle {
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
     * 用户账单列表
     */
    public static void sendMoneyOrder(String loginName, String password, String identification, String pageNum, OkHttpClientManagerL.ResultCallback<MoneyOrderModle> callback) {
        HashMap<String, String> params = new HashMap<>();
        String datas = "";
        // pageNum is placed between quotes, so it is sent as a JSON string: pageNum "2" becomes
        // "pageNum":"2", not a number.
        String strT = "{\"loginName\":\"" + BaseModle.jsonEscape(loginName) + "\",\"password\":\"" + BaseModle.jsonEscape(password) + "\",\"identification\":\"" + identification + "\",\"pageNum\":\"" + pageNum + "\"}";
        try {
            datas = DesUtil.encrypt(strT, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            // If encryption fails, onError gets a null first argument and the fixed message. The
            // return then skips the post.
            callback.onError(null, "数据处理失败，请稍后重试");
            return;
        }
        params.put("data", datas);
        OkHttpClientManagerL.postAsyn(Constants.Api.MONEYORDER_URL, params, callback);
    }

    public static class DataBean {
        private String orderId;
        private int act;
        private String billName;
        /**
         * The amount stays as text; parse it, for example with BigDecimal, before summing bills.
         */
        private String amount;
        /**
         * Can be passed straight to new Date(logTime). A difference of 86 400 000 between two
         * bills is one day.
         */
        private long logTime;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getAct() {
            return act;
        }

        public void setAct(int act) {
            this.act = act;
        }

        public String getBillName() {
            return billName;
        }

        public void setBillName(String billName) {
            this.billName = billName;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public long getLogTime() {
            return logTime;
        }

        public void setLogTime(long logTime) {
            this.logTime = logTime;
        }
    }
}
