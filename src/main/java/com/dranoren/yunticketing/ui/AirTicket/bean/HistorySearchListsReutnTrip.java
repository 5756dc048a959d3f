/*
 * Serializable wrapper around a list of return-trip search records, so the whole history can be
 * stored or passed as one object.
 */
package com.dranoren.yunticketing.ui.AirTicket.bean;

import java.io.Serializable;
import java.util.List;

public class HistorySearchListsReutnTrip implements Serializable {
    private List<HistorySearchBeanReturnTrip> beans;

    public List<HistorySearchBeanReturnTrip> getBeans() {
        return beans;
    }

    public void setBeans(List<HistorySearchBeanReturnTrip> beans) {
        this.beans = beans;
    }
}
