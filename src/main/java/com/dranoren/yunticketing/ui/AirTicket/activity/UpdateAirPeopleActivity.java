/*
 * Edits a saved air-ticket passenger. The screen is prefilled from the parcelable that newIntance
 * passes in, the user changes fields with bottom-sheet wheel pickers and a card-number watcher,
 * and the edited record is sent to the server DES-encrypted. The pickers, the delayed handler
 * check and the submit step share state: positionType (0 adult, 1 child) and the certificate label
 * and index decide which certificate list, age rule and sex/birthday rows apply. Each picker
 * stores its choice in a *Select field when the wheel reports endSelect, and commits it only when
 * the confirm button's callback runs. Listeners are attached after the prefill. Any response that
 * reaches onResponse returns RESULT_OK, carrying the rebuilt passenger when the caller used the
 * update request code, and then closes the screen.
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
import com.dranoren.yunticketing.ui.AirTicket.model.AirPeopleModel;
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

public class UpdateAirPeopleActivity extends BaseActivity {
    /**
     * Message code for the delayed card-number check. afterTextChanged removes any pending message
     * with this code before posting a new one, so only the latest edit is checked.
     */
    private static final int MSG_SEARCH = 1;
    private RelativeLayout rl_add_airpeople, rl_add_airCertificates, rl_sex_airpeople, rl_birth_airpeople;
    private TextView tv_airpeople_type, tv_airpeople_Certificates, tv_airpeople_sex, tv_airpeople_birth;
    private EditText et_airpeople_name, et_airpeople_Certificatescode, et_airpeople_phone;
    /**
     * Label of the chosen passenger type. positionType is its index in getAirPeopleTypeData (0
     * adult, 1 child) and also picks the certificate list and the age rule used in the handler and
     * the birthday picker.
     */
    private String selectAirPeopleType = "";
    private int positionType = 0;
    /**
     * Label of the chosen certificate. positionCertificates is its wheel index, and that index is
     * read against the list getCertificatesData builds for the current positionType, so the same
     * number can name different certificates for adults and children.
     */
    private String selectCertificates = "";
    private int positionCertificates = 0;
    /**
     * Label of the chosen sex and its index in getSexData (0 男, 1 女), used as the wheel's starting
     * row.
     */
    private String selectAirPeopleSex = "";
    private int positionSex = 0;
    private ImageView iv_question_mark;
    /**
     * Filled from the first stored UserBean in initData. The login name and password go into every
     * update payload, and the bean also supplies the device id.
     */
    private UserBean userBean;
    private String userLoginName;
    private String userPassWord;
    private View lineSex, lineBirthday;
    private CustomDialogBuilder dialogBuilder;
    /**
     * Id of the passenger being edited. It is sent as "id" and copied into the bean returned to
     * the caller.
     */
    private int airPeopleId;
    private AirPeopleModel.DataBean airPeopleData;
    /**
     * Request code the caller passed through newIntance. It is compared with
     * SEND_AIEPEOPLE_INFO_UPDATE_REQUEST to decide whether the result carries the full passenger.
     */
    private int requestCodeInfo;
    /**
     * Runs the delayed ID check posted by the card-number watcher. The no-argument Handler binds
     * to the looper of the thread that builds the activity, so the UI updates below run on that
     * thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // A non-empty result is treated as an error text and shown unchanged. The derived sex
            // and birthday are then blanked, and the typed number is kept.
            String info = IdCardCheckUtil.IDCardValidate(et_airpeople_Certificatescode.getText().toString());
            if (!TextUtils.isEmpty(info)) {
                showShortToast(info);
                tv_airpeople_sex.setText("");
                tv_airpeople_birth.setText("");
            } else {
                // The adult rule applies only when positionType is 0, and any other value uses the
                // child rule. A failed age check returns early with sex and birthday blank but
                // leaves the number in place.
                if (positionType == 0) {
                    if (!DateUtils.isAdult(Tools.getCardBirthDate(et_airpeople_Certificatescode.getText().toString()))) {
                        tv_airpeople_sex.setText("");
                        tv_airpeople_birth.setText("");
                        showShortToast("成人的年龄必须是大于12岁！");
                        return;
                    }
                } else {
                    if (!DateUtils.isChild(Tools.getCardBirthDate(et_airpeople_Certificatescode.getText().toString()))) {
                        tv_airpeople_sex.setText("");
                        tv_airpeople_birth.setText("");
                        showShortToast("儿童的年龄必须是大于2岁，小于12岁！");
                        return;
                    }
                }
                // Sex and birthday are filled from the number only after both the format check and
                // the age check pass.
                tv_airpeople_sex.setText(Tools.getCardSex(et_airpeople_Certificatescode.getText().toString()));
                tv_airpeople_birth.setText(Tools.getCardBirthDate(et_airpeople_Certificatescode.getText().toString()));
            }
        }

    };

    @Override
    protected int getLayoutId() {
        // Reuses the add-passenger layout. The title and right-side action set in initView are
        // what mark this screen as an update.
        return R.layout.activity_addairpeople;
    }

    @Override
    protected void init(Bundle saveInstanceState) {
    }

    @Override
    public void initView() {
        mPageName = "更新乘机人";
        setTitle("更新乘机人");
        // onClick treats the toolbar right view id as the submit action and calls
        // updateAirPeopleInfo.
        setActionBarRight("更新");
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
        lineSex = findViewById(R.id.line_sex);
        lineBirthday = findViewById(R.id.line_birthday);
    }

    @Override
    public void initData() {
        // The next lines dereference this result directly, so a stored user row must exist before
        // this screen opens.
        userBean = DataSupport.findFirst(UserBean.class);
        userLoginName = userBean.getLoginName();
        userPassWord = userBean.getPsw();
        // The prefill has to run before setOnListener. Otherwise setting the card number would
        // fire the watcher and post a validation for data that came from the server.
        setAirPeopleInfo();
        setOnListener();
    }

    /**
     * Copies the passed passenger into the form and the selection state, using indexes that match
     * the adult certificate list (身份证 0, 户口簿 1, 护照 2, 台胞证 3).
     */
    private void setAirPeopleInfo() {
        // Reads the keys written by newIntance: the passenger parcelable and the request code.
        airPeopleData = getIntent().getExtras().getParcelable("airPeopleData");
        airPeopleId = airPeopleData.getId();
        requestCodeInfo = getIntent().getIntExtra("requestCode", 0);
        if (airPeopleData != null) {
            // Maps travellersType to a wheel index. For example, 2 sets positionType to 1 and
            // shows the child label. A value other than 1 or 2 leaves the label blank and
            // positionType at its default of 0.
            switch (airPeopleData.getTravellersType()) {
                case 1:
                    tv_airpeople_type.setText("成人（大于12周岁）");
                    positionType = 0;
                    selectAirPeopleType = "成人（大于12周岁）";
                    break;
                case 2:
                    tv_airpeople_type.setText("儿童（2-12周岁）");
                    positionType = 1;
                    selectAirPeopleType = "儿童（2-12周岁）";
                    break;
            }
            // Maps the server card code to a label and index. For NI and HK, sex and birthday are
            // derived from the number, so their rows and divider lines are hidden. P and TB show
            // the rows for manual entry. An unknown code leaves the certificate label empty.
            switch (airPeopleData.getCardType()) {
                case "NI":
                    tv_airpeople_Certificates.setText("身份证");
                    selectCertificates = "身份证";
                    positionCertificates = 0;
                    rl_sex_airpeople.setVisibility(View.GONE);
                    rl_birth_airpeople.setVisibility(View.GONE);
                    lineSex.setVisibility(View.GONE);
                    lineBirthday.setVisibility(View.GONE);
                    break;
                case "P":
                    tv_airpeople_Certificates.setText("护照");
                    selectCertificates = "护照";
                    positionCertificates = 2;
                    rl_sex_airpeople.setVisibility(View.VISIBLE);
                    rl_birth_airpeople.setVisibility(View.VISIBLE);
                    lineSex.setVisibility(View.VISIBLE);
                    lineBirthday.setVisibility(View.VISIBLE);
                    break;
                case "HK":
                    tv_airpeople_Certificates.setText("户口簿");
                    selectCertificates = "户口簿";
                    positionCertificates = 1;
                    rl_sex_airpeople.setVisibility(View.GONE);
                    rl_birth_airpeople.setVisibility(View.GONE);
                    lineSex.setVisibility(View.GONE);
                    lineBirthday.setVisibility(View.GONE);
                    break;
                case "TB":
                    tv_airpeople_Certificates.setText("台胞证");
                    selectCertificates = "台胞证";
                    positionCertificates = 3;
                    rl_sex_airpeople.setVisibility(View.VISIBLE);
                    rl_birth_airpeople.setVisibility(View.VISIBLE);
                    lineSex.setVisibility(View.VISIBLE);
                    lineBirthday.setVisibility(View.VISIBLE);
                    break;
            }
            et_airpeople_name.setText(airPeopleData.getName());
            Tools.setEditTextCursorLocation(et_airpeople_name);
            // Any sex value other than "M" is shown as 女 with index 1.
            if (airPeopleData.getSex().equals("M")) {
                tv_airpeople_sex.setText("男");
                positionSex = 0;
                selectAirPeopleSex = "男";
            } else {
                tv_airpeople_sex.setText("女");
                positionSex = 1;
                selectAirPeopleSex = "女";
            }
            tv_airpeople_birth.setText(airPeopleData.getBirthday());
            // Set while the watcher is not yet attached, so no delayed check is posted for the
            // loaded number.
            et_airpeople_Certificatescode.setText(airPeopleData.getCardNo());
            et_airpeople_phone.setText(airPeopleData.getMobile());
        }
    }

    /**
     * Wires the four picker rows, the help icon (routed to this activity's onClick) and the
     * card-number watcher that drives mHandler.
     */
    private void setOnListener() {
        rl_add_airpeople.setOnClickListener(mOnAddAirPeopleListener);
        rl_add_airCertificates.setOnClickListener(mOnAirCertificatesListener);
        rl_sex_airpeople.setOnClickListener(mOnAirSexListener);
        rl_birth_airpeople.setOnClickListener(mOnAirBirthListener);
        iv_question_mark.setOnClickListener(this);
        et_airpeople_Certificatescode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Compares against the label text, not positionCertificates, so the check runs
                // only while 身份证 or 户口簿 is shown.
                if (tv_airpeople_Certificates.getText().toString().trim().equals("身份证") || tv_airpeople_Certificates.getText().toString().trim().equals("户口簿")) {
                    // Input shorter than 15 characters is not validated and clears the derived sex
                    // and birthday at once. This is also what happens when other code clears the
                    // number field.
                    if (s.toString().length() >= 15) {
                        if (mHandler.hasMessages(MSG_SEARCH)) {
                            mHandler.removeMessages(MSG_SEARCH);
                        }
                        // Each change from the 15th character on restarts a 500 ms delay. Typing
                        // 18 characters quickly therefore produces a single check, 500 ms after
                        // the last key.
                        mHandler.sendEmptyMessageDelayed(MSG_SEARCH, 500);
                    } else {
                        tv_airpeople_sex.setText("");
                        tv_airpeople_birth.setText("");
                    }
                }
            }
        });
    }

    /**
     * Opens the passenger-type wheel in a bottom dialog, starting on the current positionType. The
     * choice is kept in the staging fields until the user confirms.
     */
    private View.OnClickListener mOnAddAirPeopleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LayoutInflater layoutInflater = (LayoutInflater) UpdateAirPeopleActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View bd_add_airpeple_layout = layoutInflater.inflate(R.layout.bd_add_airpeple_layout, null);
            WheelViewToAirTicket airpeople_type_wheelview = (WheelViewToAirTicket) bd_add_airpeple_layout.findViewById(R.id.airpeople_type_wheelview);
            airpeople_type_wheelview.setDefault(positionType);
            final ArrayList<String> airPeopleTypeDatas = getAirPeopleTypeData();
            // Fills the type label from the current index when it is still empty, for example
            // after an unknown travellersType.
            if (TextUtils.isEmpty(selectAirPeopleType)) {
                selectAirPeopleType = airPeopleTypeDatas.get(positionType);
            }
            // endSelect only stores the pending id and text. Nothing visible changes until the
            // positive callback runs.
            airpeople_type_wheelview.setOnSelectListener(new WheelViewToAirTicket.OnSelectListener() {
                @Override
                public void endSelect(int id, String text) {
                    positionTypeSelect = id;
                    selectAirPeopleTypeSelect = text;
                }

                @Override
                public void selecting(int id, String text) {
                }
            });
            airpeople_type_wheelview.setData(airPeopleTypeDatas);
            // Cancelling closes the dialog without touching positionType, so the staged values are
            // ignored.
            new BottomDialog.Builder(UpdateAirPeopleActivity.this)
                    .setTitle("请选择旅客类型")
                    .setCustomView(bd_add_airpeple_layout)
                    .setPositiveName("确定")
                    .onPositive(mOnAddAirPeoplePositiveListener)
                    .setNegativeName("取消")
                    .show();
        }
    };

    /**
     * Pending values from the last endSelect of the type wheel. They are 0 and null until
     * endSelect has run, and the confirm callback copies whatever they hold.
     */
    private int positionTypeSelect;
    private String selectAirPeopleTypeSelect;
    private BottomDialog.ButtonCallback mOnAddAirPeoplePositiveListener = new BottomDialog.ButtonCallback() {
        @Override
        public void onClick(@NonNull BottomDialog dialog) {
            positionType = positionTypeSelect;
            selectAirPeopleType = selectAirPeopleTypeSelect;
            tv_airpeople_type.setText(selectAirPeopleType);
            // Changing the type resets the certificate to that type's default and rechecks any
            // number already typed against the new age rule.
            switch (positionType) {
                case 0:
                    tv_airpeople_Certificates.setText("身份证");
                    positionCertificates = 0;
                    selectCertificates = "身份证";
                    if (!TextUtils.isEmpty(et_airpeople_Certificatescode.getText())) {
                        String info = IdCardCheckUtil.IDCardValidate(et_airpeople_Certificatescode.getText().toString());
                        if (!TextUtils.isEmpty(info)) {
                            showShortToast(info);
                            tv_airpeople_sex.setText("");
                            tv_airpeople_birth.setText("");
                        } else {
                            if (!DateUtils.isAdult(Tools.getCardBirthDate(et_airpeople_Certificatescode.getText().toString()))) {
                                tv_airpeople_sex.setText("");
                                tv_airpeople_birth.setText("");
                                // A valid number that fails the adult rule is cleared. With the
                                // label now 身份证, the watcher sees the empty text and blanks sex
                                // and birthday again.
                                et_airpeople_Certificatescode.setText("");
                                showShortToast("成人的年龄必须是大于12岁！");
                            }
                        }
                    }
                    rl_sex_airpeople.setVisibility(View.GONE);
                    rl_birth_airpeople.setVisibility(View.GONE);
                    lineSex.setVisibility(View.GONE);
                    lineBirthday.setVisibility(View.GONE);
                    break;
                case 1:
                    // Children default to 户口簿 with index 1, which is its position in the adult
                    // list. The certificate picker resets the index to 0 for the child list when
                    // it opens.
                    tv_airpeople_Certificates.setText("户口簿");
                    positionCertificates = 1;
                    selectCertificates = "户口簿";
                    if (!TextUtils.isEmpty(et_airpeople_Certificatescode.getText())) {
                        String info = IdCardCheckUtil.IDCardValidate(et_airpeople_Certificatescode.getText().toString());
                        // A malformed number only triggers a fixed message here. The number stays
                        // in the field, unlike the age failure below, which clears it.
                        if (!TextUtils.isEmpty(info)) {
                            showShortToast("户口簿号码有误，请重新填写！");
                            tv_airpeople_sex.setText("");
                            tv_airpeople_birth.setText("");
                        } else {
                            if (!DateUtils.isChild(Tools.getCardBirthDate(et_airpeople_Certificatescode.getText().toString()))) {
                                tv_airpeople_sex.setText("");
                                tv_airpeople_birth.setText("");
                                et_airpeople_Certificatescode.setText("");
                                showShortToast("儿童的户口簿号码请填写正确！");
                            }
                        }
                    }
                    rl_sex_airpeople.setVisibility(View.GONE);
                    rl_birth_airpeople.setVisibility(View.GONE);
                    lineSex.setVisibility(View.GONE);
                    lineBirthday.setVisibility(View.GONE);
                    break;
                // The passport case shows the sex and birthday rows but keeps any typed number.
                case 2:
                    tv_airpeople_Certificates.setText("护照");
                    positionCertificates = 2;
                    selectCertificates = "护照";
                    rl_sex_airpeople.setVisibility(View.VISIBLE);
                    rl_birth_airpeople.setVisibility(View.VISIBLE);
                    lineSex.setVisibility(View.VISIBLE);
                    lineBirthday.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * Row order fixes the meaning of positionType: row 0 is adult and row 1 is child.
     */
    private ArrayList<String> getAirPeopleTypeData() {
        ArrayList<String> listDatas = new ArrayList<>();
        listDatas.add("成人（大于12周岁）");
        listDatas.add("儿童（2-12周岁）");
        return listDatas;
    }

    /**
     * Opens the certificate wheel, but only after a passenger type has been chosen.
     */
    private View.OnClickListener mOnAirCertificatesListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(selectAirPeopleType)) {
                LayoutInflater layoutInflater = (LayoutInflater) UpdateAirPeopleActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View bd_add_Certificates_layout = layoutInflater.inflate(R.layout.bd_add_airpeple_layout, null);
                WheelViewToAirTicket airpeople_Certificates_wheelview = (WheelViewToAirTicket) bd_add_Certificates_layout.findViewById(R.id.airpeople_type_wheelview);
                // Child lists have two rows, so the index is reset before use. For example, an
                // adult holding 护照 (index 2) switched to child opens on row 0 (户口簿) instead of
                // reading past the end of the list.
                switch (positionType) {
                    case 1:
                        positionCertificates = 0;
                        break;
                    case 2:
                        positionCertificates = 0;
                        break;
                }
                airpeople_Certificates_wheelview.setDefault(positionCertificates);
                final ArrayList<String> certificatesDatas = getCertificatesData();
                // This overwrites selectCertificates as soon as the picker opens, even if the
                // dialog is then cancelled.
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
                new BottomDialog.Builder(UpdateAirPeopleActivity.this)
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
     * Pending values from the certificate wheel, committed only by
     * mOnCertificatesPositiveListener.
     */
    private int positionCertificatesSelect;
    private String selectCertificatesSelect;
    private BottomDialog.ButtonCallback mOnCertificatesPositiveListener = new BottomDialog.ButtonCallback() {
        @Override
        public void onClick(@NonNull BottomDialog dialog) {
            // Commits the staged certificate, then branches on its label. 出生证明 has no case, so
            // only the label changes.
            positionCertificates = positionCertificatesSelect;
            selectCertificates = selectCertificatesSelect;
            tv_airpeople_Certificates.setText(selectCertificates);
            switch (selectCertificates) {
                case "身份证":
                    checkDataIsVal("身份证");
                    break;
                case "户口簿":
                    checkDataIsVal("户口簿");
                    break;
                // Passport and Taiwan permit cannot be read from the number. The number and
                // derived fields are cleared and the rows are shown for manual entry.
                case "护照":
                case "台胞证":
                    tv_airpeople_sex.setText("");
                    tv_airpeople_birth.setText("");
                    et_airpeople_Certificatescode.setText("");
                    rl_sex_airpeople.setVisibility(View.VISIBLE);
                    rl_birth_airpeople.setVisibility(View.VISIBLE);
                    lineSex.setVisibility(View.VISIBLE);
                    lineBirthday.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * Builds the certificate list for the current positionType. For adults the row order matches
     * the indexes used in setAirPeopleInfo. The child list starts with 户口簿, so index 0 means
     * different certificates for adults and children.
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
            case 2:
                listDatas.add("出生证明");
                listDatas.add("台胞证");
                break;
        }
        return listDatas;
    }

    /**
     * Opens the sex wheel only when the certificate label is one of the five listed. Any other
     * non-empty label does nothing, and an empty one shows a prompt.
     */
    private View.OnClickListener mOnAirSexListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(selectCertificates)) {
                switch (selectCertificates) {
                    case "身份证":
                    case "户口簿":
                    case "护照":
                    case "出生证明":
                    case "台胞证":
                        LayoutInflater layoutInflater = (LayoutInflater) UpdateAirPeopleActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View bd_sex_airpeple_layout = layoutInflater.inflate(R.layout.bd_add_airpeple_layout, null);
                        WheelViewToAirTicket airpeople_sex_wheelview = (WheelViewToAirTicket) bd_sex_airpeple_layout.findViewById(R.id.airpeople_type_wheelview);
                        airpeople_sex_wheelview.setDefault(positionSex);
                        final ArrayList<String> airPeopleSexDatas = getSexData();
                        // Fills the sex label from the current index when it is still empty.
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
                        new BottomDialog.Builder(UpdateAirPeopleActivity.this)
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
     * Pending values from the sex wheel, committed only by the confirm callback below.
     */
    private int positionSexSelect;
    private String selectAirPeopleSexSelect;
    private BottomDialog.ButtonCallback mOnAirPeopleSexPositiveListener = new BottomDialog.ButtonCallback() {
        @Override
        public void onClick(@NonNull BottomDialog dialog) {
            positionSex = positionSexSelect;
            selectAirPeopleSex = selectAirPeopleSexSelect;
            tv_airpeople_sex.setText(selectAirPeopleSex);
        }
    };

    /**
     * Row order fixes positionSex: 0 is 男 and 1 is 女.
     */
    private ArrayList<String> getSexData() {
        ArrayList<String> listDatas = new ArrayList<>();
        listDatas.add("男");
        listDatas.add("女");
        return listDatas;
    }

    /**
     * Opens a year-month-day picker in a bottom dialog under the same certificate-label rules as
     * the sex picker. The result is checked in mOnAirPeopleBirthListener.
     */
    private View.OnClickListener mOnAirBirthListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(selectCertificates)) {
                switch (selectCertificates) {
                    case "身份证":
                    case "户口簿":
                    case "护照":
                    case "出生证明":
                    case "台胞证":
                        LayoutInflater inflater1 = (LayoutInflater) UpdateAirPeopleActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View situation = inflater1.inflate(R.layout.time_wheel_situation, null);
                        wheelTimePicker = new WheelTimePicker(situation, WheelTimePicker.Type.YEAR_MONTH_DAY);
                        // 显示时间
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(System.currentTimeMillis());
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH);
                        int day = calendar.get(Calendar.DATE);
                        int hour = calendar.get(Calendar.HOUR_OF_DAY);
                        int minute = calendar.get(Calendar.MINUTE);

                        // The wheel starts twelve years before the current year, so it opens near
                        // the adult age boundary.
                        wheelTimePicker.setPicker(year - 12, month, day, hour, minute);
                        new BottomDialog.Builder(UpdateAirPeopleActivity.this)
                                .setTitle("请选择出生日期")
                                .setCustomView(situation)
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

    private WheelTimePicker wheelTimePicker;
    /**
     * Parses the picker text with the picker's own format, rejects future dates, then applies the
     * adult or child rule chosen by positionType. Only a date that passes is written, formatted by
     * DateUtil.getTime.
     */
    private BottomDialog.ButtonCallback mOnAirPeopleBirthListener = new BottomDialog.ButtonCallback() {
        @Override
        public void onClick(@NonNull BottomDialog dialog) {
            Date date;
            try {
                date = WheelTimePicker.dateFormat.parse(wheelTimePicker.getTime());
                // A future date only triggers a message, and any birthday already shown is kept.
                if (date.getTime() > new Date().getTime()) {
                    showShortToast("所选出生日期不能大于当前日期，请重新选择！");
                } else if (positionType == 0 && !DateUtils.isAdult(DateUtil.getTime(date))) {
                    tv_airpeople_birth.setText("");
                    showShortToast("成人的年龄必须是大于12岁！");
                } else if (positionType != 0 && !DateUtils.isChild(DateUtil.getTime(date))) {
                    tv_airpeople_birth.setText("");
                    showShortToast("儿童的年龄必须是大于2岁，小于12岁！");
                } else {
                    tv_airpeople_birth.setText(DateUtil.getTime(date));
                }
            } catch (ParseException e) {
                // If parsing fails, only the stack trace is printed and the form is left
                // unchanged.
                e.printStackTrace();
            }

        }
    };

    /**
     * Rechecks a typed number after the certificate changes to 身份证 or 户口簿, using the type name in
     * the error text. A valid number refills sex and birthday from the card.
     */
    private void checkDataIsVal(String type) {
        if (!TextUtils.isEmpty(et_airpeople_Certificatescode.getText().toString().trim())) {
            String info = IdCardCheckUtil.IDCardValidate(et_airpeople_Certificatescode.getText().toString());
            if (!TextUtils.isEmpty(info)) {
                showShortToast(type + "号码有误，请重新填写！");
                tv_airpeople_sex.setText("");
                tv_airpeople_birth.setText("");
                // Clearing the number makes the watcher run with empty text, which blanks the
                // derived fields again.
                et_airpeople_Certificatescode.setText("");
            } else {
                tv_airpeople_sex.setText(Tools.getCardSex(et_airpeople_Certificatescode.getText().toString()));
                tv_airpeople_birth.setText(Tools.getCardBirthDate(et_airpeople_Certificatescode.getText().toString()));
            }
        }
        // Hides only the two rows. lineSex and lineBirthday keep whatever visibility they had.
        rl_sex_airpeople.setVisibility(View.GONE);
        rl_birth_airpeople.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the base back handling to close the keyboard opened on the card-number field.
        KeyboardUtil.closeKeyboard(et_airpeople_Certificatescode);
    }

    /**
     * Routes clicks that have no dedicated listener: the help icon opens the rules dialog, and the
     * toolbar right view submits.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_question_mark:
                showInfoDialog();
                break;
            case R.id.tv_main_toolbar_right:
                updateAirPeopleInfo();
                break;
        }
    }

    /**
     * Checks the form in a fixed order and stops at the first failure with a message. It then maps
     * labels to server codes, builds a JSON payload, encrypts it and sends it. The wait dialog
     * shown before sending is hidden on every later exit.
     */
    private void updateAirPeopleInfo() {
        if (TextUtils.isEmpty(tv_airpeople_type.getText().toString().trim())) {
            showShortToast("旅客类型不能为空，请填写完整，谢谢！");
            return;
        }
        if (TextUtils.isEmpty(tv_airpeople_Certificates.getText().toString().trim())) {
            showShortToast("证件类型不能为空，请填写完整，谢谢！");
            return;
        }
        if (TextUtils.isEmpty(et_airpeople_name.getText().toString().trim())) {
            showShortToast("姓名不能为空，请重新选择");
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
        // Format validation applies only to 身份证 and 户口簿. Passport and Taiwan permit numbers only
        // need to be non-empty.
        if (tv_airpeople_Certificates.getText().toString().trim().equals("身份证") || tv_airpeople_Certificates.getText().toString().trim().equals("户口簿")) {
            String info = IdCardCheckUtil.IDCardValidate(et_airpeople_Certificatescode.getText().toString().trim());
            if (!TextUtils.isEmpty(info)) {
                showShortToast(info);
                return;
            }
        }
        // Sex and birthday are required only while their rows are visible. For ID card and
        // household register they come from the card number instead.
        if (rl_sex_airpeople.getVisibility() == View.VISIBLE && TextUtils.isEmpty(tv_airpeople_sex.getText().toString().trim())) {
            showShortToast("性别不能为空，请填写完整，谢谢！");
            return;
        }
        if (rl_birth_airpeople.getVisibility() == View.VISIBLE && TextUtils.isEmpty(tv_airpeople_birth.getText().toString().trim())) {
            showShortToast("出生日期不能为空，请填写完整，谢谢！");
            return;
        }
        if (TextUtils.isEmpty(et_airpeople_phone.getText().toString().trim())) {
            showShortToast("手机号码不能为空！");
            return;
        } else {
            // A number that fails the mobile check is cleared so the user has to type it again.
            if (!TelephoneUtil.isMobileNO(et_airpeople_phone.getText().toString().trim())) {
                showShortToast("手机号码格式不对，请重新输入...");
                et_airpeople_phone.setText("");
                return;
            }
        }
        // Label-to-code mapping matches the comments below. A label outside these cases leaves the
        // code as an empty string.
        String airpeopleType = "";
        String certificates = "";
        //乘机人类型（ 1：成人, 2：儿童, 3: 婴儿）
        switch (tv_airpeople_type.getText().toString().trim()) {
            case "成人（大于12周岁）":
                airpeopleType = "1";
                break;
            case "儿童（2-12周岁）":
                airpeopleType = "2";
                break;
            case "婴儿（2周岁以下）":
                airpeopleType = "3";
                break;
        }
        //证件类型（ NI: 身份证, P: 护照, HK: 户口簿, TB:台胞证）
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
            // 出生证明 is sent with the same TB code as the Taiwan permit.
            case "出生证明":
                certificates = "TB";
                break;
        }
        String sex;
        // Anything other than 男, including a blank field, is sent as F.
        if (tv_airpeople_sex.getText().toString().trim().equals("男")) {
            sex = "M";
        } else {
            sex = "F";
        }
        showWaitDialog();
        // Final copies so the response callback can rebuild the passenger with the codes that were
        // actually sent.
        final String finalAirpeopleType = airpeopleType;
        final String finalCertificates = certificates;
        final String finalSex = sex;
        // Payload keys: credentials, passenger type and card codes, name, card number, birthday,
        // mobile, sex, the stored device id as identification, and the passenger id as a quoted
        // string.
        String data = "{\"loginName\":\"" + BaseModle.jsonEscape(userLoginName) + "\",\"password\":\"" + BaseModle.jsonEscape(userPassWord) + "\"," +
                "\"passengerType\":\"" + airpeopleType + "\",\"cardType\":\"" + certificates + "\",\"name\":\"" + et_airpeople_name.getText().toString()
                .trim() + "\",\"cardNo\":\"" + et_airpeople_Certificatescode.getText().toString().trim() + "\",\"birthday\":\"" + tv_airpeople_birth.getText().toString().trim() +
                "\",\"mobile\":\"" + et_airpeople_phone.getText().toString().trim() + "\",\"sex\":\"" + sex + "\",\"identification\":\"" + userBean.getDeviceId() + "\"," +
                "\"id\":\"" + airPeopleId + "\"}";
        try {
            // Encrypted with DesUtil using a key read through SharepreferenceUtil. If encryption
            // throws, the wait dialog is closed and nothing is sent.
            data = DesUtil.encrypt(data, SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.DES_KEY_DATE, "keydate2", ""));
        } catch (Exception e) {
            e.printStackTrace();
            hideWaitDialog();
            return;
        }

        // Both callbacks start by closing the wait dialog. onError shows the error text, and the
        // screen stays open.
        BaseModle.sendUpdateAirpeopleInfoRequest(data, new OkHttpClientManagerL.ResultCallback<BaseModle>() {
            @Override
            public void onError(Request request, String e) {
                hideWaitDialog();
                showShortToast(e);
            }

            @Override
            public void onResponse(BaseModle response) {
                // Shows the server message and finishes whatever it says. Callers using the update
                // request code receive a rebuilt DataBean under "airDataInfo", and all others
                // receive RESULT_OK with no data.
                hideWaitDialog();
                showShortToast(response.getMsg());
                if (requestCodeInfo == Constants.SEND_AIEPEOPLE_INFO_UPDATE_REQUEST) {
                    AirPeopleModel.DataBean airDataInfo = new AirPeopleModel.DataBean();
                    airDataInfo.setId(airPeopleId);
                    airDataInfo.setLoginName(userLoginName);
                    // finalAirpeopleType holds "1", "2" or "3" from the mapping above, so it
                    // converts to the travellersType integer.
                    airDataInfo.setTravellersType(Integer.valueOf(finalAirpeopleType));
                    airDataInfo.setCardType(finalCertificates);
                    airDataInfo.setName(et_airpeople_name.getText().toString().trim());
                    airDataInfo.setSex(finalSex);
                    airDataInfo.setCardNo(et_airpeople_Certificatescode.getText().toString().trim());
                    airDataInfo.setBirthday(tv_airpeople_birth.getText().toString().trim());
                    airDataInfo.setMobile(et_airpeople_phone.getText().toString().trim());
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("airDataInfo", airDataInfo);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                } else {
                    setResult(RESULT_OK);
                }
                finish();
            }
        });
    }

    /**
     * Shows the name-rules help dialog, which does not close on an outside touch and has its own
     * close image.
     */
    private void showInfoDialog() {
        View view = View.inflate(this, R.layout.dialog_name_rule, null);
        dialogBuilder = CustomDialogBuilder.getInstance(this).isCancelableOnTouchOutside(false).withDuration(400).withCustomContentView(view).withCloseImage();
        dialogBuilder.show();
    }

    /**
     * Starts this screen for a result. It stores the passenger under "airPeopleData" and the
     * request code as both an extra and the result code, and setAirPeopleInfo reads both.
     */
    public static void newIntance(Activity context, AirPeopleModel.DataBean mData, int requestCode) {
        Intent intent = new Intent(context, UpdateAirPeopleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("airPeopleData", mData);
        intent.putExtras(bundle);
        intent.putExtra("requestCode", requestCode);
        context.startActivityForResult(intent, requestCode);
    }
}
