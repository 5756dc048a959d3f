/*
 * Hosts a TrainCityFragment for picking a departure or arrival station, with the title chosen by
 * the isoutOrIn flag. The caller's current city name goes to the fragment as an argument along
 * with a fixed domestic flag. The screen is started for a result through newInstance, and the
 * activity itself handles no clicks.
 */
package com.dranoren.yunticketing.ui.TrainTickets.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.ui.AirTicket.fragment.AirDomesticCityFragment;
import com.dranoren.yunticketing.ui.TrainTickets.fragment.TrainCityFragment;
import com.dranoren.yunticketing.utils.KeyboardUtil;

public class TrainCitySelectActivity extends BaseActivity {
    private String currentCityName;
    private boolean isoutOrIn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_city_select;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        isoutOrIn = getIntent().getBooleanExtra("isoutOrIn", false);
        currentCityName = getIntent().getStringExtra("currentCityName");
        // isoutOrIn true means a departure pick; it defaults to false, which gives the arrival
        // title.
        if (isoutOrIn) {
            setTitle("选择出发站点");
        } else {
            setTitle("选择到达站点");
        }
        initFragment();
    }

    private void initFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        TrainCityFragment trainCityFragment = new TrainCityFragment();
        Bundle bundle = new Bundle();
        bundle.putString("currentCityName", currentCityName);
        bundle.putBoolean("isDomestic", true); //国内 判断标识
        trainCityFragment.setArguments(bundle);
        // The fragment is registered under the class name of AirDomesticCityFragment as its tag,
        // so any lookup by tag has to use that name.
        fragmentTransaction.replace(R.id.fl_train_city_contain, trainCityFragment, AirDomesticCityFragment.class.getName());
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The keyboard is closed after the default back handling, using the inherited toolbar as
        // the view.
        KeyboardUtil.closeKeyboard(mainToolbar);
    }

    public static void newInstance(Activity activity, boolean isoutOrIn,String currentCityName, int requestCode) {
        Intent intent = new Intent(activity, TrainCitySelectActivity.class);
        intent.putExtra("isoutOrIn", isoutOrIn);
        intent.putExtra("currentCityName", currentCityName);
        // requestCode comes back with the result to the caller's onActivityResult.
        activity.startActivityForResult(intent, requestCode);
    }

}
