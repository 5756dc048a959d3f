/*
 * Carries the reply for the pictures of one album, a status string and a list of AlbumPicBean
 * entries, and provides the static call that fetches them.
 */
package com.dranoren.yunticketing.ui.hotel.modle;

import com.dranoren.yunticketing.network.OkHttpClientManagerL2;
import com.dranoren.yunticketing.ui.hotel.bean.AlbumPicBean;
import com.dranoren.yunticketing.ui.hotel.utils.DateTimeTool;
import com.dranoren.yunticketing.utils.Tools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function:酒店详情相册图片Model类
 */
public class HotelAlbumPicModel {

    private String is;
    private List<AlbumPicBean> data;

    /**
     * The three common parameters are filled before putAll, so any of timestamp, screen or version
     * given in map overrides the computed one; the call returns at once and the result is handed
     * to callback when the album picture endpoint answers.
     */
    public static void sendHotelAlbumPicRequest(Map<String, String> map, OkHttpClientManagerL2.ResultCallback<HotelAlbumPicModel> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", "" + DateTimeTool.getCurrentTime());
        params.put("screen", "" + Tools.getScreenWidth(Tools.getContext()));
        params.put("version", "" + Tools.getVersion(Tools.getContext()));
        params.putAll(map);
        OkHttpClientManagerL2.postAsyn2("/app/photoAlbumPic", params, callback);
    }

    public String getIs() {
        return is;
    }

    public void setIs(String is) {
        this.is = is;
    }

    public List<AlbumPicBean> getData() {
        return data;
    }

    public void setData(List<AlbumPicBean> data) {
        this.data = data;
    }
}
