/*
 * Parcelable response model for a train-ticket payment call, together with the static method that
 * sends that call. sendTrainToYunPayRequest packs the caller's order and payment values into a
 * JSON object, DES-encrypts its text with Constants.DES_KEY2 and posts it asynchronously as the
 * single form field "data". The result reaches the caller only through the ResultCallback typed to
 * this class. The outer object holds a status code, a timestamp and an info message around one
 * nested DataBean of payment fields. Both classes write and read their fields in one fixed order,
 * so CREATOR can rebuild from a Parcel exactly what writeToParcel produced.
 */
package com.dranoren.yunticketing.ui.TrainTickets.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.utils.DesUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class TrainToYunPayModel implements Parcelable {

    /**
     * Top-level fields are stored as given, with no check or interpretation here; data stays null
     * until it is set or read back from a Parcel.
     */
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel keeps no field names, so the order here (int code, data, long date, info) must
        // match the reads in the Parcel constructor exactly; moving one call on either side shifts
        // every later value.
        dest.writeInt(this.code);
        // writeParcelable records the class name before the fields, and a null data is written as
        // a null marker that readParcelable turns back into null.
        dest.writeParcelable(this.data, flags);
        dest.writeLong(this.date);
        dest.writeString(this.info);
    }

    public TrainToYunPayModel() {
    }

    protected TrainToYunPayModel(Parcel in) {
        this.code = in.readInt();
        // DataBean's class loader is the app loader, which can resolve the nested class name
        // written above; the framework's default loader cannot find app classes.
        this.data = in.readParcelable(DataBean.class.getClassLoader());
        this.date = in.readLong();
        this.info = in.readString();
    }

    /**
     * Android looks up this public static CREATOR by name when unparceling, for example from an
     * Intent extra; newArray only allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<TrainToYunPayModel> CREATOR = new Parcelable.Creator<TrainToYunPayModel>() {
        @Override
        public TrainToYunPayModel createFromParcel(Parcel source) {
            return new TrainToYunPayModel(source);
        }

        @Override
        public TrainToYunPayModel[] newArray(int size) {
            return new TrainToYunPayModel[size];
        }
    };

    //向云支付发起请求
    public static void sendTrainToYunPayRequest(String userToken, String orderIds, String act, String inter, String payAmount, OkHttpClientManagerL.ResultCallback<TrainToYunPayModel> resultCallback) {
        // If building the JSON or encrypting throws, the catch only prints the stack trace and
        // this stays empty, so the request is still posted with data set to the empty string.
        String trainToYunPays = "";
        HashMap<String, String> maps = new HashMap<String, String>();
        // Every value is put as the String passed in; with Android's org.json, putting a null
        // value removes that key, so a null argument is simply absent from the JSON.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userToken", userToken);
            jsonObject.put("orderIds", orderIds);
            jsonObject.put("act", act);
            jsonObject.put("inter", inter);
            jsonObject.put("payAmount", payAmount);
            // payWay is always the fixed string "2"; String.valueOf on a String returns the same
            // text.
            jsonObject.put("payWay", String.valueOf("2"));
            // The whole JSON text is encrypted as one string, so the receiver sees ciphertext only
            // and none of the keys above in plain form.
            trainToYunPays = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        maps.put("data", trainToYunPays);
        // postAsyn returns at once; this method returns nothing, and success or failure is seen
        // only inside resultCallback.
        OkHttpClientManagerL.postAsyn(Constants.Api.LIST_TRAIN_YUNPAY_PAYMENT_URL, maps, resultCallback);
    }


    /**
     * Payment fields carried in data; every one is a String, including amount, putMoney,
     * timeoutTime and tradeTime, so any arithmetic or time comparison has to parse them first.
     */
    public static class DataBean implements Parcelable {

        private String amount;
        private String clientId;
        private String sign;
        private String merchantLoginName;
        private String putOrderId;
        private String timeoutTime;
        private String tradeTime;
        private String putMoney;
        private String act;
        private String extData;
        private String loginName;
        private String payId;
        private String orderDesc;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getClientId() {
            return clientId;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getMerchantLoginName() {
            return merchantLoginName;
        }

        public void setMerchantLoginName(String merchantLoginName) {
            this.merchantLoginName = merchantLoginName;
        }

        public String getPutOrderId() {
            return putOrderId;
        }

        public void setPutOrderId(String putOrderId) {
            this.putOrderId = putOrderId;
        }

        public String getTimeoutTime() {
            return timeoutTime;
        }

        public void setTimeoutTime(String timeoutTime) {
            this.timeoutTime = timeoutTime;
        }

        public String getTradeTime() {
            return tradeTime;
        }

        public void setTradeTime(String tradeTime) {
            this.tradeTime = tradeTime;
        }

        public String getPutMoney() {
            return putMoney;
        }

        public void setPutMoney(String putMoney) {
            this.putMoney = putMoney;
        }

        public String getAct() {
            return act;
        }

        public void setAct(String act) {
            this.act = act;
        }

        public String getExtData() {
            return extData;
        }

        public void setExtData(String extData) {
            this.extData = extData;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public String getPayId() {
            return payId;
        }

        public void setPayId(String payId) {
            this.payId = payId;
        }

        public String getOrderDesc() {
            return orderDesc;
        }

        public void setOrderDesc(String orderDesc) {
            this.orderDesc = orderDesc;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Thirteen strings in declaration order, read back in the same order by
            // DataBean(Parcel); a new field must be added at the same position on both sides.
            // writeString accepts null and readString returns it as null.
            dest.writeString(this.amount);
            dest.writeString(this.clientId);
            dest.writeString(this.sign);
            dest.writeString(this.merchantLoginName);
            dest.writeString(this.putOrderId);
            dest.writeString(this.timeoutTime);
            dest.writeString(this.tradeTime);
            dest.writeString(this.putMoney);
            dest.writeString(this.act);
            dest.writeString(this.extData);
            dest.writeString(this.loginName);
            dest.writeString(this.payId);
            dest.writeString(this.orderDesc);
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.amount = in.readString();
            this.clientId = in.readString();
            this.sign = in.readString();
            this.merchantLoginName = in.readString();
            this.putOrderId = in.readString();
            this.timeoutTime = in.readString();
            this.tradeTime = in.readString();
            this.putMoney = in.readString();
            this.act = in.readString();
            this.extData = in.readString();
            this.loginName = in.readString();
            this.payId = in.readString();
            this.orderDesc = in.readString();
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
}
