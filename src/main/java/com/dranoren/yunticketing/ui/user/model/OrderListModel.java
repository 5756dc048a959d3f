/*
 * Holds one page of the user's orders, which may mix kinds, and sends the request for it.
 * sendOrderListRequest wraps an already encrypted string under the form key "data". It posts that
 * string to Constants.Api.ORDER_LIST_URL with a callback typed to this class. Each DataBean is one
 * order, and its sortId decides how that order's ListBean entries are read. ListBean has the same
 * shape for every kind; only the meaning of param1 to param10 changes.
 */
package com.dranoren.yunticketing.ui.user.model;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;

import java.util.HashMap;
import java.util.List;

/**
 * The user's orders of every kind, paged; sortId 1 movie, 5 flight, 6 hotel, 7 train; list holds the items, param1..param10 by kind.
 */
public class OrderListModel {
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
     * 订单列表
     *
     * @param data 已加密的请求数据
     */
    public static void sendOrderListRequest(String data, OkHttpClientManagerL.ResultCallback<OrderListModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        // The caller builds and encrypts the JSON; this method only wraps the string, as the
        // coupon and points senders do.
        params.put("data", data);
        OkHttpClientManagerL.postAsyn(Constants.Api.ORDER_LIST_URL, params, callback);
    }

    /**
     * Fields shared by every kind of order; the detail for each kind is held in list.
     */
    public static class DataBean {
        private String orderId;
        /**
         * An int code, so switch on it: for example, 5 routes to flight handling and 7 to train.
         * Codes outside the listed ones need a default branch.
         */
        private int sortId;
        /**
         * status is an int and orderStatusName is a separate string; nothing in this class keeps
         * the two in step.
         */
        private int status;
        private String orderStatusName;
        private int act;
        /**
         * A String, unlike the long times in OrderInfoModel, so it is parsed or shown as given.
         */
        private String createTime;
        /**
         * A String here but an int in OrderInfoModel, so compare it with equals rather than the ==
         * test used there.
         */
        private String isComment;
        private String totalNum;
        /**
         * totalNum, totalPrice and amount are text; parse them before arithmetic, for example with
         * new BigDecimal("12.50").
         */
        private String totalPrice;
        private String amount;
        private String productNum;
        private String remark;
        /**
         * Null until setList runs, so check it before calling list.get(0).
         */
        private List<ListBean> list;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getSortId() {
            return sortId;
        }

        public void setSortId(int sortId) {
            this.sortId = sortId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getOrderStatusName() {
            return orderStatusName;
        }

        public void setOrderStatusName(String orderStatusName) {
            this.orderStatusName = orderStatusName;
        }

        public int getAct() {
            return act;
        }

        public void setAct(int act) {
            this.act = act;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getIsComment() {
            return isComment;
        }

        public void setIsComment(String isComment) {
            this.isComment = isComment;
        }

        public String getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(String totalNum) {
            this.totalNum = totalNum;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getProductNum() {
            return productNum;
        }

        public void setProductNum(String productNum) {
            this.productNum = productNum;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One item of an order. The same class serves every sortId, so each param field is read by
         * the parent's sortId: code for sortId 6 reads param1 in the hotel layout.
         */
        public static class ListBean {
            private String tilteName;
            /**
             * A string as received; loading it as an image is left to the caller.
             */
            private String pic;
            /**
             * param1 to param10 are all strings, and any one never set stays null, so guard each
             * read.
             */
            private String param1;
            private String param2;
            private String param3;
            private String param4;
            private String param5;
            private String param6;
            private String param7;
            private String param8;
            private String param9;
            private String param10;

            public String getTilteName() {
                return tilteName;
            }

            public void setTilteName(String tilteName) {
                this.tilteName = tilteName;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getParam1() {
                return param1;
            }

            public void setParam1(String param1) {
                this.param1 = param1;
            }

            public String getParam2() {
                return param2;
            }

            public void setParam2(String param2) {
                this.param2 = param2;
            }

            public String getParam3() {
                return param3;
            }

            public void setParam3(String param3) {
                this.param3 = param3;
            }

            public String getParam4() {
                return param4;
            }

            public void setParam4(String param4) {
                this.param4 = param4;
            }

            public String getParam5() {
                return param5;
            }

            public void setParam5(String param5) {
                this.param5 = param5;
            }

            public String getParam6() {
                return param6;
            }

            public void setParam6(String param6) {
                this.param6 = param6;
            }

            public String getParam7() {
                return param7;
            }

            public void setParam7(String param7) {
                this.param7 = param7;
            }

            public String getParam8() {
                return param8;
            }

            public void setParam8(String param8) {
                this.param8 = param8;
            }

            public String getParam9() {
                return param9;
            }

            public void setParam9(String param9) {
                this.param9 = param9;
            }

            public String getParam10() {
                return param10;
            }

            public void setParam10(String param10) {
                this.param10 = param10;
            }
        }
    }
}
