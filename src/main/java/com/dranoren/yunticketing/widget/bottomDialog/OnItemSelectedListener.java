/*
 * Callback that receives the index of the chosen item in a picker.
 */
package com.dranoren.yunticketing.widget.bottomDialog;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
