/*
 * Plain holder for an international trip request: trip style, the contact's phone, name and ID, an
 * address code, and the trip details as a String. The nested DataBeanTripInfo describes one route
 * with cities, codes, dates and cabin. The outer class keeps dataBeanTripInfo as a String, not as
 * that type. Neither class is Serializable or Parcelable.
 */
package com.dranoren.yunticketing.ui.AirTicket.bean;

public class InternationalTripInfo {

    private String TripStyle;
    private String airPeopleTel;
    private String airPeopleName;
    private String airPeopleID;

    private String adressCode;
    /**
     * Shares its name with the nested class but holds a String; nothing in this class converts
     * between the two.
     */
    private String dataBeanTripInfo;

    public String getTripStyle() {
        return TripStyle;
    }

    public void setTripStyle(String tripStyle) {
        TripStyle = tripStyle;
    }

    public String getAirPeopleTel() {
        return airPeopleTel;
    }

    public void setAirPeopleTel(String airPeopleTel) {
        this.airPeopleTel = airPeopleTel;
    }

    public String getAirPeopleName() {
        return airPeopleName;
    }

    public void setAirPeopleName(String airPeopleName) {
        this.airPeopleName = airPeopleName;
    }

    public String getAdressCode() {
        return adressCode;
    }

    public void setAdressCode(String adressCode) {
        this.adressCode = adressCode;
    }

    public String getDataBeanTripInfo() {
        return dataBeanTripInfo;
    }

    public String getAirPeopleID() {
        return airPeopleID;
    }

    public void setAirPeopleID(String airPeopleID) {
        this.airPeopleID = airPeopleID;
    }

    public void setDataBeanTripInfo(String dataBeanTripInfo) {
        this.dataBeanTripInfo = dataBeanTripInfo;
    }

    /**
     * Fields are package-private, so code in the same package can read or change them without the
     * setters.
     */
    public static class DataBeanTripInfo {

        String DepartCity;
        /**
         * 行程城市三字码
         */
        String DepartCode;
        String ArrivalCity;
        String ArrivalCode;
        /**
         * 出发时间
         */
        String DepartDate;
        /**
         * Both dates are free-form Strings; nothing here checks their format or that ReturnDate
         * follows DepartDate.
         */
        String ReturnDate;

        String CabinName;

        public void setDepartCity(String departCity) {
            DepartCity = departCity;
        }

        public void setDepartCode(String departCode) {
            DepartCode = departCode;
        }

        /**
         * The Arrical spelling exists only in the accessor names; setArricalCity and
         * setArricalCode write ArrivalCity and ArrivalCode, and the matching getters read them.
         */
        public void setArricalCity(String arricalCity) {
            ArrivalCity = arricalCity;
        }

        public void setArricalCode(String arricalCode) {
            ArrivalCode = arricalCode;
        }

        public void setDepartDate(String departDate) {
            DepartDate = departDate;
        }

        public void setReturnDate(String returnDate) {
            ReturnDate = returnDate;
        }

        public void setCabinName(String cabinName) {
            CabinName = cabinName;
        }

        public String getDepartCity() {
            return DepartCity;
        }

        public String getDepartCode() {
            return DepartCode;
        }

        public String getArricalCity() {
            return ArrivalCity;
        }

        public String getArricalCode() {
            return ArrivalCode;
        }

        public String getDepartDate() {
            return DepartDate;
        }

        public String getReturnDate() {
            return ReturnDate;
        }

        public String getCabinName() {
            return CabinName;
        }
    }

}
