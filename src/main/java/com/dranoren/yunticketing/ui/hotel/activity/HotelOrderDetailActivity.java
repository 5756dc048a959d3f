/*
 * Shows one hotel order identified by the orderId intent extra. initData starts the order-detail
 * and refund-reason requests. When the detail arrives, setViewDatas fills the header, reservation,
 * invoice and refund sections and picks which action buttons are visible from the numeric order
 * state. Clicks on bound views go to onViewClicked, which opens fee or refund breakdowns, payment,
 * rebooking, a phone call, a map, or the cancel and refund dialogs. mDataBean, set only by a
 * successful detail response, is read by most handlers. After a successful cancel or refund, the
 * detail is requested again and the screen redrawn.
 */
package com.dranoren.yunticketing.ui.hotel.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL2;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.hotel.adapter.HotelCancleOrderAdapter;
import com.dranoren.yunticketing.ui.hotel.modle.HotelOrderCancelModel;
import com.dranoren.yunticketing.ui.hotel.modle.HotelOrderCountDetailModel;
import com.dranoren.yunticketing.ui.hotel.modle.HotelOrderDetailModel;
import com.dranoren.yunticketing.ui.hotel.modle.HotelOrderRefundDetailModel;
import com.dranoren.yunticketing.ui.hotel.modle.HotelOrderRefundModel;
import com.dranoren.yunticketing.ui.hotel.modle.RefundReasonModel;
import com.dranoren.yunticketing.ui.hotel.utils.DateTimeTool;
import com.dranoren.yunticketing.ui.hotel.view.PromptOperatDialog;
import com.dranoren.yunticketing.utils.DateUtil;
import com.dranoren.yunticketing.utils.DesUtil;
import com.dranoren.yunticketing.utils.StringUtil;
import com.dranoren.yunticketing.utils.ToastUtil;
import com.dranoren.yunticketing.utils.Tools;
import com.squareup.okhttp.Request;
import com.yxp.permission.util.lib.PermissionInfo;
import com.yxp.permission.util.lib.PermissionUtil;
import com.yxp.permission.util.lib.callback.PermissionOriginResultCallBack;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * aty, mContext, showActivity, the wait dialog and the toast helpers are used here but not
 * declared in this class, so they come from BaseActivity.
 */
public class HotelOrderDetailActivity extends BaseActivity {

    /**
     * The annotated fields are filled by ButterKnife.bind from the matching layout ids. They are
     * null before binding and after unbind, so they may only be touched between the two.
     */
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
    /**
     * The state text and icon are rewritten on each setViewDatas call.
     */
    @BindView(R.id.describe_order_state_tv)
    TextView mDescribeOrderStateTv;
    @BindView(R.id.describe_order_state_iv)
    ImageView mDescribeOrderStateImageView;
    @BindView(R.id.order_count_tv)
    TextView mOrderCountTv;
    @BindView(R.id.order_count_detail_tv)
    TextView mOrderCountDetailTv;
    @BindView(R.id.order_number_tv)
    TextView mOrderNumberTv;
    @BindView(R.id.order_time_tv)
    TextView mOrderTimeTv;
    /**
     * The four action views are TextViews used as buttons; setViewDatas sets each one's visibility
     * for every order state from 0 to 6.
     */
    @BindView(R.id.btn_hourse_unsubscribe)
    TextView mBtnHourseUnsubscribe;
    @BindView(R.id.btn_hourse_restartsubscribe)
    TextView mBtnHourseRestartSubscribe;
    @BindView(R.id.btn_pay_immediately)
    TextView mBtnPayImmediately;
    @BindView(R.id.btn_hourse_resubscribe)
    TextView mBtnHourseResubscribe;
    @BindView(R.id.order_hotel_tv)
    TextView mOrderHotelTv;
    @BindView(R.id.order_hotel_detail_tv)
    TextView mOrderHotelDetailTv;
    @BindView(R.id.order_detail_address_tv)
    TextView mOrderDetailAddressTv;
    @BindView(R.id.order_contact_hotel_tv)
    TextView mOrderContactHotelTv;
    @BindView(R.id.order_map_navigation_tv)
    TextView mOrderMapNavigationTv;
    @BindView(R.id.order_hotel_type_tv)
    TextView mOrderHotelTypeTv;
    @BindView(R.id.order_hotel_introduce_tv)
    TextView mOrderHotelIntroduceTv;
    @BindView(R.id.order_subscribe_info_tv)
    TextView mOrderSubscribeInfoTv;
    @BindView(R.id.btn_cancle_order)
    TextView mBtnCancleOrder;
    @BindView(R.id.reserve_name_tv)
    TextView mReserveNameTv;
    @BindView(R.id.reserve_time_tv)
    TextView mReserveTimeTv;
    @BindView(R.id.reserve_demand_tv)
    TextView mReserveDemandTv;
    @BindView(R.id.reserve_phone_tv)
    TextView mReservePhoneTv;
    @BindView(R.id.reserve_bill_tv)
    TextView mReserveBillTv;
    @BindView(R.id.order_hotel_room_type_tv)
    TextView mOrderRoomTypeTv;
    @BindView(R.id.order_state_rl)
    RelativeLayout mOrderStateRl;
    @BindView(R.id.expense_tv)
    TextView mExpenseTv;
    @BindView(R.id.invoise_title_name_tv)
    TextView mInvoiseTitleNameTv;
    @BindView(R.id.express_fee_tv)
    TextView mExpressFeeTv;
    @BindView(R.id.addressee_tv)
    TextView mAddresseeTv;
    @BindView(R.id.contact_phone_tv)
    TextView mContactPhoneTv;
    @BindView(R.id.email_address_tv)
    TextView mEmailAddressTv;

    /**
     * Hidden when the detail request fails, and shown again when a response with data arrives.
     */
    @BindView(R.id.scrollContentView)
    ScrollView mScrollContentView;
    /**
     * After setViewDatas exactly one of mBillLoy and mBillLl is visible, decided by whether isBill
     * equals "1".
     */
    @BindView(R.id.bill_loy)
    LinearLayout mBillLoy;
    @BindView(R.id.bill_ll)
    LinearLayout mBillLl;
    @BindView(R.id.open_type_tv)
    TextView mOpenTypeTv;
    @BindView(R.id.invoice_type_tv)
    TextView mInvoiceTypeTv;
    @BindView(R.id.phone_num_tv)
    TextView mPhoneNumTv;
    @BindView(R.id.email_tv)
    TextView mEmailTv;
    /**
     * Shown when openType is "0"; mCompanyTypeLl is shown when it is "1".
     */
    @BindView(R.id.person_type_ll)
    LinearLayout mPersonTypeLl;
    @BindView(R.id.tax_num_tv)
    TextView mTaxNumTv;
    @BindView(R.id.unit_address_tv)
    TextView mUnitAddressTv;
    @BindView(R.id.unit_phone_tv)
    TextView mUnitPhoneTv;
    @BindView(R.id.open_bank_tv)
    TextView mOpenBankTv;
    @BindView(R.id.bank_num_tv)
    TextView mBankNumTv;
    @BindView(R.id.company_type_ll)
    LinearLayout mCompanyTypeLl;


    /**
     * The order state parsed from the detail response. setViewDatas reads it again after its
     * switch to decide whether the refund rows are shown.
     */
    private int type = 0;
    /**
     * Null until the first detail response that carries data. Handlers that read it therefore
     * assume the detail has already loaded.
     */
    private HotelOrderDetailModel.DataBean mDataBean;
    /**
     * Replaced in initData by the intent extra, which is null if the extra is absent. The detail
     * request leaves out orderNumber when this is null or empty, while the refund and cancel
     * requests send it as is.
     */
    private String orderId = "";
    /**
     * Loaded once in initData; the unsubscribe dialog is offered only after this is non-null.
     */
    private ArrayList<RefundReasonModel.DataBean> mReasonDatas;
    /**
     * Read for its token by the fee-detail and refund-detail requests; the other request builders
     * query the stored user again themselves.
     */
    private UserBean userBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_order_detail;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Loads the first stored UserBean before binding. If no row is stored, userBean stays null and
     * the later fee and refund detail requests cannot read a token.
     */
    @Override
    public void initView() {
        userBean = DataSupport.findFirst(UserBean.class);
        // Binding here makes the annotated view fields usable by initData and setViewDatas.
        ButterKnife.bind(this);
        this.setTitle("订单详情");

    }


    /**
     * Builds a JSON object with timestamp, screen width, version, an optional orderNumber, the
     * token and the terminal. It encrypts the object with DesUtil under Constants.DES_KEY2 and
     * posts the result as the single data form field. The response reaches callback
     * asynchronously.
     */
    public void sendOrderDetailRequest(OkHttpClientManagerL2.ResultCallback<HotelOrderDetailModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        String data = "";
        try {
            jsonObject.put("timestamp", "" + DateTimeTool.getCurrentTime());
            jsonObject.put("screen", "" + Tools.getScreenWidth(Tools.getContext()));
            jsonObject.put("version", "" + Tools.getVersion(Tools.getContext()));
            if (!TextUtils.isEmpty(orderId))
                jsonObject.put("orderNumber", orderId);
            // The token is read from the stored user, not from userBean. If no UserBean is stored,
            // the exception is thrown inside the try, and data keeps its initial value.
            jsonObject.put("token", DataSupport.findFirst(UserBean.class).getToken());
            jsonObject.put("terminal", "android");
            // Putting a key again replaces its earlier value in the JSON object, so each key
            // appears once in the payload, with the value set here.
            jsonObject.put("version", "" + Tools.getVersion(Tools.getContext()));
            jsonObject.put("timestamp", "" + DateTimeTool.getCurrentTime());
            jsonObject.put("screen", "" + Tools.getScreenWidth(Tools.getContext()));
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            // A failure while building or encrypting is only printed; the request below is still
            // posted with whatever data holds at that point.
            e.printStackTrace();
        }
        params.put("data", data);
        OkHttpClientManagerL2.postAsyn2(Constants.Api.GET_HOTELORDERDETAIL_URL, params, callback);
    }

    /**
     * Posts plain, unencrypted timestamp, screen and version fields to the refund-reason path; no
     * user or order data is sent.
     */
    public void sendOrderRedundReasonRequest(OkHttpClientManagerL2.ResultCallback<RefundReasonModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("timestamp", "" + DateTimeTool.getCurrentTime());
        params.put("screen", "" + Tools.getScreenWidth(Tools.getContext()));
        params.put("version", "" + Tools.getVersion(Tools.getContext()));
        OkHttpClientManagerL2.postAsyn2("/app/refundReason", params, callback);
    }

    /**
     * Posts the chosen reason id, the current orderId and the stored user's token as plain form
     * fields. There is no try here, unlike the JSON builders, so a missing UserBean throws to the
     * caller.
     */
    public void sendOrderRedundRequest(OkHttpClientManagerL2.ResultCallback<HotelOrderRefundModel> callback, String reasonId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("timestamp", "" + DateTimeTool.getCurrentTime());
        params.put("screen", "" + Tools.getScreenWidth(Tools.getContext()));
        params.put("version", "" + Tools.getVersion(Tools.getContext()));
        params.put("reasonId", reasonId);
        params.put("orderId", orderId);
        params.put("userToken", DataSupport.findFirst(UserBean.class).getToken());
        OkHttpClientManagerL2.postAsyn2("/app/refundOrder", params, callback);
    }

    /**
     * Builds the cancel payload the same way as the detail request, but with userToken and
     * order_id keys, and posts it to the cancel URL.
     */
    public void sendKillOrderRequest(OkHttpClientManagerL2.ResultCallback<HotelOrderCancelModel> callback) {
        HashMap<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        String data = "";
        try {
            jsonObject.put("userToken", DataSupport.findFirst(UserBean.class).getToken());
            jsonObject.put("order_id", orderId);
            jsonObject.put("terminal", "android");
            jsonObject.put("version", "" + Tools.getVersion(Tools.getContext()));
            jsonObject.put("timestamp", "" + DateTimeTool.getCurrentTime());
            jsonObject.put("screen", "" + Tools.getScreenWidth(Tools.getContext()));
            // If this or any earlier step throws, data keeps its initial value and the request is
            // still posted.
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("data", data);
        OkHttpClientManagerL2.postAsyn2(Constants.Api.GET_HOTELORDERCANCEL_URL, params, callback);
    }

    /**
     * Requires mDataBean to be set. orderState is parsed as an int, for example "2" selects case
     * 2. A non-numeric or null state throws. A number outside 0 to 6 falls to default, leaving the
     * header and the button visibility as they were, and also hides the refund rows.
     */
    private void setViewDatas() {
        type = Integer.parseInt(mDataBean.getOrderState());
        switch (type) {
            case 0://待支付
                // The close-time prompt is set only when a close time exists; otherwise the header
                // keeps its previous text. The close time is highlighted through an HTML font tag.
                if (!TextUtils.isEmpty(mDataBean.getCloseTime()))
                    mDescribeOrderStateTv.setText(Html.fromHtml("待支付，请在 <font color='#fe0100'>" + DateTimeTool.specialFormatDate(mDataBean.getCloseTime()) + "</font> 前完成支付"));
                mDescribeOrderStateImageView.setImageResource(R.mipmap.icon_order_pay_time);
                // Only states 0 and 2 show any of the pay, cancel or resubscribe actions. States 3
                // to 6 offer only the restart action.
                mBtnPayImmediately.setVisibility(View.VISIBLE);
                mBtnCancleOrder.setVisibility(View.VISIBLE);
                mBtnHourseResubscribe.setVisibility(View.GONE);
                mBtnHourseUnsubscribe.setVisibility(View.GONE);
                mBtnHourseRestartSubscribe.setVisibility(View.GONE);
                break;
            case 1://待确认
                mDescribeOrderStateTv.setText("待确认");
                mDescribeOrderStateImageView.setImageResource(R.mipmap.icon_order_pay_time);
                mBtnHourseUnsubscribe.setVisibility(View.GONE);
                mBtnHourseResubscribe.setVisibility(View.GONE);
                mBtnPayImmediately.setVisibility(View.GONE);
                mBtnCancleOrder.setVisibility(View.GONE);
                mBtnHourseRestartSubscribe.setVisibility(View.GONE);

                break;
            case 2://预定成功
                mDescribeOrderStateTv.setText("预定成功");
                mDescribeOrderStateImageView.setImageResource(R.mipmap.icon_order_reserve_success);
                mBtnHourseResubscribe.setVisibility(View.VISIBLE);
                // Unsubscribe is shown only when allowBack is exactly "1"; any other value,
                // including null, hides it.
                mBtnHourseUnsubscribe.setVisibility("1".equals(mDataBean.getAllowBack()) ? View.VISIBLE : View.GONE);
                mBtnPayImmediately.setVisibility(View.GONE);
                mBtnCancleOrder.setVisibility(View.GONE);
                mBtnHourseRestartSubscribe.setVisibility(View.GONE);
                break;
            case 3://预定失败
                mDescribeOrderStateTv.setText("预定失败");
                mDescribeOrderStateImageView.setImageResource(R.mipmap.icon_order_cancle);
                mBtnHourseResubscribe.setVisibility(View.GONE);
                mBtnPayImmediately.setVisibility(View.GONE);
                mBtnCancleOrder.setVisibility(View.GONE);
                mBtnHourseUnsubscribe.setVisibility(View.GONE);
                mBtnHourseRestartSubscribe.setVisibility(View.VISIBLE);
                break;
            case 4://系统退订
                mDescribeOrderStateTv.setText("系统退订");
                mDescribeOrderStateImageView.setImageResource(R.mipmap.icon_order_cancle);
                mBtnHourseResubscribe.setVisibility(View.GONE);
                mBtnPayImmediately.setVisibility(View.GONE);
                mBtnCancleOrder.setVisibility(View.GONE);
                mBtnHourseUnsubscribe.setVisibility(View.GONE);
                mBtnHourseRestartSubscribe.setVisibility(View.VISIBLE);
                break;
            case 5://用户退订
                // isAllBack selects one of three header texts: "1", "2", or anything else,
                // including null.
                if ("1".equals(mDataBean.getIsAllBack()))
                    mDescribeOrderStateTv.setText("用户全部退订");
                else if ("2".equals(mDataBean.getIsAllBack()))
                    mDescribeOrderStateTv.setText("用户部分退订");
                else
                    mDescribeOrderStateTv.setText("用户退订");
                // States 5 and the states around it share the same button layout; only the text
                // and icon differ.
                mDescribeOrderStateImageView.setImageResource(R.mipmap.icon_order_check_out_success);
                mBtnHourseResubscribe.setVisibility(View.GONE);
                mBtnPayImmediately.setVisibility(View.GONE);
                mBtnCancleOrder.setVisibility(View.GONE);
                mBtnHourseUnsubscribe.setVisibility(View.GONE);
                mBtnHourseRestartSubscribe.setVisibility(View.VISIBLE);
                break;
            case 6://已关闭
                mDescribeOrderStateTv.setText("已关闭");
                mDescribeOrderStateImageView.setImageResource(R.mipmap.icon_order_cancle);
                mBtnHourseResubscribe.setVisibility(View.GONE);
                mBtnPayImmediately.setVisibility(View.GONE);
                mBtnCancleOrder.setVisibility(View.GONE);
                mBtnHourseUnsubscribe.setVisibility(View.GONE);
                mBtnHourseRestartSubscribe.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Every field below is copied straight from the response, whatever the state.
        mOrderCountTv.setText(mDataBean.getOrderAmount());
        mOrderNumberTv.setText(mDataBean.getOrderId());
        mOrderTimeTv.setText(DateTimeTool.ymdhmsDate(mDataBean.getOrderTime()));
        mOrderHotelTv.setText(mDataBean.getWsName());
        mOrderDetailAddressTv.setText(mDataBean.getWsAddress());
        mOrderHotelTypeTv.setText(mDataBean.getHouseName());
        mOrderHotelIntroduceTv.setText(mDataBean.getOrderDesc());
        mOrderRoomTypeTv.setText(mDataBean.getRoomName());
        mReserveNameTv.setText(mDataBean.getStayMens());
        // This line always gets the same fixed text, whatever isBill holds. Invoice details go to
        // the separate bill sections below.
        mReserveBillTv.setText("不需要发票");
        if (StringUtil.isEmpty(mDataBean.getStayHobby())) {
            mReserveDemandTv.setText("无");
        } else {
            mReserveDemandTv.setText(mDataBean.getStayHobby());
        }
        mReservePhoneTv.setText(mDataBean.getTel());
        mReserveTimeTv.setText(mDataBean.getArriveTime());
        mEmailAddressTv.setText(mDataBean.getConsigneeAddress());
        mExpressFeeTv.setText(mDataBean.getNewExpress());
        mContactPhoneTv.setText(mDataBean.getConsigneePhone());
        mAddresseeTv.setText(mDataBean.getConsignee());

        // isBill must be non-null, because equals is called on it. "1" shows mBillLoy and fills
        // its fields below; any other value shows mBillLl instead.
        mBillLoy.setVisibility(mDataBean.getIsBill().equals("1") ? View.VISIBLE : View.GONE);
        mBillLl.setVisibility(mDataBean.getIsBill().equals("1") ? View.GONE : View.VISIBLE);
        if (mDataBean.getIsBill().equals("1")) {
            mOpenTypeTv.setText(mDataBean.getOpenTypeName());
            mInvoiceTypeTv.setText(mDataBean.getInvoiceType());
            mInvoiseTitleNameTv.setText(mDataBean.getInvoiceHeader());
            mPhoneNumTv.setText(mDataBean.getInvoicePhone());
            mEmailTv.setText(mDataBean.getInvoiceEmail());
            // openType "0" shows the person section and "1" shows the company section; any other
            // value hides both. Both sections' texts are filled either way.
            mPersonTypeLl.setVisibility(mDataBean.getOpenType().equals("0") ? View.VISIBLE : View.GONE);
            mCompanyTypeLl.setVisibility(mDataBean.getOpenType().equals("1") ? View.VISIBLE : View.GONE);
            mTaxNumTv.setText(mDataBean.getTaxNo());
            mUnitAddressTv.setText(mDataBean.getUnitAddress());
            mUnitPhoneTv.setText(mDataBean.getInvoicePhone());
            mOpenBankTv.setText(mDataBean.getOpenBank());
            mBankNumTv.setText(mDataBean.getBankAccount());
        }
        // The refund rows are visible only for state 5 and are hidden for every other value of
        // type.
        if (type == 5) {
            llRefund01.setVisibility(View.VISIBLE);
            llRefund02.setVisibility(View.VISIBLE);
            llRefund03.setVisibility(View.VISIBLE);
            llRefund04.setVisibility(View.VISIBLE);
            llRefund05.setVisibility(View.VISIBLE);
            line01.setVisibility(View.VISIBLE);
            // refundAmount is divided by 100 before display: for example "12345" becomes 123.45 as
            // a BigDecimal, then a float handed to Tools.getPriceType. A null value throws
            // NullPointerException, and a non-numeric one throws NumberFormatException.
            tvOrderRefundAmount.setText("￥" + Tools.getPriceType(BigDecimal.valueOf(Double.valueOf(mDataBean.getRefundAmount())).divide(BigDecimal.valueOf(Double.valueOf("100"))).floatValue()));
            tvorderRefundType.setText("票务余额");
            // The coupon refund amount goes through the same divide-by-100 conversion and has the
            // same parsing requirements.
            tvOrderHotelticketRefundAmount.setText("￥" + Tools.getPriceType(BigDecimal.valueOf(Double.valueOf(mDataBean.getBackCouponAmount())).divide(BigDecimal.valueOf(Double.valueOf("100"))).floatValue()));
            tvOrderHotelticketRefundType.setText("酒店券余额");
            tvOrderRefundTime.setText(mDataBean.getBackTime());
        } else {
            llRefund01.setVisibility(View.GONE);
            llRefund02.setVisibility(View.GONE);
            llRefund03.setVisibility(View.GONE);
            llRefund04.setVisibility(View.GONE);
            llRefund05.setVisibility(View.GONE);
            line01.setVisibility(View.GONE);
        }

    }

    /**
     * Starts two asynchronous requests without waiting on either. The detail request drives the
     * screen and closes the wait dialog. The refund reasons arrive separately and only enable the
     * unsubscribe dialog.
     */
    @Override
    public void initData() {
        // Must be read before refreshView, because sendOrderDetailRequest reads orderId while
        // building its payload.
        orderId = getIntent().getStringExtra("orderId");
        showWaitDialog();
        refreshView();
        sendOrderRedundReasonRequest(new OkHttpClientManagerL2.ResultCallback<RefundReasonModel>() {
            @Override
            public void onError(Request request, String e) {
                // A failed reason request only shows a toast; mReasonDatas stays null, so the
                // unsubscribe action does nothing.
                showShortToast(e);
            }

            @Override
            public void onResponse(RefundReasonModel response) {
                if (response != null && response.getData() != null) {
                    // The cast assumes that getData returns an ArrayList at runtime.
                    mReasonDatas = (ArrayList<RefundReasonModel.DataBean>) response.getData();
                }
            }
        });

    }

    /**
     * Called at startup and after a successful cancel or refund. Each call reloads the detail and
     * redraws the screen through setViewDatas.
     */
    private void refreshView() {
        sendOrderDetailRequest(new OkHttpClientManagerL2.ResultCallback<HotelOrderDetailModel>() {
            @Override
            public void onError(Request request, String e) {
                // The wait dialog is hidden on both outcomes. An error also hides the whole
                // content, and it stays hidden until a later call succeeds.
                hideWaitDialog();
                ToastUtil.showToast(mContext, e);
                mScrollContentView.setVisibility(View.GONE);

            }

            @Override
            public void onResponse(HotelOrderDetailModel response) {
                hideWaitDialog();
                // A response without data hides the dialog but leaves the content visibility and
                // mDataBean unchanged.
                if (response != null && response.getData() != null) {
                    mDataBean = response.getData();
                    mScrollContentView.setVisibility(View.VISIBLE);
                    setViewDatas();
                }
            }
        });
    }

    /**
     * A single handler for ten ids that branches on the clicked view's id. Most branches read
     * mDataBean, so they assume the detail has loaded.
     */
    @OnClick({R.id.order_count_detail_tv, R.id.tv_order_refund_detail, R.id.btn_hourse_unsubscribe, R.id.btn_hourse_restartsubscribe, R.id.btn_pay_immediately, R.id.btn_hourse_resubscribe, R.id.order_hotel_detail_tv, R.id.btn_cancle_order, R.id.order_contact_hotel_tv, R.id.order_map_navigation_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_count_detail_tv:
                getOrderCountDetailViewData();
                break;
            case R.id.tv_order_refund_detail:
                getOrderRefundDetailViewData();
                break;
            case R.id.btn_hourse_unsubscribe:
                // Clicks made before the reasons have loaded, or after that request failed, do
                // nothing.
                if (mReasonDatas != null)
                    showUnsubscribe();
                break;
            case R.id.btn_hourse_restartsubscribe:
                // Restart and resubscribe build the same intent: the hotel's wsId, lat and lng of
                // "0", today from DateUtil.getStringDate as the start date, and an end date from
                // DateUtil.addDateDay with 1 and the yyyy-MM-dd pattern.
                Intent roomIntent = new Intent(aty, HotelRoomListActivity.class);
                roomIntent.putExtra("wsId", mDataBean.getWsId());
                roomIntent.putExtra("lat", "0");
                roomIntent.putExtra("lng", "0");
                roomIntent.putExtra("startDate", DateUtil.getStringDate());
                roomIntent.putExtra("endDate", DateUtil.addDateDay(Integer.valueOf(1), "yyyy-MM-dd"));
                showActivity(aty, roomIntent);
                break;
            case R.id.btn_pay_immediately:
                // Payment is keyed only by orderId, so it does not depend on mDataBean having
                // loaded.
                Intent intent = new Intent(aty, HotelOrderPayActivity.class);
                intent.putExtra("orderId", orderId);
                showActivity(aty, intent);
                break;
            case R.id.btn_hourse_resubscribe:
                Intent roomIntent2 = new Intent(aty, HotelRoomListActivity.class);
                roomIntent2.putExtra("wsId", mDataBean.getWsId());
                roomIntent2.putExtra("lat", "0");
                roomIntent2.putExtra("lng", "0");
                roomIntent2.putExtra("startDate", DateUtil.getStringDate());
                roomIntent2.putExtra("endDate", DateUtil.addDateDay(Integer.valueOf(1), "yyyy-MM-dd"));
                showActivity(aty, roomIntent2);
                break;
            case R.id.order_hotel_detail_tv:
                // Opens the hotel page through Html5Activity_v2.newIntent with the hotel name, H5
                // url, coordinates and address from the loaded order.
                Html5Activity_v2.newIntent(mContext, mDataBean.getWsName(), mDataBean.getHotelH5Url(), mDataBean.getWsLat(), mDataBean.getWsLng(), mDataBean.getWsName(), mDataBean.getWsAddress());
                break;
            case R.id.btn_cancle_order:
                showCancleOrderView();
                break;
            case R.id.order_contact_hotel_tv:
                showContactView();
                break;
            case R.id.order_map_navigation_tv:
                // The map screen gets the hotel coordinates exactly as the detail response gave
                // them, plus the name and address.
                Intent intent1 = new Intent(mContext, HotelMapActivity.class);
                intent1.putExtra("lat", mDataBean.getWsLat());
                intent1.putExtra("lng", mDataBean.getWsLng());
                intent1.putExtra("hotelName", mDataBean.getWsName());
                intent1.putExtra("hotelAddress", mDataBean.getWsAddress());
                showActivity(aty, intent1);
                break;
        }
    }

    // begin 费用明细和退款明细
    private List<HotelOrderCountDetailModel.DataBean> orderCountDetailData = new ArrayList<>();
    /**
     * The room list from the refund-detail response. Both this and the summary below are replaced
     * on each successful refund-detail request and are read by showOrderRefundDetailView.
     */
    private List<HotelOrderRefundDetailModel.DataBean.RoomBookListBean> orderRefundDetailData1 = new ArrayList<>();
    private HotelOrderRefundDetailModel.DataBean.RefundDetailBean orderRefundDetailData2;
    /**
     * The refund rows declared from here are shown only when setViewDatas sees state 5.
     */
    @BindView(R.id.ll_refund_01)
    LinearLayout llRefund01;
    @BindView(R.id.tv_order_refund_amount)
    TextView tvOrderRefundAmount;

    @BindView(R.id.ll_refund_02)
    LinearLayout llRefund02;
    @BindView(R.id.tv_order_refund_type)
    TextView tvorderRefundType;

    @BindView(R.id.ll_refund_03)
    LinearLayout llRefund03;
    @BindView(R.id.tv_order_hotelticket_refund_amount)
    TextView tvOrderHotelticketRefundAmount;

    @BindView(R.id.ll_refund_04)
    LinearLayout llRefund04;
    @BindView(R.id.tv_order_hotelticket_refund_type)
    TextView tvOrderHotelticketRefundType;

    @BindView(R.id.ll_refund_05)
    LinearLayout llRefund05;
    @BindView(R.id.tv_order_refund_time)
    TextView tvOrderRefundTime;

    @BindView(R.id.line_01)
    View line01;

    /**
     * Fetches the per-room fee lines using userBean's token, so it needs a stored user. The dialog
     * opens only for a non-empty list, so an empty or failed result shows at most a toast.
     */
    private void getOrderCountDetailViewData() {
        HotelOrderCountDetailModel.sendHotelOrderCountDetailRequest(userBean.getToken(), orderId, new OkHttpClientManagerL2.ResultCallback<HotelOrderCountDetailModel>() {
            @Override
            public void onError(Request request, String e) {
                // Errors only show a toast; the previously stored fee lines are kept.
                showShortToast(e);
            }

            @Override
            public void onResponse(HotelOrderCountDetailModel response) {
                if (response != null && response.getData() != null && response.getData().size() > 0) {
                    orderCountDetailData = response.getData();
                    showOrderCountDetailView();

                }
            }
        });
    }

    /**
     * Fetches the refund breakdown. The dialog opens only when roomBookList is non-empty;
     * refundDetail is stored without a null check.
     */
    private void getOrderRefundDetailViewData() {
        HotelOrderRefundDetailModel.sendHotelOrderRefundDetailRequest(userBean.getToken(), orderId, new OkHttpClientManagerL2.ResultCallback<HotelOrderRefundDetailModel>() {
            @Override
            public void onError(Request request, String e) {
                showShortToast(e);
            }

            @Override
            public void onResponse(HotelOrderRefundDetailModel response) {
                if (response != null && response.getData() != null && response.getData().getRoomBookList() != null && response.getData().getRoomBookList().size() > 0) {
                    orderRefundDetailData1 = response.getData().getRoomBookList();
                    orderRefundDetailData2 = response.getData().getRefundDetail();
                    showOrderRefundDetailView();
                }
            }
        });
    }


    /**
     * Builds a fresh dialog view on each call and inserts one row per fee line. The coupon row is
     * hidden when isCoupon is "0", and the express row is hidden when isBill is "0"; any other
     * value, including null, shows them.
     */
    private void showOrderCountDetailView() {
        LayoutInflater flater = getLayoutInflater();
        View feeDialogView = flater.inflate(R.layout.dialog_order_fee_layout1, null);
        LinearLayout ll_fee_contaner = (LinearLayout) feeDialogView.findViewById(R.id.ll_fee_list);
        TextView totalAmount = (TextView) feeDialogView.findViewById(R.id.detail_fee_should_pay_tv);
        LinearLayout ll_hotel_coupon = (LinearLayout) feeDialogView.findViewById(R.id.ll_hotel_coupon);
        TextView tv_coupon = (TextView) feeDialogView.findViewById(R.id.tv_coupon);
        LinearLayout ll_hotel_express = (LinearLayout) feeDialogView.findViewById(R.id.ll_hotel_express);
        TextView tv_express = (TextView) feeDialogView.findViewById(R.id.tv_express);
        if ("0".equals(mDataBean.getIsCoupon())) {
            ll_hotel_coupon.setVisibility(View.GONE);
        } else {
            ll_hotel_coupon.setVisibility(View.VISIBLE);
            tv_coupon.setText(" - " + mDataBean.getCouponPrice());
        }
        if ("0".equals(mDataBean.getIsBill())) {
            ll_hotel_express.setVisibility(View.GONE);
        } else {
            ll_hotel_express.setVisibility(View.VISIBLE);
            tv_express.setText(" + " + mDataBean.getNewExpress());
        }
        totalAmount.setText(mDataBean.getOrderAmount());
        for (int i = 0; i < orderCountDetailData.size(); i++) {
            HotelOrderCountDetailModel.DataBean singRoomData = orderCountDetailData.get(i);
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_fee_layout, null);
            TextView tvTimeNum = (TextView) view.findViewById(R.id.tv_roomtime_roomnum);
            TextView tvPrice = (TextView) view.findViewById(R.id.tv_hotel_price);
            // Each row shows the room time with the room count in parentheses, followed by the
            // room-count suffix.
            tvTimeNum.setText(singRoomData.getRoomTime() + "(" + singRoomData.getRoomNum() + "间)");
            tvPrice.setText(singRoomData.getPayAmount());
            // Rows are inserted at index 1 + i, after the container's first child and in list
            // order: the first line at 1, the second at 2. The container must already hold at
            // least one child, or addView throws.
            ll_fee_contaner.addView(view, 1 + i);

        }

        final PromptOperatDialog feeDialog = new PromptOperatDialog(this, feeDialogView);
        feeDialog.setTitile("费用明细");
        feeDialog.setBottomBtnGone();
        feeDialog.setLineGone();
        feeDialog.show();
    }

    /**
     * Requires orderRefundDetailData2 to be non-null. Its amount strings are divided by 100 for
     * display: for example a backFee of "500" shows the express row with 5 before
     * Tools.getPriceType formats it.
     */
    private void showOrderRefundDetailView() {
        LayoutInflater flater = getLayoutInflater();
        View feeDialogView = flater.inflate(R.layout.dialog_order_fee_layout2, null);
        LinearLayout ll_fee_contaner = (LinearLayout) feeDialogView.findViewById(R.id.ll_fee_list);
        TextView RefundAmount = (TextView) feeDialogView.findViewById(R.id.detail_fee_should_pay_tv);
        TextView hotelTicketAmount = (TextView) feeDialogView.findViewById(R.id.detail_hotelticket_amount_tv);
        LinearLayout llHotelExpress = (LinearLayout) feeDialogView.findViewById(R.id.ll_hotel_express);
        TextView tvExpress = (TextView) feeDialogView.findViewById(R.id.tv_express);
        LinearLayout llHotelTicket = (LinearLayout) feeDialogView.findViewById(R.id.ll_hotel_ticket);
        // The express row needs a non-empty backFee greater than 0; an empty or zero value hides
        // it. A non-empty, non-numeric value throws.
        if (!TextUtils.isEmpty(orderRefundDetailData2.getBackFee()) && Double.valueOf(orderRefundDetailData2.getBackFee()) > 0) {
            llHotelExpress.setVisibility(View.VISIBLE);
            tvExpress.setText("￥" + Tools.getPriceType(BigDecimal.valueOf(Double.valueOf(orderRefundDetailData2.getBackFee())).divide(BigDecimal.valueOf(Double.valueOf("100"))).floatValue()));
        } else {
            llHotelExpress.setVisibility(View.GONE);
        }

        // The refund amount is always displayed, so it must be present and numeric.
        RefundAmount.setText("￥" + Tools.getPriceType(BigDecimal.valueOf(Double.valueOf(orderRefundDetailData2.getRefundAmount())).divide(BigDecimal.valueOf(Double.valueOf("100"))).floatValue()));

        // Unlike backFee, backCouponAmount is parsed without an emptiness check, so it must be
        // present and numeric. A value of 0 or less hides the hotel-ticket row.
        if (Double.valueOf(orderRefundDetailData2.getBackCouponAmount()) > 0) {
            llHotelTicket.setVisibility(View.VISIBLE);
            hotelTicketAmount.setText("￥" + Tools.getPriceType(BigDecimal.valueOf(Double.valueOf(orderRefundDetailData2.getBackCouponAmount())).divide(BigDecimal.valueOf(Double.valueOf("100"))).floatValue()));
        } else {
            llHotelTicket.setVisibility(View.GONE);
        }

        for (int i = 0; i < orderRefundDetailData1.size(); i++) {
            HotelOrderRefundDetailModel.DataBean.RoomBookListBean singRoomData = orderRefundDetailData1.get(i);
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_fee_layout, null);
            TextView tvTimeNum = (TextView) view.findViewById(R.id.tv_roomtime_roomnum);
            TextView tvPrice = (TextView) view.findViewById(R.id.tv_hotel_price);
            LinearLayout dashLine1 = (LinearLayout) view.findViewById(R.id.dashLine1);
            // Refund rows reuse the fee row layout but hide the price and the dashed line, leaving
            // only the start time and the refunded room count.
            tvPrice.setVisibility(View.GONE);
            dashLine1.setVisibility(View.GONE);
            tvTimeNum.setText(singRoomData.getRoom_start_time() + "(" + singRoomData.getBack_room_num() + "间)");
            // Uses the same index-1-based insertion as the fee dialog, so list order is kept after
            // the container's first child.
            ll_fee_contaner.addView(view, 1 + i);
        }
        final PromptOperatDialog feeDialog = new PromptOperatDialog(this, feeDialogView);
        feeDialog.setTitile("退款明细");
        feeDialog.setBottomBtnGone();
        feeDialog.setLineGone();
        feeDialog.show();
    }

    // end 费用明细和退款明细
    private void showUnsubscribe() {
        // Shows the refund reasons in a dialog. Tapping a row records it as the adapter's clicked
        // position and redraws the list so the selection shows.
        LayoutInflater flater = getLayoutInflater();
        View dialogView = flater.inflate(R.layout.dialog_room_unsubscribe, null);
        ListView listView = (ListView) dialogView.findViewById(R.id.lv_dialog);
        // The adapter is final because the refund button's handler reads the selected position
        // from it when pressed.
        final HotelCancleOrderAdapter adapter = new HotelCancleOrderAdapter(this);
        listView.setAdapter(adapter);
        adapter.setGroup(mReasonDatas);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                adapter.setClickPosition(position);
                adapter.notifyDataSetChanged();
            }
        });


        final PromptOperatDialog dialog = new PromptOperatDialog(this, dialogView);
        dialog.setTitile("房间退订");
        // The button labelled through setCancel triggers the refund, and the one labelled through
        // setConfirm only dismisses; the click handlers below follow that pairing.
        dialog.setCancel("确认退房");
        dialog.setConfirm("我再想想");
        dialog.setConfirmClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason sent is the paraKey of the adapter item at its click position, read
                // at the moment the button is pressed.
                sendOrderRedundRequest(new OkHttpClientManagerL2.ResultCallback<HotelOrderRefundModel>() {
                    @Override
                    public void onError(Request request, String e) {
                        showToast(e);
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(HotelOrderRefundModel response) {
                        // On success the dialog closes and the first string in data is shown, so
                        // data must hold at least one element, and the detail is reloaded to show
                        // the new state. A response without data leaves the dialog open.
                        if (response != null && response.getData() != null) {
                            dialog.dismiss();
                            showToast(response.getData().get(0));
                            refreshView();
                        }
                    }
                }, ((RefundReasonModel.DataBean) adapter.getItem(adapter.getClickPosition())).getParaKey());
            }
        });
        dialog.show();
    }

    private void showContactView() {
        // Requests CALL_PHONE. The three result lists are checked independently, and the call is
        // placed only when accepted permissions are present. ACTION_CALL dials the hotel's phone
        // directly rather than opening the dialer.
        PermissionUtil.getInstance().request(this, new String[]{"android.permission.CALL_PHONE"}, new PermissionOriginResultCallBack() {
            @Override
            public void onResult(List<PermissionInfo> acceptList, List<PermissionInfo> rationalList, List<PermissionInfo> deniedList) {
                if (!acceptList.isEmpty()) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    // The number is taken from mDataBean at callback time, so this needs the
                    // detail to have loaded.
                    Uri data = Uri.parse("tel:" + mDataBean.getWsPhone());
                    intent.setData(data);
                    showActivity(aty, intent);
                }
                if (!rationalList.isEmpty()) {
                    showShortToast("权限获取失败");
                }
                if (!deniedList.isEmpty()) {
                    showShortToast("权限被拒绝");
                }
            }
        });
    }

    /**
     * Asks for confirmation with a title-less dialog. Here the setConfirm button sends the cancel
     * request and the setCancel button only dismisses.
     */
    private void showCancleOrderView() {
        LayoutInflater flater = getLayoutInflater();
        View unsubscribeDialogView = flater.inflate(R.layout.dialog_cancle_order, null);
        final PromptOperatDialog unsubscribeDialog = new PromptOperatDialog(this, unsubscribeDialogView);
        unsubscribeDialog.setTitleGone();
        unsubscribeDialog.setTitleLineGone();
        unsubscribeDialog.setClearGone();
        unsubscribeDialog.setCancel("取消");
        // Both buttons are recoloured to the same text colour after the dialog is built.
        unsubscribeDialog.getCancelBtn().setTextColor(ContextCompat.getColor(aty, R.color.text_color));
        unsubscribeDialog.getConfirmBtn().setTextColor(ContextCompat.getColor(aty, R.color.text_color));
        unsubscribeDialog.setConfirm("确定");
        unsubscribeDialog.setCancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unsubscribeDialog.dismiss();
            }
        });
        unsubscribeDialog.setConfirmClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendKillOrderRequest(new OkHttpClientManagerL2.ResultCallback<HotelOrderCancelModel>() {
                    @Override
                    public void onError(Request request, String e) {
                        showToast(e);
                        unsubscribeDialog.dismiss();
                    }

                    @Override
                    public void onResponse(HotelOrderCancelModel response) {
                        // Any non-null response counts as success here, whatever it contains; its
                        // info text is shown.
                        if (response != null) {
                            unsubscribeDialog.dismiss();
                            showToast(response.getInfo());
                            // RESULT_OK is delivered to the calling activity when this one
                            // finishes; until then the detail is reloaded so the new state is
                            // shown.
                            setResult(RESULT_OK);
                            refreshView();
                        }
                    }
                });
            }
        });
        unsubscribeDialog.show();
    }

    /**
     * A second handler bound to btn_cancle_order. Its body is empty, so the cancel dialog comes
     * only from onViewClicked(View).
     */
    @OnClick(R.id.btn_cancle_order)
    public void onViewClicked() {

    }

    /**
     * Fills a fee view with the price, coupon and express values from mDataBean. isCoupon and
     * isBill must be non-null, because equals is called on them, and "1" shows the matching row.
     */
    public void setFeeDialogData(View feeDialogData) {
        TextView detail_fee_des_tv = (TextView) feeDialogData.findViewById(R.id.detail_fee_des_tv);
        TextView detail_fee_count_tv = (TextView) feeDialogData.findViewById(R.id.detail_fee_count_tv);
        TextView detail_fee_express_des_tv = (TextView) feeDialogData.findViewById(R.id.detail_fee_express_des_tv);
        TextView detail_express_fee_count_tv = (TextView) feeDialogData.findViewById(R.id.detail_express_fee_count_tv);
        RelativeLayout detail_fee_coupon_rl = (RelativeLayout) feeDialogData.findViewById(R.id.detail_fee_coupon_rl);
        RelativeLayout express_fee_rl = (RelativeLayout) feeDialogData.findViewById(R.id.express_fee_rl);
        detail_fee_coupon_rl.setVisibility(mDataBean.getIsCoupon().equals("1") ? View.VISIBLE : View.GONE);
        express_fee_rl.setVisibility(mDataBean.getIsBill().equals("1") ? View.VISIBLE : View.GONE);
        TextView detail_fee_coupon_tv = (TextView) feeDialogData.findViewById(R.id.detail_fee_coupon_tv);
        TextView detail_fee_coupon_count_tv = (TextView) feeDialogData.findViewById(R.id.detail_fee_coupon_count_tv);
        TextView detail_fee_should_pay_tv = (TextView) feeDialogData.findViewById(R.id.detail_fee_should_pay_tv);
        detail_fee_des_tv.setText(mDataBean.getHousePrice());
        detail_fee_count_tv.setText(mDataBean.getHPrice());
        detail_fee_coupon_tv.setText(mDataBean.getCoupon());
        detail_fee_coupon_count_tv.setText("﹣" + mDataBean.getCouponPrice());
        detail_fee_should_pay_tv.setText(mDataBean.getOrderAmount());
        detail_fee_express_des_tv.setText("x1");
        detail_express_fee_count_tv.setText(mDataBean.getExpress());
    }

    /**
     * Drops the first character: "x12" gives "12", and a one-character string gives "". A null or
     * empty input gives "".
     */
    private String subStr(String str) {
        return !TextUtils.isEmpty(str) ? str.substring(1, str.length()) : "";
    }

    /**
     * A null or empty input gives 0, and "12" gives 12. A non-numeric value still throws
     * NumberFormatException.
     */
    private int parseStr(String str) {
        int num = 0;
        if (!TextUtils.isEmpty(str)) {
            num = Integer.parseInt(str);
        }
        return num;
    }

    /**
     * Binding must come after super.onCreate, because bind looks up the views in the activity's
     * content, which has to exist by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }
}
