/*
 * Shows the trains from a search result so the user can pick alternate trains, then returns the
 * picks to the caller. The caller passes the whole result list, the index of the train the user
 * started from, and a text listing trains already appointed. initData moves that train to the top,
 * pre-checks the appointed ones and hands the list to the RecyclerView adapter. Tapping confirm
 * collects every checked train and returns them with RESULT_OK.
 */
package com.dranoren.yunticketing.ui.TrainTickets.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.ui.TrainTickets.adapter.TrainAlternateTrafficAdapter;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainSearchListParentModel;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;

public class TrainAlternateTrafficActivity extends BaseActivity {

    private RecyclerView rlAlternateTraffic;
    private TextView tvSure;
    private TrainSearchListParentModel trainSearchListParents;
    private int btnParentPos;
    private String tvAppointTrainInfo;
    private AutoLinearLayout allTrainNumContain;
    private TrainAlternateTrafficAdapter trainAlternateTrafficAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alternate_traffic;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        rlAlternateTraffic = (RecyclerView) findViewById(R.id.rl_alternate_traffic);
        tvSure = (TextView) findViewById(R.id.tv_sure);
    }

    @Override
    public void initData() {
        setTitle("指定车次");
        trainSearchListParents= getIntent().getParcelableExtra("trainSearchListParents");
        // btnParentPos defaults to 0, so without the extra the first train simply stays on top.
        btnParentPos=getIntent().getIntExtra("btnParentPos",0);
        tvAppointTrainInfo=getIntent().getStringExtra("tvAppointTrainInfo");

        rlAlternateTraffic.setHasFixedSize(true);
        rlAlternateTraffic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        trainAlternateTrafficAdapter = new TrainAlternateTrafficAdapter(tvAppointTrainInfo);
        rlAlternateTraffic.setAdapter(trainAlternateTrafficAdapter);

        // getData reorders and marks the list in place, so it has to run before setData passes
        // that list to the adapter.
        getData();
        setData();
        initEvent();
    }

    private void initEvent() {
        tvSure.setOnClickListener(this);
    }

    private void getData() {

        // Moves the starting train to index 0: for [A, B, C] with btnParentPos 2 the list becomes
        // [C, A, B]. An index outside the list throws.
        TrainSearchListParentModel.DataBean deleteData = trainSearchListParents.getData().remove(btnParentPos);
        trainSearchListParents.getData().add(0, deleteData);
        for (TrainSearchListParentModel.DataBean dataBean : trainSearchListParents.getData()) {
            // A train is pre-checked when its train number appears anywhere in the appointed-train
            // text, by substring match.
            if (tvAppointTrainInfo.contains(dataBean.getTrainNo())) {
                dataBean.setCheck(true);
            }
        }
    }
    private void setData() {
        trainAlternateTrafficAdapter.setNewData(trainSearchListParents.getData());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                sureClick();
                break;
        }
    }

    private void sureClick() {
        ArrayList<TrainSearchListParentModel.DataBean> alternateTrafficDatas = new ArrayList<>();
        for (TrainSearchListParentModel.DataBean dataBean : trainSearchListParents.getData()) {
            if (dataBean.isCheck()) {
                alternateTrafficDatas.add(dataBean);
            }
        }
        // More than eight checked trains aborts with a toast and keeps the screen open; eight or
        // fewer, including none, are returned.
        if (alternateTrafficDatas.size() > 8) {
            showShortToast("最多可选7个备选车次！");
            return;
        }
        Intent intent = new Intent();
        // The caller reads the selection from the alternateTrafficDatas key in onActivityResult.
        intent.putExtra("alternateTrafficDatas", alternateTrafficDatas);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Starts the screen for a result; requestCode comes back to the caller with the selected
     * trains.
     */
    public static void newIntent(Activity activity, TrainSearchListParentModel trainSearchListParents, int btnParentPos, String tvAppointTrainInfo, int requestCode) {
        Intent intent = new Intent(activity, TrainAlternateTrafficActivity.class);
        intent.putExtra("trainSearchListParents", trainSearchListParents);
        intent.putExtra("btnParentPos", btnParentPos);
        intent.putExtra("tvAppointTrainInfo", tvAppointTrainInfo);
        activity.startActivityForResult(intent, requestCode);
    }


}
