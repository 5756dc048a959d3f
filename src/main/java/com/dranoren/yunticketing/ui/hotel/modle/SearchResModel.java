/*
 * Holds a parsed suggestion list for a search keyword. Only the entry type DataBean is Parcelable,
 * so a single suggestion can be passed between screens in an Intent or Bundle while the wrapper
 * itself cannot.
 */
package com.dranoren.yunticketing.ui.hotel.modle;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Place/hotel suggestions for a keyword; paraTag "1" is a free text search, otherwise paraId names the place.
 */
public class SearchResModel {
    private String is;
    private List<DataBean> data;

    public String getIs() {
        return is;
    }

    public void setIs(String is) {
        this.is = is;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Parcelable {
        private String paraId;
        private String paraName;
        private String paraTag;

        public String getParaId() {
            return paraId;
        }

        public void setParaId(String paraId) {
            this.paraId = paraId;
        }

        public String getParaName() {
            return paraName;
        }

        public void setParaName(String paraName) {
            this.paraName = paraName;
        }

        public String getParaTag() {
            return paraTag;
        }

        public void setParaTag(String paraTag) {
            this.paraTag = paraTag;
        }

        /**
         * No file descriptors are written, so the content flags are 0.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the fields in a fixed order, paraId, paraName, paraTag; the Parcel constructor
         * reads them back in that same order, so adding or moving a field needs both sides changed
         * together.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.paraId);
            dest.writeString(this.paraName);
            dest.writeString(this.paraTag);
        }

        /**
         * Needed alongside the Parcel constructor, since declaring that one removes the implicit
         * no-argument constructor.
         */
        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.paraId = in.readString();
            this.paraName = in.readString();
            this.paraTag = in.readString();
        }

        /**
         * Android requires this static CREATOR to rebuild a DataBean from a Parcel; newArray only
         * allocates an array of the given size.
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
    }
}
