/*
 * Contract for items that report an int view type through getItemType.
 */
package com.dranoren.yunticketing.ui.hotel.bean;

public interface MultiItemEntity {
    int getItemType();
}
