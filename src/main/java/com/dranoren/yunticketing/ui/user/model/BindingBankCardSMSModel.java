/*
 * Sends the request for a bank-card binding SMS code and holds its reply.
 * sendBindingBankCardSMSRequest puts the token, holder name, card, ID, phone, bank details and SMS
 * code into one JSON object. It then DES-encrypts that object's text with Constants.DES_KEY2 and
 * posts the cipher text as the single form field data through OkHttpClientManagerL2. The reply is
 * parsed into this class, where code, date and info sit beside a nested DataBean carrying an
 * errorCode string.
 */
package com.dranoren.yunticketing.ui.user.model;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL2;
import com.dranoren.yunticketing.utils.DesUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class BindingBankCardSMSModel {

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
     * Body of the reply's data field, mapped here to one errorCode string.
     */
    public static class DataBean {

        private String errorCode;

        public String getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }
    }


    /**
     * 发送获取绑定银行卡短信验证码请求
     *
     * @param userToken    token
     * @param name         开户名
     * @param cardNo       银行卡号
     * @param idCardNo     身份证号
     * @param phone        预留手机号
     * @param bankName     银行信息
     * @param bankArea     开户城市
     * @param bankCardType 借记卡 信用卡
     * @param bankCardBrand 银行卡类别
     * @param bankWebSite  银行网点
     * @param bankTel      银行电话
     * @param smsCode      验证码
     * @param callback     回调函数
     */

    public static void sendBindingBankCardSMSRequest(String userToken, String name, String cardNo, String idCardNo, String phone, String bankName, String bankArea, String bankCardType, String bankCardBrand, String bankWebSite, String bankTel, String smsCode, OkHttpClientManagerL2.ResultCallback<BindingBankCardSMSModel> callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Starts empty, so if building or encrypting the JSON throws, the request is still sent
        // with an empty data field.
        String data = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userToken", userToken);
            jsonObject.put("name", name);
            jsonObject.put("cardNo", cardNo);
            jsonObject.put("idCardNo", idCardNo);
            jsonObject.put("phone", phone);
            jsonObject.put("bankName", bankName);
            jsonObject.put("bankArea", bankArea);
            jsonObject.put("bankCardType", bankCardType);
            jsonObject.put("bankCardBrand", bankCardBrand);
            jsonObject.put("bankWebSite", bankWebSite);
            jsonObject.put("bankTel", bankTel);
            jsonObject.put("smsCode", smsCode);
            // All twelve parameters travel only inside this encrypted string; none is sent as a
            // plain form field.
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("data", data);
        // The outcome reaches the caller only through callback, since this method returns nothing.
        OkHttpClientManagerL2.postAsyn(Constants.Api.GET_BANKCARD_URL, params, callback);
    }
}
