/*
 * Creates a balance recharge order and holds the reply in is, msg and data. The sender writes the
 * JSON by hand, encrypts it with a DES key read from shared preferences, and posts it as the
 * "data" field through OkHttpClientManagerL. If encryption fails, the callback gets onError and
 * nothing is posted. The reply's data reuses the YunPay pay data type from the movie module.
 */
package com.dranoren.yunticketing.ui.user.model;

import com.dranoren.yunticketing.ui.movie.modle.getYupayInfoModel;
import com.dranoren.yunticketing.base.BaseModle;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.utils.DesUtil;
import com.dranoren.yunticketing.utils.SharepreferenceUtil;
import com.dranoren.yunticketing.utils.Tools;

import java.util.HashMap;

/**
 * A balance recharge order paid through YunPay; data is what the YunPay broadcast carries.
 */
public class CreateRechareOrderModel {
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
     * 创建充值订单
     */
    public static void sendCreateRechareOrderRequest(String loginName, String password, String amount, String identification, OkHttpClientManagerL.ResultCallback<CreateRechareOrderModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        String datas = "";
        // Only loginName and password pass through BaseModle.jsonEscape. amount and identification
        // are placed between quotes as given, with no escaping.
        String strT = "{\"loginName\":\"" + BaseModle.jsonEscape(loginName) + "\",\"password\":\"" + BaseModle.jsonEscape(password) + "\",\"amount\":\"" + amount + "\",\"identification\":\"" + identification + "\"}";
        try {
            // The key is read at call time from the preferences file named by
            // Constants.DES_KEY_DATE, entry "keydate2". Whatever value was last stored there is
            // used.
            datas = DesUtil.encrypt(strT, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            // A failed encryption goes to onError with a null request and a user-facing message,
            // and the return skips the post, so the callback gets exactly one error and no network
            // call is made.
            callback.onError(null, "数据处理失败，请稍后重试");
            return;
        }
        params.put("data", datas);
        OkHttpClientManagerL.postAsyn(Constants.Api.GET_CREATERECHAREORDERURL, params, callback);
    }

    /** The wallet pay data, as the film cashier's YunPay answer carries it. */
    public static class DataBean extends getYupayInfoModel.DataBean {
    }
}
