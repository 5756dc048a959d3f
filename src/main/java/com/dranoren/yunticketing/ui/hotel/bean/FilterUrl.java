package com.dranoren.yunticketing.ui.hotel.bean;

/**
 * The hotel list's current position filter choice, one shared instance.
 */
public class FilterUrl {

    private static FilterUrl filterUrl;

    public String doubleListLeft;
    public String doubleListMiddle;
    public String doubleListRight;
    public int position;
    public String positionTitle;

    private FilterUrl() {
    }

    public static FilterUrl instance() {
        if (filterUrl == null) {
            filterUrl = new FilterUrl();
        }
        return filterUrl;
    }
}
