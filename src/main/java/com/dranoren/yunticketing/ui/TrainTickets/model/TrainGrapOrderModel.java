/*
 * Holds the server's reply to placing a grab-ticket train order, and sends that order.
 * sendTrainGrapOrderRequest puts every order field into one JSON object. It encrypts the JSON text
 * with DesUtil under Constants.DES_KEY2 and posts it as the single form field "data" through
 * OkHttpClientManagerL, with a callback typed to TrainGrapOrderModel. The model and its nested
 * DataBean implement Parcelable so a result can be handed between Android components. Each class
 * writes its fields in one fixed order and its Parcel constructor reads them back in that same
 * order.
 */
package com.dranoren.yunticketing.ui.TrainTickets.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.utils.DesUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Reply envelope shaped like the sample in the field comment: an int code, a DataBean payload, a
 * long date and an info message.
 */
public class TrainGrapOrderModel implements Parcelable {


    /**
     * code : 1000
     * data : {"orderNumber":"E000000000000008","orderId":"345645645646423"}
     * date : 1490059015640
     * info : 预定抢票机票成功！
     */

    private int code;
    /**
     * Holds the order identifiers, and can be null. When it is null, writeParcelable records only
     * a null marker and readParcelable returns null, so the round trip keeps it null.
     */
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
     * Returns 0 because none of the fields carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes code, data, date and info in that order, and the constructor below must read them in
     * exactly the same order. If two writes were swapped, for example date before data, the reader
     * would take the long's bytes as the parcelable header and every later field would be wrong.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        // writeParcelable stores DataBean's class name ahead of its fields, which is why the
        // reading side passes DataBean's class loader to readParcelable.
        dest.writeParcelable(this.data, flags);
        dest.writeLong(this.date);
        dest.writeString(this.info);
    }

    /**
     * Lets callers build an empty instance and fill it through the setters.
     */
    public TrainGrapOrderModel() {
    }

    /**
     * Used by CREATOR to rebuild an instance; it reads the fields in the same sequence
     * writeToParcel wrote them.
     */
    protected TrainGrapOrderModel(Parcel in) {
        this.code = in.readInt();
        this.data = in.readParcelable(DataBean.class.getClassLoader());
        this.date = in.readLong();
        this.info = in.readString();
    }

    /**
     * Android finds this public static field by name when it unparcels the class. newArray only
     * allocates a typed array of the requested size, with every slot null.
     */
    public static final Parcelable.Creator<TrainGrapOrderModel> CREATOR = new Parcelable.Creator<TrainGrapOrderModel>() {
        @Override
        public TrainGrapOrderModel createFromParcel(Parcel source) {
            return new TrainGrapOrderModel(source);
        }

        @Override
        public TrainGrapOrderModel[] newArray(int size) {
            return new TrainGrapOrderModel[size];
        }
    };

    /**
     * Order identifiers returned after a successful placement. Both are plain strings that are
     * parcelled as orderNumber first, then orderId.
     */
    public static class DataBean implements Parcelable {
        /**
         * orderNumber : E000000000000008
         * orderId : 345645645646423
         */

        private String orderNumber;
        private String orderId;

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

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
            dest.writeString(this.orderNumber);
            dest.writeString(this.orderId);
        }

        public DataBean() {
        }

        /**
         * Reads orderNumber then orderId to mirror writeToParcel; a null string written there
         * comes back as null.
         */
        protected DataBean(Parcel in) {
            this.orderNumber = in.readString();
            this.orderId = in.readString();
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
     * 预定抢票列车下单（加密后的参数)
     *
     * @param userToken         用户登录令牌
     * @param person            乘车人员
     * @param mobilePhone       联系人手机号
     * @param queryKey          查询标示
     * @param unitPrice         票面价（例如票面价为12.5元则在此字段上填写：12.5)
     * @param totalAmount       总票价（例如票面价为12.5元则在此字段上填写：12.5)
     * @param useIntegral       使用积分（必填；如未使用请填写：0)
     * @param trainNumber       车次；中转(2)/候补(4)/卧升(3)/改签(6)/否(0)
     * @param mainTrainNumber   底层车次；如果多次中转；购买底层火车票时则底层车次向前捆绑多一位；卡控开售底层最大购买票数(必填)
     * @param seatTypeCode      购买席别；中转(2)/候补(4)/卧升(3)/改签(6)/否(0)
     * @param mainSeatTypeCode  购买底层席别；如果多次中转；购买底层火车票时则底层席别向前捆绑多一位；如底层为余票，则默认为二等座(必填)
     * @param fromStation       出发站
     * @param toStation         到达站
     * @param isStudent         是否是学生票(1)/是(普通)(0)
     * @param mainFromTime      底层出发时间；如果多次中转；购买底层火车票时则底层出发时间向前捆绑多一位
     * @param mainToTime        底层到达时间；如果多次中转；购买底层火车票时则底层到达时间向前捆绑多一位
     * @param allFromTime       总出发时间；中转(2)/候补(4)/卧升(3)/改签(6)/否(0)
     * @param allToTime         总到达时间
     * @param fromDate          乘车日期
     * @param isBuyInsure       是否购买保险(1:是)(2:否)
     * @param isInvoice         是否需要发票（1：发票)(2：否）
     * @param insureName        保险名称(国内航空意外险)(不购票保险这为空)
     * @param insurePrice       保险价格
     * @param insureId          保险ID
     * @param passengers        乘车人（具体格式详见乘车人信息)
     * @param allFromStation    总出发站合计，底层联程总出发站以&隔开，顺序一致
     * @param allToStation      总目的站合计，底层联程总目的站以&隔开，顺序一致
     * @param callback          请求结果回调
     */
    public static void sendTrainGrapOrderRequest(String userToken, String person, String mobilePhone, String queryKey,
                                                 String unitPrice, String totalAmount, String useIntegral, String trainNumber,
                                                 String mainTrainNumber, String seatTypeCode, String mainSeatTypeCode, String fromStation,
                                                 String toStation, String isStudent, String mainFromTime, String mainToTime, String allFromTime,
                                                 String allToTime, String fromDate, String isBuyInsure, String isInvoice, String insureName,
                                                 String insurePrice, String insureId, String passengers, String allFromStation, String allToStation,
                                                 OkHttpClientManagerL.ResultCallback<TrainGrapOrderModel> callback) {

        // The request body carries only one entry, "data", holding the encrypted JSON.
        HashMap<String, String> params = new HashMap<>();

        // Stays empty if building or encrypting the JSON throws. In that case the stack trace is
        // printed and the request is still posted with this empty value.
        String desData = "";
        // Every value is passed as a String under a key equal to its parameter name. With
        // org.json, putting a null value removes the key, so any null argument is left out of the
        // payload rather than sent as null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userToken", userToken);
            jsonObject.put("person", person);//乘车人员
            jsonObject.put("mobilePhone", mobilePhone);//联系人手机号
            jsonObject.put("queryKey", queryKey);//查询标示
            jsonObject.put("unitPrice", unitPrice);//票面价（例如票面价为12.5元则在此字段上填写：12.5)
            jsonObject.put("totalAmount", totalAmount);//总票价（例如票面价为12.5元则在此字段上填写：12.5)
            jsonObject.put("useIntegral", useIntegral);//使用积分（必填；如未使用请填写：0)
            jsonObject.put("trainNumber", trainNumber);//车次；中转(2)/候补(4)/卧升(3)/改签(6)/否(0)
            jsonObject.put("mainTrainNumber", mainTrainNumber);//底层车次；如果多次中转；购买底层火车票时则底层车次向前捆绑多一位；卡控开售底层最大购买票数(必填)
            jsonObject.put("seatTypeCode", seatTypeCode);//购买席别；中转(2)/候补(4)/卧升(3)/改签(6)/否(0)
            jsonObject.put("mainSeatTypeCode", mainSeatTypeCode);//购买底层席别；如果多次中转；购买底层火车票时则底层席别向前捆绑多一位；如底层为余票，则默认为二等座(必填)
            jsonObject.put("fromStation", fromStation);//出发站
            jsonObject.put("toStation", toStation);//到达站
            jsonObject.put("isStudent", isStudent);//是否是学生票(1)/是(普通)(0)
            jsonObject.put("mainFromTime", mainFromTime);//底层出发时间；如果多次中转;购买底层火车票时则底层出发时间向前捆绑多一位
            jsonObject.put("mainToTime", mainToTime);//底层到达时间；如果多次中转；购买底层火车票时则底层到达时间向前捆绑多一位
            jsonObject.put("allFromTime", allFromTime);//总出发时间；中转(2)/候补(4)/卧升(3)/改签(6)/否(0)
            jsonObject.put("allToTime", allToTime);//总到达时间
            jsonObject.put("fromDate", fromDate);//乘车日期
            jsonObject.put("isBuyInsure", isBuyInsure);//是否购买保险(1:是)(2:否)
            jsonObject.put("isInvoice", isInvoice);//是否需要发票（1：发票)(2：否）
            jsonObject.put("insureName", insureName);//保险名称(国内航空意外险)(不购票保险这为空)
            jsonObject.put("insurePrice", insurePrice);//保险价格
            jsonObject.put("insureId", insureId);//保险ID
            jsonObject.put("passengers", passengers); //乘车人（具体格式详见乘车人信息)
            jsonObject.put("allFromStation", allFromStation);//总出发站合计，底层联程总出发站以&隔开，顺序一致
            jsonObject.put("allToStation", allToStation);//总目的站合计，底层联程总目的站以&隔开，顺序一致

            // The whole JSON text is encrypted as one string, so the server receives the order
            // only as ciphertext in the data field. The integral request in this package encrypts
            // with the same DES_KEY2.
            desData = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);

        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("data", desData);
        // postAsyn returns without waiting, so this method finishes before the reply arrives; the
        // outcome reaches the caller only through the callback.
        OkHttpClientManagerL.postAsyn(Constants.Api.TRAIN_PLACEGRABORDER_URL, params, callback);
    }
}
