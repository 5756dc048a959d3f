/*
 * Describes one selectable filter condition: a numeric style, a display name, start and end time
 * strings, and a checked flag. Equality and hashing use only the style, name and checked flag, so
 * two conditions that differ only in their times count as equal and collapse to one entry in
 * hash-based collections.
 */
package com.dranoren.yunticketing.ui.AirTicket.bean;

public class CheckConditionBean {
    private int checkStyle;

    private String checkConditionName;
    private String checkTimestart;
    private String checkTimesEnd;
    /**
     * Boxed Boolean, so it stays null until set.
     */
    private Boolean ischeced;

    public int getCheckStyle() {
        return checkStyle;
    }

    public void setCheckStyle(int checkStyle) {
        this.checkStyle = checkStyle;
    }

    public String getCheckTimesEnd() {
        return checkTimesEnd;
    }

    public void setCheckTimesEnd(String checkTimesEnd) {
        this.checkTimesEnd = checkTimesEnd;
    }

    public String getCheckConditionName() {
        return checkConditionName;
    }

    public void setCheckConditionName(String checkConditionName) {
        this.checkConditionName = checkConditionName;
    }

    public String getCheckTimestart() {
        return checkTimestart;
    }

    public void setCheckTimestart(String checkTime) {
        this.checkTimestart = checkTime;
    }

    public Boolean getIscheced() {
        return ischeced;
    }

    public void setIscheced(Boolean ischeced) {
        this.ischeced = ischeced;
    }

    /**
     * Compares style, name and checked flag and ignores the time strings. This instance's
     * checkConditionName and ischeced must be non-null, since equals is called on them directly.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CheckConditionBean that = (CheckConditionBean) o;

        if (checkStyle != that.getCheckStyle()) return false;
        if (!checkConditionName.equals(that.checkConditionName)) return false;

        return ischeced.equals(that.ischeced);

    }

    /**
     * Uses the same three fields as equals, so equal objects hash alike; a null name or flag
     * contributes 0.
     */
    @Override
    public int hashCode() {
        int result = checkStyle;
        result = 31 * result + (checkConditionName != null ? checkConditionName.hashCode() : 0);
        result = 31 * result + (ischeced != null ? ischeced.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CheckConditionBean{" +
                "checkStyle='" + checkStyle + '\'' +
                ", checkConditionName='" + checkConditionName + '\'' +
                ", checkTimestart='" + checkTimestart + '\'' +
                ", checkTimesEnd='" + checkTimesEnd + '\'' +
                ", ischeced=" + ischeced +
                '}';
    }
}
