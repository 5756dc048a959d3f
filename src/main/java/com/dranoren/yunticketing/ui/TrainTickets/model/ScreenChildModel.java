/*
 * Holds one selectable time entry of a train filter: the time string, a checked flag that starts
 * false, and an int tag naming the parent group (morning, afternoon and so on) it belongs to.
 */
package com.dranoren.yunticketing.ui.TrainTickets.model;

import java.io.Serializable;

public class ScreenChildModel implements Serializable {
    private String time;
    private boolean ischeck = false;
    //所属parent（上午，下午等）的标签
    private int TagWhichParent;

    /**
     * Only the time and the parent tag are set here, so every new entry starts unchecked until
     * setIscheck is called.
     */
    public ScreenChildModel(String time, int mTagNumber){
        this.time = time;
        this.TagWhichParent = mTagNumber;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean ischeck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public int getTagWhichParent() {
        return TagWhichParent;
    }

    public void setTagWhichParent(int tagWhichParent) {
        TagWhichParent = tagWhichParent;
    }

    @Override
    public String toString() {
        return "ScreenChildModel{" +
                "time='" + time + '\'' +
                ", ischeck=" + ischeck +
                ", TagWhichParent=" + TagWhichParent +
                '}';
    }
}
