/*
 * Holds the reply to the passenger-list request: a code, a date value, an info text and a list of
 * DataBean entries. Each DataBean is one person, with identity, contact and state strings plus two
 * local flags, isSelect and isEnable. sendTrainPeopleRequest builds and posts the request body,
 * and its callback is typed to this class. The model and every DataBean implement Parcelable, so
 * the whole list can be packed into a Parcel and rebuilt. The outer writeToParcel hands each entry
 * to DataBean.writeToParcel through writeTypedList, and each reading constructor must consume
 * fields in exactly the order its writer emits them.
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
 * 功能描述: 火车票常用联系人列表
 */

public class TrainPeopleModel implements Parcelable {

    /**
     * Code, date and info are stored and parcelled unchanged; nothing in this class reads or
     * checks them.
     */
    private int code;
    private long date;
    private String info;
    /**
     * May be null; writeTypedList and createTypedArrayList carry a null list through a parcel
     * round trip as null.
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
     * Returns 0, so no file descriptors are flagged; every field is a primitive, a String or a
     * list of DataBean, whose own describeContents also returns 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is code, date, info, data, and the Parcel constructor reads them back in the same
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeLong(this.date);
        dest.writeString(this.info);
        // Writes the list size and then calls each entry's writeToParcel; a null list is written
        // as size -1.
        dest.writeTypedList(this.data);
    }

    /**
     * Leaves code and date at 0 and info and data null until setters are called.
     */
    public TrainPeopleModel() {
    }

    /**
     * Mirrors writeToParcel read for read. Reordering either side shifts everything after it; for
     * example, swapping the int and long reads would split the long's bytes across code and date.
     */
    protected TrainPeopleModel(Parcel in) {
        this.code = in.readInt();
        this.date = in.readLong();
        this.info = in.readString();
        // Uses DataBean.CREATOR to rebuild each entry, and returns null when the stored size was
        // -1.
        this.data = in.createTypedArrayList(DataBean.CREATOR);
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances from a
     * Parcel.
     */
    public static final Creator<TrainPeopleModel> CREATOR = new Creator<TrainPeopleModel>() {
        @Override
        public TrainPeopleModel createFromParcel(Parcel source) {
            return new TrainPeopleModel(source);
        }

        @Override
        public TrainPeopleModel[] newArray(int size) {
            // Returns an array of size slots, all null.
            return new TrainPeopleModel[size];
        }
    };

    /**
     * Puts both tokens into a JSONObject and encrypts its text with DesUtil.encrypt and
     * Constants.DES_KEY2. It posts the result as the only form field, "data", to
     * Constants.Api.TRAIN_PASSENGER_LIST_URL through OkHttpClientManagerL.postAsyn. Nothing is
     * returned; any reply reaches the caller only through callback.
     */
    public static void sendTrainPeopleRequest(String userToken, String userToken12306, OkHttpClientManagerL.ResultCallback<TrainPeopleModel> callback) {

        // Ends up holding exactly one entry, under the key "data".
        HashMap<String, String> params = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        // Holds its initial value if anything in the try block throws, and that value is what gets
        // posted.
        String data = "";
        try {
            // JSONObject.put with a null value removes the key, so a null token leaves its key out
            // of the JSON instead of sending null.
            jsonObject.put("userToken", userToken);
            jsonObject.put("userToken12306", userToken12306);

            // Only the output of DesUtil.encrypt goes into params; the plain JSON text is never
            // posted.
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            // An exception from put or encrypt is caught here and printed, and the method still
            // goes on to send the request.
            e.printStackTrace();
        }
        params.put("data", data);

        // Passes the callback straight through, so its type decides what the reply is turned into.
        OkHttpClientManagerL.postAsyn(Constants.Api.TRAIN_PASSENGER_LIST_URL, params, callback);
    }

    /**
     * One passenger entry. Several states come as a code string paired with a display string:
     * auditState with auditStateName, certType with certTypeName, sex with sexName, passengerType
     * with passengerTypeName, isSelf with isSelfName and is12306User with is12306UserName. All of
     * these are Strings, including the is- fields.
     */
    public static class DataBean implements Parcelable {

        private String address;
        private String auditState;
        private String auditStateName;
        private String birthday;
        private String certNumber;
        private String certType;
        private String certTypeName;
        private String email;
        private String is12306User;
        private String is12306UserName;
        private String isSelf;
        private String isSelfName;
        private String mobileNumber;
        private String name;
        private String noPassReason;
        private String passengerId;
        private String passengerType;
        private String passengerTypeName;
        private String phoneNumber;
        private String postCode;
        private String sex;
        private String sexName;
        private String studentInfo;
        private String userId;
        private String onlyId;
        /**
         * Both defaults apply only to beans made with the no-arg constructor; the Parcel
         * constructor overwrites both with the saved values.
         */
        private boolean isSelect = false;//是否选中
        private boolean isEnable = true;//是否可选中

        /**
         * Parcelled after onlyId and before the two flags, but left out of toString.
         */
        private String bandParentName;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAuditState() {
            return auditState;
        }

        public void setAuditState(String auditState) {
            this.auditState = auditState;
        }

        public String getAuditStateName() {
            return auditStateName;
        }

        public void setAuditStateName(String auditStateName) {
            this.auditStateName = auditStateName;
        }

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

        public String getCertTypeName() {
            return certTypeName;
        }

        public void setCertTypeName(String certTypeName) {
            this.certTypeName = certTypeName;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getIs12306User() {
            return is12306User;
        }

        public void setIs12306User(String is12306User) {
            this.is12306User = is12306User;
        }

        public String getIs12306UserName() {
            return is12306UserName;
        }

        public void setIs12306UserName(String is12306UserName) {
            this.is12306UserName = is12306UserName;
        }

        public String getIsSelf() {
            return isSelf;
        }

        public void setIsSelf(String isSelf) {
            this.isSelf = isSelf;
        }

        public String getIsSelfName() {
            return isSelfName;
        }

        public void setIsSelfName(String isSelfName) {
            this.isSelfName = isSelfName;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Object getNoPassReason() {
            return noPassReason;
        }

        public void setNoPassReason(String noPassReason) {
            this.noPassReason = noPassReason;
        }

        public String getPassengerId() {
            return passengerId;
        }

        public void setPassengerId(String passengerId) {
            this.passengerId = passengerId;
        }

        public String getPassengerType() {
            return passengerType;
        }

        public void setPassengerType(String passengerType) {
            this.passengerType = passengerType;
        }

        public String getPassengerTypeName() {
            return passengerTypeName;
        }

        public void setPassengerTypeName(String passengerTypeName) {
            this.passengerTypeName = passengerTypeName;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getPostCode() {
            return postCode;
        }

        public void setPostCode(String postCode) {
            this.postCode = postCode;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getSexName() {
            return sexName;
        }

        public void setSexName(String sexName) {
            this.sexName = sexName;
        }

        public String getStudentInfo() {
            return studentInfo;
        }

        public void setStudentInfo(String studentInfo) {
            this.studentInfo = studentInfo;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getOnlyId() {
            return onlyId;
        }

        public void setOnlyId(String onlyId) {
            this.onlyId = onlyId;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public String getBandParentName() {
            return bandParentName;
        }

        public void setBandParentName(String bandParentName) {
            this.bandParentName = bandParentName;
        }

        /**
         * The setter and getter for isSelect both use the bare field name, so the flag is read
         * through isSelect() and written through setSelect.
         */
        public void setSelect(boolean select) {
            isSelect = select;
        }

        public boolean isEnable() {
            return isEnable;
        }

        public void setEnable(boolean enable) {
            isEnable = enable;
        }

        /**
         * Leaves every string null, isSelect false and isEnable true.
         */
        public DataBean() {
        }

        /**
         * Reads 26 strings and then two bytes, in the same order writeToParcel writes them.
         * isEnable comes before isSelect on both sides, even though the fields are declared the
         * other way round.
         */
        protected DataBean(Parcel in) {
            this.address = in.readString();
            this.auditState = in.readString();
            this.auditStateName = in.readString();
            this.birthday = in.readString();
            this.certNumber = in.readString();
            this.certType = in.readString();
            this.certTypeName = in.readString();
            this.email = in.readString();
            this.is12306User = in.readString();
            this.is12306UserName = in.readString();
            this.isSelf = in.readString();
            this.isSelfName = in.readString();
            this.mobileNumber = in.readString();
            this.name = in.readString();
            this.noPassReason = in.readString();
            this.passengerId = in.readString();
            this.passengerType = in.readString();
            this.passengerTypeName = in.readString();
            this.phoneNumber = in.readString();
            this.postCode = in.readString();
            this.sex = in.readString();
            this.sexName = in.readString();
            this.studentInfo = in.readString();
            this.userId = in.readString();
            this.onlyId = in.readString();
            this.bandParentName = in.readString();
            // A byte of 0 reads as false and any other value as true, so the 1 written for true
            // reads back true.
            this.isEnable = in.readByte() != 0;
            this.isSelect = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * A new field must be added here and in the Parcel constructor at the same position;
         * otherwise every later read picks up the wrong bytes.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.address);
            dest.writeString(this.auditState);
            dest.writeString(this.auditStateName);
            dest.writeString(this.birthday);
            dest.writeString(this.certNumber);
            dest.writeString(this.certType);
            dest.writeString(this.certTypeName);
            dest.writeString(this.email);
            dest.writeString(this.is12306User);
            dest.writeString(this.is12306UserName);
            dest.writeString(this.isSelf);
            dest.writeString(this.isSelfName);
            dest.writeString(this.mobileNumber);
            dest.writeString(this.name);
            dest.writeString(this.noPassReason);
            dest.writeString(this.passengerId);
            dest.writeString(this.passengerType);
            dest.writeString(this.passengerTypeName);
            dest.writeString(this.phoneNumber);
            dest.writeString(this.postCode);
            dest.writeString(this.sex);
            dest.writeString(this.sexName);
            dest.writeString(this.studentInfo);
            dest.writeString(this.userId);
            dest.writeString(this.onlyId);
            dest.writeString(this.bandParentName);
            // Each flag takes one byte, 1 for true and 0 for false, in the order isEnable then
            // isSelect.
            dest.writeByte(this.isEnable ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        }

        /**
         * Used by TrainPeopleModel's Parcel constructor through createTypedArrayList to rebuild
         * each entry; newArray returns null slots.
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

        @Override
        public String toString() {
            // Lists every string field except bandParentName, plus isSelect; isEnable is not
            // included.
            return "DataBean{" +
                    "address='" + address + '\'' +
                    ", auditState='" + auditState + '\'' +
                    ", auditStateName='" + auditStateName + '\'' +
                    ", birthday='" + birthday + '\'' +
                    ", certNumber='" + certNumber + '\'' +
                    ", certType='" + certType + '\'' +
                    ", certTypeName='" + certTypeName + '\'' +
                    ", email='" + email + '\'' +
                    ", is12306User='" + is12306User + '\'' +
                    ", is12306UserName='" + is12306UserName + '\'' +
                    ", isSelf='" + isSelf + '\'' +
                    ", isSelfName='" + isSelfName + '\'' +
                    ", mobileNumber='" + mobileNumber + '\'' +
                    ", name='" + name + '\'' +
                    ", noPassReason='" + noPassReason + '\'' +
                    ", passengerId='" + passengerId + '\'' +
                    ", passengerType='" + passengerType + '\'' +
                    ", passengerTypeName='" + passengerTypeName + '\'' +
                    ", phoneNumber='" + phoneNumber + '\'' +
                    ", postCode='" + postCode + '\'' +
                    ", sex='" + sex + '\'' +
                    ", sexName='" + sexName + '\'' +
                    ", studentInfo='" + studentInfo + '\'' +
                    ", userId='" + userId + '\'' +
                    ", onlyId='" + onlyId + '\'' +
                    ", isSelect=" + isSelect +
                    '}';
        }
    }
}
