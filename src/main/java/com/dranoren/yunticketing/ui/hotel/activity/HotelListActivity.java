/*
 * Shows a paged, pull-to-refresh list of hotels for a check-in and check-out date, with four
 * dropdown panels: sort, star and price, location area, and extra filters. Filter choices live in
 * activity fields such as sort, price, hotelType, place, brand, distance and service, and
 * getHotelList reads all of them when it builds the request parameters. Filter options are fetched
 * once in getFilterData, and its response fills every panel and the ad banner through
 * initFilterData. Confirming a filter, clearing or changing the search, or picking new dates calls
 * onRefresh, which resets to page 1. Load-more requests append the page held in mPage.
 */
package com.dranoren.yunticketing.ui.hotel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.network.OkHttpClientManagerL2;
import com.dranoren.yunticketing.ui.AirTicket.activity.AirDateSelectActivity;
import com.dranoren.yunticketing.ui.AirTicket.utils.DateUtils;
import com.dranoren.yunticketing.ui.hotel.adapter.FilterLeftMuiltAdapter;
import com.dranoren.yunticketing.ui.hotel.adapter.HotelListAdAdapter;
import com.dranoren.yunticketing.ui.hotel.adapter.HotelListAdapter;
import com.dranoren.yunticketing.ui.hotel.adapter.ListDropDownAdapter;
import com.dranoren.yunticketing.ui.hotel.adapter.SimpleLeftAdapter;
import com.dranoren.yunticketing.ui.hotel.adapter.SimpleTextAdapter;
import com.dranoren.yunticketing.ui.hotel.base.BaseBaseAdapter;
import com.dranoren.yunticketing.ui.hotel.bean.AdListBean;
import com.dranoren.yunticketing.ui.hotel.bean.BrandMapBean;
import com.dranoren.yunticketing.ui.hotel.bean.CatListBean;
import com.dranoren.yunticketing.ui.hotel.bean.DistanceMapBean;
import com.dranoren.yunticketing.ui.hotel.bean.FilterBean;
import com.dranoren.yunticketing.ui.hotel.bean.FilterType;
import com.dranoren.yunticketing.ui.hotel.bean.FilterUrl;
import com.dranoren.yunticketing.ui.hotel.bean.HotelListBean;
import com.dranoren.yunticketing.ui.hotel.bean.MySection;
import com.dranoren.yunticketing.ui.hotel.bean.PositionBean;
import com.dranoren.yunticketing.ui.hotel.bean.RankBean;
import com.dranoren.yunticketing.ui.hotel.bean.ServiceMapBean;
import com.dranoren.yunticketing.ui.hotel.modle.HotelListFilterModel;
import com.dranoren.yunticketing.ui.hotel.modle.HotelListModel;
import com.dranoren.yunticketing.ui.hotel.modle.SearchResModel;
import com.dranoren.yunticketing.ui.hotel.utils.FilterUtil;
import com.dranoren.yunticketing.ui.hotel.utils.PreferencesHelper;
import com.dranoren.yunticketing.ui.hotel.view.FilterCheckedTextView;
import com.dranoren.yunticketing.ui.hotel.view.MutilFilterView;
import com.dranoren.yunticketing.ui.hotel.view.ThreadListView;
import com.dranoren.yunticketing.widget.flowView.Flow;
import com.dranoren.yunticketing.widget.flowView.FlowLayout;
import com.dranoren.yunticketing.utils.DateUtil;
import com.dranoren.yunticketing.utils.DisplayMetricsUtils;
import com.dranoren.yunticketing.utils.LogUtil;
import com.dranoren.yunticketing.utils.StringUtil;
import com.dranoren.yunticketing.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.squareup.okhttp.Request;
import com.yyydjk.library.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Comma-joined names of the confirmed star types. It is shown together with select_price as
     * the star/price tab text.
     */
    String select_data = "";
    /**
     * Display name of the confirmed price option, or empty when there is no price filter.
     */
    String select_price = "";
    @BindView(R.id.tv_main_toolbar_title)
    TextView tvMainToolbarTitle;
    @BindView(R.id.tv_date_in)
    TextView tvDateIn;
    @BindView(R.id.ll_check_in)
    LinearLayout llCheckIn;
    @BindView(R.id.tv_date_out)
    TextView tvDateOut;
    @BindView(R.id.rl_choose_date)
    RelativeLayout rlChooseDate;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.filter_drop_menu)
    DropDownMenu mFilterDropMenu;
    @BindView(R.id.tv_tip_count)
    TextView tvTipCount;
    @BindView(R.id.iv_search_clear)
    ImageView ivSearchClear;
    private String areaId;//区域id
    private String areaName;//区域
    private String lat;//纬度
    private String lng;//经度
    private String isLocation;//是否定位
    /**
     * These defaults are overwritten in init from the launching extras.
     */
    private String startDate = DateUtil.getStringDate();//开始日期
    private String endDate = DateUtil.addDateDay(1, "yyyy-MM-dd");//结束日期
    private String price;//价格
    private String hotelType;//星级type
    /**
     * Tab titles for the dropdown menu. Their order must match the order of popupViews built in
     * initDropView.
     */
    private String[] headers = {"综合排序", "星级价格", "位置区域", "  筛选"};
    private List<View> popupViews = new ArrayList<>();
    private ListDropDownAdapter rankAdapter;//排序adapter
    private View starPriceView;
    private String brand;//品牌
    private String distance;//距离
    private String service;//服务
    private String[] sorts = {"综合排序", "低价优先", "高价优先", "距离最近"};
    /**
     * Stays unset until the filter response arrives. initFilterData then assigns it and pushes it
     * into rankAdapter.
     */
    private List<RankBean> rankList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_list;
    }

    RecyclerView mRecyclerview;
    SwipeRefreshLayout mSwipeLayout;
    private HotelListAdapter mAdapter;
    private HotelListAdAdapter mLoopAdapter;
    /**
     * Page number sent with the next request. onRefresh resets it to 1 and each successful
     * non-empty page adds one.
     */
    private int mPage = 1;
    private static final int PAGE_COUNTER = 20;
    private static final int TOTAL_COUNTER = 20;
    private HotelListFilterModel hotelListFilterModel;//筛选model
    private boolean mLoadMoreEndGone = false;

    /**
     * Three-column location picker. A leaf choice in any column writes its catId to place.
     */
    private ThreadListView<PositionBean, CatListBean, CatListBean> threadListView;
    /**
     * Price option picked in the star/price panel but not yet confirmed. Null means the first,
     * unrestricted option.
     */
    private Flow selectFlow;
    /**
     * paraKey of the chosen rank entry. It is sent as "sort" only when non-empty.
     */
    private String sort;//排序
    /**
     * Current keyword or suggestion search. Null means no search parameter is sent.
     */
    private SearchResModel.DataBean searchBean;
    /**
     * catId of the chosen location. Empty or "0" means no place parameter.
     */
    private String place;
    /**
     * Extra-filter panel. onSureClick reports its distance, brand and service strings and the
     * count of selections.
     */
    private MutilFilterView r2v;
    private boolean isErr;

    @Override
    protected void init(Bundle saveInstanceState) {
        // Assumes the launching intent carries extras, because bundle is used without a null
        // check.
        tvMainToolbarTitle.setText("酒店列表");
        Bundle bundle = getIntent().getExtras();
        startDate = bundle.getString("startDate");
        endDate = bundle.getString("endDate");
        lat = bundle.getString("lat");
        lng = bundle.getString("lng");
        areaId = bundle.getString("areaId");
        areaName = bundle.getString("areaName");
        price = bundle.getString("searchPrice");
        hotelType = bundle.getString("searchType");
        isLocation = bundle.getString("isLocation");
        Log.e("66666", "3--------------" + isLocation);
        // Only a launch from the search flow carries searchBean. It shows the keyword in the
        // search box along with the clear icon.
        if (bundle.containsKey("searchBean")) {
            searchBean = bundle.getParcelable("searchBean");
            ivSearchClear.setVisibility(View.VISIBLE);
            tvSearch.setText(searchBean.getParaName());
            tvSearch.setTextColor(getResources().getColor(R.color.color_202020));
        }
        // Drops the first five characters of a yyyy-MM-dd string, so the labels show only MM-dd.
        tvDateIn.setText(startDate.substring(5, startDate.length()));
        tvDateOut.setText(endDate.substring(5, endDate.length()));
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 选择
     */
    private Flow flow; //星际价格显示
    /**
     * Only confirming the panel copies mSelectTemp into mSelectData, and dismissing the panel
     * copies mSelectData back, so unconfirmed taps are discarded.
     */
    private List<Flow> mSelectData = new ArrayList<>(); //保存选择星级类型
    private List<Flow> mSelectTemp = new ArrayList<>(); //保存选择星级类型（暂存列表）

    @Override
    public void initView() {
        // initDropView must run first: it assigns mSwipeLayout and mRecyclerview from the inflated
        // content view, and the lines below use both.
        initDropView();
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new HotelListAdapter();
        mAdapter.setOnLoadMoreListener(this, mRecyclerview);
        mAdapter.setEmptyView(R.layout.hotel_list_empty_view);
        mRecyclerview.setAdapter(mAdapter);
        // A tap opens the room list for that hotel and carries over the current dates and location
        // so that screen searches the same stay.
        mRecyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, HotelRoomListActivity.class);
                intent.putExtra("wsId", mAdapter.getData().get(position).getWsId());
                intent.putExtra("startDate", startDate);
                intent.putExtra("endDate", endDate);
                intent.putExtra("lat", lat);
                intent.putExtra("lng", lng);
                intent.putExtra("isLocation", isLocation);//是否定位
                startActivity(intent);
            }
        });
        // The first page is requested right away, without waiting for the filter options.
        onRefresh();
    }

    @Override
    public void initData() {
        // getFilterData's callbacks never hide this dialog. It is hidden by getHotelList's
        // callbacks.
        showWaitDialog();
        getFilterData();
    }

    /**
     * Builds the ad banner header from the filter response's ad list. Call it only after
     * hotelListFilterModel is set.
     */
    private void addHeadView() {
        View headView = getLayoutInflater().inflate(R.layout.hotel_list_banner_layout, (ViewGroup) mRecyclerview.getParent(), false);
        RollPagerView rpv_home_ad = (RollPagerView) headView.findViewById(R.id.rpv_home_ad);
        rpv_home_ad.setAnimationDurtion(1000);
        rpv_home_ad.setHintView(new ColorPointHintView(mContext, Color.parseColor("#9D0797"), Color.parseColor("#88ffffff")));
        rpv_home_ad.setAdapter(mLoopAdapter = new HotelListAdAdapter(mContext, rpv_home_ad));
        mLoopAdapter.setData(hotelListFilterModel.getData().getAdList());
        rpv_home_ad.setOnItemClickListener(new com.jude.rollviewpager.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The ad is read from the model at click time, at the same index as the banner
                // data set above.
                AdListBean adListBean = hotelListFilterModel.getData().getAdList().get(position);
                // adType "0" opens the room list with linkUrl as the hotel id, today and tomorrow
                // as the dates, and lat/lng "0". "1" opens linkUrl in a web page. "2" does
                // nothing.
                if (adListBean.getAdType().equals("0")) {//跳转酒店详情
                    Intent roomIntent = new Intent(aty, HotelRoomListActivity.class);
                    roomIntent.putExtra("wsId", adListBean.getLinkUrl());
                    roomIntent.putExtra("lat", "0");
                    roomIntent.putExtra("lng", "0");
                    roomIntent.putExtra("startDate", DateUtil.getStringDate());
                    roomIntent.putExtra("endDate", DateUtil.addDateDay(1, "yyyy-MM-dd"));
                    showActivity(aty, roomIntent);
                } else if (adListBean.getAdType().equals("1")) {//跳转url
                    Html5Activity.newIntent(mContext, adListBean.getAdName(), adListBean.getLinkUrl());
                } else if (adListBean.getAdType().equals("2")) {//跳转原生，暂不处理

                }
            }
        });
        // initFilterData removes all header views instead of calling this method when the ad list
        // is empty.
        mAdapter.addHeaderView(headView);
    }

    //初始化下拉菜单
    private void initDropView() {
        // init dropdownview
        ListView sortView = new ListView(this);
        // Sets up the four dropdown panels. popupViews must be added in the same order as headers
        // (sort, star/price, area, filter), because the menu pairs tabs and panels by index.
        sortView.setDividerHeight(0);
        // rankList is still unset here. The rows appear once initFilterData calls
        // rankAdapter.setData.
        rankAdapter = new ListDropDownAdapter(this, rankList);
        sortView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                rankAdapter.setCheckItem(position);
                // Choosing the first entry restores the default tab title instead of showing that
                // entry's name.
                mFilterDropMenu.setTabText(position == 0 ? headers[0] : rankList.get(position).getParaName());
                sort = rankList.get(position).getParaKey();
                onRefresh();
                mFilterDropMenu.closeMenu();
            }
        });
        sortView.setAdapter(rankAdapter);
        //星级价格
        starPriceView = getLayoutInflater().inflate(R.layout.item_dropview_custom_price, null);
        popupViews.add(sortView); //rank
        popupViews.add(starPriceView);
        popupViews.add(createThreeListView()); //位置区域
        popupViews.add(createMutilFilterView()); //筛选
        // 初始化内容区域
        View contentView = getLayoutInflater().inflate(R.layout.hotel_list_content, null);
        // The list and refresh layout live inside the menu's content view, which is why they are
        // looked up here rather than bound.
        mSwipeLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swipeLayout);
        mRecyclerview = (RecyclerView) contentView.findViewById(R.id.recyclerview);
        mFilterDropMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);

    }

    /**
     * 初始化  星级价格
     */
    private void initBottomView(final View view) {
        // Wires the star/price panel. Price is single-select and type is multi-select, and index 0
        // of each list is the unrestricted choice. Taps only change selectFlow and mSelectTemp.
        // Confirm copies them into price and hotelType and refreshes. Dismiss rolls the panel back
        // to the confirmed values. The trailing blocks pre-select values passed in at launch.
        final FlowLayout mFl_Price = (FlowLayout) view.findViewById(R.id.fl_price);
        final List<Flow> priceDatas = getSingleOrMultiListData(hotelListFilterModel.getData().getStarPrice().getPriceMapList());
        mFl_Price.setMaxOneRowItemCount(4);
        mFl_Price.setFlowData(priceDatas);
        mFl_Price.setmIsSingle(true);
        mFl_Price.setDefaultSelect(0);//默认不限
        mFl_Price.setOnSelectListener(new FlowLayout.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                // Both the first option and -1 mean no price filter.
                if (position == 0 || position == -1) {
                    selectFlow = null;
                } else {
                    selectFlow = priceDatas.get(position);
                }
            }

            @Override
            public void onOutLimit() {

            }
        });

        final FlowLayout mFlowLayout = (FlowLayout) view.findViewById(R.id.flowLayout_type);
        final List<Flow> typeDatas = getSingleOrMultiListData(hotelListFilterModel.getData().getStarPrice().getTypeList());
        mFlowLayout.setMaxOneRowItemCount(3);
        mFlowLayout.setFlowData(typeDatas);
        mFlowLayout.setmIsSingle(false);
        mFlowLayout.setDefaultSelect(0);//默认不限
        mFlowLayout.setOnSelectListener(new FlowLayout.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                LogUtil.e("=========>" + position);
                if (position == 0 || position == -1) {//不限
                    select_data = "";
                    mSelectTemp.clear();
                } else {
                    mSelectTemp.clear();
                    // Rebuilds the pending list from every selected index, so it always mirrors
                    // the whole current selection.
                    for (int i = 0; i < mFlowLayout.isSelectedIndexs().size(); i++) {
                        mSelectTemp.add(typeDatas.get(mFlowLayout.isSelectedIndexs().get(i)));
                    }
                    // Selecting every real type counts as no filter. With 5 types plus the
                    // unrestricted entry, typeDatas has 6 items, and selecting all 5 clears the
                    // pending list.
                    if (mSelectTemp.size() == typeDatas.size() - 1) {//全选
                        select_data = "";
                        mSelectTemp.clear();
                    }
                }
            }

            @Override
            public void onOutLimit() {

            }

        });
        Button btn_clear = ((Button) view.findViewById(R.id.btn_clear));
        Button btn_sure = ((Button) view.findViewById(R.id.btn_sure));
        //清空
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the panel and the pending state are reset. price and hotelType keep their
                // confirmed values until confirm is pressed.
                mSelectTemp.clear();
                mFlowLayout.setAllUnChecked();
                mFlowLayout.setDefaultSelect(0);
                mFl_Price.setAllUnChecked();
                mFl_Price.setDefaultSelect(0);
                selectFlow = null;
                select_data = "";
            }
        });
        //确认
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hotelType is rebuilt from scratch on each confirm, so earlier choices never
                // linger.
                hotelType = "";
                mSelectData.clear();
                mSelectData.addAll(mSelectTemp);
                if (mSelectData.size() == typeDatas.size() - 1) {//全选
                    hotelType = "";
                    select_data = "";
                    mSelectData.clear();
                    mSelectTemp.clear();
                } else {

                    // Joins ids and names with commas. Types with ids "3" and "4" give hotelType
                    // "3,4", and their names are joined the same way into select_data.
                    for (int i = 0; i < mSelectData.size(); i++) {
                        if (StringUtil.isEmpty(hotelType)) {
                            hotelType = mSelectData.get(i).getFlowId();
                            select_data = mSelectData.get(i).getFlowName();
                        } else {
                            hotelType = hotelType + "," + mSelectData.get(i).getFlowId();
                            select_data = select_data + "," + mSelectData.get(i).getFlowName();
                        }
                    }
                }

                // flow keeps a copy of the confirmed price, which the dismiss handler uses to
                // restore the panel.
                if (selectFlow != null) {
                    select_price = selectFlow.getFlowName();
                    price = selectFlow.getFlowId();
                    flow = new Flow();
                    flow.setFlowName(select_price);
                    flow.setFlowId(price);
                } else {
                    select_price = "";
                    price = "";
                    flow = null;
                }
                // The tab shows the price name followed directly by the type names, and falls back
                // to "星级价格" when both are empty.
                mFilterDropMenu.setTabText(TextUtils.isEmpty(select_price + select_data) ? "星级价格" : select_price + select_data);
                mFilterDropMenu.closeMenu();
                onRefresh();
            }
        });
        // On dismiss, the localPosition 2 branch restores the star/price panel from price, flow
        // and mSelectData, and the localPosition 6 branch hands off to r2v.changeState.
        mFilterDropMenu.setOnDissmisClickListener(new DropDownMenu.OnDissmissClickListener() {//星级价格dialog 操作
            @Override
            public void onDissmissClick(int localPosition) {
                if (localPosition == 2) {
                    if (!StringUtil.isEmpty(price) && flow != null) {//有选择
                        mFl_Price.setAllUnChecked();
                        // Starts at 1 to skip the unrestricted entry while looking for the
                        // confirmed price id.
                        for (int i = 1; i < priceDatas.size(); i++) {
                            if (priceDatas.get(i).getFlowId().equals(price)) {
                                flow = priceDatas.get(i);
                                mFl_Price.setDefaultSelect(i);
                                // selectFlow becomes a fresh copy, so later pending changes don't
                                // alter the matched list item.
                                selectFlow = new Flow();
                                selectFlow.setFlowId(flow.getFlowId());
                                selectFlow.setFlowName((flow.getFlowName()));
                                break;
                            }
                        }
                    } else if (StringUtil.isEmpty(price)) {
                        flow = null;
                        selectFlow = null;
                        mFl_Price.setAllUnChecked();
                        mFl_Price.setDefaultSelect(0);
                    }
                    // Re-selects each confirmed type by matching ids and rebuilds select_data from
                    // their names in confirmed order.
                    if (mSelectData != null && mSelectData.size() > 0) {//有选择
                        mSelectTemp.clear();
                        mSelectTemp.addAll(mSelectData);
                        mFlowLayout.setAllUnChecked();
                        String typeData = "";
                        for (int i = 0; i < mSelectTemp.size(); i++) {
                            for (int j = 0; j < typeDatas.size(); j++) {
                                if (typeDatas.get(j).getFlowId().equals(mSelectTemp.get(i).getFlowId())) {
                                    mFlowLayout.setDefaultSelect(j);
                                    if (StringUtil.isEmpty(typeData))
                                        typeData = mSelectTemp.get(i).flowName;
                                    else
                                        typeData = typeData + "," + mSelectTemp.get(i).flowName;
                                }
                            }
                        }
                        select_data = typeData;
                        mFilterDropMenu.setTabText(TextUtils.isEmpty(select_price + select_data) ? "星级价格" : select_price + select_data);
                    } else if (mSelectTemp.size() > 0 && mSelectData.size() == 0) {
                        mSelectTemp.clear();
                        mFlowLayout.setAllUnChecked();
                        mFlowLayout.setDefaultSelect(0);
                    } else {
                        select_data = "";
                        mFilterDropMenu.setTabText(TextUtils.isEmpty(select_price + select_data) ? "星级价格" : select_price + select_data);
                    }
                } else if (localPosition == 6) {//筛选
                    r2v.changeState();
                }
            }
        });
        // Pre-selects a price passed at launch, skipping the "不限" entry. The menu is pointed at
        // tab position 2 before setTabText and reset to -1 afterwards.
        if (!StringUtil.isEmpty(price)) {
            for (int i = 0; i < priceDatas.size(); i++) {
                if (priceDatas.get(i).getFlowId().equals(price)) {
                    if (!priceDatas.get(i).getFlowName().equals("不限")) {
                        flow = priceDatas.get(i);
                        selectFlow = priceDatas.get(i);
                        select_price = flow.getFlowName();
                        mFl_Price.setAllUnChecked();
                        mFl_Price.setDefaultSelect(i);
                        mFilterDropMenu.setCurrentPosition(2);
                        mFilterDropMenu.setTabText(select_price + select_data);
                        mFilterDropMenu.setCurrentPosition(-1);
                        break;
                    }
                }
            }
        }
        // A launch value such as "3,4" is split into ids. Each id that matches a type is selected,
        // added to both lists and appended to select_data.
        if (!StringUtil.isEmpty(hotelType)) {//选择了星级id 回显
            String[] types = hotelType.split(",");
            mSelectData.clear();
            mSelectTemp.clear();
            mFlowLayout.setAllUnChecked();
            for (int i = 0; i < types.length; i++) {
                for (int j = 0; j < typeDatas.size(); j++) {
                    if (typeDatas.get(j).getFlowId().equals(types[i])) {
                        mSelectData.add(typeDatas.get(j));
                        mSelectTemp.add(typeDatas.get(j));
                        if (StringUtil.isEmpty(select_data))
                            select_data = typeDatas.get(j).getFlowName();
                        else
                            select_data = select_data + "," + typeDatas.get(j).getFlowName();
                        mFlowLayout.setDefaultSelect(j);
                    }
                }
            }
            mFilterDropMenu.setCurrentPosition(2);
            mFilterDropMenu.setTabText(select_price + select_data);
            mFilterDropMenu.setCurrentPosition(-1);
        }
    }

    /**
     * Converts each entry's paraKey and paraName into a Flow id and name, keeping the order so
     * list indexes match FlowLayout positions.
     */
    public List<Flow> getSingleOrMultiListData(List<HotelListFilterModel.DataBean.StarPriceBean.TypeListBean> filterList) {
        List<Flow> list = new ArrayList<>();
        for (int i = 0; i < filterList.size(); i++) {
            Flow flow = new Flow();
            HotelListFilterModel.DataBean.StarPriceBean.TypeListBean typeListBean = filterList.get(i);
            flow.setFlowId(typeListBean.getParaKey());
            flow.setFlowName(typeListBean.getParaName());
            list.add(flow);
        }
        return list;
    }

    /**
     * Builds the three-column location picker. Choosing an entry with no children at any level
     * sets place, updates the tab and refreshes. Entries with children just open the next column.
     */
    private View createThreeListView() {
        threadListView = new ThreadListView<PositionBean, CatListBean, CatListBean>(mContext).leftAdapter(new SimpleLeftAdapter<PositionBean>(null, mContext) {
            @Override
            public String provideText(PositionBean filterType) {
                return filterType.getCatName();
            }

            @Override
            protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                checkedTextView.setPadding((int) DisplayMetricsUtils.dp2px(15), (int) DisplayMetricsUtils.dp2px(15), 0, (int) DisplayMetricsUtils.dp2px(15));
            }

        }).middleAdapter(new SimpleTextAdapter<CatListBean>(null, mContext) {
            @Override
            public String provideText(CatListBean filterType) {
                return filterType.getCatName();
            }

            @Override
            protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                checkedTextView.setPadding((int) DisplayMetricsUtils.dp2px(30), (int) DisplayMetricsUtils.dp2px(15), 0, (int) DisplayMetricsUtils.dp2px(15));
                checkedTextView.setBackgroundResource(android.R.color.white);
            }
        }).rightAdapter(new SimpleTextAdapter<CatListBean>(null, mContext) {
            @Override
            public String provideText(CatListBean filterType) {
                return filterType.getCatName();
            }

            @Override
            protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                checkedTextView.setPadding((int) DisplayMetricsUtils.dp2px(30), (int) DisplayMetricsUtils.dp2px(15), 0, (int) DisplayMetricsUtils.dp2px(15));
                checkedTextView.setBackgroundResource(R.drawable.selector_filter_left);
            }
        }).onLeftItemClickListener(new ThreadListView.OnLeftItemClickListener<PositionBean, CatListBean, CatListBean>() {
            @Override
            public List<CatListBean> provideMiddleList(PositionBean leftAdapter, int position) {
                // The parameter named leftAdapter is the clicked left entry. If it has no
                // children, that entry is the final choice.
                List<CatListBean> child = leftAdapter.getCatList();
                if (FilterUtil.isEmpty(child)) {
                    FilterUrl.instance().doubleListLeft = leftAdapter.getCatName();
                    FilterUrl.instance().doubleListMiddle = "";
                    FilterUrl.instance().doubleListRight = "";
                    FilterUrl.instance().position = 1;
                    FilterUrl.instance().positionTitle = leftAdapter.getCatName();
                    place = leftAdapter.getCatId();
                    mFilterDropMenu.setTabText(leftAdapter.getCatName().equals("不限") ? "位置区域" : leftAdapter.getCatName());
                    mFilterDropMenu.closeMenu();
                    onRefresh();
                }
                return child;
            }

            @Override
            public int getTierSize(PositionBean leftAdapter, BaseBaseAdapter mRightAdapter) {
                if (leftAdapter.getCatList().size() > 0) {
                    int size = leftAdapter.getCatList().get(0).getCatList().size();
                    if (size > 0) {
                        mRightAdapter.setList(leftAdapter.getCatList().get(0).getCatList());
                        return 3;
                    } else {
                        return 2;
                    }
                } else
                    return 1;
            }
        }).onMiddleItemClickListener(new ThreadListView.OnMiddleItemClickListener<PositionBean, CatListBean, CatListBean>() {
            @Override
            public void onMiddleItemClick(PositionBean item, CatListBean childItem) {
                // A middle entry is the final choice only when it has no children. Otherwise the
                // right column opens from provideRightList.
                if (FilterUtil.isEmpty(childItem.getCatList())) {
                    FilterUrl.instance().doubleListMiddle = childItem.getCatName();
                    FilterUrl.instance().doubleListRight = "";
                    FilterUrl.instance().position = 1;
                    FilterUrl.instance().positionTitle = childItem.getCatName();
                    place = childItem.getCatId();
                    mFilterDropMenu.setTabText(childItem.getCatName().equals("不限") ? "位置区域" : childItem.getCatName());
                    mFilterDropMenu.closeMenu();
                    // Picking a concrete area drops any keyword search. Picking "不限" keeps it.
                    if (!childItem.getCatName().equals("不限")) {
                        if (searchBean != null) {
                            searchBean = null;//点击选择 位置清空搜索条件
                            ivSearchClear.setVisibility(View.GONE);
                            tvSearch.setText("请输入酒店名/关键字");
                            tvSearch.setTextColor(getResources().getColor(R.color.color_b6b6b6));
                        }
                    }
                    onRefresh();
                }
            }

            @Override
            public List<CatListBean> provideRightList(CatListBean middleAdapter, int position) {
                return middleAdapter.getCatList();
            }
        }).onRightItemClickListener(new ThreadListView.OnRightItemClickListener<CatListBean>() {
            @Override
            public void onRightItemClick(CatListBean childItem) {
                // Right-column entries are always final choices.
                place = childItem.getCatId();
                mFilterDropMenu.setTabText(childItem.getCatName().equals("不限") ? "位置区域" : childItem.getCatName());
                mFilterDropMenu.closeMenu();
                if (!childItem.getCatName().equals("不限")) {
                    if (searchBean != null) {
                        searchBean = null;//点击选择 位置清空搜索条件
                        ivSearchClear.setVisibility(View.GONE);
                        tvSearch.setText("请输入酒店名/关键字");
                        tvSearch.setTextColor(getResources().getColor(R.color.color_b6b6b6));
                    }
                }
                onRefresh();
            }

        });
        return threadListView;
    }


    //筛选视图
    private View createMutilFilterView() {
        // The panel is empty until initFilterData supplies its lists.
        FilterLeftMuiltAdapter filterLeftAdapter = new FilterLeftMuiltAdapter();
        r2v = new MutilFilterView(mContext).leftAdapter(filterLeftAdapter);
        r2v.setOnSureClickListener(new MutilFilterView.onSureClickListener() {
            @Override
            public void onSureClick(String dis, String brand, String service, int mSelectCount) {
                HotelListActivity.this.brand = brand;
                distance = dis;
                HotelListActivity.this.service = service;
                mFilterDropMenu.closeMenu();
                // The badge shows how many extra filters are active and hides at zero.
                if (mSelectCount > 0) {
                    tvTipCount.setVisibility(View.VISIBLE);
                    tvTipCount.setText("" + mSelectCount);
                } else {
                    tvTipCount.setVisibility(View.GONE);
                }
                onRefresh();
            }

            @Override
            public void onClearClick() {

            }
        });
        return r2v;
    }

    private void initFilterData() {
        // Runs from the filter response. It relies on rankAdapter, starPriceView, threadListView
        // and r2v already existing from initDropView.
        rankList = hotelListFilterModel.getData().getRank();
        rankAdapter.setData(rankList);
        initBottomView(starPriceView);
        if (hotelListFilterModel.getData().getAdList().size() > 0) {
            addHeadView();
        } else {
            mAdapter.removeAllHeaderView();
        }
        final List<PositionBean> positionBeanList = hotelListFilterModel.getData().getPosition();
        // Pre-selects the first location entry, then its first child, so the columns open
        // populated.
        if (positionBeanList.size() > 0) {
            threadListView.setLeftList(positionBeanList, 0);
            threadListView.setMiddleList(positionBeanList.get(0).getCatList(), 0);
            if (positionBeanList.get(0).getCatList().size() > 0) {
                threadListView.setRightList(positionBeanList.get(0).getCatList().get(0).getCatList(), 0);
            }
            threadListView.getLeftListView().setBackgroundColor(mContext.getResources().getColor(R.color.b_c_fafafa));
        }

        List<FilterType> list = new ArrayList<>();
        // The distance group exists only when isLocation is "1", so list index 0 is distance only
        // in that case.
        if (isLocation.equals("1")) {
            FilterType<DistanceMapBean.DistanceListBean> distanceFilterType = new FilterType<>();
            DistanceMapBean distanceMap = hotelListFilterModel.getData().getFiltrate().getDistanceMap();
            distanceFilterType.desc = distanceMap.getDistanceName();
            distanceFilterType.child = distanceMap.getDistanceList();
            distanceFilterType.type = 0;
            list.add(distanceFilterType);
        }

        FilterType<BrandMapBean.BrandListBean> brandFilterType = new FilterType<>();
        BrandMapBean brandMap = hotelListFilterModel.getData().getFiltrate().getBrandMap();
        brandFilterType.desc = brandMap.getBrandName();
        brandFilterType.child = brandMap.getBrandList();
        brandFilterType.type = 1;
        list.add(brandFilterType);

        // The service group is added only when the response names it.
        ServiceMapBean serviceMap = hotelListFilterModel.getData().getFiltrate().getServiceMap();
        if (!TextUtils.isEmpty(serviceMap.getServiceName())) {
            FilterType<MySection> serviceFilterType = new FilterType<>();
            serviceFilterType.desc = serviceMap.getServiceName();
            serviceFilterType.child = parseData(serviceMap.getSetService());
            serviceFilterType.type = 2;
            list.add(serviceFilterType);
        }
        r2v.setLeftList(list, 0);
        if (isLocation.equals("1")) {
            // The second argument matches the type of list.get(0): 0 for distance when located,
            // otherwise 1 for brand, which then comes first.
            r2v.setRightList(list.get(0).child, 0, 0);
        } else {
            r2v.setRightList(list.get(0).child, 1, 0);
        }
        r2v.getLeftListView().setBackgroundColor(mContext.getResources().getColor(R.color.b_c_fafafa));

    }

    /**
     * parseData appends to this shared list and returns it, without clearing it first.
     */
    List<MySection> mData = new ArrayList<>();
    private List<MySection> parseData(List<ServiceMapBean.SetServiceBean> mList) {
        for (int i = 0; i < mList.size(); i++) {
            ServiceMapBean.SetServiceBean setServiceBean = mList.get(i);
            // Each service group becomes a header section followed by one item section per
            // attribute.
            mData.add(new MySection(true, setServiceBean.getAttrName(), true));
            for (int j = 0; j < setServiceBean.getCustomAttrList().size(); j++) {
                ServiceMapBean.SetServiceBean.CustomAttrListBean listBean = setServiceBean.getCustomAttrList().get(j);
                // searchType "0" marks the group's items as multi-select. Any other value builds
                // single-select items.
                if (setServiceBean.getSearchType().equals("0")) {//多选
                    mData.add(new MySection(new FilterBean(0, listBean), true));
                } else {//单选
                    mData.add(new MySection(new FilterBean(0, listBean)));
                }
            }
        }
        return mData;
    }

    @OnClick({R.id.rl_choose_date, R.id.tv_search, R.id.iv_search_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search_clear://清空
                ivSearchClear.setVisibility(View.GONE);
                tvSearch.setText("请输入位置/酒店名/关键字");
                tvSearch.setTextColor(getResources().getColor(R.color.color_b6b6b6));
                searchBean = null;
                onRefresh();
                break;
            case R.id.tv_search://搜索
                mFilterDropMenu.closeMenu();
                // The result comes back through onActivityResult under REQUEST_SEARCH.
                Intent searchIntent = new Intent(aty, HotelSearchActivity.class);
                searchIntent.putExtra("areaId", areaId);
                searchIntent.putExtra("areaName", areaName);
                searchIntent.putExtra("lat", lat);
                searchIntent.putExtra("lng", lng);
                searchIntent.putExtra("type", 2);
                startActivityForResult(searchIntent, REQUEST_SEARCH);
                break;
            case R.id.rl_choose_date:
                // Request code 100 matches the calendar branch in onActivityResult. The current
                // dates are passed joined by "@".
                AirDateSelectActivity.newIntance(aty, "", startDate + "@" + endDate, 7, true, 100);
                break;
        }
    }

    private final int PULL_REFRESH = 1;//下拉
    private final int PULL_LOAD_MORE = 2;//加载更多
    private final int REQUEST_SEARCH = 1002;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results change state. Cancelled screens leave the filters as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SEARCH) {
                searchBean = data.getParcelableExtra("searchKey");
                tvSearch.setText(searchBean.getParaName());
                tvSearch.setTextColor(getResources().getColor(R.color.color_202020));
                ivSearchClear.setVisibility(View.VISIBLE);
                // A new search result clears the location choice so the two don't combine.
                place = "";
                onRefresh();
            } else if (null != data) {
                if (100 == requestCode) { //日历
                    startDate = data.getStringExtra("startDate");
                    // getInstance is called before the static setString, presumably so the helper
                    // is set up first.
                    PreferencesHelper.getInstance();
                    PreferencesHelper.setString("startDate", startDate);
                    endDate = data.getStringExtra("endDate");
                    //设置入住时间
                    tvDateIn.setText(startDate.substring(5, startDate.length()));
                    // If the calendar returns no end date, the day after startDate is used.
                    if (endDate != null) {
                        tvDateOut.setText(endDate.substring(5, endDate.length()));
                    } else {
                        endDate = DateUtils.getafterDay(startDate);
                        tvDateOut.setText(DateUtils.getafterDay(startDate).substring(5, endDate.length()));
                    }
                }
                // Refreshes after any OK result with data that is not a search result, including
                // request codes other than the calendar's.
                onRefresh();
            }
        }
    }

    /**
     * 获取筛选list数组
     */
    private void getFilterData() {
        Map<String, String> params = new HashMap<>();
        // areaId takes precedence over areaName, so only one of them is sent.
        if (!StringUtil.isEmpty(areaId)) {
            params.put("areaId", areaId);
        } else {
            params.put("areaName", areaName);
        }
        params.put("isLocation", isLocation);
        HotelListFilterModel.sendHotelFilterListRequest(params, new OkHttpClientManagerL2.ResultCallback<HotelListFilterModel>() {

            @Override
            public void onError(Request request, String e) {
                ToastUtil.showToast(mContext, e);
            }

            @Override
            public void onResponse(HotelListFilterModel response) {
                // A null response or one without data is ignored, so the panels stay empty.
                if (null != response) {
                    if (response.getData() != null) {
                        hotelListFilterModel = response;
                        initFilterData();
                    }
                }
            }
        });
    }

    private void getHotelList(final int page, final int loadType) {
        Map<String, String> params = new HashMap<>();
        // Location counts as off when both coordinates are empty or either one is "0.0". With lat
        // "0.0", lat and lng are still sent but isLocation becomes "0".
        if (StringUtil.isEmpty(lat) && StringUtil.isEmpty(lng)) {
            isLocation = "0";
        } else {
            params.put("lat", lat);
            params.put("lng", lng);
            if ("0.0".equals(lat) || "0.0".equals(lng)) {
                isLocation = "0";
            }
        }
        // Without location, areaId is preferred over areaName. With location, only areaName is
        // added.
        if (isLocation.equals("0")) {//未定位
            if (!StringUtil.isEmpty(areaId)) {
                params.put("areaId", areaId);
            } else if (!StringUtil.isEmpty(areaName)) {
                params.put("areaName", areaName);
            }
        } else {
            if (!StringUtil.isEmpty(areaName)) {
                params.put("areaName", areaName);
            }
        }

        params.put("intoTime", startDate);
        params.put("outTime", endDate);
        params.put("startPage", "" + page);
        params.put("isLocation", isLocation);
        if (searchBean != null) {
            // paraTag "1" is a free-text search sent by name. Any other tag sends the suggestion's
            // id.
            if (searchBean.getParaTag().equals("1")) {//文本
                params.put("searchName", searchBean.getParaName());
            } else {
                params.put("searchId", searchBean.getParaId());
            }
        }

        if (!StringUtil.isEmpty(price))
            params.put("price", price);
        if (!StringUtil.isEmpty(hotelType))
            params.put("hotelType", hotelType);
        // A place of "0" is treated the same as no place.
        if (!StringUtil.isEmpty(place) && !place.equals("0"))
            params.put("place", place);
        if (!StringUtil.isEmpty(brand))
            params.put("brand", brand);

        if (!StringUtil.isEmpty(service))
            params.put("service", service);

        if (!StringUtil.isEmpty(distance))
            params.put("distance", distance);
        if (!StringUtil.isEmpty(sort))
            params.put("sort", sort);
        // The wait dialog appears only when the refresh spinner isn't already showing, so a swipe
        // never shows two progress indicators.
        if (loadType == PULL_REFRESH && !mSwipeLayout.isRefreshing()) {
            showWaitDialog();
        }
        HotelListModel.sendHotelListRequest(params, new OkHttpClientManagerL2.ResultCallback<HotelListModel>() {

            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                ToastUtil.showToast(mContext, e);
                if (loadType == PULL_REFRESH) {
                    mSwipeLayout.setRefreshing(false);
                } else {
                    mAdapter.loadMoreFail();
                }
                mSwipeLayout.setEnabled(true);
            }

            @Override
            public void onResponse(HotelListModel response) {
                // Success needs a non-null response, is equal to "1", and non-null data. Anything
                // else takes the failure path.
                if (null != response && response.getIs().equals("1") && response.getData() != null) {
                    if (response.getData() != null) {
                        hideWaitDialog();
                        List<HotelListBean> data = response.getData();
                        if (loadType == PULL_REFRESH) {//下拉刷新
                            mRecyclerview.scrollToPosition(0);
                            mAdapter.setNewData(data);
                            // After a refresh, mPage becomes 2, so the next load-more asks for
                            // page 2.
                            mPage += 1;
                            mSwipeLayout.setRefreshing(false);
                            mAdapter.setEnableLoadMore(true);
                        } else {//加载更多
                            // An empty page tells the adapter there is nothing more to load.
                            if (data.size() > 0) {
                                mAdapter.addData(data);
                                mAdapter.loadMoreComplete();
                                mPage += 1;
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                        }
                        mSwipeLayout.setEnabled(true);
                    }
                } else {//接口请求失败
                    // On failure, a refresh stops the spinner, while a load-more is marked
                    // failed.
                    hideWaitDialog();
                    if (loadType == PULL_REFRESH) {
                        mSwipeLayout.setRefreshing(false);
                    } else {
                        mAdapter.loadMoreFail();
                    }
                    mSwipeLayout.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off during a refresh so a stale page can't be appended. A
        // successful refresh turns it back on.
        mAdapter.setEnableLoadMore(false);
        mPage = 1;
        getHotelList(mPage, PULL_REFRESH);
    }

    @Override
    public void onLoadMoreRequested() {
        // Disabling swipe keeps a refresh from starting while this page loads. getHotelList
        // re-enables it when the request finishes.
        mSwipeLayout.setEnabled(false);
        getHotelList(mPage, PULL_LOAD_MORE);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open dropdown and only leaves the screen when none is showing.
        if (mFilterDropMenu.isShowing())
            mFilterDropMenu.closeMenu();
        else
            super.onBackPressed();
    }
}
