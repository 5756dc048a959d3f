/*
 * Lets the user edit or delete one saved invoice entry passed in through the launching Intent.
 * initData reads that entry and the stored user, then shows either the personal group (phone,
 * email) or the company group (tax code, address, work phone, bank, account) by business type, and
 * prefills it. The update button checks the visible group, asks for confirmation, then sends the
 * matching update request; the toolbar delete goes through its own confirmation before its
 * request. A successful update or delete sets isHandle and leaves through onBackPressed, so the
 * caller gets RESULT_OK only after the server has accepted a change.
 */
package com.dranoren.yunticketing.ui.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.BaseModle;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.user.model.InvoiceManageModel;
import com.dranoren.yunticketing.utils.KeyboardUtil;
import com.dranoren.yunticketing.widget.dialogAnimotion.CustomDialogBuilder;
import com.squareup.okhttp.Request;

import org.litepal.crud.DataSupport;

/**
 * function: 修改发票信息界面
 * <p/>
 */
public class UpDateInvManaActivity extends BaseActivity {

    //发票信息是否已被修改或删除，返回时据此设置结果
    private boolean isHandle = false;
    /**
     * First UserBean row from the LitePal store; its login name, password and device id go into
     * every request here, and it is used without a null check, so a stored user is a precondition.
     */
    private UserBean userBean;
    /**
     * Entry being edited; its business type picks the field group and the validation branch, and
     * its id identifies the record in update and delete requests.
     */
    private InvoiceManageModel.DataBean invManaItem;
    private EditText etInvHeader;
    private LinearLayout llPhoneNum;
    private EditText etPhoneNum;
    /**
     * Divider views line_01 to line_06 sit between the rows and are shown or hidden together with
     * the rows around them.
     */
    private View line_01;
    private LinearLayout llEmailNum;
    private EditText etEmailNum;
    private View line_02;
    private LinearLayout llTaxCode;
    private EditText etTaxCode;
    private View line_03;
    private LinearLayout llUnitAddress;
    private EditText etUnitAddress;
    private View line_04;
    private LinearLayout llWorkTelephone;
    private EditText etWorkTelephone;
    private View line_05;
    private LinearLayout llOpeningBank;
    private EditText etOpeningBank;
    private View line_06;
    private LinearLayout llBankAccount;
    private EditText etBankAccount;
    private CheckBox cbIschoose;
    private Button btnUpdateInvMana;
    /**
     * Confirmation dialogs for update and delete, kept as fields so their own button listeners can
     * dismiss them.
     */
    private CustomDialogBuilder customDialogBuilder;
    private CustomDialogBuilder customDialogBuilder2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_inva_mana;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        etInvHeader = (EditText) findViewById(R.id.et_invoice_header);
        llPhoneNum = (LinearLayout) findViewById(R.id.ll_phone_num);
        etPhoneNum = (EditText) findViewById(R.id.et_phone_num);
        line_01 = findViewById(R.id.line_01);
        llEmailNum = (LinearLayout) findViewById(R.id.ll_email_num);
        etEmailNum = (EditText) findViewById(R.id.et_email_num);
        line_02 = findViewById(R.id.line_02);
        llTaxCode = (LinearLayout) findViewById(R.id.ll_tax_code);
        etTaxCode = (EditText) findViewById(R.id.et_tax_code);
        line_03 = findViewById(R.id.line_03);
        llUnitAddress = (LinearLayout) findViewById(R.id.ll_unit_address);
        etUnitAddress = (EditText) findViewById(R.id.et_unit_address);
        line_04 = findViewById(R.id.line_04);
        llWorkTelephone = (LinearLayout) findViewById(R.id.ll_work_telephone);
        etWorkTelephone = (EditText) findViewById(R.id.et_work_telephone);
        line_05 = findViewById(R.id.line_05);
        llOpeningBank = (LinearLayout) findViewById(R.id.ll_opening_bank);
        etOpeningBank = (EditText) findViewById(R.id.et_opening_bank);
        line_06 = findViewById(R.id.line_06);
        llBankAccount = (LinearLayout) findViewById(R.id.ll_bank_account);
        etBankAccount = (EditText) findViewById(R.id.et_bank_account);
        cbIschoose = (CheckBox) findViewById(R.id.cb_ischoose);
        btnUpdateInvMana = (Button) findViewById(R.id.btn_update_inv_mana);
    }

    @Override
    public void initData() {
        setTitle ("修改发票信息");
        setActionBarRight("删除");
        // findFirst returns the first stored user row; nothing here handles a missing one.
        userBean = DataSupport.findFirst(UserBean.class);
        // The key must match the one newIntent writes; the entry is dereferenced on the next line,
        // so the activity must be started with this extra.
        invManaItem = getIntent().getParcelableExtra("invManaItem");
        // Business type "1" is personal and "2" is company; any other value sets no visibility and
        // fills no fields.
        if ("1".equals(invManaItem.getBusinessType())) {  //个人
            setPersonalVisibility();
            setPersonalInfo();
        } else if ("2".equals(invManaItem.getBusinessType())) {//单位
            setEnterpriseVisibility();
            setEnterpriseInfo();
        }
        // Listeners are attached after prefilling, so the setChecked calls above do not fire the
        // checkbox listener; that is why setPersonalInfo writes the label text itself.
        setListener();
    }

    private void setListener() {
        btnUpdateInvMana.setOnClickListener(mOnUpdateInvManaListener);
        // Keeps the label in step with later user toggles: checked shows 已选择, unchecked shows 未选择.
        cbIschoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbIschoose.setText("已选择");
                } else {
                    cbIschoose.setText("未选择");
                }
            }
        });
    }

    /**
     * 个人控件的显示与隐藏
     */
    private void setPersonalVisibility() {
        // Each of the two visibility methods sets every row and divider, so either call alone
        // gives a consistent layout with the other group fully hidden.
        llPhoneNum.setVisibility(View.VISIBLE);
        line_01.setVisibility(View.VISIBLE);
        llEmailNum.setVisibility(View.VISIBLE);
        line_02.setVisibility(View.VISIBLE);
        llTaxCode.setVisibility(View.GONE);
        line_03.setVisibility(View.GONE);
        llUnitAddress.setVisibility(View.GONE);
        line_04.setVisibility(View.GONE);
        llWorkTelephone.setVisibility(View.GONE);
        line_05.setVisibility(View.GONE);
        llOpeningBank.setVisibility(View.GONE);
        line_06.setVisibility(View.GONE);
        llBankAccount.setVisibility(View.GONE);
    }

    /**
     * 单位控件的显示与隐藏
     */
    private void setEnterpriseVisibility() {
        llPhoneNum.setVisibility(View.GONE);
        line_01.setVisibility(View.GONE);
        llEmailNum.setVisibility(View.GONE);
        line_02.setVisibility(View.GONE);
        llTaxCode.setVisibility(View.VISIBLE);
        line_03.setVisibility(View.VISIBLE);
        llUnitAddress.setVisibility(View.VISIBLE);
        line_04.setVisibility(View.VISIBLE);
        llWorkTelephone.setVisibility(View.VISIBLE);
        line_05.setVisibility(View.VISIBLE);
        llOpeningBank.setVisibility(View.VISIBLE);
        line_06.setVisibility(View.VISIBLE);
        llBankAccount.setVisibility(View.VISIBLE);
    }

    /**
     * 设置个人信息
     */
    private void setPersonalInfo() {
        // Null or empty server values become "", so for example a null email leaves etEmailNum
        // blank.
        etInvHeader.setText(TextUtils.isEmpty(invManaItem.getName()) ? "" : invManaItem.getName());
        etPhoneNum.setText(TextUtils.isEmpty(invManaItem.getMobile()) ? "" : invManaItem.getMobile());
        etEmailNum.setText(TextUtils.isEmpty(invManaItem.getEmail()) ? "" : invManaItem.getEmail());
        // Only the exact string "0" leaves the box unchecked; "1", null or any other value checks
        // it.
        if ("0".equals(invManaItem.getIsDefault())) {
            cbIschoose.setChecked(false);
            cbIschoose.setText("未选择");
        } else {
            cbIschoose.setChecked(true);
            cbIschoose.setText("已选择");
        }
    }

    /**
     * 设置单位信息
     */
    private void setEnterpriseInfo() {
        etInvHeader.setText(TextUtils.isEmpty(invManaItem.getName()) ? "" : invManaItem.getName());
        etTaxCode.setText(TextUtils.isEmpty(invManaItem.getTaxNum()) ? "" : invManaItem.getTaxNum());
        etUnitAddress.setText(TextUtils.isEmpty(invManaItem.getCompanyAddress()) ? "" : invManaItem.getCompanyAddress());
        etWorkTelephone.setText(TextUtils.isEmpty(invManaItem.getCompanyMobile()) ? "" : invManaItem.getCompanyMobile());
        etOpeningBank.setText(TextUtils.isEmpty(invManaItem.getBankName()) ? "" : invManaItem.getBankName());
        etBankAccount.setText(TextUtils.isEmpty(invManaItem.getBankNum()) ? "" : invManaItem.getBankNum());
        // Same rule as setPersonalInfo: only "0" unchecks the default box.
        if ("0".equals(invManaItem.getIsDefault())) {
            cbIschoose.setChecked(false);
        } else {
            cbIschoose.setChecked(true);
        }
    }

    /**
     * 修改发票信息监听事件
     */
    private View.OnClickListener mOnUpdateInvManaListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Validation uses the same business type as initData, so it checks only the visible
            // group. Values are trimmed, so a header of only spaces counts as empty. Personal
            // entries need header and phone; email may stay blank.
            if ("1".equals(invManaItem.getBusinessType())) {  //个人
                if (TextUtils.isEmpty(etInvHeader.getText().toString().trim())) {
                    showShortToast("发票抬头不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etPhoneNum.getText().toString().trim())) {
                    showShortToast("电话号码不能为空");
                    return;
                }
            } else if ("2".equals(invManaItem.getBusinessType())) { //单位
                // Company entries need all six fields; the first empty one in screen order shows
                // its toast and stops the click.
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
            // The dialog is built and shown only after every check passes; the field is assigned
            // before show, so its button listeners can reach it.
            customDialogBuilder = CustomDialogBuilder.getInstance(UpDateInvManaActivity.this).isCancelableOnTouchOutside(false)
                    .withDuration(400)
                    .withMessage("不真实的发票信息，将会影响发票的使用，确认修改吗？")
                    .withCancelText("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            customDialogBuilder.dismiss();
                        }
                    }).withComfirmText("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The wait dialog is shown here and hidden in both callbacks of the
                            // send method that runs.
                            showWaitDialog();
                            customDialogBuilder.dismiss();
                            if ("1".equals(invManaItem.getBusinessType())) {  //个人
                                sendUpdatePersonalInvoice();
                            } else if ("2".equals(invManaItem.getBusinessType())) { //单位
                                sendUpdateCompanyInvoice();
                            }
                        }
                    });
            customDialogBuilder.show();
        }
    };

    /**
     * 修改个人发票信息的网络请求
     */
    private void sendUpdatePersonalInvoice() {
        // Sends the trimmed field values; the default flag is "1" when the box is checked and "0"
        // otherwise, the inverse of the prefill rule.
        BaseModle.sendUpdatePersonalInvoiceRequest(userBean.getLoginName(), userBean.getPsw(), "1",
                etInvHeader.getText().toString().trim(), etPhoneNum.getText().toString().trim(), etEmailNum.getText().toString().trim(),
                cbIschoose.isChecked() ? "1" : "0", invManaItem.getId(), userBean.getDeviceId(), new OkHttpClientManagerL.ResultCallback<BaseModle>() {
                    @Override
                    public void onError(Request request, String e) {
                        // On failure the screen stays open with the user's edits kept and isHandle
                        // unchanged.
                        hideWaitDialog();
                        showShortToast(e);
                    }

                    @Override
                    public void onResponse(BaseModle response) {
                        hideWaitDialog();
                        showShortToast(response.getMsg());
                        // Records a server-accepted change before leaving, so onBackPressed
                        // reports RESULT_OK.
                        isHandle = true;
                        onBackPressed();
                    }
                });
    }

    /**
     * 修改单位发票信息的网络请求
     */
    private void sendUpdateCompanyInvoice() {
        // Argument order is header, work phone, address, bank, account, tax code, which differs
        // from the order on screen.
        BaseModle.sendUpdateCompanyInvoiceRequest(userBean.getLoginName(), userBean.getPsw(), "1", etInvHeader.getText().toString().trim(),
                etWorkTelephone.getText().toString().trim(), etUnitAddress.getText().toString().trim(),
                etOpeningBank.getText().toString().trim(), etBankAccount.getText().toString().trim(), etTaxCode.getText().toString().trim(),
                cbIschoose.isChecked() ? "1" : "0", invManaItem.getId(), userBean.getDeviceId(),
                new OkHttpClientManagerL.ResultCallback<BaseModle>() {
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
    public void onBackPressed() {
        // RESULT_OK is set only after a successful update or delete; a plain back press leaves the
        // platform default result, RESULT_CANCELED.
        if (isHandle) {
            setResult(Activity.RESULT_OK);
        }
        // The keyboard is closed through etInvHeader before the base back handling finishes the
        // activity.
        KeyboardUtil.closeKeyboard(etInvHeader);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Only the view with id tv_main_toolbar_right opens the delete confirmation; other clicks
        // do nothing here.
        if (v.getId() == R.id.tv_main_toolbar_right) {
            customDialogBuilder2 = CustomDialogBuilder.getInstance(UpDateInvManaActivity.this).isCancelableOnTouchOutside(false)
                    .withDuration(400)
                    .withMessage("确认删除该发票信息吗？")
                    .withCancelText("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            customDialogBuilder2.dismiss();
                        }
                    }).withComfirmText("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showWaitDialog();
                            customDialogBuilder2.dismiss();
                            sendDeleteInvMana();
                        }
                    });
            customDialogBuilder2.show();
        }
    }

    /**
     * 删除发票管理的网络请求
     */
    private void sendDeleteInvMana() {
        // Delete needs only the entry id plus the stored credentials and device id, whatever the
        // business type.
        BaseModle.sendDeleteInvoiceRequest(userBean.getLoginName(), userBean.getPsw(),
                invManaItem.getId(), userBean.getDeviceId(),
                new OkHttpClientManagerL.ResultCallback<BaseModle>() {
                    @Override
                    public void onError(Request request, String e) {
                        hideWaitDialog();
                        showShortToast(e);
                    }

                    @Override
                    public void onResponse(BaseModle response) {
                        hideWaitDialog();
                        showShortToast(response.getMsg());
                        // Same exit as an update, so the caller also sees RESULT_OK after a
                        // delete.
                        isHandle = true;
                        onBackPressed();
                    }
                });
    }

    /**
     * Starts the editor for a result; the caller's onActivityResult gets RESULT_OK with this
     * requestCode only after a change.
     */
    public static void newIntent(Activity context, InvoiceManageModel.DataBean item, int requestCode) {
        Intent intent = new Intent(context, UpDateInvManaActivity.class);
        intent.putExtra("invManaItem", item);
        context.startActivityForResult(intent, requestCode);
    }
}
