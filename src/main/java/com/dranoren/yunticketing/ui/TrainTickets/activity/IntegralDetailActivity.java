/*
 * Lists the user's point-flow records page by page and shows the usable and frozen point totals
 * above them. initData checks for a logged-in user, wires the paging adapter to the loader list
 * and requests page 1. onRefresh and onLoadMore only move the page cursor and call
 * getIntegralDetailData. Its callback uses page to decide whether to clear and refill the list or
 * to append to it. Because page is shared by these three methods, it must be set before each
 * request is sent.
 */
package com.dranoren.yunticketing.ui.TrainTickets.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.TrainTickets.adapter.IntegralDetailAdapter;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainIntegralDetailModel;
import com.dranoren.yunticketing.ui.home.activity.LoginActivity;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.javon.loaderrecyclerview.LoaderRecyclerView;
import com.javon.loaderrecyclerview.adapter.RecyclerArrayAdapter;
import com.squareup.okhttp.Request;

import org.litepal.crud.DataSupport;

/**
 * 积分记录
 */
public class IntegralDetailActivity extends BaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener,SwipeRefreshLayout.OnRefreshListener{

    protected TextView tvIntegralTypeName;
    protected TextView tvIntegralTotalNum;
    protected TextView tvSeeIntegralTypeName;
    protected TextView tvUnavalibleIntegralNum;
    protected TextView tvSeeBtn;
    protected LoaderRecyclerView lrlIntegral;
    /**
     * Current page, counting from 1. A value of 1 means the response replaces the list.
     */
    protected int page=1;
    /**
     * Records per page, sent to the server as a string along with page.
     */
    protected int pageSize=12;
    protected UserBean userBean;
    protected IntegralDetailAdapter integralDetailAdapter;
    protected int tag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_detail;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        tvIntegralTypeName = (TextView) findViewById(R.id.tv_integral_type_name);
        tvIntegralTotalNum = (TextView) findViewById(R.id.tv_integral_total_num);
        tvSeeIntegralTypeName = (TextView) findViewById(R.id.tv_see_integral_type_name);
        tvUnavalibleIntegralNum = (TextView) findViewById(R.id.tv_unavalible_integral_num);
        tvSeeBtn = (TextView) findViewById(R.id.tv_see_btn);
        lrlIntegral = (LoaderRecyclerView) findViewById(R.id.lrl_integral);
    }

    @Override
    public void initData() {
        mPageName = getString(R.string.piaodian_detail);
        setTitle(getString(R.string.piaodian_detail));
        userBean = DataSupport.findFirst(UserBean.class);
        // Without a stored user there is no token, so the screen hands off to login and returns
        // before any list setup or request.
        if (userBean == null) {
            LoginActivity.newInstance(this);
            finish();
            return;
        }
        tvIntegralTypeName.setText(getString(R.string.piaodian_can_use));
        tvSeeIntegralTypeName.setText("查看"+getString(R.string.piaodian_cannot_use)+":");
        lrlIntegral.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        integralDetailAdapter = new IntegralDetailAdapter(this);
        // Registers this activity as the load-more listener together with its footer layout. The
        // no-more footer is set next to it.
        integralDetailAdapter.setMore(R.layout.view_more, this);
        integralDetailAdapter.setNoMore(R.layout.view_nomore);
        lrlIntegral.setRefreshListener(this);
        lrlIntegral.setAdapter(integralDetailAdapter);

        showWaitDialog();
        getIntegralDetailData();

        setListener();
    }

    private void setListener() {
        tvSeeBtn.setOnClickListener(this);
    }

    public void getIntegralDetailData() {
        // page and pageSize are read when the request is built, so callers must change page before
        // calling.
        TrainIntegralDetailModel.sendTrainIntegralDetailRequest(userBean.getToken(), page + "", pageSize + "", new OkHttpClientManagerL.ResultCallback<TrainIntegralDetailModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                // Rolls the cursor back after a failed load-more so that the next attempt asks for
                // the same page again. For example, if page 3 fails, page returns to 2 and the
                // next scroll requests 3 again. Page 1 is never decremented.
                if (page > 1) {
                    page -= 1;
                }
                showShortToast(e);
            }

            @Override
            public void onResponse(TrainIntegralDetailModel integralDetailModel) {
                hideWaitDialog();
                // A first-page response drops all earlier rows, which is what makes
                // pull-to-refresh reset the list.
                if(page == 1){
                    integralDetailAdapter.clear();
                }
                // The totals are updated from every page's response, not only from the first.
                tvIntegralTotalNum.setText(integralDetailModel.getData().getCanInter());
                tvUnavalibleIntegralNum.setText(integralDetailModel.getData().getFrozenInter());
                // Only an empty first page shows the empty view. An empty later page falls through
                // to addAll, which adds no rows.
                if(page == 1 && integralDetailModel != null && integralDetailModel.getData().getIntegralFlowList().isEmpty()){
                    lrlIntegral.showEmpty();
                }else{
                    integralDetailAdapter.addAll(integralDetailModel.getData().getIntegralFlowList());
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the response clear the adapter before adding rows.
        page = 1;
        showWaitDialog();
        getIntegralDetailData();
    }

    @Override
    public void onLoadMore() {
        // Advances the cursor before the request is sent; onError undoes this if the load fails.
        page += 1;
        showWaitDialog();
        getIntegralDetailData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_see_btn:
                UnavailableIntegralActivity.newIntent(this);
                break;
        }
    }

    public static void newIntent(Context mContext){
        Intent intent = new Intent(mContext, IntegralDetailActivity.class);
        mContext.startActivity(intent);
    }
}
