/*
 * Wraps a list of CouponMoreModel.DataBean items so the whole list can travel as one Parcelable,
 * for example as an Intent extra. The list is written with writeTypedList and rebuilt with
 * createTypedArrayList from DataBean.CREATOR. DataBean must therefore be Parcelable with a
 * matching CREATOR.
 */
package com.dranoren.yunticketing.ui.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CouponMoreRealModel implements Parcelable {

    private List<CouponMoreModel.DataBean> dataBeen;

    public List<CouponMoreModel.DataBean> getDataBeen() {
        return dataBeen;
    }

    public void setDataBeen(List<CouponMoreModel.DataBean> dataBeen) {
        this.dataBeen = dataBeen;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a null marker, and createTypedArrayList reads it back as null
        // rather than as an empty list.
        dest.writeTypedList(this.dataBeen);
    }

    public CouponMoreRealModel() {
    }

    protected CouponMoreRealModel(Parcel in) {
        this.dataBeen = in.createTypedArrayList(CouponMoreModel.DataBean.CREATOR);
    }

    public static final Parcelable.Creator<CouponMoreRealModel> CREATOR = new Parcelable.Creator<CouponMoreRealModel>() {
        @Override
        public CouponMoreRealModel createFromParcel(Parcel source) {
            return new CouponMoreRealModel(source);
        }

        @Override
        public CouponMoreRealModel[] newArray(int size) {
            return new CouponMoreRealModel[size];
        }
    };
}
