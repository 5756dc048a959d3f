package com.dranoren.yunticketing.ui.movie.modle;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;

import java.util.HashMap;

/**
 * How many coupons the user may use on an order of the given price; data is the count as text.
 */
public class CanUseCouponModel {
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
     * 获取可用优惠券数量
     *
     * @param data 已加密的请求数据(loginName,password,identification,price,sortId)
     */
    public static void sendSureUseCouponRequest(String data, OkHttpClientManagerL.ResultCallback<CanUseCouponModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("data", data);
        OkHttpClientManagerL.postAsyn(Constants.Api.GET_SUREUSECOUPONNUM_URL, params, callback);
    }
}
