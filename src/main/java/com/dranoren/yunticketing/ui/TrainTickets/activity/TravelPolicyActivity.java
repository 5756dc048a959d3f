/*
 * Lets the user pick a trip insurance option and returns it to the screen that opened it. The
 * caller starts this screen with newInstance and passes the current choice as checkPos. initData
 * presets that index in the adapter and requests the insurance list with the stored user's token.
 * When the list arrives, every fetched item gets item type 0 and only the one at checkPos is
 * checked. A type-1 entry is then added at the end, and the list goes to the adapter. Taps update
 * checkPos and travelPolicyData, and the toolbar's confirm button returns both with RESULT_OK.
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
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.TrainTickets.adapter.TravelPolicyAdapter;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainInsuranceModel;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.squareup.okhttp.Request;

import java.util.List;

import org.litepal.crud.DataSupport;

public class TravelPolicyActivity extends BaseActivity {


    private RecyclerView rlTravelPolicy;
    private TravelPolicyAdapter adapter;
    /**
     * Fetched insurance items plus the added type-1 entry; null until the response arrives.
     */
    public List<TrainInsuranceModel.DataBean> trainInsurances;
    /**
     * Item returned to the caller; first set to the fetched item at checkPos, then replaced on
     * each tap.
     */
    private TrainInsuranceModel.DataBean travelPolicyData;
    private int checkPos;
    private UserBean userBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_travel_policy;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        rlTravelPolicy = (RecyclerView) findViewById(R.id.rl_travel_policy);
    }

    @Override
    public void initData() {
        setTitle("行程保单");
        setActionBarRight("确定");
        userBean = DataSupport.findFirst(UserBean.class);
        checkPos = getIntent().getIntExtra("checkPos", 0);
        rlTravelPolicy.setHasFixedSize(true);
        rlTravelPolicy.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TravelPolicyAdapter();
        // Presets the incoming index before any data is shown.
        adapter.setPolicySelectPos(checkPos);
        rlTravelPolicy.setAdapter(adapter);
        showWaitDialog();
        getTravelPolicyData();
        initEvent();
    }

    private void initEvent() {
        adapter.setOnCheckPosListener(mOnCheckPosListener);
    }

    /**
     * 获取保险信息
     */
    public void getTravelPolicyData() {
        TrainInsuranceModel.sendTrainInsuranceRequest(userBean.getToken(),
                new OkHttpClientManagerL.ResultCallback<TrainInsuranceModel>() {
                    @Override
                    public void onError(Request request, String e) {
                        hideWaitDialog();
                        showShortToast(e);
                    }

                    @Override
                    public void onResponse(TrainInsuranceModel response) {
                        hideWaitDialog();
                        trainInsurances = response.getData();
                        // Read before the extra entry is added, so checkPos must index the fetched
                        // items; checkPos 2 needs at least three items.
                        travelPolicyData = trainInsurances.get(checkPos);
                        for (int i = 0; i < trainInsurances.size(); i++) {
                            TrainInsuranceModel.DataBean trainInsurance = trainInsurances.get(i);
                            if (i == checkPos) {
                                trainInsurance.setItemType(0);
                                trainInsurance.setCheck(true);
                            } else {
                                trainInsurance.setItemType(0);
                                trainInsurance.setCheck(false);
                            }
                        }
                        // Type-1 entry that is never checked; adding it to the response list makes
                        // it the last row, after all insurance options.
                        TrainInsuranceModel.DataBean trainInsurance = new TrainInsuranceModel.DataBean();
                        trainInsurance.setItemType(1);
                        trainInsurance.setCheck(false);
                        trainInsurances.add(trainInsurance);
                        adapter.setNewData(trainInsurances);
                    }
                });
    }

    private View.OnClickListener mOnCheckPosListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the row index from tag_first and its DataBean from tag_second; the clicked
            // view must carry both tags.
            checkPos = (int) v.getTag(R.id.tag_first);
            travelPolicyData = (TrainInsuranceModel.DataBean) v.getTag(R.id.tag_second);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Toolbar confirm button: hands checkPos and the chosen item back to the caller and
            // closes.
            case R.id.tv_main_toolbar_right:
                Intent intent = new Intent();
                intent.putExtra("travelPolicyData", travelPolicyData);
                intent.putExtra("checkPos", checkPos);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }

    }

    /**
     * Starts for a result; checkPos is the initial selection, and the caller gets travelPolicyData
     * and checkPos back in the result.
     */
    public static void newInstance(Activity activity, int checkPos, int requestCode) {
        Intent intent = new Intent(activity, TravelPolicyActivity.class);
        intent.putExtra("checkPos", checkPos);
        activity.startActivityForResult(intent, requestCode);
    }
}
