/*
 * Paged hot-recommendation list for a city, shown in a two-column grid. initData reads cityId and
 * areaName from the intent and loads page 1. Pull-to-refresh resets to page 1 and replaces the
 * list, while load-more advances the page and appends. In getHotMoreData, whether the swipe
 * spinner is showing decides between replacing and appending. Item taps read the data bean from
 * the view's tag and route it by its click code.
 */
package com.dranoren.yunticketing.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.home.adapter.HotMoreAdapter;
import com.dranoren.yunticketing.ui.home.model.HomeListDataModel;
import com.dranoren.yunticketing.ui.movie.activity.MovieDetailsActivity;
import com.dranoren.yunticketing.ui.movie.activity.MovieHomeActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.squareup.okhttp.Request;

/**
 * 热门推荐界面
 */

public class HotMoreActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {


    private SwipeRefreshLayout srf_hot_more;

    private RecyclerView rv_hot_more;
    private HotMoreAdapter hotMoreAdapter;
    private View notLoadingView;

    /**
     * Expected page size. A page shorter than this marks the end of the list.
     */
    private int PAGE_NUM = 20;
    private int mCurrentCounter = 0;
    /**
     * One-based page index sent as a string. It is incremented before a load-more request and
     * rolled back if that request fails.
     */
    private int pageNum;
    private String cityId;
    private String areaName;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot_more;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        setTitle("热门推荐");
        srf_hot_more = (SwipeRefreshLayout) findViewById(R.id.srf_hot_more);
        rv_hot_more = (RecyclerView) findViewById(R.id.rv_hot_more);
        rv_hot_more.setHasFixedSize(true);
        rv_hot_more.setLayoutManager(new GridLayoutManager(this, 2));
        hotMoreAdapter = new HotMoreAdapter();
        hotMoreAdapter.setLoadMoreView(new SimpleLoadMoreView());
        hotMoreAdapter.setOnLoadMoreListener(this, rv_hot_more);
        mCurrentCounter = hotMoreAdapter.getData().size();
        srf_hot_more.setOnRefreshListener(this);
        rv_hot_more.setAdapter(hotMoreAdapter);
        hotMoreAdapter.setmOnHotMOreItemListener(mOnItemListener);
    }

    @Override
    public void initData() {
        // Missing extras leave cityId and areaName null, and cityId is still sent in the request.
        if (getIntent() != null) {
            cityId = getIntent().getStringExtra("cityId");
            areaName = getIntent().getStringExtra("areaName");
        }
        pageNum = 1;
        showWaitDialog();
        getHotMoreData();
    }

    private void getHotMoreData() {
        HomeListDataModel.sendPopRecommendationListRequest(cityId, pageNum + ""
                , new OkHttpClientManagerL.ResultCallback<HomeListDataModel>() {
                    @Override
                    public void onError(Request request, String e) {
                        hideWaitDialog();
                        showShortToast(e);
                        if (srf_hot_more.isRefreshing()) {
                            srf_hot_more.setRefreshing(false);
                        } else {
                            // Not refreshing means a load-more or the first load. Stepping back
                            // lets the retry ask for the same page: if page 3 fails, pageNum
                            // returns to 2 and the next load-more asks for 3 again.
                            if (pageNum > 1) {
                                pageNum -= 1;
                            }
                            hotMoreAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onResponse(HomeListDataModel response) {
                        hideWaitDialog();
                        if (srf_hot_more.isRefreshing()) {
                            srf_hot_more.setRefreshing(false);
                            // A refresh replaces the list. The first load and load-more append,
                            // the first load to an empty adapter.
                            hotMoreAdapter.setNewData(response.getData());
                        } else {
                            hotMoreAdapter.addData(response.getData());
                        }
                        // For example, 13 items calls loadMoreEnd(false) and stops further pages.
                        // Exactly 20 calls loadMoreComplete, so the next scroll requests page
                        // pageNum + 1, and a final page of exactly 20 costs one extra empty
                        // request.
                        if (response.getData().size() < PAGE_NUM) {
                            hotMoreAdapter.loadMoreEnd(false);
                        } else {
                            hotMoreAdapter.loadMoreComplete();
                        }
                    }
                });
    }


    @Override
    public void onRefresh() {
        // Refresh clears footers and restarts at page 1. The spinner is already showing, so the
        // response replaces the list.
        hotMoreAdapter.removeAllFooterView();
        mCurrentCounter = 0;
        pageNum = 1;
        getHotMoreData();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page increment and request are posted to the RecyclerView's queue instead of running
        // inside the load-more callback.
        rv_hot_more.post(new Runnable() {
            @Override
            public void run() {
                pageNum += 1;
                getHotMoreData();
            }
        });
    }


    private View.OnClickListener mOnItemListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Relies on the adapter tagging each item view with its DataBean.
            HomeListDataModel.DataBean hotMoreDatas = (HomeListDataModel.DataBean) v.getTag();

            // Click code 0 shows a coming-soon toast, and 2 opens the ad page with the item's
            // title and URL. Codes 3 and 4 branch on sortId, where only 1 (movies) opens anything.
            // Any other value does nothing.
            switch (hotMoreDatas.getClick()) {
                case 0: // 无事件
                    showShortToast("敬请期待");
                    break;
                case 2: // 跳转H5广告页面
                    AdActivity.newIntent(HotMoreActivity.this, hotMoreDatas.getTitle(), hotMoreDatas.getUrl());
                    break;
                case 3: // 跳转详情
                    switch (hotMoreDatas.getSortId()) {
                        case 1: // 跳转电影详情
                            MovieDetailsActivity.newIntent(HotMoreActivity.this, hotMoreDatas.getProductId());
                            break;
                        default:
                            break;
                    }
                    break;
                case 4: // 跳整个整块模块
                    switch (hotMoreDatas.getSortId()) {
                        case 1: // 跳转电影模块
                            MovieHomeActivity.newInstance(HotMoreActivity.this, cityId, areaName);
                            break;
                        default:
                            break;
                    }
                    break;
            }

        }
    };

    @Override
    public void onClick(View v) {

    }

    /**
     * These extra keys must match the ones read in initData.
     */
    public static void newInstance(Context context, String cityId, String areaName) {
        Intent intent = new Intent(context, HotMoreActivity.class);
        intent.putExtra("cityId", cityId);
        intent.putExtra("areaName", areaName);
        context.startActivity(intent);
    }
}
