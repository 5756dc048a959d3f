package com.dranoren.yunticketing.ui.TrainTickets.model;

import java.util.ArrayList;

/**
 * The tags chosen in one group (pos) of the train list filter.
 */
public class ScreeningConditionRecordModel {
    private int pos;
    private ArrayList<String> screenDatas;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public ArrayList<String> getScreenDatas() {
        return screenDatas;
    }

    public void setScreenDatas(ArrayList<String> screenDatas) {
        this.screenDatas = screenDatas;
    }
}
