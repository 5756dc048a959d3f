/*
 * Carries the server's passenger-list answer: a status string, a message and a list of passenger
 * rows, and it is the type the callback of sendAirAddressRequest receives. The request posts one
 * form field named "data" and returns at once, so the model arrives only through the
 * ResultCallback. Each DataBean row can also travel between screens, either as a Parcel or through
 * Java serialization. Its Parcel write and Parcel read must list the fields in the same order.
 */
package com.dranoren.yunticketing.ui.AirTicket.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * The flight passengers of one account (travellersType 1 adult, 2 child, 3 baby; cardType NI, PP, ...).
 */
public class AirPeopleModel implements Serializable {
    private String statusCode;
    private String msg;
    private List<DataBean> data;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Returns nothing itself; the result reaches the caller only through callback. The data string
     * is sent as the single form value, so building it is left to the caller.
     */
    public static void sendAirAddressRequest(String data, OkHttpClientManagerL.ResultCallback<AirPeopleModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("data", data);
        OkHttpClientManagerL.postAsyn(Constants.Api.AIR_PEOPLE_LIST_URL, params, callback);
    }

    /**
     * One passenger row. It is Parcelable so it can go into Intent extras and Bundles, and
     * Serializable so it can also be written with Java serialization.
     */
    public static class DataBean implements Parcelable, Serializable {
        private int id;
        private String loginName;
        private String name;
        private String sex;
        private String birthday;
        private String mobile;
        private String cardType;
        private String cardNo;
        private int travellersType;
        /**
         * The select flag is kept with the row and written to the Parcel as well, so a selection
         * made on one screen survives when the row is passed on in a Parcel.
         */
        private boolean select;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public int getTravellersType() {
            return travellersType;
        }

        public void setTravellersType(int travellersType) {
            this.travellersType = travellersType;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public DataBean() {
        }

        /**
         * Returns 0 because none of the fields is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the fields in exactly the order the Parcel constructor reads them. A new field
         * must go into both methods at the same place, or every later field is read into the wrong
         * one.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.loginName);
            dest.writeString(this.name);
            dest.writeString(this.sex);
            dest.writeString(this.birthday);
            dest.writeString(this.mobile);
            dest.writeString(this.cardType);
            dest.writeString(this.cardNo);
            dest.writeInt(this.travellersType);
            // The boolean is stored as one byte, 1 for true and 0 for false. The reader treats any
            // non-zero byte as true.
            dest.writeByte(this.select ? (byte) 1 : (byte) 0);
        }

        /**
         * Used by CREATOR to rebuild a row. It reads ints, strings and the byte in the same
         * sequence that writeToParcel wrote them.
         */
        protected DataBean(Parcel in) {
            this.id = in.readInt();
            this.loginName = in.readString();
            this.name = in.readString();
            this.sex = in.readString();
            this.birthday = in.readString();
            this.mobile = in.readString();
            this.cardType = in.readString();
            this.cardNo = in.readString();
            this.travellersType = in.readInt();
            this.select = in.readByte() != 0;
        }

        /**
         * Android looks up this public static field by the name CREATOR to rebuild rows from a
         * Parcel and to make arrays of them.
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
