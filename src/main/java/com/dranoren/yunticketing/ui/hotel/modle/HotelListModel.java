/*
 * Runs the hotel search request and holds its reply, a status string and a list of HotelListBean
 * rows.
 */
package com.dranoren.yunticketing.ui.hotel.modle;

import com.dranoren.yunticketing.network.OkHttpClientManagerL2;
import com.dranoren.yunticketing.ui.hotel.bean.HotelListBean;
import com.dranoren.yunticketing.ui.hotel.utils.DateTimeTool;
import com.dranoren.yunticketing.utils.Tools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function:酒店列表Model模型
 */
public class HotelListModel {

    private String is;
    private List<HotelListBean> data;

    public String getIs() {
        return is;
    }

    public void setIs(String is) {
        this.is = is;
    }

    public List<HotelListBean> getData() {
        return data;
    }

    public void setData(List<HotelListBean> data) {
        this.data = data;
    }

    /**
     * Timestamp, screen width and version go into a fresh map, then the caller's entries are added
     * and override those keys when repeated; the map is posted to the search endpoint and callback
     * later receives a HotelListModel.
     */
    public static void sendHotelListRequest(Map<String, String> map, OkHttpClientManagerL2.ResultCallback<HotelListModel> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", "" + DateTimeTool.getCurrentTime());
        params.put("screen", "" + Tools.getScreenWidth(Tools.getContext()));
        params.put("version", "" + Tools.getVersion(Tools.getContext()));
        params.putAll(map);
        OkHttpClientManagerL2.postAsyn2("/app/search", params, callback);
    }
}
