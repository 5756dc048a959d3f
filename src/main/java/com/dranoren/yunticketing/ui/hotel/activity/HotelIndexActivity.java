/*
 * Hotel booking home screen: an ad carousel, the current city, check-in and check-out dates with a
 * night count, a hotel-name search field and a star/price filter sheet, from which the user opens
 * the search or the hotel list screen. initView binds the views, sets the default dates, requests
 * the index data (ads and filter options) and inflates the filter sheet. initData restores the
 * saved coordinates and city and asks the server for the current city when none is saved. The
 * isLocation flag ("0" manual, "1" located) decides whether an areaId or an areaName goes to the
 * next screen. Dates come back through onActivityResult, and search or city picks arrive as
 * EventBus events.
 */
package com.dranoren.yunticketing.ui.hotel.activity;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.network.OkHttpClientManagerL2;
import com.dranoren.yunticketing.ui.AirTicket.activity.AirDateSelectActivity;
import com.dranoren.yunticketing.ui.AirTicket.utils.DateUtils;
import com.dranoren.yunticketing.ui.home.activity.MainActivity;
import com.dranoren.yunticketing.ui.home.bean.SelectCity;
import com.dranoren.yunticketing.ui.home.model.CurrentCityModel;
import com.dranoren.yunticketing.ui.hotel.adapter.HotelRoolingAdAdapter;
import com.dranoren.yunticketing.ui.hotel.bean.HotelSelectCity;
import com.dranoren.yunticketing.ui.hotel.modle.HotelIndexModel;
import com.dranoren.yunticketing.ui.hotel.modle.SearchResModel;
import com.dranoren.yunticketing.ui.hotel.utils.PreferencesHelper;
import com.dranoren.yunticketing.ui.hotel.view.RangeSeekBar;
import com.dranoren.yunticketing.widget.flowView.Flow;
import com.dranoren.yunticketing.widget.flowView.FlowLayout;
import com.dranoren.yunticketing.utils.DateUtil;
import com.dranoren.yunticketing.utils.SharepreferenceUtil;
import com.dranoren.yunticketing.utils.Tools;
import com.dranoren.yunticketing.widget.bottomDialog.BottomDialog;
import com.dranoren.yunticketing.widget.dialogAnimotion.CustomDialogBuilder;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.squareup.okhttp.Request;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.litepal.crud.DataSupport;

public class HotelIndexActivity extends BaseActivity {
    @BindView(R.id.rpv_hotel_ad)
    RollPagerView mRpvHotelAd;
    @BindView(R.id.hotel_position_name_tv)
    TextView mHotelPosNameTv;
    @BindView(R.id.hotel_pos_tv)
    TextView mHotelPosTv;
    @BindView(R.id.des_time_tv)
    TextView mDesTimeTv;
    @BindView(R.id.enter_time_tv)
    TextView mEnterTimeTv;
    @BindView(R.id.enter_week_day_tv)
    TextView mEnterWeekDayTv;
    @BindView(R.id.total_day_tv)
    TextView mTotalDayTv;
    @BindView(R.id.des_leave_time_tv)
    TextView mDesLeaveTimeTv;
    @BindView(R.id.leave_time_tv)
    TextView mLeaveTimeTv;
    @BindView(R.id.leave_week_day_tv)
    TextView mLeaveWeekDayTv;
    @BindView(R.id.search_position_tv)
    TextView mSearchPositionTv;
    @BindView(R.id.search_price_tv)
    TextView mSearchPriceTv;
    @BindView(R.id.select_time_rl)
    RelativeLayout mSelectTimeRl;
    @BindView(R.id.search_BT)
    Button mSearchBT;
    @BindView(R.id.iv_search_clear)
    ImageView ivSearchClear;

    /**
     * Request code handed to the date picker; onActivityResult compares against it. The field is
     * public, static and not final, so changing it at run time changes which results are matched.
     */
    public static int RequestCodeStartDate = 100;
    public static int RequestCodeEndDate = 101;

    private View bottomPopView;
    private FlowLayout mFlowLayoutPrice;
    private FlowLayout mFlowLayoutType;
    private List<Flow> priceDatas;
    private List<Flow> typeDatas;
    private RollPagerView rpv_hotel_ad;
    private CustomDialogBuilder switchTheCityDialogBuilder;

    public LinkedList<SelectCity> hisLists = new LinkedList<>();
    private TextView between_price_tv;
    private RangeSeekBar seekBar;
    private HotelRoolingAdAdapter mHotelRoolingAdAdapter;
    private HotelIndexModel.DataBean mDataBean;
    private boolean isSingSelectType;
    private boolean isSingSelectPrice;
    private String cityName;
    private String cityId;
    /**
     * Both dates default to today and tomorrow and must stay in yyyy-MM-dd form, because the
     * labels cut off the first five characters (leaving MM-dd) and setTotalDayTv parses that
     * pattern.
     */
    private String startDate = DateUtil.getStringDate();
    private String endDate = DateUtil.addDateDay(1, "yyyy-MM-dd");
    /**
     * These two hold the last chosen chip names (comma-joined for types) and are written as a side
     * effect of getSelectTypeStr and getSelectPriceStr. initBottomView reads them to preselect the
     * chips when the sheet opens again.
     */
    String typesSelectInfo = "";  //设施类型筛选条件
    String priceSelectInfo = "";  //价格筛选条件
    /**
     * Chip ids confirmed with the sheet's positive button, sent to the list screen as searchPrice
     * and searchType; an empty string means no filter.
     */
    String priceConfirmIds = "";
    String typeConfirmIds = "";
    private String isLocation = "0";//是否是直接定位  0:切换城市信息   1:定位
    private String locationAreaName;//定位的城市名称
    private String locationAreaShortName;//定位的城市名称
    private SearchResModel.DataBean searchBean;
    private HotelSelectCity selectCity;
    private String lng;//当前定位的经度
    private String lat;//当前定位的纬度
    private HotelSelectCity latestCity;
    private CurrentCityModel.DataBean currentCityData;
    private int minPrice = 0;
    private int maxPrice = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_index;
    }

    @Override
    protected void init(Bundle saveInstanceState) {
    }

    /**
     * Only the toolbar's right icon is handled here; it opens MainActivity, passing 3.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_main_toolbar_right:
                MainActivity.newInstance(this, 3);
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        // Binding must happen before any @BindView field is used; every setText call further down
        // depends on it.
        ButterKnife.bind(this);
        setTitle("国内酒店预订");
        // This is the same view that the binding put in mRpvHotelAd, looked up again by id.
        rpv_hotel_ad = (RollPagerView) findViewById(R.id.rpv_hotel_ad);
        // Pages change every 5000 ms, and each page change animates over 1000 ms.
        rpv_hotel_ad.setPlayDelay(5000);
        rpv_hotel_ad.setAnimationDurtion(1000);
        //轮播
        rpv_hotel_ad.setGravity(Gravity.CENTER);
        //加载数据
        showWaitDialog();
        // The wait dialog is hidden once the request answers. Until this succeeds typeDatas
        // and priceDatas stay null and the price button does nothing.
        HotelIndexModel.sendHotelIndexRequest(new OkHttpClientManagerL2.ResultCallback<HotelIndexModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(HotelIndexModel response) {
                hideWaitDialog();
                // A null response or null data leaves the carousel empty and typeDatas and
                // priceDatas null, so the filter sheet stays closed.
                if (null != response && null != response.getData()) {
                    mDataBean = response.getData();
                    mHotelRoolingAdAdapter = new HotelRoolingAdAdapter(rpv_hotel_ad);
                    mHotelRoolingAdAdapter.setData(mDataBean.getAdList());
                    // Page dots are shown only when there is more than one ad. With one ad or
                    // none, no hint view is shown.
                    if (mDataBean.getAdList().size() > 1) {
                        rpv_hotel_ad.setHintView(new ColorPointHintView(Tools.getContext(), Tools.getResource().getColor(R.color.colorPrimary), Color.WHITE));
                    } else {
                        rpv_hotel_ad.setHintView(null);
                    }
                    rpv_hotel_ad.setAdapter(mHotelRoolingAdAdapter);
                    //轮播图片点击事件
                    mHotelRoolingAdAdapter.setOnAdItemListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The adapter stores each ad's bean as the tag of its item view, and
                            // this listener reads it back.
                            HotelIndexModel.DataBean.AdListBean adBean = (HotelIndexModel.DataBean.AdListBean) v.getTag();
                            if (null != adBean) {
                                if (adBean.getAdType().equals("0")) {//跳转指定酒店的房型列表
                                    // Opens the room list of the hotel whose id is carried in
                                    // linkUrl, with coordinates "0" and today and tomorrow as
                                    // dates, not the dates chosen on this screen.
                                    Intent roomIntent = new Intent(aty, HotelRoomListActivity.class);
                                    roomIntent.putExtra("wsId", adBean.getLinkUrl());
                                    roomIntent.putExtra("lat", "0");
                                    roomIntent.putExtra("lng", "0");
                                    roomIntent.putExtra("startDate", DateUtil.getStringDate());
                                    roomIntent.putExtra("endDate", DateUtil.addDateDay(1, "yyyy-MM-dd"));
                                    showActivity(aty, roomIntent);
                                } else if (adBean.getAdType().equals("1")) {//跳转指定链接页面
                                    Html5Activity.newIntent(mContext, adBean.getAdName(), adBean.getLinkUrl());
                                } else if (adBean.getAdType().equals("2")) {//跳转其他应用

                                }
                            }
                        }
                    });

                    // Built only after mDataBean is set, because both getters read it. From this
                    // point the price button can open the sheet.
                    typeDatas = getTypeDatas();
                    priceDatas = getPriceDatas();
                }
            }
        });

        // substring(5) drops the "yyyy-" part, so a yyyy-MM-dd value shows as MM-dd.
        mEnterTimeTv.setText(startDate.substring(5, startDate.length()));
        mEnterWeekDayTv.setText(DateUtils.getWeek(startDate));
        mLeaveTimeTv.setText(endDate.substring(5, startDate.length()));
        mLeaveWeekDayTv.setText(DateUtils.getWeek(endDate));
        setTotalDayTv(startDate, endDate);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        // The sheet is inflated once and reused on every opening. Its two FlowLayouts are kept in
        // fields so that the positive-button callback can read their selection.
        bottomPopView = inflater.inflate(R.layout.bottom_price_select_layout, null);
        mFlowLayoutType = (FlowLayout) bottomPopView.findViewById(R.id.flowLayout_type);
        mFlowLayoutPrice = (FlowLayout) bottomPopView.findViewById(R.id.flowLayout_price);
    }

    @Override
    public void initData() {
        // Saved coordinates default to "" and are passed both to the location request and to the
        // search and list screens.
        lng = SharepreferenceUtil.getSharePreString(mContext, Constants.SP_NAME, "lng", "");
        lat = SharepreferenceUtil.getSharePreString(mContext, Constants.SP_NAME, "lat", "");

        //获取是否是手动切换城市
        isLocation = PreferencesHelper.getInstance().getString("isLocation");
        // An empty stored flag is treated as manual mode ("0").
        if (TextUtils.isEmpty(isLocation)) {
            isLocation = "0";
        }

        //获取保存的定位的城市
        locationAreaName = PreferencesHelper.getInstance().getString("locationAreaName");
        locationAreaShortName = PreferencesHelper.getInstance().getString("locationAreaShortName");
        // Without a saved located city name the screen asks the server to locate. Otherwise the
        // saved name is shown at once.
        if (TextUtils.isEmpty(locationAreaName)) {
            //没有保存过定位的城市时进行定位
            getAdressData();
        } else {
            mHotelPosNameTv.setText(locationAreaName);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //判断本地选中信息
        if (isLocation.equals("0")) {
            //说明是手动选择城市信息  隐藏定位图标
            selectCity = DataSupport.findLast(HotelSelectCity.class);
            if (null != selectCity) {
                cityName = selectCity.getAreaName();
                // The area id is turned into a String by concatenation; cityId is not read
                // elsewhere in this class.
                cityId = "" + selectCity.getAreaId();
                mHotelPosNameTv.setText(cityName);
            }
        } else {
            //说明是手动定位的城市信息
            //设置城市名称为定位的城市名称
            if (!TextUtils.isEmpty(locationAreaName)) {
                mHotelPosNameTv.setText(locationAreaName);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // latestCity is only ever set by a city event, and it is dropped whenever the screen
        // stops.
        if (null != latestCity) {
            latestCity = null;
        }
    }

    private void getAdressData() {
        showWaitDialog();
        // Sends the saved lng and lat. Both callbacks hide the wait dialog shown just above.
        CurrentCityModel.sendCurrentCityRequest(lng, lat, new OkHttpClientManagerL.ResultCallback<CurrentCityModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
                //定位失败的处理
                if (TextUtils.isEmpty(mHotelPosNameTv.getText().toString().trim())) {
                    //当之前没有选择过城市
                    HotelSelectCity city = new HotelSelectCity();
                    city.setAreaName("广州市");
                    city.setAreaId("1111440100");
                    city.setLetter("G");
                    city.save();
                    EventBus.getDefault().postSticky(city);
                    mHotelPosNameTv.setText(city.getAreaName());
                    locationAreaShortName = city.getAreaName();
                    selectCity = city;
                }
            }

            @Override
            public void onResponse(CurrentCityModel response) {
                // On success the mode switches to located ("1"). Both names are persisted so that
                // initData can skip this request next time. Param1 is the label text, and the
                // data's areaName is the short name later sent as areaName.
                currentCityData = response.getData();
                hideWaitDialog();
                mHotelPosNameTv.setText(response.getParam1());
                //成功处理
                isLocation = "1";
                PreferencesHelper.getInstance().setString("isLocation", isLocation);//保存手动定位的信息到本地
                PreferencesHelper.getInstance().setString("locationAreaName", response.getParam1());
                locationAreaName = response.getParam1();
                PreferencesHelper.getInstance().setString("locationAreaShortName", response.getData().getAreaName());
                locationAreaShortName = response.getData().getAreaName();
            }
        });
    }

    /**
     * These are the ids the binder wires to this method. Each case below handles one of them.
     */
    @OnClick({R.id.hotel_pos_rl, R.id.select_time_rl, R.id.ll_search, R.id.search_position_tv, R.id.search_price_tv, R.id.search_BT, R.id.hotel_position_name_tv, R.id.iv_search_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Clearing also drops searchBean, so the next list query no longer carries the chosen
            // search result.
            case R.id.iv_search_clear:  //清除搜索内容
                mSearchPositionTv.setHint("搜索酒店名");
                mSearchPositionTv.setText("");
                searchBean = null;
                ivSearchClear.setVisibility(View.GONE);
                break;

            case R.id.hotel_position_name_tv:  //位置  用户可以手动选择城市
                Intent cityIntent = new Intent(aty, HotelCityActivity.class);
                // The current label is passed as currentCityName; an empty label is sent as "".
                cityIntent.putExtra("currentCityName", TextUtils.isEmpty(mHotelPosNameTv.getText().toString()) ? "" : mHotelPosNameTv.getText().toString());
                showActivity(aty, cityIntent);
                break;

            case R.id.select_time_rl:    //时间选择
                // The picker receives the current range as "start@end", for example
                // "yyyy-MM-dd@yyyy-MM-dd". Its answer comes back under RequestCodeStartDate.
                AirDateSelectActivity.newIntance(aty, "", startDate + "@" + endDate, 7, true, RequestCodeStartDate);
                break;

            case R.id.search_position_tv://搜索酒店  酒店名搜索
                showSearchAct();
                break;

            case R.id.ll_search://搜索酒店  酒店名搜索
                showSearchAct();
                break;

            case R.id.search_price_tv://价格搜索
                //开启弹窗  价格搜索
                if (null != typeDatas && null != priceDatas) {
                    setSelectTypeView("", mBottomClickListener);
                }
                break;

            case R.id.search_BT://酒店列表查询
                showHotelListAct();
                break;

            // Tapping the location row asks the server for the current city again.
            case R.id.hotel_pos_rl:
                getAdressData();
                break;

            default:
                break;
        }
    }

    //进入查询
    private void showSearchAct() {
        //进入查询
        Intent searchIntent = new Intent(aty, HotelSearchActivity.class);
        // In manual mode with a saved city the area is sent by id. In any other case, including
        // located mode or a failed lookup with no saved city, the short area name is sent instead.
        if (isLocation.equals("0")) {
            if (null != selectCity) {
                searchIntent.putExtra("areaId", selectCity.getAreaId());
            } else {
                searchIntent.putExtra("areaName", locationAreaShortName);
            }
        } else {
            searchIntent.putExtra("areaName", locationAreaShortName);
        }
        searchIntent.putExtra("lat", lat);
        searchIntent.putExtra("lng", lng);
        // The current text of the search field is passed on as searchName.
        searchIntent.putExtra("searchName", mSearchPositionTv.getText().toString().trim());
        showActivity(aty, searchIntent);

    }

    //进入列表查询
    private void showHotelListAct() {
        Intent intent = new Intent(aty, HotelListActivity.class);
        // Picks areaId or areaName by the same rule as showSearchAct.
        if (isLocation.equals("0")) {
            if (null != selectCity) {
                intent.putExtra("areaId", selectCity.getAreaId());
            } else {
                intent.putExtra("areaName", locationAreaShortName);
            }
        } else {
            intent.putExtra("areaName", locationAreaShortName);
        }

        intent.putExtra("startDate", startDate);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.putExtra("endDate", endDate);
        // The search result is sent only if one was picked and not cleared. The filter ids are
        // sent even when empty, and empty means no filter.
        if (null != searchBean) {
            intent.putExtra("searchBean", searchBean);
        }
        intent.putExtra("searchPrice", priceConfirmIds);
        intent.putExtra("searchType", typeConfirmIds);
        intent.putExtra("isLocation", isLocation);
        showActivity(aty, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data change nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (null != data) {
                if (RequestCodeStartDate == requestCode) {
                    //传过来的日期格式为：yyyy-MM-dd
                    startDate = data.getStringExtra("startDate");
                    PreferencesHelper.getInstance().setString("startDate", startDate);
                    endDate = data.getStringExtra("endDate");
                    mEnterTimeTv.setText(startDate.substring(5, startDate.length()));
                    mEnterWeekDayTv.setText(DateUtils.getWeek(startDate));
                    // When the picker returns no end date, the end becomes the day after the
                    // start. That label shows getafterDay's string as it is, without the MM-dd
                    // cut.
                    if (endDate != null) {
                        mLeaveTimeTv.setText(endDate.substring(5, startDate.length()));
                        mLeaveWeekDayTv.setText(DateUtils.getWeek(endDate));
                    } else {
                        endDate = DateUtils.getafterDay(startDate);
                        mLeaveTimeTv.setText(DateUtils.getafterDay(startDate));
                        mLeaveWeekDayTv.setText(DateUtils.getWeek(DateUtils.getafterDay(startDate)));
                    }
                    setTotalDayTv(startDate, endDate);
                } else if (requestCode == RequestCodeEndDate) {
                    // This branch reads the start date from preferences, not from the startDate
                    // field.
                    String endDate = data.getStringExtra("endDate");
                    mLeaveTimeTv.setText(endDate);
                    mLeaveWeekDayTv.setText(DateUtils.getWeek(endDate));
                    setTotalDayTv(PreferencesHelper.getInstance().getString("startDate"), endDate);
                }
            }
        }
    }

    /**
     * Both strings are parsed as yyyy-MM-dd, and the day gap is shown as "共N晚". Math.abs makes a
     * reversed pair give the same count. If either string fails to parse, the stack trace is
     * printed and the label keeps its old text.
     */
    private void setTotalDayTv(String startDate, String endDate) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Date date_start;
        Date date_end;
        try {
            date_start = sf.parse(startDate);
            date_end = sf.parse(endDate);
            mTotalDayTv.setText("共" + Math.abs(DateUtils.getGapCount(date_start, date_end)) + "晚");
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param title          :标题
     * @param listener：单击监听
     */
    private void setSelectTypeView(String title, BottomDialog.ButtonCallback listener) {
        // The sheet's data and preselection are reset on every opening, before the dialog is
        // shown.
        initBottomView(bottomPopView);
        new BottomDialog.Builder(this)
                .setTitle(title)
                .setCustomView(bottomPopView)
                .setPositiveName("确定")
                .onPositive(listener)
                .setNegativeName("取消")
                .onDissmissClick(mOnDismissListener)
                .show();
    }

    //消失时的操作
    private DialogInterface.OnDismissListener mOnDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
        }
    };

    //弹窗的点击事件
    private BottomDialog.ButtonCallback mBottomClickListener = new BottomDialog.ButtonCallback() {
        @Override
        public void onClick(@NonNull BottomDialog dialog) {
            // Calling the two Str getters also records the current names in priceSelectInfo and
            // typesSelectInfo for the next opening. If both are "不限", the filter and the label are
            // cleared. Otherwise the label becomes price/types, for example "X/A,B" for price X
            // and types A and B.
            if (getSelectPriceStr(mFlowLayoutPrice).equals("不限") && getSelectTypeStr(mFlowLayoutType).equals("不限")) {
                mSearchPriceTv.setHint("星级/价格");
                mSearchPriceTv.setText("");
                priceConfirmIds = "";
                typeConfirmIds = "";
            } else {
                priceConfirmIds = getSelectPriceIds(mFlowLayoutPrice);
                typeConfirmIds = getSelectTypeIds(mFlowLayoutType);
                mSearchPriceTv.setText(getSelectPriceStr(mFlowLayoutPrice) + "/" + getSelectTypeStr(mFlowLayoutType));
            }
        }
    };

    /**
     * 弹窗显示内容
     */
    private void initBottomView(View view) {
        // Type chips sit three to a row and allow several choices. Price chips sit four to a row
        // and allow one choice.
        mFlowLayoutType.setMaxOneRowItemCount(3);
        mFlowLayoutPrice.setMaxOneRowItemCount(4);
        mFlowLayoutType.setFlowData(typeDatas);
        mFlowLayoutPrice.setFlowData(priceDatas);
        //判断是否单选
        isSingSelectType = false;
        mFlowLayoutType.setmIsSingle(isSingSelectType);
        isSingSelectPrice = true;
        mFlowLayoutPrice.setmIsSingle(isSingSelectPrice);
        // Chips chosen last time are reselected by name. With no earlier choice, the first chip
        // (index 0) is selected.
        if (!TextUtils.isEmpty(typesSelectInfo)) {
            String selectsArr[] = typesSelectInfo.split(",");
            for (int i = 0; i < selectsArr.length; i++) {
                mFlowLayoutType.setDefaultSelectName(selectsArr[i]);
            }
        } else {
            mFlowLayoutType.setDefaultSelect(0);
        }
        if (!TextUtils.isEmpty(priceSelectInfo)) {
            mFlowLayoutPrice.setDefaultSelectName(priceSelectInfo);
        } else {
            mFlowLayoutPrice.setDefaultSelect(0);
        }

    }

    /**
     * Turns the server's type list into chips, with paraKey as the id and paraName as the label.
     * It returns an empty list when mDataBean is null.
     */
    public List<Flow> getTypeDatas() {
        List<Flow> list;
        Flow mFlow0;
        list = new ArrayList<Flow>();
        if (null != mDataBean) {
            List<HotelIndexModel.DataBean.StarPriceBean.TypeListBean> datas = mDataBean.getStarPrice().getTypeList();
            for (int i = 0; i < datas.size(); i++) {
                mFlow0 = new Flow();
                mFlow0.setFlowId(datas.get(i).getParaKey());
                mFlow0.setFlowName(datas.get(i).getParaName());
                list.add(mFlow0);
            }
        }
        return list;
    }

    /**
     * Same mapping as getTypeDatas, applied to the price list.
     */
    public List<Flow> getPriceDatas() {
        List<Flow> list;
        Flow mFlow0;
        list = new ArrayList<Flow>();
        if (null != mDataBean) {
            List<HotelIndexModel.DataBean.StarPriceBean.PriceMapListBean> datas = mDataBean.getStarPrice().getPriceMapList();
            for (int i = 0; i < datas.size(); i++) {
                mFlow0 = new Flow();
                mFlow0.setFlowId(datas.get(i).getParaKey());
                mFlow0.setFlowName(datas.get(i).getParaName());
                list.add(mFlow0);
            }
        }
        return list;
    }

    /**
     * In multi-select mode the selected names are joined with "," and the trailing comma is cut,
     * so chips A and B give "A,B". If nothing is selected, the previous typesSelectInfo is
     * returned unchanged.
     */
    private String getSelectTypeStr(FlowLayout mFlowLayout) {
        String selecData = "";
        if (mFlowLayout.isSelectPosition()) {
            if (isSingSelectType) {
                typesSelectInfo = mFlowLayout.getFlowData().get(mFlowLayout.isSelectedIndex()).getFlowName();
            } else {
                selecData = "";
                for (int i = 0; i < mFlowLayout.isSelectedIndexs().size(); i++) {
                    selecData += mFlowLayout.getFlowData().get(mFlowLayout.isSelectedIndexs().get(i)).getFlowName() + ",";
                }
                typesSelectInfo = selecData.substring(0, selecData.length() - 1);
            }
        }
        return typesSelectInfo;
    }

    /**
     * Ids of chips labelled "不限" are skipped. For example, selecting "不限" and a chip with id 3
     * gives "3", and selecting "不限" alone gives "".
     */
    private String getSelectTypeIds(FlowLayout mFlowLayout) {
        String selecData = "";
        String typesSelectInfoIds = "";
        if (mFlowLayout.isSelectPosition()) {
            if (isSingSelectType) {
                if (mFlowLayout.getFlowData().get(mFlowLayout.isSelectedIndex()).getFlowName().equals("不限")) {
                    typesSelectInfoIds = "";
                } else {
                    typesSelectInfoIds = mFlowLayout.getFlowData().get(mFlowLayout.isSelectedIndex()).getFlowId();
                }

            } else {
                for (int i = 0; i < mFlowLayout.isSelectedIndexs().size(); i++) {
                    if (!mFlowLayout.getFlowData().get(mFlowLayout.isSelectedIndexs().get(i)).getFlowName().equals("不限")) {
                        selecData += mFlowLayout.getFlowData().get(mFlowLayout.isSelectedIndexs().get(i)).getFlowId() + ",";
                    }
                }
                if (selecData.length() > 0) {
                    typesSelectInfoIds = selecData.substring(0, selecData.length() - 1);
                } else {
                    typesSelectInfoIds = "";
                }
            }
        }
        return typesSelectInfoIds;
    }

    /**
     * Since price chips are single-select, the name of the one selected index is recorded. With no
     * selection the previous priceSelectInfo is kept.
     */
    private String getSelectPriceStr(FlowLayout mFlowLayout) {
        String selecData = "";
        if (mFlowLayout.isSelectPosition()) {
            if (isSingSelectPrice) {
                priceSelectInfo = mFlowLayout.getFlowData().get(mFlowLayout.isSelectedIndex()).getFlowName();
            } else {
                for (int i = 0; i < mFlowLayout.isSelectedIndexs().size(); i++) {
                    selecData += mFlowLayout.getFlowData().get(mFlowLayout.isSelectedIndexs().get(i)).getFlowName() + ",";
                }
                priceSelectInfo = selecData.substring(0, selecData.length() - 1);
            }
        }
        return priceSelectInfo;
    }

    /**
     * In single-select mode this gives the selected chip's id, or "" when that chip is "不限".
     */
    private String getSelectPriceIds(FlowLayout mFlowLayout) {
        String selecData = "";
        String priceSelectInfoIds = "";
        if (mFlowLayout.isSelectPosition()) {
            if (isSingSelectPrice) {
                if (mFlowLayout.getFlowData().get(mFlowLayout.isSelectedIndex()).getFlowName().equals("不限")) {
                    priceSelectInfoIds = "";
                } else {
                    priceSelectInfoIds = mFlowLayout.getFlowData().get(mFlowLayout.isSelectedIndex()).getFlowId();
                }
            } else {
                for (int i = 0; i < mFlowLayout.isSelectedIndexs().size(); i++) {
                    if (!mFlowLayout.getFlowData().get(mFlowLayout.isSelectedIndex()).getFlowName().equals("不限")) {
                        selecData += mFlowLayout.getFlowData().get(mFlowLayout.isSelectedIndexs().get(i)).getFlowId() + ",";
                    }
                }
                if (selecData.length() > 0) {
                    priceSelectInfoIds = selecData.substring(0, selecData.length() - 1);
                } else {
                    priceSelectInfoIds = "";
                }
            }
        }
        return priceSelectInfoIds;
    }

    @Subscribe
    public void onEventMainThread(Object object) {
        if (object instanceof SearchResModel.DataBean) {
            searchBean = (SearchResModel.DataBean) object;
            mSearchPositionTv.setText(searchBean.getParaName());
            ivSearchClear.setVisibility(View.VISIBLE);
        } else if (object instanceof HotelSelectCity) {
            latestCity = (HotelSelectCity) object;
            Log.d("onEventMainThread", "onEventMainThread 执行了");
            isLocation = "0";//用户不是定位进入  是手动选择城市信息
            //保存指定城市信息到本地
            PreferencesHelper.getInstance().setString("isLocation", isLocation);
        }
    }

    /**
     * Starts this screen with no extras; its state comes from preferences, the database and the
     * index request.
     */
    public static void newInstance(Context context) {
        Intent intent = new Intent(context, HotelIndexActivity.class);
        context.startActivity(intent);
    }

}
