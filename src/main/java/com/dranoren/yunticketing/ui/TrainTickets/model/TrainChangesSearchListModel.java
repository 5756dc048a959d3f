/*
 * Holds the trains offered for changing a ticket and sends the search for them. The request puts
 * userToken, orderDetailId and date into JSON, encrypts it with DesUtil under Constants.DES_KEY2,
 * and posts it as "data" to LIST_TRAIN_SELECTCHANGE_URL. The callback is typed with this class.
 */
package com.dranoren.yunticketing.ui.TrainTickets.model;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.utils.DesUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

public class TrainChangesSearchListModel implements Serializable {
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
     * The date argument goes into the request JSON under the key "date". It is separate from the
     * long date field of the reply, which only shares the name. If the JSON or the encryption
     * throws, "data" is posted empty.
     */
    public static void sendTrainChangesSearchListRequest(String userToken, String orderDetailId, String date, OkHttpClientManagerL.ResultCallback<TrainChangesSearchListModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        String data = "";
        try {
            jsonObject.put("userToken", userToken);
            jsonObject.put("orderDetailId", orderDetailId);
            jsonObject.put("date", date);
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("data", data);
        OkHttpClientManagerL.postAsyn(Constants.Api.LIST_TRAIN_SELECTCHANGE_URL, params, callback);
    }

    /**
     * trains reuses TrainSearchListParentModel.DataBean, so each result row has the same shape as
     * a row of that list. isChangeOther is kept as a String flag.
     */
    public static class DataBean implements Serializable {
        private String isChangeOther;
        private List<TrainSearchListParentModel.DataBean> trains;

        public String getIsChangeOther() {
            return isChangeOther;
        }

        public void setIsChangeOther(String isChangeOther) {
            this.isChangeOther = isChangeOther;
        }

        public List<TrainSearchListParentModel.DataBean> getTrains() {
            return trains;
        }

        public void setTrains(List<TrainSearchListParentModel.DataBean> trains) {
            this.trains = trains;
        }
    }
}
