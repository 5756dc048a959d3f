/*
 * Requests the user's hotel coupon data and holds the reply. sendHotelCouponListRequest builds a
 * JSON object from the token plus client details: terminal, app version, current time and screen
 * width. It DES-encrypts that text with Constants.DES_KEY2 and posts it as the form field data to
 * Constants.Api.GET_HOTELUSERCOUPONURL through OkHttpClientManagerL2. The reply maps to the field
 * is and to a DataBean whose coupon value is kept as a string.
 */
package com.dranoren.yunticketing.ui.user.model;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL2;
import com.dranoren.yunticketing.ui.hotel.utils.DateTimeTool;
import com.dranoren.yunticketing.utils.DesUtil;
import com.dranoren.yunticketing.utils.Tools;

import java.util.HashMap;

import org.json.JSONObject;

public class HotelCouponListModel {// 酒店优惠券列表请求

    private String is;
    private DataBean data;

    public String getIs() {
        return is;
    }

    public void setIs(String is) {
        this.is = is;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The hotel coupon total of the user, in fen.
     */
    public static class DataBean {
        private String coupon;

        public String getCoupon() {
            return coupon;
        }

        public void setCoupon(String coupon) {
            this.coupon = coupon;
        }
    }

    /**
     * 获取酒店优惠券列表
     *
     * @param userToken
     * @param callback
     */
    public static void sendHotelCouponListRequest(String userToken, OkHttpClientManagerL2.ResultCallback<HotelCouponListModel> callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Stays empty if any step below throws, in which case the request still goes out with an
        // empty data field.
        String data = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userToken", userToken);
            // Every value is put as a string; version, timestamp and screen are turned into text
            // by prefixing an empty string.
            jsonObject.put("terminal", "android");
            // Version and screen width are both read through Tools.getContext().
            jsonObject.put("version", "" + Tools.getVersion(Tools.getContext()));
            jsonObject.put("timestamp", "" + DateTimeTool.getCurrentTime());
            jsonObject.put("screen", "" + Tools.getScreenWidth(Tools.getContext()));
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("data", data);
        OkHttpClientManagerL2.postAsyn(Constants.Api.GET_HOTELUSERCOUPONURL, params, callback);
    }
}
