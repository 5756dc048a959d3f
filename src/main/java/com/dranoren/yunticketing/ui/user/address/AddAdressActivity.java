/*
 * Form for adding a delivery address. The user enters a contact name and phone, picks province,
 * city and district from a location dialog, types a street address and an optional postcode, then
 * saves. onSaveLocation keeps the picked names and codes in fields. onClick validates the form and
 * sends those fields through BaseModle.sendAddAdressPost, together with the login name, password
 * and device id of the first stored UserBean. On a reply the screen finishes with RESULT_OK, so
 * the calling screen can reload its list.
 */
package com.dranoren.yunticketing.ui.user.address;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.BaseModle;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.utils.KeyboardUtil;
import com.dranoren.yunticketing.utils.log.Log;
import com.dranoren.yunticketing.widget.wheelview.LocationSelectorDialogBuilder;
import com.squareup.okhttp.Request;

import org.litepal.crud.DataSupport;

public class AddAdressActivity extends BaseActivity implements LocationSelectorDialogBuilder.OnSaveLocationLister {

    private EditText et_consignee_collect, et_phone, et_address, et_detail_address, et_postcode;
    private Button btnSaveAddressInfo;
    private UserBean userBean;
    /**
     * Sent as the string "0" with each new address.
     */
    private int defaultType = 0;// 默认类型

    /**
     * Set only by onSaveLocation, so they stay null until the user has picked a location.
     */
    private String provinceCode, provinceName, cityCode, cityName, regionCode, regionName;
    private LocationSelectorDialogBuilder locationBuilder;
    private RelativeLayout rlAddAddress;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addaddress;
    }

    @Override
    protected void init(Bundle saveInstanceState) {
        mPageName = "新添地址";
        setTitle(mPageName);
    }

    @Override
    public void initView() {
        et_consignee_collect = (EditText) findViewById(R.id.et_consignee_collect);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_address = (EditText) findViewById(R.id.et_address);
        et_detail_address = (EditText) findViewById(R.id.et_detail_address);
        et_postcode = (EditText) findViewById(R.id.et_postcode);
        btnSaveAddressInfo = (Button) findViewById(R.id.btn_save_address_info);
        rlAddAddress = (RelativeLayout) findViewById(R.id.rl_add_address);

        // 弹出软键盘
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 300 ms after initView so the field is on screen when focus and the soft
                // keyboard are requested. Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                et_consignee_collect.setFocusable(true);
                et_consignee_collect.setFocusableInTouchMode(true);
                et_consignee_collect.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_consignee_collect, 1);
            }
        }, 300);

    }

    @Override
    public void initData() {
        // The saved account is read from the local LitePal database. Its login name, password and
        // device id go out with the save request, so a stored UserBean must exist before this
        // screen is used.
        userBean = DataSupport.findFirst(UserBean.class);
        et_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the address field acts as a tap on its row, so either one opens the
                // location picker.
                rlAddAddress.performClick();
            }
        });

        rlAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog builder is created on the first tap and kept in locationBuilder. The
                // save listener is therefore registered once, and later taps reuse the same
                // builder.
                if (locationBuilder == null) {
                    locationBuilder = LocationSelectorDialogBuilder.getInstance(AddAdressActivity.this);
                    locationBuilder.setOnSaveLocationLister(AddAdressActivity.this);
                }
                locationBuilder.show();
            }
        });

        // The activity itself handles the save button, through onClick.
        btnSaveAddressInfo.setOnClickListener(this);
    }

    @Override
    public void onSaveLocation(String local, String provinceName, String cityName, String regionName, String provinceCode, String cityCode, String regionCode) {
        // The city always gets "市", e.g. "成都" → "成都市". The four municipalities keep their bare
        // name, autonomous regions and special administrative regions get their full name, and other
        // provinces get "省", e.g. "四川" → "四川省".
        String cityNewName = cityName + "市";
        String provinceNewName;
        if (provinceName.equals("北京") || provinceName.equals("天津") || provinceName.equals("上海") || provinceName.equals("重庆")) {
            provinceNewName = provinceName;
        } else if (provinceName.endsWith("自治区") || provinceName.endsWith("特别行政区")) {
            provinceNewName = provinceName;
        } else if (provinceName.equals("内蒙古") || provinceName.equals("西藏")) {
            provinceNewName = provinceName + "自治区";
        } else if (provinceName.equals("广西")) {
            provinceNewName = provinceName + "壮族自治区";
        } else if (provinceName.equals("宁夏")) {
            provinceNewName = provinceName + "回族自治区";
        } else if (provinceName.equals("新疆")) {
            provinceNewName = provinceName + "维吾尔自治区";
        } else if (provinceName.equals("香港") || provinceName.equals("澳门")) {
            provinceNewName = provinceName + "特别行政区";
        } else {
            provinceNewName = provinceName + "省";
        }
        Log.e("add address", "local :" + local + " , provinceCode : " + provinceCode + ", cityCode : " + cityCode + ", regionCode : " + regionCode +
                ", provinceName : " + provinceNewName + ", cityName : " + cityNewName + ", regionName : " + regionName);
        // For example, "四川", "成都" and a district D give "四川省 成都市 D" in the address field. The
        // suffixed names, not the raw ones, are what the save request sends.
        et_address.setText(provinceNewName + " " + cityNewName + " " + regionName);
        this.provinceCode = provinceCode;
        this.provinceName = provinceNewName;
        this.cityCode = cityCode;
        this.cityName = cityNewName;
        this.regionName = regionName;
        this.regionCode = regionCode;
    }

    /**
     * Needs exactly 11 digits: a leading 1, then 3 to 9. matches() tests the whole
     * string, so spaces or a +86 prefix fail. Null or empty returns false.
     */
    public static boolean isMobileNO(String mobiles) {
        String telRegex = "[1][3456789]\\d{9}";//"[1]"代表第1位为数字1，"[3456789]"代表第二位可以为3、4、5、6、7、8、9中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        if (TextUtils.isEmpty(mobiles))
            return false;
        else
            return mobiles.matches(telRegex);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save_address_info:
                // Checks run in this order, and only the first failing one shows a toast. Nothing
                // is sent until all of them pass.
                if (TextUtils.isEmpty(et_consignee_collect.getText())) {
                    showShortToast("联系人的名字不能为空，请填写完整，谢谢！");
                } else if (TextUtils.isEmpty(et_phone.getText())) {
                    showShortToast("手机号码不能为空，请填写完整，谢谢！");
                } else if (!isMobileNO(et_phone.getText().toString())) {
                    showShortToast("手机号码格式不对，请重新输入!");
                    // A phone number in the wrong format is cleared so the user types it again.
                    // For example, "138 1234 5678" fails because of its spaces, while
                    // "13812345678" passes.
                    et_phone.setText("");
                } else if (TextUtils.isEmpty(et_address.getText().toString())) {
                    showShortToast("收货地址不能为空，请重新选择!");
                } else if (TextUtils.isEmpty(et_detail_address.getText())) {
                    showShortToast("详细地址不能为空，请填写完整，谢谢！");
                } else {
                    String cityCodeInfo, cityNameInfo, regionNameInfo, regionCodeInfo, zipCodeInfo = "";
                    // If no city code was picked, "1" is sent for both the city code and the city
                    // name. The district below is handled the same way.
                    if (!TextUtils.isEmpty(cityCode)) {
                        cityCodeInfo = cityCode;
                        cityNameInfo = cityName;
                    } else {
                        cityCodeInfo = "1";
                        cityNameInfo = "1";
                    }

                    if (!TextUtils.isEmpty(regionCode)) {
                        regionCodeInfo = regionCode;
                        regionNameInfo = regionName;
                    } else {
                        regionCodeInfo = "1";
                        regionNameInfo = "1";
                    }

                    // The postcode is optional and is sent as an empty string when left blank.
                    if (!TextUtils.isEmpty(et_postcode.getText().toString())) {
                        zipCodeInfo = et_postcode.getText().toString();
                    }
                    // The wait dialog is hidden in both callbacks, so it stays up until the
                    // request ends.
                    showWaitDialog();
                    BaseModle.sendAddAdressPost(userBean.getLoginName(),
                            userBean.getPsw(), provinceCode,
                            provinceName, cityCodeInfo,
                            cityNameInfo, regionCodeInfo,
                            regionNameInfo, et_detail_address.getText().toString(),
                            et_phone.getText().toString(),
                            et_consignee_collect.getText().toString(), defaultType + "", zipCodeInfo, userBean.getDeviceId(), new OkHttpClientManagerL.ResultCallback<BaseModle>() {
                                @Override
                                public void onError(Request request, String e) {
                                    // On failure the form stays open with its input, so the user
                                    // can try saving again.
                                    hideWaitDialog();
                                    showShortToast(e);
                                }

                                @Override
                                public void onResponse(BaseModle response) {
                                    // Any reply that reaches onResponse shows the server message
                                    // and then closes the form with RESULT_OK. That result makes
                                    // MyAddressActivity reload under request code 86.
                                    hideWaitDialog();
                                    showShortToast(response.getMsg());
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                }
                break;
        }
    }

    // 当手机返回键被按下得时候，自动隐藏软键盘
    @Override
    public void onBackPressed() {
        // Finishes without setResult, so the caller gets RESULT_CANCELED and does not reload.
        KeyboardUtil.closeKeyboard(et_address);
        finish();
    }
}
