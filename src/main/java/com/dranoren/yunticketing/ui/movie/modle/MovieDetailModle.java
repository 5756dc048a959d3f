/*
 * Holds one film's details and sends the request that fetches them. sendMovieDetailData puts the
 * film id into a one-entry parameter map and passes it, with the detail URL and the caller's
 * callback, to OkHttpClientManagerL.postAsyn. The call returns at once, and the result arrives
 * through the callback, which is typed on this class. The outer fields carry the reply's is and
 * msg strings, and data holds a single DataBean with the film's fields, all kept as strings.
 */
package com.dranoren.yunticketing.ui.movie.modle;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;

import java.util.HashMap;

/**
 * A film's details; grade is out of 10, length in minutes, tags and actors are "|" separated.
 */
public class MovieDetailModle {
    /**
     * Kept as a String and passed through unchanged; nothing in this class reads or checks it.
     */
    private String is;
    private String msg;
    /**
     * A single DataBean rather than a list, because the request names one film by id; it stays
     * null until set.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 获取电影详情
     */
    public static void sendMovieDetailData(String filmId, OkHttpClientManagerL.ResultCallback<MovieDetailModle> callback) {
        HashMap<String, String> params = new HashMap<>();
        // postAsyn takes a String-to-String map, so the id is the only entry, under the key
        // filmId; a null filmId is stored as null, which HashMap allows.
        params.put("filmId", filmId);
        // Returns before the reply arrives, so the caller must handle the outcome inside the
        // callback, not in code after this call.
        OkHttpClientManagerL.postAsyn(Constants.Api.MOVIEDETAIL_URL, params, callback);
    }

    /**
     * Every field, including grade and length, is a String, so a caller that needs a number must
     * parse it and handle a blank or non-numeric value itself.
     */
    public static class DataBean {
        private String filmId;
        private String filmName;
        private String picaddr;
        private String grade;
        private String shortinfo;
        private String info;
        private String type;
        private String area;
        /**
         * Parse before doing arithmetic, for example "120" to 120 minutes.
         */
        private String length;
        private String releasedate;
        private String language;
        private String director;
        private String actors;
        private String videourl;
        private String isshow;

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

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getLength() {
            return length;
        }

        public void setLength(String length) {
            this.length = length;
        }

        public String getReleasedate() {
            return releasedate;
        }

        public void setReleasedate(String releasedate) {
            this.releasedate = releasedate;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public String getDirector() {
            return director;
        }

        public void setDirector(String director) {
            this.director = director;
        }

        public String getActors() {
            return actors;
        }

        public void setActors(String actors) {
            this.actors = actors;
        }

        public String getVideourl() {
            return videourl;
        }

        public void setVideourl(String videourl) {
            this.videourl = videourl;
        }

        public String getIsshow() {
            return isshow;
        }

        public void setIsshow(String isshow) {
            this.isshow = isshow;
        }
    }
}
