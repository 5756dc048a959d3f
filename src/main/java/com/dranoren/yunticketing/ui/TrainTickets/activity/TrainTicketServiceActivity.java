/*
 * Shows the train-ticket service menu: the stored 12306 account and whether it is online, the
 * user's ticket point total, and entries to passenger management, phone management, password
 * recovery and the point detail screen. initData reads the first stored UserBean, draws the
 * account row from the first stored Train12306UserBean, requests the point total with the user's
 * token, and then wires the clicks and the one-key-login receiver. The isUser12306BuyTicket flag
 * is set only by set12306AccountStatus. It decides whether the account and passenger rows open
 * their own screens or go straight to login. The receiver redraws the account row on each
 * broadcast and is unregistered in onDestroy.
 */
package com.dranoren.yunticketing.ui.TrainTickets.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.TrainTickets.model.Train12306UserBean;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainIntegralModel;
import com.dranoren.yunticketing.ui.TrainTickets.util.TrainBottomChooseUtil;
import com.dranoren.yunticketing.ui.TrainTickets.widget.OnkeyLogin12306Receiver;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.squareup.okhttp.Request;
import com.zhy.autolayout.AutoRelativeLayout;

import org.litepal.crud.DataSupport;

/**
 * 火车票服务页面
 */
public class TrainTicketServiceActivity extends BaseActivity {

    /**
     * Stored 12306 account row as last read by set12306AccountStatus; null when none is stored.
     */
    private Train12306UserBean train12306UserBean;
    /**
     * 登录12306账号
     */
    private AutoRelativeLayout arlServiceAccount;
    private TextView tvServiceAccount;
    /**
     * 离线
     */
    private TextView tvServiceAccountStatus;
    /**
     * "1" only when a stored 12306 account is online, otherwise "0"; serviceAccount and
     * servicePassen branch on it.
     */
    private String isUser12306BuyTicket;

    /**
     * 管理旅客信息
     */
    private AutoRelativeLayout arlServicePassen;
    /**
     * 管理手机号码
     */
    private AutoRelativeLayout arlServicePhone;
    /**
     * 找回密码
     */
    private AutoRelativeLayout arlServiceBack;
    /**
     * 我的积分
     */
    private AutoRelativeLayout arlServiceIntegral;
    /**
     * Shows the point total returned by getIntegralData.
     */
    private TextView tvIntegralNum;
    private UserBean userBean;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_trainticket_service;
    }
    /**
     * Index last picked in the change/exit chooser, handed back to the dialog as its preselected
     * item; 0 is change account, 1 is exit and clear.
     */
    private int changExitAccountPosition = 0;

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        arlServiceAccount = (AutoRelativeLayout) findViewById(R.id.arl_service_account);
        tvServiceAccount = (TextView) findViewById(R.id.tv_service_account);
        tvServiceAccountStatus = (TextView) findViewById(R.id.tv_service_account_status);
        arlServicePassen = (AutoRelativeLayout) findViewById(R.id.arl_service_passen);
        arlServicePhone = (AutoRelativeLayout) findViewById(R.id.arl_service_phone);
        arlServiceBack = (AutoRelativeLayout) findViewById(R.id.arl_service_back);
        arlServiceIntegral = (AutoRelativeLayout) findViewById(R.id.arl_service_integral);
        tvIntegralNum = (TextView) findViewById(R.id.tv_integral_num);
    }

    @Override
    public void initData() {
        mPageName = "火车票服务";
        setTitle("火车票服务");
        // Signed-in user whose token is sent with the point request below.
        userBean = DataSupport.findFirst(UserBean.class);
        // Runs before initEvent, so the flag is set before any click can read it.
        set12306AccountStatus();
        getIntegralData();
        initEvent();
    }

    private void getIntegralData() {
        //获取火车票积分
        TrainIntegralModel.sendTrainIntegralRequest(userBean.getToken(), new OkHttpClientManagerL.ResultCallback<TrainIntegralModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(TrainIntegralModel response) {
                hideWaitDialog();
                tvIntegralNum.setText(response.getData().getTotalInter());
            }
        });
    }

    private void initEvent() {
        //一键登录广播
        OnkeyLogin12306Receiver.registerReceiver(this, onkeyLogin12306Receiver);
        // The activity is the listener for all five rows; onClick dispatches by view id.
        arlServiceAccount.setOnClickListener(this);
        arlServicePassen.setOnClickListener(this);
        arlServicePhone.setOnClickListener(this);
        arlServiceBack.setOnClickListener(this);
        arlServiceIntegral.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //登录12306账号
            case R.id.arl_service_account:
                serviceAccount();
                break;
            //管理旅客信息
            case R.id.arl_service_passen:
                servicePassen();
                break;
            //管理手机号码
            case R.id.arl_service_phone:
                servicePhone();
                break;
            //找回密码
            case R.id.arl_service_back:
                serviceBack();
                break;
            //我的积分
            case R.id.arl_service_integral:
                serviceIntegral();
                break;
            default:
                break;
        }
    }

    /**
     * 设置12306账号登录状态
     */
    private void set12306AccountStatus() {
        // Re-read on every call so the row reflects changes made since the last call, such as the
        // deleteAll in changExitAccount.
        train12306UserBean = DataSupport.findFirst(Train12306UserBean.class);
        // Three cases: online ("1") shows the account number with no status label; offline ("0")
        // shows the number with the "(离线)" label; no stored row, or any other value, shows the
        // login prompt and sets the flag to "0".
        if (train12306UserBean != null && train12306UserBean.getIsOnLine().equals("1")) {
            tvServiceAccount.setText(train12306UserBean.getAccountNo());
            tvServiceAccountStatus.setVisibility(View.GONE);
            isUser12306BuyTicket = "1";
        } else if (train12306UserBean != null && train12306UserBean.getIsOnLine().equals("0")) {
            tvServiceAccount.setText(train12306UserBean.getAccountNo());
            tvServiceAccountStatus.setText("(离线)");
            tvServiceAccountStatus.setVisibility(View.VISIBLE);
            isUser12306BuyTicket = "0";
        } else {
            tvServiceAccount.setText("登录12306账号");
            tvServiceAccountStatus.setVisibility(View.GONE);
            isUser12306BuyTicket = "0";
        }
    }
    /**
     * 登录12306账号
     */
    private void serviceAccount() {
        // An online account opens the change/exit chooser; an offline or missing one goes straight
        // to login.
        if (isUser12306BuyTicket.equals("1")) {
            changExitAccount();
        } else {
            login12306();
        }
    }

    /**
     * 修改或退出账号
     */
    private void changExitAccount() {
        // Bottom chooser with the change/exit options, preselecting the index picked last time.
        TrainBottomChooseUtil.getInstance().showTicketTypeDialog(this, TrainBottomChooseUtil.getInstance().getChangExitAccountData(),
                changExitAccountPosition, new TrainBottomChooseUtil.IAdapter() {
                    @Override
                    public void setText(String str, int positoion) {
                        // Kept so the next opening of the chooser preselects this choice.
                        changExitAccountPosition = positoion;
                        switch (changExitAccountPosition) {
                            case 0:
                                // Change account: opens login and keeps the stored account rows.
                                login12306();
                                break;
                            case 1:
                                //清除原有12306账号数据信息
                                DataSupport.deleteAll(Train12306UserBean.class);
                                // Login opens after the stored rows are gone.
                                login12306();
                                // Sent only in the exit case and only after the delete, so any
                                // handler that re-reads Train12306UserBean finds no row.
                                Intent intent = new Intent();
                                intent.setAction("OnkeyLogin12306Receiver.action.login");
                                sendBroadcast(intent);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    private void login12306() {
        // Shared login entry for the account row, both chooser options and the passenger row when
        // the account is not online.
        TrainOneKeyLoginActivity2.newIntent(this);
    }

    /**
     * 联系人管理
     */
    private void servicePassen() {
        // Passenger management needs an online 12306 account; otherwise the user is sent to login
        // first.
        if (isUser12306BuyTicket.equals("1")) {
            ChooseCommonPassengersActivity.newIntent(this);
        } else {
            login12306();
        }
    }
    /**
     * 管理手机号码
     */
    private void servicePhone() {
        // Opens whatever the account state; so do password recovery and the point detail screen.
        MobileNumVerifiActivity.newIntent(this);
    }
    /**
     * 找回密码
     */
    private void serviceBack() {
        RetrievePwdActivity.newIntent(this);
    }

    /**
     * 我的票点
     */
    private void serviceIntegral() {
        IntegralDetailActivity.newIntent(this);
    }
    /**
     * Redraws the account row and resets the flag on each broadcast it receives.
     */
    private OnkeyLogin12306Receiver onkeyLogin12306Receiver = new OnkeyLogin12306Receiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            set12306AccountStatus();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in initEvent so it is not kept after the activity ends.
        OnkeyLogin12306Receiver.unregisterReceiver(this, onkeyLogin12306Receiver);
    }

    /**
     * Starts this screen from any Context with no extras.
     */
    public static void newIntent(Context mContext) {
        Intent intent = new Intent(mContext, TrainTicketServiceActivity.class);
        mContext.startActivity(intent);
    }
}
