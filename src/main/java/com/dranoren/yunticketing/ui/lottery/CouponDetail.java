/*
 * Serializable response bean for one won coupon, with the static request that fetches it.
 * getLotteryDetail turns an id and a type into a JSON object, DES-encrypts it with
 * Constants.DES_KEY2 and posts the cipher text as the single form field data to
 * Constants.DRAW_DETAIL; the callback then receives the reply parsed into this class. code, info
 * and date form the reply envelope, and data holds the coupon's record, two amounts and one entry
 * per payment made with it.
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
 * A won cash coupon: its record and what has been paid with it.
 */
public class CouponDetail implements Serializable {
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

    /**
     * Returns at once; the result arrives only through the callback.
     */
    public static void getLotteryDetail(String id, int type, OkHttpClientManagerL.ResultCallback<CouponDetail> callback) {
        HashMap<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        String data = "";
        try {
            jsonObject.put("id", id);
            jsonObject.put("type", type);
            // If building or encrypting the JSON throws, the stack trace is printed, data stays ""
            // and the request is still posted with that empty field.
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("data", data);
        OkHttpClientManagerL.postAsyn(Constants.DRAW_DETAIL, params, callback);
    }

    /**
     * Every nested bean is Serializable too, because serializing CouponDetail writes its whole
     * object graph and a non-serializable member would throw NotSerializableException.
     */
    public static class DataBean implements Serializable {
        /**
         * Both amounts stay as text, so any sum or comparison needs parsing first.
         */
        private String useValue;
        private String balanceValue;
        private DrawRecordBean drawRecord;
        private List<CouponListBean> couponList;

        public String getUseValue() {
            return useValue;
        }

        public void setUseValue(String useValue) {
            this.useValue = useValue;
        }

        public String getBalanceValue() {
            return balanceValue;
        }

        public void setBalanceValue(String balanceValue) {
            this.balanceValue = balanceValue;
        }

        public DrawRecordBean getDrawRecord() {
            return drawRecord;
        }

        public void setDrawRecord(DrawRecordBean drawRecord) {
            this.drawRecord = drawRecord;
        }

        public List<CouponListBean> getCouponList() {
            return couponList;
        }

        public void setCouponList(List<CouponListBean> couponList) {
            this.couponList = couponList;
        }

        /**
         * The coupon's own record; recordState is an int code whose values are not interpreted
         * here, and invalidTime is raw text.
         */
        public static class DrawRecordBean implements Serializable {
            private int recordState;
            private String value;
            private String invalidTime;

            public int getRecordState() {
                return recordState;
            }

            public void setRecordState(int recordState) {
                this.recordState = recordState;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getInvalidTime() {
                return invalidTime;
            }

            public void setInvalidTime(String invalidTime) {
                this.invalidTime = invalidTime;
            }
        }

        /**
         * One payment made with the coupon, with amount and time kept as text exactly as the reply
         * gave them.
         */
        public static class CouponListBean implements Serializable {
            private String module;
            private String subject;
            private String amount;
            private String useTime;

            public String getModule() {
                return module;
            }

            public void setModule(String module) {
                this.module = module;
            }

            public String getSubject() {
                return subject;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getUseTime() {
                return useTime;
            }

            public void setUseTime(String useTime) {
                this.useTime = useTime;
            }
        }
    }
}
