/*
 * Parcelable holder for one seat-status record: column ids, a love index, a row id and a row
 * number, all kept as strings. The four fields are written to a Parcel and read back in the same
 * fixed order.
 */
package com.dranoren.yunticketing.ui.movie.modle;

import android.os.Parcel;
import android.os.Parcelable;

public class SeatStatuModel  implements Parcelable {
    private String columnIds;
    private String loveIndex;
    private String rowId;
    private String rowNum;

    public String getColumnIds() {
        return columnIds;
    }

    public void setColumnIds(String columnIds) {
        this.columnIds = columnIds;
    }

    public String getLoveIndex() {
        return loveIndex;
    }

    public void setLoveIndex(String loveIndex) {
        this.loveIndex = loveIndex;
    }

    public String getRowId() {
        return rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public String getRowNum() {
        return rowNum;
    }

    public void setRowNum(String rowNum) {
        this.rowNum = rowNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.columnIds);
        dest.writeString(this.loveIndex);
        dest.writeString(this.rowId);
        dest.writeString(this.rowNum);
    }

    public SeatStatuModel() {
    }

    /**
     * readString returns null for any field that was null when written, so null fields survive the
     * round trip.
     */
    protected SeatStatuModel(Parcel in) {
        this.columnIds = in.readString();
        this.loveIndex = in.readString();
        this.rowId = in.readString();
        this.rowNum = in.readString();
    }

    /**
     * Required by Parcelable so Android can rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<SeatStatuModel> CREATOR = new Creator<SeatStatuModel>() {
        @Override
        public SeatStatuModel createFromParcel(Parcel source) {
            return new SeatStatuModel(source);
        }

        @Override
        public SeatStatuModel[] newArray(int size) {
            return new SeatStatuModel[size];
        }
    };
}
