/*
 * Form for adding a train passenger, sent to the server and then closed with RESULT_OK. initView
 * binds the views, and initData loads the stored user records and wires every listener, so
 * initView must run first. The ticket-type and document-type pickers store their chosen index in
 * TicketTypeChoosePos and DocumentTypePos and show or hide the birthday and gender rows. The text
 * watchers re-run setBtnStatus and debounce an ID-card check through mHandler. The complete button
 * validates the input, maps the indexes to codes, sends the request and passes the response to
 * completeResult, which subclasses override.
 */
package com.dranoren.yunticketing.ui.TrainTickets.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.AirTicket.utils.DateUtils;
import com.dranoren.yunticketing.ui.TrainTickets.model.Train12306UserBean;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainBaseModel;
import com.dranoren.yunticketing.ui.TrainTickets.util.TrainBottomChooseUtil;
import com.dranoren.yunticketing.ui.TrainTickets.util.TrainDialogUtil;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.utils.DateUtil;
import com.dranoren.yunticketing.utils.IdCardCheckUtil;
import com.dranoren.yunticketing.utils.KeyboardUtil;
import com.dranoren.yunticketing.utils.Tools;
import com.dranoren.yunticketing.widget.bottomDialog.BottomDialog;
import com.squareup.okhttp.Request;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.Date;

import org.litepal.crud.DataSupport;

/**
 * 类描述：添加列车乘车人界面
 */

public class AddTrainPeopleActivity extends BaseActivity {

    protected AutoRelativeLayout arlTicketType;
    protected TextView tvTicketType;
    protected AutoRelativeLayout arlDocumentType;
    protected TextView tvDocumentType;
    protected ImageView ivDown2;
    protected AutoRelativeLayout arlBirthday;//生日布局
    protected AutoRelativeLayout arlGender;//性别布局
    protected TextView tvMTP;
    protected AutoRelativeLayout arlInstructionsForChildren;//儿童说明布局

    protected EditText etTrainName;
    protected EditText etDocumentNum;
    protected TextView tvBirthday;
    protected RadioButton rbMale;
    protected RadioButton rbFemale;
    protected RadioGroup rgGender;
    protected Button btnComplete;
    protected TextView tv03;
    protected ImageView ivDown1;
    protected ImageView ivQuestionMark;

    /**
     * HTML text shown in tv03 through Html.fromHtml. The whole tv03 view is clickable and opens a
     * web page in onClick.
     */
    String tv3string = "<font color='#666666'>\u00b7\u6bcf\u4e2a\u6210\u4eba\u4e58\u5ba2\u53ef\u514d\u8d39\u643a\u5e26\u4e00\u540d\u8eab\u9ad81.2\u7c73\u4ee5\u4e0b\u513f\u7ae5;\u8d85\u8fc7\u4e00\u540d\u65f6,\u5176\u4ed6\u513f\u7ae5\u9700\u8d2d\u4e70\u513f\u7ae5\u7968\u3002</font><font color='#2D9FDF'>\u67e5\u770b\u8be6\u60c5</font>";

    /**
     * Index into the ticket-type list. completePeopleInfo maps 0 to "1" and 1 to "2", and any
     * other index leaves the code empty.
     */
    protected int TicketTypeChoosePos = 0;
    /**
     * Index into the document-type list. Index 0 is the ID card everywhere: sex and birthday are
     * then taken from the number rather than from the form. Indexes 0 to 3 map to codes "1", "2",
     * "7" and "6".
     */
    protected int DocumentTypePos = 0;

    /**
     * Loaded in initData. completePeopleInfo calls getToken on it, so a stored UserBean row must
     * exist before a passenger is added.
     */
    private UserBean userBean;
    /**
     * May be null when no row is stored; the request then carries an empty token.
     */
    private Train12306UserBean train12306UserBean;

    private BottomDialog.Builder builder;
    /**
     * The what-code for the delayed ID-card check that the document-number watcher posts and
     * replaces.
     */
    private static final int MSG_SEARCH = 1;//身份证校验信息

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_train_people;
    }

    @Override
    protected void init(Bundle saveInstanceState) {

    }

    @Override
    public void initView() {
        arlTicketType = (AutoRelativeLayout) findViewById(R.id.arl_train_ticket_type);
        tvTicketType = (TextView) findViewById(R.id.tv_train_ticket_type);
        arlDocumentType = (AutoRelativeLayout) findViewById(R.id.arl_train_document_type);
        tvDocumentType = (TextView) findViewById(R.id.tv_train_document_type);
        ivDown2 = (ImageView) findViewById(R.id.iv_down2);
        arlBirthday = (AutoRelativeLayout) findViewById(R.id.arl_train_birthday);//生日布局
        arlGender = (AutoRelativeLayout) findViewById(R.id.arl_train_gender);//性别布局
        tvMTP = (TextView) findViewById(R.id.tv_MTP);
        arlInstructionsForChildren = (AutoRelativeLayout) findViewById(R.id.arl_instructions_for_children);//儿童说明布局
        etTrainName = (EditText) findViewById(R.id.et_train_name);
        etDocumentNum = (EditText) findViewById(R.id.et_document_num);
        tvBirthday = (TextView) findViewById(R.id.tv_train_birthday);
        rgGender = (RadioGroup) findViewById(R.id.rg_gender);
        rbMale = (RadioButton) findViewById(R.id.rb_male);
        rbFemale = (RadioButton) findViewById(R.id.rb_female);
        btnComplete = (Button) findViewById(R.id.btn_complete);
        tv03 = (TextView) findViewById(R.id.tv_03);
        ivDown1 = (ImageView) findViewById(R.id.iv_down1);
        ivQuestionMark = (ImageView) findViewById(R.id.iv_question_mark);

    }

    @Override
    public void initData() {
        mPageName = "火车票新增乘客";
        setTitle("新增乘客");

        // DataSupport.findFirst returns the first stored row of the class, or null when the table
        // is empty.
        userBean = DataSupport.findFirst(UserBean.class);
        train12306UserBean = DataSupport.findFirst(Train12306UserBean.class);

        // Posted to the name field with a 200 ms delay rather than called at once, so the keyboard
        // request runs after the field is on screen.
        etTrainName.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showKeyboard(etTrainName);
            }
        }, 200);
        tv03.setText(Html.fromHtml(tv3string));

        // Must follow initView, because every listener is registered on a view bound there.
        initEvent();

    }

    private void initEvent() {
        arlTicketType.setOnClickListener(this);
        arlDocumentType.setOnClickListener(this);
        btnComplete.setOnClickListener(this);
        arlBirthday.setOnClickListener(this);

        etTrainName.addTextChangedListener(mOnetTrainNameWatchListener);
        etDocumentNum.addTextChangedListener(mOnDocumentNumWatchListener);

        tv03.setOnClickListener(this);
        ivQuestionMark.setOnClickListener(this);

    }

    /**
     * The activity itself is the click listener for the views registered in initEvent, so clicks
     * are routed by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arl_train_birthday:
                //生日选择
                showTimeDialog();
                break;
            case R.id.arl_train_document_type:
                //证件类型选择
                showDocumentTypeDialog();
                break;

            case R.id.arl_train_ticket_type:
                //票类型选择
                showTicketTypeDialog();
                break;

            case R.id.btn_complete:
                //完成新增乘客(调用接口添加)
                completePeopleInfo();
                break;

            case R.id.iv_question_mark:
                //问号说明
                TrainDialogUtil.getInstance().showTrainExplainInfo(this, "姓名填写规则", getString(R.string.nameFillingRules));
                break;

            case R.id.tv_03:
                //跳转到协议
                TrainH5Activity.newIntent(this, "12306注册协议", "https://service.ticketing.example/html/trainChildrenTicket.html", true);
                break;
        }
    }

    /**
     * 选择票类型
     */
    private void showTicketTypeDialog() {
        // The same helper serves both pickers. The callback receives the chosen label and its
        // index.
        TrainBottomChooseUtil.getInstance().showTicketTypeDialog(this, TrainBottomChooseUtil.getInstance().getTicketTypeData(), TicketTypeChoosePos, new TrainBottomChooseUtil.IAdapter() {
            @Override
            public void setText(String str, int mPosition) {
                TicketTypeChoosePos = mPosition;
                tvTicketType.setText(str);
                // A child ticket forces the ID card (index 0) and hides birthday and gender,
                // because these are derived from the number. Any other ticket re-enables the
                // document-type picker.
                if (str.equals("儿童票")) {
                    arlDocumentType.setEnabled(false);
                    ivDown2.setVisibility(View.GONE);
                    arlInstructionsForChildren.setVisibility(View.VISIBLE);
                    tvDocumentType.setText("身份证");
                    DocumentTypePos = 0;
                    arlBirthday.setVisibility(View.GONE);
                    arlGender.setVisibility(View.GONE);
                    tvMTP.setVisibility(View.GONE);
                } else {
                    arlDocumentType.setEnabled(true);
                    ivDown2.setVisibility(View.VISIBLE);
                    arlInstructionsForChildren.setVisibility(View.GONE);
                }
                // Every pick clears the number, birthday and gender so values entered under the
                // previous ticket type do not carry over. Clearing the number also fires its
                // watcher, which re-runs setBtnStatus.
                etDocumentNum.setText("");
                tvBirthday.setText("");
                rgGender.check(R.id.rb_male);
            }
        });
    }

    /**
     * 选择证件类型
     */
    private void showDocumentTypeDialog() {

        TrainBottomChooseUtil.getInstance().showTicketTypeDialog(this, TrainBottomChooseUtil.getInstance().getDocumentTypeData(), DocumentTypePos, new TrainBottomChooseUtil.IAdapter() {
            @Override
            public void setText(String str, int mPosition) {
                DocumentTypePos = mPosition;
                tvDocumentType.setText(str);
                // ID card hides birthday and gender, which are derived from the number. Every
                // other label shows both, and tvMTP is shown only for the 台胞证 and 港澳通行证 labels.
                if (str.equals("身份证")) {
                    arlBirthday.setVisibility(View.GONE);
                    arlGender.setVisibility(View.GONE);
                    tvMTP.setVisibility(View.GONE);
                } else {
                    if (str.equals("台胞证") || str.equals("港澳通行证")) {
                        arlBirthday.setVisibility(View.VISIBLE);
                        arlGender.setVisibility(View.VISIBLE);
                        tvMTP.setVisibility(View.VISIBLE);
                    } else {
                        arlBirthday.setVisibility(View.VISIBLE);
                        arlGender.setVisibility(View.VISIBLE);
                        tvMTP.setVisibility(View.GONE);
                    }
                }
                // Re-run because the required fields in setBtnStatus depend on the document-type
                // label.
                setBtnStatus();
            }
        });
    }

    /**
     * 时间滚轮选择
     */
    private void showTimeDialog() {
        TrainBottomChooseUtil.getInstance().showTimeChooseDialog(this, new TrainBottomChooseUtil.IAdapter2() {
            @Override
            public void onTimeClick(Date date) {
                // A future date only shows a toast; the birthday field keeps its previous value.
                if (date.getTime() > new Date().getTime()) {
                    showShortToast("所选出生日期不能大于当前日期，请重新选择！");
                } else {
                    // The date is checked against the ticket-type label. A failed age check clears
                    // the birthday, disables the button if needed and returns without storing the
                    // date.
                    if (tvTicketType.getText().toString().trim().equals("成人票")) {
                        //成人票
                        if (!DateUtils.isAdult(DateUtil.getTime(date))) {
                            //不是成人
                            tvBirthday.setText("");
                            setBtnStatus();
                            showShortToast("成人的年龄必须是大于12岁！");
                            return;
                        }
                    } else if (tvTicketType.getText().toString().trim().equals("儿童票")) {
                        //儿童票
                        if (!DateUtils.isChild(DateUtil.getTime(date))) {
                            //不是儿童
                            tvBirthday.setText("");
                            setBtnStatus();
                            showShortToast("儿童的年龄必须是大于2岁，小于12岁！");
                            return;
                        }
                    }
                    // The formatted date stored here is the birthday completePeopleInfo sends for
                    // non-ID documents.
                    tvBirthday.setText(DateUtil.getTime(date));
                    setBtnStatus();
                }
            }
        });

    }


    /**
     * 按钮状态设置
     */

    public void setBtnStatus() {
        //检查输入框中是否有空的，则不能点击完成
        if (tvDocumentType.getText().toString().trim().equals("台胞证")) {
            //台胞证
            if (!TextUtils.isEmpty(etTrainName.getText().toString().trim())
                    && !TextUtils.isEmpty(etDocumentNum.getText().toString().trim())
                    && !TextUtils.isEmpty(tvBirthday.getText().toString().trim())) {
                // With the 台胞证 label, name, number and birthday must all be non-empty after
                // trimming; the same rule controls the button's enabled state and background.
                btnComplete.setEnabled(true);
                btnComplete.setBackgroundResource(R.drawable.purple_round_selector);
            } else {
                btnComplete.setEnabled(false);
                btnComplete.setBackgroundResource(R.drawable.gray_corner);
            }
        } else {
            // Every other label requires only name and number, so a visible birthday row may stay
            // empty here.
            if (!TextUtils.isEmpty(etTrainName.getText().toString().trim())
                    && !TextUtils.isEmpty(etDocumentNum.getText().toString().trim())) {
                btnComplete.setEnabled(true);
                btnComplete.setBackgroundResource(R.drawable.purple_round_selector);
            } else {
                btnComplete.setEnabled(false);
                btnComplete.setBackgroundResource(R.drawable.gray_corner);
            }
        }
    }

    /**
     * 完成新增乘客
     */
    private void completePeopleInfo() {
        // Only the ID-card label is validated here. IDCardValidate returns an empty string for a
        // valid number; any other text is shown as a toast, and nothing is sent.
        if ("身份证".equals(tvDocumentType.getText().toString().trim())) {
            //证件类型为二代身份证，需要校验证件号码正确性，生日以及性别自动生成
            String info = IdCardCheckUtil.IDCardValidate(etDocumentNum.getText().toString());
            if (!TextUtils.isEmpty(info)) {
                showShortToast(info);
                return;
            }
        }
        String train12306UserToken = "";
        if (train12306UserBean != null) {
            train12306UserToken = train12306UserBean.getUserToken12306();
        }
        String TicketType = "";
        switch (TicketTypeChoosePos) {
            case 0:
                TicketType = "1";
                break;
            case 1:
                TicketType = "2";
                break;
        }
        String DocumentType = "";
        switch (DocumentTypePos) {
            case 0:
                DocumentType = "1";
                break;
            case 1:
                DocumentType = "2";
                break;
            case 2:
                DocumentType = "7";
                break;
            case 3:
                DocumentType = "6";
                break;
        }
        // The checked gender button is used only in the non-ID branch below.
        RadioButton radioButton = (RadioButton) findViewById(rgGender.getCheckedRadioButtonId());
        String sex = "";
        String birthday = "";
        // ID card: sex comes from Tools.getCardSex ("男" gives "1", anything else gives "2") and
        // birthday from Tools.getCardBirthDate on the trimmed number. Other documents take both
        // from the form.
        if (DocumentTypePos == 0) {
            //身份证
            if (Tools.getCardSex(etDocumentNum.getText().toString().trim()).equals("男")) {
                //男
                sex = "1";
            } else {
                sex = "2";
            }
            birthday = Tools.getCardBirthDate(etDocumentNum.getText().toString().trim());
        } else {
            //港澳通行证和台湾同胞来往通行证手动选择
            if (radioButton.getText().equals("男")) {
                sex = "1";
            } else {
                sex = "2";
            }
            birthday = tvBirthday.getText().toString().trim();
        }

        // The wait dialog is hidden in both callbacks, whether the request fails or succeeds.
        showWaitDialog();
        TrainBaseModel.sendAddTrainPeopleRequest(userBean.getToken(), train12306UserToken, etTrainName.getText().toString().trim(),
                TicketType, DocumentType, etDocumentNum.getText().toString().trim(), sex, birthday, new OkHttpClientManagerL.ResultCallback<TrainBaseModel>() {
                    @Override
                    public void onError(Request request, String e) {
                        hideWaitDialog();
                        showShortToast(e);
                    }

                    @Override
                    public void onResponse(TrainBaseModel response) {
                        hideWaitDialog();
                        // The response goes straight to completeResult, the hook the child form
                        // overrides to return the new passenger.
                        completeResult(response);
                    }
                });
    }

    /**
     * Default completion: shows the server message, sets RESULT_OK without data and closes.
     */
    protected void completeResult(TrainBaseModel response) {
        showShortToast(response.getInfo());
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        KeyboardUtil.closeKeyboard(etTrainName);
    }

    /**
     * Runs the debounced ID-card check. An invalid number shows its message. A valid one is
     * checked for age against the ticket label, and any label other than 成人票 is treated as a
     * child. It only shows toasts and changes neither the fields nor the button.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String info = IdCardCheckUtil.IDCardValidate(etDocumentNum.getText().toString());
            if (!TextUtils.isEmpty(info)) {
                showShortToast(info);
            } else {
                if (tvTicketType.getText().toString().trim().equals("成人票")) {
                    //成人票
                    if (!DateUtils.isAdult(Tools.getCardBirthDate(etDocumentNum.getText().toString()))) {
                        //不是成人
                        showShortToast("成人的年龄必须是大于12岁！");
                        return;
                    }
                } else {
                    //儿童票
                    if (!DateUtils.isChild(Tools.getCardBirthDate(etDocumentNum.getText().toString()))) {
                        //不是儿童
                        showShortToast("儿童的年龄必须是大于2岁，小于12岁！");
                        return;
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes dialogs that are still showing when the activity is destroyed.
        if (builder != null && builder.isShowing()) {
            builder.bottomDialog.dismiss();
            builder = null;
        }
        TrainDialogUtil.getInstance().dismissTrainExplain();
    }

    //姓名
    private TextWatcher mOnetTrainNameWatchListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Every edit to the name re-evaluates the complete button.
            setBtnStatus();
        }
    };

    //证件号码
    private TextWatcher mOnDocumentNumWatchListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only for ID cards of at least 15 characters: any pending check is removed and a new
            // one is posted 500 ms later. For example, typing digits 15 to 18 quickly replaces the
            // message each time, so one check runs 500 ms after the 18th digit.
            if (tvDocumentType.getText().toString().trim().equals("身份证")) {
                if (editable.toString().length() >= 15) {
                    if (mHandler.hasMessages(MSG_SEARCH)) {
                        mHandler.removeMessages(MSG_SEARCH);
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_SEARCH, 500);
                }
            }
            setBtnStatus();

        }
    };

    /**
     * The caller gets RESULT_OK through onActivityResult with the same requestCode once
     * completeResult finishes.
     */
    public static void newInstance(Activity mActivity, int requestCode) {
        Intent intent = new Intent(mActivity, AddTrainPeopleActivity.class);
        mActivity.startActivityForResult(intent, requestCode);
    }
}
