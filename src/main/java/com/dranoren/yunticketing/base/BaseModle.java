/*
 * Holds a small reply record (message, status code, time, token and two free text values) that
 * Android can pass between components as a Parcelable, and gathers static helpers that post
 * requests for comments, orders, pay passwords, addresses, user info, messages, flight tickets,
 * invoices and registration. Most helpers build a JSON text, encrypt it with DesUtil using a key
 * read through SharepreferenceUtil, and post the cipher text as the single form field "data"
 * through OkHttpClientManagerL. The rest hand caller-built data, or a plain area code, straight to
 * the same post call. The helpers keep no state of their own, and results come back only through
 * the callback passed in, which is typed on BaseModle.
 */
package com.dranoren.yunticketing.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.network.OkHttpClientManagerL2;
import com.dranoren.yunticketing.utils.DesUtil;
import com.dranoren.yunticketing.utils.MD5Util;
import com.dranoren.yunticketing.utils.SharepreferenceUtil;
import com.dranoren.yunticketing.utils.Tools;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance carries six values that travel through a Parcel. Each static helper below takes a
 * ResultCallback typed on this class and does nothing with an instance itself.
 */
public class BaseModle implements Parcelable {
    /**
     * The six fields are written to and read from a Parcel in declaration order. Adding a field
     * means adding it to writeToParcel and to the Parcel constructor at the same position, or
     * every later value is read into the wrong field.
     */
    private String msg;
    private String param1;
    private String statusCode;
    private long time;
    private String tokenCode;
    private String info;
    public String getMsg() {
        return msg;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    public String getParam1() {
        return param1;
    }
    public void setParam1(String param1) {
        this.param1 = param1;
    }
    public String getStatusCode() {
        return statusCode;
    }
    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }
    public long getTime() {
        return time;
    }
    public void setTime(long time) {
        this.time = time;
    }
    public String getTokenCode() {
        return tokenCode;
    }
    public void setTokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
    }
    public String getInfo() {
        return info;
    }
    public void setInfo(String info) {
        this.info = info;
    }
    /**
     * Returns 0 because the parcel holds only strings and a long, with no file descriptors or
     * other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.msg);
        dest.writeString(this.param1);
        dest.writeString(this.statusCode);
        // time is written as a long between statusCode and tokenCode; moving it here without
        // moving the matching readLong would shift every later field.
        dest.writeLong(this.time);
        dest.writeString(this.tokenCode);
        dest.writeString(this.info);
    }
    /**
     * Leaves every string null and time 0. It must be declared because the Parcel constructor
     * below removes the implicit no-argument constructor.
     */
    public BaseModle() {
    }
    /**
     * Protected so subclasses can chain to it when they restore their own extra fields; it reads
     * the values back in the same order writeToParcel wrote them.
     */
    protected BaseModle(Parcel in) {
        this.msg = in.readString();
        this.param1 = in.readString();
        this.statusCode = in.readString();
        this.time = in.readLong();
        this.tokenCode = in.readString();
        this.info = in.readString();
    }
    /**
     * Android finds this object by reflection, so it must stay public, static and final and be
     * named CREATOR. It always builds a plain BaseModle, so a subclass needs its own CREATOR to
     * come back as the subclass.
     */
    public static final Creator<BaseModle> CREATOR = new Creator<BaseModle>() {
        @Override
        public BaseModle createFromParcel(Parcel source) {
            return new BaseModle(source);
        }
        @Override
        public BaseModle[] newArray(int size) {
            return new BaseModle[size];
        }
    };
    /**
     * Returns the JSON string escape of s without the surrounding quotes, so the result can be
     * pasted between quotes in a hand-built JSON text. For example, a"b becomes a\"b and a
     * backslash becomes two backslashes.
     */
    public static String jsonEscape(String s) {
        // String.valueOf turns a null argument into the four letters null. A null value therefore
        // ends up as the quoted text null in the payload, not as a JSON null.
        String q = JSONObject.quote(String.valueOf(s));
        // JSONObject.quote always wraps its result in double quotes, so the text is at least two
        // characters long and dropping the first and last character leaves only the escaped body.
        return q.substring(1, q.length() - 1);
    }
    /**
     * Posts a click on a comment to /commons/addCommentByClick. The JSON holds the login name and
     * password followed by commentId and identification, and only the encrypted form of it leaves
     * the device.
     */
    public static void sendMovieDetailPLZan(String loginName, String password, String commentId,
                                            String identification, OkHttpClientManagerL.ResultCallback<BaseModle> callback) {
        String httpUrl = "/commons/addCommentByClick";
        // Starts empty; it is only put into the request after encryption succeeds, because a
        // failure returns early.
        String datas = "";
        // loginName and password go through jsonEscape so quotes or backslashes in them stay
        // inside their string values; commentId and identification are inserted verbatim between
        // quotes.
        String strT = "{\"loginName\":\"" + jsonEscape(loginName) + "\",\"password\":\"" + jsonEscape(password) + "\"" + ",\"commentId\":\""
                + commentId + "\"" + ",\"identification\":\"" + identification + "\"}";
        try {
            // The DES key text is read from shared preferences, from the store named by
            // Constants.DES_KEY_DATE under the key "keydate2", with an empty string as the
            // fallback argument. Any exception from the read or the encryption lands in the catch
            // below.
            datas = DesUtil.encrypt(strT, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            // Reports the failure to the caller with null as the first argument and a fixed
            // Chinese message, and the return keeps the request from being sent without its
            // payload.
            callback.onError(null, "数据处理失败，请稍后重试");
            return;
        }
        HashMap<String, String> params=new HashMap();
        params.put("data", datas);
        // The map carries one entry, "data", holding the cipher text. The path is relative, so the
        // manager supplies the host.
        OkHttpClientManagerL.postAsyn(httpUrl, params, callback);
    }
    /**
     * Sends the area code as a plain form field to the URL held in Constants.FIFTY_UPDATE_URL.
     * Nothing is encrypted here, unlike the helpers that build JSON.
     */
    public static void sendCinemaListGengxin(String areaCode, OkHttpClientManagerL.ResultCallback<BaseModle> callback) {
        String httpUrl = Constants.FIFTY_UPDATE_URL;
        HashMap<String, String> params=new HashMap();
        params.put("areaCode", areaCode);
        OkHttpClientManagerL.postAsyn(httpUrl, params, callback);
    }
    /**
     * Posts to /order/closeNotPayOrder. data is put into the form unchanged, so the caller must
     * already have built and encoded it in the form the endpoint expects.
     */
    public static void sendCancelOrdelRequest( String data, OkHttpClientManagerL.ResultCallback<BaseModle> callback) {
        String httpUrl = "/order/closeNotPayOrder";
        HashMap<String, String> params=new HashMap();
        params.put("data", data);
        OkHttpClientManagerL.postAsyn(httpUrl, params, callback);
    }
    /**
     * Posts to /order/removeOrder with the caller's data unchanged, the same way as the cancel
     * helper above.
     */
    public static void sendDeleteOrdelRequest( String data, OkHttpClientManagerL.ResultCallback<BaseModle> callback) {
        String httpUrl = "/order/removeOrder";
        HashMap<String, String> params=new HashMap();
        params.put("data", data);
        OkHttpClientManagerL.postAsyn(httpUrl, params, callback);
    }
    /**
     * Posts a comment on an order to /commons/addCommentInfo. The payload holds login, orderId,
     * the comment content, the score and identification.
     */
    public static void sendcommentRequest( String loginName, String password, String orderId,
                                           String content, String score, String identification,
                                           OkHttpClientManagerL.ResultCallback<BaseModle> callback) {
        String httpUrl = "/commons/addCommentInfo";
        String datas = "";
        // content is escaped as well as the login fields, since free comment text can contain
        // quotes or line breaks. score is placed between quotes, so the server receives it as a
        // string, for example "5" rather than 5.
        String strT = "{\"loginName\":\"" + jsonEscape(loginName) + "\",\"password\":\"" + jsonEscape(password) + "\"" + ",\"orderId\":\""
                + orderId + "\"" + ",\"content\":\"" + jsonEscape(content) + "\",\"score\":\"" + score + "\",\"identification\":\"" + identification + "\"}";
        try {
            datas = DesUtil.encrypt(strT, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(null, "数据处理失败，请稍后重试");
            return;
        }
        HashMap<String, String> params=new HashMap();
        params.put("data", datas);
        OkHttpClientManagerL.postAsyn(httpUrl, params, callback);
    }
    /**
     * Posts to /user/addPayPwd to set a pay password. payPwd, confirmPayPwd and sign are inserted
     * as given; no hashing is done here, so the caller supplies them in the form the server
     * expects.
     */
    public static void sendPswRequest( String loginName, String password, String payPwd,
                                       String confirmPayPwd, String sign, String identification,
                                       OkHttpClientManagerL.ResultCallback<BaseModle> callback) {
        HashMap<String, String> params = new HashMap();
        String httpUrl = "/user/addPayPwd";
        String datas = "";
        // The keys in this payload are written in alphabetical order, unlike most helpers here
        // that start with loginName.
        String strT = "{\"confirmPayPwd\":\"" + confirmPayPwd + "\",\"identification\":\"" + identification + "\",\"loginName\":\"" + jsonEscape(loginName)
                + "\",\"password\":\"" + jsonEscape(password) + "\",\"payPwd\":\"" + payPwd + "\",\"sign\":\"" + sign + "\"}";
        try {
            datas = DesUtil.encrypt(strT, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(null, "数据处理失败，请稍后重试");
            return;
        }
        params.put("data", datas);
        OkHttpClientManagerL.postAsyn(httpUrl, params, callback);
    }
    /**
     * Posts to /user/checkOldPayPwd to check the current pay password. The payload key is spelled
     * paypwd in lower case, unlike payPwd in the other helpers, and must keep that exact spelling.
     */
    public static void sendVerificationPswRequest( String loginName, String password, String paypwd,
                                                   String identification,
                                                   OkHttpClientManagerL.ResultCallback<BaseModle> callback) {
        String httpUrl = "/user/checkOldPayPwd";
        String datas = "";
        String strT = "{\"loginName\":\"" + jsonEscape(loginName) + "\",\"password\":\"" + jsonEscape(password) + "\""
                + ",\"paypwd\":\"" + paypwd + "\",\"identification\":\"" + identification + "\"}";
        try {
            datas = DesUtil.encrypt(strT, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(null, "数据处理失败，请稍后重试");
            return;
        }
        HashMap<String, String> params=new HashMap();
        params.put("data", datas);
        OkHttpClientManagerL.postAsyn(httpUrl, params, callback);
    }
    /**
     * Posts to /user/editPayPwd to change the pay password. The payload carries the current payPwd
     * next to newPayPwd and confirmPayPwd, plus sign, all inserted verbatim.
     */
    public static void sendUpdatePswRequest( String loginName, String password, String newPayPwd,
                                             String confirmPayPwd, String sign, String payPwd, String identification,
                                             OkHttpClientManagerL.ResultCallback<BaseModle> callback) {
        HashMap<String, String> params = new HashMap();
        String httpUrl = "/user/editPayPwd";
        String datas = "";
        String strT = "{\"loginName\":\"" + jsonEscape(loginName) + "\",\"password\":\"" + jsonEscape(password) + "\",\"newPayPwd\":\"" + newPayPwd
                + "\"" + ",\"confirmPayPwd\":\"" + confirmPayPwd + "\",\"sign\":\"" + sign + "\",\"payPwd\":\"" + payPwd + "\",\"identification\":\""
                + identification + "\"}";
        try {
            datas = DesUtil.encrypt(strT, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(null, "数据处理失败，请稍后重试");
            return;
        }
        params.put("data", datas);
        OkHttpClientManagerL.postAsyn(httpUrl, params, callback);
    }
    /**
     * Posts to /address/editAddress to change a saved address. The payload matches
     * sendAddAdressPost field for field and adds id, which names the address being changed.
     */
    public static void UpdateAdressPost( String loginName, String password,
                                         String provinceCode, String provinceName,
                                         String cityCode, String cityName,
                                         String regionCode, String regionName,
                                         String detailedAddress, String mobile,
                                         String userName, String defaultType,
                                         String zipCode, String id, String identification,
                                         OkHttpClientManagerL.ResultCallback<BaseModle> callback) {
        HashMap<String, String> params = new HashMap();
        String httpUrl = "/address/editAddress";
        String datas = "";
        // The free text fields (detailed address, mobile, user name, zip code) are escaped along
        // with the login fields; the province, city and region codes and names, defaultType, id
        // and identification are inserted verbatim.
        String strT = "{\"loginName\":\"" + jsonEscape(loginName) + "\",\"password\":\"" + jsonEscape(password) + "\",\"provinceCode\":\""
                + provinceCode + "\",\"provinceName\":\"" + provinceName + "\",\"cityCode\":\"" + cityCode + "\",\"cityName\":\"" + cityName + "\",\"regionCode\":\""
                + regionCode + "\",\"regionName\":\"" + regionName + "\",\"detailedAddress\":\"" + jsonEscape(detailedAddress) + "\",\"mobile\":\"" + jsonEscape(mobile) + "\",\"userName\":\""
                + jsonEscape(userName) + "\",\"defaultType\":\"" + defaultType + "\",\"zipCode\":\"" + jsonEscape(zipCode) + "\",\"id\":\"" + id + "\",\"identification\":\""
                + identification + "\"}";
        try {
            datas = DesUtil.encrypt(strT, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(null, "数据处理失败，请稍后重试");
            return;
        }
        params.put("data", datas);
        OkHttpClientManagerL.postAsyn(httpUrl, params, callback);
    }
    /**
     * Posts to /address/removeAddress. Only login, the address id and identification are sent.
     */
    public static void sendDeleteAdressPost( String id, String loginName, String password,
                                             String identification, OkHttpClientManagerL.ResultCallback<BaseModle> callback) {
        String httpUrl = "/address/removeAddress";
        String datas = "";
        String strT = "{\"loginName\":\"" + jsonEscape(loginName) + "\",\"password\":\"" + jsonEscape(password) + "\",\"id\":\"" + id + "\",\"identification\":\"" + identification + "\"}";
        try {
            datas = DesUtil.encrypt(strT, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(null, "数据处理失败，请稍后重试");
            return;
        }
        HashMap<String, String> params=new HashMap();
        params.put("data", datas);
        OkHttpClientManagerL.postAsyn(httpUrl, params, callback);
    }
    /**
     * Posts to /address/addAddress with the same fields as the edit helper minus id, since the
     * address does not exist yet.
     */
    public static void sendAddAdressPost( String loginName, String password,
                                          String provinceCode, String provinceName,
                                          String cityCode, String cityName,
                                          String regionCode, String regionName,
                                          String detailedAddress, String mobile,
                                          String userName, String defaultType,
                                          String zipCode, String identification,
                                          OkHttpClientManagerL.ResultCallback<BaseModle> callback) {
        String httpUrl = "/address/addAddress";
        String datas = "";
        // Escaping covers the same fields as in UpdateAdressPost: login, detailed address, mobile,
        // user name and zip code.
        String strT = "{\"loginName\":\"" + jsonEscape(loginName) + "\",\"password\":\"" + jsonEscape(password) + "\",\"provinceCode\":\"" + provinceCode + "\",\"provinceName\":\""
                + provinceName + "\",\"cityCode\":\"" + cityCode + "\",\"cityName\":\"" + cityName + "\",\"regionCode\":\"" + regionCode + "\",\"regionName\":\""
                + regionName + "\",\"detailedAddress\":\"" + jsonEscape(detailedAddress) + "\",\"mobile\":\"" + jsonEscape(mobile) + "\",\"userName\":\"" + jsonEscape(userName) + "\",\"defaultType\":\""
                + defaultType + "\",\"zipCode\":\"" + jsonEscape(zipCode) + "\",\"identification\":\"" + identification + "\"}";
        try {
            datas = DesUtil.encrypt(strT, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(null, "数据处理失败，请稍后重试");
            return;
        }
        HashMap<String, String> params=new HashMap();
        params.put("data", datas);
        OkHttpClientManagerL.postAsyn(httpUrl, params, callback);
    }
    /**
     * Posts to /user/editUserInfo. nickName is escaped because it is user-typed text; sex is
     * inserted as given.
     */
    public static void sendUpdateUserInfoRequest( String loginName, String password, String nickName,
                                                  String sex, String identification, OkHttpClientManagerL.ResultCallback<BaseModle> callback) {
        HashMap<String, String> params = new HashMap();
        String httpUrl = "/user/editUserInfo";
        String datas = "";
        // Keys are again in alphabetical order, starting with identification.
        String strT = "{\"identification\":\"" + identification + "\",\"loginName\":\"" + jsonEscape(loginName) + "\",\"nickName\":\"" + jsonEscape(nickName)
                + "\",\"password\":\"" + jsonEscape(password) + "\",\"sex\":\"" + sex + "\"}";
        try {
            datas = DesUtil.encrypt(strT, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(null, "数据处理失败，请稍后重试");
            return;
        }
        params.put("data", datas);
        OkHttpClientManagerL.postAsyn(httpUrl, params, callback);
    }
    /**
     * Posts feedback to /commons/addOpinion, passing the caller's data unchanged as the "data"
     * field.
     */
    public static void sendFeedBackRequest(String data, OkHttpClientManagerL.ResultCallback<BaseModle> callback) {
        String httpUrl = "/commons/addOpinion";
        HashMap<String, String> params=new HashMap();
        params.put("data", data);
        OkHttpClientManagerL.postAsyn(httpUrl, params, callback);
    }
    /**
     * Posts to /sms/getResetPayPwdSms with the caller's data unchanged, to ask for the SMS code
     * used by the reset flow below.
     */
    public static void sendSmsForGetCodeRequest(String data, OkHttpClientManagerL.ResultCallback<BaseModle> callback) {
        String httpUrl = "/sms/getResetPayPwdSms";
        HashMap<String, String> params=new HashMap();
        params.put("data", data);
        OkHttpClientManagerL.postAsyn(httpUrl, params, callback);
    }
    /**
     * Asks for a bank card SMS through OkHttpClientManagerL2, with its own ResultCallback type and
     * the URL from Constants.Api.GET_BANKCARD_SMS_URL. Unlike the other helpers, it encrypts with
     * the fixed Constants.DES_KEY2 instead of the key from shared preferences.
     */
    public static void sendBankCardSmsRequest(String userToken, String phone, OkHttpClientManagerL2.ResultCallback<BaseModle> callback) {
        String httpUrl = Constants.Api.GET_BANKCARD_SMS_URL;
        HashMap<String, String> params = new HashMap<>();
        String data="";
        // JSONObject escapes userToken and phone itself, so no jsonEscape call is needed here.
        JSONObject jsonData=new JSONObject();
        try {
            jsonData.put("userToken",userToken);
            jsonData.put("phone",phone);
            data= DesUtil.encrypt(jsonData.toString(),Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("data",data);
        OkHttpClientManagerL2.postAsyn(httpUrl,params, callback);
    }
    /**
     * Posts to /sms/checkResetPayPwdSmsCode to check the SMS code received after
     * sendSmsForGetCodeRequest. Login and smsCode are sent together so the server can tie the code
     * to the account.
     */
    public static void sendCheckResetPayPwdSmsCodeRequest( String loginName, String password,
                                                           String smsCode, String identification,
                                                           OkHttpClientManagerL.ResultCallback<BaseModle> callback) {
        HashMap<String, String> params = new HashMap();
        String httpUrl = "/sms/checkResetPayPwdSmsCode";
        String datas = "";
        String strT = "{\"loginName\":\"" + jsonEscape(loginName) + "\",\"password\":\"" + jsonEscape(password) + "\",\"smsCode\":\"" + smsCode
                + "\",\"identification\":\"" + identification + "\"}";
        try {
            datas = DesUtil.encrypt(strT, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(null, "数据处理失败，请稍后重试");
            return;
        }
        params.put("data", datas);
        OkHttpClientManagerL.postAsyn(httpUrl, params, callback);
    }
    /**
     * Posts to /user/resetPayPwd, the last step of the reset flow: the SMS code is sent again with
     * the new payPwd, its confirmation and sign.
     */
    public static void sendResetPayPwdRequest( String loginName, String password, String smsCode,
                                               String payPwd, String confirmPayPwd, String sign, String identification,
                                               OkHttpClientManagerL.ResultCallback<BaseModle> callback) {
        HashMap<String, String> params = new HashMap();
        String httpUrl = "/user/resetPayPwd";
        String datas = "";
        // Keys are in alphabetical order, from confirmPayPwd to smsCode.
        String strT = "{\"confirmPayPwd\":\"" + confirmPayPwd + "\",\"identification\":\"" + identification + "\",\"loginName\":\"" + jsonEscape(loginName)
                + "\",\"password\":\"" + jsonEscape(password) + "\",\"payPwd\":\"" + payPwd + "\",\"sign\":\"" + sign + "\",\"smsCode\":\"" + smsCode + "\"}";
        try {
            datas = DesUtil.encrypt(strT, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(null, "数据处理失败，请稍后重试");
            return;
        }
        params.put("data", datas);
        OkHttpClientManagerL.postAsyn(httpUrl, params, callback);
    }
    /**
     * Posts a new passenger to /plane/addPassengerInfo with the caller's data unchanged.
     */
    public static void sendSaveAirpeopleInfoRequest(String data, OkHttpClientManagerL.ResultCallback<BaseModle> callback) {
        String httpUrl = "/plane/addPassengerInfo";
        HashMap<String, String> params=new HashMap();
        params.put("data", data);
        OkHttpClientManagerL.postAsyn(httpUrl, params, callback);
    }
    /**
     * Posts to /plane/removePassengerInfo with the caller's data unchanged.
     */
    public static void sendDeleteAirpeopleInfoRequest(String data, OkHttpClientManagerL.ResultCallback<BaseModle> callback) {
        String httpUrl = "/plane/removePassengerInfo";
        HashMap<String, String> params=new HashMap();
        params.put("data", data);
        OkHttpClientManagerL.postAsyn(httpUrl, params, callback);
    }
    /**
     * Posts an edited passenger to /plane/editPassengerInfo with the caller's data unchanged.
     */
    public static void sendUpdateAirpeopleInfoRequest(  String data,
                                                        OkHttpClientManagerL.ResultCallback<BaseModle> callback) {
        HashMap<String, String> params = new HashMap();
        String httpUrl = "/plane/editPassengerInfo";
        params.put("data", data);
        OkHttpClientManagerL.postAsyn(httpUrl, params, callback);
    }
    /**
     * Posts a ticket return to /plane/returnPlaneTicket. The payload names the order, flight
     * number, departure date and passengers, plus the extra act value, which is the only field
     * that sets it apart from sendCancelOrderPlaneRequest.
     */
    public static void sendReturnAirTicketRequest( String loginName, String password,
                                                   String orderId, String flightNo, String departDate,
                                                   String passengers, String identification, String act,
                                                   OkHttpClientManagerL.ResultCallback<BaseModle> callback) {
        String httpUrl = "/plane/returnPlaneTicket";
        String datas = "";
        // passengers is placed inside quotes, so a list of passengers must already be joined into
        // one string by the caller.
        String strT = "{\"loginName\":\"" + jsonEscape(loginName) + "\",\"password\":\"" + jsonEscape(password) + "\",\"orderId\":\"" + orderId + "\",\"flightNo\":\""
                + flightNo + "\",\"departDate\":\"" + departDate + "\",\"passengers\":\"" + passengers + "\",\"identification\":\"" + identification + "\",\"act\":\"" + act
                + "\"}";
        try {
            datas = DesUtil.encrypt(strT, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(null, "数据处理失败，请稍后重试");
            return;
        }
        HashMap<String, String> params=new HashMap();
        params.put("data", datas);
        OkHttpClientManagerL.postAsyn(httpUrl, params, callback);
    }
    /**
     * Posts to /plane/cancelOrderPlane with the same order, flight, date and passenger fields as
     * the return helper, without act.
     */
    public static void sendCancelOrderPlaneRequest(String loginName, String password,
                                                   String orderId, String flightNo, String departDate,
                                                   String passengers, String identification,
                                                   OkHttpClientManagerL.ResultCallback<BaseModle> callback) {
        String httpUrl = "/plane/cancelOrderPlane";
        String datas = "";
        String strT = "{\"loginName\":\"" + jsonEscape(loginName) + "\",\"password\":\"" + jsonEscape(password) + "\",\"orderId\":\"" + orderId + "\",\"flightNo\":\""
                + flightNo + "\",\"departDate\":\"" + departDate + "\",\"passengers\":\"" + passengers + "\",\"identification\":\"" + identification
                + "\"}";
        try {
            datas = DesUtil.encrypt(strT, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(null, "数据处理失败，请稍后重试");
            return;
        }
        HashMap<String, String> params=new HashMap();
        params.put("data", datas);
        OkHttpClientManagerL.postAsyn(httpUrl, params, callback);
    }
    /**
     * Posts a ticket change to /plane/planeTicketchange with the same fields as the return helper,
     * plus changeInfo.
     */
    public static void sendTicketchangeRequest(String loginName, String password,
                                               String orderId, String flightNo, String changeInfo, String departDate,
                                               String passengers, String identification,
                                               OkHttpClientManagerL.ResultCallback<BaseModle> callback) {
        String httpUrl = "/plane/planeTicketchange";
        String datas = "";
        // changeInfo is inserted without quotes, so it must itself be valid JSON text. For
        // example, changeInfo [{"a":1}] yields "changeInfo":[{"a":1}]} at the end of the payload,
        // while a bare word would make the whole text invalid JSON.
        String strT = "{\"loginName\":\"" + jsonEscape(loginName) + "\",\"password\":\"" + jsonEscape(password) + "\",\"orderId\":\"" + orderId + "\",\"flightNo\":\""
                + flightNo+ "\",\"departDate\":\"" + departDate + "\",\"passengers\":\"" + passengers + "\",\"identification\":\"" + identification +"\",\"changeInfo\":"+changeInfo+"}";

        try {
            datas = DesUtil.encrypt(strT, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(null, "数据处理失败，请稍后重试");
            return;
        }
        HashMap<String, String> params=new HashMap();
        params.put("data", datas);
        OkHttpClientManagerL.postAsyn(httpUrl, params, callback);
    }

    /**
     * Asks /sms/sendRegisterCode to send a registration code to mobile. The payload is built with
     * JSONObject, so the library handles escaping, then it is encrypted like the others.
     */
    public static void getRegisterSmsCode(String mobile, OkHttpClientManagerL.ResultCallback<BaseModle> callback) {
        String httpUrl = "/sms/sendRegisterCode";
        HashMap<String, String> params = new HashMap();
        String datas = "";
        JSONObject jb = new JSONObject();
        try {
            jb.put("mobile", mobile);
            // The key is spelled sgin and must stay that way. Its value is MD5Util.up32 of mobile
            // followed by a fixed suffix, so it depends only on the number: the same mobile always
            // gives the same value.
            jb.put("sgin",MD5Util.up32(mobile+ "REGISTER_SIGN_SALT_PLACEHOLDER"));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        try {
            // Encryption failure is reported and stops the request here, the same way as in the
            // hand-built helpers.
            datas = DesUtil.encrypt(jb.toString(), SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(null, "数据处理失败，请稍后重试");
            return;
        }
        params.put("data", datas);
        OkHttpClientManagerL.postAsyn(httpUrl, params, callback);
    }

    /**
     * Posts to /user/register. It needs no stored login: the payload holds mobile, both password
     * entries and the SMS code from getRegisterSmsCode.
     */
    public static void sendRegisterRequest(String mobile, String password, String surepassowrd, String smsCode, OkHttpClientManagerL.ResultCallback<BaseModle> callback) {
        HashMap<String, String> params = new HashMap();
        String httpUrl = "/user/register";
        String datas = "";
        // Both the password and its confirmation pass through MD5Util.up32 before they are placed
        // in the payload, so only their digests are encrypted and sent. The parameter surepassowrd
        // is sent under the key surepassword.
        String strT = "{\"mobile\":\"" + mobile + "\",\"password\":\"" + MD5Util.up32(password)+ "\",\"surepassword\":\"" + MD5Util.up32(surepassowrd) + "\",\"smsCode\":\"" + smsCode
                + "\"}";
        try {
            datas = DesUtil.encrypt(strT, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(null, "数据处理失败，请稍后重试");
            return;
        }
        params.put("data", datas);
        OkHttpClientManagerL.postAsyn(httpUrl, params, callback);
    }


    /**
     * Posts to /msg/removeMsg. The payload holds login, identification and the message id.
     */
    public static void sendDeleteMsgRequest( String loginName, String password, String identification, String id,
                                             OkHttpClientManagerL.ResultCallback<BaseModle> callback) {
        String httpUrl = "/msg/removeMsg";
        String datas = "";
        String strT = "{\"loginName\":\"" + jsonEscape(loginName) + "\",\"password\":\"" + jsonEscape(password) + "\",\"identification\":\"" + identification + "\",\"id\":\"" + id
                + "\"}";
        try {
            datas = DesUtil.encrypt(strT, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(null, "数据处理失败，请稍后重试");
            return;
        }
        HashMap<String, String> params=new HashMap();
        params.put("data", datas);
        OkHttpClientManagerL.postAsyn(httpUrl, params, callback);
    }

    /**
     * Posts to /msg/editMsgStatus with exactly the same payload shape as sendDeleteMsgRequest;
     * only the path differs.
     */
    public static void sendEditMsgStatusRequest( String loginName, String password, String identification, String id,
                                                 OkHttpClientManagerL.ResultCallback<BaseModle> callback) {
        String httpUrl = "/msg/editMsgStatus";
        String datas = "";
        String strT = "{\"loginName\":\"" + jsonEscape(loginName) + "\",\"password\":\"" + jsonEscape(password) + "\",\"identification\":\"" + identification + "\",\"id\":\"" + id
                + "\"}";
        try {
            datas = DesUtil.encrypt(strT, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(null, "数据处理失败，请稍后重试");
            return;
        }
        HashMap<String, String> params=new HashMap();
        params.put("data", datas);
        OkHttpClientManagerL.postAsyn(httpUrl, params, callback);
    }
    /**
     * Submits an international flight order to /plane/submitGuojiFlight. Several parameters go out
     * under different keys: tripStyle as type, airpeoleID as passengers, tel as contactMobile and
     * airpeopleName as contactName.
     */
    public static void sendSubmitInternationalOrderRequest(String loginName, String password,
                                                           String tripStyle, String airpeoleID, String tel,
                                                           String airpeopleName, String invoiceName, String identification,
                                                           String tripInfo,String addressId,
                                                           OkHttpClientManagerL.ResultCallback<BaseModle> callback) {
        String httpUrl = "/plane/submitGuojiFlight";
        String datas = "";
        // tripInfo is inserted without quotes as flightNoInfo, so it must be valid JSON text such
        // as an array or object; addressId follows it as a quoted string and closes the payload.
        String strT ="{\"loginName\":\""
                + jsonEscape(loginName)
                + "\",\"password\":\""
                + jsonEscape(password)
                + "\",\"type\":\""
                + tripStyle
                + "\",\"passengers\":\""
                + airpeoleID
                + "\",\"contactMobile\":\""
                + tel
                + "\",\"contactName\":\""
                + airpeopleName
                + "\",\"invoiceName\":\""
                + invoiceName
                + "\",\"identification\":"
                + "\""
                + identification
                + "\",\"flightNoInfo\":"
                + tripInfo
                +",\"addressId\":\""+ addressId
                + "\"}";
        try {
            datas = DesUtil.encrypt(strT, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(null, "数据处理失败，请稍后重试");
            return;
        }
        HashMap<String, String> params=new HashMap();
        params.put("data", datas);
        OkHttpClientManagerL.postAsyn(httpUrl, params, callback);
    }


    /**
     * Posts to /integral/purchaseCoupon with the caller's data unchanged.
     */
    public static void sendPurchaseCouponRequest(String data, OkHttpClientManagerL.ResultCallback<BaseModle> callback) {
        String httpUrl = "/integral/purchaseCoupon";
        HashMap<String, String> params=new HashMap();
        params.put("data", data);
        OkHttpClientManagerL.postAsyn(httpUrl, params, callback);
    }
    /**
     * 添加个人发票
     *
     * @param invoiceType
     *            //发票类型
     * @param name
     *            //抬头
     * @param mobile
     *            //手机号码
     * @param email
     *            //邮箱地址
     * @param isDefault
     *            //是否默认
     */
    public static void sendAddPersonalInvoiceRequest( String loginName,
                                                      String password, String invoiceType, String name, String mobile,
                                                      String email, String isDefault, String identification,
                                                      OkHttpClientManagerL.ResultCallback<BaseModle> callback) {
        // The map is created before the payload is built, but it is only filled after encryption
        // succeeds.
        HashMap<String, String> params = new HashMap();
        String httpUrl = "/invoice/addPersonalInvoice";
        String datas = "";
        // Only loginName and password are escaped here; name, mobile, email, invoiceType,
        // isDefault and identification are inserted verbatim.
        String strT = "{\"loginName\":\"" + jsonEscape(loginName) + "\",\"password\":\"" + jsonEscape(password) + "\",\"invoiceType\":\""
                + invoiceType + "\",\"name\":\"" + name + "\",\"mobile\":\"" + mobile +
                "\",\"email\":\"" + email
                + "\",\"isDefault\":\"" + isDefault + "\",\"identification\":\"" + identification + "\"}";
        try {
            // Same encryption step and failure handling as the other hand-built helpers; on
            // failure onError is called and nothing is posted.
            datas = DesUtil.encrypt(strT, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(null, "数据处理失败，请稍后重试");
            return;
        }
        params.put("data", datas);
        OkHttpClientManagerL.postAsyn(httpUrl, params, callback);
    }

    /**
     * 添加单位发票
     *
     * @param invoiceType
     *            //发票类型
     * @param name
     *            //抬头
     * @param companyMobile
     *            //单位电话号码
     * @param companyAddress
     *            //单位地址
     * @param bankName
     *            //开户银行
     * @param bankNum
     *            //银行账号
     * @param taxNum
     *            //纳税人识别号
     * @param isDefault
     *            //是否默认
     */
    public static void sendAddCompanyInvoiceRequest( String loginName, String password,
                                                     String invoiceType, String name, String companyMobile,
                                                     String companyAddress, String bankName, String bankNum,
                                                     String taxNum, String isDefault, String identification,
                                                     OkHttpClientManagerL.ResultCallback<BaseModle> callback) {
        // Posts to /invoice/addCompanyInvoice. The payload holds the title, phone, address, bank
        // name, account number, tax number and default flag after the login fields.
        HashMap<String, String> params = new HashMap();
        String httpUrl = "/invoice/addCompanyInvoice";
        String datas = "";
        // All company fields are placed between quotes as strings, so numbers such as bankNum and
        // taxNum keep their leading zeros.
        String strT = "{\"loginName\":\"" + jsonEscape(loginName) + "\",\"password\":\"" + jsonEscape(password) + "\",\"invoiceType\":\""
                + invoiceType + "\",\"name\":\"" + name + "\",\"companyMobile\":\"" + companyMobile + "\",\"companyAddress\":\""
                + companyAddress + "\",\"bankName\":\"" + bankName + "\",\"bankNum\":\"" + bankNum + "\",\"taxNum\":\"" + taxNum + "\",\"isDefault\":\"" + isDefault
                + "\",\"identification\":\"" + identification + "\"}";
        try {
            datas = DesUtil.encrypt(strT, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(null, "数据处理失败，请稍后重试");
            return;
        }
        params.put("data", datas);
        OkHttpClientManagerL.postAsyn(httpUrl, params, callback);
    }

    /**
     * 修改个人发票信息
     *
     * @param invoiceType
     *            //发票类型
     * @param name
     *            //抬头
     * @param mobile
     *            //手机号码
     * @param email
     *            //邮箱地址
     * @param isDefault
     *            //是否默认
     */
    public static void sendUpdatePersonalInvoiceRequest(String loginName, String password,
                                                        String invoiceType, String name, String mobile,
                                                        String email, String isDefault, String id,
                                                        String identification,
                                                        OkHttpClientManagerL.ResultCallback<BaseModle> callback) {
        // Posts to /invoice/editPersonalInvoice. The payload is the one
        // sendAddPersonalInvoiceRequest builds, with id added to name the invoice being changed.
        HashMap<String, String> params = new HashMap();
        String httpUrl = "/invoice/editPersonalInvoice";
        String datas = "";
        String strT = "{\"loginName\":\"" + jsonEscape(loginName) + "\",\"password\":\"" + jsonEscape(password) + "\",\"invoiceType\":\""
                + invoiceType + "\",\"name\":\"" + name + "\",\"mobile\":\"" + mobile + "\",\"email\":\"" + email
                + "\",\"isDefault\":\"" + isDefault + "\",\"id\":\"" + id + "\",\"identification\":\"" + identification + "\"}";
        try {
            datas = DesUtil.encrypt(strT, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(null, "数据处理失败，请稍后重试");
            return;
        }
        params.put("data", datas);
        OkHttpClientManagerL.postAsyn(httpUrl, params, callback);
    }

    /**
     * 修改单位发票信息
     *
     * @param invoiceType
     *            //发票类型
     * @param name
     *            //抬头
     * @param companyMobile
     *            //单位电话号码
     * @param companyAddress
     *            //单位地址
     * @param bankName
     *            //开户银行
     * @param bankNum
     *            //银行账号
     * @param taxNum
     *            //纳税人识别号
     * @param isDefault
     *            //是否默认
     */
    public static void sendUpdateCompanyInvoiceRequest(String loginName, String password,
                                                       String invoiceType, String name, String companyMobile,
                                                       String companyAddress, String bankName, String bankNum,
                                                       String taxNum, String isDefault, String id, String identification,
                                                       OkHttpClientManagerL.ResultCallback<BaseModle> callback) {
        // Posts to /invoice/editCompanyInvoice. The payload is the one
        // sendAddCompanyInvoiceRequest builds, with id placed before identification.
        HashMap<String, String> params = new HashMap();
        String httpUrl = "/invoice/editCompanyInvoice";
        String datas = "";
        String strT = "{\"loginName\":\"" + jsonEscape(loginName) + "\",\"password\":\"" + jsonEscape(password) + "\",\"invoiceType\":\""
                + invoiceType + "\",\"name\":\"" + name + "\",\"companyMobile\":\"" + companyMobile + "\",\"companyAddress\":\""
                + companyAddress + "\",\"bankName\":\"" + bankName + "\",\"bankNum\":\"" + bankNum + "\",\"taxNum\":\"" + taxNum + "\",\"isDefault\":\"" + isDefault
                + "\",\"id\":\"" + id + "\",\"identification\":\"" + identification + "\"}";
        try {
            datas = DesUtil.encrypt(strT, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(null, "数据处理失败，请稍后重试");
            return;
        }
        params.put("data", datas);
        OkHttpClientManagerL.postAsyn(httpUrl, params, callback);
    }

    /**
     * 删除发票信息
     */
    public static void sendDeleteInvoiceRequest(String loginName, String password, String id,
                                                String identification,
                                                OkHttpClientManagerL.ResultCallback<BaseModle> callback) {
        // Posts to /invoice/removeInvoice with only login, the invoice id and identification; the
        // same call serves personal and company invoices.
        HashMap<String, String> params = new HashMap();
        String httpUrl = "/invoice/removeInvoice";
        String datas = "";
        // loginName and password are escaped; id and identification go in verbatim.
        String strT = "{\"loginName\":\"" + jsonEscape(loginName) + "\",\"password\":\"" + jsonEscape(password) + "\",\"id\":\"" + id + "\",\"identification\":\"" + identification + "\"}";
        try {
            // Encrypts with the same preference key as the other helpers; a failure calls onError
            // and the return stops the post.
            datas = DesUtil.encrypt(strT, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(null, "数据处理失败，请稍后重试");
            return;
        }
        params.put("data", datas);
        OkHttpClientManagerL.postAsyn(httpUrl, params, callback);
    }
}
