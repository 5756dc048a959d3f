/*
 * Shows an existing train ticket and a chosen replacement train side by side, then submits the
 * change request. A caller starts it through newIntent with four values: the original order, the
 * passenger index pos, the chosen train and the index btnChildPos of its seat option. initData
 * reads these back from the Intent, fills both sections in setData and wires the submit button.
 * Tapping submit runs placeChanges, which reuses the same two indexes so the request matches what
 * is shown, and on success opens the order confirmation screen for the new order id.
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
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainChangeOrderModel;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainSearchListChildModel;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainSearchListParentModel;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainTicketInfoModel;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.squareup.okhttp.Request;

import org.litepal.crud.DataSupport;

/**
 * 火车票改签信息
 */
public class TrainPlaceChangesActivity extends BaseActivity {
    // 原行程信息
    private TextView tvDepartureStationOld;
    private TextView tvDepartureTimeOld;
    private TextView tvDepartureDateWeekOld;
    private TextView tvFlightNumOld;
    private TextView tvDestinationStationOld;
    private TextView tvDestinationTimeOld;
    private TextView tvDestinationDateWeekOld;
    private TextView tvNameOld;
    private TextView tvSeattypeOld;
    private TextView tvMoneyOld;
    private TextView tvSeatinfoOld;

    // 改签后行程信息
    private TextView tvDepartureStationNew;
    private TextView tvDepartureTimeNew;
    private TextView tvDepartureDateWeekNew;
    private TextView tvFlightNumNew;
    private TextView tvDestinationStationNew;
    private TextView tvDestinationTimeNew;
    private TextView tvDestinationDateWeekNew;
    private TextView tvNameNew;
    private TextView tvSeattypeNew;

    /**
     * Submit button; its click is routed through onClick to placeChanges.
     */
    private TextView tvPlaceChanges;

    /**
     * First UserBean in the local LitePal store; its token is sent with the change request.
     */
    private UserBean userBean;
    /**
     * Original order taken from the Intent; its details list holds the passenger entries that pos
     * indexes into.
     */
    private TrainTicketInfoModel.DataBean trainTicketInfos;
    /**
     * Index into the original order's details of the passenger whose ticket is changed; it is 0
     * when the extra is absent.
     */
    private int pos;
    /**
     * Replacement train chosen by the caller; it supplies the new trip fields, the query key and
     * the list of seat options.
     */
    private TrainSearchListParentModel.DataBean trainData;
    /**
     * Index into trainData's tickets of the chosen seat option; the same entry supplies the shown
     * seat name and the price and seat type code that are sent; it is 0 when the extra is absent.
     */
    private int btnChildPos;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_place_changes;
    }

    @Override
    protected void init(Bundle saveInstanceState) {
    }

    /**
     * setData writes into every field bound here, so these views must be bound before initData
     * runs.
     */
    @Override
    public void initView() {
        tvDepartureStationNew = (TextView) findViewById(R.id.tv_departure_station_new);
        tvDepartureTimeNew = (TextView) findViewById(R.id.tv_departure_time_new);
        tvDepartureDateWeekNew = (TextView) findViewById(R.id.tv_departure_date_week_new);
        tvFlightNumNew = (TextView) findViewById(R.id.tv_flight_num_new);
        tvDestinationStationNew = (TextView) findViewById(R.id.tv_destination_station_new);
        tvDestinationTimeNew = (TextView) findViewById(R.id.tv_destination_time_new);
        tvDestinationDateWeekNew = (TextView) findViewById(R.id.tv_destination_date_week_new);
        tvNameNew = (TextView) findViewById(R.id.tv_name_new);
        tvSeattypeNew = (TextView) findViewById(R.id.tv_seattype_new);

        tvDepartureStationOld = (TextView) findViewById(R.id.tv_departure_station_old);
        tvDepartureTimeOld = (TextView) findViewById(R.id.tv_departure_time_old);
        tvDepartureDateWeekOld = (TextView) findViewById(R.id.tv_departure_date_week_old);
        tvFlightNumOld = (TextView) findViewById(R.id.tv_flight_num_old);
        tvDestinationStationOld = (TextView) findViewById(R.id.tv_destination_station_old);
        tvDestinationTimeOld = (TextView) findViewById(R.id.tv_destination_time_old);
        tvDestinationDateWeekOld = (TextView) findViewById(R.id.tv_destination_date_week_old);
        tvNameOld = (TextView) findViewById(R.id.tv_name_old);
        tvSeattypeOld = (TextView) findViewById(R.id.tv_seattype_old);
        tvMoneyOld = (TextView) findViewById(R.id.tv_money_old);
        tvSeatinfoOld = (TextView) findViewById(R.id.tv_seatinfo_old);

        tvPlaceChanges = (TextView) findViewById(R.id.tv_place_changes);
    }

    @Override
    public void initData() {
        setTitle("提交改签");
        userBean = DataSupport.findFirst(UserBean.class);
        trainTicketInfos = getIntent().getParcelableExtra("trainTicketInfos");
        pos = getIntent().getIntExtra("pos", 0);
        trainData = getIntent().getParcelableExtra("trainData");
        btnChildPos = getIntent().getIntExtra("btnChildPos", 0);

        // setData runs only after all four extras are read, because it indexes into both
        // parcelables with pos and btnChildPos.
        setData();
        initEvent();
    }

    private void setData() {
        // The same passenger entry fills the name line of both the old and the new section; pos
        // must be a valid index into details, or get throws IndexOutOfBoundsException.
        TrainTicketInfoModel.DataBean.DetailsBean passgerInfo = trainTicketInfos.getDetails().get(pos);

        // Codes "1" to "4" map to the adult, child, student and disabled-military labels; any
        // other code leaves the suffix empty, so the name is shown with only a trailing space. For
        // example, type "2" gives the name followed by " (儿童票)".
        String passgerType = "";
        switch (passgerInfo.getPassengerType()) {
            case "1":
                passgerType = "(成人票)";
                break;
            case "2":
                passgerType = "(儿童票)";
                break;
            case "3":
                passgerType = "(学生票)";
                break;
            case "4":
                passgerType = "(残军票)";
                break;
        }

        // 新订单信息
        tvDepartureStationNew.setText(trainData.getFromStation());
        tvDepartureTimeNew.setText(trainData.getFromTime());
        tvDepartureDateWeekNew.setText(trainData.getFromDate());
        tvFlightNumNew.setText(trainData.getTrainNo());
        tvDestinationStationNew.setText(trainData.getToStation());
        tvDestinationTimeNew.setText(trainData.getToTime());
        tvDestinationDateWeekNew.setText(trainData.getToDate());
        tvNameNew.setText(passgerInfo.getPassengerName() + " " + passgerType);
        // 改签后行程信息里座位类型等于将要改签的座位的座位类型
        tvSeattypeNew.setText(trainData.getTickets().get(btnChildPos).getSeatName());

        // 原订单信息
        tvDepartureStationOld.setText(trainTicketInfos.getFromStation());
        tvDepartureTimeOld.setText(trainTicketInfos.getFromTime());
        tvDepartureDateWeekOld.setText(trainTicketInfos.getFromDate());
        tvFlightNumOld.setText(trainTicketInfos.getTrainNumber());
        tvDestinationStationOld.setText(trainTicketInfos.getToStation());
        tvDestinationTimeOld.setText(trainTicketInfos.getToTime());
        tvDestinationDateWeekOld.setText(trainTicketInfos.getToDate());
        tvNameOld.setText(passgerInfo.getPassengerName() + " " + passgerType);
        // The old seat type comes from the passenger's own ticket entry, not from the order
        // header.
        tvSeattypeOld.setText(passgerInfo.getSeatName());

        // 票额信息
        tvMoneyOld.setText("￥" + passgerInfo.getTicketPrice());
        tvSeatinfoOld.setText(passgerInfo.getSeatNumber());
    }

    private void initEvent() {
        tvPlaceChanges.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_place_changes:
                placeChanges();
                break;
        }
    }

    private void placeChanges() {
        // The wait dialog is shown before sending, and both callbacks hide it, so it is dismissed
        // on success and on error.
        showWaitDialog();
        // The passenger's order detail id picks which ticket is changed. The train fields come
        // from trainData, while the invoice and insurance choices are carried over from the
        // original order. The price and seat type code come from the same btnChildPos entry whose
        // seat name is displayed.
        TrainChangeOrderModel.sendTrainChangeOrderRequest(userBean.getToken(),
                trainTicketInfos.getDetails().get(pos).getOrderDetailId(),
                trainData.getQueryKey(),
                trainData.getTickets().get(btnChildPos).getPrice(),
                trainData.getTrainNo(),
                trainData.getFromStation(),
                trainData.getFromStationCode(),
                trainData.getToStation(),
                trainData.getToStationCode(),
                trainData.getFromDatetime(),
                trainData.getToDatetime(),
                trainData.getTickets().get(btnChildPos).getSeatTypeCode(),
                trainTicketInfos.getIsInvoice(),
                trainTicketInfos.getIsBuyInsure(),
                trainTicketInfos.getInsureName(),
                trainTicketInfos.getInsurePrice(),
                trainTicketInfos.getInsureId(),
                new OkHttpClientManagerL.ResultCallback<TrainChangeOrderModel>() {
                    @Override
                    public void onError(Request request, String e) {
                        hideWaitDialog();
                        // The error text from the network layer is shown as is, and the screen
                        // stays open so the user can submit again.
                        showShortToast(e);
                    }

                    @Override
                    public void onResponse(TrainChangeOrderModel response) {
                        hideWaitDialog();
                        // Opens confirmation for the order id returned in the response, with flag
                        // "1"; this activity does not call finish here.
                        ConfirmationOrderInfoActivity.newIntent(TrainPlaceChangesActivity.this, response.getData().getOrderId(), "1");
                    }
                });
    }

    /**
     * Puts the four arguments under the same keys that initData reads back; both models are passed
     * as Parcelables.
     */
    public static void newIntent(Context mContext, TrainTicketInfoModel.DataBean trainTicketInfos
            , int pos, TrainSearchListParentModel.DataBean trainData, int btnChildPos) {
        Intent intent = new Intent(mContext, TrainPlaceChangesActivity.class);
        intent.putExtra("trainTicketInfos", trainTicketInfos);
        intent.putExtra("pos", pos);
        intent.putExtra("trainData", trainData);
        intent.putExtra("btnChildPos", btnChildPos);
        mContext.startActivity(intent);
    }
}
