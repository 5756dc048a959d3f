/*
 * Carries the result of the flight search for one route and day. sendPlanTicketActData posts the
 * airline, departure and arrival codes, the date and the sign, and the callback receives this
 * object with its list of DataBean flights. Both the outer bean and each DataBean are Parcelable,
 * so the whole result, list included, can go into an Intent or Bundle. The outer parcel hands the
 * list to DataBean.CREATOR.
 */
package com.dranoren.yunticketing.ui.AirTicket.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;

import java.util.HashMap;
import java.util.List;

/**
 * The flights from one city to another on one day (PlanTicketInformation is an unused plain holder
 * of a few of the same values; the program reads this one).
 */
public class PlanTicketLoadBean implements Parcelable {
    /**
     * A server value returned next to msg and data, stored and parcelled as a string.
     */
    private String is;
    private String msg;
    /**
     * Can be null when the reply has no list; the parcel round trip keeps that null (see
     * writeToParcel).
     */
    private List<DataBean> data;

    public String getIs() {
        return is;
    }

    public void setIs(String is) {
        this.is = is;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the field itself, not a copy, so a caller that sorts or edits the list changes this
     * bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Empty constructor for building the bean through setters, separate from the protected Parcel
     * one.
     */
    public PlanTicketLoadBean() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is is, then msg, then the list; the Parcel constructor must read in exactly
        // this order.
        dest.writeString(this.is);
        dest.writeString(this.msg);
        // writeTypedList writes the element count and then each DataBean through its own
        // writeToParcel. A null list is written as the count -1.
        dest.writeTypedList(this.data);
    }

    protected PlanTicketLoadBean(Parcel in) {
        this.is = in.readString();
        this.msg = in.readString();
        // createTypedArrayList builds a new ArrayList through DataBean.CREATOR, or returns null
        // when -1 was written, so a null list stays null after the round trip.
        this.data = in.createTypedArrayList(DataBean.CREATOR);
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild the bean from a parcel or an
     * Intent extra.
     */
    public static final Creator<PlanTicketLoadBean> CREATOR = new Creator<PlanTicketLoadBean>() {
        @Override
        public PlanTicketLoadBean createFromParcel(Parcel source) {
            return new PlanTicketLoadBean(source);
        }

        @Override
        public PlanTicketLoadBean[] newArray(int size) {
            return new PlanTicketLoadBean[size];
        }
    };

    /**
     * Puts the five values as form fields and posts them asynchronously to
     * Constants.Api.PLAN_TICKET_SEARCH_URL. The method returns at once, and the parsed bean or an
     * error reaches callback later. The values go through unchanged, so a null argument is stored
     * in the map as null.
     */
    public static void sendPlanTicketActData(String airways, String depCode, String arrCode, String depDate, String sign, OkHttpClientManagerL.ResultCallback<PlanTicketLoadBean> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("airways", airways);
        params.put("depCode", depCode);
        params.put("arrCode", arrCode);
        params.put("depDate", depDate);
        params.put("sign", sign);
        OkHttpClientManagerL.postAsyn(Constants.Api.PLAN_TICKET_SEARCH_URL, params, callback);
    }

    /**
     * One flight of the day with its lowest cabin. cabinsName/cabins/discounts/seatNums list all its cabins
     * (comma separated) for the other-cabins query.
     */
    public static class DataBean implements Parcelable {
        private String flightNo;
        private String airwaysName;
        private String airwaysLogo;
        private String flightModel;
        private String carrierFlightNo;
        private String departCity;
        private String arrivalCity;
        private String departTime;
        private String arrivalTime;
        private String departTerminal;
        private String arrivalTerminal;
        private String flyTime;
        private String meal;
        private String stopnum;
        private String adultPrice;
        private String cabinName;
        /**
         * The only non-string field. It is parcelled with writeFloat and readFloat at its own
         * place in the order, and it is 0 until set.
         */
        private float discount;
        private String seatNum;
        /**
         * Unlike the single-cabin fields above, these four hold comma-separated lists inside one
         * string each; splitting them is up to the code that reads the bean.
         */
        private String cabinsName;
        private String cabins;
        private String discounts;
        private String seatNums;

        public String getFlightNo() {
            return flightNo;
        }

        public void setFlightNo(String flightNo) {
            this.flightNo = flightNo;
        }

        public String getAirwaysName() {
            return airwaysName;
        }

        public void setAirwaysName(String airwaysName) {
            this.airwaysName = airwaysName;
        }

        public String getAirwaysLogo() {
            return airwaysLogo;
        }

        public void setAirwaysLogo(String airwaysLogo) {
            this.airwaysLogo = airwaysLogo;
        }

        public String getFlightModel() {
            return flightModel;
        }

        public void setFlightModel(String flightModel) {
            this.flightModel = flightModel;
        }

        public String getCarrierFlightNo() {
            return carrierFlightNo;
        }

        public void setCarrierFlightNo(String carrierFlightNo) {
            this.carrierFlightNo = carrierFlightNo;
        }

        public String getDepartCity() {
            return departCity;
        }

        public void setDepartCity(String departCity) {
            this.departCity = departCity;
        }

        public String getArrivalCity() {
            return arrivalCity;
        }

        public void setArrivalCity(String arrivalCity) {
            this.arrivalCity = arrivalCity;
        }

        public String getDepartTime() {
            return departTime;
        }

        public void setDepartTime(String departTime) {
            this.departTime = departTime;
        }

        public String getArrivalTime() {
            return arrivalTime;
        }

        public void setArrivalTime(String arrivalTime) {
            this.arrivalTime = arrivalTime;
        }

        public String getDepartTerminal() {
            return departTerminal;
        }

        public void setDepartTerminal(String departTerminal) {
            this.departTerminal = departTerminal;
        }

        public String getArrivalTerminal() {
            return arrivalTerminal;
        }

        public void setArrivalTerminal(String arrivalTerminal) {
            this.arrivalTerminal = arrivalTerminal;
        }

        public String getFlyTime() {
            return flyTime;
        }

        public void setFlyTime(String flyTime) {
            this.flyTime = flyTime;
        }

        public String getMeal() {
            return meal;
        }

        public void setMeal(String meal) {
            this.meal = meal;
        }

        public String getStopnum() {
            return stopnum;
        }

        public void setStopnum(String stopnum) {
            this.stopnum = stopnum;
        }

        public String getAdultPrice() {
            return adultPrice;
        }

        public void setAdultPrice(String adultPrice) {
            this.adultPrice = adultPrice;
        }

        public String getCabinName() {
            return cabinName;
        }

        public void setCabinName(String cabinName) {
            this.cabinName = cabinName;
        }

        public float getDiscount() {
            return discount;
        }

        public void setDiscount(float discount) {
            this.discount = discount;
        }

        public String getSeatNum() {
            return seatNum;
        }

        public void setSeatNum(String seatNum) {
            this.seatNum = seatNum;
        }

        public String getCabinsName() {
            return cabinsName;
        }

        public void setCabinsName(String cabinsName) {
            this.cabinsName = cabinsName;
        }

        public String getCabins() {
            return cabins;
        }

        public void setCabins(String cabins) {
            this.cabins = cabins;
        }

        public String getDiscounts() {
            return discounts;
        }

        public void setDiscounts(String discounts) {
            this.discounts = discounts;
        }

        public String getSeatNums() {
            return seatNums;
        }

        public void setSeatNums(String seatNums) {
            this.seatNums = seatNums;
        }

        /**
         * Lets the bean be built empty and filled through setters, beside the protected Parcel
         * constructor.
         */
        public DataBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // All twenty-two values are written in field order, and the Parcel constructor reads
            // them back in the same order. A mismatch would put values in the wrong fields or
            // misread the float.
            dest.writeString(this.flightNo);
            dest.writeString(this.airwaysName);
            dest.writeString(this.airwaysLogo);
            dest.writeString(this.flightModel);
            dest.writeString(this.carrierFlightNo);
            dest.writeString(this.departCity);
            dest.writeString(this.arrivalCity);
            dest.writeString(this.departTime);
            dest.writeString(this.arrivalTime);
            dest.writeString(this.departTerminal);
            dest.writeString(this.arrivalTerminal);
            dest.writeString(this.flyTime);
            dest.writeString(this.meal);
            dest.writeString(this.stopnum);
            dest.writeString(this.adultPrice);
            dest.writeString(this.cabinName);
            // discount sits between cabinName and seatNum as a 4-byte float, not a string.
            dest.writeFloat(this.discount);
            dest.writeString(this.seatNum);
            dest.writeString(this.cabinsName);
            dest.writeString(this.cabins);
            dest.writeString(this.discounts);
            dest.writeString(this.seatNums);
        }

        protected DataBean(Parcel in) {
            this.flightNo = in.readString();
            this.airwaysName = in.readString();
            this.airwaysLogo = in.readString();
            this.flightModel = in.readString();
            this.carrierFlightNo = in.readString();
            this.departCity = in.readString();
            this.arrivalCity = in.readString();
            this.departTime = in.readString();
            this.arrivalTime = in.readString();
            this.departTerminal = in.readString();
            this.arrivalTerminal = in.readString();
            this.flyTime = in.readString();
            this.meal = in.readString();
            this.stopnum = in.readString();
            this.adultPrice = in.readString();
            this.cabinName = in.readString();
            // Must stay readFloat at this exact spot to match writeFloat in writeToParcel.
            this.discount = in.readFloat();
            this.seatNum = in.readString();
            this.cabinsName = in.readString();
            this.cabins = in.readString();
            this.discounts = in.readString();
            this.seatNums = in.readString();
        }

        /**
         * The outer bean passes this to createTypedArrayList to rebuild each list element.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Parcel uses this to size DataBean arrays; the entries start as null.
                return new DataBean[size];
            }
        };
    }
}
