/*
 * Reply model and sender for an order's fee breakdown. The request posts timestamp, screen,
 * version, userToken and orderId as plain form fields through postAsyn2. The reply arrives typed
 * as this class, with a list of DataBean rows, each holding a roomTime, roomNum and payAmount
 * string.
 */
package com.dranoren.yunticketing.ui.hotel.modle;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL2;
import com.dranoren.yunticketing.ui.hotel.utils.DateTimeTool;
import com.dranoren.yunticketing.utils.Tools;

import java.util.HashMap;
import java.util.List;

/**
 * Fee detail of a hotel order: one entry per night.
 */
public class HotelOrderCountDetailModel {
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
     * 订单金额明细
     *
     * @param userToken 用户userToken
     * @param orderId   订单id
     */
    public static void sendHotelOrderCountDetailRequest(String userToken, String orderId, OkHttpClientManagerL2.ResultCallback<HotelOrderCountDetailModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("timestamp", "" + DateTimeTool.getCurrentTime());
        params.put("screen", "" + Tools.getScreenWidth(Tools.getContext()));
        params.put("version", "" + Tools.getVersion(Tools.getContext()));
        // Unlike the wallet and price calls, the token goes in the clear as a form field, not
        // inside DES encrypted JSON.
        params.put("userToken", userToken);
        // The key here is orderId, sent as its own form field, not order_id inside an encrypted
        // body.
        params.put("orderId", orderId);
        OkHttpClientManagerL2.postAsyn2(Constants.Api.HOTEL_ORDER_COUNTDETAIL_URL, params, callback);
    }

    /**
     * One row of the list. All three values are strings, so any sum over payAmount has to parse
     * them first.
     */
    public static class DataBean {
        private String roomTime;
        private String roomNum;
        private String payAmount;

        public String getRoomTime() {
            return roomTime;
        }

        public void setRoomTime(String roomTime) {
            this.roomTime = roomTime;
        }

        public String getRoomNum() {
            return roomNum;
        }

        public void setRoomNum(String roomNum) {
            this.roomNum = roomNum;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }
    }
}
