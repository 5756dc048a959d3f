/*
 * One hotel in the search result list, read by HotelListAdapter to fill a row. Prices are strings
 * shown as they are. A non-empty wsDistance is shown in place of wsArea, and wsAttr drives the row
 * of tags.
 */
package com.dranoren.yunticketing.ui.hotel.bean;

import java.util.List;

public class HotelListBean  {


    /**
     * wsId : 65
     * hotelLowPrice : 100
     * wsType : 经济型
     * wsAttr : []
     * imgPath :
     * wsDistance : 4.22km(距蜀大天府广场)
     * wsName : 酒店
     * hotelHeightPrice : 93
     */

    private String wsId;
    /**
     * Shown as the main price; hotelHeightPrice is shown struck through next to it.
     */
    private String hotelLowPrice;
    private String wsType;
    private String imgPath;
    private String wsArea;
    /**
     * When non-empty, this is shown and wsArea is hidden.
     */
    private String wsDistance;
    private String wsName;
    private String hotelHeightPrice;
    /**
     * The adapter loops over this list without a null check, so it needs a list, which may be
     * empty.
     */
    private List<WsAttrBean> wsAttr;

    public String getHotelLowPrice() {
        return hotelLowPrice;
    }

    public void setHotelLowPrice(String hotelLowPrice) {
        this.hotelLowPrice = hotelLowPrice;
    }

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

    public String getWsDistance() {
        return wsDistance;
    }

    public void setWsDistance(String wsDistance) {
        this.wsDistance = wsDistance;
    }

    public String getWsName() {
        return wsName;
    }

    public void setWsName(String wsName) {
        this.wsName = wsName;
    }

    public String getHotelHeightPrice() {
        return hotelHeightPrice;
    }

    public void setHotelHeightPrice(String hotelHeightPrice) {
        this.hotelHeightPrice = hotelHeightPrice;
    }

    public String getWsId() {
        return wsId;
    }

    public void setWsId(String wsId) {
        this.wsId = wsId;
    }

    public List<WsAttrBean> getWsAttr() {
        return wsAttr;
    }

    public void setWsAttr(List<WsAttrBean> wsAttr) {
        this.wsAttr = wsAttr;
    }
    public String getWsArea() {
        return wsArea;
    }

    public void setWsArea(String wsArea) {
        this.wsArea = wsArea;
    }

    /**
     * One tag: attrImg is shown when it is non-empty, otherwise attrValue is shown as text.
     */
    public static class WsAttrBean {
        /**
         * attrImg : 图片
         * attrValue : 文字
         */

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
