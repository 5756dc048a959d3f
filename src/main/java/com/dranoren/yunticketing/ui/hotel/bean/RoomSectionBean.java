/*
 * A room-type header in the expandable room list. It extends the library's expandable item with
 * RoomListBean children, so expanding and collapsing in HotelRoomListAdapter inserts and removes
 * those children. setRoomList only stores the roomList field. The children the adapter shows come
 * from the base class's own sub-item list, which has to be filled separately.
 */
package com.dranoren.yunticketing.ui.hotel.bean;

import com.dranoren.yunticketing.ui.hotel.adapter.HotelRoomListAdapter;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;

import java.util.List;

public class RoomSectionBean extends AbstractExpandableItem<RoomListBean> implements com.chad.library.adapter.base.entity.MultiItemEntity{


    /**
     * houseName : 豪华休闲大床房
     * houseAttr : 无窗|100m²|可住2人
     * houseImgPath : 房型主图地址
     * maxPrice : 144
     * houseId : 20180118
     * minPrice : 136
     * roomList : [{"isFull":"是否满房（0：未满 1：满房）","roomId":"20180118130","rackPrice":"179","yunPrice":"179","roomSelling":"130-大床房","roomH5Url":"房间H5链接地址"}]
     */

    private String houseName;
    private String houseAttr;
    private String houseImgPath;
    private String maxPrice;
    private String houseId;
    /**
     * Shown on the header with a "¥ " prefix.
     */
    private String minPrice;
    /**
     * Filled from the data; setting it does not change the expandable children.
     */
    private List<RoomListBean> roomList;

    @Override
    public int getLevel() {
        return 1;
    }

    @Override
    public int getItemType() {
        return HotelRoomListAdapter.TYPE_LEVEL_1;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getHouseAttr() {
        return houseAttr;
    }

    public void setHouseAttr(String houseAttr) {
        this.houseAttr = houseAttr;
    }

    public String getHouseImgPath() {
        return houseImgPath;
    }

    public void setHouseImgPath(String houseImgPath) {
        this.houseImgPath = houseImgPath;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public List<RoomListBean> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<RoomListBean> roomList) {
        this.roomList = roomList;
    }
}
