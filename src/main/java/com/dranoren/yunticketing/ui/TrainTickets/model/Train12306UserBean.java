/*
 * Holds the account details of a linked 12306 user: a token, an account number, online and mobile
 * status strings, and a phone number. It extends DataSupport, so LitePal can persist it, and it is
 * also Parcelable so it can be passed in a Parcel. Train12306UserModel carries it as its data
 * field and parcels it with writeParcelable. writeToParcel and the Parcel constructor handle the
 * five strings in one fixed order, and any new field must go into the same position in both.
 */
package com.dranoren.yunticketing.ui.TrainTickets.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

public class Train12306UserBean extends DataSupport implements Parcelable {
    private String userToken12306;
    private String accountNo;
    /**
     * Both status fields are kept as strings, and this class never interprets their values.
     */
    private String isOnLine;
    private String mobileStatus;
    private String phone;

    public String getUserToken12306() {
        return userToken12306;
    }

    public void setUserToken12306(String userToken12306) {
        this.userToken12306 = userToken12306;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getIsOnLine() {
        return isOnLine;
    }

    public void setIsOnLine(String isOnLine) {
        this.isOnLine = isOnLine;
    }

    public String getMobileStatus() {
        return mobileStatus;
    }

    public void setMobileStatus(String mobileStatus) {
        this.mobileStatus = mobileStatus;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userToken12306);
        dest.writeString(this.accountNo);
        dest.writeString(this.isOnLine);
        dest.writeString(this.mobileStatus);
        dest.writeString(this.phone);
    }

    /**
     * Leaves every field null until the setters or the Parcel constructor fill them.
     */
    public Train12306UserBean() {
    }

    /**
     * Reads the five strings in exactly the order writeToParcel wrote them; a mismatch would
     * silently shift values into the wrong fields.
     */
    protected Train12306UserBean(Parcel in) {
        this.userToken12306 = in.readString();
        this.accountNo = in.readString();
        this.isOnLine = in.readString();
        this.mobileStatus = in.readString();
        this.phone = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel, and newArray only
     * allocates an array of nulls.
     */
    public static final Parcelable.Creator<Train12306UserBean> CREATOR = new Parcelable.Creator<Train12306UserBean>() {
        @Override
        public Train12306UserBean createFromParcel(Parcel source) {
            return new Train12306UserBean(source);
        }

        @Override
        public Train12306UserBean[] newArray(int size) {
            return new Train12306UserBean[size];
        }
    };
}
