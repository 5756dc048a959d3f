/*
 * Shows a hotel order that awaits payment and lets the user pay it by balance, through a cloud-pay
 * app, or with Alipay. initData reads the order id, loads the order details, and separately loads
 * the balance, whose callback then loads the pay method list. The confirm button dispatches on the
 * selected method's code. Balance payment opens a password dialog whose listener calls
 * sendPayOrder. Cloud pay checks the price and broadcasts an intent. Alipay fetches a signed
 * order, runs the SDK on a worker thread and posts the result back through mHandler.
 */
package com.dranoren.yunticketing.ui.hotel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.alipay.AlipaySign;
import com.dranoren.yunticketing.alipay.PayResult;
import com.dranoren.yunticketing.alipay.PayWay;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.BaseApplication;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.base.ItemClickListener;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.network.OkHttpClientManagerL2;
import com.dranoren.yunticketing.ui.AirTicket.custom_controls.MyListView;
import com.dranoren.yunticketing.ui.home.activity.MainActivity;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.hotel.adapter.HotelPayWayAdapter;
import com.dranoren.yunticketing.ui.hotel.modle.GetHotelPayAmountModel;
import com.dranoren.yunticketing.ui.hotel.modle.HotelCheckPriceModel;
import com.dranoren.yunticketing.ui.hotel.modle.HotelOrderPayModel;
import com.dranoren.yunticketing.ui.hotel.modle.HotelPayMentOrderModel;
import com.dranoren.yunticketing.ui.hotel.utils.DateTimeTool;
import com.dranoren.yunticketing.ui.user.activity.OrderPayFailActivity;
import com.dranoren.yunticketing.ui.user.activity.OrderPaySuccessActivity;
import com.dranoren.yunticketing.utils.DesUtil;
import com.dranoren.yunticketing.utils.FrescoTool;
import com.dranoren.yunticketing.utils.MD5Util;
import com.dranoren.yunticketing.utils.ToastUtil;
import com.dranoren.yunticketing.utils.Tools;
import com.dranoren.yunticketing.widget.PayDialog;
import com.dranoren.yunticketing.widget.dialogAnimotion.CustomDialogBuilder;
import com.alipay.sdk.app.PayTask;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pay.util.YunPayUtils;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

// 酒店订单支付页面
public class HotelOrderPayActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.tv_main_toolbar_left)
    TextView mTvMainToolbarLeft;
    @BindView(R.id.iv_main_toolbar_left)
    ImageView mIvMainToolbarLeft;
    @BindView(R.id.tv_main_toolbar_title)
    TextView mTvMainToolbarTitle;
    @BindView(R.id.tv_main_toolbar_right)
    TextView mTvMainToolbarRight;
    @BindView(R.id.iv_main_toolbar_right)
    ImageView mIvMainToolbarRight;
    @BindView(R.id.main_toolbar)
    Toolbar mMainToolbar;
    @BindView(R.id.order_pay_sdv)
    SimpleDraweeView mOrderPaySdv;
    @BindView(R.id.order_hotel_name_tv)
    TextView mOrderHotelNameTv;
    @BindView(R.id.order_hotel_type_tv)
    TextView mOrderHotelTypeTv;
    @BindView(R.id.order_hotel_enter_tv)
    TextView mOrderHotelEnterTv;
    @BindView(R.id.order_hotel_number_tv)
    TextView mOrderHotelNumberTv;
    @BindView(R.id.order_hotel_count_tv)
    TextView mOrderHotelCountTv;
    @BindView(R.id.order_hotel_detail_cb)
    CheckBox mOrderHotelDetailCb;
    @BindView(R.id.hotel_name_tv)
    TextView mHotelNameTv;
    @BindView(R.id.order_hotel_address_tv)
    TextView mOrderHotelAddressTv;
    @BindView(R.id.order_hotel_phone_tv)
    TextView mOrderHotelPhoneTv;
    @BindView(R.id.hotel_type_tv)
    TextView mHotelTypeTv;
    @BindView(R.id.order_hotel_room_tv)
    TextView mOrderHotelRoomTv;
    @BindView(R.id.order_hotel_enter_time_tv)
    TextView mOrderHotelEnterTimeTv;
    @BindView(R.id.order_hotel_room_cums_tv)
    TextView mOrderHotelRoomCumsTv;
    @BindView(R.id.order_hotel_enter_person_tv)
    TextView mOrderHotelEnterPersonTv;
    @BindView(R.id.order_hotel_mobile_phone_tv)
    TextView mOrderHotelMobilePhoneTv;
    @BindView(R.id.order_hotel_other_request_tv)
    TextView mOrderHotelOtherRequestTv;
    @BindView(R.id.pay_order_detail_ll)
    LinearLayout mPayOrderDetailLl;
    @BindView(R.id.lv_payway)
    MyListView lvPayway;
    @BindView(R.id.bt_confirm_order)
    Button btConfirmOrder;

    private CustomDialogBuilder customDialogBuilder;
    private HotelOrderPayModel.DataBean mDataBean;
    /**
     * True while the detail section is collapsed. The checkbox handler flips it.
     */
    private boolean isShowOrderDetail = true;
    private PayDialog payDialog;
    /**
     * Replaced by the intent extra in initData. It is sent with the detail, pay-list,
     * balance-payment and Alipay requests.
     */
    private String orderId = "";
    /**
     * Kept as text from the balance response. It is parsed as a float only when balance payment is
     * confirmed.
     */
    private String myBalance;//我的余额
    private UserBean userBean;
    private PayWay mPayWay;
    private HotelPayWayAdapter mPayWayAdapter;
    /**
     * Stays null until a non-empty pay list loads. The confirm handler returns early while it is
     * null.
     */
    private PayWay.DataBean mSelectPayWay;
    private String UserLoginName;
    private String UserPassWord;
    /**
     * Shared by the retry dialogs of balance payment and the price check. Each button dismisses
     * whichever dialog was assigned last.
     */
    private CustomDialogBuilder againPayDialog;
    /**
     * Set only when cloud pay starts, so that onResume can close the wait dialog left showing by
     * getPriceInfo after its broadcast.
     */
    private boolean isAppPay = false;

    @Override
    protected void onResume() {
        super.onResume();
        // The cloud-pay path hides no wait dialog after a successful broadcast, so returning to
        // this screen is what closes it.
        if (isAppPay) {
            hideWaitDialog();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_order_pay;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        setTitle("支付订单");
        // initData attaches the password listener to this dialog, so it must exist before initData
        // runs.
        payDialog = new PayDialog(mContext);
        // 弹框显示在屏幕底部
        payDialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    private void initViewDatas() {
        mOrderHotelNameTv.setText(mDataBean.getWsName());
        mOrderHotelTypeTv.setText(mDataBean.getWsAttr());
        mOrderHotelEnterTv.setText(mDataBean.getDateDesc());
        mOrderHotelNumberTv.setText(mDataBean.getOrderId());
        // getOrderAmount must not be null here. Trimming removes surrounding spaces before the
        // currency sign is prefixed.
        mOrderHotelCountTv.setText("¥" + mDataBean.getOrderAmount().trim());

        mHotelNameTv.setText(mDataBean.getWsName());
        mOrderHotelAddressTv.setText(mDataBean.getWsAddress());
        mOrderHotelPhoneTv.setText(mDataBean.getWsPhone());
        mHotelTypeTv.setText(mDataBean.getRoomType());
        // The room attribute may be absent, so null is shown as an empty field.
        mOrderHotelRoomTv.setText(mDataBean.getRoomAttr()==null? "" : mDataBean.getRoomAttr());

        mOrderHotelEnterTimeTv.setText(mDataBean.getDateInterval());
        mOrderHotelRoomCumsTv.setText(mDataBean.getRoomNum() + "间");
        mOrderHotelEnterPersonTv.setText(mDataBean.getStayMens());
        mOrderHotelMobilePhoneTv.setText(mDataBean.getTel());
        mOrderHotelOtherRequestTv.setText(mDataBean.getStayHobby());

        FrescoTool.loadImage(mOrderPaySdv, mDataBean.getOrderImg());
        // Pay-row clicks are handled only once the order details have loaded.
        lvPayway.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        orderId = getIntent().getStringExtra("orderId");
        userBean = BaseApplication.getInstance().getUserBean();
        UserLoginName = userBean.getLoginName();
        UserPassWord = userBean.getPsw();
        // Only the detail request hides this dialog. The balance and pay-list requests run without
        // it.
        showWaitDialog();
        sendReadOrderRequest(new OkHttpClientManagerL2.ResultCallback<HotelOrderPayModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(HotelOrderPayModel response) {
                hideWaitDialog();
                // If the body or its data is missing, mDataBean stays null and the confirm handler
                // does nothing.
                if (response != null && response.getData() != null) {
                    mDataBean = response.getData();
                    initViewDatas();
                }
            }
        });

        // Started without waiting for the detail request, so the two responses can arrive in
        // either order.
        getBalance();//获取余额信息
        setEnableGesture(false);//左滑手势禁用
        payDialog.setOnPayDialogComfirmListener(mOnPayListener);
    }

    //获取余额
    private void getBalance() {
        GetHotelPayAmountModel.sendGetHotelPayAmountRequest(userBean.getToken(), new OkHttpClientManagerL2.ResultCallback<GetHotelPayAmountModel>() {
            @Override
            public void onError(Request request, String e) {
                showShortToast(e);
            }

            @Override
            public void onResponse(GetHotelPayAmountModel response) {
                myBalance = response.getData().getAmount();
                // The pay list is requested only after the balance arrives, because initAdapterNew
                // passes myBalance to the adapter.
                getPayList();
            }
        });
    }

    @OnClick({R.id.order_hotel_detail_cb})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.order_hotel_detail_cb) {
            // Toggles between expanded and collapsed. The number view's selected state is true
            // exactly while the section is expanded.
            if (isShowOrderDetail) {
                mOrderHotelNumberTv.setSelected(true);
                isShowOrderDetail = false;
                mPayOrderDetailLl.setVisibility(View.VISIBLE);
                mOrderHotelDetailCb.setText("收起");
            } else {
                mOrderHotelNumberTv.setSelected(false);
                isShowOrderDetail = true;
                mPayOrderDetailLl.setVisibility(View.GONE);
                mOrderHotelDetailCb.setText("订单详情");
            }

            boolean selected = mOrderHotelNumberTv.isSelected();
        }
    }


    /***
     * 获取订单详细信息
     */
    public void sendReadOrderRequest(OkHttpClientManagerL2.ResultCallback<HotelOrderPayModel> callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The parameters are built as JSON, DES-encrypted with DES_KEY2 and posted as the single
        // form field data.
        JSONObject jsonObject = new JSONObject();
        String data = "";
        try {
            jsonObject.put("terminal", "安卓");
            jsonObject.put("timestamp", "" + DateTimeTool.getCurrentTime());
            jsonObject.put("screen", "" + Tools.getScreenWidth(Tools.getContext()));
            jsonObject.put("version", "" + Tools.getVersion(Tools.getContext()));
            // The token is read from the first UserBean row in the local database, not from the
            // userBean field.
            jsonObject.put("token", DataSupport.findFirst(UserBean.class).getToken());

            // JSONObject.put replaces an existing key, so terminal, version, timestamp and screen
            // go out with the values set from here on.
            jsonObject.put("orderNumber", orderId);
            jsonObject.put("terminal", "android");
            jsonObject.put("version", "" + Tools.getVersion(Tools.getContext()));
            jsonObject.put("timestamp", "" + DateTimeTool.getCurrentTime());
            jsonObject.put("screen", "" + Tools.getScreenWidth(Tools.getContext()));
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);

        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("data", data);
        OkHttpClientManagerL2.postAsyn(Constants.Api.GET_HOTELPAYDETAIL_URL, params, callback);
    }

    private void getPayList() {
        PayWay.getNewPayWayList(userBean.getLoginName(), "hotel", "0", "", orderId, new OkHttpClientManagerL.ResultCallback<PayWay>() {
            @Override
            public void onError(Request request, String e) {
                showShortToast(e);
                // Without a pay list, confirm is disabled so no payment can start.
                btConfirmOrder.setEnabled(false);
            }

            @Override
            public void onResponse(PayWay response) {
                mPayWay = response;
                initAdapterNew();
            }
        });
    }

    //初始化支付方式适配器
    private void initAdapterNew() {
        mPayWayAdapter = new HotelPayWayAdapter(mContext);
        // The balance is handed over before a row is chosen, so the adapter has it when the rows
        // are drawn.
        mPayWayAdapter.setPayWayData(mPayWay.getData(), myBalance);
        if (mPayWay.getData() != null && mPayWay.getData().size() > 0) {
            // Preselects row 0 and the matching method, so the highlighted row and the method used
            // for payment agree.
            mPayWayAdapter.setSelectedIndex(0);
            mSelectPayWay = mPayWay.getData().get(0);
            btConfirmOrder.setEnabled(true);
        } else {
            btConfirmOrder.setEnabled(false);
        }
        lvPayway.setAdapter(mPayWayAdapter);
    }

    //余额支付下单
    private void sendPayOrder(String password, String isPrice) {
        payDialog.clearData();
        payDialog.dismiss();
        // From here the wait dialog stays up until a request callback hides it.
        showWaitDialog();
        // Captured by the retry listener below to resend with the same password.
        final String passwordCopy = password;
        // Only balance payment (code "1") sends a request from this method.
        if ("1".equals(mSelectPayWay.getPayway())) {
            //支付密码加盐后加密
            String SALT="C3@59*52#_^BSH%L";
            // The password is salted and hashed to lowercase MD5, and the uppercase MD5 of that
            // result is what gets sent.
            String pass=MD5Util.low32(password+SALT);
            String payment_password= MD5Util.up32(pass);
            String md5Result_=MD5Util.up32(orderId + payment_password + UserLoginName + "XIre8+!^Lx02**x69ew2@");
            // isPrice is "0" on the first attempt and "1" when the user confirms the retry dialog
            // below.
            HotelPayMentOrderModel.sendHotelPayMentOrderRequest(userBean.getToken(), payment_password, orderId, isPrice, new OkHttpClientManagerL.ResultCallback<HotelPayMentOrderModel>() {
                @Override
                public void onError(Request request, String e) {
                    HotelOrderPayActivity.this.hideWaitDialog();
                    showShortToast(e);
                    // Errors arrive either as plain text or as code@message. Text with no @ opens
                    // the failure screen. Code 4 shows the message and offers to pay again. Any
                    // other code gets only the toast.
                    String[] errorInfos = e.split("@");
                    if (errorInfos.length == 1) {
                        OrderPayFailActivity.newIntent(HotelOrderPayActivity.this.mContext, e);
                    } else if (errorInfos[0].equals("4")) {
                        againPayDialog = CustomDialogBuilder.getInstance(mContext).isCancelableOnTouchOutside(false)
                                .withDuration(400).withMessage(errorInfos[1]).withCancelText("取消支付", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        againPayDialog.dismiss();
                                    }
                                }).withComfirmText("继续支付", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        againPayDialog.dismiss();
                                        // Resends with isPrice "1", which the request passes as
                                        // its fourth argument.
                                        sendPayOrder(passwordCopy, "1");
                                    }
                                });
                        againPayDialog.show();
                    }
                }

                @Override
                public void onResponse(HotelPayMentOrderModel response) {
                    HotelOrderPayActivity.this.hideWaitDialog();
                    OrderPaySuccessActivity.newIntent(HotelOrderPayActivity.this.mContext, "支付成功");
                }
            });
        }
    }

    //云支付校验发起下单
    private void getPriceInfo() {
        showWaitDialog();
        // Uses the order id from the loaded details, so it depends on mDataBean, which the confirm
        // handler checks first.
        HotelCheckPriceModel.sendHotelCheckPriceRequest(userBean.getToken(), mDataBean.getOrderId(), new OkHttpClientManagerL.ResultCallback<HotelCheckPriceModel>() {

            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                // Any error shows its message with a retry button that calls this method again,
                // which shows the wait dialog again.
                againPayDialog = CustomDialogBuilder.getInstance(HotelOrderPayActivity.this).isCancelableOnTouchOutside(false)
                        .withDuration(400).withMessage(e).withCancelText("取消支付", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                againPayDialog.dismiss();
                            }
                        }).withComfirmText("继续支付", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                againPayDialog.dismiss();
                                getPriceInfo();
                            }
                        });
                againPayDialog.show();
            }

            @Override
            public void onResponse(HotelCheckPriceModel response) {
                if (response != null && response.getData() != null) {//云支付
                    // If the pay app is not installed, the flow ends after hiding the wait dialog,
                    // with no message shown.
                    if (!YunPayUtils.isAvilible(mContext, "com.justep.yunpay")) {
                        hideWaitDialog();
                        return;
                    }
                    // setPackage limits delivery to this app's own receivers. Each field of the
                    // check response is passed through as an extra.
                    Intent intent = new Intent("toyunpayreceiver.action.yunpay");
                    intent.setPackage(getPackageName());
                    intent.putExtra("putFrom", response.getData().getLoginName());
                    intent.putExtra("putMerchantLoginName", response.getData().getMerchantLoginName());
                    intent.putExtra("putMoney", response.getData().getAmount());
                    intent.putExtra("putOrderId", response.getData().getOrderId());
                    intent.putExtra("clientId", response.getData().getClientId());
                    intent.putExtra("tradeTime", response.getData().getTradeTime());
                    intent.putExtra("timeoutTime", response.getData().getTimeoutTime());
                    intent.putExtra("orderDesc", response.getData().getOrderDesc());
                    intent.putExtra("extData", response.getData().getExtData());
                    intent.putExtra("sign", response.getData().getSign());
                    intent.putExtra("act", response.getData().getAct());
                    // The wait dialog stays up after the broadcast, and onResume hides it because
                    // isAppPay is set.
                    HotelOrderPayActivity.this.sendBroadcast(intent);
                } else {
                    hideWaitDialog();
                    showShortToast("订单异常重新下单");
                }
            }
        });
    }

    private String getTimeFormat(String time) {
        // Drops the first five characters, then uses the first two '-'-separated parts as month
        // and day. Input with fewer than two parts after index 5 throws on the second index.
        String intoStr = time.substring(5, time.length());
        return String.format("%s月%s号", intoStr.split("-")[0], intoStr.split("-")[1]);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Keeps the adapter's highlighted row and mSelectPayWay on the same position. Notifying
        // the adapter redraws the rows.
        mPayWayAdapter.setSelectedIndex(position);
        mSelectPayWay = mPayWay.getData().get(position);
        mPayWayAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.bt_confirm_order)
    public void onViewClicked() {

        // Nothing happens until both the order details and a pay method have loaded.
        if (mSelectPayWay == null || mDataBean == null) return;
        switch (mSelectPayWay.getPayway()) {
            case "1"://余额支付
                // Each method is first checked for usability, and the method's own message is
                // shown when it is not usable.
                if (!mSelectPayWay.isUsable()) {
                    showShortToast(mSelectPayWay.getMsg());
                    return;
                }
                isAppPay = false;
                // Both strings are parsed as floats. For example, a balance of 50.00 against an
                // amount of 120.00 stops here with the not-enough message.
                if (Float.valueOf(myBalance) < Float.valueOf(mDataBean.getOrderAmount())) {
                    showShortToast(getString(R.string.balance_not_enough));
                    return;
                }
                // The password dialog shows the amount. Its confirm listener, set in initData,
                // calls sendPayOrder.
                payDialog.setData(mDataBean.getOrderAmount());
                payDialog.show();
                break;
            case "2"://云支付

                if (!mSelectPayWay.isUsable()) {
                    showShortToast(mSelectPayWay.getMsg());
                    return;
                }
                isAppPay = true;
                getPriceInfo();
                break;
            case "6"://支付宝

                if (!mSelectPayWay.isUsable()) {
                    showShortToast(mSelectPayWay.getMsg());
                    return;
                }
                payByAlipay();
                break;
            case "5":
                if (!mSelectPayWay.isUsable()) {
                    showShortToast(mSelectPayWay.getMsg());
                    return;
                }

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly. It asks first, and only the leave button finishes
        // the activity.
        popConfigDialog(1);
    }

    /**
     * tag selects where the leave button goes: 1 finishes this screen, 2 opens the main screen
     * with 3, and any other value only closes the dialog. This class calls it only with 1.
     */
    private void popConfigDialog(final int tag) {
        customDialogBuilder = CustomDialogBuilder.getInstance(mContext).isCancelableOnTouchOutside(false)
                .withDuration(400).withMessage("您的订单已生成并处于等待支付状态，确定离开吗？").withCancelText("暂时离开", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialogBuilder.dismiss();
                        if (tag == 1) {
                            finish();
                        } else if (tag == 2) {
                            MainActivity.newInstance(mContext, 3);
                        }
                    }
                }).withComfirmText("继续支付", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialogBuilder.dismiss();
                    }
                });
        customDialogBuilder.show();
    }

    //监听余额支付密码
    private ItemClickListener mOnPayListener = new ItemClickListener() {
        @Override
        public void onItemListener(View view, int position, Object data) {
            // The dialog returns the entered password as data. The first attempt goes out with
            // isPrice "0".
            String password = (String) data;
            sendPayOrder(password, "0");
        }
    };

    @Override
    protected void onDestroy() {
        // The dialog is closed before destruction so its window is not left attached to the
        // destroyed activity.
        if (payDialog != null) {
            payDialog.dismiss();
            payDialog = null;
        }
        hideWaitDialog();
        super.onDestroy();
    }


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // msg.obj is the result map that payV2 returns in the worker thread below.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtil.showToast(HotelOrderPayActivity.this,"支付成功");
                        OrderPaySuccessActivity.newIntent(mContext, "支付成功");
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtil.showToast(HotelOrderPayActivity.this,"支付失败");
                    }
                    break;
            }
        }
    };

    /**
     * 通过支付宝支付
     */
    private void payByAlipay() {

        String url = "http://203.0.113.10:8087/ACPay/pay.html";
        // Asks the signing service for a signed order string for this order and amount, with type
        // "0".
        HashMap<String, String> map = new HashMap<>();
        map.put("body", "酒店");
        map.put("subject", "酒店");
        map.put("orderid", orderId);
        map.put("price", mDataBean.getOrderAmount());
        map.put("type", "0");
        OkHttpClientManagerL.postAsyn(url, map, new OkHttpClientManagerL.ResultCallback<AlipaySign>() {
            @Override
            public void onError(Request request, String e) {
                ToastUtil.showToast(HotelOrderPayActivity.this, getString(R.string.alipay_sign_error));
            }

            @Override
            public void onResponse(final AlipaySign response) {
                if (response != null) {
                    // Status 0 means the data holds a usable signed string. Otherwise the server's
                    // message is shown if it has one.
                    if (response.getStatus() == 0) {
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // payV2 blocks until the payment flow ends, so it runs on its own
                                // thread, and the result is posted to mHandler with what = 1.
                                PayTask alipay = new PayTask(HotelOrderPayActivity.this);
                                Map<String, String> result = alipay.payV2(response.getData(), true);

                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else {
                        if (!TextUtils.isEmpty(response.getMsg()))
                            ToastUtil.showToast(HotelOrderPayActivity.this, response.getMsg());
                    }
                }
            }
        });
    }
}
