/*
 * Holds one page of messages returned by the server, and the request that fetches it.
 * MessageListModel carries reply-level fields plus a list of DataBean entries. Both classes
 * implement Parcelable, so a whole page, nested entries included, can be passed between Android
 * components. sendMessageListDataRequest builds a JSON body from the caller's credentials and
 * paging values and runs it through DesUtil.encrypt. It then posts the result as the single form
 * field "data" to /msg/getSortMsgInfoList, with the callback typed to MessageListModel.
 */
package com.dranoren.yunticketing.ui.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.utils.DesUtil;
import com.dranoren.yunticketing.utils.SharepreferenceUtil;
import com.dranoren.yunticketing.utils.Tools;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

public class MessageListModel implements Parcelable {

    private String data2;
    private int is;
    private String msg;
    private int size;
    private List<DataBean> data;

    public String getData2() {
        return data2;
    }

    public void setData2(String data2) {
        this.data2 = data2;
    }

    public int getIs() {
        return is;
    }

    public void setIs(int is) {
        this.is = is;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor below reads back in the same
     * order; adding, removing or reordering a field in one place but not the other shifts every
     * later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.data2);
        dest.writeInt(this.is);
        dest.writeString(this.msg);
        dest.writeInt(this.size);
        // writeTypedList stores each DataBean through its own writeToParcel; a null list is
        // written as a marker and comes back as null from createTypedArrayList.
        dest.writeTypedList(this.data);
    }

    public MessageListModel() {
    }

    /**
     * Called only through CREATOR; the reads mirror writeToParcel exactly, ending with the list
     * rebuilt via DataBean.CREATOR.
     */
    protected MessageListModel(Parcel in) {
        this.data2 = in.readString();
        this.is = in.readInt();
        this.msg = in.readString();
        this.size = in.readInt();
        this.data = in.createTypedArrayList(DataBean.CREATOR);
    }

    /**
     * Android finds this field by name to rebuild instances from a Parcel, so it must stay public,
     * static, final and named CREATOR.
     */
    public static final Parcelable.Creator<MessageListModel> CREATOR = new Parcelable.Creator<MessageListModel>() {
        @Override
        public MessageListModel createFromParcel(Parcel source) {
            return new MessageListModel(source);
        }

        @Override
        public MessageListModel[] newArray(int size) {
            return new MessageListModel[size];
        }
    };

    /**
     * One message entry; the upper-case fields mirror the server's names, while isEditMode and
     * isChoose are parceled too, so a selection survives being passed through a Parcel.
     */
    public static class DataBean implements Parcelable {

        private long TIME;
        private String ORDER_ID;
        private int CATEGORY;
        private String SORT_ID;
        private String CONTENT;
        private int ID;
        private String PUBLISHER;
        private int IS_READ;
        private int TYPE;
        private String TITLE;

        private boolean isEditMode;
        private boolean isChoose;

        public long getTIME() {
            return TIME;
        }

        public void setTIME(long TIME) {
            this.TIME = TIME;
        }

        public String getORDER_ID() {
            return ORDER_ID;
        }

        public void setORDER_ID(String ORDER_ID) {
            this.ORDER_ID = ORDER_ID;
        }

        public int getCATEGORY() {
            return CATEGORY;
        }

        public void setCATEGORY(int CATEGORY) {
            this.CATEGORY = CATEGORY;
        }

        public String getSORT_ID() {
            return SORT_ID;
        }

        public void setSORT_ID(String SORT_ID) {
            this.SORT_ID = SORT_ID;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getCONTENT() {
            return CONTENT;
        }

        public void setCONTENT(String CONTENT) {
            this.CONTENT = CONTENT;
        }

        public String getPUBLISHER() {
            return PUBLISHER;
        }

        public void setPUBLISHER(String PUBLISHER) {
            this.PUBLISHER = PUBLISHER;
        }

        public int getTYPE() {
            return TYPE;
        }

        public void setTYPE(int TYPE) {
            this.TYPE = TYPE;
        }

        public int getIS_READ() {
            return IS_READ;
        }

        public void setIS_READ(int IS_READ) {
            this.IS_READ = IS_READ;
        }

        public String getTITLE() {
            return TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }

        public boolean isEditMode() {
            return isEditMode;
        }

        public void setEditMode(boolean editMode) {
            isEditMode = editMode;
        }

        public boolean isChoose() {
            return isChoose;
        }

        public void setChoose(boolean choose) {
            isChoose = choose;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.TIME);
            dest.writeString(this.ORDER_ID);
            dest.writeInt(this.CATEGORY);
            dest.writeString(this.SORT_ID);
            dest.writeString(this.CONTENT);
            dest.writeInt(this.ID);
            dest.writeString(this.PUBLISHER);
            dest.writeInt(this.IS_READ);
            dest.writeInt(this.TYPE);
            dest.writeString(this.TITLE);
            // Each boolean goes out as one byte, 1 or 0; the constructor reads any non-zero byte
            // as true.
            dest.writeByte(this.isEditMode ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isChoose ? (byte) 1 : (byte) 0);
        }

        public DataBean() {
        }

        /**
         * Order matches writeToParcel: TIME as a long first, then the strings and ints in turn,
         * then the two flag bytes.
         */
        protected DataBean(Parcel in) {
            this.TIME = in.readLong();
            this.ORDER_ID = in.readString();
            this.CATEGORY = in.readInt();
            this.SORT_ID = in.readString();
            this.CONTENT = in.readString();
            this.ID = in.readInt();
            this.PUBLISHER = in.readString();
            this.IS_READ = in.readInt();
            this.TYPE = in.readInt();
            this.TITLE = in.readString();
            this.isEditMode = in.readByte() != 0;
            this.isChoose = in.readByte() != 0;
        }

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
    }


    /**
     * Each argument passes through String.valueOf before quoting, so a null loginName is sent as
     * the string "null" rather than JSON null, and a nowPage of "2" becomes "nowPage":"2", a
     * string, not a number.
     */
    public static void sendMessageListDataRequest(String loginName, String password, String identification, String type, String nowPage, OkHttpClientManagerL.ResultCallback<MessageListModel> callback) {
        // values are quoted and escaped so that user input cannot break the JSON
        String data = "{\"loginName\":" + JSONObject.quote(String.valueOf(loginName)) + ",\"password\":" + JSONObject.quote(String.valueOf(password)) + ",\"type\":" + JSONObject.quote(String.valueOf(type)) + ",\"nowPage\":" + JSONObject.quote(String.valueOf(nowPage)) + ",\"identification\":" + JSONObject.quote(String.valueOf(identification)) + "}";
        try {
            // Replaces the plain JSON with DesUtil.encrypt's output, keyed by the string
            // SharepreferenceUtil returns for Constants.DES_KEY_DATE and "keydate2".
            data =DesUtil.encrypt(data,SharepreferenceUtil.getSharePreString(Tools.getContext(),Constants.DES_KEY_DATE,"keydate2","" ) );
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(null, "数据处理失败，请稍后重试");
            return;
        }

        HashMap<String, String> params = new HashMap<>();

        // The server receives only this one field; the login and paging values all travel inside
        // it.
        params.put("data", data);
        OkHttpClientManagerL.postAsyn("/msg/getSortMsgInfoList", params, callback);
    }
}
