/*
 * Runs an SMS-code check before the pay password is reset. The stored user's login name, password
 * and device id are read once in initView. The button requests a code and starts a two-minute
 * countdown. The code the user types is then sent for checking before SetPayPasswordActivity
 * opens. The timejs flag is shared between the countdown and the request path: 1 allows a new
 * request and 0 means a countdown is running. Its value arrives in the launch intent and is handed
 * back in the result on toolbar back, so a caller can carry the cooldown into the next launch.
 */
package com.dranoren.yunticketing.ui.user.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.BaseModle;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.utils.DesUtil;
import com.dranoren.yunticketing.utils.SharepreferenceUtil;
import com.dranoren.yunticketing.utils.Tools;
import com.squareup.okhttp.Request;

import org.litepal.crud.DataSupport;

public class FindPayPswActivity extends BaseActivity {

    private TextView tv_is_get_msg;//验证码发送提示
    private Button btnStarTime;
    /**
     * When 1, timedown may send a code request. TimeCount.onTick sets it to 0 and onFinish sets it
     * back to 1.
     */
    private int timejs = 1;
    private TextView tv_next;
    private EditText et_code;
    private String UserLoginName, UserPassWord;
    /**
     * Holds the current countdown. It is replaced on each timedown call and cancelled in onDestroy
     * so its callbacks do not touch views after the activity is gone.
     */
    private TimeCount time;
    private UserBean userBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_pay_psd;
    }

    @Override
    protected void init(Bundle saveInstanceState) {
    }

    @Override
    public void initView() {
        mPageName = "找回密码";
        setTitle(mPageName);
        setNoBack();
        setBarLeftImg(R.mipmap.ic_back_arrow_bg);
        tv_is_get_msg = (TextView) findViewById(R.id.tv_is_get_msg);
        btnStarTime = (Button) findViewById(R.id.btn_starTime);
        tv_next = (TextView) findViewById(R.id.tv_next);
        et_code = (EditText) findViewById(R.id.et_code);

        // findFirst returns the first stored UserBean, and the lines below read it without a null
        // check. A user record must already be saved before this screen opens.
        userBean = DataSupport.findFirst(UserBean.class);
        UserLoginName = userBean.getLoginName();
        UserPassWord = userBean.getPsw();
        // Defaults to 1 when the caller passes no extra, so a plain launch can request a code at
        // once.
        timejs = getIntent().getIntExtra("timejs", 1);
        // Stays disabled until the watcher in initData sees a non-empty code.
        tv_next.setEnabled(false);
    }

    @Override
    public void initData() {
        btnStarTime.setOnClickListener(this);

        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The enabled state and background change together: purple when there is text,
                // gray once the field is cleared.
                if (!TextUtils.isEmpty(s.toString()))
                {
                    tv_next.setEnabled(true);
                    tv_next.setBackgroundResource(R.drawable.purple_corner);
                }else{
                    tv_next.setEnabled(false);
                    tv_next.setBackgroundResource(R.drawable.gray_corner);
                }
            }
        });

        tv_next.setOnClickListener(this);
    }

    /**
     * 开启计时器
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void timedown() {
        // Sends only when no countdown is running; with timejs 0 it shows a toast instead.
        if (timejs == 1) {
            showWaitDialog();
            // Builds the JSON body by hand. The login name and password pass through jsonEscape,
            // while the device id is inserted as is.
            String data = "{\"loginName\":\"" + BaseModle.jsonEscape(UserLoginName) +
                    "\",\"password\":\"" + BaseModle.jsonEscape(UserPassWord) +
                    "\",\"identification\":\"" + userBean.getDeviceId() + "\"}";
            try {
                // Encrypts with the key saved in shared preferences under Constants.DES_KEY_DATE.
                // If encryption throws, the dialog is hidden and the method returns before both
                // the request and the countdown restart.
                data = DesUtil.encrypt(data, SharepreferenceUtil.getSharePreString(Tools
                        .getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
            } catch (Exception e) {
                e.printStackTrace();
                hideWaitDialog();
                return;
            }
            //发送获取验证码请求
            BaseModle.sendSmsForGetCodeRequest(data, new OkHttpClientManagerL.ResultCallback<BaseModle>() {

                @Override
                public void onError(Request request, String e) {
                    hideWaitDialog();
                    showShortToast(e);
                }

                @Override
                public void onResponse(BaseModle response) {
                    hideWaitDialog();
                    // The hint text is set only on success; on error the toast shows the
                    // callback's message.
                    tv_is_get_msg.setText("已发送验证码到你的手机上");
                    showShortToast(response.getMsg());
                }
            });

        }
        else
        {
            showShortToast("请不要频繁操作");
        }

        //开始倒计时
        if (time != null) {
            time.cancel();
        }
        time = new TimeCount(2 * 60 * 1000, 1000);
        time.start();

    }

    private void startTime() {
        btnStarTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timedown();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_starTime:
                timedown();
                break;
            case R.id.tv_next:
                showWaitDialog();
                // Sends the typed code together with the stored credentials and device id.
                BaseModle.sendCheckResetPayPwdSmsCodeRequest(UserLoginName, UserPassWord
                        , et_code.getText().toString(), userBean.getDeviceId(), new OkHttpClientManagerL.ResultCallback<BaseModle>() {
                            @Override
                            public void onError(Request request, String e) {
                                hideWaitDialog();
                                showShortToast(e);
                            }

                            @Override
                            public void onResponse(BaseModle response) {
                                hideWaitDialog();
                                showShortToast(response.getMsg());
                                // On success the same code is passed on to SetPayPasswordActivity,
                                // and this activity stays open beneath it.
                                SetPayPasswordActivity.newIntent(FindPayPswActivity.this,"找回支付密码","",et_code.getText().toString(),"");
                            }
                        });
                break;
            case R.id.iv_main_toolbar_left:
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard before leaving so it does not stay over the previous screen.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                Intent intent = new Intent();
                // Returns the current timejs so the caller can relaunch with it through
                // newInstance. It is 0 if a countdown was still running.
                intent.putExtra("timejs", timejs);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
    @Override
    protected void onDestroy() {
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * CountDownTimer that locks the code button while running and shows the remaining seconds.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {//计时完毕时触发
            // After the last tick, the button is reset to its clickable purple state and a new
            // request is allowed.
            timejs = 1;
            btnStarTime.setText("获取验证码");
            btnStarTime.setBackgroundResource(R.drawable.purple_corner);
            btnStarTime.setTextColor(Tools.getColor(R.color.write));
            btnStarTime.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Each tick keeps timejs at 0 and the button unclickable. With 59500 ms left, the
            // label shows 59 because integer division truncates.
            timejs = 0;
            btnStarTime.setBackgroundResource(R.drawable.purple_corner_no_enabled);
            btnStarTime.setClickable(false);
            btnStarTime.setTextColor(Tools.getColor(R.color.write));
            btnStarTime.setText(millisUntilFinished / 1000 + "秒后重发");

        }
    }

    /**
     * 包含intent容器
     *
     * @param activity
     * @param timejs
     * @param request
     */
    public static void newInstance(Activity activity, int timejs, int request) {
        // Started for result so the timejs placed in the result intent by onClick reaches the
        // caller under the given request code.
        Intent intent = new Intent(activity, FindPayPswActivity.class);
        intent.putExtra("timejs", timejs);
        activity.startActivityForResult(intent, request);
    }
}
