/*
 * Shows one passenger's ticket and sends a refund request for it. newIntent passes the ticket
 * detail and an order id, and initData reads them, fills the name, seat and price, and wires the
 * confirm button. Confirming shows a wait dialog and calls sendRefundRequest. On success it opens
 * the refund success screen for the ticket's order; on error it shows the message.
 */
package com.dranoren.yunticketing.ui.TrainTickets.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainBaseModel;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainTicketInfoModel;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.squareup.okhttp.Request;

import org.litepal.crud.DataSupport;

/**
 * 火车票申请退票
 */
public class TrainRefundActivity extends BaseActivity {
    private TextView tvPassgerName;
    private TextView tvPassgerInfo;
    private TextView tvSeatMoney;
    private TextView tvSureRefund;

    private UserBean userBean;
    /**
     * Single passenger ticket from the Intent; its order detail id selects the ticket to refund.
     */
    private TrainTicketInfoModel.DataBean.DetailsBean trainTicketInfo;
    private String orderId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_refund;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        tvPassgerName = (TextView) findViewById(R.id.tv_passger_name);
        tvPassgerInfo = (TextView) findViewById(R.id.tv_passger_info);
        tvSeatMoney = (TextView) findViewById(R.id.tv_seat_money);
        tvSureRefund = (TextView) findViewById(R.id.tv_sure_refund);
    }

    @Override
    public void initData() {
        mPageName = "退票申请";
        setTitle("退票申请");
        userBean = DataSupport.findFirst(UserBean.class);
        trainTicketInfo = getIntent().getParcelableExtra("trainTicketInfo");
        orderId = getIntent().getStringExtra("orderId");

        tvPassgerName.setText(trainTicketInfo.getPassengerName());
        // A null or empty seat number is rendered as an empty string rather than the text "null".
        // A seat name with no number therefore shows as the name followed by two spaces.
        tvPassgerInfo.setText(trainTicketInfo.getSeatName() + "  " + (TextUtils.isEmpty(trainTicketInfo.getSeatNumber()) ? "" : trainTicketInfo.getSeatNumber()));
        tvSeatMoney.setText("￥" + trainTicketInfo.getTicketPrice());
        initEvent();
    }

    private void initEvent() {
        tvSureRefund.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure_refund:
                // The dialog is shown here, before the request starts; both callbacks in
                // sendRefundRequest hide it.
                showWaitDialog();
                sendRefundRequest();
                break;
        }
    }

    private void sendRefundRequest() {
        TrainBaseModel.sendTrainRefundRequest(userBean.getToken(), trainTicketInfo.getOrderDetailId(), new OkHttpClientManagerL.ResultCallback<TrainBaseModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(TrainBaseModel response) {
                hideWaitDialog();
                // The success screen gets the order id from the ticket detail itself.
                TrainRefundApplicationSuccessActivity.newIntent(TrainRefundActivity.this, trainTicketInfo.getOrderId());
            }
        });
    }

    /**
     * Puts both arguments under the keys that initData reads back.
     */
    public static void newIntent(Context mContext, TrainTicketInfoModel.DataBean.DetailsBean trainTicketInfo, String orderId) {
        Intent intent = new Intent(mContext, TrainRefundActivity.class);
        intent.putExtra("trainTicketInfo", trainTicketInfo);
        intent.putExtra("orderId", orderId);
        mContext.startActivity(intent);
    }
}
