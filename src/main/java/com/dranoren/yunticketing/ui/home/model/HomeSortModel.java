/*
 * Fetches the entries of a sort grid for a given type and holds them. sendHomeSortRequest posts
 * type to Constants.Api.HOME_SORT_LIST_URL. The reply extends HomeModel, so its is and msg give
 * the status, while data is a list of DataBean.
 */
package com.dranoren.yunticketing.ui.home.model;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class HomeSortModel extends HomeModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * type is passed on unchecked as a string; different values ask for different grids from the
     * same URL.
     */
    public static void sendHomeSortRequest(String type, OkHttpClientManagerL.ResultCallback<HomeSortModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        OkHttpClientManagerL.postAsyn(Constants.Api.HOME_SORT_LIST_URL, params, callback);
    }

    /**
     * One grid entry with five string fields; nothing in this class interprets clickType or
     * clickMsg, so their values are read by whoever handles the entry.
     */
    public static class DataBean implements Serializable {
        private String title;
        private String clearIcon;
        private String clickType;
        private String clickMsg;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getClearIcon() {
            return clearIcon;
        }

        public void setClearIcon(String clearIcon) {
            this.clearIcon = clearIcon;
        }

        public String getClickType() {
            return clickType;
        }

        public void setClickType(String clickType) {
            this.clickType = clickType;
        }

        public String getClickMsg() {
            return clickMsg;
        }

        public void setClickMsg(String clickMsg) {
            this.clickMsg = clickMsg;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
