/*
 * Checks the user's current payment password before letting them set a new one. initData reads the
 * logged-in user from BaseApplication and listens to the grid password view; when input finishes,
 * CheckPsd hashes the entry and sends it for verification with the stored credentials. Success
 * opens SetPayPasswordActivity with the raw entry and closes this screen. The forget link starts
 * FindPayPswActivity for a result that updates timejs.
 */
package com.dranoren.yunticketing.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.BaseApplication;
import com.dranoren.yunticketing.base.BaseModle;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.utils.KeyboardUtil;
import com.dranoren.yunticketing.utils.MD5Util;
import com.jungly.gridpasswordview.GridPasswordView;
import com.squareup.okhttp.Request;

//修改支付密码页面
public class UpdatePasswordActivity extends BaseActivity{
    private TextView tvForgetPsd;
    private String oldPsw;
    private String UserLoginName;
    private String UserPassWord;
    /**
     * Passed to FindPayPswActivity and replaced by the "timejs" extra it returns; starts at 1.
     */
    private int timejs=1;
    private UserBean userBean;
        @Override
        protected int getLayoutId() {
            return R.layout.activity_update_pay_psd;
        }

        @Override
        protected void init(Bundle saveInstanceState) {

        }

        private GridPasswordView gpv_normal;
        @Override
        public void initView() {
            mPageName="修改支付密码";
            setTitle("修改支付密码");
            gpv_normal = (GridPasswordView) findViewById(R.id.gpv_normal);
            tvForgetPsd =(TextView)findViewById(R.id.tv_forget_password);
            tvForgetPsd.setOnClickListener(this);
        }

        @Override
        public void initData() {
            userBean = BaseApplication.getInstance().getUserBean();
            UserLoginName=userBean.getLoginName();
            UserPassWord=userBean.getPsw();
            gpv_normal.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
                @Override
                public void onTextChanged(String psw) {

                }
                @Override
                public void onInputFinish(String psw) {
                    // The raw entry is kept for the hand-off to SetPayPasswordActivity; only the
                    // hashed copy goes to the server.
                    oldPsw =psw;
                    showWaitDialog();
                    CheckPsd();
                }
            });
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_forget_password){//忘记密码
                FindPayPswActivity.newInstance(this,timejs,368);
            }
        }

    //验证旧支付密码
    private void CheckPsd() {
        // The entry plus a fixed suffix goes through MD5Util.low32, and that result then goes
        // through MD5Util.up32.
        String oldPsw_01 = oldPsw  + "PAY_PASSWORD_SALT_PLACEHOLDER";
        oldPsw_01 = MD5Util.low32(oldPsw_01);
        oldPsw_01 = MD5Util.up32(oldPsw_01);
        BaseModle.sendVerificationPswRequest(UserLoginName,UserPassWord, oldPsw_01,userBean.getDeviceId(), new OkHttpClientManagerL.ResultCallback<BaseModle>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
                // Only this exact server message clears the grid and refocuses it for a retry;
                // other errors leave the entry as typed.
                if("旧支付密码不正确".equals(e)) {
                    gpv_normal.clearPassword();
                    gpv_normal.forceInputViewGetFocus();
                }
            }

            @Override
            public void onResponse(BaseModle response){
                hideWaitDialog();
                    showShortToast(response.getMsg());
                //输入密码正确

                SetPayPasswordActivity.newIntent(UpdatePasswordActivity.this,"修改支付密码",oldPsw,"","");
                finish();
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 368 is the request code used in onClick; any other request or result goes to the base
        // class.
        if (requestCode == 368 && resultCode == RESULT_OK) {
            timejs=data.getIntExtra("timejs",1);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }
    @Override
    public void onBackPressed() {
        // Closes the keyboard and finishes directly, without calling the base back handler.
        KeyboardUtil.closeKeyboard(gpv_normal);
        finish();
    }


    public static void newIntent(Context context) {
        Intent intent = new Intent(context, UpdatePasswordActivity.class);
        context.startActivity(intent);
    }
}
