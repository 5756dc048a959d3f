/*
 * A list entry that carries only its row type, MONTH_LABEL (1) or CONSUME_LABEL (2), which
 * TktHistoryAdapter maps to a layout.
 */
package com.dranoren.yunticketing.ui.tkt;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TktHistoryEntity implements MultiItemEntity {

    public static final int MONTH_LABEL = 1; // 月份标签
    public static final int CONSUME_LABEL = 2; // 消费标签

    private int itemType;

    public TktHistoryEntity(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
