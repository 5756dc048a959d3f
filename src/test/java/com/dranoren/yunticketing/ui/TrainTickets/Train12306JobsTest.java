/*
 * Exercises the 12306 account screens of the train module: one-key login, registration through the
 * phone check, checking and changing an account's phone, password recovery, and login by a mobile
 * number that has to be checked first. Trains.loggedIn runs before each test. Each test then
 * builds or launches a screen, fills its EditTexts with text, and clicks the submit button. Where
 * a flow continues, the test follows the started intent with Trains.next and launches the next
 * screen with AppDriver.launch. Outcomes are read from the latest toast, from whether the screen
 * is finishing, and from the Train12306UserBean row stored with LitePal.
 */
package com.dranoren.yunticketing.ui.TrainTickets;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dranoren.yunticketing.AppDriver;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.TrainTickets.activity.MobileNumVerifiActivity;
import com.dranoren.yunticketing.ui.TrainTickets.activity.RetrievePwdActivity;
import com.dranoren.yunticketing.ui.TrainTickets.activity.TrainOneKeyLoginActivity;
import com.dranoren.yunticketing.ui.TrainTickets.activity.TrainRegisterActivity;
import com.dranoren.yunticketing.ui.TrainTickets.activity.TrainTicketServiceActivity;
import com.dranoren.yunticketing.ui.TrainTickets.model.Train12306UserBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** 12306 login, register, phone check, password recovery. */
@RunWith(RobolectricTestRunner.class)
public class Train12306JobsTest {

    @Before
    public void setUp() throws Exception {
        Trains.loggedIn();
    }

    /**
     * Sets the text directly instead of typing it, which still fires any TextWatcher on the field.
     */
    private static void text(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /**
     * Shared by the one-key login screen and MobileNumVerifiActivity, which use the same account,
     * password and button ids.
     */
    private static void login(Activity a, String account, String password) {
        text(a, R.id.et_account_num, account);
        text(a, R.id.et_password, password);
        a.findViewById(R.id.btn_onekey_login_12306).performClick();
    }

    @Test
    public void oneKeyLoginKeepsThe12306Account() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist and are
        // shown.
        Activity a = Robolectric.buildActivity(TrainOneKeyLoginActivity.class).setup().get();
        login(a, "trainuser01", "pass1234");
        // The latest toast is the failure message, so a refused login shows its reason.
        assertTrue(Trains.toast(), Trains.waitFor(10000, a::isFinishing));
        Train12306UserBean u = DataSupport.findFirst(Train12306UserBean.class);
        assertNotNull(u);
        assertEquals("trainuser01", u.getAccountNo());
        // A successful login stores the account as online ("1") with the token "t12306-" followed
        // by the account name.
        assertEquals("1", u.getIsOnLine());
        assertEquals("t12306-trainuser01", u.getUserToken12306());
    }

    @Test
    public void loginWithoutAPasswordIsRefused() throws Exception {
        Activity a = Robolectric.buildActivity(TrainOneKeyLoginActivity.class).setup().get();
        login(a, "trainuser01", "");
        // Checked straight after the click without waiting: the empty password is refused before
        // any request goes out.
        assertEquals("请输入密码！", Trains.toast());
        assertFalse(a.isFinishing());
        // Nothing is stored for a refused login.
        assertNull(DataSupport.findFirst(Train12306UserBean.class));
    }

    /**
     * Fills the registration form with a valid password pair, name, certificate number and phone,
     * ticks the agreement and presses next; only the user name varies between tests.
     */
    private static Activity registerForm(String userName) {
        Activity a = Robolectric.buildActivity(TrainRegisterActivity.class).setup().get();
        text(a, R.id.et_name, userName);
        text(a, R.id.et_password, "pass1234");
        text(a, R.id.et_password_again, "pass1234");
        text(a, R.id.et_certificate_name, "张三");
        text(a, R.id.et_certificate_number, "110101199003078515");
        // The condition is never true, so this is a plain 1000 ms run of the looper, longer than
        // the 500 ms delay.
        Trains.waitFor(1000, () -> false); // the ID number fills birthday and sex after 500 ms
        text(a, R.id.et_phone_number, "13800000000");
        ((CheckBox) a.findViewById(R.id.cb_agree)).setChecked(true);
        a.findViewById(R.id.btn_next).performClick();
        return a;
    }

    @Test
    public void registeringLeadsThroughThePhoneCheckToLogin() throws Exception {
        Activity a = registerForm("abc12345");
        Intent verify = Trains.next(a);
        // Trains.name gives the simple class name of the intent's target.
        assertEquals(Trains.toast(), "PhoneNumVerificationActivity1", Trains.name(verify));
        // The phone check receives the chosen account and mobile as extras.
        assertEquals("abc12345", verify.getStringExtra("account"));
        assertEquals("13800000000", verify.getStringExtra("mobileNumber"));
        Activity v = AppDriver.launch(verify);
        // The server accepts the code 123456.
        text(v, R.id.et_verification_code, "123456");
        v.findViewById(R.id.btn_submit).performClick();
        Intent login = Trains.next(v);
        assertEquals(Trains.toast(), "TrainOneKeyLoginActivity", Trains.name(login));
    }

    @Test
    public void aUserNameNotStartingWithALetterIsRefused() throws Exception {
        Activity a = registerForm("1abcdefg");
        assertEquals("用户名首位必须是英文字母！", Trains.toast());
        // A null next intent means the refused form started no further screen.
        assertNull(org.robolectric.Shadows.shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void checkingThePhoneOfA12306Account() throws Exception {
        Activity a = Robolectric.buildActivity(MobileNumVerifiActivity.class).setup().get();
        // MobileNumVerifiActivity reuses the login helper because its field and button ids are the
        // same.
        login(a, "trainuser01", "pass1234");
        Intent ok = Trains.next(a);
        assertEquals(Trains.toast(), "PhoneNumVerificationSuccessActivity", Trains.name(ok));
        Activity s = AppDriver.launch(ok);
        // The success page shows the mobile bound to the account.
        Trains.waitShows(s, "13800000000");
        s.findViewById(R.id.tv_chang_phone).performClick();
        Intent change = Trains.next(s);
        assertEquals("PhoneNumVerificationActivity2", Trains.name(change));
        Activity c = AppDriver.launch(change);
        text(c, R.id.et_phone_num, "13900000000");
        text(c, R.id.et_verification_code, "123456");
        c.findViewById(R.id.btn_submit).performClick();
        // The phone-change screen finishes on success, and the success toast is checked after
        // that.
        assertTrue(Trains.waitFor(10000, c::isFinishing));
        assertEquals("核验成功", Trains.toast());
    }

    private static Activity retrieve(String mobile, String certNumber) {
        Activity a = Robolectric.buildActivity(RetrievePwdActivity.class).setup().get();
        text(a, R.id.et_train_phone, mobile);
        text(a, R.id.et_document_num, certNumber);
        text(a, R.id.et_new_pwd, "newpass99");
        a.findViewById(R.id.btn_complete).performClick();
        return a;
    }

    @Test
    public void recoveringThePasswordWithTheSmsCode() throws Exception {
        // another's certificate number does not go with this mobile
        Activity refused = retrieve("13700000003", "110101199003078515");
        // Certificate and mobile belong to different accounts, so the toast must appear and the
        // screen must stay open.
        assertTrue(Trains.waitFor(10000, () -> "手机号或证件号码与12306账号不符".equals(Trains.toast())));
        assertFalse(refused.isFinishing());

        // The certificate number that goes with 13700000003.
        Activity a = retrieve("13700000003", "310101199208080042");
        Intent reset = Trains.next(a);
        assertEquals(Trains.toast(), "TrainResetPwdActivity", Trains.name(reset));
        Activity r = AppDriver.launch(reset);
        text(r, R.id.et_verification_code, "123456");
        r.findViewById(R.id.btn_submit).performClick();
        // The wait's result is not asserted; tapInDialog acts on whatever dialog is shown at that
        // point.
        Trains.waitFor(5000, () -> Trains.dialogRoot() != null && Trains.shows(Trains.dialogRoot(), "去登陆"));
        Trains.tapInDialog("去登陆");
        Intent loginIntent = Trains.next(r);
        assertEquals("TrainOneKeyLoginActivity", Trains.name(loginIntent));

        // the old password is refused, the new one logs in
        Activity login = AppDriver.launch(loginIntent);
        // The same login screen is used twice: the old password first, then the new one.
        login(login, "trainuser03", "pass1234");
        assertTrue(Trains.waitFor(10000, () -> "账号或密码错误".equals(Trains.toast())));
        assertFalse(login.isFinishing());
        login(login, "trainuser03", "newpass99");
        assertTrue(Trains.toast(), Trains.waitFor(10000, login::isFinishing));
        // The reset applied to trainuser03, the account behind 13700000003.
        assertEquals("trainuser03", DataSupport.findFirst(Train12306UserBean.class).getAccountNo());
    }

    @Test
    public void anUncheckedMobileCannotLogInUntilItIsChecked() throws Exception {
        Activity a = Robolectric.buildActivity(TrainOneKeyLoginActivity.class).setup().get();
        // A mobile number is entered in place of an account name.
        login(a, "13912345678", "pass1234");
        Trains.waitFor(5000, () -> Trains.dialogRoot() != null && Trains.shows(Trains.dialogRoot(), "尚未进行核验"));
        // Re-checked because the waitFor result above is not asserted.
        assertTrue(Trains.dialogRoot() != null && Trains.shows(Trains.dialogRoot(), "尚未进行核验"));
        assertFalse(a.isFinishing());
        // No 12306 user is stored while the number is unchecked.
        assertNull(DataSupport.findFirst(Train12306UserBean.class));

        // checked on the phone-check page (as a 12306 user name), the number then logs in
        Activity v = Robolectric.buildActivity(com.dranoren.yunticketing.ui.TrainTickets.activity.PhoneNumVerificationActivity2.class,
                new Intent().putExtra("account", "trainuser02").putExtra("password", "pass1234")).setup().get();
        // The check page takes trainuser02's credentials from the intent and binds this mobile to
        // them.
        text(v, R.id.et_phone_num, "13912345678");
        text(v, R.id.et_verification_code, "123456");
        v.findViewById(R.id.btn_submit).performClick();
        // Not asserted; this only gives the check time to finish.
        Trains.waitFor(10000, v::isFinishing);
        Activity again = Robolectric.buildActivity(TrainOneKeyLoginActivity.class).setup().get();
        login(again, "13912345678", "pass1234");
        // The same number is now accepted.
        assertTrue(Trains.toast(), Trains.waitFor(10000, again::isFinishing));
        // the hub shows the account's own name, as a login by name would
        assertEquals("trainuser02", DataSupport.findFirst(Train12306UserBean.class).getAccountNo());
        Activity hub = Robolectric.buildActivity(TrainTicketServiceActivity.class).setup().get();
        Trains.waitShows(hub, "trainuser02");
        // The hub shows the Store's points as plain digits.
        Trains.waitShows(hub, String.valueOf(AppDriver.server().store().points()));
    }
}
