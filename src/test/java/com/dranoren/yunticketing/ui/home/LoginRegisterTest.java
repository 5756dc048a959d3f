/*
 * Exercises the login and registration screens, reached from the home title bar's edit icon when
 * no user is stored. The login tests type credentials, tap submit and then check the toast,
 * whether the activity finishes, and what LitePal saved as UserBean. The registration tests tick
 * the agreement to enable submit, request an SMS code, and check the local validation messages
 * case by case. They also confirm that a newly registered number can then log in.
 */
package com.dranoren.yunticketing.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;

import com.dranoren.yunticketing.AppDriver;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.server.Store;
import com.dranoren.yunticketing.ui.home.activity.LoginActivity;
import com.dranoren.yunticketing.ui.home.activity.MainActivity;
import com.dranoren.yunticketing.ui.home.activity.RegisterActivity;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.utils.MD5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Log in (from the home title bar when no user is stored) and register. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class LoginRegisterTest {

    /**
     * Starts with no logged-in user, so that iv_edit leads to LoginActivity; asserts that target
     * before launching it.
     */
    private static Activity loginFromHome() throws Exception {
        HomePages.started();
        MainActivity main = HomeFeedTest.openHome("北京");
        main.findViewById(R.id.iv_edit).performClick();
        Intent login = AppDriver.nextStarted(main, 2000);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        return AppDriver.launch(login);
    }

    @Test
    public void rightPasswordStoresTheUser() throws Exception {
        Activity login = loginFromHome();
        HomePages.type(login, R.id.edt_login_name, Store.LOGIN_NAME);
        HomePages.type(login, R.id.edt_login_psw, Store.PASSWORD);
        HomePages.tap(login, R.id.btn_user_login);
        // A successful login finishes the activity; polling on isFinishing waits for the reply to
        // arrive.
        assertTrue(AppDriver.runUntil(5000, login::isFinishing));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        UserBean user = DataSupport.findFirst(UserBean.class);
        assertEquals(Store.LOGIN_NAME, user.getLoginName());
        // The stored password is the MD5Util.up32 hash of the typed one, not the plain text.
        assertEquals(MD5Util.up32(Store.PASSWORD), user.getPsw());
        // Exactly one user row must exist after login.
        assertEquals(1, DataSupport.count(UserBean.class));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        Activity login = loginFromHome();
        HomePages.type(login, R.id.edt_login_name, Store.LOGIN_NAME);
        HomePages.type(login, R.id.edt_login_psw, "654321");
        HomePages.tap(login, R.id.btn_user_login);
        assertEquals("用户名或密码错误", HomePages.toast(5000));
        // A refused login keeps the screen open and stores no user.
        assertFalse(login.isFinishing());
        assertNull(DataSupport.findFirst(UserBean.class));
    }

    private static Activity registerScreen() throws Exception {
        Activity login = loginFromHome();
        HomePages.tap(login, R.id.tv_to_register);
        Intent reg = AppDriver.nextStarted(login, 2000);
        assertEquals(RegisterActivity.class.getName(), reg.getComponent().getClassName());
        Activity register = AppDriver.launch(reg);
        Button submit = (Button) register.findViewById(R.id.btn_login);
        // Submit stays disabled until cb_agree is checked; the helper verifies both states before
        // it returns the screen.
        assertFalse("submit needs the agreement", submit.isEnabled());
        ((CheckBox) register.findViewById(R.id.cb_agree)).setChecked(true);
        assertTrue(submit.isEnabled());
        return register;
    }

    private static void fill(Activity register, String phone, String psw, String confirm, String code) {
        HomePages.type(register, R.id.edt_phone, phone);
        HomePages.type(register, R.id.edt_psw, psw);
        HomePages.type(register, R.id.edt_confirm_psw, confirm);
        HomePages.type(register, R.id.edt_code, code);
    }

    @Test
    public void newNumberRegistersWithAnSmsCode() throws Exception {
        Activity register = registerScreen();
        HomePages.type(register, R.id.edt_phone, "13900000001");
        // Requesting the code shows a toast, then turns the button into a countdown ending in 秒后重发
        // that stays disabled while it runs.
        HomePages.tap(register, R.id.btn_get_code);
        assertEquals("验证码已发送", HomePages.toast(5000));
        Button code = (Button) register.findViewById(R.id.btn_get_code);
        assertTrue(AppDriver.runUntil(3000, () -> code.getText().toString().endsWith("秒后重发")));
        assertFalse(code.isEnabled());

        // The form is completed with a matching password pair and a four-digit code; submit then
        // finishes the screen with 注册成功.
        fill(register, "13900000001", "abc123", "abc123", "1234");
        HomePages.tap(register, R.id.btn_login);
        assertTrue(AppDriver.runUntil(5000, register::isFinishing));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        // the new number then logs in with its password
        Activity login = HomePages.open(LoginActivity.class);
        HomePages.type(login, R.id.edt_login_name, "13900000001");
        HomePages.type(login, R.id.edt_login_psw, "abc123");
        HomePages.tap(login, R.id.btn_user_login);
        // HomePages.toast is evaluated first, waiting up to 5 s, and serves as the failure
        // message, so a refused login reports its toast.
        assertTrue(HomePages.toast(5000), AppDriver.runUntil(5000, login::isFinishing));
        assertEquals("13900000001", DataSupport.findFirst(UserBean.class).getLoginName());
    }

    @Test
    public void badEntriesAreRefusedBeforeSending() throws Exception {
        Activity register = registerScreen();
        // Each row holds phone, password, confirmation, code and the expected toast: a 7-digit
        // phone, a 3-character password, a mismatched confirmation and an empty code. The rows are
        // tried in order on the same screen, and each fill overwrites the one before it.
        String[][] cases = {
                {"1380000", "abc123", "abc123", "1234", "请输入正确的手机号！"},
                {"13900000001", "abc", "abc", "1234", "密码不能小于6位，不能大于20位！"},
                {"13900000001", "abc123", "abc124", "1234", "两次密码输入不一致！"},
                {"13900000001", "abc123", "abc123", "", "请输入验证码！"},
        };
        for (String[] c : cases) {
            fill(register, c[0], c[1], c[2], c[3]);
            HomePages.tap(register, R.id.btn_login);
            // These refusals come from local checks, so the latest toast is read at once without
            // polling.
            assertEquals(c[0] + "/" + c[1] + "/" + c[2], c[4], ShadowToast.getTextOfLatestToast());
        }
        // An already registered number passes the local checks, and its refusal arrives
        // asynchronously, hence waitToast.
        fill(register, Store.LOGIN_NAME, "abc123", "abc123", "1234");
        HomePages.tap(register, R.id.btn_login);
        assertEquals("该手机号已注册", waitToast("该手机号已注册"));
        assertFalse(register.isFinishing());
    }

    private static String waitToast(String text) {
        // Polls up to 5 s for the exact text, then returns whatever the latest toast is, so a
        // mismatch shows up in the assert.
        AppDriver.runUntil(5000, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        return ShadowToast.getTextOfLatestToast();
    }
}
