/*
 * Holds flight offer data as a list of DataBean records, each a flat set of string fields covering
 * cities, terminals, departure and arrival times, cabin, flight numbers, rules, policies, and
 * fares and taxes with separate child amounts. The outer object only wraps the list through
 * getData and setData. A DataBean is built in one call with all twenty-nine values and can then be
 * read or changed field by field. Nothing is parsed or checked here, so dates, times and amounts
 * stay as whatever text the caller passed, and any value can be null.
 */
package com.dranoren.yunticketing.ui.AirTicket.model;

import java.util.List;

/**
 * The wrapper has no constructor of its own, so it starts with a null list until setData is
 * called.
 */
public class AirDataToJsonModel {

    /**
     * Shared with callers by reference: setData keeps the given list and getData hands the same
     * one back, so edits to it on either side are seen by both.
     */
    private List<DataBean> data;

    /**
     * Returns null if setData was never called; callers iterating the result need to check for
     * that.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * DataBean is an inner class, not static, so each instance is tied to an enclosing
     * AirDataToJsonModel. From outside it must be created as outer.new DataBean(...) with all
     * twenty-nine arguments, since there is no no-argument constructor.
     */
    public class DataBean {

        /**
         * Every field is a String, including price, taxes, discount and flying time, so any sums
         * or comparisons must parse these values first and handle text that is not numeric.
         */
        private String AirType;
        private String ArrCity;
        private String ArrCityName;
        private String ArrTerminalName;
        private String ArrTime;
        private String ArrivalTerminal;
        private String Cabin;
        private String CabinName;
        private String CarrierFlightNo;
        private String ChangeRule;
        private String ChildPolicyId;
        /**
         * DepCityName is declared before DepCity, the reverse of the constructor's parameter
         * order; keep that in mind when matching fields to arguments.
         */
        private String DepCityName;
        private String DepCity;
        private String DepDate;
        private String DepTerminalName;
        private String DepTime;
        private String DepartTerminal;
        private String Discount;
        private String FlightNo;
        private String FlyTime;
        private String Meal;
        private String PolicyId;
        private String aviation;
        /**
         * The three Child fields below are set and read separately from Price, FuelTax and
         * AirportTax; no code here links or totals them.
         */
        private String Price;
        private String FuelTax;
        private String AirportTax;
        private String ChildPrice;
        private String ChildFuelTax;
        private String ChildAirportTax;

        public String getAirType() {
            return AirType;
        }

        public void setAirType(String AirType) {
            this.AirType = AirType;
        }

        public String getArrCity() {
            return ArrCity;
        }

        public void setArrCity(String ArrCity) {
            this.ArrCity = ArrCity;
        }

        public String getArrCityName() {
            return ArrCityName;
        }

        public void setArrCityName(String ArrCityName) {
            this.ArrCityName = ArrCityName;
        }

        public String getArrTerminalName() {
            return ArrTerminalName;
        }

        public void setArrTerminalName(String ArrTerminalName) {
            this.ArrTerminalName = ArrTerminalName;
        }

        public String getArrTime() {
            return ArrTime;
        }

        public void setArrTime(String ArrTime) {
            this.ArrTime = ArrTime;
        }

        public String getArrivalTerminal() {
            return ArrivalTerminal;
        }

        public void setArrivalTerminal(String ArrivalTerminal) {
            this.ArrivalTerminal = ArrivalTerminal;
        }

        public String getCabin() {
            return Cabin;
        }

        public void setCabin(String Cabin) {
            this.Cabin = Cabin;
        }

        public String getCabinName() {
            return CabinName;
        }

        public void setCabinName(String CabinName) {
            this.CabinName = CabinName;
        }

        public String getCarrierFlightNo() {
            return CarrierFlightNo;
        }

        public void setCarrierFlightNo(String CarrierFlightNo) {
            this.CarrierFlightNo = CarrierFlightNo;
        }

        public String getChangeRule() {
            return ChangeRule;
        }

        public void setChangeRule(String ChangeRule) {
            this.ChangeRule = ChangeRule;
        }

        public String getChildPolicyId() {
            return ChildPolicyId;
        }

        public void setChildPolicyId(String ChildPolicyId) {
            this.ChildPolicyId = ChildPolicyId;
        }

        public String getDepCityName() {
            return DepCityName;
        }

        public void setDepCityName(String DepCityName) {
            this.DepCityName = DepCityName;
        }

        public String getDepCity() {
            return DepCity;
        }

        public void setDepCity(String DepCity) {
            this.DepCity = DepCity;
        }

        public String getDepTerminalName() {
            return DepTerminalName;
        }

        public void setDepTerminalName(String DepTerminalName) {
            this.DepTerminalName = DepTerminalName;
        }

        /**
         * DepDate is kept apart from DepTime and is never combined with it here, so any full
         * departure moment has to be built by the reader.
         */
        public String getDepDate() {
            return DepDate;
        }

        public void setDepDate(String DepDate) {
            this.DepDate = DepDate;
        }

        public String getDepTime() {
            return DepTime;
        }

        public void setDepTime(String DepTime) {
            this.DepTime = DepTime;
        }

        public String getDepartTerminal() {
            return DepartTerminal;
        }

        public void setDepartTerminal(String DepartTerminal) {
            this.DepartTerminal = DepartTerminal;
        }

        public String getDiscount() {
            return Discount;
        }

        public void setDiscount(String Discount) {
            this.Discount = Discount;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public String getFlightNo() {
            return FlightNo;
        }

        public void setFlightNo(String FlightNo) {
            this.FlightNo = FlightNo;
        }

        public String getFlyTime() {
            return FlyTime;
        }

        public void setFlyTime(String FlyTime) {
            this.FlyTime = FlyTime;
        }

        public String getMeal() {
            return Meal;
        }

        public void setMeal(String Meal) {
            this.Meal = Meal;
        }

        public String getAviation() {
            return aviation;
        }

        public void setAviation(String aviation) {
            this.aviation = aviation;
        }

        public String getPolicyId() {
            return PolicyId;
        }

        public void setPolicyId(String PolicyId) {
            this.PolicyId = PolicyId;
        }

        public String getFuelTax() {
            return FuelTax;
        }

        public void setFuelTax(String FuelTax) {
            this.FuelTax = FuelTax;
        }

        public String getAirportTax() {
            return AirportTax;
        }

        public void setAirportTax(String AirportTax) {
            this.AirportTax = AirportTax;
        }

        public String getChildPrice() {
            return ChildPrice;
        }

        public void setChildPrice(String ChildPrice) {
            this.ChildPrice = ChildPrice;
        }

        public String getChildFuelTax() {
            return ChildFuelTax;
        }

        public void setChildFuelTax(String ChildFuelTax) {
            this.ChildFuelTax = ChildFuelTax;
        }

        public String getChildAirportTax() {
            return ChildAirportTax;
        }

        /**
         * Like every setter here, this stores the value as given, with no trimming or check, and
         * replaces the earlier one.
         */
        public void setChildAirportTax(String ChildAirportTax) {
            this.ChildAirportTax = ChildAirportTax;
        }

        /**
         * Arguments are positional and all Strings, so a swap compiles silently. Note that depCity
         * comes before depCityName and aviation before price, and the last six are price, fuelTax,
         * airPortTax, childPrice, childFuelTax and childAirPortTax in that order. For example, the
         * twelfth argument becomes DepCity and the thirteenth becomes DepCityName.
         */
        public DataBean(String airType, String arrCity, String arrCityName, String arrTerminalName
                , String arrTime, String arrivalTerminal, String cabin, String cabinName
                , String carrierFlightNo, String changeRule, String childPolicyId, String depCity
                , String depCityName, String depDate, String depTerminalName, String depTime
                , String departTerminal, String discount, String flightNo, String flyTime
                , String meal, String policyId, String aviation, String price
                , String fuelTax, String airPortTax, String childPrice, String childFuelTax
                , String childAirPortTax) {

            this.AirType = airType;
            this.ArrCity = arrCity;
            this.ArrCityName = arrCityName;
            this.ArrTerminalName = arrTerminalName;
            this.ArrTime = arrTime;
            this.ArrivalTerminal = arrivalTerminal;
            this.Cabin = cabin;
            this.CabinName = cabinName;
            this.CarrierFlightNo = carrierFlightNo;
            this.ChangeRule = changeRule;
            this.ChildPolicyId = childPolicyId;
            // The assignments are matched by name, so DepCityName still gets depCityName even
            // though it is listed first here and second in the parameters.
            this.DepCityName = depCityName;
            this.DepCity = depCity;
            this.DepDate = depDate;
            this.DepTerminalName = depTerminalName;
            this.DepTime = depTime;
            this.DepartTerminal = departTerminal;
            this.Discount = discount;
            this.FlightNo = flightNo;
            this.FlyTime = flyTime;
            this.Meal = meal;
            this.PolicyId = policyId;
            this.aviation = aviation;
            this.Price = price;
            this.FuelTax = fuelTax;
            // airPortTax, with a capital P, fills AirportTax; the child value below follows the
            // same mapping.
            this.AirportTax = airPortTax;
            this.ChildPrice = childPrice;
            this.ChildFuelTax = childFuelTax;
            this.ChildAirportTax = childAirPortTax;
        }
    }
}
