package com.dranoren.yunticketing.ui.lottery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.ShoppingMall.activity.ShopingMallWebviewActivity;
import com.dranoren.yunticketing.ui.home.activity.MainActivity;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Lists won prizes (list type 1); the top-right action opens the expired list.
 */
public class LotteryWinListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private UserBean mUserBean;

    private List<LotteryCoupon.DataBean> mLotteryCouponList;
    private LotteryWinListAdapter mLotteryListAdapter;
    private int mPageIndex;

    public static void newInstance(Context context) {
        Intent intent = new Intent(context, LotteryWinListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lottery_win_list;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
                onBackPressed();
                break;
            case R.id.top_right_tv:
                LotteryOverdueListActivity.newInstance(this);
                break;
        }
    }

    @Override
    public void initView() {
        findViewById(R.id.top_back).setOnClickListener(this);
        findViewById(R.id.top_right_tv).setOnClickListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.lottery_win_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        mLotteryCouponList = new ArrayList<>();
        mLotteryListAdapter = new LotteryWinListAdapter(R.layout.item_lottery_coupon_list, mLotteryCouponList);
        recyclerView.setAdapter(mLotteryListAdapter);
        mLotteryListAdapter.setEmptyView(R.layout.layout_empty_text, recyclerView);
        // Hides the empty view until the first response arrives.
        mLotteryListAdapter.isUseEmpty(false);

        mLotteryListAdapter.setEnableLoadMore(true);
        mLotteryListAdapter.setOnLoadMoreListener(this, recyclerView);

        mLotteryListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the list the adapter was built on, which each response
                // appends to.
                LotteryCoupon.DataBean dataBean = mLotteryCouponList.get(position);
                LotteryDetailActivity.newInstance(LotteryWinListActivity.this, dataBean);
            }
        });

        mLotteryListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter forwards this button's click only for unused prizes (record state
                // 0), so rows in other states never reach here.
                if (view.getId() == R.id.item_lottery_coupon_button) {
                    // Type 0 goes to the home screen and type 1 opens the mall product page for
                    // the id held in getToUrl; other types do nothing.
                    int type = mLotteryCouponList.get(position).getPrizesType();
                    if (type == 0) { // 优惠券
                        MainActivity.newInstance(LotteryWinListActivity.this);
                    } else if (type == 1) { // 商品券
                        String goodsId = mLotteryCouponList.get(position).getToUrl();
                        ShopingMallWebviewActivity.newIntent(LotteryWinListActivity.this, Constants.SHOPING_MALL_BASE_URL + "/productDetail?id=" + goodsId + "&HomeId=1");
                    }
                }
            }
        });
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
        LotteryCoupon.getLotteryListData(mUserBean.getLoginName(), 1, mPageIndex, new OkHttpClientManagerL.ResultCallback<LotteryCoupon>() {
            @Override
            public void onError(Request request, String e) {
                mPageIndex--;
                mLotteryListAdapter.loadMoreFail();
                mLotteryListAdapter.isUseEmpty(true);
                mLotteryListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponse(LotteryCoupon response) {
                // Unlike the expired list, a null or empty response ends loading instead of
                // failing it, and no code is checked.
                if (response != null && response.getData() != null && response.getData().size() != 0) {
                    mLotteryCouponList.addAll(response.getData());
                    mLotteryListAdapter.loadMoreComplete();
                } else {
                    mLotteryListAdapter.loadMoreEnd();
                }
                mLotteryListAdapter.isUseEmpty(true);
                mLotteryListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // The index advances before the request, so the first scroll-triggered load asks for page
        // 1.
        mPageIndex++;
        getLotteryDrawListData();
    }
}
