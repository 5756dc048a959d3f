/*
 * Holds a parsed list of refund reasons: a status string and one DataBean per reason, each pairing
 * a key with its display name.
 */
package com.dranoren.yunticketing.ui.hotel.modle;

import java.util.List;

/**
 * Reasons a hotel order may be refunded for; paraKey is sent as reasonId.
 */
public class RefundReasonModel {
    private String is;
    private List<DataBean> data;

    public String getIs() {
        return is;
    }

    public void setIs(String is) {
        this.is = is;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One choice; both values are plain strings and read as null if the reply lacks them.
     */
    public static class DataBean {
        private String paraKey;
        private String paraName;

        public String getParaKey() {
            return paraKey;
        }

        public void setParaKey(String paraKey) {
            this.paraKey = paraKey;
        }

        public String getParaName() {
            return paraName;
        }

        public void setParaName(String paraName) {
            this.paraName = paraName;
        }
    }
}
