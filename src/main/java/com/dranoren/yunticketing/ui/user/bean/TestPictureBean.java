/*
 * Serializable holder for one picture entry. It keeps a position, a position tag, a picture URL, a
 * total-count value and a description, all as strings. Values are set through the five-argument
 * constructor and can be changed later through the setters.
 */
package com.dranoren.yunticketing.ui.user.bean;

import java.io.Serializable;

public class TestPictureBean implements Serializable {
    private String position;
    private String positionTag;
    private String picUrl;
    private String sortTotalNum;
    private String describeSort;
    /**
     * Arguments come in the order position, positionTag, sortTotalNum, picUrl, describeSort, so
     * the URL is the fourth argument, not the third as in the field list. Callers passing them in
     * field order would swap the URL and the total count.
     */
    public TestPictureBean(String position,String positionTag,String sortTotalNum,String picUrl,String describeSort){
        this.position = position;
        this.positionTag = positionTag;
        this.sortTotalNum =sortTotalNum;
        this.picUrl = picUrl;
        this.describeSort = describeSort;
    }
    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPositionTag() {
        return positionTag;
    }

    public void setPositionTag(String positionTag) {
        this.positionTag = positionTag;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
    public String getSortTotalNum() {
        return sortTotalNum;
    }

    public void setSortTotalNum(String sortTotalNum) {
        this.sortTotalNum = sortTotalNum;
    }

    public String getDescribeSort() {
        return describeSort;
    }

    public void setDescribeSort(String describeSort) {
        this.describeSort = describeSort;
    }
}
