/*
 * Holds the list of stops for one train and sends the request for it. The request puts userToken
 * and trainNo into JSON, encrypts it with DesUtil under Constants.DES_KEY2, and posts it as the
 * form field "data" to TRAIN_STOPSTATION_URL. The callback is typed with this class. Unlike the
 * single-object replies in the other models here, data is a list.
 */
package com.dranoren.yunticketing.ui.TrainTickets.model;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.utils.DesUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

public class StopInfoModel implements Serializable {
    private int code;
    private String info;
    private long date;
    /**
     * One DataBean per stop, kept in the order the list was filled.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * trainNo is sent as the text it is given. If building or encrypting the JSON throws, the
     * trace is printed and the post carries an empty "data".
     */
    public static void sendStopInfoRequest(String userToken, String trainNo, OkHttpClientManagerL.ResultCallback<StopInfoModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        String data = "";
        try {
            jsonObject.put("userToken", userToken);
            jsonObject.put("trainNo", trainNo);
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("data", data);
        OkHttpClientManagerL.postAsyn(Constants.Api.TRAIN_STOPSTATION_URL, params, callback);
    }

    /**
     * A single stop. arrivalTime, departureTime and stayTimeSpan are kept as strings, and no time
     * parsing or arithmetic happens in this class.
     */
    public static class DataBean implements Serializable {
        private String station;
        private String arrivalTime;
        private String departureTime;
        private String stayTimeSpan;

        public String getStation() {
            return station;
        }

        public void setStation(String station) {
            this.station = station;
        }

        public String getArrivalTime() {
            return arrivalTime;
        }

        public void setArrivalTime(String arrivalTime) {
            this.arrivalTime = arrivalTime;
        }

        public String getDepartureTime() {
            return departureTime;
        }

        public void setDepartureTime(String departureTime) {
            this.departureTime = departureTime;
        }

        public String getStayTimeSpan() {
            return stayTimeSpan;
        }

        public void setStayTimeSpan(String stayTimeSpan) {
            this.stayTimeSpan = stayTimeSpan;
        }
    }
}
