/*
 * Holds one traveler's flight selection for booking: departure date, display city names and city
 * codes, terminals, weekday labels, the chosen flight, the chosen cabin and child-ticket details.
 * Callers fill it through setters and read it back through getters, and nothing is computed here.
 * It implements Parcelable so the whole selection can pass between Android components.
 * writeToParcel and the protected Parcel constructor form a matched pair that must keep the same
 * field order.
 */
package com.dranoren.yunticketing.ui.AirTicket.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserCheckedTicketInformation implements Parcelable {
    private int id;
    /**
     * Boxed Boolean that may be null; it is parcelled with writeValue and readValue so a null
     * survives the round trip.
     */
    private Boolean isChecked;
    private String departDate;
    private String departCityShow;
    private String arrivalCityShow;
    /**
     * The capitalised field names are kept as they stand; the setters below assign them without
     * this., which works because the parameter names differ in case.
     */
    private String DepTerminalName;
    private String ArrTerminalName;
    private String  departCityCode;
    private String arrivalCityCode;
    private String arriveweek;
    private String week;
    /**
     * This field and the two bean fields below are written with writeParcelable, so their types
     * must implement Parcelable.
     */
    private PlanTicketCabinLoadBean.DataBean userCheckCabin;
    private PlanTicketLoadBean userCheckPlanInformation; // 存放用户选中的飞机票
    private ChildPlanticketInformation childPlanticketInformation;
    public ChildPlanticketInformation getChildPlanticketInformation() {
        return childPlanticketInformation;
    }

    public void setChildPlanticketInformation(ChildPlanticketInformation childPlanticketInformation) {
        this.childPlanticketInformation = childPlanticketInformation;
    }
    public PlanTicketCabinLoadBean.DataBean getUserCheckCabin() {
        return userCheckCabin;
    }
    public void setUserCheckCabin(PlanTicketCabinLoadBean.DataBean userCheckCabin) {
        this.userCheckCabin = userCheckCabin;
    }
    public String getDepTerminalName() {
        return DepTerminalName;
    }
    public void setDepTerminalName(String depTerminalName) {
        DepTerminalName = depTerminalName;
    }
    public String getArrTerminalName() {
        return ArrTerminalName;
    }

    public void setArrTerminalName(String arrTerminalName) {
        ArrTerminalName = arrTerminalName;
    }
    public String getDepartCityCode() {
        return departCityCode;
    }
    public void setDepartCityCode(String departCityCode) {
        this.departCityCode = departCityCode;
    }
    public String getArrivalCityCode() {
        return arrivalCityCode;
    }
    public void setArrivalCityCode(String arrivalCityCode) {
        this.arrivalCityCode = arrivalCityCode;
    }
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getArriveweek() {
        return arriveweek;
    }

    public void setArriveweek(String arriveweek) {
        this.arriveweek = arriveweek;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public Boolean getChecked() {
        return isChecked;
    }

    public void setChecked(Boolean checked) {
        isChecked = checked;
    }

    public String getDepartDate() {
        return departDate;
    }

    public void setDepartDate(String departDate) {
        this.departDate = departDate;
    }

    public String getDepartCityShow() {
        return departCityShow;
    }

    public void setDepartCityShow(String departCityShow) {
        this.departCityShow = departCityShow;
    }

    public String getArrivalCityShow() {
        return arrivalCityShow;
    }

    public void setArrivalCityShow(String arrivalCityShow) {
        this.arrivalCityShow = arrivalCityShow;
    }

    public PlanTicketLoadBean getUserCheckPlanInformation() {
        return userCheckPlanInformation;
    }

    public void setUserCheckPlanInformation(PlanTicketLoadBean userCheckPlanInformation) {
        this.userCheckPlanInformation = userCheckPlanInformation;
    }

    /**
     * Android uses this static CREATOR to rebuild single instances and arrays from a parcel;
     * createFromParcel delegates to the protected constructor.
     */
    public static final Creator<UserCheckedTicketInformation> CREATOR = new Creator<UserCheckedTicketInformation>() {
        @Override
        public UserCheckedTicketInformation createFromParcel(Parcel source) {
            return new UserCheckedTicketInformation(source);
        }

        @Override
        public UserCheckedTicketInformation[] newArray(int size) {
            return new UserCheckedTicketInformation[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public UserCheckedTicketInformation() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format: the Parcel constructor reads the same fourteen
        // values in the same order. Adding or moving a field here without the same change there
        // shifts every later read. For example, inserting a string before departCityCode would
        // give departCityCode the value meant for arrivalCityCode.
        dest.writeInt(this.id);
        dest.writeValue(this.isChecked);
        dest.writeString(this.departCityCode);
        dest.writeString(this.arrivalCityCode);
        dest.writeString(this.departDate);
        dest.writeString(this.departCityShow);
        dest.writeString(this.arrivalCityShow);
        dest.writeString(this.DepTerminalName);
        dest.writeString(this.ArrTerminalName);
        // A null bean is written as null and read back as null; flags are passed through to each
        // nested bean.
        dest.writeParcelable(this.userCheckPlanInformation, flags);
        dest.writeParcelable(this.userCheckCabin,flags);
        dest.writeParcelable(this.childPlanticketInformation,flags);
        dest.writeString(this.arriveweek);
        dest.writeString(this.week);
    }

    protected UserCheckedTicketInformation(Parcel in) {
        this.id = in.readInt();
        // Restores the boxed flag, null included, to match writeValue above.
        this.isChecked = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.departCityCode = in.readString();
        this.arrivalCityCode = in.readString();
        this.departDate = in.readString();
        this.departCityShow = in.readString();
        this.arrivalCityShow = in.readString();
        this.DepTerminalName = in.readString();
        this.ArrTerminalName = in.readString();
        // Each nested bean is read with its own class's loader so that type's CREATOR can be
        // found.
        this.userCheckPlanInformation = in.readParcelable(PlanTicketLoadBean.class.getClassLoader());
        this.userCheckCabin=in.readParcelable(PlanTicketCabinLoadBean.DataBean.class.getClassLoader());
        this.childPlanticketInformation=in.readParcelable(ChildPlanticketInformation.class.getClassLoader());
        this.arriveweek=in.readString();
        this.week=in.readString();
    }
}
