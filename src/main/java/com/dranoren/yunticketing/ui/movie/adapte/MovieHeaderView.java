/*
 * Header item for the cinema detail list. It shows the movie's poster, title, rating, director and
 * actors, the cinema address, and four date tabs for today through three days ahead. It keeps a
 * reference to CinemaDetailListAdapter and routes clicks through itself. A date tab first
 * recolours the tabs so the tapped one uses app_color, then calls the matching adapter listener if
 * one is set. The address goes to the map listener, the phone icon to the phone listener, and the
 * delete icon hides the tips bar. onBindView assigns the tab views, so it must run before onClick
 * or dateshowTVStyle.
 */
package com.dranoren.yunticketing.ui.movie.adapte;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.movie.modle.MovieDetailModle;
import com.dranoren.yunticketing.utils.FrescoTool;
import com.dranoren.yunticketing.utils.Tools;
import com.dranoren.yunticketing.widget.SimpleRatingBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.javon.loaderrecyclerview.adapter.RecyclerArrayAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MovieHeaderView implements RecyclerArrayAdapter.ItemView ,View.OnClickListener{

    /**
     * Movie shown in the header; onBindView reads its poster, name, grade, director and actors.
     */
    private MovieDetailModle.DataBean dataBean;
    private String cinemaName;
    private String cinemaAddr;
    /**
     * Index 0–3 of the tab highlighted on each bind. Any other value leaves the colours set by the
     * layout.
     */
    private int datenum;
    /**
     * Supplies the Context used for colours and the click listeners. It must be non-null when
     * binding, because dateshowTVStyle dereferences it without a check.
     */
    private CinemaDetailListAdapter adapter;
    /**
     * The tab views stay null until onBindView assigns them.
     */
    private TextView todayshow;
    private TextView tomorrowday;
    private TextView theDayAfterTomorrow;
    private TextView dayRightshow;
    /**
     * setDate overwrites the constructor value on every bind. After the loop it holds the fourth
     * day's MM-dd text.
     */
    private String date;
    private ImageView ivYuanDelete;
    private RelativeLayout rlTips;

    /**
     * Only stores references; no view is touched until onBindView.
     */
    public MovieHeaderView(MovieDetailModle.DataBean dataBean, String cinemaName, String cinemaAddr, String date, CinemaDetailListAdapter adapter,int datenum) {
        this.adapter = adapter;
        this.dataBean = dataBean;
        this.cinemaName = cinemaName;
        this.cinemaAddr = cinemaAddr;
        this.date = date;
        this.datenum = datenum;
    }

    /**
     * Does not recolour immediately. The new index applies on the next onBindView, or the caller
     * can call dateshowTVStyle directly.
     */
    public void setDateNum(int num) {
        this.datenum = num;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.cinema_detail_list_header, parent, false);
    }


    @Override
    public void onBindView(View headerView) {
        TextView cinema_detail_addr = (TextView) headerView.findViewById(R.id.cinema_detail_addr);//影院地址
        SimpleDraweeView cinema_detail_list_header_pic = (SimpleDraweeView) headerView.findViewById(R.id.cinema_detail_list_header_pic);
        TextView cinema_detail_list_header_txt_title = (TextView) headerView.findViewById(R.id.cinema_detail_list_header_txt_title);
        SimpleRatingBar cinema_detail_list_header_grade = (SimpleRatingBar) headerView.findViewById(R.id.cinema_detail_list_header_grade);
        TextView cinema_detail_list_header_txt_fens = (TextView) headerView.findViewById(R.id.cinema_detail_list_header_txt_fens);
        TextView cinema_detail_list_header_director = (TextView) headerView.findViewById(R.id.cinema_detail_list_header_director);
        TextView cinema_detail_list_header_txt_type = (TextView) headerView.findViewById(R.id.cinema_detail_list_header_txt_type);

        ImageView cinema_list_header_phone_pic = (ImageView) headerView.findViewById(R.id.cinema_list_header_phone_pic);
        //日期选择
        todayshow = (TextView) headerView.findViewById(R.id.cinema_list_today_date);
        tomorrowday = (TextView) headerView.findViewById(R.id.cinema_list_tormorrowdate);
        theDayAfterTomorrow = (TextView) headerView.findViewById(R.id.cinema_list_the_day_after_tormorrow);
        dayRightshow = (TextView) headerView.findViewById(R.id.cinema_list_right_dateshow);

        ivYuanDelete = (ImageView) headerView.findViewById(R.id.iv_yuan_delete);
        rlTips = (RelativeLayout) headerView.findViewById(R.id.rl_tips);

        // Poster size comes from Tools.dip2px applied to 130 and 170.
        FrescoTool.loadImage(cinema_detail_list_header_pic, dataBean.getPicaddr(), Tools.dip2px(cinema_detail_list_header_pic.getContext(),130), Tools.dip2px(cinema_detail_list_header_pic.getContext(),170));//电影海报图片
        cinema_detail_addr.setText(cinemaAddr);//影院地址
        cinema_detail_list_header_txt_title.setText(dataBean.getFilmName());//影片名称
        // The grade string is parsed and halved for the star bar. For example, "8.6" gives 4.3. A
        // null or non-numeric grade throws here.
        cinema_detail_list_header_grade.setRating(Float.valueOf(dataBean.getGrade()) / 2);//星评
        cinema_detail_list_header_txt_fens.setText(dataBean.getGrade() + "分");//评分
        cinema_detail_list_header_director.setText(dataBean.getDirector());
        if (!TextUtils.isEmpty(dataBean.getActors())) {
            // Actors arrive separated by "|"; spaces are added, so "A|B" shows as "A | B". An
            // empty or null value shows blank.
            cinema_detail_list_header_txt_type.setText(dataBean.getActors().replace("|", " | "));

        } else {
            cinema_detail_list_header_txt_type.setText("");
        }
        // setDate must run before the tag_8 lines below, because those tags copy the labels it
        // writes.
        setDate();
        // Reapplies the highlight from datenum on every bind.
        dateshowTVStyle(datenum);
        cinema_list_header_phone_pic.setOnClickListener(this);
        // tag_7 holds the tab index and tag_8 its label, so the adapter listeners can read the
        // chosen day from the view they receive.
        todayshow.setTag(R.id.tag_7, 0);
        todayshow.setTag(R.id.tag_8, todayshow.getText().toString());
        todayshow.setOnClickListener(this);
        tomorrowday.setTag(R.id.tag_7, 1);
        tomorrowday.setTag(R.id.tag_8, tomorrowday.getText().toString());
        tomorrowday.setOnClickListener(this);
        theDayAfterTomorrow.setTag(R.id.tag_7, 2);
        theDayAfterTomorrow.setTag(R.id.tag_8, theDayAfterTomorrow.getText().toString());
        theDayAfterTomorrow.setOnClickListener(this);
        dayRightshow.setTag(R.id.tag_7, 3);
        dayRightshow.setTag(R.id.tag_8, dayRightshow.getText().toString());
        dayRightshow.setOnClickListener(this);
        ivYuanDelete.setOnClickListener(this);
        // The address string travels as the tag, for the map listener to read.
        cinema_detail_addr.setTag(cinemaAddr);
        cinema_detail_addr.setOnClickListener(new View.OnClickListener() {//影院地址去地图
            @Override
            public void onClick(View view) {
                // The listener is fetched at click time, so it can be set after binding but must
                // not be null when tapped.
                adapter.getmOnMapListener().onClick(view);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cinema_list_today_date:
                // Restyling comes before the callback, so the highlight moves even when no
                // listener is set.
                this.dateshowTVStyle(0);
                if (adapter != null && adapter.getmONtvTodayListener() != null) {
                    adapter.getmONtvTodayListener().onClick(v);

                }
                break;
            case R.id.cinema_list_tormorrowdate:
                this.dateshowTVStyle(1);
                if (adapter != null && adapter.getmONtvTomorrowdayListener() != null) {
                    adapter.getmONtvTomorrowdayListener().onClick(v);

                }
                break;
            case R.id.cinema_list_the_day_after_tormorrow:
                this.dateshowTVStyle(2);
                if (adapter != null && adapter.getmONtvAfterTomorrowListener() != null) {
                    adapter.getmONtvAfterTomorrowListener().onClick(v);

                }
                break;
            case R.id.cinema_list_right_dateshow:
                this.dateshowTVStyle(3);
                if (adapter != null && adapter.getmONtvdayRightshowListener() != null) {
                    adapter.getmONtvdayRightshowListener().onClick(v);

                }
                break;
            case R.id.iv_yuan_delete:
                // Nothing in this class shows the tips bar again once hidden.
                rlTips.setVisibility(View.GONE);
                break;
            case R.id.cinema_list_header_phone_pic:
                // The phone callback runs only if one has been set on the adapter.
                if (adapter.getOnCinemaPhone() != null) {
                    adapter.getOnCinemaPhone().onClick(v);

                }
                break;
        }
    }


    /**
     * Colours the tab at index with app_color and the other three with movie_home_item_name. An
     * index outside 0–3 changes nothing.
     */
    public void dateshowTVStyle(int index) {
        if (index == 0) {
            todayshow.setTextColor(adapter.getContext().getResources().getColor(R.color.app_color));
            tomorrowday.setTextColor(adapter.getContext().getResources().getColor(R.color.movie_home_item_name));
            theDayAfterTomorrow.setTextColor(adapter.getContext().getResources().getColor(R.color.movie_home_item_name));
            dayRightshow.setTextColor(adapter.getContext().getResources().getColor(R.color.movie_home_item_name));
        } else if (index == 1) {
            todayshow.setTextColor(adapter.getContext().getResources().getColor(R.color.movie_home_item_name));
            tomorrowday.setTextColor(adapter.getContext().getResources().getColor(R.color.app_color));
            theDayAfterTomorrow.setTextColor(adapter.getContext().getResources().getColor(R.color.movie_home_item_name));
            dayRightshow.setTextColor(adapter.getContext().getResources().getColor(R.color.movie_home_item_name));
        } else if (index == 2) {

            todayshow.setTextColor(adapter.getContext().getResources().getColor(R.color.movie_home_item_name));
            tomorrowday.setTextColor(adapter.getContext().getResources().getColor(R.color.movie_home_item_name));
            theDayAfterTomorrow.setTextColor(adapter.getContext().getResources().getColor(R.color.app_color));
            dayRightshow.setTextColor(adapter.getContext().getResources().getColor(R.color.movie_home_item_name));
        } else if (index == 3) {

            todayshow.setTextColor(adapter.getContext().getResources().getColor(R.color.movie_home_item_name));
            tomorrowday.setTextColor(adapter.getContext().getResources().getColor(R.color.movie_home_item_name));
            theDayAfterTomorrow.setTextColor(adapter.getContext().getResources().getColor(R.color.movie_home_item_name));
            dayRightshow.setTextColor(adapter.getContext().getResources().getColor(R.color.app_color));
        }

    }


    public void setDate() {
        // Each pass takes a fresh Calendar at the current time plus i days. add rolls over month
        // and year ends, so later tabs can fall in the next month.
        for (int i = 0; i < 4; i++) {
            Calendar calendar = Calendar.getInstance();
            // 假设今日是5月8号，明天则为5月9号，以此类推
            calendar.add(Calendar.DATE, i);
            // "MM-dd" gives a zero-padded two-digit month and day joined by a dash.
            SimpleDateFormat sDateFormat = new SimpleDateFormat("MM-dd");
            date = sDateFormat.format(calendar.getTime());
            switch (i) {
                case 0:
                    todayshow.setText("今日" + date);
                    break;
                case 1:
                    tomorrowday.setText("明日" + date);
                    break;
                case 2:
                    theDayAfterTomorrow.setText("后天" + date);
                    break;
                case 3:
                    // Only the fourth tab uses a weekday label from getWeek instead of a fixed
                    // prefix.
                    dayRightshow.setText(getWeek(calendar.get(Calendar.DAY_OF_WEEK)) + date);
                    break;
            }
        }
    }

    /**
     * Maps Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday, to short weekday labels. Any
     * other value returns an empty string.
     */
    public String getWeek(int date) {
        String week = "";
        switch (date) {
            case 1:
                week = "周日";
                break;
            case 2:
                week = "周一";
                break;
            case 3:
                week = "周二";
                break;
            case 4:
                week = "周三";
                break;
            case 5:
                week = "周四";
                break;
            case 6:
                week = "周五";
                break;
            case 7:
                week = "周六";
                break;
        }
        return week;
    }
}
