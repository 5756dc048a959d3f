/*
 * Shows the user's bill records as a paged list with pull-to-refresh and load-more. Pages are
 * requested with the stored login name, password and device id. The single pageNum field is shared
 * by refresh, load-more and the response callbacks. Each request remembers its own page number, so
 * stale responses are dropped and a failed load-more is rolled back. Tapping a row opens the
 * detail screen for movie, air, hotel or train orders, chosen by the row's act code. Train orders
 * first need a status lookup before the screen can be chosen. If no user is stored, the login
 * screen opens and this screen closes.
 */
package com.dranoren.yunticketing.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.AirTicket.activity.AirDetailOrderActivity;
import com.dranoren.yunticketing.ui.TrainTickets.activity.ConfirmationOrderInfoActivity;
import com.dranoren.yunticketing.ui.TrainTickets.activity.TrainGrapOrderActivity;
import com.dranoren.yunticketing.ui.TrainTickets.model.SelectStatusByOrderIdModel;
import com.dranoren.yunticketing.ui.home.activity.LoginActivity;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.hotel.activity.HotelOrderDetailActivity;
import com.dranoren.yunticketing.ui.user.adapter.BalanceAdapter;
import com.dranoren.yunticketing.ui.user.model.MoneyOrderModle;
import com.javon.loaderrecyclerview.LoaderRecyclerView;
import com.javon.loaderrecyclerview.adapter.RecyclerArrayAdapter;
import com.squareup.okhttp.Request;

import java.util.List;

import org.litepal.crud.DataSupport;

public class BillDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    private LoaderRecyclerView loaderRecyclerView;
    private BalanceAdapter adapter;
    /**
     * Holds only the most recently received page, not the whole list shown in the adapter.
     */
    private List<MoneyOrderModle.DataBean> datas;
    /**
     * A 1-based page number for the latest request. Refresh resets it to 1 and load-more
     * increments it.
     */
    private int pageNum = 1;
    private UserBean userBean;
    private String userLoginName;
    private String userPassWord;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill_detail;
    }

    @Override
    protected void init(Bundle saveInstanceState) {
        mPageName = "我的账单";
        setTitle("我的账单");

    }

    @Override
    public void initView() {
        loaderRecyclerView = (LoaderRecyclerView) findViewById(R.id.balance_detail_lodrecyl);
        loaderRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        loaderRecyclerView.getRecyclerView().setHasFixedSize(true);
        loaderRecyclerView.setRefreshListener(this);
        adapter = new BalanceAdapter(this);
        // Registers the footers shown when there are no more pages and while more is loading. This
        // activity listens for load-more.
        adapter.setNoMore(R.layout.view_nomore);
        adapter.setMore(R.layout.view_more, this);
        loaderRecyclerView.setAdapter(adapter);
        // The first request starts here, during view setup, as soon as a stored user is found.
        userBean = DataSupport.findFirst(UserBean.class);
        if (userBean != null) {
            userLoginName = userBean.getLoginName();
            userPassWord = userBean.getPsw();
            sendMoneyOrder();
        } else {
            LoginActivity.newInstance(this, "");
            finish();
        }
    }

    public void sendMoneyOrder() {
        showWaitDialog();
        // Captures the page this request asks for, so its callbacks can tell whether a newer
        // refresh or load-more has changed pageNum since.
        final int requestPage = pageNum;
        MoneyOrderModle.sendMoneyOrder(userLoginName, userPassWord
                , userBean.getDeviceId(), pageNum + "",
                new OkHttpClientManagerL.ResultCallback<MoneyOrderModle>() {
                    @Override
                    public void onError(Request request, String e) {
                        hideWaitDialog();
                        // Rolls back a failed load-more only if no newer request has changed the
                        // page. For example, a load-more from 2 to 3 that fails sets pageNum back
                        // to 2, so the next load-more asks for 3 again. A failed page 1 is not
                        // changed.
                        if (requestPage == pageNum && pageNum > 1) {
                            pageNum--;
                        }
                        showShortToast(e);
                    }

                    @Override
                    public void onResponse(MoneyOrderModle response) {
                        hideWaitDialog();
                        // Drops stale responses. For example, if a refresh resets pageNum to 1
                        // while page 3 is still loading, the page 3 response is ignored.
                        if (requestPage != pageNum) {
                            return;
                        }
                        if (pageNum == 1) {
                            // Clearing only on page 1 makes a refresh replace the list, while
                            // later pages append.
                            adapter.clear();
                        }
                        // The empty view is shown only when the first page comes back with an
                        // empty list. An empty later page adds nothing.
                        if (pageNum == 1 && response != null && response.getData() != null && response.getData().isEmpty()) {
                            loaderRecyclerView.showEmpty();
                        } else {
                            // A null response or null data returns without adding any rows.
                            if (response == null || response.getData() == null)
                                return;
                            datas = response.getData();
                            adapter.addAll(response.getData());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLoadMore() {
        // The page is incremented before sending. The error callback undoes this if the request
        // fails.
        pageNum++;
        sendMoneyOrder();

    }


    @Override
    public void onRefresh() {
        pageNum = 1;
        sendMoneyOrder();
    }

    @Override
    public void initData() {
        adapter.setOnloaderRecyclerViewItem(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Routing by act code: 11 is ignored, 1 opens movie orders, 5 opens air orders, 6
                // opens hotel orders and 7 opens train orders after a status lookup. Any other
                // code does nothing.
                if (adapter.getItem(position).getAct() != 11) {
                    if (adapter.getItem(position).getAct() == 1) {
                        MovieOrderDetailActivity.newIntent(BillDetailActivity.this
                                , adapter.getItem(position).getOrderId());
                    } else if (adapter.getItem(position).getAct() == 5) {
                        // Passes the act code as a string together with
                        // Constants.ORDER_DETAIL_REQUEST as the request code.
                        AirDetailOrderActivity.newInstance(BillDetailActivity.this
                                , adapter.getItem(position).getOrderId()
                                , adapter.getItem(position).getAct() + "", Constants.ORDER_DETAIL_REQUEST);
                    } else if (adapter.getItem(position).getAct() == 6) {
                        Intent intent = new Intent(BillDetailActivity.this, HotelOrderDetailActivity.class);
                        intent.putExtra("orderId", adapter.getItem(position).getOrderId());
                        startActivity(intent);
                    } else if (adapter.getItem(position).getAct() == 7) {
                        // The wait dialog opened here is hidden in both callbacks of
                        // selectStatusByOrderId.
                        showWaitDialog();
                        selectStatusByOrderId(position);
                    }
                }
            }
        });
    }

    /**
     * Looks up a train order's status with the token and order id, and opens one of four screens
     * from the two flags. isGrab picks the grab-order screen or the confirmation screen. isChange
     * is passed on as "1" or "0". Because the checks use "1".equals, a null or any other value
     * counts as not set.
     */
    private void selectStatusByOrderId(final int position) {
        SelectStatusByOrderIdModel.sendSelectStatusByOrderIdRequest(userBean.getToken(), adapter.getItem(position).getOrderId(), new OkHttpClientManagerL.ResultCallback<SelectStatusByOrderIdModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(SelectStatusByOrderIdModel response) {
                hideWaitDialog();
                //判断是否是统一订单
                //isGrab  是否可进入统一订单列表页面 1 可进入 0 不能进入
                //isChange 是否是改签订单 1 改签 0 普通下单
                if ("1".equals(response.getData().getIsGrab())){
                    //可以进入统一订单列表页面
                    if ("1".equals(response.getData().getIsChange())){
                        //是改签
                        TrainGrapOrderActivity.newIntent(BillDetailActivity.this,adapter.getItem(position).getOrderId(),"1");
                    }else{
                        //非改签
                        TrainGrapOrderActivity.newIntent(BillDetailActivity.this,adapter.getItem(position).getOrderId(),"0");

                    }
                }else{
                    //不能进入统一订单列表页面
                    //判断是否是改签
                    if ("1".equals(response.getData().getIsChange())){
                        //是改签
                        ConfirmationOrderInfoActivity.newIntent(BillDetailActivity.this,adapter.getItem(position).getOrderId(),"1");
                    }else{
                        //非改签
                        ConfirmationOrderInfoActivity.newIntent(BillDetailActivity.this,adapter.getItem(position).getOrderId(),"0");
                    }
                }
            }
        });
    }

}
