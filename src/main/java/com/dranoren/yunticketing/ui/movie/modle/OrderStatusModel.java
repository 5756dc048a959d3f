/*
 * Holds an order's status and sends the request that reads it. The request is built the same way
 * as the pay-way list: a hand-built JSON with the escaped login name and password, plus the order
 * id and identification, is DES-encrypted with the key stored in shared preferences and posted as
 * the single data parameter. An encryption failure goes to the callback's onError and stops the
 * call before anything is sent. The reply's DataBean carries two int codes, status and act.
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
 * Status of a paid order after YunPay: status 2 means closed, act 20 is a recharge.
 */
public class OrderStatusModel {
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
     * 获取订单状态
     */
    public static void sendOrderStatusRequest(String loginName, String password, String orderId, String identification,
                                              OkHttpClientManagerL.ResultCallback<OrderStatusModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        String datas = "";
        // Differs from the pay-way request's JSON only by the orderId entry, placed between
        // password and identification.
        String strT = "{\"loginName\":\"" + BaseModle.jsonEscape(loginName) + "\",\"password\":\"" + BaseModle.jsonEscape(password) + "\",\"orderId\":\"" + orderId
                + "\",\"identification\":\"" + identification + "\"}";
        try {
            datas = DesUtil.encrypt(strT, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            // The first argument is null, so an onError handler must not dereference it.
            callback.onError(null, "数据处理失败，请稍后重试");
            return;
        }
        params.put("data", datas);
        OkHttpClientManagerL.postAsyn(Constants.Api.GET_ORDERSTATUSURL, params, callback);
    }

    public static class DataBean {
        /**
         * Both codes are ints, so until set they hold 0, which is neither the closed status nor
         * the recharge act.
         */
        private int status;
        private int act;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getAct() {
            return act;
        }

        public void setAct(int act) {
            this.act = act;
        }
    }
}
