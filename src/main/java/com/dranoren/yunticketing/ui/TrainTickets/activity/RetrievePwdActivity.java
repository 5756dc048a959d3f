/*
 * Lets a user reset a train-account password by entering a phone number, picking a document type
 * from a bottom dialog, and entering the document number and a new password. onClick routes the
 * three clickable views to the type picker, the password-visibility toggle and Complete. Complete
 * validates the input through setBtnEnable, maps documentTypePos to a request code, and sends the
 * request with the token of the first stored UserBean. On success it opens TrainResetPwdActivity
 * with the returned request id and the phone number, then closes itself; documentTypePos and
 * isOpen are the state these steps share.
 */
package com.dranoren.yunticketing.ui.TrainTickets.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.TrainTickets.model.RetrievePwdModel;
import com.dranoren.yunticketing.ui.TrainTickets.util.TrainBottomChooseUtil;
import com.dranoren.yunticketing.ui.TrainTickets.widget.AsteriskPasswordTransformationMethod;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.utils.IdCardCheckUtil;
import com.dranoren.yunticketing.utils.Tools;
import com.squareup.okhttp.Request;
import com.zhy.autolayout.AutoRelativeLayout;

import org.litepal.crud.DataSupport;

public class RetrievePwdActivity extends BaseActivity {

    private EditText etTrainPhone;
    private TextView tvTrainDocumentType;
    private AutoRelativeLayout arlTrainDocumentType;
    private EditText etDocumentNum;
    private EditText etNewPwd;
    private ImageView ivOpenorclosePasssword;
    private Button btnComplete;

    private static final int MSG_SEARCH = 1;

    /**
     * 是否显示密码
     */
    protected boolean isOpen = false;
    /**
     * 证件类型位置，0 为身份证
     */
    public int documentTypePos = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_retrieve_pwd;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        etTrainPhone = (EditText) findViewById(R.id.et_train_phone);
        arlTrainDocumentType = (AutoRelativeLayout) findViewById(R.id.arl_train_document_type);
        tvTrainDocumentType = (TextView) findViewById(R.id.tv_train_document_type);
        etDocumentNum = (EditText) findViewById(R.id.et_document_num);
        etNewPwd = (EditText) findViewById(R.id.et_new_pwd);
        ivOpenorclosePasssword = (ImageView) findViewById(R.id.iv_openorclose_passsword);
        btnComplete = (Button) findViewById(R.id.btn_complete);
    }

    @Override
    public void initData() {
        mPageName = "找回密码";
        setTitle("找回密码");
        initEvent();

    }

    private void initEvent() {
        // All three listeners are this activity, so every tap on these views lands in onClick
        // below.
        ivOpenorclosePasssword.setOnClickListener(this);
        arlTrainDocumentType.setOnClickListener(this);
        btnComplete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arl_train_document_type:
                showDocumentTypeDialog();
                break;
            case R.id.iv_openorclose_passsword:
                //开启或关闭密码显示
                showOrHidePassword();
                break;
            case R.id.btn_complete:
                Complete();
                break;
        }
    }

    private void Complete() {
        // The first locally stored UserBean supplies the token for the request; it is read before
        // validation runs.
        UserBean userBean = DataSupport.findFirst(UserBean.class);
        if (setBtnEnable()) {
            String documentType = "";
            // Maps the picker position to the code the request sends: 0 gives "1", 1 gives "2", 2
            // gives "6", 3 gives "7".
            switch (documentTypePos) {
                case 0:
                    documentType = "1";
                    break;
                case 1:
                    documentType = "2";
                    break;
                case 2:
                    documentType = "6";
                    break;
                case 3:
                    documentType = "7";
                    break;
            }
            // The wait dialog shown here is hidden again in both callbacks, on error and on
            // success.
            showWaitDialog();
            // Phone, document number and password are trimmed before sending; the same trimmed
            // phone is read again in onResponse.
            RetrievePwdModel.sendRetrievePwdRequest(userBean.getToken(), etTrainPhone.getText().toString().trim(), documentType, etDocumentNum.getText().toString().trim(), etNewPwd.getText().toString().trim(), new OkHttpClientManagerL.ResultCallback<RetrievePwdModel>() {
                @Override
                public void onError(Request request, String error) {
                    hideWaitDialog();
                    showShortToast(error);
                }

                @Override
                public void onResponse(RetrievePwdModel response) {
                    hideWaitDialog();
                    // The request id from the response is handed to TrainResetPwdActivity together
                    // with the phone; finish() then removes this screen from the back stack.
                    TrainResetPwdActivity.newIntent(RetrievePwdActivity.this, response.getData().getRequestid(), etTrainPhone.getText().toString().trim());
                    finish();
                }
            });
        }
    }

    /**
     * 证件类型选择
     */
    private void showDocumentTypeDialog() {
        TrainBottomChooseUtil.getInstance().showTicketTypeDialog(this, TrainBottomChooseUtil.getInstance().getDocumentTypeData(), documentTypePos, new TrainBottomChooseUtil.IAdapter() {
            @Override
            public void setText(String text, int position) {
                // The current position is passed to the dialog above, and the chosen one is stored
                // so Complete can map it to a type code and setBtnEnable knows whether to run the
                // ID-card check.
                documentTypePos = position;
                tvTrainDocumentType.setText(text);
            }
        });
    }

    private void showOrHidePassword() {
        // isOpen false means the password is masked with asterisks; each tap flips the flag and
        // swaps both the transformation and the eye icon.
        if (isOpen) {
            isOpen = false;
            //不显示输入密码 吧输入模式更改为TransformationMethod
            etNewPwd.setTransformationMethod(new AsteriskPasswordTransformationMethod());
            ivOpenorclosePasssword.setImageResource(R.mipmap.nolook);
        } else {
            isOpen = true;
            //显示输入密码 吧输入模式更改为HideReturnsTransformationMethod
            etNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivOpenorclosePasssword.setImageResource(R.mipmap.look);
        }
        // Runs after either branch, so the cursor is placed again once the text has been
        // re-rendered with the new transformation.
        Tools.setEditTextCursorLocation(etNewPwd);
    }

    /**
     * 校验输入，全部有效时返回 true
     */
    private boolean setBtnEnable() {
        // Checks run in this order and stop at the first failure, showing its message as a toast:
        // phone, then ID-card format for position 0 only, then document number, then new password.
        if (TextUtils.isEmpty(etTrainPhone.getText().toString().trim())) {
            showShortToast("请输入手机号码！");
            return false;
        }
        if (documentTypePos == 0) {
            // A non-empty result from the validator is treated as the error message to show; the
            // untrimmed text is passed here, unlike the trimmed checks below.
            String idCardInfo = IdCardCheckUtil.IDCardValidate(etDocumentNum.getText().toString());
            if (!TextUtils.isEmpty(idCardInfo)) {
                showShortToast(idCardInfo);
                return false;
            }
        }
        if (TextUtils.isEmpty(etDocumentNum.getText().toString().trim())) {
            showShortToast("请输入证件号码！");
            return false;
        }
        if (TextUtils.isEmpty(etNewPwd.getText().toString().trim())) {
            showShortToast("请输入新密码！");
            return false;
        }
        return true;
    }

    public static void newIntent(Context mContext) {
        // No extras are passed, so the screen starts with empty fields and document position 0.
        Intent intent = new Intent(mContext, RetrievePwdActivity.class);
        mContext.startActivity(intent);
    }
}
