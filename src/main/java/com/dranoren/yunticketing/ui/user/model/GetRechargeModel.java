/*
 * Fetches the recharge rules for a user and holds the reply in is, msg and data. Login name and
 * password are escaped into hand-built JSON along with identification. The JSON is encrypted with
 * the DES key stored in shared preferences and posted as "data" through OkHttpClientManagerL. If
 * encryption fails, onError is called and no request is sent.
 */
package com.dranoren.yunticketing.ui.user.model;

import com.dranoren.yunticketing.base.BaseModle;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.utils.DesUtil;
import com.dranoren.yunticketing.utils.SharepreferenceUtil;
import com.dranoren.yunticketing.utils.Tools;

import java.util.HashMap;

/**
 * Recharge rules: param1 the step (and minimum) in yuan, param2 the most per recharge, param4 the rule text (HTML).
 */
public class GetRechargeModel {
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
     * 获取充值方式
     */
    public static void sendGetRechargeRequest(String loginName, String password, String identification, OkHttpClientManagerL.ResultCallback<GetRechargeModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        String datas = "";
        // Only loginName and password are escaped; identification is placed between quotes as
        // given.
        String strT = "{\"loginName\":\"" + BaseModle.jsonEscape(loginName) + "\",\"password\":\"" + BaseModle.jsonEscape(password) + "\",\"identification\":\"" + identification + "\"}";
        try {
            // The same preference key as the recharge order request, so both depend on that stored
            // value being current when they are called.
            datas = DesUtil.encrypt(strT, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            // Reports a failed encryption through onError with a null request, then returns so
            // postAsyn is never reached.
            callback.onError(null, "数据处理失败，请稍后重试");
            return;
        }
        params.put("data", datas);
        OkHttpClientManagerL.postAsyn(Constants.Api.GET_RECHARGEMODEURL, params, callback);
    }

    public static class DataBean {
        /**
         * All values are strings, so a caller must parse them before doing arithmetic. For
         * example, with param1 "50", Integer.parseInt gives 50, and 150 % 50 == 0 passes a
         * multiple-of-step check. A non-numeric value would throw NumberFormatException at that
         * parse.
         */
        private String param1;
        private String param2;
        /**
         * HTML text, so a view must render it, for example through Html.fromHtml, rather than show
         * the raw tags.
         */
        private String param4;

        public String getParam1() {
            return param1;
        }

        public void setParam1(String param1) {
            this.param1 = param1;
        }

        public String getParam2() {
            return param2;
        }

        public void setParam2(String param2) {
            this.param2 = param2;
        }

        public String getParam4() {
            return param4;
        }

        public void setParam4(String param4) {
            this.param4 = param4;
        }
    }
}
