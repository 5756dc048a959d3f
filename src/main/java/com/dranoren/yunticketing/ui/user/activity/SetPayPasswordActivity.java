/*
 * Runs a two-step entry on one GridPasswordView, then hashes and signs the result and sends it
 * through one of three BaseModle calls. firstPsw is the only state carried between the two steps.
 * Every path that restarts entry clears it and resets the tip and grid together. The server call
 * is chosen from the intent extras read in initData. Success writes the stored user back to the
 * database before the screen finishes.
 */
package com.dranoren.yunticketing.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.BaseModle;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.utils.MD5Util;
import com.jungly.gridpasswordview.GridPasswordView;
import com.squareup.okhttp.Request;

import org.litepal.crud.DataSupport;

/**
 * Enter a new six-digit payment password twice. With the old password (from the change screen)
 * it changes it, with an SMS code (from the forgot screen) it resets it, and with neither it sets
 * the first one. On success the stored user is marked as having one (isPayWay 2).
 */
public class SetPayPasswordActivity extends BaseActivity {

    private GridPasswordView gpvPayPsw;
    private TextView tvTip;
    private UserBean userBean;
    /**
     * These extras come from newIntent. submit treats a null or empty oldPsw or sms as absent.
     */
    private String oldPsw;
    private String sms;
    private String from;
    /**
     * The first entry while the confirmation is awaited; null before it.
     */
    private String firstPsw;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_pay_password;
    }

    @Override
    protected void init(Bundle saveInstanceState) {
    }

    @Override
    public void initView() {
        gpvPayPsw = (GridPasswordView) findViewById(R.id.gpv_set_pay_psw);
        tvTip = (TextView) findViewById(R.id.tv_set_pay_psw_tip);
    }

    @Override
    public void initData() {
        String title = getIntent().getStringExtra("title");
        // A missing title extra falls back to the default heading, which is also used as the page
        // name.
        mPageName = title == null ? "设置支付密码" : title;
        setTitle(mPageName);
        oldPsw = getIntent().getStringExtra("oldPsw");
        sms = getIntent().getStringExtra("sms");
        from = getIntent().getStringExtra("from");
        userBean = DataSupport.findFirst(UserBean.class);
        // Without a stored user there is nothing to sign the request with, so the screen closes
        // before the input listener is attached.
        if (userBean == null) {
            finish();
            return;
        }
        tvTip.setText("请输入6位数字支付密码");
        gpvPayPsw.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                // onInputFinish fires once all six cells are filled. A null firstPsw means this is
                // the first entry.
                if (firstPsw == null) {
                    firstPsw = psw;
                    tvTip.setText("请再次输入支付密码");
                    // Clearing the grid lets the same view take the confirmation entry.
                    gpvPayPsw.clearPassword();
                } else if (!firstPsw.equals(psw)) {
                    showShortToast("两次密码输入不一致！");
                    // A mismatch also drops the first entry, so the user starts again from step
                    // one instead of only retrying the confirmation.
                    firstPsw = null;
                    tvTip.setText("请输入6位数字支付密码");
                    gpvPayPsw.clearPassword();
                } else {
                    submit(psw);
                }
                // Focus is restored after each branch so the keyboard stays on the grid.
                gpvPayPsw.forceInputViewGetFocus();
            }
        });
    }

    /**
     * Payment passwords travel salted and hashed the way the change screen checks the old one.
     */
    static String encodePayPsw(String psw) {
        // The password with a fixed salt appended goes through MD5Util.low32 and then
        // MD5Util.up32. The change path encodes oldPsw with this same function, so both passwords
        // reach the server in one form.
        return MD5Util.up32(MD5Util.low32(psw + "PAY_PASSWORD_SALT_PLACEHOLDER"));
    }

    private void submit(String psw) {
        String payPwd = encodePayPsw(psw);
        // The sign joins the login name and the encoded password with a second fixed salt. The
        // same sign is sent on all three paths.
        String sign = MD5Util.up32(userBean.getLoginName() + payPwd + "SIGN_SALT_PLACEHOLDER");
        OkHttpClientManagerL.ResultCallback<BaseModle> callback = new OkHttpClientManagerL.ResultCallback<BaseModle>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
                // After a network error both entries must be typed again, because the first one is
                // dropped here.
                firstPsw = null;
                tvTip.setText("请输入6位数字支付密码");
                gpvPayPsw.clearPassword();
            }

            @Override
            public void onResponse(BaseModle response) {
                hideWaitDialog();
                showShortToast(response.getMsg());
                userBean.setIsPayWay(2);
                // save writes the isPayWay change to the stored row, so screens that later read
                // the first UserBean see it.
                userBean.save();
                // The caller's from value is echoed back unchanged in the result intent.
                setResult(RESULT_OK, new Intent().putExtra("from", from));
                finish();
            }
        };
        showWaitDialog();
        // oldPsw is tested before sms. If both are set, the change call is made and the SMS code
        // is not sent.
        if (!TextUtils.isEmpty(oldPsw)) {
            BaseModle.sendUpdatePswRequest(userBean.getLoginName(), userBean.getPsw(), payPwd, payPwd, sign,
                    encodePayPsw(oldPsw), userBean.getDeviceId(), callback);
        } else if (!TextUtils.isEmpty(sms)) {
            BaseModle.sendResetPayPwdRequest(userBean.getLoginName(), userBean.getPsw(), sms, payPwd, payPwd, sign,
                    userBean.getDeviceId(), callback);
        } else {
            BaseModle.sendPswRequest(userBean.getLoginName(), userBean.getPsw(), payPwd, payPwd, sign,
                    userBean.getDeviceId(), callback);
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * @param oldPsw the current password as typed (change), or ""
     * @param sms    the checked SMS code (reset), or ""
     * @param from   handed back in the result
     */
    public static void newIntent(Context context, String title, String oldPsw, String sms, String from) {
        // Passing "" for both oldPsw and sms makes submit take the first-time set path.
        Intent intent = new Intent(context, SetPayPasswordActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("oldPsw", oldPsw);
        intent.putExtra("sms", sms);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }
}
