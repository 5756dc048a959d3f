/*
 * Holds a page of cinemas showing a film and sends the three requests that fetch such a page:
 * nearby cinemas, cinemas matched by a keyword, and cinemas filtered by region and show-time
 * window. Each sender copies its arguments into a String map under fixed keys and passes it to
 * OkHttpClientManagerL.postAsyn with its own URL. The three therefore differ only in their extra
 * keys and endpoint, while sharing one reply type. Coordinates and page numbers travel as strings,
 * and the reply's data list holds one DataBean per cinema.
 */
package com.dranoren.yunticketing.ui.movie.modle;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;

import java.util.HashMap;
import java.util.List;

/**
 * Cinemas (nearby, searched or filtered) showing a film; km is the distance.
 */
public class MovieDetailTheatreModle {
    private String is;
    private String msg;
    /**
     * A list, because each request returns a page of cinemas; the pageNum sent chooses which page.
     */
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
     * 获取附近影院列表
     */
    public static void sendMovieDetailTheatreData(String areaCode, String date, String filmId, String lng, String lat, String pageNum,
                                                  OkHttpClientManagerL.ResultCallback<MovieDetailTheatreModle> callback) {
        // The key names are what the server receives, so renaming a key here changes the request
        // and not just the code.
        HashMap<String, String> params = new HashMap<>();
        params.put("areaCode", areaCode);
        params.put("date", date);
        params.put("filmId", filmId);
        params.put("lng", lng);
        params.put("lat", lat);
        // pageNum is already a String here, so the caller formats it, unlike MovieHomeModel's
        // upcoming request, which takes an int.
        params.put("pageNum", pageNum);
        OkHttpClientManagerL.postAsyn(Constants.Api.MOVIEDALLTHEATRE_URL, params, callback);
    }

    /**
     * 搜寻影院名称或位置
     */
    public static void sendCinameSearchData(String filmId, String areaCode, String keyword, String date, String pageNum, String lng, String lat,
                                            OkHttpClientManagerL.ResultCallback<MovieDetailTheatreModle> callback) {
        // Uses the same keys as the nearby request plus keyword, so a search keeps the same area,
        // date, page and position context.
        HashMap<String, String> params = new HashMap<>();
        params.put("filmId", filmId);
        params.put("areaCode", areaCode);
        params.put("keyword", keyword);
        params.put("date", date);
        params.put("pageNum", pageNum);
        params.put("lng", lng);
        params.put("lat", lat);
        OkHttpClientManagerL.postAsyn(Constants.Api.SEARCH_CINEMA_OR_ADDRESS_URL, params, callback);
    }

    /**
     * 按区域和放映时段筛选影院(空值表示不限)
     */
    public static void sendMovieChooseItemData(String filmId, String areaCode, String startTime, String endTime, String date, String pageNum,
                                               String lng, String lat, String regionName,
                                               OkHttpClientManagerL.ResultCallback<MovieDetailTheatreModle> callback) {
        // All nine keys are put in on every call, even when a filter value is empty, so this
        // request always carries the same key set.
        HashMap<String, String> params = new HashMap<>();
        params.put("filmId", filmId);
        params.put("areaCode", areaCode);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("date", date);
        params.put("pageNum", pageNum);
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("regionName", regionName);
        // Posts to SEARCH_NEAR_CINEMA_URL rather than the all-theatre URL used by the nearby
        // request, yet the reply is typed on the same class.
        OkHttpClientManagerL.postAsyn(Constants.Api.SEARCH_NEAR_CINEMA_URL, params, callback);
    }

    /**
     * km is a String but lat and lng are doubles, so until set lat and lng hold Java's default
     * 0.0, while km holds null.
     */
    public static class DataBean {
        private String cinemaId;
        private String cinemaName;
        private String cinemaAdd;
        private String cinemaLogo;
        private String contact;
        private String km;
        private double lat;
        private double lng;

        public String getCinemaId() {
            return cinemaId;
        }

        public void setCinemaId(String cinemaId) {
            this.cinemaId = cinemaId;
        }

        public String getCinemaName() {
            return cinemaName;
        }

        public void setCinemaName(String cinemaName) {
            this.cinemaName = cinemaName;
        }

        public String getCinemaAdd() {
            return cinemaAdd;
        }

        public void setCinemaAdd(String cinemaAdd) {
            this.cinemaAdd = cinemaAdd;
        }

        public String getCinemaLogo() {
            return cinemaLogo;
        }

        public void setCinemaLogo(String cinemaLogo) {
            this.cinemaLogo = cinemaLogo;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getKm() {
            return km;
        }

        public void setKm(String km) {
            this.km = km;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }
}
