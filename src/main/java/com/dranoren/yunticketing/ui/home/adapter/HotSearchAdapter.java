/*
 * Binds a list of KeyWordHotBean items to RecyclerView rows using the given layout; convert writes
 * no data into a row, so each row shows its layout as inflated.
 */
package com.dranoren.yunticketing.ui.home.adapter;

import android.content.Context;

import com.dranoren.yunticketing.ui.home.bean.KeyWordHotBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class HotSearchAdapter extends CommonAdapter<KeyWordHotBean> {
    public HotSearchAdapter(Context context, int layoutId, List<KeyWordHotBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, KeyWordHotBean keyWordHotBean, int position) {

    }
}
