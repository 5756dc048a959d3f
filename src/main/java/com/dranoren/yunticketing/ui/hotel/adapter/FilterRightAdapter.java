/*
 * Renders the right column of the single-select room filter, showing each attribute value.
 * setItemChecked stores the chosen position and rebinds all rows, so only that row shows as
 * selected.
 */
package com.dranoren.yunticketing.ui.hotel.adapter;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.hotel.bean.RoomFilterBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 筛选右侧列表适配器
 */

public class FilterRightAdapter extends BaseQuickAdapter<RoomFilterBean.AttrListBean, BaseViewHolder> {

    /**
     * -1 matches no row, so nothing is highlighted until a position is set.
     */
    private int currentPosition = -1;
    private boolean isCurrentPosition = false;

    public FilterRightAdapter() {
        super(R.layout.rv_right_item_filter);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomFilterBean.AttrListBean item) {
        if (currentPosition == helper.getAdapterPosition()) {
            helper.getConvertView().setSelected(true);
        } else {
            helper.getConvertView().setSelected(false);
        }
        helper.setText(R.id.tv_left_title, item.getAttrValue());
    }

    /**
     * A full refresh is used instead of two item updates, so the previously selected row is also
     * redrawn as unselected.
     */
    public void setItemChecked(int mRightLastChecked, boolean isCurrentPosition) {
        this.currentPosition = mRightLastChecked;
        this.isCurrentPosition = isCurrentPosition;
        this.notifyDataSetChanged();

    }
}
