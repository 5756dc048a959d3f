/*
 * Holds the list of invoice titles and sends the request that fetches it. sendInvoiceManageRequest
 * builds a JSON text from the login name, password and identification. It encrypts that text with
 * DesUtil, using a key read from shared preferences, and posts it under the form key "data" to
 * Constants.Api.GET_LISTINVOICEURL. Each list entry is a DataBean that implements Parcelable, so
 * one title can be written to a Parcel and rebuilt. Its write order and read order must stay
 * identical.
 */
package com.dranoren.yunticketing.ui.user.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.dranoren.yunticketing.base.BaseModle;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.utils.DesUtil;
import com.dranoren.yunticketing.utils.SharepreferenceUtil;
import com.dranoren.yunticketing.utils.Tools;

import java.util.HashMap;
import java.util.List;

/**
 * The user's invoice titles; businessType "1" personal, "2" company; isDefault "1" is the default.
 */
public class InvoiceManageModel {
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
     * 发票列表
     */
    public static void sendInvoiceManageRequest(String loginName, String password, String identification, OkHttpClientManagerL.ResultCallback<InvoiceManageModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        String datas = "";
        // The JSON is assembled by hand, and each value is placed between quotes. loginName and
        // password go through BaseModle.jsonEscape first. With identification "abc", the text ends
        // ,"identification":"abc"}.
        String strT = "{\"loginName\":\"" + BaseModle.jsonEscape(loginName) + "\",\"password\":\"" + BaseModle.jsonEscape(password) + "\",\"identification\":\"" + identification + "\"}";
        try {
            // The key is read when the method runs, from the Constants.DES_KEY_DATE preferences
            // under "keydate2". The request therefore uses whatever key is stored at that moment.
            datas = DesUtil.encrypt(strT, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            // If encryption throws, the callback gets onError with a null first argument and the
            // message "data processing failed, please try again later". The return then keeps the
            // request from being sent.
            callback.onError(null, "数据处理失败，请稍后重试");
            return;
        }
        // The map carries only the encrypted text, as its single field.
        params.put("data", datas);
        OkHttpClientManagerL.postAsyn(Constants.Api.GET_LISTINVOICEURL, params, callback);
    }

    /**
     * Parcelable, so an entry can travel in an Intent or Bundle. All eleven fields go as strings,
     * and nulls are included because Parcel.writeString accepts null.
     */
    public static class DataBean implements Parcelable {
        private String id;
        /**
         * Held as text, so test the codes with equals("1") or equals("2"), not ==. The same holds
         * for isDefault.
         */
        private String businessType;
        private String name;
        private String mobile;
        private String email;
        private String companyMobile;
        private String companyAddress;
        private String bankName;
        private String bankNum;
        private String taxNum;
        private String isDefault;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBusinessType() {
            return businessType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getCompanyMobile() {
            return companyMobile;
        }

        public void setCompanyMobile(String companyMobile) {
            this.companyMobile = companyMobile;
        }

        public String getCompanyAddress() {
            return companyAddress;
        }

        public void setCompanyAddress(String companyAddress) {
            this.companyAddress = companyAddress;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBankNum() {
            return bankNum;
        }

        public void setBankNum(String bankNum) {
            this.bankNum = bankNum;
        }

        public String getTaxNum() {
            return taxNum;
        }

        public void setTaxNum(String taxNum) {
            this.taxNum = taxNum;
        }

        public String getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }

        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written in a fixed order that the Parcel constructor reads back in the
            // same order. A new field must go at the same position in both. Otherwise every later
            // field shifts: inserting one after name would make the old mobile value land in the
            // new field.
            dest.writeString(this.id);
            dest.writeString(this.businessType);
            dest.writeString(this.name);
            dest.writeString(this.mobile);
            dest.writeString(this.email);
            dest.writeString(this.companyMobile);
            dest.writeString(this.companyAddress);
            dest.writeString(this.bankName);
            dest.writeString(this.bankNum);
            dest.writeString(this.taxNum);
            dest.writeString(this.isDefault);
        }

        public DataBean() {
        }

        /**
         * Reads strings in exactly the order writeToParcel wrote them, because a Parcel carries no
         * field names.
         */
        protected DataBean(Parcel in) {
            this.id = in.readString();
            this.businessType = in.readString();
            this.name = in.readString();
            this.mobile = in.readString();
            this.email = in.readString();
            this.companyMobile = in.readString();
            this.companyAddress = in.readString();
            this.bankName = in.readString();
            this.bankNum = in.readString();
            this.taxNum = in.readString();
            this.isDefault = in.readString();
        }

        /**
         * Android uses this static CREATOR to rebuild DataBean objects and arrays from a Parcel.
         * newArray only allocates, so every slot starts as null.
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
