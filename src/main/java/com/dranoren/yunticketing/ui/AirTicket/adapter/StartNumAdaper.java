/*
 * Fills a ListView with one row per flight stop, showing the stop's city and a reformatted time.
 * Which of the stop's arrival and departure times are null picks the row's two captions and its
 * time text. No arrival time marks the origin, no departure time marks the destination, and both
 * present mark an intermediate stop shown as an arrival-departure range. Rows reuse inflated views
 * through a ViewHolder kept in each view's tag.
 */
package com.dranoren.yunticketing.ui.AirTicket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.AirTicket.bean.AirStopNumBean;

import java.util.List;

public class StartNumAdaper extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Backing list owned by the caller; its size is the row count and it is read by position on
     * every bind.
     */
    private List<AirStopNumBean.DataBean> datas;

    public StartNumAdaper
            (Context mContext, List<AirStopNumBean.DataBean> datas) {
        this.datas = datas;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new view is inflated only when none is recycled; its four TextViews are looked up once
        // and cached in the tag, so reused views skip findViewById.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_startnum, null);

            holder = new ViewHolder();

            holder.item_stopPlace_tv = (TextView) convertView.findViewById(R.id.item_stopPlace_tv);
            holder.item_stopTime_tv = (TextView) convertView.findViewById(R.id.item_stopTime_tv);

            holder.item_startNum_show1 = (TextView) convertView.findViewById(R.id.item_startNum_show1);
            holder.item_startNum_show2 = (TextView) convertView.findViewById(R.id.item_startNum_show2);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        holder.item_stopPlace_tv.setText(datas.get(position).getCityName());

        // A null arrival time marks the origin, so the departure time is shown under the departure
        // captions.
        if (datas.get(position).getArriTime() == null) {
            holder.item_startNum_show1.setText("出发地");
            holder.item_startNum_show2.setText("出发时间");

            holder.item_stopTime_tv.setText(decode(datas.get(position).getDepTime()));

        } else if (datas.get(position).getDepTime() == null) {
            holder.item_startNum_show1.setText("抵达地");
            holder.item_startNum_show2.setText("抵达时间");

            holder.item_stopTime_tv.setText(decode(datas.get(position).getArriTime()));

        } else if (datas.get(position).getArriTime() != null && datas.get(position).getDepTime() != null) {
            holder.item_startNum_show1.setText("经停地");
            holder.item_startNum_show2.setText("经停时间");
            holder.item_stopTime_tv.setText(decode(datas.get(position).getArriTime()) + "-" + decode(datas.get(position).getDepTime()));

        }
        return convertView;
    }

    /**
     * Inserts a colon after the first two characters, e.g. "0835" becomes "08:35"; the input must
     * be non-null and at least two characters long, otherwise StringBuffer throws.
     */
    private String decode(String time) {
        StringBuffer stringBuffer = new StringBuffer(time);
        stringBuffer.insert(2, ":");
        return stringBuffer.toString();
    }

    class ViewHolder {
        public TextView item_stopPlace_tv;
        public TextView item_stopTime_tv;
        public TextView item_startNum_show1;
        public TextView item_startNum_show2;
    }
}
