/*
 * Shows a list of grab-speed options and returns the user's choice to the caller through
 * setResult. The caller passes the current index as checkPos, and the list is built in code with
 * that row pre-checked. Row taps record the index and model, and the toolbar confirm button sends
 * both back with RESULT_OK. If no row is tapped, the returned model is null and the original index
 * goes back unchanged.
 */
package com.dranoren.yunticketing.ui.TrainTickets.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.ui.TrainTickets.adapter.TrainGrapSpeedAdapter;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainGrapSpeedModel;

import java.util.ArrayList;

public class TrainGrapSpeedActivity extends BaseActivity {
    private RecyclerView rlContain;
    private TrainGrapSpeedModel trainGrapSpeedData;
    private int checkPos = 0;

    private TrainGrapSpeedAdapter trainGrapSpeedAdapter;
    /**
     * Reads the row index and model from the clicked view's tags under tag_first and tag_second. A
     * tap only records them, and nothing is returned until confirm.
     */
    private View.OnClickListener mOnCheckPosListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            checkPos = (Integer) v.getTag(R.id.tag_first);
            trainGrapSpeedData = (TrainGrapSpeedModel) v.getTag(R.id.tag_second);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_grap_speed;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        rlContain = findViewById(R.id.rl_contain);
    }

    @Override
    public void initData() {
        setTitle("抢票速度");
        setActionBarRight("确定");
        checkPos = getIntent().getIntExtra("checkPos", 0);
        rlContain.setHasFixedSize(true);
        rlContain.setLayoutManager(new LinearLayoutManager(this));
        trainGrapSpeedAdapter = new TrainGrapSpeedAdapter();
        rlContain.setAdapter(trainGrapSpeedAdapter);
        getTravelPolicyData();
        initEvent();
    }

    private void initEvent() {
        trainGrapSpeedAdapter.setOnCheckPosListener(mOnCheckPosListener);
    }

    /**
     * Builds four entries in fixed order: two priced options of type 0, then one entry each of
     * type 1 and type 2. checkPos indexes this list, so a value outside 0–3 throws
     * IndexOutOfBoundsException.
     */
    public void getTravelPolicyData() {
        ArrayList<TrainGrapSpeedModel> trainGrapSpeedModels = new ArrayList<>();
        TrainGrapSpeedModel travelPolicyModel01 = new TrainGrapSpeedModel(0, false,"光速抢票", "50");
        TrainGrapSpeedModel travelPolicyModel02 = new TrainGrapSpeedModel(0, false,"闪速抢票", "30");
        trainGrapSpeedModels.add(travelPolicyModel01);
        trainGrapSpeedModels.add(travelPolicyModel02);
        TrainGrapSpeedModel trainGrapSpeedModel11 = new TrainGrapSpeedModel(1,false);
        trainGrapSpeedModels.add(trainGrapSpeedModel11);
        TrainGrapSpeedModel trainGrapSpeedModel21 = new TrainGrapSpeedModel(2,false);
        trainGrapSpeedModels.add(trainGrapSpeedModel21);
        trainGrapSpeedModels.get(checkPos).setCheck(true);
        trainGrapSpeedAdapter.setPolicySelectPos(checkPos);
        trainGrapSpeedAdapter.setNewData(trainGrapSpeedModels);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_main_toolbar_right://确定
                // Sends both the index and the model. The model is null when the user confirmed
                // without tapping a row.
                Intent intent = new Intent();
                intent.putExtra("checkPos", checkPos);
                intent.putExtra("trainGrapSpeedData", trainGrapSpeedData);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Started for a result, so the caller's onActivityResult receives the choice under
     * requestCode.
     */
    public static void newIntent(Activity activity, int checkPos, int requestCode) {
        Intent intent = new Intent(activity, TrainGrapSpeedActivity.class);
        intent.putExtra("checkPos", checkPos);
        activity.startActivityForResult(intent, requestCode);
    }
}
