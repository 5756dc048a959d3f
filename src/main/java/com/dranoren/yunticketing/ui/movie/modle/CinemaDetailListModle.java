/*
 * Reply listing one day's showtimes of a film in a cinema, plus the static request that fetches
 * it. sendCinemaDetailListRequest posts six plain string fields and delivers the parsed list to
 * the callback asynchronously.
 */
package com.dranoren.yunticketing.ui.movie.modle;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;

import java.util.HashMap;
import java.util.List;

/**
 * The showtimes of a film in a cinema on a day; showTime is "HHmm", duration in minutes.
 */
public class CinemaDetailListModle {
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
     * 获取影院排片信息
     */
    public static void sendCinemaDetailListRequest(String cinemaId, String date, String filmId, String pageNum, String startTime, String endTime,
                                                   OkHttpClientManagerL.ResultCallback<CinemaDetailListModle> callback) {
        // Unlike the order requests, these fields are sent unencrypted and as given; HashMap also
        // accepts null values.
        HashMap<String, String> params = new HashMap<>();
        params.put("cinemaId", cinemaId);
        params.put("date", date);
        params.put("filmId", filmId);
        // The page number is sent as text, so callers convert the number they page with.
        params.put("pageNum", pageNum);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        OkHttpClientManagerL.postAsyn(Constants.Api.MOVIECINEMALISTSHOW_URL, params, callback);
    }

    public static class DataBean {
        /**
         * This is the foretellId that the seat-check and order requests carry inside their
         * encrypted data.
         */
        private String foretellId;
        private String hallId;
        private String hallName;
        private String showTime;
        /**
         * Example: showTime "1930" with duration "120" is a show from 19:30 to 21:30.
         */
        private String duration;
        private String language;
        private String dimensional;
        /**
         * Price is text, so it must be parsed before any arithmetic.
         */
        private String price;

        public String getForetellId() {
            return foretellId;
        }

        public void setForetellId(String foretellId) {
            this.foretellId = foretellId;
        }

        public String getHallId() {
            return hallId;
        }

        public void setHallId(String hallId) {
            this.hallId = hallId;
        }

        public String getHallName() {
            return hallName;
        }

        public void setHallName(String hallName) {
            this.hallName = hallName;
        }

        public String getShowTime() {
            return showTime;
        }

        public void setShowTime(String showTime) {
            this.showTime = showTime;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public String getDimensional() {
            return dimensional;
        }

        public void setDimensional(String dimensional) {
            this.dimensional = dimensional;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
