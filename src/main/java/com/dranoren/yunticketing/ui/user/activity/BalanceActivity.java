/*
 * Shows the stored user's cash balance and the ways on to bills, recharge and bank cards. initData
 * reads the first stored UserBean and closes the screen if there is none. Otherwise getBalance
 * posts that user's login name, password and device id, and writes the returned cash into
 * tvBalance. Recharge fetches the pay ways first, then starts RechargeActivity for a result.
 * Whenever that screen returns, the balance is fetched again.
 */
package com.dranoren.yunticketing.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainPayMentModel;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.user.model.MoneyModel;
import com.dranoren.yunticketing.utils.Tools;
import com.squareup.okhttp.Request;

import org.litepal.crud.DataSupport;

/**
 * The balance page of the Mine tab: the user's cash balance, and the ways on to recharge, the
 * bills and the bank cards. The balance is fetched again after a recharge.
 */
public class BalanceActivity extends BaseActivity {

    /**
     * onActivityResult checks only the request code, not the result code, so the balance reloads
     * even when the recharge screen is closed with back.
     */
    private static final int RECHARGE_REQUEST = 2201;
    /**
     * The pay ways that a recharge may use are asked for under this module.
     */
    private static final String MODULE_RECHARGE = "recharge";

    private TextView tvBalance;
    private UserBean userBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_balance;
    }

    @Override
    protected void init(Bundle saveInstanceState) {
    }

    @Override
    public void initView() {
        mPageName = "我的余额";
        setTitle("我的余额");
        setActionBarRight("账单");
        tvBalance = (TextView) findViewById(R.id.tv_user_balance);
        // The activity is its own click listener, and onClick dispatches on the view id.
        findViewById(R.id.btn_balance_recharge).setOnClickListener(this);
        findViewById(R.id.tv_balance_bank_card).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Only the first stored UserBean is read. Without it there are no credentials to send, so
        // the screen finishes before any request is made.
        userBean = DataSupport.findFirst(UserBean.class);
        if (userBean == null) {
            finish();
            return;
        }
        getBalance();
    }

    private void getBalance() {
        // Both callbacks hide the wait dialog, so it closes on success and on failure alike.
        showWaitDialog();
        MoneyModel.sendMoneyRequest(userBean.getLoginName(), userBean.getPsw(), userBean.getDeviceId(), new OkHttpClientManagerL.ResultCallback<MoneyModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(MoneyModel response) {
                hideWaitDialog();
                // Both data and its cash must be present. If either is missing, the server's msg
                // is toasted and the text already in tvBalance stays.
                if (response.getData() != null && response.getData().getCash() != null) {
                    String cash = response.getData().getCash();
                    try {
                        // Cash arrives as a string. A parseable value such as "12.5" goes through
                        // Tools.getPriceType, while text that Float cannot parse is shown as it
                        // came instead of throwing inside the callback.
                        tvBalance.setText(Tools.getPriceType(Float.valueOf(cash)));
                    } catch (NumberFormatException e) {
                        tvBalance.setText(cash);
                    }
                } else {
                    showShortToast(response.getMsg());
                }
            }
        });
    }

    /**
     * The recharge screen offers only the pay ways the server names for a recharge.
     */
    private void toRecharge() {
        showWaitDialog();
        // This call authenticates with the user's token, while the balance call sends the login
        // name, password and device id.
        TrainPayMentModel.sendTrainPayMentRequest(userBean.getToken(), MODULE_RECHARGE, new OkHttpClientManagerL.ResultCallback<TrainPayMentModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(TrainPayMentModel response) {
                hideWaitDialog();
                // RechargeActivity gets the whole pay-way response and is started under
                // RECHARGE_REQUEST, so its return reaches onActivityResult.
                RechargeActivity.newInstance(BalanceActivity.this, response, RECHARGE_REQUEST);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_main_toolbar_right:
                startActivity(new Intent(this, BillDetailActivity.class));
                break;
            case R.id.btn_balance_recharge:
                toRecharge();
                break;
            case R.id.tv_balance_bank_card:
                BankListActivity.newInstance(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RECHARGE_REQUEST) {
            getBalance();
        }
    }
}
