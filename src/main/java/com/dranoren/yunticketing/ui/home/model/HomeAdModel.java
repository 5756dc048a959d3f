/*
 * Holds the list of adverts for an area and sends the request for it. It extends HomeModel, so
 * success is read from the inherited is and msg, while data here is a list of DataBean. Both send
 * methods post areaId and type to the same Constants.Api.HOMEADVERTISINGLIST_URL and differ only
 * in where type comes from.
 */
package com.dranoren.yunticketing.ui.home.model;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class HomeAdModel extends HomeModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Fixes type at "0", so sendHomeAdRequest(id, cb) sends the same request as
     * sendMovieHomeAdRequest(id, "0", cb).
     */
    public static void sendHomeAdRequest(String areaId, OkHttpClientManagerL.ResultCallback<HomeAdModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("areaId", areaId);
        params.put("type", "0");
        OkHttpClientManagerL.postAsyn(Constants.Api.HOMEADVERTISINGLIST_URL, params, callback);
    }

    /**
     * areaId and type are passed on as strings with no check on either; the caller picks which
     * advert set the type asks for.
     */
    public static void sendMovieHomeAdRequest(String areaId, String type, OkHttpClientManagerL.ResultCallback<HomeAdModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("areaId", areaId);
        params.put("type", type);
        OkHttpClientManagerL.postAsyn(Constants.Api.HOMEADVERTISINGLIST_URL, params, callback);
    }

    /**
     * One advert: title, picture and link as strings, click, sortId and loading as integers, and
     * productId as a string; HomeListDataModel.DataBean has the same fields except loading.
     */
    public static class DataBean implements Serializable {
        private String title;
        private String pic;
        private String url;
        private int click;
        private int sortId;
        private String productId;
        private int loading;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getClick() {
            return click;
        }

        public void setClick(int click) {
            this.click = click;
        }

        public int getSortId() {
            return sortId;
        }

        public void setSortId(int sortId) {
            this.sortId = sortId;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public int getLoading() {
            return loading;
        }

        public void setLoading(int loading) {
            this.loading = loading;
        }
    }
}
