/*
 * Collects the cardholder name, ID number, card number and the phone number reserved with the
 * bank, checks them, and submits them to start binding a bank card. On load it fetches the user's
 * bound-card list with the stored user token. If a card is already bound, the name and ID fields
 * are filled from the first bound card and locked, so a new card uses the same identity. Pressing
 * next runs the input checks in order. On success it passes the server's card data and the typed
 * values to the SMS verification screen.
 */
package com.dranoren.yunticketing.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.network.OkHttpClientManagerL2;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.user.model.BankCardListModel;
import com.dranoren.yunticketing.ui.user.model.BindingBankCardModel;
import com.dranoren.yunticketing.utils.IdCardCheckUtil;
import com.dranoren.yunticketing.utils.KeyboardUtil;
import com.squareup.okhttp.Request;

import org.litepal.crud.DataSupport;

/**
 * 功能：绑定银行卡界面
 */

public class BindingBankCardActivity extends BaseActivity {

    private EditText etCardname;
    private EditText etCardnum;
    private EditText etCertificatenum;
    private Button btnNext;
    /**
     * First UserBean stored through LitePal; its token authenticates both requests made here.
     */
    private UserBean userBean;
    private EditText etPhonenum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding_bankcard;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {

        etCardnum = (EditText) findViewById(R.id.et_cardnum);
        etCardname = (EditText) findViewById(R.id.et_cardname);
        etCertificatenum = (EditText) findViewById(R.id.et_certificatenum);
        etPhonenum = (EditText) findViewById(R.id.et_phonenum);
        btnNext = (Button) findViewById(R.id.btn_next);
    }

    @Override
    public void initData() {
        mPageName = "绑定银行卡";
        setTitle("绑定银行卡");
        // Must be loaded before getBankList, which reads the token from it.
        userBean = DataSupport.findFirst(UserBean.class);
        getBankList();
        initEvent();
    }

    private void initEvent() {
        btnNext.setOnClickListener(this);
    }


    private void getBankList() {
        showWaitDialog();

        BankCardListModel.sendBankCardListRequest(userBean.getToken(), new OkHttpClientManagerL2.ResultCallback<BankCardListModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(BankCardListModel response) {
                hideWaitDialog();
                // Only "0" leaves the fields editable; any other value is treated as already
                // bound, and the first entry of the bound list is read.
                if ("0".equals(response.getData().getIsBind())) {
                    etCardname.setEnabled(true);
                    etCertificatenum.setEnabled(true);
                } else {
                    BankCardListModel.DataBean.BindBankNoListBean firstBankInfo = response.getData().getBindBankNoList().get(0);
                    // A null or empty value from the server is written as an empty string.
                    etCardname.setText(TextUtils.isEmpty(firstBankInfo.getName()) ? "" : firstBankInfo.getName());
                    etCertificatenum.setText(TextUtils.isEmpty(firstBankInfo.getIdCardNo()) ? "" : firstBankInfo.getIdCardNo());
                    // Locking the fields keeps the name and ID the same as those of the card
                    // already bound.
                    etCardname.setEnabled(false);
                    etCertificatenum.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                next();
                break;
        }
    }

    /**
     * Each check stops at the first failure and shows one toast. The order is name, ID number,
     * card number, phone present, then phone length, so only the earliest problem is reported.
     */
    private void next() {

        if (TextUtils.isEmpty(etCardname.getText().toString().trim())) {
            showShortToast("请输入持卡人姓名！");
            return;
        }

        // An empty or null result means the ID number passed; any other text is the error message
        // to show.
        String info = IdCardCheckUtil.IDCardValidate(etCertificatenum.getText().toString().trim());
        if (!TextUtils.isEmpty(info)) {
            showShortToast(info);
            return;
        }

        if (TextUtils.isEmpty(etCardnum.getText().toString().trim())) {
            showShortToast("请添加您本人的银行卡！");
            return;
        }
        if (TextUtils.isEmpty(etPhonenum.getText().toString().trim())) {
            showShortToast("请输入您在银行预留的手机号码！");
            return;
        }
        // Only a minimum length is enforced: "1380000" (7 characters) fails, while any text of 11
        // or more characters passes.
        if (etPhonenum.getText().toString().trim().length() < 11) {
            showShortToast("请输入正确的手机号码！");
            return;
        }
        showWaitDialog();

        // Each value is trimmed the same way as in the checks above, so the request carries
        // exactly what was validated.
        BindingBankCardModel.sendBindingBankCardRequest(userBean.getToken(), etCardname.getText().toString().trim(), etCardnum.getText().toString().trim(), etCertificatenum.getText().toString().trim(), etPhonenum.getText().toString().trim(), new OkHttpClientManagerL2.ResultCallback<BindingBankCardModel>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(BindingBankCardModel response) {
                hideWaitDialog();
                // Passing this activity as the caller lets the SMS screen finish it after a
                // successful bind; response.getData() carries the card details the server
                // returned.
                BindingBankCardSMSActivity.newInstance(BindingBankCardActivity.this, response.getData(), etCardnum.getText().toString().trim(), etCardname.getText().toString().trim(), etCertificatenum.getText().toString().trim(), etPhonenum.getText().toString().trim());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The card number field only supplies a view to close the soft keyboard from before
        // leaving.
        KeyboardUtil.closeKeyboard(etCardnum);
        super.onBackPressed();
    }


    /**
     * Starts the screen with no extras; everything it needs is loaded in initData.
     */
    public static void newInstance(Context context) {
        Intent intent = new Intent(context, BindingBankCardActivity.class);
        context.startActivity(intent);
    }

}
