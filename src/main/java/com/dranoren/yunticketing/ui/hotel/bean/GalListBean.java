/*
 * Album entry made of an image path, an id and a name, which Android can flatten into a Parcel and
 * rebuild. writeToParcel and the Parcel constructor must handle the three strings in the same
 * order: imgPath, galId, galName. Adding a field means updating both, or the values read back
 * shift into the wrong fields.
 */
package com.dranoren.yunticketing.ui.hotel.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GalListBean implements Parcelable{


    /**
     * imgPath : 相册地址
     * galId : 相册Id
     * galName : 相册名称
     */

    private String imgPath;
    private String galId;
    private String galName;

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getGalId() {
        return galId;
    }

    public void setGalId(String galId) {
        this.galId = galId;
    }

    /**
     * Needed explicitly because declaring the Parcel constructor removes Java's implicit
     * no-argument constructor.
     */
    public GalListBean() {
    }

    public String getGalName() {
        return galName;
    }

    public void setGalName(String galName) {
        this.galName = galName;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imgPath);
        dest.writeString(this.galId);
        dest.writeString(this.galName);
    }

    protected GalListBean(Parcel in) {
        this.imgPath = in.readString();
        this.galId = in.readString();
        this.galName = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<GalListBean> CREATOR = new Parcelable.Creator<GalListBean>() {
        @Override
        public GalListBean createFromParcel(Parcel source) {
            return new GalListBean(source);
        }

        @Override
        public GalListBean[] newArray(int size) {
            return new GalListBean[size];
        }
    };
}
