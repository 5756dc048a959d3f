/*
 * Parcelable response model for the unavailable-integral detail query, with the static method that
 * sends it. The request builds JSON of userToken, page and pageSize, DES-encrypts its text with
 * Constants.DES_KEY2 and posts it asynchronously as the form field "data", handing the result to a
 * ResultCallback typed to this class. The response nests three levels: top-level code, date and
 * info; a DataBean with canInter, frozenInter, totalInter and user identity; and a list of
 * FrozenInterFlowListBean records. Each level parcels its fields in a fixed order that its Parcel
 * constructor reads back, and the list travels through writeTypedList and createTypedArrayList
 * using the record's CREATOR.
 */
package com.dranoren.yunticketing.ui.TrainTickets.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.utils.DesUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class TrainUnavailableIntegralDetailModel implements Parcelable {

    /**
     * Stored as received with no check; nothing here requires code to be inspected before data,
     * and data is null until set or read back from a Parcel.
     */
    private int code;
    private DataBean data;
    private long date;
    private String info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    @Override
    public int describeContents() {
        // No field at any level holds a file descriptor, so 0 is returned here and in both nested
        // classes.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (int code, data, long date, info) is the exact order the Parcel
        // constructor reads; Parcel keeps no field names, so a mismatch silently shifts every
        // later value.
        dest.writeInt(this.code);
        dest.writeParcelable(this.data, flags);
        dest.writeLong(this.date);
        dest.writeString(this.info);
    }

    public TrainUnavailableIntegralDetailModel() {
    }

    /**
     * Reached through CREATOR.createFromParcel; reads the four fields in the order writeToParcel
     * wrote them.
     */
    protected TrainUnavailableIntegralDetailModel(Parcel in) {
        this.code = in.readInt();
        // DataBean's class loader is the app loader, needed to resolve the nested class name that
        // writeParcelable stored; the framework default cannot see app classes. A null data
        // written above comes back as null.
        this.data = in.readParcelable(DataBean.class.getClassLoader());
        this.date = in.readLong();
        this.info = in.readString();
    }

    /**
     * Android finds this public static CREATOR by name when unparceling; newArray only allocates
     * an empty array of the requested size.
     */
    public static final Parcelable.Creator<TrainUnavailableIntegralDetailModel> CREATOR = new Parcelable.Creator<TrainUnavailableIntegralDetailModel>() {
        @Override
        public TrainUnavailableIntegralDetailModel createFromParcel(Parcel source) {
            return new TrainUnavailableIntegralDetailModel(source);
        }

        @Override
        public TrainUnavailableIntegralDetailModel[] newArray(int size) {
            return new TrainUnavailableIntegralDetailModel[size];
        }
    };

    //查询不可用积分的接口请求
    public static void sendTrainUnavailabIntegralDetailRequest(String userToken, String page, String pageSize, OkHttpClientManagerL.ResultCallback<TrainUnavailableIntegralDetailModel> resultCallback) {
        // If putting a key or encrypting throws, the catch only prints the stack trace and this
        // stays empty, so the request still goes out with data set to the empty string.
        String resultData = "";
        HashMap<String, String> maps = new HashMap<String, String>();
        // page and pageSize go out as the strings passed, with no numeric or range check, so
        // values such as "0" or "abc" are sent unchanged; a null argument drops that key, since
        // org.json's put removes a key given a null value.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userToken", userToken);
            jsonObject.put("page", page);
            jsonObject.put("pageSize", pageSize);
            // The complete JSON text is encrypted as one string, so no key or value appears in
            // plain form in the posted form field.
            resultData = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        maps.put("data", resultData);
        // postAsyn does not block; this method returns nothing and the parsed response or failure
        // arrives later through resultCallback.
        OkHttpClientManagerL.postAsyn(Constants.Api.LIST_TRAIN_UNAVAILABINTEGRAL_URL, maps, resultCallback);
    }

    /**
     * Body of a successful response: five String fields and the record list. Totals such as
     * canInter, frozenInter and totalInter are Strings, so comparing or summing them means parsing
     * first.
     */
    public static class DataBean implements Parcelable {

        private String canInter;
        private String frozenInter;
        private String loginName;
        private String totalInter;
        private String userId;
        /**
         * May be null or empty; both survive parceling as they were, since writeTypedList marks a
         * null list and createTypedArrayList returns null for that marker.
         */
        private List<FrozenInterFlowListBean> frozenInterFlowList;

        public String getCanInter() {
            return canInter;
        }

        public void setCanInter(String canInter) {
            this.canInter = canInter;
        }

        public String getFrozenInter() {
            return frozenInter;
        }

        public void setFrozenInter(String frozenInter) {
            this.frozenInter = frozenInter;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public String getTotalInter() {
            return totalInter;
        }

        public void setTotalInter(String totalInter) {
            this.totalInter = totalInter;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public List<FrozenInterFlowListBean> getFrozenInterFlowList() {
            return frozenInterFlowList;
        }

        public void setFrozenInterFlowList(List<FrozenInterFlowListBean> frozenInterFlowList) {
            this.frozenInterFlowList = frozenInterFlowList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Five strings first, then the list, matching the read order in DataBean(Parcel) one
            // for one.
            dest.writeString(this.canInter);
            dest.writeString(this.frozenInter);
            dest.writeString(this.loginName);
            dest.writeString(this.totalInter);
            dest.writeString(this.userId);
            // writeTypedList calls each record's writeToParcel without writing class names, so the
            // reading side must name the record type through its CREATOR.
            dest.writeTypedList(this.frozenInterFlowList);
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.canInter = in.readString();
            this.frozenInter = in.readString();
            this.loginName = in.readString();
            this.totalInter = in.readString();
            this.userId = in.readString();
            // Rebuilds each element with FrozenInterFlowListBean.CREATOR into a new ArrayList; any
            // other CREATOR here would misread the bytes that follow each record.
            this.frozenInterFlowList = in.createTypedArrayList(FrozenInterFlowListBean.CREATOR);
        }

        /**
         * Used by readParcelable in the outer Parcel constructor once the stored class name
         * resolves to DataBean.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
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
         * One record of frozenInterFlowList; all thirteen fields are Strings, including oriInter,
         * remInter, shareInter and rate, so no number or date format is enforced here.
         */
        public static class FrozenInterFlowListBean implements Parcelable {

            private String createDate;
            private String disabledId;
            private String fromLoginName;
            private String loginName;
            private String note;
            private String oriInter;
            private String rate;
            private String relationId;
            private String remInter;
            private String shareInter;
            private String state;
            private String type;
            private String userId;

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getDisabledId() {
                return disabledId;
            }

            public void setDisabledId(String disabledId) {
                this.disabledId = disabledId;
            }

            public String getFromLoginName() {
                return fromLoginName;
            }

            public void setFromLoginName(String fromLoginName) {
                this.fromLoginName = fromLoginName;
            }

            public String getLoginName() {
                return loginName;
            }

            public void setLoginName(String loginName) {
                this.loginName = loginName;
            }

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public String getOriInter() {
                return oriInter;
            }

            public void setOriInter(String oriInter) {
                this.oriInter = oriInter;
            }

            public String getRate() {
                return rate;
            }

            public void setRate(String rate) {
                this.rate = rate;
            }

            public String getRelationId() {
                return relationId;
            }

            public void setRelationId(String relationId) {
                this.relationId = relationId;
            }

            public String getRemInter() {
                return remInter;
            }

            public void setRemInter(String remInter) {
                this.remInter = remInter;
            }

            public String getShareInter() {
                return shareInter;
            }

            public void setShareInter(String shareInter) {
                this.shareInter = shareInter;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Thirteen strings in declaration order; FrozenInterFlowListBean(Parcel) reads the
                // same thirteen in the same order, and a new field must be inserted at the same
                // position on both sides.
                dest.writeString(this.createDate);
                dest.writeString(this.disabledId);
                dest.writeString(this.fromLoginName);
                dest.writeString(this.loginName);
                dest.writeString(this.note);
                dest.writeString(this.oriInter);
                dest.writeString(this.rate);
                dest.writeString(this.relationId);
                dest.writeString(this.remInter);
                dest.writeString(this.shareInter);
                dest.writeString(this.state);
                dest.writeString(this.type);
                dest.writeString(this.userId);
            }

            public FrozenInterFlowListBean() {
            }

            /**
             * Called for each list element by createTypedArrayList through CREATOR; fields left
             * null on the writing side come back as null.
             */
            protected FrozenInterFlowListBean(Parcel in) {
                this.createDate = in.readString();
                this.disabledId = in.readString();
                this.fromLoginName = in.readString();
                this.loginName = in.readString();
                this.note = in.readString();
                this.oriInter = in.readString();
                this.rate = in.readString();
                this.relationId = in.readString();
                this.remInter = in.readString();
                this.shareInter = in.readString();
                this.state = in.readString();
                this.type = in.readString();
                this.userId = in.readString();
            }

            /**
             * The CREATOR passed to createTypedArrayList in DataBean(Parcel); newArray allocates
             * an empty array of the given size.
             */
            public static final Parcelable.Creator<FrozenInterFlowListBean> CREATOR = new Parcelable.Creator<FrozenInterFlowListBean>() {
                @Override
                public FrozenInterFlowListBean createFromParcel(Parcel source) {
                    return new FrozenInterFlowListBean(source);
                }

                @Override
                public FrozenInterFlowListBean[] newArray(int size) {
                    return new FrozenInterFlowListBean[size];
                }
            };
        }
    }
}
