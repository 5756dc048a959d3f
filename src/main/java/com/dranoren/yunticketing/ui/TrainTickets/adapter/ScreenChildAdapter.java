/*
 * Shows the child options of a side filter menu, each as a label plus a check box that mirrors the
 * item's ischeck flag. A tap on a row does not toggle the box here. Instead it hands the box, the
 * item and the item's parent tag to the TrainChildClickListener, which decides the new state.
 */
package com.dranoren.yunticketing.ui.TrainTickets.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.TrainTickets.model.ScreenChildModel;
import com.dranoren.yunticketing.ui.TrainTickets.widget.TrainChildClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Title: ScreenChildAdapter
 * <p>
 * Description: 侧滑菜单适配器
 */

public class ScreenChildAdapter extends BaseQuickAdapter<ScreenChildModel, BaseViewHolder> {

    /**
     * Must be set through setmOnChildListener before any row is tapped, because the click handler
     * calls it directly.
     */
    private TrainChildClickListener mOnChildListener;

    public ScreenChildAdapter() {
        super(R.layout.layout_screen_child_item, null);
    }

    public TrainChildClickListener getmOnChildListener() {
        return mOnChildListener;
    }

    public void setmOnChildListener(TrainChildClickListener mOnChildListener) {
        this.mOnChildListener = mOnChildListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ScreenChildModel item) {

        final CheckBox childCheckbox = helper.getView(R.id.screen_child_checkbox);

        // The row label is the item's time value.
        helper.setText(R.id.screen_child_name, item.getTime());

        // Both branches set the box, because a recycled row keeps the tick of the item it last
        // showed.
        if (item.ischeck()) {
            childCheckbox.setChecked(true);
        } else {
            childCheckbox.setChecked(false);
        }

        // The listener is on the whole row view, so a tap anywhere on the row reaches the
        // callback.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getmOnChildListener().onTrainChildItemListener(childCheckbox, item, item.getTagWhichParent());
            }
        });

    }
}
