/*
 * Plain holder for one ticket's start and arrival time and place, plane model, price, discount and
 * remaining count, all as strings. Unlike the other beans here it is not Parcelable.
 */
package com.dranoren.yunticketing.ui.AirTicket.bean;

public class PlanTicketInformation {
    /**
     * The fields are public and also have getters and setters, so both routes read and change the
     * same value; the accessors add no checks.
     */
    public String starttime;
    public String arrivetime;
    public String startplace;
    public String arriveplace;

    public String planModle;
    public String planticketprice;

    public String planticketdiscount;
    /**
     * leftcount is a string, so comparing counts needs parsing first. Every field is null until
     * set.
     */
    public String leftcount;

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getArrivetime() {
        return arrivetime;
    }

    public void setArrivetime(String arrivetime) {
        this.arrivetime = arrivetime;
    }

    public String getStartplace() {
        return startplace;
    }

    public void setStartplace(String startplace) {
        this.startplace = startplace;
    }

    public String getArriveplace() {
        return arriveplace;
    }

    public void setArriveplace(String arriveplace) {
        this.arriveplace = arriveplace;
    }

    public String getPlanModle() {
        return planModle;
    }

    public void setPlanModle(String planModle) {
        this.planModle = planModle;
    }

    public String getPlanticketprice() {
        return planticketprice;
    }

    public void setPlanticketprice(String planticketprice) {
        this.planticketprice = planticketprice;
    }

    public String getPlanticketdiscount() {
        return planticketdiscount;
    }

    public void setPlanticketdiscount(String planticketdiscount) {
        this.planticketdiscount = planticketdiscount;
    }

    public String getLeftcount() {
        return leftcount;
    }

    public void setLeftcount(String leftcount) {
        this.leftcount = leftcount;
    }
}
