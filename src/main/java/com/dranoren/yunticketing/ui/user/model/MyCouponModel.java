/*
 * Holds a list of coupons and sends either of two requests for it. Both senders put an already
 * encrypted string under the form key "data" and differ only in their URL. GET_MYCOUPON_URL serves
 * the user's coupons, and GET_NOTUSECOUPONLIST_URL serves those listed against a price. Each
 * coupon is a Parcelable DataBean, so it can be written to a Parcel and rebuilt with its selection
 * mark.
 */
package com.dranoren.yunticketing.ui.user.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;

import java.util.HashMap;
import java.util.List;

/**
 * The user's coupons (all, or those usable for a price); status 0 unused, 1 used; couponType 1 is a voucher.
 */
public class MyCouponModel {
    private String is;
    private String msg;
    private List<DataBean> data;

    public String getIs() {
        return is;
    }

    public void setIs(String is) {
        this.is = is;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 获取我的优惠券
     *
     * @param data 已加密的请求数据(loginName,password,identification,pageNum,sortId)
     */
    public static void sendMyCouponRequest(String data, OkHttpClientManagerL.ResultCallback<MyCouponModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        // Nothing is encrypted here. The caller builds and encrypts the JSON, and this method only
        // wraps it in the form map.
        params.put("data", data);
        OkHttpClientManagerL.postAsyn(Constants.Api.GET_MYCOUPON_URL, params, callback);
    }

    /**
     * 获取未使用优惠券列表
     *
     * @param data 已加密的请求数据(loginName,password,identification,pageNum,price,sortId)
     */
    public static void sendNotUseCouponRequest(String data, OkHttpClientManagerL.ResultCallback<MyCouponModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        // Same form shape as sendMyCouponRequest; only the endpoint differs, so the caller picks
        // the method by the list it wants.
        params.put("data", data);
        OkHttpClientManagerL.postAsyn(Constants.Api.GET_NOTUSECOUPONLIST_URL, params, callback);
    }

    /**
     * choose is only the list's own selection mark.
     */
    public static class DataBean implements Parcelable {
        private String id;
        private String couponName;
        /**
         * couponType and status are ints, unlike the string codes of the invoice titles. Compare
         * them with ==, for example status == 0.
         */
        private int couponType;
        /**
         * The reduction is text, so parse it before subtracting it from a price.
         */
        private String reducePrice;
        private String sketch;
        private String startTime;
        private String endTime;
        private int status;
        /**
         * Starts as false. It is written to the parcel too, so a selection survives being written
         * and rebuilt.
         */
        private boolean choose;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public int getCouponType() {
            return couponType;
        }

        public void setCouponType(int couponType) {
            this.couponType = couponType;
        }

        public String getReducePrice() {
            return reducePrice;
        }

        public void setReducePrice(String reducePrice) {
            this.reducePrice = reducePrice;
        }

        public String getSketch() {
            return sketch;
        }

        public void setSketch(String sketch) {
            this.sketch = sketch;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here must match the Parcel constructor: string, string, int, four strings,
            // int, then the byte for choose. A type mismatch, such as reading an int where a
            // string was written, shifts every later field.
            dest.writeString(this.id);
            dest.writeString(this.couponName);
            dest.writeInt(this.couponType);
            dest.writeString(this.reducePrice);
            dest.writeString(this.sketch);
            dest.writeString(this.startTime);
            dest.writeString(this.endTime);
            dest.writeInt(this.status);
            // The boolean travels as a byte: true becomes 1 and false becomes 0.
            dest.writeByte(this.choose ? (byte) 1 : (byte) 0);
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.id = in.readString();
            this.couponName = in.readString();
            this.couponType = in.readInt();
            this.reducePrice = in.readString();
            this.sketch = in.readString();
            this.startTime = in.readString();
            this.endTime = in.readString();
            this.status = in.readInt();
            // Any non-zero byte reads back as true, so the 1 written by writeToParcel gives true.
            this.choose = in.readByte() != 0;
        }

        /**
         * Android uses this static CREATOR to rebuild coupons and coupon arrays from a Parcel.
         * newArray leaves every slot null.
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
