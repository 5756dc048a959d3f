/*
 * Sends a bank card check before binding and holds the reply, whose data describes the card's
 * bank. The sender puts the user token, cardholder name, card number, ID card number and phone
 * into a JSONObject, DES-encrypts it with Constants.DES_KEY2 and posts it as "data" through
 * OkHttpClientManagerL2. DataBean implements Parcelable, so it can be put into an Intent or Bundle
 * and passed to the next screen. Its writeToParcel and Parcel constructor must handle the fields
 * in the same order.
 */
package com.dranoren.yunticketing.ui.user.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL2;
import com.dranoren.yunticketing.utils.DesUtil;

import java.util.HashMap;
import org.json.JSONObject;

/**
 * Checks a card before binding and names its bank; data goes on to the SMS step.
 */
public class BindingBankCardModel {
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
     * 校验银行卡信息
     */
    public static void sendBindingBankCardRequest(String userToken, String name, String cardNo, String idCardNo, String phone, OkHttpClientManagerL2.ResultCallback<BindingBankCardModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        String data = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userToken", userToken);
            jsonObject.put("name", name);
            jsonObject.put("cardNo", cardNo);
            jsonObject.put("idCardNo", idCardNo);
            jsonObject.put("phone", phone);
            // The card number and ID card number travel only inside this encrypted text, never as
            // plain form fields.
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("data", data);
        OkHttpClientManagerL2.postAsyn(Constants.Api.GET_CHECKBANK_URL, params, callback);
    }

    /**
     * Six strings about the card's bank, made Parcelable so the whole bean can cross between
     * Android components.
     */
    public static class DataBean implements Parcelable {
        private String bankname;
        private String bankarea;
        private String bankcardtype;
        private String bankcardbrand;
        private String bankwebsite;
        private String banktel;

        public String getBankname() {
            return bankname;
        }

        public void setBankname(String bankname) {
            this.bankname = bankname;
        }

        public String getBankarea() {
            return bankarea;
        }

        public void setBankarea(String bankarea) {
            this.bankarea = bankarea;
        }

        public String getBankcardtype() {
            return bankcardtype;
        }

        public void setBankcardtype(String bankcardtype) {
            this.bankcardtype = bankcardtype;
        }

        public String getBankcardbrand() {
            return bankcardbrand;
        }

        public void setBankcardbrand(String bankcardbrand) {
            this.bankcardbrand = bankcardbrand;
        }

        public String getBankwebsite() {
            return bankwebsite;
        }

        public void setBankwebsite(String bankwebsite) {
            this.bankwebsite = bankwebsite;
        }

        public String getBanktel() {
            return banktel;
        }

        public void setBanktel(String banktel) {
            this.banktel = banktel;
        }

        @Override
        public int describeContents() {
            // Returns 0 because only strings are written; there are no file descriptors in the
            // parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The field order here is the wire format: the Parcel constructor reads the values
            // back in the same order, so adding or moving a field means changing both places.
            dest.writeString(this.bankname);
            dest.writeString(this.bankarea);
            dest.writeString(this.bankcardtype);
            dest.writeString(this.bankcardbrand);
            dest.writeString(this.bankwebsite);
            dest.writeString(this.banktel);
        }

        /**
         * Declared explicitly because adding the Parcel constructor removes Java's implicit
         * no-argument constructor.
         */
        public DataBean() {
        }

        /**
         * Reads in exactly the order writeToParcel wrote; readString gives back null where
         * writeString was given null, so unset fields stay null after the round trip.
         */
        protected DataBean(Parcel in) {
            this.bankname = in.readString();
            this.bankarea = in.readString();
            this.bankcardtype = in.readString();
            this.bankcardbrand = in.readString();
            this.bankwebsite = in.readString();
            this.banktel = in.readString();
        }

        /**
         * Android finds this static field by the name CREATOR when it rebuilds DataBean objects or
         * arrays from a Parcel.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Returns an array of the requested size with every slot null; the caller fills
                // it.
                return new DataBean[size];
            }
        };
    }
}
