/*
 * Reply shape only, with no sender in this file: is plus a DataBean of fifteen strings describing
 * an unpaid order. They cover its id, amount and image, the ws name, attribute, address and phone
 * fields, the room, the dates, the guests, a contact number and stayHobby.
 */
package com.dranoren.yunticketing.ui.hotel.modle;

/**
 * An unpaid hotel order as the cashier shows it.
 */
public class HotelOrderPayModel {
    /**
     * is is kept as a string, not a boolean, as it is in every reply model in these files.
     */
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
     * Every field is a plain string with a getter and setter. None is checked or converted, and
     * any field that is never set stays null.
     */
    public static class DataBean {
        private String orderId;
        /**
         * orderAmount is a string, and the model does no number handling, so the unit and format
         * are whatever the reply sends.
         */
        private String orderAmount;
        private String orderImg;
        private String wsName;
        private String wsAttr;
        private String wsAddress;
        private String wsPhone;
        /**
         * roomType, roomAttr and roomNum describe the booked room; roomNum is text, not an int.
         */
        private String roomType;
        private String roomAttr;
        private String roomNum;
        /**
         * dateDesc and dateInterval are two separate date strings; nothing here derives one from
         * the other.
         */
        private String dateDesc;
        private String dateInterval;
        /**
         * stayMens, tel and stayHobby are kept as given; none of them is split or validated here.
         */
        private String stayMens;
        private String tel;
        private String stayHobby;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(String orderAmount) {
            this.orderAmount = orderAmount;
        }

        public String getOrderImg() {
            return orderImg;
        }

        public void setOrderImg(String orderImg) {
            this.orderImg = orderImg;
        }

        public String getWsName() {
            return wsName;
        }

        public void setWsName(String wsName) {
            this.wsName = wsName;
        }

        public String getWsAttr() {
            return wsAttr;
        }

        public void setWsAttr(String wsAttr) {
            this.wsAttr = wsAttr;
        }

        public String getWsAddress() {
            return wsAddress;
        }

        public void setWsAddress(String wsAddress) {
            this.wsAddress = wsAddress;
        }

        public String getWsPhone() {
            return wsPhone;
        }

        public void setWsPhone(String wsPhone) {
            this.wsPhone = wsPhone;
        }

        public String getRoomType() {
            return roomType;
        }

        public void setRoomType(String roomType) {
            this.roomType = roomType;
        }

        public String getRoomAttr() {
            return roomAttr;
        }

        public void setRoomAttr(String roomAttr) {
            this.roomAttr = roomAttr;
        }

        public String getRoomNum() {
            return roomNum;
        }

        public void setRoomNum(String roomNum) {
            this.roomNum = roomNum;
        }

        public String getDateDesc() {
            return dateDesc;
        }

        public void setDateDesc(String dateDesc) {
            this.dateDesc = dateDesc;
        }

        public String getDateInterval() {
            return dateInterval;
        }

        public void setDateInterval(String dateInterval) {
            this.dateInterval = dateInterval;
        }

        public String getStayMens() {
            return stayMens;
        }

        public void setStayMens(String stayMens) {
            this.stayMens = stayMens;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getStayHobby() {
            return stayHobby;
        }

        public void setStayHobby(String stayHobby) {
            this.stayHobby = stayHobby;
        }
    }
}
