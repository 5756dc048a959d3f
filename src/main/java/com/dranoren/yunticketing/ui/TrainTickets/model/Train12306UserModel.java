/*
 * Wraps the response of the 12306 login relay, which holds a numeric code, a Train12306UserBean
 * payload, a long date and an info message, and provides the static call that sends that login.
 * sendTrain12306UserRequest puts the caller's token, account and password into a JSON object and
 * DES-encrypts it with Constants.DES_KEY2. It then posts the result as the single form field
 * "data" through OkHttpClientManagerL.postAsyn. The reply reaches the supplied callback, which is
 * typed to this class. The model also extends DataSupport and is Parcelable, writing its four
 * fields in a fixed order that the Parcel constructor mirrors.
 */
package com.dranoren.yunticketing.ui.TrainTickets.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.utils.DesUtil;

import java.util.HashMap;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class Train12306UserModel extends DataSupport implements Parcelable {
    private int code;
    private Train12306UserBean data;
    private long date;
    private String info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Train12306UserBean getData() {
        return data;
    }

    public void setData(Train12306UserBean data) {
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
     * 请求12306中转token
     * @param two_userToken_token
     * @param account
     * @param password
     */
    public static void sendTrain12306UserRequest(String two_userToken_token, String account, String password, OkHttpClientManagerL.ResultCallback<Train12306UserModel> ResultCallback) {
        // If putting values or encrypting throws, the exception is only printed and data keeps its
        // initial value, so the post below still runs.
        HashMap<String, String> params = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        String data = "";
        try {
            // All three values go inside one JSON string that is encrypted as a whole, so none of
            // them is sent as a separate form field.
            jsonObject.put("userToken", two_userToken_token);
            jsonObject.put("account", account);
            jsonObject.put("password", password);
            //加密参数
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("data", data);
        // The method returns nothing, and the outcome reaches the caller only through
        // ResultCallback.
        OkHttpClientManagerL.postAsyn(Constants.Api.TRAIN_12306_LOGIN_URL, params, ResultCallback);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        // writeParcelable also accepts a null data, which readParcelable then returns as null.
        dest.writeParcelable(this.data, flags);
        dest.writeLong(this.date);
        dest.writeString(this.info);
    }

    public Train12306UserModel() {
    }

    /**
     * Reads in writeToParcel's order: int, parcelable, long, string.
     */
    protected Train12306UserModel(Parcel in) {
        this.code = in.readInt();
        this.data = in.readParcelable(Train12306UserBean.class.getClassLoader());
        this.date = in.readLong();
        this.info = in.readString();
    }

    public static final Parcelable.Creator<Train12306UserModel> CREATOR = new Parcelable.Creator<Train12306UserModel>() {
        @Override
        public Train12306UserModel createFromParcel(Parcel source) {
            return new Train12306UserModel(source);
        }

        @Override
        public Train12306UserModel[] newArray(int size) {
            return new Train12306UserModel[size];
        }
    };
}
