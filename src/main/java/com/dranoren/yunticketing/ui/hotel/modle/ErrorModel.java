/*
 * Holds an error report as plain data: a check state, the request and return text, a list of error
 * messages, and a nested ParaMapBean carrying the order parameters involved. Neither class has
 * logic beyond getters and setters, so every field stays null until its setter runs, and nothing
 * checks one field against another. All values, including amounts, coordinates and flags, are kept
 * as strings, so any parsing or validation falls to the code that reads them.
 */
package com.dranoren.yunticketing.ui.hotel.modle;

import java.util.List;

public class ErrorModel {

    /**
     * Free-form status text; no set of allowed values is enforced here.
     */
    private String checkState;
    private ParaMapBean paraMap;
    /**
     * The request and return payloads are stored as raw text and never parsed; nothing here keeps
     * request in step with the fields of paraMap.
     */
    private String request;
    private String returnData;
    /**
     * The setter stores the caller's list itself and the getter hands back that same instance, so
     * later changes through either reference are seen by both; null is accepted.
     */
    private List<String> errorList;

    public String getCheckState() {
        return checkState;
    }

    public void setCheckState(String checkState) {
        this.checkState = checkState;
    }

    public ParaMapBean getParaMap() {
        return paraMap;
    }

    public void setParaMap(ParaMapBean paraMap) {
        this.paraMap = paraMap;
    }

    public String getRequest() {
        return request;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public String getReturnData() {
        return returnData;
    }

    public void setReturnData(String returnData) {
        this.returnData = returnData;
    }

    public List<String> getErrorList() {
        return errorList;
    }

    public void setErrorList(List<String> errorList) {
        this.errorList = errorList;
    }

    /**
     * Static nested class, so it can be created without an ErrorModel instance; it keeps the order
     * parameters as independent string fields with no derived values.
     */
    public static class ParaMapBean {

        /**
         * Stored as given; no date format is checked.
         */
        private String intoDate;
        private String invoiceHeader;//发票抬头
        /**
         * Kept apart from price further down; setting one never updates the other, so a caller
         * that needs both must set both.
         */
        private String orderAmount;//订单金额
        private String userToken;
        /**
         * The underscore names carry into the accessors, as getUser_id and setUser_name, so
         * callers must use those exact spellings.
         */
        private String user_id;
        /**
         * Longitude and latitude are strings with no range check, so a value such as 200 is stored
         * as readily as a valid coordinate.
         */
        private String longitude;//经度
        private String latitude;//纬度
        /**
         * Screen width as text; nothing converts it to a number.
         */
        private String screen;//屏幕宽度
        private String consigneeAddress;//收货人地址
        /**
         * A string rather than a boolean, so which spellings mean yes or no is decided by whoever
         * reads it.
         */
        private String isBill;//是否开具发票
        private String orderNum;//订单编号
        private String wsName;//场所名称
        private String wsId;//场所id
        private String ip;//用户ip
        private String expressFee;//快递费用
        private String user_name;//用户名称

        /**
         * All guest details share one string; any list structure has to be encoded and decoded by
         * the caller.
         */
        private String stayMens;//入住人信息
        private String price;//订单金额
        private String houseName;//房间名称
        private String orderPay;
        private String consigneePhone;
        private String houseId;

        public String getInvoiceHeader() {
            return invoiceHeader;
        }

        public void setInvoiceHeader(String invoiceHeader) {
            this.invoiceHeader = invoiceHeader;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(String orderAmount) {
            this.orderAmount = orderAmount;
        }

        public String getUserToken() {
            return userToken;
        }

        public void setUserToken(String userToken) {
            this.userToken = userToken;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getScreen() {
            return screen;
        }

        public void setScreen(String screen) {
            this.screen = screen;
        }

        public String getConsigneeAddress() {
            return consigneeAddress;
        }

        public void setConsigneeAddress(String consigneeAddress) {
            this.consigneeAddress = consigneeAddress;
        }

        public String getIsBill() {
            return isBill;
        }

        public void setIsBill(String isBill) {
            this.isBill = isBill;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public String getWsName() {
            return wsName;
        }

        public void setWsName(String wsName) {
            this.wsName = wsName;
        }

        public String getWsId() {
            return wsId;
        }

        public void setWsId(String wsId) {
            this.wsId = wsId;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getExpressFee() {
            return expressFee;
        }

        public void setExpressFee(String expressFee) {
            this.expressFee = expressFee;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getStayMens() {
            return stayMens;
        }

        public void setStayMens(String stayMens) {
            this.stayMens = stayMens;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getHouseName() {
            return houseName;
        }

        public void setHouseName(String houseName) {
            this.houseName = houseName;
        }

        public String getOrderPay() {
            return orderPay;
        }

        public void setOrderPay(String orderPay) {
            this.orderPay = orderPay;
        }

        public String getIntoDate() {
            return intoDate;
        }

        public void setIntoDate(String intoDate) {
            this.intoDate = intoDate;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getHouseId() {
            return houseId;
        }

        public void setHouseId(String houseId) {
            this.houseId = houseId;
        }

        public String getConsigneePhone() {
            return consigneePhone;
        }

        public void setConsigneePhone(String consigneePhone) {
            this.consigneePhone = consigneePhone;
        }
    }
}
