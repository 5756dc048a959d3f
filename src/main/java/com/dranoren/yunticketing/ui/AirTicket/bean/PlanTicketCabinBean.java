/*
 * Holds the reply to a single-flight cabin query as three nested Parcelable classes. The outer
 * object carries two ints and two strings around one DataBean; each DataBean describes a flight
 * and owns a list of CabinDatasBean rows, and each row describes one cabin with all its values as
 * strings. Every class writes its fields to a Parcel in a fixed order and reads them back in that
 * same order through its protected Parcel constructor, which its CREATOR calls, so an instance can
 * be passed between Android components. The static sendPlanTicketCaibinActData builds the request
 * form for this data and hands it to OkHttpClientManagerL.postAsyn typed to this class, with the
 * reply going to the caller's callback.
 */
package com.dranoren.yunticketing.ui.AirTicket.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dranoren.yunticketing.network.OkHttpClientManagerL;

import java.util.HashMap;
import java.util.List;

/**
 * Top-level reply object. The public no-argument constructor plus setters build it field by field,
 * while the protected Parcel constructor restores a copy written by writeToParcel.
 */
public class PlanTicketCabinBean implements Parcelable{

    /**
     * The single flight record. It may be null, and writeParcelable and readParcelable carry a
     * null through a Parcel round trip as null.
     */
    private DataBean data;
    /**
     * is and size are plain ints, so they are 0 until set and travel in the Parcel as 4-byte
     * values.
     */
    private int is;
    private String data2;
    private String msg;
    private int size;

    /**
     * Returns null until setData runs or a Parcel that held a flight is read.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getIs() {
        return is;
    }

    public void setIs(int is) {
        this.is = is;
    }

    public String getData2() {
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

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the only content flag
     * Parcelable defines.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order data, is, data2, msg, size is the whole wire format, since a Parcel
        // stores no field names. For example, swapping the two writeString calls without changing
        // the constructor would make a restored object show msg's text in data2 and data2's text
        // in msg. writeParcelable also stores DataBean's class name ahead of its fields.
        dest.writeParcelable(this.data, flags);
        dest.writeInt(this.is);
        dest.writeString(this.data2);
        dest.writeString(this.msg);
        dest.writeInt(this.size);
    }

    /**
     * Leaves data, data2 and msg null and both ints 0 until the setters run.
     */
    public PlanTicketCabinBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; CREATOR is the caller shown
     * here.
     */
    protected PlanTicketCabinBean(Parcel in) {
        // DataBean's class loader lets readParcelable resolve the class name that writeParcelable
        // stored; a flight written as null comes back null.
        this.data = in.readParcelable(DataBean.class.getClassLoader());
        this.is = in.readInt();
        this.data2 = in.readString();
        this.msg = in.readString();
        this.size = in.readInt();
    }

    /**
     * Android looks up this field by the name CREATOR when unparcelling. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array whose slots are
     * all null.
     */
    public static final Creator<PlanTicketCabinBean> CREATOR = new Creator<PlanTicketCabinBean>() {
        @Override
        public PlanTicketCabinBean createFromParcel(Parcel source) {
            return new PlanTicketCabinBean(source);
        }

        @Override
        public PlanTicketCabinBean[] newArray(int size) {
            return new PlanTicketCabinBean[size];
        }
    };

    /**
     * Flight-level record with seventeen string fields named for carrier, times, cities,
     * terminals, taxes, aircraft and meal, plus the list of cabins for that flight.
     */
    public static class DataBean implements Parcelable{

        private String airwaysName;
        private String adultYq;
        private String departTime;
        private String airways;
        private String departCity;
        private String otherCabin;
        private String flyTime;
        private String departTerminal;
        private String arrivalCity;
        private String airwaysLogo;
        private String flightNo;
        private String arrivalTime;
        private String arrivalTerminal;
        private String adultTax;
        private String flightModel;
        private String carrierFlightNo;
        private String meal;
        /**
         * Cabin rows for this flight. A null list and an empty list stay distinct through a Parcel
         * round trip, because writeTypedList records -1 for null and 0 for empty.
         */
        private List<CabinDatasBean> cabinDatas;

        public String getAirwaysName() {
            return airwaysName;
        }

        public void setAirwaysName(String airwaysName) {
            this.airwaysName = airwaysName;
        }

        public String getAdultYq() {
            return adultYq;
        }

        public void setAdultYq(String adultYq) {
            this.adultYq = adultYq;
        }

        public String getDepartTime() {
            return departTime;
        }

        public void setDepartTime(String departTime) {
            this.departTime = departTime;
        }

        public String getAirways() {
            return airways;
        }

        public void setAirways(String airways) {
            this.airways = airways;
        }

        public String getDepartCity() {
            return departCity;
        }

        public void setDepartCity(String departCity) {
            this.departCity = departCity;
        }

        public String getOtherCabin() {
            return otherCabin;
        }

        public void setOtherCabin(String otherCabin) {
            this.otherCabin = otherCabin;
        }

        public String getFlyTime() {
            return flyTime;
        }

        public void setFlyTime(String flyTime) {
            this.flyTime = flyTime;
        }

        public String getDepartTerminal() {
            return departTerminal;
        }

        public void setDepartTerminal(String departTerminal) {
            this.departTerminal = departTerminal;
        }

        public String getArrivalCity() {
            return arrivalCity;
        }

        public void setArrivalCity(String arrivalCity) {
            this.arrivalCity = arrivalCity;
        }

        public String getAirwaysLogo() {
            return airwaysLogo;
        }

        public void setAirwaysLogo(String airwaysLogo) {
            this.airwaysLogo = airwaysLogo;
        }

        public String getFlightNo() {
            return flightNo;
        }

        public void setFlightNo(String flightNo) {
            this.flightNo = flightNo;
        }

        public String getArrivalTime() {
            return arrivalTime;
        }

        public void setArrivalTime(String arrivalTime) {
            this.arrivalTime = arrivalTime;
        }

        public String getArrivalTerminal() {
            return arrivalTerminal;
        }

        public void setArrivalTerminal(String arrivalTerminal) {
            this.arrivalTerminal = arrivalTerminal;
        }

        public String getAdultTax() {
            return adultTax;
        }

        public void setAdultTax(String adultTax) {
            this.adultTax = adultTax;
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

        public String getMeal() {
            return meal;
        }

        public void setMeal(String meal) {
            this.meal = meal;
        }

        /**
         * Returns the stored list itself, so changes the caller makes to it show up in this
         * object.
         */
        public List<CabinDatasBean> getCabinDatas() {
            return cabinDatas;
        }

        public void setCabinDatas(List<CabinDatasBean> cabinDatas) {
            this.cabinDatas = cabinDatas;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the seventeen strings in declaration order and the cabin list last; the
            // Parcel constructor mirrors this order. A new field must go in at the same position
            // in both methods, or every later field shifts by one.
            dest.writeString(this.airwaysName);
            dest.writeString(this.adultYq);
            dest.writeString(this.departTime);
            dest.writeString(this.airways);
            dest.writeString(this.departCity);
            dest.writeString(this.otherCabin);
            dest.writeString(this.flyTime);
            dest.writeString(this.departTerminal);
            dest.writeString(this.arrivalCity);
            dest.writeString(this.airwaysLogo);
            dest.writeString(this.flightNo);
            dest.writeString(this.arrivalTime);
            dest.writeString(this.arrivalTerminal);
            dest.writeString(this.adultTax);
            dest.writeString(this.flightModel);
            dest.writeString(this.carrierFlightNo);
            dest.writeString(this.meal);
            // writeTypedList writes the element count and then each CabinDatasBean through its own
            // writeToParcel without class names, so the reader must already know the element type.
            dest.writeTypedList(this.cabinDatas);
        }

        public DataBean() {
        }

        /**
         * Reached through readParcelable in the outer class's constructor. It reads the seventeen
         * strings and then the list in the order writeToParcel wrote them.
         */
        protected DataBean(Parcel in) {
            this.airwaysName = in.readString();
            this.adultYq = in.readString();
            this.departTime = in.readString();
            this.airways = in.readString();
            this.departCity = in.readString();
            this.otherCabin = in.readString();
            this.flyTime = in.readString();
            this.departTerminal = in.readString();
            this.arrivalCity = in.readString();
            this.airwaysLogo = in.readString();
            this.flightNo = in.readString();
            this.arrivalTime = in.readString();
            this.arrivalTerminal = in.readString();
            this.adultTax = in.readString();
            this.flightModel = in.readString();
            this.carrierFlightNo = in.readString();
            this.meal = in.readString();
            // createTypedArrayList rebuilds each element with CabinDatasBean.CREATOR and returns
            // an ArrayList, or null when a null list was written.
            this.cabinDatas = in.createTypedArrayList(CabinDatasBean.CREATOR);
        }

        /**
         * Used by readParcelable, through the class loader passed in the outer constructor, to
         * build the flight record.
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

        /**
         * One cabin on the flight, with sixteen string fields named for name, code, child, adult
         * and bady prices, taxes and Yq values, discount, policy id, type, seat count, child flag
         * and note. Prices, discount and seatNum are kept as strings, so any arithmetic on them
         * needs parsing first.
         */
        public static class CabinDatasBean implements Parcelable{

            private String cabinName;
            private String cabin;
            private String childPrice;
            private String platOth;
            private String adultPrice;
            private String badyPrice;
            private String discount;
            private String childTax;
            private String badyYq;
            private String policyId;
            private String badyTax;
            private String cabinType;
            private String seatNum;
            private String childYq;
            private String isChild;
            private String note;

            public String getCabinName() {
                return cabinName;
            }

            public void setCabinName(String cabinName) {
                this.cabinName = cabinName;
            }

            public String getCabin() {
                return cabin;
            }

            public void setCabin(String cabin) {
                this.cabin = cabin;
            }

            public String getChildPrice() {
                return childPrice;
            }

            public void setChildPrice(String childPrice) {
                this.childPrice = childPrice;
            }

            public String getPlatOth() {
                return platOth;
            }

            public void setPlatOth(String platOth) {
                this.platOth = platOth;
            }

            public String getAdultPrice() {
                return adultPrice;
            }

            public void setAdultPrice(String adultPrice) {
                this.adultPrice = adultPrice;
            }

            public String getBadyPrice() {
                return badyPrice;
            }

            public void setBadyPrice(String badyPrice) {
                this.badyPrice = badyPrice;
            }

            public String getDiscount() {
                return discount;
            }

            public void setDiscount(String discount) {
                this.discount = discount;
            }

            public String getChildTax() {
                return childTax;
            }

            public void setChildTax(String childTax) {
                this.childTax = childTax;
            }

            public String getBadyYq() {
                return badyYq;
            }

            public void setBadyYq(String badyYq) {
                this.badyYq = badyYq;
            }

            public String getPolicyId() {
                return policyId;
            }

            public void setPolicyId(String policyId) {
                this.policyId = policyId;
            }

            public String getBadyTax() {
                return badyTax;
            }

            public void setBadyTax(String badyTax) {
                this.badyTax = badyTax;
            }

            public String getCabinType() {
                return cabinType;
            }

            public void setCabinType(String cabinType) {
                this.cabinType = cabinType;
            }

            public String getSeatNum() {
                return seatNum;
            }

            public void setSeatNum(String seatNum) {
                this.seatNum = seatNum;
            }

            public String getChildYq() {
                return childYq;
            }

            public void setChildYq(String childYq) {
                this.childYq = childYq;
            }

            public String getIsChild() {
                return isChild;
            }

            public void setIsChild(String isChild) {
                this.isChild = isChild;
            }

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // All sixteen fields are strings, written in declaration order. The Parcel
                // constructor reads them in the same order, so a null in any field comes back as
                // null in that same field.
                dest.writeString(this.cabinName);
                dest.writeString(this.cabin);
                dest.writeString(this.childPrice);
                dest.writeString(this.platOth);
                dest.writeString(this.adultPrice);
                dest.writeString(this.badyPrice);
                dest.writeString(this.discount);
                dest.writeString(this.childTax);
                dest.writeString(this.badyYq);
                dest.writeString(this.policyId);
                dest.writeString(this.badyTax);
                dest.writeString(this.cabinType);
                dest.writeString(this.seatNum);
                dest.writeString(this.childYq);
                dest.writeString(this.isChild);
                dest.writeString(this.note);
            }

            /**
             * Starts with all sixteen fields null.
             */
            public CabinDatasBean() {
            }

            protected CabinDatasBean(Parcel in) {
                this.cabinName = in.readString();
                this.cabin = in.readString();
                this.childPrice = in.readString();
                this.platOth = in.readString();
                this.adultPrice = in.readString();
                this.badyPrice = in.readString();
                this.discount = in.readString();
                this.childTax = in.readString();
                this.badyYq = in.readString();
                this.policyId = in.readString();
                this.badyTax = in.readString();
                this.cabinType = in.readString();
                this.seatNum = in.readString();
                this.childYq = in.readString();
                this.isChild = in.readString();
                this.note = in.readString();
            }

            /**
             * Called once per element by DataBean's createTypedArrayList to rebuild each cabin
             * row.
             */
            public static final Creator<CabinDatasBean> CREATOR = new Creator<CabinDatasBean>() {
                @Override
                public CabinDatasBean createFromParcel(Parcel source) {
                    return new CabinDatasBean(source);
                }

                @Override
                public CabinDatasBean[] newArray(int size) {
                    return new CabinDatasBean[size];
                }
            };
        }
    }

    /**
     * Builds the form for the cabin query and passes it, with the path /plane/queryMoreCabin, to
     * OkHttpClientManagerL.postAsyn. The method returns nothing, so the reply, typed as
     * PlanTicketCabinBean, reaches the caller only through callback.
     */
    public static void sendPlanTicketCaibinActData(String departDateShow, String flightNo, String voyage,
                                                   String departureTime,String arrivalTime, String otherCabin,
                                                   OkHttpClientManagerL.ResultCallback<PlanTicketCabinBean> callback){
        // The keys are the form names sent in the request; departDateShow goes out under
        // departDate. HashMap accepts null values, so a null argument is still entered under its
        // key with a null value.
        HashMap<String, String> map = new HashMap<>();

        map.put("departDate",departDateShow);
        map.put("flightNo",flightNo);
        map.put("voyage",voyage);
        map.put("departureTime",departureTime);
        map.put("arrivalTime",arrivalTime);
        map.put("otherCabin",otherCabin);

        OkHttpClientManagerL.postAsyn("/plane/queryMoreCabin", map, callback);
    }
}
