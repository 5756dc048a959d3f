/*
 * Callback that a child item uses to pass its CheckBox, its ScreenChildModel data and its list
 * position to a listener.
 */
package com.dranoren.yunticketing.ui.TrainTickets.widget;

import android.widget.CheckBox;

import com.dranoren.yunticketing.ui.TrainTickets.model.ScreenChildModel;

/**
 * 子Item接口回调
 */
public interface TrainChildClickListener {

    void onTrainChildItemListener(CheckBox cb, ScreenChildModel item, int position);

}
