/*
 * Holds the reply to the other-cabin query. The outer Parcelable has a string is, two more
 * strings, an int size and a list of DataBean cabin rows, and each row carries price, taxes, cabin
 * code and name, a float discount, an int policyId and seat count. sendPlanTicketCabinActData
 * fills a form of nine values and hands it to OkHttpClientManagerL.postAsyn for
 * /plane/queryOtherCabin, typed to this class. Both classes write their fields to a Parcel and
 * read them back in the same order through a protected constructor that CREATOR calls.
 */
package com.dranoren.yunticketing.ui.AirTicket.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dranoren.yunticketing.network.OkHttpClientManagerL;

import java.util.HashMap;
import java.util.List;

public class PlanTicketCabinLoadBean implements Parcelable {

    /**
     * Cabin rows. A null list stays null through a Parcel round trip because writeTypedList marks
     * it with -1.
     */
    private List<DataBean> data;
    private String data2;
    /**
     * is is a String here, while PlanTicketCabinBean keeps its is as an int, so the two values
     * cannot be moved between the classes without converting.
     */
    private String is;
    private String msg;
    private int size;

    public String getData2() {
        return data2;
    }

    public void setData2(String data2) {
        this.data2 = data2;
    }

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

    /**
     * Maps each argument to its form key: arr_code goes out as arrCode, dep_code as depCode and
     * departDateShow as depDate. The method returns nothing, so the reply reaches the caller only
     * through callback.
     */
    public static void sendPlanTicketCabinActData(String arr_code, String cabinsName, String dep_code,
                                                  String departDateShow,String discount, String flightNo,
                                                  String seatClass,String seatNum, String sign,
                                                  OkHttpClientManagerL.ResultCallback<PlanTicketCabinLoadBean> callback){
        HashMap<String, String> map = new HashMap<>();

        map.put("arrCode",arr_code);
        map.put("cabinsName",cabinsName);
        map.put("depCode",dep_code);
        map.put("depDate",departDateShow);
        map.put("discount",discount);
        map.put("flightNo",flightNo);
        map.put("seatClass",seatClass);
        map.put("seatNum",seatNum);
        map.put("sign",sign);

        OkHttpClientManagerL.postAsyn("/plane/queryOtherCabin", map, callback);
    }


    public static class DataBean implements Parcelable{

        private String price;
        private String adultTax;
        private String adultYq;
        private String cabin;
        private String cabinName;
        /**
         * discount is a float and policyId an int here, while the matching fields in
         * PlanTicketCabinBean's cabin rows are strings, so copying between the two needs
         * conversion.
         */
        private float discount;
        private String isChild;
        private String isChildNum;
        private String note;
        private int policyId;
        private String seatNum;

        public String getAdultTax() {
            return adultTax;
        }

        public void setAdultTax(String adultTax) {
            this.adultTax = adultTax;
        }

        public String getAdultYq() {
            return adultYq;
        }

        public void setAdultYq(String adultYq) {
            this.adultYq = adultYq;
        }

        public String getCabin() {
            return cabin;
        }

        public void setCabin(String cabin) {
            this.cabin = cabin;
        }

        public String getCabinName() {
            return cabinName;
        }

        public void setCabinName(String cabinName) {
            this.cabinName = cabinName;
        }

        public float getDiscount() {
            return discount;
        }

        public void setDiscount(float discount) {
            this.discount = discount;
        }

        public String getIsChild() {
            return isChild;
        }

        public void setIsChild(String isChild) {
            this.isChild = isChild;
        }

        public String getIsChildNum() {
            return isChildNum;
        }

        public void setIsChildNum(String isChildNum) {
            this.isChildNum = isChildNum;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public int getPolicyId() {
            return policyId;
        }

        public void setPolicyId(int policyId) {
            this.policyId = policyId;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSeatNum() {
            return seatNum;
        }

        public void setSeatNum(String seatNum) {
            this.seatNum = seatNum;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order is price, adultTax, adultYq, cabin, cabinName, discount as a float,
            // isChild, isChildNum, note, policyId as an int, and seatNum. The constructor must use
            // the same read type at each position; reading discount with readInt, for example,
            // would produce an unrelated number from the float's bits.
            dest.writeString(this.price);
            dest.writeString(this.adultTax);
            dest.writeString(this.adultYq);
            dest.writeString(this.cabin);
            dest.writeString(this.cabinName);
            dest.writeFloat(this.discount);
            dest.writeString(this.isChild);
            dest.writeString(this.isChildNum);
            dest.writeString(this.note);
            dest.writeInt(this.policyId);
            dest.writeString(this.seatNum);
        }

        public DataBean() {
        }

        /**
         * Mirrors writeToParcel field for field and type for type; CREATOR is the caller shown
         * here.
         */
        protected DataBean(Parcel in) {
            this.price = in.readString();
            this.adultTax = in.readString();
            this.adultYq = in.readString();
            this.cabin = in.readString();
            this.cabinName = in.readString();
            this.discount = in.readFloat();
            this.isChild = in.readString();
            this.isChildNum = in.readString();
            this.note = in.readString();
            this.policyId = in.readInt();
            this.seatNum = in.readString();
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is written last, after data2, is, msg and size, which is the reverse of
        // PlanTicketCabinBean's layout. The constructor below reads in this same order, and that
        // match is all that matters.
        dest.writeString(this.data2);
        dest.writeString(this.is);
        dest.writeString(this.msg);
        dest.writeInt(this.size);
        dest.writeTypedList(this.data);
    }

    public PlanTicketCabinLoadBean() {
    }

    protected PlanTicketCabinLoadBean(Parcel in) {
        this.data2 = in.readString();
        this.is = in.readString();
        this.msg = in.readString();
        this.size = in.readInt();
        // Rebuilds each row with DataBean.CREATOR, and yields null if a null list was written.
        this.data = in.createTypedArrayList(DataBean.CREATOR);
    }

    public static final Creator<PlanTicketCabinLoadBean> CREATOR = new Creator<PlanTicketCabinLoadBean>() {
        @Override
        public PlanTicketCabinLoadBean createFromParcel(Parcel source) {
            return new PlanTicketCabinLoadBean(source);
        }

        @Override
        public PlanTicketCabinLoadBean[] newArray(int size) {
            return new PlanTicketCabinLoadBean[size];
        }
    };
}
