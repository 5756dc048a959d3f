/*
 * Binds one showtime row of a cinema's schedule: start time, language and format, a computed end
 * time, hall name and price, plus a tap handler. setData derives the end time from the four-digit
 * start time and the duration in minutes. Clicks are routed to the adapter's
 * oncinema_detail_list_item2 listener along with the row position and its data.
 */
package com.dranoren.yunticketing.ui.movie.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.movie.adapte.CinemaDetailListAdapter;
import com.dranoren.yunticketing.ui.movie.modle.CinemaDetailListModle;
import com.dranoren.yunticketing.utils.Tools;
import com.javon.loaderrecyclerview.adapter.BaseViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

public class CinemaDetailListHolder extends BaseViewHolder<CinemaDetailListModle.DataBean> {
    private final TextView btn_select_seat;
    private CinemaDetailListAdapter adapter;
    private final TextView cinema_time_list_showtime;
    private final TextView cinema_time_list_dimensional;
    private final ImageView ivLine01;
    private final TextView cinema_time_list_duration;
    private final TextView cinema_time_list_hallName;
    private final TextView cinema_time_list_userPrice;
    private final TextView cinema_time_list_staPrice;
    /**
     * Hold the zero-padded end-time parts built in setData; both are rewritten on every bind.
     */
    private String min;
    private String hour;


    public CinemaDetailListHolder(View itemView, CinemaDetailListAdapter adapter) {
        super(itemView);
        AutoUtils.autoSize(itemView);
        this.adapter = adapter;

        cinema_time_list_showtime = (TextView) itemView.findViewById(R.id.cinema_time_list_showtime);
        cinema_time_list_dimensional = (TextView) itemView.findViewById(R.id.cinema_time_list_dimensional);
        cinema_time_list_duration = (TextView) itemView.findViewById(R.id.cinema_time_list_duration);
        cinema_time_list_hallName = (TextView) itemView.findViewById(R.id.cinema_time_list_hallName);
        cinema_time_list_userPrice = (TextView) itemView.findViewById(R.id.cinema_time_list_userPrice);
        cinema_time_list_staPrice = (TextView) itemView.findViewById(R.id.cinema_time_list_staPrice);
        btn_select_seat = (TextView) itemView.findViewById(R.id.btn_select_seat);
        ivLine01 = (ImageView) itemView.findViewById(R.id.iv_line_01);
    }

    @Override
    public void setData(CinemaDetailListModle.DataBean data, int position) {
        super.setData(data, position);
        // Rows are reused, so the divider is set in both branches; only the first row hides it.
        if (position == 0) {
            ivLine01.setVisibility(View.GONE);
        } else {
            ivLine01.setVisibility(View.VISIBLE);
        }

        // showTime is expected as four digits HHmm, and the regex inserts a colon: "1930" becomes
        // "19:30".
        cinema_time_list_showtime.setText(data.getShowTime().replaceAll("(\\d{2})(\\d{2})", "$1:$2"));
        cinema_time_list_dimensional.setText(data.getLanguage() + " " + data.getDimensional());

        //处理结束时间的方法
        int Showtime_Hour = Integer.valueOf(data.getShowTime().substring(0, 2));
        int Showtime_Minutes = Integer.valueOf(data.getShowTime().substring(2, 4));
        int Demonstration_Time_Minutes = Showtime_Hour * 60 + Showtime_Minutes + Integer.valueOf(data.getDuration());
        int show_time_hours = Demonstration_Time_Minutes / 60 % 24;
        int show_time_minute = Demonstration_Time_Minutes % 60;

        // Single digits get a leading zero, and a zero value falls to the else branch as "00"; the
        // minutes use the same rule.
        if (show_time_hours >= 10) {
            hour = show_time_hours + "";
        } else if (show_time_hours < 10 && show_time_hours > 0) {
            hour = "0" + show_time_hours;
        } else {
            hour = "00";
        }
        if (show_time_minute >= 10) {
            min = show_time_minute + "";
        } else if (show_time_minute < 10 && show_time_minute > 0) {
            min = "0" + show_time_minute;
        } else {
            min = "00";
        }
        cinema_time_list_duration.setText(hour + ":" + min + " 散场");

        //判断没有厅时的地方
        if (!"-".equals(data.getHallName()) && !TextUtils.isEmpty(data.getHallName())) {
            cinema_time_list_hallName.setText(data.getHallName());
        } else {
            cinema_time_list_hallName.setText("");
        }

        cinema_time_list_userPrice.setText(Tools.getPriceType(Float.valueOf(data.getPrice())));
        // The listener is set again on each bind and captures this bind's position and data;
        // nothing fires if the adapter or its listener is null.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null && adapter.getOncinema_detail_list_item2() != null) {
                    adapter.getOncinema_detail_list_item2().onItemListener(v, position, data);
                }
            }
        });
    }

}
