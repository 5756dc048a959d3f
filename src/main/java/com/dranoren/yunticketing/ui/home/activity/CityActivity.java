/*
 * initView builds the list with an adapter subclass that wires up the county row when it is bound.
 * initData then fills the adapter from four sources: the HistoryCity rows read from LitePal at
 * once, and three network requests for the located city, the hot cities and the full city list.
 * Their answers arrive independently and in any order, and each one fills only its own section.
 * Only the full list shows the wait dialog, and both of its callbacks hide it. The SelectCity row
 * read by the county row is the one written when a city was chosen earlier.
 */
package com.dranoren.yunticketing.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.home.adapter.CityRecyclerAdapter;
import com.dranoren.yunticketing.ui.home.bean.HistoryCity;
import com.dranoren.yunticketing.ui.home.bean.SelectCity;
import com.dranoren.yunticketing.ui.home.holder.ViewHolder;
import com.dranoren.yunticketing.ui.home.model.CityListModel;
import com.dranoren.yunticketing.ui.home.model.CountyModel;
import com.dranoren.yunticketing.ui.home.model.CurrentCityModel;
import com.dranoren.yunticketing.ui.home.model.HotCityModel;
import com.dranoren.yunticketing.utils.SharepreferenceUtil;
import com.dranoren.yunticketing.widget.CharacterParser;
import com.squareup.okhttp.Request;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * City picker of the home page: the counties of the chosen city, the located city, the last
 * chosen cities, the hot cities and every city by initial. The rows (CityRecyclerAdapter, the home
 * ViewHolder) store the choice as the single SelectCity row, add it to HistoryCity, post it as a
 * sticky SelectCity event and close this page.
 */
public class CityActivity extends BaseActivity {

    private RecyclerView rvCity;
    private CityRecyclerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_city;
    }

    @Override
    protected void init(Bundle saveInstanceState) {
    }

    @Override
    public void initView() {
        mPageName = "城市选择";
        setTitle("选择城市");
        rvCity = (RecyclerView) findViewById(R.id.rv_home_city);
        rvCity.setLayoutManager(new LinearLayoutManager(this));
        // The anonymous subclass is how the adapter lets this page fill its rows; only the county
        // row gets data here, and the adapter's other row types are left to the adapter.
        adapter = new CityRecyclerAdapter(this) {
            @Override
            public void initHolderData(RecyclerView.ViewHolder holder) {
                if (holder instanceof ViewHolder.SelectCountyViewHolder) {
                    initCountyHolder((ViewHolder.SelectCountyViewHolder) holder);
                }
            }
        };
        rvCity.setAdapter(adapter);
    }

    /**
     * The first row names the chosen city and, when opened, lists its counties.
     */
    private void initCountyHolder(final ViewHolder.SelectCountyViewHolder holder) {
        // Read once, when the row is bound, and captured by the listener below, so later taps use
        // this same value even if the stored choice changes.
        final SelectCity selectCity = DataSupport.findFirst(SelectCity.class);
        // With no stored choice, the row shows "未选择城市" ("no city chosen") instead of a name.
        holder.setSelectCurrentCityName(selectCity == null ? "未选择城市" : selectCity.getAreaName());
        holder.setOnCountyClickListener(new ViewHolder.SelectCountyViewHolder.OnCountyClickListener() {
            @Override
            public void displayCounty() {
                // With no chosen city there is nothing to look up, so the row closes its loading
                // state and shows its empty state without a request.
                if (selectCity == null) {
                    holder.loadClose();
                    holder.showNoData();
                    return;
                }
                // The int areaId becomes a string by concatenating it with "", for example 530100
                // becomes "530100".
                CountyModel.sendCountyRequest(selectCity.getAreaId() + "", new OkHttpClientManagerL.ResultCallback<CountyModel>() {
                    @Override
                    public void onError(Request request, String e) {
                        // On error the row closes its loading state and calls clickAble, and the
                        // message goes to a toast.
                        holder.loadClose();
                        holder.clickAble();
                        showShortToast(e);
                    }

                    @Override
                    public void onResponse(CountyModel response) {
                        holder.clickAble();
                        // A null list and an empty list both lead to the same empty state.
                        if (response.getData() == null || response.getData().isEmpty()) {
                            holder.loadClose();
                            holder.showNoData();
                        } else {
                            holder.hideNoData();
                            holder.loadDataComplete(response.getData());
                        }
                    }
                });
            }
        });
    }

    @Override
    public void initData() {
        // Read from LitePal on the calling thread, before any request is sent.
        List<HistoryCity> historyCities = DataSupport.findAll(HistoryCity.class);
        adapter.setHistoryCityData(historyCities);

        // Coordinates saved earlier under "lng" and "lat"; if none were saved, both default to "0"
        // and the request is still sent.
        String lng = SharepreferenceUtil.getSharePreString(this, Constants.SP_NAME, "lng", "0");
        String lat = SharepreferenceUtil.getSharePreString(this, Constants.SP_NAME, "lat", "0");
        CurrentCityModel.sendCurrentCityRequest(lng, lat, new OkHttpClientManagerL.ResultCallback<CurrentCityModel>() {
            @Override
            public void onError(Request request, String e) {
                // On error the current-city section is given null rather than being left unset.
                adapter.setCurrentyCityData(null);
            }

            @Override
            public void onResponse(CurrentCityModel response) {
                adapter.setCurrentyCityData(response.getData());
            }
        });

        // Hot-city errors are not reported; the section is simply left without data.
        HotCityModel.sendHotCityRequest(new OkHttpClientManagerL.ResultCallback<HotCityModel>() {
            @Override
            public void onError(Request request, String e) {
            }

            @Override
            public void onResponse(HotCityModel response) {
                if (response.getData() != null) {
                    adapter.setHotCityData(response.getData());
                }
            }
        });

        // Only this request shows the wait dialog, and both of its callbacks hide it, so it cannot
        // stay open after an answer or an error.
        showWaitDialog();
        CityListModel.sendCityListRequest(new OkHttpClientManagerL.ResultCallback<CityListModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(CityListModel response) {
                hideWaitDialog();
                // A null list leaves the adapter untouched; notifyDataSetChanged is called only
                // when the list is set.
                if (response.getData() != null) {
                    adapter.setCityListData(response, CharacterParser.getInstance());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Opened from the home page; the choice comes back to it as the sticky SelectCity event.
     */
    public static void newInstance(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getContext(), CityActivity.class));
    }
}
