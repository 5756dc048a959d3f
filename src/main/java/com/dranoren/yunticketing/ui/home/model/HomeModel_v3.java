/*
 * Loads the home page content, a title bar, a footer slogan and three sections, in one request and
 * holds it. sendHomeFragmentRequest sends pos "app_index" and a token through
 * OkHttpClientManagerL.getAsyn to Constants.Api.GET_HOME_V3_DATA; it is the only model here that
 * uses GET rather than POST. Section1Bean serves both section1 and section2, with type, title, pic
 * and url, while section3 items have no url. Status comes in code and info rather than is or
 * statusCode.
 */
package com.dranoren.yunticketing.ui.home.model;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class HomeModel_v3 implements Serializable {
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

    /**
     * Returns at once; the page arrives later through callback, typed to this class.
     */
    public static void sendHomeFragmentRequest(OkHttpClientManagerL.ResultCallback<HomeModel_v3> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pos", "app_index");
        // The token is fixed in the code, so every call sends the same value.
        params.put("token", "YOUR_API_TOKEN");
        OkHttpClientManagerL.getAsyn(Constants.Api.GET_HOME_V3_DATA, params, callback);
    }

    /**
     * The whole page in one object, filled from the reply's data; titlebar and footerSlogan are
     * plain strings.
     */
    public static class DataBean implements Serializable {
        private String titlebar;
        private String footerSlogan;
        private List<Section1Bean> section1;
        private List<Section2Bean> section2;
        private List<Section3Bean> section3;

        public String getTitlebar() {
            return titlebar;
        }

        public void setTitlebar(String titlebar) {
            this.titlebar = titlebar;
        }

        public String getFooterSlogan() {
            return footerSlogan;
        }

        public void setFooterSlogan(String footerSlogan) {
            this.footerSlogan = footerSlogan;
        }

        public List<Section1Bean> getSection1() {
            return section1;
        }

        public void setSection1(List<Section1Bean> section1) {
            this.section1 = section1;
        }

        public List<Section2Bean> getSection2() {
            return section2;
        }

        public void setSection2(List<Section2Bean> section2) {
            this.section2 = section2;
        }

        public List<Section3Bean> getSection3() {
            return section3;
        }

        public void setSection3(List<Section3Bean> section3) {
            this.section3 = section3;
        }

        /**
         * An item of the first banner roller, and through Section2Bean of the second as well: four
         * string fields, so changing a field here changes both rollers.
         */
        public static class Section1Bean implements Serializable {
            private String type;
            private String title;
            private String pic;
            private String url;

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
        }

        /** The second banner roller's items: the same fields as the first's. */
        public static class Section2Bean extends Section1Bean {
        }

        /**
         * Has the same type, title and pic as Section1Bean but no url, and does not extend it, so
         * code that takes a Section1Bean will not accept these.
         */
        public static class Section3Bean implements Serializable {
            private String type;
            private String title;
            private String pic;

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

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }
        }
    }
}
