/*
 * Parcelable holder for one sold-seat record: a row id and a string of column ids. Both are
 * written to a Parcel and read back in the same order.
 */
package com.dranoren.yunticketing.ui.movie.modle;

import android.os.Parcel;
import android.os.Parcelable;

public class SeatSoldModel implements Parcelable {
    private String columnIds;
    private String rowId;

    public String getColumnIds() {
        return columnIds;
    }

    public void setColumnIds(String columnIds) {
        this.columnIds = columnIds;
    }

    public String getRowId() {
        return rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.columnIds);
        dest.writeString(this.rowId);
    }

    public SeatSoldModel() {
    }

    protected SeatSoldModel(Parcel in) {
        this.columnIds = in.readString();
        this.rowId = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays from a Parcel, for example when extras
     * are passed between components.
     */
    public static final Creator<SeatSoldModel> CREATOR = new Creator<SeatSoldModel>() {
        @Override
        public SeatSoldModel createFromParcel(Parcel source) {
            return new SeatSoldModel(source);
        }

        @Override
        public SeatSoldModel[] newArray(int size) {
            return new SeatSoldModel[size];
        }
    };
}
