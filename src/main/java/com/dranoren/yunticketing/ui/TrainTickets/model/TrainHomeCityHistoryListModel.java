/*
 * A row that LitePal stores for one searched route. Extending DataSupport gives it the save,
 * delete and query methods, and each private field becomes a column. The start and end of the
 * route each pair a city name with a station id, and date and week are stored beside them.
 */
package com.dranoren.yunticketing.ui.TrainTickets.model;

import org.litepal.crud.DataSupport;

/**
 * One searched train route, kept by LitePal (five at most, newest by id).
 */
public class TrainHomeCityHistoryListModel extends DataSupport {
    private String startCityName;
    private String startStationId;
    private String endCityName;
    private String endStationId;
    /**
     * date and week are plain text, so the database sorts or compares them as strings, not as
     * dates.
     */
    private String date;
    private String week;

    public String getStartCityName() {
        return startCityName;
    }

    public void setStartCityName(String startCityName) {
        this.startCityName = startCityName;
    }

    public String getStartStationId() {
        return startStationId;
    }

    public void setStartStationId(String startStationId) {
        this.startStationId = startStationId;
    }

    public String getEndCityName() {
        return endCityName;
    }

    public void setEndCityName(String endCityName) {
        this.endCityName = endCityName;
    }

    public String getEndStationId() {
        return endStationId;
    }

    public void setEndStationId(String endStationId) {
        this.endStationId = endStationId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
