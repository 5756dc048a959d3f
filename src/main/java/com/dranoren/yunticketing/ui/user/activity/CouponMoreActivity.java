/*
 * Shows a paged list of coupons for the category passed in the launching intent, laid out two
 * coupons per row. Each fetch asks for the current pageNum. A background task pairs the returned
 * items into rows and appends them both to couponMoreRealData and to the adapter. Pull-to-refresh
 * resets to page 1 and clears both lists. Load-more advances the page. Tapping a coupon opens
 * CouponMoreClickActivity for a result, and a RESULT_OK reply triggers a full refresh, so pageNum
 * and the two lists are the state every path shares.
 */
package com.dranoren.yunticketing.ui.user.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.user.adapter.CouponMoreAdapter;
import com.dranoren.yunticketing.ui.user.model.CouponMoreModel;
import com.dranoren.yunticketing.ui.user.model.CouponMoreRealModel;
import com.dranoren.yunticketing.utils.MD5Util;
import com.javon.loaderrecyclerview.LoaderRecyclerView;
import com.javon.loaderrecyclerview.adapter.RecyclerArrayAdapter;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class CouponMoreActivity extends BaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener,SwipeRefreshLayout.OnRefreshListener {

    /**
     * List view that provides both the pull-to-refresh gesture and the load-more footer handled by
     * this activity.
     */
    private LoaderRecyclerView couponMore;
    private CouponMoreAdapter couponMoreAdapter;

    /**
     * activity启动传递过来的title
     */
    private String title;

    /**
     * activity启动传递过来的couponSort
     */
    private int couponSort;

    /**
     * 经过二次处理的展示数据模型
     */
    private List<CouponMoreRealModel> couponMoreRealData;

    /**
     * 获取数据的页数
     */
    private int pageNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill_detail;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        couponMore = (LoaderRecyclerView) findViewById(R.id.balance_detail_lodrecyl);
        couponMore.getRecyclerView().setHasFixedSize(true);
        couponMore.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        // The row list, page counter and adapter must exist before the first request, because its
        // callbacks and the refresh listener write to them.
        couponMoreRealData = new ArrayList<>();
        pageNum = 1;
        couponMoreAdapter = new CouponMoreAdapter(this);
        couponMore.setAdapter(couponMoreAdapter);
        couponMore.setRefreshListener(this);
        // The first request is made only when an intent is present, but the load-more footers and
        // item listener below are set up either way.
        if (getIntent()!=null) {
            title = getIntent().getStringExtra("title");
            // When the extra is missing, the category falls back to 1.
            couponSort = getIntent().getIntExtra("couponSort",1);
            setTitle(title);
            showWaitDialog();
            getCouponMoreData();
        }
        // Registers this activity as the load-more listener together with the footer layout, so
        // onLoadMore is driven by the adapter's footer.
        couponMoreAdapter.setMore(R.layout.view_more, this);
        couponMoreAdapter.setNoMore(R.layout.view_nomore);
        couponMoreAdapter.setmOnBillsMarketItemListener(mOnBillsMarketItemListener);
    }

    /**
     * 获取卡券详情列表
     */
    private void getCouponMoreData() {

        // Captures the page this request is for, so callbacks can tell whether a refresh or
        // another load changed pageNum while the call was in flight. For example, if page 3 is
        // requested and the user then refreshes, pageNum becomes 1 and the page-3 reply is
        // discarded.
        final int requestPage = pageNum;
        CouponMoreModel.sendCouponMoreRequest(MD5Util.up32("COUPON_MORE_SALT_PLACEHOLDER") ,couponSort+"", pageNum+"",new OkHttpClientManagerL.ResultCallback<CouponMoreModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                // Undoes the load-more increment only when this request is still the current one
                // and beyond page 1. Then the next load-more asks for the same page again: if
                // load-more moved pageNum to 3 and the call fails, pageNum returns to 2 and the
                // retry requests 3.
                if (requestPage == pageNum && pageNum > 1) {
                    pageNum--;
                }
                showShortToast(e);
            }

            @Override
            public void onResponse(CouponMoreModel response) {
                hideWaitDialog();
                // A stale reply must not append its rows on top of a newer page's list.
                if (requestPage != pageNum) {
                    return;
                }
                // Non-empty data is paired off the main thread. An empty page still calls addAll
                // with an empty list, while a null response or null data adds nothing at all.
                if (response!=null&&response.getData()!=null&&response.getData().size()!=0) {
                    new MyTaskPostData().execute(response.getData());
                }else if (response!=null&&response.getData()!=null&&response.getData().size()==0) {
                    couponMoreAdapter.addAll(new ArrayList<CouponMoreRealModel>());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2439 is the request code passed when an item is tapped, and RESULT_OK comes back only
        // after the detail screen received an exchange reply. The list is then reloaded from page
        // 1 behind the wait dialog.
        if (requestCode == 2439 && resultCode==RESULT_OK){
            showWaitDialog();
            onRefresh();
        }else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Turns one page of coupons into display rows of at most two items each, keeping their order.
     */
    class MyTaskPostData extends AsyncTask<List<CouponMoreModel.DataBean>,Void,Void>{

        /**
         * Rows are collected per task instance in the background and handed to the shared list
         * only in onPostExecute, so the activity's list is only touched from the main thread.
         */
        private final List<CouponMoreRealModel> pageRows = new ArrayList<>();

        @Override
        protected Void doInBackground(List<CouponMoreModel.DataBean>... params) {

            // For 5 items, maxPage is 2 and tempLastPage is 1, giving the rows [0,1], [2,3] and
            // finally [4] alone.
            int maxPage=params[0].size()/2;
            int tempLastPage=params[0].size()%2;
            int i = 0;

            for (; i < maxPage; i++) {
                CouponMoreRealModel dataModel = new CouponMoreRealModel();
                List<CouponMoreModel.DataBean> dataBeenTemp = new ArrayList<>();
                dataBeenTemp.add(params[0].get(i*2));
                dataBeenTemp.add(params[0].get(i*2+1));
                dataModel.setDataBeen(dataBeenTemp);
                pageRows.add(dataModel);
            }

            // After the loop, i always equals maxPage, so this adds the single leftover item when
            // the count is odd.
            if (i==maxPage){
                if (tempLastPage>0) {
                    CouponMoreRealModel dataModel = new CouponMoreRealModel();
                    List<CouponMoreModel.DataBean> dataBeenTemp = new ArrayList<>();
                    dataBeenTemp.add(params[0].get(i*2));
                    dataModel.setDataBeen(dataBeenTemp);
                    pageRows.add(dataModel);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The activity's copy and the adapter receive the same rows, in the same order.
            couponMoreRealData.addAll(pageRows);
            couponMoreAdapter.addAll(pageRows);
        }
    }

    @Override
    public void onRefresh() {
        // The page and both lists are reset before the request goes out, so page-1 rows are not
        // appended after the old ones.
        pageNum  = 1;
        couponMoreRealData.clear();
        couponMoreAdapter.clear();
        getCouponMoreData();
    }


    @Override
    public void onLoadMore() {
        // Increments before the request, and onError rolls this back if that request fails.
        pageNum++;
        getCouponMoreData();
    }

    /**
     * 列表的点击事件
     */
    private View.OnClickListener mOnBillsMarketItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Expects the clicked view's tag to hold the coupon's DataBean.
            CouponMoreModel.DataBean itemInfo = (CouponMoreModel.DataBean) v.getTag();
            // Starts the detail screen for a result with the same request code that
            // onActivityResult checks for.
            CouponMoreClickActivity.newIntent(CouponMoreActivity.this,itemInfo,2439);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the row list when the activity is destroyed.
        couponMoreRealData.clear();
    }

    /**
     * 打开CouponMoreActivity
     * @param context   上下文
     * @param title     二级界面主题
     * @param couponSort    卡券分类
     */
    public static void newInstance(Fragment context, String title, int couponSort) {
        // The extra keys must match the ones initData reads; the launch goes through the fragment
        // without asking for a result.
        Intent couponMore = new Intent(context.getContext(),CouponMoreActivity.class);
        couponMore.putExtra("title",title);
        couponMore.putExtra("couponSort",couponSort);
        context.startActivity(couponMore);
    }

}
