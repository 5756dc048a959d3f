/*
 * Response model for a paged list of lottery draw records, with a static helper that requests one
 * page. getLotteryListData puts the login name, record filter, a fixed page size of 20 and the
 * page index into a JSON object and encrypts it with DesUtil under Constants.DES_KEY2. It posts
 * the result as the single form field "data" to Constants.DRAW_LIST through
 * OkHttpClientManagerL.postAsyn. The outcome goes to a callback typed for LotteryCoupon, whose
 * code, date, info and DataBean list mirror the response; the int constants above name the values
 * used for the filter and for the record fields.
 */
package com.dranoren.yunticketing.ui.lottery;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.utils.DesUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 抽奖记录
 */
public class LotteryCoupon implements Serializable {


    /**
     * 查询记录为全部
     */
    public static final int RECORD_ALL = 0;
    /**
     * 查询中奖记录
     */
    public static final int RECORD_WIN = 1;
    /**
     * 查询过期的记录
     */
    public static final int RECORD_OVERDUE = 2;

    /**
     * 抽奖状态为中奖
     */
    public static final int RESULT_WIN = 0;
    /**
     * 抽奖状态为未中奖
     */
    public static final int RESULT_NOT = 1;

    /**
     * 优惠券类型为余额
     */
    public static final int TYPE_BALANCE = 0;
    /**
     * 优惠券类型为实物
     */
    public static final int TYPE_GOODS = 1;
    /**
     * 优惠券类型为感谢惠顾
     */
    public static final int TYPE_THANK = 2;


    /**
     * 状态为可使用
     */
    public static final int STATE_CAN_USE = 0;
    /**
     * 状态为已使用
     */
    public static final int STATE_USED = 1;
    /**
     * 状态为已过期
     */
    public static final int STATE_OVERDUE = 2;

    /**
     * Top-level response fields; data holds one DataBean per record and stays null until set.
     */
    private int code;
    private long date;
    private String info;
    private List<DataBean> data;

    /**
     * sitType is sent as recordState and is meant to be one of the RECORD_* constants; indexPage
     * selects the page of 20 records.
     */
    public static void getLotteryListData(String loginName, int sitType, int indexPage, OkHttpClientManagerL.ResultCallback<LotteryCoupon> resultCallback) {
        HashMap<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();

        String dataStr = "";

        // If building or encrypting the JSON throws, the stack trace is printed and dataStr keeps
        // its initial value, which is still posted.
        try {
            jsonObject.put("loginName", loginName);
            // recordState and pageIndex are sent as strings, while pageSize is sent as a JSON
            // number.
            jsonObject.put("recordState", String.valueOf(sitType));
            jsonObject.put("pageSize", 20);
            jsonObject.put("pageIndex", String.valueOf(indexPage));
            dataStr = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        params.put("data", dataStr);

        // Asynchronous post; the method returns before the response arrives, and results reach the
        // caller only through resultCallback.
        OkHttpClientManagerL.postAsyn(Constants.DRAW_LIST, params, resultCallback);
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
     * One draw record; each field has a plain getter and setter.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String prizesName;
        private String drawTime;
        private String invalidTime;
        /**
         * Compare with the RESULT_* constants above.
         */
        private int drawResult;
        /**
         * Compare with the TYPE_* constants above.
         */
        private int prizesType;
        private String value;
        private String toUrl;
        /**
         * Compare with the STATE_* constants above.
         */
        private int recordState;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getPrizesName() {
            return prizesName;
        }

        public void setPrizesName(String prizesName) {
            this.prizesName = prizesName;
        }

        public String getToUrl() {
            return toUrl;
        }

        public void setToUrl(String toUrl) {
            this.toUrl = toUrl;
        }

        public String getDrawTime() {
            return drawTime;
        }

        public void setDrawTime(String drawTime) {
            this.drawTime = drawTime;
        }

        public String getInvalidTime() {
            return invalidTime;
        }

        public void setInvalidTime(String invalidTime) {
            this.invalidTime = invalidTime;
        }

        public int getDrawResult() {
            return drawResult;
        }

        public void setDrawResult(int drawResult) {
            this.drawResult = drawResult;
        }

        public int getPrizesType() {
            return prizesType;
        }

        public void setPrizesType(int prizesType) {
            this.prizesType = prizesType;
        }

        public int getRecordState() {
            return recordState;
        }

        public void setRecordState(int recordState) {
            this.recordState = recordState;
        }
    }
}
