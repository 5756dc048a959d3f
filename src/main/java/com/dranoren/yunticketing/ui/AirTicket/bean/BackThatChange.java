/*
 * Holds a sign number and an accompanying note, both set once in the constructor and exposed
 * read-only; Serializable so instances can go through Java serialization.
 */
package com.dranoren.yunticketing.ui.AirTicket.bean;

import java.io.Serializable;

public class BackThatChange implements Serializable {
    private String signNum;
    private String note;

    public BackThatChange(String sign, String note) {
        this.signNum = sign;
        this.note = note;
    }

    public String getSignNum() {
        return signNum;
    }

    public String getNote() {
        return note;
    }
}
