/*
 * Describes the city list answer, a status code, a message and a list of places, and sends the
 * request for it. sendCityListRequest posts an empty parameter map to the literal path
 * "/area/getCityList", while the neighbouring models take their paths from Constants.Api. Each
 * DataBean holds one place's id, name, parent id, pin-yin and short name, the same five fields
 * SelectCity stores.
 */
package com.dranoren.yunticketing.ui.home.model;

import com.dranoren.yunticketing.network.OkHttpClientManagerL;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class CityListModel implements Serializable {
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
     * The map is empty but is still passed, so the post carries no form fields; the callback's
     * type names this class as the result.
     */
    public static void sendCityListRequest(OkHttpClientManagerL.ResultCallback<CityListModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        OkHttpClientManagerL.postAsyn("/area/getCityList", params, callback);
    }

    /**
     * Also the base of CurrentCityModel.DataBean, so a field added or renamed here changes the
     * located city as well.
     */
    public static class DataBean implements Serializable {
        private int areaId;
        private String areaName;
        private int parentId;
        private String pinYin;
        private String shortName;

        public int getAreaId() {
            return areaId;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public String getPinYin() {
            return pinYin;
        }

        public void setPinYin(String pinYin) {
            this.pinYin = pinYin;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }
    }
}
