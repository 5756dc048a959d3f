/*
 * Renders the right column of a multi-select filter that lists brand names. setCheckedArray
 * supplies the selected positions as strings and rebinds all rows. convert highlights the rows in
 * that list, and when nothing is selected it highlights the first row.
 */
package com.dranoren.yunticketing.ui.hotel.adapter;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.hotel.bean.BrandMapBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 筛选右侧多选列表适配器
 */

public class FilterMultilAdapter extends BaseQuickAdapter<BrandMapBean.BrandListBean, BaseViewHolder> {

    private int currentPosition = -1;
    private boolean isCurrentPosition = false;
    /**
     * Selected positions as decimal strings; null and empty both mean no explicit selection.
     */
    private List<String> checkedArr;

    public FilterMultilAdapter() {
        super(R.layout.rv_right_item_filter);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandMapBean.BrandListBean item) {
        // An explicit selection takes priority, so a list such as ["2"] leaves row 0 unselected;
        // row 0 gets the default highlight only when the list is null or empty.
        if (checkedArr!=null&&checkedArr.contains(String.valueOf(helper.getAdapterPosition()))) {
            helper.getConvertView().setSelected(true);
        }else if((checkedArr==null||checkedArr.size()==0)&&helper.getAdapterPosition()==0){
            // 未选中任何项时默认选中第一项
            helper.getConvertView().setSelected(true);
        }else{
            helper.getConvertView().setSelected(false);
        }

        helper.setText(R.id.tv_left_title, item.getBrandName());
    }

    public void setCheckedArray(List<String> list){
        this.checkedArr=list;
        notifyDataSetChanged();
    }

}
