package com.dranoren.yunticketing.ui.hotel.bean;

import org.litepal.crud.DataSupport;

/**
 * A hotel city the user chose, kept by LitePal as the hotel city history.
 */
public class HotelSelectCity extends DataSupport {
    private String areaId;
    private String areaName;
    private String letter;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
