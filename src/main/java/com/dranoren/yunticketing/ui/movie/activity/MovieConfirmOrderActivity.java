/*
 * Confirms a movie ticket order. It shows the chosen show and seats passed in through newIntent,
 * lets the user edit the contact mobile number and pick a coupon, then submits an encrypted order
 * request and moves on to payment. initData copies the intent extras into fields and
 * setMovieOrderData renders them, so the views bound in initView must exist before initData runs.
 * The coupon picker returns through onActivityResult, which recalculates the displayed total and
 * stores the coupon id that sendToPay sends. Once an order succeeds, isPlaceOrder changes what the
 * back button does.
 */
package com.dranoren.yunticketing.ui.movie.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranoren.yunticketing.base.BaseModle;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.BaseApplication;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.movie.modle.CanUseCouponModel;
import com.dranoren.yunticketing.ui.movie.modle.ConfirmOrderModel;
import com.dranoren.yunticketing.ui.user.model.MyCouponModel;
import com.dranoren.yunticketing.utils.DesUtil;
import com.dranoren.yunticketing.utils.SharepreferenceUtil;
import com.dranoren.yunticketing.utils.TelephoneUtil;
import com.dranoren.yunticketing.utils.Tools;
import com.squareup.okhttp.Request;

public class MovieConfirmOrderActivity extends BaseActivity {
    /**
     * Raw strings copied from the launching intent; finalSoldSeatData holds seats as row:column
     * pairs joined by "|", and timeData holds a time written as digits without a colon.
     */
    private String movieNameData, dateData, timeData, langueData, typeData, cinemaNameData, hallNameData, finalSoldSeatData, showIdData, amountData, mobileData;
    private TextView tv_movie_name, tv_movie_starttime, tv_movie_screenings, tv_movie_address, tv_movie_seatinfo, tv_total_price;
    private EditText et_phone;
    private Button bt_confirm_order2;
    private int choosePosition;
    private UserBean userBean;
    private String UserLoginName, UserPassWord;
    private TextView choose_coupon, canuse_couponnum;
    private RelativeLayout rl_clicktocoupon_choose;
    private String cinemaLogo, staPrice, cinemaId, hallId;
    /**
     * Set only after the server returns order data; onBackPressed reads it to reopen seat choice
     * instead of simply going back.
     */
    private boolean isPlaceOrder = false;
    /**
     * Id of the chosen coupon, sent as the "id" field of the order request; an empty string means
     * no coupon is applied.
     */
    private String exchangeId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        mPageName = "提交订单";
        setTitle("提交订单");
        tv_movie_name = (TextView) findViewById(R.id.tv_movie_name);
        tv_movie_starttime = (TextView) findViewById(R.id.tv_movie_starttime);
        tv_movie_screenings = (TextView) findViewById(R.id.tv_movie_screenings);
        tv_movie_address = (TextView) findViewById(R.id.tv_movie_address);
        tv_movie_seatinfo = (TextView) findViewById(R.id.tv_movie_seatinfo);
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        et_phone = (EditText) findViewById(R.id.et_phone);
        bt_confirm_order2 = (Button) findViewById(R.id.bt_confirm_order2);
        rl_clicktocoupon_choose = (RelativeLayout) findViewById(R.id.rl_clicktocoupon_choose);
        choose_coupon = (TextView) findViewById(R.id.choose_coupon);

        bt_confirm_order2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendToPay();
            }
        });

        // Opens the coupon list; the chosen item comes back in onActivityResult under
        // NOUSE_COUPON_CHOICE_REQUEST.
        rl_clicktocoupon_choose.setOnClickListener(mOnChooseCouponListener);
    }

    @Override
    public void initData() {
        choosePosition = 0;
        // A logged-in user must already be set on the application, since its login name and
        // password are read here with no null check.
        userBean = BaseApplication.getInstance().getUserBean();
        UserLoginName = userBean.getLoginName();
        UserPassWord = userBean.getPsw();
        if (getIntent() != null) {
            movieNameData = getIntent().getStringExtra("movieName");
            dateData = getIntent().getStringExtra("date");
            timeData = getIntent().getStringExtra("time");
            langueData = getIntent().getStringExtra("langue");
            typeData = getIntent().getStringExtra("type");
            cinemaNameData = getIntent().getStringExtra("cinemaName");
            hallNameData = getIntent().getStringExtra("hallName");
            finalSoldSeatData = getIntent().getStringExtra("finalSoldSeat");
            showIdData = getIntent().getStringExtra("showId");
            amountData = getIntent().getStringExtra("amount");
            mobileData = getIntent().getStringExtra("mobile");
            cinemaLogo = getIntent().getStringExtra("cinemaLogo");
            staPrice = getIntent().getStringExtra("staPrice");
            cinemaId = getIntent().getStringExtra("cinemaId");
            hallId = getIntent().getStringExtra("hallId");
            // Renders at once, so every view from initView must already be bound or the setText
            // calls fail.
            setMovieOrderData();
        }
    }

    private void getCanUseCouponNum() {
        String mparam = "{\"loginName\":\"" + BaseModle.jsonEscape(userBean.getLoginName()) + "\",\"password\":\"" + BaseModle.jsonEscape(userBean.getPsw()) + "\",\"identification\":\"" + userBean.getDeviceId() + "\""
                + ",\"price\":\"" + amountData + "\",\"sortId\":\"" + "1" + "\"}";
        try {
            mparam = DesUtil.encrypt(mparam, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        CanUseCouponModel.sendSureUseCouponRequest(mparam, new OkHttpClientManagerL.ResultCallback<CanUseCouponModel>() {

            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(CanUseCouponModel response) {
                hideWaitDialog();
                if (response != null && response.getData() != null) {
                    canuse_couponnum.setText(response.getData());
                }
            }
        });
    }

    private void setMovieOrderData() {
        if (getIntent() != null) {
            // "3:5|3:6" splits into two seats and renders "3排5列 3排6列 "; each entry needs a colon,
            // otherwise reading seatInfo[1] throws ArrayIndexOutOfBoundsException.
            String[] soldSeatData = finalSoldSeatData.split("\\|");
            StringBuffer sbSeatInfo=new StringBuffer();
            if(soldSeatData.length==0){
                String seatInfo[] = finalSoldSeatData.split(":");
                sbSeatInfo.append(seatInfo[0] + "排" + seatInfo[1] + "列 ");
            }else {
                for (int i=0;i<soldSeatData.length;i++){
                    String seatInfo[]=soldSeatData[i].split(":");
                    sbSeatInfo.append(seatInfo[0] + "排" + seatInfo[1] + "列 ");
                }
            }

            tv_movie_name.setText(movieNameData);
            // Puts a colon between each pair of two-digit groups, so "1930" is shown as "19:30".
            tv_movie_starttime.setText(dateData + " " + timeData.replaceAll("(\\d{2})(\\d{2})", "$1:$2"));
            tv_movie_screenings.setText("(" + langueData + "/" + typeData + ")");
            tv_movie_address.setText(cinemaNameData + hallNameData);
            tv_movie_seatinfo.setText(sbSeatInfo.toString());
            tv_total_price.setText(amountData + "元");
            // Prefills the number given by the caller; sendToPay reads it back from this field, so
            // whatever the user leaves here is what gets submitted.
            et_phone.setText(mobileData);
            et_phone.requestFocus();
        }

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Each extra key written here must match the key read in initData; all values travel as
     * strings, including the amount and prices.
     */
    public static void newIntent(Activity activity, String movieName, String date, String time, String langue, String type, String cinemaName, String hallName, String finalSoldSeat, String showId,
                                 String amount, String mobile, String cinemaLogo, String staPrice, String cinemaId, String hallId) {
        Intent intent = new Intent(activity, MovieConfirmOrderActivity.class);
        intent.putExtra("movieName", movieName);
        intent.putExtra("date", date);
        intent.putExtra("time", time);
        intent.putExtra("langue", langue);
        intent.putExtra("type", type);
        intent.putExtra("cinemaName", cinemaName);
        intent.putExtra("hallName", hallName);
        intent.putExtra("finalSoldSeat", finalSoldSeat);
        intent.putExtra("showId", showId);
        intent.putExtra("amount", amount);
        intent.putExtra("mobile", mobile);
        intent.putExtra("cinemaLogo", cinemaLogo);
        intent.putExtra("staPrice", staPrice);
        intent.putExtra("cinemaId", cinemaId);
        intent.putExtra("hallId", hallId);
        activity.startActivity(intent);
    }

    private void sendToPay() {
        // The empty check runs first, then the format check, and both come before the wait dialog
        // opens, so a rejected number never leaves a dialog to close.
        if (et_phone.getText().toString().trim().isEmpty()) {
            showShortToast("请输入手机号！");
            return;
        }
        if (!TelephoneUtil.isMobileNO(et_phone.getText().toString().trim())) {
            showShortToast("请输入正确的手机号");
            return;
        }
        showWaitDialog();

        // The order carries the raw seat string, the show id and exchangeId; the reduced total
        // shown on screen is not part of the request.
        String mparam = "{\"loginName\":\"" + BaseModle.jsonEscape(UserLoginName) + "\",\"password\":\"" + BaseModle.jsonEscape(UserPassWord) + "\",\"mobile\":\"" + et_phone.getText().toString().trim() + "\",\"identification\":\"" +
                userBean.getDeviceId() + "\",\"seatIds\":\"" + finalSoldSeatData + "\",\"foretellId\":\"" + showIdData + "\",\"id\":\"" + exchangeId + "\"}";

        try {

            // The key comes from shared preferences; if encryption throws, the dialog is closed
            // and the method returns, so no request goes out.
            mparam = DesUtil.encrypt(mparam, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            hideWaitDialog();
            showShortToast("数据处理失败，请稍后重试");
            return;
        }
        ConfirmOrderModel.sendConfirmOrderRequest(mparam, new OkHttpClientManagerL.ResultCallback<ConfirmOrderModel>() {

            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(ConfirmOrderModel response) {
                // Every outcome closes the dialog; a response without data does only that and
                // leaves the user on this screen.
                hideWaitDialog();
                if (response != null && response.getData() != null) {
                    // Set before payment starts so that coming back here with the back button
                    // leads to seat choice.
                    isPlaceOrder = true;
                    MoviePaymentOrderActivity.newIntent(MovieConfirmOrderActivity.this, response.getData().getActualPrice(), response.getData().getOrderId(), "1", cinemaLogo);
                    //发广播提示小红点
                    Intent intent=new Intent();
                    // Sent after each order placed, for any receiver registered for this action.
                    intent.setAction("rednumreceiver.action.nopay");
                    sendBroadcast(intent);
                }
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.NOUSE_COUPON_CHOICE_REQUEST && resultCode == RESULT_OK) {
            // 返回优惠券金额、id，重新刷新数据
            MyCouponModel.DataBean chooseItemData = data.getParcelableExtra("chooseCouponItem");
            if (chooseItemData != null) {
                choose_coupon.setText("已选择1张");
                float totalPrice = 0;
                // Clamps at zero. With amount "50" and a reduction of "60" the total is 0; with a
                // reduction of "10" it is 50 − 10 = 40, formatted by Tools.getPriceType.
                if(Double.valueOf(amountData)<Double.valueOf(chooseItemData.getReducePrice())){
                    totalPrice=0;
                }else {
                    totalPrice = Float.valueOf(amountData) - Float.valueOf(chooseItemData.getReducePrice());
                }
                tv_total_price.setText(Tools.getPriceType(totalPrice) + "元");
                // Kept for sendToPay, which sends it as the order's coupon id.
                exchangeId = chooseItemData.getId();
            } else {
                // A null item resets to the original amount and an empty coupon id, so the next
                // order goes out with no coupon.
                choose_coupon.setText("已选择0张");
                tv_total_price.setText(amountData + "元");
                exchangeId ="";
            }
        }
    }
    private View.OnClickListener mOnChooseCouponListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Passes the original amount, not the reduced total; onActivityResult also subtracts
            // from that original amount, so choosing again replaces the coupon rather than
            // stacking a second reduction.
            NoUseCouponActivity.newIntent(MovieConfirmOrderActivity.this, amountData,"1",Constants.NOUSE_COUPON_CHOICE_REQUEST);
        }
    };
    @Override
    public void onBackPressed() {
        // After an order is placed, back reopens the seat picker with the cached show data and
        // closes this screen; otherwise the default back behaviour applies.
        if (isPlaceOrder) {
            // 跳回选座界面
            MovieChooseSeatActivity.newIntent(this, movieNameData, dateData, cinemaNameData, cinemaLogo, staPrice, timeData, langueData, typeData, hallNameData,
                    cinemaId, hallId, showIdData);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
