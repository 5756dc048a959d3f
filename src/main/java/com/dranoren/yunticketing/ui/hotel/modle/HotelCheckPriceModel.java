/*
 * Reply model and sender for the price check that runs before a hotel order is paid. The token,
 * the order id and the device fields are put into JSON, DES encrypted with DES_KEY2 and posted
 * through OkHttpClientManagerL. The reply comes back typed as this class, with is, msg and a data
 * body that reuses the film module's YunPay type.
 */
package com.dranoren.yunticketing.ui.hotel.modle;

import com.dranoren.yunticketing.ui.movie.modle.getYupayInfoModel;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.hotel.utils.DateTimeTool;
import com.dranoren.yunticketing.utils.DesUtil;
import com.dranoren.yunticketing.utils.Tools;

import java.util.HashMap;
import org.json.JSONObject;

/**
 * Price check before a YunPay hotel payment; data is what the YunPay broadcast carries.
 */
public class HotelCheckPriceModel {
    private String is;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 酒店支付前价格校验
     *
     * @param userToken 用户userToken
     * @param orderId   订单id
     */
    public static void sendHotelCheckPriceRequest(String userToken, String orderId, OkHttpClientManagerL.ResultCallback<HotelCheckPriceModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        String data = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userToken", userToken);
            // In the encrypted bodies in these files the order goes under order_id, while the
            // plain count detail request uses orderId.
            jsonObject.put("order_id", orderId);
            jsonObject.put("terminal", "android");
            jsonObject.put("version", "" + Tools.getVersion(Tools.getContext()));
            jsonObject.put("timestamp", "" + DateTimeTool.getCurrentTime());
            jsonObject.put("screen", "" + Tools.getScreenWidth(Tools.getContext()));
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("data", data);
        // This uses OkHttpClientManagerL, not the L2 manager used by the balance and refund detail
        // requests, so the callback type differs as well.
        OkHttpClientManagerL.postAsyn(Constants.Api.HOTEL_CHECK_PRICE_URL, params, callback);
    }

    /** The wallet pay data, as the film cashier's YunPay answer carries it. */
    public static class DataBean extends getYupayInfoModel.DataBean {
    }
}
