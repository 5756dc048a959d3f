/*
 * Bundles route strings (city codes, display names, departure date, terminals, airline) with three
 * nested Parcelable objects so the whole set can pass through a Parcel. writeToParcel and the
 * Parcel constructor must keep exactly the same field order, since Parcel values are read back by
 * position, not by name. CREATOR is the entry point Android uses to rebuild instances, and
 * ticketInfoClear resets most of the state for reuse.
 */
package com.dranoren.yunticketing.ui.AirTicket.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChangedTicketInformation implements Parcelable {
    /**
     * String fields start as empty strings, so getters return "" until set; after ticketInfoClear
     * they return null instead.
     */
    private String airways = "";

    /**
     * Nulls every string field and the flight and child objects; userCheckCabin is left unchanged.
     */
    public void ticketInfoClear() {
        userCheckPlanInformation = null;
        childPlanticketInformation = null;
        airways = null;
        departCityCode = null;
        arrivalCityCode = null;
        departDate = null;
        departCityShow = null;
        arrivalCityShow = null;
        depTerminalName = null;
        arrTerminalName = null;
    }

    public String getAirways() {
        return airways;
    }

    public void setAirways(String airways) {
        this.airways = airways;
    }

    /**
     * Static factory that Parcelable requires; Android calls createFromParcel to rebuild an
     * instance and newArray to size arrays of them.
     */
    public static final Creator<ChangedTicketInformation> CREATOR = new Creator<ChangedTicketInformation>() {
        @Override
        public ChangedTicketInformation createFromParcel(Parcel source) {
            return new ChangedTicketInformation(source);
        }

        @Override
        public ChangedTicketInformation[] newArray(int size) {
            return new ChangedTicketInformation[size];
        }
    };

    public ChangedTicketInformation() {
    }

    /**
     * Reads values in the order writeToParcel wrote them: eight strings, then the flight data,
     * child information and cabin. Each nested object is read with its own class's loader so its
     * CREATOR can be found.
     */
    protected ChangedTicketInformation(Parcel in) {
        this.airways = in.readString();
        this.departCityCode = in.readString();
        this.arrivalCityCode = in.readString();
        this.departDate = in.readString();
        this.departCityShow = in.readString();
        this.arrivalCityShow = in.readString();
        this.depTerminalName = in.readString();
        this.arrTerminalName = in.readString();
        this.userCheckPlanInformation = in.readParcelable(PlanTicketLoadBean.class.getClassLoader());
        this.childPlanticketInformation = in.readParcelable(ChildPlanticketInformation.class.getClassLoader());
        this.userCheckCabin = in.readParcelable(PlanTicketCabinLoadBean.DataBean.class.getClassLoader());
    }

    public PlanTicketCabinLoadBean.DataBean getUserCheckCabin() {
        return userCheckCabin;
    }

    public void setUserCheckCabin(PlanTicketCabinLoadBean.DataBean userCheckCabin) {
        this.userCheckCabin = userCheckCabin;
    }

    public ChildPlanticketInformation getChildPlanticketInformation() {
        return childPlanticketInformation;
    }

    public void setChildPlanticketInformation(ChildPlanticketInformation childPlanticketInformation) {
        this.childPlanticketInformation = childPlanticketInformation;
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

    public String getDepartCityShow() {
        return departCityShow;
    }

    public void setDepartCityShow(String departCityShow) {
        this.departCityShow = departCityShow;
    }

    public String getDepartDate() {
        return departDate;
    }

    public void setDepartDate(String departDate) {
        this.departDate = departDate;
    }

    public String getArrivalCityShow() {
        return arrivalCityShow;
    }

    public void setArrivalCityShow(String arrivalCityShow) {
        this.arrivalCityShow = arrivalCityShow;
    }

    public String getDepTerminalName() {
        return depTerminalName;
    }

    public void setDepTerminalName(String depTerminalName) {
        this.depTerminalName = depTerminalName;
    }

    public String getArrTerminalName() {
        return arrTerminalName;
    }

    public void setArrTerminalName(String arrTerminalName) {
        this.arrTerminalName = arrTerminalName;
    }

    /**
     * Declared after their accessors but still part of the parceled state; each starts as an empty
     * string.
     */
    private String departCityCode = "";
    private String arrivalCityCode = "";
    private String departDate = "";
    private String departCityShow = "";
    private String arrivalCityShow = "";
    private String depTerminalName = "";
    private String arrTerminalName = "";

    private PlanTicketCabinLoadBean.DataBean userCheckCabin;

    public PlanTicketLoadBean getUserCheckPlanInformation() {
        return userCheckPlanInformation;
    }

    public void setUserCheckPlanInformation(PlanTicketLoadBean userCheckPlanInformation) {
        this.userCheckPlanInformation = userCheckPlanInformation;
    }

    private PlanTicketLoadBean userCheckPlanInformation;

    private ChildPlanticketInformation childPlanticketInformation;

    /**
     * Zero means the parcel carries no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any new field must be written here and read in the Parcel constructor at the same position,
     * or every later value lands in the wrong field. Null nested objects are written as null
     * markers and come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.airways);
        dest.writeString(this.departCityCode);
        dest.writeString(this.arrivalCityCode);
        dest.writeString(this.departDate);
        dest.writeString(this.departCityShow);
        dest.writeString(this.arrivalCityShow);
        dest.writeString(this.depTerminalName);
        dest.writeString(this.arrTerminalName);
        dest.writeParcelable(this.userCheckPlanInformation, flags);
        dest.writeParcelable(this.childPlanticketInformation, flags);
        dest.writeParcelable(this.userCheckCabin, flags);
    }
}
