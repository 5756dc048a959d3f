/*
 * Holds the insurance options the server lists and sends the request for them. The request puts
 * userToken into JSON, encrypts it with DesUtil under Constants.DES_KEY2, and posts it as "data"
 * to LIST_TRAIN_QUERYINSURANCE_URL. The callback is typed with this class. Each option is a
 * DataBean that also keeps a selection flag and a row type for a multi-type list, and it can be
 * passed between screens as a Parcelable.
 */
package com.dranoren.yunticketing.ui.TrainTickets.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.utils.DesUtil;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

public class TrainInsuranceModel implements Serializable {
    private int code;
    private String info;
    private long date;
    /**
     * A list with one DataBean per insurance option.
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

    /**
     * Sends only the token. If the JSON or the encryption throws, the trace is printed and the
     * post goes out with data as the empty string.
     */
    public static void sendTrainInsuranceRequest(String userToken, OkHttpClientManagerL.ResultCallback<TrainInsuranceModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        String data = "";
        try {
            jsonObject.put("userToken", userToken);
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("data", data);
        OkHttpClientManagerL.postAsyn(Constants.Api.LIST_TRAIN_QUERYINSURANCE_URL, params, callback);
    }

    /**
     * An insurance option that adds check and itemType to the text fields code, title, cost and
     * mark. getItemType is what MultiItemEntity reports to a multi-type adapter when it picks a
     * layout.
     */
    public static class DataBean implements Parcelable, MultiItemEntity {
        /**
         * This code is a String and is separate from the int code of the outer reply.
         */
        private String code;
        private String title;
        /**
         * cost is a String, so callers must parse it before doing any sums.
         */
        private String cost;
        private String mark;
        private boolean check;
        private int itemType;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        /**
         * Declaring the Parcel constructor removes the implicit no-arg one, so it is written out
         * here.
         */
        public DataBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The six values are written in a fixed order that the Parcel constructor reads back
            // field by field. Changing the order or adding a field on one side only would shift
            // every later value. For example, check true is written as byte 1 and read back as
            // true.
            dest.writeString(this.code);
            dest.writeString(this.title);
            dest.writeString(this.cost);
            dest.writeString(this.mark);
            dest.writeByte(this.check ? (byte) 1 : (byte) 0);
            dest.writeInt(this.itemType);
        }

        protected DataBean(Parcel in) {
            this.code = in.readString();
            this.title = in.readString();
            this.cost = in.readString();
            this.mark = in.readString();
            this.check = in.readByte() != 0;
            this.itemType = in.readInt();
        }

        /**
         * Parcelable uses this static CREATOR to rebuild DataBean objects, and arrays of them,
         * from a Parcel.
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
