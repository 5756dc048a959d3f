/*
 * Renders the left filter column for FilterType items, with dots driven by a list of positions
 * instead of a shared map. setItemChecked picks the highlighted row and setLeftFilter supplies the
 * positions that get a dot. Both trigger a full rebind, and convert reads both pieces of state for
 * every row.
 */
package com.dranoren.yunticketing.ui.hotel.adapter;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.hotel.bean.FilterType;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 筛选左侧列表适配器（多选）
 */

public class FilterLeftMuiltAdapter extends BaseQuickAdapter<FilterType, BaseViewHolder> {

    private int currentPosition = -1;
    private boolean isCurrentPosition = false;
    /**
     * Row positions as decimal strings, e.g. "0" and "2" put dots on the first and third rows;
     * null shows no dots.
     */
    private List<String> filterList;

    public FilterLeftMuiltAdapter() {
        super(R.layout.rv_left_item_filter);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterType item) {
        if (currentPosition == helper.getAdapterPosition()) {
            helper.getConvertView().setSelected(true);
        } else {
            helper.getConvertView().setSelected(false);
        }

        // The position is compared as text, so entries must be plain decimal strings such as "3",
        // not "03".
        if (filterList!=null&&filterList.contains(String.valueOf(helper.getAdapterPosition()))) {
            helper.setVisible(R.id.iv_point, true);
        } else {
            helper.setVisible(R.id.iv_point, false);
        }

        helper.setText(R.id.tv_left_title, item.desc);
    }

    public void setItemChecked(int mRightLastChecked, boolean isCurrentPosition) {
        this.currentPosition = mRightLastChecked;
        this.isCurrentPosition = isCurrentPosition;
        this.notifyDataSetChanged();

    }

    /**
     * The list is kept by reference, so later edits to it show up on the next rebind without
     * another call.
     */
    public void setLeftFilter(List<String> filterList) {
        this.filterList = filterList;
        this.notifyDataSetChanged();
    }

}
