/*
 * Lists either currently showing or upcoming films, chosen by the isHotMovie argument, below a
 * banner of advertisements. Loading is lazy: setUpView builds the list, then setUpData reads the
 * area code and mode and starts a chain in which the banner request runs first, and both its
 * success and its failure lead on to the film request. Showing films arrive in one request, so
 * load-more stops at once. Upcoming films are paged through pageNum, which load-more raises and a
 * failed request lowers again. Refresh restarts the chain from page 1, and taps on films or
 * banners open the matching screens.
 */
package com.dranoren.yunticketing.ui.movie.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.LazyBaseFragment;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.home.activity.AdActivity;
import com.dranoren.yunticketing.ui.home.model.HomeAdModel;
import com.dranoren.yunticketing.ui.movie.activity.MovieDetailsActivity;
import com.dranoren.yunticketing.ui.movie.activity.MovieHomeActivity;
import com.dranoren.yunticketing.ui.movie.adapte.MovieHomeAdapter_v2;
import com.dranoren.yunticketing.ui.movie.modle.MovieHomeModel;
import com.dranoren.yunticketing.ui.movie.view.MoiveHomeAdItemView;
import com.javon.loaderrecyclerview.LoaderRecyclerView;
import com.javon.loaderrecyclerview.adapter.RecyclerArrayAdapter;
import com.squareup.okhttp.Request;

/**
 * description:热映影片 & 即将上映
 */
public class MoviesHomeFragment extends LazyBaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    // 控制是否为热映影片
    private boolean isHotMovie;
    private String areaCode;

    private LoaderRecyclerView ll_moview_home;
    private MovieHomeAdapter_v2 moviewAdapter;
    private int pageNum;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Lazy loading is switched on here, before the view is created.
        enableLazyLoad();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_hot_upcoming_movie_select;
    }

    @Override
    public void setUpView(View view) {
        ll_moview_home = (LoaderRecyclerView) view.findViewById(R.id.ll_moview_home);
        ll_moview_home.getRecyclerView().setHasFixedSize(true);
        ll_moview_home.setLayoutManager(new LinearLayoutManager(getContext()));
        ll_moview_home.setRefreshListener(this);
        moviewAdapter = new MovieHomeAdapter_v2(getContext());
        // This fragment is the load-more listener, so showing the view_more footer leads to
        // onLoadMore.
        moviewAdapter.setMore(R.layout.view_more, this);
        moviewAdapter.setNoMore(R.layout.view_nomore);

        ll_moview_home.setAdapter(moviewAdapter);

        setListener();
    }

    @Override
    public void setUpData() {
        pageNum = 1;
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            // Missing keys fall back to an empty area code and to the showing-films mode.
            areaCode = bundle.getString("areaCode", "");
            isHotMovie = bundle.getBoolean("isHotMovie", true);
            showWaitsDialog();

            getMovieAdData();
        }
    }

    /* 进入影片详情页 */
    private View.OnClickListener mOnMoviewItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each film row's tag must hold the film id as an Integer; it is passed on as a
            // string.
            int filmId = (int) v.getTag();
            MovieDetailsActivity.newIntent(getContext(), filmId + "");

        }
    };

    /* 获取头部的广告位信息 */
    private void getMovieAdData() {
        HomeAdModel.sendMovieHomeAdRequest(areaCode, "1", new OkHttpClientManagerL.ResultCallback<HomeAdModel>() {
            @Override
            public void onError(Request request, String e) {
                showShortToast(e);
                // Film data is still loaded when the banner request fails, so an ad error costs
                // only the banner.
                getMoieData();
            }

            @Override
            public void onResponse(HomeAdModel response) {
                if (response != null && response.getData() != null) {
                    // Removing all headers first keeps exactly one banner header across repeated
                    // refreshes; a null response leaves any earlier banner in place.
                    moviewAdapter.removeAllHeader();
                    moviewAdapter.addHeader(new MoiveHomeAdItemView(response.getData(), moviewAdapter));
                }
                getMoieData();
            }
        });
    }

    /* 获取影片数据 */
    private void getMoieData() {
        if (isHotMovie) {
            getHotMoviewData();
        } else {
            getUpcomingMoviewData();
        }
    }

    private void getHotMoviewData() {
        // Sends only the area code and no page number, which is why onLoadMore stops paging in
        // this mode.
        MovieHomeModel.sendHotMovieHomeRequest(areaCode, new OkHttpClientManagerL.ResultCallback<MovieHomeModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(MovieHomeModel response) {
                hideWaitDialog();
                // In showing-films mode pageNum never leaves 1, so every response replaces the
                // whole list.
                if (pageNum == 1) {
                    moviewAdapter.clear();
                }
                moviewAdapter.addAll(response.getData());
            }
        });
    }

    private void getUpcomingMoviewData() {
        // Keyed by page number only, not by area code.
        MovieHomeModel.sendUpcomingMovieHomeRequest(pageNum, new OkHttpClientManagerL.ResultCallback<MovieHomeModel>() {
            @Override
            public void onError(Request request, String e) {
                // Undoes the increment made in onLoadMore so the failed page is requested again;
                // failing on page 4 returns pageNum to 3, and the next load-more asks for 4 again.
                // Page 1 is never lowered.
                if (pageNum > 1) pageNum--;
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(MovieHomeModel response) {
                hideWaitDialog();
                // Page 1 replaces the list and later pages are appended.
                if (pageNum == 1) {
                    moviewAdapter.clear();
                }
                moviewAdapter.addAll(response.getData());
            }
        });
    }

    private void setListener() {
        moviewAdapter.setmOnMovieItemListener(mOnMoviewItemListener);
        moviewAdapter.setmOnMovieADItemListener(mOnMoviewAdListener);
    }

    @Override
    public void onRefresh() {
        // Showing-films mode needs no reset because its pageNum stays 1; the banner is reloaded as
        // well, and that chain then refetches the films.
        if (!isHotMovie) {
            pageNum = 1;
        }
        getMovieAdData();
    }

    @Override
    public void onLoadMore() {
        if (!isHotMovie) {
            // Incremented before fetching, so the request asks for the next page.
            pageNum++;
            getMoieData();
        } else {
            moviewAdapter.stopMore();
        }
    }


    /**
     * 头部广告位的点击监听
     */
    private View.OnClickListener mOnMoviewAdListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HomeAdModel.DataBean AdItemData = (HomeAdModel.DataBean) v.getTag();
            // Code 0 shows a notice, 1 does nothing, and 2 opens the ad's url under its title.
            // Codes 3 and 4 act only when sortId is 1, opening the film given by productId or the
            // movie-home screen for this area. Any other code or sortId is ignored.
            switch (AdItemData.getClick()) {
                case 0:
                    // 无点击事件
                    showShortToast("敬请期待");
                    break;
                case 1:
                    break;
                case 2:
                    // 打开广告页
                    AdActivity.newIntent(getContext(), AdItemData.getTitle(), AdItemData.getUrl());
                    break;
                case 3:
                    switch (AdItemData.getSortId()) {
                        case 1:
                            // 打开影片详情页
                            MovieDetailsActivity.newIntent(getContext(), AdItemData.getProductId());
                            break;
                    }
                    break;
                case 4:
                    switch (AdItemData.getSortId()) {
                        case 1:
                            // Opens the movie-home screen for the current area code, with an empty
                            // string as the second argument.
                            MovieHomeActivity.newInstance(getContext(), areaCode, "");
                            break;
                    }
                    break;
            }
        }
    };

}
