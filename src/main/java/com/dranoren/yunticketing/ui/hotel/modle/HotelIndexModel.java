/*
 * Reply model and sender for the hotel home screen. The request posts timestamp, screen and
 * version as plain form fields through postAsyn2. The reply nests as is, then data, which holds a
 * list of banner ads and a StarPriceBean. The StarPriceBean carries typeList and priceMapList, two
 * lists of paraKey and paraName pairs.
 */
package com.dranoren.yunticketing.ui.hotel.modle;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL2;
import com.dranoren.yunticketing.ui.hotel.utils.DateTimeTool;
import com.dranoren.yunticketing.utils.Tools;

import java.util.HashMap;
import java.util.List;

/**
 * Hotel home: banner ads and the star/price choices.
 */
public class HotelIndexModel {
    private String is;
    private DataBean data;

    public String getIs() {
        return is;
    }

    public void setIs(String is) {
        this.is = is;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 酒店首页数据
     */
    public static void sendHotelIndexRequest(OkHttpClientManagerL2.ResultCallback<HotelIndexModel> callback) {
        // A fresh map is built on each call, and the timestamp is read from
        // DateTimeTool.getCurrentTime at send time.
        HashMap<String, String> params = new HashMap<>();
        params.put("timestamp", "" + DateTimeTool.getCurrentTime());
        params.put("screen", "" + Tools.getScreenWidth(Tools.getContext()));
        params.put("version", "" + Tools.getVersion(Tools.getContext()));
        // No userToken goes with this request, unlike the order and wallet calls in these files.
        OkHttpClientManagerL2.postAsyn2(Constants.Api.GET_HOTELINDEX_URL, params, callback);
    }

    public static class DataBean {
        /**
         * These AdListBean entries are the nested class below, not the bean package's AdListBean,
         * even though both have the same four fields.
         */
        private List<AdListBean> adList;
        /**
         * starPrice is a single object, not a list, and it stays null if it is never set.
         */
        private StarPriceBean starPrice;

        public List<AdListBean> getAdList() {
            return adList;
        }

        public void setAdList(List<AdListBean> adList) {
            this.adList = adList;
        }

        public StarPriceBean getStarPrice() {
            return starPrice;
        }

        public void setStarPrice(StarPriceBean starPrice) {
            this.starPrice = starPrice;
        }

        /**
         * One banner: name, type code, image path and link, all kept as strings with no checks
         * here.
         */
        public static class AdListBean {
            private String adName;
            private String adType;
            private String imgPath;
            private String linkUrl;

            public String getAdName() {
                return adName;
            }

            public void setAdName(String adName) {
                this.adName = adName;
            }

            public String getAdType() {
                return adType;
            }

            public void setAdType(String adType) {
                this.adType = adType;
            }

            public String getImgPath() {
                return imgPath;
            }

            public void setImgPath(String imgPath) {
                this.imgPath = imgPath;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }
        }

        /**
         * TypeListBean and PriceMapListBean have the same two fields but are separate classes, so
         * an entry from one list cannot be put in the other.
         */
        public static class StarPriceBean {
            private List<TypeListBean> typeList;
            /**
             * priceMapList matches typeList only in shape; nothing here ties their lengths or
             * order together.
             */
            private List<PriceMapListBean> priceMapList;

            public List<TypeListBean> getTypeList() {
                return typeList;
            }

            public void setTypeList(List<TypeListBean> typeList) {
                this.typeList = typeList;
            }

            public List<PriceMapListBean> getPriceMapList() {
                return priceMapList;
            }

            public void setPriceMapList(List<PriceMapListBean> priceMapList) {
                this.priceMapList = priceMapList;
            }

            public static class TypeListBean {
                private String paraKey;
                private String paraName;

                public String getParaKey() {
                    return paraKey;
                }

                public void setParaKey(String paraKey) {
                    this.paraKey = paraKey;
                }

                public String getParaName() {
                    return paraName;
                }

                public void setParaName(String paraName) {
                    this.paraName = paraName;
                }
            }

            public static class PriceMapListBean {
                private String paraKey;
                private String paraName;

                public String getParaKey() {
                    return paraKey;
                }

                public void setParaKey(String paraKey) {
                    this.paraKey = paraKey;
                }

                public String getParaName() {
                    return paraName;
                }

                public void setParaName(String paraName) {
                    this.paraName = paraName;
                }
            }
        }
    }
}
