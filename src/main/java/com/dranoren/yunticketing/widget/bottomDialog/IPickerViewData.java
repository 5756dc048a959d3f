package com.dranoren.yunticketing.widget.bottomDialog;

/** 数据的接口，表明 可以返回 pickerView 需要的 text */
public interface IPickerViewData {
    /**
     * Supplies the text a picker row shows for this data item.
     */
    String getPickerViewText();
}
