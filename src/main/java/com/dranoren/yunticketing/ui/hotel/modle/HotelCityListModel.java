/*
 * Reply model and sender for the hotel city list. The request posts only timestamp, screen and
 * version as plain form fields through postAsyn2, with no token and no encryption. Both this class
 * and each DataBean implement Serializable, so the whole object graph can go through Java
 * serialization.
 */
package com.dranoren.yunticketing.ui.hotel.modle;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL2;
import com.dranoren.yunticketing.ui.hotel.utils.DateTimeTool;
import com.dranoren.yunticketing.utils.Tools;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * All hotel cities, sorted by letter; cached whole by CachUtils.
 */
public class HotelCityListModel implements Serializable {
    private String is;
    private List<DataBean> data;

    public String getIs() {
        return is;
    }

    public void setIs(String is) {
        this.is = is;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 获取酒店城市列表
     */
    public static void sendHotelCityListRequest(OkHttpClientManagerL2.ResultCallback<HotelCityListModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        // Each value is joined to an empty string to turn it into a String, since the params map
        // holds only String values.
        params.put("timestamp", "" + DateTimeTool.getCurrentTime());
        params.put("screen", "" + Tools.getScreenWidth(Tools.getContext()));
        params.put("version", "" + Tools.getVersion(Tools.getContext()));
        OkHttpClientManagerL2.postAsyn2(Constants.Api.GET_HOTELINDEXAREA_URL, params, callback);
    }

    /**
     * One city: areaId, areaName and its index letter. These are the same three fields as
     * HotelSelectCity, so an entry can be copied across one field at a time.
     */
    public static class DataBean implements Serializable {
        private String areaId;
        private String areaName;
        private String letter;

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }
    }
}
