package com.dranoren.yunticketing.ui.home.model;

import java.io.Serializable;

/**
 * One block of the home list (sort grid, ads, hot products); is == 1 means the request succeeded.
 */
public class HomeModel implements Serializable {
    private int is;
    private String msg;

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
}
