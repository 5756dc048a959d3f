/*
 * Shows the points mall: a header with the user's current points and a list of mall items, loaded
 * by two chained network calls. On start and on every refresh, the points request runs first.
 * Whether it succeeds, fails or cannot be encrypted, it always hands off to the item-list request,
 * and that request's callbacks close the wait dialog and stop the pull-to-refresh spinner. Tapping
 * an item opens its detail screen with request code 2439, and coming back with RESULT_OK clears
 * and reloads the list. Tapping the header opens the points detail screen, and a "more" tap opens
 * a category list keyed by an integer sort code.
 */
package com.dranoren.yunticketing.ui.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranoren.yunticketing.base.BaseModle;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseFragment;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.movie.modle.BillsMarketModel;
import com.dranoren.yunticketing.ui.user.activity.BillsDetailActivity;
import com.dranoren.yunticketing.ui.user.activity.CouponMoreActivity;
import com.dranoren.yunticketing.ui.user.activity.YunTicketDetailActivity;
import com.dranoren.yunticketing.ui.user.adapter.BillsMarketAdapter;
import com.dranoren.yunticketing.ui.user.model.IntegralNumModel;
import com.dranoren.yunticketing.utils.DesUtil;
import com.dranoren.yunticketing.utils.MD5Util;
import com.dranoren.yunticketing.utils.SharepreferenceUtil;
import com.dranoren.yunticketing.utils.Tools;
import com.javon.loaderrecyclerview.LoaderRecyclerView;
import com.squareup.okhttp.Request;

import org.litepal.crud.DataSupport;

//小卖场
public class BillsMarketFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swip_refre_lay;
    private TextView tvIntegral;
    private RelativeLayout rlHeadview;
    private LoaderRecyclerView lrl_coupon_market;
    private BillsMarketAdapter billsMarketAdapter;
    private UserBean userBean;
    private View.OnClickListener mOnBillsMarketHeadViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            YunTicketDetailActivity.newIntent(getActivity());//跳转到云票明细详情
        }
    };

    private View.OnClickListener mOnBillsMarketItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tapped view's tag must hold that item's DataBean, or the cast fails. 2439 is the
            // request code that onActivityResult checks before it reloads the list.
            BillsMarketModel.DataBean itemInfo = (BillsMarketModel.DataBean) v.getTag();
            BillsDetailActivity.newIntent(BillsMarketFragment.this, itemInfo, 2439);//跳转到云票详情
        }
    };

    private View.OnClickListener mOnBillsMarketItemMoreListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The tag must be an Integer, because the cast unboxes it. Codes 1 to 8 each pick a
            // category title; for example, tag 6 gives the hotel-coupon title. Any other code
            // leaves sortName empty but still opens the screen with that code.
            int CouponSort = (int) v.getTag();
            String sortName = "";
            switch (CouponSort) {
                case 1:
                    sortName = "电影券";
                    break;
                case 2:
                    sortName = "景区券";
                    break;
                case 3:
                    sortName = "演出券";
                    break;
                case 4:
                    sortName = "赛事券";
                    break;

                case 5:
                    sortName = "飞机券";
                    break;
                case 6:
                    sortName = "酒店券";
                    break;

                case 7:
                    sortName = "抢票券";
                    break;
                case 8:
                    sortName = "小卖场券";
                    break;
            }
            CouponMoreActivity.newInstance(BillsMarketFragment.this, sortName, CouponSort);//跳转到Coupon更多界面
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bills_market, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because initData uses the views it looks up.
        initView(view);
        initData();
    }

    private void initView(View view) {
        swip_refre_lay = (SwipeRefreshLayout) view.findViewById(R.id.swip_refre_lay);
        lrl_coupon_market = (LoaderRecyclerView) view.findViewById(R.id.lrl_coupon_market);
        lrl_coupon_market.getRecyclerView().setHasFixedSize(true);
        lrl_coupon_market.setLayoutManager(new LinearLayoutManager(getContext()));
        rlHeadview = (RelativeLayout) view.findViewById(R.id.rl_headview);
        tvIntegral = (TextView) view.findViewById(R.id.tv_current_integral);
    }


    private void initData() {

        // There is a precondition: a stored user row must exist, because getIntegralNumData reads
        // its fields without a null check.
        userBean = DataSupport.findFirst(UserBean.class);
        billsMarketAdapter = new BillsMarketAdapter(getContext());
        lrl_coupon_market.setAdapter(billsMarketAdapter);
        swip_refre_lay.setOnRefreshListener(this);
        // This wait dialog is closed only in getMovieCouponData's callbacks, which every path
        // through getIntegralNumData reaches.
        showWaitsDialog();
        getIntegralNumData();
        // Listeners are attached only after the adapter has been created in the lines above.
        setListener();
    }

    private void setListener() {
        rlHeadview.setOnClickListener(mOnBillsMarketHeadViewListener);
        billsMarketAdapter.setmOnBillsMarketItemListener(mOnBillsMarketItemListener);
        billsMarketAdapter.setmOnBillsMarketItemMoreListener(mOnBillsMarketItemMoreListener);
    }


    private void getIntegralNumData() {
        // The JSON is built by string concatenation. The login name and password pass through
        // BaseModle.jsonEscape so quotes in them keep the JSON valid, while the device id is
        // inserted as it is.
        String data = "{\"loginName\":\"" + BaseModle.jsonEscape(userBean.getLoginName()) + "\",\"password\":\"" + BaseModle.jsonEscape(userBean.getPsw()) + "\"," +
                "\"identification\":\"" + userBean.getDeviceId() + "\"}";

        //对用户登录信息进行加密
        try {
            // The DES key is read from shared preferences, with an empty default if it is not
            // stored. If encryption fails, the points request is skipped but the item list still
            // loads, so the wait dialog still gets closed.
            data = DesUtil.encrypt(data, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE,
                    "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            getMovieCouponData();
            return;
        }
        // Both callbacks go on to getMovieCouponData, so a points error only costs the header
        // value, not the list.
        IntegralNumModel.sendIntegralNumRequest(data, new OkHttpClientManagerL.ResultCallback<IntegralNumModel>() {
            @Override
            public void onError(Request request, String e) {
                showShortToast(e);
                getMovieCouponData();
            }

            @Override
            public void onResponse(IntegralNumModel response) {
                // When the response or its data is null, the header keeps whatever text it already
                // showed.
                if (response != null&&response.getData()!=null) {
                    tvIntegral.setText(response.getData());//设置当前积分数
                }
                getMovieCouponData();
            }
        });
    }

    private void getMovieCouponData() {

        // The signature is computed from the same fixed string every time, so it does not depend
        // on the user or the request.
        String sign = MD5Util.up32("YOUR_API_SECRET");
        BillsMarketModel.sendIntegralMallsRequest(sign, new OkHttpClientManagerL.ResultCallback<BillsMarketModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                // The spinner is stopped only if a swipe started it; the first load uses the wait
                // dialog instead.
                if (swip_refre_lay.isRefreshing()) {
                    swip_refre_lay.setRefreshing(false);//关闭下拉刷新
                }
                showShortToast(e);
            }

            @Override
            public void onResponse(BillsMarketModel response) {

                if (swip_refre_lay.isRefreshing()) {
                    swip_refre_lay.setRefreshing(false);//关闭下拉刷新
                }
                if (response != null && response.getData() != null) {
                    // addAll appends, so the list does not grow duplicates only because onRefresh
                    // clears the adapter before reloading.
                    billsMarketAdapter.addAll(response.getData());
                }
                hideWaitDialog();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //当刷新后重新刷新数据
        if (requestCode == 2439 && resultCode == getActivity().RESULT_OK) {
            // A reload started from a returning screen is not a swipe, so the wait dialog is shown
            // instead. Any other request or result code falls through to super.
            showWaitsDialog();
            onRefresh();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefresh() {
        // The list is cleared first so the reloaded items replace the old ones. The points header
        // is fetched again too, because the chain always starts with the points request.
        billsMarketAdapter.clear();
        getIntegralNumData();
    }
}
