/*
 * Serializable wrapper that carries a list of TestPictureBean objects as one value through
 * getBeans and setBeans.
 */
package com.dranoren.yunticketing.ui.user.bean;

import java.io.Serializable;
import java.util.List;

public class TestPicListBean implements Serializable {
    private List<TestPictureBean> beans;

    public List<TestPictureBean> getBeans() {
        return beans;
    }

    public void setBeans(List<TestPictureBean> beans) {
        this.beans = beans;
    }
}
