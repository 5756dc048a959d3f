/*
 * Binds TktHistoryEntity rows to a RecyclerView, inflating item_tkt_history_month or
 * item_tkt_hostory_consume according to each entity's item type; convert sets nothing, so rows
 * show their layouts as inflated.
 */
package com.dranoren.yunticketing.ui.tkt;

import com.dranoren.yunticketing.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TktHistoryAdapter extends BaseMultiItemQuickAdapter<TktHistoryEntity, BaseViewHolder> {

    public TktHistoryAdapter(List<TktHistoryEntity> data) {
        super(data);
        addItemType(TktHistoryEntity.MONTH_LABEL, R.layout.item_tkt_history_month);
        addItemType(TktHistoryEntity.CONSUME_LABEL, R.layout.item_tkt_hostory_consume);
    }

    @Override
    protected void convert(BaseViewHolder helper, TktHistoryEntity item) {
    }
}
