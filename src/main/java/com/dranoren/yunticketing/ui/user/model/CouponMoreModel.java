/*
 * Requests one page of the coupons in a category and holds the reply as is, msg and a list of
 * coupon DataBean items. The sign, sortId and pageNum values are posted as three plain form fields
 * through OkHttpClientManagerL, with no JSON wrapping or encryption. Each DataBean is Parcelable,
 * so one coupon can be passed to another screen. Its writeToParcel and Parcel constructor share
 * one fixed field order.
 */
package com.dranoren.yunticketing.ui.user.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;

import java.util.HashMap;
import java.util.List;

/**
 * The coupons of one market category, paged; couponType 1 is a voucher, 2 and 3 exchange coupons.
 */
public class CouponMoreModel {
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
     * 获取某类更多可兑换优惠券
     */
    public static void sendCouponMoreRequest(String sign, String sortId, String pageNum, OkHttpClientManagerL.ResultCallback<CouponMoreModel> callback) {
        // Each value is a String, so the caller formats the page number itself, for example
        // String.valueOf(2) for the second page.
        HashMap<String, String> params = new HashMap<>();
        params.put("sign", sign);
        params.put("sortId", sortId);
        params.put("pageNum", pageNum);
        OkHttpClientManagerL.postAsyn(Constants.Api.GET_COUPONSORTMORE_URL, params, callback);
    }

    /**
     * One coupon, Parcelable so it can travel in an Intent; every field is a String except
     * couponType.
     */
    public static class DataBean implements Parcelable {
        private String couponId;
        private String couponName;
        /**
         * The only int field, so it is written and read with writeInt and readInt rather than the
         * string calls.
         */
        private int couponType;
        private String reducePrice;
        private String exchangeNum;
        private String couponNum;
        private String couponExplain;

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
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

        public String getExchangeNum() {
            return exchangeNum;
        }

        public void setExchangeNum(String exchangeNum) {
            this.exchangeNum = exchangeNum;
        }

        public String getCouponNum() {
            return couponNum;
        }

        public void setCouponNum(String couponNum) {
            this.couponNum = couponNum;
        }

        public String getCouponExplain() {
            return couponExplain;
        }

        public void setCouponExplain(String couponExplain) {
            this.couponExplain = couponExplain;
        }

        @Override
        public int describeContents() {
            // Returns 0 because the parcel holds only strings and one int, no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes couponId, couponName, couponType, reducePrice, exchangeNum, couponNum and
            // couponExplain in that order. The constructor below must read them in the same order.
            dest.writeString(this.couponId);
            dest.writeString(this.couponName);
            // couponType is the third value; if the reader used readString at this position, every
            // later field would be read from the wrong bytes.
            dest.writeInt(this.couponType);
            dest.writeString(this.reducePrice);
            dest.writeString(this.exchangeNum);
            dest.writeString(this.couponNum);
            dest.writeString(this.couponExplain);
        }

        /**
         * Needed because declaring the Parcel constructor removes the implicit no-argument
         * constructor.
         */
        public DataBean() {
        }

        /**
         * Mirrors writeToParcel step by step: six readString calls around one readInt in third
         * place.
         */
        protected DataBean(Parcel in) {
            this.couponId = in.readString();
            this.couponName = in.readString();
            this.couponType = in.readInt();
            this.reducePrice = in.readString();
            this.exchangeNum = in.readString();
            this.couponNum = in.readString();
            this.couponExplain = in.readString();
        }

        /**
         * Android looks up this static field named CREATOR to rebuild DataBean objects and arrays
         * from a Parcel.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                // The returned array holds only nulls until the caller fills it.
                return new DataBean[size];
            }
        };
    }
}
