package com.dranoren.yunticketing;

/**
 * Answer of /commons/getDesKey: data is the DES key for the requests' data field.
 */
public class DesKeyBean {
    private String statusCode;
    private String msg;
    private String data;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
