/*
 * Holds one seat option of a train search result: several price strings, seat type codes and
 * names, a seat count and state, and a local isCheck flag. Instances live in the tickets list of
 * TrainSearchListParentModel.DataBean and are parcelled as part of that list, so this class's
 * write order and read order must stay matched.
 */
package com.dranoren.yunticketing.ui.TrainTickets.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能描述: 子列表Model
 */

public class TrainSearchListChildModel implements Parcelable {

    private String downPrice;
    private String seatType;
    private String price;
    private String integral;
    private String seatState;
    private String seatName;
    private String upPrice;
    private String seatTypeCode;
    private String seats;
    private String midPrice;
    /**
     * False only for beans built with the no-arg constructor; the Parcel constructor restores
     * whatever value was written.
     */
    private boolean isCheck = false;

    public String getDownPrice() {
        return downPrice;
    }

    public void setDownPrice(String downPrice) {
        this.downPrice = downPrice;
    }

    public String getSeatType() {
        return seatType;
    }

    public void setSeatType(String seatType) {
        this.seatType = seatType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getSeatState() {
        return seatState;
    }

    public void setSeatState(String seatState) {
        this.seatState = seatState;
    }

    public String getSeatName() {
        return seatName;
    }

    public void setSeatName(String seatName) {
        this.seatName = seatName;
    }

    public String getUpPrice() {
        return upPrice;
    }

    public void setUpPrice(String upPrice) {
        this.upPrice = upPrice;
    }

    public String getSeatTypeCode() {
        return seatTypeCode;
    }

    public void setSeatTypeCode(String seatTypeCode) {
        this.seatTypeCode = seatTypeCode;
    }

    public String getSeats() {
        return seats;
    }

    public void setSeats(String seats) {
        this.seats = seats;
    }

    public String getMidPrice() {
        return midPrice;
    }

    public void setMidPrice(String midPrice) {
        this.midPrice = midPrice;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public TrainSearchListChildModel() {
    }

    /**
     * Reads ten strings and then one byte, in the order writeToParcel emits them. Dropping the
     * first read, for example, would put seatType's text into downPrice and shift every field
     * after it.
     */
    protected TrainSearchListChildModel(Parcel in) {
        this.downPrice = in.readString();
        this.seatType = in.readString();
        this.price = in.readString();
        this.integral = in.readString();
        this.seatState = in.readString();
        this.seatName = in.readString();
        this.upPrice = in.readString();
        this.seatTypeCode = in.readString();
        this.seats = in.readString();
        this.midPrice = in.readString();
        // A byte of 0 reads as false and any other value as true.
        this.isCheck = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.downPrice);
        dest.writeString(this.seatType);
        dest.writeString(this.price);
        dest.writeString(this.integral);
        dest.writeString(this.seatState);
        dest.writeString(this.seatName);
        dest.writeString(this.upPrice);
        dest.writeString(this.seatTypeCode);
        dest.writeString(this.seats);
        dest.writeString(this.midPrice);
        // isCheck goes last, as 1 or 0, after the ten strings.
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
    }

    /**
     * TrainSearchListParentModel.DataBean uses this CREATOR through createTypedArrayList to
     * rebuild each ticket; newArray returns null slots.
     */
    public static final Creator<TrainSearchListChildModel> CREATOR = new Creator<TrainSearchListChildModel>() {
        @Override
        public TrainSearchListChildModel createFromParcel(Parcel source) {
            return new TrainSearchListChildModel(source);
        }

        @Override
        public TrainSearchListChildModel[] newArray(int size) {
            return new TrainSearchListChildModel[size];
        }
    };
}
