/*
 * Shows the city picker: the located city, the current city, a three-column grid of hot cities
 * from the server, and a popup of areas under the current city. initView reads both cities from
 * the local LitePal table by their Location marker and derives parentId from whichever it finds.
 * initData requests the hot cities, and loadSuccess builds the grid. Tapping a hot city posts it
 * on the EventBus, saves it as current and closes the hosting Activity. Tapping tv_select fetches
 * the children of parentId and shows them in SelectCityPopWindows at llCurrent.
 */
package com.dranoren.yunticketing.ui.home.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseRelativeLayout;
import com.dranoren.yunticketing.base.ObjCallBack;
import com.dranoren.yunticketing.network.OkHttpClientManager;
import com.dranoren.yunticketing.ui.home.adapter.HotCityAdapter;
import com.dranoren.yunticketing.ui.home.adapter.SpaceItemDecoration;
import com.dranoren.yunticketing.ui.home.bean.CitySortModel;
import com.dranoren.yunticketing.utils.CodeResponse;
import com.squareup.okhttp.Request;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

/**
 * 热门城市列表
 */
public class HotCityView extends BaseRelativeLayout {

    @BindView(R.id.hotRecyclerView)
    RecyclerView hotRecyclerView;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_current)
    TextView tvCurrent;
    @BindView(R.id.ll_current)
    LinearLayout llCurrent;
    /**
     * Hot cities from the last successful reply. Item clicks index into this list by adapter
     * position, so it must stay the same list given to the adapter.
     */
    private List<CitySortModel> citySortModel;
    private CommonAdapter<CitySortModel> hotAdapter;
    /**
     * Created on the first successful area reply and reused after that, so it keeps that first
     * reply's list.
     */
    private SelectCityPopWindows selectCityPopWindowsnew;
    private List<CitySortModel> AreaCityList;
    /**
     * Area id of the current city, or of the located city as a fallback. It stays null when
     * neither is found, and then tv_select does nothing.
     */
    private String parentId;
    private ObjCallBack callBack;
    private CitySortModel LocationCity;
    private CitySortModel currentCity;

    public HotCityView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HotCityView(Context context) {
        super(context);
    }


    public HotCityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_hot_city, this);
        ButterKnife.bind(this);

        try {
            // Rows marked Location 1 hold the located city, and findLast takes the newest. Any
            // exception here, including a getter call on a missing row, falls through to the
            // failure text.
            LocationCity = DataSupport.where("Location = 1").findLast(CitySortModel.class);
            tvLocation.setText(LocationCity.getAreaName());
        } catch (Exception e) {
            tvLocation.setText("定位失败");
        }
        try {

            // Rows marked Location 3 hold the picked city, the same marker onItemClick saves. If
            // that lookup fails, the located city stands in for it.
            currentCity = DataSupport.where("Location = 3").findLast(CitySortModel.class);
            tvCurrent.setText("当前:" + currentCity.getAreaName());
            parentId = currentCity.getAreaId() + "";
        } catch (Exception e) {
            if (LocationCity != null) {
                tvCurrent.setText("当前:" + LocationCity.getAreaName());
                parentId = LocationCity.getAreaId() + "";
            } else {
                tvCurrent.setText("当前:未选择城市");
            }
        }
    }

    @Override
    public void initData() {
        CitySortModel.getHotCity(new OkHttpClientManager.ResultCallback<List<CitySortModel>>() {
            @Override
            public void onError(Request request, String msg) {

            }

            @Override
            public void onResponse(CodeResponse codeResponse, List<CitySortModel> response) {
                // Only a reply whose is value equals 1 builds the grid; errors are ignored.
                if (codeResponse.getIs() == 1) {
                    citySortModel = response;
                    loadSuccess();
                }
            }
        });
    }

    private void loadSuccess() {
        hotRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        hotRecyclerView.addItemDecoration(new SpaceItemDecoration(10, 3, false));
        hotRecyclerView.setAdapter(hotAdapter = new HotCityAdapter(mContext, R.layout.self_item_hot, citySortModel));
        hotAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                EventBus.getDefault().post(citySortModel.get(position));
                //存入数据库
                citySortModel.get(position).setLocation(3);
                // Saving with Location 3 makes this the city initView shows as current next time.
                // The finish call after it casts mContext, so this view must be hosted by an
                // Activity context.
                citySortModel.get(position).save();
                ((Activity) mContext).finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    @OnClick(R.id.tv_select)
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tv_select:
                // With no parentId, the click does nothing.
                if (parentId != null && !parentId.equals("")) {
                    CitySortModel.getByParentIdList(parentId, new OkHttpClientManager.ResultCallback<List<CitySortModel>>() {
                        @Override
                        public void onError(Request request, String msg) {

                        }

                        @Override
                        public void onResponse(CodeResponse codeResponse, List<CitySortModel> response) {
                            if (codeResponse.getIs() == 1) {
                                AreaCityList = response;
                                if (selectCityPopWindowsnew == null)
                                    selectCityPopWindowsnew = new SelectCityPopWindows(mContext, AreaCityList);
                                selectCityPopWindowsnew.showPopupWindow(llCurrent);
                            }
                        }
                    });
                }
                break;
        }
    }
}
