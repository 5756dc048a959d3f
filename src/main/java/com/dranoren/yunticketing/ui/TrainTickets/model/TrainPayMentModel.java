/*
 * Holds the server's answer that lists the payment ways for a module, and sends the request for
 * it. sendTrainPayMentRequest puts userToken and module into a JSON object, DES-encrypts its text
 * with Constants.DES_KEY2 and posts it as the single form field "data". OkHttpClientManagerL then
 * hands the answer, typed as TrainPayMentModel, to the callback. The model and its DataBean rows
 * are Parcelable, so they can travel in an Intent or Bundle; each writes and reads its fields in
 * one fixed order.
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

public class TrainPayMentModel implements Parcelable {
    private int code;
    private String info;
    private long date;
    /**
     * The payment ways in the order the answer gives them; may be null, and writeTypedList with
     * createTypedArrayList carries a null list across a parcel as null.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public TrainPayMentModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order code, info, date, data must match the read order in the Parcel constructor
     * exactly; a parcel stores no field names, so reordering one side shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.info);
        dest.writeLong(this.date);
        dest.writeTypedList(this.data);
    }

    protected TrainPayMentModel(Parcel in) {
        this.code = in.readInt();
        this.info = in.readString();
        this.date = in.readLong();
        // Rebuilds each row through DataBean.CREATOR, the counterpart of writeTypedList in
        // writeToParcel.
        this.data = in.createTypedArrayList(DataBean.CREATOR);
    }

    /**
     * Parcelable requires this static field; the platform looks it up by name to rebuild the model
     * from a parcel.
     */
    public static final Creator<TrainPayMentModel> CREATOR = new Creator<TrainPayMentModel>() {
        @Override
        public TrainPayMentModel createFromParcel(Parcel source) {
            return new TrainPayMentModel(source);
        }

        @Override
        public TrainPayMentModel[] newArray(int size) {
            return new TrainPayMentModel[size];
        }
    };

    /**
     * Returns at once without waiting; the answer or the error arrives later through callback.
     */
    public static void sendTrainPayMentRequest(String userToken, String module, OkHttpClientManagerL.ResultCallback<TrainPayMentModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        String data = "";
        try {
            jsonObject.put("userToken", userToken);
            jsonObject.put("module", module);
            // If putting a value or encrypting throws, the stack trace is printed and data keeps
            // its empty value, which is still posted below.
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("data", data);
        OkHttpClientManagerL.postAsyn(Constants.Api.LIST_MODULEPAYMENT_URL, params, callback);
    }

    /**
     * One payment way: payWay and payWayName, both strings taken from the answer without change.
     */
    public static class DataBean implements Parcelable {
        private String payWay;
        private String payWayName;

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

        public DataBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes payWay then payWayName, the order in which the Parcel constructor reads them
         * back.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.payWay);
            dest.writeString(this.payWayName);
        }

        protected DataBean(Parcel in) {
            this.payWay = in.readString();
            this.payWayName = in.readString();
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
