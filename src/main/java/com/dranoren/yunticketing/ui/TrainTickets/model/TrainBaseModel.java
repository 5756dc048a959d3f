/*
 * Holds a generic server reply (an int code, a string payload, a long timestamp and an info
 * message) and carries it between Android components through Parcel. Each static request method
 * puts its string arguments into a JSONObject and encrypts the JSON text with DesUtil under
 * Constants.DES_KEY2. It then posts the ciphertext as the single form field data to its endpoint
 * via OkHttpClientManagerL.postAsyn. Every reply reaches a ResultCallback typed to this class, so
 * all these endpoints are read through the same four fields. No state is shared between calls,
 * since each method builds its own map and JSON object.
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

public class TrainBaseModel implements Parcelable {

    private int code;
    /**
     * The payload stays a raw string, and this class does no further parsing of it, unlike the
     * nested DataBean payloads in the other train models.
     */
    private String data;
    private long date;
    private String info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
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
        // Returns 0 because no file descriptors are written, so no special-content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is code, data, date, info, and the Parcel constructor reads in exactly
        // this order. A Parcel holds no field names, so changing one side without the other would
        // shift every later field into the wrong slot.
        dest.writeInt(this.code);
        dest.writeString(this.data);
        dest.writeLong(this.date);
        dest.writeString(this.info);
    }

    public TrainBaseModel() {
    }

    /**
     * CREATOR uses this constructor, which must mirror writeToParcel field by field and type by
     * type: int, String, long, String.
     */
    protected TrainBaseModel(Parcel in) {
        this.code = in.readInt();
        this.data = in.readString();
        this.date = in.readLong();
        this.info = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR so Android can rebuild instances from a Parcel and
     * allocate typed arrays of them.
     */
    public static final Creator<TrainBaseModel> CREATOR = new Creator<TrainBaseModel>() {
        @Override
        public TrainBaseModel createFromParcel(Parcel source) {
            return new TrainBaseModel(source);
        }

        @Override
        public TrainBaseModel[] newArray(int size) {
            return new TrainBaseModel[size];
        }
    };

    /**
     * Posts 24 order values, all passed as strings, to TRAIN_PLACE_ORDER_URL. Each value goes out
     * under a key equal to its parameter name, except totalPrice.
     */
    public static void sendPlaceOrderRequest(String userToken, String userToken12306, String person,
                                             String mobilePhone, String queryKey,
                                             String unitPrice, String totalPrice, String useIntegral, String trainNumber,
                                             String fromStation, String toStation, String fromTime, String toTime,
                                             String acceptNoseat, String isStudent, String isBuy12306, String seatTypeCode,
                                             String chooseSeat, String isBuyInsure, String isInvoice,
                                             String insureName, String insurePrice,
                                             String insureId, String passengers,
                                             OkHttpClientManagerL.ResultCallback<TrainBaseModel> callback) {

        Map<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        // This starts initialized so the map always receives a value. If a put or the encryption
        // throws, the catch only prints the trace and the request is still posted with data left
        // at its initial value.
        String data = "";
        try {
            // Android's JSONObject.put with a null value removes the key instead of storing null,
            // so a null argument simply leaves that field out of the payload.
            jsonObject.put("userToken", userToken);
            jsonObject.put("userToken12306", userToken12306);
            jsonObject.put("person", person);
            jsonObject.put("mobilePhone", mobilePhone);
            jsonObject.put("queryKey", queryKey);
            jsonObject.put("unitPrice", unitPrice);
            // The totalPrice argument is sent under the key totalAmount, so the server-side name
            // differs from the Java parameter.
            jsonObject.put("totalAmount", totalPrice);
            jsonObject.put("useIntegral", useIntegral);
            jsonObject.put("trainNumber", trainNumber);
            jsonObject.put("fromStation", fromStation);
            jsonObject.put("toStation", toStation);
            jsonObject.put("fromTime", fromTime);
            jsonObject.put("toTime", toTime);
            jsonObject.put("acceptNoseat", acceptNoseat);
            jsonObject.put("isStudent", isStudent);
            jsonObject.put("isBuy12306", isBuy12306);
            jsonObject.put("seatTypeCode", seatTypeCode);
            jsonObject.put("chooseSeat", chooseSeat);
            jsonObject.put("isBuyInsure", isBuyInsure);
            jsonObject.put("isInvoice", isInvoice);
            jsonObject.put("insureName", insureName);
            jsonObject.put("insurePrice", insurePrice);
            jsonObject.put("insureId", insureId);
            // passengers is a single string, so the caller must already have serialized any list
            // of travellers. JSONObject stores it as a quoted string value, not as nested JSON.
            jsonObject.put("passengers", passengers);
            // The whole JSON text is encrypted as one string, so the server gets one opaque value
            // and none of the fields appears as its own form parameter.
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("data", data);
        // The call is asynchronous: this method returns before the reply arrives, and the result
        // or failure reaches the caller only through callback.
        OkHttpClientManagerL.postAsyn(Constants.Api.TRAIN_PLACE_ORDER_URL, params, callback);
    }


    /**
     * Sends a new passenger's name, type, certificate, sex and birthday, plus both tokens, to
     * TRAIN_ADD_PASSENGER_INSERT_URL, using the same build, encrypt and post steps as the order
     * request.
     */
    public static void sendAddTrainPeopleRequest(String userToken, String userToken12306,
                                                 String name, String passengerType,
                                                 String certType, String certNumber,
                                                 String sex, String birthday,
                                                 OkHttpClientManagerL.ResultCallback<TrainBaseModel> callback) {

        Map<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        String data = "";
        try {
            jsonObject.put("userToken", userToken);
            jsonObject.put("userToken12306", userToken12306);
            jsonObject.put("name", name);
            jsonObject.put("passengerType", passengerType);
            jsonObject.put("certType", certType);
            jsonObject.put("certNumber", certNumber);
            jsonObject.put("sex", sex);
            jsonObject.put("birthday", birthday);
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("data", data);
        OkHttpClientManagerL.postAsyn(Constants.Api.TRAIN_ADD_PASSENGER_INSERT_URL, params, callback);
    }

    /**
     * Sends passengerId together with the passenger's identity fields to
     * TRAIN_DELETE_PASSENGER_URL. Unlike the add request, birthday is not included.
     */
    public static void sendDeleteTrainPeopleRequest(String userToken, String userToken12306,
                                                    String passengerId, String name, String passengerType,
                                                    String certType, String certNumber, String sex,
                                                    OkHttpClientManagerL.ResultCallback<TrainBaseModel> callback) {

        Map<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        String data = "";
        try {
            jsonObject.put("userToken", userToken);
            jsonObject.put("userToken12306", userToken12306);
            jsonObject.put("passengerId", passengerId);
            jsonObject.put("name", name);
            jsonObject.put("passengerType", passengerType);
            jsonObject.put("certType", certType);
            jsonObject.put("certNumber", certNumber);
            jsonObject.put("sex", sex);
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("data", data);
        OkHttpClientManagerL.postAsyn(Constants.Api.TRAIN_DELETE_PASSENGER_URL, params, callback);

    }

    /**
     * Sends only userToken, with no userToken12306, plus the order id and a free-text reason. The
     * payload matches sendTrainCancelChangeorderRequest field for field, and only the target URL
     * differs.
     */
    public static void sendCancelTrainOrderRequest(String userToken, String orderId, String cancelReason, OkHttpClientManagerL.ResultCallback<TrainBaseModel> callback) {

        Map<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        String data = "";
        try {
            jsonObject.put("userToken", userToken);
            jsonObject.put("orderId", orderId);
            jsonObject.put("cancelReason", cancelReason);
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("data", data);
        OkHttpClientManagerL.postAsyn(Constants.Api.TRAIN_CANCEL_ORDER_URL, params, callback);

    }




    /**
     * The payload is the single userToken field, posted to TRAIN_CANBUY_URL. The reply is read
     * through the same code, data, date and info fields as every other request here.
     */
    public static void sendcanBuyRequest( String userToken,
                                             OkHttpClientManagerL.ResultCallback<TrainBaseModel> callback) {
        Map<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        String data = "";
        try {
            jsonObject.put("userToken", userToken);
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("data", data);
        OkHttpClientManagerL.postAsyn(Constants.Api.TRAIN_CANBUY_URL, params, callback);
    }
    /**
     * Sends account, password and personal details to TRAIN_12306REGISTER_URL. The password goes
     * into the JSON as given and is sent only inside the encrypted data field.
     */
    public static void sendTrainRegisterRequest(String userToken, String account, String password,
                                             String name ,String sex,String birthday,String certType,
                                             String certNumber,String mobileNumber,String email,String passengerType,
                                             OkHttpClientManagerL.ResultCallback<TrainBaseModel> callback) {
        Map<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        String data = "";
        try {
            jsonObject.put("userToken", userToken);
            jsonObject.put("account", account);
            jsonObject.put("password", password);
            jsonObject.put("name", name);
            jsonObject.put("sex", sex);
            jsonObject.put("birthday", birthday);
            jsonObject.put("certType", certType);
            jsonObject.put("certNumber", certNumber);
            jsonObject.put("mobileNumber", mobileNumber);
            jsonObject.put("email", email);
            jsonObject.put("passengerType", passengerType);
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("data", data);
        OkHttpClientManagerL.postAsyn(Constants.Api.TRAIN_12306REGISTER_URL, params, callback);
    }


    /**
     * Sends account, password, mobile number and captcha to TRAIN_VERIFYMOBILE_URL. The captcha is
     * passed through unchanged, and obtaining it is left to the caller.
     */
    public static void sendverifyMobileRequest(String userToken, String account, String password,
                                             String mobileNumber, String captcha,
                                             OkHttpClientManagerL.ResultCallback<TrainBaseModel> callback) {
        Map<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        String data = "";
        try {
            jsonObject.put("userToken", userToken);
            jsonObject.put("account", account);
            jsonObject.put("password", password);
            jsonObject.put("mobileNumber", mobileNumber);
            jsonObject.put("captcha", captcha);
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("data", data);
        OkHttpClientManagerL.postAsyn(Constants.Api.TRAIN_VERIFYMOBILE_URL, params, callback);
    }


    /**
     * 网上订单退款
     * @param userToken
     * @param orderDetailId
     * @param callback
     */
    public static void sendTrainRefundRequest(String userToken,String orderDetailId,
                                           OkHttpClientManagerL.ResultCallback<TrainBaseModel> callback) {
        // Here the JSON is built and encrypted before the map is created, the reverse of the other
        // methods, but the request still ends up with the single data field.
        String data = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userToken", userToken);
            jsonObject.put("orderDetailId", orderDetailId);
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        params.put("data", data);
        OkHttpClientManagerL.postAsyn(Constants.Api.LIST_TRAIN_REFUND_URL, params, callback);
    }
    /**
     * Unlike sendverifyMobileRequest, this sends no account or password but adds requestId next to
     * the captcha, and it targets FIND_VERIFYMOBILE_URL.
     */
    public static void sendfindVerifyMobileRequest(String userToken, String mobileNumber,
                                                   String captcha,String requestId,
                                             OkHttpClientManagerL.ResultCallback<TrainBaseModel> callback) {
        Map<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        String data = "";
        try {
            jsonObject.put("userToken", userToken);
            jsonObject.put("mobileNumber", mobileNumber);
            jsonObject.put("captcha", captcha);
            jsonObject.put("requestId", requestId);
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("data", data);
        OkHttpClientManagerL.postAsyn(Constants.Api.FIND_VERIFYMOBILE_URL, params, callback);
    }

    /**
     * 取消改签
     * @param userToken
     * @param orderId
     * @param cancelReason
     * @param callback
     */
    public static void sendTrainCancelChangeorderRequest(String userToken, String orderId, String cancelReason,
                                               OkHttpClientManagerL.ResultCallback<TrainBaseModel> callback) {

        // Builds the same three-field payload as the order cancel request, but posts it to
        // TRAIN_CANCEL_CHANGEORDER_URL.
        Map<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        String data = "";
        try {
            jsonObject.put("userToken", userToken);
            jsonObject.put("orderId", orderId);
            jsonObject.put("cancelReason", cancelReason);
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("data", data);
        OkHttpClientManagerL.postAsyn(Constants.Api.TRAIN_CANCEL_CHANGEORDER_URL, params, callback);

    }



}
