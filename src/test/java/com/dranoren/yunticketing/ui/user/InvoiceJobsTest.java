/*
 * Drives the invoice-title screens against the backend. The tests add a company title through the
 * form's required-field checks, edit and then delete a personal title, and pick a title when the
 * list is opened for an order. invoice reads the saved titles from the server by name, so each
 * screen step is checked against stored data, and row waits for a title to appear in the list,
 * scrolling if needed. After an add or an edit, the test hands RESULT_OK back to the list with
 * receiveResult, as a finishing page would.
 */
package com.dranoren.yunticketing.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dranoren.yunticketing.AppDriver;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.user.activity.AddInvManaActivity;
import com.dranoren.yunticketing.ui.user.activity.InvoiceManageActivity;
import com.dranoren.yunticketing.ui.user.activity.UpDateInvManaActivity;
import com.dranoren.yunticketing.ui.user.model.InvoiceManageModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static com.dranoren.yunticketing.AppDriver.find;
import static com.dranoren.yunticketing.ui.user.UserPages.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Invoice titles: add a company one (its required fields), edit and delete a personal one, pick one for an order. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceJobsTest {

    @Before
    public void setUp() throws Exception {
        login();
    }

    /**
     * Returns the first server title whose name equals name exactly, or null if none does; an
     * entry without a name makes it throw.
     */
    static JsonObject invoice(String name) throws Exception {
        for (JsonElement e : ask("/apiPlane/api/invoice/listInvoice").getAsJsonArray("data")) {
            if (name.equals(e.getAsJsonObject().get("name").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Polls for up to 8 seconds for a laid-out row whose texts contain name. Each miss scrolls to
     * the next position, wrapping by the item count, so rows below the screen get laid out; with 5
     * items the tries scroll to 0, 1, 2, 3, 4, 0. The last match in a pass wins, and null comes
     * back on timeout.
     */
    static View row(InvoiceManageActivity a, String name) {
        View[] r = new View[1];
        int[] next = new int[1];
        AppDriver.runUntil(8000, () -> {
            RecyclerView list = find(a.findViewById(R.id.rl_inv_mana), RecyclerView.class);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppDriver.texts(list.getChildAt(i)).contains(name)) {
                    r[0] = list.getChildAt(i);
                }
            }
            // A list with no adapter yet counts as empty, which skips the scroll and avoids a
            // modulo by zero.
            int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            if (r[0] == null && count > 0) {
                list.scrollToPosition(next[0]++ % count); // the row may be below the screen
            }
            return r[0] != null;
        });
        return r[0];
    }

    @Test
    public void aCompanyInvoiceIsAddedOnceItsFieldsAreFilled() throws Exception {
        InvoiceManageActivity list = open(InvoiceManageActivity.class);
        tap(list, R.id.tv_main_toolbar_right);
        Intent go = AppDriver.nextStarted(list, 1000);
        assertEquals(AddInvManaActivity.class.getName(), go.getComponent().getClassName());
        AddInvManaActivity add = open(go);
        // Choosing the company type shows the tax-code fields and hides the phone field.
        tap(add, R.id.rb_enterprise);
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_tax_code).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.ll_phone_num).getVisibility());
        type(add, R.id.et_invoice_header, "云票科技有限公司");
        // Saving is tried twice with fields missing: first without a tax number, then with
        // everything except the bank account. Each refusal is read from the newest toast.
        tap(add, R.id.btn_save_inv_mana);
        assertEquals("税务号不能为空", lastToast());
        type(add, R.id.et_tax_code, "91110105MA01234567");
        type(add, R.id.et_unit_address, "北京市朝阳区建国路88号");
        type(add, R.id.et_work_telephone, "010-65050000");
        type(add, R.id.et_opening_bank, "招商银行北京分行");
        tap(add, R.id.btn_save_inv_mana);
        assertEquals("银行帐号不能为空", lastToast());
        type(add, R.id.et_bank_account, "110902345610101");
        tap(add, R.id.btn_save_inv_mana);
        // The add is confirmed in a dialog before it goes to the server.
        tapInDialog("确定");
        assertTrue(toast("添加成功", 8000));
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(add).getResultCode());
        JsonObject saved = invoice("云票科技有限公司");
        assertNotNull(saved);
        // The server stores the company type as businessType 2.
        assertEquals("2", saved.get("businessType").getAsString());
        assertEquals("91110105MA01234567", saved.get("taxNum").getAsString());
        // Hands the add page's result back to the list, then waits for the new title to be shown.
        Shadows.shadowOf(list).receiveResult(go, Activity.RESULT_OK, null);
        assertNotNull(row(list, "云票科技有限公司"));
    }

    @Test
    public void aPersonalInvoiceIsEditedAndDeleted() throws Exception {
        // The personal title is created through the backend, so the list holds it when the screen
        // opens.
        ask("/apiPlane/api/invoice/addPersonalInvoice", "name", "赵六", "mobile", "13612345678", "email", "", "isDefault", "0");
        InvoiceManageActivity list = open(InvoiceManageActivity.class);
        row(list, "赵六").performClick();
        Intent go = AppDriver.nextStarted(list, 1000);
        assertEquals(UpDateInvManaActivity.class.getName(), go.getComponent().getClassName());
        UpDateInvManaActivity edit = open(go);
        assertEquals("13612345678", ((EditText) edit.findViewById(R.id.et_phone_num)).getText().toString());
        // An empty phone is refused; the name and the phone are then both changed.
        type(edit, R.id.et_phone_num, "");
        tap(edit, R.id.btn_update_inv_mana);
        assertEquals("电话号码不能为空", lastToast());
        type(edit, R.id.et_invoice_header, "赵六六");
        type(edit, R.id.et_phone_num, "13612345679");
        tap(edit, R.id.btn_update_inv_mana);
        tapInDialog("确定");
        assertTrue(toast("修改成功", 8000));
        // The old name is gone and the new name holds the new phone, so the edit replaced the
        // title instead of adding another.
        assertNull(invoice("赵六"));
        assertEquals("13612345679", invoice("赵六六").get("mobile").getAsString());

        Shadows.shadowOf(list).receiveResult(go, Activity.RESULT_OK, null);
        row(list, "赵六六").performClick();
        UpDateInvManaActivity again = open(AppDriver.nextStarted(list, 1000));
        // The edit page's toolbar action deletes the title after a confirmation, and the page then
        // closes.
        tap(again, R.id.tv_main_toolbar_right);
        tapInDialog("确定");
        assertTrue(toast("删除成功", 8000));
        assertTrue(again.isFinishing());
        assertNull(invoice("赵六六"));
    }

    @Test
    public void anOrderPicksAnInvoiceTitle() throws Exception {
        // With isNotFromMine set, tapping a row picks that title instead of opening the edit page.
        // The list finishes with RESULT_OK and puts the chosen title in the invManaItem extra.
        InvoiceManageActivity list = open(new Intent(RuntimeEnvironment.getApplication(), InvoiceManageActivity.class)
                .putExtra("isNotFromMine", true));
        row(list, "张三").performClick();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(list).getResultCode());
        InvoiceManageModel.DataBean picked = Shadows.shadowOf(list).getResultIntent().getParcelableExtra("invManaItem");
        assertEquals("张三", picked.getName());
        // No started page may appear within 300 ms, so runUntil must return false.
        assertFalse(AppDriver.runUntil(300, () -> AppDriver.nextStarted(list, 10) != null));
    }
}
