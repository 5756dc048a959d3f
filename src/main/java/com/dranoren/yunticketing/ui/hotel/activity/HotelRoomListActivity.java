/*
 * Shows a hotel's rooms for a chosen stay and lets the user open a room's detail or order screen.
 * initData reads the hotel id, stay dates and coordinates from the launching intent, then
 * getHotelDetail fetches the hotel header. Only when that succeeds does it request the room
 * filters and the room list, so hotelDetailBean is set before any rooms appear. The list arrives
 * as sections holding room children, which generateData prepares for HotelRoomListAdapter. A new
 * date range from the picker comes back through onActivityResult, which redraws the date line and
 * reloads the rooms.
 */
package com.dranoren.yunticketing.ui.hotel.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.network.OkHttpClientManagerL2;
import com.dranoren.yunticketing.ui.AirTicket.activity.AirDateSelectActivity;
import com.dranoren.yunticketing.ui.AirTicket.utils.DateUtils;
import com.dranoren.yunticketing.ui.home.activity.LoginActivity;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.hotel.adapter.FilterLeftAdapter;
import com.dranoren.yunticketing.ui.hotel.adapter.FilterRightAdapter;
import com.dranoren.yunticketing.ui.hotel.adapter.HotelRoomListAdapter;
import com.dranoren.yunticketing.ui.hotel.bean.RoomFilterBean;
import com.dranoren.yunticketing.ui.hotel.bean.RoomListBean;
import com.dranoren.yunticketing.ui.hotel.bean.RoomSectionBean;
import com.dranoren.yunticketing.ui.hotel.modle.HotelDetailModel;
import com.dranoren.yunticketing.ui.hotel.modle.HotelRoomFilterModel;
import com.dranoren.yunticketing.ui.hotel.modle.HotelRoomListModel;
import com.dranoren.yunticketing.ui.hotel.utils.PreferencesHelper;
import com.dranoren.yunticketing.ui.hotel.view.DoubleRecyclerView;
import com.dranoren.yunticketing.ui.hotel.view.FilterCheckedTextView;
import com.dranoren.yunticketing.utils.DateUtil;
import com.dranoren.yunticketing.utils.FrescoTool;
import com.dranoren.yunticketing.utils.StringUtil;
import com.dranoren.yunticketing.utils.ToastUtil;
import com.dranoren.yunticketing.utils.Tools;
import com.dranoren.yunticketing.widget.bottomDialog.BottomDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 酒店房型列表
 */

public class HotelRoomListActivity extends BaseActivity {

    @BindView(R.id.tv_main_toolbar_title)
    TextView tvMainToolbarTitle;

    @BindView(R.id.mScrollView)
    NestedScrollView mScrollView;

    @BindView(R.id.tv_photo_num)
    TextView tvPhotoNum;
    @BindView(R.id.rc_rooms)
    RecyclerView rcRooms;
    @BindView(R.id.ll_hotel_position)
    LinearLayout llHotelPosition;
    @BindView(R.id.iv_hotel_rooms_album)
    SimpleDraweeView ivHotelRoomsAlbum;
    @BindView(R.id.tv_hotel_location)
    TextView tvHotelLocation;
    @BindView(R.id.tv_hotel_distance)
    TextView tvHotelDistance;
    @BindView(R.id.tv_hotel_policy)
    TextView tvHotelPolicy;
    @BindView(R.id.tv_date_range)
    TextView tvDateRange;
    @BindView(R.id.tv_total_time)
    TextView tvTotalTime;
    @BindView(R.id.tv_hotel_title)
    TextView tvHotelTitle;
    @BindView(R.id.tv_room_des)
    TextView tvRoomDes;


    /**
     * Hotel id sent with the detail and room-list requests and passed on to the room detail, order
     * and album screens.
     */
    private String wsId;
    /**
     * These default to today and tomorrow, but initData overwrites both with intent extras, so
     * they become null if the launcher omits startDate or endDate.
     */
    private String startDate = DateUtil.getStringDate();
    private String endDate = DateUtil.addDateDay(1, "yyyy-MM-dd");
    /**
     * HTML template for the date line, filled in order with check-in month-day, its weekday,
     * check-out month-day and its weekday. The two dates are drawn in dark grey through
     * Html.fromHtml.
     */
    private String formateStr = "入住<font color='#202020'>%s</font> %s | 离开<font color='#202020'>%s</font> %s";
    private String lat;
    private String lng;
    /**
     * Policy lines joined with newlines by getHotelDetail, shown on screen and passed to the room
     * detail and order screens; it stays empty until the detail response arrives.
     */
    private String hotelPolicy="";
    @BindView(R.id.ll_loading)
    LinearLayout llLoading;
    @BindView(R.id.ll_room_list)
    LinearLayout llRoomList;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;

    /**
     * Null until getHotelDetail succeeds. The position and bottom click handlers check for null,
     * and room clicks read the hotel name from it.
     */
    private HotelDetailModel.DataBean hotelDetailBean;

    DoubleRecyclerView doubleRecyclerView;
    FilterLeftAdapter filterLeftAdapter;
    FilterRightAdapter filterRightAdapter;
    /**
     * Filter groups from getRoomFilters, each with its own attribute list. This stays null if that
     * request fails or reports a status other than "1".
     */
    private List<RoomFilterBean> roomFilter;
    private List<HotelRoomFilterModel.DataBean.RoomtypeBean> roomtype;
    /**
     * Selected attribute value ids; getRoomList joins them with commas into the attrFilter
     * parameter.
     */
    private List<String> filterList=new ArrayList<>();
    private String attrFilter;
    /**
     * Maps a filter group index to the index of the attribute chosen in that group. It mirrors
     * DoubleRecyclerView.filterMap and is what the dialog restores that map from when it is
     * dismissed.
     */
    private Map<Integer,Integer> filterSelectMap=new HashMap<>();
    /**
     * Flat adapter data of RoomSectionBean headers with their RoomListBean children; each
     * successful room-list response replaces the whole list.
     */
    private ArrayList<MultiItemEntity> roomsList;
    private HotelRoomListAdapter adapter;
    private String areaId;
    private String areaName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_room_list;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        // The list sits inside mScrollView, so nested scrolling is off and auto-measure is on;
        // this lets the RecyclerView take its full content height and scroll with the page.
        // setFocusable(false) keeps it from taking focus.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setSmoothScrollbarEnabled(true);
        mLinearLayoutManager.setAutoMeasureEnabled(true);
        rcRooms.setLayoutManager(mLinearLayoutManager);
        rcRooms.setHasFixedSize(false);
        rcRooms.setNestedScrollingEnabled(false);
        rcRooms.setFocusable(false);

        roomsList = new ArrayList<>();
        adapter=new HotelRoomListAdapter(roomsList);
        rcRooms.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every child click needs a stored user; with none, the login screen opens and the
                // click does nothing else.
                UserBean userBean = DataSupport.findFirst(UserBean.class);
                if (userBean == null){
                    LoginActivity.newInstance(mContext);
                }else{
                    RoomListBean bean = (RoomListBean)roomsList.get(position);
                    // The clicked item is cast to a room row, and its owning section header is
                    // found through getParentPosition; that header supplies the house id and name.
                    int parentPosition = adapter.getParentPosition(bean);

                    RoomSectionBean sectionBean = (RoomSectionBean)roomsList.get(parentPosition);
                    // Both target screens receive the same extras: hotel, house, room, stay dates,
                    // coordinates, price and policy.
                    Intent intent = new Intent();
                    intent.putExtra("wsId",wsId);
                    intent.putExtra("wsName",hotelDetailBean.getWsName());
                    intent.putExtra("houseId",sectionBean.getHouseId());
                    intent.putExtra("houseName",sectionBean.getHouseName());
                    intent.putExtra("roomId",bean.getRoomId());
                    intent.putExtra("roomName",bean.getRoomSelling());
                    intent.putExtra("intoTime",startDate);
                    intent.putExtra("outTime",endDate);
                    intent.putExtra("lat",lat);
                    intent.putExtra("lng",lng);
                    intent.putExtra("price",bean.getYunPrice());
                    intent.putExtra("hotelPolicy",hotelPolicy);
                    switch (view.getId()){
                        case R.id.ll_child_item:
                            // A room whose isFull equals "1" does not open the detail screen,
                            // while the tv_order branch opens the order screen without looking at
                            // isFull.
                            if (!bean.getIsFull().equals("1")){
                                intent.putExtra("isFull",bean.getIsFull());
                                intent.putExtra("url",bean.getRoomH5Url());
                                intent.setClass(mContext, HotelRoomDetailActivity.class);
                                startActivity(intent);
                            }
                            break;
                        case R.id.tv_order:
                            intent.setClass(mContext, SubmitOrderActivity.class);
                            startActivity(intent);
                            break;

                    }
                }
            }
        });

    }

    @Override
    public void initData() {
        // The extras read here drive every later request. lat and lng may be absent, in which case
        // getHotelDetail leaves them out of the parameters.
        wsId = getIntent().getStringExtra("wsId");

        startDate=getIntent().getStringExtra("startDate");
        endDate=getIntent().getStringExtra("endDate");
        lat = getIntent().getStringExtra("lat");
        lng = getIntent().getStringExtra("lng");
        getHotelDetail();


    }

    private void getHotelDetail(){
        HashMap<String, String> params = new HashMap<>();
        params.put("wsId", wsId);
        if (!StringUtil.isEmpty(lat)) {
            params.put("lat", lat);
        }
        if (!StringUtil.isEmpty(lng)) {
            params.put("lng", lng);
        }
        // The wait dialog stays up until this response or its error. getRoomList later shows its
        // own loading view instead.
        showWaitDialog();
        HotelDetailModel.sendHotelDetailRequest(params, new OkHttpClientManagerL2.ResultCallback<HotelDetailModel>() {

            @Override
            public void onError(Request request, String e) {
                ToastUtil.showToast(mContext, e);
                hideWaitDialog();
            }
            @Override
            public void onResponse(HotelDetailModel response) {
                hotelDetailBean = response.getData();
                setTitle(hotelDetailBean.getWsName());
                tvHotelTitle.setText(hotelDetailBean.getWsName());
                tvRoomDes.setText(hotelDetailBean.getHotelDecoration()+" | "+hotelDetailBean.getWsType());
                String startWeek = DateUtil.getWeek(startDate);
                String endWeek = DateUtil.getWeek(endDate);
                // substring(5) drops the year and hyphen from a yyyy-MM-dd string, leaving MM-dd
                // for both dates in the template.
                tvDateRange.setText(Html.fromHtml(String.format(formateStr,startDate.substring(5,startDate.length()), startWeek, endDate.substring(5,endDate.length()), endWeek)));
                // The night count is the absolute day gap between the two dates, so dates one day
                // apart give one night.
                tvTotalTime.setText("共"+getTotalDay(startDate,endDate)+"晚");
                FrescoTool.loadImage(ivHotelRoomsAlbum, hotelDetailBean.getImgPath(),
                        Tools.getScreenWidth(mContext), Tools.dip2px(mContext,180));
                tvPhotoNum.setText(hotelDetailBean.getPicNum()+"张");
                tvHotelLocation.setText(hotelDetailBean.getWsAddress());
                // The distance is shown only when the server sent one and the launcher passed
                // isLocation as "1"; otherwise the view is hidden.
                if (!StringUtil.isEmpty(hotelDetailBean.getWsDistance())){
                    if ((getIntent().getExtras().containsKey("isLocation")&&getIntent().getStringExtra("isLocation").equals("1"))){
                        tvHotelDistance.setText(hotelDetailBean.getWsDistance());
                    }else{
                        tvHotelDistance.setVisibility(View.GONE);
                    }

                }else{
                    tvHotelDistance.setVisibility(View.GONE);
                }

                // Joins the policies with newlines, so entries a and b give "a\nb". An empty list
                // leaves hotelPolicy at its previous value.
                for (int i=0;i<hotelDetailBean.getHotelPolicy().size();i++){
                    if (i==0){
                        hotelPolicy = hotelDetailBean.getHotelPolicy().get(i);
                    }else{
                        hotelPolicy += "\n"+hotelDetailBean.getHotelPolicy().get(i);
                    }
                }
                tvHotelPolicy.setText(hotelPolicy);

                // At most four hotel attributes are shown: six attributes add four views to
                // ll_bottom, each with weight 1 so they share the row evenly.
                int wsAttrSize=hotelDetailBean.getWsAttr().size() > 4 ? 4 : hotelDetailBean.getWsAttr().size();
                for (int i=0;i<wsAttrSize;i++){
                    View view = LayoutInflater.from(mContext).inflate(R.layout.hotel_detail_bottom_view,null);
                    view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,1));
                    SimpleDraweeView sdvArr= (SimpleDraweeView) view.findViewById(R.id.sdv_arr);
                    TextView tvArr= (TextView) view.findViewById(R.id.tv_arr_title);
                    tvArr.setText(hotelDetailBean.getWsAttr().get(i).getAttrValue());
                    FrescoTool.loadImage(sdvArr, hotelDetailBean.getWsAttr().get(i).getAttrImg());
                    ((LinearLayout) findViewById(R.id.ll_bottom)).addView(view);
                }
                // Filters and rooms are requested only after the header is filled, so room clicks
                // can read hotelDetailBean. The two requests run independently of each other.
                hideWaitDialog();
                getRoomFilters();
                getRoomList();
            }
        });
    }

    public void getRoomFilters(){
        HotelRoomFilterModel.getRoomFiltersRequest(new OkHttpClientManagerL2.ResultCallback<HotelRoomFilterModel>() {
            @Override
            public void onError(Request request, String e) {

            }

            @Override
            public void onResponse(HotelRoomFilterModel response) {
                // Filters are kept only when the status is "1". Otherwise roomFilter keeps its old
                // value, and createDoubleListView leaves the picker unfilled while it is null or
                // empty.
                if (response.getIs().equals("1")){
                    roomFilter = response.getData().getRoomFilter();
                    roomtype = response.getData().getRoomtype();
                }
            }
        });
    }

    public void getRoomList(){
        // The loading view replaces the list until a response with status "1" swaps them back. An
        // error, or any other status, leaves the loading view showing.
        llLoading.setVisibility(View.VISIBLE);
        llRoomList.setVisibility(View.GONE);

        HashMap<String, String> params = new HashMap<>();
        params.put("wsId", wsId);
        params.put("intoTime", startDate);
        params.put("outTime", endDate);

        // Selected ids are joined with commas, so ids 3 and 7 become attrFilter "3,7"; with
        // nothing selected the parameter is left out.
        if (filterList.size()>0){
            String attrfilter="";
            for (int i=0;i<filterList.size();i++){
                if (StringUtil.isEmpty(attrfilter)){
                    attrfilter=filterList.get(i);
                }else{
                    attrfilter+=","+filterList.get(i);
                }
            }
            if (!StringUtil.isEmpty(attrfilter)){
                params.put("attrFilter", attrfilter);
            }

        }

        HotelRoomListModel.getRoomListRequest(params, new OkHttpClientManagerL2.ResultCallback<HotelRoomListModel>() {
            @Override
            public void onError(Request request, String e) {
                ToastUtil.showToast(mContext, e);
                hideWaitDialog();
            }
            @Override
            public void onResponse(HotelRoomListModel response) {
                if (response.getIs().equals("1")){
                    llLoading.setVisibility(View.GONE);
                    llRoomList.setVisibility(View.VISIBLE);
                    // The empty view shows whenever the prepared list holds no sections, with or
                    // without an active filter.
                    roomsList = generateData(response);
                    adapter.setNewData(roomsList);
                    if (filterList.size()>0){
                        if (roomsList.size()>0){
                            llEmptyView.setVisibility(View.GONE);
                        }else{
                            llEmptyView.setVisibility(View.VISIBLE);
                        }
                    }else{
                        if (roomsList.size()>0){
                            llEmptyView.setVisibility(View.GONE);
                        }else{
                            llEmptyView.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }
        });
    }

    /**
     * Adds each section's rooms as its sub-items, which lets the adapter place them under that
     * header and lets getParentPosition find the header later. The returned list holds only the
     * sections, in response order.
     */
    private ArrayList<MultiItemEntity> generateData(HotelRoomListModel data){
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < data.getData().size(); i++) {
            RoomSectionBean roomSectionBean = data.getData().get(i);

            for (int j = 0; j < roomSectionBean.getRoomList().size(); j++) {
                roomSectionBean.addSubItem((roomSectionBean.getRoomList().get(j)));
            }
            res.add(roomSectionBean);
        }
        return res;
    }



    @Override
    public void onClick(View view) {

    }

    /**
     * Bottom sheet holding the two-column filter picker. Tapping its title clears all selections,
     * and dismissing it rebuilds the shared filterMap from filterSelectMap.
     */
    private void showFilterDiolog(BottomDialog.ButtonCallback Positivelistener,BottomDialog.ButtonCallback Negativelistener){
        new BottomDialog.Builder(mContext)
                .setTitle("清空筛选")
                .setCustomView(createDoubleListView())
                .setPositiveName("确定")
                .onPositive(Positivelistener)
                .setNegativeName("取消")
                .onNegative(Negativelistener)
                .onTitleClick(new BottomDialog.ButtonCallback() {
                    @Override
                    public void onClick(@NonNull BottomDialog dialog) {
                        // Clears the static selection map and the id list, then redraws the left
                        // column and unchecks the right column by passing index -1.
                        DoubleRecyclerView.filterMap.clear();
                        filterList.clear();
                        filterLeftAdapter.notifyDataSetChanged();
                        filterRightAdapter.setItemChecked(-1,true);
                    }
                })
                .onDissmissClick(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Both branches leave filterMap equal to filterSelectMap, which drops
                        // picks made in the dialog that were not recorded there; each then
                        // refreshes the columns.
                        if (filterSelectMap.size()>0){
                            DoubleRecyclerView.filterMap.clear();
                            DoubleRecyclerView.filterMap.putAll(filterSelectMap);
                            doubleRecyclerView.setChangeState();
                        }else{
                            DoubleRecyclerView.filterMap.clear();
                            doubleRecyclerView.setChangeState();
                        }
                    }
                }).show();
    }

    //初始化自定义的布局
    private View createDoubleListView() {
        // New adapters and a new view are built on every call, so these fields always refer to the
        // most recently built dialog.
        filterLeftAdapter= new FilterLeftAdapter();
        filterRightAdapter= new FilterRightAdapter();
        doubleRecyclerView= new DoubleRecyclerView(mContext)
                .setHeight(200)
                .leftAdapter(filterLeftAdapter)
                .rightAdapter(filterRightAdapter);
        // With filters loaded, group 0 is preselected on the left and its attributes fill the
        // right column. The right column is checked at the index stored for group 0, or at none
        // (-1).
        if (roomFilter!=null && roomFilter.size()>0){
            doubleRecyclerView.setLeftList(roomFilter,0);
            doubleRecyclerView.setRightList(roomFilter.get(0).getAttrList(),
                    DoubleRecyclerView.filterMap.containsKey(0) ? DoubleRecyclerView.filterMap.get(0) :-1);
            doubleRecyclerView.getLeftListView().setBackgroundColor(mContext.getResources().getColor(R.color.b_c_fafafa));
        }

        return doubleRecyclerView;
    }


    /**
     * Handles the four views wired by the binder. The album opens whatever the load state, while
     * the map and bottom links need hotelDetailBean.
     */
    @OnClick({R.id.iv_hotel_rooms_album, R.id.ll_hotel_position ,R.id.ll_change_date, R.id.ll_bottom})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_hotel_rooms_album:
                intent.setClass(mContext,HotelAlbumActivity.class);
                intent.putExtra("wsId",wsId);
                startActivity(intent);
                break;
            case R.id.ll_hotel_position:
                if (hotelDetailBean != null ) {
                    intent.setClass(mContext, HotelMapActivity.class);
                    intent.putExtra("lat",hotelDetailBean.getWsLat());
                    intent.putExtra("lng",hotelDetailBean.getWsLng());
                    intent.putExtra("hotelName",hotelDetailBean.getWsName());
                    intent.putExtra("hotelAddress",hotelDetailBean.getWsAddress());
                    startActivity(intent);
                }
                break;

            case R.id.ll_change_date:
                // Passes the current range as start@end with request code 100, which
                // onActivityResult matches to pick up the new dates.
                AirDateSelectActivity.newIntance(aty, "", startDate+"@"+endDate, 7, true,100);

                break;

            case R.id.ll_bottom:
                if (hotelDetailBean != null) {
                    Html5Activity.newIntent(mContext,hotelDetailBean.getWsName(),hotelDetailBean.getHotelH5Url(),
                            hotelDetailBean.getWsLat(),hotelDetailBean.getWsLng(),hotelDetailBean.getWsName(),hotelDetailBean.getWsAddress());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries data and request code 100 updates the stay; the new start
        // date is also saved to preferences.
        if (Activity.RESULT_OK == resultCode) {
            if (null != data) {
                if (100 == requestCode) {
                    startDate = data.getStringExtra("startDate");
                    PreferencesHelper.getInstance().setString("startDate",startDate);
                    if (endDate == null){
                        endDate = DateUtils.getafterDay(startDate);
                    }

                    // endDate is taken from the result extras whether or not the fallback above
                    // ran. The date line, night count and room list are then refreshed for the new
                    // range.
                    endDate =data.getStringExtra("endDate");
                    String startWeek = DateUtil.getWeek(startDate);
                    String endWeek = DateUtil.getWeek(endDate);
                    tvDateRange.setText(Html.fromHtml(String.format(formateStr,startDate.substring(5,startDate.length()), startWeek, endDate.substring(5,endDate.length()), endWeek)));
                    tvTotalTime.setText("共"+getTotalDay(startDate,endDate)+"晚");

                    getRoomList();
                }
            }
        }

    }

    /**
     * 获取两个日期之间的间隔天数
     */
    private int getTotalDay(String date1,String date2) {
        // If either date fails to parse, the error is logged and the result is 0 nights. Otherwise
        // the absolute gap means dates in swapped order still give a positive count.
        SimpleDateFormat sf= new SimpleDateFormat("yyyy-MM-dd");
        Date date_start;
        Date date_end;
        try {
            date_start = sf.parse(date1);
            date_end = sf.parse(date2);
            return Math.abs(DateUtils.getGapCount(date_start, date_end));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Walks every group i and attribute j whose id equals filterId. Deleting drops group i from
     * both maps. Selecting first removes any earlier choice in that group from filterList, then
     * records (i, j) in both maps. Finally all of filterMap is copied into filterSelectMap.
     * roomFilter must already be loaded.
     */
    private void filterCheckData(String filterId,Boolean is_delete){
        for (int i=0;i<roomFilter.size();i++){
            for (int j=0;j<roomFilter.get(i).getAttrList().size();j++){
                RoomFilterBean.AttrListBean listBean = roomFilter.get(i).getAttrList().get(j);
                if (listBean.getAttrValueId().equals(filterId)){
                    if (is_delete){
                        DoubleRecyclerView.filterMap.remove(i);
                        if (filterSelectMap.containsKey(i)){
                            filterSelectMap.remove(i);
                        }

                    }else{
                        if (filterSelectMap.containsKey(i)){
                            String lastFilterId = roomFilter.get(i).getAttrList().get(filterSelectMap.get(i)).getAttrValueId();
                            if (filterList.contains(lastFilterId)){
                                filterList.remove(lastFilterId);
                            }
                        }
                        DoubleRecyclerView.filterMap.put(i,j);
                        filterSelectMap.put(i,j);
                    }
                }
            }
        }
        if (DoubleRecyclerView.filterMap.size()>0){
            filterSelectMap.putAll(DoubleRecyclerView.filterMap);
        }

    }

    /**
     * Toggles the chip and keeps filterList in step with it: unchecking removes the id and
     * checking adds it once, so repeated toggles never add the same id twice.
     */
    private void checkFilterView(FilterCheckedTextView checkedTextView,String filterId){
        if (checkedTextView.isChecked()){
            checkedTextView.setChecked(false);
            if (filterList.contains(filterId)){
                filterList.remove(filterId);
            }
        }else{
            checkedTextView.setChecked(true);
            if (!filterList.contains(filterId)){
                filterList.add(filterId);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The DoubleRecyclerView checked positions and filterMap are static and outlive this
        // activity, so they are reset here for the next screen that uses them.
        DoubleRecyclerView.mLeftLastCheckedPosition=-1;
        DoubleRecyclerView.mRightLastChecked=-1;
        DoubleRecyclerView.filterMap.clear();
    }
}
