/*
 * Holds the reply to an invoice lookup for one order detail and sends that lookup. The request
 * puts userToken and orderDetailId into JSON, encrypts the text with DesUtil under
 * Constants.DES_KEY2, and posts it as the form field "data" to FIND_SELECTINVOICE_URL. The
 * callback is typed with this class: code, info and date wrap the reply, and data carries the
 * insurance and invoice links and message.
 */
package com.dranoren.yunticketing.ui.TrainTickets.model;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.utils.DesUtil;

import java.io.Serializable;
import java.util.HashMap;
import org.json.JSONObject;

public class SelectInvoiceModel implements Serializable {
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
     * Only the JSON key strings go into the request, so renaming the Java parameters leaves the
     * request unchanged, but editing a key string changes it. If encryption throws, the trace is
     * printed and "data" is posted empty.
     */
    public static void sendSelectInvoiceRequest(String userToken, String orderDetailId, OkHttpClientManagerL.ResultCallback<SelectInvoiceModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        String data = "";
        try {
            jsonObject.put("userToken", userToken);
            jsonObject.put("orderDetailId", orderDetailId);
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("data", data);
        OkHttpClientManagerL.postAsyn(Constants.Api.FIND_SELECTINVOICE_URL, params, callback);
    }

    /**
     * Three strings from the reply: insureUrl, insureInvoiceUrl and insureInvoiceMsg. They are
     * stored as given and not checked for being links or non-empty.
     */
    public static class DataBean implements Serializable {
        private String insureUrl;
        private String insureInvoiceUrl;
        private String insureInvoiceMsg;

        public String getInsureUrl() {
            return insureUrl;
        }

        public void setInsureUrl(String insureUrl) {
            this.insureUrl = insureUrl;
        }

        public String getInsureInvoiceUrl() {
            return insureInvoiceUrl;
        }

        public void setInsureInvoiceUrl(String insureInvoiceUrl) {
            this.insureInvoiceUrl = insureInvoiceUrl;
        }

        public String getInsureInvoiceMsg() {
            return insureInvoiceMsg;
        }

        public void setInsureInvoiceMsg(String insureInvoiceMsg) {
            this.insureInvoiceMsg = insureInvoiceMsg;
        }
    }
}
