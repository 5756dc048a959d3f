/*
 * Holds a user's points balance and sends the request for it. The request puts userToken into
 * JSON, encrypts it with DesUtil under Constants.DES_KEY2, and posts it as the form field "data"
 * to TRAIN_SELECTINTEGRAL_URL. The callback is typed with this class and gets code, info, date and
 * a DataBean with three balances.
 */
package com.dranoren.yunticketing.ui.TrainTickets.model;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.utils.DesUtil;

import java.io.Serializable;
import java.util.HashMap;
import org.json.JSONObject;

public class TrainIntegralModel implements Serializable {
    private int code;
    private String info;
    private long date;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Returns at once, and the balance only reaches callback. If encryption throws, the trace is
     * printed and the post goes out with data as the empty string.
     */
    public static void sendTrainIntegralRequest(String userToken, OkHttpClientManagerL.ResultCallback<TrainIntegralModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        String data = "";
        try {
            jsonObject.put("userToken", userToken);
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("data", data);
        OkHttpClientManagerL.postAsyn(Constants.Api.TRAIN_SELECTINTEGRAL_URL, params, callback);
    }

    /**
     * totalInter, canInter and frozenInter are kept as Strings. This class does no sums on them,
     * so callers must parse them before any comparison.
     */
    public static class DataBean implements Serializable {
        private String totalInter;
        private String canInter;
        private String frozenInter;

        public String getTotalInter() {
            return totalInter;
        }

        public void setTotalInter(String totalInter) {
            this.totalInter = totalInter;
        }

        public String getCanInter() {
            return canInter;
        }

        public void setCanInter(String canInter) {
            this.canInter = canInter;
        }

        public String getFrozenInter() {
            return frozenInter;
        }

        public void setFrozenInter(String frozenInter) {
            this.frozenInter = frozenInter;
        }
    }
}
