/*
 * Binds CollectionBean items into a RecyclerView list. Each row carries a delete checkbox, and
 * each item's own flags decide whether the checkbox shows and whether it is checked. Every change
 * to a checkbox is reported to the supplied ObjCallBack as a single string, so the caller updates
 * the beans.
 */
package com.dranoren.yunticketing.ui.user.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.ObjCallBack;
import com.dranoren.yunticketing.ui.user.bean.CollectionBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class CollectionAdapter extends CommonAdapter<CollectionBean>{

    private final ObjCallBack objCallBack;

    public CollectionAdapter(Context ct, int costomView, List<CollectionBean> data, ObjCallBack objCallBack){
        super(ct,costomView,data);
        this.objCallBack = objCallBack;
    }

    @Override
    protected void convert(ViewHolder holder, CollectionBean bean, final int position) {
        holder.setVisible(R.id.cb_delete, bean.isShow());
        CheckBox cb_delete = holder.getView(R.id.cb_delete);
        // Clearing the listener first keeps setChecked on a recycled row from firing the previous
        // row's listener with a stale position.
        cb_delete.setOnCheckedChangeListener(null);
        cb_delete.setChecked(bean.isSelect());
        cb_delete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The callback gets "position,checked", for example "3,true" when row 3 is ticked,
                // so the receiver must split on the comma.
                objCallBack.ok(position + "," + isChecked);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        AutoUtils.auto(holder.getConvertView());
        return holder;
    }

}
