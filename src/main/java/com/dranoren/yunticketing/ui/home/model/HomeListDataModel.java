/*
 * Holds product lists for the home page and sends the two requests that fill them. It extends
 * HomeModel for the is and msg status, and adds a list of DataBean and an integer data2.
 * sendHomeDataListRequest posts only areaId to Constants.Api.getHomeHotList.
 * sendPopRecommendationListRequest adds nowPage and posts to Constants.Api.HOT_PROUCT_URL, so this
 * one type receives both answers.
 */
package com.dranoren.yunticketing.ui.home.model;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class HomeListDataModel extends HomeModel {
    private List<DataBean> data;
    /**
     * Neither send method uses it; only the reply fills it.
     */
    private int data2;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public int getData2() {
        return data2;
    }

    public void setData2(int data2) {
        this.data2 = data2;
    }

    public static void sendHomeDataListRequest(String areaId, OkHttpClientManagerL.ResultCallback<HomeListDataModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("areaId", areaId);
        OkHttpClientManagerL.postAsyn(Constants.Api.getHomeHotList, params, callback);
    }

    /**
     * nowPage goes out as a string that the caller keeps and advances; each call yields a separate
     * result object, so keeping earlier pages is up to the caller.
     */
    public static void sendPopRecommendationListRequest(String areaId, String nowPage, OkHttpClientManagerL.ResultCallback<HomeListDataModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("areaId", areaId);
        params.put("nowPage", nowPage);
        OkHttpClientManagerL.postAsyn(Constants.Api.HOT_PROUCT_URL, params, callback);
    }

    /**
     * One entry: title, picture and link as strings, click and sortId as integers, and productId
     * as a string.
     */
    public static class DataBean implements Serializable {
        private String title;
        private String pic;
        private String url;
        private int click;
        private int sortId;
        private String productId;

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
    }
}
