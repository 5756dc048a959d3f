/*
 * Response model for the insurance product list, together with the static call that requests it.
 * getInsuranceList builds a signed JSON body and posts it asynchronously. The reply reaches the
 * callback, whose type parameter names this class, as an error code, an error message and a list
 * of DataBean products.
 */
package com.dranoren.yunticketing.ui.AirTicket.bean;

import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.utils.MD5Util;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.List;

public class InsuranceList implements Serializable {

    private int errorCode;
    private String errorMsg;
    private List<DataBean> data;

    public static void getInsuranceList(OkHttpClientManagerL.ResultCallback<InsuranceList> resultCallback) {
        // The value placed into Str is the MD5 of the type name, while the JSON body below sends
        // the type name unhashed; only the sign carries the hashed form.
        String Str = "Type=" + MD5Util.low32("INFUNPW");
        // The single-argument URLEncoder.encode uses the platform default charset and turns the
        // '=' into %3D, so the signed text is "Type%3D" followed by the hash.
        Str = URLEncoder.encode(Str);
        // request signature: MD5 of the URL-encoded params wrapped in the salts
        String sign = MD5Util.low32("SIGN_SALT_PREFIX" + Str + "SIGN_SALT_SUFFIX");
        // Type here must be the same name whose hash went into Str, or the sign no longer
        // corresponds to the request.
        String json = "{\"Params\":{\"Type\":\"INFUNPW\",\"sign\":\"" + sign + "\"}}";
        OkHttpClientManagerL.postAsynJson("http://203.0.113.10/airplane/Insurance/GetProductList/v1", json, resultCallback);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Serializable like its owner, so the list held in InsuranceList can be serialized along with
     * it.
     */
    public static class DataBean implements Serializable {
        private String nike_name;
        private String synopsis;
        private String advance_date;
        private String max_buy_num;
        private String p_url;

        public String getNike_name() {
            return nike_name;
        }

        public void setNike_name(String nike_name) {
            this.nike_name = nike_name;
        }

        private String et_fdiid;
        /**
         * The only numeric field; every other product attribute, including max_buy_num, is kept as
         * a String.
         */
        private int et_price;
        private String et_productno;
        private String et_type;
        private String description;

        public String getEt_fdiid() {
            return et_fdiid;
        }

        public void setEt_fdiid(String et_fdiid) {
            this.et_fdiid = et_fdiid;
        }

        public int getEt_price() {
            return et_price;
        }

        public void setEt_price(int et_price) {
            this.et_price = et_price;
        }

        public String getEt_productno() {
            return et_productno;
        }

        public void setEt_productno(String et_productno) {
            this.et_productno = et_productno;
        }

        public String getEt_type() {
            return et_type;
        }

        public void setEt_type(String et_type) {
            this.et_type = et_type;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getSynopsis() {
            return synopsis;
        }

        public void setSynopsis(String synopsis) {
            this.synopsis = synopsis;
        }

        public String getAdvance_date() {
            return advance_date;
        }

        public void setAdvance_date(String advance_date) {
            this.advance_date = advance_date;
        }

        public String getMax_buy_num() {
            return max_buy_num;
        }

        public void setMax_buy_num(String max_buy_num) {
            this.max_buy_num = max_buy_num;
        }

        public String getP_url() {
            return p_url;
        }

        public void setP_url(String p_url) {
            this.p_url = p_url;
        }
    }
}
