/*
 * Fills HotelCityRecyclerAdapter in three layers during initData: the current city from the
 * intent, the stored HotelSelectCity rows from LitePal, then the full city list. The full list
 * comes from ACache through CachUtils or, when the cache has none, from the network request, whose
 * good answer is cached before it is shown. initView must run before initData, because it creates
 * the adapter that initData fills.
 */
package com.dranoren.yunticketing.ui.hotel.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.network.OkHttpClientManagerL2;
import com.dranoren.yunticketing.ui.AirTicket.simplecache.ACache;
import com.dranoren.yunticketing.ui.hotel.adapter.HotelCityRecyclerAdapter;
import com.dranoren.yunticketing.ui.hotel.bean.HotelSelectCity;
import com.dranoren.yunticketing.ui.hotel.modle.HotelCityListModel;
import com.dranoren.yunticketing.ui.hotel.utils.CachUtils;
import com.dranoren.yunticketing.widget.CharacterParser;
import com.squareup.okhttp.Request;

import org.litepal.crud.DataSupport;

/**
 * The hotel city list (extra currentCityName): the current city, the last chosen hotel cities
 * and every hotel city by initial. The city list is cached (CachUtils) after the first load. A tap
 * (in HotelCityRecyclerAdapter / HotelViewHolder) saves the HotelSelectCity, posts it sticky for
 * HotelIndexActivity and closes this page.
 */
public class HotelCityActivity extends BaseActivity {

    private HotelCityRecyclerAdapter adapter;
    /**
     * Obtained in initData and reused by the request callback to store the answer.
     */
    private ACache mACache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_city;
    }

    @Override
    protected void init(Bundle saveInstanceState) {
    }

    @Override
    public void initView() {
        mPageName = "酒店城市选择";
        setTitle("选择城市");
        RecyclerView rvCity = (RecyclerView) findViewById(R.id.rv_hotel_city);
        rvCity.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HotelCityRecyclerAdapter(this);
        rvCity.setAdapter(adapter);
    }

    @Override
    public void initData() {
        adapter.setCurrentCityName(getIntent().getStringExtra("currentCityName"));
        // Every stored HotelSelectCity row becomes the history section, in the order LitePal
        // returns them.
        adapter.setHisCityData(DataSupport.findAll(HotelSelectCity.class));
        mACache = ACache.get(this);
        HotelCityListModel cached = CachUtils.getAreaCach(mACache);
        // A cached entry whose data is null counts as missing, so the request is made instead.
        if (cached != null && cached.getData() != null) {
            showCityList(cached);
            return;
        }
        // The wait dialog is shown only on the network path, and both callbacks hide it.
        showWaitDialog();
        HotelCityListModel.sendHotelCityListRequest(new OkHttpClientManagerL2.ResultCallback<HotelCityListModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(HotelCityListModel response) {
                hideWaitDialog();
                // A null response or null data only hides the dialog: the list keeps just the
                // current and history cities, and nothing is cached, so the next visit asks again.
                if (response != null && response.getData() != null) {
                    CachUtils.putAreaCach(mACache, response);
                    showCityList(response);
                }
            }
        });
    }

    private void showCityList(HotelCityListModel cityList) {
        // The cached and the network paths both end here, so the list redraws the same way
        // whichever source it came from.
        adapter.setCityListData(cityList, CharacterParser.getInstance());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
    }
}
