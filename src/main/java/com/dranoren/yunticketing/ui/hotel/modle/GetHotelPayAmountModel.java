/*
 * Holds both the reply shape and the request for the wallet balance. The static sender packs the
 * user token and device fields into JSON, encrypts it with DesUtil under DES_KEY2, and posts it as
 * the single form field data. The reply reaches the callback typed as this class, and its data
 * holds one amount string.
 */
package com.dranoren.yunticketing.ui.hotel.modle;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL2;
import com.dranoren.yunticketing.ui.hotel.utils.DateTimeTool;
import com.dranoren.yunticketing.utils.DesUtil;
import com.dranoren.yunticketing.utils.Tools;

import java.util.HashMap;
import org.json.JSONObject;

/**
 * The user's wallet balance shown on the hotel cashier.
 */
public class GetHotelPayAmountModel {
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
     * 获取用户钱包余额
     *
     * @param userToken 用户userToken
     */
    public static void sendGetHotelPayAmountRequest(String userToken, OkHttpClientManagerL2.ResultCallback<GetHotelPayAmountModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        String data = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userToken", userToken);
            jsonObject.put("terminal", "android");
            jsonObject.put("version", "" + Tools.getVersion(Tools.getContext()));
            jsonObject.put("timestamp", "" + DateTimeTool.getCurrentTime());
            jsonObject.put("screen", "" + Tools.getScreenWidth(Tools.getContext()));
            // All fields go into one JSON object, which is encrypted as a whole; the posted map
            // carries only this ciphertext under data.
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            // The exception is only printed; the post still goes ahead with data as it stands.
            e.printStackTrace();
        }
        params.put("data", data);
        OkHttpClientManagerL2.postAsyn(Constants.Api.HOTEL_PAYORDER_AMOUNT_URL, params, callback);
    }

    public static class DataBean {
        private String amount;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
