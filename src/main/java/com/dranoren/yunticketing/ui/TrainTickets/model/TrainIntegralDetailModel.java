/*
 * Holds the reply that lists a user's train points, and sends the request for it. The reply
 * carries a code, a date and an info message, plus a DataBean with available, frozen and total
 * points and a list of IntegralFlowListBean entries, one per points movement.
 * sendTrainIntegralDetailRequest puts the token, page and pageSize into JSON, encrypts it with
 * DesUtil under Constants.DES_KEY2, and posts it as the form field "data". Parcelling nests three
 * levels: the outer class writes DataBean with writeParcelable, DataBean writes the list with
 * writeTypedList, and each entry writes fifteen strings. At every level the read order must mirror
 * the write order.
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

/**
 * Reply envelope: an int code, a DataBean payload, a long date and an info message, as in the
 * sample above.
 */
public class TrainIntegralDetailModel implements Parcelable {


    /**
     * code : 1000
     * date : 1521781694115
     * info : 列出用户积分成功
     */

    private int code;
    /**
     * Points payload; may be null, and a null value survives the parcel round trip as null.
     */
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

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes code, data, date and info in this order, which the Parcel constructor below must
     * follow field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        // writeParcelable records DataBean's class name before its fields, so the reader needs
        // DataBean's class loader.
        dest.writeParcelable(this.data, flags);
        dest.writeLong(this.date);
        dest.writeString(this.info);
    }

    public TrainIntegralDetailModel() {
    }

    /**
     * Rebuilds the reply from a Parcel for CREATOR, reading in the same order as writeToParcel.
     */
    protected TrainIntegralDetailModel(Parcel in) {
        this.code = in.readInt();
        this.data = in.readParcelable(DataBean.class.getClassLoader());
        this.date = in.readLong();
        this.info = in.readString();
    }

    /**
     * Android finds this public static field by name to unparcel the class; newArray returns an
     * array of null slots.
     */
    public static final Parcelable.Creator<TrainIntegralDetailModel> CREATOR = new Parcelable.Creator<TrainIntegralDetailModel>() {
        @Override
        public TrainIntegralDetailModel createFromParcel(Parcel source) {
            return new TrainIntegralDetailModel(source);
        }

        @Override
        public TrainIntegralDetailModel[] newArray(int size) {
            return new TrainIntegralDetailModel[size];
        }
    };

    /**
     * Points summary for one user. All point amounts are kept as strings, so any arithmetic on
     * them, such as checking available against total, needs parsing first, and a missing value is
     * null rather than 0.
     */
    public static class DataBean implements Parcelable {
        /**
         * canInter : 5125
         * frozenInter : 0
         * totalInter : 5125
         */

        private String canInter;//可使用积分
        private String frozenInter;//冻结积分
        private String loginName;//登录名
        private String totalInter;//总积分
        private String userId;//用户ID
        /**
         * May be null when nothing was set; the typed-list parcelling below keeps a null list as
         * null instead of turning it into an empty one.
         */
        private List<IntegralFlowListBean> integralFlowList;//积分详情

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

        public List<IntegralFlowListBean> getIntegralFlowList() {
            return integralFlowList;
        }

        public void setIntegralFlowList(List<IntegralFlowListBean> integralFlowList) {
            this.integralFlowList = integralFlowList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the five strings first and the list last; the Parcel constructor reads them back
         * in exactly this sequence.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.canInter);
            dest.writeString(this.frozenInter);
            dest.writeString(this.loginName);
            dest.writeString(this.totalInter);
            dest.writeString(this.userId);
            // writeTypedList writes the element count and then each element through its own
            // writeToParcel, without class names. A null list is written as a count of -1.
            dest.writeTypedList(this.integralFlowList);
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.canInter = in.readString();
            this.frozenInter = in.readString();
            this.loginName = in.readString();
            this.totalInter = in.readString();
            this.userId = in.readString();
            // Rebuilds the list with IntegralFlowListBean.CREATOR directly, so no class loader is
            // needed. A stored count of -1 gives null, and a count of 0 gives an empty list.
            this.integralFlowList = in.createTypedArrayList(IntegralFlowListBean.CREATOR);
        }

        /**
         * Used by the outer class's readParcelable to rebuild this payload; newArray allocates
         * null slots.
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
         * One points movement, with fifteen string fields. The sample shows entries such as an
         * amount of 125 with 125 remaining.
         */
        public static class IntegralFlowListBean implements Parcelable {
            /**
             * act : ACTION_ORDER_INTEGRAL_INCOME
             * inDate : 201803142033172627
             * inter : 125
             * interFlowId : 201803142033172627
             * ioType : O
             * ioriginalInter : 0
             * note : 订单成功完成
             * operMan : 系统订单积分
             * payWay : 1
             * payWayName : 现金
             * ralationId : OQ180314203316924
             * remainInter : 125
             * useType :
             */

            private String act;//积分类型
            private String inDate;//积分时间
            private String inter;//积攒或使用积分
            private String interFlowId;
            private String ioType;//收支类型
            private String ioriginalInter;//原积分
            private String loginName;
            private String note;//订单成功记录
            private String operMan;//操作人
            private String payWay;//付费方式
            private String payWayName;
            private String ralationId;//关联ID
            private String remainInter;//剩余
            private String useType;
            private String userId;

            public String getAct() {
                return act;
            }

            public void setAct(String act) {
                this.act = act;
            }

            public String getInDate() {
                return inDate;
            }

            public void setInDate(String inDate) {
                this.inDate = inDate;
            }

            public String getInter() {
                return inter;
            }

            public void setInter(String inter) {
                this.inter = inter;
            }

            public String getInterFlowId() {
                return interFlowId;
            }

            public void setInterFlowId(String interFlowId) {
                this.interFlowId = interFlowId;
            }

            public String getIoType() {
                return ioType;
            }

            public void setIoType(String ioType) {
                this.ioType = ioType;
            }

            public String getIoriginalInter() {
                return ioriginalInter;
            }

            public void setIoriginalInter(String ioriginalInter) {
                this.ioriginalInter = ioriginalInter;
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

            public String getOperMan() {
                return operMan;
            }

            public void setOperMan(String operMan) {
                this.operMan = operMan;
            }

            public String getPayWay() {
                return payWay;
            }

            public void setPayWay(String payWay) {
                this.payWay = payWay;
            }

            public String getPayWayName() {
                return payWayName;
            }

            public void setPayWayName(String payWayName) {
                this.payWayName = payWayName;
            }

            public String getRalationId() {
                return ralationId;
            }

            public void setRalationId(String ralationId) {
                this.ralationId = ralationId;
            }

            public String getRemainInter() {
                return remainInter;
            }

            public void setRemainInter(String remainInter) {
                this.remainInter = remainInter;
            }

            public String getUseType() {
                return useType;
            }

            public void setUseType(String useType) {
                this.useType = useType;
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

            /**
             * Writes all fifteen strings in declaration order. Because writeTypedList stores no
             * class names, this order is the only thing that lets the Parcel constructor put each
             * value back in the right field.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.act);
                dest.writeString(this.inDate);
                dest.writeString(this.inter);
                dest.writeString(this.interFlowId);
                dest.writeString(this.ioType);
                dest.writeString(this.ioriginalInter);
                dest.writeString(this.loginName);
                dest.writeString(this.note);
                dest.writeString(this.operMan);
                dest.writeString(this.payWay);
                dest.writeString(this.payWayName);
                dest.writeString(this.ralationId);
                dest.writeString(this.remainInter);
                dest.writeString(this.useType);
                dest.writeString(this.userId);
            }

            /**
             * Lets callers build an empty entry and fill it through the setters.
             */
            public IntegralFlowListBean() {
            }

            /**
             * Reads the fifteen strings in the same order writeToParcel wrote them; adding a field
             * means inserting it at the same position in both methods.
             */
            protected IntegralFlowListBean(Parcel in) {
                this.act = in.readString();
                this.inDate = in.readString();
                this.inter = in.readString();
                this.interFlowId = in.readString();
                this.ioType = in.readString();
                this.ioriginalInter = in.readString();
                this.loginName = in.readString();
                this.note = in.readString();
                this.operMan = in.readString();
                this.payWay = in.readString();
                this.payWayName = in.readString();
                this.ralationId = in.readString();
                this.remainInter = in.readString();
                this.useType = in.readString();
                this.userId = in.readString();
            }

            /**
             * Passed straight to createTypedArrayList in DataBean, which calls createFromParcel
             * once per stored element.
             */
            public static final Parcelable.Creator<IntegralFlowListBean> CREATOR = new Parcelable.Creator<IntegralFlowListBean>() {
                @Override
                public IntegralFlowListBean createFromParcel(Parcel source) {
                    return new IntegralFlowListBean(source);
                }

                @Override
                public IntegralFlowListBean[] newArray(int size) {
                    return new IntegralFlowListBean[size];
                }
            };
        }
    }

    //获取火车可使积分
    public static void sendTrainIntegralDetailRequest(String userToken, String page, String pageSize, OkHttpClientManagerL.ResultCallback<TrainIntegralDetailModel> callback) {
        // The body sends only one entry, "data", holding the encrypted JSON.
        HashMap<String, String> params = new HashMap<>();

        // Stays empty if building or encrypting the JSON throws; the stack trace is printed and
        // the request is still posted with this empty value.
        String desData = "";
        // page and pageSize are sent as strings, exactly as the caller passes them. With org.json,
        // a null argument removes its key, so that key is left out of the payload.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userToken", userToken);
            jsonObject.put("page", page);
            jsonObject.put("pageSize", pageSize);
            // Encrypts the whole JSON text with the same DES_KEY2 that the grab-order request in
            // this package uses.
            desData = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("data", desData);
        // postAsyn returns at once, and the points reply reaches the caller only through the
        // callback typed to TrainIntegralDetailModel.
        OkHttpClientManagerL.postAsyn(Constants.Api.LIST_TRAIN_USERINTEGRAL_URL, params, callback);
    }


}
