/*
 * Hotel order-submission screen. initData reads the booking from the launching intent and sends
 * the user to login if no user row is stored. Otherwise it starts three requests whose responses
 * fill shared string fields: the room limit, express fee and cancel rule; the coupon amount and
 * verify key; and the per-night prices and stay total. getTotalFee combines those fields with the
 * room count and the express and coupon checkboxes to show the payable amount. The room-count
 * dialog rebuilds the guest-name rows and fetches the coupon price again. Submitting validates the
 * inputs, sends the order as DES-encrypted JSON and opens the payment page with the returned order
 * id. Server amounts arrive in fen, are kept as yuan strings for display, and are turned back into
 * fen when the order is sent.
 */
package com.dranoren.yunticketing.ui.hotel.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL2;
import com.dranoren.yunticketing.ui.AirTicket.utils.DateUtils;
import com.dranoren.yunticketing.ui.home.activity.LoginActivity;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.hotel.modle.HotelCouponPriceModel;
import com.dranoren.yunticketing.ui.hotel.modle.HotelRoomFeeModel;
import com.dranoren.yunticketing.ui.hotel.modle.HotelRoomNumModel;
import com.dranoren.yunticketing.ui.hotel.modle.HotelSubmitOrderModel;
import com.dranoren.yunticketing.ui.hotel.utils.ContactUtils;
import com.dranoren.yunticketing.ui.hotel.utils.DateTimeTool;
import com.dranoren.yunticketing.ui.hotel.view.ClearableEditText;
import com.dranoren.yunticketing.ui.hotel.view.PromptOperatDialog;
import com.dranoren.yunticketing.ui.hotel.view.WheelViewHotel;
import com.dranoren.yunticketing.ui.movie.activity.NoUseCouponActivity;
import com.dranoren.yunticketing.ui.user.activity.InvoiceManageActivity;
import com.dranoren.yunticketing.ui.user.activity.OrderListActivity2;
import com.dranoren.yunticketing.ui.user.address.MyAddressActivity;
import com.dranoren.yunticketing.ui.user.address.model.MyaddressModel;
import com.dranoren.yunticketing.ui.user.model.InvoiceManageModel;
import com.dranoren.yunticketing.ui.user.model.MyCouponModel;
import com.dranoren.yunticketing.utils.DesUtil;
import com.dranoren.yunticketing.utils.StringUtil;
import com.dranoren.yunticketing.utils.TelephoneUtil;
import com.dranoren.yunticketing.utils.ToastUtil;
import com.dranoren.yunticketing.utils.Tools;
import com.dranoren.yunticketing.widget.PopupWindowView;
import com.dranoren.yunticketing.widget.bottomDialog.BottomDialog;
import com.dranoren.yunticketing.widget.dialogAnimotion.CustomDialogBuilder;
import com.squareup.okhttp.Request;
import com.yxp.permission.util.lib.PermissionInfo;
import com.yxp.permission.util.lib.PermissionUtil;
import com.yxp.permission.util.lib.callback.PermissionOriginResultCallBack;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class SubmitOrderActivity extends BaseActivity {
    private static final String TAG = "SubmitOrderActivity";
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;
    @BindView(R.id.submit_order_tv)
    TextView mSubmitOrderTv;
    @BindView(R.id.order_time_tv)
    TextView mOrderTimeTv;
    @BindView(R.id.room_des_tv)
    TextView mRoomDesTv;
    @BindView(R.id.order_time_total_tv)
    TextView mOrderTimeTotalTv;
    @BindView(R.id.room_num_tv)
    TextView mRoomNumTv;
    @BindView(R.id.intake_name_ll)
    LinearLayout mIntakeNameLl;
    @BindView(R.id.room_fee_iv)
    ImageView mRoomFeeIv;
    @BindView(R.id.room_fee_tv)
    TextView mRoomFeeTv;
    @BindView(R.id.submit_rl)
    RelativeLayout mSubmitRl;
    @BindView(R.id.room_charge_rule_tv)
    TextView mRoomChargeRuleTv;
    @BindView(R.id.room_cuntom_notice_tv)
    TextView mRoomCuntomNoticeTv;
    @BindView(R.id.contact_rl)
    RelativeLayout mContactRl;
    @BindView(R.id.order_fee_tv)
    TextView mOrderFeeTv;

    @BindView(R.id.tv_main_toolbar_left)
    TextView mTvMainToolbarLeft;
    @BindView(R.id.iv_main_toolbar_left)
    ImageView mIvMainToolbarLeft;
    @BindView(R.id.tv_main_toolbar_right)
    TextView mTvMainToolbarRight;
    @BindView(R.id.iv_main_toolbar_right)
    ImageView mIvMainToolbarRight;
    @BindView(R.id.tv_main_toolbar_title)
    TextView mTvMainToolbarTitle;
    @BindView(R.id.main_toolbar)
    Toolbar mMainToolbar;
    @BindView(R.id.room_hobby_tv)
    TextView mRoomHobbyTv;
    @BindView(R.id.room_coupon_tv)
    TextView mRoomCouponTv;
    /**
     * These request codes are matched in onActivityResult. The contact code is passed to
     * startActivityForResult. The address and coupon codes are passed to the launcher helpers of
     * the address and coupon screens.
     */
    public static int GET_BACK_ADDRESS_INFO_REQUEST = 1001;  // 地址
    public static int GET_BACK_CONTACT_INFO_REQUEST = 1002;  // 联系人
    public static int GET_BACK_COUPON_INFO_REQUEST = 1003;  // 优惠券
    /**
     * This checkbox controls express delivery of an invoice. When checked, it adds expressFee to
     * the total, shows need_invoice_ll, makes an invoice title and address mandatory on submit,
     * and sets isBill to "1".
     */
    @BindView(R.id.room_express_tv)
    CheckBox mRoomExpressTv;
    /**
     * The contact picker also fills this phone field, but only when the first name field is the
     * empty one being filled.
     */
    @BindView(R.id.room_contact_phone_tv)
    EditText mRoomContactPhoneTv;
    @BindView(R.id.enter_persons_tv)
    TextView mEnterPersonsTv;
    @BindView(R.id.room_invoice_title_tv)
    TextView mRoomInvoiceTitleTv;
    @BindView(R.id.room_post_address_tv)
    TextView mRoomPostAddressTv;
    /**
     * Looked up again on every opening of the fee popup, so it always points at the rows of the
     * popup currently shown.
     */
    private LinearLayout ll_fee_container;
    @BindView(R.id.order_house_name_tv)
    TextView mOrderHouseNameTv;
    @BindView(R.id.intake_name_tv)
    EditText mIntakeNameTv;
    @BindView(R.id.need_invoice_ll)
    LinearLayout need_invoice_ll;
    @BindView(R.id.transparent_view)
    View mTransparentView;
    @BindView(R.id.room_coupon_cb)
    CheckBox mRoomCouponCb;
    private View bottomFeeView;
    private InvoiceManageModel.DataBean invManaItem;
    private PopupWindowView bottomPopwin;
    private CustomDialogBuilder dialogBuilder;
    /**
     * Updated whenever the wheel stops. It is copied into positionType only when the room dialog
     * is confirmed, so cancelling leaves the wheel's next starting row unchanged.
     */
    private int positionTypeRecord = 0;//暂存改变的位置
    private int positionType = 0;//房间数量选中的下标
    /**
     * The label form "N 间". dealRoomStr strips it back to the bare number for the fee text and the
     * order count.
     */
    private String roomStr = "1 间";
    private int room_num = 1;//房间数
    private String endSelectRommStr = "";//这个是为了防止拖动WheelView上方会出现一点点偏差的暂存。
    private MyaddressModel.DataBean addressInfo;
    private MyCouponModel.DataBean couponBean;
    /**
     * The maximum number of rooms offered in the wheel. It defaults to 1, so until the
     * orderCondition response arrives the only choice is "1 间".
     */
    private int roomSize = 1;
    private String roomId = "";//房型id
    private String intoTime = "";//入住时间
    private String outTime = "";//离店时间
    private String wsId = "";//酒店id
    private String wsName = "";//酒店名字
    private String houseId = "";//所住酒店id
    private String houseName = "";//所住酒店名字
    private String roomName = "";//房间名字
    private String longitude = "0.0";
    private String latitude ="0.0";
    private String hotelPolicy = "";
    private String orderNum = "";//订单间数 房间数
    private String price = ""; // 消费金额
    private String expressFee = "";//快递费
    private String orderPay = "";//支付总价
    private String orderAmount = "";//原总价
    private UserBean userBean;
    /**
     * Taken from the coupon-price response and sent with the order. It becomes "" before sending
     * if it was never set.
     */
    private String verifyKey;
    private String isBill = "0";//是否需要发票：0 不需要 1 需要
    private String stayMens = "";//入住人多个以逗号隔开
    private String tel = "";//入住人手机号
    private String couponFee = "";//优惠券可抵金额(单位为分)
    private String couponFeeShow = "";//优惠券可抵金额(单位为元)
    /**
     * One entry per night. Entry i fills fee row i of the popup, so the list must be at least as
     * long as the number of nights.
     */
    private List<HotelRoomFeeModel.DataBean.DatePriceListBean> datePriceList;//间夜集合
    /**
     * Raw fen amount from the per-night response. It is turned into totalSalePriceShow, which is
     * the value actually used in sums.
     */
    private String totalSalePrice = "";//总的消费金额
    /**
     * The guest-name fields in row order. The first is always the one inside mIntakeNameLl. The
     * contact picker walks this list to find the first empty field.
     */
    private ArrayList<EditText> editTexts = new ArrayList<>();
    private EditText viewFouce;
    /**
     * A yuan string. getTotalFee multiplies it by room_num, so it is treated as the stay amount
     * for one room.
     */
    private String totalSalePriceShow = "";//总的消费金额

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_order;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void init(Bundle saveInstanceState) {
    }

    @OnClick({R.id.room_num_tv, R.id.room_contact_phone_tv, R.id.room_hobby_tv, R.id.room_fee_iv, R.id.submit_order_tv, R.id.contact_rl, R.id.room_coupon_cb,
            R.id.room_express_tv, R.id.room_invoice_title_tv, R.id.room_post_address_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.contact_rl:
                showContacts();
                break;
            case R.id.room_coupon_cb:
                mRoomFeeTv.setText("¥ " + getTotalFee());
                break;
            case R.id.room_express_tv:
                need_invoice_ll.setVisibility(mRoomExpressTv.isChecked() ? View.VISIBLE : View.GONE);
                mRoomFeeTv.setText("¥ " + getTotalFee());
                break;
            case R.id.room_fee_iv:
                showRoomFeeView();
                break;
            case R.id.room_hobby_tv:
                showRoomHobbyView();

                break;
            case R.id.room_invoice_title_tv://发票抬头
                InvoiceManageActivity.newIntent(this, true, Constants.ISNOTMINE_INA_MANA_CODE);
                break;
            case R.id.room_num_tv://房间数量
                // The wheel offers 1 to roomSize rooms. The chosen value is applied only by
                // mOnAddRoomPositiveListener.
                setSelectRoomView("房间数量选择", initRoomDatas(roomSize), mOnAddRoomPositiveListener);
                break;
            case R.id.room_post_address_tv://邮寄地址
                MyAddressActivity.newIntance(this, true, GET_BACK_ADDRESS_INFO_REQUEST);
                break;
            case R.id.submit_order_tv: //提交订单
                judegSubmit();
                break;


        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows a toast and stops. The name check
     * fails if the first field or any guest row is blank. The phone must be non-empty and pass
     * isMobileNO. With express checked, an invoice title and a postal address are also required.
     * The stored user is checked last, so a logged-out user is sent to login only after the form
     * is valid.
     */
    private void judegSubmit() {
        //首先判断姓名是否填写了
        if (TextUtils.isEmpty(mIntakeNameTv.getText().toString().trim()) || judegPersonsEmpty()) {
            showToast("请填写联系人姓名");
        } else if (TextUtils.isEmpty(mRoomContactPhoneTv.getText().toString().trim())) {
            showToast("请填写联系人手机");
        } else if (!TelephoneUtil.isMobileNO(mRoomContactPhoneTv.getText().toString().trim())) {
            showToast("请填写正确手机号码");
        } else if (mRoomExpressTv.isChecked()) {
            if (TextUtils.isEmpty(mRoomInvoiceTitleTv.getText().toString().trim())) {
                showToast("请填写发票抬头");
            } else if (TextUtils.isEmpty(mRoomPostAddressTv.getText().toString().trim())) {
                showToast("请填写邮寄地址");
            } else {
                userBean = DataSupport.findFirst(UserBean.class);

                if (userBean == null) {
                    LoginActivity.newInstance(aty);
                } else {
                    showSubmit();
                }
            }
        } else {
            //清除掉
            invManaItem = null;
            addressInfo = null;
            mRoomInvoiceTitleTv.setText("");
            mRoomPostAddressTv.setText("");

            userBean = DataSupport.findFirst(UserBean.class);

            if (userBean == null) {
                LoginActivity.newInstance(aty);
            } else {
                showSubmit();
            }
        }
    }

    private String getTextStr(TextView textView) {
        return textView.getText().toString().trim();
    }

    /**
     * Collects the order inputs into fields and locals, then sends the request. couponType and
     * couponMoney stay empty strings on this path. The chosen address id is passed in the
     * isAddress position. couponId is filled only when a coupon was returned from the coupon
     * screen.
     */
    private void showSubmit() {

        String addressUserName = "";
        String addressUserMobile = "";
        String addressId = "";


        String couponId = "";
        String couponType = "";
        String couponMoney = "";


        stayMens = getDynamicPersonStr().toString();//入住人多个以英文逗号隔开

        orderNum = dealRoomStr(roomStr);
        tel = mRoomContactPhoneTv.getText().toString().trim();//入住人手机号
        isBill = mRoomExpressTv.isChecked() ? "1" : "0";

        // Both fields take the displayed total. sendSubmitOrderRequest computes its own fen
        // amounts and does not read them.
        orderPay = getTotalFee() + "";
        orderAmount = getTotalFee() + "";

        if (addressInfo != null) {
            addressUserName = addressInfo.getUserName();
            addressUserMobile = addressInfo.getMobile();
            addressId = addressInfo.getId();
        }

        if (couponBean != null) {
            couponId = couponBean.getId();
        }

        showWaitDialog();
        sendSubmitOrderRequest(couponId, couponType, couponMoney,
                getTextStr(mRoomInvoiceTitleTv),getTextStr(mRoomHobbyTv),addressUserName, addressUserMobile, getTextStr(mRoomPostAddressTv),
                addressId, new OkHttpClientManagerL2.ResultCallback<HotelSubmitOrderModel>() {
                    @Override
                    public void onError(Request request, String e) {
                        // The server message is compared by exact text. Only this message opens
                        // the dialog that leads to the unpaid order list; any other error is just
                        // shown as a toast.
                        if ("你还有未支付或未确定订单，请稍后再下".equals(e)) {
                            dialogBuilder = com.dranoren.yunticketing.widget.dialogAnimotion.CustomDialogBuilder.getInstance(mContext)
                                    .isCancelableOnTouchOutside(false).withDuration(400)
                                    .withTitle("温馨提示")
                                    .withMessage("您有未支付的酒店订单，请先处理订单。")
                                    .withCancelText("查看订单", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            OrderListActivity2.newInstance(SubmitOrderActivity.this,false,false,6);
                                            dialogBuilder.dismiss();
                                        }
                                    });
                            dialogBuilder.show();
                        } else {
                            ToastUtil.showToast(mContext, e);
                        }
                        hideWaitDialog();
                    }

                    @Override
                    public void onResponse(HotelSubmitOrderModel response) {
                        hideWaitDialog();
                        // The payment page opens only when the response carries data. Otherwise
                        // the wait dialog closes and nothing else happens.
                        if (response != null) {
                            if (response.getData() != null) {
                                Intent intent = new Intent(aty, HotelOrderPayActivity.class);
                                intent.putExtra("orderId", response.getData().getOrderId());

                                showActivity(aty, intent);
                                sendBroadcast(new Intent("rednumreceiver.action.nopay"));// 通知未支付订单角标数量
                            }
                        }
                    }
                });


    }


    /**
     * 优惠券页面
     */
    private void showCouponView() {
        // Opens the coupon list with the order amount as unit price times rooms. For price "356"
        // and two rooms it passes "712.0", because the product is a float.
        userBean = DataSupport.findFirst(UserBean.class);
        if (userBean != null) {
            NoUseCouponActivity.newIntent(aty, Float.valueOf(price) * room_num + "", "6", GET_BACK_COUPON_INFO_REQUEST);
        } else {
            LoginActivity.newInstance(aty);
        }
    }

    /**
     * Null or empty input gives 0. Any other text must parse as a double, or a
     * NumberFormatException escapes to the caller.
     */
    private Double parseStr(String str) {
        double data = 0;
        if (!TextUtils.isEmpty(str)) {
            data = Double.parseDouble(str);
        }
        return data;
    }

    /**
     * 订单费用
     */
    private void showRoomFeeView() {
        // The fee popup is inflated fresh every time it opens. The coupon and express rows are
        // shown only when their checkbox is checked. The up arrow and the dimming overlay are set
        // on open and restored by the dismiss listener.
        bottomFeeView = LayoutInflater.from(aty).inflate(R.layout.detail_bottom_fee_layout, null);
        ll_fee_container = (LinearLayout) bottomFeeView.findViewById(R.id.ll_fee_container);
        View tempView = bottomFeeView.findViewById(R.id.ll_des);
        TextView detail_fee_des_tv = (TextView) bottomFeeView.findViewById(R.id.detail_fee_des_tv);
        TextView detail_fee_count_tv = (TextView) bottomFeeView.findViewById(R.id.detail_fee_count_tv);
        TextView detail_fee_coupon_tv = (TextView) bottomFeeView.findViewById(R.id.detail_fee_coupon_tv);
        TextView detail_fee_coupon_count_tv = (TextView) bottomFeeView.findViewById(R.id.detail_fee_coupon_count_tv);
        TextView detail_fee_express_des_tv = (TextView) bottomFeeView.findViewById(R.id.detail_fee_express_des_tv);
        TextView detail_express_fee_count_tv = (TextView) bottomFeeView.findViewById(R.id.detail_express_fee_count_tv);

        RelativeLayout coupon_rl = (RelativeLayout) bottomFeeView.findViewById(R.id.coupon_rl);
        RelativeLayout express_fee_rl = (RelativeLayout) bottomFeeView.findViewById(R.id.express_fee_rl);
        coupon_rl.setVisibility(mRoomCouponCb.isChecked() ? View.VISIBLE : View.GONE);
        express_fee_rl.setVisibility(mRoomExpressTv.isChecked() ? View.VISIBLE : View.GONE);
        // For price "356", two nights and "2 间" this reads "356 × 2晚 × 2间".
        detail_fee_des_tv.setText(String.format("%s × %s晚" + " × %s间", price, getTotalDay(intoTime, outTime), dealRoomStr(roomStr)));
        detail_fee_express_des_tv.setText("x1");//快递的数量

        detail_express_fee_count_tv.setText("¥ " + new DecimalFormat("0.00").format(parseStr(expressFee)));
        // Uses the unit price from the intent, not the per-night list. With 356 per night, two
        // rooms and two nights this is 356 × 2 × 2, shown as "¥ 1424.00".
        detail_fee_count_tv.setText("¥ " + new DecimalFormat("0.00").format(getOriginTotalFee()));//合计

        detail_fee_coupon_tv.setText(mRoomCouponTv.getText().toString().trim());
        detail_fee_coupon_count_tv.setText("﹣¥ " + new DecimalFormat("0.00").format(parseStr(couponFeeShow)));

        // Must run before setListFeeData, which fills whatever rows this step has left in the
        // container.
        dynamicAddFeeView(ll_fee_container, tempView);

        bottomPopwin = new PopupWindowView(aty, bottomFeeView);
        mRoomFeeIv.setImageResource(R.mipmap.up);
        bottomPopwin.showUp2(mSubmitRl);
        mTransparentView.setVisibility(View.VISIBLE);

        bottomPopwin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mRoomFeeIv.setImageResource(R.mipmap.down);
                mTransparentView.setVisibility(View.GONE);
            }
        });
        // Called after the listener is set, so the rows are filled only once the popup is already
        // showing.
        setListFeeData(ll_fee_container, datePriceList);

    }

    /**
     * Row i is filled from night i of the list. Every row, including the header at index 0, must
     * be a LinearLayout whose first child is a RelativeLayout with text views at positions 0 and
     * 2. When the list is null the rows keep their layout text.
     */
    private void setListFeeData(LinearLayout ll_fee_container, List<HotelRoomFeeModel.DataBean.DatePriceListBean> datePriceList) {
        for (int i = 0; i < ll_fee_container.getChildCount(); i++) {
            LinearLayout view = (LinearLayout) ll_fee_container.getChildAt(i);
            RelativeLayout rlView = (RelativeLayout) view.getChildAt(0);
            TextView des_tv = (TextView) rlView.getChildAt(0);
            TextView fee_count_tv = (TextView) rlView.getChildAt(2);
            if (datePriceList != null) {
                HotelRoomFeeModel.DataBean.DatePriceListBean bean = datePriceList.get(i);
                des_tv.setText(String.format("%s(%s间)", bean.getCurrentDate(), room_num));
                // 每晚价格(分转元) * 间数
                fee_count_tv.setText("¥ " + BigDecimal.valueOf(Long.valueOf(bean.getRoomPrice())).divide(new BigDecimal(100)).multiply(new BigDecimal(room_num)).toString());

            }
        }

    }

    /**
     * Empties the container and puts the header row back at index 0. It then adds one item row per
     * extra night, so the container ends with one row per night. Three nights gives the header
     * plus two rows. When the nights count as 0 or 1, only the header remains.
     */
    private void dynamicAddFeeView(LinearLayout ll_fee_container, View tempView) {

        if (ll_fee_container.getChildCount() != 0) {
            ll_fee_container.removeAllViews();
        }
        ll_fee_container.addView(tempView, 0);
        int num = getTotalDay(intoTime, outTime);//总的天数

        //添加消费明细
        if (num > 1) {
            for (int i = 0; i < num - 1; i++) {
                View itemView = LayoutInflater.from(aty).inflate(R.layout.item_room_fee_layout, null);
                ll_fee_container.addView(itemView);
            }
        }
    }

    /**
     * 房间偏好
     */
    private void showRoomHobbyView() {

        View view2 = LayoutInflater.from(aty).inflate(R.layout.dialog_person_hobby_layout, null);
        final EditText editText = (EditText) view2.findViewById(R.id.dialog_person_hobby_et);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deleting from the Editable calls this watcher again. A paste longer than 100
                // characters is therefore cut one character per call until 100 remain, with a
                // toast each time.
                if (s.toString().length() > 100) {
                    s.delete(s.length() - 1, s.length());
                    showToast("最多输入100字");
                }
            }
        });

        if (!TextUtils.isEmpty(mRoomHobbyTv.getText().toString()) && !mRoomHobbyTv.getText().toString().equals("无")) {
            editText.setText(mRoomHobbyTv.getText().toString());
            editText.setSelection(mRoomHobbyTv.getText().toString().length());
        }
        final PromptOperatDialog dialog = new PromptOperatDialog(aty, view2);
        dialog.setTitile("房间偏好申请");
        dialog.setConfirm("提交");
        dialog.setTitleLineGone();
        dialog.setCancelBtnGone();
        dialog.setCenterLineGone();
        dialog.setConfirmClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    mRoomHobbyTv.setText("无");
                    showToast("请填写个人特色需求");
                } else {
                    mRoomHobbyTv.setText(editText.getText().toString());
                    dialog.dismiss();
                }
            }
        });
        dialog.show();

    }

    /**
     * 酒店提交订单
     *
     * @param callback
     */
    public void sendSubmitOrderRequest(String couponId, String couponType, String couponMoney, String invoiceHeader,String stayHobby, String consignee,
                                       String consigneePhone, String consigneeAddress, String isAddress,
                                       OkHttpClientManagerL2.ResultCallback<HotelSubmitOrderModel> callback) {
        // Builds the order JSON. Every money value is a yuan string converted to fen with
        // Math.round. Example: total 356 for two rooms plus express 10 gives orderAmount (356 × 2
        // + 10) × 100 = 72200. With a 20.00 coupon also checked, orderPay is 70200. The JSON is
        // DES-encrypted into the data parameter and posted asynchronously, and the callback
        // receives the parsed result.
        HashMap<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        String data = "";
        try {
            jsonObject.put("timestamp", "" + DateTimeTool.getCurrentTime());
            jsonObject.put("screen", "" + Tools.getScreenWidth(Tools.getContext()));
            jsonObject.put("version", "" + Tools.getVersion(Tools.getContext()));
            // userBean must be non-null here. judegSubmit only reaches this point after loading a
            // stored user.
            if (userBean.getToken() != null) {
                jsonObject.put("userToken", "" + userBean.getToken());
            } else {
                jsonObject.put("userToken", "");
            }
            jsonObject.put("wsId", "" + wsId);//场所id
            jsonObject.put("wsName", "" + wsName);//场所名
            jsonObject.put("houseId", "" + houseId);//所住酒店id
            jsonObject.put("houseName", "" + houseName);//所住酒店名
            jsonObject.put("roomId", "" + roomId);// 房型id
            jsonObject.put("intoDate", "" + intoTime);// 入住日期
            jsonObject.put("outDate", "" + outTime);// 出住日期
            // The value sent is room-nights, not rooms: two rooms for three nights sends "6".
            jsonObject.put("orderNum", "" + room_num * getTotalDay(intoTime, outTime));// 间夜数
            jsonObject.put("roomNum", "" + room_num);// 房间数
            if (TextUtils.isEmpty(consignee)) {
                jsonObject.put("consignee", "");// 收货人
            } else {
                jsonObject.put("consignee", "" + consignee);// 收货人
            }
            if (TextUtils.isEmpty(consigneePhone)) {
                jsonObject.put("consigneePhone", "");//收货人手机
            } else {
                jsonObject.put("consigneePhone", "" + consigneePhone);//收货人手机
            }
            if (TextUtils.isEmpty(consigneeAddress)) {
                jsonObject.put("consigneeAddress", "");
            } else {
                jsonObject.put("consigneeAddress", "" + consigneeAddress);//收货地址
            }
            if (mRoomExpressTv.isChecked()) {
                jsonObject.put("orderAmount", "" + Math.round((parseStr(totalSalePriceShow) *room_num  + parseStr(expressFee)) * 100));//合计总额(分)
            } else {
                jsonObject.put("orderAmount", "" + Math.round((parseStr(totalSalePriceShow) *room_num) * 100));//合计总额(分)

            }
            if (mRoomCouponCb.isChecked()) {
                jsonObject.put("orderPay", "" + Math.round((parseStr(totalSalePriceShow) *room_num + (mRoomExpressTv.isChecked() ? parseStr(expressFee) : 0) - parseStr(couponFeeShow)) * 100));//实际支付
            } else {
                jsonObject.put("orderPay", "" + Math.round((parseStr(totalSalePriceShow) * room_num + (mRoomExpressTv.isChecked() ? parseStr(expressFee) : 0)) * 100));//实际支付

            }

            if (invManaItem != null) {
                jsonObject.put("invoiceId", invManaItem.getId());//发票设置
                // The invoice id is also added as a plain form parameter alongside the encrypted
                // data.
                params.put("invoiceId", invManaItem.getId());
            } else {
                jsonObject.put("invoiceId", "");//发票设置

            }
            jsonObject.put("expressFee", "" + Math.round(parseStr(expressFee) * 100));//快递费
            //是否使用优惠券(1:0)
            jsonObject.put("isCoupon", mRoomCouponCb.isChecked() ? "1" : "0");
            // couponFee is sent as stored. After the coupon-price response it is the fen amount,
            // and after a coupon pick it is that coupon's reduce price.
            jsonObject.put("couponAmount", "" + couponFee); // 已抵优惠券金额
            //是否需要开发票：（0不开发票，1开发票）
            jsonObject.put("isBill", "" + isBill);
            if (!TextUtils.isEmpty(stayHobby)) {
                jsonObject.put("stayHobby", stayHobby);//酒店偏好
            }else {
                jsonObject.put("stayHobby", "");//酒店偏好

            }
            if (TextUtils.isEmpty(verifyKey)) {
                verifyKey = "";
            }
            jsonObject.put("stayMens", "" + stayMens);//入住人
            jsonObject.put("tel", "" + tel);//联系电话

            jsonObject.put("longitude", "" + longitude);//经度
            jsonObject.put("latitude", "" + latitude);//纬度
            jsonObject.put("ratePlanId", "0");
            jsonObject.put("numberOfRooms", "0");
            jsonObject.put("numberOfCustomers", "0");

            jsonObject.put("purchasePrice", "0");
            jsonObject.put("orderRooms", "0");
            jsonObject.put("price", "0");

            jsonObject.put("isAddress", isAddress);//地址id

            jsonObject.put("verifyKey", verifyKey);
            jsonObject.put("terminal", "android");
            // These three keys were already set above. JSONObject.put replaces values, so the
            // timestamp taken here is the one that gets sent.
            jsonObject.put("version", "" + Tools.getVersion(Tools.getContext()));
            jsonObject.put("timestamp", "" + DateTimeTool.getCurrentTime());
            jsonObject.put("screen", "" + Tools.getScreenWidth(Tools.getContext()));

            // If any step throws, data stays "" and the request is still posted with empty data.
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);//加密
        } catch (Exception e) {
            e.printStackTrace();
        }

        params.put("data", data);
        params.put("_t", "t");
        OkHttpClientManagerL2.postAsyn(Constants.Api.GET_HOTELHOTELORDERURL, params, callback);

    }

    /**
     * 房间数量
     *
     * @param title    标题
     * @param datas    数据集合
     * @param listener 监听器
     */
    private void setSelectRoomView(String title, ArrayList<String> datas, BottomDialog.ButtonCallback listener) {
        // Builds the room-count wheel starting at the last confirmed row. Each time the wheel
        // stops it records the index and label in positionTypeRecord and endSelectRommStr. The
        // supplied listener runs when "确定" is pressed.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.hotel_select_room_nums_layout, null);

        WheelViewHotel select_room_num_wv = (WheelViewHotel) view.findViewById(R.id.select_room_num_wv);
        select_room_num_wv.setCyclic(false);//是否循环
        select_room_num_wv.setDefault(positionType);
        select_room_num_wv.setOnSelectListener(new WheelViewHotel.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                positionTypeRecord = id;
                endSelectRommStr = text;
                Log.d("endSelect 执行了", roomStr + "");
            }

            @Override
            public void selecting(int id, String text) {

            }
        });
        select_room_num_wv.setData(datas);

        new BottomDialog.Builder(this)
                .setTitle(title)
                .setCustomView(view)
                .setPositiveName("确定")
                .onPositive(listener)
                .setNegativeName("取消")
                .show();
    }

    /**
     * 提交订单页面 异步请求
     *
     * @param callback
     */

    public void sendSubmitRoomNumRequest(OkHttpClientManagerL2.ResultCallback<HotelRoomNumModel> callback) {
        // Unlike the other requests, this one sends plain form parameters through postAsyn2 to a
        // fixed path. It requires a stored user, because the token lookup dereferences the result
        // of findFirst. The token is added only when it is non-null.
        userBean = DataSupport.findFirst(UserBean.class);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("timestamp", "" + DateTimeTool.getCurrentTime());
        params.put("screen", "" + Tools.getScreenWidth(Tools.getContext()));
        params.put("version", "" + Tools.getVersion(Tools.getContext()));
        params.put("roomId", roomId);
        params.put("intoTime", intoTime);
        params.put("outTime", outTime);

        if (DataSupport.findFirst(UserBean.class).getToken() != null) {

            params.put("userToken", "" + DataSupport.findFirst(UserBean.class).getToken());
        }
        OkHttpClientManagerL2.postAsyn2("/app/orderCondition", params, callback);
    }


    /**
     * 获取优惠券价格
     *
     * @param callback
     */
    public void sendGetCouponPriceRequest(OkHttpClientManagerL2.ResultCallback<HotelCouponPriceModel> callback) {
        // Includes the current room_num, which is why this request is repeated after the room
        // count changes. A null token is sent as an empty string.
        userBean = DataSupport.findFirst(UserBean.class);
        String data = "";
        HashMap<String, String> params = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomId", roomId);
            jsonObject.put("startDate", intoTime);// 开始日期
            jsonObject.put("endDate", outTime);// 结束日期
            jsonObject.put("roomNum", "" + room_num);// 房间数

            if (DataSupport.findFirst(UserBean.class).getToken() != null) {
                jsonObject.put("userToken", "" + DataSupport.findFirst(UserBean.class).getToken());
            } else {
                jsonObject.put("userToken", "");

            }
            jsonObject.put("terminal", "android");
            jsonObject.put("version", "" + Tools.getVersion(Tools.getContext()));
            jsonObject.put("timestamp", "" + DateTimeTool.getCurrentTime());
            jsonObject.put("screen", "" + Tools.getScreenWidth(Tools.getContext()));
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);//加密
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("data", data);
        OkHttpClientManagerL2.postAsyn(Constants.Api.GET_HOTELCOUPONPRICEURL, params, callback);
    }


    /**
     * 获取间夜明细列表
     *
     * @param callback
     */
    public void sendGetBetweenDateListRequest(OkHttpClientManagerL2.ResultCallback<HotelRoomFeeModel> callback) {
        // Sends the room, the two dates and room_num, but no user token. The response fills
        // datePriceList and the stay total.
        userBean = DataSupport.findFirst(UserBean.class);
        HashMap<String, String> params = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        String data = "";
        try {
            jsonObject.put("roomId", roomId);
            jsonObject.put("startDate", intoTime);// 开始日期
            jsonObject.put("endDate", outTime);// 结束日期
            jsonObject.put("roomNum", "" + room_num);// 房间数
            jsonObject.put("terminal", "android");
            jsonObject.put("version", "" + Tools.getVersion(Tools.getContext()));
            jsonObject.put("timestamp", "" + DateTimeTool.getCurrentTime());
            jsonObject.put("screen", "" + Tools.getScreenWidth(Tools.getContext()));
            data = DesUtil.encrypt(jsonObject.toString(), Constants.DES_KEY2);//加密
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("data", data);
        OkHttpClientManagerL2.postAsyn(Constants.Api.GET_HOTELBETWEENDATELISTURL, params, callback);
    }

    /**
     * 房间数量选项
     * @return
     */
    private ArrayList<String> initRoomDatas(int size) {
        // A size of 3 gives "1 间", "2 间", "3 间". A size of 0 or less gives an empty list.
        ArrayList<String> datas = new ArrayList<>();
        for (int i = 1; i <= size; i++) {
            datas.add(i + " " + "间");
        }
        return datas;
    }
    /**
     * 数量回调
     */
    private BottomDialog.ButtonCallback mOnAddRoomPositiveListener = new BottomDialog.ButtonCallback() {
        @Override
        public void onClick(@NonNull BottomDialog dialog) {
            positionType = positionTypeRecord;//保存选择的位置。
            // An empty value means the wheel never stopped on a row, so the previous label is
            // kept.
            if (!StringUtil.isEmpty(endSelectRommStr)) {
                roomStr = endSelectRommStr;//取最终的值
            }
            mRoomNumTv.setText(roomStr);

            //首先看到用户选择的多少间,然后就根据选择的个数显示隐藏显示的条目.
            int num = Integer.parseInt(dealRoomStr(roomStr));//房间数
            room_num = num;
            //清空编辑框集合
            editTexts.clear();
            //先移除掉所有的view
            if (mLlContainer.getChildCount() != 0) {
                mLlContainer.removeAllViews();
            }
            //添加第一条数据 先添加布局
            mLlContainer.addView(mIntakeNameLl, 0);
            //往edittext集合里添加第一条
            editTexts.add((EditText) mIntakeNameLl.getChildAt(1));
            //添加入住人数据
            if (num > 1) {
                for (int i = 0; i < num - 1; i++) {
                    View itemView = LayoutInflater.from(aty).inflate(R.layout.hotel_room_item_layout, null);
                    ClearableEditText intake_name_tv = (ClearableEditText) itemView.findViewById(R.id.intake_name_tv);
                    mLlContainer.addView(itemView);//添加到容器
                    editTexts.add(intake_name_tv);//往edittext集合里添加
                }
            }

            //房间数变化后重新获取优惠价格
            getCouponPrice();

        }
    };

    @Override
    public void initView() {
        // Binding must happen before any bound field is read. The next line reads mIntakeNameLl to
        // register the first name field.
        ButterKnife.bind(this);
        setTitle("酒店订单提交");

        editTexts.add((EditText) mIntakeNameLl.getChildAt(1));

    }

    /**
     * Fills the header from intent values only: room count, nights, date range, room and hotel
     * names, and the policy text. The preference label starts as the placeholder "无".
     */
    private void initViewDatas() {
        mRoomNumTv.setText(roomStr);
        //设置订单总天数
        mOrderTimeTotalTv.setText("共" + getTotalDay(intoTime, outTime) + "晚");
        mOrderTimeTv.setText(String.format("%s - %s", getTimeFormat(intoTime), getTimeFormat(outTime)));
        mRoomDesTv.setText(roomName);
        mOrderHouseNameTv.setText(houseName);
        mRoomHobbyTv.setText("无");
        mRoomCuntomNoticeTv.setText(hotelPolicy);
    }

    //"2 间" -> "2"
    private String dealRoomStr(String str) {
        return str.replace("间", "").trim();
    }

    /**
     * 获取10月6日
     *
     * @param str
     * @return
     */
    private String getTimeFormat(String str) {
        // Expects "yyyy-MM-dd". substring(5) drops the year and its dash, leaving "MM-dd", which
        // split turns into month and day. Leading zeros are kept.
        String intoStr = str.substring(5, str.length());
        return String.format("%s月%s号", intoStr.split("-")[0], intoStr.split("-")[1]);
    }


    /**
     * 转换成总金额
     * 计算出 订单总额
     */
    private String getTotalFee() {
        // Example: totalSalePriceShow "356" with two rooms gives 712. With express "10" checked it
        // becomes 722. With coupon "20.00" also checked it becomes 702, formatted as "702.00".
        double data = parseStr(totalSalePriceShow) * room_num;

        if (mRoomExpressTv.isChecked()) {
            data = data + parseStr(expressFee);
        }

        if (mRoomCouponCb.isChecked()) {
            data = data - parseStr(couponFeeShow);
        }
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数

        return df.format(data);//返回xxx.YY元
    }

    /**
     * 获取原价
     *
     * @return
     */
    private Double getOriginTotalFee() {
        // 原价 * 间数 * 天数
        return parseStr(price) * parseStr(dealRoomStr(roomStr)) * getTotalDay(intoTime, outTime);
    }

    /**
     * 获取总的天数,单位 晚
     *
     * @return
     */
    private int getTotalDay(String startDate, String endDate) {
        // The absolute gap means the argument order does not matter. A parse failure is caught and
        // gives 0 nights.
        int totalDay = 0;

        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Date date_start = null;
        Date date_end = null;
        try {
            date_start = sf.parse(startDate);
            date_end = sf.parse(endDate);
            totalDay = Math.abs(DateUtils.getGapCount(date_start, date_end));//转换为正整数

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return totalDay;
    }


    @Override
    public void initData() {
        // The wait dialog is hidden by each of the three responses, so it closes when the first of
        // them returns. The header is filled right away from the extras, without waiting for any
        // response. With no stored user, only the login screen is opened.
        showWaitDialog();
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {

            intoTime = bundle.getString("intoTime");
            outTime = bundle.getString("outTime");
            roomId = bundle.getString("roomId");
            roomName = bundle.getString("roomName");
            houseId = bundle.getString("houseId");//所住酒店id
            houseName = bundle.getString("houseName");//所住酒店名
            latitude = bundle.getString("lat");
            longitude = bundle.getString("lng");
            wsId = bundle.getString("wsId");// 场所id
            wsName = bundle.getString("wsName");// 场所名
            price = bundle.getString("price");
            hotelPolicy = bundle.getString("hotelPolicy");
        }
        if (DataSupport.findFirst(UserBean.class) == null) {
            showActivity(aty, LoginActivity.class);
        } else {
            sendSubmitRoomNumRequest(new OkHttpClientManagerL2.ResultCallback<HotelRoomNumModel>() {
                @Override
                public void onError(Request request, String e) {
                    showToast(e);
                    hideWaitDialog();
                }

                @Override
                public void onResponse(HotelRoomNumModel response) {
                    hideWaitDialog();
                    if (response != null) {
                        if (response.getData() != null) {
                            if (!TextUtils.isEmpty(response.getData().getRoomNum())) {
                                // Sets the upper limit of the room wheel.
                                roomSize = Integer.parseInt(response.getData().getRoomNum());
                            }
                            if (!TextUtils.isEmpty(response.getData().getExpressFree())) {
                                expressFee = response.getData().getExpressFree();
                                // The express checkbox is shown only when the server sends an
                                // express fee. Its label and the total are refreshed with that
                                // fee.
                                mRoomExpressTv.setVisibility(View.VISIBLE);
                                mRoomExpressTv.setText("快递 ¥ " + response.getData().getExpressFree());
                                mRoomFeeTv.setText("¥ " + getTotalFee());
                            }
                            if (!TextUtils.isEmpty(response.getData().getCancelRule())) {
                                mRoomChargeRuleTv.setText(response.getData().getCancelRule());
                            }
                        }
                    }
                }
            });
            getCouponPrice();
            getBetweenDateList();

            initViewDatas();

        }

    }

    /**
     * 获取优惠券价格
     */
    private void getCouponPrice() {
        // Converts the coupon amount from fen to a two-decimal yuan string. Example: 1500 becomes
        // "15", then "15.00". The coupon checkbox is shown only when that amount is above zero.
        // The total is refreshed and verifyKey is stored for the order request.
        sendGetCouponPriceRequest(new OkHttpClientManagerL2.ResultCallback<HotelCouponPriceModel>() {
            @Override
            public void onError(Request request, String e) {
                showToast(e);
                hideWaitDialog();
            }

            @Override
            public void onResponse(HotelCouponPriceModel response) {
                hideWaitDialog();
                if (response != null) {
                    if (response.getData() != null) {

                        if (!TextUtils.isEmpty("" + response.getData().getCouponCanPrice())) {
                            couponFee = "" + response.getData().getCouponCanPrice();
                            DecimalFormat df = new DecimalFormat("0.00");//格式化小数
                            couponFeeShow = BigDecimal.valueOf(Long.valueOf(response.getData().getCouponCanPrice())).divide(new BigDecimal(100)).toString();
                            couponFeeShow = df.format(Double.valueOf(couponFeeShow));

                            mRoomCouponCb.setVisibility(parseStr(couponFeeShow) > 0 ? View.VISIBLE : View.GONE);
                            mRoomCouponCb.setText("优惠 ¥ " + couponFeeShow );
                            mRoomFeeTv.setText("¥ " + getTotalFee());

                        }
                        verifyKey = response.getData().getVerifyKey();

                    }
                }
            }
        });
    }


    /**
     * 获取间夜列表
     */
    private void getBetweenDateList() {
        // Stores the per-night list and converts the stay total from fen to yuan. Example: 71200
        // becomes "712". The total is then refreshed.
        sendGetBetweenDateListRequest(new OkHttpClientManagerL2.ResultCallback<HotelRoomFeeModel>() {
            @Override
            public void onError(Request request, String e) {
                showToast(e);
                hideWaitDialog();
            }

            @Override
            public void onResponse(HotelRoomFeeModel response) {
                hideWaitDialog();
                if (response != null) {
                    if (response.getData() != null) {

                        datePriceList = response.getData().getDatePriceList();

                        totalSalePrice = response.getData().getTotalSalePrice() + "";
                        totalSalePriceShow  = BigDecimal.valueOf(Long.valueOf(totalSalePrice)).divide(new BigDecimal(100)).toString();
                        mRoomFeeTv.setText("¥ " + getTotalFee());

                    }
                }
            }
        });
    }

    /**
     * Records the focused field in the guest container. It then asks for contact permissions and
     * opens the system contact picker only if some were granted. The accepted, rationale and
     * denied lists are each handled on their own, so one result can show more than one toast.
     */
    private void showContacts() {
        viewFouce = (EditText) mLlContainer.findFocus();
        PermissionUtil.getInstance().request(aty,
                new String[]{
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.WRITE_CONTACTS},
                new PermissionOriginResultCallBack() {
                    @Override
                    public void onResult(List<PermissionInfo> acceptList, List<PermissionInfo> rationalList, List<PermissionInfo> deniedList) {
                        if (!acceptList.isEmpty()) {
                            //权限获取成功
                            Intent pickIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                            startActivityForResult(pickIntent, GET_BACK_CONTACT_INFO_REQUEST);
                        }
                        if (!rationalList.isEmpty()) {
                            showShortToast("权限获取失败");
                        }
                        if (!deniedList.isEmpty()) {
                            //权限被拒绝
                            showShortToast("权限被拒绝");
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, whatever the request code.
        if (resultCode != RESULT_OK) {
            return;
        }



        // Permission is checked again before the contacts are read. Dashes and spaces are stripped
        // from the number. The contact's name goes into the first empty name field, and the phone
        // field is filled only when that field is the first one. The method returns after a single
        // fill, so nothing changes when every field already has a name.
        if (requestCode == GET_BACK_CONTACT_INFO_REQUEST && data != null) {
            //获取联系人的uri地址
            final Uri contactUri = data.getData();
            PermissionUtil.getInstance().request(aty,
                    new String[]{
                            Manifest.permission.READ_CONTACTS},
                    new PermissionOriginResultCallBack() {
                        @Override
                        public void onResult(List<PermissionInfo> acceptList, List<PermissionInfo> rationalList, List<PermissionInfo> deniedList) {
                            if (!acceptList.isEmpty()) {

                                try {
                                    //根据联系人的id查询该联系人的手机号,获取手机号码
                                    String phoneNum = ContactUtils.getPhoneNumber(ContactUtils.getContactId(contactUri)).trim();
                                    //去除 - , 空格
                                    if (phoneNum.contains("-")) {
                                        phoneNum = phoneNum.replace("-", "");
                                    }
                                    if (phoneNum.contains(" ")) {
                                        phoneNum = phoneNum.replace(" ", "");
                                        String trim = phoneNum.trim();
                                    }

                                    //获取联系人姓名或昵称
                                    String name = ContactUtils.getPhoneName(ContactUtils.getContactId(contactUri)).trim();

                                    //寻找空的 edittext
                                    for (int i = 0; i < editTexts.size(); i++) {
                                        EditText editText = editTexts.get(i);
                                        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                                            if (i == 0) {
                                                mRoomContactPhoneTv.setText(phoneNum);
                                            }
                                            editText.requestFocus();
                                            editText.setText(name);
                                            editText.setSelection(name.length());
                                            return;
                                        }
                                    }


                                } catch (Exception e) {
                                    showShortToast("获取联系人信息失败");
                                }

                            }
                            if (!rationalList.isEmpty()) {
                                showShortToast("权限获取失败");
                            }
                            if (!deniedList.isEmpty()) {
                                //权限被拒绝
                                showShortToast("权限被拒绝");
                            }
                        }
                    });


        } else if (requestCode == GET_BACK_ADDRESS_INFO_REQUEST) {
            // The postal label joins province, city, region and street with no separators. Its
            // color switches to the normal text color.
            addressInfo = data.getParcelableExtra("addressInfo");
            //用addressInfo的每一项设置邮寄地址
            mRoomPostAddressTv.setText(addressInfo.getProvinceName() + addressInfo.getCityName() + addressInfo.getRegionName() + addressInfo.getAddress());
            mRoomPostAddressTv.setTextColor(getResources().getColor(R.color.text_color));
        } else if (requestCode == GET_BACK_COUPON_INFO_REQUEST) {
            // The coupon's reduce price replaces couponFee, and its sketch text becomes the coupon
            // label when one is present.
            couponBean = data.getParcelableExtra("chooseCouponItem");
            if (couponBean != null) {
                if (!TextUtils.isEmpty(couponBean.getSketch())) {
                    mRoomCouponTv.setText(couponBean.getSketch());
                }

                couponFee = couponBean.getReducePrice();
                mRoomFeeTv.setText("¥ " + getTotalFee());
            }

        } else if (requestCode == Constants.ISNOTMINE_INA_MANA_CODE) {
            // The invoice row is kept so its id can be sent with the order. Only its name is
            // shown.
            invManaItem = data.getParcelableExtra("invManaItem");
            mRoomInvoiceTitleTv.setText(invManaItem.getName());
            mRoomInvoiceTitleTv.setTextColor(getResources().getColor(R.color.text_color));
        }
    }

    /**
     * 拼接所有入住人
     */
    public String getDynamicPersonStr() {
        // Joins the non-empty names of the guest rows with commas. Rows with "A", "" and "B" give
        // "A,B". Each child of the container must be a LinearLayout with its EditText at position
        // 1.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mLlContainer.getChildCount(); i++) {
            LinearLayout view = (LinearLayout) mLlContainer.getChildAt(i);
            final EditText editText = (EditText) view.getChildAt(1);

            final String person = editText.getText().toString();
            if (!TextUtils.isEmpty(person)) {
                sb.append(person);
                sb.append(",");
            }
        }
        return sb.substring(0, sb.length() - 1).toString();
    }

    /**
     * Returns true as soon as any row's trimmed name is empty, the first row included. It returns
     * false only when every row has a name.
     */
    private boolean judegPersonsEmpty() {
        for (int i = 0; i < mLlContainer.getChildCount(); i++) {
            LinearLayout view = (LinearLayout) mLlContainer.getChildAt(i);
            final EditText editText = (EditText) view.getChildAt(1);

            final String person = editText.getText().toString().trim();
            if (TextUtils.isEmpty(person)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard through several windows and clears focus from the name and phone
        // fields. This runs only when the input method is active and some view has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            imm.hideSoftInputFromWindow(mRoomContactPhoneTv.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(mLlContainer.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(mIntakeNameTv.getWindowToken(), 0);
            mLlContainer.clearFocus();
            mIntakeNameTv.clearFocus();
            mRoomContactPhoneTv.clearFocus();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Enter is consumed on both key down and key up and never reaches the focused view. It
        // only hides the keyboard and clears focus.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {//回车键
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (inputMethodManager.isActive() && getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                inputMethodManager.hideSoftInputFromWindow(mRoomContactPhoneTv.getWindowToken(), 0);
                inputMethodManager.hideSoftInputFromWindow(mLlContainer.getWindowToken(), 0);
                inputMethodManager.hideSoftInputFromWindow(mIntakeNameTv.getWindowToken(), 0);
                mLlContainer.clearFocus();
                mIntakeNameTv.clearFocus();
                mRoomContactPhoneTv.clearFocus();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
