package com.dranoren.yunticketing.ui.home.bean;

import org.litepal.crud.DataSupport;

/**
 * The city chosen for home, movies, flights and trains; LitePal keeps one row, and the
 * same object is posted as a sticky EventBus event when the choice changes.
 */
public class SelectCity extends DataSupport {
    private int areaId;
    private String areaName;
    private int parentId;
    private String pinYin;
    private String shortName;

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
