/*
 * Holds the parsed reply on whether a room can be booked: a status string and one data block whose
 * three values all stay as raw text. Nothing here checks or converts them, so a value missing from
 * the reply simply reads as null.
 */
package com.dranoren.yunticketing.ui.hotel.modle;

/**
 * Booking conditions of a room: rooms left, express fee and the cancel rule.
 */
public class HotelRoomNumModel {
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
     * Payload; roomNum is a String, so callers parse it before comparing it with a count.
     */
    public static class DataBean {
        private String roomNum;
        private String expressFree;
        private String cancelRule;

        public String getRoomNum() {
            return roomNum;
        }

        public void setRoomNum(String roomNum) {
            this.roomNum = roomNum;
        }

        public String getExpressFree() {
            return expressFree;
        }

        public void setExpressFree(String expressFree) {
            this.expressFree = expressFree;
        }

        public String getCancelRule() {
            return cancelRule;
        }

        public void setCancelRule(String cancelRule) {
            this.cancelRule = cancelRule;
        }
    }
}
