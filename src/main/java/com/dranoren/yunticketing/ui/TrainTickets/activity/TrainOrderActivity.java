/*
 * Order-entry screen for one train ticket. It shows the chosen train and seat class, and lets the
 * user build a passenger list of up to five, made of adults plus children bound to an adult. The
 * user can also pick seats, an insurance policy and options, and then submit the order. The train
 * and seat arrive through the launch intent, the user token and the 12306 account come from
 * LitePal storage, and the default insurance policy comes from a network request. peopleDatas is
 * the shared state: each add, delete or picker result edits or replaces it, then
 * setselectTrainAudltPeople redraws the rows and completeTotalMoney refreshes the totals, which
 * placeOrder later reads back from the views. A broadcast receiver, registered in initData and
 * released in onDestroy, resets the passengers when the 12306 login changes.
 */
package com.dranoren.yunticketing.ui.TrainTickets.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.AirTicket.utils.DateUtils;
import com.dranoren.yunticketing.ui.TrainTickets.adapter.StopInfoAdapter;
import com.dranoren.yunticketing.ui.TrainTickets.model.StopInfoModel;
import com.dranoren.yunticketing.ui.TrainTickets.model.Train12306UserBean;
import com.dranoren.yunticketing.ui.TrainTickets.model.Train12306UserModel;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainBaseModel;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainInsuranceModel;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainPeopleModel;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainSearchListChildModel;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainSearchListParentModel;
import com.dranoren.yunticketing.ui.TrainTickets.util.TrainBottomChooseUtil;
import com.dranoren.yunticketing.ui.TrainTickets.util.TrainDialogUtil;
import com.dranoren.yunticketing.ui.TrainTickets.widget.OnkeyLogin12306Receiver;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.user.activity.OrderListActivity2;
import com.dranoren.yunticketing.utils.Tools;
import com.dranoren.yunticketing.widget.PopupWindowView;
import com.dranoren.yunticketing.widget.bottomDialog.BottomDialog;
import com.dranoren.yunticketing.widget.dialogAnimotion.CustomDialogBuilder;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

import org.litepal.crud.DataSupport;

/**
 * The activity itself is passed to setOnClickListener for its views, and clicks are routed by view
 * id in onClick; it also listens for the order-detail popup closing so it can restore the arrow
 * and hide the mask.
 */
public class TrainOrderActivity extends BaseActivity implements PopupWindow.OnDismissListener {

    /**
     * Train chosen on the search screen; its tickets list holds the seat classes, indexed by
     * btnChildPos.
     */
    protected TrainSearchListParentModel.DataBean trainSearchListParentDatas;
    /**
     * Seat class picked from that list; its price, integral and seat type code feed the display,
     * the totals and the order request. It is only set when btnChildPos is not -1.
     */
    protected TrainSearchListChildModel trainSearchListChildData;
    /**
     * Travel date from the intent; placeOrder splits it on "-" and reads parts 1 and 2 as month
     * and day, so it needs at least three dash-separated parts.
     */
    protected String date;
    /**
     * Passed unchanged into the order request.
     */
    protected String isStudent;
    /**
     * Index into trainSearchListParentDatas.getTickets(); -1, the default when the extra is
     * absent, skips the seat-class block in setData.
     */
    protected int btnChildPos;
    protected TextView tvDepartureStation, tvDepartureTime, tvDepartureDateWeek, tvFlightNum, tvTimeConsuming, tvDestinationStation, tvDestinationTime, tvDestinationDateWeek, tvSeatingType, tvIntegral, tvMoney;
    private AutoLinearLayout allAddTrainAdult;
    protected EditText etPhone;
    private ImageView ivPhoneIcon;
    private AutoRelativeLayout arl12306ChooseSeating;
    protected TextView tv12306SeatSelection;
    private AutoRelativeLayout arlOrderService;
    protected TextView tvOrderService;
    private AutoRelativeLayout arlOrderTrip;
    protected TextView tvOrderTrip;
    private AutoRelativeLayout arlOrderIntegral;
    protected TextView tvOrderIntegral;
    private CheckBox cbAgree;
    protected TextView tvAgreementDetails;
    private AutoRelativeLayout arlBottomOrderDetail;
    protected TextView tvTotalOrder, tvTotalIntegral, tvPlaceOrder;
    private ImageView ivOrderDetail;
    private AutoLinearLayout allPeopeleContain;
    private AutoRelativeLayout arl12306Login;
    protected TextView tv12306Phone;
    private Button btnLogin12306;
    private ImageView ivStopInformation;
    private View ivMask;
    private ImageButton icAutomaticallyReplace;
    private AutoRelativeLayout arlPop;
    private PopupWindowView popupWindowView;
    private CustomDialogBuilder customDialogBuilder;
    private CustomDialogBuilder dialogBuilder;
    /**
     * Seat codes ticked in the seat dialog, such as "1A"; cleared and rebuilt from
     * tv12306SeatSelection each time the dialog opens.
     */
    private ArrayList<String> chooseSeating = new ArrayList<>();
    private BottomDialog.Builder chooseSeatingBuilder;
    /**
     * Passengers in display and submission order, with each added child placed right after the
     * adult it came from; the checks in setselectTrainAudltPeople and the add-child handler keep
     * it at five entries or fewer.
     */
    protected ArrayList<TrainPeopleModel.DataBean> peopleDatas = new ArrayList<>();
    /**
     * Most recently ticked seat box; when picks already equal the passenger count, this is the box
     * unticked to make room for a new pick.
     */
    private CheckBox tagCb = null;
    private CustomDialogBuilder paymentDialogBuilder;
    private UserBean userBean;
    private Train12306UserBean train12306UserBean;
    private Train12306UserModel train12306UserInfo;
    /**
     * "1" when the stored 12306 account is online, otherwise "0"; set by set12306AccountStatus and
     * sent with the order.
     */
    private String isUser12306BuyTicket;
    /**
     * Whether a substitute seat is accepted; starts on and is sent as "1" or "0".
     */
    private boolean isAutomaticallyReplace = true;
    private AutoRelativeLayout arlReimbursementVoucher;
    private ImageButton ibReimbursementVoucher;
    /**
     * Voucher flag sent as "1" or "0"; set true whenever a policy with a non-zero cost is chosen,
     * and false when the cost is "0".
     */
    protected boolean isreimbursementVoucher = false;
    /**
     * Chosen insurance policy; its cost is also written into tvOrderTrip, and the total
     * calculation parses that text.
     */
    protected TrainInsuranceModel.DataBean travelPolicyData;
    private StopInfoAdapter stopInfoAdapter;
    /**
     * The entries of peopleDatas with passenger type "2", rebuilt on every redraw; its size goes
     * to the passenger picker, and its entries are reattached after their adults when the picker
     * returns.
     */
    private ArrayList<TrainPeopleModel.DataBean> childDatas = new ArrayList<>();
    private CustomDialogBuilder childDeleteDialogBuilder;
    private CustomDialogBuilder adultDeleteDialogBuilder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_order;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    /**
     * initData dereferences these fields through setData and initEven, so all of them must be
     * bound first.
     */
    @Override
    public void initView() {
        tvDepartureStation = (TextView) findViewById(R.id.tv_departure_station);
        tvDepartureTime = (TextView) findViewById(R.id.tv_departure_time);
        tvDepartureDateWeek = (TextView) findViewById(R.id.tv_departure_date_week);
        tvFlightNum = (TextView) findViewById(R.id.tv_flight_num);
        tvTimeConsuming = (TextView) findViewById(R.id.tv_time_consuming);
        tvDestinationStation = (TextView) findViewById(R.id.tv_destination_station);
        tvDestinationTime = (TextView) findViewById(R.id.tv_destination_time);
        tvDestinationDateWeek = (TextView) findViewById(R.id.tv_destination_date_week);
        tvSeatingType = (TextView) findViewById(R.id.tv_seating_type);
        tvIntegral = (TextView) findViewById(R.id.tv_integral);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        allAddTrainAdult = (AutoLinearLayout) findViewById(R.id.all_add_train_adult);
        etPhone = (EditText) findViewById(R.id.et_phone);
        ivPhoneIcon = (ImageView) findViewById(R.id.iv_phone_icon);
        arl12306ChooseSeating = (AutoRelativeLayout) findViewById(R.id.arl_12306_choose_seating);
        tv12306SeatSelection = (TextView) findViewById(R.id.tv_12306_seat_selection);
        arlOrderService = (AutoRelativeLayout) findViewById(R.id.arl_order_service);
        tvOrderService = (TextView) findViewById(R.id.tv_order_service);
        arlOrderTrip = (AutoRelativeLayout) findViewById(R.id.arl_order_trip);
        tvOrderTrip = (TextView) findViewById(R.id.tv_order_trip);
        arlOrderIntegral = (AutoRelativeLayout) findViewById(R.id.arl_order_integral);
        tvOrderIntegral = (TextView) findViewById(R.id.tv_order_integral);
        cbAgree = (CheckBox) findViewById(R.id.cb_agree);
        tvAgreementDetails = (TextView) findViewById(R.id.tv_agreement_details);
        arlBottomOrderDetail = (AutoRelativeLayout) findViewById(R.id.arl_bottom_order_detail);
        tvTotalOrder = (TextView) findViewById(R.id.tv_total_order);
        tvTotalIntegral = (TextView) findViewById(R.id.tv_total_integral);
        tvPlaceOrder = (TextView) findViewById(R.id.tv_place_order);
        ivOrderDetail = (ImageView) findViewById(R.id.iv_order_detail);
        allPeopeleContain = (AutoLinearLayout) findViewById(R.id.all_peopele_contain);
        arl12306Login = (AutoRelativeLayout) findViewById(R.id.arl_12306_login);
        tv12306Phone = (TextView) findViewById(R.id.tv_12306_phone);
        btnLogin12306 = (Button) findViewById(R.id.btn_login_12306);
        ivStopInformation = (ImageView) findViewById(R.id.iv_stop_information);
        ivMask = findViewById(R.id.iv_mask);
        icAutomaticallyReplace = (ImageButton) findViewById(R.id.ic_automatically_replace);
        arlReimbursementVoucher = (AutoRelativeLayout) findViewById(R.id.arl_reimbursement_voucher);
        ibReimbursementVoucher = (ImageButton) findViewById(R.id.ib_reimbursement_voucher);
        allTicketTypeDescribe = (AutoLinearLayout) findViewById(R.id.all_ticket_type_describe);
        tvTicketTypeDescribe = (TextView) findViewById(R.id.tv_ticket_type_describe);
    }

    @Override
    public void initData() {
        mPageName = "填写订单";
        setTitle("填写订单");
        setActionBarRight("购票须知");
        // The stored user and 12306 account are loaded before any request, because the insurance
        // request, setData and placeOrder all read them; the insurance request is asynchronous and
        // may finish after setData has filled the header.
        userBean = DataSupport.findFirst(UserBean.class);
        train12306UserBean = DataSupport.findFirst(Train12306UserBean.class);
        trainSearchListParentDatas = getIntent().getParcelableExtra("trainSearchListParentDatas");
        date = getIntent().getStringExtra("date");
        btnChildPos = getIntent().getIntExtra("btnChildPos", -1);
        isStudent = getIntent().getStringExtra("isStudent");
        getTravelPolicyPriceData();
        setData();
        // Paired with the unregister call in onDestroy.
        OnkeyLogin12306Receiver.registerReceiver(this, onkeyLogin12306Receiver);
        initEven();
    }

    /**
     * Loads the insurance policies and preselects the first one (checkPos 0), using the same
     * branches as the policy result in onActivityResult. A cost of "0" clears tvOrderTrip, hides
     * the voucher row and turns the flag off. Any other cost writes it as, e.g., "20元" into
     * tvOrderTrip, shows the row, and turns the voucher flag on with its button disabled. The wait
     * dialog closes on both outcomes.
     */
    private void getTravelPolicyPriceData() {
        showWaitDialog();
        TrainInsuranceModel.sendTrainInsuranceRequest(userBean.getToken(), new OkHttpClientManagerL.ResultCallback<TrainInsuranceModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(TrainInsuranceModel response) {
                hideWaitDialog();
                // The first policy in the response becomes the default, so the response is
                // expected to hold at least one.
                travelPolicyData = response.getData().get(0);
                checkPos = 0;
                if (travelPolicyData.getCost().equals("0")) {
                    tvOrderTrip.setText("");
                    arlReimbursementVoucher.setVisibility(View.GONE);
                    ibReimbursementVoucher.setEnabled(true);
                    isreimbursementVoucher = false;
                } else {
                    tvOrderTrip.setText(travelPolicyData.getCost() + "元");
                    arlReimbursementVoucher.setVisibility(View.VISIBLE);
                    ibReimbursementVoucher.setEnabled(false);
                    isreimbursementVoucher = true;
                }
            }
        });
    }

    /**
     * Fills the seat-class block only when a class was chosen, then the 12306 row and the train
     * header, which does not depend on the class.
     */
    private void setData() {
        if (btnChildPos != -1) {
            trainSearchListChildData = trainSearchListParentDatas.getTickets().get(btnChildPos);
            tvSeatingType.setText(trainSearchListChildData.getSeatName());
            tvIntegral.setText("+" + trainSearchListChildData.getIntegral() + getString(R.string.piaodian));
            tvMoney.setText(trainSearchListChildData.getPrice());
            // A no-seat ticket hides the seat-picking row and disables the substitute-seat toggle;
            // every other class shows and enables them again.
            if (trainSearchListChildData.getSeatName().equals("无座")) {
                arl12306ChooseSeating.setVisibility(View.GONE);
                icAutomaticallyReplace.setEnabled(false);
            } else {
                arl12306ChooseSeating.setVisibility(View.VISIBLE);
                icAutomaticallyReplace.setEnabled(true);
            }
            String seatName = trainSearchListChildData.getSeatName();
            // The two sleeper classes show a note that berths are assigned at random and that the
            // price is indicative; any other class hides the note.
            if ("软卧".equals(seatName)) {
                allTicketTypeDescribe.setVisibility(View.VISIBLE);
                tvTicketTypeDescribe.setText("网上购买软卧,上下铺随机出票。当前票价仅供参考,请以出票时的实际价格付款。");
            } else if ("硬卧".equals(seatName)) {
                allTicketTypeDescribe.setVisibility(View.VISIBLE);
                tvTicketTypeDescribe.setText("网上购买硬卧,上中下铺随机出票。当前票价仅供参考,请以出票时的实际价格付款。");
            } else {
                allTicketTypeDescribe.setVisibility(View.GONE);
            }
        }
        set12306AccountStatus();
        tvDepartureStation.setText(trainSearchListParentDatas.getFromStation());
        tvDepartureTime.setText(trainSearchListParentDatas.getFromTime());
        tvDepartureDateWeek.setText(trainSearchListParentDatas.getFromDate());
        tvFlightNum.setText(trainSearchListParentDatas.getTrainNo()+"次");
        tvTimeConsuming.setText(trainSearchListParentDatas.getDuration());
        tvDestinationStation.setText(trainSearchListParentDatas.getToStation());
        tvDestinationTime.setText(trainSearchListParentDatas.getToTime());
        tvDestinationDateWeek.setText(trainSearchListParentDatas.getToDate());
    }

    /**
     * Registers click routing for the screen's interactive views, plus the agreement checkbox
     * listener.
     */
    protected void initEven() {
        allAddTrainAdult.setOnClickListener(this);
        arl12306ChooseSeating.setOnClickListener(this);
        arlOrderTrip.setOnClickListener(this);
        arlOrderIntegral.setOnClickListener(this);
        ivStopInformation.setOnClickListener(this);
        arlBottomOrderDetail.setOnClickListener(this);
        tvPlaceOrder.setOnClickListener(this);
        // The place-order button is enabled and coloured accent only while the agreement box is
        // ticked, and greyed and disabled otherwise.
        cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvPlaceOrder.setEnabled(true);
                    tvPlaceOrder.setBackgroundResource(R.color.colorAccent);
                } else {
                    tvPlaceOrder.setEnabled(false);
                    tvPlaceOrder.setBackgroundResource(R.color.color_b6b6b6);
                }
            }
        });

        icAutomaticallyReplace.setOnClickListener(this);
        ibReimbursementVoucher.setOnClickListener(this);
        btnLogin12306.setOnClickListener(this);
        tvAgreementDetails.setOnClickListener(this);
    }

    /**
     * Adopts the given list as peopleDatas and redraws one row per passenger. A list of more than
     * five is refused with a toast, and nothing changes. The in-place callers pass peopleDatas
     * itself back, so for them the assignment keeps the same list. Afterwards childDatas is
     * rebuilt, the totals are recomputed, and each row gets delete, add-child and child-info
     * handlers bound to its index.
     */
    private void setselectTrainAudltPeople(ArrayList<TrainPeopleModel.DataBean> selectPeopleDatas) {
        if (selectPeopleDatas.size() > 5) {
            showShortToast("一次最多添加5个乘客!");
            return;
        }
        peopleDatas = selectPeopleDatas;
        childDatas.clear();
        for (TrainPeopleModel.DataBean peopleData : peopleDatas) {
            if (peopleData.getPassengerType().equals("2")) {
                childDatas.add(peopleData);
            }
        }
        // Every call rebuilds the whole container, so the old rows go first.
        allPeopeleContain.removeAllViews();
        completeTotalMoney();
        for (int i = 0; i<peopleDatas.size();i++) {
            final TrainPeopleModel.DataBean adultModel = peopleDatas.get(i);
            // Inflated with the container as parent but not attached, so the container's layout
            // params apply; addView at the end of the loop attaches it.
            View view = LayoutInflater.from(this).inflate(R.layout.layout_train_audlt_item, allPeopeleContain, false);
            final LinearLayout llDelete = (LinearLayout) view.findViewById(R.id.ll_delete);
            view.findViewById(R.id.rl_train_audlt_info);
            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            TextView tvCertificates = (TextView) view.findViewById(R.id.tv_Certificates);
            TextView tvUseWhoDocument = (TextView) view.findViewById(R.id.tv_use_who_document);
            TextView tvChildDescribe = (TextView) view.findViewById(R.id.tv_child_describe);
            ImageView ivChild = (ImageView) view.findViewById(R.id.iv_child);
            ImageView ivChildDescribe = (ImageView) view.findViewById(R.id.iv_child_describe);
            final TextView tvAddchildUseparentcer = (TextView) view.findViewById(R.id.tv_addchild_useparentcer);

            tvName.setText(adultModel.getName());
            // Certificate codes other than "1", "2", "7" and "6" leave the type label empty, and
            // only the number is shown.
            String documenttype = "";
            switch (adultModel.getCertType()) {
                case "1":
                    documenttype = "身份证";
                    break;
                case "2":
                    documenttype = "护照";
                    break;
                case "7":
                    documenttype = "台胞证";
                    break;
                case "6":
                    documenttype = "港澳通行证";
                    break;

            }
            // Child row: shows which document the ticket is collected with. A child bound to an
            // adult names that adult. Otherwise the child's own document is shown, with an ID card
            // number passed through Tools.IDCard.
            if (adultModel.getPassengerType().equals("2")) {
                tvCertificates.setVisibility(View.GONE);
                tvUseWhoDocument.setVisibility(View.VISIBLE);
                tvChildDescribe.setVisibility(View.GONE);
                ivChild.setVisibility(View.VISIBLE);
                ivChildDescribe.setVisibility(View.VISIBLE);
                tvAddchildUseparentcer.setVisibility(View.GONE);
                if (TextUtils.isEmpty(adultModel.getBandParentName())) {
                    if ("1".equals(adultModel.getCertType())) {
                        tvUseWhoDocument.setText(documenttype + ":" + Tools.IDCard(adultModel.getCertNumber()));
                    }else{
                        tvUseWhoDocument.setText(documenttype + ":" + adultModel.getCertNumber());
                    }
                } else {
                    tvUseWhoDocument.setText("请使用" + adultModel.getBandParentName() + "的证件取票");
                }
            } else {
                // Adult row: shows the adult's own document and the add-child link, which child
                // rows hide.
                tvCertificates.setVisibility(View.VISIBLE);
                tvUseWhoDocument.setVisibility(View.GONE);
                tvChildDescribe.setVisibility(View.GONE);
                ivChild.setVisibility(View.GONE);
                ivChildDescribe.setVisibility(View.GONE);
                tvAddchildUseparentcer.setVisibility(View.VISIBLE);
                if ("1".equals(adultModel.getCertType())) {
                    tvCertificates.setText(documenttype + ":" + Tools.IDCard(adultModel.getCertNumber()));
                }else{
                    tvCertificates.setText(documenttype + ":" + adultModel.getCertNumber());
                }
            }

            // Row index captured for the handlers; it stays valid because every change to
            // peopleDatas rebuilds all rows with fresh indices.
            final int finalI = i;
            llDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    final TrainPeopleModel.DataBean peopleData = peopleDatas.get(finalI);
                    final String parentName = peopleData.getName();
                    // Deleting a child only asks for confirmation; deleting an adult first warns
                    // that the children bound to it are removed as well.
                    if (peopleData.getPassengerType().equals("2")) {
                        childDeleteMethod(finalI);
                    } else {
                        adultDeleteDialogBuilder = CustomDialogBuilder
                                .getInstance(TrainOrderActivity.this)
                                .isCancelableOnTouchOutside(false)
                                .withMessage("儿童不能单独乘车,删除该乘车人会删除相应儿童乘车人,仍要删除？")
                                .withCancelText("不删除", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        adultDeleteDialogBuilder.dismiss();
                                    }
                                })
                                .withComfirmText("删除", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        adultDeleteDialogBuilder.dismiss();
                                        AdultDeleteMethod(parentName, finalI);
                                    }
                                });
                        adultDeleteDialogBuilder.show();

                    }
                }
            });
            //添加儿童
            tvAddchildUseparentcer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Five entries block the add, so the redraw that follows never hits the
                    // five-passenger refusal.
                    if (peopleDatas.size()>=5) {
                        showToast("一次最多添加5个乘客!");
                    }else{
                        // The child copies the adult's name, document, birthday and sex, gets type
                        // "2" and bandParentName set to the adult's name, and is inserted right
                        // after the adult: with [A, B], adding to A gives [A, child of A, B].
                        TrainPeopleModel.DataBean addChildData = new TrainPeopleModel.DataBean();
                        addChildData.setPassengerType("2");
                        addChildData.setPassengerTypeName("儿童");
                        addChildData.setName(adultModel.getName());
                        addChildData.setCertType(adultModel.getCertType());
                        addChildData.setCertNumber(adultModel.getCertNumber());
                        addChildData.setBirthday(adultModel.getBirthday());
                        addChildData.setSex(adultModel.getSex());
                        addChildData.setBandParentName(adultModel.getName());
                        peopleDatas.add(finalI + 1, addChildData);
                        setselectTrainAudltPeople(peopleDatas);
                        // Any passenger change clears the chosen seats, because a confirmed seat
                        // choice must match the passenger count.
                        tv12306SeatSelection.setText("");
                    }
                }
            });
            ivChildDescribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrainH5Activity.newIntent(TrainOrderActivity.this, "儿童票说明", "https://service.ticketing.example/html/trainChildrenTicket.html", true);
                }
            });

            allPeopeleContain.addView(view);
        }
    }

    /**
     * Confirms, then removes only the child at the given index, redraws the list and clears the
     * seat choice.
     */
    private void childDeleteMethod(final int finalI) {
        childDeleteDialogBuilder = CustomDialogBuilder
                .getInstance(TrainOrderActivity.this)
                .isCancelableOnTouchOutside(false)
                .withMessage("是否删除该乘客？")
                .withCancelText("不删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        childDeleteDialogBuilder.dismiss();
                    }
                })
                .withComfirmText("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        childDeleteDialogBuilder.dismiss();
                        peopleDatas.remove(finalI);
                        setselectTrainAudltPeople(peopleDatas);
                        tv12306SeatSelection.setText("");
                    }
                });
        childDeleteDialogBuilder.show();

    }

    /**
     * Removes the adult at finalI. In one pass it then drops every passenger whose bandParentName
     * equals that adult's name and counts the remaining type "1" adults. If none remain, the list
     * is cleared, since children may not travel alone. Example: [A, child of A, B] with A deleted
     * leaves [B]; [A, C], where C is an unbound child, counts zero adults after deleting A and
     * clears C too.
     */
    private void AdultDeleteMethod(String parentName, int finalI) {
        peopleDatas.remove(finalI);

        int adultNum = 0;
        // Removing through the iterator lets entries drop out during the loop without a
        // ConcurrentModificationException.
        for (Iterator<TrainPeopleModel.DataBean> it = peopleDatas.iterator(); it.hasNext();) {
            TrainPeopleModel.DataBean dataBean = it.next();
            if (dataBean.getPassengerType().equals("1")) {
                adultNum++;
            }
            if (parentName.equals(dataBean.getBandParentName())) {
                it.remove();
            }
        }
        if (adultNum==0) {
            peopleDatas.clear();
        }
        setselectTrainAudltPeople(peopleDatas);
        tv12306SeatSelection.setText("");
    }

    /**
     * Dispatches clicks by view id; the toolbar-right id belongs to the action bar button labelled
     * in initData.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.all_add_train_adult:
                // The picker gets the current passengers' ids as strings and the child count; its
                // result returns to onActivityResult under TRAIN_PEOPLE_LIST_CODE.
                ArrayList<String> peopleIds = new ArrayList<>();
                for (TrainPeopleModel.DataBean peopelData : peopleDatas) {
                    peopleIds.add(peopelData.getOnlyId() + "");
                }
                TrainPeopleActivity_v2.newIntance(this, peopleIds, childDatas.size(), Constants.TRAIN_PEOPLE_LIST_CODE);
                break;
            case R.id.arl_12306_choose_seating:
                // The seat dialog sizes its rows and limits by the passenger count, so it needs at
                // least one passenger.
                if (peopleDatas.size() > 0) {
                    showChooseSeatingDialog();
                } else {
                    showToast("请先选择乘客！");
                }
                break;
            case R.id.arl_order_trip:
                // checkPos tells the policy screen which entry is current; the choice returns
                // under TRAIN_TRAVEL_POLICY_CODE.
                TravelPolicyActivity.newInstance(this, checkPos, Constants.TRAIN_TRAVEL_POLICY_CODE);
                break;
            case R.id.arl_order_integral:
                TrainBottomChooseUtil.getInstance().showUseIntegralDialog(this);
                break;
            case R.id.tv_agreement_details:
                TrainH5Activity.newIntent(this, "云返车票预订协议", "https://service.ticketing.example/html/trainAgreement.html", true);
                break;
            case R.id.arl_bottom_order_detail:
                // The arrow turns from 0 to 180 degrees as the popup opens, and onDismiss turns it
                // back.
                Tools.createRotateAnimator(ivOrderDetail, 0, 180).start();
                showTrainOrderDetailPop();
                break;
            case R.id.tv_place_order:
                placeOrder();
                break;
            case R.id.iv_stop_information:
                // The wait dialog opened here is closed by both callbacks in getStopDatas.
                showWaitDialog();
                getStopDatas();
                break;
            case R.id.ic_automatically_replace:
                automaticallyReplace();
                break;
            case R.id.ib_reimbursement_voucher:
                reimbursementVoucher();
                break;
            case R.id.btn_login_12306:
                login12306();
                break;
            case R.id.tv_main_toolbar_right:
                TrainH5Activity.newIntent(this, "购票须知", "https://service.ticketing.example/html/trainInstructions.html", true);
                break;

        }
    }

    /**
     * An online account ("1") hides the login row and sets the flag to "1". An offline account
     * ("0") shows its number marked offline. No stored account, or any other status, shows the
     * login prompt. In both of the last two cases the flag is "0".
     */
    private void set12306AccountStatus() {
        if (train12306UserBean !=null && train12306UserBean.getIsOnLine().equals("1")) {
            arl12306Login.setVisibility(View.GONE);
            isUser12306BuyTicket = "1";
        } else if(train12306UserBean !=null && train12306UserBean.getIsOnLine().equals("0")){
            arl12306Login.setVisibility(View.VISIBLE);
            tv12306Phone.setText(train12306UserBean.getAccountNo()+"(离线)");
            isUser12306BuyTicket = "0";
        }else{
            arl12306Login.setVisibility(View.VISIBLE);
            tv12306Phone.setText("请登录12306账号");
            isUser12306BuyTicket = "0";
        }

    }

    /**
     * Flips the substitute-seat flag and swaps the icon between the open and closed images.
     */
    private void automaticallyReplace() {
        if (isAutomaticallyReplace) {
            isAutomaticallyReplace = false;
            icAutomaticallyReplace.setBackgroundResource(R.mipmap.ic_msg_close);
        } else {
            isAutomaticallyReplace = true;
            icAutomaticallyReplace.setBackgroundResource(R.mipmap.ic_msg_open);
        }
    }

    /**
     * Flips the voucher flag and swaps the icon the same way; placeOrder sends the flag as "1" or
     * "0".
     */
    private void reimbursementVoucher() {
        if (isreimbursementVoucher) {
            isreimbursementVoucher = false;
            ibReimbursementVoucher.setBackgroundResource(R.mipmap.ic_msg_close);
        } else {
            isreimbursementVoucher = true;
            ibReimbursementVoucher.setBackgroundResource(R.mipmap.ic_msg_open);
        }
    }

    /**
     * Requests the stop list for this train number with the user token and shows it in a dialog; a
     * failure shows a toast instead.
     */
    private void getStopDatas() {
        StopInfoModel.sendStopInfoRequest(userBean.getToken(), trainSearchListParentDatas.getTrainNo(), new OkHttpClientManagerL.ResultCallback<StopInfoModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(StopInfoModel response) {
                hideWaitDialog();
                TrainDialogUtil.getInstance().showStopInfo(TrainOrderActivity.this, response.getData());
            }
        });
    }

    /**
     * Checks that passengers and a phone number exist, shows a confirmation dialog with route,
     * date, weekday and names, and submits the order while the dialog is up. Amounts are read from
     * the text written by completeTotalMoney rather than recomputed, so those views must match
     * peopleDatas. Reply code 5 swaps in a message dialog, any other reply plays a tick animation
     * and opens the confirmation screen, and an error shows a toast and closes the dialog.
     */
    protected void placeOrder() {
        if (peopleDatas.size() <= 0) {
            showToast("请选择乘客！");
            return;
        }
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())){
            showToast("请选择填写联系电话！");
            return;
        }
        View view = View.inflate(this, R.layout.dialog_train_order_confirmation, null);
        final ImageView ivConfirmation01 = (ImageView) view.findViewById(R.id.iv_confirmation_01);
        final ImageView ivConfirmation02 = (ImageView) view.findViewById(R.id.iv_confirmation_02);
        final ImageView ivConfirmation03 = (ImageView) view.findViewById(R.id.iv_confirmation_03);
        TextView tvStation = view.findViewById(R.id.tv_station);
        TextView tvDateNum = view.findViewById(R.id.tv_date_num);
        TextView tvTime = view.findViewById(R.id.tv_time);
        TextView tvConfigPeople = view.findViewById(R.id.tv_config_people);
        tvStation.setText(trainSearchListParentDatas.getFromStation() + " - " + trainSearchListParentDatas.getToStation());
        // With the date split into three parts, the line reads month月day日 followed by the train
        // number.
        String[] dateInfos = date.split("-");
        tvDateNum.setText(dateInfos[1] + "月" + dateInfos[2] + "日  " + trainSearchListParentDatas.getTrainNo());
        tvTime.setText(DateUtils.getWeek(date) + "    发车");
        String peopleInfos = "";
        // Names are joined with "、", children are marked as child tickets, and the trailing
        // separator is cut, so "A、B(儿童票)、" becomes "A、B(儿童票)"; the passenger check above keeps the
        // string non-empty.
        for (TrainPeopleModel.DataBean peopleData : peopleDatas) {
            if (peopleData.getPassengerType().equals("2")) {
                peopleInfos += peopleData.getName() + "(儿童票)、";
            }else{
                peopleInfos += peopleData.getName() + "、";
            }
        }
        tvConfigPeople.setText(peopleInfos.substring(0, peopleInfos.length() - 1));

        String isBuyInsure, insureName, insurePrice, insureId;
        // Insurance is bought only when a policy with a cost other than "0" is chosen; otherwise
        // its name, price and id are sent empty.
        if (travelPolicyData != null && !travelPolicyData.getCost().equals("0")) {
            isBuyInsure = "1";
            insureName = travelPolicyData.getTitle();
            insurePrice = travelPolicyData.getCost();
            insureId = travelPolicyData.getCode();
        } else {
            isBuyInsure = "0";
            insureName = "";
            insurePrice = "";
            insureId = "";
        }

        customDialogBuilder = CustomDialogBuilder
                .getInstance(this)
                .isCancelableOnTouchOutside(false)
                .withDuration(400)
                .withCustomContentView(view);
        customDialogBuilder.show();
        Gson gson = new Gson();
        // The full passenger list, children included, is sent as JSON alongside the summary
        // fields.
        final String trainOrderJson = gson.toJson(peopleDatas);
        // The contact name is the first passenger's. The total drops the first character of
        // tvTotalOrder, so "￥361.5" is sent as "361.5". The 12306 token is empty when no account
        // is stored.
        TrainBaseModel.sendPlaceOrderRequest(userBean.getToken(), train12306UserBean == null ? "": train12306UserBean.getUserToken12306()
                , peopleDatas.get(0).getName(), etPhone.getText().toString().trim(), trainSearchListParentDatas.getQueryKey()
                , trainSearchListChildData.getPrice(), tvTotalOrder.getText().toString().trim().substring(1,tvTotalOrder.getText().toString().trim().length())
                , tvTotalIntegral.getText().toString().trim(), trainSearchListParentDatas.getTrainNo(), trainSearchListParentDatas.getFromStation(), trainSearchListParentDatas.getToStation()
                , trainSearchListParentDatas.getFromDatetime(), trainSearchListParentDatas.getToDatetime(), isAutomaticallyReplace ? "1" : "0", isStudent, isUser12306BuyTicket
                , trainSearchListChildData.getSeatTypeCode(), tv12306SeatSelection.getText().toString().trim(), isBuyInsure, isreimbursementVoucher ? "1" : "0", insureName
                , insurePrice, insureId, trainOrderJson, new OkHttpClientManagerL.ResultCallback<TrainBaseModel>() {
                    @Override
                    public void onError(Request request, String e) {
                        showShortToast(e);
                        customDialogBuilder.dismiss();
                    }

                    @Override
                    public void onResponse(final TrainBaseModel response) {
                        // The confirmation dialog is replaced by one showing the server's message;
                        // cancel only closes it, and the other button opens the order list.
                        if (response.getCode() == 5) {//需要支付
                            customDialogBuilder.dismiss();
                            paymentDialogBuilder = CustomDialogBuilder
                                    .getInstance(TrainOrderActivity.this)
                                    .isCancelableOnTouchOutside(false)
                                    .withDuration(400)
                                    .withMessage(response.getInfo())
                                    .withCancelText("取消", mOnExitListener)
                                    .withComfirmText("查看订单", mOnContinuePayListener);
                            paymentDialogBuilder.show();
                        } else {
                            // On success the three check images appear at 500, 1000 and 1500 ms.
                            // At 2000 ms the dialog closes, the no-pay broadcast goes out, and the
                            // confirmation screen opens with the returned data.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ivConfirmation01.setVisibility(View.VISIBLE);
                                }
                            }, 500);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ivConfirmation02.setVisibility(View.VISIBLE);
                                }
                            }, 1000);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ivConfirmation03.setVisibility(View.VISIBLE);
                                }
                            }, 1500);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    customDialogBuilder.dismiss();
                                    Intent intent = new Intent();
                                    intent.setAction("rednumreceiver.action.nopay");
                                    sendBroadcast(intent);

                                    ConfirmationOrderInfoActivity.newIntent(TrainOrderActivity.this, response.getData(), "0");
                                }
                            }, 2000);
                        }
                    }
                });
    }

    /**
     * Shared button handlers for the payment dialog built in placeOrder; both close that dialog,
     * and the continue handler then opens the order list.
     */
    private View.OnClickListener mOnExitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            paymentDialogBuilder.dismiss();
        }
    };
    private View.OnClickListener mOnContinuePayListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            paymentDialogBuilder.dismiss();
            //跳转到我的订单列表界面
            OrderListActivity2.newInstance(TrainOrderActivity.this, false, false, 7);
        }
    };

    /**
     * Shows the fee breakdown above the bottom bar, with the mask behind it. The insurance line
     * reuses tvOrderTrip minus its unit character, so "20元" with 3 passengers reads "20x3". With
     * no paid policy that line is hidden.
     */
    private void showTrainOrderDetailPop() {
        showMark();
        View view = View.inflate(this, R.layout.layout_train_order_detail_pop, null);
        TextView tvMoney = (TextView) view.findViewById(R.id.tv_money);
        TextView tvIntegral = (TextView) view.findViewById(R.id.tv_integral);
        TextView tvTravelInsurance = (TextView) view.findViewById(R.id.tv_travel_insurance);
        AutoRelativeLayout arlTravelInsurance = (AutoRelativeLayout) view.findViewById(R.id.arl_travel_insurance);
        showDetailDialog(tvMoney, tvIntegral);

        String orderTrip = tvOrderTrip.getText().toString().trim();
        if (orderTrip.length()>0) {
            arlTravelInsurance.setVisibility(View.VISIBLE);
            tvTravelInsurance.setText(orderTrip.substring(0, orderTrip.length() - 1) + "x" + peopleDatas.size());
        }else{
            arlTravelInsurance.setVisibility(View.GONE);
            tvTravelInsurance.setText("");
        }

        // A new popup is built on each open; when it closes it calls onDismiss, which restores the
        // arrow and hides the mask.
        PopupWindowView popupWindowView = new PopupWindowView(this, view);
        popupWindowView.setOnDismissListener(this);
        popupWindowView.showUp2(arlBottomOrderDetail);
    }

    /**
     * Writes the ticket price and integral per passenger with the passenger count appended, e.g.
     * "￥100.5x3" for three passengers.
     */
    protected void showDetailDialog(TextView tvMoney, TextView tvIntegral) {
        tvMoney.setText("￥" + trainSearchListChildData.getPrice() + "x" + peopleDatas.size());
        tvIntegral.setText("+" + trainSearchListChildData.getIntegral() + getString(R.string.piaodian) + "x" + peopleDatas.size());
    }

    /**
     * Builds one seat row for a single passenger and two rows otherwise, each with seats A, B, C,
     * D and F coded by row, from 1A up to 2F. chooseSeating is rebuilt from the current selection
     * text, so reopening shows the confirmed picks, and the title counts picks against passengers.
     */
    private void showChooseSeatingDialog() {
        chooseSeating.clear();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View seatChooseLayout = inflater.inflate(R.layout.layout_train_choose_seating, null);
        LinearLayout allTrainChoose = (LinearLayout) seatChooseLayout.findViewById(R.id.all_train_choose);
        for (int i = 0; i < (peopleDatas.size() > 1 ? 2 : 1); i++) {
            View seatChooseItemLayout = inflater.inflate(R.layout.layout_train_choose_seating_item, null);
            AutoRelativeLayout rlA = (AutoRelativeLayout) seatChooseItemLayout.findViewById(R.id.rl_a);
            CheckBox cbA = (CheckBox) seatChooseItemLayout.findViewById(R.id.cb_a);
            AutoRelativeLayout rlB = (AutoRelativeLayout) seatChooseItemLayout.findViewById(R.id.rl_b);
            CheckBox cbB = (CheckBox) seatChooseItemLayout.findViewById(R.id.cb_b);
            AutoRelativeLayout rlC = (AutoRelativeLayout) seatChooseItemLayout.findViewById(R.id.rl_c);
            CheckBox cbC = (CheckBox) seatChooseItemLayout.findViewById(R.id.cb_c);
            AutoRelativeLayout rlD = (AutoRelativeLayout) seatChooseItemLayout.findViewById(R.id.rl_d);
            CheckBox cbD = (CheckBox) seatChooseItemLayout.findViewById(R.id.cb_d);
            AutoRelativeLayout rlF = (AutoRelativeLayout) seatChooseItemLayout.findViewById(R.id.rl_f);
            CheckBox cbF = (CheckBox) seatChooseItemLayout.findViewById(R.id.cb_f);
            //判断选中
            initChooseSeat(cbA, (i + 1) + "A");
            initChooseSeat(cbB, (i + 1) + "B");
            initChooseSeat(cbC, (i + 1) + "C");
            initChooseSeat(cbD, (i + 1) + "D");
            initChooseSeat(cbF, (i + 1) + "F");

            // The tag holds the seat code, so a box unticked in setSeatingClick can be removed
            // from chooseSeating by its tag.
            cbA.setTag((i + 1) + "A");
            cbB.setTag((i + 1) + "B");
            cbC.setTag((i + 1) + "C");
            cbD.setTag((i + 1) + "D");
            cbF.setTag((i + 1) + "F");

            setSeatingClick(rlA, cbA, (i + 1) + "A");
            setSeatingClick(rlB, cbB, (i + 1) + "B");
            setSeatingClick(rlC, cbC, (i + 1) + "C");
            setSeatingClick(rlD, cbD, (i + 1) + "D");
            setSeatingClick(rlF, cbF, (i + 1) + "F");

            allTrainChoose.addView(seatChooseItemLayout);
        }
        // Cancel only closes the dialog and leaves the text unchanged; any unconfirmed picks still
        // in chooseSeating are discarded when the dialog next opens.
        chooseSeatingBuilder = new BottomDialog.Builder(this);
        chooseSeatingBuilder.setTitle("在线选座" + chooseSeating.size() + "/" + peopleDatas.size()).setCustomView(seatChooseLayout)
                .setPositiveName("确定")
                .onPositive(mOnChooseSeatListener)
                .setNegativeName("取消")
                .show();
    }

    /**
     * Ticks the box and records the seat when the current selection text contains its code, so the
     * text "1A,2C" ticks 1A and 2C; tagCb ends on the last match.
     */
    private void initChooseSeat(CheckBox cb, String seatName) {
        if (tv12306SeatSelection.getText().toString().trim().contains(seatName)) {
            cb.setChecked(true);
            chooseSeating.add(seatName);
            tagCb = cb;
        }
    }

    /**
     * Accepts no seats, or exactly one per passenger. Codes are joined with commas, so [1A, 2C]
     * becomes "1A,2C", and an empty pick clears the text. Any other count shows a toast and keeps
     * the previous text.
     */
    private BottomDialog.ButtonCallback
            mOnChooseSeatListener = new BottomDialog.ButtonCallback() {

        @Override
        public void onClick(@NonNull BottomDialog materialDialog) {
            if (chooseSeating.size() == 0 || chooseSeating.size() == peopleDatas.size()) {
                String seatTag = "";
                for (String seat : chooseSeating) {
                    seatTag += seat + ",";
                }
                tv12306SeatSelection.setText(seatTag.length() == 0 ? "" : seatTag.substring(0, seatTag.length() - 1));
            } else {
                showShortToast("请按照乘车人个数选择对应的席位！");
            }
        }
    };

    /**
     * Tapping a seat row toggles its box. When picks already equal the passenger count, the last
     * ticked box (tagCb) is unticked first, so picks never exceed passengers. With two passengers
     * holding 1A then 1B, tapping 2C drops 1B and keeps 1A and 2C. The title count is refreshed
     * after every tap.
     */
    public void setSeatingClick(AutoRelativeLayout arl, final CheckBox cb, final String tagString) {
        arl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cb.isChecked()) {
                    cb.setChecked(false);
                    chooseSeating.remove(tagString);
                } else {
                    if (chooseSeating.size() > peopleDatas.size() - 1) {
                        tagCb.setChecked(false);
                        chooseSeating.remove(tagCb.getTag());
                    }
                    cb.setChecked(true);
                    chooseSeating.add(tagString);
                    tagCb = cb;
                }
                chooseSeatingBuilder.setDynamicTitle("在线选座" + chooseSeating.size() + "/" + peopleDatas.size());
            }
        });
    }

    private void login12306() {
        TrainOneKeyLoginActivity.newIntent(this);
    }

    /**
     * Index of the selected insurance policy; 0 after the initial load, then the value returned by
     * the policy screen.
     */
    private int checkPos = 0;

    /**
     * Undoes what showTrainOrderDetailPop set up: turns the arrow back from 180 to 0 degrees and
     * hides the mask.
     */
    @Override
    public void onDismiss() {
        Tools.createRotateAnimator(ivOrderDetail, 180, 0).start();
        hideMark();
    }

    public void showMark() {
        ivMask.setVisibility(View.VISIBLE);
    }

    public void hideMark() {
        ivMask.setVisibility(View.GONE);
    }

    /**
     * Handles results from the passenger picker and the policy screen; results other than
     * RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.TRAIN_PEOPLE_LIST_CODE && resultCode == RESULT_OK) {
            ArrayList<TrainPeopleModel.DataBean> selectAirPeopleDatas = data.getParcelableArrayListExtra("selectTrainPeopleDatas");

            // Each returned passenger is followed by the children previously bound to its name, so
            // children of adults no longer selected are dropped: old [A, child of A, B] with the
            // new pick [A, C] gives [A, child of A, C].
            ArrayList<TrainPeopleModel.DataBean> increatPeoples = new ArrayList<>();
            for (TrainPeopleModel.DataBean selectAirPeopleData : selectAirPeopleDatas) {
                increatPeoples.add(selectAirPeopleData);
                for (TrainPeopleModel.DataBean childPeople : childDatas) {
                    if (selectAirPeopleData.getName().equals(childPeople.getBandParentName())) {
                        increatPeoples.add(childPeople);
                    }
                }
            }
            // A list of more than five is refused there and the old passengers stay, but the seat
            // text is still cleared.
            setselectTrainAudltPeople(increatPeoples);
            tv12306SeatSelection.setText("");
        } else if (requestCode == Constants.TRAIN_TRAVEL_POLICY_CODE && resultCode == RESULT_OK) {
            // Uses the same cost branches as getTravelPolicyPriceData, then recomputes the totals
            // because the insurance per passenger has changed.
            travelPolicyData = data.getParcelableExtra("travelPolicyData");
            checkPos = data.getIntExtra("checkPos", 0);
            if (travelPolicyData.getCost().equals("0")) {
                tvOrderTrip.setText("");
                arlReimbursementVoucher.setVisibility(View.GONE);
                ibReimbursementVoucher.setEnabled(true);
                isreimbursementVoucher = false;
            } else {
                tvOrderTrip.setText(travelPolicyData.getCost() + "元");
                arlReimbursementVoucher.setVisibility(View.VISIBLE);
                ibReimbursementVoucher.setEnabled(false);
                isreimbursementVoucher = true;
            }
            completeTotalMoney();
        }
    }

    /**
     * Total price is (ticket price + insurance) x passengers, and points are integral x
     * passengers. Price and integral must parse as decimals. Insurance is parsed from tvOrderTrip
     * without its last character, so that text must be empty or a number plus one unit character.
     * Example: price 100.5, "20元" and 3 passengers give 361.5, and an integral of 5 gives "15.0"
     * points.
     */
    protected void completeTotalMoney() {
        BigDecimal price = new BigDecimal(trainSearchListChildData.getPrice());
        BigDecimal peoples = new BigDecimal(peopleDatas.size());
        BigDecimal integral = new BigDecimal(trainSearchListChildData.getIntegral());

        String orderTrip = tvOrderTrip.getText().toString().trim();
        BigDecimal insuranc;
        if (orderTrip.length()>0) {
            insuranc = new BigDecimal(orderTrip.substring(0, orderTrip.length() - 1));
        }else{
            insuranc = new BigDecimal("0");
        }

        // The products are computed in BigDecimal and only converted to double for display.
        double PeopleMoney = price.multiply(peoples).add(insuranc.multiply(peoples)).doubleValue();
        double PeopleIntegral = integral.multiply(peoples).doubleValue();
        tvTotalOrder.setText("￥" + Tools.getPriceType2(PeopleMoney));
        tvTotalIntegral.setText("" + PeopleIntegral);
    }

    /**
     * After a one-key 12306 login (or a logout, which sends the same broadcast), the passenger
     * list, seats and totals are reset and the login row follows the stored 12306 account.
     */
    private OnkeyLogin12306Receiver onkeyLogin12306Receiver = new OnkeyLogin12306Receiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The row is hidden first; set12306AccountStatus then sets its final visibility from
            // the freshly stored account.
            arl12306Login.setVisibility(View.GONE);
            train12306UserBean = DataSupport.findFirst(Train12306UserBean.class);
            set12306AccountStatus();
            allPeopeleContain.removeAllViews();
            peopleDatas.clear();
            childDatas.clear();
            tv12306SeatSelection.setText("");
            chooseSeating.clear();
            // Totals are reset to fixed zero texts instead of going through completeTotalMoney.
            tvTotalOrder.setText("￥0.0");
            tvTotalIntegral.setText("0");
        }
    };
    /**
     * Holder and text of the sleeper note set in setData; bound in initView.
     */
    private AutoLinearLayout allTicketTypeDescribe;
    private TextView tvTicketTypeDescribe;

    /**
     * Unregisters the receiver registered in initData and closes the order and delete dialogs if
     * they are still showing, so none outlives the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OnkeyLogin12306Receiver.unregisterReceiver(this, onkeyLogin12306Receiver);
        if (customDialogBuilder != null && customDialogBuilder.isShowing()) {
            customDialogBuilder.dismiss();
            customDialogBuilder = null;
        }
        if (childDeleteDialogBuilder != null && childDeleteDialogBuilder.isShowing()) {
            childDeleteDialogBuilder.dismiss();
            childDeleteDialogBuilder = null;
        }
        if (adultDeleteDialogBuilder != null && adultDeleteDialogBuilder.isShowing()) {
            adultDeleteDialogBuilder.dismiss();
            adultDeleteDialogBuilder = null;
        }
    }

    /**
     * Starts the screen; the extra keys must match those read in initData, and btnChildPos must
     * index the train's tickets or be -1.
     */
    public static void newIntent(Context mContext, TrainSearchListParentModel.DataBean trainSearchListParentDatas,
                                 int btnChildPos, String date, String isStudent) {
        Intent intent = new Intent(mContext, TrainOrderActivity.class);
        intent.putExtra("trainSearchListParentDatas", trainSearchListParentDatas);
        intent.putExtra("btnChildPos", btnChildPos);
        intent.putExtra("date", date);
        intent.putExtra("isStudent", isStudent);
        mContext.startActivity(intent);
    }
}
