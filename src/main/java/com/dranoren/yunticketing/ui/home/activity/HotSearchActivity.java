/*
 * Shows hot search keywords for an area in a three-column grid and opens a search for the tapped
 * keyword. initView binds the views and reads the logged-in user from the application and the
 * "areaId" intent extra. It then either finishes, when there is no user, or calls load. load
 * fetches the keyword list using the user's login name and password. A successful reply refills
 * keyWordHotList, and loadSuccess creates the adapter on first use or refreshes it afterwards.
 */
package com.dranoren.yunticketing.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.BaseApplication;
import com.dranoren.yunticketing.network.OkHttpClientManager;
import com.dranoren.yunticketing.ui.home.adapter.HotSearchAdapter;
import com.dranoren.yunticketing.ui.home.adapter.SpaceItemDecoration;
import com.dranoren.yunticketing.ui.home.bean.KeyWordHotBean;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.utils.CodeResponse;
import com.squareup.okhttp.Request;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 热门搜索的界面
 */
public class HotSearchActivity  extends BaseActivity{


    @BindView(R.id.tv_left)
    ImageView tvLeft;
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;


    private UserBean userBean;
    private String areaId;
    /**
     * Shared by the adapter and the item click handler. It is cleared and refilled in place, never
     * reassigned.
     */
    public List<KeyWordHotBean> keyWordHotList = new ArrayList<>();

    private HotSearchAdapter hotSearchAdapternew;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot_search;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        recyclerview.setLayoutManager(new GridLayoutManager(this,3));
        recyclerview.addItemDecoration(new SpaceItemDecoration(20, 3, false));
        userBean = BaseApplication.getInstance().getUserBean();
        areaId = getIntent().getStringExtra("areaId");
        // Without a logged-in user the request in load cannot be built, so the screen closes.
        if(userBean==null){
            finish();
        }else{

            load();
        }

    }
    /**
     * 加载数据
     */
    private void load() {

        // The wait dialog is hidden in both onError and onResponse, so every outcome of the
        // request clears it.
        showWaitDialog();
        KeyWordHotBean.getHotProductNameList( userBean.getLoginName(),userBean.getPsw(), areaId,new OkHttpClientManager.ResultCallback<List<KeyWordHotBean>>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(CodeResponse codeResponse, List<KeyWordHotBean> response) {
                // Only a reply whose getIs() is 1 replaces the list. Any other code keeps the
                // previous keywords on screen.
                if (codeResponse.getIs()==1) {
                    keyWordHotList.clear();
                    keyWordHotList.addAll(response);

                    loadSuccess();
                }
                hideWaitDialog();

            }
        });

    }

    private void loadSuccess() {
        // The first successful load creates the adapter and its click handler. Later loads only
        // notify the adapter that the list changed.
        if (hotSearchAdapternew == null) {
            hotSearchAdapternew =  new HotSearchAdapter(this, R.layout.self_item_hot, keyWordHotList);
            recyclerview.setAdapter(hotSearchAdapternew);
            hotSearchAdapternew.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // The click position indexes keyWordHotList, and that entry's keyword goes to
                    // SearchResultActivity as the "productName" extra.
                    startActivity(new Intent(HotSearchActivity.this, SearchResultActivity.class)
                            .putExtra("productName", keyWordHotList.get(position).getKeyword()));
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Returning false leaves long presses unhandled.
                    return false;
                }
            });

        } else {
            hotSearchAdapternew.notifyDataSetChanged();
        }



    }

    @Override
    public void initData() {

    }
    @OnClick({R.id.tv_left})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_left:
                finish();
                break;
        }
    }
}
