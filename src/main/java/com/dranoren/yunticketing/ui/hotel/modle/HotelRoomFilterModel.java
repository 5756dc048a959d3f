/*
 * Requests the room filter options and models the reply as an is string plus a DataBean with two
 * lists: RoomFilterBean entries and RoomtypeBean key and name pairs. The static request method
 * sends only the standard timestamp, screen and version fields, takes nothing from the caller, and
 * passes the callback to OkHttpClientManagerL2.postAsyn2, so results reach the caller only through
 * it.
 */
package com.dranoren.yunticketing.ui.hotel.modle;

import com.dranoren.yunticketing.network.OkHttpClientManagerL2;
import com.dranoren.yunticketing.ui.hotel.bean.RoomFilterBean;
import com.dranoren.yunticketing.ui.hotel.utils.DateTimeTool;
import com.dranoren.yunticketing.utils.Tools;

import java.util.HashMap;
import java.util.List;

public class HotelRoomFilterModel {

    private String is;
    private DataBean data;

    public static void getRoomFiltersRequest(OkHttpClientManagerL2.ResultCallback<HotelRoomFilterModel> resultCallback) {
        // Each + "" concatenation turns its value into a String because the map holds only
        // Strings; the screen width and the version are both read from the context that
        // Tools.getContext() returns.
        HashMap<String, String> params = new HashMap<>();
        params.put("timestamp", DateTimeTool.getCurrentTime() + "");
        params.put("screen", Tools.getScreenWidth(Tools.getContext()) + "");
        params.put("version", Tools.getVersion(Tools.getContext()) + "");
        OkHttpClientManagerL2.postAsyn2("/app/roomCondition", params, resultCallback);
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
     * Both lists stay null until set, so code that loops over them must check for null first.
     */
    public static class DataBean {
        private List<RoomFilterBean> roomFilter;                      //房间筛选列表
        private List<RoomtypeBean> roomtype;

        public List<RoomFilterBean> getRoomFilter() {
            return roomFilter;
        }

        public void setRoomFilter(List<RoomFilterBean> roomFilter) {
            this.roomFilter = roomFilter;
        }

        public List<RoomtypeBean> getRoomtype() {
            return roomtype;
        }

        public void setRoomtype(List<RoomtypeBean> roomtype) {
            this.roomtype = roomtype;
        }

        /**
         * One room type entry as a paraKey and paraName pair of Strings; nothing here validates
         * either value or ties them together.
         */
        public static class RoomtypeBean {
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

            private String paraKey;
            private String paraName;
        }
    }
}
