/*
 * Holds the parsed reply to placing a hotel order: a status string and a data block whose only
 * value is the new order id as text, null until set.
 */
package com.dranoren.yunticketing.ui.hotel.modle;

/**
 * Reply to a hotel order placed: the new order's id.
 */
public class HotelSubmitOrderModel {
    private String is;
    private DataBean data;

    public String getIs() {
        return is;
    }

    public void setIs(String is) {
        this.is = is;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Single-field payload of the reply.
     */
    public static class DataBean {
        private String orderId;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}
