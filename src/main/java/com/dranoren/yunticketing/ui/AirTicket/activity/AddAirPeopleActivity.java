/*
 * Collects a new air passenger's details in a form and sends them to the server. Passenger type,
 * document type, sex and birth date are picked in bottom-sheet wheel dialogs. Each wheel's scroll
 * callback stores a pending index and text, and the dialog's confirm callback copies them into the
 * committed fields. For ID card and household register numbers, a text watcher debounces typing
 * through a Handler, which validates the number, checks the age against the passenger type and
 * fills sex and birth date. Saving validates every field in a fixed order, encrypts a JSON string
 * with DesUtil, sends it, and finishes with RESULT_OK when a response arrives.
 */
package com.dranoren.yunticketing.ui.AirTicket.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.BaseModle;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.AirTicket.utils.DateUtils;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.utils.DateUtil;
import com.dranoren.yunticketing.utils.DesUtil;
import com.dranoren.yunticketing.utils.IdCardCheckUtil;
import com.dranoren.yunticketing.utils.KeyboardUtil;
import com.dranoren.yunticketing.utils.SharepreferenceUtil;
import com.dranoren.yunticketing.utils.TelephoneUtil;
import com.dranoren.yunticketing.utils.Tools;
import com.dranoren.yunticketing.widget.bottomDialog.BottomDialog;
import com.dranoren.yunticketing.widget.bottomDialog.WheelTimePicker;
import com.dranoren.yunticketing.widget.bottomDialog.WheelViewToAirTicket;
import com.dranoren.yunticketing.widget.dialogAnimotion.CustomDialogBuilder;
import com.squareup.okhttp.Request;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.litepal.crud.DataSupport;

/**
 * onClick handles the toolbar back and save ids and the question-mark icon. The four picker rows
 * and the number field use the listener fields declared below.
 */
public class AddAirPeopleActivity extends BaseActivity {

    /**
     * What code for the debounced validation message; afterTextChanged and onDestroy remove
     * messages by this same value.
     */
    private static final int MSG_SEARCH = 1;
    private EditText et_airpeople_name;
    private TextView tv_airpeople_type;
    /**
     * Each picker keeps a pair of fields. The ...Select field holds what the wheel last reported
     * in endSelect, and the plain field holds the value committed when that dialog's confirm
     * button is pressed. Cancelling leaves the committed value as it was.
     */
    private String selectAirPeopleTypeSelect;
    private String selectAirPeopleType = "";
    /**
     * Committed passenger type index into getAirPeopleTypeData: 0 is adult and 1 is child. It also
     * decides which list getCertificatesData returns and which age check runs.
     */
    private int positionType = 0;
    private int positionTypeSelect;
    /**
     * Created anew each time the birth dialog opens. The birth confirm callback reads the chosen
     * time from whichever instance was created last.
     */
    private WheelTimePicker wheelTimePicker;
    private int positionSex;
    private int positionSexSelect;
    private String selectAirPeopleSex = "";
    private String selectAirPeopleSexSelect;
    /**
     * Committed document name. initData sets it, and the sex and birth pickers refuse to open
     * while it is empty.
     */
    private String selectCertificates = "";
    private String selectCertificatesSelect;
    private TextView tv_airpeople_Certificates;
    private TextView tv_airpeople_sex;
    private TextView tv_airpeople_birth;
    /**
     * Copied from the stored UserBean in initData and sent with every add request, together with
     * userPassWord.
     */
    private String userLoginName;
    private String userPassWord;
    private RelativeLayout rl_add_airpeople, rl_add_airCertificates, rl_sex_airpeople, rl_birth_airpeople;
    private EditText et_airpeople_Certificatescode;
    private EditText et_airpeople_phone;
    private int positionCertificatesSelect;
    private int positionCertificates = 0;
    private ImageView ivBirth, ivMale;
    private UserBean userBean;
    /**
     * Runs on the main thread once the 500 ms debounce from afterTextChanged ends. The message
     * content is ignored, so each delivery revalidates whatever the number field holds at that
     * moment, not the text from when the message was posted.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A non-empty result is treated as an error message and shown as a toast; an empty
            // result means the number passed.
            String info = IdCardCheckUtil.IDCardValidate(et_airpeople_Certificatescode.getText().toString());
            if (!TextUtils.isEmpty(info)) {
                showShortToast(info);
                tv_airpeople_sex.setText("");
                tv_airpeople_birth.setText("");
            } else {
                //判断成人的年龄是否大于12周岁
                if (positionType == 0) {
                    // Adults (positionType 0) must pass DateUtils.isAdult on the birth date taken
                    // from the number. On failure, sex and birth are cleared and the method
                    // returns, but the number stays in the field.
                    if (!DateUtils.isAdult(Tools.getCardBirthDate(et_airpeople_Certificatescode.getText().toString()))) {
                        tv_airpeople_sex.setText("");
                        tv_airpeople_birth.setText("");
                        showShortToast("成人的年龄必须是大于12岁！");
                        return;
                    }
                } else { //判断儿童的年龄是否大于2小于12周岁
                    // Any non-zero type counts as child and is checked with DateUtils.isChild
                    // instead.
                    if (!DateUtils.isChild(Tools.getCardBirthDate(et_airpeople_Certificatescode.getText().toString()))) {
                        tv_airpeople_sex.setText("");
                        tv_airpeople_birth.setText("");
                        showShortToast("儿童的年龄必须是大于2岁，小于12岁！");
                        return;
                    }
                }

                // Reached only after validation and the age check pass. Sex and birth date are
                // derived from the number, then focus moves on to the phone field.
                tv_airpeople_sex.setText(Tools.getCardSex(et_airpeople_Certificatescode.getText().toString()));
                tv_airpeople_birth.setText(Tools.getCardBirthDate(et_airpeople_Certificatescode.getText().toString()));
                et_airpeople_phone.requestFocus();
            }
        }
    };
    /**
     * Opens the passenger type wheel, starting at the committed positionType. Scrolling only
     * writes the pending fields, so the form changes only when the user confirms.
     */
    private View.OnClickListener mOnAddAirPeopleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Inflated without a parent on each click, so every dialog gets a fresh wheel view.
            final View bd_add_airpeple_layout = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bd_add_airpeple_layout, null);

            WheelViewToAirTicket airpeople_type_wheelview = (WheelViewToAirTicket) bd_add_airpeple_layout.findViewById(R.id.airpeople_type_wheelview);
            airpeople_type_wheelview.setDefault(positionType);
            ArrayList<String> airPeopleTypeDatas = getAirPeopleTypeData();
            // Seeds the committed text from the list if nothing has been chosen yet; initData
            // normally sets it already.
            if (TextUtils.isEmpty(selectAirPeopleType)) {
                selectAirPeopleType = airPeopleTypeDatas.get(positionType);
            }


            airpeople_type_wheelview.setOnSelectListener(new WheelViewToAirTicket.OnSelectListener() {
                @Override
                public void endSelect(int id, String text) {
                    // endSelect only records the pending choice; mOnAddAirPeoplePositiveListener
                    // commits it.
                    positionTypeSelect = id;
                    selectAirPeopleTypeSelect = text;
                }

                @Override
                public void selecting(int id, String text) {
                }

            });
            airpeople_type_wheelview.setData(airPeopleTypeDatas);

            new BottomDialog.Builder(AddAirPeopleActivity.this)
                    .setTitle("请选择旅客类型")
                    .setCustomView(bd_add_airpeple_layout)
                    .setPositiveName("确定")
                    .onPositive(mOnAddAirPeoplePositiveListener)
                    .setNegativeName("取消")
                    .show();
        }
    };
    /**
     * Opens the document type wheel, but only once a passenger type is set. Its list comes from
     * getCertificatesData: four names for adults (positionType 0) and two for children
     * (positionType 1).
     */
    private View.OnClickListener mOnAirCertificatesListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(selectAirPeopleType)) {
                final View bd_add_Certificates_layout = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bd_add_airpeple_layout, null);

                WheelViewToAirTicket airpeople_Certificates_wheelview = (WheelViewToAirTicket) bd_add_Certificates_layout.findViewById(R.id.airpeople_type_wheelview);
                // For children the starting index is reset to 0 so the wheel opens on the first
                // child document. For adults the committed index is kept.
                switch (positionType) {
                    case 0:
                        break;
                    case 1:
                        positionCertificates = 0;
                        break;
                }
                airpeople_Certificates_wheelview.setDefault(positionCertificates);
                ArrayList<String> certificatesDatas = getCertificatesData();
                // The committed selectCertificates is overwritten here, as soon as the dialog
                // opens, with the entry at the starting index. For example, a child starts at
                // index 0, which sets "户口簿" before any confirm.
                selectCertificates = certificatesDatas.get(positionCertificates);
                airpeople_Certificates_wheelview.setOnSelectListener(new WheelViewToAirTicket.OnSelectListener() {
                    @Override
                    public void endSelect(int id, String text) {
                        positionCertificatesSelect = id;
                        selectCertificatesSelect = text;
                    }

                    @Override
                    public void selecting(int id, String text) {
                    }

                });

                airpeople_Certificates_wheelview.setData(certificatesDatas);

                new BottomDialog.Builder(AddAirPeopleActivity.this)
                        .setTitle("请选择证件类型")
                        .setCustomView(bd_add_Certificates_layout)
                        .setPositiveName("确定")
                        .onPositive(mOnCertificatesPositiveListener)
                        .setNegativeName("取消")
                        .show();
            } else {
                showShortToast("请先选择旅客类型");
            }
        }
    };
    /**
     * Opens the sex wheel. The switch lists all four names the document lists can hold; a name
     * outside them falls through and does nothing.
     */
    private View.OnClickListener mOnAirSexListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (!TextUtils.isEmpty(selectCertificates)) {
                switch (selectCertificates) {
                    case "身份证":
                    case "户口簿":
                    case "台胞证":
                    case "护照":
                        final View bd_sex_airpeple_layout = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bd_add_airpeple_layout, null);

                        WheelViewToAirTicket airpeople_sex_wheelview = (WheelViewToAirTicket) bd_sex_airpeple_layout.findViewById(R.id.airpeople_type_wheelview);
                        airpeople_sex_wheelview.setDefault(positionSex);
                        ArrayList<String> airPeopleSexDatas = getSexData();
                        // positionSex starts at 0, so the first opening seeds "男" as the committed
                        // sex if none has been chosen.
                        if (TextUtils.isEmpty(selectAirPeopleSex)) {
                            selectAirPeopleSex = airPeopleSexDatas.get(positionSex);
                        }
                        airpeople_sex_wheelview.setOnSelectListener(new WheelViewToAirTicket.OnSelectListener() {
                            @Override
                            public void endSelect(int id, String text) {
                                positionSexSelect = id;
                                selectAirPeopleSexSelect = text;
                            }

                            @Override
                            public void selecting(int id, String text) {
                            }

                        });
                        airpeople_sex_wheelview.setData(airPeopleSexDatas);

                        new BottomDialog.Builder(AddAirPeopleActivity.this)
                                .setTitle("请选择性别")
                                .setCustomView(bd_sex_airpeple_layout)
                                .setPositiveName("确定")
                                .onPositive(mOnAirPeopleSexPositiveListener)
                                .setNegativeName("取消")
                                .show();
                        break;
                }
            } else {
                showShortToast("请先选择证件类型");
            }
        }
    };

    /**
     * Opens a year-month-day birth date picker, behind the same document-name check as the sex
     * picker.
     */
    private View.OnClickListener mOnAirBirthListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (!TextUtils.isEmpty(selectCertificates)) {
                switch (selectCertificates) {
                    case "身份证":
                    case "户口簿":
                    case "台胞证":
                    case "护照":
                        final View time_wheel_situation = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.time_wheel_situation, null);

                        wheelTimePicker = new WheelTimePicker(time_wheel_situation, WheelTimePicker.Type.YEAR_MONTH_DAY);

                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(System.currentTimeMillis());
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH);
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        int hours = calendar.get(Calendar.HOUR_OF_DAY);
                        int minute = calendar.get(Calendar.MINUTE);
                        // The wheel starts twelve years before today, so a current year Y shows Y
                        // − 12. Hour and minute are passed even though the picker type is
                        // YEAR_MONTH_DAY.
                        wheelTimePicker.setPicker(year - 12, month, day, hours, minute);

                        new BottomDialog.Builder(AddAirPeopleActivity.this)
                                .setTitle("请选择出生日期")
                                .setCustomView(time_wheel_situation)
                                .setPositiveName("确定")
                                .onPositive(mOnAirPeopleBirthListener)
                                .setNegativeName("取消")
                                .show();
                        break;
                }
            } else {
                showShortToast("请先选择证件类型");
            }
        }
    };
    /**
     * Commits the pending passenger type and resets the document: 身份证 for adults (index 0), 户口簿
     * for children (index 1). If a number is already entered, it is revalidated against the new
     * type.
     */
    private BottomDialog.ButtonCallback mOnAddAirPeoplePositiveListener = new BottomDialog.ButtonCallback() {
        @Override
        public void onClick(@NonNull BottomDialog dialog) {
            positionType = positionTypeSelect;
            selectAirPeopleType = selectAirPeopleTypeSelect;
            tv_airpeople_type.setText(selectAirPeopleType);
            switch (positionType) {
                case 0:
                    tv_airpeople_Certificates.setText("身份证");
                    positionCertificates = 0;
                    selectCertificates = "身份证";
                    tv_airpeople_sex.setHint("请先输入证件号码");
                    tv_airpeople_birth.setHint("请先输入证件号码");
                    // An empty or whitespace-only number skips revalidation, so only the hints
                    // change.
                    if (!TextUtils.isEmpty(et_airpeople_Certificatescode.getText().toString().trim())) {
                        String info = IdCardCheckUtil.IDCardValidate(et_airpeople_Certificatescode.getText().toString());
                        if (!TextUtils.isEmpty(info)) {
                            showShortToast(info);
                            tv_airpeople_sex.setText("");
                            tv_airpeople_birth.setText("");
                        } else {
                            //判断成人的年龄是否大于12周岁
                            if (!DateUtils.isAdult(Tools.getCardBirthDate(et_airpeople_Certificatescode.getText().toString().trim()))) {
                                tv_airpeople_sex.setText("");
                                tv_airpeople_birth.setText("");
                                // Clearing the number fires afterTextChanged. With 0 characters
                                // and the label now 身份证, the watcher also clears sex and birth.
                                et_airpeople_Certificatescode.setText("");
                                showShortToast("成人的年龄必须是大于12岁！");
                            }
                        }
                    }

                    break;
                case 1:
                    tv_airpeople_Certificates.setText("户口簿");
                    positionCertificates = 1;
                    selectCertificates = "户口簿";
                    if (!TextUtils.isEmpty(et_airpeople_Certificatescode.getText().toString().trim())) {
                        String info = IdCardCheckUtil.IDCardValidate(et_airpeople_Certificatescode.getText().toString());
                        if (!TextUtils.isEmpty(info)) {
                            showShortToast(info);
                            tv_airpeople_sex.setText("");
                            tv_airpeople_birth.setText("");
                        } else {
                            //判断儿童的年龄是否大于2小于12周岁
                            if (!DateUtils.isChild(Tools.getCardBirthDate(et_airpeople_Certificatescode.getText().toString().trim()))) {
                                // On a failed child age check, the number is cleared along with
                                // sex and birth, the same as in the adult branch.
                                tv_airpeople_sex.setText("");
                                tv_airpeople_birth.setText("");
                                et_airpeople_Certificatescode.setText("");
                                showShortToast("儿童的户口簿号码请填写正确！");
                            }
                        }
                    }
                    tv_airpeople_sex.setHint("请先输入证件号码");
                    tv_airpeople_birth.setHint("请先输入证件号码");
                    break;
            }


        }
    };
    /**
     * Commits the pending document type. For ID card and household register, an entered number is
     * validated and sex and birth are refilled from it, without an age check. For passport and
     * Taiwan compatriot permit, number, sex and birth are cleared and the hints ask for manual
     * choices.
     */
    private BottomDialog.ButtonCallback mOnCertificatesPositiveListener = new BottomDialog.ButtonCallback() {
        @Override
        public void onClick(@NonNull BottomDialog dialog) {
            positionCertificates = positionCertificatesSelect;
            selectCertificates = selectCertificatesSelect;
            // The label is updated before the switch, so the text watcher triggered by clearing
            // the number below already sees the new document name.
            tv_airpeople_Certificates.setText(selectCertificates);
            switch (selectCertificates) {
                case "身份证":
                case "户口簿":
                    if (!TextUtils.isEmpty(et_airpeople_Certificatescode.getText().toString().trim())) {
                        String info = IdCardCheckUtil.IDCardValidate(et_airpeople_Certificatescode.getText().toString().trim());
                        if (!TextUtils.isEmpty(info)) {
                            showShortToast(info);
                            tv_airpeople_sex.setText("");
                            tv_airpeople_birth.setText("");
                        } else {
                            tv_airpeople_sex.setText(Tools.getCardSex(et_airpeople_Certificatescode.getText().toString().trim()));
                            tv_airpeople_birth.setText(Tools.getCardBirthDate(et_airpeople_Certificatescode.getText().toString().trim()));
                        }
                    }
                    tv_airpeople_sex.setHint("请先输入证件号码");
                    tv_airpeople_birth.setHint("请先输入证件号码");
                    break;
                case "护照":
                case "台胞证":
                    tv_airpeople_sex.setText("");
                    tv_airpeople_birth.setText("");
                    // The watcher ignores this clearing, because the label now reads 护照 or 台胞证
                    // rather than an ID card or household register.
                    et_airpeople_Certificatescode.setText("");
                    tv_airpeople_sex.setHint("请选择您的性别");
                    tv_airpeople_birth.setHint("请选择您的出生日期");
                    break;
            }

        }
    };
    /**
     * Commits the pending sex and shows it. The field is only filled through this picker for
     * documents whose number does not fill it.
     */
    private BottomDialog.ButtonCallback mOnAirPeopleSexPositiveListener = new BottomDialog.ButtonCallback() {
        @Override
        public void onClick(@NonNull BottomDialog dialog) {
            positionSex = positionSexSelect;
            selectAirPeopleSex = selectAirPeopleSexSelect;
            tv_airpeople_sex.setText(selectAirPeopleSex);
        }
    };
    /**
     * Parses the picker's time string with WheelTimePicker.dateFormat. A future date only shows a
     * message and keeps the old value. A failed age check for the committed type clears the shown
     * birth date. A ParseException is only printed.
     */
    private BottomDialog.ButtonCallback mOnAirPeopleBirthListener = new BottomDialog.ButtonCallback() {
        @Override
        public void onClick(@NonNull BottomDialog dialog) {

            try {
                Date date = WheelTimePicker.dateFormat.parse(wheelTimePicker.getTime());
                // 获取当前系统时间与输入的时间对比
                //若当前选择的时间>系统当前时间，提示出错
                if (date.getTime() > new Date().getTime()) {
                    showShortToast("所选出生日期不能大于当前日期，请重新选择！");
                } else if (positionType == 0 && !DateUtils.isAdult(DateUtil.getTime(date))) {
                    tv_airpeople_birth.setText("");
                    showShortToast("成人的年龄必须是大于12岁！");
                } else if (positionType != 0 && !DateUtils.isChild(DateUtil.getTime(date))) {
                    tv_airpeople_birth.setText("");
                    showShortToast("儿童的年龄必须是大于2岁，小于12岁！");
                } else {
                    // Stored as the DateUtil.getTime string, the same form the age checks receive.
                    tv_airpeople_birth.setText(DateUtil.getTime(date));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Holds the last dialog built by showInfoDialog.
     */
    private CustomDialogBuilder dialogBuilder;
    private ImageView iv_question_mark;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addairpeople;
    }

    @Override
    protected void init(Bundle saveInstanceState) {
    }

    /**
     * Binds every view field. setOnListener, called from initData, registers listeners on these
     * views, so they must already be bound.
     */
    @Override
    public void initView() {
        mPageName = "添加乘机人";
        setTitle("添加乘机人");
        setActionBarRight("保存");
        rl_add_airpeople = (RelativeLayout) findViewById(R.id.rl_add_airpeople);
        tv_airpeople_type = (TextView) findViewById(R.id.tv_airpeople_type);
        rl_add_airCertificates = (RelativeLayout) findViewById(R.id.rl_add_airCertificates);
        tv_airpeople_Certificates = (TextView) findViewById(R.id.tv_airpeople_Certificates);
        et_airpeople_name = (EditText) findViewById(R.id.et_airpeople_name);
        rl_sex_airpeople = (RelativeLayout) findViewById(R.id.rl_sex_airpeople);
        tv_airpeople_sex = (TextView) findViewById(R.id.tv_airpeople_sex);
        rl_birth_airpeople = (RelativeLayout) findViewById(R.id.rl_birth_airpeople);
        tv_airpeople_birth = (TextView) findViewById(R.id.tv_airpeople_birth);
        et_airpeople_Certificatescode = (EditText) findViewById(R.id.et_airpeople_Certificatescode);
        et_airpeople_phone = (EditText) findViewById(R.id.et_airpeople_phone);
        iv_question_mark = (ImageView) findViewById(R.id.iv_question_mark);
        ivBirth = (ImageView) findViewById(R.id.iv_airpeople_birth);
        ivMale = (ImageView) findViewById(R.id.iv_airpeople_sex);

    }

    @Override
    public void initData() {
        // LitePal findFirst returns null when the UserBean table is empty, and the next line
        // dereferences the result. A stored user must therefore exist before this screen opens.
        userBean = DataSupport.findFirst(UserBean.class);
        userLoginName = userBean.getLoginName();
        userPassWord = userBean.getPsw();
        // These defaults match index 0 of both lists, adult and ID card, so positionType and
        // positionCertificates agree with the displayed text.
        tv_airpeople_type.setText("成人（大于12周岁）");
        positionType = 0;
        selectAirPeopleType = "成人（大于12周岁）";
        tv_airpeople_Certificates.setText("身份证");
        positionCertificates = 0;
        selectCertificates = "身份证";
        tv_airpeople_sex.setHint("请先输入证件号码");
        tv_airpeople_birth.setHint("请先输入证件号码");
        setOnListener();
    }

    /**
     * Wires the four picker rows and the number watcher. The question-mark icon uses this
     * activity's own onClick.
     */
    private void setOnListener() {
        rl_add_airpeople.setOnClickListener(mOnAddAirPeopleListener);
        rl_add_airCertificates.setOnClickListener(mOnAirCertificatesListener);
        rl_sex_airpeople.setOnClickListener(mOnAirSexListener);
        rl_birth_airpeople.setOnClickListener(mOnAirBirthListener);
        //监听输入身份证或户口簿号码所改变生成性别和出生日期
        et_airpeople_Certificatescode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Only ID card and household register numbers are checked, decided by the displayed
            // document label. From 15 characters on, any pending check is dropped and a new one is
            // posted 500 ms later; shorter text clears sex and birth at once. Typing three more
            // digits within 500 ms of each other leaves one message, handled 500 ms after the
            // last.
            @Override
            public void afterTextChanged(Editable s) {
                if (tv_airpeople_Certificates.getText().toString().trim().equals("身份证")
                        || tv_airpeople_Certificates.getText().toString().trim().equals("户口簿")) {
                    if (s.toString().length() >= 15) {
                        // 延迟500毫秒校验，连续输入时只处理最后一次
                        if (mHandler.hasMessages(MSG_SEARCH)) {
                            mHandler.removeMessages(MSG_SEARCH);
                        }
                        mHandler.sendEmptyMessageDelayed(MSG_SEARCH, 500);
                    } else {
                        tv_airpeople_sex.setText("");
                        tv_airpeople_birth.setText("");
                    }
                }
            }
        });
        iv_question_mark.setOnClickListener(this);
    }

    /**
     * sendAddRequest and initData compare against these exact labels, so any wording change must
     * match in all places.
     */
    private ArrayList<String> getAirPeopleTypeData() {
        ArrayList<String> listDatas = new ArrayList<>();
        listDatas.add("成人（大于12周岁）");
        listDatas.add("儿童（2-12周岁）");

        return listDatas;
    }

    /**
     * A positionType other than 0 or 1 returns an empty list.
     */
    private ArrayList<String> getCertificatesData() {
        ArrayList<String> listDatas = new ArrayList<>();
        switch (positionType) {
            case 0:
                listDatas.add("身份证");
                listDatas.add("户口簿");
                listDatas.add("护照");
                listDatas.add("台胞证");
                break;
            case 1:
                listDatas.add("户口簿");
                listDatas.add("台胞证");
                break;
        }

        return listDatas;
    }

    private ArrayList<String> getSexData() {
        ArrayList<String> listDatas = new ArrayList<>();
        listDatas.add("男");
        listDatas.add("女");

        return listDatas;
    }

    /**
     * The back icon closes the keyboard and finishes. Save runs the field checks, and the question
     * mark shows the name rules.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_main_toolbar_left:
                KeyboardUtil.closeKeyboard(v);
                finish();
                break;
            case R.id.tv_main_toolbar_right:
                saveAirPeopleInfo();

                break;
            case R.id.iv_question_mark:
                showInfoDialog();
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with one toast: type, document,
     * name present and without digits, number, ID or household register validity, sex, birth date,
     * phone present, phone format. A badly formatted phone is also cleared.
     */
    private void saveAirPeopleInfo() {
        if (TextUtils.isEmpty(tv_airpeople_type.getText().toString().trim())) {
            showShortToast("旅客类型不能为空，请填写完整，谢谢！");
            return;
        }
        if (TextUtils.isEmpty(tv_airpeople_Certificates.getText().toString().trim())) {
            showShortToast("证件类型不能为空，请填写完整，谢谢！");
            return;
        }
        if (TextUtils.isEmpty(et_airpeople_name.getText().toString().trim())) {
            showShortToast("姓名不能为空，请填写完整，谢谢！");
            return;
        }
        if (Tools.hasDigit(et_airpeople_name.getText().toString().trim())) {
            showShortToast("姓名包含数字，请重新填写，谢谢！");
            return;
        }
        if (TextUtils.isEmpty(et_airpeople_Certificatescode.getText().toString().trim())) {
            showShortToast("证件号码不能为空，请填写完整，谢谢！");
            return;
        }
        if (tv_airpeople_Certificates.getText().toString().trim().equals("身份证")
                || tv_airpeople_Certificates.getText().toString().trim().equals("户口簿")) {
            String info = IdCardCheckUtil.IDCardValidate(et_airpeople_Certificatescode.getText().toString().trim());
            if (!TextUtils.isEmpty(info)) {
                showShortToast(info);
                return;
            }
        }
        if (TextUtils.isEmpty(tv_airpeople_sex.getText().toString().trim())) {
            showShortToast("性别不能为空，请填写完整，谢谢！");
            return;
        }
        if (TextUtils.isEmpty(tv_airpeople_birth.getText().toString().trim())) {
            showShortToast("出生日期不能为空，请填写完整，谢谢！");
            return;
        }
        if (TextUtils.isEmpty(et_airpeople_phone.getText().toString().trim())) {
            showShortToast("手机号码不能为空！");
            return;
        }
        if (!TelephoneUtil.isMobileNO(et_airpeople_phone.getText().toString().trim())) {
            showShortToast("手机号码格式不对，请重新输入...");
            et_airpeople_phone.setText("");
            return;
        }
        sendAddRequest();
    }

    /**
     * Maps displayed labels to request codes: passenger type 1 or 2, document NI, HK, P or TB. Sex
     * is M for 男 and F for anything else; saveAirPeopleInfo has already ensured sex is not empty.
     * A label outside the switches leaves an empty code.
     */
    private void sendAddRequest() {
        String airpeopleType = "";
        String certificates = "";
        switch (tv_airpeople_type.getText().toString().trim()) {
            case "成人（大于12周岁）":
                airpeopleType = "1";
                break;
            case "儿童（2-12周岁）":
                airpeopleType = "2";
                break;
        }
        switch (tv_airpeople_Certificates.getText().toString().trim()) {
            case "身份证":
                certificates = "NI";
                break;
            case "户口簿":
                certificates = "HK";
                break;
            case "护照":
                certificates = "P";
                break;
            case "台胞证":
                certificates = "TB";
                break;
        }
        String sex = "";
        if (tv_airpeople_sex.getText().toString().trim().equals("男")) {
            sex = "M";
        } else {
            sex = "F";
        }
        // The wait dialog is hidden on each exit path below: encryption failure, network error and
        // response.
        showWaitDialog();
        // The JSON keys here form the request body. birthday carries the displayed date text and
        // identification the device id from the stored UserBean.
        String data = "{\"loginName\":\"" + BaseModle.jsonEscape(userLoginName) + "\",\"password\":\"" + BaseModle.jsonEscape(userPassWord) + "\",\"passengerType\":\""
                + airpeopleType + "\",\"cardType\":\"" + certificates + "\",\"name\":\"" + et_airpeople_name.getText().toString().trim() + "\",\"cardNo" +
                "\":\"" + et_airpeople_Certificatescode.getText().toString().trim() + "\",\"birthday\":\"" + tv_airpeople_birth.getText().toString().trim() + "\",\"mobile" +
                "\":\"" + et_airpeople_phone.getText().toString().trim() + "\",\"sex\":\"" + sex + "\",\"identification\":\"" + userBean.getDeviceId() + "\"}";
        try {
            // Encrypts the whole JSON string with DesUtil under a key read through
            // SharepreferenceUtil. Any exception aborts the send with a retry message.
            data = DesUtil.encrypt(data, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            hideWaitDialog();
            showShortToast("数据处理失败，请稍后重试");
            return;
        }
        // On any response, the server message is shown and the activity finishes with RESULT_OK;
        // the response is not inspected further here.
        BaseModle.sendSaveAirpeopleInfoRequest(data, new OkHttpClientManagerL.ResultCallback<BaseModle>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(BaseModle response) {
                hideWaitDialog();
                showShortToast(response.getMsg());
                setResult(RESULT_OK);
                finish();
            }


        });
    }

    /**
     * Shows the name-rule layout in a dialog that cannot be cancelled by touching outside and that
     * carries a close image.
     */
    private void showInfoDialog() {
        View view = View.inflate(this, R.layout.dialog_name_rule, null);

        dialogBuilder = CustomDialogBuilder
                .getInstance(this)
                .isCancelableOnTouchOutside(false)
                .withDuration(400)
                .withCustomContentView(view)
                .withCloseImage();

        dialogBuilder.show();
    }

    @Override
    public void onBackPressed() {
        //当点击手机上的返回键后，让输入法隐藏
        KeyboardUtil.closeKeyboard(rl_add_airCertificates);
        // The keyboard is closed first, then the default back handling runs.
        super.onBackPressed();
    }

    /**
     * Drops any pending validation message so handleMessage does not run after the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler.hasMessages(MSG_SEARCH)) {
            mHandler.removeMessages(MSG_SEARCH);
        }
    }

    /**
     * Starts this screen for a result. The caller receives RESULT_OK under requestCode once a save
     * response arrives.
     */
    public static void newIntance(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AddAirPeopleActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

}
