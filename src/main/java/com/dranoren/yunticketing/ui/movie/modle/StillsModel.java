/*
 * Holds a film's stills and sends the request that fetches them: the film id goes into a one-entry
 * map that is posted asynchronously, and the reply's data is a plain list of strings rather than a
 * list of beans.
 */
package com.dranoren.yunticketing.ui.movie.modle;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;

import java.util.HashMap;
import java.util.List;

/**
 * A film's stills: data holds the picture urls.
 */
public class StillsModel {
    private String is;
    private String msg;
    private List<String> data;

    public String getIs() {
        return is;
    }

    public void setIs(String is) {
        this.is = is;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    /**
     * 获取电影剧照列表
     */
    public static void sendMovieStillsRequest(String filmId, OkHttpClientManagerL.ResultCallback<StillsModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        // filmId is the only parameter; no page number is sent, so this request does not page the
        // result.
        params.put("filmId", filmId);
        OkHttpClientManagerL.postAsyn(Constants.Api.MOVIESTILLS_URL, params, callback);
    }
}
