/*
 * Builds the home tab: a two-column list with a header of two rotating ad banners, an optional
 * footer slogan, a pull-to-refresh header, a city label and a login or message button. setUpView
 * builds the views. setUpData then loads content for the stored city, or opens the city picker
 * when none is stored. The home response fills the banners, tiles and titles, and a "lottery"
 * banner entry triggers a one-time draw-count check that may show an entry dialog. Every onResume
 * also asks the server for the latest app version and may show an update dialog. onDestroy
 * dismisses the dialogs the fragment still holds.
 */
package com.dranoren.yunticketing.ui.home.view;

import android.app.Dialog;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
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
import com.dranoren.yunticketing.ui.home.holder.FragmentHomeAd01Adapter_V3;
import com.dranoren.yunticketing.ui.home.holder.FragmentHomeAd02Adapter_V3;
import com.dranoren.yunticketing.ui.home.model.HomeModel_v3;
import com.dranoren.yunticketing.ui.home.model.IndexStartAndPopupAdModel;
import com.dranoren.yunticketing.ui.home.model.UpdateVersionModel;
import com.dranoren.yunticketing.ui.home.model.UpdateVersionModel2;
import com.dranoren.yunticketing.ui.home.utils.ShowAdUtils;
import com.dranoren.yunticketing.ui.hotel.activity.HotelIndexActivity;
import com.dranoren.yunticketing.ui.lottery.LotteryCount;
import com.dranoren.yunticketing.ui.lottery.LotteryEntryDialog;
import com.dranoren.yunticketing.ui.lottery.LotteryX5WebViewActivity;
import com.dranoren.yunticketing.utils.DisplayMetricsUtils;
import com.dranoren.yunticketing.utils.ScreenUtil;
import com.dranoren.yunticketing.utils.SharepreferenceUtil;
import com.dranoren.yunticketing.utils.Tools;
import com.dranoren.yunticketing.widget.UpdateVersionDialogBuilder;
import com.dranoren.yunticketing.widget.dialogAnimotion.CustomDialogBuilder;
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

public class HomeFragment_v3 extends LazyBaseFragment implements SuperSwipeRefreshLayout.OnPullRefreshListener {
    /**
     * Screen density, taken in setUpView.
     */
    private float densit;
    /**
     * Screen height in pixels. Above 1920 the footer is built, and the response handler writes the
     * footer slogan only under the same test, so tvFoottext is never touched when it was not
     * created.
     */
    private int screenHeight;
    private SuperSwipeRefreshLayout homesrl;
    private RecyclerView rvHome;
    private HomeFragmentAdapter_v3 homeFragmentAdapter;
    //Ad01
    private RollPagerView rpvHomeAd01;
    private FragmentHomeAd01Adapter_V3 fragmentHomeAd01Adapter_v3;
    //Ad02
    private RollPagerView rpvHomeAd02;
    private FragmentHomeAd02Adapter_V3 fragmentHomeAd02Adapter_v3;
    private TextView tvFoottext;
    private GoogleCircleProgressView progressView;
    /**
     * mUpdateUrl is set from a version response before any update dialog is shown, and is the
     * address opened by sendUpdateVersionRequest. mLotteryUrl stays null until the first banner of
     * type "lottery" is found, which limits the draw-count check to once per fragment instance.
     */
    private String cityName, mUpdateUrl,mLotteryUrl;
    private TextView tvLocation;
    private SelectCity selectCity;
    private UserBean userBean;
    private int width;
    private ImageView ivEdit;
    /**
     * Kept so a dialog from an earlier onResume can be dismissed before a new one is built, and
     * again in onDestroy.
     */
    private UpdateVersionDialog mVersionDialog;
    private CustomDialogBuilder switchTheCityDialogBuilder;
    private UpdateVersionDialogBuilder customDialogBuilder;
    private TextView mainTitlebarTitle;
    /**
     * Popup ad data taken from the host activity's intent extras in setUpData; it stays null when
     * there are no extras.
     */
    private IndexStartAndPopupAdModel.DataBean.PopupAdBean popupAdBean;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Turns on the base class's lazy loading before any view setup happens.
        enableLazyLoad();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragmen_home_v3;
    }

    @Override
    public void setUpView(View view) {
        // Page name read by the base class; it stays in Chinese like the other text shown to
        // users.
        mPageName = "首页";
        width = Tools.getScreenWidth(getContext());
        homesrl = (SuperSwipeRefreshLayout) view.findViewById(R.id.home_srl);//刷新布局View
        rvHome = (RecyclerView) view.findViewById(R.id.rv_home);//列表布局View
        tvLocation = (TextView) view.findViewById(R.id.tv_location);
        mainTitlebarTitle = (TextView) view.findViewById(R.id.main_titlebar_title);
        ivEdit = (ImageView) view.findViewById(R.id.iv_edit);

        //刷新布局初始化
        homesrl.setHeaderViewBackgroundColor(Color.TRANSPARENT);
        // createRefreshView also assigns progressView, which the request callbacks, onRefresh and
        // onPullDistance use later, so this call must come before any of them.
        homesrl.setHeaderView(createRefreshView());

        // 设置执行刷新或者加载时，滑动的距离，就是整个内容会滑动
        homesrl.setTargetScrollWithLayout(true);

        rvHome.setHasFixedSize(true);
        // Two columns, so the section 3 tiles are laid out in pairs below the full-width header.
        rvHome.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));

        // The adapter must exist before initHeadView and initFootView, because both attach their
        // views to it.
        homeFragmentAdapter = new HomeFragmentAdapter_v3();
        rvHome.setAdapter(homeFragmentAdapter);

        // LitePal's findFirst returns null when no row is stored. A null user means not logged in,
        // and a null city sends nextOperation to the city picker.
        userBean = DataSupport.findFirst(UserBean.class);
        selectCity = DataSupport.findFirst(SelectCity.class);

        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) { //如果开启
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0); //强制隐藏键盘
        }
        // Must run before setListener, which registers click listeners on the two banner adapters
        // created here.
        initHeadView();//初始化HeadView
        width = Tools.getScreenWidth(getContext());
        screenHeight = Tools.getScreenHeight(getContext());
        densit = ScreenUtil.getScreenDensity(getContext());
        // Only screens taller than 1920 px get the footer slogan; on smaller screens tvFoottext
        // stays null.
        if (screenHeight > 1920) {
            initFootView();//初始化FootView
        }
        setListener();
    }

    /**
     * Inflates the header holding both banner pagers and gives each pager its own adapter. The
     * header scrolls with the list as the adapter's header view.
     */
    private void initHeadView() {
        View headView = View.inflate(getContext(), R.layout.layout_home_headview, null);
        rpvHomeAd01 = (RollPagerView) headView.findViewById(R.id.rpv_home_ad_01);
        rpvHomeAd02 = (RollPagerView) headView.findViewById(R.id.rpv_home_ad_02);
        //设置广告适配器
        fragmentHomeAd01Adapter_v3 = new FragmentHomeAd01Adapter_V3(rpvHomeAd01);
        fragmentHomeAd02Adapter_v3 = new FragmentHomeAd02Adapter_V3(rpvHomeAd02);
        rpvHomeAd01.setAdapter(fragmentHomeAd01Adapter_v3);
        rpvHomeAd02.setAdapter(fragmentHomeAd02Adapter_v3);
        homeFragmentAdapter.addHeaderView(headView);
    }

    private void initFootView() {
        View footView = View.inflate(getContext(), R.layout.layout_home_footview, null);
        tvFoottext = (TextView) footView.findViewById(R.id.tv_foottext);
        // The cast requires the parent of tv_foottext in layout_home_footview to be a
        // RelativeLayout. The height is then fixed at 20 dp converted to pixels.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvFoottext.getLayoutParams();
        lp.height = (int) DisplayMetricsUtils.dp2px(20);
        tvFoottext.setLayoutParams(lp);
        homeFragmentAdapter.addFooterView(footView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the version check repeats each time the tab comes back to the
        // foreground.
        CheckVersion();
    }

    @Override
    public void setUpData() {
        // Reads the popup ad from the activity that hosts this fragment, then starts the content
        // load.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras!=null){
            popupAdBean = extras.getParcelable("popupAdBean");
        }
        nextOperation();
    }


    /*
    *设置监听
    */
    private void setListener() {
        homesrl.setOnPullRefreshListener(this);
        tvLocation.setOnClickListener(this);
        ivEdit.setOnClickListener(this);
        fragmentHomeAd01Adapter_v3.setOnAd01ItemListener(mOnAd01ItemListener);
        fragmentHomeAd02Adapter_v3.setOnAd02ItemListener(mOnAd02ItemListener);
        homeFragmentAdapter.setHomeItemListener(mHomeItemListener);
    }
    /**
     * @param selectCity 接收城市选择返回的黏性事件
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onupCitySelect(SelectCity selectCity) {
        this.selectCity = selectCity;
        if (selectCity!=null){
            cityName = selectCity.getAreaName();
            showWaitsDialog();
            getHomeData();
            EventBus.getDefault().removeStickyEvent(selectCity);
        }
    }

    /*
    *有城市缓存则直接加载首页数据，否则跳转到城市选择页面
    */
    private void nextOperation() {
        if (selectCity != null) {//说明城市缓存不为null，说明是曾经保存过用户的位置,直接加载首页数据
            cityName = selectCity.getAreaName();
            showWaitsDialog();
            getHomeData();
        }else{
            // No city is known, so no home request is sent here; the user picks a city first.
            CityActivity.newInstance(this);
        }
    }



    /**
     * 初始化首页加载的数据
     */
    private void getHomeData() {
        // Shows the city name, then requests the home content. Both callbacks end the same way:
        // the pull-refresh state is cleared, the progress ring is stopped and the wait dialog is
        // hidden. That covers both entry paths, the wait dialog from nextOperation or
        // onupCitySelect and the ring from onRefresh.
        tvLocation.setText(cityName);
        HomeModel_v3.sendHomeFragmentRequest(new OkHttpClientManagerL.ResultCallback<HomeModel_v3>() {
            @Override
            public void onError(Request request, String e) {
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
                // A null response, null data or null section 3 leaves the current content as it
                // is; the indicators below are still cleared.
                if (response==null || response.getData() == null || response.getData().getSection3() == null) {
                } else {
                    setTitleData(response.getData().getSection1(), response.getData().getSection2());
                    if (screenHeight > 1920) {
                        tvFoottext.setText("" + response.getData().getFooterSlogan());
                    }
                    homeFragmentAdapter.setNewData(response.getData().getSection3());//第二部分数据填充
                    // An empty or missing title bar text falls back to the default home title.
                    mainTitlebarTitle.setText(TextUtils.isEmpty(response.getData().getTitlebar())?"首页":response.getData().getTitlebar());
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

    /*
    *首页抽奖
    */
    private void getLotteryCount() {
        // userId stays null when nobody is logged in; the request is sent either way.
        String userId=null;
        if (userBean!=null){
            userId = userBean.getLoginName();
        }
        LotteryCount.getLotteryCount(userId, new OkHttpClientManagerL.ResultCallback<LotteryCount>() {
            @Override
            public void onError(Request request, String e) { }
            @Override
            public void onResponse(LotteryCount response) {
                if (response != null) {
                    // Code 0 shows nothing. Code 1 shows the dialog only when the user has at
                    // least one draw left, for example drawCount 2. Code 2 shows it
                    // unconditionally. Any other code does nothing.
                    if (response.getCode() == 0) {
                    } else if (response.getCode() == 1) {//有抽奖次数就弹，没有次数就不弹对话框
                        if (response.getData()!=null && response.getData().getDrawCount()>0){
                            showLotteryDialog(mLotteryUrl);
                        }
                    } else if (response.getCode() == 2) {//弹对话框
                        showLotteryDialog(mLotteryUrl);
                    }
                }
            }
        });
    }

    /**
     * 填充广告栏信息
     * @param section1 一级广告栏信息List
     * @param section2 二级广告栏信息List
     */
    private void setTitleData(List<HomeModel_v3.DataBean.Section1Bean> section1,List<HomeModel_v3.DataBean.Section2Bean> section2) {
        // Hands both banner lists to their adapters, then sets up each pager's dot indicator and
        // rotation.
        fragmentHomeAd01Adapter_v3.setData(section1);
        fragmentHomeAd02Adapter_v3.setData(section2);
        // A single banner, or none, has nothing to rotate, so the dots are removed and the pager
        // is paused. Two or more get dots in the primary color with white.
        if (section1.size()>1){
            //设置指示器（顺序依次）
            rpvHomeAd01.setHintView(new ColorPointHintView(Tools.getContext(), Tools.getResource().getColor(R.color.colorPrimary), Color.WHITE));
        }else{
            rpvHomeAd01.setHintView(null);
            rpvHomeAd01.pause();
        }
        int size = section2.size();
        // For section 2 a single item already gets the indicator; only an empty list removes it
        // and pauses the pager.
        if (size>0){
            //设置指示器（顺序依次）
            rpvHomeAd02.setHintView(new ColorPointHintView(Tools.getContext(), Tools.getResource().getColor(R.color.colorPrimary), Color.WHITE));
            // Only the first "lottery" entry counts. For types [h5, lottery, lottery] the loop
            // takes index 1 and stops. Because mLotteryUrl is then set, later refreshes skip the
            // search and do not check the draw count again.
            if (mLotteryUrl==null){
                for (int i = 0; i < size; i++) {
                    if ("lottery".equals(section2.get(i).getType())) {
                        mLotteryUrl=section2.get(i).getUrl();
                        getLotteryCount();
                        break;
                    }
                }
            }
        }else{
            rpvHomeAd02.setHintView(null);
            rpvHomeAd02.pause();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_location://城市选择
                CityActivity.newInstance(this);
                break;
            case R.id.iv_edit://编辑按钮或者消息按钮
                // Reads the stored user again on each click, so a login that happened after
                // setUpView is seen. The field is also updated for a later getLotteryCount.
                userBean = DataSupport.findFirst(UserBean.class);
                if (userBean==null){//如果用户没有登录过，点击编辑，跳转到登录页面
                    LoginActivity.newInstance(getContext());
                }else{
                    MessageActivity.newInstance(getContext());
                }
                break;
        }
    }


    /**
     * Builds the pull-to-refresh header: a progress ring cycling through four holo colors, its arc
     * trimmed from 0 to three quarters of a turn.
     */
    private View createRefreshView() {
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_refresh, null);
        progressView = (GoogleCircleProgressView) headerView.findViewById(R.id.progress_view);

        progressView.setColorSchemeResources(android.R.color.holo_orange_light,
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_green_light);
        progressView.setStartEndTrim(0f, 0.75f);

        return headerView;
    }

    @Override
    public void onRefresh() {
        // Starts the ring and reloads. getHomeData's callbacks stop the ring and end the refresh.
        progressView.start();
        getHomeData();
    }

    @Override
    public void onPullDistance(int distance) {
        // A distance of 0 means the header is back at rest, so the arc trim is reset for the next
        // pull.
        if (distance == 0) {
            progressView.setStartEndTrim(0f, 0.75f);
        }
        // Rotation is the pull distance as a fraction of the final refresh offset. With a 120 px
        // offset, a 60 px pull gives 0.5 and a full pull gives 1.0.
        progressView.setProgressRotation(distance / (float) getContext().getResources().getDimensionPixelOffset(R.dimen.refresh_final_offset_google));
    }

    @Override
    public void onPullEnable(boolean enable) {
    }


    /**
     * The cast requires the clicked banner view's tag to be a Section1Bean; its type, title and
     * url decide the target.
     */
    private View.OnClickListener mOnAd01ItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HomeModel_v3.DataBean.Section1Bean datas = (HomeModel_v3.DataBean.Section1Bean) v.getTag();
            goClickListener(datas.getType(), datas.getTitle(), datas.getUrl());
        }
    };

    /**
     * Same as the first banner, but the tag must be a Section2Bean.
     */
    private View.OnClickListener mOnAd02ItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HomeModel_v3.DataBean.Section2Bean datas = (HomeModel_v3.DataBean.Section2Bean) v.getTag();
            goClickListener(datas.getType(), datas.getTitle(), datas.getUrl());
        }
    };


    /**
     * 页面部分点击监听
     */
    private View.OnClickListener mHomeItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tile's type picks the business screen. Types not listed here do nothing on
            // click.
            HomeModel_v3.DataBean.Section3Bean data = (HomeModel_v3.DataBean.Section3Bean) v.getTag();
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
            }
        }
    };

    /**
     * The url argument means something different for each type. It is a full page address for "h5"
     * and "lottery", a seller id for "shop_index", a category for "category_index" and a product
     * id for "goods_details". The two list types ignore it. For example, "goods_details" with url
     * 42 opens SHOPING_MALL_BASE_URL + "/productDetail?id=42&HomeId=1". Type "-" and unknown types
     * do nothing.
     */
    private void goClickListener(String type, String title, String url) {
        switch (type) {
            case "h5":
                TrainH5Activity.newIntent(getContext(), title, url, true);
                break;
            case "shop_index":
                ShopingMallWebviewActivity.newIntent(getContext(), Constants.SHOPING_MALL_BASE_URL + "/store?sellerId=" + url + "&HomeId=1");
                break;
            case "newgoods_more_list":
                ShopingMallWebviewActivity.newIntent(getContext(), Constants.SHOPING_MALL_BASE_URL + "/productList?type=new&HomeId=1");
                break;
            case "hotselling_more_list":
                ShopingMallWebviewActivity.newIntent(getContext(), Constants.SHOPING_MALL_BASE_URL + "/productList?type=hot&HomeId=1");
                break;
            case "category_index":
                ShopingMallWebviewActivity.newIntent(getContext(), Constants.SHOPING_MALL_BASE_URL + "/productList?type=classify&theCat=" + url + "&HomeId=1");
                break;
            case "goods_details":
                ShopingMallWebviewActivity.newIntent(getContext(), Constants.SHOPING_MALL_BASE_URL + "/productDetail?id=" + url + "&HomeId=1");
                break;
            case "lottery":
                LotteryX5WebViewActivity.newInstance(getContext(), url);
                break;
            case "-":
                break;
        }
    }

    /**
     * Shows the lottery entry dialog; entering opens the lottery page at the captured url.
     */
    private void showLotteryDialog( final String url) {
        LotteryEntryDialog dialog = new LotteryEntryDialog.Builder(getContext())
                .setClickListener(new LotteryEntryDialog.OnLotteryEntryClickListener() {
                    @Override
                    public void onEnter() {
                        LotteryX5WebViewActivity.newInstance(getContext(),url);
                    }
                })
                .create();
        dialog.show();
    }


    /*
    *检测APP版本
    */
    private void CheckVersion() {
        // Asks for the latest version info. Each callback hides the wait dialog, and errors are
        // shown as a toast.
        UpdateVersionModel2.sendUpdateVersionRequest("", new OkHttpClientManagerL.ResultCallback<UpdateVersionModel2>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(UpdateVersionModel2 response) {
                hideWaitDialog();
                UpdateVersionModel2.DataBean.VersionBean version = response.getData().getVersion();
                int versionCode = Tools.getVersionCode(getContext());
                String apkSat = version.getApkSat();
                String apkVer = version.getApkVer();
                String apkPckSize = version.getApkPckSize();
                List<String> upLogs = version.getUpLogs();
                boolean isForceUpdate = version.getApkUpType()==1?true:false;
                mUpdateUrl = version.getApkPckUrl();

                // apkSat has to be a decimal integer string; it is compared with the installed
                // version code. For example, installed 104 and apkSat 105 builds the dialog, while
                // 105 against 105 does nothing.
                if (versionCode < Integer.valueOf(apkSat)) {
                    StringBuilder stringBuilder = new StringBuilder();
                    // Numbers each changelog line and separates them. For ["A", "B"] this gives
                    // "1.A;\n2.B。". An empty list gives an empty message.
                    int size = upLogs.size();
                    for (int i=0;i<size;i++) {
                        stringBuilder.append((i+1)+ ".");
                        stringBuilder.append(upLogs.get(i));
                        if (i==size-1){
                            stringBuilder.append("。");
                        }else {
                            stringBuilder.append(";\n");
                        }
                    }
                    //更新提示框
                    String spVersionCode = SharepreferenceUtil.getSharePreString(getContext(), Constants.SP_NAME, "VersionCode", "");
                    // A forced update always shows. Otherwise the dialog is skipped when the
                    // stored "VersionCode" equals apkSat, meaning the user already postponed that
                    // exact version. If the server moves on to a new apkSat, the dialog appears
                    // again.
                    if (isForceUpdate || TextUtils.isEmpty(spVersionCode) || !spVersionCode.equals(String.valueOf(apkSat))){
                        // onResume can run again while an earlier dialog is open, so that dialog
                        // is dismissed first to avoid stacking two.
                        if (mVersionDialog != null) {
                            mVersionDialog.dismiss();
                            mVersionDialog = null;
                        }
                        // A final copy for the anonymous listener below.
                        final boolean finalIsForceUpdate = isForceUpdate;
                        mVersionDialog = new UpdateVersionDialog.Builder(getContext())
                                .setVersionName(String.format("最新版本：V%s",apkVer))
                                .setApkSize(String.format("新版本大小：%s",apkPckSize))
                                .setMessage(stringBuilder.toString())
                                .setForceUpdate(isForceUpdate)
                                .setOnUpdateClickListener(new UpdateVersionDialog.OnUpdateClickListener() {
                                    @Override
                                    public void onUpdateNow(Dialog dialog) {
                                        sendUpdateVersionRequest();
                                    }

                                    @Override
                                    public void onNextTime(Dialog dialog) {
                                        // In a forced update this button does nothing and the
                                        // dialog stays open. Otherwise it closes the dialog and
                                        // records apkSat so this version is not offered again.
                                        if (!finalIsForceUpdate){
                                            dialog.dismiss();
                                            SharepreferenceUtil.putSharePreStr(getContext(), Constants.SP_NAME, "VersionCode", "" + apkSat);
                                        }
                                    }
                                })
                                .create();
                        // The dialog can't be dismissed by Back or by a touch outside; only its
                        // buttons close it.
                        mVersionDialog.setCancelable(false);
                        mVersionDialog.setCanceledOnTouchOutside(false);
                        mVersionDialog.show();
                    }

                }
            }
        });

    }

    private void showHomeAd(){
        // Passes the popup ad taken from the intent extras to the shared ad helper, which
        // onDestroy later tells to dismiss.
        ShowAdUtils.getInstance().showAd(getContext(),popupAdBean);
    }

    /**
     * 更新提示框
     *
     * @param response
     */
    private void Update(UpdateVersionModel response) {
        // Handles an older response format. isForce 1 offers an optional update that can be
        // ignored; isForce 2 shows a mandatory one with only the update button. Any other value
        // shows nothing.
        mUpdateUrl = response.getData().getAndroid_url();
        if (response.getData().getIsForce() == 1) {
            String versionCode = SharepreferenceUtil.getSharePreString(getContext(), Constants.SP_NAME, "VersionCode", "");
            // The optional dialog is skipped once the stored "VersionCode" equals this response's
            // version number. This is the same preference key that CheckVersion writes apkSat to.
            if (TextUtils.isEmpty(versionCode) || !(""+response.getData().getVersionNum()).equals(versionCode)) {
                customDialogBuilder = UpdateVersionDialogBuilder.getInstance(getContext())
                        .setDialogWindows(width, LinearLayout.LayoutParams.WRAP_CONTENT)//weight,loght，固定窗体
                        .withTitle("V" + response.getData().getVersion())//标题，不能为空否侧要考虑是否显示
                        .isCancelableOnTouchOutside(false)//点击dialog之外是否可以关闭，false不可以关闭
                        .MandatoryUpdate(false)
                        .withMessage(Html.fromHtml(TextUtils.isEmpty(response.getData().getDetail()) ? "有新版本，是否立即更新？" : response.getData().getDetail()))//显示内容
                        .withMessageGravity(Gravity.LEFT)
                        .withCancelText("忽略", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                customDialogBuilder.dismiss();
                                // Remembers the ignored version number so this dialog is not shown
                                // again for it.
                                SharepreferenceUtil.putSharePreStr(getContext(), Constants.SP_NAME, "VersionCode", "" + response.getData().getVersionNum());
                            }
                        })//取消的文字和点击取消按钮的监听
                        .withComfirmText("立即更新", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                customDialogBuilder.dismiss();
                                sendUpdateVersionRequest();
                            }
                        });
                customDialogBuilder.show();
            }

        } else if (response.getData().getIsForce() == 2) {
            // The mandatory dialog ignores the stored preference and is built every time isForce
            // is 2.
            customDialogBuilder = UpdateVersionDialogBuilder.getInstance(getContext())
                    .setDialogWindows(width, LinearLayout.LayoutParams.WRAP_CONTENT)//weight,loght，固定窗体
                    .withTitle("V" + response.getData().getVersion())//标题，不能为空否侧要考虑是否显示
                    .isCancelableOnTouchOutside(false)//点击dialog之外是否可以关闭，false不可以关闭
                    .MandatoryUpdate(true)
                    .withMessage(Html.fromHtml(TextUtils.isEmpty(response.getData().getDetail()) ? "新版本有重大更新，是否立即更新？" : response.getData().getDetail()))//显示内容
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

    /*
    *更新版本，跳转浏览器下载
    */
    private void sendUpdateVersionRequest() {
        // Opens mUpdateUrl with an ACTION_VIEW intent, which Android hands to a browser or another
        // app that can view it. The dialogs that call this set mUpdateUrl before they are shown.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(mUpdateUrl);
        intent.setData(content_url);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses each dialog the fragment still holds and clears the fields, so no dialog
        // window outlives the fragment. The popup ad is dismissed last.
        if (customDialogBuilder != null) {
            customDialogBuilder.dismiss();
            customDialogBuilder = null;
        }
        if (switchTheCityDialogBuilder!=null){
            switchTheCityDialogBuilder.dismiss();
            switchTheCityDialogBuilder = null;
        }
        if (mVersionDialog != null) {
            mVersionDialog.dismiss();
            mVersionDialog = null;
        }
        ShowAdUtils.getInstance().dissmissAd();
    }

}
