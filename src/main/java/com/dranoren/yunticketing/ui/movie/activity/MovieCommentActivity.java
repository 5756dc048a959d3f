/*
 * Full list of comments for one product, shown in one of two modes chosen by the title extra.
 * Ordinary comments page with a cursor holding the last feed id shown, and fan reviews page with a
 * 1-based page number. initData picks the adapter for the mode, and the first load,
 * pull-to-refresh and load-more all go through SelectTypeCommand to the matching request. Liking a
 * fan review needs a stored user; without one the login screen opens instead.
 */
package com.dranoren.yunticketing.ui.movie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.BaseModle;
import com.dranoren.yunticketing.base.CustomeListener;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.home.activity.LoginActivity;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.movie.adapte.MovieCommentAllAdapter;
import com.dranoren.yunticketing.ui.movie.adapte.MovieOrdinaryCommentAllAdapter;
import com.dranoren.yunticketing.ui.movie.modle.MovieCommentModle;
import com.dranoren.yunticketing.ui.movie.modle.MovieOrdinaryCommentModle;
import com.javon.loaderrecyclerview.LoaderRecyclerView;
import com.javon.loaderrecyclerview.adapter.RecyclerArrayAdapter;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import org.litepal.crud.DataSupport;

/**
 * Refresh comes from the list's swipe layout; load-more is registered through each adapter's
 * setMore call.
 */
public class MovieCommentActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {
    private LoaderRecyclerView loaderRecyclerView;
    private MovieCommentAllAdapter cloudPowderAdapter;
    private MovieOrdinaryCommentAllAdapter OrdinaryAdapter;
    private String title;
    /**
     * Page of fan reviews to fetch, starting at 1; used only in fan-review mode.
     */
    private int pageNum = 1;
    private String productId;
    /**
     * Cursor for ordinary comments: "0" means the first page, otherwise it holds the feed id of
     * the last comment loaded.
     */
    private String maxReviewId = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_movie_detail_plmore;
    }

    @Override
    protected void init(Bundle saveInstanceState) {
        mPageName = "全部评价";
    }

    @Override
    public void initView() {
        loaderRecyclerView = (LoaderRecyclerView) findViewById(R.id.movie_comment_items);
        loaderRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        loaderRecyclerView.getRecyclerView().setHasFixedSize(true);
        loaderRecyclerView.setRefreshListener(this);


    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            productId = getIntent().getStringExtra("product_id");
            setTitle(title);
            // A title matching neither mode builds no adapter, and SelectTypeCommand then sends no
            // request.
            if ("所有评论".equals(title)) {
                OrdinaryAdapter = new MovieOrdinaryCommentAllAdapter(this);
                OrdinaryAdapter.setNoMore(R.layout.view_nomore);
                OrdinaryAdapter.setMore(R.layout.view_more, this);
                loaderRecyclerView.setAdapter(OrdinaryAdapter);

            } else if ("云粉影评".equals(title)) {
                cloudPowderAdapter = new MovieCommentAllAdapter(this);
                cloudPowderAdapter.setNoMore(R.layout.view_nomore);
                cloudPowderAdapter.setMore(R.layout.view_more, this);
                loaderRecyclerView.setAdapter(cloudPowderAdapter);
                cloudPowderAdapter.setOnmovie_detail_pinlun_layoutzan(mOnCloudPowderListener);
            }
            SelectTypeCommand();
        } else {
            showShortToast("传参出错");
        }
    }

    /**
     * Single entry point for the first load, refresh and load-more; it shows the wait dialog and
     * routes by title.
     */
    private void SelectTypeCommand() {
        showWaitDialog();
        if ("所有评论".equals(title)) {
            sendMovieOrdinaryCommentRequest();
        } else if ("云粉影评".equals(title)) {
            sendMovieCommentRequest();
        }
    }

    /**
     * 查询云粉影评 productId pageNum
     */
    public void sendMovieCommentRequest() {
        MovieCommentModle.sendMovieDetailPLData(productId, pageNum + "", "", "1", new OkHttpClientManagerL.ResultCallback<MovieCommentModle>() {
            @Override
            public void onError(Request request, String e) {
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again: a failed page 3 drops back to 2, then retries 3.
                if (pageNum > 1) pageNum--;
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(MovieCommentModle response) {
                hideWaitDialog();
                // Page 1 means a first load or a refresh, so old rows are cleared before the new
                // ones are added.
                if (pageNum == 1) {
                    cloudPowderAdapter.clear();
                }
                if (response.getData() != null) {
                    cloudPowderAdapter.addAll(response.getData());
                }
            }
        });
    }

    /**
     * 查询普通评论  productId  maxReviewId
     */
    private void sendMovieOrdinaryCommentRequest() {
        MovieOrdinaryCommentModle.sendMovieOrdinaryCommentRequest(productId, maxReviewId + "", new OkHttpClientManagerL.ResultCallback<MovieOrdinaryCommentModle>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(MovieOrdinaryCommentModle response) {
                hideWaitDialog();
                if (response != null && response.getData() != null) {
                    // A cursor of 0 marks a first load or a refresh, so the list is cleared first.
                    if (Integer.valueOf(maxReviewId) == 0) {
                        OrdinaryAdapter.clear();
                    }
                    /*多分页前要移除第一条数据*/
                    if (Integer.valueOf(maxReviewId) > 0) {
                        response.getData().getData().remove(0);
                    }
                    if (!response.getData().getData().isEmpty()) {
                        // The new cursor is the last row's feed id, passed through Integer.valueOf
                        // and back to a string, so a last feed id of "120" becomes "120".
                        maxReviewId = Integer.valueOf(response.getData().getData().get(response.getData().getData().size() - 1).getFeedId()) + "";
                        OrdinaryAdapter.addAll(response.getData().getData());
                    } else {
                        // An empty batch is still handed to addAll, so the adapter gets a load
                        // result even when nothing new arrived.
                        OrdinaryAdapter.addAll(new ArrayList<MovieOrdinaryCommentModle.DataBean.DataBean2>());
                    }
                }
            }
        });
    }

    @Override
    public void onLoadMore() {

        // Ordinary mode needs no change here because onResponse has already moved the cursor
        // forward.
        if ("云粉影评".equals(title)) {
            pageNum++;
        }

        SelectTypeCommand();
    }

    @Override
    public void onRefresh() {

        // Refresh restarts the active mode from the beginning: the cursor returns to "0" or the
        // page to 1.
        if ("所有评论".equals(title)) {
            maxReviewId = "0";
            /*普通评论*/

        } else if ("云粉影评".equals(title)) {
            pageNum = 1;
        }
        SelectTypeCommand();
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * 云粉评论的赞
     */
    private CustomeListener mOnCloudPowderListener = new CustomeListener() {
        @Override
        public void onItemListener(final View view, final int position, final Object object) {
            /*点赞*/
            UserBean userBean = DataSupport.findFirst(UserBean.class);
            // No stored user means nobody is signed in, so the login screen opens and no like
            // request is sent.
            if (userBean == null) {
                LoginActivity.newInstance(MovieCommentActivity.this);
            } else {
                showWaitDialog();
                // The adapter must pass the row's DataBean as object; its id is the review that
                // gets liked.
                MovieCommentModle.DataBean item = (MovieCommentModle.DataBean) object;
                BaseModle.sendMovieDetailPLZan(userBean.getLoginName(), userBean.getPsw(), "" + item.getId(), userBean.getDeviceId(), new OkHttpClientManagerL.ResultCallback<BaseModle>() {
                    @Override
                    public void onError(Request request, String e) {
                        hideWaitDialog();
                        showShortToast(e);
                        // Error and success both end with the row's click field at 1 and the list
                        // redrawn.
                        cloudPowderAdapter.getItem(position).setClick(1);
                        cloudPowderAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onResponse(BaseModle response) {
                        hideWaitDialog();
                        int click = cloudPowderAdapter.getItem(position).getClick();
                        cloudPowderAdapter.getItem(position).setClick(click + 1);
                        cloudPowderAdapter.getItem(position).setClick(1);
                        cloudPowderAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    };

    /**
     * Title selects the mode and must equal one of the two titles checked in initData; the keys
     * match the ones read there.
     */
    public static void newInstance(Context context, String title, String productId) {
        Intent intent = new Intent(context, MovieCommentActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("product_id", productId);
        context.startActivity(intent);
    }
}
