/*
 * Shows one coupon from the market, passed in as the parcelable "itemInfo" extra. The screen
 * displays the coupon's name, price, type, required points, remaining quantity and an HTML
 * explanation. The exchange button asks for confirmation first. On confirm it builds a signed JSON
 * request with the user's credentials and the coupon id, DES-encrypts it, and sends a purchase
 * request. Once any response arrives, the shown quantity is reduced and isHandle is set. Back
 * press then returns RESULT_OK to the fragment that started this screen for a result.
 */
package com.dranoren.yunticketing.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.BaseModle;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.movie.modle.BillsMarketModel;
import com.dranoren.yunticketing.utils.DesUtil;
import com.dranoren.yunticketing.utils.MD5Util;
import com.dranoren.yunticketing.utils.SharepreferenceUtil;
import com.dranoren.yunticketing.utils.Tools;
import com.dranoren.yunticketing.widget.dialogAnimotion.CustomDialogBuilder;
import com.squareup.okhttp.Request;
import com.zhy.autolayout.AutoRelativeLayout;

import org.litepal.crud.DataSupport;

public class BillsDetailActivity extends BaseActivity {


    private AutoRelativeLayout arl_coupon;
    private TextView tv_coupon_info;
    private TextView tv_money;
    private TextView tv_coupon_sort;
    private TextView tv_coupon_detail_info;
    private TextView tv_required_integral;
    private TextView tv_remaining_quantity;
    private WebView instructions_02;
    private TextView tv_exchange;
    private BillsMarketModel.DataBean itemInfo;
    private UserBean userBean;
    /**
     * Becomes true once an exchange request gets a response, whatever message it carries.
     * onBackPressed reads it to choose the result.
     */
    private boolean isHandle = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bills_detail;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        arl_coupon = (AutoRelativeLayout) findViewById(R.id.arl_coupon);
        tv_coupon_info = (TextView) findViewById(R.id.tv_coupon_info);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_coupon_sort = (TextView) findViewById(R.id.tv_coupon_sort);
        tv_coupon_detail_info = (TextView) findViewById(R.id.tv_coupon_detail_info);
        tv_required_integral = (TextView) findViewById(R.id.tv_required_integral);
        tv_remaining_quantity = (TextView) findViewById(R.id.tv_remaining_quantity);
        instructions_02 = (WebView) findViewById(R.id.instructions_02);
        tv_exchange = (TextView) findViewById(R.id.tv_exchange);
    }

    @Override
    public void initData() {
        setTitle("票券兑换");
        userBean = DataSupport.findFirst(UserBean.class);
        instructions_02.setHorizontalScrollBarEnabled(false);
        instructions_02.setVerticalScrollBarEnabled(false);
        final WebSettings settings = instructions_02.getSettings();
        settings.setAllowFileAccess(true);
        // Wide viewport plus overview mode fit the HTML to the screen width. Zoom is supported,
        // but no zoom controls are shown.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(false);
        if (getIntent() != null) {
            itemInfo = getIntent().getParcelableExtra("itemInfo");
            tv_coupon_info.setText(itemInfo.getCouponName());
            tv_money.setText(itemInfo.getReducePrice());
            // Type 1 is labelled as a deduction voucher. Types 2 and 3 share the exchange label
            // and background. Any other type leaves the label and background unchanged.
            switch (itemInfo.getCouponType()) {
                case 1:
                    tv_coupon_sort.setText("抵扣券");
                    arl_coupon.setBackgroundResource(R.mipmap.icon_voucher);
                    break;
                case 2://兑换券
                case 3:
                    tv_coupon_sort.setText("兑换券");
                    arl_coupon.setBackgroundResource(R.mipmap.exchange_note);
                    break;
            }
            tv_coupon_detail_info.setText(itemInfo.getCouponName());
            tv_required_integral.setText(itemInfo.getExchangeNum());
            tv_remaining_quantity.setText(itemInfo.getCouponNum());
            // The explanation is an HTML string rendered directly, with an empty base URL and
            // UTF-8 encoding.
            instructions_02.loadDataWithBaseURL("", itemInfo.getCouponExplain(), "text/html", "UTF-8", null);
            tv_exchange.setEnabled(true);
            tv_exchange.setOnClickListener(mOnExchangeListener);
        }else{
            tv_exchange.setEnabled(false);
            showShortToast("参数传递有误！");
        }

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Kept as a field so the cancel and confirm handlers and the request callbacks can all dismiss
     * the same dialog.
     */
    CustomDialogBuilder customDialogBuilder;

    private View.OnClickListener mOnExchangeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {


            // Touching outside does not close the dialog, and its animation runs for 400 ms.
            customDialogBuilder = CustomDialogBuilder.getInstance(mContext).isCancelableOnTouchOutside(false).withDuration(400).
                    withMessage("是否兑换优惠券！").withCancelText("否", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialogBuilder.dismiss();
                }
            }).withComfirmText("是", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The signature input is the login name, the coupon id and a fixed suffix
                    // joined together. It is hashed with MD5Util.up32 and sent as the sign field.
                    String sign = userBean.getLoginName() + itemInfo.getCouponId() + "SIGN_SALT_PLACEHOLDER";
                    // The JSON is built by string concatenation. Login name and password go
                    // through jsonEscape, while the device id, coupon id and sign are inserted as
                    // they are.
                    final String data = "{\"loginName\":\"" + BaseModle.jsonEscape(userBean.getLoginName()) +
                            "\",\"password\":\"" + BaseModle.jsonEscape(userBean.getPsw()) +
                            "\",\"identification\":\"" + userBean.getDeviceId() +
                            "\",\"couponId\":\"" + itemInfo.getCouponId() +
                            "\",\"sign\":\"" + MD5Util.up32(sign) +
                            "\"}";
                    // This initial value never reaches the request. Encryption either replaces it
                    // or the handler returns in the catch block.
                    String encryptInfo = data;
                    try {
                        // The DES key is read through SharepreferenceUtil using
                        // Constants.DES_KEY_DATE. If encryption throws, the dialog closes, a retry
                        // toast shows, and no request is sent.
                        encryptInfo = DesUtil.encrypt(data,
                                SharepreferenceUtil.getSharePreString(Tools.getContext(),
                                        Constants.DES_KEY_DATE,
                                        "keydate2",
                                        ""));
                    } catch (Exception e) {
                        e.printStackTrace();
                        customDialogBuilder.dismiss();
                        showShortToast("兑换失败，请重试！");
                        return;
                    }


                    showWaitDialog();
                    BaseModle.sendPurchaseCouponRequest(encryptInfo, new OkHttpClientManagerL.ResultCallback<BaseModle>() {
                        @Override
                        public void onError(Request request, String e) {
                            hideWaitDialog();
                            showShortToast(e);
                            customDialogBuilder.dismiss();
                        }

                        @Override
                        public void onResponse(BaseModle response) {
                            hideWaitDialog();
                            // Set on any response, so a later back press reports RESULT_OK even if
                            // the server message was not a success.
                            isHandle = true;
                            customDialogBuilder.dismiss();
                            showShortToast(response.getMsg());
                            // The displayed quantity is the only counter here and is parsed back
                            // from the TextView. For example, "5" becomes "4", while "0" stays
                            // "0".
                            if (Integer.valueOf(tv_remaining_quantity.getText().toString().trim())>0){
                                tv_remaining_quantity.setText((Integer.valueOf(tv_remaining_quantity.getText().toString().trim())-1)+"");
                            }
                        }
                    });
                }
            });
            customDialogBuilder.show();
        }
    };

    /**
     * Started through the fragment for a result, so that fragment receives requestCode and the
     * result chosen in onBackPressed.
     */
    public static void newIntent(Fragment fragment, BillsMarketModel.DataBean itemInfo, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), BillsDetailActivity.class);
        intent.putExtra("itemInfo", itemInfo);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onBackPressed() {
        // Without a handled exchange, no result is set, so the caller gets Android's default
        // canceled result.
        if (isHandle){
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }
}
