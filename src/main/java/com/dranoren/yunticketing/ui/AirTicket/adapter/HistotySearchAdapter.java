/*
 * Fills a ListView with past one-way searches, showing the departure and arrival cities with the
 * outbound date and weekday for each HistorySearchBeanSingleTrip. Rows are recycled through
 * convertView, and a ViewHolder kept in the view's tag saves looking up the four text views again.
 */
package com.dranoren.yunticketing.ui.AirTicket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.AirTicket.bean.HistorySearchBeanSingleTrip;

import java.util.List;

/**
 * 历史搜索adapter
 */


public class HistotySearchAdapter extends BaseAdapter {
    private List<HistorySearchBeanSingleTrip> beans;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public HistotySearchAdapter(Context context, List<HistorySearchBeanSingleTrip> beans) {
        this.beans = beans;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the bean, so getItem gives an Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a fresh row is inflated, without a parent, and has its four views looked up;
        // recycled rows fetch the cached holder from the tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_planticket_history_search, null);
            viewHolder = new ViewHolder();
            viewHolder.startcity = (TextView) convertView.findViewById(R.id.planticket_history_search_startcity);
            viewHolder.startDate = (TextView) convertView.findViewById(R.id.planticket_history_search_date);
            viewHolder.arrivecity = (TextView) convertView.findViewById(R.id.planticket_history_arrivecity);
            viewHolder.startweek = (TextView) convertView.findViewById(R.id.planticket_history_search_week);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // All four texts are reset on each call, so recycled rows show the current entry.
        viewHolder.startcity.setText(beans.get(position).getStartcity());
        viewHolder.startDate.setText(beans.get(position).getStartdate());
        viewHolder.arrivecity.setText(beans.get(position).getArrivecity());
        viewHolder.startweek.setText(beans.get(position).getStartweek());

        return convertView;
    }

    class ViewHolder {
        TextView startcity;
        TextView startDate;
        TextView arrivecity;
        TextView startweek;
    }


}
