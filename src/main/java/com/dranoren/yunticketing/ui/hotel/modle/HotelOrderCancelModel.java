/*
 * Sends a hotel order cancellation and holds the reply fields data, code, info and date. Unlike
 * the other hotel models, the request does not send its parameters as separate form fields: it
 * packs them into one JSON object, encrypts that text with DesUtil under Constants.DES_KEY2 and
 * posts the result as the single data entry.
 */
package com.dranoren.yunticketing.ui.hotel.modle;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL2;
import com.dranoren.yunticketing.ui.hotel.utils.DateTimeTool;
import com.dranoren.yunticketing.utils.DesUtil;
import com.dranoren.yunticketing.utils.Tools;

import java.util.HashMap;

import org.json.JSONObject;

public class HotelOrderCancelModel {

    private String data;
    /**
     * Primitive fields, so code and date read as 0 until set, not null.
     */
    private int code;
    private String info;
    private long date;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
    /**
     * 发送取消酒店订单请求
     *  @param userToken    用户userToken
     * @param hotelOrderId 订单id
     */
    public static void sendHotelOrderCancelRequest(String userToken, String hotelOrderId, OkHttpClientManagerL2.ResultCallback<HotelOrderCancelModel> callback) {
        // Token, order id, a fixed android terminal tag, app version, timestamp and screen width
        // all go into the JSON before encryption, so none of them appears as a separate parameter.
        HashMap<String, String> params = new HashMap<>();
        String data = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userToken", userToken);
            jsonObject.put("order_id", hotelOrderId);
            jsonObject.put("terminal", "android");
            jsonObject.put("version", "" + Tools.getVersion(Tools.getContext()));
            jsonObject.put("timestamp", "" + DateTimeTool.getCurrentTime());
            jsonObject.put("screen", "" + Tools.getScreenWidth(Tools.getContext()));
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            // If building the JSON or encrypting throws, the trace is printed and execution goes
            // on, so the request is still posted with data left at its initial value.
            e.printStackTrace();
        }
        // Only this one entry is sent; the endpoint address comes from Constants rather than a
        // literal path.
        params.put("data", data);
        OkHttpClientManagerL2.postAsyn2(Constants.Api.GET_HOTELORDERCANCEL_URL, params, callback);
    }


}
