/*
 * Builds the home page header: a four-column grid of eight category icons above a banner of ad
 * images. initView inflates the layout, binds the fields and fills the grid. setAreaId stores the
 * city, requests that city's ads and, on a successful reply, passes the picture URLs to the banner
 * through loadSuccess. The first grid item passes the stored cityId and areaName on when it opens
 * the movie screen, so both are null until setAreaId has run.
 */
package com.dranoren.yunticketing.ui.home.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseRelativeLayout;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.home.adapter.IconAdapter;
import com.dranoren.yunticketing.ui.home.bean.IconBean;
import com.dranoren.yunticketing.ui.home.model.HomeAdModel;
import com.dranoren.yunticketing.ui.movie.activity.MovieHomeActivity;
import com.dranoren.yunticketing.utils.FrescoTool;
import com.dranoren.yunticketing.widget.ImageCycleView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页顶部自定义控件
 */

public class HomeHeadView extends BaseRelativeLayout {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.bannerView)
    ImageCycleView bannerView;
    /**
     * Picture URLs handed to the banner, rebuilt as a new list on each successful ad load.
     */
    List<String> list = new ArrayList<>();
    private String cityId;
    private String areaName;
    /**
     * Ads from the last successful reply, read by loadSuccess.
     */
    private List<HomeAdModel.DataBean> adBean;

    public HomeHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HomeHeadView(Context context) {
        super(context);
    }

    public HomeHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_home_head, this);
        ButterKnife.bind(this);
        // imgs and title are paired by index, so both arrays must keep the same order. The loop
        // runs to imgs.length, so a shorter title array would throw.
        int[] imgs = {R.drawable.movie_selector,
                R.drawable.resorts_selector,
                R.drawable.show_selector,
                R.drawable.game_selector,
                R.drawable.plain_selector,
                R.drawable.hotel_selector,
                R.drawable.grab_votes_selector,
                R.drawable.shopping_selector};

        String[] title = new String[]{"电影票",
                "景区票", "演出票", "赛事票",
                "飞机票", "酒店", "抢票", "小卖场"};
        List<IconBean> mData = new ArrayList<>();
        for (int i = 0; i < imgs.length; i++) {
            IconBean iconBean = new IconBean();
            iconBean.setIcon(imgs[i]);
            iconBean.setTxt(title[i]);
            mData.add(iconBean);
        }

        IconAdapter adapter = new IconAdapter(mContext, R.layout.item_grids, mData);
        // Four spans over eight items gives two rows of icons.
        recyclerview.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerview.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only position 0, the movie ticket icon, opens a screen; any other position shows
                // a short notice instead.
                switch (position) {
                    case 0:

                        MovieHomeActivity.newInstance(getContext(), cityId, areaName);
                        break;
                    default:
                        Toast.makeText(getContext(), "功能即将开放，请先体验电影票功能", Toast.LENGTH_SHORT).show();
                        break;
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    @Override
    public void initData() {
    }

    private void loadSuccess() {


        if (list != null) {
            list = new ArrayList<>();
        }
        // setAreaId assigns adBean just before calling this. Each ad contributes its pic URL, in
        // reply order.
        for (HomeAdModel.DataBean adbean : adBean) {

            list.add(adbean.getPic());
        }
        // The banner calls displayImage to fill each slide, which loads the URL through Fresco.
        // onImageClick only shows a toast.
        bannerView.setImageResources(list, new ImageCycleView.ImageCycleViewListener() {
            @Override
            public void displayImage(String imageURL, final SimpleDraweeView imageView) {
                FrescoTool.loadImage(imageView, imageURL);
            }

            @Override
            public void onImageClick(int position, View imageView) {
                Toast.makeText(getContext(), "敬请期待", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void setAreaId(String cityId, String areaName) {
        this.cityId = cityId;
        this.areaName = areaName;
        // cityId and areaName are stored before the request is sent, so the grid click still uses
        // them even if the request fails.
        HomeAdModel.sendHomeAdRequest(cityId, new OkHttpClientManagerL.ResultCallback<HomeAdModel>() {
            @Override
            public void onError(Request request, String Msg) {
                Toast.makeText(getContext(), Msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(HomeAdModel response) {

                // Only a reply whose is value equals 1 replaces the ads and refreshes the banner.
                // Any other value leaves the previous banner in place.
                if (response.getIs() == 1) {
                    if (adBean != null) {
                        adBean.clear();
                    }
                    adBean = response.getData();
                    loadSuccess();
                }
            }
        });
    }
}
