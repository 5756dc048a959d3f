/*
 * Carries three URL strings (register, picture and SMS) and can be passed between Android
 * components as a Parcelable. getYunpayBaseVaule posts an empty request and delivers the parsed
 * PicUrlBean to its callback. The Parcel constructor and CREATOR rebuild an instance from the
 * strings that writeToParcel wrote.
 */
package com.dranoren.yunticketing.ui.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManager;

import java.util.HashMap;

public class PicUrlBean implements Parcelable {

    private String registerUrl;
    private String pictureUrl;
    private String smsUrl;

    public String getRegisterUrl() {
        return registerUrl;
    }

    public void setRegisterUrl(String registerUrl) {
        this.registerUrl = registerUrl;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getSmsUrl() {
        return smsUrl;
    }

    public void setSmsUrl(String smsUrl) {
        this.smsUrl = smsUrl;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values are positional, so this write order (registerUrl, pictureUrl, smsUrl) must
        // match the read order in the Parcel constructor.
        dest.writeString(this.registerUrl);
        dest.writeString(this.pictureUrl);
        dest.writeString(this.smsUrl);
    }

    public PicUrlBean() {
    }

    protected PicUrlBean(Parcel in) {
        this.registerUrl = in.readString();
        this.pictureUrl = in.readString();
        this.smsUrl = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to unparcel the class; newArray only
     * allocates an empty array of the requested size.
     */
    public static final Creator<PicUrlBean> CREATOR = new Creator<PicUrlBean>() {
        @Override
        public PicUrlBean createFromParcel(Parcel source) {
            return new PicUrlBean(source);
        }

        @Override
        public PicUrlBean[] newArray(int size) {
            return new PicUrlBean[size];
        }
    };

    /**
     * 基本信息
     */
    public static void getYunpayBaseVaule(OkHttpClientManager.ResultCallback<PicUrlBean> callback) {
        HashMap<String, String> params = new HashMap<>();

        OkHttpClientManager.postAsyn(Constants.Api.getYunpayBaseVaule, params, callback);

    }
}
