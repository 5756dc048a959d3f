/*
 * Holds one earlier pick of the international tab both as a LitePal row and as a Parcelable. The
 * same object can be stored with save(), read back with DataSupport.findAll and put into an
 * Intent. AirDomesticCityFragment writes these rows in saveHistory and shows the latest ones as
 * recent cities.
 */
package com.dranoren.yunticketing.ui.AirTicket.bean;

import android.os.Parcel;
import android.os.Parcelable;
import org.litepal.crud.DataSupport;

/**
 * An international city picked before, kept by LitePal.
 */
public class AirAboardHistoryCityListBean extends DataSupport implements Parcelable {
    private String cityName;
    private String three;
    private String countryCode;
    private String airportName;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getThree() {
        return three;
    }

    public void setThree(String three) {
        this.three = three;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getAirportName() {
        return airportName;
    }

    public void setAirportName(String airportName) {
        this.airportName = airportName;
    }

    public AirAboardHistoryCityListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go into the parcel in this order, and the Parcel constructor reads them back in
        // the same order. A new field must be added at the same place in both, or every later
        // string shifts by one.
        dest.writeString(this.cityName);
        dest.writeString(this.three);
        dest.writeString(this.countryCode);
        dest.writeString(this.airportName);
    }

    /**
     * Only the four strings are restored; nothing from the DataSupport base is written to or read
     * from the parcel.
     */
    protected AirAboardHistoryCityListBean(Parcel in) {
        this.cityName = in.readString();
        this.three = in.readString();
        this.countryCode = in.readString();
        this.airportName = in.readString();
    }

    public static final Creator<AirAboardHistoryCityListBean> CREATOR = new Creator<AirAboardHistoryCityListBean>() {
        @Override
        public AirAboardHistoryCityListBean createFromParcel(Parcel source) {
            return new AirAboardHistoryCityListBean(source);
        }

        @Override
        public AirAboardHistoryCityListBean[] newArray(int size) {
            return new AirAboardHistoryCityListBean[size];
        }
    };
}
