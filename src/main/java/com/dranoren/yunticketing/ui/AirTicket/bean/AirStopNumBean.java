/*
 * Parses the reply to a query that takes a departure date and a flight number and returns a list
 * of cities, each with an arrival and a departure time. sendStarNumData posts the request, and the
 * callback receives this object with statusCode and msg beside the list.
 */
package com.dranoren.yunticketing.ui.AirTicket.bean;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class AirStopNumBean implements Serializable {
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

    /**
     * Puts the three values as form fields and posts them asynchronously to
     * Constants.Api.PLAN_TICKET_START_NUM. The method returns at once, and the parsed bean or an
     * error reaches callback later. sign is passed through as given, so the caller must build it.
     */
    public static void sendStarNumData(String depDate, String flightNo, String sign, OkHttpClientManagerL.ResultCallback<AirStopNumBean> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("depDate", depDate);
        params.put("flightNo", flightNo);
        params.put("sign", sign);
        OkHttpClientManagerL.postAsyn(Constants.Api.PLAN_TICKET_START_NUM, params, callback);
    }

    /**
     * One entry of data; both times are kept as strings, exactly as received.
     */
    public static class DataBean implements Serializable {
        private String cityName;
        private String arriTime;
        private String depTime;

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getArriTime() {
            return arriTime;
        }

        public void setArriTime(String arriTime) {
            this.arriTime = arriTime;
        }

        public String getDepTime() {
            return depTime;
        }

        public void setDepTime(String depTime) {
            this.depTime = depTime;
        }
    }
}
