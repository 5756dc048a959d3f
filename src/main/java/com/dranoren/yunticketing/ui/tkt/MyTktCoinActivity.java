/*
 * Shows the ticket-coin screen: a pie chart with four fixed segments and a list of history rows
 * built in memory, plus a back button and a top-right text that opens TktOutActivity. All setup
 * happens in initView, and initData does nothing, so no data is loaded from anywhere else.
 */
package com.dranoren.yunticketing.ui.tkt;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.widget.PieChartView;

import java.util.ArrayList;
import java.util.List;

public class MyTktCoinActivity extends BaseActivity {

    private List<TktHistoryEntity> mTktHistoryEntityList;
    private TktHistoryAdapter mTktHistoryAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_tkt_coin;
    }

    @Override
    protected void init(Bundle saveInstanceState) {
        needActionBar = false;
    }

    @Override
    public void onClick(View v) {
        // Both ids have this activity as their listener, set in initView; top_back behaves like
        // the system back key, and top_right_tv starts TktOutActivity on top of this screen.
        switch (v.getId()) {
            case R.id.top_back:
                onBackPressed();
                break;
            case R.id.top_right_tv:
                startActivity(new Intent(this, TktOutActivity.class));
                break;
        }
    }

    @Override
    public void initView() {
        findViewById(R.id.top_back).setOnClickListener(this);
        findViewById(R.id.top_right_tv).setOnClickListener(this);

        findViewById(R.id.my_tkt_can_use_tv);
        PieChartView mPieChartView = (PieChartView) findViewById(R.id.my_tkt_pie_chart_view);
        findViewById(R.id.my_tkt_consume_plane_tv);
        findViewById(R.id.my_tkt_consume_hotel_tv);
        findViewById(R.id.my_tkt_consume_train_tv);
        findViewById(R.id.my_tkt_consume_other_tv);
        findViewById(R.id.my_tkt_consume_total_tv);
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.my_tkt_recycler_view);

        // Four segments labelled "1" to "4" with the fixed values 40, 40, 40 and 100, each colored
        // from its own pie_color resource; nothing here is read from user data.
        mPieChartView.addItemType(new PieChartView.ItemType("1", 40, ContextCompat.getColor(this, R.color.pie_color_plane)));
        mPieChartView.addItemType(new PieChartView.ItemType("2", 40, ContextCompat.getColor(this, R.color.pie_color_hotel)));
        mPieChartView.addItemType(new PieChartView.ItemType("3", 40, ContextCompat.getColor(this, R.color.pie_color_train)));
        mPieChartView.addItemType(new PieChartView.ItemType("4", 100, ContextCompat.getColor(this, R.color.pie_color_other)));
        mPieChartView.setCell(5);
        mPieChartView.setPieCell(10);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Builds 50 groups of one MONTH_LABEL entry followed by three CONSUME_LABEL entries, 50 ×
        // 4 = 200 entries in the order month, consume, consume, consume; the adapter picks each
        // row's layout from that type.
        mTktHistoryEntityList = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            mTktHistoryEntityList.add(new TktHistoryEntity(TktHistoryEntity.MONTH_LABEL));
            for (int j = 0; j < 3; j++) {
                mTktHistoryEntityList.add(new TktHistoryEntity(TktHistoryEntity.CONSUME_LABEL));
            }
        }
        mTktHistoryAdapter = new TktHistoryAdapter(mTktHistoryEntityList);
        mRecyclerView.setAdapter(mTktHistoryAdapter);
    }

    @Override
    public void initData() {

    }
}
