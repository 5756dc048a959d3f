/*
 * Collects a new invoice title, either personal or company, and sends it to the server. initData
 * loads the stored user and shows the personal form, and setListener wires the type radio group,
 * the default checkbox and the save button. Switching type swaps which field rows are visible and
 * sets isPerOrEnt. The save listener reads isPerOrEnt to choose which fields are required and,
 * after a confirmation dialog, which request to send. A successful response sets isHandle and
 * leaves through onBackPressed, which returns RESULT_OK to the caller that used newIntent.
 */
package com.dranoren.yunticketing.ui.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.BaseModle;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.utils.KeyboardUtil;
import com.dranoren.yunticketing.widget.dialogAnimotion.CustomDialogBuilder;
import com.squareup.okhttp.Request;

import org.litepal.crud.DataSupport;

/**
 * 新增发票抬头管理类
 */

public class AddInvManaActivity extends BaseActivity {

    private RadioGroup rgIssueType;
    private RadioButton rbPersonal;
    private RadioButton rbEnterprise;
    private RadioButton rbInvoiceType;
    private CheckBox cbIschoose;
    private EditText etInvHeader;
    private LinearLayout llPhoneNum;
    private EditText etPhoneNum;
    private View line01;
    private LinearLayout llEmailNum;
    private EditText etEmailNum;
    private View line02;
    private LinearLayout llTaxCode;
    private EditText etTaxCode;
    private View line03;
    private LinearLayout llUnitAddress;
    private EditText etUnitAddress;
    private View line04;
    private LinearLayout llWorkTelephone;
    private EditText etWorkTelephone;
    private View line05;
    private LinearLayout llOpeningBank;
    private EditText etOpeningBank;
    private View line06;
    private LinearLayout llBankAccount;
    private EditText etBankAccount;
    private Button btnSaveInvMana;
    private CustomDialogBuilder customDialogBuilder;
    private UserBean userBean;
    /**
     * 1 selects the personal form and request, 2 the company form and request. The radio listener
     * writes it and the save flow reads it, so it must always match the rows on screen.
     */
    private int isPerOrEnt = 1;//发票类型，默认是个人发票
    /**
     * Set only by a successful save response. onBackPressed checks it to decide whether to report
     * RESULT_OK, so a cancelled or failed page closes without that result.
     */
    private boolean isHandle = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_inv_mana;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {

        rgIssueType = (RadioGroup) findViewById(R.id.rg_issue_type);
        rbPersonal = (RadioButton) findViewById(R.id.rb_personal);
        rbEnterprise = (RadioButton) findViewById(R.id.rb_enterprise);
        rbInvoiceType = (RadioButton) findViewById(R.id.rb_invoice_type);
        cbIschoose = (CheckBox) findViewById(R.id.cb_ischoose);
        etInvHeader = (EditText) findViewById(R.id.et_invoice_header);
        llPhoneNum = (LinearLayout) findViewById(R.id.ll_phone_num);
        etPhoneNum = (EditText) findViewById(R.id.et_phone_num);
        line01 = findViewById(R.id.line_01);
        llEmailNum = (LinearLayout) findViewById(R.id.ll_email_num);
        etEmailNum = (EditText) findViewById(R.id.et_email_num);
        line02 = findViewById(R.id.line_02);
        llTaxCode = (LinearLayout) findViewById(R.id.ll_tax_code);
        etTaxCode = (EditText) findViewById(R.id.et_tax_code);
        line03 = findViewById(R.id.line_03);
        llUnitAddress = (LinearLayout) findViewById(R.id.ll_unit_address);
        etUnitAddress = (EditText) findViewById(R.id.et_unit_address);
        line04 = findViewById(R.id.line_04);
        llWorkTelephone = (LinearLayout) findViewById(R.id.ll_work_telephone);
        etWorkTelephone = (EditText) findViewById(R.id.et_work_telephone);
        line05 = findViewById(R.id.line_05);
        llOpeningBank = (LinearLayout) findViewById(R.id.ll_opening_bank);
        etOpeningBank = (EditText) findViewById(R.id.et_opening_bank);
        line06 = findViewById(R.id.line_06);
        llBankAccount = (LinearLayout) findViewById(R.id.ll_bank_account);
        etBankAccount = (EditText) findViewById(R.id.et_bank_account);
        btnSaveInvMana = (Button) findViewById(R.id.btn_save_inv_mana);

    }

    @Override
    public void initData() {

        setTitle("新增发票信息");
        // The first stored user supplies the login name, password and device id that both save
        // requests send.
        userBean = DataSupport.findFirst(UserBean.class);
        // The button is checked before setListener attaches the group listener, so the listener
        // does not fire here. That is why the personal rows are shown explicitly on the next line.
        rbPersonal.setChecked(true);//默认个人发票选中
        setPersonalVisibility();//默认个人发票显示

        setListener();

    }

    private void setListener() {

        // A switch clears only the header field. Values typed into the other type's rows stay in
        // their fields but are ignored, because each request reads only its own type's fields.
        rgIssueType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {

                if (checkedId == rbPersonal.getId()) {

                    setPersonalVisibility();
                    isPerOrEnt = 1;
                    etInvHeader.setText("");//清除发票抬头

                } else if (checkedId == rbEnterprise.getId()) {

                    setEnterpriseVisibility();
                    isPerOrEnt = 2;
                    etInvHeader.setText("");//清除发票抬头

                }

            }

        });

        // The label follows the check state, and the same state is sent as "1" or "0" in both
        // requests.
        cbIschoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cbIschoose.setText("已选择");
                } else {
                    cbIschoose.setText("未选择");
                }
            }
        });

        btnSaveInvMana.setOnClickListener(mOnSaveInvManaListener);

    }

    /**
     * Validates in a fixed order and stops at the first empty field with a toast. Values are
     * trimmed first, so a field holding only spaces counts as empty. Personal needs header and
     * phone, with email optional; company needs header, tax code, address, work phone, bank and
     * account. Any other isPerOrEnt value skips validation. The confirmation dialog is built only
     * after validation passes.
     */
    private View.OnClickListener mOnSaveInvManaListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (isPerOrEnt == 1) {

                if (TextUtils.isEmpty(etInvHeader.getText().toString().trim())) {
                    showShortToast("发票抬头不能为空");
                    return;
                }

                if (TextUtils.isEmpty(etPhoneNum.getText().toString().trim())) {
                    showShortToast("电话号码不能为空");
                    return;
                }

            } else if (isPerOrEnt == 2) {

                if (TextUtils.isEmpty(etInvHeader.getText().toString().trim())) {
                    showShortToast("发票抬头不能为空");
                    return;
                }

                if (TextUtils.isEmpty(etTaxCode.getText().toString().trim())) {
                    showShortToast("税务号不能为空");
                    return;
                }

                if (TextUtils.isEmpty(etUnitAddress.getText().toString().trim())) {
                    showShortToast("单位地址不能为空");
                    return;
                }

                if (TextUtils.isEmpty(etWorkTelephone.getText().toString().trim())) {
                    showShortToast("单位号码不能为空");
                    return;
                }

                if (TextUtils.isEmpty(etOpeningBank.getText().toString().trim())) {
                    showShortToast("开户银行不能为空");
                    return;
                }

                if (TextUtils.isEmpty(etBankAccount.getText().toString().trim())) {
                    showShortToast("银行帐号不能为空");
                    return;
                }

            }

            // The builder is stored in the field so the two button listeners below can dismiss the
            // same dialog they belong to.
            customDialogBuilder = CustomDialogBuilder.getInstance(AddInvManaActivity.this)
                    .isCancelableOnTouchOutside(false)
                    .withDuration(400)
                    .withMessage("不真实的发票信息，将会影响发票的使用，确认保存吗？")
                    .withCancelText("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            customDialogBuilder.dismiss();
                        }
                    })
                    .withComfirmText("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The wait dialog shown here is hidden by whichever callback the
                            // request ends in, onError or onResponse.
                            showWaitDialog();
                            customDialogBuilder.dismiss();
                            if (isPerOrEnt == 1) {
                                sendAddPersonalInvoice();
                            } else if (isPerOrEnt == 2) {
                                sendAddCompanyInvoice();
                            }

                        }
                    });

            customDialogBuilder.show();

        }

    };

    //新增个人发票
    private void sendAddPersonalInvoice() {

        // Sends the constant "1", the trimmed header, phone and email, the checkbox flag as
        // "1"/"0", and the stored credentials. On error only a toast is shown and the page stays
        // open, so the user can try again.
        BaseModle.sendAddPersonalInvoiceRequest(userBean.getLoginName(), userBean.getPsw(),
                "1", etInvHeader.getText().toString().trim(), etPhoneNum.getText().toString().trim(),
                etEmailNum.getText().toString().trim(), cbIschoose.isChecked() ? "1" : "0",
                userBean.getDeviceId(), new OkHttpClientManagerL.ResultCallback<BaseModle>() {

                    @Override
                    public void onError(Request request, String e) {
                        hideWaitDialog();
                        showShortToast(e);
                    }

                    @Override
                    public void onResponse(BaseModle response) {
                        hideWaitDialog();
                        showShortToast(response.getMsg());
                        isHandle = true;
                        // Leaving through onBackPressed rather than finish sets the result code
                        // and closes the keyboard on the same path as a manual back press.
                        onBackPressed();
                    }

                });

    }

    //新增单位发票
    private void sendAddCompanyInvoice() {

        // The company fields are passed by position: header, work telephone, unit address, opening
        // bank, bank account, tax code, then the checkbox flag and device id. Every argument is a
        // String, so swapping two of them would still compile but send values in the wrong slots.
        BaseModle.sendAddCompanyInvoiceRequest(userBean.getLoginName(), userBean.getPsw(),
                "1", etInvHeader.getText().toString().trim(), etWorkTelephone.getText().toString().trim(),
                etUnitAddress.getText().toString().trim(), etOpeningBank.getText().toString().trim(),
                etBankAccount.getText().toString().trim(), etTaxCode.getText().toString().trim(),
                cbIschoose.isChecked() ? "1" : "0", userBean.getDeviceId(), new OkHttpClientManagerL.ResultCallback<BaseModle>() {

                    @Override
                    public void onError(Request request, String e) {
                        hideWaitDialog();
                        showShortToast(e);
                    }

                    @Override
                    public void onResponse(BaseModle response) {
                        hideWaitDialog();
                        showShortToast(response.getMsg());
                        isHandle = true;
                        onBackPressed();
                    }

                });

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Shows the phone and email rows with their divider lines and hides the five company rows and
     * theirs. setEnterpriseVisibility is its exact inverse, so any new row must be added to both
     * methods.
     */
    private void setPersonalVisibility() {
        llPhoneNum.setVisibility(View.VISIBLE);
        line01.setVisibility(View.VISIBLE);
        llEmailNum.setVisibility(View.VISIBLE);
        line02.setVisibility(View.VISIBLE);
        llTaxCode.setVisibility(View.GONE);
        line03.setVisibility(View.GONE);
        llUnitAddress.setVisibility(View.GONE);
        line04.setVisibility(View.GONE);
        llWorkTelephone.setVisibility(View.GONE);
        line05.setVisibility(View.GONE);
        llOpeningBank.setVisibility(View.GONE);
        line06.setVisibility(View.GONE);
        llBankAccount.setVisibility(View.GONE);
    }

    private void setEnterpriseVisibility() {
        llPhoneNum.setVisibility(View.GONE);
        line01.setVisibility(View.GONE);
        llEmailNum.setVisibility(View.GONE);
        line02.setVisibility(View.GONE);
        llTaxCode.setVisibility(View.VISIBLE);
        line03.setVisibility(View.VISIBLE);
        llUnitAddress.setVisibility(View.VISIBLE);
        line04.setVisibility(View.VISIBLE);
        llWorkTelephone.setVisibility(View.VISIBLE);
        line05.setVisibility(View.VISIBLE);
        llOpeningBank.setVisibility(View.VISIBLE);
        line06.setVisibility(View.VISIBLE);
        llBankAccount.setVisibility(View.VISIBLE);
    }

    /**
     * Sets RESULT_OK only after a successful save, then closes the soft keyboard before the
     * default back handling finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (isHandle) {
            setResult(Activity.RESULT_OK);
        }
        KeyboardUtil.closeKeyboard(etInvHeader);
        super.onBackPressed();
    }

    /**
     * Starts this screen for a result. The caller gets RESULT_OK under requestCode only when a
     * title was saved, and RESULT_CANCELED when the user simply backs out.
     */
    public static void newIntent(Activity context, int requestCode) {

        Intent intent = new Intent(context, AddInvManaActivity.class);
        context.startActivityForResult(intent, requestCode);

    }

}
