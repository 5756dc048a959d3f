/*
 * Displays one coupon passed as a parcelable extra and lets the user exchange it. initData fills
 * the text views from the coupon, picks the label and background by coupon type, and renders the
 * coupon's HTML explanation in a WebView. The exchange button builds a JSON request from the first
 * stored UserBean, the coupon id and an MD5 signature, DES-encrypts it with a key from shared
 * preferences, and sends the purchase request. Once any server reply arrives, isHandle is set, so
 * leaving with the back key returns RESULT_OK to the caller, which then refreshes its list.
 */
package com.dranoren.yunticketing.ui.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.dranoren.yunticketing.ui.user.model.CouponMoreModel;
import com.dranoren.yunticketing.utils.DesUtil;
import com.dranoren.yunticketing.utils.MD5Util;
import com.dranoren.yunticketing.utils.SharepreferenceUtil;
import com.dranoren.yunticketing.utils.Tools;
import com.squareup.okhttp.Request;
import com.zhy.autolayout.AutoRelativeLayout;

import org.litepal.crud.DataSupport;

public class CouponMoreClickActivity extends BaseActivity {


    private TextView tv_coupon_info;
    private TextView tv_money;
    private TextView tv_coupon_sort;
    private TextView tv_coupon_detail_info;
    private TextView tv_required_integral;
    private TextView tv_remaining_quantity;
    private WebView instructions_02;
    private TextView tv_exchange;
    /**
     * First stored user, loaded in initData; the exchange listener reads its login name, password
     * and device id.
     */
    private UserBean userBean;

    /**
     * activity启动传递过来的模型
     */
    private CouponMoreModel.DataBean itemInfo;
    private AutoRelativeLayout arl_coupon;
    /**
     * Becomes true only after a purchase reply arrives (not on a network error) and decides
     * whether back returns RESULT_OK.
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
        instructions_02.setHorizontalScrollBarEnabled(false);//水平不显示小方块
        instructions_02.setVerticalScrollBarEnabled(false); //垂直不显示小方块
        WebSettings webSettings = instructions_02.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true); //支持缩放
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        webSettings.setBuiltInZoomControls(false);//不可缩放
        if (getIntent()!=null) {
            // Read under the same key newIntent uses to store it.
            itemInfo = getIntent().getParcelableExtra("itemInfo");

            tv_coupon_info.setText(itemInfo.getCouponName());
            tv_money.setText(itemInfo.getReducePrice());
            // Type 1 gets the deduction label and voucher background, and types 2 and 3 share the
            // exchange label and background. Any other value leaves both as the layout defines
            // them.
            switch (itemInfo.getCouponType()){
                case 1:
                    tv_coupon_sort.setText("抵扣券");
                    arl_coupon.setBackgroundResource(R.mipmap.icon_voucher);
                    break;
                case 2:
                case 3:
                    tv_coupon_sort.setText("兑换券");
                    arl_coupon.setBackgroundResource(R.mipmap.exchange_note);
                    break;
            }
            tv_coupon_detail_info.setText(itemInfo.getCouponName());
            tv_required_integral.setText(itemInfo.getExchangeNum());
            tv_remaining_quantity.setText(itemInfo.getCouponNum());
            // Renders the explanation as HTML text with an empty base URL, declaring it UTF-8.
            instructions_02.loadDataWithBaseURL("",itemInfo.getCouponExplain(),"text/html","UTF-8",null);

            // The exchange button is only enabled, and only has a listener, when coupon data was
            // read from the intent.
            tv_exchange.setEnabled(true);
            tv_exchange.setOnClickListener(mOnExchangeListener);

        }else {
            tv_exchange.setEnabled(false);
            showShortToast("参数传递有误！");
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 票券兑换按钮监听
     */
    private View.OnClickListener mOnExchangeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            /****************************** portocol data start *************************************/

            String sign = userBean.getLoginName()+itemInfo.getCouponId()+"PURCHASE_SIGN_SALT_PLACEHOLDER";
            // The sign is the MD5 of the login name, coupon id and a fixed suffix, in that order.
            // The JSON is assembled by hand, with login name and password passed through
            // jsonEscape.
            String data = "{\"loginName\":\""+BaseModle.jsonEscape(userBean.getLoginName())+"\",\"password\":\""+BaseModle.jsonEscape(userBean.getPsw())+"\",\"identification\":\""+userBean.getDeviceId()+"\",\"couponId\":\""+itemInfo.getCouponId()+"\",\"sign\":\""+MD5Util.up32(sign)+"\"}";

            try {
                // Reads the DES key stored in the Constants.DES_KEY_DATE preferences under
                // "keydate2" and encrypts the whole JSON text with it.
                String dese = SharepreferenceUtil.getSharePreString(Tools.getContext(),Constants.DES_KEY_DATE,"keydate2","");
                data = DesUtil.encrypt(data,dese);

            } catch (Exception e) {
                e.printStackTrace();
                // On an encryption failure nothing is sent, and the wait dialog has not been shown
                // yet, so there is nothing to hide.
                return;
            }

            /****************************** portocol data end *************************************/

            showWaitDialog();
            BaseModle.sendPurchaseCouponRequest(data, new OkHttpClientManagerL.ResultCallback<BaseModle>() {
                @Override
                public void onError(Request request, String e) {
                    hideWaitDialog();
                    showShortToast(e);
                }

                @Override
                public void onResponse(BaseModle response) {
                    hideWaitDialog();
                    // Set on any reply regardless of what its message says; only the toast shows
                    // the server's verdict.
                    isHandle = true;
                    showShortToast(response.getMsg());
                }
            });
        }
    };

    @Override
    public void onBackPressed() {
        // The result is set only when the back key is handled here, just before the activity
        // finishes.
        if (isHandle) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    /**
     * Launches for a result so the caller's onActivityResult receives the requsetCode passed in,
     * along with RESULT_OK after an exchange reply.
     */
    public static void newIntent(Activity from, CouponMoreModel.DataBean itemInfo, int requsetCode) {
        Intent couponMoreClick = new Intent(from,CouponMoreClickActivity.class);
        couponMoreClick.putExtra("itemInfo",itemInfo);
        from.startActivityForResult(couponMoreClick,requsetCode);
    }
}
