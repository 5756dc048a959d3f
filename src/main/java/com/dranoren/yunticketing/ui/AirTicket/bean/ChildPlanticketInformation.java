/*
 * Holds the child-fare response for one flight and issues the request that fetches it.
 * sendChildPlanTicketActData posts route, flight, date, cabin class and sign to the child-price
 * endpoint and hands the outcome to the supplied callback, whose type parameter names this class.
 * The outer object carries two ints, a message and a nested DataBean with the fare parts. Both
 * levels implement Parcelable so a result can be passed between Android components, and each
 * writeToParcel must stay in step with its Parcel constructor.
 */
package com.dranoren.yunticketing.ui.AirTicket.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dranoren.yunticketing.network.OkHttpClientManagerL;

import java.util.HashMap;

public class ChildPlanticketInformation implements Parcelable {

    private int size;
    /**
     * Nested fare record; writeParcelable records a null marker for it, so a null value still
     * round-trips as null.
     */
    private DataBean data;
    private String data2;
    private String msg;
    private int is;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declared as Object though the field is a String, so callers receive the string typed as
     * Object and must cast or call toString to use it.
     */
    public Object getData2() {
        return data2;
    }

    public void setData2(String data2) {
        this.data2 = data2;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getIs() {
        return is;
    }

    public void setIs(int is) {
        this.is = is;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the wire order: the Parcel constructor reads size, data, data2, msg,
        // is in this sequence, and any mismatch shifts every later read.
        dest.writeInt(this.size);
        dest.writeParcelable(this.data, flags);
        dest.writeString(this.data2);
        dest.writeString(this.msg);
        dest.writeInt(this.is);
    }

    public ChildPlanticketInformation() {
    }

    protected ChildPlanticketInformation(Parcel in) {
        this.size = in.readInt();
        // The DataBean class loader is passed so the nested CREATOR can be found when the parcel
        // is unpacked in another component.
        this.data = in.readParcelable(DataBean.class.getClassLoader());
        this.data2 = in.readString();
        this.msg = in.readString();
        this.is = in.readInt();
    }

    /**
     * Android locates this static field by the name CREATOR to rebuild instances from a Parcel;
     * newArray sizes arrays when an array of this type is parcelled.
     */
    public static final Parcelable.Creator<ChildPlanticketInformation> CREATOR = new Parcelable.Creator<ChildPlanticketInformation>() {
        @Override
        public ChildPlanticketInformation createFromParcel(Parcel source) {
            return new ChildPlanticketInformation(source);
        }

        @Override
        public ChildPlanticketInformation[] newArray(int size) {
            return new ChildPlanticketInformation[size];
        }
    };

    /**
     * Each argument is sent under a key of the same name, and the sign is computed by the caller,
     * not here. The call returns at once and the outcome arrives only through resultCallback.
     */
    public static void sendChildPlanTicketActData(String depCode, String arrCode, String flightNo, String depDate, String seatClass, String sign, OkHttpClientManagerL.ResultCallback<ChildPlanticketInformation> resultCallback) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("depCode", depCode);
        paramsMap.put("arrCode", arrCode);
        paramsMap.put("flightNo", flightNo);
        paramsMap.put("depDate", depDate);
        paramsMap.put("seatClass", seatClass);
        paramsMap.put("sign", sign);
        OkHttpClientManagerL.postAsyn("/plane/getChildPrice", paramsMap, resultCallback);
    }

    public static class DataBean implements Parcelable {

        private String policyId;
        private String seatCode;
        private String airlineCode;
        private String childFuelTax;
        private String childAirportTax;
        private String flightNo;
        /**
         * An int, unlike the other price and tax fields, which are Strings, so it is parcelled
         * with writeInt in the seventh slot.
         */
        private int setChildPrice;
        private String ticketPrice;

        public String getPolicyId() {
            return policyId;
        }

        public void setPolicyId(String policyId) {
            this.policyId = policyId;
        }

        public String getSeatCode() {
            return seatCode;
        }

        public void setSeatCode(String seatCode) {
            this.seatCode = seatCode;
        }

        public String getAirlineCode() {
            return airlineCode;
        }

        public void setAirlineCode(String airlineCode) {
            this.airlineCode = airlineCode;
        }

        public String getChildFuelTax() {
            return childFuelTax;
        }

        public void setChildFuelTax(String childFuelTax) {
            this.childFuelTax = childFuelTax;
        }

        public String getChildAirportTax() {
            return childAirportTax;
        }

        public void setChildAirportTax(String childAirportTax) {
            this.childAirportTax = childAirportTax;
        }

        public String getFlightNo() {
            return flightNo;
        }

        public void setFlightNo(String flightNo) {
            this.flightNo = flightNo;
        }

        public int getSetChildPrice() {
            return setChildPrice;
        }

        public void setSetChildPrice(int setChildPrice) {
            this.setChildPrice = setChildPrice;
        }

        public String getTicketPrice() {
            return ticketPrice;
        }

        public void setTicketPrice(String ticketPrice) {
            this.ticketPrice = ticketPrice;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Eight values in a fixed order; DataBean(Parcel) reads them back in the same order,
            // so a new field must be added to both at the same position.
            dest.writeString(this.policyId);
            dest.writeString(this.seatCode);
            dest.writeString(this.airlineCode);
            dest.writeString(this.childFuelTax);
            dest.writeString(this.childAirportTax);
            dest.writeString(this.flightNo);
            dest.writeInt(this.setChildPrice);
            dest.writeString(this.ticketPrice);
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.policyId = in.readString();
            this.seatCode = in.readString();
            this.airlineCode = in.readString();
            this.childFuelTax = in.readString();
            this.childAirportTax = in.readString();
            this.flightNo = in.readString();
            this.setChildPrice = in.readInt();
            this.ticketPrice = in.readString();
        }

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
