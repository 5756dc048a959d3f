/*
 * Shows a hotel's photo albums as swipeable tabs. The hotel id arrives as the "wsId" intent extra,
 * which newIntent sets and initData reads. getAlbumData sends that id to the server, and on a
 * successful reply initAlbumView turns each returned album into one tab with one
 * AlbumDepotFragment page. Until that reply arrives the pager has no adapter and the album list
 * stays null.
 */
package com.dranoren.yunticketing.ui.hotel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.ViewPagerBaseAdapter;
import com.dranoren.yunticketing.network.OkHttpClientManagerL2;
import com.dranoren.yunticketing.ui.hotel.bean.AlbumBean;
import com.dranoren.yunticketing.ui.hotel.fragment.AlbumDepotFragment;
import com.dranoren.yunticketing.ui.hotel.modle.HotelAlbumModel;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 酒店相册界面
 */
public class HotelAlbumActivity extends BaseActivity{

    private TabLayout tl_test_picture;
    private ViewPager vp_test_picture;
    private TextView tv_order;

    private ViewPagerBaseAdapter tlAdapter;
    private ArrayList<String> titles;
    private ArrayList<Fragment> fragments;
    /**
     * Albums from the last successful reply, in tab order; null until then.
     */
    private List<AlbumBean> albumBeanList;

    private String wsId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_albunm;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        tl_test_picture = (TabLayout) findViewById(R.id.tl_test_picture);
        vp_test_picture = (ViewPager) findViewById(R.id.vp_test_picture);
        tv_order = (TextView) findViewById(R.id.tv_order);
        // The activity itself is the listener, and onClick closes the screen for this view.
        tv_order.setOnClickListener(this);
    }

    @Override
    public void initData() {
        setTitle("酒店相册");
        if (getIntent() != null){
            // Left null when the extra is missing, and then sent as the request's wsId value.
            wsId = getIntent().getStringExtra("wsId");
        }

        // 请求相册
        getAlbumData();

    }

    /**
     * 初始化相册
     */
    private void initAlbumView() {
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        tlAdapter = new ViewPagerBaseAdapter(getSupportFragmentManager());
        // Titles and fragments are appended in the same loop, so index i in both lists belongs to
        // album i.
        for (int i =0;i<albumBeanList.size();i++){
            AlbumBean albumBean = albumBeanList.get(i);
            // The newline splits the tab label into two lines, for example name "Lobby" with count
            // 12 gives "Lobby\n12".
            titles.add(albumBean.getGalName() + "\n" + albumBean.getGalNum());

            AlbumDepotFragment albumDepotFragment = new AlbumDepotFragment();
            Bundle bundle = new Bundle();
            // Each page gets only its own album's gallery list, stored under the key "data".
            bundle.putParcelableArrayList("data",albumBeanList.get(i).getGalList());
            albumDepotFragment.setArguments(bundle);
            fragments.add(albumDepotFragment);
        }


        tlAdapter.setData(fragments, titles);
        vp_test_picture.setAdapter(tlAdapter);
        // Linked after setAdapter so that the tabs are built from the adapter's pages and titles.
        tl_test_picture.setupWithViewPager(vp_test_picture);
        vp_test_picture.setCurrentItem(0);
    }

    /**
     * 请求相册数据
     */
    public void getAlbumData(){
        HashMap<String, String> params = new HashMap<>();
        params.put("wsId",wsId);
        HotelAlbumModel.sendHotelAlbumRequest(params, new OkHttpClientManagerL2.ResultCallback<HotelAlbumModel>() {
            @Override
            public void onError(Request request, String e) {

            }

            @Override
            public void onResponse(HotelAlbumModel response) {
                if(response != null){
                    // Only an "is" value of "1" builds the tabs; any other reply, and any error,
                    // leaves the screen without pages.
                    if(response.getIs().equals("1")){
                        albumBeanList = response.getData();

                        // Rebuilds the lists and the adapter from scratch, so a later reply
                        // replaces the tabs rather than adding to them.
                        initAlbumView();
                    }
                }
            }
        });
    }




    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_order) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static void newIntent(Context mContext, String wsId) {
        Intent intent = new Intent(mContext, HotelAlbumActivity.class);
        intent.putExtra("wsId", wsId);
        mContext.startActivity(intent);
    }
}
