/*
 * Collects a payment password in a grid input and submits it through
 * UntieBankModel.sendUntieBankRequest once every cell is filled. initData takes the token from the
 * first stored UserBean and bindId from the Intent. A finished entry shows the wait dialog and
 * calls untieBank, and its callback hides the dialog again. An error clears the password for
 * another try. Code 5 toasts the response info and keeps the screen open. Any other response
 * toasts its message, broadcasts a bank-list refresh and finishes.
 */
package com.dranoren.yunticketing.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.network.OkHttpClientManagerL2;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.user.model.UntieBankModel;
import com.dranoren.yunticketing.ui.user.receive.BankListRefreshReceiver;
import com.dranoren.yunticketing.utils.KeyboardUtil;
import com.jungly.gridpasswordview.GridPasswordView;
import com.squareup.okhttp.Request;

import org.litepal.crud.DataSupport;

public class UntieBankActivity extends BaseActivity {

    private GridPasswordView gpvNormal;
    private UserBean userBean;
    /**
     * Identifier passed in by newIntent and sent unchanged with the request.
     */
    private String bindId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_untiebank;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        gpvNormal = (GridPasswordView) findViewById(R.id.gpv_normal);
    }

    @Override
    public void initData() {

        mPageName = "解绑银行卡支付密码输入框";
        setTitle("解绑银行卡");
        userBean = DataSupport.findFirst(UserBean.class);
        bindId = getIntent().getStringExtra("bindId");

        // Posted to run after initData returns, with a 100 ms delay, so the focus request reaches
        // a view that is already attached.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                gpvNormal.forceInputViewGetFocus();
            }
        }, 100);

        gpvNormal.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                showWaitDialog();
                untieBank(psw);
            }
        });
    }

    private void untieBank(String psw) {

        UntieBankModel.sendUntieBankRequest(userBean.getToken(), bindId, psw, new OkHttpClientManagerL2.ResultCallback<UntieBankModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
                // Clearing the grid lets the user type again, which fires onInputFinish and a new
                // request.
                gpvNormal.clearPassword();
            }

            @Override
            public void onResponse(UntieBankModel response) {
                hideWaitDialog();

                // Code 5 returns before getData is read, so only other codes use the data payload,
                // refresh the list and close the screen.
                if (response.getCode() == 5) {

                    showShortToast(response.getInfo());
                    return;
                }

                showShortToast(response.getData().getMsg());
                BankListRefreshReceiver.sendBroadCast(UntieBankActivity.this);

                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {

        // Closes the soft keyboard opened by the forced focus before the activity goes away.
        KeyboardUtil.closeKeyboard(gpvNormal);
        super.onBackPressed();
    }

    public static void newIntent(Context context, String bindId) {

        Intent intent = new Intent(context, UntieBankActivity.class);

        intent.putExtra("bindId", bindId);

        context.startActivity(intent);
    }
}
