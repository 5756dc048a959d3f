/*
 * Holds the response of a train ticket payment call (a code, a DataBean carrying a payId, a long
 * date and an info message) and provides two static senders for paying train orders. The balance
 * sender and the Alipay sender build nearly the same JSON: the token, the processed pay password,
 * the order ids, act, inter, the amount and payWay. Each DES-encrypts it with Constants.DES_KEY2
 * and posts it as one "data" field to the same URL, LIST_TRAIN_BALANCE_PAYMENT_URL. The two differ
 * in the payWay value ("1" versus "6"), in that only the balance request adds subject, and in the
 * callback type: the balance reply is parsed into this class, the Alipay reply into AlipaySign2.
 * The outer class and the nested DataBean are both Parcelable, each with a matching write and read
 * order.
 */
package com.dranoren.yunticketing.ui.TrainTickets.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dranoren.yunticketing.alipay.AlipaySign2;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.utils.DesUtil;
import com.dranoren.yunticketing.utils.MD5Util;

import java.util.HashMap;

import org.json.JSONObject;

public class TrainBalancePaymentModel implements Parcelable{

    private int code;
    private DataBean data;
    private long date;
    private String info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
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

    /**
     * The nested payload carries only payId and parcels that single string.
     */
    public static class DataBean implements Parcelable {
        private String payId;

        public String getPayId() {
            return payId;
        }

        public void setPayId(String payId) {
            this.payId = payId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.payId);
        }

        public DataBean() {
        }

        /**
         * Reads back the single string written by writeToParcel.
         */
        protected DataBean(Parcel in) {
            this.payId = in.readString();
        }

        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }

    /**
     * 发送火车票用余额付款请求
     *
     * @param userToken
     * @param payPwd
     * @param orderIds
     * @param act       标识
     * @param inter     接口编码
     * @param payAmount 支付金额
     * @param subject   订单描述
     */
    public static void sendTrainBalancePaymentRequest(String userToken, String payPwd, String orderIds, String act, String inter, String payAmount, String subject, OkHttpClientManagerL.ResultCallback<TrainBalancePaymentModel> resultCallbackForString) {
        HashMap<String, String> params = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        // If building or encrypting the JSON throws, the exception is only printed and data keeps
        // its initial value, so the request is still posted.
        String data = "";
        try {
            jsonObject.put("userToken", userToken);
            // The typed password is never placed in the JSON: a fixed suffix is appended, the
            // result goes through MD5Util.low32, and that output goes through MD5Util.up32.
            jsonObject.put("payPwd", MD5Util.up32(MD5Util.low32(payPwd + "C3@59*52#_^BSH%L")));
            jsonObject.put("orderIds", orderIds);
            jsonObject.put("act", act);
            jsonObject.put("inter", inter);
            jsonObject.put("payAmount", payAmount);
            // The balance request sends payWay as the string "1"; the Alipay sender below sends
            // "6" to the same URL.
            jsonObject.put("payWay", String.valueOf(1));
            // subject is added only in this request; the Alipay sender has no such parameter.
            jsonObject.put("subject", subject);
            //加密参数
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        params.put("data", data);
        // Shares its URL with the Alipay request, and here the reply is parsed into
        // TrainBalancePaymentModel.
        OkHttpClientManagerL.postAsyn(Constants.Api.LIST_TRAIN_BALANCE_PAYMENT_URL, params, resultCallbackForString);
    }

    /**
     * 发送火车票用支付宝付款请求
     *
     * @param userToken
     * @param payPwd
     * @param orderIds
     * @param act       标识
     * @param inter     接口编码
     * @param payAmount 支付金额
     */
    public static void sendTrainAlipayPaymentRequest(String userToken, String payPwd, String orderIds, String act, String inter, String payAmount, OkHttpClientManagerL.ResultCallback<AlipaySign2> resultCallbackForString) {
        HashMap<String, String> params = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        // Same failure behaviour as the balance request: an exception is printed and the post
        // below still runs.
        String data = "";
        try {
            jsonObject.put("userToken", userToken);
            // The same suffix and the same low32-then-up32 order as the balance request; if either
            // changes, both senders must change together.
            jsonObject.put("payPwd", MD5Util.up32(MD5Util.low32(payPwd + "C3@59*52#_^BSH%L")));
            jsonObject.put("orderIds", orderIds);
            jsonObject.put("act", act);
            jsonObject.put("inter", inter);
            jsonObject.put("payAmount", payAmount);
            // payWay "6" and the absent subject key are all that separate this body from the
            // balance request's body.
            jsonObject.put("payWay", String.valueOf(6));
            //加密参数
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        params.put("data", data);
        // Uses the same URL as the balance call, but the callback expects an AlipaySign2 rather
        // than this class.
        OkHttpClientManagerL.postAsyn(Constants.Api.LIST_TRAIN_BALANCE_PAYMENT_URL, params, resultCallbackForString);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        // data may be null, and writeParcelable and readParcelable carry that null across.
        dest.writeParcelable(this.data, flags);
        dest.writeLong(this.date);
        dest.writeString(this.info);
    }

    public TrainBalancePaymentModel() {
    }

    /**
     * Reads in writeToParcel's order: int, parcelable, long, string; the DataBean class loader
     * lets readParcelable find the nested type.
     */
    protected TrainBalancePaymentModel(Parcel in) {
        this.code = in.readInt();
        this.data = in.readParcelable(DataBean.class.getClassLoader());
        this.date = in.readLong();
        this.info = in.readString();
    }

    /**
     * Android looks up this CREATOR to rebuild the model from a Parcel, and newArray only
     * allocates an empty array.
     */
    public static final Parcelable.Creator<TrainBalancePaymentModel> CREATOR = new Parcelable.Creator<TrainBalancePaymentModel>() {
        @Override
        public TrainBalancePaymentModel createFromParcel(Parcel source) {
            return new TrainBalancePaymentModel(source);
        }

        @Override
        public TrainBalancePaymentModel[] newArray(int size) {
            return new TrainBalancePaymentModel[size];
        }
    };
}
