/*
 * Top node of a position filter tree: a catId, a catName and a catList of CatListBean. Each
 * CatListBean holds its own CatListBean list, so the tree goes as deep as the data nests.
 */
package com.dranoren.yunticketing.ui.hotel.bean;

import java.util.List;

/**
 * A top level position filter (district, metro line...) with its places in catList.
 */
public class PositionBean {
    private String catId;
    private String catName;
    private List<CatListBean> catList;

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public List<CatListBean> getCatList() {
        return catList;
    }

    public void setCatList(List<CatListBean> catList) {
        this.catList = catList;
    }
}
