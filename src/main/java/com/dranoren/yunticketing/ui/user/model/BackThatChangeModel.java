/*
 * Holds the reply to the request for a fare's refund and change rules, and sends that request.
 * sendBackThatChangeRequest puts the airline, route, class and departure date into a form map and
 * posts it asynchronously to a relative path, and the parsed reply reaches the caller through the
 * callback. The class is Parcelable so a reply can move between Android components inside an
 * Intent or Bundle. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.dranoren.yunticketing.ui.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dranoren.yunticketing.network.OkHttpClientManagerL;

import java.util.HashMap;

public class BackThatChangeModel implements Parcelable {

    private String data;
    private String msg;
    private int param1;
    private String statusCode;
    private long time;
    private int tokenCode;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getParam1() {
        return param1;
    }

    public void setParam1(int param1) {
        this.param1 = param1;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getTokenCode() {
        return tokenCode;
    }

    public void setTokenCode(int tokenCode) {
        this.tokenCode = tokenCode;
    }


    /**
     * 发送获取改签说明请求
     *
     * @param airlineCode 航空公司代号
     * @param arrCode     到达机场代号
     * @param classCode   舱位代号
     * @param depCode     起飞机场代号
     * @param depDate     起飞时间
     * @param callback    回调函数
     */

    public static void sendBackThatChangeRequest(String airlineCode, String arrCode, String classCode, String depCode, String depDate, OkHttpClientManagerL.ResultCallback<BackThatChangeModel> callback) {
        // Values go in as given; a null argument is stored as a null map value, and what the
        // network layer does with it is decided there.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("airlineCode", airlineCode);
        params.put("arrCode", arrCode);
        params.put("classCode", classCode);
        params.put("depCode", depCode);
        params.put("depDate", depDate);
        // The path has no host part, and the outcome reaches the caller only through callback,
        // since this method returns nothing.
        OkHttpClientManagerL.postAsyn("/plane/getReturnChangsExplain",params,callback);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is String, String, int, String, long, int, and the Parcel constructor reads
        // in exactly this order. A new field has to be added at the same position in both, or
        // values land in the wrong fields.
        dest.writeString(this.data);
        dest.writeString(this.msg);
        dest.writeInt(this.param1);
        dest.writeString(this.statusCode);
        dest.writeLong(this.time);
        dest.writeInt(this.tokenCode);
    }

    public BackThatChangeModel() {
    }

    protected BackThatChangeModel(Parcel in) {
        this.data = in.readString();
        this.msg = in.readString();
        this.param1 = in.readInt();
        this.statusCode = in.readString();
        this.time = in.readLong();
        this.tokenCode = in.readInt();
    }

    /**
     * Android looks up this public static final field by the name CREATOR to rebuild single
     * instances and arrays when unparcelling.
     */
    public static final Parcelable.Creator<BackThatChangeModel> CREATOR = new Parcelable.Creator<BackThatChangeModel>() {
        @Override
        public BackThatChangeModel createFromParcel(Parcel source) {
            return new BackThatChangeModel(source);
        }

        @Override
        public BackThatChangeModel[] newArray(int size) {
            return new BackThatChangeModel[size];
        }
    };
}
