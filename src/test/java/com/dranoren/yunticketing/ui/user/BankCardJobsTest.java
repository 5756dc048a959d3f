/*
 * Exercises the bank-card flows: binding a card through the form and its SMS screen, and the
 * form's checks on ID, phone and card number. It also covers unbinding with the payment password,
 * and a card-paid recharge that passes through opening quick pay. setUp logs in and then unbinds
 * every card on the server, so each test starts with no cards and counts from cards() are exact.
 * Helpers wait for bank-list rows by their text, fill and send the card form, and walk the SMS
 * screen. The recharge tests reuse BalanceJobsTest's openBalance and openRecharge, then drive the
 * bottom payment dialog through tapDialogRow and tapInDialog.
 */
package com.dranoren.yunticketing.ui.user;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranoren.yunticketing.AppDriver;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.server.Store;
import com.dranoren.yunticketing.ui.user.activity.BalanceActivity;
import com.dranoren.yunticketing.ui.user.activity.BankCardPaymentActivity;
import com.dranoren.yunticketing.ui.user.activity.BankListActivity;
import com.dranoren.yunticketing.ui.user.activity.BindingBankCardActivity;
import com.dranoren.yunticketing.ui.user.activity.BindingBankCardSMSActivity;
import com.dranoren.yunticketing.ui.user.activity.OpenBankCardQuickPaymentActivity;
import com.dranoren.yunticketing.ui.user.activity.RechargeActivity;
import com.dranoren.yunticketing.ui.user.activity.UntieBankActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.dranoren.yunticketing.ui.user.UserPages.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Bind a card (with an SMS code), list and unbind cards, and a recharge paid by card (opening quick pay). */
@RunWith(RobolectricTestRunner.class)
public class BankCardJobsTest {
    /**
     * The ID number used for every bind; anInvalidIdNumberIsRefusedBeforeBinding changes only its
     * last character to get a number the form refuses.
     */
    private static final String ID_NO = "110105198506150022";

    @Before
    public void setUp() throws Exception {
        login();
        // Clears cards left by earlier tests, unbinding each one with the stored payment password,
        // so every test starts from none.
        for (JsonElement c : cards()) {
            ask("/apiPay/bankPay/unbindBankCard", "bindId", c.getAsJsonObject().get("bindId").getAsString(), "payPwd", Store.PAY_PASSWORD);
        }
    }

    /**
     * The cards the server lists as bound for the logged-in user.
     */
    static JsonArray cards() throws Exception {
        return ask("/apiPay/bankPay/isBindBankCard").getAsJsonObject("data").getAsJsonArray("bindBankNoList");
    }

    /**
     * Binds a card directly through the backend, skipping the screens, using the fixed ID number
     * and the login name as the phone.
     */
    static void bindCard(String no) throws Exception {
        ask("/apiPay/bankPay/bindBankCard", "cardNo", no, "name", "张三", "idCardNo", ID_NO, "phone", Store.LOGIN_NAME);
    }

    /** The bank list's row whose name or number shows that text. */
    static View cardRow(BankListActivity a, String text) {
        // Only rows the RecyclerView has laid out are searched, so a row scrolled off screen is
        // not found and null comes back.
        RecyclerView list = a.findViewById(R.id.bankcard_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppDriver.texts(row).toString().contains(text)) {
                return row;
            }
        }
        return null;
    }

    static View waitCardRow(BankListActivity a, String text) {
        View[] row = new View[1];
        // Polls cardRow for up to 8 seconds; the assignment inside the condition stores each try,
        // so null is returned if the row never shows.
        AppDriver.runUntil(8000, () -> (row[0] = cardRow(a, text)) != null);
        return row[0];
    }

    /** The card form reached from the list, filled in and sent on to the SMS screen. */
    static BindingBankCardActivity sentCardForm(BankListActivity list) throws Exception {
        // The add-card entry is itself a row of the list, found by its label in the same way as
        // the cards.
        waitCardRow(list, "添加银行卡").performClick();
        Intent go = AppDriver.nextStarted(list, 1000);
        assertEquals(BindingBankCardActivity.class.getName(), go.getComponent().getClassName());
        BindingBankCardActivity bind = open(go);
        // A condition that never holds makes runUntil spend the full 2 seconds, giving the form
        // time to load before its name field is checked as enabled.
        AppDriver.runUntil(2000, () -> false);
        assertTrue(bind.findViewById(R.id.et_cardname).isEnabled());
        type(bind, R.id.et_cardname, "张三");
        type(bind, R.id.et_certificatenum, ID_NO);
        type(bind, R.id.et_cardnum, "6222020200112233445");
        type(bind, R.id.et_phonenum, Store.LOGIN_NAME);
        tap(bind, R.id.btn_next);
        return bind;
    }

    /** The SMS screen of that intent, its code asked for, typed and sent. */
    static BindingBankCardSMSActivity sentSmsCode(Intent sms) throws Exception {
        // The intent must target the SMS screen. The code is typed only after the screen toasts
        // that a code was sent, and success shows as the screen finishing.
        assertEquals(BindingBankCardSMSActivity.class.getName(), sms.getComponent().getClassName());
        BindingBankCardSMSActivity code = open(sms);
        tap(code, R.id.tv_get_verifyingcode);
        assertTrue(toast("验证码已发送", 8000));
        type(code, R.id.et_code, "123456");
        tap(code, R.id.tv_next);
        assertTrue(AppDriver.runUntil(8000, code::isFinishing));
        return code;
    }

    @Test
    public void aCardIsBoundWithAnSmsCode() throws Exception {
        BankListActivity list = open(BankListActivity.class);
        BindingBankCardActivity bind = sentCardForm(list);
        sentSmsCode(AppDriver.nextStarted(bind, 8000));
        // Binding closes the card form as well as the SMS screen.
        assertTrue(bind.isFinishing());
        assertEquals(1, cards().size());
        // The bound card is matched by the last four digits of the number typed into the form.
        assertTrue(cards().get(0).toString().contains("3445"));
        assertNotNull(waitCardRow(list, "尾号3445"));
    }

    /** The SMS screen that the system brings back after killing the app has no card form to close, and still binds. */
    @Test
    public void aRestoredSmsScreenStillBinds() throws Exception {
        // The card form is sent as usual, and only the intent it starts is kept, so the SMS screen
        // can be opened afresh.
        Intent sms = AppDriver.nextStarted(sentCardForm(open(BankListActivity.class)), 8000);
        // Clears the SMS screen's canCloseactivity field by reflection. Passing null as the target
        // works only because the field is static.
        java.lang.reflect.Field launcher = BindingBankCardSMSActivity.class.getDeclaredField("canCloseactivity");
        launcher.setAccessible(true);
        launcher.set(null, null); // a new process holds no launcher
        sentSmsCode(sms);
        assertEquals(1, cards().size());
    }

    @Test
    public void anInvalidIdNumberIsRefusedBeforeBinding() throws Exception {
        // Opened on its own, without the list, because every check here happens before any intent
        // is started.
        BindingBankCardActivity bind = open(BindingBankCardActivity.class);
        AppDriver.runUntil(2000, () -> false);
        type(bind, R.id.et_cardname, "张三");
        type(bind, R.id.et_certificatenum, "110105198506150023");
        type(bind, R.id.et_cardnum, "6222020200112233445");
        type(bind, R.id.et_phonenum, Store.LOGIN_NAME);
        tap(bind, R.id.btn_next);
        assertEquals("身份证无效，不是合法的身份证号码", lastToast());
        // With a 500 ms wait, nextStarted returns null when no screen was started, which shows the
        // refusal stopped the flow.
        assertNull(AppDriver.nextStarted(bind, 500));
        type(bind, R.id.et_certificatenum, ID_NO);
        type(bind, R.id.et_phonenum, "1380000");
        tap(bind, R.id.btn_next);
        assertEquals("请输入正确的手机号码！", lastToast());
        // a card number of no bank known is refused before the SMS step
        type(bind, R.id.et_phonenum, Store.LOGIN_NAME);
        // The valid phone is restored first, so the card number is the only fault left.
        type(bind, R.id.et_cardnum, "6217000012345678");
        tap(bind, R.id.btn_next);
        assertTrue(toast("无法识别该卡号的发卡银行", 8000));
        assertNull(AppDriver.nextStarted(bind, 500));
        // The unknown-card toast is awaited for up to 8 seconds instead of read at once. The
        // latest dialog must then close, and no card ends up bound.
        assertTrue(AppDriver.runUntil(3000, () -> !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(0, cards().size());
    }

    @Test
    public void aCardIsUnboundWithThePaymentPasswordButNotTheLastOne() throws Exception {
        // Two cards are bound through the backend, so one can be removed while another remains.
        bindCard("6222020200111111111");
        bindCard("6225880200122222222");
        BankListActivity list = open(BankListActivity.class);
        View row = waitCardRow(list, "尾号1111");
        row.findViewById(R.id.btn_delete).performClick();
        Intent go = AppDriver.nextStarted(list, 1000);
        assertEquals(UntieBankActivity.class.getName(), go.getComponent().getClassName());
        UntieBankActivity untie = open(go);
        // A wrong password keeps the unbind screen open; the second password unbinds the card and
        // closes the screen.
        typePassword(untie.findViewById(R.id.gpv_normal), "000000");
        assertTrue(toast("支付密码错误", 8000));
        assertFalse(untie.isFinishing());
        typePassword(untie.findViewById(R.id.gpv_normal), "123456");
        assertTrue(toast("解绑成功", 8000));
        assertTrue(untie.isFinishing());
        assertEquals(1, cards().size());
        // The list drops the unbound row on its own; the test hands it no result.
        assertTrue(AppDriver.runUntil(8000, () -> cardRow(list, "尾号1111") == null));

        // With one card left, its delete button only toasts and starts nothing.
        cardRow(list, "尾号2222").findViewById(R.id.btn_delete).performClick();
        assertEquals("只剩一张银行卡时,无法解绑！", lastToast());
        assertNull(AppDriver.nextStarted(list, 300));
    }

    /** Taps a row of the bottom dialog's card list by position. */
    static void tapDialogRow(int pos) {
        // Finds the row in the latest dialog's view tree whose tag_first tag equals the position,
        // clicks it, and lets 300 ms pass for the click to take effect.
        Dialog d = ShadowDialog.getLatestDialog();
        View row = tagged(d.getWindow().getDecorView(), pos);
        assertNotNull(row);
        row.performClick();
        AppDriver.runUntil(300, () -> false);
    }

    /**
     * Searches depth-first from v: v itself matches if its tag_first tag equals the boxed
     * position, otherwise each child is searched in order. The first match is returned, or null if
     * there is none. Integer.valueOf(pos).equals is false for a missing tag or a tag that is not
     * an Integer.
     */
    static View tagged(View v, int pos) {
        if (Integer.valueOf(pos).equals(v.getTag(R.id.tag_first))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = tagged(((ViewGroup) v).getChildAt(i), pos);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    @Test
    public void aRechargeIsPaidByCardAfterOpeningQuickPay() throws Exception {
        bindCard("6222020200133334444");
        // The balance before paying, so the final check of before plus 100 holds whatever balance
        // earlier tests left.
        double before = Double.parseDouble(BalanceJobsTest.cash());
        BalanceActivity b = BalanceJobsTest.openBalance();
        RechargeActivity r = BalanceJobsTest.openRecharge(b);
        type(r, R.id.et_mount, "100");
        tap(r, R.id.btn_bankcard);
        // Waits for the bottom card dialog without asserting it; tapDialogRow fails if no row is
        // found.
        AppDriver.runUntil(5000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tapDialogRow(0);
        tapInDialog("确认支付");
        // The payment password is entered digit by digit on the dialog's own keypad.
        for (char c : "123456".toCharArray()) {
            tapInDialog(String.valueOf(c));
        }
        Intent open = AppDriver.nextStarted(r, 8000);
        assertEquals(OpenBankCardQuickPaymentActivity.class.getName(), open.getComponent().getClassName());
        OpenBankCardQuickPaymentActivity quick = open(open);
        // The quick-pay page names the chosen card, matched by the last digits of the number bound
        // above.
        assertTrue(((TextView) quick.findViewById(R.id.tv_bankcard)).getText().toString().contains("4444"));
        tap(quick, R.id.btn_confirm_opening);
        Intent payIntent = AppDriver.nextStarted(quick, 8000);
        assertEquals(BankCardPaymentActivity.class.getName(), payIntent.getComponent().getClassName());
        BankCardPaymentActivity pay = open(payIntent);
        // Paying without a code is refused first; then a code is typed and the payment goes
        // through, raising the server balance by the 100 entered.
        tap(pay, R.id.btn_sure_pay);
        assertEquals("请输入验证码!", lastToast());
        type(pay, R.id.et_sms, "888888");
        tap(pay, R.id.btn_sure_pay);
        assertTrue(toast("支付成功", 8000));
        assertTrue(pay.isFinishing());
        assertEquals(before + 100, Double.parseDouble(BalanceJobsTest.cash()), 0.001);
    }
    @Test
    public void theForgotPasswordScreenHandsItsResendWaitBackToTheRecharge() throws Exception {
        bindCard("6222020200155556666");
        RechargeActivity r = BalanceJobsTest.openRecharge(BalanceJobsTest.openBalance());
        type(r, R.id.et_mount, "100");
        tap(r, R.id.btn_bankcard);
        AppDriver.runUntil(5000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tapDialogRow(0);
        tapInDialog("确认支付");
        tapInDialog("忘记密码");
        // The dialog's forgot-password link starts the password-recovery page with timejs 1.
        Intent forgot = AppDriver.nextStarted(r, 1000);
        assertEquals(com.dranoren.yunticketing.ui.user.activity.FindPayPswActivity.class.getName(), forgot.getComponent().getClassName());
        assertEquals(1, forgot.getIntExtra("timejs", -1));
        // a code was just sent there: its countdown (timejs 0) comes back, so a second visit does not send again at once
        org.robolectric.Shadows.shadowOf(r).receiveResult(forgot, android.app.Activity.RESULT_OK, new Intent().putExtra("timejs", 0));
        tapInDialog("忘记密码");
        assertEquals(0, AppDriver.nextStarted(r, 1000).getIntExtra("timejs", -1));
    }
}
