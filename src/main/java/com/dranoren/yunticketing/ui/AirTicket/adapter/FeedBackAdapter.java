/*
 * Binds feedback options into checkboxes through BaseQuickAdapter, labelling each with the option
 * name and forwarding its clicks to one external listener.
 */
package com.dranoren.yunticketing.ui.AirTicket.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.AirTicket.model.FeedBackModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 反馈选项adapter
 */


public class FeedBackAdapter extends BaseQuickAdapter<FeedBackModel, BaseViewHolder> {
    private View.OnClickListener mOnChooseListener;

    public View.OnClickListener getmOnChooseListener() {
        return mOnChooseListener;
    }

    public void setmOnChooseListener(View.OnClickListener mOnChooseListener) {
        this.mOnChooseListener = mOnChooseListener;
    }

    public FeedBackAdapter(int layoutResId, List<FeedBackModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedBackModel item) {
        CheckBox checkBox = helper.getView(R.id.cb_feedback);
        checkBox.setText(" " + item.getName());
        // The tag is the layout position, letting the listener find which option was tapped.
        checkBox.setTag(helper.getLayoutPosition());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when clicked, so one must be set before the first tap.
                getmOnChooseListener().onClick(v);
            }
        });
    }
}
