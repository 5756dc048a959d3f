/*
 * Serializable wrapper around a list of BackThatChange entries; the list is stored and returned
 * exactly as given, not copied.
 */
package com.dranoren.yunticketing.ui.AirTicket.bean;

import java.io.Serializable;
import java.util.List;

public class BackthatchangeBean implements Serializable {
    private List<BackThatChange> beans;

    public List<BackThatChange> getBeans() {
        return beans;
    }

    public void setBeans(List<BackThatChange> beans) {
        this.beans = beans;
    }
}
