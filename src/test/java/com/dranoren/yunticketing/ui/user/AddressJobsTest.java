/*
 * Drives the address pages against the server: setUp logs in before every test, and each test
 * opens a page, types and taps, then checks the toasts, whether the page is finishing, and the
 * server's own address list. address() reads that list through ask, row() and waitRow() find a
 * laid-out list row by its text, and openMine() builds the list intent in normal or pick mode.
 * Because each page is launched separately, a form's RESULT_OK is passed back to the list by hand
 * before the list is expected to show the change.
 */
package com.dranoren.yunticketing.ui.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dranoren.yunticketing.AppDriver;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.user.address.AddAdressActivity;
import com.dranoren.yunticketing.ui.user.address.MyAddressActivity;
import com.dranoren.yunticketing.ui.user.address.UpdateAddressActivity;
import com.dranoren.yunticketing.ui.user.address.model.MyaddressModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static com.dranoren.yunticketing.ui.user.UserPages.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Addresses: add one (region picker), refuse a bad phone, edit and delete one, and pick one for an order. */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {

    @Before
    public void setUp() throws Exception {
        login();
    }

    /** The stand-in's address whose detail is that text, or null. */
    static JsonObject address(String detail) throws Exception {
        // Fetches the server's list on every call, so saves and deletes made through the UI are
        // seen at once; the match is exact, and the first match wins if two details are equal.
        for (JsonElement e : ask("/apiPlane/api/address/getAddressList").getAsJsonArray("data")) {
            if (detail.equals(e.getAsJsonObject().get("address").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static View row(MyAddressActivity a, String text) {
        ListView lv = a.findViewById(R.id.lv_my_address);
        // Only rows the ListView has laid out as children are searched, and a row matches when any
        // of its texts contains the given text.
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (AppDriver.texts(lv.getChildAt(i)).toString().contains(text)) {
                return lv.getChildAt(i);
            }
        }
        return null;
    }

    static View waitRow(MyAddressActivity a, String text) {
        // A one-element array lets the polling lambda keep the row it found; if none appears
        // within 8000 ms, the result is null.
        View[] r = new View[1];
        AppDriver.runUntil(8000, () -> (r[0] = row(a, text)) != null);
        return r[0];
    }

    static Intent openMine(boolean pick) {
        // True sets "isListItemClickBack", the pick mode in which a tapped row is returned as the
        // list's result.
        return new Intent(RuntimeEnvironment.getApplication(), MyAddressActivity.class).putExtra("isListItemClickBack", pick);
    }

    @Test
    public void anAddressIsAddedWithTheRegionPicker() throws Exception {
        MyAddressActivity list = open(openMine(false));
        tap(list, R.id.tv_main_toolbar_right);
        Intent go = AppDriver.nextStarted(list, 1000);
        assertEquals(AddAdressActivity.class.getName(), go.getComponent().getClassName());
        AddAdressActivity add = open(go);
        type(add, R.id.et_consignee_collect, "李四");
        type(add, R.id.et_phone, "13912345678");
        tap(add, R.id.rl_add_address);
        // The region picker is taken to be the dialog most recently shown after tapping the region
        // row.
        Dialog picker = ShadowDialog.getLatestDialog();
        EditText region = add.findViewById(R.id.et_address);
        // The confirm tap is repeated on every poll, for at most 8000 ms, until the region field
        // has text.
        assertTrue(AppDriver.runUntil(8000, () -> {
            tapText(picker.getWindow().getDecorView(), "确定");
            return region.getText().length() > 0;
        }));
        assertEquals("北京 北京市 东城区", region.getText().toString());
        type(add, R.id.et_detail_address, "王府井大街1号");
        tap(add, R.id.btn_save_address_info);
        assertTrue(toast("添加成功", 8000));
        assertTrue(add.isFinishing());
        JsonObject saved = address("王府井大街1号");
        assertNotNull(saved);
        assertEquals("李四", saved.get("userName").getAsString());
        // The server row is checked too, so the test proves that the picked region reached the
        // saved data and not only the form.
        assertEquals("110101", saved.get("regionCode").getAsString());
        // The list reloads only after it gets the result, which is why the row is awaited
        // afterwards.
        Shadows.shadowOf(list).receiveResult(go, Activity.RESULT_OK, null);
        assertNotNull(waitRow(list, "王府井大街1号"));
    }

    /** A new address form with the name 李四 and that phone number, saved without a region. */
    private static AddAdressActivity savedWithPhone(String phone) throws Exception {
        AddAdressActivity add = open(AddAdressActivity.class);
        type(add, R.id.et_consignee_collect, "李四");
        type(add, R.id.et_phone, phone);
        tap(add, R.id.btn_save_address_info);
        return add;
    }

    @Test
    public void aBadPhoneOrAMissingRegionIsRefused() throws Exception {
        // The first number fails the format check, which clears the field. A valid number then
        // passes that check, so the save stops at the empty region instead and the form stays
        // open.
        AddAdressActivity add = savedWithPhone("12345678901");
        assertEquals("手机号码格式不对，请重新输入!", lastToast());
        assertEquals("", ((EditText) add.findViewById(R.id.et_phone)).getText().toString());
        type(add, R.id.et_phone, "13912345678");
        tap(add, R.id.btn_save_address_info);
        assertEquals("收货地址不能为空，请重新选择!", lastToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void aNumberOfTheNewerRangesIsAccepted() throws Exception {
        // A 199 number passes the phone check: the toast shown is the region one, and the number
        // stays in the field.
        AddAdressActivity add = savedWithPhone("19912345678");
        assertEquals("收货地址不能为空，请重新选择!", lastToast());
        assertEquals("19912345678", ((EditText) add.findViewById(R.id.et_phone)).getText().toString());
    }

    @Test
    public void anAddressIsEditedAndDeleted() throws Exception {
        // Seeds an address on the server through ask, with field names and values given in pairs,
        // so the list opens with it already present.
        ask("/apiPlane/api/address/addAddress", "userName", "王五", "mobile", "13712345678", "provinceCode", "440000",
                "provinceName", "广东省", "cityCode", "440300", "cityName", "深圳市", "regionCode", "440305", "regionName", "南山区",
                "detailedAddress", "科技园1栋", "defaultType", "0");
        MyAddressActivity list = open(openMine(false));
        waitRow(list, "科技园1栋").performClick();
        Intent go = AppDriver.nextStarted(list, 1000);
        assertEquals(UpdateAddressActivity.class.getName(), go.getComponent().getClassName());
        UpdateAddressActivity edit = open(go);
        assertEquals("王五", ((EditText) edit.findViewById(R.id.et_consignee_collect)).getText().toString());
        type(edit, R.id.et_detail_address, "科技园2栋");
        tap(edit, R.id.btn_save_address_info);
        assertTrue(toast("修改成功", 8000));
        // The edit must replace the old detail rather than add a second address, and it must keep
        // the region code.
        assertNull(address("科技园1栋"));
        JsonObject changed = address("科技园2栋");
        assertNotNull(changed);
        assertEquals("440305", changed.get("regionCode").getAsString());
        Shadows.shadowOf(list).receiveResult(go, Activity.RESULT_OK, null);
        waitRow(list, "科技园2栋").performClick();

        // Tapping the updated row opens a new edit page, whose top-right item deletes the address
        // once the dialog's 确定 is tapped.
        UpdateAddressActivity again = open(AppDriver.nextStarted(list, 1000));
        tap(again, R.id.tv_main_toolbar_right);
        tapInDialog("确定");
        assertTrue(toast("删除成功", 8000));
        assertTrue(again.isFinishing());
        assertNull(address("科技园2栋"));
    }

    @Test
    public void inPickModeATappedAddressGoesBackToTheOrder() throws Exception {
        MyAddressActivity list = open(openMine(true));
        // This address is expected to be among those the server already holds for the logged-in
        // user.
        View row = waitRow(list, "建国路88号");
        assertNotNull(row);
        row.performClick();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(list).getResultCode());
        // The picked address comes back as the "addressInfo" extra of the result intent.
        MyaddressModel.DataBean back = Shadows.shadowOf(list).getResultIntent().getParcelableExtra("addressInfo");
        assertEquals("建国路88号", back.getAddress());
    }
}
