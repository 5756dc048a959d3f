/*
 * Shows one cinema's screenings of one film for a chosen day, with the film's details as a list
 * header. initData reads the cinema, film and date from the launch intent, fetches the film
 * details, and only then asks for the first page of showings. Paging, pull-to-refresh and the
 * header's day buttons all go through setMovieDetail, which shares pageNum and requestGeneration
 * so replies from superseded requests are dropped. Tapping a row opens seat choice or login,
 * depending on whether a user is stored, and the map and phone actions hand off to other apps;
 * newInstance builds the intent that initData reads.
 */
package com.dranoren.yunticketing.ui.movie.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.CustomeListener;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.home.activity.LoginActivity;
import com.dranoren.yunticketing.ui.home.bean.SelectCity;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.movie.adapte.CinemaDetailListAdapter;
import com.dranoren.yunticketing.ui.movie.adapte.MovieHeaderView;
import com.dranoren.yunticketing.ui.movie.modle.CinemaDetailListModle;
import com.dranoren.yunticketing.ui.movie.modle.MovieDetailModle;
import com.dranoren.yunticketing.utils.DateUtil;
import com.dranoren.yunticketing.utils.Tools;
import com.dranoren.yunticketing.utils.log.Log;
import com.dranoren.yunticketing.widget.dialogAnimotion.CustomDialogBuilder;
import com.javon.loaderrecyclerview.LoaderRecyclerView;
import com.javon.loaderrecyclerview.adapter.RecyclerArrayAdapter;
import com.squareup.okhttp.Request;

import org.litepal.crud.DataSupport;

/**
 * 影院详情页
 */

public class CinemaDetailListActivity extends BaseActivity implements SwipeRefreshLayout
        .OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    /**
     * List with swipe-to-refresh and a load-more footer, wired in initView.
     */
    private LoaderRecyclerView cinema_detail_list_lodrlout;

    /**
     * 影院id
     */
    private String cinemaId;
    /**
     * 影院名
     */
    private String cinemaName;
    /**
     * 影院地址
     */
    private String cinemaAddr;
    /**
     * 影院logo
     */
    private String cinemaLogo;
    /**
     * 影院电话
     */
    private String cinemaPhone;
    /**
     * 影院查询时间
     */
    private String date;
    /**
     * Year-bearing form of the chosen day, sent with every showing-list request; the day buttons
     * replace it through DateUtil, while date holds the label shown in the header and passed to
     * seat choice.
     */
    private String yeardate;
    private String filmId;
    private MovieDetailModle.DataBean dataBeanTitle;
    private CinemaDetailListAdapter adapter;
    private String movieName;
    /**
     * One-based page of the most recent list request: refresh and day changes reset it to 1,
     * onLoadMore raises it, and a failed load-more lowers it again.
     */
    private int pageNum = 1;
    /**
     * Raised each time a page-1 request starts; each callback compares the value it captured with
     * this one to tell whether a newer list has replaced its own.
     */
    private int requestGeneration;
    /**
     * Made visible whenever a current page response leaves the adapter with no rows.
     */
    private TextView tvEmpty;
    public CustomDialogBuilder dialogBuilder;
    /**
     * Destination for the map action; these default to 0 when the intent lacks the extras.
     */
    private double cinemaLat, cinemaLng;
    private int mRequestCode = 1;
    /**
     * Stays null until the film details arrive; the day listeners call setDateNum on it.
     */
    private MovieHeaderView headerView;
    /**
     * Area id of the first stored SelectCity row, read in initData.
     */
    private int cityId;

    /**
     * date 判断日期是否是今天
     */
    private int dateNum;
    /**
     * Copied from the intent and sent unchanged with every showing-list request.
     */
    private String startTime;
    private String endTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cinema_detail_list;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        cinema_detail_list_lodrlout = (LoaderRecyclerView) findViewById(R.id
                .cinema_detail_list_lodrlout);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);

        cinema_detail_list_lodrlout.setLayoutManager(new LinearLayoutManager
                (this, LinearLayoutManager.VERTICAL, false));
        cinema_detail_list_lodrlout.getRecyclerView().setHasFixedSize(true);
        // Pull-to-refresh calls onRefresh on this activity.
        cinema_detail_list_lodrlout.setRefreshListener(this);
        adapter = new CinemaDetailListAdapter(this);
        adapter.setNoMore(R.layout.view_nomore);
        // Registers this activity as the load-more listener, so reaching the footer calls
        // onLoadMore.
        adapter.setMore(R.layout.view_more, this);
        cinema_detail_list_lodrlout.setAdapter(adapter);

    }


    @Override
    public void initData() {

        mPageName = "影院详情页";

//        城市code
        cityId = DataSupport.findFirst(SelectCity
                .class).getAreaId();

        // Missing extras come back as null strings and 0 numbers, so every request field can be
        // null here.
        if (getIntent() != null) {
            filmId = getIntent().getStringExtra("filmId");
            cinemaName = getIntent().getStringExtra("cinemaName");
            cinemaAddr = getIntent().getStringExtra("cinemaAddr");
            cinemaPhone = getIntent().getStringExtra("cinemaPhone");
            cinemaId = getIntent().getStringExtra("cinemaId");
            date = getIntent().getStringExtra("date");
            yeardate = getIntent().getStringExtra("yeardate");
            cinemaLogo = getIntent().getStringExtra("cinemaLogo");
            // Index of the selected day button, 0 to 3, passed to the header so it can mark that
            // day.
            dateNum = getIntent().getIntExtra("dateNum", 0);
            startTime = getIntent().getStringExtra("startTime");
            endTime = getIntent().getStringExtra("endTime");
            cinemaLat = getIntent().getDoubleExtra("cinemaLat", 0);
            cinemaLng = getIntent().getDoubleExtra("cinemaLng", 0);
            setTitle(cinemaName);

            // The wait dialog stays up until one of the request callbacks hides it.
            showWaitDialog();
            // The showing list is requested only from inside this callback, so the movie header, when
            // the film's details come back, is added before any rows arrive.
            getTitleData();
        } else showShortToast("传参出错");

        // Adapter listeners are attached even when the intent was missing.
        setListener();
    }

    private void getTitleData() {
        MovieDetailModle.sendMovieDetailData(filmId, new OkHttpClientManagerL
                .ResultCallback<MovieDetailModle>
                () {
            @Override
            public void onError(Request request, String e) {
                // On failure only the toast appears; the showing list is not requested on this
                // path.
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(MovieDetailModle response) {
                // The list is requested in both branches; without film details there is no header
                // and movieName stays null.
                if (response != null && response.getData() != null) {
                    dataBeanTitle = response.getData();

                    headerView = new MovieHeaderView
                            (dataBeanTitle, cinemaName, cinemaAddr, date, adapter, dateNum);
                    // The header goes in before the first page is requested, so it sits above the
                    // rows.
                    adapter.addHeader(headerView);
                    movieName = dataBeanTitle.getFilmName();

                    setMovieDetail();

                } else {
                    setMovieDetail();
                }
            }
        });
    }

    private void setMovieDetail() {
        // Only page-1 requests start a new generation. For example, if page 2 is in flight under
        // generation 2 and the user picks another day, generation becomes 3 and the late page-2
        // reply is ignored.
        if (pageNum == 1) {
            requestGeneration++;
        }
        // Page and generation are captured now because pageNum and requestGeneration can change
        // before the callback runs.
        final int requestPage = pageNum;
        final int generation = requestGeneration;
        CinemaDetailListModle
                .sendCinemaDetailListRequest(cinemaId, yeardate, filmId, requestPage + "", startTime, endTime,
                new OkHttpClientManagerL.ResultCallback<CinemaDetailListModle>() {
                    @Override
                    public void onError(Request request, String e) {
                        hideWaitDialog();
                        // Rolls back a failed load-more only if it is still the latest request:
                        // with pageNum at 3 and page 3 failing, pageNum returns to 2, so the next
                        // onLoadMore asks for page 3 again.
                        if (generation == requestGeneration && requestPage > 1
                                && pageNum == requestPage) {
                            pageNum = requestPage - 1;
                        }
                        // The dialog is hidden and the toast shown whatever the generation.
                        showShortToast(e);
                    }

                    @Override
                    public void onResponse(CinemaDetailListModle response) {
                        // Stale replies return before touching rows, the empty view or the dialog.
                        if (generation != requestGeneration) {
                            return;
                        }

                        // A first page replaces the earlier rows, so a refresh or day change does
                        // not append to the old list.
                        if (requestPage == 1) {
                            adapter.clear();
                        }
                        // A null reply or null data adds nothing, but the empty view is still
                        // updated below.
                        if (response != null && response.getData() != null) {

                            adapter.addAll(response.getData());

                        }

                        //空数据加载
                        if (adapter.getCount() == 0) {
                            tvEmpty.setVisibility(View.VISIBLE);
                        } else {
                            tvEmpty.setVisibility(View.GONE);
                        }

                        // Reached only for a current reply, after the rows and the empty view are
                        // updated.
                        hideWaitDialog();


                    }
                });
    }

    private void setListener() {
        // Hands the adapter the click handlers for its rows and header; the four day handlers
        // differ only in the dateNum they set.
        adapter.setmOnMapListener(mOnMapListener);
        adapter.setOncinema_detail_list_item2(onItemListener);
        adapter.setOnCinemaPhone(onCinemaPhone);
        adapter.setmONtvTodayListener(mOntvTodayListener);
        adapter.setmONtvTomorrowdayListener(mOntvTomorrowdayListener);
        adapter.setmONtvAfterTomorrowListener(mOntvAfterTomorrowListener);
        adapter.setmONtvdayRightshowListener(mOntvdayRightshowListener);
    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public void onLoadMore() {

        // Asks for the next page under the current generation, so the rows are appended.
        pageNum++;
        setMovieDetail();
    }

    @Override
    public void onRefresh() {

        // Setting page 1 makes setMovieDetail start a new generation and clear the rows when the
        // reply arrives.
        pageNum = 1;
        setMovieDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (dialogBuilder != null) {
            dialogBuilder.dismiss();
        }
    }

    /**
     * Puts each argument under the key initData reads, then starts the activity from the given
     * context.
     */
    public static void newInstance(Context context, String cinemaId, String
            date, String yeardate, String filmId, String
                                                 cinemaName, String cinemaAddr, String cinemaPhone,
                                         String cinemaLogo,int dateNum,String startTime,
                                         String endTime,double cinemaLat,double cinemaLng) {

        Intent intent = new Intent(context, CinemaDetailListActivity.class);
        intent.putExtra("cinemaId", cinemaId);
        intent.putExtra("date", date);
        intent.putExtra("yeardate", yeardate);
        intent.putExtra("filmId", filmId);
        intent.putExtra("cinemaPhone", cinemaPhone);
        intent.putExtra("cinemaName", cinemaName);
        intent.putExtra("cinemaAddr", cinemaAddr);
        intent.putExtra("cinemaLogo", cinemaLogo);
        intent.putExtra("dateNum",  dateNum);
        intent.putExtra("startTime",  startTime);
        intent.putExtra("endTime",  endTime);
        intent.putExtra("cinemaLat",  cinemaLat);
        intent.putExtra("cinemaLng",  cinemaLng);
        context.startActivity(intent);
    }

    /**
     * 地图的onClick监听事件
     */
    private View.OnClickListener mOnMapListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The clicked view carries the cinema address as its tag.
            String address = (String) view.getTag();

            // If the map app is installed, its direction URI gets the cinema coordinates and the
            // address; otherwise a view intent opens that app's download page.
            if (Tools.isAvilible(CinemaDetailListActivity.this, "com.baidu.BaiduMap")) {
                Intent intent = new Intent();
                intent.setData(Uri.parse("baidumap://map/direction?destination=" + cinemaLat + "," + cinemaLng
                        + "&destination=" + address));
                startActivity(intent); //启动调用
            } else {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://shouji.baidu.com/software/22490314.html");
                intent.setData(content_url);
                startActivity(intent);
            }

        }
    };

    /**
     * Each day button's tag_7 holds an int that DateUtil turns into yeardate, and tag_8 holds the
     * label kept in date; the list then restarts from page 1 with dateNum 0.
     */
    private View.OnClickListener mOntvTodayListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int dateTag = (int) v.getTag(R.id.tag_7);
            date = (String) v.getTag(R.id.tag_8);
            yeardate = DateUtil.getDateFormatHasYear(dateTag);
            dateNum = 0;
            headerView.setDateNum(dateNum);
            pageNum = 1;
            setMovieDetail();
        }
    };

    /**
     * Same as the first day button, with dateNum 1.
     */
    private View.OnClickListener mOntvTomorrowdayListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int dateTag = (int) v.getTag(R.id.tag_7);
            date = (String) v.getTag(R.id.tag_8);
            yeardate = DateUtil.getDateFormatHasYear(dateTag);
            dateNum = 1;
            headerView.setDateNum(dateNum);
            pageNum = 1;
            setMovieDetail();
        }
    };

    /**
     * Same, with dateNum 2.
     */
    private View.OnClickListener mOntvAfterTomorrowListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int dateTag = (int) v.getTag(R.id.tag_7);
            date = (String) v.getTag(R.id.tag_8);
            yeardate = DateUtil.getDateFormatHasYear(dateTag);
            dateNum = 2;
            headerView.setDateNum(dateNum);
            pageNum = 1;
            setMovieDetail();
        }
    };

    /**
     * Same, with dateNum 3 for the rightmost button.
     */
    private View.OnClickListener mOntvdayRightshowListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int dateTag = (int) v.getTag(R.id.tag_7);
            date = (String) v.getTag(R.id.tag_8);
            yeardate = DateUtil.getDateFormatHasYear(dateTag);
            dateNum = 3;
            headerView.setDateNum(dateNum);
            pageNum = 1;
            setMovieDetail();
        }
    };

    private CustomeListener onItemListener = new CustomeListener() {
        @Override
        public void onItemListener(View view, int position, Object object) {

            UserBean userBean = DataSupport.findFirst(UserBean.class);

            // A stored UserBean row counts as logged in; without one the tap opens login instead
            // of seat choice.
            if (userBean == null) {
                LoginActivity.newInstance(CinemaDetailListActivity.this);
            } else
                MovieChooseSeatActivity.newIntent(CinemaDetailListActivity.this,
                        movieName, date, cinemaName, cinemaLogo, Tools.getPriceType(Float.valueOf(adapter.getItem(position).getPrice())), adapter.getItem(
                                position)
                                .getShowTime(), adapter.getItem(position)
                                .getLanguage(), adapter.getItem(position)
                                .getDimensional(), adapter.getItem(position)
                                .getHallName(), cinemaId, adapter.getItem(position).getHallId(), "" + adapter.getItem(position)
                                .getForetellId()
                );
        }
    };

    private View.OnClickListener onCinemaPhone = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Turns each listed separator into a slash and keeps the first number. For example,
            // "010-1234，010-5678" becomes "010-1234/010-5678", then "010-1234". The result is
            // written back to the field, so later taps reuse it.
            cinemaPhone = cinemaPhone.replaceAll(",", "/");
            cinemaPhone = cinemaPhone.replaceAll("，", "/");
            cinemaPhone = cinemaPhone.replaceAll("、", "/");
            if (cinemaPhone.indexOf("/") != -1) {
                String[] phone = cinemaPhone.split("/");
                cinemaPhone = phone[0];
            }

            Log.e("cinemaPhone", "----" + cinemaPhone);
            // An empty number or the placeholder text shows a toast instead of dialing.
            if (cinemaPhone.equals("") || "暂无".equals(cinemaPhone)) {
                showShortToast("影院电话有误，请联系客服！");
                return;
            }
            // Hyphens are removed, and ACTION_DIAL opens the dialer with the number filled in
            // rather than placing the call.
            Uri data = Uri.parse("tel:" + cinemaPhone.replace("-", ""));
            Intent dialIntent = new Intent(Intent.ACTION_DIAL, data);
            startActivity(dialIntent);
        }
    };
}
