/*
 * Pages through the user's movie coupons by sending the encrypted login data along with a page
 * number and a fixed sort id. pageNum is shared state. A refresh resets it to 1, and the next
 * response clears the list. A load-more increments it before requesting, and a failed later page
 * is rolled back so the next load-more asks for that page again. Each request captures its own
 * page and drops a reply once pageNum has moved on, so a late reply is not appended. Becoming
 * visible again triggers a refresh.
 */
package com.dranoren.yunticketing.ui.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranoren.yunticketing.base.BaseModle;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseFragment;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.user.adapter.MyCouponAdapter;
import com.dranoren.yunticketing.ui.user.model.MyCouponModel;
import com.dranoren.yunticketing.utils.DesUtil;
import com.dranoren.yunticketing.utils.SharepreferenceUtil;
import com.dranoren.yunticketing.utils.Tools;
import com.javon.loaderrecyclerview.LoaderRecyclerView;
import com.javon.loaderrecyclerview.adapter.RecyclerArrayAdapter;
import com.squareup.okhttp.Request;

import org.litepal.crud.DataSupport;

public class CouponMovieFragment extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    private LoaderRecyclerView lrl_coupon;
    private MyCouponAdapter myCouponAdapter;
    private UserBean userBean;
    /**
     * The current page is 1-based and is sent with each request.
     */
    private int pageNum;
    /**
     * This category id is fixed at "1" and is sent with every request.
     */
    private String sortId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_movie_coupon, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    private void initView(View view) {
        lrl_coupon = (LoaderRecyclerView) view.findViewById(R.id.lrl_coupon);
    }

    private void initData() {
        pageNum = 1;
        sortId = "1";
        userBean = DataSupport.findFirst(UserBean.class);
        lrl_coupon.getRecyclerView().setHasFixedSize(true);
        lrl_coupon.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The pull-to-refresh gesture on the list calls onRefresh.
        lrl_coupon.setRefreshListener(this);
        myCouponAdapter = new MyCouponAdapter(getContext());
        myCouponAdapter.setMore(R.layout.view_more, this);
        myCouponAdapter.setNoMore(R.layout.view_nomore);
        lrl_coupon.setAdapter(myCouponAdapter);
        showWaitsDialog();
        getMyCouponData();
    }

    private void getMyCouponData() {

        // The page is captured so the callbacks can tell whether pageNum changed while the request
        // was in flight.
        final int requestPage = pageNum;
        // pageNum and sortId are sent as JSON strings, for example "pageNum":"3".
        String data = "{\"loginName\":\"" + BaseModle.jsonEscape(userBean.getLoginName()) + "\",\"password\":\"" + BaseModle.jsonEscape(userBean.getPsw()) + "\",\"identification\":\"" + userBean.getDeviceId() + "\",\"pageNum\":\"" + pageNum + "\",\"sortId\":\"" + sortId + "\"}";
        //对用户登录信息进行加密
        try {
            data = DesUtil.encrypt(data, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE,
                    "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            hideWaitDialog();
            // Page 1 is never decremented. For example, if a load-more from page 2 to page 3 fails
            // here, pageNum goes back to 2.
            if (requestPage > 1) {
                pageNum--;
            }
            return;
        }
        MyCouponModel.sendMyCouponRequest(data, new OkHttpClientManagerL.ResultCallback<MyCouponModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
                // The rollback happens only if this request is still the current one, so a failure
                // for page 2 that arrives after a refresh set pageNum to 1 changes nothing.
                if (requestPage == pageNum && requestPage > 1) {
                    pageNum--;
                }
            }

            @Override
            public void onResponse(MyCouponModel response) {
                // This drops a stale reply. For example, load-more asked for page 3, then a
                // refresh reset pageNum to 1, so the page 3 items are not appended.
                if (requestPage != pageNum) {
                    return;
                }
                // Only the first page replaces the list; later pages append to it.
                if (pageNum == 1) {
                    myCouponAdapter.clear();
                }
                if (response != null && response.getData() != null) {
                    myCouponAdapter.addAll(response.getData());
                }
                hideWaitDialog();
            }
        });
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        showWaitsDialog();
        getMyCouponData();
    }

    @Override
    public void onLoadMore() {
        // The page is incremented before the request, and the failure paths undo it.
        pageNum++;
        getMyCouponData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {//不隐藏时
            onRefresh();
        }
    }
}
