/*
 * Lists saved passengers in a ListView, showing each one's name with a passenger-type label, the
 * document type with its number, and a selected mark. Data arrives through setData. Row taps,
 * delete taps and edit taps are forwarded to listeners set from outside, each with a different tag
 * on the clicked view so the listener can tell which passenger it concerns.
 */
package com.dranoren.yunticketing.ui.AirTicket.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.AirTicket.model.AirPeopleModel;

import java.util.ArrayList;
import java.util.List;

public class AirPeopleAdapter extends BaseAdapter {
    /**
     * Scratch values rebuilt in getView for the row being bound and then used in that row's text.
     */
    private String people;
    private String cardType;
    private ArrayList<String> peopleIds;
    private List<AirPeopleModel.DataBean> datas;
    private LinearLayout llCheckbox;
    private View.OnClickListener onEditListener;
    private View.OnClickListener onDeleteListener;
    private View.OnClickListener onCheckBoxListener;
    private boolean isInitialization = true;

    /**
     * Returns the field's list itself, so changes made through it show after the next refresh.
     */
    public List<AirPeopleModel.DataBean> getDataBeanList() {
        return datas;
    }

    public View.OnClickListener getOnEditListener() {
        return onEditListener;
    }

    public void setOnEditListener(View.OnClickListener onEditListener) {
        this.onEditListener = onEditListener;
    }

    public View.OnClickListener getOnDeleteListener() {
        return onDeleteListener;
    }

    public void setOnDeleteListener(View.OnClickListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public View.OnClickListener getOnCheckBoxListener() {
        return onCheckBoxListener;
    }

    public void setOnCheckBoxListener(View.OnClickListener onCheckBoxListener) {
        this.onCheckBoxListener = onCheckBoxListener;
    }

    public void setData(List<AirPeopleModel.DataBean> data) {
        // A null list becomes an empty one, so getCount returns 0 instead of failing; the view is
        // refreshed either way.
        if (data != null)
            this.datas = data;
        else
            this.datas = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Relies on setData having run, since datas has no initial value.
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final AirPeopleModel.DataBean data = datas.get(position);
        ViewHolder holder;
        // Rows are recycled: a view is inflated and its children cached in a ViewHolder tag only
        // when convertView is null.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.airpeople_item, null);
            holder.llParent = convertView.findViewById(R.id.ll_airpeople_item);
            holder.airpeople_username = convertView.findViewById(R.id.airpeople_username);
            holder.airpeople_certificates = convertView.findViewById(R.id.airpeople_certificates);
            holder.tv_edit = convertView.findViewById(R.id.tv_edit);
            holder.tv_delete = convertView.findViewById(R.id.tv_delete);
            holder.iv_select = convertView.findViewById(R.id.iv_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 旅客类型（1:成人,2:儿童,3:婴儿	）
        switch (data.getTravellersType()) {
            case 1://成人
                people = "成人";
                break;
            case 2://儿童
                people = "儿童";
                break;
            case 3://婴儿
                people = "婴儿";
                break;
        }
        // Card codes P, NI, HK and TB map to document names; any other code gives an empty name,
        // so the line shows a colon followed by the number.
        switch (data.getCardType()) {
            case "P":   //护照
                cardType = "护照";
                break;
            case "NI": //身份证
                cardType = "身份证";
                break;
            case "HK"://户口簿
                cardType = "户口簿";
                break;
            case "TB"://台胞证
                cardType = "台胞证";
                break;
            default:
                cardType = "";
                break;
        }
        // An empty name blanks the line; otherwise a name with type 2 shows as that name followed
        // by "  ( 儿童 )".
        if (TextUtils.isEmpty(data.getName()))
            holder.airpeople_username.setText("");
        else
            holder.airpeople_username.setText(data.getName() + "  ( " + people + " )");
        holder.airpeople_certificates.setText(cardType + ":" +
                data.getCardNo());
        //是否选中
        holder.iv_select.setBackgroundResource(
                data.isSelect() ? R.mipmap.ic_address_check_bg : R.mipmap.ic_address_uncheck_bg);

        //点击选择乘机人
        holder.llParent.setTag(position);
        // The row's tag is its position, so the check-box listener can read which row was tapped
        // from the view's tag.
        holder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Listeners are fetched at click time, so one set after binding still takes
                // effect.
                getOnCheckBoxListener().onClick(view);
            }
        });

        //删除乘机人
        holder.tv_delete.setTag(data.getId());
        // The delete button carries only the passenger id as its tag.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOnDeleteListener().onClick(v);
            }
        });

        //编辑乘机人
        holder.tv_edit.setTag(data);
        // The edit button carries the whole DataBean as its tag, so the listener gets every field
        // of that passenger.
        holder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOnEditListener().onClick(v);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    static class ViewHolder {
        private LinearLayout llParent;
        private TextView airpeople_username;
        private TextView airpeople_certificates;
        private TextView tv_edit;
        private TextView tv_delete;
        private ImageView iv_select;
    }

}
