/*
 * Shows grouped filter options as header rows and item rows, starting from an empty list. Header
 * rows show the section's header text. Item rows show a custom attribute value and are highlighted
 * when their adapter position is in the checked list set through setCheckedArray.
 */
package com.dranoren.yunticketing.ui.hotel.adapter;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.hotel.bean.MySection;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选分组列表适配器
 */

public class FilterSectionAdapter extends BaseSectionQuickAdapter<MySection, BaseViewHolder> {

    /**
     * These are adapter positions, which count header rows too, so with a header at the top the
     * first option is "1", not "0".
     */
    private List<String> checkedArr;

    public FilterSectionAdapter() {
        // Item layout first, header layout second, and an empty list so the adapter can exist
        // before any data arrives.
        super(R.layout.hotel_filter_section_item, R.layout.hotel_filter_section_title, new ArrayList<MySection>());

    }

    @Override
    protected void convertHead(BaseViewHolder helper, MySection item) {
        helper.setText(R.id.textView, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, MySection item) {

        if (checkedArr != null && checkedArr.contains(String.valueOf(helper.getAdapterPosition()))) {
            helper.getConvertView().setSelected(true);
        } else {
            helper.getConvertView().setSelected(false);
        }

        // Item rows must carry a non-null t with a custom attribute bean, since both are
        // dereferenced here.
        helper.setText(R.id.tv_item, item.t.getCustomAttrListBean().getCustomAttrValue());
    }

    public void setCheckedArray(List<String> list) {
        this.checkedArr = list;
        notifyDataSetChanged();
    }
}
