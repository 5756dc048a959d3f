package com.dranoren.yunticketing.ui.hotel.bean;

/**
 * One hotel list banner: adType "0" opens the hotel linkUrl names, "1" opens linkUrl as a page, "2" does nothing.
 */
public class AdListBean {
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
