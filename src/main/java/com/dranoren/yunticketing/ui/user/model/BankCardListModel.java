/*
 * Holds the bound-card reply and the static call that requests it through OkHttpClientManagerL2.
 * The address and about-us models use OkHttpClientManagerL instead. The user token is wrapped in a
 * JSONObject, DES-encrypted with the constant Constants.DES_KEY2, and posted as the single "data"
 * field. The reply has code, date and info at the top, while the other models here use is and msg.
 * Each BindBankNoListBean is both Parcelable and a MultiItemEntity, so one list can mix card rows
 * with other row kinds.
 */
package com.dranoren.yunticketing.ui.user.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL2;
import com.dranoren.yunticketing.utils.DesUtil;

import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

/**
 * The bank cards bound for quick payment; isBind "0" means none (msg says why).
 */
public class BankCardListModel {
    /**
     * The top-level status is an int code, where the other models here carry a string is.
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

    /**
     * 查询已绑定银行卡
     */
    public static void sendBankCardListRequest(String userToken, OkHttpClientManagerL2.ResultCallback<BankCardListModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        String data = "";
        // JSONObject escapes the token itself, so no hand-built escaping is needed.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userToken", userToken);
            // The key is the fixed Constants.DES_KEY2, not one read from shared preferences.
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            // Unlike MyaddressPost, a failure here only prints the trace, and the post below still
            // runs.
            e.printStackTrace();
        }
        params.put("data", data);
        // postAsyn returns at once, and the callback runs when the reply arrives.
        OkHttpClientManagerL2.postAsyn(Constants.Api.GET_BANKCARD_LIST_DATA, params, callback);
    }

    public static class DataBean {
        private String isBind;
        private String msg;
        private List<BindBankNoListBean> bindBankNoList;

        public String getIsBind() {
            return isBind;
        }

        public void setIsBind(String isBind) {
            this.isBind = isBind;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public List<BindBankNoListBean> getBindBankNoList() {
            return bindBankNoList;
        }

        public void setBindBankNoList(List<BindBankNoListBean> bindBankNoList) {
            this.bindBankNoList = bindBankNoList;
        }

        /**
         * A bound card; token is empty until quick payment is opened. type 1 is the list's add-card row.
         */
        public static class BindBankNoListBean implements Parcelable, MultiItemEntity {
            private String bindId;
            private String bankName;
            private String bankCardType;
            private String cardNo;
            private String name;
            private String idCardNo;
            private String phone;
            private String token;
            /**
             * An int field keeps its default of 0 unless it is set, so only entries given another
             * value become a different row kind.
             */
            private int type;

            public String getBindId() {
                return bindId;
            }

            public void setBindId(String bindId) {
                this.bindId = bindId;
            }

            public String getBankName() {
                return bankName;
            }

            public void setBankName(String bankName) {
                this.bankName = bankName;
            }

            public String getBankCardType() {
                return bankCardType;
            }

            public void setBankCardType(String bankCardType) {
                this.bankCardType = bankCardType;
            }

            public String getCardNo() {
                return cardNo;
            }

            public void setCardNo(String cardNo) {
                this.cardNo = cardNo;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIdCardNo() {
                return idCardNo;
            }

            public void setIdCardNo(String idCardNo) {
                this.idCardNo = idCardNo;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getToken() {
                return token;
            }

            public void setToken(String token) {
                this.token = token;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            @Override
            public int getItemType() {
                // The item type is the same type field that is parcelled, so a card keeps its row
                // kind after passing through an Intent.
                return type;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The write order must match the Parcel constructor exactly, and type comes last
                // as an int.
                dest.writeString(this.bindId);
                dest.writeString(this.bankName);
                dest.writeString(this.bankCardType);
                dest.writeString(this.cardNo);
                dest.writeString(this.name);
                dest.writeString(this.idCardNo);
                dest.writeString(this.phone);
                dest.writeString(this.token);
                dest.writeInt(this.type);
            }

            public BindBankNoListBean() {
            }

            /**
             * The reads follow writeToParcel one for one. Moving any line would shift every value
             * after it.
             */
            protected BindBankNoListBean(Parcel in) {
                this.bindId = in.readString();
                this.bankName = in.readString();
                this.bankCardType = in.readString();
                this.cardNo = in.readString();
                this.name = in.readString();
                this.idCardNo = in.readString();
                this.phone = in.readString();
                this.token = in.readString();
                this.type = in.readInt();
            }

            /**
             * Android uses CREATOR to rebuild a card, or an array of cards, from a Parcel.
             */
            public static final Creator<BindBankNoListBean> CREATOR = new Creator<BindBankNoListBean>() {
                @Override
                public BindBankNoListBean createFromParcel(Parcel source) {
                    return new BindBankNoListBean(source);
                }

                @Override
                public BindBankNoListBean[] newArray(int size) {
                    return new BindBankNoListBean[size];
                }
            };
        }
    }
}
