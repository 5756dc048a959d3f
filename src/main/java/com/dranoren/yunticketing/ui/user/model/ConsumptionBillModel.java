/*
 * Fetches a page of bill records and holds the reply in is, msg and a list of DataBean entries.
 * Unlike the bank models, this sender does no JSON building or encryption of its own: the caller
 * passes text that is already encrypted, and it is posted as the "data" field through
 * OkHttpClientManagerL.
 */
package com.dranoren.yunticketing.ui.user.model;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;

import java.util.HashMap;
import java.util.List;

/**
 * The cloud points bills, paged; logTime in milliseconds.
 */
public class ConsumptionBillModel {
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
     * 交易记录
     *
     * @param data 已加密的请求数据(loginName,password,identification,type,pageNum)
     */
    public static void sendConsumptionBillRequest(String data, OkHttpClientManagerL.ResultCallback<ConsumptionBillModel> callback) {
        // Whatever string the caller passes is posted unchanged, so plain JSON passed here would
        // go out unencrypted; the page number lives inside that text, not in a separate field.
        HashMap<String, String> params = new HashMap<>();
        params.put("data", data);
        OkHttpClientManagerL.postAsyn(Constants.Api.GET_CONSUMPTIONBILL_URL, params, callback);
    }

    public static class DataBean {
        private String billName;
        private String couponNum;
        /**
         * A long, so millisecond timestamps past the int range (about 2.1 billion, roughly 25 days
         * after the epoch) fit; new Date(logTime) turns it into a date.
         */
        private long logTime;

        public String getBillName() {
            return billName;
        }

        public void setBillName(String billName) {
            this.billName = billName;
        }

        public String getCouponNum() {
            return couponNum;
        }

        public void setCouponNum(String couponNum) {
            this.couponNum = couponNum;
        }

        public long getLogTime() {
            return logTime;
        }

        public void setLogTime(long logTime) {
            this.logTime = logTime;
        }
    }
}
