/*
 * Registers a new account from a phone number, a password typed twice and an SMS code. Every click
 * goes through onClick. The code button checks the number, asks the server for a code and, on
 * success, starts a TimeCount that locks that button. The register button validates the fields in
 * a fixed order and only then posts the request. The agreement checkbox enables or disables the
 * register button, and the running timer is cancelled in onDestroy.
 */
package com.dranoren.yunticketing.ui.home.activity;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.BaseModle;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.utils.TelephoneUtil;
import com.squareup.okhttp.Request;

public class RegisterActivity extends BaseActivity {

    private EditText edt_phone;// 手机号
    private EditText edt_psw;// 密码
    private EditText edt_confirm_psw;// 确认密码
    private EditText edt_code;// 验证码
    private Button btn_get_code;// 获取验证码
    private Button btn_login;// 注册
    private CheckBox cb_agree;// 同意 协议
    private TextView tv_agree_onclick;// 协议
    private TextView tv_privacy_onclick;// 隐私规则
    /**
     * Snapshots of the inputs taken in onClick; register and timedown send these fields rather
     * than reading the views, so onClick must fill them first.
     */
    private String mobile, psw, confirm_psw, codes;
    /**
     * Resend countdown; null until the first code request succeeds, and replaced by a new timer on
     * each later success.
     */
    private TimeCount time;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void init(Bundle saveInstanceState) {
    }

    @Override
    public void initView() {
        mPageName = "注册";
        setTitle("注册");
        edt_phone = findViewById(R.id.edt_phone);
        edt_psw = findViewById(R.id.edt_psw);
        edt_confirm_psw = findViewById(R.id.edt_confirm_psw);
        edt_code = findViewById(R.id.edt_code);
        btn_get_code = findViewById(R.id.btn_get_code);
        btn_login = findViewById(R.id.btn_login);
        cb_agree = findViewById(R.id.cb_agree);
        tv_agree_onclick = findViewById(R.id.tv_agree_onclick);
        tv_privacy_onclick = findViewById(R.id.tv_privacy_onclick);
    }

    @Override
    public void initData() {
        btn_get_code.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        tv_agree_onclick.setOnClickListener(this);
        tv_privacy_onclick.setOnClickListener(this);
        // Only a checked agreement box lets the register button be pressed; the purple drawable
        // marks it enabled and the gray one disabled.
        cb_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    btn_login.setEnabled(true);
                    btn_login.setBackgroundResource(R.drawable.purple_corner);
                } else {
                    btn_login.setEnabled(false);
                    btn_login.setBackgroundResource(R.drawable.gray_corner);
                }
            }
        });
    }

    /**
     * On success the server message is shown and the screen closes; on error the message is shown
     * and the form stays for another try. The wait dialog is hidden on both paths.
     */
    private void register() {
        showWaitDialog();
        BaseModle.sendRegisterRequest(mobile, psw, confirm_psw, codes, new OkHttpClientManagerL.ResultCallback<BaseModle>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showToast(e);
            }

            @Override
            public void onResponse(BaseModle response) {
                hideWaitDialog();
                showToast(response.getMsg());
                finish();
            }
        });
    }


    @TargetApi(19)
    public void timedown() {
        showWaitDialog();
        // The countdown starts only after the server answers successfully, so a failed request
        // leaves the code button usable.
        BaseModle.getRegisterSmsCode(mobile, new OkHttpClientManagerL.ResultCallback<BaseModle>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showToast(e);
            }

            @Override
            public void onResponse(BaseModle response) {
                hideWaitDialog();
                showToast(response.getMsg());
                // 120000 ms total in 1000 ms steps keeps the button locked for about two minutes.
                time = new TimeCount(120000, 1000);// 构造CountDownTimer对象
                time.start();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks no longer change the buttons of a destroyed screen.
        if (time != null) {
            time.cancel();
        }
    }

    /**
     * 定义一个倒计时的内部类
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            btn_get_code.setText("获取验证码");
            btn_get_code.setBackgroundResource(R.drawable.purple_corner);
            btn_get_code.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Seconds come from integer division, e.g. 45300 ms shows 45; the button is disabled
            // again on every tick.
            btn_get_code.setEnabled(false);
            btn_get_code.setBackgroundResource(R.drawable.purple_corner2);
            btn_get_code.setText(millisUntilFinished / 1000 + "秒后重发");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_code:
                // The number is read untrimmed here and in the register branch, while the password
                // and code fields are trimmed.
                mobile = edt_phone.getText().toString();
                if (TelephoneUtil.isMobileNO(mobile)) {
                    timedown();
                } else {
                    showToast("请输入正确的手机号");
                }
                break;
            case R.id.btn_login:
                mobile = edt_phone.getText().toString();
                psw = edt_psw.getText().toString().trim();
                confirm_psw = edt_confirm_psw.getText().toString().trim();
                codes = edt_code.getText().toString().trim();
                // Checks stop at the first failing field: phone present, phone format, password
                // length 6 to 20, matching confirmation, then a non-empty code.
                if (TextUtils.isEmpty(mobile)) {
                    showToast("请输入手机号！");
                } else if (!TelephoneUtil.isMobileNO(mobile)) {
                    showToast("请输入正确的手机号！");
                } else {
                    if (psw.length() < 6 || psw.length() > 20) {

                        // An empty password also falls into the length branch, so it is split out
                        // to get its own message; "abc" gets the length message instead.
                        if (psw.length() == 0) {
                            showToast("密码不能为空！");
                        } else {
                            showToast("密码不能小于6位，不能大于20位！");
                        }

                    } else if (!psw.equals(confirm_psw)) {

                        // Any mismatch lands here; an empty confirmation gets a prompt instead of
                        // the mismatch text.
                        if (confirm_psw.length() == 0) {
                            showToast("请确认密码！");
                        } else {
                            showToast("两次密码输入不一致！");
                        }

                    } else if (TextUtils.isEmpty(codes)) {
                        showToast("请输入验证码！");
                    } else {
                        register();
                    }
                }

                break;
            case R.id.tv_agree_onclick:
                // Both agreement links open AdActivity with a title and a page under
                // Constants.PIC_URL.
                AdActivity.newIntent(this, "用户服务协议", Constants.PIC_URL + "commons/html/xieyi/user_register.html");
                break;
            case R.id.tv_privacy_onclick:
                AdActivity.newIntent(this, "用户隐私规则", Constants.PIC_URL + "commons/html/xieyi/user_privacy.html ");
                break;

        }
    }
}
