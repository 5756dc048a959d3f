/*
 * Shows the cinemas that match a film filter and lets the user open one of them. initData reads
 * the filter values from the launching intent and takes the area id from the first stored
 * SelectCity row. It then requests page 1 of matching cinemas and fills MovieTheatreListAdapter
 * from the callback. Pull-to-refresh resets pageNum to 1 and sends the same request again. Tapping
 * a row opens CinemaDetailListActivity with that cinema's details and this screen's date and time
 * range.
 */
package com.dranoren.yunticketing.ui.movie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.CustomeListener;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.home.bean.SelectCity;
import com.dranoren.yunticketing.ui.movie.adapte.MovieTheatreListAdapter;
import com.dranoren.yunticketing.ui.movie.modle.MovieDetailTheatreModle;
import com.javon.loaderrecyclerview.LoaderRecyclerView;
import com.squareup.okhttp.Request;

import org.litepal.crud.DataSupport;

public class MovieFilterResultActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private TextView tv_filter_result_date;
    private LoaderRecyclerView lrv_filter_result;
    /**
     * Filter values copied from the intent extras in initData; they feed both the cinema request
     * and the detail screen opened on a tap.
     */
    private String filmId;
    private String date;
    private String yeardate;
    /**
     * Page sent with the request; a response received while it is 1 clears the adapter before rows
     * are added.
     */
    private int pageNum;
    /**
     * Area id of the first SelectCity row stored through LitePal, sent to the server as a decimal
     * string.
     */
    private int cityCode;
    private String lat;
    private String lng;
    /**
     * Day offset forwarded to the cinema list (0 today, 1 tomorrow, 2 the day after, per
     * newIntent's doc); it defaults to 0 when the extra is absent.
     */
    private int currentPosition;
    // 开始时间,结束时间
    private String startTime,endTime,regionName;

    private MovieTheatreListAdapter adapter;

    /**
     * Reads the tapped cinema from the adapter by position, then opens the detail list with its
     * id, name, address, contact, logo and coordinates, plus this screen's date, time range and
     * day offset.
     */
    private CustomeListener onItemListener = new CustomeListener() {
        @Override
        public void onItemListener(View view, int position, Object object) {
            String cinemaId = adapter.getItem(position).getCinemaId();
            String cinemaName = adapter.getItem(position).getCinemaName();
            String cinemaAddr = adapter.getItem(position).getCinemaAdd();
            String cinemaPhone = adapter.getItem(position).getContact();
            String cinemaLogo = adapter.getItem(position).getCinemaLogo();
            double cinemaLat = adapter.getItem(position).getLat();
            double cinemaLng = adapter.getItem(position).getLng();
            CinemaDetailListActivity.newInstance(MovieFilterResultActivity.this,cinemaId,date,yeardate,
                    filmId,cinemaName,cinemaAddr,cinemaPhone,cinemaLogo,currentPosition,startTime,
                    endTime,cinemaLat,cinemaLng);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_filter_result;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        mPageName="筛选结果";
        setTitle(mPageName);
        tv_filter_result_date=(TextView)findViewById(R.id.tv_filter_result_date);
        lrv_filter_result=(LoaderRecyclerView)findViewById(R.id.lrv_filter_result);
        lrv_filter_result.getRecyclerView().setHasFixedSize(true);
        lrv_filter_result.setLayoutManager(new LinearLayoutManager(MovieFilterResultActivity.this));
        // Pull-to-refresh gestures on the list call onRefresh on this activity.
        lrv_filter_result.setRefreshListener(MovieFilterResultActivity.this);
        adapter=new MovieTheatreListAdapter(MovieFilterResultActivity.this);
        adapter.setOnmovie_theatre_item(onItemListener);
        lrv_filter_result.setAdapter(adapter);
    }

    @Override
    public void initData() {
        pageNum=1;
        if(getIntent()!=null){
            filmId=getIntent().getStringExtra("filmId");
            regionName=getIntent().getStringExtra("regionName");
            date=getIntent().getStringExtra("date");
            yeardate=getIntent().getStringExtra("yeardate");
            startTime=getIntent().getStringExtra("startTime");
            endTime=getIntent().getStringExtra("endTime");
            lng=getIntent().getStringExtra("lng");
            lat=getIntent().getStringExtra("lat");
            // Missing string extras come back as null; the day offset falls back to 0.
            currentPosition=getIntent().getIntExtra("currentPosition",0);
        }
        cityCode=DataSupport.findFirst(SelectCity.class).getAreaId();
        // date begins with a two-character day label, so "明日" followed by MM-dd shows "明日场次"; the
        // substring needs at least two characters.
        tv_filter_result_date.setText(date.substring(0,2)+"场次");
        showWaitDialog();
        getResultData();
    }

    /**
     * Numbers go out as strings; empty startTime and endTime stand for the whole day and an empty
     * regionName for every district, as newIntent's doc describes.
     */
    private void getResultData(){
        MovieDetailTheatreModle.sendMovieChooseItemData(filmId,cityCode+"",
                startTime,endTime,yeardate,""+pageNum,lng,lat,regionName,new OkHttpClientManagerL.ResultCallback<MovieDetailTheatreModle>() {
                    @Override
                    public void onError(Request request, String e) {
                        // Any error hides the dialog and shows the error text in a toast, leaving
                        // the list unchanged.
                        hideWaitDialog();
                        showShortToast(e);
                    }
                    @Override
                    public void onResponse(MovieDetailTheatreModle response) {
                        hideWaitDialog();
                        // Clearing on page 1 keeps a refresh from adding its rows after the old
                        // ones.
                        if(pageNum==1){
                            adapter.clear();
                        }
                        // The empty view appears only for an empty first page; a null response or
                        // null data on page 1 leaves the list cleared without it.
                        if(pageNum==1 && response!=null && response.getData()!=null && response.getData().isEmpty()){
                            lrv_filter_result.showEmpty();
                        }else if(response!=null && response.getData()!=null){
                            adapter.addAll(response.getData());
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Reset before the request so the callback treats the result as a fresh first page.
        pageNum=1;
        showWaitDialog();
        getResultData();
    }

    @Override
    public void onClick(View v) {

    }
    /**
     * 新建activity
     * @param context
     * @param filmId - 影片ID
     * @param regionName - 区域名称 筛选时传递，全部时传空字符串
     * @param date - 带日期前缀的MM-dd格式日期，前两个字符用于显示场次
     * @param yeardate - yyyy-MM-dd 格式
     * @param startTime 开始时间 4位数字，例如10:00传1000，如果是全天传空字符串
     * @param endTime 结束时间 4位数字，例如10:00传1000，如果是全天传空字符串
     * @param lng - 经度
     * @param lat - 纬度
     * @param currentPosition - 查询日期，用于传递给影院列表界面，如果时间是今天则传0  明天传1 ，后天传2
     */
    public static void newIntent(Context context, String filmId,String regionName,String date,String yeardate,
                                 String startTime,String endTime,String lng,String lat,int currentPosition) {
        // These extra keys must match the ones initData reads.
        Intent intent = new Intent(context, MovieFilterResultActivity.class);
        intent.putExtra("filmId", filmId);
        intent.putExtra("regionName",regionName);
        intent.putExtra("date", date);
        intent.putExtra("yeardate", yeardate);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("lng",lng);
        intent.putExtra("lat",lat);
        intent.putExtra("currentPosition",currentPosition);
        context.startActivity(intent);
    }
}
