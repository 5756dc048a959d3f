/*
 * Requests one hotel's detail and holds the reply: a status string and a DataBean with name,
 * address, coordinates, distance, images, a web page address, attribute entries and policy lines.
 * sendHotelDetailRequest is the only method with logic; everything else is getters and setters, so
 * fields stay null until assigned. Coordinates, distance and picture count are strings and need
 * parsing before any arithmetic.
 */
package com.dranoren.yunticketing.ui.hotel.modle;

import com.dranoren.yunticketing.network.OkHttpClientManagerL2;
import com.dranoren.yunticketing.ui.hotel.utils.DateTimeTool;
import com.dranoren.yunticketing.utils.Tools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function:酒店详情Model类
 */
public class HotelDetailModel {

    /**
     * Status text of the reply; this class does not interpret it, so callers decide what counts as
     * success.
     */
    private String is;
    private DataBean data;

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
     * Common parameters go in before the caller's map, so any of timestamp, screen or version
     * supplied in map overrides the computed one; the call returns at once and the result is
     * delivered through callback.
     */
    public static void sendHotelDetailRequest(Map<String, String> map, OkHttpClientManagerL2.ResultCallback<HotelDetailModel> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", "" + DateTimeTool.getCurrentTime());
        params.put("screen", "" + Tools.getScreenWidth(Tools.getContext()));
        params.put("version", "" + Tools.getVersion(Tools.getContext()));
        params.putAll(map);
        OkHttpClientManagerL2.postAsyn2("/app/hotelDetail", params, callback);
    }

    /**
     * Static nested holder for the hotel body; it keeps no link back to the enclosing model.
     */
    public static class DataBean {

        /**
         * Picture count as text; reading it as a number needs a parse that can fail on a
         * non-numeric value.
         */
        private String picNum;
        private String wsName;
        /**
         * Paired with wsLat further down; both are strings, so placing the hotel on a map needs
         * both parsed.
         */
        private String wsLng;
        private String wsAddress;
        /**
         * Distance stays text as received; no unit or rounding is applied here.
         */
        private String wsDistance;
        private String mapImg;
        private String hotelDecoration;
        private String wsLat;
        private String hotelH5Url;
        private String imgPath;
        private String wsType;
        /**
         * Each entry pairs an attribute image with a value; the list is null until set.
         */
        private List<WsAttrBean> wsAttr;
        /**
         * Policy lines as plain strings, kept in the order given.
         */
        private List<String> hotelPolicy;


        public String getWsType() {
            return wsType;
        }

        public void setWsType(String wsType) {
            this.wsType = wsType;
        }

        public String getImgPath() {
            return imgPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }

        public String getHotelH5Url() {
            return hotelH5Url;
        }

        public void setHotelH5Url(String hotelH5Url) {
            this.hotelH5Url = hotelH5Url;
        }

        public String getWsDistance() {
            return wsDistance;
        }

        public void setWsDistance(String wsDistance) {
            this.wsDistance = wsDistance;
        }

        public String getWsAddress() {
            return wsAddress;
        }

        public void setWsAddress(String wsAddress) {
            this.wsAddress = wsAddress;
        }


        public String getMapImg() {
            return mapImg;
        }

        public void setMapImg(String mapImg) {
            this.mapImg = mapImg;
        }

        public String getWsName() {
            return wsName;
        }

        public void setWsName(String wsName) {
            this.wsName = wsName;
        }

        public String getWsLng() {
            return wsLng;
        }

        public void setWsLng(String wsLng) {
            this.wsLng = wsLng;
        }

        public String getPicNum() {
            return picNum;
        }

        public void setPicNum(String picNum) {
            this.picNum = picNum;
        }

        public String getHotelDecoration() {
            return hotelDecoration;
        }

        public void setHotelDecoration(String hotelDecoration) {
            this.hotelDecoration = hotelDecoration;
        }

        public String getWsLat() {
            return wsLat;
        }

        public void setWsLat(String wsLat) {
            this.wsLat = wsLat;
        }

        public List<WsAttrBean> getWsAttr() {
            return wsAttr;
        }

        public void setWsAttr(List<WsAttrBean> wsAttr) {
            this.wsAttr = wsAttr;
        }

        public List<String> getHotelPolicy() {
            return hotelPolicy;
        }

        public void setHotelPolicy(List<String> hotelPolicy) {
            this.hotelPolicy = hotelPolicy;
        }


        /**
         * One attribute shown as an image and a text value; the two fields are independent and
         * either may be null.
         */
        public static class WsAttrBean {

            private String attrImg;
            private String attrValue;

            public String getAttrImg() {
                return attrImg;
            }

            public void setAttrImg(String attrImg) {
                this.attrImg = attrImg;
            }

            public String getAttrValue() {
                return attrValue;
            }

            public void setAttrValue(String attrValue) {
                this.attrValue = attrValue;
            }
        }

    }
}
