package com.dranoren.yunticketing.ui.home.bean;

import org.litepal.crud.DataSupport;

/**
 * One city the user picked before, kept by LitePal (at most six rows, oldest first).
 */
public class HistoryCity extends DataSupport {
    private int areaId;
    private String areaName;
    private int parentId;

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
}
