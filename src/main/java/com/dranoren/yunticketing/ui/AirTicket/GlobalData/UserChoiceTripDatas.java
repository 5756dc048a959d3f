/*
 * Shares the flight trip choices a user has made, the trip type and an order flag through one
 * eagerly created instance from getInstance. It is Parcelable so the trip type and list can be
 * passed between components.
 */
package com.dranoren.yunticketing.ui.AirTicket.GlobalData;

import android.os.Parcel;
import android.os.Parcelable;

import com.dranoren.yunticketing.ui.AirTicket.bean.UserCheckedTicketInformation;

import java.util.ArrayList;
import java.util.List;

public class UserChoiceTripDatas implements Parcelable {

    private static UserChoiceTripDatas instance = new UserChoiceTripDatas();
    /**
     * 行程类型
     */
    private int tripStyle;
    /**
     * 用户选择的行程
     */
    private List<UserCheckedTicketInformation> userChoiceTripDatas;
    /**
     * 判断订单
     */
    private int isPayOrder;

    public int getIsPayOrder() {
        return isPayOrder;
    }

    public void setIsPayOrder(int isPayOrder) {
        this.isPayOrder = isPayOrder;
    }

    public static UserChoiceTripDatas getInstance() {
        return instance;
    }

    public List<UserCheckedTicketInformation> getUserChoiceTripDatas() {
        return userChoiceTripDatas;
    }

    public void setUserChoiceTripDatas(List<UserCheckedTicketInformation> userChoiceTripDatas) {
        this.userChoiceTripDatas = userChoiceTripDatas;
    }

    public int getTripStyle() {
        return tripStyle;
    }

    public void setTripStyle(int tripStyle) {
        this.tripStyle = tripStyle;
    }

    public UserChoiceTripDatas() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.tripStyle);
        // writeList writes each element using Parcel's generic value format. The elements must be
        // of a type Parcel can write.
        dest.writeList(this.userChoiceTripDatas);
    }

    protected UserChoiceTripDatas(Parcel in) {
        this.tripStyle = in.readInt();
        // A fresh list is filled in place. The element class's loader is passed so the list items
        // can be recreated.
        this.userChoiceTripDatas = new ArrayList<UserCheckedTicketInformation>();
        in.readList(this.userChoiceTripDatas, UserCheckedTicketInformation.class.getClassLoader());
    }

    public static final Creator<UserChoiceTripDatas> CREATOR = new Creator<UserChoiceTripDatas>() {
        @Override
        public UserChoiceTripDatas createFromParcel(Parcel source) {
            return new UserChoiceTripDatas(source);
        }

        @Override
        public UserChoiceTripDatas[] newArray(int size) {
            return new UserChoiceTripDatas[size];
        }
    };
}
