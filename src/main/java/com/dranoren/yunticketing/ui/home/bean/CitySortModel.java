/*
 * Holds one area record (ids, names, pinyin, zip code, level and sort order). Because it extends
 * LitePal's DataSupport, it can be saved to and read from the local database. Its static methods
 * post requests to area endpoints in Constants.Api through OkHttpClientManager.postAsyn and hand
 * the parsed CitySortModel or list to the caller's callback; none of them reads or writes an
 * instance's fields. The parentId field links an area to the level above, and getByParentIdList
 * queries by that link.
 */
package com.dranoren.yunticketing.ui.home.bean;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManager;

import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * @Description: 根据拼音来排列RecyclerView里面的数据类
 */

public class CitySortModel extends DataSupport {

    private int areaId;
    private String shortName;
    private String pinYin;
    private int parentId;
    private String areaName;
    private int sort;
    private int zipCode;
    /**
     * Starts at 0 for a new instance until setLocation or a loaded record sets it.
     */
    private int Location = 0;
    private String sortLetters;  //显示拼音的首字母
    private int lev;

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }


    public int getZipCode() {
        return zipCode;
    }

    public void setZipCode(int zipCode) {
        this.zipCode = zipCode;
    }


    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public int getLocation() {
        return Location;
    }

    public void setLocation(int location) {
        Location = location;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getLev() {
        return lev;
    }

    public void setLev(int lev) {
        this.lev = lev;
    }

    //定位，获取定位城市
    public static void getLocationCity(String lng, String lat, OkHttpClientManager.ResultCallback<CitySortModel> callback) {
        // The coordinates are sent as strings exactly as given, under the keys lng and lat; the
        // reply is parsed as a single CitySortModel rather than a list.
        HashMap<String, String> params = new HashMap<>();

        params.put("lng", lng);
        params.put("lat", lat);

        OkHttpClientManager.postAsyn(Constants.Api.getLocationCity, params, callback);

    }

    //获取城市简称列表
    public static void getCityShortNameList(OkHttpClientManager.ResultCallback<List<CitySortModel>> callback) {
        // This query needs no parameters, so an empty map is posted.
        HashMap<String, String> params = new HashMap<String, String>();
        OkHttpClientManager.postAsyn(Constants.Api.getCityShortNameList, params, callback);

    }

    //获取所有省份区的列表
    public static void getProvinceName(OkHttpClientManager.ResultCallback<List<CitySortModel>> callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        OkHttpClientManager.postAsyn(Constants.Api.getProvinceName, params, callback);

    }

    //根据上级id获取当前级别的城市列表列表
    public static void getByParentIdList(String areaId, OkHttpClientManager.ResultCallback<List<CitySortModel>> callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The caller's areaId is sent under the key parentId, matching the lookup by upper-level
        // id.
        params.put("parentId", areaId);
        OkHttpClientManager.postAsyn(Constants.Api.getByParentIdList, params, callback);

    }

    //获取热门城市
    public static void getHotCity(OkHttpClientManager.ResultCallback<List<CitySortModel>> callback) {
        // Posted with an empty map like the other list queries; the results arrive asynchronously
        // in callback.
        HashMap<String, String> params = new HashMap<String, String>();
        OkHttpClientManager.postAsyn(Constants.Api.getHotCity, params, callback);

    }
}
