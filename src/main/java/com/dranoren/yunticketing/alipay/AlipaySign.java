package com.dranoren.yunticketing.alipay;

/**
 * Answer of the Alipay signing service: status 0 means data is the signed order string for
 * PayTask.payV2; msg says why otherwise.
 */
public class AlipaySign {
    private int status;
    private String msg;
    private String data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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
