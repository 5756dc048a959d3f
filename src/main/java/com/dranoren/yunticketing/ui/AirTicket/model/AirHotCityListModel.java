package com.dranoren.yunticketing.ui.AirTicket.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class AirHotCityListModel implements Serializable {
    private String statusCode;
    private String msg;
    private List<DataBean> data;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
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

    public static void sendAirHotCityListRequest(String type, OkHttpClientManagerL.ResultCallback<AirHotCityListModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        OkHttpClientManagerL.postAsyn(Constants.Api.AIR_HOTCITY_URL, params, callback);
    }

    public static class DataBean implements Parcelable, Serializable {
        private String cityName;
        private String three;
        private String countryCode;
        private String airportName;

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getThree() {
            return three;
        }

        public void setThree(String three) {
            this.three = three;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public String getAirportName() {
            return airportName;
        }

        public void setAirportName(String airportName) {
            this.airportName = airportName;
        }

        public DataBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.cityName);
            dest.writeString(this.three);
            dest.writeString(this.countryCode);
            dest.writeString(this.airportName);
        }

        protected DataBean(Parcel in) {
            this.cityName = in.readString();
            this.three = in.readString();
            this.countryCode = in.readString();
            this.airportName = in.readString();
        }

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
