/*
 * Serializable record of one return-trip search: departure and arrival cities with their airport
 * codes and terminal names, plus outbound and return dates with their week labels. equals compares
 * every field, so two records count as the same search only when all of them match, while toString
 * prints just the city and date fields. HistorySearchListsReutnTrip wraps a list of these records
 * so the history can be stored or passed as one Serializable object.
 */
package com.dranoren.yunticketing.ui.AirTicket.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or renaming fields can make previously serialized copies fail to load.
 */
public class HistorySearchBeanReturnTrip implements Serializable {

    private String startcity;//起飞城市
    private String arrivecity;//抵达城市
    private String startdate;//起飞时间
    private String startweek;//起飞时间所在的周
    /**
     * Return-leg counterparts of startdate and startweek; retrunday is a further return-day
     * string, compared in equals and printed in toString like them.
     */
    private String returndate;
    private String returnweek;
    private String retrunday;

    private String startcitycode;//起飞城市的机场三字码
    private String arrivelcitycode;//抵达城市的机场三字码

    /**
     * Terminal names are compared in equals but left out of toString, so two records that print
     * identically can still be unequal.
     */
    private String DepTerminalName;
    private String ArrTerminalName;

    public String getDepTerminalName() {
        return DepTerminalName;
    }

    public void setDepTerminalName(String depTerminalName) {
        DepTerminalName = depTerminalName;
    }

    public String getArrTerminalName() {
        return ArrTerminalName;
    }

    public void setArrTerminalName(String arrTerminalName) {
        ArrTerminalName = arrTerminalName;
    }

    public String getArrivelcitycode() {
        return arrivelcitycode;
    }

    public void setArrivelcitycode(String arrivelcitycode) {
        this.arrivelcitycode = arrivelcitycode;
    }

    public String getStartcitycode() {
        return startcitycode;
    }

    public void setStartcitycode(String startcitycode) {
        this.startcitycode = startcitycode;
    }

    public String getStartcity() {
        return startcity;
    }

    public void setStartcity(String startcity) {
        this.startcity = startcity;
    }

    public String getArrivecity() {
        return arrivecity;
    }

    public void setArrivecity(String arrivecity) {
        this.arrivecity = arrivecity;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getStartweek() {
        return startweek;
    }

    public void setStartweek(String startweek) {
        this.startweek = startweek;
    }

    public String getReturndate() {
        return returndate;
    }

    public void setReturndate(String returndate) {
        this.returndate = returndate;
    }

    public String getReturnweek() {
        return returnweek;
    }

    public void setReturnweek(String returnweek) {
        this.returnweek = returnweek;
    }

    public String getRetrunday() {
        return retrunday;
    }

    public void setRetrunday(String retrunday) {
        this.retrunday = retrunday;
    }

    @Override
    public String toString() {
        // Omits the two airport codes and both terminal names, so the output is for reading and
        // does not identify a record on its own.
        return "HistorySearchBeanReturnTrip{" +
                "startcity='" + startcity + '\'' +
                ", arrivecity='" + arrivecity + '\'' +
                ", startdate='" + startdate + '\'' +
                ", startweek='" + startweek + '\'' +
                ", returndate='" + returndate + '\'' +
                ", returnweek='" + returnweek + '\'' +
                ", retrunday='" + retrunday + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HistorySearchBeanReturnTrip)) return false;

        HistorySearchBeanReturnTrip that = (HistorySearchBeanReturnTrip) o;

        // Each line uses the null-safe pattern: a null field matches only a null field, otherwise
        // String.equals decides; for example startcity null against "A" returns false.
        if (startcity != null ? !startcity.equals(that.startcity) : that.startcity != null) return false;
        if (arrivecity != null ? !arrivecity.equals(that.arrivecity) : that.arrivecity != null) return false;
        if (startdate != null ? !startdate.equals(that.startdate) : that.startdate != null) return false;
        if (startweek != null ? !startweek.equals(that.startweek) : that.startweek != null) return false;
        if (returndate != null ? !returndate.equals(that.returndate) : that.returndate != null) return false;
        if (returnweek != null ? !returnweek.equals(that.returnweek) : that.returnweek != null) return false;
        if (retrunday != null ? !retrunday.equals(that.retrunday) : that.retrunday != null) return false;
        if (startcitycode != null ? !startcitycode.equals(that.startcitycode) : that.startcitycode != null)
            return false;
        if (arrivelcitycode != null ? !arrivelcitycode.equals(that.arrivelcitycode) : that.arrivelcitycode != null)
            return false;
        if (DepTerminalName != null ? !DepTerminalName.equals(that.DepTerminalName) : that.DepTerminalName != null)
            return false;
        // The eleventh comparison returns its result directly instead of falling through to a
        // final true.
        return ArrTerminalName != null ? ArrTerminalName.equals(that.ArrTerminalName) : that.ArrTerminalName == null;

    }

}
