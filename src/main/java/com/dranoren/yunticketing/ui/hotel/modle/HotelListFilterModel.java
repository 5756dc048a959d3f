/*
 * Fetches the hotel list filter options and holds the reply: a status string and a DataBean that
 * groups a FiltrateBean, star and price choices, ad entries, rank entries and position entries.
 * The static request method sends the shared timestamp, screen and version parameters plus the
 * caller's own to the condition endpoint. Everything else is getters and setters, so each part
 * stays null until set.
 */
package com.dranoren.yunticketing.ui.hotel.modle;

import com.dranoren.yunticketing.network.OkHttpClientManagerL2;
import com.dranoren.yunticketing.ui.hotel.bean.AdListBean;
import com.dranoren.yunticketing.ui.hotel.bean.FiltrateBean;
import com.dranoren.yunticketing.ui.hotel.bean.PositionBean;
import com.dranoren.yunticketing.ui.hotel.bean.RankBean;
import com.dranoren.yunticketing.ui.hotel.utils.DateTimeTool;
import com.dranoren.yunticketing.utils.Tools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function:酒店 筛选列表
 */
public class HotelListFilterModel {

    private DataBean data;
    private String is;

    /**
     * Caller keys are copied after the three common ones, so they win on collision; for example a
     * map holding version 2 replaces the app's own version. The result comes back asynchronously
     * through callback.
     */
    public static void sendHotelFilterListRequest(Map<String, String> map, OkHttpClientManagerL2.ResultCallback<HotelListFilterModel> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", "" + DateTimeTool.getCurrentTime());
        params.put("screen", "" + Tools.getScreenWidth(Tools.getContext()));
        params.put("version", "" + Tools.getVersion(Tools.getContext()));
        params.putAll(map);
        OkHttpClientManagerL2.postAsyn2("/app/condition", params, callback);
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getIs() {
        return is;
    }

    public void setIs(String is) {
        this.is = is;
    }

    /**
     * Static nested group of filter data; the five parts are independent, so a caller must
     * null-check each one before use.
     */
    public static class DataBean {
        private FiltrateBean filtrate;
        private StarPriceBean starPrice;
        private List<AdListBean> adList;
        private List<RankBean> rank;
        private List<PositionBean> position;

        public StarPriceBean getStarPrice() {
            return starPrice;
        }

        public void setStarPrice(StarPriceBean starPrice) {
            this.starPrice = starPrice;
        }

        public List<PositionBean> getPosition() {
            return position;
        }

        public void setPosition(List<PositionBean> position) {
            this.position = position;
        }

        public List<RankBean> getRank() {
            return rank;
        }

        public void setRank(List<RankBean> rank) {
            this.rank = rank;
        }

        public List<AdListBean> getAdList() {
            return adList;
        }

        public void setAdList(List<AdListBean> adList) {
            this.adList = adList;
        }


        public FiltrateBean getFiltrate() {
            return filtrate;
        }

        public void setFiltrate(FiltrateBean filtrate) {
            this.filtrate = filtrate;
        }

        /**
         * Both typeList and priceMapList hold TypeListBean, so entries of either list share one
         * key-and-name shape and can be handled by the same code.
         */
        public static class StarPriceBean {
            private List<TypeListBean> typeList;
            private List<TypeListBean> priceMapList;

            public List<TypeListBean> getTypeList() {
                return typeList;
            }

            public void setTypeList(List<TypeListBean> typeList) {
                this.typeList = typeList;
            }

            public List<TypeListBean> getPriceMapList() {
                return priceMapList;
            }

            public void setPriceMapList(List<TypeListBean> priceMapList) {
                this.priceMapList = priceMapList;
            }

            /**
             * Pairs a paraKey with a paraName; nothing here ties the two together or checks either
             * for null.
             */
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
        }
    }
}
