/*
 * Pays an order and holds the server's reply, whose data is a plain String. The request packs the
 * login, order, payment password, signature, sort id, price-change flag, identification and coupon
 * id into one hand-built JSON string. That string is DES-encrypted with the key stored in shared
 * preferences and posted as the data parameter. If encryption throws, onError receives a message
 * and nothing is sent.
 */
package com.dranoren.yunticketing.ui.movie.modle;

import com.dranoren.yunticketing.base.BaseModle;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.utils.DesUtil;
import com.dranoren.yunticketing.utils.SharepreferenceUtil;
import com.dranoren.yunticketing.utils.Tools;

import java.util.HashMap;

/**
 * Reply to an order paid from the balance.
 */
public class PayMentOrderModel {
    private String is;
    private String msg;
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
     * 订单支付
     *
     * @param payPwd   加盐加密后的支付密码
     * @param sign     签名
     * @param isPrice  "1"表示价格变动后仍继续支付
     * @param couponId 使用的优惠券id(可为空)
     */
    public static void sendPayMentOrderRequest(String loginName, String password, String orderId, String payPwd, String sign, String sortId,
                                               String isPrice, String identification, String couponId,
                                               OkHttpClientManagerL.ResultCallback<PayMentOrderModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        String datas = "";
        // Only loginName and password pass through jsonEscape; the other values are concatenated
        // directly, so a null couponId becomes the text null inside quotes.
        String strT = "{\"loginName\":\"" + BaseModle.jsonEscape(loginName) + "\",\"password\":\"" + BaseModle.jsonEscape(password) + "\",\"orderId\":\"" + orderId
                + "\",\"payPwd\":\"" + payPwd + "\",\"sign\":\"" + sign + "\",\"sortId\":\"" + sortId + "\",\"isPrice\":\"" + isPrice
                + "\",\"identification\":\"" + identification + "\",\"couponId\":\"" + couponId + "\"}";
        try {
            // Uses the same stored key as the other encrypted requests in this package, looked up
            // through the app context at call time.
            datas = DesUtil.encrypt(strT, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            // The first argument is null, so an onError handler must not dereference it.
            callback.onError(null, "数据处理失败，请稍后重试");
            return;
        }
        params.put("data", datas);
        // Reached only after encryption succeeds, and the outcome comes back only through the
        // callback.
        OkHttpClientManagerL.postAsyn(Constants.Api.PAYORDER_URL, params, callback);
    }
}
