/*
 * Models a hotel order detail reply as an outer object with a string field is and a nested
 * DataBean that holds every order value as a String behind plain getter and setter pairs. The
 * outer class implements Android Parcelable so it can be put into an Intent or Bundle, but its
 * write and read methods carry only is, so a copy rebuilt through CREATOR comes back with data
 * null. DataBean holds no logic, so turning its text values into numbers, dates or other types is
 * left to callers.
 */
package com.dranoren.yunticketing.ui.hotel.modle;

import android.os.Parcel;
import android.os.Parcelable;

public class HotelOrderDetailModel implements Parcelable {

    /**
     * Parcel.writeString accepts null and readString returns it, so a null here survives the round
     * trip as null.
     */
    private String is;
    /**
     * Neither written nor read by the parcel code, so a receiver of an unparcelled instance must
     * set it again or treat null as absent.
     */
    private DataBean data;

    /**
     * Reads values in exactly the order writeToParcel wrote them; a Parcel stores no field names,
     * so a field added to one side but not the other shifts every later read. Being protected,
     * code outside the package and its subclasses must go through CREATOR.
     */
    protected HotelOrderDetailModel(Parcel in) {
        is = in.readString();
    }

    /**
     * Android finds this field by its name CREATOR and its public static form when reading the
     * object back from a Parcel, so renaming it or making it non-static breaks unparcelling.
     */
    public static final Parcelable.Creator<HotelOrderDetailModel> CREATOR = new Parcelable.Creator<HotelOrderDetailModel>() {
        @Override
        public HotelOrderDetailModel createFromParcel(Parcel in) {
            return new HotelOrderDetailModel(in);
        }

        @Override
        public HotelOrderDetailModel[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new HotelOrderDetailModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes is as the single entry; a newly parcelled field must be added here and in the
        // constructor at the same position.
        dest.writeString(is);
    }

    @Override
    public int describeContents() {
        // Zero flags that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Returns the stored reference, not a copy, so changes made through it show up in this model.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Stores the given reference unchanged; null is accepted and makes getData return null.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public String getIs() {
        return is;
    }

    public void setIs(String is) {
        this.is = is;
    }

    /**
     * Plain container for one order's details; it is not Parcelable and the outer class never
     * writes it. Every value, including prices, amounts and times, is a String, so arithmetic
     * needs parsing first and a field never set reads as null. Field declarations are mixed in
     * among the accessors; Java lets methods refer to fields declared further down, so this order
     * has no effect.
     */
    public static class DataBean {

        private String coupon;                       //优惠券面值
        /**
         * Its accessors are getHPrice and setHPrice, with a capital H, so anything that finds
         * properties by accessor name sees HPrice rather than hPrice.
         */
        private String hPrice;
        private String wsId;
        private String consigneePhone;
        private String orderTime;
        /**
         * No code here relates couponPrice to coupon or to orderAmount; any total has to be
         * computed by the caller after parsing.
         */
        private String couponPrice;

        /**
         * The accessors for stayHobby, openBank and openType sit above their fields; each only
         * reads or replaces the reference with no check, so null and empty strings pass through.
         */
        public String getStayHobby() {
            return stayHobby;
        }

        public void setStayHobby(String stayHobby) {
            this.stayHobby = stayHobby;
        }

        public String getOpenBank() {
            return openBank;
        }

        public void setOpenBank(String openBank) {
            this.openBank = openBank;
        }

        private String wsAddress;
        private String express;
        private String invoiceType;
        private String invoiceEmail;
        private String stayHobby;
        /**
         * isCoupon, allowBack and the later isBill and isAllBack are Strings, not booleans, so any
         * check on them is a string comparison, and nothing here limits which values they may
         * take.
         */
        private String isCoupon;
        private String roomName;
        private String wsLat;
        private String orderId;
        private String allowBack;
        private String orderState;

        public String getOpenType() {
            return openType;
        }

        public void setOpenType(String openType) {
            this.openType = openType;
        }

        /**
         * closeTime, arriveTime and the other time fields are kept as raw text; nothing here
         * checks or normalises their format.
         */
        private String closeTime;
        private String arriveTime;
        private String openType;
        private String tel;
        private String hotelH5Url;
        private String houseName;
        private String wsName;
        private String invoiceHeader;
        private String openBank;
        private String unitAddress;
        private String stayMens;
        private String consignee;
        private String taxNo;
        private String wsLng;
        private String wsPhone;
        private String invoicePhone;
        private String openTypeName;
        /**
         * Kept as text like every other amount, so comparing two amounts as strings orders them by
         * characters, not by value.
         */
        private String orderAmount;

        public String getHousePrice() {
            return housePrice;
        }

        public void setHousePrice(String housePrice) {
            this.housePrice = housePrice;
        }

        public String getOrderDesc() {
            return orderDesc;
        }

        public void setOrderDesc(String orderDesc) {
            this.orderDesc = orderDesc;
        }

        private String housePrice;
        private String orderDesc;                       //订单说明

        public String getHPrice() {
            return hPrice;
        }

        public void setHPrice(String hPrice) {
            this.hPrice = hPrice;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getCouponPrice() {
            return couponPrice;
        }

        public void setCouponPrice(String couponPrice) {
            this.couponPrice = couponPrice;
        }

        public String getHotelH5Url() {
            return hotelH5Url;
        }

        public void setHotelH5Url(String hotelH5Url) {
            this.hotelH5Url = hotelH5Url;
        }

        public String getExpress() {
            return express;
        }

        public void setExpress(String express) {
            this.express = express;
        }

        public String getTaxNo() {
            return taxNo;
        }

        public void setTaxNo(String taxNo) {
            this.taxNo = taxNo;
        }

        public String getInvoiceHeader() {
            return invoiceHeader;
        }

        public void setInvoiceHeader(String invoiceHeader) {
            this.invoiceHeader = invoiceHeader;
        }

        public String getInvoicePhone() {
            return invoicePhone;
        }

        public void setInvoicePhone(String invoicePhone) {
            this.invoicePhone = invoicePhone;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(String orderAmount) {
            this.orderAmount = orderAmount;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public String getWsAddress() {
            return wsAddress;
        }

        public void setWsAddress(String wsAddress) {
            this.wsAddress = wsAddress;
        }

        public String getCoupon() {
            return coupon;
        }

        public void setCoupon(String coupon) {
            this.coupon = coupon;
        }

        public String getWsLat() {
            return wsLat;
        }

        public void setWsLat(String wsLat) {
            this.wsLat = wsLat;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getAllowBack() {
            return allowBack;
        }

        public void setAllowBack(String allowBack) {
            this.allowBack = allowBack;
        }

        public String getOrderState() {
            return orderState;
        }

        public void setOrderState(String orderState) {
            this.orderState = orderState;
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

        public String getInvoiceType() {
            return invoiceType;
        }

        public void setInvoiceType(String invoiceType) {
            this.invoiceType = invoiceType;
        }

        public String getWsName() {
            return wsName;
        }

        public void setWsName(String wsName) {
            this.wsName = wsName;
        }

        public String getWsLng() {
            return wsLng;
        }

        public void setWsLng(String wsLng) {
            this.wsLng = wsLng;
        }

        public String getWsId() {
            return wsId;
        }

        public void setWsId(String wsId) {
            this.wsId = wsId;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public String getInvoiceEmail() {
            return invoiceEmail;
        }

        public void setInvoiceEmail(String invoiceEmail) {
            this.invoiceEmail = invoiceEmail;
        }

        public String getStayMens() {
            return stayMens;
        }

        public void setStayMens(String stayMens) {
            this.stayMens = stayMens;
        }

        public String getCloseTime() {
            return closeTime;
        }

        public void setCloseTime(String closeTime) {
            this.closeTime = closeTime;
        }

        public String getHouseName() {
            return houseName;
        }

        public void setHouseName(String houseName) {
            this.houseName = houseName;
        }

        public String getArriveTime() {
            return arriveTime;
        }

        public void setArriveTime(String arriveTime) {
            this.arriveTime = arriveTime;
        }

        /**
         * newExpress has its own field and accessors; setting it leaves express unchanged, and the
         * reverse holds too.
         */
        public String getNewExpress() {
            return newExpress;
        }

        public void setNewExpress(String newExpress) {
            this.newExpress = newExpress;
        }

        public String getUnitAddress() {
            return unitAddress;
        }

        public void setUnitAddress(String unitAddress) {
            this.unitAddress = unitAddress;
        }

        public String getWsPhone() {
            return wsPhone;
        }

        public void setWsPhone(String wsPhone) {
            this.wsPhone = wsPhone;
        }

        public String getIsCoupon() {
            return isCoupon;
        }

        public void setIsCoupon(String isCoupon) {
            this.isCoupon = isCoupon;
        }

        public String getOpenTypeName() {
            return openTypeName;
        }

        public void setOpenTypeName(String openTypeName) {
            this.openTypeName = openTypeName;
        }

        public String getConsigneePhone() {
            return consigneePhone;
        }

        public void setConsigneePhone(String consigneePhone) {
            this.consigneePhone = consigneePhone;
        }

        public String getBankAccount() {
            return bankAccount;
        }

        public void setBankAccount(String bankAccount) {
            this.bankAccount = bankAccount;
        }

        public String getBackRoomAmount() {
            return backRoomAmount;
        }

        public void setBackRoomAmount(String backRoomAmount) {
            this.backRoomAmount = backRoomAmount;
        }

        public String getBuckleAmount() {
            return buckleAmount;
        }

        public void setBuckleAmount(String buckleAmount) {
            this.buckleAmount = buckleAmount;
        }

        public String getBackRoomNum() {
            return backRoomNum;
        }

        public void setBackRoomNum(String backRoomNum) {
            this.backRoomNum = backRoomNum;
        }

        public String getBackCouponAmount() {
            return backCouponAmount;
        }

        public void setBackCouponAmount(String backCouponAmount) {
            this.backCouponAmount = backCouponAmount;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public String getBackTime() {
            return backTime;
        }

        public void setBackTime(String backTime) {
            this.backTime = backTime;
        }

        public String getIsAllBack() {
            return isAllBack;
        }

        public void setIsAllBack(String isAllBack) {
            this.isAllBack = isAllBack;
        }

        public String getRefundAmount() {
            return refundAmount;
        }

        public void setRefundAmount(String refundAmount) {
            this.refundAmount = refundAmount;
        }

        /**
         * Declared after their accessors; like all the other fields they stay null until a setter
         * runs.
         */
        private String consigneeAddress;
        private String isBill;

        /**
         * fee, backTime, isAllBack, refundAmount and the back-prefixed amounts below are
         * independent Strings; nothing here derives refundAmount from the others, so values set
         * separately can disagree.
         */
        private String fee;
        private String backTime;
        private String isAllBack;
        private String refundAmount;

        private String newExpress;

        private String backRoomAmount;
        private String buckleAmount;
        private String backRoomNum;
        private String backCouponAmount;
        private String bankAccount;
    }
}
