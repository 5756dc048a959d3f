package com.dranoren.yunticketing.ui.hotel.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One album group of a hotel: its name, how many pictures, and the pictures passed on to its page.
 */
public class AlbumBean {
    private String galName;
    private String galNum;
    private ArrayList<GalListBean> galList;

    public String getGalName() {
        return galName;
    }

    public void setGalName(String galName) {
        this.galName = galName;
    }

    public String getGalNum() {
        return galNum;
    }

    public void setGalNum(String galNum) {
        this.galNum = galNum;
    }

    public ArrayList<GalListBean> getGalList() {
        return galList;
    }

    public void setGalList(ArrayList<GalListBean> galList) {
        this.galList = galList;
    }
}
