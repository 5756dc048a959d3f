/*
 * Holds one railway station entry with eight string fields: city name, hot flag, priority, station
 * code, id, match text, station name and index letter. The class extends LitePal's DataSupport, so
 * instances can be saved and queried as database rows through LitePal. It also implements
 * Parcelable, writing and reading the eight strings in one fixed order so the entry can be passed
 * between Android components.
 */
package com.dranoren.yunticketing.ui.TrainTickets.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

public class TrainHistoryCityListBean extends DataSupport implements Parcelable{
    /**
     * cityName : 北京
     * hot : 1
     * priority : 9
     * stationCode : BJP
     * stationId : 160
     * stationMatch : beijing
     * stationName : 北京
     * wordIndex : B
     */

    private String cityName;
    /**
     * hot and priority are kept as strings even though the sample shows numbers. Any ordering done
     * directly on them is textual, so "10" sorts before "9"; they must be parsed to compare them
     * as numbers.
     */
    private String hot;
    private String priority;
    private String stationCode;
    private String stationId;
    private String stationMatch;
    private String stationName;
    private String wordIndex;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getStationCode() {
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getStationMatch() {
        return stationMatch;
    }

    public void setStationMatch(String stationMatch) {
        this.stationMatch = stationMatch;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getWordIndex() {
        return wordIndex;
    }

    public void setWordIndex(String wordIndex) {
        this.wordIndex = wordIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the eight strings in declaration order. The Parcel constructor reads them in that
     * same order, so a new field must be added at the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cityName);
        dest.writeString(this.hot);
        dest.writeString(this.priority);
        dest.writeString(this.stationCode);
        dest.writeString(this.stationId);
        dest.writeString(this.stationMatch);
        dest.writeString(this.stationName);
        dest.writeString(this.wordIndex);
    }

    /**
     * Lets callers create an empty entry and fill it through the setters.
     */
    public TrainHistoryCityListBean() {
    }

    /**
     * Reads the eight strings back in the order writeToParcel wrote them; a null field written
     * there is restored as null.
     */
    protected TrainHistoryCityListBean(Parcel in) {
        this.cityName = in.readString();
        this.hot = in.readString();
        this.priority = in.readString();
        this.stationCode = in.readString();
        this.stationId = in.readString();
        this.stationMatch = in.readString();
        this.stationName = in.readString();
        this.wordIndex = in.readString();
    }

    /**
     * Android looks up this public static field by name to rebuild entries from a Parcel; newArray
     * only allocates a typed array of null slots.
     */
    public static final Parcelable.Creator<TrainHistoryCityListBean> CREATOR = new Parcelable.Creator<TrainHistoryCityListBean>() {
        @Override
        public TrainHistoryCityListBean createFromParcel(Parcel source) {
            return new TrainHistoryCityListBean(source);
        }

        @Override
        public TrainHistoryCityListBean[] newArray(int size) {
            return new TrainHistoryCityListBean[size];
        }
    };
}
