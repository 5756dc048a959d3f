/*
 * Wraps the server's reply for one flight order and sends the request that fetches it.
 * sendAirDetailOrderRequest puts the login name, password, identification and order id into one
 * JSON object. It encrypts that text with DesUtil under a key read from shared preferences, then
 * posts the result as the single form field "data" through OkHttpClientManagerL, with a callback
 * parameterized by this class. The reply nests DataBean (order-wide values, a ListBean list, an
 * OrderInvoiceBean); each ListBean pairs a FlightInfoBean and a CostInfoBean with its own
 * PasengerInfoBean list.
 */
package com.dranoren.yunticketing.ui.AirTicket.model;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.utils.DesUtil;
import com.dranoren.yunticketing.utils.SharepreferenceUtil;
import com.dranoren.yunticketing.utils.Tools;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

/**
 * A flight order with its legs, fares, passengers, invoice and delivery address.
 */
public class AirDetailOrderModel implements Serializable {
    /**
     * Kept as a String, so any check against a status value is a string comparison rather than a
     * numeric one; it is null until something sets it.
     */
    private String statusCode;
    /**
     * Only stored and returned here; nothing in this class reads, builds or checks the message
     * text.
     */
    private String msg;
    /**
     * Root of the nested order tree and null until set, so callers must check it before using
     * DataBean's getters. No class in the tree declares serialVersionUID, so the default one,
     * computed from each class's shape, changes when fields are added or removed, and objects
     * serialized before such a change will not deserialize after it.
     */
    private DataBean data;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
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
     * Returns nothing; the outcome reaches the caller only through callback, which must be
     * non-null because the failure path calls it directly. If building or encrypting the payload
     * throws, callback.onError is called with a null first argument and the method returns without
     * making any request. Otherwise the encrypted form goes to postAsyn and any later result or
     * error comes from that call.
     */
    public static void sendAirDetailOrderRequest(String loginName, String password, String identification, String orderId, OkHttpClientManagerL.ResultCallback<AirDetailOrderModel> callback) {
        // Ends up holding exactly one entry, "data", so the credentials and the order id never
        // travel as separate form fields.
        HashMap<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        // Starts empty only so the variable is definitely assigned; the catch returns before it is
        // used, so this starting value is never posted.
        String data = "";
        try {
            // org.json drops a key whose value is null, so a null argument to this method leaves
            // that field out of the JSON rather than sending a null value.
            jsonObject.put("loginName", loginName);
            jsonObject.put("password", password);
            jsonObject.put("identification", identification);
            jsonObject.put("orderId", orderId);
            // The key is looked up on every call through Tools.getContext(), with
            // Constants.DES_KEY_DATE, "keydate2" and a "" fallback, so a key stored later takes
            // effect on the next request. The JSON must be complete before toString() runs,
            // because only that snapshot of the text is encrypted.
            data = DesUtil.encrypt(jsonObject.toString(), SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            // The message is Chinese text saying data processing failed and to try again later;
            // onError implementations must handle the null first argument passed here.
            callback.onError(null, "数据处理失败，请稍后重试");
            // Returning here keeps postAsyn from ever being called with an empty or partial
            // payload.
            return;
        }
        // Only the ciphertext is sent, so the receiver needs the same key to read the four fields.
        params.put("data", data);
        // Hands the form and the same callback to OkHttpClientManagerL.postAsyn for
        // Constants.Api.AIR_ORDER_DETAIL_URL; this method neither waits for nor inspects the
        // reply.
        OkHttpClientManagerL.postAsyn(Constants.Api.AIR_ORDER_DETAIL_URL, params, callback);
    }

    /**
     * Amounts here are Strings while status and both timestamps are numeric primitives, which
     * default to 0 when never set, so a 0 cannot be told apart from a missing value.
     */
    public static class DataBean implements Serializable {
        private String orderId;
        private int status;
        private String amount;
        private String difference;
        /**
         * time and crateDate are longs with no unit stated in this class, so turning them into
         * dates depends on the reader knowing it.
         */
        private long time;
        private long crateDate;
        /**
         * A String, unlike time and crateDate, so it cannot be compared with them without parsing
         * first.
         */
        private String overdueTime;
        private String mobile;
        /**
         * A String here, while CostInfoBean.postage is an int, so copying between the two needs an
         * explicit conversion.
         */
        private String postage;
        /**
         * recipient, the three region names, address and mobile are separate fields; no method
         * here joins them, so display code must combine them itself.
         */
        private String recipient;
        private String provinceName;
        private String cityName;
        private String regionsName;
        private String address;
        /**
         * May be null or empty; each element carries its own fares and passengers, so totals
         * across the order mean summing over elements. For Java serialization the List instance
         * itself must be serializable, as ArrayList is.
         */
        private List<ListBean> list;
        /**
         * Null when not set; being Serializable, it is written out together with the order when
         * DataBean is serialized.
         */
        private OrderInvoiceBean orderInvoice;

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

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getDifference() {
            return difference;
        }

        public void setDifference(String difference) {
            this.difference = difference;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public long getCrateDate() {
            return crateDate;
        }

        public void setCrateDate(long crateDate) {
            this.crateDate = crateDate;
        }

        public String getOverdueTime() {
            return overdueTime;
        }

        public void setOverdueTime(String overdueTime) {
            this.overdueTime = overdueTime;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getPostage() {
            return postage;
        }

        public void setPostage(String postage) {
            this.postage = postage;
        }

        public String getRecipient() {
            return recipient;
        }

        public void setRecipient(String recipient) {
            this.recipient = recipient;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getRegionsName() {
            return regionsName;
        }

        public void setRegionsName(String regionsName) {
            this.regionsName = regionsName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it, such as toggling
         * a passenger's select flag, are seen by every holder of this DataBean.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public OrderInvoiceBean getOrderInvoice() {
            return orderInvoice;
        }

        public void setOrderInvoice(OrderInvoiceBean orderInvoice) {
            this.orderInvoice = orderInvoice;
        }

        /**
         * One element of DataBean's list; its three references are independent, and no code checks
         * that the passenger list matches the counts in costInfo.
         */
        public static class ListBean implements Serializable {
            private FlightInfoBean flightInfo;
            private CostInfoBean costInfo;
            /**
             * Getter and setter share this exact spelling, so renaming the field means renaming
             * both accessors and their callers together.
             */
            private List<PasengerInfoBean> pasengerInfo;

            public FlightInfoBean getFlightInfo() {
                return flightInfo;
            }

            public void setFlightInfo(FlightInfoBean flightInfo) {
                this.flightInfo = flightInfo;
            }

            public CostInfoBean getCostInfo() {
                return costInfo;
            }

            public void setCostInfo(CostInfoBean costInfo) {
                this.costInfo = costInfo;
            }

            /**
             * Returns the live list and null when never set, so loops over passengers must guard
             * against null.
             */
            public List<PasengerInfoBean> getPasengerInfo() {
                return pasengerInfo;
            }

            public void setPasengerInfo(List<PasengerInfoBean> pasengerInfo) {
                this.pasengerInfo = pasengerInfo;
            }

            /**
             * Only legType is numeric; dates, times, codes and names are all Strings stored
             * exactly as set, with no parsing or validation.
             */
            public static class FlightInfoBean implements Serializable {
                /**
                 * Defaults to 0 when never set; this class defines no constants for its values, so
                 * what each number means is settled by the code that reads it.
                 */
                private int legType;
                /**
                 * A String here, while DataBean.status is an int, so the two cannot be compared
                 * directly.
                 */
                private String status;
                private String flightNo;
                private String flightName;
                private String cabin;
                private String cabinName;
                private String meal;
                private String flyTime;
                /**
                 * depDate, depTime and arrTime are separate Strings, so any date arithmetic, such
                 * as an arrival after midnight, falls to the reader.
                 */
                private String depDate;
                private String depTime;
                private String arrTime;
                /**
                 * Each city and terminal is held as a code plus a display name, set separately,
                 * with nothing keeping the pair in step.
                 */
                private String depcityCode;
                private String depcityName;
                private String arrcityCode;
                private String arrcityName;
                private String depTerminal;
                private String depTerminalName;
                private String arrTerminal;
                private String arrTerminalName;
                private String contactMobile;
                /**
                 * changefule, changeVoyage and changeDate are plain Strings with no other use in
                 * this class.
                 */
                private String changefule;
                private String changeVoyage;
                private String changeDate;

                public int getLegType() {
                    return legType;
                }

                public void setLegType(int legType) {
                    this.legType = legType;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getFlightNo() {
                    return flightNo;
                }

                public void setFlightNo(String flightNo) {
                    this.flightNo = flightNo;
                }

                public String getFlightName() {
                    return flightName;
                }

                public void setFlightName(String flightName) {
                    this.flightName = flightName;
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

                public String getMeal() {
                    return meal;
                }

                public void setMeal(String meal) {
                    this.meal = meal;
                }

                public String getFlyTime() {
                    return flyTime;
                }

                public void setFlyTime(String flyTime) {
                    this.flyTime = flyTime;
                }

                public String getDepDate() {
                    return depDate;
                }

                public void setDepDate(String depDate) {
                    this.depDate = depDate;
                }

                public String getDepTime() {
                    return depTime;
                }

                public void setDepTime(String depTime) {
                    this.depTime = depTime;
                }

                public String getArrTime() {
                    return arrTime;
                }

                public void setArrTime(String arrTime) {
                    this.arrTime = arrTime;
                }

                public String getDepcityCode() {
                    return depcityCode;
                }

                public void setDepcityCode(String depcityCode) {
                    this.depcityCode = depcityCode;
                }

                public String getDepcityName() {
                    return depcityName;
                }

                public void setDepcityName(String depcityName) {
                    this.depcityName = depcityName;
                }

                public String getArrcityCode() {
                    return arrcityCode;
                }

                public void setArrcityCode(String arrcityCode) {
                    this.arrcityCode = arrcityCode;
                }

                public String getArrcityName() {
                    return arrcityName;
                }

                public void setArrcityName(String arrcityName) {
                    this.arrcityName = arrcityName;
                }

                public String getDepTerminal() {
                    return depTerminal;
                }

                public void setDepTerminal(String depTerminal) {
                    this.depTerminal = depTerminal;
                }

                public String getDepTerminalName() {
                    return depTerminalName;
                }

                public void setDepTerminalName(String depTerminalName) {
                    this.depTerminalName = depTerminalName;
                }

                public String getArrTerminal() {
                    return arrTerminal;
                }

                public void setArrTerminal(String arrTerminal) {
                    this.arrTerminal = arrTerminal;
                }

                public String getArrTerminalName() {
                    return arrTerminalName;
                }

                public void setArrTerminalName(String arrTerminalName) {
                    this.arrTerminalName = arrTerminalName;
                }

                public String getContactMobile() {
                    return contactMobile;
                }

                public void setContactMobile(String contactMobile) {
                    this.contactMobile = contactMobile;
                }

                public String getChangefule() {
                    return changefule;
                }

                public void setChangefule(String changefule) {
                    this.changefule = changefule;
                }

                public String getChangeVoyage() {
                    return changeVoyage;
                }

                public void setChangeVoyage(String changeVoyage) {
                    this.changeVoyage = changeVoyage;
                }

                public String getChangeDate() {
                    return changeDate;
                }

                public void setChangeDate(String changeDate) {
                    this.changeDate = changeDate;
                }
            }

            /**
             * Fares for one ListBean element in three passenger groups, each with a count, a price
             * String and int insurance and tax; only the adult and child groups carry service and
             * platform costs. totalAmount is stored as given and never recomputed from the parts,
             * so editing a part leaves it unchanged.
             */
            public static class CostInfoBean implements Serializable {
                private String totalAmount;
                /**
                 * Counts are ints that default to 0, so an empty group and a group never set look
                 * the same.
                 */
                private int adultNum;
                private String adult;
                /**
                 * Insurance and tax are ints while prices are Strings, so summing a group, say
                 * adult "500" with adultTax 50 and adultInsurance 30, needs the String parsed
                 * before adding to get 580.
                 */
                private int adultInsurance;
                private int adultTax;
                private String adultServiceCost;
                private String adultPlatformCost;
                private int childNum;
                private String child;
                private int childInsurance;
                private int childTax;
                private String childServiceCost;
                private String childPlatformCost;
                /**
                 * The bady fields mirror the adult and child ones but have no service or platform
                 * cost.
                 */
                private int badyNum;
                private String bady;
                private int badyInsurance;
                private int badyTax;
                /**
                 * An int here, unlike DataBean.postage, which is a String.
                 */
                private int postage;

                public String getTotalAmount() {
                    return totalAmount;
                }

                public void setTotalAmount(String totalAmount) {
                    this.totalAmount = totalAmount;
                }

                public int getAdultNum() {
                    return adultNum;
                }

                public void setAdultNum(int adultNum) {
                    this.adultNum = adultNum;
                }

                public String getAdult() {
                    return adult;
                }

                public void setAdult(String adult) {
                    this.adult = adult;
                }

                public int getAdultInsurance() {
                    return adultInsurance;
                }

                public void setAdultInsurance(int adultInsurance) {
                    this.adultInsurance = adultInsurance;
                }

                public int getAdultTax() {
                    return adultTax;
                }

                public void setAdultTax(int adultTax) {
                    this.adultTax = adultTax;
                }

                public String getAdultServiceCost() {
                    return adultServiceCost;
                }

                public void setAdultServiceCost(String adultServiceCost) {
                    this.adultServiceCost = adultServiceCost;
                }

                public String getAdultPlatformCost() {
                    return adultPlatformCost;
                }

                public void setAdultPlatformCost(String adultPlatformCost) {
                    this.adultPlatformCost = adultPlatformCost;
                }

                public int getChildNum() {
                    return childNum;
                }

                public void setChildNum(int childNum) {
                    this.childNum = childNum;
                }

                public String getChild() {
                    return child;
                }

                public void setChild(String child) {
                    this.child = child;
                }

                public int getChildInsurance() {
                    return childInsurance;
                }

                public void setChildInsurance(int childInsurance) {
                    this.childInsurance = childInsurance;
                }

                public int getChildTax() {
                    return childTax;
                }

                public void setChildTax(int childTax) {
                    this.childTax = childTax;
                }

                public String getChildServiceCost() {
                    return childServiceCost;
                }

                public void setChildServiceCost(String childServiceCost) {
                    this.childServiceCost = childServiceCost;
                }

                public String getChildPlatformCost() {
                    return childPlatformCost;
                }

                public void setChildPlatformCost(String childPlatformCost) {
                    this.childPlatformCost = childPlatformCost;
                }

                public int getBadyNum() {
                    return badyNum;
                }

                public void setBadyNum(int badyNum) {
                    this.badyNum = badyNum;
                }

                public String getBady() {
                    return bady;
                }

                public void setBady(String bady) {
                    this.bady = bady;
                }

                public int getBadyInsurance() {
                    return badyInsurance;
                }

                public void setBadyInsurance(int badyInsurance) {
                    this.badyInsurance = badyInsurance;
                }

                public int getBadyTax() {
                    return badyTax;
                }

                public void setBadyTax(int badyTax) {
                    this.badyTax = badyTax;
                }

                public int getPostage() {
                    return postage;
                }

                public void setPostage(int postage) {
                    this.postage = postage;
                }
            }

            /**
             * Besides the select flag, passengerType is the only non-String field; identity,
             * ticketNo, accidentMsg, returnMoney and errorMsg are stored as set.
             */
            public static class PasengerInfoBean implements Serializable {
                private String passengerId;
                private String passengerName;
                /**
                 * Defaults to 0; no code in this file maps these numbers to CostInfoBean's adult,
                 * child or bady groups.
                 */
                private int passengerType;
                private String identityType;
                private String identityNo;
                private String status;
                private String ticketNo;
                private String accidentMsg;
                private String returnMoney;
                private String errorMsg;
                /**
                 * False until setSelect(true) is called; as an ordinary field it is also kept when
                 * the object is serialized and restored.
                 */
                private boolean select;

                public String getPassengerId() {
                    return passengerId;
                }

                public void setPassengerId(String passengerId) {
                    this.passengerId = passengerId;
                }

                public String getPassengerName() {
                    return passengerName;
                }

                public void setPassengerName(String passengerName) {
                    this.passengerName = passengerName;
                }

                public int getPassengerType() {
                    return passengerType;
                }

                public void setPassengerType(int passengerType) {
                    this.passengerType = passengerType;
                }

                public String getIdentityType() {
                    return identityType;
                }

                public void setIdentityType(String identityType) {
                    this.identityType = identityType;
                }

                public String getIdentityNo() {
                    return identityNo;
                }

                public void setIdentityNo(String identityNo) {
                    this.identityNo = identityNo;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getTicketNo() {
                    return ticketNo;
                }

                public void setTicketNo(String ticketNo) {
                    this.ticketNo = ticketNo;
                }

                public String getAccidentMsg() {
                    return accidentMsg;
                }

                public void setAccidentMsg(String accidentMsg) {
                    this.accidentMsg = accidentMsg;
                }

                public String getReturnMoney() {
                    return returnMoney;
                }

                public void setReturnMoney(String returnMoney) {
                    this.returnMoney = returnMoney;
                }

                public String getErrorMsg() {
                    return errorMsg;
                }

                public void setErrorMsg(String errorMsg) {
                    this.errorMsg = errorMsg;
                }

                /**
                 * Uses the is prefix for a boolean, so bean-style tools see the property as
                 * select.
                 */
                public boolean isSelect() {
                    return select;
                }

                public void setSelect(boolean select) {
                    this.select = select;
                }
            }
        }

        /**
         * Held once in DataBean rather than per list element, so one set of invoice details covers
         * the whole order. All ten fields are Strings with no validation, so values such as email
         * or taxNum keep whatever format was set.
         */
        public static class OrderInvoiceBean implements Serializable {
            /**
             * Every field here defaults to null, and DataBean's orderInvoice is itself null unless
             * set, so a reader has to check both levels.
             */
            private String id;
            private String businessType;
            private String name;
            private String mobile;
            private String email;
            private String taxNum;
            private String companyAddress;
            private String companyMobile;
            private String bankName;
            private String bankNum;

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

            public String getTaxNum() {
                return taxNum;
            }

            public void setTaxNum(String taxNum) {
                this.taxNum = taxNum;
            }

            public String getCompanyAddress() {
                return companyAddress;
            }

            public void setCompanyAddress(String companyAddress) {
                this.companyAddress = companyAddress;
            }

            public String getCompanyMobile() {
                return companyMobile;
            }

            public void setCompanyMobile(String companyMobile) {
                this.companyMobile = companyMobile;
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
        }
    }
}
