/*
 * Shows a paged list of consumption bill records for the user held by BaseApplication, in a list
 * that supports pull-to-refresh and load-more. initView sets up the list and its refresh listener,
 * and initData reads the user bean, builds the adapter with its footers and asks for page 1.
 * onRefresh resets pageNum to 1 and onLoadMore advances it, and both then call getCloudListData.
 * That method builds a JSON body, encrypts it with a key from shared preferences and sends it. Its
 * callback drops any reply for a page that is no longer current, replaces the rows for page 1 and
 * appends rows for later pages.
 */
package com.dranoren.yunticketing.ui.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dranoren.yunticketing.base.BaseModle;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.BaseApplication;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.user.adapter.YunticketAdapter;
import com.dranoren.yunticketing.ui.user.model.ConsumptionBillModel;
import com.dranoren.yunticketing.utils.DesUtil;
import com.dranoren.yunticketing.utils.SharepreferenceUtil;
import com.dranoren.yunticketing.utils.Tools;
import com.javon.loaderrecyclerview.LoaderRecyclerView;
import com.javon.loaderrecyclerview.adapter.RecyclerArrayAdapter;
import com.squareup.okhttp.Request;

/**
 * 云票点账单
 */
public class YunTicketDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    private LoaderRecyclerView loaderRecyclerView;
    /**
     * Page number of the latest request, starting at 1. onRefresh, onLoadMore and both callbacks
     * share it, and the callbacks compare it with a snapshot to spot stale replies.
     */
    private int pageNum;
    /**
     * Sent as the JSON "type" field. initData sets it to the empty string, and nothing shown
     * changes it.
     */
    private String type;
    private String userLoginName;
    private String userPassWord;
    private YunticketAdapter adapter;
    private UserBean userBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yun_ticket_detail;
    }

    @Override
    protected void init(Bundle saveInstanceState) {
        mPageName = getString(R.string.cloud_piaodian_bill);
        setTitle(getString(R.string.cloud_piaodian_bill));
    }

    @Override
    public void initView() {
        loaderRecyclerView = (LoaderRecyclerView) findViewById(R.id.yunticket_detail_lodrecyl);
        loaderRecyclerView.setLayoutManager(new LinearLayoutManager(YunTicketDetailActivity.this, LinearLayoutManager.VERTICAL, false));
        loaderRecyclerView.getRecyclerView().setHasFixedSize(true);
        // Only pull-to-refresh is wired here; load-more is wired through the adapter's setMore in
        // initData.
        loaderRecyclerView.setRefreshListener(this);
    }

    @Override
    public void initData() {

        pageNum = 1;
        // A user bean must already be stored; if it were null, the getLoginName call on the next
        // line would throw a NullPointerException.
        userBean = BaseApplication.getInstance().getUserBean();
        userLoginName = userBean.getLoginName();
        userPassWord = userBean.getPsw();
        type = "";
        adapter = new YunticketAdapter(this);
        adapter.setNoMore(R.layout.view_nomore);
        // Passing this as the load-more listener means onLoadMore runs when the list reaches the
        // "more" footer.
        adapter.setMore(R.layout.view_more, this);
        loaderRecyclerView.setAdapter(adapter);
        getCloudListData();

    }

    private void getCloudListData() {
        showWaitDialog();
        // Snapshot of the page this call asks for. For example, if a page-3 load is in flight and
        // the user refreshes, pageNum becomes 1; the page-3 reply then sees 3 != 1 and is ignored.
        final int requestPage = pageNum;
        // The login name and password go through BaseModle.jsonEscape, and pageNum is sent as a
        // quoted string, e.g. "pageNum":"2".
        String data = "{\"loginName\":\"" + BaseModle.jsonEscape(userBean.getLoginName()) + "\",\"password\":\"" + BaseModle.jsonEscape(userBean.getPsw()) + "\",\"identification\":\"" + userBean.getDeviceId() + "\",\"type\":\"" + type + "\",\"pageNum\":\"" + pageNum + "\"}";
        try {
            // The DES key comes from shared preferences under Constants.DES_KEY_DATE, with the
            // shown default. If encryption throws, the dialog is closed and no request is sent.
            data = DesUtil.encrypt(data, SharepreferenceUtil.getSharePreString(Tools.getContext(),
                    Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            hideWaitDialog();
            return;
        }
        ConsumptionBillModel.sendConsumptionBillRequest(data, new OkHttpClientManagerL.ResultCallback<ConsumptionBillModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                // This undoes the increment made by onLoadMore, so the next load-more asks for the
                // same page again (2 becomes 1 after a failure). It only applies while this is
                // still the latest request and never drops below page 1.
                if (requestPage == pageNum && pageNum > 1)
                    pageNum--;
                showShortToast(e);
            }

            @Override
            public void onResponse(ConsumptionBillModel response) {
                hideWaitDialog();
                // A reply for a page the user has already moved past, through refresh or another
                // load-more, is discarded.
                if (requestPage != pageNum)
                    return;
                // Page 1 replaces the rows instead of appending to them.
                if (pageNum == 1)
                    adapter.clear();
                // The empty view is shown only for page 1 with a non-null response that has null
                // or empty data. An empty later page simply adds nothing.
                if (pageNum == 1 && response != null && (response.getData() == null || response.getData().isEmpty())) {
                    loaderRecyclerView.showEmpty();
                } else {
                    if (response != null && response.getData() != null)
                        adapter.addAll(response.getData());

                }

            }
        });
    }

    @Override
    public void onLoadMore() {
        // pageNum is raised before the request; onError lowers it again if that request fails.
        pageNum++;
        getCloudListData();
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        getCloudListData();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Launches this screen from the given activity with no extras.
     */
    public static void newIntent(Activity mContext) {
        Intent intent = new Intent(mContext, YunTicketDetailActivity.class);
        mContext.startActivity(intent);
    }
}
