/*
 * Holds the seat list of one showing and sends the request that fetches it. The sender posts the
 * showing id under the key foretellId to the choose-seat URL and delivers the reply through a
 * callback typed on this class. Each DataBean is one seat, with its row and column given both as
 * an id and as a number, plus string flags for couple seats, locks and damage. All values are
 * strings, so a caller must parse rowNum and columnNum before placing seats on a grid.
 */
package com.dranoren.yunticketing.ui.movie.modle;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;

import java.util.HashMap;
import java.util.List;

/**
 * The seats of a showing's hall; loveIndex 1/2 marks couple seats, isLock "1" or damagedFlag "Y" a taken seat.
 */
public class SeatInfoModel {
    private String is;
    private String msg;
    private List<DataBean> data;

    public String getIs() {
        return is;
    }

    public void setIs(String is) {
        this.is = is;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 获取座位图
     *
     * @param showId 场次id
     */
    public static void sendSeatInfoRequest(String showId, OkHttpClientManagerL.ResultCallback<SeatInfoModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        // The parameter is named showId, but it is sent under the key foretellId; changing the key
        // would change the request.
        params.put("foretellId", showId);
        OkHttpClientManagerL.postAsyn(Constants.Api.CHOOSE_SEAT_URL, params, callback);
    }

    /**
     * Each axis has two values, rowId with rowNum and columnId with columnNum; this class keeps
     * both and does not relate them, so a caller should not assume they are equal.
     */
    public static class DataBean {
        private String rowId;
        private String rowNum;
        private String columnId;
        private String columnNum;
        /**
         * A String, so compare it as text, for example "1" and not 1.
         */
        private String loveIndex;
        private String isLock;
        private String damagedFlag;

        public String getRowId() {
            return rowId;
        }

        public void setRowId(String rowId) {
            this.rowId = rowId;
        }

        public String getRowNum() {
            return rowNum;
        }

        public void setRowNum(String rowNum) {
            this.rowNum = rowNum;
        }

        public String getColumnId() {
            return columnId;
        }

        public void setColumnId(String columnId) {
            this.columnId = columnId;
        }

        public String getColumnNum() {
            return columnNum;
        }

        public void setColumnNum(String columnNum) {
            this.columnNum = columnNum;
        }

        public String getLoveIndex() {
            return loveIndex;
        }

        public void setLoveIndex(String loveIndex) {
            this.loveIndex = loveIndex;
        }

        public String getIsLock() {
            return isLock;
        }

        public void setIsLock(String isLock) {
            this.isLock = isLock;
        }

        public String getDamagedFlag() {
            return damagedFlag;
        }

        public void setDamagedFlag(String damagedFlag) {
            this.damagedFlag = damagedFlag;
        }
    }
}
