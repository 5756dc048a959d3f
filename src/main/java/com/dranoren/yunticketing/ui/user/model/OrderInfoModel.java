/*
 * Holds one movie order's detail and sends the request for it. sendOrderInfoRequest puts the login
 * name, password, orderId and identification into a JSON text, passing the login name and password
 * through BaseModle.jsonEscape. It encrypts the text with the key stored in preferences and posts
 * it under "data" to Constants.Api.ORDER_DETAIL_URL. The reply's data is a single DataBean whose
 * fields mix ints, longs and strings, so check each field's type before comparing it or doing
 * arithmetic.
 */
package com.dranoren.yunticketing.ui.user.model;

import com.dranoren.yunticketing.base.BaseModle;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.utils.DesUtil;
import com.dranoren.yunticketing.utils.SharepreferenceUtil;
import com.dranoren.yunticketing.utils.Tools;

import java.util.HashMap;

/**
 * A movie order's detail; times in milliseconds, overdueTime in minutes; status 0 is unpaid.
 */
public class OrderInfoModel {
    private String is;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 查看订单
     */
    public static void sendOrderInfoRequest(String loginName, String password, String orderId, String identification, OkHttpClientManagerL.ResultCallback<OrderInfoModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        String datas = "";
        // Every value is placed between quotes, so an orderId of 123 goes out as "123". Key order
        // does not matter to a standard JSON reader.
        String strT = "{\"loginName\":\"" + BaseModle.jsonEscape(loginName) + "\",\"password\":\"" + BaseModle.jsonEscape(password) + "\",\"orderId\":\"" + orderId + "\",\"identification\":\"" + identification + "\"}";
        try {
            datas = DesUtil.encrypt(strT, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            // If encryption fails, the callback gets onError with a null first argument. The
            // return keeps the request unsent.
            callback.onError(null, "数据处理失败，请稍后重试");
            return;
        }
        params.put("data", datas);
        OkHttpClientManagerL.postAsyn(Constants.Api.ORDER_DETAIL_URL, params, callback);
    }

    public static class DataBean {
        private String orderId;
        /**
         * An int, so the unpaid case is tested with status == 0.
         */
        private int status;
        private String productName;
        private String pic;
        private String beiginTime;
        private String cinemaInfo;
        private String seat;
        /**
         * productNum is text, so parse it before counting tickets.
         */
        private String productNum;
        /**
         * amount, actualPrice and discountPrice are strings; parse them, for example with
         * BigDecimal, before comparing them.
         */
        private String amount;
        private String actualPrice;
        private String discountPrice;
        /**
         * isComment is an int here, while OrderListModel keeps the same name as a String. Code
         * moving a value between the two must convert it.
         */
        private int isComment;
        /**
         * createDate and time are longs, so they can be subtracted directly: a difference of 60
         * 000 is one minute.
         */
        private long createDate;
        private long time;
        /**
         * Held as text. To compare it with the millisecond times, parse it and multiply: "15"
         * becomes 15 × 60 000 = 900 000 ms.
         */
        private String overdueTime;
        /**
         * finishTime and beiginTime are strings, not longs, so they need parsing before any
         * arithmetic with createDate or time.
         */
        private String finishTime;
        /**
         * Text, and separate from the int status field, so each one is read on its own terms.
         */
        private String ticketStatus;
        /**
         * partnerbookingId and confirmationId are kept as text, so any leading zeros in an id are
         * kept.
         */
        private String partnerbookingId;
        private String confirmationId;
        private String mobile;
        private String smsMsg;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getBeiginTime() {
            return beiginTime;
        }

        public void setBeiginTime(String beiginTime) {
            this.beiginTime = beiginTime;
        }

        public String getCinemaInfo() {
            return cinemaInfo;
        }

        public void setCinemaInfo(String cinemaInfo) {
            this.cinemaInfo = cinemaInfo;
        }

        public String getSeat() {
            return seat;
        }

        public void setSeat(String seat) {
            this.seat = seat;
        }

        public String getProductNum() {
            return productNum;
        }

        public void setProductNum(String productNum) {
            this.productNum = productNum;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getActualPrice() {
            return actualPrice;
        }

        public void setActualPrice(String actualPrice) {
            this.actualPrice = actualPrice;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(String discountPrice) {
            this.discountPrice = discountPrice;
        }

        public int getIsComment() {
            return isComment;
        }

        public void setIsComment(int isComment) {
            this.isComment = isComment;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getOverdueTime() {
            return overdueTime;
        }

        public void setOverdueTime(String overdueTime) {
            this.overdueTime = overdueTime;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public void setFinishTime(String finishTime) {
            this.finishTime = finishTime;
        }

        public String getTicketStatus() {
            return ticketStatus;
        }

        public void setTicketStatus(String ticketStatus) {
            this.ticketStatus = ticketStatus;
        }

        public String getPartnerbookingId() {
            return partnerbookingId;
        }

        public void setPartnerbookingId(String partnerbookingId) {
            this.partnerbookingId = partnerbookingId;
        }

        public String getConfirmationId() {
            return confirmationId;
        }

        public void setConfirmationId(String confirmationId) {
            this.confirmationId = confirmationId;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getSmsMsg() {
            return smsMsg;
        }

        public void setSmsMsg(String smsMsg) {
            this.smsMsg = smsMsg;
        }
    }
}
