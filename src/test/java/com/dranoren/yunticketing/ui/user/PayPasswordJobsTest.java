/*
 * Covers the payment password screens against the backend: setting a first password, refusing two
 * different entries, changing it after the old one is checked, and resetting it after an SMS code.
 * Each test logs in first, and restore puts "123456" back afterwards, so every test starts from
 * that password whatever the previous one changed. Results are checked on screen through tips and
 * toasts and in the backend through payPasswordIs. The add, change and reset flows all end on the
 * set screen, which enterTwice fills in.
 */
package com.dranoren.yunticketing.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dranoren.yunticketing.AppDriver;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.user.activity.FindPayPswActivity;
import com.dranoren.yunticketing.ui.user.activity.SecurityActivity;
import com.dranoren.yunticketing.ui.user.activity.SetPayPasswordActivity;
import com.dranoren.yunticketing.ui.user.activity.UpdatePasswordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dranoren.yunticketing.AppDriver.find;
import static com.dranoren.yunticketing.ui.user.UserPages.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Payment password set, changed (old one checked), and reset after an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordJobsTest {

    @Before
    public void setUp() throws Exception {
        login();
    }

    @After
    public void restore() throws Exception {
        // Runs after every test, passed or failed, so a changed password does not carry into the
        // next test.
        ask("/apiPlane/api/user/resetPayPwd", "payPwd", "123456");
    }

    private static boolean payPasswordIs(String digits) throws Exception {
        // The backend answers with an "is" field, and 1 means the digits match the stored
        // password.
        return ask("/apiPlane/api/user/checkOldPayPwd", "payPwd", digits).get("is").getAsInt() == 1;
    }

    /** Enters the new password twice on the set screen. */
    private static SetPayPasswordActivity enterTwice(Intent intent, String digits) throws Exception {
        // Fails first if the previous step started some other screen.
        assertEquals(SetPayPasswordActivity.class.getName(), intent.getComponent().getClassName());
        SetPayPasswordActivity set = open(intent);
        View grid = set.findViewById(R.id.gpv_set_pay_psw);
        typePassword(grid, digits);
        // After the first entry the tip asks for the password again, and the second entry must
        // match the first.
        assertEquals("请再次输入支付密码", ((TextView) set.findViewById(R.id.tv_set_pay_psw_tip)).getText().toString());
        typePassword(grid, digits);
        return set;
    }

    @Test
    public void withAPasswordSecurityOffersToChangeIt() throws Exception {
        // The test expects isPayWay 2 for a user that has a payment password, with the add option
        // hidden.
        assertEquals(Integer.valueOf(2), user().getIsPayWay());
        SecurityActivity sec = open(SecurityActivity.class);
        assertEquals(View.GONE, sec.findViewById(R.id.tv_add_pay_password).getVisibility());
        tap(sec, R.id.tv_update_pay_password);
        assertEquals(UpdatePasswordActivity.class.getName(), AppDriver.nextStarted(sec, 1000).getComponent().getClassName());
    }

    @Test
    public void aFirstPasswordIsSetFromSecurity() throws Exception {
        // Clears the stored password before the fresh login below.
        ask("/apiPlane/api/user/resetPayPwd", "payPwd", "");
        login(); // a user without a payment password
        SecurityActivity sec = open(SecurityActivity.class);
        assertEquals(View.GONE, sec.findViewById(R.id.tv_update_pay_password).getVisibility());
        tap(sec, R.id.tv_add_pay_password);
        SetPayPasswordActivity set = enterTwice(AppDriver.nextStarted(sec, 1000), "246810");
        // Saving should show the set-success toast, close the set screen, store the digits and
        // mark the user with isPayWay 2.
        assertTrue(toast("设置成功", 20000));
        assertTrue(set.isFinishing());
        assertTrue(payPasswordIs("246810"));
        assertEquals(Integer.valueOf(2), user().getIsPayWay());
    }

    @Test
    public void twoDifferentEntriesAreRefused() throws Exception {
        SetPayPasswordActivity set = open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SetPayPasswordActivity.class));
        View grid = set.findViewById(R.id.gpv_set_pay_psw);
        typePassword(grid, "111111");
        typePassword(grid, "222222");
        // A mismatch gives a toast, resets the tip to the first prompt and keeps the screen open,
        // and the stored password is still "123456".
        assertEquals("两次密码输入不一致！", lastToast());
        assertEquals("请输入6位数字支付密码", ((TextView) set.findViewById(R.id.tv_set_pay_psw_tip)).getText().toString());
        assertFalse(set.isFinishing());
        assertTrue(payPasswordIs("123456"));
    }

    @Test
    public void thePasswordIsChangedAfterTheOldOneIsChecked() throws Exception {
        UpdatePasswordActivity up = open(UpdatePasswordActivity.class);
        // Typing six digits on the old-password grid checks them with no confirm tap; success is
        // expected to start the set screen.
        typePassword(up.findViewById(R.id.gpv_normal), "123456");
        assertTrue(toast("验证成功", 8000));
        SetPayPasswordActivity set = enterTwice(AppDriver.nextStarted(up, 1000), "135790");
        assertTrue(toast("修改成功", 20000));
        assertTrue(set.isFinishing());
        assertTrue(payPasswordIs("135790"));
    }

    @Test
    public void aWrongOldPasswordIsRefusedAndCleared() throws Exception {
        UpdatePasswordActivity up = open(UpdatePasswordActivity.class);
        View grid = up.findViewById(R.id.gpv_normal);
        typePassword(grid, "000000");
        assertTrue(toast("旧支付密码不正确", 8000));
        // A wrong old password must empty the grid's input, and no screen may start within 300 ms.
        assertEquals("", find(grid, EditText.class).getText().toString());
        assertEquals(null, AppDriver.nextStarted(up, 300));
    }

    @Test
    public void aForgottenPasswordIsResetWithAnSmsCode() throws Exception {
        UpdatePasswordActivity up = open(UpdatePasswordActivity.class);
        tap(up, R.id.tv_forget_password);
        Intent forgot = AppDriver.nextStarted(up, 1000);
        assertEquals(FindPayPswActivity.class.getName(), forgot.getComponent().getClassName());
        FindPayPswActivity find = open(forgot);
        // Next starts disabled, before a code is requested and typed.
        assertFalse(find.findViewById(R.id.tv_next).isEnabled());
        tap(find, R.id.btn_starTime);
        assertTrue(toast("验证码已发送", 8000));
        assertEquals("已发送验证码到你的手机上", ((TextView) find.findViewById(R.id.tv_is_get_msg)).getText().toString());
        // The test backend is expected to accept 8888 as the code.
        type(find, R.id.et_code, "8888");
        tap(find, R.id.tv_next);
        assertTrue(toast("验证成功", 8000));
        enterTwice(AppDriver.nextStarted(find, 1000), "975310");
        assertTrue(toast("重置成功", 20000));
        assertTrue(payPasswordIs("975310"));
    }
}
