package com.dranoren.yunticketing.widget.bottomDialog;

/**
 * Adapter interface for wheel items
 */
public interface WheelAdapter<T> {

    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * Gets a wheel item by index.
     *
     * @param index the item index
     * @return the wheel item or null
     */
    public T getItem(int index);

    /**
     * Gives the position of o among the wheel items. The result for an absent item is left to each
     * implementation.
     */
    int indexOf(T o);
}
