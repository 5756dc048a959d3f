/*
 * Reply model and sender for paying a hotel order from the wallet. The token, the given pay
 * password, order_id, isPrice and the device fields go into one JSON object. That object is DES
 * encrypted with DES_KEY2 and posted as data through OkHttpClientManagerL. The reply has is, msg
 * and data, all plain strings.
 */
package com.dranoren.yunticketing.ui.hotel.modle;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.hotel.utils.DateTimeTool;
import com.dranoren.yunticketing.utils.DesUtil;
import com.dranoren.yunticketing.utils.Tools;

import java.util.HashMap;
import org.json.JSONObject;

/**
 * Reply to a hotel order paid from the balance.
 */
public class HotelPayMentOrderModel {
    private String is;
    private String msg;
    /**
     * data here is a single string, not a nested bean as in the other replies.
     */
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * 酒店余额支付
     *
     * @param userToken   用户userToken
     * @param payPassword 加密后的支付密码
     * @param orderId     订单id
     * @param isPrice     "1"表示价格变动后仍继续支付
     */
    public static void sendHotelPayMentOrderRequest(String userToken, String payPassword, String orderId, String isPrice, OkHttpClientManagerL.ResultCallback<HotelPayMentOrderModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        String data = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userToken", userToken);
            // payPassword is put in as passed; this method does not transform it.
            jsonObject.put("payPassword", payPassword);
            jsonObject.put("order_id", orderId);
            jsonObject.put("isPrice", isPrice);
            jsonObject.put("terminal", "android");
            jsonObject.put("version", "" + Tools.getVersion(Tools.getContext()));
            jsonObject.put("timestamp", "" + DateTimeTool.getCurrentTime());
            jsonObject.put("screen", "" + Tools.getScreenWidth(Tools.getContext()));
            // The password sits inside the same encrypted JSON as every other field.
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("data", data);
        // Posted through OkHttpClientManagerL like the price check, so both payment steps share
        // one manager.
        OkHttpClientManagerL.postAsyn(Constants.Api.HOTEL_PAYORDER_URL, params, callback);
    }
}
