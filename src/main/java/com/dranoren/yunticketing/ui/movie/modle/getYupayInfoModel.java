/*
 * Fetches the data needed to start a YunPay payment for an order, and holds it. The request is
 * built like the other encrypted requests here: the login name and password are escaped into a
 * hand-built JSON with the order id and identification, DES-encrypted with the key read from
 * shared preferences, and posted as the single data parameter. On an encryption error, the
 * callback's onError gets a fixed message and no request is made. The reply's DataBean keeps every
 * field as a String, including amount, the times and sign, so the values can be passed on without
 * conversion.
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
 * YunPay order data for an unpaid order; what the YunPay broadcast carries.
 */
public class getYupayInfoModel {
    private String is;
    private String msg;
    /**
     * A single object, because the request names one order.
     */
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
     * 获取云支付配置
     */
    public static void sendYupayInfoRequest(String loginName, String password, String orderId, String identification,
                                            OkHttpClientManagerL.ResultCallback<getYupayInfoModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        String datas = "";
        // Uses the same key set as OrderStatusModel's request, so the two differ only in the URL
        // they post to.
        String strT = "{\"loginName\":\"" + BaseModle.jsonEscape(loginName) + "\",\"password\":\"" + BaseModle.jsonEscape(password) + "\",\"orderId\":\"" + orderId
                + "\",\"identification\":\"" + identification + "\"}";
        try {
            // The key is read at call time through Tools.getContext(), so the app context must be
            // available when this is called.
            datas = DesUtil.encrypt(strT, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            // The first argument is null, so an onError handler must not dereference it.
            callback.onError(null, "数据处理失败，请稍后重试");
            return;
        }
        params.put("data", datas);
        OkHttpClientManagerL.postAsyn(Constants.Api.GET_YUNPAYMENTINFO_URL, params, callback);
    }

    /**
     * amount is text and not a number, so a caller doing arithmetic must parse it; tradeTime and
     * timeoutTime are likewise left unparsed.
     */
    public static class DataBean {
        private String loginName;
        private String merchantLoginName;
        private String amount;
        private String orderId;
        private String clientId;
        private String tradeTime;
        private String timeoutTime;
        private String orderDesc;
        private String extData;
        private String sign;
        /**
         * act is a String here, while OrderStatusModel.DataBean keeps act as an int, so comparing
         * the two needs one side converted first.
         */
        private String act;

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public String getMerchantLoginName() {
            return merchantLoginName;
        }

        public void setMerchantLoginName(String merchantLoginName) {
            this.merchantLoginName = merchantLoginName;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getClientId() {
            return clientId;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public String getTradeTime() {
            return tradeTime;
        }

        public void setTradeTime(String tradeTime) {
            this.tradeTime = tradeTime;
        }

        public String getTimeoutTime() {
            return timeoutTime;
        }

        public void setTimeoutTime(String timeoutTime) {
            this.timeoutTime = timeoutTime;
        }

        public String getOrderDesc() {
            return orderDesc;
        }

        public void setOrderDesc(String orderDesc) {
            this.orderDesc = orderDesc;
        }

        public String getExtData() {
            return extData;
        }

        public void setExtData(String extData) {
            this.extData = extData;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getAct() {
            return act;
        }

        public void setAct(String act) {
            this.act = act;
        }
    }
}
