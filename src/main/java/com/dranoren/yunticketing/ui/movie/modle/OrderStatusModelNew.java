/*
 * Checks whether an order has been paid, using a second request style. The JSON body is built with
 * org.json's JSONObject rather than by hand, and it carries the user token and order id along with
 * client details: app version, a timestamp and screen width. The JSON text is DES-encrypted with a
 * fixed key from Constants and posted as the data parameter. The reply's data is a single int flag
 * rather than an object.
 */
package com.dranoren.yunticketing.ui.movie.modle;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.hotel.utils.DateTimeTool;
import com.dranoren.yunticketing.utils.DesUtil;
import com.dranoren.yunticketing.utils.Tools;

import java.util.HashMap;
import org.json.JSONObject;

/**
 * Whether a hotel-side order got paid: data 0 is unpaid, anything else paid.
 */
public class OrderStatusModelNew {
    private String is;
    private String msg;
    private int data;

    public String getIs() {
        return is;
    }

    public void setIs(String is) {
        this.is = is;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

    /**
     * 获取订单支付状态
     *
     * @param userToken 用户userToken
     * @param orderId   订单id
     */
    public static void sendOrderStatusRequest(String userToken, String orderId, OkHttpClientManagerL.ResultCallback<OrderStatusModelNew> callback) {
        HashMap<String, String> params = new HashMap<>();
        String data = "";
        // JSONObject escapes the values itself, so no separate jsonEscape step is used here.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userToken", userToken);
            // The key is order_id with an underscore, unlike the orderId key used by the other
            // order requests in this package.
            jsonObject.put("order_id", orderId);
            jsonObject.put("terminal", "android");
            jsonObject.put("version", "" + Tools.getVersion(Tools.getContext()));
            // Each value is prefixed with "" so that it is stored as a JSON string rather than a
            // number.
            jsonObject.put("timestamp", "" + DateTimeTool.getCurrentTime());
            jsonObject.put("screen", "" + Tools.getScreenWidth(Tools.getContext()));
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("data", data);
        OkHttpClientManagerL.postAsyn(Constants.Api.GET_ORDERSTATUSURL_NEW, params, callback);
    }
}
