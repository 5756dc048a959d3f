/*
 * Holds the data of one flight order change: the order id, flight number, departure date and the
 * list of passengers on it. An eagerly created shared instance, reached through getInstance, lets
 * screens write and read the same values. The class is also Parcelable, so the data can travel in
 * an Intent or Bundle. A copy rebuilt from a parcel is a separate object, not the shared instance.
 * clear resets the shared state between uses.
 */
package com.dranoren.yunticketing.ui.AirTicket.GlobalData;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AirChangDataModel implements Parcelable{

    /**
     * Created when the class loads. The public constructor still allows other instances, but
     * getInstance always hands out this one.
     */
    private static AirChangDataModel instance = new AirChangDataModel();

    public static AirChangDataModel getInstance(){
        return instance;
    }
    /**
     * 旅客信息
     */
    private List<PasengerInfoBean> pasengerInfo;

    /**
     * Empties the list before dropping the reference. setPasengerInfo stores the caller's list
     * as-is, so this also empties any list a caller still holds that was passed in here.
     */
    public void clear() {
        if (pasengerInfo != null) {
            pasengerInfo.clear();
        }
        pasengerInfo = null;
        orderId = null;
        flightNo = null;
        departDate = null;
    }

    /**
     * 订单ID
     */
    private String orderId;
    /**
     * 航班号
     */
    private String flightNo;


    private String departDate;


    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getDepartDate() {
        return departDate;
    }

    public void setDepartDate(String departDate) {
        this.departDate = departDate;
    }

    public List<PasengerInfoBean> getPasengerInfo() {
        return pasengerInfo;
    }

    public void setPasengerInfo(List<PasengerInfoBean> pasengerInfo) {
        this.pasengerInfo = pasengerInfo;
    }

    /**
     * One passenger in the change order, written to and read from a parcel field by field.
     */
    public static class PasengerInfoBean implements Parcelable {
        /**
         * 旅客ID
         */
        private String passengerId;
        /**
         * 旅客姓名
         */
        private String passengerName;
        /**
         * 旅客类型
         */
        private int passengerType;
        /**
         * 证件类型
         */
        private String identityType;
        /**
         * 证件号码
         */
        private String identityNo;


        /**
         * The two insurance message strings are parcelled last, after the identity fields.
         */
        private String accidentMsg;//意外险
        private String riskDelayMsg;//延误险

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

        public int getPassengerType() {
            return passengerType;
        }

        public void setPassengerType(int passengerType) {
            this.passengerType = passengerType;
        }

        public String getIdentityType() {
            return identityType;
        }

        public void setIdentityType(String identityType) {
            this.identityType = identityType;
        }

        public String getIdentityNo() {
            return identityNo;
        }

        public void setIdentityNo(String identityNo) {
            this.identityNo = identityNo;
        }

        public String getAccidentMsg() {
            return accidentMsg;
        }

        public void setAccidentMsg(String accidentMsg) {
            this.accidentMsg = accidentMsg;
        }

        public String getRiskDelayMsg() {
            return riskDelayMsg;
        }

        public void setRiskDelayMsg(String riskDelayMsg) {
            this.riskDelayMsg = riskDelayMsg;
        }

        @Override
        public int describeContents() {
            // Zero because no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The read order in the Parcel constructor must match this write order exactly.
            // passengerType is an int between strings, so adding or moving a field on only one
            // side shifts every value after it.
            dest.writeString(this.passengerId);
            dest.writeString(this.passengerName);
            dest.writeInt(this.passengerType);
            dest.writeString(this.identityType);
            dest.writeString(this.identityNo);
            dest.writeString(this.accidentMsg);
            dest.writeString(this.riskDelayMsg);
        }

        public PasengerInfoBean() {
        }

        protected PasengerInfoBean(Parcel in) {
            this.passengerId = in.readString();
            this.passengerName = in.readString();
            this.passengerType = in.readInt();
            this.identityType = in.readString();
            this.identityNo = in.readString();
            this.accidentMsg = in.readString();
            this.riskDelayMsg = in.readString();
        }

        /**
         * Parcelable requires this static CREATOR to rebuild passengers; the outer class's list
         * reading uses it too.
         */
        public static final Creator<PasengerInfoBean> CREATOR = new Creator<PasengerInfoBean>() {
            @Override
            public PasengerInfoBean createFromParcel(Parcel source) {
                return new PasengerInfoBean(source);
            }

            @Override
            public PasengerInfoBean[] newArray(int size) {
                return new PasengerInfoBean[size];
            }
        };
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor: three strings, then the typed list.
        dest.writeString(this.orderId);
        dest.writeString(this.flightNo);
        dest.writeString(this.departDate);
        dest.writeTypedList(this.pasengerInfo);
    }

    public AirChangDataModel() {
    }

    protected AirChangDataModel(Parcel in) {
        this.orderId = in.readString();
        this.flightNo = in.readString();
        this.departDate = in.readString();
        // Rebuilds each element through PasengerInfoBean.CREATOR. This pairs with writeTypedList
        // on the writing side.
        this.pasengerInfo = in.createTypedArrayList(PasengerInfoBean.CREATOR);
    }

    public static final Creator<AirChangDataModel> CREATOR = new Creator<AirChangDataModel>() {
        @Override
        public AirChangDataModel createFromParcel(Parcel source) {
            return new AirChangDataModel(source);
        }

        @Override
        public AirChangDataModel[] newArray(int size) {
            return new AirChangDataModel[size];
        }
    };
}
