package com.dranoren.yunticketing.ui.hotel.modle;

import java.util.List;

/**
 * Reply to a refund request: data holds the message to show.
 */
public class HotelOrderRefundModel {
    private String is;
    private List<String> data;

    public String getIs() {
        return is;
    }

    public void setIs(String is) {
        this.is = is;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
