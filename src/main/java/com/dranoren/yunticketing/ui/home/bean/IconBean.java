/*
 * Plain holder that pairs an int icon value with its text label.
 */
package com.dranoren.yunticketing.ui.home.bean;

public class IconBean {
    private int icon;
    private String txt;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }
}
