/*
 * Reply of the points-market request, plus the static call that sends it. sendIntegralMallsRequest
 * posts the sign asynchronously and hands the parsed BillsMarketModel to the callback. DataBean is
 * Parcelable, so a single coupon can travel in an Intent or Bundle.
 */
package com.dranoren.yunticketing.ui.movie.modle;

import android.os.Parcel;
import android.os.Parcelable;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;

import java.util.HashMap;
import java.util.List;

/**
 * The points market: coupons to exchange, grouped by category (data holds one list per sortId).
 */
public class BillsMarketModel {
    private String is;
    private String msg;
    /**
     * Nested lists: each inner list holds the coupons of one category.
     */
    private List<List<DataBean>> data;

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

    public List<List<DataBean>> getData() {
        return data;
    }

    public void setData(List<List<DataBean>> data) {
        this.data = data;
    }

    /**
     * 获取积分商城列表
     *
     * @param sign 接口签名
     */
    public static void sendIntegralMallsRequest(String sign, OkHttpClientManagerL.ResultCallback<BillsMarketModel> callback) {
        // The request carries a single form field, the sign.
        HashMap<String, String> params = new HashMap<>();
        params.put("sign", sign);
        // Returns at once; the reply or failure arrives only through the callback.
        OkHttpClientManagerL.postAsyn(Constants.Api.GET_INTEGRALMALLS_URL, params, callback);
    }

    /**
     * One coupon of the market; sortId 1..8 names the category, couponType 1 is a voucher.
     */
    public static class DataBean implements Parcelable {
        private int sortId;
        private int couponType;
        private String couponId;
        private String couponName;
        private String reducePrice;
        private String exchangeNum;
        private String couponNum;
        private String couponExplain;

        public int getSortId() {
            return sortId;
        }

        public void setSortId(int sortId) {
            this.sortId = sortId;
        }

        public int getCouponType() {
            return couponType;
        }

        public void setCouponType(int couponType) {
            this.couponType = couponType;
        }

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

        /**
         * 0 means no file descriptors are written into the parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order is two ints, then six strings; the Parcel constructor must read them in
            // exactly this order, and any new field has to be added to both places.
            dest.writeInt(this.sortId);
            dest.writeInt(this.couponType);
            dest.writeString(this.couponId);
            dest.writeString(this.couponName);
            dest.writeString(this.reducePrice);
            dest.writeString(this.exchangeNum);
            dest.writeString(this.couponNum);
            dest.writeString(this.couponExplain);
        }

        /**
         * Public no-arg constructor; the protected Parcel constructor below is the only other way
         * to build one.
         */
        public DataBean() {
        }

        /**
         * Reads the fields in the same order writeToParcel writes them. Reading one string out of
         * order would shift the rest, so couponName would land in couponId.
         */
        protected DataBean(Parcel in) {
            this.sortId = in.readInt();
            this.couponType = in.readInt();
            this.couponId = in.readString();
            this.couponName = in.readString();
            this.reducePrice = in.readString();
            this.exchangeNum = in.readString();
            this.couponNum = in.readString();
            this.couponExplain = in.readString();
        }

        /**
         * Parcelable requires this public static final field named CREATOR to rebuild DataBean
         * objects from a Parcel.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Returns an array of nulls of the given size; the framework fills it.
                return new DataBean[size];
            }
        };
    }
}
