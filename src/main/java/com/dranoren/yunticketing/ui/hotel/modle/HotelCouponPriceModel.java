/*
 * Reply shape only, with no sender in this file: is plus a DataBean of two strings, couponCanPrice
 * and verifyKey, both left as text for the caller to parse or pass on.
 */
package com.dranoren.yunticketing.ui.hotel.modle;

/**
 * Coupon amount (in fen) usable for a room booking and the key the order must send back.
 */
public class HotelCouponPriceModel {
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

    public static class DataBean {
        private String couponCanPrice;
        /**
         * Kept as a string and only returned by its getter; nothing here checks it.
         */
        private String verifyKey;

        public String getCouponCanPrice() {
            return couponCanPrice;
        }

        public void setCouponCanPrice(String couponCanPrice) {
            this.couponCanPrice = couponCanPrice;
        }

        public String getVerifyKey() {
            return verifyKey;
        }

        public void setVerifyKey(String verifyKey) {
            this.verifyKey = verifyKey;
        }
    }
}
