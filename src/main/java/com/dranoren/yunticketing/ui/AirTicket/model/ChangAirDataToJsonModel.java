/*
 * Carries the details of one flight option as twenty plain string fields: travel range, departure
 * date and time, new flight number and seat class, plane type, terminals, flight name, flying
 * time, meal, cabin name, arrival time, change rule, and fares and taxes with separate child
 * amounts. An instance is filled in one constructor call and can then be read or changed through a
 * getter and setter for each field. Nothing is parsed, checked or derived; every value is kept
 * exactly as passed, null included.
 */
package com.dranoren.yunticketing.ui.AirTicket.model;

/**
 * Unlike DataBean this is a top-level class needing no enclosing object, but it too has only the
 * full constructor and no no-argument one.
 */
public class ChangAirDataToJsonModel {

    private String TravelRange;
    private String FromDatetime;
    private String NewFlightNo;
    private String NewSeatClass;
    private String PlaneType;
    /**
     * Tofromterminal and Terminal are two separate fields with no rule here tying them together,
     * so set each explicitly.
     */
    private String Tofromterminal;
    private String Terminal;
    private String FlightName;
    private String FlyTime;
    private String Meal;
    private String CabinName;
    private String DepTime;
    private String ArrTime;
    private String ChangeRule;
    /**
     * Amounts are strings, so totals such as price plus taxes must be computed by the caller after
     * parsing.
     */
    private String Price;
    private String FuelTax;
    private String AirportTax;
    private String ChildPrice;
    private String ChildFuelTax;
    private String ChildAirportTax;


    /**
     * All twenty parameters are Strings taken by position, so swapped arguments compile without
     * error. The order follows the field declarations one for one, from travelRange to
     * childAirPortTax; for example, the fifteenth argument is price and the eighteenth is
     * childPrice.
     */
    public ChangAirDataToJsonModel(String travelRange, String fromDatetime, String newFlightNo
            , String newSeatClass, String planeType, String tofromterminal, String terminal
            , String flightName, String flyTime, String meal, String cabinName, String depTime
            , String arrTime, String changeRule, String price, String fuelTax
            , String airPortTax, String childPrice, String childFuelTax, String childAirPortTax) {


        this.TravelRange = travelRange;
        this.FromDatetime = fromDatetime;
        this.NewFlightNo = newFlightNo;
        this.NewSeatClass = newSeatClass;
        this.PlaneType = planeType;
        this.Tofromterminal = tofromterminal;
        this.Terminal = terminal;
        this.FlightName = flightName;
        this.FlyTime = flyTime;
        this.Meal = meal;
        this.CabinName = cabinName;
        this.DepTime = depTime;
        this.ArrTime = arrTime;
        this.ChangeRule = changeRule;
        this.Price = price;
        this.FuelTax = fuelTax;
        // airPortTax, spelled with a capital P, is stored in AirportTax.
        this.AirportTax = airPortTax;
        this.ChildPrice = childPrice;
        this.ChildFuelTax = childFuelTax;
        this.ChildAirportTax = childAirPortTax;
    }


    /**
     * Getters return exactly what was last stored, or null if null was passed.
     */
    public String getTravelRange() {
        return TravelRange;
    }

    /**
     * Each setter overwrites its field with no validation, so a later setter call replaces what
     * the constructor stored.
     */
    public void setTravelRange(String TravelRange) {
        this.TravelRange = TravelRange;
    }

    public String getFromDatetime() {
        return FromDatetime;
    }

    public void setFromDatetime(String FromDatetime) {
        this.FromDatetime = FromDatetime;
    }

    public String getNewFlightNo() {
        return NewFlightNo;
    }

    public void setNewFlightNo(String NewFlightNo) {
        this.NewFlightNo = NewFlightNo;
    }

    public String getNewSeatClass() {
        return NewSeatClass;
    }

    public void setNewSeatClass(String NewSeatClass) {
        this.NewSeatClass = NewSeatClass;
    }

    public String getPlaneType() {
        return PlaneType;
    }

    public void setPlaneType(String PlaneType) {
        this.PlaneType = PlaneType;
    }

    public String getTofromterminal() {
        return Tofromterminal;
    }

    public void setTofromterminal(String Tofromterminal) {
        this.Tofromterminal = Tofromterminal;
    }

    public String getTerminal() {
        return Terminal;
    }

    public void setTerminal(String Terminal) {
        this.Terminal = Terminal;
    }

    public String getFlightName() {
        return FlightName;
    }

    public void setFlightName(String FlightName) {
        this.FlightName = FlightName;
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

    public String getCabinName() {
        return CabinName;
    }

    public void setCabinName(String CabinName) {
        this.CabinName = CabinName;
    }

    public String getDepTime() {
        return DepTime;
    }

    public void setDepTime(String DepTime) {
        this.DepTime = DepTime;
    }

    public String getArrTime() {
        return ArrTime;
    }

    public void setArrTime(String ArrTime) {
        this.ArrTime = ArrTime;
    }

    public String getChangeRule() {
        return ChangeRule;
    }

    public void setChangeRule(String ChangeRule) {
        this.ChangeRule = ChangeRule;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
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
     * Like the rest, this last setter accepts any string, including null or empty.
     */
    public void setChildAirportTax(String ChildAirportTax) {
        this.ChildAirportTax = ChildAirportTax;
    }
}
