/*
 * Runs the home screen, a lazily loaded fragment that shows a two-column grid of recommended items
 * for the chosen city, topped by a HomeHeadView header. The city comes from the first SelectCity
 * row stored with LitePal or from a SelectCity event, and sets cityName, cityId and areaName.
 * getHomeDataList then opens the wait dialog, labels tv_location and requests the list; a good
 * reply builds a new adapter and header. Pull-to-refresh repeats that request, tapping tv_location
 * opens CityActivity, and each onResume asks the server about a newer version.
 */
package com.dranoren.yunticketing.ui.home.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseModle;
import com.dranoren.yunticketing.base.LazyLoadFragment;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.home.activity.CityActivity;
import com.dranoren.yunticketing.ui.home.adapter.HotRecommendAdapter;
import com.dranoren.yunticketing.ui.home.adapter.SpaceItemDecoration;
import com.dranoren.yunticketing.ui.home.bean.SelectCity;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.home.model.HomeListDataModel;
import com.dranoren.yunticketing.ui.home.model.UpdateVersionModel;
import com.dranoren.yunticketing.utils.Tools;
import com.dranoren.yunticketing.widget.UpdateVersionDialogBuilder;
import com.squareup.okhttp.Request;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class HomeFragment extends LazyLoadFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {


    private SwipeRefreshLayout swipeRefreshLayout;

    private String LoginName;
    private String psw;
    private UserBean userBean;


    RecyclerView hotRecommend;
    /**
     * The list the current HotRecommendAdapter displays, so clearing it empties the shown rows; it
     * stays null until the first successful load.
     */
    private List<HomeListDataModel.DataBean> productModel;
    private HotRecommendAdapter mHotRecommendAdapter;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    /**
     * Dialog width in pixels, set once in initView.
     */
    private int width;

    private HomeHeadView mHomeHeadView;
    private SelectCity selectCity;
    private String cityId;
    TextView tv_location;
    private String cityName;
    /**
     * Holds the selected city's pinyin, not its name; the cinema-list request and the header
     * receive it.
     */
    private String areaName;

    private UpdateVersionDialogBuilder customDialogBuilder;

    @Override
    public int getLayout() {
        return R.layout.fragmen_home;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        mPageName = "首页";
        // Three quarters of the screen width; for example, a 1080-pixel screen gives 1080 * 3 / 4
        // = 810.
        width = (int) (Tools.getScreenWidth(getContext()) * 3 / 4);
        hotRecommend = (RecyclerView) view.findViewById(R.id.hotRecommend);
        tv_location = (TextView) view.findViewById(R.id.tv_location);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.home_srl);
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_orange_light, android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(this);//刷新方法
        //设置数据列表管理者
        hotRecommend.setLayoutManager(new GridLayoutManager(mContext, 2));
        hotRecommend.addItemDecoration(new SpaceItemDecoration(10, 2, true));

        userBean = DataSupport.findFirst(UserBean.class);
        // With no stored user, the login name and password fall back to empty strings rather than
        // null.
        LoginName = userBean == null ? "" : userBean.getLoginName();
        psw = userBean == null ? "" : userBean.getPsw();

        // May be null on first run, in which case initData opens the city picker instead of
        // loading.
        selectCity = DataSupport.findFirst(SelectCity.class);
        tv_location.setOnClickListener(this);
        //隐藏输入法
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    @Override
    public void initData() {
        // Only a stored city triggers loading; without one the grid stays empty until
        // onupCitySelect receives a city.
        if (selectCity != null) {
            cityName = selectCity.getAreaName();
            // The int area id becomes a string, for example 53 becomes "53", because the list
            // request takes a string id.
            cityId = selectCity.getAreaId() + "";
            areaName = selectCity.getPinYin();
            getHomeDataList();
        } else {
            CityActivity.newInstance(this);
        }
    }


    /**
     * 更新选择的城市
     *
     * @param selectCity
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onupCitySelect(SelectCity selectCity) {
        // Runs on the main thread, so it may update views directly; a null event clears selectCity
        // but leaves the current list and label as they are.
        this.selectCity = selectCity;
        if (selectCity != null) {
            cityName = selectCity.getAreaName();
            cityId = selectCity.getAreaId() + "";
            areaName = selectCity.getPinYin();
            getHomeDataList();
            // Removing the sticky copy keeps the same selection from being delivered again and
            // reloading the list a second time.
            EventBus.getDefault().removeStickyEvent(selectCity);
        }
    }

    public void getHomeDataList() {
        // The cinema-list request is sent with the pinyin name and its reply is ignored; being
        // asynchronous, it runs alongside the home list request rather than before it.
        BaseModle.sendCinemaListGengxin(areaName, new OkHttpClientManagerL.ResultCallback<BaseModle>() {
            @Override
            public void onError(Request request, String e) {

            }

            @Override
            public void onResponse(BaseModle response) {

            }
        });
        // getHomeListData's callbacks close this wait dialog, on both success and error.
        showWaitDialog();
        tv_location.setText(cityName);
        getHomeListData();
    }

    //获取数据
    private void getHomeListData() {
        HomeListDataModel.sendHomeDataListRequest(cityId, new OkHttpClientManagerL.ResultCallback<HomeListDataModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(HomeListDataModel response) {
                // Only a reply whose is value equals 1 replaces the list; any other value keeps
                // the old data on screen and just closes the dialog.
                if (response.getIs() == 1) {
                    //清空集合
                    if (productModel != null) {
                        // Empties the previous list, which the old adapter still holds, before
                        // switching to the new reply's list.
                        productModel.clear();
                    }
                    productModel = response.getData();
                    loadSuccess();
                }
                hideWaitDialog();
            }
        });
    }

    //当有数据的时候显示正常的，代表从数据集合中获取数据到RV中
    private void loadSuccess() {
        // Each successful load builds a fresh adapter, wrapper and header instead of updating the
        // old ones, so the header always gets the current city id and pinyin.
        mHotRecommendAdapter = new HotRecommendAdapter(mContext, R.layout.item_hot_recommend, productModel);
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mHotRecommendAdapter);
        //设置头部的View
        mHomeHeadView = new HomeHeadView(mContext);
        mHomeHeadView.setAreaId(cityId, areaName);
        mHeaderAndFooterWrapper.addHeaderView(mHomeHeadView);
        hotRecommend.setAdapter(mHeaderAndFooterWrapper);
    }

    /**
     * 返回界面的时候，检测版本，来更新
     */
    @Override
    public void onResume() {
        super.onResume();
        // The check repeats on every resume, so the dialog can reappear each time the fragment
        // comes back while an update is pending.
        CheckVersion();
    }

    private void CheckVersion() {
        // The app's version code is sent as a string; errors are ignored, so a failed check shows
        // nothing.
        UpdateVersionModel.sendUpdateVersionRequest(Tools.getVersionCode(getContext()) + "", new OkHttpClientManagerL.ResultCallback<UpdateVersionModel>() {
            @Override
            public void onError(Request request, String e) {

            }

            @Override
            public void onResponse(UpdateVersionModel response) {
                hideWaitDialog();
                if (response != null && response.getData() != null) {
                    if (response.getData().getIsForce() == 1) {// 1 可选更新 2 强制更新
                        // Optional update: the dialog gets both a cancel and a confirm button and
                        // is not marked mandatory.
                        customDialogBuilder = UpdateVersionDialogBuilder.getInstance(getContext())
                                .setDialogWindows(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                                .isCancelableOnTouchOutside(false)
                                .MandatoryUpdate(false)
                                .withTitle("版本更新")
                                .withMessage("发现新版本是否立即更新？")
                                .withCancelText("下次再说", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        customDialogBuilder.dismiss();
                                    }
                                })
                                .withComfirmText("立即更新", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        customDialogBuilder.dismiss();
                                        showWaitDialog();
                                        sendUpdateVersionRequest();
                                    }
                                });
                    } else if (response.getData().getIsForce() == 2) {// 1 可选更新 2 强制更新
                        // Mandatory update: only a confirm button is added, and the builder is
                        // marked mandatory.
                        customDialogBuilder = UpdateVersionDialogBuilder.getInstance(getContext())
                                .setDialogWindows(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                                .isCancelableOnTouchOutside(false)
                                .MandatoryUpdate(true)
                                .withTitle("版本更新")
                                .withMessage("新版本有重大更新，是否立即更新？")
                                .withComfirmText("立即更新", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        customDialogBuilder.dismiss();
                                        sendUpdateVersionRequest();
                                    }
                                });
                    }
                    if (response.getData().getIsForce() == 1 || response.getData().getIsForce() == 2) {
                        customDialogBuilder.show();
                    }
                }
            }
        });
    }

    private void sendUpdateVersionRequest() {
        // Opens a fixed download page through ACTION_VIEW, letting the system choose an app such
        // as a browser to handle it.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse("https://www.pgyer.com/yunfpw-android");
        intent.setData(content_url);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Only the location label is handled; tapping it opens the city picker the same way
        // initData does when no city is stored.
        switch (view.getId()) {
            case R.id.tv_location:
                CityActivity.newInstance(this);
                break;
        }
    }


    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // The pull spinner stops at once; the wait dialog that getHomeDataList opens shows
        // progress instead.
        swipeRefreshLayout.setRefreshing(false);
        // Before the first load, productModel is null and no wrapper exists, so nothing is
        // cleared; otherwise the grid empties right away while the new data loads.
        if (productModel != null) {
            productModel.clear();
            mHeaderAndFooterWrapper.notifyDataSetChanged();
        }
        getHomeDataList();
    }


    @Override
    public void onDestroy() {
        // The dialog is dismissed and dropped before super.onDestroy so it does not outlive the
        // fragment.
        if (customDialogBuilder != null) {
            customDialogBuilder.dismiss();
            customDialogBuilder = null;
        }
        super.onDestroy();
    }
}
