/*
 * Renders the right column of a single-select distance filter, one row per DistanceListBean name.
 * setItemChecked records the chosen position and rebinds all rows, and convert highlights only the
 * row at that position.
 */
package com.dranoren.yunticketing.ui.hotel.adapter;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.hotel.bean.DistanceMapBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 筛选右侧单选列表适配器
 */

public class FilterSingleAdapter extends BaseQuickAdapter<DistanceMapBean.DistanceListBean, BaseViewHolder> {

    /**
     * Starts at -1, so no distance row is highlighted at first.
     */
    private int currentPosition = -1;
    private boolean isCurrentPosition = false;

    public FilterSingleAdapter() {
        super(R.layout.rv_right_item_filter);
    }

    @Override
    protected void convert(BaseViewHolder helper, DistanceMapBean.DistanceListBean item) {
        if (currentPosition == helper.getAdapterPosition()) {
            helper.getConvertView().setSelected(true);
        } else {
            helper.getConvertView().setSelected(false);
        }
        helper.setText(R.id.tv_left_title, item.getParaName());
    }

    /**
     * Rebinding every row clears the old highlight as well as setting the new one.
     */
    public void setItemChecked(int mRightLastChecked, boolean isCurrentPosition) {
        this.currentPosition = mRightLastChecked;
        this.isCurrentPosition = isCurrentPosition;
        this.notifyDataSetChanged();

    }
}
