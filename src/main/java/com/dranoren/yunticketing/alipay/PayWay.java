/*
 * Holds the pay-way answer (code, date, info and a list of DataBean rows, one per pay way with its
 * usability) and sends the request that fetches it. getNewPayWayList builds a JSON object from its
 * arguments plus terminal "android", DES-encrypts it with Constants.DES_KEY2, and posts it as the
 * form field data to Constants.NEW_PAY_WAY through OkHttpClientManagerL. That manager reads the
 * callback's type argument, so the answer arrives parsed into a PayWay.
 */
package com.dranoren.yunticketing.alipay;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.utils.DesUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

/**
 * The pay ways offered for an order.
 */
public class PayWay {
    private int code;
    private long date;
    private String info;
    /**
     * Null when the answer has no data array, because Gson leaves an absent field unset.
     */
    private List<DataBean> data;

    /**
     * Asks for the pay ways of module ("hotel", "train", "mall", ...) for orderIds; isExchange "1"
     * with originNo is a train ticket change.
     */
    public static void getNewPayWayList(String loginName, String module, String isExchange, String originNo,
                                        String orderIds, OkHttpClientManagerL.ResultCallback<PayWay> callback) {
        HashMap<String, String> params = new HashMap<>();
        // Starts empty so that, when building or encrypting throws, the stack trace is printed and
        // the request still goes out with an empty data field instead of being dropped.
        String data = "";
        try {
            JSONObject json = new JSONObject();
            json.put("loginName", loginName);
            json.put("module", module);
            json.put("isExchange", isExchange);
            json.put("originNo", originNo);
            json.put("orderIds", orderIds);
            // Added to every request, whatever the caller passes.
            json.put("terminal", "android");
            data = DesUtil.encrypt(json.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The encrypted JSON is the only field this method puts into the form; the plain arguments
        // go only inside it.
        params.put("data", data);
        OkHttpClientManagerL.postAsyn(Constants.NEW_PAY_WAY, params, callback);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One pay way: payway is its number ("1" balance, ...), usable false with msg saying why.
     */
    public static class DataBean {
        private String payway;
        private String payName;
        private String icon;
        private String tips;
        private String msg;
        /**
         * A Gson field missing from a row stays false, so a row without usable reads as not
         * usable.
         */
        private boolean usable;

        public String getPayway() {
            return payway;
        }

        public void setPayway(String payway) {
            this.payway = payway;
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

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public boolean isUsable() {
            return usable;
        }

        public void setUsable(boolean usable) {
            this.usable = usable;
        }
    }
}
