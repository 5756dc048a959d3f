package com.dranoren.yunticketing.ui.lottery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Lists expired prizes (list type 2) and pages in more as the user scrolls.
 */
public class LotteryOverdueListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private UserBean mUserBean;

    private List<LotteryCoupon.DataBean> mLotteryCouponList;
    private LotteryWinListAdapter mLotteryListAdapter;
    /**
     * Starts at 0, so the first request asks for page 0; each load-more raises it by one before
     * fetching.
     */
    private int mPageIndex;

    public static void newInstance(Context context) {
        Intent intent = new Intent(context, LotteryOverdueListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lottery_overdue_list;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_back) {
            onBackPressed();
        }
    }

    @Override
    public void initView() {
        findViewById(R.id.top_back).setOnClickListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.lottery_overdue_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        mLotteryCouponList = new ArrayList<>();
        mLotteryListAdapter = new LotteryWinListAdapter(R.layout.item_lottery_coupon_list, mLotteryCouponList);
        recyclerView.setAdapter(mLotteryListAdapter);
        mLotteryListAdapter.setEmptyView(R.layout.layout_empty_text, recyclerView);
        // Keeps the empty view hidden until the first response, so it does not flash before any
        // data arrives.
        mLotteryListAdapter.isUseEmpty(false);

        mLotteryListAdapter.setEnableLoadMore(true);
        mLotteryListAdapter.setOnLoadMoreListener(this, recyclerView);
    }

    @Override
    public void initData() {
        mUserBean = DataSupport.findFirst(UserBean.class);
        getLotteryDrawListData();
    }

    private void getLotteryDrawListData() {
        if (mUserBean == null) {
            mLotteryListAdapter.loadMoreEnd();
            mLotteryListAdapter.isUseEmpty(true);
            mLotteryListAdapter.notifyDataSetChanged();
            return;
        }
        LotteryCoupon.getLotteryListData(mUserBean.getLoginName(), 2, mPageIndex, new OkHttpClientManagerL.ResultCallback<LotteryCoupon>() {
            @Override
            public void onError(Request request, String e) {
                mPageIndex--;
                mLotteryListAdapter.loadMoreFail();
                mLotteryListAdapter.isUseEmpty(true);
                mLotteryListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponse(LotteryCoupon response) {
                // Only a non-null payload with a nonzero code counts as a result; anything else
                // marks the load as failed.
                if (response != null && response.getData() != null && response.getCode() != 0) {
                    // An empty page means there is no more data, so load-more stops.
                    if (response.getData().size() == 0) {
                        mLotteryListAdapter.loadMoreEnd();
                    } else {
                        mLotteryCouponList.addAll(response.getData());
                        mLotteryListAdapter.loadMoreComplete();
                    }
                } else {
                    mPageIndex--;
                    mLotteryListAdapter.loadMoreFail();
                }
                // After any response, the empty view may show if the list is still empty.
                mLotteryListAdapter.isUseEmpty(true);
                mLotteryListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        mPageIndex++;
        getLotteryDrawListData();
    }
}
