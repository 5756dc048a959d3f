/*
 * Collects sign-up details for a train ticketing account, checks them on the device and sends them
 * as one registration request. Row clicks go through onClick to bottom-sheet choosers. Their
 * callbacks store the chosen index in a *ChoosePos field and write the label into the matching
 * TextView, and next() later turns those indexes into request codes. For the ID-card document type
 * (index 0), a debounced text watcher posts to mHandler, which validates the number and fills the
 * hidden sex and birth-date views, so canNext() passes only after that has run. The stored
 * UserBean loaded in initData supplies the token for the request.
 */
package com.dranoren.yunticketing.ui.TrainTickets.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainBaseModel;
import com.dranoren.yunticketing.ui.TrainTickets.util.TrainBottomChooseUtil;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.utils.DateUtil;
import com.dranoren.yunticketing.utils.IdCardCheckUtil;
import com.dranoren.yunticketing.utils.Tools;
import com.squareup.okhttp.Request;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.litepal.crud.DataSupport;

/**
 * 12306注册页面
 */
public class TrainRegisterActivity extends BaseActivity {

    private EditText etName, etPassword, etPasswordAgain, etCertificateName, etCertificateNumber, etPhoneNumber, etEmailNumber;
    private CheckBox cbAgree;
    private Button btnNext;
    private TextView tvCertificateTime, tvCertificateSex,
            tvCertificateType, tvPassgerType, tvAgreementDetails;
    private AutoRelativeLayout arlCertificateTime, arlCertificateSex,
            arlCertificateType, arlPassgerType;
    /**
     * Divider views that are hidden and shown together with the birth-date and sex rows.
     */
    private View line01, line02;
    /**
     * First stored user record, loaded once in initData; next() reads its token for the
     * registration request.
     */
    private UserBean userBean;
    /**
     * Index into the document-type list. 0 hides the birth-date and sex rows and turns on ID-card
     * validation and auto-fill. It is also passed back to the chooser as the preselected row.
     */
    protected int ticketTypeChoosePos = 0;//证件类型选择下标
    /**
     * Index into the passenger-type list; next() maps it to a request code (0→"1", 1→"2", 2→"4").
     */
    private int passgerTypeChoosePos = 0;//旅客类型选择下标
    /**
     * Used only to preselect the sex chooser; next() reads the sex label text, not this index.
     */
    private int sexChoosePos = 0;//性别选择下标

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_register;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        etName = (EditText) findViewById(R.id.et_name);
        etPassword = (EditText) findViewById(R.id.et_password);
        etPasswordAgain = (EditText) findViewById(R.id.et_password_again);
        etCertificateName = (EditText) findViewById(R.id.et_certificate_name);
        arlCertificateTime = (AutoRelativeLayout) findViewById(R.id.arl_certificate_time);
        tvCertificateTime = (TextView) findViewById(R.id.tv_certificate_time);
        arlCertificateSex = (AutoRelativeLayout) findViewById(R.id.arl_certificate_sex);
        tvCertificateSex = (TextView) findViewById(R.id.tv_certificate_sex);
        arlCertificateType = (AutoRelativeLayout) findViewById(R.id.arl_certificate_type);
        tvCertificateType = (TextView) findViewById(R.id.tv_certificate_type);
        etCertificateNumber = (EditText) findViewById(R.id.et_certificate_number);
        etPhoneNumber = (EditText) findViewById(R.id.et_phone_number);
        etEmailNumber = (EditText) findViewById(R.id.et_email_number);
        cbAgree = (CheckBox) findViewById(R.id.cb_agree);
        tvAgreementDetails = (TextView) findViewById(R.id.tv_agreement_details);
        arlPassgerType = (AutoRelativeLayout) findViewById(R.id.arl_passger_type);
        tvPassgerType = (TextView) findViewById(R.id.tv_passger_type);
        btnNext = (Button) findViewById(R.id.btn_next);
        line01 = findViewById(R.id.line_01);
        line02 = findViewById(R.id.line_02);
    }

    @Override
    public void initData() {
        mPageName = "12306用户注册";
        setTitle("注册12306");
        userBean = DataSupport.findFirst(UserBean.class);
        initEvent();
    }

    private void initEvent() {
        arlCertificateType.setOnClickListener(this);
        arlCertificateTime.setOnClickListener(this);
        arlCertificateSex.setOnClickListener(this);
        arlPassgerType.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        // Unchecking the agreement disables the next button; canNext() still checks the box again
        // before sending.
        cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    btnNext.setEnabled(true);
                } else {
                    btnNext.setEnabled(false);
                }
            }
        });
        // This watcher drives the ID-card auto-fill of sex and birth date through mHandler.
        etCertificateNumber.addTextChangedListener(mOnCertificateNumberWatchListener);
        tvAgreementDetails.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arl_certificate_time:
                showCertificateTimeDialog();
                break;
            case R.id.arl_certificate_sex:
                showCertificateSexDialog();
                break;
            case R.id.arl_certificate_type:
                showCertificateTypeDialog();
                break;
            case R.id.arl_passger_type:
                showPassgerTypeDialog();
                break;
            case R.id.btn_next:
                next();
                break;
            case R.id.tv_agreement_details:
                TrainH5Activity.newIntent(this, "12306注册协议", "https://service.trainapp.example/html/trainRegister.html", true);
                break;
        }
    }

    /**
     * 显示年月日选择对话框
     */
    private void showCertificateTimeDialog() {
        TrainBottomChooseUtil.getInstance().showTimeChooseDialog(this, new TrainBottomChooseUtil.IAdapter2() {
            @Override
            public void onTimeClick(Date date) {
                // Compares milliseconds with the current time. A future date shows a toast and
                // leaves the previous text in place, while any earlier moment today passes.
                if (date.getTime() > new Date().getTime()) {
                    showShortToast("所选出生日期不能大于当前日期，请重新选择！");
                } else {
                    tvCertificateTime.setText(DateUtil.getTime(date));
                }

            }
        });
    }

    /**
     * 证件类型选择对话框
     */
    private void showCertificateTypeDialog() {
        TrainBottomChooseUtil.getInstance().showTicketTypeDialog(this, TrainBottomChooseUtil.getInstance().getDocumentTypeData(),
                ticketTypeChoosePos, new TrainBottomChooseUtil.IAdapter() {
                    @Override
                    public void setText(String str, int positoion) {
                        ticketTypeChoosePos = positoion;
                        tvCertificateType.setText(str);
                        // Position 0 hides the rows because sex and birth date come from the ID
                        // number; positions 1 to 3 show them for manual entry. Any other position
                        // leaves visibility unchanged.
                        switch (positoion) {
                            case 0:
                                arlCertificateTime.setVisibility(View.GONE);
                                arlCertificateSex.setVisibility(View.GONE);
                                line01.setVisibility(View.GONE);
                                line02.setVisibility(View.GONE);
                                break;
                            case 1:
                                arlCertificateTime.setVisibility(View.VISIBLE);
                                arlCertificateSex.setVisibility(View.VISIBLE);
                                line01.setVisibility(View.VISIBLE);
                                line02.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                arlCertificateTime.setVisibility(View.VISIBLE);
                                arlCertificateSex.setVisibility(View.VISIBLE);
                                line01.setVisibility(View.VISIBLE);
                                line02.setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                arlCertificateTime.setVisibility(View.VISIBLE);
                                arlCertificateSex.setVisibility(View.VISIBLE);
                                line01.setVisibility(View.VISIBLE);
                                line02.setVisibility(View.VISIBLE);
                                break;
                        }
                        // Clears the number on every choice, even when the same type is picked
                        // again, so a number typed under one type is not checked under another
                        // type's rules. The watcher then sees empty text and posts nothing.
                        etCertificateNumber.setText("");
                    }
                });
    }

    /**
     * 性别选择对话框
     */
    private void showCertificateSexDialog() {
        TrainBottomChooseUtil.getInstance().showTicketTypeDialog(this, TrainBottomChooseUtil.getInstance().getSexData(),
                sexChoosePos, new TrainBottomChooseUtil.IAdapter() {
                    @Override
                    public void setText(String str, int positoion) {
                        sexChoosePos = positoion;
                        tvCertificateSex.setText(str);
                    }
                });
    }

    /**
     * 旅客类型选择对话框
     */
    private void showPassgerTypeDialog() {
        TrainBottomChooseUtil.getInstance().showTicketTypeDialog(this, TrainBottomChooseUtil.getInstance().getPassgerTypeData(),
                passgerTypeChoosePos, new TrainBottomChooseUtil.IAdapter() {
                    @Override
                    public void setText(String str, int positoion) {
                        passgerTypeChoosePos = positoion;
                        tvPassgerType.setText(str);
                    }
                });
    }

    /**
     * 下一步
     */
    private void next() {
        // canNext() shows a toast for the first failing field and returns false, and no request is
        // sent in that case.
        if (canNext()) {
            showWaitDialog();
            String sex = "";
            String birthday = "";
            String documentType = "";
            String email = "";
            String passgerType = "";
            if (ticketTypeChoosePos == 0) {//选择 证件类型是：中国籍大陆居民二代身份证的时候
                // For the ID card, sex and birthday are derived again from the number, not from
                // the views. A "男" result maps to "1"; anything else maps to "2".
                sex = Tools.getCardSex(etCertificateNumber.getText().toString().trim()).equals("男") ? "1" : "2";
                birthday = Tools.getCardBirthDate(etCertificateNumber.getText().toString().trim());
            } else {//选择的不是二代身份证的时候
                // Other document types read the chosen labels with the same mapping: "男" gives
                // "1", and any other text gives "2".
                sex = tvCertificateSex.getText().toString().equals("男") ? "1" : "2";
                birthday = tvCertificateTime.getText().toString().trim();
            }
            // Document code by chooser position: 0→"1", 1→"2", 2→"7", 3→"6". A position outside 0
            // to 3 leaves the code empty.
            switch (ticketTypeChoosePos) {
                case 0:
                    documentType = "1";
                    break;
                case 1:
                    documentType = "2";
                    break;
                case 2:
                    documentType = "7";
                    break;
                case 3:
                    documentType = "6";
                    break;
            }
            // Email is optional and sent untrimmed; when the field is blank it is sent as an empty
            // string.
            if (!TextUtils.isEmpty(etEmailNumber.getText().toString())) {
                email = etEmailNumber.getText().toString();
            }
            switch (passgerTypeChoosePos) {
                case 0:
                    passgerType = "1";
                    break;
                case 1:
                    passgerType = "2";
                    break;
                case 2:
                    passgerType = "4";
                    break;
            }

            TrainBaseModel.sendTrainRegisterRequest(userBean.getToken(), etName.getText().toString().trim(),
                    etPassword.getText().toString().trim(), etCertificateName.getText().toString().trim(),
                    sex, birthday, documentType, etCertificateNumber.getText().toString().trim(),
                    etPhoneNumber.getText().toString().trim(), email, passgerType,
                    new OkHttpClientManagerL.ResultCallback<TrainBaseModel>() {
                        @Override
                        public void onError(Request request, String e) {
                            hideWaitDialog();
                            showShortToast(e);
                        }

                        @Override
                        public void onResponse(TrainBaseModel response) {
                            hideWaitDialog();
                            // Empty data opens the login screen and closes this form. Non-empty
                            // data opens phone verification with the username, password and phone
                            // number, and this form stays open underneath.
                            if (TextUtils.isEmpty(response.getData())) {
                                TrainOneKeyLoginActivity.newIntent(TrainRegisterActivity.this);
                                finish();
                            } else {
                                PhoneNumVerificationActivity1.newIntent(TrainRegisterActivity.this, etName.getText().toString().trim(),
                                        etPassword.getText().toString().trim(), etPhoneNumber.getText().toString().trim());
                            }
                        }
                    });
        }
    }

    /**
     * Checks run in form order and stop at the first failure with a toast. For example, "abc12"
     * fails on length (5 < 6), "1abcde" fails the first-letter rule, and "abcdef" passes both.
     */
    private Boolean canNext() {
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            showShortToast("用户名不能为空！");
            return false;
        } else if (etName.getText().toString().trim().length() < 6) {
            showShortToast("用户名必须大于6位！");
            return false;
        } else {
            Pattern pattern = Pattern.compile("[a-zA-Z]");//判断用户名首位是否为字母
            // substring(0, 1) cannot go out of range here, because the length check above already
            // guarantees at least six characters.
            Matcher matcher = pattern.matcher(etName.getText().toString().trim().substring(0, 1));
            if (!matcher.matches()) {
                showShortToast("用户名首位必须是英文字母！");
                return false;
            }
        }
        if (TextUtils.isEmpty(etPassword.getText().toString().trim())) {
            showShortToast("密码不能为空！");
            return false;
        } else if (etPassword.getText().toString().trim().length() < 6) {
            showShortToast("密码必须大于6位！");
            return false;
        }
        if (TextUtils.isEmpty(etPasswordAgain.getText().toString().trim())) {
            showShortToast("确认密码不能为空！");
            return false;
        } else if (!etPassword.getText().toString().trim().equals(etPasswordAgain.getText().toString().trim())) {
            showShortToast("密码跟确认密码必须一样！");
            return false;
        }
        if (TextUtils.isEmpty(etCertificateName.getText().toString().trim())) {
            showShortToast("姓名不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(tvCertificateType.getText().toString().trim())) {
            showShortToast("证件类型不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(etCertificateNumber.getText().toString().trim())) {
            showShortToast("证件号码不能为空！");
            return false;
        } else if (ticketTypeChoosePos == 0) {
            // This ID-card validation runs only for the ID-card document type, and it uses the
            // untrimmed text.
            String msg = IdCardCheckUtil.IDCardValidate(etCertificateNumber.getText().toString());
            if (!TextUtils.isEmpty(msg)) {
                showShortToast(msg);
                return false;
            }
        }
        // For the ID-card type these views are hidden and only mHandler fills them after a valid
        // number, so this check fails until that delayed validation has run.
        if (TextUtils.isEmpty(tvCertificateTime.getText().toString().trim())) {
            showShortToast("出生日期不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(tvCertificateSex.getText().toString().trim())) {
            showShortToast("性别不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(etPhoneNumber.getText().toString().trim())) {
            showShortToast("手机号码不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(tvPassgerType.getText().toString().trim())) {
            showShortToast("旅客类型不能为空！");
            return false;
        }
        if (!cbAgree.isChecked()) {
            showShortToast("请勾选服务条例！");
            return false;
        }
        return true;
    }

    /**
     * 证件号码变化监听
     * 证件为身份证的时候 自动填写性别和出身日期
     */
    private TextWatcher mOnCertificateNumberWatchListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only runs for the ID-card type with 15 or more characters. Each such edit drops any
            // pending MSG_SEARCH and posts a new one 500 ms later, so quickly typing all 18 digits
            // triggers just one check after the pause.
            if (ticketTypeChoosePos == 0) {
                if (editable.toString().length() >= 15) {
                    if (mHandler.hasMessages(MSG_SEARCH)) {
                        mHandler.removeMessages(MSG_SEARCH);
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_SEARCH, 500);
                }
            }
        }
    };

    /**
     * Created on the thread that builds the activity, so it handles messages on the UI thread. It
     * reads the number as it is when the message fires, not as it was when posted. It ignores
     * msg.what, since MSG_SEARCH is the only message sent.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Validates the untrimmed text, the same way canNext() does. A non-empty result is an
            // error message: it is shown as a toast and the views are left untouched.
            String msg1 = IdCardCheckUtil.IDCardValidate(etCertificateNumber.getText().toString());
            if (!TextUtils.isEmpty(msg1)) {
                showShortToast(msg1);
            } else {
                String sex = Tools.getCardSex(etCertificateNumber.getText().toString().trim());
                String birthday = Tools.getCardBirthDate(etCertificateNumber.getText().toString().trim());
                // This writes the sex label into the sex view. For type 0,
                // next() re-derives sex from the number anyway.
                tvCertificateSex.setText(sex);
                tvCertificateTime.setText(birthday);
            }

        }
    };

    /**
     * Message id that the watcher both removes and posts, so at most one validation is pending at
     * a time.
     */
    private static final int MSG_SEARCH = 1;

    /**
     * Starts the form without any extras; all state is rebuilt in initData.
     */
    public static void newIntent(Context mContext) {
        Intent intent = new Intent(mContext, TrainRegisterActivity.class);
        mContext.startActivity(intent);
    }
}
