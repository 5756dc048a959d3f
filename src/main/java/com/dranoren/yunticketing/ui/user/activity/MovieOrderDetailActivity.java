/*
 * Shows one movie ticket order and lets the user cancel it, delete it, comment on it or pay for
 * it. initData reads the logged-in user and the intent extras, then getOrderDetailData fetches the
 * order; setOrderInfoData fills every view and uses the order status to choose which action
 * buttons show. For an unpaid order it also starts a payment countdown. Paying goes from
 * setPayData, which loads the balance, to orderPayDialog, then either sendPayRequest or the
 * pay-way chooser, whose second way hands the order to an external pay app by broadcast. isHandler
 * records any change the user made, so leaving the screen returns RESULT_OK.
 */
package com.dranoren.yunticketing.ui.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import cn.iwgang.countdownview.CountdownView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.BaseApplication;
import com.dranoren.yunticketing.base.BaseModle;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.base.ItemClickListener;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.movie.modle.MoviePayMentModel;
import com.dranoren.yunticketing.ui.movie.modle.PayMentOrderModel;
import com.dranoren.yunticketing.ui.movie.modle.getYupayInfoModel;
import com.dranoren.yunticketing.ui.user.model.MoneyModel;
import com.dranoren.yunticketing.ui.user.model.OrderInfoModel;
import com.dranoren.yunticketing.utils.DesUtil;
import com.dranoren.yunticketing.utils.FrescoTool;
import com.dranoren.yunticketing.utils.MD5Util;
import com.dranoren.yunticketing.utils.SharepreferenceUtil;
import com.dranoren.yunticketing.utils.Tools;
import com.dranoren.yunticketing.widget.OrderDetailPayDialog;
import com.dranoren.yunticketing.widget.OrderPayWayDialog;
import com.dranoren.yunticketing.widget.dialogAnimotion.CustomDialogBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pay.util.YunPayUtils;
import com.squareup.okhttp.Request;

import java.text.SimpleDateFormat;

public class MovieOrderDetailActivity extends BaseActivity implements CountdownView.OnCountdownEndListener {
    private SimpleDraweeView sdv_orderdetail;
    private TextView tv_movie, tv_star_time, tv_place, order_list_seat, tv_num, tv_money, tv_amount, tv_order_status, tv_order_id, tv_pay_time;
    private RelativeLayout rl_adress;
    private TextView tv_delete, tv_comment, tv_cancel_order, tv_pay;
    /**
     * Copied from the UserBean in initData and sent with every request this screen makes.
     */
    private String UserLoginName, UserPassWord;
    private String sortId;
    /**
     * Stays null until the first detail response arrives; every action handler after load
     * dereferences it without checking.
     */
    private OrderInfoModel.DataBean orderInfoData;
    private String orderIdData;
    private TextView tv_movie_type;
    private RelativeLayout rl_EW_code;//取票码
    private TextView tv_get_code;
    private TextView tv_complete_time; //完成时间
    private RelativeLayout rl_machine_code;
    private TextView tv_piao_status;
    private TextView tv_machine_code;
    /**
     * Created in initView, because initData attaches its confirm and pay-way listeners to it.
     */
    private OrderDetailPayDialog orderPayDialog;
    private CustomDialogBuilder customDialogBuilder;
    private CustomDialogBuilder againPayDialog;
    private UserBean userBean;
    /**
     * Built lazily on the first pay-way click and then reused, so the payment methods are fetched
     * only once per activity.
     */
    private OrderPayWayDialog orderPayWayDialog;
    private ImageView iv_line_01;
    private ImageView iv_line_02;
    private LinearLayout custom_timedown;
    private CountdownView cv_countdownView;
    private TextView tv_prompt01;
    private TextView tv_prompt02;
    private RelativeLayout rl_discount_amount;
    private TextView tv_discount_amount;
    private View line_discount_amount;
    /**
     * sendPayRequest resets it to 0, and onResume hides the wait dialog only when it equals 1.
     */
    private int tag = 0;
    private TextView tv_sms_info;
    private TextView tv_sms_notification;
    private ImageView ic_QR_code;
    /**
     * Kept after the first tap on the pickup-code row so the QR bitmap is generated once and the
     * same dialog is shown again later.
     */
    private CustomDialogBuilder ewDialogBuilder;
    /**
     * Set after a comment, a cancel or a successful payment; onBackPressed then returns RESULT_OK
     * instead of a plain back.
     */
    private boolean isHandler;//是否需要处理
    private LinearLayout ll_orderdetail_bottom;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        mPageName = "订单详情";
        setTitle("订单详情");
        sdv_orderdetail = (SimpleDraweeView) findViewById(R.id.sdv_orderdetail);
        tv_movie = (TextView) findViewById(R.id.tv_movie);
        tv_star_time = (TextView) findViewById(R.id.tv_star_time);
        tv_place = (TextView) findViewById(R.id.tv_place);
        order_list_seat = (TextView) findViewById(R.id.order_list_seat);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        tv_order_status = (TextView) findViewById(R.id.tv_order_status);
        tv_order_id = (TextView) findViewById(R.id.tv_order_id);
        tv_pay_time = (TextView) findViewById(R.id.tv_pay_time);
        rl_adress = (RelativeLayout) findViewById(R.id.rl_adress);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        tv_comment = (TextView) findViewById(R.id.tv_comment);
        tv_cancel_order = (TextView) findViewById(R.id.tv_cancel_order);
        tv_pay = (TextView) findViewById(R.id.tv_pay);

        tv_movie_type = (TextView) findViewById(R.id.tv_movie_type);
        rl_EW_code = (RelativeLayout) findViewById(R.id.rl_EW_code);
        tv_get_code = (TextView) findViewById(R.id.tv_get_code);
        tv_complete_time = (TextView) findViewById(R.id.tv_complete_time);
        tv_piao_status = (TextView) findViewById(R.id.tv_piao_status);
        rl_machine_code = (RelativeLayout) findViewById(R.id.rl_machine_code);
        tv_machine_code = (TextView) findViewById(R.id.tv_machine_code);
        iv_line_01 = (ImageView) findViewById(R.id.iv_line_01);
        iv_line_02 = (ImageView) findViewById(R.id.iv_line_02);
        custom_timedown = (LinearLayout) findViewById(R.id.custom_timedown);
        cv_countdownView = (CountdownView) findViewById(R.id.cv_countdownView);
        tv_prompt01 = (TextView) findViewById(R.id.tv_prompt01);
        tv_prompt02 = (TextView) findViewById(R.id.tv_prompt02);
        rl_discount_amount = (RelativeLayout) findViewById(R.id.rl_discount_amount);
        tv_discount_amount = (TextView) findViewById(R.id.tv_discount_amount);
        line_discount_amount = findViewById(R.id.line_discount_amount);
        tv_sms_info = (TextView) findViewById(R.id.tv_sms_info);
        tv_sms_notification = (TextView) findViewById(R.id.tv_sms_notification);

        ll_orderdetail_bottom = (LinearLayout) findViewById(R.id.ll_orderdetail_bottom);

        // Must exist before initData runs, since initData registers this dialog's listeners.
        orderPayDialog = new OrderDetailPayDialog(this);
        // Anchors the pay dialog to the bottom of the screen.
        orderPayDialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public void initData() {
        // userBean is dereferenced at once, so a user must already be set on the application when
        // this screen opens.
        userBean = BaseApplication.getInstance().getUserBean();
        UserLoginName = userBean.getLoginName();
        UserPassWord = userBean.getPsw();
        // The order id and sortId come only from the extras set by the newIntent helpers; the
        // newIntent variant that takes a Context sets no sortId, so it stays null.
        if (getIntent() != null) {
            orderIdData = getIntent().getStringExtra("orderId");
            sortId = getIntent().getStringExtra("sortId");
            getOrderDetailData();
        }
        // The activity itself is the listener; onClick acts only on this row, and only after the
        // order has loaded.
        rl_EW_code.setOnClickListener(this);
        orderPayDialog.setOnPayDialogComfirmListener(onPayComfirmListener);
        orderPayDialog.setOnPayDialogWayListener(onChoosePayWayListener);
    }

    /**
     * Shows the wait dialog and requests the order by id with the stored credentials and device
     * id; it runs again for every refresh.
     */
    private void getOrderDetailData() {
        showWaitDialog();
        OrderInfoModel.sendOrderInfoRequest(UserLoginName, UserPassWord, orderIdData,userBean.getDeviceId(), new OkHttpClientManagerL.ResultCallback<OrderInfoModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
                // Closes the screen only when the error text exactly equals the server's "order
                // does not exist" message; any other error leaves the screen open after the toast.
                if (e.equals("订单不存在")) finish();
            }

            @Override
            public void onResponse(OrderInfoModel response) {
                hideWaitDialog();
                orderInfoData = response.getData();
                // With no data the views keep whatever they showed before, so a failed refresh
                // does not blank the screen.
                if (response != null && orderInfoData != null) {
                    setOrderInfoData();
                }
            }


        });
    }

    private String[] ticket_code;

    /**
     * Copies one order response into the views, sets the action buttons by status and rebinds the
     * button listeners; each refresh calls it again and replaces the earlier listeners.
     */
    private void setOrderInfoData() {
        // The finish time arrives as a string of epoch milliseconds; Long.parseLong needs it to be
        // all digits.
        if (orderInfoData.getFinishTime() != null) {

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            tv_complete_time.setText(format.format(Long.parseLong(orderInfoData.getFinishTime())));
        } else {
            tv_complete_time.setText("");
        }
        // The poster is loaded at 90x120 dp, converted to pixels for the current screen density.
        FrescoTool.loadImage(sdv_orderdetail, orderInfoData.getPic(), Tools.dip2px(sdv_orderdetail.getContext(), 90), Tools.dip2px(sdv_orderdetail.getContext(), 120));
        tv_movie.setText(orderInfoData.getProductName());
        tv_star_time.setText("开始时间:" + orderInfoData.getBeiginTime());
        tv_place.setText(orderInfoData.getCinemaInfo() + "银幕");
        order_list_seat.setText(orderInfoData.getSeat());
        tv_num.setText("x" + orderInfoData.getProductNum());
        // An empty actual price shows blank; otherwise it is parsed to a float and formatted by
        // Tools.getPriceType with a yuan sign.
        if (TextUtils.isEmpty(orderInfoData.getActualPrice())) {
            tv_money.setText("");
        } else {
            tv_money.setText("￥" + Tools.getPriceType(Float.valueOf(orderInfoData.getActualPrice())));
        }
        // Amount has no empty check, so it must be a numeric string or Float.valueOf throws.
        tv_amount.setText("￥" + Tools.getPriceType(Float.valueOf(orderInfoData.getAmount())));

        // Status codes 0 to 14 each set the buttons. Delete is hidden in every case. Pay shows for
        // 0, 7, 9 and 11, cancel for 0, 8, 9 and 10, comment only for 1, and the bottom bar for 0,
        // 1, 7, 8, 9, 10 and 11. A code outside 0 to 14 leaves the layout's defaults.
        switch (orderInfoData.getStatus()) {
            case 0://待付款
                tv_order_status.setText("等待付款");
                tv_delete.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.VISIBLE);
                tv_pay.setVisibility(View.VISIBLE);
                // Only status 0 leaves the countdown container to startTimeDown, which shows it or
                // switches to the expired prompt.
                startTimeDown();
                ll_orderdetail_bottom.setVisibility(View.VISIBLE);
                break;
            case 1://完成
                tv_order_status.setText("交易成功");
                tv_delete.setVisibility(View.GONE);
                tv_comment.setVisibility(View.VISIBLE);
                tv_cancel_order.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                custom_timedown.setVisibility(View.GONE);
                // 0 means not yet commented and enables the button; 1 disables it as done; any
                // other value leaves the button unchanged.
                if (orderInfoData.getIsComment() == 0) {
                    tv_comment.setText("去评论");
                    tv_comment.setEnabled(true);
                } else if (orderInfoData.getIsComment() == 1) {
                    tv_comment.setText("已评论");
                    tv_comment.setEnabled(false);
                }

                ll_orderdetail_bottom.setVisibility(View.VISIBLE);
                break;
            case 2://系统关闭
                tv_order_status.setText("系统关闭");
                tv_delete.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                custom_timedown.setVisibility(View.GONE);
                ll_orderdetail_bottom.setVisibility(View.GONE);
                break;
            case 3://用户关闭
                tv_order_status.setText("用户关闭");
                tv_delete.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                custom_timedown.setVisibility(View.GONE);
                ll_orderdetail_bottom.setVisibility(View.GONE);
                break;
            case 4://退款成功
                tv_order_status.setText("退款成功");
                tv_delete.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                custom_timedown.setVisibility(View.GONE);
                ll_orderdetail_bottom.setVisibility(View.GONE);
                break;
            case 5://退款售后中
                tv_order_status.setText("退款售后中");
                tv_delete.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                custom_timedown.setVisibility(View.GONE);
                ll_orderdetail_bottom.setVisibility(View.GONE);
                break;
            case 6://用户删除
                tv_order_status.setText("用户删除");
                tv_delete.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                custom_timedown.setVisibility(View.GONE);
                ll_orderdetail_bottom.setVisibility(View.GONE);
                break;
            case 7://补差价
                tv_order_status.setText("补差价");
                tv_delete.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.GONE);
                tv_pay.setVisibility(View.VISIBLE);
                custom_timedown.setVisibility(View.GONE);
                ll_orderdetail_bottom.setVisibility(View.VISIBLE);
                break;
            case 8://8待审核
                tv_order_status.setText("待审核");
                tv_delete.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.VISIBLE);
                tv_pay.setVisibility(View.GONE);
                custom_timedown.setVisibility(View.GONE);
                ll_orderdetail_bottom.setVisibility(View.VISIBLE);
                break;
            case 9://支付失败
                tv_order_status.setText("支付失败");
                tv_delete.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.VISIBLE);
                tv_pay.setVisibility(View.VISIBLE);
                custom_timedown.setVisibility(View.GONE);
                ll_orderdetail_bottom.setVisibility(View.VISIBLE);
                break;
            case 10://退款失败
                tv_order_status.setText("退款失败");
                tv_delete.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.VISIBLE);
                tv_pay.setVisibility(View.GONE);
                custom_timedown.setVisibility(View.GONE);
                ll_orderdetail_bottom.setVisibility(View.VISIBLE);
                break;
            case 11://补差价失败
                tv_order_status.setText("补差价失败");
                tv_delete.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.GONE);
                tv_pay.setVisibility(View.VISIBLE);
                custom_timedown.setVisibility(View.GONE);
                ll_orderdetail_bottom.setVisibility(View.VISIBLE);
                break;
            case 12://支付成功
                tv_order_status.setText("支付成功");
                tv_delete.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                custom_timedown.setVisibility(View.GONE);
                ll_orderdetail_bottom.setVisibility(View.GONE);
                break;
            case 13://交易中
                tv_order_status.setText("交易中");
                tv_delete.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                custom_timedown.setVisibility(View.GONE);
                ll_orderdetail_bottom.setVisibility(View.GONE);
                break;
            case 14://交易失败
                tv_order_status.setText("交易失败");
                tv_delete.setVisibility(View.GONE);
                tv_comment.setVisibility(View.GONE);
                tv_cancel_order.setVisibility(View.GONE);
                tv_pay.setVisibility(View.GONE);
                custom_timedown.setVisibility(View.GONE);
                ll_orderdetail_bottom.setVisibility(View.GONE);
                break;
        }
        tv_order_id.setText(orderInfoData.getOrderId());
        // createDate is epoch milliseconds, formatted in the device's default time zone.
        tv_pay_time.setText(DateFormat.format("yyyy-MM-dd HH:mm:ss", orderInfoData.getCreateDate()));
        // The ticket status is a string: empty shows nothing, "false" shows a failure, "doing"
        // shows in progress, and "true" shows success and fills both pickup codes. Any other value
        // leaves the previous text in place.
        if (TextUtils.isEmpty(orderInfoData.getTicketStatus())) {
            tv_piao_status.setText("");
        } else if (orderInfoData.getTicketStatus().equals("false")) {
            tv_piao_status.setText("出票失败");
        } else if (orderInfoData.getTicketStatus().equals("doing")) {
            tv_piao_status.setText("出票中");
        } else if (orderInfoData.getTicketStatus().equals("true")) {
            tv_piao_status.setText("出票成功");
            getEWCode();
        }
        // The pickup-code row can be tapped only when a booking id exists, and onClick checks this
        // again.
        if (TextUtils.isEmpty(orderInfoData.getPartnerbookingId())) {
            rl_EW_code.setEnabled(false);
        } else {
            rl_EW_code.setEnabled(true);
        }
        // The discount row hides when the value is empty or exactly "0". A value such as "0.00"
        // still shows, formatted by getPriceType.
        if (TextUtils.isEmpty(orderInfoData.getDiscountPrice()) || "0".equals(orderInfoData.getDiscountPrice())) {
            rl_discount_amount.setVisibility(View.GONE);
            line_discount_amount.setVisibility(View.GONE);
        } else {
            rl_discount_amount.setVisibility(View.VISIBLE);
            line_discount_amount.setVisibility(View.VISIBLE);
            tv_discount_amount.setText("￥" + Tools.getPriceType(Float.valueOf(orderInfoData.getDiscountPrice())));
        }

        tv_sms_notification.setText(orderInfoData.getMobile());
        if (TextUtils.isEmpty(orderInfoData.getSmsMsg())) {
            tv_sms_info.setVisibility(View.GONE);
        } else {
            tv_sms_info.setVisibility(View.VISIBLE);
            tv_sms_info.setText(orderInfoData.getSmsMsg());
        }

        tv_comment.setTag(orderInfoData);
        // isHandler is set before the comment screen opens, so even a back press from there
        // without commenting makes this screen return RESULT_OK.
        tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isHandler = true;
                OrderCommentActivity.newIntent(MovieOrderDetailActivity.this, orderInfoData.getProductName(), orderIdData, Constants.ORDER_COMMENT_REQUEST);
            }
        });
        tv_cancel_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCancelData();
            }
        });
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPayData();
            }
        });

        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDeleteData();
            }
        });

    }

    /**
     * Uses the response's own time value minus createDate, not the device clock. Example: overdue
     * time "15" gives a 900000 ms window; if time minus createDate is 300000, the countdown starts
     * at 600000 ms, and once elapsed time reaches 900000 the expired state shows at once.
     */
    private void startTimeDown() {
        long cha = orderInfoData.getTime() - orderInfoData.getCreateDate();
        // overdueTime is parsed as an Integer number of minutes and multiplied as an int before it
        // is compared with the long difference.
        if (cha < Integer.valueOf(orderInfoData.getOverdueTime()) * 60 * 1000) {//进行中
            custom_timedown.setVisibility(View.VISIBLE);
            long shengYuTime = Integer.valueOf(orderInfoData.getOverdueTime()) * 60 * 1000 - cha;
            cv_countdownView.start(shengYuTime);
            cv_countdownView.setOnCountdownEndListener(this);
        } else {//过了支付时间
            setTimeStatus();
        }

    }

    /**
     * The booking id is the pickup code and the confirmation id is the machine code; an empty
     * confirmation id leaves the machine-code text unchanged.
     */
    private void getEWCode() {
        //这是两个二维码对应这两数据
        if (!TextUtils.isEmpty(orderInfoData.getPartnerbookingId())) {
            tv_get_code.setText(orderInfoData.getPartnerbookingId());
        } else {
            showShortToast("取票码都没出来，还不快去联系客服！！！");
        }
        if (!TextUtils.isEmpty(orderInfoData.getConfirmationId())) {
            tv_machine_code.setText(orderInfoData.getConfirmationId());
        }

    }

    /**
     * Asks for confirmation first; only the confirm button dismisses the dialog, shows the wait
     * dialog and sends the cancel request. Clicking outside does not close it.
     */
    private void setCancelData() {
        // customDialogBuilder is shared with setDeleteData; the button callbacks read the field,
        // so they close whichever dialog was built last.
        customDialogBuilder = CustomDialogBuilder.getInstance(this)
                .isCancelableOnTouchOutside(false)
                .withDuration(400)
                .withMessage("是否取消订单？")
                .withCancelText("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        customDialogBuilder.dismiss();
                    }
                })
                .withComfirmText("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        customDialogBuilder.dismiss();
                        showWaitDialog();
                        sendCancelOrderRequest();
                    }
                });
        customDialogBuilder.show();
    }

    private void setDeleteData() {
        customDialogBuilder = CustomDialogBuilder.getInstance(this)
                .isCancelableOnTouchOutside(false)
                .withDuration(400)
                .withMessage("是否删除订单？")
                .withCancelText("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        customDialogBuilder.dismiss();
                    }
                })
                .withComfirmText("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        customDialogBuilder.dismiss();
                        showWaitDialog();
                        sendDeleteOrderRequest();
                    }
                });
        customDialogBuilder.show();
    }

    /**
     * Fetches the wallet balance before opening the pay dialog, because the dialog needs both the
     * order and the balance; if the response has no data, nothing opens.
     */
    private void setPayData() {
        showWaitDialog();
        MoneyModel.sendMoneyRequest(UserLoginName, UserPassWord, userBean.getDeviceId(), new OkHttpClientManagerL.ResultCallback<MoneyModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(MoneyModel response) {
                hideWaitDialog();
                if (response != null && response.getData() != null) {
                    orderPayDialog.setData(orderInfoData, response.getData());
                    orderPayDialog.show();
                }
            }

        });
    }


    /**
     * Builds the JSON payload by string concatenation: only loginName and password go through
     * jsonEscape, while the order id and device id are inserted as they are. The payload is
     * DES-encrypted with the key stored in shared preferences under Constants.DES_KEY_DATE and
     * "keydate2".
     */
    private void sendCancelOrderRequest() {
        String orderDetailData = "{\"loginName\":\"" + BaseModle.jsonEscape(UserLoginName) + "\",\"password\":\"" + BaseModle.jsonEscape(UserPassWord) + "\",\"orderId\":\"" + orderInfoData.getOrderId() + "\",\"identification\":\"" + userBean.getDeviceId() + "\"}";
        try {
            orderDetailData = DesUtil.encrypt(orderDetailData, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            hideWaitDialog();
            showShortToast("数据处理失败，请稍后重试");
            return;
        }
        BaseModle.sendCancelOrdelRequest(orderDetailData,new OkHttpClientManagerL.ResultCallback<BaseModle>() {


            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(BaseModle response) {
                hideWaitDialog();
                showShortToast(response.getMsg());
                // A successful cancel refreshes the order in place so the new status and buttons
                // show, and it marks the screen as changed for the caller.
                isHandler = true;
                onRefresh();
            }
        });
    }

    /**
     * Sends the same encrypted payload shape as the cancel request, to the delete endpoint.
     */
    private void sendDeleteOrderRequest() {
        String deleteOrderData = "{\"loginName\":\"" + BaseModle.jsonEscape(UserLoginName) + "\",\"password\":\"" + BaseModle.jsonEscape(UserPassWord) + "\",\"orderId\":\"" + orderInfoData.getOrderId() + "\",\"identification\":\"" + userBean.getDeviceId() + "\"}";
        try {
            deleteOrderData = DesUtil.encrypt(deleteOrderData, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            hideWaitDialog();
            showShortToast("数据处理失败，请稍后重试");
            return;
        }
        BaseModle.sendDeleteOrdelRequest(deleteOrderData, new OkHttpClientManagerL.ResultCallback<BaseModle>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(BaseModle response) {
                hideWaitDialog();
                showShortToast(response.getMsg());
                // A deleted order cannot be shown again, so the screen returns RESULT_OK and
                // closes instead of refreshing.
                setResult(RESULT_OK);
                finish();
            }
        });
    }


    /**
     * The pay dialog passes the chosen pay type as type and the entered password as obj; payments
     * from this screen always send isPrice "0".
     */
    private ItemClickListener onPayComfirmListener = new ItemClickListener() {
        @Override
        public void onItemListener(View v, int type, Object obj) {
            String pwd = (String) obj;
            sendPayRequest(type, pwd, "0");
        }
    };


    /**
     * The clicked view's tag carries the balance. The first click fetches the payment methods and
     * builds orderPayWayDialog with that balance; later clicks reuse that dialog and do not pass
     * it the new tag.
     */
    private View.OnClickListener onChoosePayWayListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final MoneyModel.DataBean money = (MoneyModel.DataBean) view.getTag();
            if (orderPayWayDialog != null) {
                orderPayWayDialog.show();
                // The pay dialog is hidden, not dismissed, so it can be shown again with the
                // chosen way.
                orderPayDialog.hide();//这里注意隐藏
                orderPayWayDialog.setOnWayListener(onWayListener);
            } else {
                showWaitDialog();
                MoviePayMentModel.sendMoviePayMentRequest(UserLoginName, UserPassWord, userBean.getDeviceId(), new OkHttpClientManagerL.ResultCallback<MoviePayMentModel>() {
                    @Override
                    public void onError(Request request, String e) {
                        hideWaitDialog();
                        showShortToast(e);

                    }

                    @Override
                    public void onResponse(MoviePayMentModel response) {
                        hideWaitDialog();
                        orderPayDialog.hide();
                        orderPayWayDialog = new OrderPayWayDialog(MovieOrderDetailActivity.this, response.getData(), money);
                        orderPayWayDialog.setOnWayListener(onWayListener);
                        orderPayWayDialog.show();

                    }
                });
            }
        }
    };

    /**
     * The chosen row carries the payment method under tag_first and the balance under tag_second.
     * Way 1 reopens the pay dialog with that choice, way 2 starts the external payment through
     * getPriceInfo, and any other way only hides the chooser.
     */
    private View.OnClickListener onWayListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final MoviePayMentModel.DataBean type = (MoviePayMentModel.DataBean) view.getTag(R.id.tag_first);

            MoneyModel.DataBean money = (MoneyModel.DataBean) view.getTag(R.id.tag_second);
            if (orderPayWayDialog != null) {
                orderPayWayDialog.hide();
                if (type.getPayWay() == 1) {
                    orderPayDialog.setWayData(type, money);
                    orderPayDialog.show();
                } else if (type.getPayWay() == 2) {
                    getPriceInfo();
                }
            }
        }
    };

    /**
     * Fetches the signed payment parameters for this order. On error the message shows in a dialog
     * whose confirm button calls this method again, so the user can retry as many times as they
     * like.
     */
    private void getPriceInfo() {
        showWaitDialog();
        getYupayInfoModel.sendYupayInfoRequest(userBean.getLoginName(), userBean.getPsw(), orderIdData, userBean.getDeviceId(),new OkHttpClientManagerL.ResultCallback<getYupayInfoModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                againPayDialog = CustomDialogBuilder.getInstance(MovieOrderDetailActivity.this)
                        .isCancelableOnTouchOutside(false)
                        .withDuration(400)
                        .withMessage(e)
                        .withCancelText("取消支付", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                againPayDialog.dismiss();
                            }
                        })
                        .withComfirmText("继续支付", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                againPayDialog.dismiss();
                                getPriceInfo();
                            }
                        });
                againPayDialog.show();
            }

            @Override
            public void onResponse(getYupayInfoModel response) {
                hideWaitDialog();
                if (response != null && response.getData() != null) {
                    // The broadcast is sent only when the named external pay package is installed;
                    // if it is not, the user only sees the wait dialog close.
                    if (YunPayUtils.isAvilible(mContext, "com.justep.yunpay")) {
                        Intent intent = new Intent("toyunpayreceiver.action.yunpay");
                        // setPackage limits the broadcast to receivers inside this app, which then
                        // pass the copied fields on.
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
                        sendBroadcast(intent);
                    } else {
                        hideWaitDialog();
                    }


                } else {
                    showShortToast("订单异常重新下单");
                    hideWaitDialog();
                }
            }
        });
    }


    /**
     * Closes and clears the pay dialog before the request, so the entered password is not kept in
     * it while the request runs.
     */
    public void sendPayRequest(int type, String pwd, String isPrice) {
        //这里应该关闭
        orderPayDialog.clearData();
        orderPayDialog.dismiss();
        tag = 0;
        showWaitDialog("支付中...");

        String payment_password = "";
        // Only type 1 sends a password: it is hashed as a lowercase MD5 of the password plus a
        // salt, then hashed again as uppercase MD5. Every other type sends an empty password.
        if (("1").equals(String.valueOf(type))) {
            payment_password = MD5Util.low32(pwd + "YOUR_PAY_PASSWORD_SALT");
            payment_password = MD5Util.up32(payment_password);

        }
        String orderDesc = orderInfoData.getOrderId();
        // The request signature is an uppercase MD5 of the order id, the hashed password, the
        // login name and a fixed secret, joined in that order, so the server must build it the
        // same way.
        String md5desc = MD5Util.up32(orderDesc + payment_password + UserLoginName + "YOUR_PAY_SIGN_SECRET" );
        PayMentOrderModel.sendPayMentOrderRequest(UserLoginName, UserPassWord, orderInfoData.getOrderId(), payment_password, md5desc, sortId,isPrice, userBean.getDeviceId(), "", new OkHttpClientManagerL.ResultCallback<PayMentOrderModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                OrderPayFailActivity.newIntent(MovieOrderDetailActivity.this, e);
            }

            @Override
            public void onResponse(PayMentOrderModel response) {
                hideWaitDialog();
                isHandler = true;
                OrderPaySuccessActivity.newIntent(MovieOrderDetailActivity.this, "支付成功");
            }
        });
    }


    /**
     * When something changed, this returns RESULT_OK so the opener gets a result; otherwise it
     * goes back normally, which leaves the default result.
     */
    @Override
    public void onBackPressed() {
        if (isHandler) {
            setResult(RESULT_OK);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Fetches the order again; setOrderInfoData then redraws the views and rebinds the buttons.
     */
    public void onRefresh() {
        getOrderDetailData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the comment screen refreshes the order; every other result
        // goes to the base class.
        if (requestCode == Constants.ORDER_COMMENT_REQUEST && resultCode == RESULT_OK) {//去评论
            isHandler = true;
            onRefresh();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // The check on orderInfoData ignores taps that arrive before the first detail response.
        if (v.getId() == R.id.rl_EW_code && orderInfoData != null) {
            if (TextUtils.isEmpty(orderInfoData.getPartnerbookingId())) {
                showShortToast("取票码是空的，请联系客服");
            } else {
                if (ewDialogBuilder != null) {
                    ewDialogBuilder.show();
                } else {
                    popEWCodeDialog();
                }
            }
        }
    }

    /**
     * Inflates the pickup-code view, shows the booking id as text and starts QR generation in the
     * background. ic_QR_code is assigned before execute so onPostExecute has a target. Tapping the
     * content hides the dialog but keeps it for reuse.
     */
    private void popEWCodeDialog() {
        View view = View.inflate(this, R.layout.dialog_ew_code, null);
        TextView tv_ew_code = (TextView) view.findViewById(R.id.tv_ew_code);
         ic_QR_code = (ImageView) view.findViewById(R.id.ic_QR_code);
        tv_ew_code.setText(orderInfoData.getPartnerbookingId());
        new createQRCodeTask().execute(orderInfoData.getPartnerbookingId());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ewDialogBuilder.hide();
            }
        });
        ewDialogBuilder = CustomDialogBuilder.getInstance(this)
                .withTitle("取票码")
                .withDuration(400)
                .withCustomContentView(view);
        ewDialogBuilder.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nothing in this activity sets tag to 1, so this hide happens only if other code does.
        if (tag == 1) {
            hideWaitDialog();
        }
    }

    /**
     * Dismisses and releases every dialog and stops the countdown so onEnd cannot run after the
     * screen is gone.
     */
    @Override
    protected void onDestroy() {
        if (orderPayDialog != null) {
            orderPayDialog.dismiss();
            orderPayDialog = null;
        }
        if (orderPayWayDialog != null) {
            orderPayWayDialog.dismiss();
            orderPayWayDialog = null;
        }
        cv_countdownView.stop();
        if (ewDialogBuilder != null) {
            ewDialogBuilder.dismiss();
            ewDialogBuilder = null;
        }
        hideWaitDialog();
        super.onDestroy();
    }

    /**
     * Starts the screen from a fragment so the fragment receives the result; RESULT_OK means the
     * order changed.
     */
    public static void newIntent(Fragment fragment, String orderId, String sortId, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), MovieOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("sortId", sortId);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the fragment variant, but the calling activity receives the result.
     */
    public static void newIntent(Activity activity, String orderId, String sortId, int requestCode) {
        Intent intent = new Intent(activity, MovieOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("sortId", sortId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts without a result and without sortId, so sortId is null when a payment is sent from a
     * screen opened this way.
     */
    public static void newIntent(Context mContext, String orderId) {
        Intent intent = new Intent(mContext, MovieOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        mContext.startActivity(intent);
    }

    /**
     * Runs when the countdown reaches zero while the screen is open, and switches to the
     * expired-payment state.
     */
    @Override
    public void onEnd(CountdownView cv) {
        setTimeStatus();
    }

    /**
     * Replaces the prompt with an expired-payment message, hides the timer and disables the pay
     * button with a new background. The countdown container itself stays visible.
     */
    private void setTimeStatus() {
        tv_prompt01.setText("您已过了该订单的支付时间，请重新下单！");
        cv_countdownView.setVisibility(View.GONE);
        tv_prompt02.setVisibility(View.GONE);
        tv_pay.setBackgroundResource(R.drawable.violet_stroke_purple_bg);
        tv_pay.setEnabled(false);
    }


    //取票码
    class createQRCodeTask extends AsyncTask<String, Void, Bitmap> {

        /**
         * Encodes the pickup code as a 120 dp square QR bitmap on a worker thread; onPostExecute
         * treats a null bitmap as a failure and shows a toast.
         */
        @Override
        protected Bitmap doInBackground(String... params) {
            String data = params[0];
            return QRCodeEncoder.syncEncodeQRCode(data, BGAQRCodeUtil.dp2px(MovieOrderDetailActivity.this, 120));
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                ic_QR_code.setImageBitmap(bitmap);
            } else {
                showShortToast("生成取票二维码失败,请联系客服！");
            }
        }
    }

}
