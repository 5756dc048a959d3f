/*
 * One bookable room offer, shown as a child row under a room type. getItemType returns
 * TYPE_PERSON, so HotelRoomListAdapter binds it with the second-level layout. All values are
 * strings shown as they are.
 */
package com.dranoren.yunticketing.ui.hotel.bean;

import com.dranoren.yunticketing.ui.hotel.adapter.HotelRoomListAdapter;

public class RoomListBean implements com.chad.library.adapter.base.entity.MultiItemEntity{

    /**
     * isFull : 是否满房（0：未满 1：满房）
     * roomId : 20180118130
     * rackPrice : 179
     * yunPrice : 179
     * roomSelling : 130-大床房
     * roomH5Url : 房间H5链接地址
     */

    private String isFull;
    private String roomId;
    private String rackPrice;
    /**
     * Shown in the row with a "¥ " prefix.
     */
    private String yunPrice;
    /**
     * Shown as the room's description text.
     */
    private String roomSelling;
    private String roomH5Url;


    @Override
    public int getItemType() {
        return HotelRoomListAdapter.TYPE_PERSON;
    }

    public String getIsFull() {
        return isFull;
    }

    public void setIsFull(String isFull) {
        this.isFull = isFull;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRackPrice() {
        return rackPrice;
    }

    public void setRackPrice(String rackPrice) {
        this.rackPrice = rackPrice;
    }

    public String getYunPrice() {
        return yunPrice;
    }

    public void setYunPrice(String yunPrice) {
        this.yunPrice = yunPrice;
    }

    public String getRoomSelling() {
        return roomSelling;
    }

    public void setRoomSelling(String roomSelling) {
        this.roomSelling = roomSelling;
    }

    public String getRoomH5Url() {
        return roomH5Url;
    }

    public void setRoomH5Url(String roomH5Url) {
        this.roomH5Url = roomH5Url;
    }
}
