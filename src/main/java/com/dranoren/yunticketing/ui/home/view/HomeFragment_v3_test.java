/*
 * Drives the home screen: a pull-to-refresh two-column list whose header holds two ad banners,
 * with a city label and a message icon above it. The saved city, or one delivered as a sticky
 * event, triggers the home request, whose response fills the banners from sections 1 and 2 and the
 * list from section 3. Each resume restarts banner turning and asks the server for a newer
 * version, which may show an optional or mandatory update dialog and then the launch popup ad.
 * Taps on banners and list items are routed by their type string to flight, hotel, train, mall or
 * web pages.
 */
package com.dranoren.yunticketing.ui.home.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseStaticNum;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.base.LazyBaseFragment;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.AirTicket.activity.PlanTicketActivity_v2;
import com.dranoren.yunticketing.ui.ShoppingMall.activity.ShopingMallWebviewActivity;
import com.dranoren.yunticketing.ui.TrainTickets.activity.TrainH5Activity;
import com.dranoren.yunticketing.ui.TrainTickets.activity.TrainTicketHomeActivity;
import com.dranoren.yunticketing.ui.home.activity.CityActivity;
import com.dranoren.yunticketing.ui.home.activity.LoginActivity;
import com.dranoren.yunticketing.ui.home.activity.MessageActivity;
import com.dranoren.yunticketing.ui.home.adapter.HomeFragmentAdapter_v3;
import com.dranoren.yunticketing.ui.home.bean.SelectCity;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.home.holder.FragmentHomeAd02Adapter_V3;
import com.dranoren.yunticketing.ui.home.holder.NetWorkImageHolderView;
import com.dranoren.yunticketing.ui.home.model.HomeModel_v3;
import com.dranoren.yunticketing.ui.home.model.IndexStartAndPopupAdModel;
import com.dranoren.yunticketing.ui.home.model.UpdateVersionModel;
import com.dranoren.yunticketing.ui.home.utils.ShowAdUtils;
import com.dranoren.yunticketing.ui.hotel.activity.HotelIndexActivity;
import com.dranoren.yunticketing.utils.SharepreferenceUtil;
import com.dranoren.yunticketing.utils.Tools;
import com.dranoren.yunticketing.widget.UpdateVersionDialogBuilder;
import com.dranoren.yunticketing.widget.dialogAnimotion.CustomDialogBuilder;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.javon.loaderrecyclerview.swip.GoogleCircleProgressView;
import com.javon.loaderrecyclerview.swip.SuperSwipeRefreshLayout;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.squareup.okhttp.Request;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * Acts as its own pull-refresh listener and click handler; setListener registers it for the pull
 * gestures, the location label and the edit icon.
 */
public class HomeFragment_v3_test extends LazyBaseFragment implements SuperSwipeRefreshLayout.OnPullRefreshListener {

    //轮播广告
    private ConvenientBanner rpvHomeAd01;

    //轮播广告
    private RollPagerView rpvHomeAd02;

    private RecyclerView rvHome;
    private SuperSwipeRefreshLayout homesrl;
    /**
     * Holds the section-3 items; its header view carries both banners, so they scroll together
     * with the list.
     */
    private HomeFragmentAdapter_v3 homeFragmentAdapter;

    /**
     * Feeds section-2 data to the second banner; created in initHeadView, so it exists only after
     * setUpView has run.
     */
    private FragmentHomeAd02Adapter_V3 fragmentHomeAd02Adapter_v3;
    /**
     * Spinner inside the custom refresh header; onRefresh starts it and both outcomes of the home
     * request stop it.
     */
    private GoogleCircleProgressView progressView;

    private TextView tvLocation;
    private ImageView ivEdit;
    /**
     * City read from the local database at setup, replaced by any SelectCity that arrives as a
     * sticky event.
     */
    private SelectCity selectCity;
    /**
     * When this dialog is showing, it holds back the popup ad; onDestroy dismisses it if set.
     */
    private CustomDialogBuilder switchTheCityDialogBuilder;
    private String cityName;
    //登录用户
    private UserBean userBean;

    /**
     * Current update dialog; its button handlers dismiss it through this field, and onDestroy
     * dismisses one still open.
     */
    private UpdateVersionDialogBuilder customDialogBuilder;
    /**
     * Screen width in pixels, used as the update dialog's window width.
     */
    private int width;
    /**
     * Download address from the last update response, later opened by sendUpdateVersionRequest.
     */
    private String url;
    /**
     * Popup ad passed in the hosting activity's intent extras; it stays null when absent, which
     * keeps the popup from showing.
     */
    private IndexStartAndPopupAdModel.DataBean.PopupAdBean popupAdBean;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        enableLazyLoad();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragmen_home_v3;
    }

    @Override
    public void setUpView(View view) {
        mPageName = "首页";

        //获取屏幕宽度
        width = Tools.getScreenWidth(getContext());

        homesrl = (SuperSwipeRefreshLayout) view.findViewById(R.id.home_srl);
        rvHome = (RecyclerView) view.findViewById(R.id.rv_home);
        tvLocation = (TextView) view.findViewById(R.id.tv_location);
        ivEdit = (ImageView) view.findViewById(R.id.iv_edit);
        // Transparent header background, so only the spinner view from createRefreshView is seen
        // while pulling.
        homesrl.setHeaderViewBackgroundColor(0x00000000);
        homesrl.setHeaderView(createRefreshView());
        homesrl.setTargetScrollWithLayout(true);

        rvHome.setHasFixedSize(true);
        // Two items per row for the section-3 list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        rvHome.setLayoutManager(gridLayoutManager);
        //主页的商品信息
        homeFragmentAdapter = new HomeFragmentAdapter_v3();
        rvHome.setAdapter(homeFragmentAdapter);
        // Login state and chosen city come from the LitePal database; a null city makes
        // nextOperation open the city picker instead of loading.
        userBean = DataSupport.findFirst(UserBean.class);
        selectCity = DataSupport.findFirst(SelectCity.class);
        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Dismisses the soft keyboard if an input method is active, so it does not cover the home
        // page.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
        // Order matters: initHeadView creates the second-banner adapter that setListener then
        // gives its click listener.
        initHeadView();
        setListener();

    }

    private void initHeadView() {
        /*第一块*/
        View headView = View.inflate(getContext(), R.layout.layout_home_headview_test, null);
        rpvHomeAd01 = (ConvenientBanner) headView.findViewById(R.id.convenientBanner_01);
        rpvHomeAd02 = (RollPagerView) headView.findViewById(R.id.rpv_home_ad_02);
        fragmentHomeAd02Adapter_v3 = new FragmentHomeAd02Adapter_V3(rpvHomeAd02);
        rpvHomeAd02.setAdapter(fragmentHomeAd02Adapter_v3);
        homeFragmentAdapter.addHeaderView(headView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the version check and the popup-ad attempt repeat each time.
        // Banner auto-turning starts here and stops in onPause. Both rely on views that setUpView
        // assigns.
        CheckVersion();//检查更新
        rpvHomeAd01.startTurning();
    }

    @Override
    public void onPause() {
        super.onPause();
        rpvHomeAd01.stopTurning();
    }

    @Override
    public void setUpData() {
        // Extras are read from the hosting activity's intent, not from fragment arguments.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            //接收首页弹窗参数
            popupAdBean = bundle.getParcelable("popupAdBean");
        }
        nextOperation();
    }

    private void setListener() {
        homesrl.setOnPullRefreshListener(this);
        tvLocation.setOnClickListener(this);
        ivEdit.setOnClickListener(this);
        fragmentHomeAd02Adapter_v3.setOnAd02ItemListener(mOnAd02ItemListener);
        homeFragmentAdapter.setHomeItemListener(mHomeItemListener);
    }

    /**
     * Sticky, so a SelectCity posted while this fragment is not subscribed is still delivered once
     * it subscribes. Removing it after use keeps it from arriving again. It runs on the main
     * thread because it updates views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onupCitySelect(SelectCity SelectCity) {
        selectCity = SelectCity;
        if (SelectCity != null) {
            cityName = SelectCity.getAreaName();
            showWaitsDialog();
            getHomeData();
            EventBus.getDefault().removeStickyEvent(SelectCity);
        }
    }


    /**
     * With a saved city the home data loads at once; without one the city picker opens and no
     * request is sent here.
     */
    private void nextOperation() {
        if (selectCity != null) {
            cityName = selectCity.getAreaName();
            showWaitsDialog();
            getHomeData();
        } else {
            CityActivity.newInstance(this);
        }
    }

    private void getHomeData() {
        // The label shows the city name before the response comes back.
        tvLocation.setText(cityName);
        HomeModel_v3.sendHomeFragmentRequest(new OkHttpClientManagerL.ResultCallback<HomeModel_v3>() {
            @Override
            public void onError(Request request, String e) {
                // Clears every loading indicator, whether the call came from a pull-refresh or the
                // first load, then shows the error text as a toast.
                if (homesrl.isRefreshing()) {
                    homesrl.setRefreshing(false);
                }
                if (progressView.isRunning()) {
                    progressView.stop();
                }
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(HomeModel_v3 response) {
                // Banners and list change only when section 3 is present; otherwise the previous
                // content stays, but the indicators below are still cleared.
                if (response != null && response.getData() != null && response.getData().getSection3() != null) {
                    setTitleData(response.getData().getSection1(), response.getData().getSection2());
                    homeFragmentAdapter.setNewData(response.getData().getSection3());
                }
                if (homesrl.isRefreshing()) {
                    homesrl.setRefreshing(false);
                }
                if (progressView.isRunning()) {
                    progressView.stop();
                }
                hideWaitDialog();
            }
        });
    }

    /**
     * Called only from the home response, with sections 1 and 2 passed straight from it.
     */
    private void setTitleData(List<HomeModel_v3.DataBean.Section1Bean> section1, List<HomeModel_v3.DataBean.Section2Bean> section2) {
        rpvHomeAd01.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public NetWorkImageHolderView createHolder(View itemView) {
                        return new NetWorkImageHolderView(itemView);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.home_ad01_item_v3;
                    }
                }, section1);

        //轮播广告
        if (section1.size() > 1) {
            rpvHomeAd01.setCanLoop(true);
        } else {
            rpvHomeAd01.setCanLoop(false);
        }

        //适配器中传递数据
        fragmentHomeAd02Adapter_v3.setData(section2);

        // Page dots appear only for two or more items; with one or none the hint is removed and
        // auto-play is paused.
        if (section2.size() > 1)
            rpvHomeAd02.setHintView(new ColorPointHintView(Tools.getContext(), Tools.getResource().getColor(R.color.colorPrimary), Color.WHITE));
        else {
            rpvHomeAd02.setHintView(null);
            rpvHomeAd02.pause();
        }

    }

    /**
     * 点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_location:
                CityActivity.newInstance(this);
                break;
            case R.id.iv_edit:            //点击编辑按钮
                // Re-reads the user on each tap, so a login or logout since setup is seen:
                // logged-in users get messages, others the login page.
                userBean = DataSupport.findFirst(UserBean.class);
                if (userBean != null) {
                    MessageActivity.newInstance(getContext());
                } else {
                    LoginActivity.newInstance(getContext());
                }

                break;
        }
    }

    private View.OnClickListener mOnAd01ItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            HomeModel_v3.DataBean.Section1Bean datas = (HomeModel_v3.DataBean.Section1Bean) view.getTag();
            goClickListener(datas.getType(), datas.getTitle(), datas.getUrl());
        }
    };
    /**
     * Banner items carry their Section2Bean as the view tag; its type, title and url go to
     * goClickListener.
     */
    private View.OnClickListener mOnAd02ItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            HomeModel_v3.DataBean.Section2Bean datas = (HomeModel_v3.DataBean.Section2Bean) view.getTag();
            goClickListener(datas.getType(), datas.getTitle(), datas.getUrl());

        }
    };

    private View.OnClickListener mHomeItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            HomeModel_v3.DataBean.Section3Bean data = (HomeModel_v3.DataBean.Section3Bean) view.getTag();
            // Section-3 items pick a destination by type; any type not listed does nothing.
            switch (data.getType()) {
                case "airplane":
                    PlanTicketActivity_v2.newInstance(getActivity());
                    break;
                case "hotel":
                    startActivity(new Intent(getActivity(), HotelIndexActivity.class));
                    break;
                case "train":
                    TrainTicketHomeActivity.newIntent(getContext());
                    break;
                case "store":
                    ShopingMallWebviewActivity.newIntent(getContext(), Constants.SHOPING_MALL_URL);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds the pull header and keeps its spinner in progressView for the refresh callbacks; the
     * trim from 0 to 0.75 draws a three-quarter arc.
     */
    private View createRefreshView() {
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_refresh, null);
        progressView = (GoogleCircleProgressView) headerView.findViewById(R.id.progress_view);
        //进度条的颜色
        progressView.setColorSchemeResources(android.R.color.holo_orange_light,
                android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_green_light);
        progressView.setStartEndTrim(0, 0.75f);
        return headerView;
    }

    @Override
    public void onRefresh() {
        // Reloads with the current city; getHomeData's callbacks stop the spinner and end the
        // refreshing state.
        progressView.start();
        getHomeData();
    }

    @Override
    public void onPullDistance(int distance) {
        // Resets the arc when the pull returns to zero, then rotates in proportion to the pull.
        // For example, a 60 px pull against a 120 px final offset gives a rotation of 0.5.
        if (distance == 0) {
            progressView.setStartEndTrim(0, 0.75f);
        }
        progressView.setProgressRotation((float) distance / (float) getContext().getResources().getDimensionPixelOffset(R.dimen.refresh_final_offset_google));
    }

    @Override
    public void onPullEnable(boolean enable) {
    }


    /**
     * Maps a banner's type to a page: "h5" opens the given url under the given title, the mall
     * types open fixed paths under SHOPING_MALL_BASE_URL, and "-" or any other type does nothing.
     */
    private void goClickListener(String type, String title, String url) {
        switch (type) {
            case "-":
                break;
            case "h5":
                TrainH5Activity.newIntent(getContext(), title, url, true);
                break;
            case "shop_index"://店铺页
                ShopingMallWebviewActivity.newIntent(getContext(), Constants.SHOPING_MALL_BASE_URL + "/store?sellerId=66527&HomeId=1");
                break;
            case "newgoods_more_list"://新品 /productList?type=new
                ShopingMallWebviewActivity.newIntent(getContext(), Constants.SHOPING_MALL_BASE_URL + "/productList?type=new&HomeId=1");
                break;
            case "hotselling_more_list"://热销 /productList?type=hot
                ShopingMallWebviewActivity.newIntent(getContext(), Constants.SHOPING_MALL_BASE_URL + "/productList?type=hot&HomeId=1");
                break;
            case "category_index"://分类 /productList?type=classify&theCat=d7e10d8662
                ShopingMallWebviewActivity.newIntent(getContext(), Constants.SHOPING_MALL_BASE_URL + "/productList?type=classify&theCat=d7e10d8662&HomeId=1");
                break;
            case "goods_details"://产品详情  /productDetail?id=321501
                ShopingMallWebviewActivity.newIntent(getContext(), Constants.SHOPING_MALL_BASE_URL + "/productDetail?id=321501&HomeId=1");
                break;

        }
    }

    /**
     * 检查更新
     */
    private void CheckVersion() {
        // Sends the installed version code as a string. Both outcomes end by trying the popup ad,
        // so it can still appear when the check fails.
        UpdateVersionModel.sendUpdateVersionRequest(Tools.getVersionCode(getContext()) + "", new OkHttpClientManagerL.ResultCallback<UpdateVersionModel>() {
            @Override
            public void onError(Request request, String e) {
                //自动弹窗
                showPopupAdOnce();
            }

            @Override
            public void onResponse(UpdateVersionModel response) {
                hideWaitDialog();
                if (response != null && response.getData() != null) {
                    Update(response);
                }
                //自动弹窗
                showPopupAdOnce();
            }
        });
    }

    private void showPopupAdOnce() {
        // The popup needs the shared flag at 0, a bean with a picture, and no city dialog on
        // screen. The flag is set to 1 before showing, so later resumes skip the popup while it
        // stays 1.
        if (BaseStaticNum.isShowAd == 0 && popupAdBean != null && !TextUtils.isEmpty(popupAdBean.getPic())
                && (switchTheCityDialogBuilder == null || !switchTheCityDialogBuilder.isShowing())) {
            BaseStaticNum.isShowAd = 1;
            showHomeAd();
        }
    }

    private void showHomeAd() {
        ShowAdUtils.getInstance().showAd(getContext(), popupAdBean);
    }

    /**
     * isForce 1 offers an optional update unless this version number was ignored before, 2 shows a
     * mandatory one with only the update button, and any other value shows nothing. The url is
     * stored first so that the update button can open it.
     */
    private void Update(final UpdateVersionModel response) {
        //url
        url = response.getData().getAndroid_url();
        if (response.getData().getIsForce() == 1) {
            String versionCode = SharepreferenceUtil.getSharePreString(getContext(), Constants.SP_NAME, "VersionCode", "");
            // For example, ignoring version 25 stores "25"; a later response with versionNum 25
            // returns here with no dialog, while 26 prompts again.
            if (!TextUtils.isEmpty(versionCode) && (response.getData().getVersionNum() + "").equals(versionCode)) {
                return;
            }
            customDialogBuilder = UpdateVersionDialogBuilder.getInstance(getContext())
                    .setDialogWindows(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .isCancelableOnTouchOutside(false)
                    .MandatoryUpdate(false)
                    .withMessage(Html.fromHtml(TextUtils.isEmpty(response.getData().getDetail()) ? "有新版本，是否立即更新？" : response.getData().getDetail()))
                    .withMessageGravity(Gravity.LEFT)
                    .withCancelText("忽略", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            customDialogBuilder.dismiss();
                            //不再自动弹窗（相同的版本号自动弹窗只一次）
                            SharepreferenceUtil.putSharePreStr(getContext(), Constants.SP_NAME, "VersionCode", response.getData().getVersionNum() + "");
                        }
                    })
                    .withComfirmText("立即更新", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            customDialogBuilder.dismiss();
                            sendUpdateVersionRequest();
                        }
                    });
            customDialogBuilder.show();
        } else if (response.getData().getIsForce() == 2) {
            customDialogBuilder = UpdateVersionDialogBuilder.getInstance(getContext())
                    .setDialogWindows(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .isCancelableOnTouchOutside(false)
                    .MandatoryUpdate(true)
                    .withMessage(Html.fromHtml(TextUtils.isEmpty(response.getData().getDetail()) ? "新版本有重大更新，是否立即更新？" : response.getData().getDetail()))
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


    /**
     * Opens the url saved by the last Update call with ACTION_VIEW, leaving the system to choose
     * the app that handles it.
     */
    private void sendUpdateVersionRequest() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses dialogs still tied to this fragment's context and drops the references; the
        // popup ad is dismissed through its shared helper too.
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
