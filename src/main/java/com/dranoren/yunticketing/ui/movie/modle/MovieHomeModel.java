/*
 * Holds a list of films for the movie home screen and sends the two requests that fill it: films
 * now showing in an area, and a page of upcoming films. Both build a one-entry parameter map and
 * post it asynchronously with OkHttpClientManagerL, delivering the reply through a callback typed
 * on this class. Each DataBean is a short film entry with a subset of the fields in
 * MovieDetailModle.DataBean, every value kept as a String.
 */
package com.dranoren.yunticketing.ui.movie.modle;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;

import java.util.HashMap;
import java.util.List;

/**
 * Films now showing in a city, or coming soon (paged).
 */
public class MovieHomeModel {
    private String is;
    private String msg;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 获取正在放映电影列表
     */
    public static void sendHotMovieHomeRequest(String areaCode, OkHttpClientManagerL.ResultCallback<MovieHomeModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        // Only the area code is sent, with no page number, so this request has no paging
        // parameter.
        params.put("areaCode", areaCode);
        OkHttpClientManagerL.postAsyn(Constants.Api.HOT_MOVIEHOME_URL, params, callback);
    }

    /**
     * 获取即将放映电影列表
     */
    public static void sendUpcomingMovieHomeRequest(int pageNum, OkHttpClientManagerL.ResultCallback<MovieHomeModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        // Concatenating with an empty string turns the int into its decimal text, so 3 becomes
        // "3"; the map holds only Strings.
        params.put("pageNum", "" + pageNum);
        OkHttpClientManagerL.postAsyn(Constants.Api.UPCOMING_MOVIEHOME_URL, params, callback);
    }

    public static class DataBean {
        private String filmId;
        private String filmName;
        private String picaddr;
        private String grade;
        private String shortinfo;
        private String actors;

        public String getFilmId() {
            return filmId;
        }

        public void setFilmId(String filmId) {
            this.filmId = filmId;
        }

        public String getFilmName() {
            return filmName;
        }

        public void setFilmName(String filmName) {
            this.filmName = filmName;
        }

        public String getPicaddr() {
            return picaddr;
        }

        public void setPicaddr(String picaddr) {
            this.picaddr = picaddr;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getShortinfo() {
            return shortinfo;
        }

        public void setShortinfo(String shortinfo) {
            this.shortinfo = shortinfo;
        }

        public String getActors() {
            return actors;
        }

        public void setActors(String actors) {
            this.actors = actors;
        }
    }
}
