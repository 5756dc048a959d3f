/*
 * Carries the launch advert and the popup advert in one reply, and can be written into an Android
 * Parcel, as Intents and Bundles use. sendIndexStartAndPopupAdRequest posts an empty map to
 * Constants.Api.GET_HOEM_INDEXSTARTANDPOPUPAD_URL. The reply holds statusCode, msg and a DataBean
 * with a StartAdBean (picture and display time) and a PopupAdBean (picture). Each of the four
 * classes writes its fields to a Parcel and reads them back in a protected constructor in the same
 * order, and its CREATOR calls that constructor. Nested beans go through writeParcelable, so each
 * level relies on the next level's CREATOR.
 */
package com.dranoren.yunticketing.ui.home.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;

import java.util.HashMap;

public class IndexStartAndPopupAdModel implements Parcelable {
    private String statusCode;
    private String msg;
    private DataBean data;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The public no-argument constructor builds the object for the reply; the Parcel constructor
     * below only restores it.
     */
    public IndexStartAndPopupAdModel() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order statusCode, msg, data must match the read order in the Parcel
        // constructor, or fields would take each other's values.
        dest.writeString(this.statusCode);
        dest.writeString(this.msg);
        // A null data is allowed, because writeParcelable writes a null marker and readParcelable
        // gives null back.
        dest.writeParcelable(this.data, flags);
    }

    protected IndexStartAndPopupAdModel(Parcel in) {
        this.statusCode = in.readString();
        this.msg = in.readString();
        // DataBean's class loader lets the Parcel find DataBean's CREATOR when restoring.
        this.data = in.readParcelable(DataBean.class.getClassLoader());
    }

    /**
     * Android looks this field up by its name, CREATOR, to rebuild objects from a Parcel; renaming
     * it or making it non-static breaks restoring.
     */
    public static final Creator<IndexStartAndPopupAdModel> CREATOR = new Creator<IndexStartAndPopupAdModel>() {
        @Override
        public IndexStartAndPopupAdModel createFromParcel(Parcel source) {
            return new IndexStartAndPopupAdModel(source);
        }

        @Override
        public IndexStartAndPopupAdModel[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Creator contract expects.
            return new IndexStartAndPopupAdModel[size];
        }
    };

    public static void sendIndexStartAndPopupAdRequest(OkHttpClientManagerL.ResultCallback<IndexStartAndPopupAdModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        OkHttpClientManagerL.postAsyn(Constants.Api.GET_HOEM_INDEXSTARTANDPOPUPAD_URL, params, callback);
    }

    public static class DataBean implements Parcelable {
        private StartAdBean startAd;
        private PopupAdBean popupAd;

        public StartAdBean getStartAd() {
            return startAd;
        }

        public void setStartAd(StartAdBean startAd) {
            this.startAd = startAd;
        }

        public PopupAdBean getPopupAd() {
            return popupAd;
        }

        public void setPopupAd(PopupAdBean popupAd) {
            this.popupAd = popupAd;
        }

        public DataBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // startAd is written before popupAd, and the Parcel constructor reads them in that
            // order.
            dest.writeParcelable(this.startAd, flags);
            dest.writeParcelable(this.popupAd, flags);
        }

        protected DataBean(Parcel in) {
            // Each read uses its own class's loader so that the matching CREATOR is found; either
            // field comes back null if it was null when written.
            this.startAd = in.readParcelable(StartAdBean.class.getClassLoader());
            this.popupAd = in.readParcelable(PopupAdBean.class.getClassLoader());
        }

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

        /**
         * The launch advert: pic and displayTime are both strings as the reply sends them, so a
         * caller that needs a number must parse displayTime itself.
         */
        public static class StartAdBean implements Parcelable {
            private String pic;
            private String displayTime;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getDisplayTime() {
                return displayTime;
            }

            public void setDisplayTime(String displayTime) {
                this.displayTime = displayTime;
            }

            public StartAdBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // pic, then displayTime, matched by the reads in the constructor below.
                dest.writeString(this.pic);
                dest.writeString(this.displayTime);
            }

            protected StartAdBean(Parcel in) {
                this.pic = in.readString();
                this.displayTime = in.readString();
            }

            public static final Creator<StartAdBean> CREATOR = new Creator<StartAdBean>() {
                @Override
                public StartAdBean createFromParcel(Parcel source) {
                    return new StartAdBean(source);
                }

                @Override
                public StartAdBean[] newArray(int size) {
                    return new StartAdBean[size];
                }
            };
        }

        /**
         * The popup advert: a single pic string, written and read back alone.
         */
        public static class PopupAdBean implements Parcelable {
            private String pic;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public PopupAdBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.pic);
            }

            protected PopupAdBean(Parcel in) {
                this.pic = in.readString();
            }

            public static final Creator<PopupAdBean> CREATOR = new Creator<PopupAdBean>() {
                @Override
                public PopupAdBean createFromParcel(Parcel source) {
                    return new PopupAdBean(source);
                }

                @Override
                public PopupAdBean[] newArray(int size) {
                    return new PopupAdBean[size];
                }
            };
        }
    }
}
