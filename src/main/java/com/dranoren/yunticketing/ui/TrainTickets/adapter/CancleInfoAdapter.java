/*
 * Shows a list of train names as check boxes and reports each change to the CbTrainAdapter given
 * at construction. The checked row is tracked in two ways: as a layout position, which survives
 * view recycling, and as the CheckBox currently showing it. Keeping the box lets a new check
 * untick the old one directly.
 */
package com.dranoren.yunticketing.ui.TrainTickets.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dranoren.yunticketing.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Title: CancleInfoAdapter
 * <p>
 * Description: 车次改签信息  车次列表适配器
 */

public class CancleInfoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public View.OnClickListener onCbListener;
    /**
     * The box now showing the checked row, or null when that row has no bound view.
     */
    private CheckBox tagCb=null;
    /**
     * Layout position of the checked row; -1 means nothing is checked.
     */
    private int checkedPos = -1;
    private final CbTrainAdapter cbTrainAdapter;

    public CancleInfoAdapter(@Nullable List<String> data, CbTrainAdapter cbTrainAdapter) {
        super(R.layout.layout_train_cancle_item, data);
        this.cbTrainAdapter = cbTrainAdapter;
    }

    public View.OnClickListener getOnCbListener() {
        return onCbListener;
    }

    public void setOnCbListener(View.OnClickListener onCbListener) {
        this.onCbListener = onCbListener;

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        final CheckBox cbTrain = helper.getView(R.id.cb_train);
        final int pos = helper.getLayoutPosition();
        // The listener is removed first, so restoring state on a recycled box does not fire the
        // previous row's listener.
        cbTrain.setOnCheckedChangeListener(null);
        cbTrain.setChecked(pos == checkedPos);
        if (pos == checkedPos) {
            tagCb = cbTrain;
        } else if (tagCb == cbTrain) {
            tagCb = null;
        }
        // The leading spaces only pad the label; the listener trims them off before passing the
        // name on.
        cbTrain.setText("  "+item);
        cbTrain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    if (tagCb!=null){
                        // Unticking the old box runs its own listener, which reports an empty name
                        // and clears checkedPos. The lines below then record the new row, so the
                        // callback sees "" and then the new name.
                        tagCb.setChecked(false);
                    }
                    cbTrain.setChecked(true);
                    tagCb = cbTrain;
                    checkedPos = pos;
                    cbTrainAdapter.cbTrain(cbTrain.getText().toString().trim());
                }else {
                    cbTrain.setChecked(false);
                    if (checkedPos == pos) {
                        checkedPos = -1;
                    }
                    cbTrainAdapter.cbTrain("");
                }
            }
        });

    }

    /**
     * Receives the trimmed name of the newly checked train, or an empty string when a box is
     * unchecked.
     */
    public interface CbTrainAdapter {
        void cbTrain(String trainName);
    }
}
