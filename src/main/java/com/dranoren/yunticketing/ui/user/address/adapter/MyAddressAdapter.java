/*
 * Feeds a ListView of MyaddressModel.DataBean rows inflated from item_user_my_address. setData
 * replaces the list and sets the pick-mode flag in one call, then refreshes. getView fills each
 * row from its bean, stores the bean as the view's tag and forwards taps to the current listener.
 * The caller can therefore get the tapped address back with getTag.
 */
package com.dranoren.yunticketing.ui.user.address.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.user.address.model.MyaddressModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the saved addresses: receiver, phone and full address, "默认" on the default one. Each
 * row's tag is its address, handed to the item listener on a tap; in pick mode the row shows no
 * edit mark.
 */
public class MyAddressAdapter extends BaseAdapter {

    private List<MyaddressModel.DataBean> datas = new ArrayList<>();
    /**
     * When true, the edit mark is hidden on every row.
     */
    private boolean isListItemClickBack;
    private View.OnClickListener onItemClickListener;

    public void setData(List<MyaddressModel.DataBean> datas, boolean isListItemClickBack) {
        this.datas = datas == null ? new ArrayList<MyaddressModel.DataBean>() : datas;
        this.isListItemClickBack = isListItemClickBack;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public MyaddressModel.DataBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and every field and visibility is set again below so nothing
        // carries over from its previous address.
        View view = convertView != null ? convertView : View.inflate(parent.getContext(), R.layout.item_user_my_address, null);
        MyaddressModel.DataBean data = datas.get(position);
        ((TextView) view.findViewById(R.id.tv_address_user_name)).setText(data.getUserName());
        ((TextView) view.findViewById(R.id.tv_address_mobile)).setText(data.getMobile());
        // Null parts become empty strings. Province "A", city null, region "B" and address "C"
        // give "ABC", not "AnullBC".
        String full = nonNull(data.getProvinceName()) + nonNull(data.getCityName()) + nonNull(data.getRegionName()) + nonNull(data.getAddress());
        ((TextView) view.findViewById(R.id.tv_address_detail)).setText(full);
        // "1".equals is safe on a null defaultType, which simply hides the badge.
        view.findViewById(R.id.tv_address_default).setVisibility("1".equals(data.getDefaultType()) ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_address_edit).setVisibility(isListItemClickBack ? View.GONE : View.VISIBLE);
        // The tag is set again on every bind, so a recycled row carries its current address and
        // not a stale one.
        view.setTag(data);
        // The listener field is read at tap time, so one set after rows exist still works. A null
        // listener makes the tap do nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v);
                }
            }
        });
        return view;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
