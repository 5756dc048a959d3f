/*
 * One keyword from the hot search list. getHotProductNameList posts loginName, password and areaId
 * as plain form fields, with no encryption, to "/product/getHotProductNameList" through
 * OkHttpClientManager. The answer reaches the callback as a list of these beans.
 */
package com.dranoren.yunticketing.ui.home.bean;

import com.dranoren.yunticketing.network.OkHttpClientManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class KeyWordHotBean implements Serializable {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Returns at once; the list arrives later through callback.
     */
    public static void getHotProductNameList(String loginName, String password, String areaId, OkHttpClientManager.ResultCallback<List<KeyWordHotBean>> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("loginName", loginName);
        params.put("password", password);
        params.put("areaId", areaId);
        OkHttpClientManager.postAsyn("/product/getHotProductNameList", params, callback);
    }
}
