/*
 * Shows the signed-in user's 12306 frequent passengers in a vertical list and lets the user reload
 * it or add a new passenger. initData builds the list and sends the first request.
 * getCommonPassgerData is the single loading path, reused by the refresh button and by
 * onActivityResult when the add screen returns RESULT_OK. Every caller opens the wait dialog
 * first, and both request callbacks close it. The result either fills the adapter or swaps the
 * list for an empty-state view.
 */
package com.dranoren.yunticketing.ui.TrainTickets.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.TrainTickets.adapter.ChooseCommonPassengersAdapter;
import com.dranoren.yunticketing.ui.TrainTickets.model.Train12306UserBean;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainPeopleModel;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.squareup.okhttp.Request;
import com.zhy.autolayout.AutoLinearLayout;

import org.litepal.crud.DataSupport;

/**
 * 常用旅客选择页
 */
public class ChooseCommonPassengersActivity extends BaseActivity{

    private AutoLinearLayout allRefreshLook;
    private RecyclerView rlCommonPassenger;
    private ChooseCommonPassengersAdapter commonPassengersAdapter;
    private AutoLinearLayout allAddTrainpeople;
    /**
     * App account read from LitePal in initData; its token goes with every passenger request.
     */
    private UserBean userBean;
    /**
     * 12306 binding, read again on every load so the latest stored one is used; may be null.
     */
    private Train12306UserBean train12306UserBean;
    private AutoLinearLayout allListEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_commonpassengers;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        allAddTrainpeople = (AutoLinearLayout) findViewById(R.id.all_add_trainpeople);
        allRefreshLook = (AutoLinearLayout) findViewById(R.id.all_refresh_look);
        rlCommonPassenger = (RecyclerView) findViewById(R.id.rl_common_passenger);
        allListEmpty = (AutoLinearLayout) findViewById(R.id.all_list_empty);
    }

    @Override
    public void initData() {
        mPageName = "12306常用旅客";
        setTitle("12306常用旅客");
        // Must be loaded before getCommonPassgerData runs, because that method reads its token.
        userBean = DataSupport.findFirst(UserBean.class);
        //设置列表展示方式
        rlCommonPassenger.setHasFixedSize(true);
        rlCommonPassenger.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        commonPassengersAdapter = new ChooseCommonPassengersAdapter();
        rlCommonPassenger.setAdapter(commonPassengersAdapter);

        // The dialog is opened by the caller rather than inside getCommonPassgerData, and both
        // callbacks there close it again.
        showWaitDialog();
        getCommonPassgerData();
        initEvent();
    }

    private void initEvent() {
        allAddTrainpeople.setOnClickListener(this);
        allRefreshLook.setOnClickListener(this);
    }

    private void getCommonPassgerData() {
        train12306UserBean = DataSupport.findFirst(Train12306UserBean.class);
        // With no stored 12306 binding, an empty 12306 token is sent rather than skipping the
        // request.
        TrainPeopleModel.sendTrainPeopleRequest(userBean.getToken(), train12306UserBean == null ? "" : train12306UserBean.getUserToken12306(), new OkHttpClientManagerL.ResultCallback<TrainPeopleModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(TrainPeopleModel response) {
                hideWaitDialog();
                // A size of zero hides the list and shows the empty view. Any other size replaces
                // the adapter's items with setNewData instead of appending, so repeated reloads do
                // not stack duplicate passengers.
                if (response.getData().size() <= 0) {
                    allListEmpty.setVisibility(View.VISIBLE);
                    rlCommonPassenger.setVisibility(View.GONE);
                } else {
                    allListEmpty.setVisibility(View.GONE);
                    rlCommonPassenger.setVisibility(View.VISIBLE);
                    commonPassengersAdapter.setNewData(response.getData());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_add_trainpeople:
                addTrainpeople();
                break;
            case R.id.all_refresh_look:
                showWaitDialog();
                getCommonPassgerData();
                break;
        }
    }

    private void addTrainpeople() {
        // The request code passed here is the one onActivityResult matches to trigger a reload.
        AddTrainPeopleActivity.newInstance(this, Constants.TRAIN_ADD_12306PEOPLE_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the add screen reports RESULT_OK; a cancel or any other request code
        // leaves the current list as it is.
        if(requestCode == Constants.TRAIN_ADD_12306PEOPLE_CODE && resultCode == RESULT_OK){
            showWaitDialog();
            getCommonPassgerData();
        }
    }

    /**
     * Plain startActivity: no result is delivered back to the caller.
     */
    public static void newIntent(Context mContext) {
        Intent intent = new Intent(mContext, ChooseCommonPassengersActivity.class);
        mContext.startActivity(intent);
    }
}
