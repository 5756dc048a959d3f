/*
 * Models the reply to a change-order request, whose payload is a nested DataBean carrying only an
 * order id, and provides the method that sends that request. sendTrainChangeOrderRequest follows
 * the TrainBaseModel pattern: it puts string arguments into a JSONObject, encrypts the JSON text
 * with DesUtil under Constants.DES_KEY2, and posts it asynchronously as the form field data. The
 * reply goes to a callback typed to this class. Both the outer class and DataBean implement
 * Parcelable, and the outer one writes the bean as a nested Parcelable.
 */
package com.dranoren.yunticketing.ui.TrainTickets.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.utils.DesUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TrainChangeOrderModel implements Parcelable {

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
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        // writeParcelable records the bean's class name so readParcelable can find
        // DataBean.CREATOR. A null bean is also written and comes back as null.
        dest.writeParcelable(this.data, flags);
        dest.writeLong(this.date);
        dest.writeString(this.info);
    }

    public TrainChangeOrderModel() {
    }

    protected TrainChangeOrderModel(Parcel in) {
        this.code = in.readInt();
        // readParcelable needs the DataBean class loader to resolve the class name written above.
        // The read order must stay code, data, date, info to match writeToParcel.
        this.data = in.readParcelable(DataBean.class.getClassLoader());
        this.date = in.readLong();
        this.info = in.readString();
    }

    public static final Creator<TrainChangeOrderModel> CREATOR = new Creator<TrainChangeOrderModel>() {
        @Override
        public TrainChangeOrderModel createFromParcel(Parcel source) {
            return new TrainChangeOrderModel(source);
        }

        @Override
        public TrainChangeOrderModel[] newArray(int size) {
            return new TrainChangeOrderModel[size];
        }
    };

    /**
     * Sends the new trip for the ticket identified by orderDetailId to LIST_TRAIN_CHANGEORDER_URL.
     * Compared with the TrainBaseModel order request, it adds fromStationCode and toStationCode
     * and has no passengers, totalAmount or chooseSeat fields.
     */
    public static void sendTrainChangeOrderRequest(String userToken, String orderDetailId, String queryKey,
                                                    String unitPrice, String trainNumber,
                                                    String fromStation, String fromStationCode,
                                                    String toStation, String toStationCode,
                                                    String fromTime, String toTime,
                                                    String seatTypeCode, String isInvoice,
                                                    String isBuyInsure, String insureName,
                                                    String insurePrice, String insureId,
                                                    OkHttpClientManagerL.ResultCallback<TrainChangeOrderModel> callback) {

        Map<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        // This keeps its initial value if a put or the encryption throws, and the post is still
        // made in that case.
        String data = "";
        try {
            jsonObject.put("userToken", userToken);
            jsonObject.put("orderDetailId", orderDetailId);
            jsonObject.put("queryKey", queryKey);
            jsonObject.put("unitPrice", unitPrice);
            jsonObject.put("trainNumber", trainNumber);
            jsonObject.put("fromStation", fromStation);
            jsonObject.put("fromStationCode", fromStationCode);
            jsonObject.put("toStation", toStation);
            jsonObject.put("toStationCode", toStationCode);
            jsonObject.put("fromTime", fromTime);
            jsonObject.put("toTime", toTime);
            jsonObject.put("seatTypeCode", seatTypeCode);
            jsonObject.put("isInvoice", isInvoice);
            jsonObject.put("isBuyInsure", isBuyInsure);
            jsonObject.put("insureName", insureName);
            jsonObject.put("insurePrice", insurePrice);
            jsonObject.put("insureId", insureId);
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("data", data);
        OkHttpClientManagerL.postAsyn(Constants.Api.LIST_TRAIN_CHANGEORDER_URL, params, callback);

    }

    /**
     * DataBean is the reply payload, and orderId is the only field it declares and parcels.
     */
    public static class DataBean implements Parcelable {

        private String orderId;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The bean has a single field, so its Parcel layout is one string, which the
            // constructor below reads back.
            dest.writeString(this.orderId);
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.orderId = in.readString();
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
    }
}
