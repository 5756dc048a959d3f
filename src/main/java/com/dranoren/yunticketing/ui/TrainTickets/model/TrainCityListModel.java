/*
 * Holds a reply listing train stations, each a DataBean of string fields such as station name,
 * code and city, and fetches that list from two endpoints. Both request methods encrypt an empty
 * JSONObject with DesUtil under Constants.DES_KEY2 and post the ciphertext as the form field data.
 * The parsed reply goes to a callback typed to this class, and the two methods differ only in the
 * URL. Unlike the other train models, this class implements Serializable rather than Parcelable,
 * and both classes override toString to print every field.
 */
package com.dranoren.yunticketing.ui.TrainTickets.model;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.utils.DesUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TrainCityListModel implements Serializable {

    private int code;
    private long date;
    private String info;
    /**
     * Each element is a DataBean, which also implements Serializable so the list can be serialized
     * along with the outer object.
     */
    private List<DataBean> data;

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
     * No arguments are needed because the payload is an empty JSONObject, whose text is {}. It is
     * still encrypted, so the request keeps the same single data field as every other endpoint.
     */
    public static void sendTrainCityListRequest(OkHttpClientManagerL.ResultCallback<TrainCityListModel> callback) {
        Map<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        String data = "";
        try {
            // Only the encrypt call can throw here. On failure the trace is printed and the post
            // still goes out with data unchanged.
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("data", data);
        OkHttpClientManagerL.postAsyn(Constants.Api.TRAIN_CITY_LIST_URL, params, callback);
    }

    /**
     * The payload is identical to sendTrainCityListRequest's, so the difference between the two
     * lists rests entirely on TRAIN_HOT_CITY_LIST_URL.
     */
    public static void sendTrainHotCityListRequest(OkHttpClientManagerL.ResultCallback<TrainCityListModel> callback) {
        Map<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        String data = "";
        try {
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("data", data);
        OkHttpClientManagerL.postAsyn(Constants.Api.TRAIN_HOT_CITY_LIST_URL, params, callback);
    }

    @Override
    public String toString() {
        // data is printed through List.toString, which calls DataBean.toString for each element. A
        // null list prints as null.
        return "TrainCityListModel{" +
                "code=" + code +
                ", date=" + date +
                ", info='" + info + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean  implements Serializable{

        private String cityName;
        /**
         * hot, priority and wordIndex are kept as the strings received, and this class does no
         * conversion, filtering or sorting on them.
         */
        private String hot;
        private String priority;
        private String stationCode;
        private String stationId;
        private String stationMatch;
        private String stationName;
        private String wordIndex;

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getHot() {
            return hot;
        }

        public void setHot(String hot) {
            this.hot = hot;
        }

        public String getPriority() {
            return priority;
        }

        public void setPriority(String priority) {
            this.priority = priority;
        }

        public String getStationCode() {
            return stationCode;
        }

        public void setStationCode(String stationCode) {
            this.stationCode = stationCode;
        }

        public String getStationId() {
            return stationId;
        }

        public void setStationId(String stationId) {
            this.stationId = stationId;
        }

        public String getStationMatch() {
            return stationMatch;
        }

        public void setStationMatch(String stationMatch) {
            this.stationMatch = stationMatch;
        }

        public String getStationName() {
            return stationName;
        }

        public void setStationName(String stationName) {
            this.stationName = stationName;
        }

        public String getWordIndex() {
            return wordIndex;
        }

        public void setWordIndex(String wordIndex) {
            this.wordIndex = wordIndex;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "cityName='" + cityName + '\'' +
                    ", hot='" + hot + '\'' +
                    ", priority='" + priority + '\'' +
                    ", stationCode='" + stationCode + '\'' +
                    ", stationId='" + stationId + '\'' +
                    ", stationMatch='" + stationMatch + '\'' +
                    ", stationName='" + stationName + '\'' +
                    ", wordIndex='" + wordIndex + '\'' +
                    '}';
        }
    }
}
