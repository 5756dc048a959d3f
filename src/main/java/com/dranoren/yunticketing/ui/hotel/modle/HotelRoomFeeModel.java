/*
 * Holds the parsed price reply for one room over a stay: a status string in is and one data block
 * with the stay's total and one entry per night. Every amount and date stays a String as received,
 * so callers parse them before any arithmetic or date handling.
 */
package com.dranoren.yunticketing.ui.hotel.modle;

import java.util.List;

/**
 * Nightly prices (in fen) of a room between two dates and their total.
 */
public class HotelRoomFeeModel {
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
     * Payload of the reply; getData returns null when nothing filled it, since no field here has a
     * default object.
     */
    public static class DataBean {
        private String totalSalePrice;
        private List<DatePriceListBean> datePriceList;

        public String getTotalSalePrice() {
            return totalSalePrice;
        }

        public void setTotalSalePrice(String totalSalePrice) {
            this.totalSalePrice = totalSalePrice;
        }

        public List<DatePriceListBean> getDatePriceList() {
            return datePriceList;
        }

        public void setDatePriceList(List<DatePriceListBean> datePriceList) {
            this.datePriceList = datePriceList;
        }

        /**
         * One night of the stay: the date it covers and that night's price, both as raw text.
         */
        public static class DatePriceListBean {
            private String currentDate;
            private String roomPrice;

            public String getCurrentDate() {
                return currentDate;
            }

            public void setCurrentDate(String currentDate) {
                this.currentDate = currentDate;
            }

            public String getRoomPrice() {
                return roomPrice;
            }

            public void setRoomPrice(String roomPrice) {
                this.roomPrice = roomPrice;
            }
        }
    }
}
