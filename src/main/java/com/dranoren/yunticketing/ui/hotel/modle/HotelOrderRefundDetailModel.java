/*
 * Reply model and sender for a hotel order's refund detail. The request puts the token, order_id
 * and device fields into one JSON object, encrypts it with DES_KEY2 and posts it as data through
 * the L2 manager's postAsyn. The reply nests a list of RoomBookListBean, each a start time and a
 * count of rooms given back, plus one RefundDetailBean holding the refund, fee and returned coupon
 * amounts, all as strings.
 */
package com.dranoren.yunticketing.ui.hotel.modle;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL2;
import com.dranoren.yunticketing.ui.hotel.utils.DateTimeTool;
import com.dranoren.yunticketing.utils.DesUtil;
import com.dranoren.yunticketing.utils.Tools;

import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

/**
 * Refund detail of a hotel order: the nights given back and the amounts (in fen).
 */
public class HotelOrderRefundDetailModel {
    private String is;
    private DataBean data;

    public String getIs() {
        return is;
    }

    public void setIs(String is) {
        this.is = is;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 退款明细
     *
     * @param userToken 用户userToken
     * @param orderId   订单id
     */
    public static void sendHotelOrderRefundDetailRequest(String userToken, String orderId, OkHttpClientManagerL2.ResultCallback<HotelOrderRefundDetailModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        String data = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userToken", userToken);
            // The order goes under order_id inside the encrypted JSON, matching the price check
            // and balance payment bodies.
            jsonObject.put("order_id", orderId);
            jsonObject.put("terminal", "android");
            jsonObject.put("version", "" + Tools.getVersion(Tools.getContext()));
            jsonObject.put("timestamp", "" + DateTimeTool.getCurrentTime());
            jsonObject.put("screen", "" + Tools.getScreenWidth(Tools.getContext()));
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            // Only the stack trace is printed; params still gets data and the post is still sent.
            e.printStackTrace();
        }
        params.put("data", data);
        // This uses the same manager and method as the wallet balance request, so its callback
        // type is OkHttpClientManagerL2.ResultCallback.
        OkHttpClientManagerL2.postAsyn(Constants.Api.GET_HOTELREFUNDDETAIL_URL, params, callback);
    }

    /**
     * Holds both parts of the reply body; either one stays null if it is never set.
     */
    public static class DataBean {
        /**
         * roomBookList is a list of rows, while refundDetail is one object for the whole order.
         */
        private List<RoomBookListBean> roomBookList;
        private RefundDetailBean refundDetail;

        public List<RoomBookListBean> getRoomBookList() {
            return roomBookList;
        }

        public void setRoomBookList(List<RoomBookListBean> roomBookList) {
            this.roomBookList = roomBookList;
        }

        public RefundDetailBean getRefundDetail() {
            return refundDetail;
        }

        public void setRefundDetail(RefundDetailBean refundDetail) {
            this.refundDetail = refundDetail;
        }

        /**
         * The fields keep snake_case names, unlike the camelCase used by the other beans here, so
         * the getters read getRoom_start_time and getBack_room_num.
         */
        public static class RoomBookListBean {
            private String room_start_time;
            private String back_room_num;

            public String getRoom_start_time() {
                return room_start_time;
            }

            public void setRoom_start_time(String room_start_time) {
                this.room_start_time = room_start_time;
            }

            public String getBack_room_num() {
                return back_room_num;
            }

            public void setBack_room_num(String back_room_num) {
                this.back_room_num = back_room_num;
            }
        }

        public static class RefundDetailBean {
            /**
             * refundAmount, backFee and backCouponAmount are separate strings; nothing here checks
             * that they add up.
             */
            private String refundAmount;
            private String backFee;
            private String backCouponAmount;

            public String getRefundAmount() {
                return refundAmount;
            }

            public void setRefundAmount(String refundAmount) {
                this.refundAmount = refundAmount;
            }

            public String getBackFee() {
                return backFee;
            }

            public void setBackFee(String backFee) {
                this.backFee = backFee;
            }

            public String getBackCouponAmount() {
                return backCouponAmount;
            }

            public void setBackCouponAmount(String backCouponAmount) {
                this.backCouponAmount = backCouponAmount;
            }
        }
    }
}
