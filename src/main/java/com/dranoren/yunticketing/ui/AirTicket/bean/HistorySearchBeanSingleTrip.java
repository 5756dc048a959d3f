/*
 * Serializable record of one one-way search: departure and arrival cities, their airport codes and
 * terminal names, and departure and arrival dates with week labels. equals compares all ten fields
 * with null matching only null, so List.contains or indexOf treat two records as the same only
 * when every field matches. HistorySearchLists holds a list of these records as one Serializable
 * object.
 */
package com.dranoren.yunticketing.ui.AirTicket.bean;

import java.io.Serializable;

public class HistorySearchBeanSingleTrip implements Serializable {

    private String startcity;//起飞城市
    private String arrivecity;//抵达城市
    private String startdate;//起飞时间
    private String startweek;//起飞时间所在的周
    /**
     * Arrival-side week and date strings; unlike the return-trip record, this class has no
     * toString override, so printing one gives the default class-name-and-hash form.
     */
    private String arrvelweek;
    private String arriveldate;


    private String startcitycode;//起飞城市的机场三字码
    private String arrivelcitycode;//抵达城市的机场三字码

    private String DepTerminalName;//机场楼信息
    private String ArrTerminalName;//到达机场楼信息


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

    public String getArrvelweek() {
        return arrvelweek;
    }

    public void setArrvelweek(String arrvelweek) {
        this.arrvelweek = arrvelweek;
    }

    public String getArriveldate() {
        return arriveldate;
    }

    public void setArriveldate(String arriveldate) {
        this.arriveldate = arriveldate;
    }

    public String getStartcitycode() {
        return startcitycode;
    }

    public void setStartcitycode(String startcitycode) {
        this.startcitycode = startcitycode;
    }

    public String getArrivelcitycode() {
        return arrivelcitycode;
    }

    public void setArrivelcitycode(String arrivelcitycode) {
        this.arrivelcitycode = arrivelcitycode;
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also rejects null, so equals(null) returns false without a separate null
        // check.
        if (!(o instanceof HistorySearchBeanSingleTrip)) return false;

        HistorySearchBeanSingleTrip that = (HistorySearchBeanSingleTrip) o;

        if (startcity != null ? !startcity.equals(that.startcity) : that.startcity != null) return false;
        if (arrivecity != null ? !arrivecity.equals(that.arrivecity) : that.arrivecity != null) return false;
        if (startdate != null ? !startdate.equals(that.startdate) : that.startdate != null) return false;
        // Comparisons stop at the first mismatching field; their order changes only how early
        // false is returned, not the result.
        if (arriveldate != null ? !arriveldate.equals(that.arriveldate) : that.arriveldate != null) return false;
        if (startweek != null ? !startweek.equals(that.startweek) : that.startweek != null) return false;
        if (arrvelweek != null ? !arrvelweek.equals(that.arrvelweek) : that.arrvelweek != null) return false;
        if (startcitycode != null ? !startcitycode.equals(that.startcitycode) : that.startcitycode != null)
            return false;
        if (arrivelcitycode != null ? !arrivelcitycode.equals(that.arrivelcitycode) : that.arrivelcitycode != null)
            return false;
        if (DepTerminalName != null ? !DepTerminalName.equals(that.DepTerminalName) : that.DepTerminalName != null)
            return false;
        // Ten comparisons in total, one per field; a field added to the class is ignored by equals
        // until a line is added here.
        return ArrTerminalName != null ? ArrTerminalName.equals(that.ArrTerminalName) : that.ArrTerminalName == null;

    }
}
