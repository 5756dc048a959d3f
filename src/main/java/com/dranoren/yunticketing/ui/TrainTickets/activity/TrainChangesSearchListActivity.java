/*
 * Reuses the train search list screen for changing an existing ticket to another train. It reads
 * the order detail id, the ticket info and a position from the intent, then lets the base class
 * build the screen. getListData fetches the trains the ticket can change to on the current date
 * and feeds them into the base class's list and station lists, also enabling or disabling the
 * day-navigation controls. Picking a seat leads to TrainPlaceChangesActivity with the original
 * ticket data, and the right-hand title button opens an instructions page.
 */
package com.dranoren.yunticketing.ui.TrainTickets.activity;

import android.content.Context;
import android.content.Intent;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainChangesSearchListModel;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainSearchListParentModel;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainTicketInfoModel;
import com.dranoren.yunticketing.ui.TrainTickets.util.TrainDialogUtil;
import com.squareup.okhttp.Request;

public class TrainChangesSearchListActivity extends TrainSearchListActivity {
    private String orderDetailId;
    private TrainTicketInfoModel.DataBean trainTicketInfos;
    private int pos;

    @Override
    public void initData() {
        // These extras are read before super.initData() so they are already set whatever that call
        // goes on to invoke; tvDestination, used below, is an inherited field.
        orderDetailId = getIntent().getStringExtra("orderDetailId");
        trainTicketInfos = getIntent().getParcelableExtra("trainTicketInfos");
        pos = getIntent().getIntExtra("pos", 0);
        super.initData();
        mPageName = "火车票改签搜索展示界面";
        tvTitleRight.setText(tvDestination + "" + "  (改签)");
        tvRight.setText("改签说明");
    }

    @Override
    protected void getListData() {
        showWaitDialog();
        // The request is keyed by the order detail id and the current date field rather than by
        // departure and destination stations.
        TrainChangesSearchListModel.sendTrainChangesSearchListRequest(userBean.getToken(), orderDetailId, date, new OkHttpClientManagerL.ResultCallback<TrainChangesSearchListModel>() {
            @Override
            public void onError(Request request, String error) {
                hideWaitDialog();
                showShortToast(error);
            }

            @Override
            public void onResponse(TrainChangesSearchListModel response) {
                hideWaitDialog();
                searchListDatas = response.getData().getTrains();
                // When isChangeOther is "0" only the previous-day button stays enabled, while the
                // date picker and next-day button are disabled and the next-day label is greyed;
                // any other value enables all three.
                if ("0".equals(response.getData().getIsChangeOther())) {
                    arlBeforeday.setEnabled(true);
                    arlDateChoose.setEnabled(false);
                    arlAfterday.setEnabled(false);
                    tvBeforeday.setTextColor(getResources().getColor(R.color.placeholder));
                    tvAfterday.setTextColor(getResources().getColor(R.color.divider_liner_aaa));
                } else {
                    arlBeforeday.setEnabled(true);
                    arlDateChoose.setEnabled(true);
                    arlAfterday.setEnabled(true);
                    tvBeforeday.setTextColor(getResources().getColor(R.color.placeholder));
                    tvAfterday.setTextColor(getResources().getColor(R.color.placeholder));
                }
                // ClearCacheListData runs before the loop refills the departure and arrival
                // station lists, and each station is added only once.
                ClearCacheListData();
                for (TrainSearchListParentModel.DataBean dataBean : response.getData().getTrains()) {
                    if (!DepartureStationData.contains(dataBean.getFromStation())) {
                        DepartureStationData.add(dataBean.getFromStation());
                    }
                    if (!ArriveStationData.contains(dataBean.getToStation())) {
                        ArriveStationData.add(dataBean.getToStation());
                    }
                }
                //重置显示
                settingSelectedIcon(2, 0);
                setScreenStratTime(searchListDatas,false);
                hideWaitDialog();
            }
        });
    }

    @Override
    public void lookup() {
        // Opens the fixed change-instructions page in TrainH5Activity in place of the base class's
        // action for this button.
        TrainH5Activity.newIntent(this, "", "https://service.ticketing.example/html/trainInstructions.html", false);
    }

    @Override
    protected void TicketChanges(TrainSearchListParentModel.DataBean trainData, int btnChildPos) {
        // The original ticket, its position, the chosen train and the seat index are all forwarded
        // to the seat-change screen.
        TrainPlaceChangesActivity.newIntent(this, trainTicketInfos, pos, trainData, btnChildPos);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The explain dialog held by the TrainDialogUtil singleton is dismissed so it does not
        // outlive this activity.
        TrainDialogUtil.getInstance().dismissTrainExplain();
    }

    /**
     * tvDeparture, tvDestination, date and isFromChanges are not read in this class;
     * orderDetailId, trainTicketInfos and pos are read in initData.
     */
    public static void newIntent(Context mContext, String tvDeparture, String tvDestination, String date, String isFromChanges, String orderDetailId, TrainTicketInfoModel.DataBean trainTicketInfos, int pos) {
        Intent intent = new Intent(mContext, TrainChangesSearchListActivity.class);
        intent.putExtra("tvDeparture", tvDeparture);
        intent.putExtra("tvDestination", tvDestination);
        intent.putExtra("date", date);
        intent.putExtra("isFromChanges", isFromChanges);
        intent.putExtra("orderDetailId", orderDetailId);
        intent.putExtra("trainTicketInfos", trainTicketInfos);
        intent.putExtra("pos", pos);
        mContext.startActivity(intent);
    }
}
