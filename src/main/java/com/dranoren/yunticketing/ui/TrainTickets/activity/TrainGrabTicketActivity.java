/*
 * Fills in a grab-ticket order for one chosen train and submits it as one request. The Intent
 * supplies the train, an optional seat and the date. The user can then add alternate trains,
 * alternate seat types and a grab speed. The inherited order screen supplies passengers, phone,
 * insurance and the total views, and this class overrides its hooks to validate, price and send
 * the order. Seat choices live in childDatas, whose first entry is the prioritized seat when a
 * seat was picked. maxPrice and maxIntegral track the dearest selected seat and feed both the
 * totals and the request. Alternate trains arrive through onActivityResult and are kept as
 * comma-terminated strings that lose their last comma only when the order is sent.
 */
package com.dranoren.yunticketing.ui.TrainTickets.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainGrapOrderModel;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainGrapSpeedModel;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainSearchListChildModel;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainSearchListParentModel;
import com.dranoren.yunticketing.ui.TrainTickets.util.TrainBottomChooseUtil;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.utils.Tools;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.zhy.autolayout.AutoRelativeLayout;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.litepal.crud.DataSupport;

public class TrainGrabTicketActivity extends TrainOrderActivity {
    private AutoRelativeLayout arlAppointTrainMul;
    private AutoRelativeLayout arlAppointSeatMul;
    private AutoRelativeLayout arlAppointTimMul;
    private AutoRelativeLayout arlPreferredSeating;
    private AutoRelativeLayout arlGrabSpeed;
    private View ivMask2;
    private TextView tvAppointTrainInfo;
    private TextView tvAppointSeatInfo;
    private TextView tvAppointTimeInfo;
    private TextView tvGrabSpeedMoney;
    private int btnParentPos;
    /**
     * Highest unit fare among the selected seats, or the train's own fare when no seat was chosen.
     * completeTotalMoney multiplies it by the passenger count, and placeOrder sends it as the
     * ticket price.
     */
    private double maxPrice;
    private double maxIntegral;
    /**
     * Index of the grab-speed option last confirmed. It is passed back to TrainGrapSpeedActivity
     * so that screen reopens with that row checked.
     */
    private int checkPos=0;
    private TrainSearchListParentModel trainSearchListParents;
    /**
     * These four strings hold one comma-terminated entry per train, in the same order as the train
     * text. For example, two trains give "A,B,", and placeOrder cuts the final comma before
     * sending.
     */
    private String departureTime="";
    private String arrivalTime="";
    private String departureStation="";
    private String arrivalStation="";
    /**
     * Seat type codes of the selected seats. After the seat dialog they are joined with "、", and
     * placeOrder splits them back on that separator.
     */
    private String designSeatCode="";
    /**
     * Seat types offered in the seat dialog. When a seat was picked on entry, index 0 is the
     * prioritized one.
     */
    private ArrayList<TrainSearchListChildModel>childDatas=new ArrayList<>();
    /**
     * Seat names already in childDatas, run together. onActivityResult checks a new name against
     * this text by substring match to skip duplicates.
     */
    private String trainNoInfo="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_grap_ticket;
    }

    @Override
    public void initView() {
        super.initView();
        ivMask2=findViewById(R.id.iv_mask2);
        arlAppointTrainMul=findViewById(R.id.arl_appoint_train_mul);
        arlAppointSeatMul=findViewById(R.id.arl_appoint_seat_mul);
        arlAppointTimMul=findViewById(R.id.arl_appoint_time_mul);
        tvAppointTrainInfo=findViewById(R.id.tv_appoint_train_info);
        tvAppointSeatInfo=findViewById(R.id.tv_appoint_seat_info);
        tvAppointTimeInfo=findViewById(R.id.tv_appoint_time_info);
        arlPreferredSeating=findViewById(R.id.arl_preferred_seating);
        arlGrabSpeed=findViewById(R.id.arl_grab_speed);
        tvGrabSpeedMoney=findViewById(R.id.tv_grab_speed_money);

    }

    @Override
    public void initData() {
        super.initData();
        mPageName="抢票填写订单";
        setTitle("抢票填写订单");
        setActionBarRight("抢票说明");
        trainSearchListParents=getIntent().getParcelableExtra("trainSearchListParents");
        btnParentPos=getIntent().getIntExtra("btnParentPos",0);
        // date is read as year-month-day separated by "-", and parts one and two become the month
        // and day label.
        String[] dateInfos = date.split("-");
        tvAppointTimeInfo.setText(dateInfos[1]+"月"+dateInfos[2]+"日");
        // getSeatData must run before initSeatData. It moves the chosen seat to the front of the
        // ticket list, so the copy in childDatas starts with the prioritized seat.
        getSeatData();
        initSeatData();
        tvAppointTrainInfo.setText(trainSearchListParentDatas.getTrainNo()+"(优先抢)");
    }

    /**
     * btnChildPos of -1 means only a train was picked. Then the seat label stays empty and the
     * train's own fare and points become the maxima. Otherwise the chosen seat supplies the label,
     * code and maxima. The first entry of each station and time list is always the original train.
     */
    private void getSeatData() {
        if(btnChildPos==-1){//说明是选的车次没有选的座位
            tvAppointSeatInfo.setText("");
            arlPreferredSeating.setVisibility(View.GONE);
            maxPrice=new BigDecimal(trainSearchListParentDatas.getPrice()).doubleValue();
            maxIntegral=new BigDecimal(trainSearchListParentDatas.getIntegral()).doubleValue();
        }else {//有选座位
            tvAppointSeatInfo.setText(trainSearchListChildData.getSeatName()+"(优先抢)");
            designSeatCode=trainSearchListChildData.getSeatTypeCode();
            arlPreferredSeating.setVisibility(View.VISIBLE);
            maxPrice=new BigDecimal(trainSearchListChildData.getPrice()).doubleValue();
            maxIntegral=new BigDecimal(trainSearchListChildData.getIntegral()).doubleValue();
            gotoFrist();
        }
        departureTime=trainSearchListParentDatas.getFromDatetime()+",";
        arrivalTime=trainSearchListParentDatas.getToDatetime()+",";
        departureStation=trainSearchListParentDatas.getFromStation()+",";
        arrivalStation=trainSearchListParentDatas.getToStation()+",";
    }

    /**
     * Removes the chosen seat from its index and reinserts it at 0, checked. The seat dialog then
     * treats position 0 as the prioritized seat.
     */
    private void gotoFrist() {
        TrainSearchListChildModel trainSearchListChildInfo = trainSearchListParentDatas.getTickets().remove(btnChildPos);
        trainSearchListParentDatas.getTickets().add(0,trainSearchListChildInfo);
        trainSearchListParentDatas.getTickets().get(0).setCheck(true);
    }

    /**
     * Rebuilds the seat list from the original train only, dropping seats added by earlier
     * alternate-train choices, and resets the duplicate-check text to match.
     */
    private void initSeatData() {
        childDatas.clear();
        childDatas.addAll(trainSearchListParentDatas.getTickets());
        trainNoInfo="";
        for(int i=0;i<childDatas.size();i++){
            trainNoInfo+=childDatas.get(i).getSeatName();
        }
    }


    @Override
    public void showMark(){
        ivMask2.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMark(){
        ivMask2.setVisibility(View.GONE);
    }

    @Override
    protected void initEven() {
        super.initEven();
        arlAppointTrainMul.setOnClickListener(this);
        arlAppointSeatMul.setOnClickListener(this);
        arlGrabSpeed.setOnClickListener(this);
    }

    @Override
    protected void placeOrder() {
        // Checks run in order: seat, then passengers, then phone. Only the first failure is
        // reported.
        if(TextUtils.isEmpty(tvAppointSeatInfo.getText().toString().trim())){
            showToast("请选择指定坐席！");
            return;
        }
        if(peopleDatas.size()<=0){
            showToast("请选择乘客！");
            return;
        }
        if(TextUtils.isEmpty(etPhone.getText().toString().trim())){
            showToast("请选择填写联系电话！");
            return;
        }
        // trainNoInfoData collects every train number with a trailing comma. trainNoInfoDatas
        // keeps only the prioritized first one.
        String trainNoInfoData = "";
        String trainNoInfoDatas = "";
        String trainInfo = tvAppointTrainInfo.getText().toString().trim();
        String[] trainNos = trainInfo.split("、");
        for(int i=0;i<trainNos.length;i++){
            String trainNo;
            if(i==0){
                //去掉"(优先抢)"
                trainNoInfoDatas=trainNos[i].substring(0,trainNos[i].length()-5);
                trainNo=trainNos[i].substring(0,trainNos[i].length()-5);
            }else {
                trainNo=trainNos[i];
            }
            trainNoInfoData+=trainNo+",";
        }
        String seatTypeInfo = "";
        String seatTypeInfoDatas = "";
        // split drops trailing empty strings, so "A、B、" gives [A, B]. seatTypeInfo becomes "A,B,"
        // and is sent as "A,B", with the first code also sent alone as the prioritized seat.
        String[] seatTypes = designSeatCode.split("、");
        for(int i=0;i<seatTypes.length;i++){
            String seatType;
            if(i==0){
                seatTypeInfoDatas=seatTypes[i];
                seatType=seatTypes[i];
            }else {
                seatType=seatTypes[i];
            }
            seatTypeInfo+=seatType+",";
        }

        String insurance="0";
        String insuranceMoney="";
        String insuranceContract="";
        String insuranceId="";
        // Insurance is flagged "1" only when a policy is set and its cost is not "0". Otherwise
        // the flag is "0" and the three insurance fields are sent empty.
        if(travelPolicyData!=null&&!travelPolicyData.getCost().equals("0")){
            insurance="1";
            insuranceMoney=travelPolicyData.getTitle();
            insuranceContract=travelPolicyData.getCost();
            insuranceId=travelPolicyData.getCode();
        }
        Gson gson = new Gson();
        String toJson = gson.toJson(peopleDatas);
        showWaitDialog();
        // The token comes from the first stored UserBean. The first passenger's name is sent as
        // the contact, and each comma list is sent without its trailing comma.
        TrainGrapOrderModel.sendTrainGrapOrderRequest(DataSupport.findFirst(UserBean.class).getToken(),
                peopleDatas.get(0).getName(),etPhone.getText().toString().trim(),trainSearchListParentDatas.getQueryKey(),""+maxPrice,
                tvTotalOrder.getText().toString().trim().substring(1,tvTotalOrder.getText().toString().trim().length()-1)
                ,
                tvTotalIntegral.getText().toString().trim()
                ,trainNos.length>=1?trainNoInfoData.substring(0,trainNoInfoData.length()-1):trainNoInfoData,trainNoInfoDatas
                ,seatTypeInfo.length()>=1?seatTypeInfo.substring(0,seatTypeInfo.length()-1):"",seatTypeInfoDatas,
                trainSearchListParentDatas.getFromStation(),trainSearchListParentDatas.getToStation(),isStudent,trainSearchListParentDatas.getFromDatetime(),
                trainSearchListParentDatas.getToDatetime(),departureTime.substring(0,departureTime.length()-1),arrivalTime.substring(0,arrivalTime.length()-1),
                date,insurance,isreimbursementVoucher?"1":"0",insuranceMoney,insuranceContract,insuranceId,toJson,departureStation.substring(0,departureStation.length()-1)
                ,arrivalStation.substring(0,arrivalStation.length()-1),new OkHttpClientManagerL.ResultCallback<TrainGrapOrderModel>() {
                    @Override
                    public void onError(Request request, String e) {
                        hideWaitDialog();
                        showShortToast(e);
                    }

                    @Override
                    public void onResponse(TrainGrapOrderModel response) {
                        hideWaitDialog();
                        // On success the order screen opens with the returned order id. The wait
                        // dialog is closed on both success and error.
                        TrainGrapOrderActivity.newIntent(TrainGrabTicketActivity.this,response.getData().getOrderId(),"0");
                    }
                });
    }

    @Override
    protected void completeTotalMoney() {
        // Totals use BigDecimal built from strings to avoid binary rounding. The trip text drops
        // its last character before parsing, and an empty text counts as 0. Example: fare 100,
        // insurance 20 and 2 passengers give 100×2 + 20×2 = 240, and 50 points give 100.0.
        BigDecimal ticketPrice= new BigDecimal(""+maxPrice);
        BigDecimal peopleNum=new BigDecimal(""+peopleDatas.size());
        BigDecimal ticketIntegral= new BigDecimal(""+maxIntegral);
        String tevOrderTrip = tvOrderTrip.getText().toString().trim();
        BigDecimal insuranceMoney;
        if(tevOrderTrip.length()>0){
            insuranceMoney= new BigDecimal(tevOrderTrip.substring(0,tevOrderTrip.length()-1));
        }else {
            insuranceMoney= new BigDecimal("0");
        }
        double peopleGrapMoney = ticketPrice.multiply(peopleNum).add(insuranceMoney.multiply(peopleNum)).doubleValue();
        double peopleGrapIntegral = ticketIntegral.multiply(peopleNum).doubleValue();
        tvTotalOrder.setText("￥"+Tools.getPriceType2(peopleGrapMoney));
        tvTotalIntegral.setText(peopleGrapIntegral+"");
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.arl_appoint_train_mul://选择候补
                // The caller returns the chosen trains under TRAIN_APPOINT_TRAINNUM_CODE, and
                // onActivityResult rebuilds the train text and the seat list from them.
                TrainAlternateTrafficActivity.newIntent(TrainGrabTicketActivity.this,trainSearchListParents,btnParentPos,tvAppointTrainInfo.getText().toString().trim(),Constants.TRAIN_APPOINT_TRAINNUM_CODE);
                break;
            case R.id.arl_appoint_seat_mul://选择候补坐席
                // Every seat is unchecked before the dialog opens. The dialog is also given the
                // current seat text and btnChildPos.
                for(TrainSearchListChildModel model:childDatas){
                    model.setCheck(false);
                }
                TrainBottomChooseUtil.getInstance().showDesignatedSeatDialog(TrainGrabTicketActivity.this, btnChildPos,childDatas,tvAppointSeatInfo.getText().toString().trim(), new TrainBottomChooseUtil.IAdapter4() {
                    @Override
                    public void onSureClick() {
                        // Rebuilds the seat label, codes and maxima from scratch. When a seat was
                        // picked on entry, index 0 is always included and labeled "(优先抢)". Any
                        // other seat counts only if checked. Example: prioritized 100 with checked
                        // 150 and 80 gives maxPrice 150.
                        String designSeat="";
                        designSeatCode="";
                        maxPrice=0;
                        maxIntegral=0;
                        for(int i=0;i<childDatas.size();i++){
                            TrainSearchListChildModel trainDesignSeatModel = childDatas.get(i);
                            if(i==0&&btnChildPos!=-1) {
                                maxPrice=new BigDecimal(trainDesignSeatModel.getPrice()).doubleValue();
                                maxIntegral=new BigDecimal(trainDesignSeatModel.getIntegral()).doubleValue();
                                designSeat+=trainDesignSeatModel.getSeatName()+"(优先抢)、";
                                designSeatCode+=(trainDesignSeatModel.getSeatTypeCode()+"、");
                            }else {
                                if (trainDesignSeatModel.isCheck()) {
                                    designSeat += trainDesignSeatModel.getSeatName() + "、";//选中座位
                                    designSeatCode+=(trainDesignSeatModel.getSeatTypeCode()+"、");
                                    if (maxPrice < new BigDecimal(trainDesignSeatModel.getPrice()).doubleValue()) {
                                        maxPrice = new BigDecimal(trainDesignSeatModel.getPrice()).doubleValue();
                                    }
                                    if (maxIntegral < new BigDecimal(trainDesignSeatModel.getIntegral()).doubleValue()) {
                                        maxIntegral = new BigDecimal(trainDesignSeatModel.getIntegral()).doubleValue();
                                    }
                                }
                            }
                        }
                        // The last "、" separator is cut. If nothing was selected the label becomes
                        // empty, and placeOrder then refuses to submit.
                        tvAppointSeatInfo.setText(designSeat.length()>0?designSeat.substring(0,designSeat.length()-1):"");
                        // Totals are recomputed because maxPrice and maxIntegral may have changed.
                        completeTotalMoney();
                    }
                });
                break;
            case R.id.arl_grab_speed:
                TrainGrapSpeedActivity.newIntent(TrainGrabTicketActivity.this,checkPos,Constants.TRAIN_GRAP_SPEED_CODE);
                break;
            case R.id.tv_main_toolbar_right://抢票说明
                TrainH5Activity.newIntent(this, "抢票说明", "https://service.ticketing.example/html/trainRobtickets.html", true);
                break;
        }
    }

    @Override
    protected void showDetailDialog(TextView tvMoney, TextView tvIntegral){
        // Shows the unit fare and points times the passenger count, not the multiplied totals.
        tvMoney.setText("￥"+maxPrice+"x"+peopleDatas.size());
        tvIntegral.setText("+"+maxIntegral+getString(R.string.piaodian)+"x"+peopleDatas.size());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==Constants.TRAIN_APPOINT_TRAINNUM_CODE&&resultCode==RESULT_OK){
            // The station and time lists are replaced by the returned trains, so the first
            // returned train becomes the prioritized one.
            ArrayList<TrainSearchListParentModel.DataBean> alternateTrafficDatas = data.getParcelableArrayListExtra("alternateTrafficDatas");//候补车票信息
            String trainInfo="";
            departureTime="";
            arrivalTime="";
            departureStation="";
            arrivalStation="";
            // The seat list is reset to the original train's seats before the returned trains'
            // seats are merged in.
            initSeatData();
            for(int i=0;i<alternateTrafficDatas.size();i++){
                TrainSearchListParentModel.DataBean trainSearchListParentData = alternateTrafficDatas.get(i);
                if(i==0){
                    trainInfo+=(trainSearchListParentData.getTrainNo()+"(优先抢)");
                }else {
                    trainInfo+=("、"+trainSearchListParentData.getTrainNo());
                }
                departureTime+=trainSearchListParentData.getFromDatetime()+",";
                arrivalTime+=trainSearchListParentData.getToDatetime()+",";
                departureStation+=trainSearchListParentData.getFromStation()+",";
                arrivalStation+=trainSearchListParentData.getToStation()+",";
                java.util.List<TrainSearchListChildModel> chileInfo = trainSearchListParentData.getTickets();
                for(TrainSearchListChildModel trainSearchListChildModel:chileInfo){
                    // Only seat names not already present are added, so each seat type appears
                    // once in the dialog. New names get a trailing comma in the check text.
                    if(!trainNoInfo.contains(trainSearchListChildModel.getSeatName())){
                        trainNoInfo+=(trainSearchListChildModel.getSeatName()+",");
                        childDatas.add(trainSearchListChildModel);
                    }
                }
            }
            tvAppointTrainInfo.setText(trainInfo);
        }else if(requestCode==Constants.TRAIN_GRAP_SPEED_CODE&&resultCode==RESULT_OK){
            // The returned speed label is updated only when a model came back. checkPos is kept
            // either way for the next visit.
            checkPos= data.getIntExtra("checkPos", 0);
            TrainGrapSpeedModel trainGrapSpeedData=data.getParcelableExtra("trainGrapSpeedData");
            if(trainGrapSpeedData!=null){
                tvGrabSpeedMoney.setText(trainGrapSpeedData.getName()+"￥"+trainGrapSpeedData.getPrice()+"/份");
            }
        }
    }

    /**
     * Starts this screen. btnChildPos of -1 means no seat was chosen, and date must be in
     * "-"-separated year-month-day form.
     */
    public static void newIntent(Context mContext, TrainSearchListParentModel trainSearchListParents, int btnParentPos, TrainSearchListParentModel.DataBean trainSearchListParentDatas, int btnChildPos, String date, String isStudent){
        Intent intent = new Intent(mContext, TrainGrabTicketActivity.class);
        intent.putExtra("trainSearchListParents",trainSearchListParents);
        intent.putExtra("btnParentPos",btnParentPos);
        intent.putExtra("trainSearchListParentDatas",trainSearchListParentDatas);
        intent.putExtra("btnChildPos",btnChildPos);
        intent.putExtra("date",date);
        intent.putExtra("isStudent",isStudent);
        mContext.startActivity(intent);
    }

}
