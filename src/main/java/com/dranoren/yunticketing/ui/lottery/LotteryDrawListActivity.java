/*
 * Lists the current user's lottery draws page by page. initView wires a RecyclerView to a
 * LotteryListAdapter given mLotteryCouponList, with the empty view off and load-more on; initData
 * loads the first stored UserBean, sets the item click handler and requests page 0. Each further
 * page comes from onLoadMoreRequested, which advances mPageIndex before requesting; the callbacks
 * append results or roll the index back, and only then turn the empty view on.
 */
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
 * <p>
 * 抽奖列表
 */
public class LotteryDrawListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * The same list instance handed to the adapter; the response callback appends to it directly
     * and then calls notifyDataSetChanged.
     */
    private List<LotteryCoupon.DataBean> mLotteryCouponList;
    private LotteryListAdapter mLotteryListAdapter;
    private UserBean mUserBean;
    /**
     * Page number of the latest request: starts at 0, rises before each load-more request and
     * drops when that request fails, so a retry asks for the same page again.
     */
    private int mPageIndex = 0;

    public static void newInstance(Context context) {
        Intent intent = new Intent(context, LotteryDrawListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lottery_draw_list;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void initView() {
        findViewById(R.id.top_back).setOnClickListener(this);
        RecyclerView lotteryDrawRecyclerView = (RecyclerView) findViewById(R.id.lottery_draw_recycler_view);
        lotteryDrawRecyclerView.setHasFixedSize(true);
        lotteryDrawRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mLotteryCouponList = new ArrayList<>();
        mLotteryListAdapter = new LotteryListAdapter(R.layout.item_lottery_draw_list, mLotteryCouponList);
        lotteryDrawRecyclerView.setAdapter(mLotteryListAdapter);
        mLotteryListAdapter.setEmptyView(R.layout.layout_empty_text, lotteryDrawRecyclerView);
        // The empty view stays off until a response or error arrives, so the list does not read as
        // empty while page 0 loads.
        mLotteryListAdapter.isUseEmpty(false);
        mLotteryListAdapter.setEnableLoadMore(true);
        mLotteryListAdapter.setOnLoadMoreListener(this, lotteryDrawRecyclerView);
    }

    @Override
    public void initData() {
        mUserBean = DataSupport.findFirst(UserBean.class);
        mLotteryListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //获奖时才能点击
                if (mLotteryCouponList.get(position).getDrawResult() == 0) {
                    LotteryDetailActivity.newInstance(LotteryDrawListActivity.this, mLotteryCouponList.get(position));
                }
            }
        });
        getLotteryDrawListData();
    }

    private void getLotteryDrawListData() {
        // Without a stored user no request is sent, so the list stays empty and the empty view
        // stays off.
        if (mUserBean == null) {
            return;
        }
        String userName = mUserBean.getLoginName();
        LotteryCoupon.getLotteryListData(userName, 0, mPageIndex,
                new OkHttpClientManagerL.ResultCallback<LotteryCoupon>() {
                    @Override
                    public void onError(Request request, String message) {
                        showShortToast(message);
                        mPageIndex--;
                        mLotteryListAdapter.loadMoreFail();
                        mLotteryListAdapter.isUseEmpty(true);
                        mLotteryListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onResponse(LotteryCoupon response) {
                        // A page counts only when the response and its data are non-null and its
                        // code is not 0; an empty page ends load-more, otherwise its rows are
                        // appended. Anything else is handled like an error and rolls mPageIndex
                        // back.
                        if (response != null && response.getData() != null && response.getCode() != 0) {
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
