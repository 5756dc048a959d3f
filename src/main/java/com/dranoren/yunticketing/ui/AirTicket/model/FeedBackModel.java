/*
 * Plain holder for one cancel reason: an id, the text shown and a select flag, all given at
 * construction and changeable later through the setters.
 */
package com.dranoren.yunticketing.ui.AirTicket.model;

/**
 * One reason offered when cancelling a flight order.
 */
public class FeedBackModel {
    private int id;
    private String name;
    /**
     * Nothing here keeps only one reason selected at a time; that is left to whoever flips the
     * flags.
     */
    private boolean select;

    public FeedBackModel(int id, String name, boolean select) {
        this.id = id;
        this.name = name;
        this.select = select;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
