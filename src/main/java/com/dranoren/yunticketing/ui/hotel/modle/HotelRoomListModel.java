/*
 * Sends the hotel room request and models its reply as an is string plus a list of RoomSectionBean
 * entries.
 */
package com.dranoren.yunticketing.ui.hotel.modle;

import com.dranoren.yunticketing.network.OkHttpClientManagerL2;
import com.dranoren.yunticketing.ui.hotel.bean.RoomSectionBean;
import com.dranoren.yunticketing.ui.hotel.utils.DateTimeTool;
import com.dranoren.yunticketing.utils.Tools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelRoomListModel {

    private String is;
    private List<RoomSectionBean> data;             //房间套餐合并列表

    /**
     * 获取酒店房间信息请求
     */
    public static void getRoomListRequest(Map<String, String> requestMap, OkHttpClientManagerL2.ResultCallback<HotelRoomListModel> resultCallback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("timestamp", DateTimeTool.getCurrentTime() + "");
        params.put("screen", Tools.getScreenWidth(Tools.getContext()) + "");
        params.put("version", Tools.getVersion(Tools.getContext()) + "");
        // Caller entries are merged after the standard fields, so a requestMap key named
        // timestamp, screen or version overrides the generated one; requestMap must not be null.
        params.putAll(requestMap);
        // The method returns void, so results arrive only through resultCallback.
        OkHttpClientManagerL2.postAsyn2("/app/hotelRoom", params, resultCallback);
    }


    public String getIs() {
        return is;
    }

    public void setIs(String is) {
        this.is = is;
    }

    public List<RoomSectionBean> getData() {
        return data;
    }

    public void setData(List<RoomSectionBean> data) {
        this.data = data;
    }

}
