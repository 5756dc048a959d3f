/*
 * Holds a shop order detail result as a tree of Android Parcelable beans, and sends the request
 * that fetches it. sendShoppingMallModelRequest puts a token and order ids into JSON, encrypts
 * that text with DesUtil and posts it as a form field, and the result reaches the caller only
 * through a callback typed to ShoppingMallModel. The tree nests one DataBean, which holds one
 * OrderBean, which holds a list of DetailListBean line items. Each level writes its fields to a
 * Parcel and reads them back in the same sequence through a protected Parcel constructor reached
 * via its CREATOR, so a whole order can be passed between Android components in one piece.
 */
package com.dranoren.yunticketing.ui.ShoppingMall.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.utils.DesUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Top level of the tree: a numeric code, a long date and an info string sit beside the payload in
 * data. Every field can be left unset, and data may be null; the Parcel methods carry a null data
 * through as null.
 */
public class ShoppingMallModel implements Parcelable {

    private int code;
    /**
     * Payload of the result; stays null until set by a setter or read from a Parcel.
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
     * Zero means the parceled contents hold no file descriptors, and the nested beans return the
     * same.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the whole Parcel format: int, Parcelable, long, String. The Parcel
        // constructor must read the same four values in the same order; if one list is changed and
        // the other is not, every later read picks up the wrong bytes.
        dest.writeInt(this.code);
        // writeParcelable stores the class name of data ahead of its contents, and it writes a
        // null marker when data is null, so the read side gets null back rather than failing.
        dest.writeParcelable(this.data, flags);
        dest.writeLong(this.date);
        dest.writeString(this.info);
    }

    /**
     * Empty instance for code that fills the fields through the setters.
     */
    public ShoppingMallModel() {
    }

    /**
     * Only reached through CREATOR, which Android calls when it rebuilds an instance from a
     * Parcel.
     */
    protected ShoppingMallModel(Parcel in) {
        this.code = in.readInt();
        // The class loader is needed to resolve the class name that writeParcelable stored;
        // passing DataBean's own loader lets the nested type be found even where a default loader
        // would not see app classes.
        this.data = in.readParcelable(DataBean.class.getClassLoader());
        this.date = in.readLong();
        this.info = in.readString();
    }

    /**
     * Android finds this field by its exact name, CREATOR, when reading an instance back with
     * readParcelable, so it has to stay public, static, final and named this way.
     */
    public static final Creator<ShoppingMallModel> CREATOR = new Creator<ShoppingMallModel>() {
        @Override
        public ShoppingMallModel createFromParcel(Parcel source) {
            return new ShoppingMallModel(source);
        }

        @Override
        public ShoppingMallModel[] newArray(int size) {
            // Returns an array of the requested size filled with nulls; Android uses it when a
            // typed array of this class is unparceled.
            return new ShoppingMallModel[size];
        }
    };

    //  商城订单详情，参数经 DES 加密后以 data 字段提交
    public static void sendShoppingMallModelRequest(String token, String orderIds, OkHttpClientManagerL.ResultCallback<ShoppingMallModel> resultCallback) {
        // Holds the form fields of the post; only one entry, data, is ever added.
        HashMap<String, String> paramsMap = new HashMap<>();
        // Starts empty and only takes the ciphertext when both puts and the encryption finish
        // without throwing.
        String string = "";
        JSONObject jsonObject = new JSONObject();
        try {
            // With org.json, putting a null value removes the key instead of storing it, so a null
            // token or orderIds is left out of the JSON text altogether.
            jsonObject.put("token", token);
            // orderIds goes in as one string, so any joining of several ids into that string is
            // done by the caller before this call.
            jsonObject.put("orderIds", orderIds);

            // The whole JSON text, such as one holding a token and an orderIds key, is encrypted
            // in one piece with Constants.DES_KEY2; the receiver has to use the matching key to
            // read either value.
            string = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The encrypted text is the only thing sent; the token and order ids never travel as
        // separate fields.
        paramsMap.put("data", string);
        // The method is void, so the order detail never comes back from this call; it is delivered
        // through resultCallback by OkHttpClientManagerL.
        OkHttpClientManagerL.postAsyn(Constants.Api.SHOPPING_ORDERINFO_URL, paramsMap, resultCallback);
    }

    /**
     * Payload level: two amount strings and the single order they belong to. Its payAmount is a
     * separate field from OrderBean's payAmount and is parceled on its own.
     */
    public static class DataBean implements Parcelable {

        /**
         * Kept as a String like every field in this tree; any arithmetic needs the caller to parse
         * it first.
         */
        private String payAmount;
        private String totalInter;
        private OrderBean order;

        public String getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }

        public String getTotalInter() {
            return totalInter;
        }

        public void setTotalInter(String totalInter) {
            this.totalInter = totalInter;
        }

        public OrderBean getOrder() {
            return order;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as payAmount, totalInter, then order, matching the Parcel constructor; for
            // example a DataBean with payAmount "10" and totalInter "5" writes "10", then "5",
            // then the order, and reads them back into the same fields.
            dest.writeString(this.payAmount);
            dest.writeString(this.totalInter);
            // The flags given by the caller are handed down so the nested order is written under
            // the same conditions.
            dest.writeParcelable(this.order, flags);
        }

        /**
         * Empty instance for filling through the setters.
         */
        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.payAmount = in.readString();
            this.totalInter = in.readString();
            // Uses OrderBean's class loader for the same reason the outer class uses DataBean's; a
            // null order written above comes back as null here.
            this.order = in.readParcelable(OrderBean.class.getClassLoader());
        }

        /**
         * Must keep the exact name CREATOR so readParcelable in the outer class can rebuild a
         * DataBean.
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

        /**
         * Order level: every field is a String, including amounts, times and yes/no style values
         * such as isDel, isSend and isReturn, so no type or range is checked here and callers
         * parse whatever they need.
         */
        public static class OrderBean implements Parcelable {

            /**
             * Plain value fields follow; none is initialised, so each stays null until set or read
             * from a Parcel.
             */
            private String orderAmount;
            private String canPostage;
            private String orderInvoice;
            private String discountAmount;
            private String sellerPhone;
            private String modifiedTime;
            private String sellerNote;
            private String shopContact;
            private String isLogis;
            private String orderId;
            private String orderType;
            private String isChangePrice;
            private String payAmount;
            private String payNumber;
            private String buyNote;
            private String payway;
            private String buyerMsg;
            private String orderExpress;
            private String createTime;
            private String endTime;
            private String buyerNick;
            private String shopName;
            private String isSend;
            private String sellerName;
            private String userId;
            private String timeOutTime;
            private String sellerNick;
            private String payState;
            private String totalGiveInter;
            private String payTime;
            private String isDel;
            private String sellerCell;
            private String sendTime;
            private String orderState;
            private String canRate;
            private String postage;
            private String isReturn;
            private String sellerId;
            /**
             * Line items of the order; may be null, and a null list survives a round trip through
             * a Parcel as null.
             */
            private List<DetailListBean> detailList;

            /**
             * The accessors below neither validate nor convert; each returns or replaces the
             * stored value as is.
             */
            public String getOrderAmount() {
                return orderAmount;
            }

            public void setOrderAmount(String orderAmount) {
                this.orderAmount = orderAmount;
            }

            public String getCanPostage() {
                return canPostage;
            }

            public void setCanPostage(String canPostage) {
                this.canPostage = canPostage;
            }

            public String getOrderInvoice() {
                return orderInvoice;
            }

            public void setOrderInvoice(String orderInvoice) {
                this.orderInvoice = orderInvoice;
            }

            public String getDiscountAmount() {
                return discountAmount;
            }

            public void setDiscountAmount(String discountAmount) {
                this.discountAmount = discountAmount;
            }

            public String getSellerPhone() {
                return sellerPhone;
            }

            public void setSellerPhone(String sellerPhone) {
                this.sellerPhone = sellerPhone;
            }

            public String getModifiedTime() {
                return modifiedTime;
            }

            public void setModifiedTime(String modifiedTime) {
                this.modifiedTime = modifiedTime;
            }

            public String getSellerNote() {
                return sellerNote;
            }

            public void setSellerNote(String sellerNote) {
                this.sellerNote = sellerNote;
            }

            public String getShopContact() {
                return shopContact;
            }

            public void setShopContact(String shopContact) {
                this.shopContact = shopContact;
            }

            public String getIsLogis() {
                return isLogis;
            }

            public void setIsLogis(String isLogis) {
                this.isLogis = isLogis;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getOrderType() {
                return orderType;
            }

            public void setOrderType(String orderType) {
                this.orderType = orderType;
            }


            public String getIsChangePrice() {
                return isChangePrice;
            }

            public void setIsChangePrice(String isChangePrice) {
                this.isChangePrice = isChangePrice;
            }

            public String getPayAmount() {
                return payAmount;
            }

            public void setPayAmount(String payAmount) {
                this.payAmount = payAmount;
            }

            public String getPayNumber() {
                return payNumber;
            }

            public void setPayNumber(String payNumber) {
                this.payNumber = payNumber;
            }

            public String getBuyNote() {
                return buyNote;
            }

            public void setBuyNote(String buyNote) {
                this.buyNote = buyNote;
            }

            public String getPayway() {
                return payway;
            }

            public void setPayway(String payway) {
                this.payway = payway;
            }

            public String getBuyerMsg() {
                return buyerMsg;
            }

            public void setBuyerMsg(String buyerMsg) {
                this.buyerMsg = buyerMsg;
            }

            public String getOrderExpress() {
                return orderExpress;
            }

            public void setOrderExpress(String orderExpress) {
                this.orderExpress = orderExpress;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getBuyerNick() {
                return buyerNick;
            }

            public void setBuyerNick(String buyerNick) {
                this.buyerNick = buyerNick;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public String getIsSend() {
                return isSend;
            }

            public void setIsSend(String isSend) {
                this.isSend = isSend;
            }

            public String getSellerName() {
                return sellerName;
            }

            public void setSellerName(String sellerName) {
                this.sellerName = sellerName;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getTimeOutTime() {
                return timeOutTime;
            }

            public void setTimeOutTime(String timeOutTime) {
                this.timeOutTime = timeOutTime;
            }

            public String getSellerNick() {
                return sellerNick;
            }

            public void setSellerNick(String sellerNick) {
                this.sellerNick = sellerNick;
            }

            public String getPayState() {
                return payState;
            }

            public void setPayState(String payState) {
                this.payState = payState;
            }

            public String getTotalGiveInter() {
                return totalGiveInter;
            }

            public void setTotalGiveInter(String totalGiveInter) {
                this.totalGiveInter = totalGiveInter;
            }

            public String getPayTime() {
                return payTime;
            }

            public void setPayTime(String payTime) {
                this.payTime = payTime;
            }

            public String getIsDel() {
                return isDel;
            }

            public void setIsDel(String isDel) {
                this.isDel = isDel;
            }

            public String getSellerCell() {
                return sellerCell;
            }

            public void setSellerCell(String sellerCell) {
                this.sellerCell = sellerCell;
            }

            public String getSendTime() {
                return sendTime;
            }

            public void setSendTime(String sendTime) {
                this.sendTime = sendTime;
            }

            public String getOrderState() {
                return orderState;
            }

            public void setOrderState(String orderState) {
                this.orderState = orderState;
            }

            public String getCanRate() {
                return canRate;
            }

            public void setCanRate(String canRate) {
                this.canRate = canRate;
            }

            public String getPostage() {
                return postage;
            }

            public void setPostage(String postage) {
                this.postage = postage;
            }

            public String getIsReturn() {
                return isReturn;
            }

            public void setIsReturn(String isReturn) {
                this.isReturn = isReturn;
            }

            public String getSellerId() {
                return sellerId;
            }

            public void setSellerId(String sellerId) {
                this.sellerId = sellerId;
            }

            /**
             * Returns the stored list itself, not a copy, so adding or removing items through the
             * returned list changes this order.
             */
            public List<DetailListBean> getDetailList() {
                return detailList;
            }

            /**
             * Stores the given list reference as is; later changes the caller makes to that list
             * show up here as well.
             */
            public void setDetailList(List<DetailListBean> detailList) {
                this.detailList = detailList;
            }

            /**
             * No file descriptors here either, so the flags value is zero.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Fields are written in alphabetical order of their names, not in declaration
                // order, and the Parcel constructor reads them in that same alphabetical order. A
                // new field must go in at the same place in both lists; swapping, say, buyNote and
                // buyerMsg in one list only would load each value into the other field.
                dest.writeString(this.buyNote);
                dest.writeString(this.buyerMsg);
                dest.writeString(this.buyerNick);
                dest.writeString(this.canPostage);
                dest.writeString(this.canRate);
                dest.writeString(this.createTime);
                dest.writeString(this.discountAmount);
                dest.writeString(this.endTime);
                dest.writeString(this.isChangePrice);
                dest.writeString(this.isDel);
                dest.writeString(this.isLogis);
                dest.writeString(this.isReturn);
                dest.writeString(this.isSend);
                dest.writeString(this.modifiedTime);
                dest.writeString(this.orderAmount);
                dest.writeString(this.orderExpress);
                dest.writeString(this.orderId);
                dest.writeString(this.orderInvoice);
                dest.writeString(this.orderState);
                dest.writeString(this.orderType);
                dest.writeString(this.payAmount);
                dest.writeString(this.payNumber);
                dest.writeString(this.payState);
                dest.writeString(this.payTime);
                dest.writeString(this.payway);
                dest.writeString(this.postage);
                dest.writeString(this.sellerCell);
                dest.writeString(this.sellerId);
                dest.writeString(this.sellerName);
                dest.writeString(this.sellerNick);
                dest.writeString(this.sellerNote);
                dest.writeString(this.sellerPhone);
                dest.writeString(this.sendTime);
                dest.writeString(this.shopContact);
                dest.writeString(this.shopName);
                dest.writeString(this.timeOutTime);
                dest.writeString(this.totalGiveInter);
                dest.writeString(this.userId);
                // writeTypedList writes the item count and then calls writeToParcel on each item,
                // so it relies on DetailListBean having its own matching write and read code. A
                // null list is written as a count of minus one.
                dest.writeTypedList(this.detailList);
            }

            /**
             * Empty instance for filling through the setters.
             */
            public OrderBean() {
            }

            /**
             * Reads the 38 strings back in the same alphabetical sequence used by writeToParcel,
             * and the list last, because it was written last.
             */
            protected OrderBean(Parcel in) {
                this.buyNote = in.readString();
                this.buyerMsg = in.readString();
                this.buyerNick = in.readString();
                this.canPostage = in.readString();
                this.canRate = in.readString();
                this.createTime = in.readString();
                this.discountAmount = in.readString();
                this.endTime = in.readString();
                this.isChangePrice = in.readString();
                this.isDel = in.readString();
                this.isLogis = in.readString();
                this.isReturn = in.readString();
                this.isSend = in.readString();
                this.modifiedTime = in.readString();
                this.orderAmount = in.readString();
                this.orderExpress = in.readString();
                this.orderId = in.readString();
                this.orderInvoice = in.readString();
                this.orderState = in.readString();
                this.orderType = in.readString();
                this.payAmount = in.readString();
                this.payNumber = in.readString();
                this.payState = in.readString();
                this.payTime = in.readString();
                this.payway = in.readString();
                this.postage = in.readString();
                this.sellerCell = in.readString();
                this.sellerId = in.readString();
                this.sellerName = in.readString();
                this.sellerNick = in.readString();
                this.sellerNote = in.readString();
                this.sellerPhone = in.readString();
                this.sendTime = in.readString();
                this.shopContact = in.readString();
                this.shopName = in.readString();
                this.timeOutTime = in.readString();
                this.totalGiveInter = in.readString();
                this.userId = in.readString();
                // Uses DetailListBean.CREATOR to rebuild each item, and returns null when the
                // stored count is minus one, which is the case when a null list was written.
                this.detailList = in.createTypedArrayList(DetailListBean.CREATOR);
            }

            /**
             * Needed under this exact name for readParcelable in DataBean to rebuild an OrderBean.
             */
            public static final Creator<OrderBean> CREATOR = new Creator<OrderBean>() {
                @Override
                public OrderBean createFromParcel(Parcel source) {
                    return new OrderBean(source);
                }

                @Override
                public OrderBean[] newArray(int size) {
                    return new OrderBean[size];
                }
            };

            /**
             * One line item of an order: goods, SKU, quantity, amounts and state, all held as
             * Strings. It has no nested beans, so its Parcel form is just a flat run of strings.
             */
            public static class DetailListBean implements Parcelable {

                /**
                 * Quantity kept as a String like the rest; for example "2" must be parsed before
                 * it can be multiplied by an amount.
                 */
                private String num;
                private String amount;
                private String shareLoginName;
                private String skuName;
                private String goodsId;
                private String totalAmount;
                private String giveInter;
                private String createTime;
                private String deliveryState;
                private String goodsName;
                private String goodsImg;
                private String detailId;
                private String shareCode;
                private String theCat;
                private String skuStr;
                /**
                 * This item keeps its own copy of orderId and userId, apart from the fields of the
                 * same name on OrderBean, and each copy is parceled separately.
                 */
                private String orderId;
                private String changeTotalAmount;
                private String outTime;
                private String userId;
                private String state;

                /**
                 * The accessors below only read or replace the stored strings.
                 */
                public String getNum() {
                    return num;
                }

                public void setNum(String num) {
                    this.num = num;
                }

                public String getAmount() {
                    return amount;
                }

                public void setAmount(String amount) {
                    this.amount = amount;
                }

                public String getShareLoginName() {
                    return shareLoginName;
                }

                public void setShareLoginName(String shareLoginName) {
                    this.shareLoginName = shareLoginName;
                }

                public String getSkuName() {
                    return skuName;
                }

                public void setSkuName(String skuName) {
                    this.skuName = skuName;
                }

                public String getGoodsId() {
                    return goodsId;
                }

                public void setGoodsId(String goodsId) {
                    this.goodsId = goodsId;
                }

                public String getTotalAmount() {
                    return totalAmount;
                }

                public void setTotalAmount(String totalAmount) {
                    this.totalAmount = totalAmount;
                }

                public String getGiveInter() {
                    return giveInter;
                }

                public void setGiveInter(String giveInter) {
                    this.giveInter = giveInter;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getDeliveryState() {
                    return deliveryState;
                }

                public void setDeliveryState(String deliveryState) {
                    this.deliveryState = deliveryState;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
                }

                public String getGoodsImg() {
                    return goodsImg;
                }

                public void setGoodsImg(String goodsImg) {
                    this.goodsImg = goodsImg;
                }

                public String getDetailId() {
                    return detailId;
                }

                public void setDetailId(String detailId) {
                    this.detailId = detailId;
                }

                public String getShareCode() {
                    return shareCode;
                }

                public void setShareCode(String shareCode) {
                    this.shareCode = shareCode;
                }

                public String getTheCat() {
                    return theCat;
                }

                public void setTheCat(String theCat) {
                    this.theCat = theCat;
                }

                public String getSkuStr() {
                    return skuStr;
                }

                public void setSkuStr(String skuStr) {
                    this.skuStr = skuStr;
                }

                public String getOrderId() {
                    return orderId;
                }

                public void setOrderId(String orderId) {
                    this.orderId = orderId;
                }

                public String getChangeTotalAmount() {
                    return changeTotalAmount;
                }

                public void setChangeTotalAmount(String changeTotalAmount) {
                    this.changeTotalAmount = changeTotalAmount;
                }

                public String getOutTime() {
                    return outTime;
                }

                public void setOutTime(String outTime) {
                    this.outTime = outTime;
                }

                public String getUserId() {
                    return userId;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }

                public String getState() {
                    return state;
                }

                public void setState(String state) {
                    this.state = state;
                }

                /**
                 * Line items hold no file descriptors, so zero again.
                 */
                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Alphabetical order again, from amount through userId, 20 strings in all, and
                    // the Parcel constructor must follow the same sequence.
                    dest.writeString(this.amount);
                    dest.writeString(this.changeTotalAmount);
                    dest.writeString(this.createTime);
                    dest.writeString(this.deliveryState);
                    dest.writeString(this.detailId);
                    dest.writeString(this.giveInter);
                    dest.writeString(this.goodsId);
                    dest.writeString(this.goodsImg);
                    dest.writeString(this.goodsName);
                    dest.writeString(this.num);
                    dest.writeString(this.orderId);
                    dest.writeString(this.outTime);
                    dest.writeString(this.shareCode);
                    dest.writeString(this.shareLoginName);
                    dest.writeString(this.skuName);
                    dest.writeString(this.skuStr);
                    dest.writeString(this.state);
                    dest.writeString(this.theCat);
                    dest.writeString(this.totalAmount);
                    dest.writeString(this.userId);
                }

                /**
                 * Empty instance for filling through the setters.
                 */
                public DetailListBean() {
                }

                /**
                 * Reads the 20 strings in the sequence writeToParcel wrote them; the two lists
                 * have to change together.
                 */
                protected DetailListBean(Parcel in) {
                    this.amount = in.readString();
                    this.changeTotalAmount = in.readString();
                    this.createTime = in.readString();
                    this.deliveryState = in.readString();
                    this.detailId = in.readString();
                    this.giveInter = in.readString();
                    this.goodsId = in.readString();
                    this.goodsImg = in.readString();
                    this.goodsName = in.readString();
                    this.num = in.readString();
                    this.orderId = in.readString();
                    this.outTime = in.readString();
                    this.shareCode = in.readString();
                    this.shareLoginName = in.readString();
                    this.skuName = in.readString();
                    this.skuStr = in.readString();
                    this.state = in.readString();
                    this.theCat = in.readString();
                    this.totalAmount = in.readString();
                    this.userId = in.readString();
                }

                /**
                 * createTypedArrayList in OrderBean is handed this field directly, so each
                 * parceled line item is rebuilt through createFromParcel here.
                 */
                public static final Creator<DetailListBean> CREATOR = new Creator<DetailListBean>() {
                    @Override
                    public DetailListBean createFromParcel(Parcel source) {
                        return new DetailListBean(source);
                    }

                    @Override
                    public DetailListBean[] newArray(int size) {
                        // Returns an array of nulls of the given size for Android to fill when it
                        // unparcels an array of line items.
                        return new DetailListBean[size];
                    }
                };
            }
        }
    }
}
