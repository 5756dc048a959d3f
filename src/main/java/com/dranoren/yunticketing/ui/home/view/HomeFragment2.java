/*
 * Shows the home screen and loads its content through one chain of network requests, rendered in a
 * single RecyclerView by a multi-type adapter. setUpData first fetches the examine state, then
 * nextOperation resolves a city and calls getHomeData, which runs getHomeSortData(1),
 * getHomeAdData and getHomeHotData in turn. Each step appends its response model to the shared
 * data list, and the last step hands that list to the adapter. The isExamine flag set by the first
 * request changes both the category labels and where category taps lead. The sticky city event,
 * pull-to-refresh and the relocation dialog all re-enter the same chain, and each resume also runs
 * a version check that may be followed by a one-time popup ad.
 */
package com.dranoren.yunticketing.ui.home.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseModle;
import com.dranoren.yunticketing.base.BaseStaticNum;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.base.LazyBaseFragment;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.AirTicket.activity.PlanTicketActivity_v2;
import com.dranoren.yunticketing.ui.ShoppingMall.activity.ShopingMallWebviewActivity;
import com.dranoren.yunticketing.ui.TrainTickets.activity.TrainTicketHomeActivity;
import com.dranoren.yunticketing.ui.home.activity.AdActivity;
import com.dranoren.yunticketing.ui.home.activity.CityActivity;
import com.dranoren.yunticketing.ui.home.activity.HotMoreActivity;
import com.dranoren.yunticketing.ui.home.activity.LoginActivity;
import com.dranoren.yunticketing.ui.home.activity.MainActivity;
import com.dranoren.yunticketing.ui.home.activity.MessageActivity;
import com.dranoren.yunticketing.ui.home.adapter.HomeFragmentAdapter;
import com.dranoren.yunticketing.ui.home.bean.SelectCity;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.home.listener.MultiItemTypeListener;
import com.dranoren.yunticketing.ui.home.model.CheckIsExamineModel;
import com.dranoren.yunticketing.ui.home.model.CurrentCityModel;
import com.dranoren.yunticketing.ui.home.model.HomeAdModel;
import com.dranoren.yunticketing.ui.home.model.HomeListDataModel;
import com.dranoren.yunticketing.ui.home.model.HomeModel;
import com.dranoren.yunticketing.ui.home.model.HomeSortModel;
import com.dranoren.yunticketing.ui.home.model.IndexStartAndPopupAdModel;
import com.dranoren.yunticketing.ui.home.model.UpdateVersionModel;
import com.dranoren.yunticketing.ui.home.utils.ShowAdUtils;
import com.dranoren.yunticketing.ui.hotel.activity.HotelIndexActivity;
import com.dranoren.yunticketing.ui.movie.activity.MovieDetailsActivity;
import com.dranoren.yunticketing.ui.movie.activity.MovieHomeActivity;
import com.dranoren.yunticketing.utils.SharepreferenceUtil;
import com.dranoren.yunticketing.utils.Tools;
import com.dranoren.yunticketing.widget.UpdateVersionDialogBuilder;
import com.dranoren.yunticketing.widget.dialogAnimotion.CustomDialogBuilder;
import com.chad.library.adapter.base.BaseViewHolder;
import com.javon.loaderrecyclerview.swip.GoogleCircleProgressView;
import com.javon.loaderrecyclerview.swip.SuperSwipeRefreshLayout;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * Implements View.OnClickListener for the location label and the message icon, and
 * OnPullRefreshListener so the swipe layout can drive onRefresh and rotate the header spinner.
 */
public class HomeFragment2 extends LazyBaseFragment implements View.OnClickListener, SuperSwipeRefreshLayout.OnPullRefreshListener {

    private RecyclerView home_data;
    private TextView tv_location;
    private HomeFragmentAdapter homeFragmentAdapter;
    /**
     * Backing list shared with the adapter, where each element is a whole response model rendered
     * as one block. When every step succeeds the order is sort, ad, then hot list. A step that
     * fails or returns no data leaves its block out.
     */
    private List<HomeModel> data = new ArrayList<>();
    /**
     * Category items used to resolve a tapped category position. Any successful sort response with
     * data replaces them, whether its tag is 0 or 1.
     */
    private List<HomeSortModel.DataBean> homeSortDatas = new ArrayList<>();
    /**
     * Assigned by createRefreshView during setUpView, so it is set before any request in the chain
     * can finish and stop it.
     */
    private GoogleCircleProgressView progressView;
    private ImageView iv_edit;
    /**
     * Read from the host activity's intent extras in setUpData. It stays null when none was
     * passed, and then showPopupAdOnce shows nothing.
     */
    private IndexStartAndPopupAdModel.DataBean.PopupAdBean popupAdBean;    //弹窗广告
    /**
     * Filled in setUpView from the first stored UserBean, or set to an empty string when no user
     * is stored.
     */
    private String LoginName;
    private String psw;
    private UserBean userBean;
    private SuperSwipeRefreshLayout home_srl;
    /**
     * The chosen city, loaded from the local database and later replaced by the sticky event or by
     * the switch dialog. While it is null, nextOperation opens the city picker instead of loading.
     */
    private SelectCity selectCity;
    private String cityName;
    /**
     * The area id held as a string. The cinema update, ad and hot-list requests and the movie
     * screens all receive it.
     */
    private String cityId;
    private String lng;
    private String lat;
    /**
     * Result of the last location lookup. The confirm button in the switch dialog copies its id,
     * name and parent id into a new SelectCity.
     */
    private CurrentCityModel.DataBean currentCityData;
    private CustomDialogBuilder switchTheCityDialogBuilder;
    /**
     * Set to an empty string when cityId is empty or after a city switch, and passed to the movie
     * and hot-more screens.
     */
    private String areaName;
    private UpdateVersionDialogBuilder customDialogBuilder;
    /**
     * Download address from the last update response, later opened by sendUpdateVersionRequest.
     */
    private String url;
    /**
     * Starts at 0, so taps and labels behave normally until the check returns. It is also reset to
     * 0 when that check fails.
     */
    private int isExamine = 0;//0为不在审核状态，1为目前在审核状态
    /**
     * Screen width in pixels, used as the width of the update dialog window.
     */
    private int width;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Switches on the base class's lazy loading as soon as the fragment attaches.
        enableLazyLoad();
    }

    @Override
    public int getLayout() {
        return R.layout.fragmen_home;
    }

    @Override
    public void setUpView(View view) {
        mPageName = "首页";
        //获取屏幕的宽度
        width = Tools.getScreenWidth(getContext());
        home_data = (RecyclerView) view.findViewById(R.id.home_data);
        tv_location = (TextView) view.findViewById(R.id.tv_location);
        iv_edit = (ImageView) view.findViewById(R.id.iv_edit);
        home_srl = (SuperSwipeRefreshLayout) view.findViewById(R.id.home_srl);
        // An ARGB value with zero alpha, so the header background is fully transparent and only
        // the spinner view shows.
        home_srl.setHeaderViewBackgroundColor(0x00000000);
        // Must run here because createRefreshView assigns progressView, which onRefresh and the
        // last step of the chain use.
        home_srl.setHeaderView(createRefreshView());
        home_srl.setTargetScrollWithLayout(true);
        home_data.setHasFixedSize(true);
        home_data.setLayoutManager(new LinearLayoutManager(getContext()));
        homeFragmentAdapter = new HomeFragmentAdapter();
        // Gives the adapter this exact list instance, so later setData calls pass the same list
        // after the chain has rebuilt it.
        homeFragmentAdapter.setData(getContext(), data);
        home_data.setAdapter(homeFragmentAdapter);
        //查询用户登录信息
        userBean = DataSupport.findFirst(UserBean.class);
        LoginName = userBean == null ? "" : userBean.getLoginName();
        psw = userBean == null ? "" : userBean.getPsw();
        // Null until a city has been picked or switched to at least once.
        selectCity = DataSupport.findFirst(SelectCity.class);
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides any soft keyboard left open by the previous screen, but only when the input method
        // is active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
        // Called last, because it registers listeners on the adapter created above.
        setListener();
    }

    @Override
    public void setUpData() {
        // Relies on the fragment's host activity having been started with an intent whose extras
        // may carry the popup ad.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            //弹窗广告
            popupAdBean = bundle.getParcelable("popupAdBean");
        }
        //判断是否在审核状态
        getCheckIsExamine();
    }

    /**
     * Because the subscription is sticky, the latest SelectCity posted is delivered even if it was
     * posted before this subscriber registered. It is handled on the main thread, so view updates
     * are allowed here.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onupCitySelect(SelectCity city) {
        // A null event still clears selectCity but starts no load.
        this.selectCity = city;
        if (city != null) {
            cityName = city.getAreaName();
            cityId = city.getAreaId() + "";
            showWaitsDialog();
            getHomeData();
            // Removing the sticky event stops the same selection from being delivered again and
            // reloading the page a second time.
            EventBus.getDefault().removeStickyEvent(city);
        }
    }

    private void getCheckIsExamine() {
        // Examine mode needs two things: the server must report versionState 1 and the local
        // switch BaseStaticNum.isOpenExamine must be 1. For example, versionState 1 with
        // isOpenExamine 0 gives isExamine 0. Both outcomes end in nextOperation, so the home load
        // never depends on this check succeeding.
        CheckIsExamineModel.sendCheckIsExamineRequest("1", BaseStaticNum.isToExamine + "", new OkHttpClientManagerL.ResultCallback<CheckIsExamineModel>() {
            @Override
            public void onError(Request request, String e) {
                showShortToast(e);
                isExamine = 0;
                nextOperation();
            }

            @Override
            public void onResponse(CheckIsExamineModel response) {
                if (response.getData().getVersionState() == 1&&BaseStaticNum.isOpenExamine==1) {
                    ((MainActivity) getActivity()).setIsExamineView(1);
                    //目前为审核状态
                    isExamine = 1;
                } else {
                    ((MainActivity) getActivity()).setIsExamineView(0);
                    isExamine = 0;
                }
                nextOperation();
            }
        });
    }

    private void nextOperation() {
        // With a stored or delivered city, loading starts at once behind the wait dialog. Without
        // one, no home request is sent on this path, and onupCitySelect is the shown entry that
        // loads once a SelectCity event arrives.
        if (selectCity != null) {
            cityName = selectCity.getAreaName();
            cityId = selectCity.getAreaId() + "";
            showWaitsDialog();
            getHomeData();
        } else {//跳转到城市选择
            CityActivity.newInstance(this);
        }
    }

    /**
     * Public entry that rebuilds the whole page for the current cityId. The pull refresh, the city
     * event, the switch dialog and nextOperation all call it.
     */
    public void getHomeData() {
        if (TextUtils.isEmpty(cityId)) {
            areaName = "";
        }
        //获取定位地址信息
        if (!SharepreferenceUtil.getSharePreBoolean(getContext(), Constants.SP_NAME, "NoSwitchCity", false)) {
            getAdressData();
        }
        // Sets the label before the requests return, so a new city name appears at once even if
        // loading fails.
        tv_location.setText(cityName);
        // Its result is ignored because both callbacks are empty, and the chain below starts
        // without waiting for it.
        BaseModle.sendCinemaListGengxin(cityId, new OkHttpClientManagerL.ResultCallback<BaseModle>() {
            @Override
            public void onError(Request request, String e) {

            }

            @Override
            public void onResponse(BaseModle response) {

            }
        });
        // Tag 1 makes the sort step clear the list and continue the chain, so the page is rebuilt
        // from scratch.
        getHomeSortData(1);
    }

    //获取定位地址信息
    private void getAdressData() {
        // Both coordinates default to empty strings when no location was ever stored.
        lng = SharepreferenceUtil.getSharePreString(getContext(), Constants.SP_NAME, "lng", "");
        lat = SharepreferenceUtil.getSharePreString(getContext(), Constants.SP_NAME, "lat", "");
        CurrentCityModel.sendCurrentCityRequest(lng, lat, new OkHttpClientManagerL.ResultCallback<CurrentCityModel>() {
            @Override
            public void onError(Request request, String e) {
                // A failed lookup only shows a toast and has no effect on the content chain, which
                // runs on its own.
                showShortToast(e);
            }

            @Override
            public void onResponse(CurrentCityModel response) {
                currentCityData = response == null ? null : response.getData();
                // Compares the selected and located ids as strings. For example, a selected id of
                // 10 with a located id of 10 shows no dialog, while a located id of 12 offers the
                // switch. Nothing is offered when either side is missing.
                if (currentCityData != null && selectCity != null
                        && !(selectCity.getAreaId() + "").equals(currentCityData.getAreaId() + "")) {
                    switchTheCity(currentCityData.getAreaName());
                }
            }
        });
    }

    private void switchTheCity(String currentCity) {
        // Wraps the located city name in an HTML font tag so it shows in the highlight colour
        // inside the message.
        Spanned msgCity = Html.fromHtml("定位到您在 " + "<font color='#9D0797'>" + currentCity + "</font>" + " ，是否切换？");
        // Closes any popup ad first so it does not sit over this dialog. showPopupAdOnce likewise
        // holds the ad back while this dialog is showing.
        if (ShowAdUtils.getInstance().isShowing()) {
            ShowAdUtils.getInstance().dissmissAd();
        }
        switchTheCityDialogBuilder = CustomDialogBuilder.getInstance(getActivity())
                .isCancelableOnTouchOutside(false)
                .withDuration(400)
                .withMessage(msgCity)
                .withCancelText("不切换", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switchTheCityDialogBuilder.dismiss();
                        // Stores the decline, and getHomeData checks this flag to stop later
                        // location lookups.
                        SharepreferenceUtil.putSharePreBoolean(getContext(), Constants.SP_NAME, "NoSwitchCity", true);
                    }
                })
                .withComfirmText("切换", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switchTheCityDialogBuilder.dismiss();
                        // Only one SelectCity row is kept, because the old one is deleted before
                        // the new one is saved. The next findFirst in setUpView then returns the
                        // switched city.
                        if (DataSupport.findFirst(SelectCity.class) != null) {
                            DataSupport.deleteAll(SelectCity.class);
                        }
                        SelectCity selectCityWithSwitch = new SelectCity();
                        selectCityWithSwitch.setAreaId(currentCityData.getAreaId());
                        selectCityWithSwitch.setAreaName(currentCityData.getAreaName());
                        selectCityWithSwitch.setParentId(currentCityData.getParentId());
                        selectCityWithSwitch.save();
                        // Updates the in-memory city first, so the onRefresh below reloads the
                        // page with the located id.
                        selectCity = selectCityWithSwitch;
                        cityName = currentCityData.getAreaName();
                        cityId = currentCityData.getAreaId() + "";
                        areaName = "";
                        onRefresh();
                    }
                });
        switchTheCityDialogBuilder.show();
    }

    /**
     * Tag 1 makes this the first link of the chain: it clears data, adds the sort block and always
     * moves on to ads. Tag 0, used from onResume and setUserVisibleHint, only refreshes
     * homeSortDatas and leaves data and the adapter alone. So after a tag 0 call the displayed
     * blocks stay as they were until the next tag 1 load.
     */
    private void getHomeSortData(int tag) {
        HomeSortModel.sendHomeSortRequest("1", new OkHttpClientManagerL.ResultCallback<HomeSortModel>() {
            @Override
            public void onError(Request request, String e) {
                showShortToast(e);
                // The list is still cleared on error, so a failed sort step drops the old blocks
                // instead of keeping stale ones, and the chain goes on to ads.
                if (tag == 1) {
                    data.clear();
                    getHomeAdData();
                }
            }

            @Override
            public void onResponse(HomeSortModel response) {
                if (tag == 1) {
                    // The chain clears the shared list only in the sort step, and the ad and hot
                    // steps only append to it. Any new block must be added after this point in the chain.
                    data.clear();
                    if (response != null && response.getData() != null) {
                        data.add(response);
                    }
                    // The chain continues whether or not a sort block was added.
                    getHomeAdData();
                }
                if (response != null && response.getData() != null) {
                    homeSortDatas = response.getData();
                }
            }
        });
    }

    private void getHomeAdData() {
        // Requests the ads for the current city. Either outcome continues to the hot list, and a
        // failure or an empty response just leaves out the ad block.
        HomeAdModel.sendHomeAdRequest(cityId, new OkHttpClientManagerL.ResultCallback<HomeAdModel>() {
            @Override
            public void onError(Request request, String e) {
                showShortToast(e);
                getHomeHotData();
            }

            @Override
            public void onResponse(HomeAdModel response) {
                if (response != null && response.getData() != null)
                    data.add(response);
                getHomeHotData();
            }
        });
    }

    /**
     * This is the last link of the chain. Both outcomes stop the pull refresh, the spinner and the
     * wait dialog. Both outcomes push the rebuilt list to the adapter.
     */
    private void getHomeHotData() {
        // Requests the hot-sale list for the current city. cityId must be set by the time the
        // chain reaches this step.
        HomeListDataModel.sendHomeDataListRequest(cityId, new OkHttpClientManagerL.ResultCallback<HomeListDataModel>() {
            @Override
            public void onError(Request request, String e) {
                // Whatever earlier steps appended is still shown on error, so the sort and ad
                // blocks survive a failed hot-list request.
                homeFragmentAdapter.setData(getContext(), data);
                // Loads started by a pull use the swipe indicator, and loads from the city event
                // use the wait dialog. Both are cleared here, so either kind of load ends cleanly.
                if (home_srl.isRefreshing()) {
                    home_srl.setRefreshing(false);
                }
                if (progressView.isRunning()) {
                    progressView.stop();
                }
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(HomeListDataModel response) {
                if (response != null && response.getData() != null)
                    data.add(response);
                homeFragmentAdapter.setData(getContext(), data);
                if (home_srl.isRefreshing()) {
                    home_srl.setRefreshing(false);
                }
                if (progressView.isRunning()) {
                    progressView.stop();
                }
                hideWaitDialog();
            }
        });
    }

    private void setListener() {
        home_srl.setOnPullRefreshListener(this);
        tv_location.setOnClickListener(this);
        iv_edit.setOnClickListener(this);
        // Each listener below is called by the adapter for its own kind of block, and the
        // sort-title callback lets this fragment choose the label text.
        homeFragmentAdapter.setmSortListener(mSortItemListener);
        homeFragmentAdapter.setmAdItemListener(mAdListener);
        homeFragmentAdapter.setmHotOneListener(mHotOneListener);
        homeFragmentAdapter.setmHotTwoListener(mHotTwoListener);
        homeFragmentAdapter.setmHotMoreListener(mHotMoreListener);
        homeFragmentAdapter.setMonSetSortInte(monSetSortInte);
    }

    private MultiItemTypeListener.OnItemClickListener mSortItemListener = new MultiItemTypeListener.OnItemClickListener() {
        //首页 分类 item 点击事件
        @Override
        public void onItemClick(View view) {
            // The adapter stores the item index under R.id.tag_first. That index selects from
            // homeSortDatas, so it must be within the last successful sort response.
            int position = (Integer) view.getTag(R.id.tag_first);
            HomeSortModel.DataBean sortInfo = homeSortDatas.get(position);
            // In examine mode, positions 0 to 3 go straight to the flight screen whatever the
            // server's click type, matching the four fixed labels set in monSetSortInte. Every
            // other case goes through ClickSortlistener, and positions above 7 do nothing.
            switch (position) {
                case 0:
                    if (isExamine == 1) {
                        PlanTicketActivity_v2.newInstance(getActivity());
                    } else {
                        //电影
                        ClickSortlistener(sortInfo, position);
                    }
                    break;
                case 1:
                    if (isExamine == 1) {
                        PlanTicketActivity_v2.newInstance(getActivity());
                    } else {
                        ClickSortlistener(sortInfo, position);
                    }
                    break;
                case 2:
                    if (isExamine == 1) {
                        PlanTicketActivity_v2.newInstance(getActivity());
                    } else {
                        ClickSortlistener(sortInfo, position);
                    }
                    break;
                case 3:
                    if (isExamine == 1) {
                        PlanTicketActivity_v2.newInstance(getActivity());
                    } else {
                        ClickSortlistener(sortInfo, position);
                    }
                    break;
                case 4:
                    if (isExamine == 1) {
                        ClickSortlistener(sortInfo, position);
                    } else {
                        //机票
                        ClickSortlistener(sortInfo, position);
                    }
                    break;
                case 5:
                    if (isExamine == 1) {
                        ClickSortlistener(sortInfo, position);
                    } else {
                        //酒店
                        ClickSortlistener(sortInfo, position);
                    }
                    break;
                case 6:
                    if (isExamine == 1) {
                        ClickSortlistener(sortInfo, position);
                    } else {
                        //火车票
                        ClickSortlistener(sortInfo, position);
                    }
                    break;
                case 7:
                    if (isExamine == 1) {
                        ClickSortlistener(sortInfo, position);
                    } else {
                        //商城
                        ClickSortlistener(sortInfo, position);
                    }
                    break;
            }
        }

        @Override
        public boolean onItemLongClick(View view) {
            return false;
        }
    };

    /**
     * The server's click type decides the action. Type "1" opens a native screen chosen by
     * position: 0 movies, 4 flights, 5 hotels, 6 trains, 7 the mall page. Type "2" shows the
     * server's message as a toast, and type "3" opens a web page with the item's title and url.
     * Positions 1 to 3 with type "1", and any other type, do nothing.
     */
    private void ClickSortlistener(HomeSortModel.DataBean sortInfo, int position) {
        if (sortInfo.getClickType().equals("1")) {
            switch (position) {
                case 0:
                    //电影
                    MovieHomeActivity.newInstance(getContext(), cityId,areaName);
                    break;
                case 4:
                    //机票
                    PlanTicketActivity_v2.newInstance(getActivity());
                    break;
                case 5:
                    //酒店
                    startActivity(new Intent(getActivity(), HotelIndexActivity.class));
                    break;
                case 6:
                    //火车票
                    TrainTicketHomeActivity.newIntent(getContext());
                    break;
                case 7:
                    //商城
                    ShopingMallWebviewActivity.newIntent(getContext(), Constants.SHOPING_MALL_URL);
                    break;
            }
        } else if (sortInfo.getClickType().equals("2")) {
            //弹出提示
            showShortToast(sortInfo.getClickMsg());
        } else if (sortInfo.getClickType().equals("3")) {
            //打开WebView
            AdActivity.newIntent(getContext(), sortInfo.getTitle(), sortInfo.getUrl());
        }
    }

    //首页中间广告 点击
    private View.OnClickListener mAdListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The adapter puts the ad's data bean in the view tag.
            HomeAdModel.DataBean AdItemData = (HomeAdModel.DataBean) v.getTag();
            // Click codes: 0 shows a coming-soon toast, 2 opens the url in a web page, 3 opens a
            // product detail and 4 opens a product list. Codes 1 and 5, and any other value, do
            // nothing.
            switch (AdItemData.getClick()) {
                case 0:
                    showShortToast("敬请期待");
                    break;
                case 1:
                    break;
                case 2:
                    //浏览器
                    AdActivity.newIntent(getContext(), AdItemData.getTitle(), AdItemData.getUrl());
                    break;
                case 3:
                    //商品详情
                    switch (AdItemData.getSortId()) {
                        case 1:
                            //电影
                            MovieDetailsActivity.newIntent(getContext(), AdItemData.getProductId());
                            break;
                    }
                    break;
                case 4:
                    //商品列表
                    switch (AdItemData.getSortId()) {
                        case 1:
                            //电影
                            MovieHomeActivity.newInstance(getContext(), cityId,areaName);
                            break;
                    }
                    break;
                case 5:
                    break;
            }
        }
    };

    //热卖商品 1
    private View.OnClickListener mHotOneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Uses the same click-code dispatch as the ad listener, but reads a hot-list bean from
            // the view tag.
            HomeListDataModel.DataBean HotOneData = (HomeListDataModel.DataBean) v.getTag();
            switch (HotOneData.getClick()) {
                case 0:
                    showShortToast("敬请期待");
                    break;
                case 1:
                    break;
                case 2:
                    //浏览器
                    AdActivity.newIntent(getContext(), HotOneData.getTitle(), HotOneData.getUrl());
                    break;
                case 3:
                    //商品详情
                    switch (HotOneData.getSortId()) {
                        case 1:
                            //电影
                            MovieDetailsActivity.newIntent(getContext(), HotOneData.getProductId());
                            break;
                    }
                    break;
                case 4:
                    //商品列表
                    switch (HotOneData.getSortId()) {
                        case 1:
                            //电影
                            MovieHomeActivity.newInstance(getContext(), cityId,areaName);
                            break;
                    }
                    break;
                case 5:
                    break;
            }
        }
    };
    //热卖商品 2
    private View.OnClickListener mHotTwoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Has the same body as mHotOneListener. The adapter registers it separately through
            // setmHotTwoListener for the second hot-item layout.
            HomeListDataModel.DataBean HotTwoData = (HomeListDataModel.DataBean) v.getTag();
            switch (HotTwoData.getClick()) {
                case 0:
                    showShortToast("敬请期待");
                    break;
                case 1:
                    break;
                case 2:
                    //浏览器
                    AdActivity.newIntent(getContext(), HotTwoData.getTitle(), HotTwoData.getUrl());
                    break;
                case 3:
                    //商品详情
                    switch (HotTwoData.getSortId()) {
                        case 1:
                            //电影
                            MovieDetailsActivity.newIntent(getContext(), HotTwoData.getProductId());
                            break;
                    }
                    break;
                case 4:
                    //商品列表
                    switch (HotTwoData.getSortId()) {
                        case 1:
                            //电影
                            MovieHomeActivity.newInstance(getContext(), cityId,areaName);
                            break;
                    }
                    break;
                case 5:
                    break;
            }
        }
    };
    //更多热卖
    private View.OnClickListener mHotMoreListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the full hot list for the current city id and areaName.
            HotMoreActivity.newInstance(getContext(), cityId, areaName);
        }
    };
    //设置分类标题
    private HomeFragmentAdapter.onSetSortInte monSetSortInte = new HomeFragmentAdapter.onSetSortInte() {
        @Override
        public void setSortData(BaseViewHolder baseViewHolder, HomeSortModel.DataBean dataBean, int pos) {
            // In examine mode, positions 0 to 3 get fixed labels in place of the server titles,
            // while 4 to 7 keep the server title. It switches on getAdapterPosition instead of the
            // pos argument.
            if (isExamine == 1) {
                switch (baseViewHolder.getAdapterPosition()) {
                    case 0:
                        baseViewHolder.setText(R.id.text, "单程");
                        break;
                    case 1:
                        baseViewHolder.setText(R.id.text, "多程");
                        break;
                    case 2:
                        baseViewHolder.setText(R.id.text, "往返");
                        break;
                    case 3:
                        baseViewHolder.setText(R.id.text, "国际");
                        break;
                    case 4:
                        baseViewHolder.setText(R.id.text, dataBean.getTitle());
                        break;
                    case 5:
                        baseViewHolder.setText(R.id.text, dataBean.getTitle());
                        break;
                    case 6:
                        baseViewHolder.setText(R.id.text, dataBean.getTitle());
                        break;
                    case 7:
                        baseViewHolder.setText(R.id.text, dataBean.getTitle());
                        break;
                }
            } else {
                baseViewHolder.setText(R.id.text, dataBean.getTitle());
            }
        }
    };

    /**
     * 创建下拉刷新控件
     */
    private View createRefreshView() {
        // Inflates the header with no parent, and keeps the spinner view in progressView for later
        // start, stop and rotation calls.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_refresh, null);
        progressView = (GoogleCircleProgressView) headerView.findViewById(R.id.progress_view);
        progressView.setColorSchemeResources(android.R.color.holo_orange_light, android.R.color.holo_blue_light, android.R.color
                .holo_red_light, android.R.color.holo_green_light);
        // A trim from 0 to 0.75 draws a three-quarter arc while the header is at rest.
        progressView.setStartEndTrim(0, 0.75f);
        return headerView;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // The spinner started here is stopped by getHomeHotData on either outcome, so it ends when
        // the rebuilt page arrives.
        progressView.start();
        getHomeData();
    }

    @Override
    public void onPullDistance(int distance) {
        // Resets the arc when the pull is fully released, so the next pull starts from the same
        // shape.
        if (distance == 0) {
            progressView.setStartEndTrim(0, 0.75f);
        }
        // Rotation is the pull distance over the final refresh offset. For example, a 60 px pull
        // with a 120 px offset gives 0.5.
        progressView.setProgressRotation((float) distance / getContext().getResources().getDimensionPixelOffset(R.dimen
                .refresh_final_offset_google));
    }

    @Override
    public void onPullEnable(boolean enable) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_location:
                CityActivity.newInstance(this);
                break;
            case R.id.iv_edit://消息
                // Queries the stored user again on each tap, so a login or logout since setUpView
                // decides the target.
                userBean = DataSupport.findFirst(UserBean.class);
                if (userBean != null) {
                    MessageActivity.newInstance(getContext());
                } else {
                    LoginActivity.newInstance(getContext());
                }
                break;
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible only refreshes the category items through tag 0 and does not rebuild
        // the page.
        if (isVisibleToUser) {
            getHomeSortData(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The version check runs on every resume. The popup ad is shown from either outcome.
        CheckVersion();
        // Tag 0 refreshes the category items that tap handling reads, without touching the
        // displayed list.
        getHomeSortData(0);
    }

    private void CheckVersion() {
        // Sends the installed version code as a string. Either outcome then tries the popup ad,
        // and only a response also closes the wait dialog.
        UpdateVersionModel.sendUpdateVersionRequest(Tools.getVersionCode(getContext()) + "", new OkHttpClientManagerL.ResultCallback<UpdateVersionModel>() {
            @Override
            public void onError(Request request, String e) {
                showPopupAdOnce();
            }

            @Override
            public void onResponse(UpdateVersionModel response) {
                hideWaitDialog();
                if (response != null && response.getData() != null) {
                    Update(response);
                }
                showPopupAdOnce();
            }
        });
    }

    private void showPopupAdOnce() {
        // BaseStaticNum.isShowAd is a static flag, so once it is set to 1 the ad is not shown
        // again by this fragment or by any other instance that checks the same flag. The ad also
        // needs a picture and must not compete with the city switch dialog.
        if (BaseStaticNum.isShowAd == 0 && popupAdBean != null && !TextUtils.isEmpty(popupAdBean.getPic())
                && (switchTheCityDialogBuilder == null || !switchTheCityDialogBuilder.isShowing())) {
            BaseStaticNum.isShowAd = 1;
            showHomeAd();
        }
    }

    private void showHomeAd() {
        ShowAdUtils.getInstance().showAd(getContext(), popupAdBean);
    }

    //处理版本更新
    private void Update(UpdateVersionModel response) {
        //获取新版本的请求地址
        url = response.getData().getAndroid_url();
        // isForce 1 is an optional update: the dialog is skipped only when the user already
        // ignored this exact version number. For example, server version 25 with "25" stored shows
        // nothing, while "24" or an empty value shows the dialog. isForce 2 is a mandatory update
        // with no cancel button. Any other value shows nothing.
        if (response.getData().getIsForce() == 1) {
            String versionCode = SharepreferenceUtil.getSharePreString(getContext(), Constants.SP_NAME, "VersionCode", "");
            if (TextUtils.isEmpty(versionCode) || !(response.getData().getVersionNum() + "").equals(versionCode)) {
                //提示更新，可忽略此版本
                customDialogBuilder = UpdateVersionDialogBuilder.getInstance(getContext())
                        .setDialogWindows(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .isCancelableOnTouchOutside(false)
                        .MandatoryUpdate(false)
                        .withMessage(Html.fromHtml(TextUtils.isEmpty(response.getData().getDetail()) ? "有新版本，是否立即更新？" : response.getData().getDetail()))//更新消息
                        .withMessageGravity(Gravity.LEFT)//设置消息显示位置
                        .withCancelText("忽略", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                customDialogBuilder.dismiss();
                                // Stores the ignored version number, which is what suppresses the
                                // optional dialog on later resumes until the server reports a
                                // different number.
                                SharepreferenceUtil.putSharePreStr(getContext(), Constants.SP_NAME, "VersionCode", response.getData().getVersionNum() + "");
                            }
                        })
                        .withComfirmText("立即更新", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                customDialogBuilder.dismiss();
                                sendUpdateVersionRequest();
                            }
                        });
                customDialogBuilder.show();
            }
        } else if (response.getData().getIsForce() == 2) {
            //强制更新
            customDialogBuilder = UpdateVersionDialogBuilder.getInstance(getContext())
                    .setDialogWindows(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .isCancelableOnTouchOutside(false)
                    .MandatoryUpdate(true)
                    .withMessage(Html.fromHtml(TextUtils.isEmpty(response.getData().getDetail()) ? "新版本有重大更新，是否立即更新？" : response.getData().getDetail()))//更新消息
                    .withComfirmText("立即更新", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            customDialogBuilder.dismiss();
                            sendUpdateVersionRequest();
                        }
                    });
            customDialogBuilder.show();
        }
    }

    private void sendUpdateVersionRequest() {
        // Sends no network request. It opens url with ACTION_VIEW so the system picks an app, such
        // as a browser, to handle the download address.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses and drops both dialogs, and closes the shared popup ad, so none of them stays
        // on screen after the fragment is destroyed.
        if (customDialogBuilder != null) {
            customDialogBuilder.dismiss();
            customDialogBuilder = null;
        }
        if (switchTheCityDialogBuilder != null) {
            switchTheCityDialogBuilder.dismiss();
            switchTheCityDialogBuilder = null;
        }
        ShowAdUtils.getInstance().dissmissAd();
    }
}
