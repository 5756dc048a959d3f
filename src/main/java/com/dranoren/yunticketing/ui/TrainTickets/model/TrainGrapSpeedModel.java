/*
 * A row model for a list that mixes row types. MultiItemEntity lets the adapter choose a layout
 * from itemType, check holds the selection state, and name and price hold the shown text. As a
 * Parcelable it can be passed in a Bundle or Intent: writeToParcel stores the four fields in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package com.dranoren.yunticketing.ui.TrainTickets.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One grab-ticket speed choice (or a divider/footer row when itemType is not 0).
 */
public class TrainGrapSpeedModel implements Parcelable, MultiItemEntity {
    private int itemType;
    private boolean check;
    private String name;
    private String price;

    /**
     * Leaves name and price null, for rows that need only a type and a selection state.
     */
    public TrainGrapSpeedModel(int itemType, boolean check) {
        this.itemType = itemType;
        this.check = check;
    }

    public TrainGrapSpeedModel(int itemType, boolean check, String name, String price) {
        this(itemType, check);
        this.name = name;
        this.price = price;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * An explicit no-arg constructor, because declaring other constructors removes the implicit
     * one. It leaves itemType at 0 and check false.
     */
    public TrainGrapSpeedModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel has no field names, so this order must match the reads in the Parcel
        // constructor. For example, check true is written as byte 1, and the constructor turns any
        // nonzero byte back into true.
        dest.writeInt(this.itemType);
        dest.writeByte(this.check ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeString(this.price);
    }

    protected TrainGrapSpeedModel(Parcel in) {
        this.itemType = in.readInt();
        this.check = in.readByte() != 0;
        this.name = in.readString();
        this.price = in.readString();
    }

    /**
     * Parcelable needs this static CREATOR to rebuild objects, including arrays of them, from a
     * Parcel.
     */
    public static final Creator<TrainGrapSpeedModel> CREATOR = new Creator<TrainGrapSpeedModel>() {
        @Override
        public TrainGrapSpeedModel createFromParcel(Parcel source) {
            return new TrainGrapSpeedModel(source);
        }

        @Override
        public TrainGrapSpeedModel[] newArray(int size) {
            return new TrainGrapSpeedModel[size];
        }
    };
}
