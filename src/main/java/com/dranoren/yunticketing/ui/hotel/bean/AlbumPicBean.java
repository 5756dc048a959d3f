/*
 * Holds one album photo entry as two strings, the image path and the photo id.
 */
package com.dranoren.yunticketing.ui.hotel.bean;

public class AlbumPicBean {


    /**
     * imgPath : 相册图片地址
     * picId : 照片Id
     */

    private String imgPath;
    private String picId;

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }
}
