/*
 * Edits or deletes one saved delivery address. The address passed in the launching intent fills
 * the form, and a location picker dialog can replace its province, city and region. A save button
 * validates the fields before posting an update. A toolbar action asks for confirmation in a
 * dialog, then posts a delete for the same address id. Both requests authenticate with the login
 * name, password and device id of the first locally stored UserBean, show a wait dialog while
 * pending, and on success return RESULT_OK and close the screen.
 */
package com.dranoren.yunticketing.ui.user.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.BaseModle;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.user.address.model.MyaddressModel;
import com.dranoren.yunticketing.utils.TelephoneUtil;
import com.dranoren.yunticketing.utils.Tools;
import com.dranoren.yunticketing.widget.dialogAnimotion.CustomDialogBuilder;
import com.dranoren.yunticketing.widget.wheelview.LocationSelectorDialogBuilder;
import com.squareup.okhttp.Request;

import org.litepal.crud.DataSupport;

public class UpdateAddressActivity extends BaseActivity implements LocationSelectorDialogBuilder.OnSaveLocationLister {
    private EditText et_consignee_collect;
    private EditText et_phone;
    private EditText et_address;
    private EditText et_detail_address;
    private EditText et_postcode;
    private Button btnSaveAddressInfo;
    /**
     * Sent as the default flag on update; nothing in this class changes it, so it always goes out
     * as "0".
     */
    private int defaultType = 0;
    private UserBean userBean;
    private LocationSelectorDialogBuilder locationBuilder;//地址选择类
    /**
     * The province, city and region codes and names are first loaded from the intent's address in
     * setData, then overwritten by onSaveLocation, and the save handler reads them.
     */
    private String provinceCode;
    private String cityCode;
    private String regionCode;
    private String provinceName;
    private String cityName;
    private String regionName;
    /**
     * The address being edited; its id identifies the record in both the update and the delete
     * requests.
     */
    private MyaddressModel.DataBean data1;
    private CustomDialogBuilder customDialogBuilder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_updateaddress;
    }

    @Override
    protected void init(Bundle saveInstanceState) {
        mPageName = "更新收货地址";
        setTitle("修改地址");
        // Labels the toolbar's right action; onClick treats tv_main_toolbar_right as the delete
        // action and opens the confirmation dialog.
        setActionBarRight("删除");

    }

    @Override
    public void initView() {
        et_consignee_collect = (EditText) findViewById(R.id.et_consignee_collect);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_address = (EditText) findViewById(R.id.et_address);
        et_detail_address = (EditText) findViewById(R.id.et_detail_address);
        et_postcode = (EditText) findViewById(R.id.et_postcode);
        btnSaveAddressInfo = (Button) findViewById(R.id.btn_save_address_info);
    }

    @Override
    public void initData() {
        // Credentials for both requests come from the first stored UserBean; setData needs
        // initView to have already bound the EditTexts it fills.
        userBean = DataSupport.findFirst(UserBean.class);
        setData();
        //打开地址选择
        et_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is built once and positioned at the codes loaded by setData; later
                // taps reuse the same builder and just show it again.
                if (locationBuilder == null) {
                    locationBuilder = LocationSelectorDialogBuilder.getInstance(UpdateAddressActivity.this);
                    locationBuilder.setCurrentPos(provinceCode, cityCode, regionCode);
                    locationBuilder.setOnSaveLocationLister(UpdateAddressActivity.this);
                }
                locationBuilder.show();
            }
        });
        btnSaveAddressInfo.setOnClickListener(this);
        Tools.setEditTextCursorLocation(et_consignee_collect);
    }

    @Override
    public void onSaveLocation(String local, String provinceName, String cityName, String regionName, String provinceCode, String cityCode, String regionCode) {
        et_address.setText(local);
        this.provinceCode = provinceCode;
        this.provinceName = provinceName;
        this.cityCode = cityCode;
        this.cityName = cityName;
        this.regionName = regionName;
        this.regionCode = regionCode;
    }

    private void setData() {
        if (getIntent() != null) {
            data1 = getIntent().getParcelableExtra("data");
            et_consignee_collect.setText(data1.getUserName());
            et_phone.setText(data1.getMobile());
            // Missing names become empty strings, so the two-space-separated label never shows the
            // word null for an absent part.
            provinceName = TextUtils.isEmpty(data1.getProvinceName()) ? "" : data1.getProvinceName();
            cityName = TextUtils.isEmpty(data1.getCityName()) ? "" : data1.getCityName();
            regionName = TextUtils.isEmpty(data1.getRegionName()) ? "" : data1.getRegionName();
            et_address.setText(provinceName + "  " + cityName + "  " + regionName);
            // Appending "" turns the codes into strings, the form used by both the picker and the
            // update request.
            provinceCode = data1.getProvinceCode() + "";
            cityCode = data1.getCityCode() + "";
            regionCode = data1.getRegionCode() + "";
            et_detail_address.setText(data1.getAddress());
            et_postcode.setText(data1.getZipCode());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save_address_info:
                if (TextUtils.isEmpty(et_consignee_collect.getText())) {
                    showShortToast("联系人的名字不能为空，请填写完整，谢谢！");
                    return;
                }
                if (TextUtils.isEmpty(et_phone.getText())) {
                    showShortToast("手机号码不能为空，请填写完整，谢谢！");
                    return;
                }
                //验证手机号码格式
                if (!TelephoneUtil.isMobileNO(et_phone.getText().toString())) {
                    showShortToast("手机号码格式不对，请重新输入!");
                    et_phone.setText("");
                    return;
                }
                if (TextUtils.isEmpty(et_address.getText().toString())) {
                    showShortToast("收货地址不能为空，请重新选择!");
                    return;
                }
                if (TextUtils.isEmpty(et_detail_address.getText())) {
                    showShortToast("详细地址不能为空，请填写完整，谢谢！");
                    return;
                }
                // An empty city or region code is replaced by "1" for both code and name; for
                // example, cityCode "" sends cityCodeInfo "1" and cityNameInfo "1". Province
                // values are sent as they are.
                String cityCodeInfo = "";
                String cityNameInfo = "";
                if (!TextUtils.isEmpty(cityCode)) {
                    cityCodeInfo = cityCode;
                    cityNameInfo = cityName;
                } else {
                    cityCodeInfo = "1";
                    cityNameInfo = "1";
                }
                String regionCodeInfo = "";
                String regionNameInfo = "";
                if (!TextUtils.isEmpty(regionCode)) {
                    regionCodeInfo = regionCode;
                    regionNameInfo = regionName;
                } else {
                    regionCodeInfo = "1";
                    regionNameInfo = "1";
                }
                // The postcode is optional and is sent as an empty string when blank.
                String zipCodeInfo = "";
                if (!TextUtils.isEmpty(et_postcode.getText().toString())) {
                    zipCodeInfo = et_postcode.getText().toString();
                }
                // The wait dialog is hidden in both callbacks, whether the request succeeds or
                // fails.
                showWaitDialog();
                BaseModle.UpdateAdressPost(userBean.getLoginName(), userBean.getPsw(), provinceCode, provinceName,
                        cityCodeInfo, cityNameInfo, regionCodeInfo, regionNameInfo, et_detail_address.getText().toString(), et_phone.getText().toString(), et_consignee_collect.getText().toString(),
                        defaultType + "", zipCodeInfo, data1.getId(), userBean.getDeviceId(), new OkHttpClientManagerL.ResultCallback<BaseModle>() {
                            @Override
                            public void onError(Request request, String e) {
                                hideWaitDialog();
                                // On error the callback's message is shown and the form stays open
                                // for another try.
                                showShortToast(e);
                            }

                            @Override
                            public void onResponse(BaseModle response) {
                                hideWaitDialog();
                                showShortToast(response.getMsg());
                                // RESULT_OK tells the screen that started this one with request
                                // code 88 that the address changed.
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                break;
            case R.id.tv_main_toolbar_right:
                deleteAddressInfo();
                break;
            default:
                break;
        }

    }

    private void deleteAddressInfo() {
        // Nothing is deleted until the confirm button is pressed; cancel only dismisses the
        // dialog.
        customDialogBuilder = CustomDialogBuilder.getInstance(this).withTitle("删除操作").withMessage("确认删除该地址吗？").withCancelText("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialogBuilder.dismiss();
            }
        }).withComfirmText("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialogBuilder.dismiss();
                showWaitDialog();
                // The delete sends the same address id as the update and ends the same way,
                // returning RESULT_OK and closing.
                BaseModle.sendDeleteAdressPost(data1.getId(), userBean.getLoginName(), userBean.getPsw(), userBean.getDeviceId(), new OkHttpClientManagerL.ResultCallback<BaseModle>() {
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
        });
        customDialogBuilder.show();
    }

    @Override
    public void onBackPressed() {
        // Hides the soft keyboard from whichever view holds focus before the normal back handling
        // closes the screen.
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.onBackPressed();
    }

    /**
     * Starts the editor for result with request code 88, passing the address as the parcelable
     * "data" extra that setData reads.
     */
    public static void newIntance(Activity activity, MyaddressModel.DataBean data) {
        Intent intent = new Intent(activity, UpdateAddressActivity.class);
        intent.putExtra("data", data);
        activity.startActivityForResult(intent, 88);
    }
}
