/*
 * Lists seat classes with their prices as check boxes and copies each box's state into the item's
 * check flag, so the caller can read the choices back from the data list. The starting ticks come
 * from the chooseSeats string. When btnChildPos is not -1, the first row is locked.
 */
package com.dranoren.yunticketing.ui.TrainTickets.adapter;

import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainSearchListChildModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Title: DesignatedSeatAdapter
 * <p>
 * Description: 指定座位适配器 checkbox 选中跟未选中
 */

public class DesignatedSeatAdapter extends BaseQuickAdapter<TrainSearchListChildModel, BaseViewHolder> {

    private int btnChildPos;
    /**
     * Holds the box bound most recently; each convert call overwrites it.
     */
    private CheckBox cb;
    private String chooseSeats;


    public DesignatedSeatAdapter(@Nullable List<TrainSearchListChildModel> data, String chooseSeats, int btnChildPos) {
        super(R.layout.layout_train_design_seat_item, data);
        this.btnChildPos = btnChildPos;
        this.chooseSeats = chooseSeats;
    }

    @Override
    protected void convert(BaseViewHolder helper, final TrainSearchListChildModel item) {
        cb = helper.getView(R.id.cb);
        cb.setText(item.getSeatName() + " ￥" + item.getPrice());
        // The listener is cleared first, so setting the saved state on a recycled box does not run
        // the old row's listener.
        cb.setOnCheckedChangeListener(null);

        // This is a substring test, so a seat name is ticked when it appears anywhere in
        // chooseSeats. For example, "A,B" ticks the rows named A and B. The item flag is reset
        // here as well, so each rebind restores the chooseSeats state.
        if (chooseSeats.contains(item.getSeatName())) {
            cb.setChecked(true);
            item.setCheck(true);
        } else {
            cb.setChecked(false);
            item.setCheck(false);
        }

        // Only row 0 is disabled, and only while btnChildPos differs from -1; its tick still
        // follows chooseSeats.
        if (helper.getLayoutPosition() == 0 && btnChildPos != -1) {
            cb.setEnabled(false);
        } else {
            cb.setEnabled(true);
        }
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b) {
                    item.setCheck(true);
                } else {
                    item.setCheck(false);
                }

            }
        });
    }
}
