/*
 * Carries the reply for one train ticket order and also fetches it. TrainTicketInfoModel wraps a
 * status code, a date and an info string around a DataBean. DataBean holds the order's values as
 * strings, a list of DetailsBean rows and an optional OrderGrabBean record. Each of these four
 * classes implements Parcelable by writing its fields to a Parcel in a fixed sequence and reading
 * them back in that same sequence, so an order can pass between Android components intact. The
 * static sendTrainTicketInfoRequest builds a JSON body from a user token and an order id, encrypts
 * it, and posts it through OkHttpClientManagerL with a callback typed to this model.
 */
package com.dranoren.yunticketing.ui.TrainTickets.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.utils.DesUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Top-level reply wrapper with four plain fields and no validation, so any of them may hold 0 or
 * null exactly as received or as left by the no-argument constructor.
 */
public class TrainTicketInfoModel implements Parcelable {

    /**
     * No method in this file inspects this value; checking it before trusting data is left to
     * whoever receives the model.
     */
    private int code;
    /**
     * May be null. writeParcelable records a null and readParcelable returns null for it, so a
     * null payload survives a round trip and getData callers must still check it.
     */
    private DataBean data;
    /**
     * Kept as a raw long with no conversion here, so its unit and epoch are whatever the sender
     * used.
     */
    private long date;
    /**
     * Free text from the reply, stored and parcelled unchanged.
     */
    private String info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        // flags are passed on so the nested DataBean is written under the same context; DataBean
        // in turn writes its grab record and detail list inside this same parcel.
        dest.writeParcelable(this.data, flags);
        dest.writeLong(this.date);
        dest.writeString(this.info);
    }

    /**
     * Leaves every field at its default (0, 0L or null) so an instance can be built empty and
     * filled through the setters.
     */
    public TrainTicketInfoModel() {
    }

    /**
     * Rebuilds an instance from a parcel written by writeToParcel, reading int, Parcelable, long
     * and String in the order they were written.
     */
    protected TrainTicketInfoModel(Parcel in) {
        this.code = in.readInt();
        // DataBean's class loader is supplied so readParcelable can resolve the nested app class
        // named in the parcel when it is unpacked.
        this.data = in.readParcelable(DataBean.class.getClassLoader());
        this.date = in.readLong();
        this.info = in.readString();
    }

    /**
     * Android looks this field up by its exact name when unparceling, so it must stay public,
     * static and named CREATOR.
     */
    public static final Parcelable.Creator<TrainTicketInfoModel> CREATOR = new Parcelable.Creator<TrainTicketInfoModel>() {
        @Override
        public TrainTicketInfoModel createFromParcel(Parcel source) {
            return new TrainTicketInfoModel(source);
        }

        @Override
        public TrainTicketInfoModel[] newArray(int size) {
            return new TrainTicketInfoModel[size];
        }
    };

    /**
     * Order payload. Apart from orderGrab and details, every field is a String, including amounts,
     * times, counts and yes/no flags, so any arithmetic, comparison or flag test needs parsing or
     * text comparison at the call site.
     */
    public static class DataBean implements Parcelable {

        /**
         * Values in this block are kept exactly as they arrive; nothing here trims, parses or
         * defaults them, so an absent value stays null.
         */
        private String acceptNoseat;
        private String account12306;
        private String alreadyRefundAmount;
        private String changeFeeExpect;
        private String chooseSeat;
        private String closeTime;
        private String currentTime;
        private String duration;
        private String expirationTimeExpect;
        /**
         * Order-level reason text; DetailsBean has its own failureReason per row, and the two are
         * stored and parcelled independently.
         */
        private String failureReason;
        private String fromDate;
        private String fromDateTime;
        private String fromStation;
        private String fromTime;
        private String insureAmountExpect;
        private String insureId;
        private String insureName;
        private String insurePrice;
        /**
         * Like the other is-prefixed fields, this is a String rather than a boolean, so a check
         * must compare its text.
         */
        private String isBuy12306;
        private String isBuyInsure;
        private String isDel;
        private String isGrab;
        private String isStudent;
        private String loginName;
        private String needPay;
        private String oldOrderDetailId;
        private String oldOrderId;
        private String oldOrderNumber;
        /**
         * Optional nested record. It is parcelled with writeParcelable, which writes the class
         * name and then the bean, or only a null marker when this field is null.
         */
        private OrderGrabBean orderGrab;
        /**
         * Separate from the orderId kept inside OrderGrabBean and inside each DetailsBean row; no
         * code here keeps them equal.
         */
        private String orderId;
        private String orderNumber;
        private String orderState;
        private String orderTicketCount;
        private String orderTime;
        private String orderType;
        private String outOrderNumber;
        private String outTime;
        /**
         * Held as text like every amount here; for example "12.50" must be parsed before it can be
         * added to another amount.
         */
        private String payAmount;
        private String payIntegral;
        private String payNumber;
        private String payState;
        private String payTime;
        private String payWay;
        private String person;
        private String seatTypeCodeExpect;
        private String seatTypeExpect;
        private String seatTypeNameExpect;
        private String serviceAmountExpect;
        private String serviceType;
        private String supplier;
        private String ticketAmountExpect;
        private String ticketGate;
        private String ticketNumber;
        private String timeRange;
        private String toDate;
        private String toDateTime;
        private String toStation;
        private String toTime;
        private String trainNumber;
        private String unitPrice;
        private String useIntegral;
        private String useIntegralExpect;
        private String userId;
        /**
         * Declared last in the scalar block but parcelled right after insureId, following the
         * accessor order rather than the declaration order.
         */
        private String isInvoice;
        /**
         * Declared after isInvoice but parcelled right after loginName, which matches where its
         * accessor sits.
         */
        private String mobilePhone;

        /**
         * The accessor sits above its field's declaration; Java lets a method use a field declared
         * later in the class, so this placement has no effect on behaviour.
         */
        public String getPassengerInfos() {
            return passengerInfos;
        }

        public void setPassengerInfos(String passengerInfos) {
            this.passengerInfos = passengerInfos;
        }

        /**
         * A single string, separate from the details list; it is parcelled after userId and just
         * before details.
         */
        private String passengerInfos;
        /**
         * Per-row ticket entries; may be null or empty. writeTypedList and createTypedArrayList
         * bring a null list back as null and an empty list back as an empty list.
         */
        private List<DetailsBean> details;


        public String getAcceptNoseat() {
            return acceptNoseat;
        }

        public void setAcceptNoseat(String acceptNoseat) {
            this.acceptNoseat = acceptNoseat;
        }

        public String getAccount12306() {
            return account12306;
        }

        public void setAccount12306(String account12306) {
            this.account12306 = account12306;
        }

        public String getAlreadyRefundAmount() {
            return alreadyRefundAmount;
        }

        public void setAlreadyRefundAmount(String alreadyRefundAmount) {
            this.alreadyRefundAmount = alreadyRefundAmount;
        }

        public String getChangeFeeExpect() {
            return changeFeeExpect;
        }

        public void setChangeFeeExpect(String changeFeeExpect) {
            this.changeFeeExpect = changeFeeExpect;
        }

        public String getChooseSeat() {
            return chooseSeat;
        }

        public void setChooseSeat(String chooseSeat) {
            this.chooseSeat = chooseSeat;
        }

        public String getCloseTime() {
            return closeTime;
        }

        public void setCloseTime(String closeTime) {
            this.closeTime = closeTime;
        }

        public String getCurrentTime() {
            return currentTime;
        }

        public void setCurrentTime(String currentTime) {
            this.currentTime = currentTime;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getExpirationTimeExpect() {
            return expirationTimeExpect;
        }

        public void setExpirationTimeExpect(String expirationTimeExpect) {
            this.expirationTimeExpect = expirationTimeExpect;
        }

        public String getFailureReason() {
            return failureReason;
        }

        public void setFailureReason(String failureReason) {
            this.failureReason = failureReason;
        }

        public String getFromDate() {
            return fromDate;
        }

        public void setFromDate(String fromDate) {
            this.fromDate = fromDate;
        }

        public String getFromDateTime() {
            return fromDateTime;
        }

        public void setFromDateTime(String fromDateTime) {
            this.fromDateTime = fromDateTime;
        }

        public String getFromStation() {
            return fromStation;
        }

        public void setFromStation(String fromStation) {
            this.fromStation = fromStation;
        }

        public String getFromTime() {
            return fromTime;
        }

        public void setFromTime(String fromTime) {
            this.fromTime = fromTime;
        }

        public String getInsureAmountExpect() {
            return insureAmountExpect;
        }

        public void setInsureAmountExpect(String insureAmountExpect) {
            this.insureAmountExpect = insureAmountExpect;
        }

        public String getInsureId() {
            return insureId;
        }

        public void setInsureId(String insureId) {
            this.insureId = insureId;
        }

        public String getIsInvoice() {
            return isInvoice;
        }

        public void setIsInvoice(String isInvoice) {
            this.isInvoice = isInvoice;
        }

        public String getInsureName() {
            return insureName;
        }

        public void setInsureName(String insureName) {
            this.insureName = insureName;
        }

        public String getInsurePrice() {
            return insurePrice;
        }

        public void setInsurePrice(String insurePrice) {
            this.insurePrice = insurePrice;
        }

        public String getIsBuy12306() {
            return isBuy12306;
        }

        public void setIsBuy12306(String isBuy12306) {
            this.isBuy12306 = isBuy12306;
        }

        public String getIsBuyInsure() {
            return isBuyInsure;
        }

        public void setIsBuyInsure(String isBuyInsure) {
            this.isBuyInsure = isBuyInsure;
        }

        public String getIsDel() {
            return isDel;
        }

        public void setIsDel(String isDel) {
            this.isDel = isDel;
        }

        public String getIsGrab() {
            return isGrab;
        }

        public void setIsGrab(String isGrab) {
            this.isGrab = isGrab;
        }

        public String getIsStudent() {
            return isStudent;
        }

        public void setIsStudent(String isStudent) {
            this.isStudent = isStudent;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public String getNeedPay() {
            return needPay;
        }

        public void setNeedPay(String needPay) {
            this.needPay = needPay;
        }

        public String getOldOrderDetailId() {
            return oldOrderDetailId;
        }

        public void setOldOrderDetailId(String oldOrderDetailId) {
            this.oldOrderDetailId = oldOrderDetailId;
        }

        public String getOldOrderId() {
            return oldOrderId;
        }

        public void setOldOrderId(String oldOrderId) {
            this.oldOrderId = oldOrderId;
        }

        public String getOldOrderNumber() {
            return oldOrderNumber;
        }

        public void setOldOrderNumber(String oldOrderNumber) {
            this.oldOrderNumber = oldOrderNumber;
        }

        public OrderGrabBean getOrderGrab() {
            return orderGrab;
        }

        public void setOrderGrab(OrderGrabBean orderGrab) {
            this.orderGrab = orderGrab;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getOrderState() {
            return orderState;
        }

        public void setOrderState(String orderState) {
            this.orderState = orderState;
        }

        public String getOrderTicketCount() {
            return orderTicketCount;
        }

        public void setOrderTicketCount(String orderTicketCount) {
            this.orderTicketCount = orderTicketCount;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getOutOrderNumber() {
            return outOrderNumber;
        }

        public void setOutOrderNumber(String outOrderNumber) {
            this.outOrderNumber = outOrderNumber;
        }

        public String getOutTime() {
            return outTime;
        }

        public void setOutTime(String outTime) {
            this.outTime = outTime;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }

        public String getPayIntegral() {
            return payIntegral;
        }

        public void setPayIntegral(String payIntegral) {
            this.payIntegral = payIntegral;
        }

        public String getPayNumber() {
            return payNumber;
        }

        public void setPayNumber(String payNumber) {
            this.payNumber = payNumber;
        }

        public String getPayState() {
            return payState;
        }

        public void setPayState(String payState) {
            this.payState = payState;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getPayWay() {
            return payWay;
        }

        public void setPayWay(String payWay) {
            this.payWay = payWay;
        }

        public String getPerson() {
            return person;
        }

        public void setPerson(String person) {
            this.person = person;
        }

        public String getSeatTypeCodeExpect() {
            return seatTypeCodeExpect;
        }

        public void setSeatTypeCodeExpect(String seatTypeCodeExpect) {
            this.seatTypeCodeExpect = seatTypeCodeExpect;
        }

        public String getSeatTypeExpect() {
            return seatTypeExpect;
        }

        public void setSeatTypeExpect(String seatTypeExpect) {
            this.seatTypeExpect = seatTypeExpect;
        }

        public String getSeatTypeNameExpect() {
            return seatTypeNameExpect;
        }

        public void setSeatTypeNameExpect(String seatTypeNameExpect) {
            this.seatTypeNameExpect = seatTypeNameExpect;
        }

        public String getServiceAmountExpect() {
            return serviceAmountExpect;
        }

        public void setServiceAmountExpect(String serviceAmountExpect) {
            this.serviceAmountExpect = serviceAmountExpect;
        }

        public String getServiceType() {
            return serviceType;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        public String getSupplier() {
            return supplier;
        }

        public void setSupplier(String supplier) {
            this.supplier = supplier;
        }

        public String getTicketAmountExpect() {
            return ticketAmountExpect;
        }

        public void setTicketAmountExpect(String ticketAmountExpect) {
            this.ticketAmountExpect = ticketAmountExpect;
        }

        public String getTicketGate() {
            return ticketGate;
        }

        public void setTicketGate(String ticketGate) {
            this.ticketGate = ticketGate;
        }

        public String getTicketNumber() {
            return ticketNumber;
        }

        public void setTicketNumber(String ticketNumber) {
            this.ticketNumber = ticketNumber;
        }

        public String getTimeRange() {
            return timeRange;
        }

        public void setTimeRange(String timeRange) {
            this.timeRange = timeRange;
        }

        public String getToDate() {
            return toDate;
        }

        public void setToDate(String toDate) {
            this.toDate = toDate;
        }

        public String getToDateTime() {
            return toDateTime;
        }

        public void setToDateTime(String toDateTime) {
            this.toDateTime = toDateTime;
        }

        public String getToStation() {
            return toStation;
        }

        public void setToStation(String toStation) {
            this.toStation = toStation;
        }

        public String getToTime() {
            return toTime;
        }

        public void setToTime(String toTime) {
            this.toTime = toTime;
        }

        public String getTrainNumber() {
            return trainNumber;
        }

        public void setTrainNumber(String trainNumber) {
            this.trainNumber = trainNumber;
        }

        public String getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(String unitPrice) {
            this.unitPrice = unitPrice;
        }

        public String getUseIntegral() {
            return useIntegral;
        }

        public void setUseIntegral(String useIntegral) {
            this.useIntegral = useIntegral;
        }

        public String getUseIntegralExpect() {
            return useIntegralExpect;
        }

        public void setUseIntegralExpect(String useIntegralExpect) {
            this.useIntegralExpect = useIntegralExpect;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * Returns the stored list itself, so adding or removing through the result changes this
         * bean directly.
         */
        public List<DetailsBean> getDetails() {
            return details;
        }

        /**
         * Stores the given reference as is; later changes to the caller's list show up here and
         * are written by writeToParcel.
         */
        public void setDetails(List<DetailsBean> details) {
            this.details = details;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.acceptNoseat);
            dest.writeString(this.account12306);
            dest.writeString(this.alreadyRefundAmount);
            dest.writeString(this.changeFeeExpect);
            dest.writeString(this.chooseSeat);
            dest.writeString(this.closeTime);
            dest.writeString(this.currentTime);
            dest.writeString(this.duration);
            dest.writeString(this.expirationTimeExpect);
            dest.writeString(this.failureReason);
            dest.writeString(this.fromDate);
            dest.writeString(this.fromDateTime);
            dest.writeString(this.fromStation);
            dest.writeString(this.fromTime);
            dest.writeString(this.insureAmountExpect);
            dest.writeString(this.insureId);
            dest.writeString(this.isInvoice);
            dest.writeString(this.insureName);
            dest.writeString(this.insurePrice);
            dest.writeString(this.isBuy12306);
            dest.writeString(this.isBuyInsure);
            dest.writeString(this.isDel);
            dest.writeString(this.isGrab);
            dest.writeString(this.isStudent);
            dest.writeString(this.loginName);
            dest.writeString(this.mobilePhone);
            dest.writeString(this.needPay);
            dest.writeString(this.oldOrderDetailId);
            dest.writeString(this.oldOrderId);
            dest.writeString(this.oldOrderNumber);
            // Written mid-stream, after oldOrderNumber and before orderId; writeParcelable puts
            // the class name ahead of the bean's own strings, so the matching read must sit at the
            // same point.
            dest.writeParcelable(this.orderGrab, flags);
            dest.writeString(this.orderId);
            dest.writeString(this.orderNumber);
            dest.writeString(this.orderState);
            dest.writeString(this.orderTicketCount);
            dest.writeString(this.orderTime);
            dest.writeString(this.orderType);
            dest.writeString(this.outOrderNumber);
            dest.writeString(this.outTime);
            dest.writeString(this.payAmount);
            dest.writeString(this.payIntegral);
            dest.writeString(this.payNumber);
            dest.writeString(this.payState);
            dest.writeString(this.payTime);
            dest.writeString(this.payWay);
            dest.writeString(this.person);
            dest.writeString(this.seatTypeCodeExpect);
            dest.writeString(this.seatTypeExpect);
            dest.writeString(this.seatTypeNameExpect);
            dest.writeString(this.serviceAmountExpect);
            dest.writeString(this.serviceType);
            dest.writeString(this.supplier);
            dest.writeString(this.ticketAmountExpect);
            dest.writeString(this.ticketGate);
            dest.writeString(this.ticketNumber);
            dest.writeString(this.timeRange);
            dest.writeString(this.toDate);
            dest.writeString(this.toDateTime);
            dest.writeString(this.toStation);
            dest.writeString(this.toTime);
            dest.writeString(this.trainNumber);
            dest.writeString(this.unitPrice);
            dest.writeString(this.useIntegral);
            dest.writeString(this.useIntegralExpect);
            dest.writeString(this.userId);
            dest.writeString(this.passengerInfos);
            // writeTypedList writes the list size and then, for each element, a presence marker
            // followed by that element's own writeToParcel output, with no class name. A list of
            // two rows becomes the count 2, then marker and 28 strings twice; a null element
            // becomes a 0 marker and is read back as null.
            dest.writeTypedList(this.details);
        }

        /**
         * Leaves every field null so a bean can be created and filled through the setters.
         */
        public DataBean() {
        }

        /**
         * Mirror of writeToParcel above, read for read. Because nearly every value is a String, a
         * read out of place fails silently: swapping the reads of isInvoice and insureName would
         * give each the other's text with no error at all.
         */
        protected DataBean(Parcel in) {
            this.acceptNoseat = in.readString();
            this.account12306 = in.readString();
            this.alreadyRefundAmount = in.readString();
            this.changeFeeExpect = in.readString();
            this.chooseSeat = in.readString();
            this.closeTime = in.readString();
            this.currentTime = in.readString();
            this.duration = in.readString();
            this.expirationTimeExpect = in.readString();
            this.failureReason = in.readString();
            this.fromDate = in.readString();
            this.fromDateTime = in.readString();
            this.fromStation = in.readString();
            this.fromTime = in.readString();
            this.insureAmountExpect = in.readString();
            this.insureId = in.readString();
            this.isInvoice = in.readString();
            this.insureName = in.readString();
            this.insurePrice = in.readString();
            this.isBuy12306 = in.readString();
            this.isBuyInsure = in.readString();
            this.isDel = in.readString();
            this.isGrab = in.readString();
            this.isStudent = in.readString();
            this.loginName = in.readString();
            this.mobilePhone = in.readString();
            this.needPay = in.readString();
            this.oldOrderDetailId = in.readString();
            this.oldOrderId = in.readString();
            this.oldOrderNumber = in.readString();
            // The class loader lets readParcelable resolve the OrderGrabBean name written by
            // writeParcelable; a null marker yields null.
            this.orderGrab = in.readParcelable(OrderGrabBean.class.getClassLoader());
            this.orderId = in.readString();
            this.orderNumber = in.readString();
            this.orderState = in.readString();
            this.orderTicketCount = in.readString();
            this.orderTime = in.readString();
            this.orderType = in.readString();
            this.outOrderNumber = in.readString();
            this.outTime = in.readString();
            this.payAmount = in.readString();
            this.payIntegral = in.readString();
            this.payNumber = in.readString();
            this.payState = in.readString();
            this.payTime = in.readString();
            this.payWay = in.readString();
            this.person = in.readString();
            this.seatTypeCodeExpect = in.readString();
            this.seatTypeExpect = in.readString();
            this.seatTypeNameExpect = in.readString();
            this.serviceAmountExpect = in.readString();
            this.serviceType = in.readString();
            this.supplier = in.readString();
            this.ticketAmountExpect = in.readString();
            this.ticketGate = in.readString();
            this.ticketNumber = in.readString();
            this.timeRange = in.readString();
            this.toDate = in.readString();
            this.toDateTime = in.readString();
            this.toStation = in.readString();
            this.toTime = in.readString();
            this.trainNumber = in.readString();
            this.unitPrice = in.readString();
            this.useIntegral = in.readString();
            this.useIntegralExpect = in.readString();
            this.userId = in.readString();
            this.passengerInfos = in.readString();
            // Reads the count written by writeTypedList and rebuilds each present element through
            // DetailsBean.CREATOR; a count of -1, written for a null list, gives back null.
            this.details = in.createTypedArrayList(DetailsBean.CREATOR);
        }

        /**
         * Found by name when the outer class calls readParcelable with DataBean's class loader, so
         * it must stay public, static and named CREATOR.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * One entry of DataBean's details list, holding passenger, certificate, seat, price,
         * refund, insurance and state values. All 28 fields are Strings, and several names
         * (orderId, failureReason, insurePrice, ticketGate, ticketNumber, useIntegral,
         * useIntegralExpect) repeat DataBean fields; the copies are stored independently.
         */
        public static class DetailsBean implements Parcelable {

            private String birthday;
            private String certNumber;
            private String certType;
            private String failureReason;
            private String insureNumber;
            private String insurePrice;
            private String insureState;
            private String orderDetailId;
            /**
             * Stored apart from DataBean.orderId; nothing here checks that a row's order id
             * matches its parent.
             */
            private String orderId;
            private String passengerId;
            private String passengerName;
            private String passengerType;
            private String refundFee;
            private String refundTime;
            private String seatName;
            private String seatNumber;
            private String seatType;
            private String seatTypeCode;
            private String ticketGate;
            private String ticketNumber;
            /**
             * Kept as text; a value such as "100.00" must be parsed before it is summed across
             * rows.
             */
            private String ticketPrice;
            private String ticketPriceExpect;
            private String ticketState;
            private String ticketStateName;
            private String useIntegral;
            private String useIntegralExpect;

            /**
             * Declared apart from the block above and written last, after useIntegralExpect. The
             * parcel uses the declaration order here (order id, then detail id), not the accessor
             * order below, which lists the detail id first.
             */
            private String changeNewOrderId;
            private String changeNewDetailId;

            public String getBirthday() {
                return birthday;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public String getCertNumber() {
                return certNumber;
            }

            public void setCertNumber(String certNumber) {
                this.certNumber = certNumber;
            }

            public String getCertType() {
                return certType;
            }

            public void setCertType(String certType) {
                this.certType = certType;
            }

            public String getFailureReason() {
                return failureReason;
            }

            public void setFailureReason(String failureReason) {
                this.failureReason = failureReason;
            }

            public String getInsureNumber() {
                return insureNumber;
            }

            public void setInsureNumber(String insureNumber) {
                this.insureNumber = insureNumber;
            }

            public String getInsurePrice() {
                return insurePrice;
            }

            public void setInsurePrice(String insurePrice) {
                this.insurePrice = insurePrice;
            }

            public String getInsureState() {
                return insureState;
            }

            public void setInsureState(String insureState) {
                this.insureState = insureState;
            }

            public String getOrderDetailId() {
                return orderDetailId;
            }

            public void setOrderDetailId(String orderDetailId) {
                this.orderDetailId = orderDetailId;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getPassengerId() {
                return passengerId;
            }

            public void setPassengerId(String passengerId) {
                this.passengerId = passengerId;
            }

            public String getPassengerName() {
                return passengerName;
            }

            public void setPassengerName(String passengerName) {
                this.passengerName = passengerName;
            }

            public String getPassengerType() {
                return passengerType;
            }

            public void setPassengerType(String passengerType) {
                this.passengerType = passengerType;
            }

            public String getRefundFee() {
                return refundFee;
            }

            public void setRefundFee(String refundFee) {
                this.refundFee = refundFee;
            }

            public String getRefundTime() {
                return refundTime;
            }

            public void setRefundTime(String refundTime) {
                this.refundTime = refundTime;
            }

            public String getSeatName() {
                return seatName;
            }

            public void setSeatName(String seatName) {
                this.seatName = seatName;
            }

            public String getSeatNumber() {
                return seatNumber;
            }

            public void setSeatNumber(String seatNumber) {
                this.seatNumber = seatNumber;
            }

            public String getSeatType() {
                return seatType;
            }

            public void setSeatType(String seatType) {
                this.seatType = seatType;
            }

            public String getSeatTypeCode() {
                return seatTypeCode;
            }

            public void setSeatTypeCode(String seatTypeCode) {
                this.seatTypeCode = seatTypeCode;
            }

            public String getTicketGate() {
                return ticketGate;
            }

            public void setTicketGate(String ticketGate) {
                this.ticketGate = ticketGate;
            }

            public String getTicketNumber() {
                return ticketNumber;
            }

            public void setTicketNumber(String ticketNumber) {
                this.ticketNumber = ticketNumber;
            }

            public String getTicketPrice() {
                return ticketPrice;
            }

            public void setTicketPrice(String ticketPrice) {
                this.ticketPrice = ticketPrice;
            }

            public String getTicketPriceExpect() {
                return ticketPriceExpect;
            }

            public void setTicketPriceExpect(String ticketPriceExpect) {
                this.ticketPriceExpect = ticketPriceExpect;
            }

            public String getTicketState() {
                return ticketState;
            }

            public void setTicketState(String ticketState) {
                this.ticketState = ticketState;
            }

            public String getTicketStateName() {
                return ticketStateName;
            }

            public void setTicketStateName(String ticketStateName) {
                this.ticketStateName = ticketStateName;
            }

            public String getUseIntegral() {
                return useIntegral;
            }

            public void setUseIntegral(String useIntegral) {
                this.useIntegral = useIntegral;
            }

            public String getUseIntegralExpect() {
                return useIntegralExpect;
            }

            public void setUseIntegralExpect(String useIntegralExpect) {
                this.useIntegralExpect = useIntegralExpect;
            }

            /**
             * Plain accessor; its position ahead of getChangeNewOrderId has no bearing on the
             * parcel order.
             */
            public String getChangeNewDetailId() {
                return changeNewDetailId;
            }

            public void setChangeNewDetailId(String changeNewDetailId) {
                this.changeNewDetailId = changeNewDetailId;
            }

            public String getChangeNewOrderId() {
                return changeNewOrderId;
            }

            public void setChangeNewOrderId(String changeNewOrderId) {
                this.changeNewOrderId = changeNewOrderId;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.birthday);
                dest.writeString(this.certNumber);
                dest.writeString(this.certType);
                dest.writeString(this.failureReason);
                dest.writeString(this.insureNumber);
                dest.writeString(this.insurePrice);
                dest.writeString(this.insureState);
                dest.writeString(this.orderDetailId);
                dest.writeString(this.orderId);
                dest.writeString(this.passengerId);
                dest.writeString(this.passengerName);
                dest.writeString(this.passengerType);
                dest.writeString(this.refundFee);
                dest.writeString(this.refundTime);
                dest.writeString(this.seatName);
                dest.writeString(this.seatNumber);
                dest.writeString(this.seatType);
                dest.writeString(this.seatTypeCode);
                dest.writeString(this.ticketGate);
                dest.writeString(this.ticketNumber);
                dest.writeString(this.ticketPrice);
                dest.writeString(this.ticketPriceExpect);
                dest.writeString(this.ticketState);
                dest.writeString(this.ticketStateName);
                dest.writeString(this.useIntegral);
                dest.writeString(this.useIntegralExpect);
                dest.writeString(this.changeNewOrderId);
                dest.writeString(this.changeNewDetailId);
            }

            /**
             * Leaves all 28 fields null so a row can be built by hand and filled through the
             * setters.
             */
            public DetailsBean() {
            }

            /**
             * Reads the 28 strings back in the exact order writeToParcel wrote them; a new field
             * must be added at the same position in both methods.
             */
            protected DetailsBean(Parcel in) {
                this.birthday = in.readString();
                this.certNumber = in.readString();
                this.certType = in.readString();
                this.failureReason = in.readString();
                this.insureNumber = in.readString();
                this.insurePrice = in.readString();
                this.insureState = in.readString();
                this.orderDetailId = in.readString();
                this.orderId = in.readString();
                this.passengerId = in.readString();
                this.passengerName = in.readString();
                this.passengerType = in.readString();
                this.refundFee = in.readString();
                this.refundTime = in.readString();
                this.seatName = in.readString();
                this.seatNumber = in.readString();
                this.seatType = in.readString();
                this.seatTypeCode = in.readString();
                this.ticketGate = in.readString();
                this.ticketNumber = in.readString();
                this.ticketPrice = in.readString();
                this.ticketPriceExpect = in.readString();
                this.ticketState = in.readString();
                this.ticketStateName = in.readString();
                this.useIntegral = in.readString();
                this.useIntegralExpect = in.readString();
                this.changeNewOrderId = in.readString();
                this.changeNewDetailId = in.readString();
            }

            /**
             * Passed directly to createTypedArrayList in DataBean, so renaming or removing it
             * breaks reading the details list.
             */
            public static final Parcelable.Creator<DetailsBean> CREATOR = new Parcelable.Creator<DetailsBean>() {
                @Override
                public DetailsBean createFromParcel(Parcel source) {
                    return new DetailsBean(source);
                }

                @Override
                public DetailsBean[] newArray(int size) {
                    return new DetailsBean[size];
                }
            };
        }

        /**
         * Optional record attached to DataBean through orderGrab. All 17 fields are Strings, and
         * several share names with DataBean fields (expirationTimeExpect, fromDate, fromStation,
         * toStation, trainNumber, orderId) but are stored and parcelled separately.
         */
        public static class OrderGrabBean implements Parcelable {

            /**
             * Same name as a DataBean field; nothing in this code keeps the two values equal.
             */
            private String expirationTimeExpect;
            private String fromDate;
            private String fromStation;
            private String grabId;
            /**
             * The main-prefixed fields are held alongside the plain seatType, seatTypeCode,
             * seatTypeName and trainNumber fields below, with no rule here tying one set to the
             * other.
             */
            private String mainSeatType;
            private String mainSeatTypeCode;
            private String mainSeatTypeName;
            private String mainTrainNumber;
            private String mainTrainNumberTime;
            private String minFromTime;
            private String orderId;
            /**
             * Kept as an opaque string; no code here builds or reads it.
             */
            private String queryKey;
            private String seatType;
            private String seatTypeCode;
            private String seatTypeName;
            private String toStation;
            private String trainNumber;

            public String getExpirationTimeExpect() {
                return expirationTimeExpect;
            }

            public void setExpirationTimeExpect(String expirationTimeExpect) {
                this.expirationTimeExpect = expirationTimeExpect;
            }

            public String getFromDate() {
                return fromDate;
            }

            public void setFromDate(String fromDate) {
                this.fromDate = fromDate;
            }

            public String getFromStation() {
                return fromStation;
            }

            public void setFromStation(String fromStation) {
                this.fromStation = fromStation;
            }

            public String getGrabId() {
                return grabId;
            }

            public void setGrabId(String grabId) {
                this.grabId = grabId;
            }

            public String getMainSeatType() {
                return mainSeatType;
            }

            public void setMainSeatType(String mainSeatType) {
                this.mainSeatType = mainSeatType;
            }

            public String getMainSeatTypeCode() {
                return mainSeatTypeCode;
            }

            public void setMainSeatTypeCode(String mainSeatTypeCode) {
                this.mainSeatTypeCode = mainSeatTypeCode;
            }

            public String getMainSeatTypeName() {
                return mainSeatTypeName;
            }

            public void setMainSeatTypeName(String mainSeatTypeName) {
                this.mainSeatTypeName = mainSeatTypeName;
            }

            public String getMainTrainNumber() {
                return mainTrainNumber;
            }

            public void setMainTrainNumber(String mainTrainNumber) {
                this.mainTrainNumber = mainTrainNumber;
            }

            public String getMainTrainNumberTime() {
                return mainTrainNumberTime;
            }

            public void setMainTrainNumberTime(String mainTrainNumberTime) {
                this.mainTrainNumberTime = mainTrainNumberTime;
            }

            public String getMinFromTime() {
                return minFromTime;
            }

            public void setMinFromTime(String minFromTime) {
                this.minFromTime = minFromTime;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getQueryKey() {
                return queryKey;
            }

            public void setQueryKey(String queryKey) {
                this.queryKey = queryKey;
            }

            public String getSeatType() {
                return seatType;
            }

            public void setSeatType(String seatType) {
                this.seatType = seatType;
            }

            public String getSeatTypeCode() {
                return seatTypeCode;
            }

            public void setSeatTypeCode(String seatTypeCode) {
                this.seatTypeCode = seatTypeCode;
            }

            public String getSeatTypeName() {
                return seatTypeName;
            }

            public void setSeatTypeName(String seatTypeName) {
                this.seatTypeName = seatTypeName;
            }

            public String getToStation() {
                return toStation;
            }

            public void setToStation(String toStation) {
                this.toStation = toStation;
            }

            public String getTrainNumber() {
                return trainNumber;
            }

            public void setTrainNumber(String trainNumber) {
                this.trainNumber = trainNumber;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.expirationTimeExpect);
                dest.writeString(this.fromDate);
                dest.writeString(this.fromStation);
                dest.writeString(this.grabId);
                dest.writeString(this.mainSeatType);
                dest.writeString(this.mainSeatTypeCode);
                dest.writeString(this.mainSeatTypeName);
                dest.writeString(this.mainTrainNumber);
                dest.writeString(this.mainTrainNumberTime);
                dest.writeString(this.minFromTime);
                dest.writeString(this.orderId);
                dest.writeString(this.queryKey);
                dest.writeString(this.seatType);
                dest.writeString(this.seatTypeCode);
                dest.writeString(this.seatTypeName);
                dest.writeString(this.toStation);
                dest.writeString(this.trainNumber);
            }

            /**
             * Leaves every field null so a record can be built and filled through the setters.
             */
            public OrderGrabBean() {
            }

            /**
             * Mirror of writeToParcel, read for read; since all values are strings, a misplaced
             * read shifts values between fields without raising any error.
             */
            protected OrderGrabBean(Parcel in) {
                this.expirationTimeExpect = in.readString();
                this.fromDate = in.readString();
                this.fromStation = in.readString();
                this.grabId = in.readString();
                this.mainSeatType = in.readString();
                this.mainSeatTypeCode = in.readString();
                this.mainSeatTypeName = in.readString();
                this.mainTrainNumber = in.readString();
                this.mainTrainNumberTime = in.readString();
                this.minFromTime = in.readString();
                this.orderId = in.readString();
                this.queryKey = in.readString();
                this.seatType = in.readString();
                this.seatTypeCode = in.readString();
                this.seatTypeName = in.readString();
                this.toStation = in.readString();
                this.trainNumber = in.readString();
            }

            /**
             * Looked up when DataBean calls readParcelable, which finds it from the class name
             * written ahead of this record's fields.
             */
            public static final Parcelable.Creator<OrderGrabBean> CREATOR = new Parcelable.Creator<OrderGrabBean>() {
                @Override
                public OrderGrabBean createFromParcel(Parcel source) {
                    return new OrderGrabBean(source);
                }

                @Override
                public OrderGrabBean[] newArray(int size) {
                    return new OrderGrabBean[size];
                }
            };
        }
    }


    /**
     * Asks the server for one order. It puts userToken and orderId into a JSON object, encrypts
     * the JSON text through DesUtil.encrypt with Constants.DES_KEY2, and posts the result as the
     * single form field data to TRAIN_SELECTBYORDERID_URL through OkHttpClientManagerL.postAsyn.
     * Nothing is returned; the outcome goes to resultCallback, whose type parameter names this
     * model as the expected result.
     */
    public static void sendTrainTicketInfoRequest(String userToken, String orderId, OkHttpClientManagerL.ResultCallback<TrainTicketInfoModel> resultCallback) {
        // Form map with one entry; userToken and orderId are not put into it directly, only inside
        // the encrypted text.
        HashMap<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        // Starts empty and keeps that value if building or encrypting the JSON throws, since the
        // assignment to data is the last step of the try block.
        String data = "";
        try {
            // A null userToken or orderId makes JSONObject.put drop that key instead of storing
            // null, so the JSON text simply lacks the field.
            jsonObject.put("userToken", userToken);
            jsonObject.put("orderId", orderId);
            // For token t and order 42 the text is like {"userToken":"t","orderId":"42"}; that
            // whole string is what gets encrypted and sent.
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            // Any exception from put or from DesUtil.encrypt is only printed here; execution
            // carries on to the post with data unchanged.
            e.printStackTrace();
        }
        params.put("data", data);
        // Hands params and resultCallback to the manager together with the constant URL; turning
        // the reply into a TrainTicketInfoModel is not done in this method.
        OkHttpClientManagerL.postAsyn(Constants.Api.TRAIN_SELECTBYORDERID_URL, params, resultCallback);
    }
}
