/*
 * Shows the user's hotel coupon balance, fetched with the stored user's token. The balance loads
 * when the view is created and again each time the fragment is shown after being hidden, and both
 * callbacks close the wait dialog. The list adapter gets load-more and no-more footers, but only
 * the balance text is filled from the response.
 */
package com.dranoren.yunticketing.ui.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseFragment;
import com.dranoren.yunticketing.network.OkHttpClientManagerL2;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.user.adapter.HotelCouponAdapter;
import com.dranoren.yunticketing.ui.user.model.HotelCouponListModel;
import com.javon.loaderrecyclerview.LoaderRecyclerView;
import com.javon.loaderrecyclerview.adapter.RecyclerArrayAdapter;
import com.squareup.okhttp.Request;

import java.math.BigDecimal;

import org.litepal.crud.DataSupport;

public class CouponHotelFragment extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    private TextView tvHotelMoney;
    private LoaderRecyclerView lrlHotelRecords;
    private HotelCouponAdapter hotelCouponAdapter;
    private UserBean userBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hotel_coupon, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    private void initView(View view) {
        tvHotelMoney = (TextView) view.findViewById(R.id.tv_hotel_money);
        lrlHotelRecords = (LoaderRecyclerView) view.findViewById(R.id.lrl_hotel_records);
    }

    private void initData() {

        // There is a precondition: a stored user row must exist, because getTopData reads its
        // token without a null check.
        userBean = DataSupport.findFirst(UserBean.class);
        lrlHotelRecords.getRecyclerView().setHasFixedSize(true);
        lrlHotelRecords.setLayoutManager(new LinearLayoutManager(getContext()));
        hotelCouponAdapter = new HotelCouponAdapter(getContext());
        // The footer layouts are registered with this fragment as the load-more listener.
        hotelCouponAdapter.setMore(R.layout.view_more, this);
        hotelCouponAdapter.setNoMore(R.layout.view_nomore);
        lrlHotelRecords.setAdapter(hotelCouponAdapter);
        showWaitsDialog();
        getTopData();
    }

    private void getTopData() {
        HotelCouponListModel.sendHotelCouponListRequest(userBean.getToken(), new OkHttpClientManagerL2.ResultCallback<HotelCouponListModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(HotelCouponListModel response) {
                hideWaitDialog();
                // The coupon value is parsed as a long and divided by 100, so "12345" shows as
                // 123.45. Division by 100 always ends, so divide needs no scale. A non-numeric
                // value makes Long.valueOf throw NumberFormatException.
                if (response != null && response.getData() != null)
                    tvHotelMoney.setText(BigDecimal.valueOf(Long.valueOf(response.getData().getCoupon())).divide(new BigDecimal(100)) + "");
            }
        });
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        showWaitsDialog();
        getTopData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // MyCouponFragment hides and shows this child through transactions, so each switch back to
        // it reloads the balance. The first add does not trigger this, which is why initData loads
        // it too.
        if (!hidden) {//不隐藏时
            onRefresh();
        }
    }
}
