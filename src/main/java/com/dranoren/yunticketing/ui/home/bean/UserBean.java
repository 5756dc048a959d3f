/*
 * Holds one user's account, profile, location, balance and order-count fields as a plain bean that
 * LitePal can store through its DataSupport base and that Android can pass between components as a
 * Parcelable. Every field has a matching getter and setter with no logic of its own. writeToParcel
 * flattens the fields into a Parcel in a fixed order, and the protected Parcel constructor reads
 * them back in that same order. CREATOR is the entry point Android calls to rebuild instances.
 * Boxed fields go through writeValue and readValue so a null survives the round trip, while
 * primitive fields are written as plain ints.
 */
package com.dranoren.yunticketing.ui.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

public class UserBean extends DataSupport implements Parcelable {
    /**
     * Boxed Long rather than long, so it stays null until a value is set, and it is written with
     * writeValue to keep that null across a parcel round trip.
     */
    private Long id;

    /**
     * 用户登录名，登录界面的用户名
     */
    private String loginName;
    /**
     * 用户手机号码，手机验证用户使用
     */
    private String moblie;
    private String systemMsg;
    /**
     * 用户是否禁用
     */
    private int status;
    /**
     * 备注,系统管理员可以对用户进行备注
     */
    private String remark;
    /**
     * 组别
     */
    private int groupId;

    /**
     * 所属云呗POS机号
     */
    private int yunId;
    /**
     * 省份信息
     */
    private String province;
    /**
     * 市区信息
     */
    private String city;
    /**
     * 县城信息
     */
    private String region;
    /**
     * 真实姓名
     */
    private String userName;
    /**
     * 身份ID（可选）
     */
    private String identity;
    /**
     * 用户头像（可选）
     */
    private String picHead;

    private String picIdCard;
    /**
     * 用户等级（可选）
     */
    private int lev;

    /**
     * 昵称
     */
    private String nickName;
    /**
     * 实名认证
     */
    private int statusRealname;
    /**
     * 邮箱
     */
    private String email;
    /**
     * 微信
     */
    private String wechat;

    /**
     * 性别（可选）
     */
    private int sex;

    /**
     * 注册时间（可选）
     */
    private String rgTime;


    private boolean remember = false;

    /**
     * 找回密码问题
     */
    private Integer questionId;

    /**
     * 找回密码答案
     */
    private String answer;
    /**
     * 使用城市ID
     */
    private Long usedCity;

    /**
     * 使用城市名
     */
    private String usedCityName;
    /**
     * 新品推荐
     */
    private Integer isNotice;
    /**
     * 余额
     */
    private String cash ;
    /**
     * 云
     */
    private String cloud ;
    /**
     * 密码
     */
    private String psw ;

    /**
     * 待付款
     */
    private Integer NotPayNum;
    /**
     * 待退款
     */
    private Integer RefundNum;
    /**
     * 支付密码
     */
    private Integer isPayWay;

    private  String deviceId ;

    private  String token;



    /**
     * Written out because declaring the Parcel constructor removes Java's implicit no-argument
     * constructor; without it nothing could create an empty UserBean and fill it through setters.
     */
    public UserBean() {
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getMoblie() {
        return moblie;
    }

    public void setMoblie(String moblie) {
        this.moblie = moblie;
    }

    public String getSystemMsg() {
        return systemMsg;
    }

    public void setSystemMsg(String systemMsg) {
        this.systemMsg = systemMsg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getYunId() {
        return yunId;
    }

    public void setYunId(int yunId) {
        this.yunId = yunId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getPicHead() {
        return picHead;
    }

    public void setPicHead(String picHead) {
        this.picHead = picHead;
    }

    public String getPicIdCard() {
        return picIdCard;
    }

    public void setPicIdCard(String picIdCard) {
        this.picIdCard = picIdCard;
    }

    public int getLev() {
        return lev;
    }

    public void setLev(int lev) {
        this.lev = lev;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getStatusRealname() {
        return statusRealname;
    }

    public void setStatusRealname(int statusRealname) {
        this.statusRealname = statusRealname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getRgTime() {
        return rgTime;
    }

    public void setRgTime(String rgTime) {
        this.rgTime = rgTime;
    }

    public boolean isRemember() {
        return remember;
    }

    public void setRemember(boolean remember) {
        this.remember = remember;
    }

    public Integer getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public Long getUsedCity() {
        return usedCity;
    }

    public void setUsedCity(Long usedCity) {
        this.usedCity = usedCity;
    }

    public String getUsedCityName() {
        return usedCityName;
    }

    public void setUsedCityName(String usedCityName) {
        this.usedCityName = usedCityName;
    }

    public Integer getIsNotice() {
        return isNotice;
    }

    public void setIsNotice(Integer isNotice) {
        this.isNotice = isNotice;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getCloud() {
        return cloud;
    }

    public void setCloud(String cloud) {
        this.cloud = cloud;
    }

    public String getPsw() {
        return psw;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }

    public Integer getNotPayNum() {
        return NotPayNum;
    }

    public void setNotPayNum(Integer notPayNum) {
        NotPayNum = notPayNum;
    }

    public Integer getRefundNum() {
        return RefundNum;
    }

    public void setRefundNum(Integer refundNum) {
        RefundNum = refundNum;
    }

    public Integer getIsPayWay() {
        return isPayWay;
    }

    public void setIsPayWay(Integer isPayWay) {
        this.isPayWay = isPayWay;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns 0 because the parcel holds only strings, numbers and a byte, with no file
     * descriptors or other special objects to flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed sequence that the Parcel constructor must mirror exactly. A Parcel
     * carries no field names, so adding, removing or reordering a write here without the same
     * change there shifts every later field into the wrong slot. Primitives use writeInt, and
     * nullable boxed fields use writeValue, which records a type tag so null can be restored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue instead of writeLong because id may be null, and writeLong would need
        // unboxing and throw on null.
        dest.writeValue(this.id);
        dest.writeString(this.loginName);
        dest.writeString(this.moblie);
        dest.writeString(this.systemMsg);
        // status, groupId, yunId, lev, statusRealname and sex are primitive ints, so they are
        // never null and read back as 0 when never set.
        dest.writeInt(this.status);
        dest.writeString(this.remark);
        dest.writeInt(this.groupId);
        dest.writeInt(this.yunId);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.region);
        dest.writeString(this.userName);
        dest.writeString(this.identity);
        dest.writeString(this.picHead);
        dest.writeString(this.picIdCard);
        dest.writeInt(this.lev);
        dest.writeString(this.nickName);
        dest.writeInt(this.statusRealname);
        dest.writeString(this.email);
        dest.writeString(this.wechat);
        dest.writeInt(this.sex);
        dest.writeString(this.rgTime);
        // The boolean is stored as a single byte, 1 for true and 0 for false, and the reader
        // treats any non-zero byte as true.
        dest.writeByte(this.remember ? (byte) 1 : (byte) 0);
        dest.writeValue(this.questionId);
        dest.writeString(this.answer);
        dest.writeValue(this.usedCity);
        dest.writeString(this.usedCityName);
        dest.writeValue(this.isNotice);
        dest.writeString(this.cash);
        dest.writeString(this.cloud);
        dest.writeString(this.psw);
        // NotPayNum, RefundNum and isPayWay are Integer objects, so like questionId and isNotice
        // they go through writeValue to keep a null distinct from 0.
        dest.writeValue(this.NotPayNum);
        dest.writeValue(this.RefundNum);
        dest.writeValue(this.isPayWay);
        // deviceId and token are the last two entries; a field appended after them needs the
        // matching read appended at the end of the constructor.
        dest.writeString(this.deviceId);
        dest.writeString(this.token);
    }

    /**
     * Rebuilds a bean from a Parcel produced by writeToParcel, reading each value in the same
     * order it was written; it is protected so outside code goes through CREATOR.
     */
    protected UserBean(Parcel in) {
        // readValue returns Object, so each boxed value is cast back to its type, and a null that
        // writeValue recorded comes back as null.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.loginName = in.readString();
        this.moblie = in.readString();
        this.systemMsg = in.readString();
        this.status = in.readInt();
        this.remark = in.readString();
        this.groupId = in.readInt();
        this.yunId = in.readInt();
        this.province = in.readString();
        this.city = in.readString();
        this.region = in.readString();
        this.userName = in.readString();
        this.identity = in.readString();
        this.picHead = in.readString();
        this.picIdCard = in.readString();
        this.lev = in.readInt();
        this.nickName = in.readString();
        this.statusRealname = in.readInt();
        this.email = in.readString();
        this.wechat = in.readString();
        this.sex = in.readInt();
        this.rgTime = in.readString();
        // Any non-zero byte counts as true, matching the 1 or 0 written for remember.
        this.remember = in.readByte() != 0;
        this.questionId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.answer = in.readString();
        this.usedCity = (Long) in.readValue(Long.class.getClassLoader());
        this.usedCityName = in.readString();
        this.isNotice = (Integer) in.readValue(Integer.class.getClassLoader());
        this.cash = in.readString();
        this.cloud = in.readString();
        this.psw = in.readString();
        this.NotPayNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.RefundNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isPayWay = (Integer) in.readValue(Integer.class.getClassLoader());
        this.deviceId = in.readString();
        this.token = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field by name when unparcelling a UserBean, for
     * example from an Intent extra, so it must keep this name and type.
     */
    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel source) {
            return new UserBean(source);
        }

        // Lets the framework allocate a typed array when several beans are unparcelled together;
        // its entries start out null.
        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };
}
