/*
 * Pairs a paraKey string with a paraName string, the same shape as a distance option.
 */
package com.dranoren.yunticketing.ui.hotel.bean;

public class RankBean {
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
