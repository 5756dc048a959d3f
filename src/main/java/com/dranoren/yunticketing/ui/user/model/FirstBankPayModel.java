/*
 * Sends the first payment made with a bank card and holds the reply. The sender puts ten values
 * into one JSONObject: the user token, cardholder name, phone, act, card number, ID card number,
 * payment amount, inter, a pay token and bindId. It DES-encrypts them with Constants.DES_KEY2 and
 * posts the result as "data" through OkHttpClientManagerL2. The reply's DataBean returns a token
 * and a main order id.
 */
package com.dranoren.yunticketing.ui.user.model;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL2;
import com.dranoren.yunticketing.utils.DesUtil;

import java.util.HashMap;
import org.json.JSONObject;

/**
 * First payment with a bound card (opens quick payment); data has the card token and the main order id.
 */
public class FirstBankPayModel {
    private int code;
    private DataBean data;
    private long date;
    private String info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * 首次银行卡支付
     */
    public static void sendFirstBankPayRequest(String userToken, String name, String phone, String act, String cardNo, String idCardNo, String payAmount, String inter, String payToken, String bindId, OkHttpClientManagerL2.ResultCallback<FirstBankPayModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        String data = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userToken", userToken);
            jsonObject.put("name", name);
            jsonObject.put("phone", phone);
            jsonObject.put("act", act);
            jsonObject.put("cardNo", cardNo);
            jsonObject.put("idCardNo", idCardNo);
            // The amount is passed through as a String with no formatting here, so the caller
            // decides its form, for example "10.00".
            jsonObject.put("payAmount", payAmount);
            jsonObject.put("inter", inter);
            jsonObject.put("payToken", payToken);
            jsonObject.put("bindId", bindId);
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            // The trace is printed and the request is posted anyway with data at its initial
            // value.
            e.printStackTrace();
        }
        params.put("data", data);
        OkHttpClientManagerL2.postAsyn(Constants.Api.GET_FIRST_BANKPAY_URL, params, callback);
    }

    public static class DataBean {
        private String token;
        /**
         * The same name and type as the mainOrderId parameter of the SMS resend, the confirmation
         * and the result check requests.
         */
        private String mainOrderId;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getMainOrderId() {
            return mainOrderId;
        }

        public void setMainOrderId(String mainOrderId) {
            this.mainOrderId = mainOrderId;
        }
    }
}
