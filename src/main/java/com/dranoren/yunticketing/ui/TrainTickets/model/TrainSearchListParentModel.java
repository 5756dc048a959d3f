/*
 * Holds the result of a search between two stations: a code, a date value, an info text and a list
 * of DataBean trains, each carrying its own list of TrainSearchListChildModel seat options.
 * sendTrainSearchListRequest packs the search criteria into a single encrypted field and posts it,
 * with a callback typed to this class. Parcelling nests three levels: writeToParcel here hands
 * each train to DataBean.writeToParcel, which in turn hands each ticket to
 * TrainSearchListChildModel.writeToParcel. Each reading constructor must mirror its writer field
 * for field.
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
 * 功能描述: 高铁火车票两站之间查询
 */

public class TrainSearchListParentModel implements Parcelable {

    /**
     * Code, date and info are stored and parcelled unchanged; nothing in this class reads or
     * checks them.
     */
    private int code;
    private long date;
    private String info;
    /**
     * May be null; a null list survives a parcel round trip as null, because writeTypedList stores
     * its size as -1.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Returns 0, since no field at any of the three levels holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is code, date, info, data, matching the reads in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeLong(this.date);
        dest.writeString(this.info);
        // Writes the list size and then each train's full writeToParcel output, including its
        // tickets.
        dest.writeTypedList(this.data);
    }

    /**
     * Leaves code and date at 0 and info and data null.
     */
    public TrainSearchListParentModel() {
    }

    /**
     * Must read in the same order writeToParcel wrote; a shift here would misread every train and
     * ticket that follows.
     */
    protected TrainSearchListParentModel(Parcel in) {
        this.code = in.readInt();
        this.date = in.readLong();
        this.info = in.readString();
        // Rebuilds each train through DataBean.CREATOR, which in turn rebuilds that train's
        // tickets.
        this.data = in.createTypedArrayList(DataBean.CREATOR);
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances from a
     * Parcel; newArray returns null slots.
     */
    public static final Creator<TrainSearchListParentModel> CREATOR = new Creator<TrainSearchListParentModel>() {
        @Override
        public TrainSearchListParentModel createFromParcel(Parcel source) {
            return new TrainSearchListParentModel(source);
        }

        @Override
        public TrainSearchListParentModel[] newArray(int size) {
            return new TrainSearchListParentModel[size];
        }
    };

    /**
     * Puts the six arguments into a JSONObject under their own names and encrypts its text with
     * DesUtil.encrypt and Constants.DES_KEY2. It posts the result as the only form field, "data",
     * to Constants.Api.TRAIN_SELECT_STATIONTOSTATION_URL. All six values are Strings, including
     * isStudent and seat, and none is checked here.
     */
    public static void sendTrainSearchListRequest(String userToken, String from, String to, String date, String isStudent, String seat, OkHttpClientManagerL.ResultCallback<TrainSearchListParentModel> callback) {

        HashMap<String, String> params = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        // Holds its initial value if anything in the try block throws, and that value is then
        // posted.
        String data = "";
        try {
            // JSONObject.put drops a key whose value is null, so a null argument leaves its key
            // out of the JSON entirely.
            jsonObject.put("userToken", userToken);
            jsonObject.put("from", from);
            jsonObject.put("to", to);
            jsonObject.put("date", date);
            jsonObject.put("isStudent", isStudent);
            jsonObject.put("seat", seat);

            // Only the encrypted output is placed in params; the plain JSON is never sent.
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            // An exception from put or encrypt is printed, and the request is still sent.
            e.printStackTrace();
        }
        params.put("data", data);

        // Nothing is returned; the caller learns the outcome only through callback.
        OkHttpClientManagerL.postAsyn(Constants.Api.TRAIN_SELECT_STATIONTOSTATION_URL, params, callback);
    }

    /**
     * One train between the two stations: station names and codes, dates and times, sale and
     * booking state strings, a price and a note. It also has two local flags, isEXpand and
     * isCheck, and the tickets list of seat options. Every value except the two flags and the list
     * is a String.
     */
    public static class DataBean implements Parcelable {

        private String toPassType;
        private String note;
        private String serialNumber;
        private String saleDateTime;
        private String trainClass;
        private String toStationCode;
        private String trainNo;
        private String saleFlag;
        private String fromStation;
        private String pullInByIdCard;
        private String bookState;
        private String miles;
        private String toStation;
        private String runTimeSpan;
        private String integral;
        private String fromTime;
        private String fromStationCode;
        private String fromPassType;
        private String toTime;
        private String duration;
        private String price;
        private String fromDate;
        private String toDate;
        private String queryKey;
        private String fromDatetime;
        private String toDatetime;
        /**
         * Both flags default to false only for beans built with the no-arg constructor; the Parcel
         * constructor restores the saved values.
         */
        private boolean isEXpand = false;
        private boolean isCheck = false;
        /**
         * Parcelled last. A null list survives the round trip as null, and each element is written
         * and read by TrainSearchListChildModel itself.
         */
        private List<TrainSearchListChildModel> tickets;

        public String getToPassType() {
            return toPassType;
        }

        public void setToPassType(String toPassType) {
            this.toPassType = toPassType;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }

        public String getSaleDateTime() {
            return saleDateTime;
        }

        public void setSaleDateTime(String saleDateTime) {
            this.saleDateTime = saleDateTime;
        }

        public String getTrainClass() {
            return trainClass;
        }

        public void setTrainClass(String trainClass) {
            this.trainClass = trainClass;
        }

        public String getToStationCode() {
            return toStationCode;
        }

        public void setToStationCode(String toStationCode) {
            this.toStationCode = toStationCode;
        }

        public String getTrainNo() {
            return trainNo;
        }

        public void setTrainNo(String trainNo) {
            this.trainNo = trainNo;
        }

        public String getSaleFlag() {
            return saleFlag;
        }

        public void setSaleFlag(String saleFlag) {
            this.saleFlag = saleFlag;
        }

        public String getFromStation() {
            return fromStation;
        }

        public void setFromStation(String fromStation) {
            this.fromStation = fromStation;
        }

        public String getPullInByIdCard() {
            return pullInByIdCard;
        }

        public void setPullInByIdCard(String pullInByIdCard) {
            this.pullInByIdCard = pullInByIdCard;
        }

        public String getBookState() {
            return bookState;
        }

        public void setBookState(String bookState) {
            this.bookState = bookState;
        }

        public String getMiles() {
            return miles;
        }

        public void setMiles(String miles) {
            this.miles = miles;
        }

        public String getToStation() {
            return toStation;
        }

        public void setToStation(String toStation) {
            this.toStation = toStation;
        }

        public String getRunTimeSpan() {
            return runTimeSpan;
        }

        public void setRunTimeSpan(String runTimeSpan) {
            this.runTimeSpan = runTimeSpan;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public String getFromTime() {
            return fromTime;
        }

        public void setFromTime(String fromTime) {
            this.fromTime = fromTime;
        }

        public String getFromStationCode() {
            return fromStationCode;
        }

        public void setFromStationCode(String fromStationCode) {
            this.fromStationCode = fromStationCode;
        }

        public String getFromPassType() {
            return fromPassType;
        }

        public void setFromPassType(String fromPassType) {
            this.fromPassType = fromPassType;
        }

        public String getToTime() {
            return toTime;
        }

        public void setToTime(String toTime) {
            this.toTime = toTime;
        }

        public List<TrainSearchListChildModel> getTickets() {
            return tickets;
        }

        public void setTickets(List<TrainSearchListChildModel> tickets) {
            this.tickets = tickets;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getToDate() {
            return toDate;
        }

        public void setToDate(String toDate) {
            this.toDate = toDate;
        }

        public String getFromDate() {
            return fromDate;
        }

        public void setFromDate(String fromDate) {
            this.fromDate = fromDate;
        }

        public String getQueryKey() {
            return queryKey;
        }

        public void setQueryKey(String queryKey) {
            this.queryKey = queryKey;
        }

        public String getFromDatetime() {
            return fromDatetime;
        }

        public void setFromDatetime(String fromDatetime) {
            this.fromDatetime = fromDatetime;
        }

        public String getToDatetime() {
            return toDatetime;
        }

        public void setToDatetime(String toDatetime) {
            this.toDatetime = toDatetime;
        }

        public boolean isEXpand() {
            return isEXpand;
        }

        public void setEXpand(boolean EXpand) {
            isEXpand = EXpand;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public DataBean() {
        }

        /**
         * Reads 26 strings, then two bytes, then the ticket list. This matches writeToParcel and
         * follows field declaration order rather than the order of the getters.
         */
        protected DataBean(Parcel in) {
            this.toPassType = in.readString();
            this.note = in.readString();
            this.serialNumber = in.readString();
            this.saleDateTime = in.readString();
            this.trainClass = in.readString();
            this.toStationCode = in.readString();
            this.trainNo = in.readString();
            this.saleFlag = in.readString();
            this.fromStation = in.readString();
            this.pullInByIdCard = in.readString();
            this.bookState = in.readString();
            this.miles = in.readString();
            this.toStation = in.readString();
            this.runTimeSpan = in.readString();
            this.integral = in.readString();
            this.fromTime = in.readString();
            this.fromStationCode = in.readString();
            this.fromPassType = in.readString();
            this.toTime = in.readString();
            this.duration = in.readString();
            this.price = in.readString();
            this.fromDate = in.readString();
            this.toDate = in.readString();
            this.queryKey = in.readString();
            this.fromDatetime = in.readString();
            this.toDatetime = in.readString();
            // A byte of 0 reads as false and any other value as true; isEXpand comes before
            // isCheck on both sides.
            this.isEXpand = in.readByte() != 0;
            this.isCheck = in.readByte() != 0;
            // Each ticket is rebuilt by TrainSearchListChildModel.CREATOR, which reads ten strings
            // and one byte per ticket.
            this.tickets = in.createTypedArrayList(TrainSearchListChildModel.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * A new field must be added here and in the Parcel constructor at the same position, or
         * every later value, including the tickets, is misread.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.toPassType);
            dest.writeString(this.note);
            dest.writeString(this.serialNumber);
            dest.writeString(this.saleDateTime);
            dest.writeString(this.trainClass);
            dest.writeString(this.toStationCode);
            dest.writeString(this.trainNo);
            dest.writeString(this.saleFlag);
            dest.writeString(this.fromStation);
            dest.writeString(this.pullInByIdCard);
            dest.writeString(this.bookState);
            dest.writeString(this.miles);
            dest.writeString(this.toStation);
            dest.writeString(this.runTimeSpan);
            dest.writeString(this.integral);
            dest.writeString(this.fromTime);
            dest.writeString(this.fromStationCode);
            dest.writeString(this.fromPassType);
            dest.writeString(this.toTime);
            dest.writeString(this.duration);
            dest.writeString(this.price);
            dest.writeString(this.fromDate);
            dest.writeString(this.toDate);
            dest.writeString(this.queryKey);
            dest.writeString(this.fromDatetime);
            dest.writeString(this.toDatetime);
            // Each flag is one byte, 1 for true and 0 for false.
            dest.writeByte(this.isEXpand ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
            // Writes the ticket count, or -1 for null, followed by each ticket's own writeToParcel
            // output.
            dest.writeTypedList(this.tickets);
        }

        /**
         * Used by the outer Parcel constructor through createTypedArrayList to rebuild each train;
         * newArray returns null slots.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
