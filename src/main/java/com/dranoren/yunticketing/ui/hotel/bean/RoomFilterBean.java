/*
 * Holds one room filter category as a name plus a list of AttrListBean values. It has the same
 * shape as BrandMapBean: a group label over id and text pairs.
 */
package com.dranoren.yunticketing.ui.hotel.bean;

import java.util.List;

/**
 * A room filter category (attrName) and its values; each value is picked by attrValueId.
 */
public class RoomFilterBean {
    private String attrName;
    private List<AttrListBean> attrList;

    public String getAttrName() {
        return attrName;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public List<AttrListBean> getAttrList() {
        return attrList;
    }

    public void setAttrList(List<AttrListBean> attrList) {
        this.attrList = attrList;
    }

    /**
     * A single choice in the category, pairing its id string with its display text. Both stay null
     * until they are set.
     */
    public static class AttrListBean {
        private String attrValueId;
        private String attrValue;

        public String getAttrValueId() {
            return attrValueId;
        }

        public void setAttrValueId(String attrValueId) {
            this.attrValueId = attrValueId;
        }

        public String getAttrValue() {
            return attrValue;
        }

        public void setAttrValue(String attrValue) {
            this.attrValue = attrValue;
        }
    }
}
