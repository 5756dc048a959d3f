/*
 * Carries the hotel photo album reply, a status string and a list of AlbumBean entries, and
 * provides the static call that requests it from the album endpoint.
 */
package com.dranoren.yunticketing.ui.hotel.modle;

import com.dranoren.yunticketing.network.OkHttpClientManagerL2;
import com.dranoren.yunticketing.ui.hotel.bean.AlbumBean;
import com.dranoren.yunticketing.ui.hotel.utils.DateTimeTool;
import com.dranoren.yunticketing.utils.Tools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function:酒店详情相册Model类
 */
public class HotelAlbumModel {

    private String is;
    private List<AlbumBean> data;

    /**
     * Timestamp, screen width and app version go in first and the caller's map is copied after, so
     * a caller entry with the same key, such as screen set to 720, replaces the computed value;
     * the post runs asynchronously and its result reaches callback.
     */
    public static void sendHotelAlbumRequest(Map<String, String> map, OkHttpClientManagerL2.ResultCallback<HotelAlbumModel> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", "" + DateTimeTool.getCurrentTime());
        params.put("screen", "" + Tools.getScreenWidth(Tools.getContext()));
        params.put("version", "" + Tools.getVersion(Tools.getContext()));
        params.putAll(map);
        OkHttpClientManagerL2.postAsyn2("/app/photoAlbum", params, callback);
    }

    public String getIs() {
        return is;
    }

    public void setIs(String is) {
        this.is = is;
    }

    public List<AlbumBean> getData() {
        return data;
    }

    public void setData(List<AlbumBean> data) {
        this.data = data;
    }

}
