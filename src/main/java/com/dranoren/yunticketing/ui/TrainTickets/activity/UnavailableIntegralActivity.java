/*
 * Shows a paged list of the user's frozen (unavailable) ticket points, with the frozen total and
 * the usable total above it. If no UserBean is stored, initData opens login and finishes.
 * Otherwise it sets up the loader list with load-more and no-more footers and fetches page 1. The
 * shared page counter drives paging: onRefresh resets it to 1 and onLoadMore advances it.
 * getIntegralDetailData requests that page with pageSize 12, clears the adapter on page 1 and
 * rolls the counter back when a later page fails. The see button closes the screen.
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
import com.dranoren.yunticketing.ui.TrainTickets.adapter.UnavailableIntegralDetailAdapter;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainUnavailableIntegralDetailModel;
import com.dranoren.yunticketing.ui.home.activity.LoginActivity;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.javon.loaderrecyclerview.LoaderRecyclerView;
import com.javon.loaderrecyclerview.adapter.RecyclerArrayAdapter;
import com.squareup.okhttp.Request;

import org.litepal.crud.DataSupport;

public class UnavailableIntegralActivity extends BaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    protected TextView tvIntegralTypeName;
    protected TextView tvIntegralTotalNum;
    protected TextView tvSeeIntegralTypeName;
    protected TextView tvUnavalibleIntegralNum;
    protected TextView tvSeeBtn;
    protected LoaderRecyclerView lrlIntegral;
    /**
     * 1-based page of the current request; refresh, load-more and the error rollback all change
     * this counter.
     */
    protected int page = 1;
    /**
     * Rows per page, sent as a string together with the page number.
     */
    protected int pageSize = 12;
    protected UnavailableIntegralDetailAdapter unavailableIntegralDetailAdapter;
    protected UserBean userBean;

    @Override
    protected int getLayoutId() {
        // Uses the point detail layout; initData fills its labels with the unavailable-point
        // texts.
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
        // Without a stored user there is no token for the request, so login opens and this screen
        // ends before any list set-up.
        if (userBean == null) {
            LoginActivity.newInstance(this);
            finish();
            return;
        }
        tvIntegralTypeName.setText(getString(R.string.piaodian_cannot_use));
        tvSeeIntegralTypeName.setText("查看可用票点:");
        lrlIntegral.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        unavailableIntegralDetailAdapter = new UnavailableIntegralDetailAdapter(this);
        // The load-more footer calls onLoadMore on this activity; the no-more footer is set on the
        // next line.
        unavailableIntegralDetailAdapter.setMore(R.layout.view_more, this);
        unavailableIntegralDetailAdapter.setNoMore(R.layout.view_nomore);
        // Pull-to-refresh calls onRefresh on this activity.
        lrlIntegral.setRefreshListener(this);
        lrlIntegral.setAdapter(unavailableIntegralDetailAdapter);
        showWaitDialog();
        getIntegralDetailData();
        setListener();
    }

    private void setListener() {
        tvSeeBtn.setOnClickListener(this);
    }

    /**
     * 获取不可用积分数据详情
     */
    public void getIntegralDetailData() {
        TrainUnavailableIntegralDetailModel.sendTrainUnavailabIntegralDetailRequest(userBean.getToken(), page + "", pageSize + "",
                new OkHttpClientManagerL.ResultCallback<TrainUnavailableIntegralDetailModel>() {
                    @Override
                    public void onError(Request request, String e) {
                        hideWaitDialog();
                        // Undoes the step made by onLoadMore so the next load-more asks for the
                        // same page again; a failed page 3 leaves page at 2. Page 1 is never
                        // stepped back.
                        if (page > 1) {
                            page--;
                        }
                        showShortToast(e);
                    }

                    @Override
                    public void onResponse(TrainUnavailableIntegralDetailModel response) {
                        hideWaitDialog();
                        // A first page replaces the list rather than adding to it.
                        if (page == 1) {
                            unavailableIntegralDetailAdapter.clear();
                        }
                        // Both header totals are rewritten from every page's response.
                        tvIntegralTotalNum.setText(response.getData().getFrozenInter());
                        tvUnavalibleIntegralNum.setText(response.getData().getCanInter());
                        // An empty first page shows the empty view; later pages are added even
                        // when empty.
                        if (page == 1 && response != null && response.getData().getFrozenInterFlowList().isEmpty()) {
                            lrlIntegral.showEmpty();
                        } else {
                            unavailableIntegralDetailAdapter.addAll(response.getData().getFrozenInterFlowList());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_see_btn:
                // The see-usable-points button only closes this screen.
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Restarts from the first page; the response for it then clears the adapter.
        page = 1;
        showWaitDialog();
        getIntegralDetailData();
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request; onError steps it back if the request fails.
        page++;
        showWaitDialog();
        getIntegralDetailData();
    }

    public static void newIntent(Context mContext) {
        Intent intent = new Intent(mContext, UnavailableIntegralActivity.class);
        mContext.startActivity(intent);
    }
}
