/*
 * Lets the user top up their account with an entered amount, either through an external pay app or
 * through a bound bank card. initData reads the stored user and the payment-method list passed in
 * by newInstance, and shows only the offered buttons. It then fetches the recharge rule, which
 * enables the buttons and bounds the amount. The first button creates an order and broadcasts its
 * fields; the second runs a chain of bottom dialogs (card list, confirm, pay password) and ends on
 * a quick-payment or card-payment screen.
 */
package com.dranoren.yunticketing.ui.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.network.OkHttpClientManagerL2;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainPayMentModel;
import com.dranoren.yunticketing.ui.TrainTickets.util.TrainBottomChooseUtil;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.user.model.BankCardListModel;
import com.dranoren.yunticketing.ui.user.model.BankCheckPayPwdModel;
import com.dranoren.yunticketing.ui.user.model.CreateRechareOrderModel;
import com.dranoren.yunticketing.ui.user.model.GetRechargeModel;
import com.dranoren.yunticketing.ui.user.model.RePayBankModel;
import com.dranoren.yunticketing.ui.user.receive.BankListRefreshReceiver;
import com.dranoren.yunticketing.utils.KeyboardUtil;
import com.pay.util.YunPayUtils;
import com.squareup.okhttp.Request;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 在线充值界面  调起第三方支付
 */
public class RechargeActivity extends BaseActivity {
    private EditText etMount;
    private Button btnYunpay;
    private TextView tvRechargeRule;
    private Button btnBankcard;
    private UserBean userBean;
    /**
     * Null until the rule request succeeds; while it is null the click handlers skip the ceiling
     * and multiple checks. getParam1 is used as the step amount, getParam2 as the single-recharge
     * ceiling and getParam4 as HTML rule text.
     */
    private GetRechargeModel.DataBean ruleInfo;///充值规则
    private TrainPayMentModel trainPayMentModel;
    /**
     * Set to 1 once an order has been broadcast, so that onResume closes the wait dialog left open
     * for that hand-off; nothing here sets it back to 0.
     */
    private int tag = 0;
    /**
     * Cards from the last successful card request, with an add-card entry appended at the end; the
     * confirm dialog reuses it when the user goes back to the list.
     */
    private List<BankCardListModel.DataBean.BindBankNoListBean> bankNoList;
    /**
     * Passed to the forgot-password screen. It is replaced by the "timejs" extra when that screen
     * (started with request code 2472) comes back OK; otherwise it stays 1.
     */
    private int timejs = 1;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        etMount = (EditText) findViewById(R.id.et_mount);
        btnYunpay = (Button) findViewById(R.id.btn_yunpay);
        tvRechargeRule = (TextView) findViewById(R.id.tv_recharge_rule);
        btnBankcard = (Button) findViewById(R.id.btn_bankcard);


    }

    @Override
    public void initData() {
        mPageName = "在线充值";
        setTitle("在线充值");

        BankListRefreshReceiver.registerReceiver(this, bankListRefreshReceiver);
        userBean = DataSupport.findFirst(UserBean.class);

        trainPayMentModel = getIntent().getParcelableExtra("trainPayMentModel");
        // newInstance supplies this extra; a model with null data hides both pay buttons.
        if (trainPayMentModel.getData() != null) {
            setBtnVisibility(trainPayMentModel.getData());
        } else {
            btnYunpay.setVisibility(View.GONE);
            btnBankcard.setVisibility(View.GONE);
        }

        // Closed by either callback of getRuleInfo.
        showWaitDialog();
        getRuleInfo();
        setListener();
    }

    /**
     * 在线支付按钮点击事件
     */
    private View.OnClickListener mOnBTnRechargeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (TextUtils.isEmpty(etMount.getText().toString().trim())) {
                showShortToast("请输入金额");
                return;
            }
            if (Long.valueOf(etMount.getText().toString().trim()) <= 0) {
                showShortToast("请输入大于0的金额");
                return;
            }
            if (ruleInfo != null && Long.valueOf(etMount.getText().toString().trim()) > Long.valueOf(ruleInfo.getParam2())) {
                showShortToast("单笔充值不能超过" + ruleInfo.getParam2() + "元");
                return;
            }

            // 输入金额必须是规则金额的整数倍
            if (ruleInfo != null && Long.valueOf(etMount.getText().toString().trim()) % Long.valueOf(ruleInfo.getParam1()) != 0) {
                showShortToast("输入金额必须是" + ruleInfo.getParam1() + "的整数倍，" + ruleInfo.getParam1() + "元起");
                return;
            }
            showWaitDialog();
            // The trimmed text is sent as the amount. On success the wait dialog stays open and is
            // closed in onResume when the user comes back.
            CreateRechareOrderModel.sendCreateRechareOrderRequest(userBean.getLoginName(), userBean.getPsw(), etMount.getText().toString().trim(), userBean.getDeviceId(), new OkHttpClientManagerL.ResultCallback<CreateRechareOrderModel>() {

                @Override
                public void onError(Request request, String e) {
                    hideWaitDialog();
                    showShortToast(e);
                }

                @Override
                public void onResponse(CreateRechareOrderModel response) {
                    if (response != null && response.getData() != null) {//data里面参数不为空
                        // If the pay app package is not installed, the flow stops with only the
                        // wait dialog closed.
                        if (!YunPayUtils.isAvilible(RechargeActivity.this, "com.justep.yunpay")) {
                            hideWaitDialog();
                            return;
                        }
                        tag = 1;
                        // setPackage limits delivery of this broadcast to receivers inside this
                        // app.
                        Intent intent = new Intent("toyunpayreceiver.action.yunpay");
                        intent.setPackage(getPackageName());
                        intent.putExtra("putFrom", response.getData().getLoginName());//当前账户名称
                        intent.putExtra("putMerchantLoginName", response.getData().getMerchantLoginName());//商户名称
                        intent.putExtra("putMoney", response.getData().getAmount());//订单金额
                        intent.putExtra("putOrderId", response.getData().getOrderId());//订单ID
                        intent.putExtra("clientId", response.getData().getClientId());
                        intent.putExtra("tradeTime", response.getData().getTradeTime());
                        intent.putExtra("timeoutTime", response.getData().getTimeoutTime());
                        intent.putExtra("orderDesc", response.getData().getOrderDesc());//订单描述
                        intent.putExtra("extData", response.getData().getExtData());
                        intent.putExtra("sign", response.getData().getSign());//签名数据
                        intent.putExtra("act", response.getData().getAct());//充值业务类型
                        sendBroadcast(intent);

                    } else {
                        showShortToast("订单异常重新下单");
                        hideWaitDialog();
                    }
                }
            });
        }
    };
    /**
     * Runs the same four amount checks as the pay-app button, then loads the bound cards.
     * startConfirPay reads the amount from the field again later.
     */
    private View.OnClickListener mOnBtnBankcardListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (TextUtils.isEmpty(etMount.getText().toString().trim())) {
                showShortToast("请输入金额");
                return;
            }
            if (Long.valueOf(etMount.getText().toString().trim()) <= 0) {
                showShortToast("请输入大于0的金额");
                return;
            }
            if (ruleInfo != null && Long.valueOf(etMount.getText().toString().trim()) > Long.valueOf(ruleInfo.getParam2())) {
                showShortToast("单笔充值不能超过" + ruleInfo.getParam2() + "元");
                return;
            }

            // 输入金额必须是规则金额的整数倍
            if (ruleInfo != null && Long.valueOf(etMount.getText().toString().trim()) % Long.valueOf(ruleInfo.getParam1()) != 0) {
                showShortToast("输入金额必须是" + ruleInfo.getParam1() + "的整数倍，" + ruleInfo.getParam1() + "元起");
                return;
            }
            getCardInfo();
        }
    };


    /**
     * 判断充值按钮的显示隐藏
     *
     * @param data
     */
    private void setBtnVisibility(List<TrainPayMentModel.DataBean> data) {
        // Only pay-way codes "2" (pay-app button) and "4" (card button) are handled. With two
        // entries both buttons show, each named from its matching entry. With one entry only the
        // matching button shows, and an empty list hides both. One entry of another code, or three
        // or more entries, leaves the layout's visibility unchanged.
        if (data.size() == 2) {//支付方式有两种
            btnYunpay.setVisibility(View.VISIBLE);
            btnBankcard.setVisibility(View.VISIBLE);
            for (int i = 0; i < 2; i++) {
                if ("2".equals(data.get(i).getPayWay())) {
                    btnYunpay.setText(data.get(i).getPayWayName());
                } else if ("4".equals(data.get(i).getPayWay())) {
                    btnBankcard.setText(data.get(i).getPayWayName());
                }
            }
        } else if (data.size() == 1) {//支付方式只有一种
            if ("2".equals(data.get(0).getPayWay())) {
                btnYunpay.setText(data.get(0).getPayWayName());
                btnYunpay.setVisibility(View.VISIBLE);
                btnBankcard.setVisibility(View.GONE);
            } else if ("4".equals(data.get(0).getPayWay())) {
                btnBankcard.setText(data.get(0).getPayWayName());
                btnYunpay.setVisibility(View.GONE);
                btnBankcard.setVisibility(View.VISIBLE);
            }
        } else if (data.size() == 0) {//支付方式为空
            btnYunpay.setVisibility(View.GONE);
            btnBankcard.setVisibility(View.GONE);
        }


    }

    ///获取规则信息
    private void getRuleInfo() {
        // A response without data disables both buttons, which blocks recharge until the rule
        // loads. A network error leaves the buttons as they were.
        GetRechargeModel.sendGetRechargeRequest(userBean.getLoginName(), userBean.getPsw(), userBean.getDeviceId(), new OkHttpClientManagerL.ResultCallback<GetRechargeModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(GetRechargeModel response) {
                hideWaitDialog();
                if (response != null && response.getData() != null) {
                    ruleInfo = response.getData();
                    tvRechargeRule.setText(Html.fromHtml(ruleInfo.getParam4()));
                    btnYunpay.setEnabled(true);
                    btnBankcard.setEnabled(true);
                } else {
                    btnYunpay.setEnabled(false);
                    btnBankcard.setEnabled(false);
                }
            }
        });
    }

    private void setListener() {
        btnYunpay.setOnClickListener(mOnBTnRechargeListener);
        btnBankcard.setOnClickListener(mOnBtnBankcardListener);
    }

    /**
     * 获取银行卡信息
     */
    private void getCardInfo() {
        // Also called by bankListRefreshReceiver, so each refresh broadcast opens the chooser
        // again.
        showWaitDialog();
        BankCardListModel.sendBankCardListRequest(userBean.getToken(), new OkHttpClientManagerL2.ResultCallback<BankCardListModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(BankCardListModel response) {
                hideWaitDialog();

                // An isBind of "0" shows only the server message. Otherwise the add-card entry is
                // appended to the returned list itself, and the chooser opens with the first row
                // selected.
                if ("0".equals(response.getData().getIsBind())) {//是否有绑定的银行卡
                    showShortToast(response.getData().getMsg());
                } else {
                    bankNoList = response.getData().getBindBankNoList();
                    BankCardListModel.DataBean.BindBankNoListBean addBankInfo = new BankCardListModel.DataBean.BindBankNoListBean();
                    addBankInfo.setBankName("添加银行卡付款");
                    bankNoList.add(addBankInfo);
                    startBankInfo(0, bankNoList);
                }


            }
        });
    }

    /**
     * choosePosition is the preselected row. Picking a card opens the confirm dialog; picking the
     * appended entry opens the card-binding screen.
     */
    private void startBankInfo(final int choosePosition, final List<BankCardListModel.DataBean.BindBankNoListBean> bankList) {
        TrainBottomChooseUtil.getInstance().showBankInfoDialog(this, bankList, choosePosition, new TrainBottomChooseUtil.IBankListAdapter() {
            @Override
            public void onBankListClick(int pos, BankCardListModel.DataBean.BindBankNoListBean itemData) {
                startConfirPay(pos, itemData);
            }

            @Override
            public void onAddBankClick() {
                BindingBankCardActivity.newInstance(RechargeActivity.this);
            }
        });
    }

    /**
     * Going back from the confirm dialog reopens the list at pos, built from the stored
     * bankNoList.
     */
    private void startConfirPay(final int pos, final BankCardListModel.DataBean.BindBankNoListBean itemData) {
        TrainBottomChooseUtil.getInstance().showConfirPayDialog(this, itemData, etMount.getText().toString().trim(), new TrainBottomChooseUtil.IConfirPayAdapter() {
            @Override
            public void onBankListClick() {
                startBankInfo(pos, bankNoList);
            }

            @Override
            public void onConfirPay(String payMoney, BankCardListModel.DataBean.BindBankNoListBean data) {
                startPayPassword(payMoney,data);
            }
        });
    }

    private void startPayPassword(final String payMoney, final BankCardListModel.DataBean.BindBankNoListBean data) {
        TrainBottomChooseUtil.getInstance().showPayPasswordDialog(this, new TrainBottomChooseUtil.IPayPasswordAdapter() {
            @Override
            public void onPayPasswordClick(String s) {
                TrainBottomChooseUtil.getInstance().clearData();
                showWaitDialog();
                BankCheckPayPwdModel.sendBankCheckPayPwdRequest(userBean.getToken(), s, new OkHttpClientManagerL2.ResultCallback<BankCheckPayPwdModel>() {
                    @Override
                    public void onError(Request request, String e) {
                        hideWaitDialog();
                        showShortToast(e);
                    }

                    @Override
                    public void onResponse(BankCheckPayPwdModel response) {
                        hideWaitDialog();
                        // Code 5 only shows the server's info text and leaves the password dialog
                        // open. Any other code closes the dialogs and continues with the returned
                        // pay token.
                        if (response.getCode() == 5) {
                            showShortToast(response.getInfo());

                        } else {
                            TrainBottomChooseUtil.getInstance().dismissDialog();
                            // A card without its own token goes to the quick-payment opening
                            // screen. A card with one goes straight to the repay request, passing
                            // that token as bankToken.
                            if (TextUtils.isEmpty(data.getToken())) {
                                OpenBankCardQuickPaymentActivity.newInstance(RechargeActivity.this, data, payMoney, response.getData().getPayToken());
                            } else {
                                getRePayData(data, payMoney, response.getData().getPayToken(), data.getToken());
                            }
                        }

                    }
                });

            }

            @Override
            public void onForgetPwdClick() {
                // timejs is the value last returned from that screen through onActivityResult, or
                // 1 before any return.
                FindPayPswActivity.newInstance(RechargeActivity.this,timejs,Constants.GET_BANK_FORGETPWD_REQUEST);
            }
        });
    }

    /**
     * Requests a payment order for the chosen card and opens the card payment screen. That screen
     * gets the card, amount, both tokens and the returned main order id. The fixed "9" and "4"
     * arguments are the same on every call.
     */
    private void getRePayData(final BankCardListModel.DataBean.BindBankNoListBean data, final String payMoney, final String payToken, final String bankToken) {
        showWaitDialog();
        RePayBankModel.sendRePayBankRequest(userBean.getToken(), bankToken, "9", payMoney, "4", payToken, new OkHttpClientManagerL2.ResultCallback<RePayBankModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(RePayBankModel response) {
                hideWaitDialog();
                BankCardPaymentActivity.newInstance(RechargeActivity.this, data, payMoney, payToken, bankToken, response.getData().getMainOrderId());
            }
        });
    }

    /**
     * Registered in initData and unregistered in onDestroy; every broadcast it gets reloads the
     * card list.
     */
    private BankListRefreshReceiver bankListRefreshReceiver = new BankListRefreshReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getCardInfo();
        }
    };

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only after a hand-off to the pay app; otherwise onResume leaves the wait dialog alone.
        if (tag == 1) {
            hideWaitDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // The caller gets RESULT_OK on back whether or not a recharge took place.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
        KeyboardUtil.closeKeyboard(etMount);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The returned intent is read only for an OK result on the forgot-password request; a
        // missing extra gives the default 1.
        if(requestCode ==Constants.GET_BANK_FORGETPWD_REQUEST && resultCode == Activity.RESULT_OK){
            timejs = data.getIntExtra("timejs", 1);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BankListRefreshReceiver.unregisterReceiver(this, bankListRefreshReceiver);
    }
    /**
     * Starts the screen for a result under the caller's request code.
     */
    public static void newInstance(Activity activity, TrainPayMentModel trainPayMentModel, int requestCode) {
        Intent intent = new Intent(activity, RechargeActivity.class);
        intent.putExtra("trainPayMentModel", trainPayMentModel);
        activity.startActivityForResult(intent, requestCode);
    }

}
