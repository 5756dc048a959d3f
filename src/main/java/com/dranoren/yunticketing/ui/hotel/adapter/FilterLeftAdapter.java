/*
 * Renders the left column of a two-level room filter, one row per RoomFilterBean attribute name.
 * setItemChecked records which row is current and rebinds every row. convert marks that row
 * selected and shows a dot on any row whose position appears as a key in the shared static
 * DoubleRecyclerView.filterMap.
 */
package com.dranoren.yunticketing.ui.hotel.adapter;

import android.util.Log;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.hotel.bean.RoomFilterBean;
import com.dranoren.yunticketing.ui.hotel.view.DoubleRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 筛选左侧列表适配器
 */

public class FilterLeftAdapter extends BaseQuickAdapter<RoomFilterBean, BaseViewHolder> {

    /**
     * -1 matches no adapter position, so no row starts selected.
     */
    private int currentPosition = -1;
    private boolean isCurrentPosition = false;

    public FilterLeftAdapter() {
        super(R.layout.rv_left_item_filter);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomFilterBean item) {
        if (currentPosition == helper.getAdapterPosition()) {
            helper.getConvertView().setSelected(true);
        } else {
            helper.getConvertView().setSelected(false);
        }

        // The row's adapter position is the lookup key, so the map's keys must be positions in
        // this left list.
        if(DoubleRecyclerView.filterMap.containsKey(helper.getAdapterPosition())){
            helper.setVisible(R.id.iv_point,true);
        }else{
            helper.setVisible(R.id.iv_point,false);
        }

        helper.setText(R.id.tv_left_title, item.getAttrName());
       Log.e("============>",helper.getAdapterPosition()+";"+currentPosition);
    }

    /**
     * Stores the given position as the current row and rebinds every row, so the old highlight is
     * cleared along with setting the new one.
     */
    public void setItemChecked(int mRightLastChecked, boolean isCurrentPosition) {
        this.currentPosition = mRightLastChecked;
        this.isCurrentPosition = isCurrentPosition;
        this.notifyDataSetChanged();

    }

}
