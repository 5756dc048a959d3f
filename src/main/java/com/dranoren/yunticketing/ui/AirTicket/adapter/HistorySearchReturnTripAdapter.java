/*
 * Fills a ListView with past round-trip searches, one row per HistorySearchBeanReturnTrip showing
 * both cities, the outbound date and weekday, the return date and weekday, and the bean's
 * retrunday value. Rows are recycled through convertView, with a ViewHolder stored as the view's
 * tag so each row's seven text views are found only once.
 */
package com.dranoren.yunticketing.ui.AirTicket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.AirTicket.bean.HistorySearchBeanReturnTrip;

import java.util.List;

/**
 * 历史搜索adapter
 */


public class HistorySearchReturnTripAdapter extends BaseAdapter {
    private List<HistorySearchBeanReturnTrip> beans;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public HistorySearchReturnTripAdapter(Context context, List<HistorySearchBeanReturnTrip> beans) {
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
        // A row is inflated and its views cached only when no recycled view is offered; a recycled
        // view brings its holder back through the tag.
        if (convertView == null) {
            // Inflated without a parent, so the root's layout parameters from XML are dropped.
            convertView = mLayoutInflater.inflate(R.layout.item_planticket_history_search_return_trip, null);
            viewHolder = new ViewHolder();
            viewHolder.startcity = (TextView) convertView.findViewById(R.id.planticket_history_search_return_trip_startcity);
            viewHolder.startDate = (TextView) convertView.findViewById(R.id.planticket_history_search_return_trip_date);
            viewHolder.arrivecity = (TextView) convertView.findViewById(R.id.planticket_history_return_trip_arrivecity);
            viewHolder.startweek = (TextView) convertView.findViewById(R.id.planticket_history_search_return_trip_week);
            viewHolder.arriveDate = (TextView) convertView.findViewById(R.id.planticket_history_search_trturn_trip_date_back);
            viewHolder.arriveweek = (TextView) convertView.findViewById(R.id.planticket_history_search_return_trip_week_back);
            viewHolder.returndate = (TextView) convertView.findViewById(R.id.planticket_history_search_return_trip_return_time);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every text is set on each call, so a recycled row never keeps the previous search's
        // values.
        viewHolder.startcity.setText(beans.get(position).getStartcity());
        viewHolder.startDate.setText(beans.get(position).getStartdate());
        viewHolder.arrivecity.setText(beans.get(position).getArrivecity());
        viewHolder.startweek.setText(beans.get(position).getStartweek());
        // The arrive date and week views show the return date and weekday, while the returndate
        // view shows getRetrunday.
        viewHolder.arriveDate.setText(beans.get(position).getReturndate());
        viewHolder.arriveweek.setText(beans.get(position).getReturnweek());
        viewHolder.returndate.setText(beans.get(position).getRetrunday());

        return convertView;
    }

    /**
     * Holds the seven text views looked up once per inflated row.
     */
    class ViewHolder {
        TextView startcity;
        TextView startDate;
        TextView arrivecity;
        TextView startweek;
        TextView arriveDate;
        TextView arriveweek;
        TextView returndate;
    }


}
