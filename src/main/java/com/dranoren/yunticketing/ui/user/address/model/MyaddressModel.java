/*
 * Holds the reply to the address-list request, together with the static call that sends it.
 * MyaddressPost builds a JSON string from the login name, password and identification,
 * DES-encrypts it with a key read from shared preferences, and posts it asynchronously as the
 * single "data" field. The callback receives a MyaddressModel whose data lists DataBean entries.
 * DataBean is Parcelable, so an address can be put into an Intent or Bundle.
 */
package com.dranoren.yunticketing.ui.user.address.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.dranoren.yunticketing.base.BaseModle;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.utils.DesUtil;
import com.dranoren.yunticketing.utils.SharepreferenceUtil;
import com.dranoren.yunticketing.utils.Tools;

import java.util.HashMap;
import java.util.List;

/**
 * The user's delivery addresses; defaultType "1" is the default one.
 */
public class MyaddressModel {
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
     * 获取地址列表
     */
    public static void MyaddressPost(String loginName, String password, String identification, OkHttpClientManagerL.ResultCallback<MyaddressModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        // The JSON is built by hand. loginName and password go through BaseModle.jsonEscape before
        // being placed inside quotes.
        String datas = "";
        String strT = "{\"loginName\":\"" + BaseModle.jsonEscape(loginName) + "\",\"password\":\"" + BaseModle.jsonEscape(password) + "\",\"identification\":\"" + identification + "\"}";
        try {
            // The DES key is read through SharepreferenceUtil under Constants.DES_KEY_DATE on
            // every call, not held in a field.
            datas = DesUtil.encrypt(strT, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            // If encryption throws, onError gets a null request and a retry message, and the
            // return means nothing is posted.
            callback.onError(null, "数据处理失败，请稍后重试");
            return;
        }
        params.put("data", datas);
        // postAsyn returns at once, and the callback runs when the reply or an error arrives.
        OkHttpClientManagerL.postAsyn(Constants.Api.MYADDRESSLIST_URL, params, callback);
    }

    public static class DataBean implements Parcelable {
        private String id;
        private String userName;
        private String mobile;
        private String provinceCode;
        private String provinceName;
        private String cityCode;
        private String cityName;
        private String regionCode;
        private String regionName;
        private String address;
        private String zipCode;
        private String defaultType;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getRegionCode() {
            return regionCode;
        }

        public void setRegionCode(String regionCode) {
            this.regionCode = regionCode;
        }

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getZipCode() {
            return zipCode;
        }

        public void setZipCode(String zipCode) {
            this.zipCode = zipCode;
        }

        public String getDefaultType() {
            return defaultType;
        }

        public void setDefaultType(String defaultType) {
            this.defaultType = defaultType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written in a fixed order that the Parcel constructor must read back the
            // same way. A new field has to be added at the same place in both.
            dest.writeString(this.id);
            dest.writeString(this.userName);
            dest.writeString(this.mobile);
            dest.writeString(this.provinceCode);
            dest.writeString(this.provinceName);
            dest.writeString(this.cityCode);
            dest.writeString(this.cityName);
            dest.writeString(this.regionCode);
            dest.writeString(this.regionName);
            dest.writeString(this.address);
            dest.writeString(this.zipCode);
            dest.writeString(this.defaultType);
        }

        public DataBean() {
        }

        /**
         * The reads mirror writeToParcel one for one. A shifted order would put each value into
         * the wrong field.
         */
        protected DataBean(Parcel in) {
            this.id = in.readString();
            this.userName = in.readString();
            this.mobile = in.readString();
            this.provinceCode = in.readString();
            this.provinceName = in.readString();
            this.cityCode = in.readString();
            this.cityName = in.readString();
            this.regionCode = in.readString();
            this.regionName = in.readString();
            this.address = in.readString();
            this.zipCode = in.readString();
            this.defaultType = in.readString();
        }

        /**
         * Android looks up CREATOR to rebuild a DataBean, or an array of them, from a Parcel, for
         * example when reading an Intent extra.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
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
