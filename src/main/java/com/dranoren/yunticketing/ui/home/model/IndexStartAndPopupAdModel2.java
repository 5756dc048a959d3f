/*
 * Holds an advert reply with a code and info status and a single DataBean of five strings: pic,
 * state, type, title and url. Unlike IndexStartAndPopupAdModel it is Serializable rather than
 * Parcelable and has no request method of its own, so the reply must be fetched and parsed
 * elsewhere.
 */
package com.dranoren.yunticketing.ui.home.model;

import java.io.Serializable;

public class IndexStartAndPopupAdModel2 implements Serializable {
    private int code;
    private String info;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String pic;
        /**
         * state and type are strings, not numbers, so checks against them must compare string
         * values.
         */
        private String state;
        private String type;
        private String title;
        private String url;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
