package com.dranoren.yunticketing.utils;

/**
 * Envelope of the answers read with FastJsonUtil: is = 1 for success, data the payload, msg the
 * message.
 */
public class CodeResponse {
    private int is;
    private String msg;
    private Object data;

    public int getIs() {
        return is;
    }

    public void setIs(int is) {
        this.is = is;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
