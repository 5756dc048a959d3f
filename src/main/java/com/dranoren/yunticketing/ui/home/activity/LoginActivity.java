package com.dranoren.yunticketing.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.lottery.LotteryDrawListActivity;
import com.dranoren.yunticketing.ui.lottery.LotteryX5WebViewActivity;
import com.dranoren.yunticketing.utils.DesUtil;
import com.dranoren.yunticketing.utils.MD5Util;
import com.dranoren.yunticketing.utils.SharepreferenceUtil;
import com.dranoren.yunticketing.utils.Tools;
import com.squareup.okhttp.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import java.util.HashMap;

/**
 * Login with the login name (phone number) and password, and the way to registration. On success
 * the user is the single UserBean row, posted sticky so the Mine tab shows it, and the unpaid and
 * refund badges are refreshed. A "from" of "1" continues to the lottery draw list; a URL reopens
 * that lottery page.
 */
public class LoginActivity extends BaseActivity {

    private EditText edtLoginName;
    private EditText edtPsw;
    private Button btnLogin;
    private TextView tvRegister;
    private String from;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    protected void init(Bundle saveInstanceState) {
    }

    @Override
    public void initView() {
        mPageName = "登录";
        setTitle("登录");
        edtLoginName = (EditText) findViewById(R.id.edt_login_name);
        edtPsw = (EditText) findViewById(R.id.edt_login_psw);
        btnLogin = (Button) findViewById(R.id.btn_user_login);
        tvRegister = (TextView) findViewById(R.id.tv_to_register);
    }

    @Override
    public void initData() {
        from = getIntent().getStringExtra("from");
        btnLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_user_login:
                String loginName = edtLoginName.getText().toString().trim();
                String psw = edtPsw.getText().toString().trim();
                if (TextUtils.isEmpty(loginName)) {
                    showToast("请输入手机号！");
                } else if (TextUtils.isEmpty(psw)) {
                    showToast("密码不能为空！");
                } else {
                    login(loginName, psw);
                }
                break;
            case R.id.tv_to_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }

    /**
     * The password goes out as the same upper-case MD5 that registration sends, and it is stored
     * that way, since every later request sends the stored value as "password".
     */
    private void login(final String loginName, String psw) {
        final String password = MD5Util.up32(psw);
        final String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        HashMap<String, String> params = new HashMap<>();
        String data = "";
        try {
            JSONObject jb = new JSONObject();
            jb.put("loginName", loginName);
            jb.put("password", password);
            jb.put("identification", deviceId == null ? "" : deviceId);
            jb.put("terminal", "android");
            jb.put("version", "" + Tools.getVersion(Tools.getContext()));
            data = DesUtil.encrypt(jb.toString(), SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            showShortToast("数据处理失败，请稍后重试");
            return;
        }
        params.put("data", data);
        showWaitDialog();
        OkHttpClientManagerL.postAsyn(Constants.Api.login, params, new OkHttpClientManagerL.ResultCallback<LoginResult>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showToast(e);
            }

            @Override
            public void onResponse(LoginResult response) {
                hideWaitDialog();
                if (!"1".equals(response.is) || response.data == null) {
                    showToast(TextUtils.isEmpty(response.msg) ? "登录失败" : response.msg);
                    return;
                }
                UserBean user = response.data;
                if (TextUtils.isEmpty(user.getLoginName())) {
                    user.setLoginName(loginName);
                }
                user.setPsw(password);
                if (TextUtils.isEmpty(user.getDeviceId())) {
                    user.setDeviceId(deviceId);
                }
                onLoginSuccess(user);
            }
        });
    }

    private void onLoginSuccess(UserBean user) {
        // Only one user is kept.
        DataSupport.deleteAll(UserBean.class);
        user.save();
        EventBus.getDefault().postSticky(user);
        Intent intent = new Intent();
        intent.setAction("rednumreceiver.action.nopay");
        sendBroadcast(intent);
        showShortToast("登录成功");
        if ("1".equals(from)) {
            LotteryDrawListActivity.newInstance(this);
        } else if (from != null && (from.startsWith("http://") || from.startsWith("https://"))) {
            LotteryX5WebViewActivity.newInstance(this, from);
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The login answer: is "1" on success, with the user in data.
     */
    public static class LoginResult {
        String is;
        String msg;
        UserBean data;
    }

    public static void newInstance(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * from: where to go on after login ("1": the lottery draw list; a URL: that lottery page;
     * anything else: back to the caller).
     */
    public static void newInstance(Context context, String from) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }
}
