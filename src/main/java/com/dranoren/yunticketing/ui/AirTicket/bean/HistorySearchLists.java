/*
 * Serializable wrapper around a list of one-way search records, letting the whole history be
 * stored or passed as one object.
 */
package com.dranoren.yunticketing.ui.AirTicket.bean;

import java.io.Serializable;
import java.util.List;

public class HistorySearchLists implements Serializable {
    private List<HistorySearchBeanSingleTrip> beans;

    public List<HistorySearchBeanSingleTrip> getBeans() {
        return beans;
    }

    public void setBeans(List<HistorySearchBeanSingleTrip> beans) {
        this.beans = beans;
    }
}
