/*
 * Drives the balance and recharge screens in Robolectric against the backend reached through ask.
 * The tests check that the shown balance matches the server's cash figure, and that a pay-app
 * recharge broadcasts an order the server holds with status 0. They also check that bad amounts
 * are refused, and that a paid order appears as a bill linked to that order. openBalance and
 * openRecharge form the shared path that the recharge tests here and in BankCardJobsTest build on,
 * so the recharge screen is always reached through the balance page's button.
 */
package com.dranoren.yunticketing.ui.user;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.dranoren.yunticketing.AppDriver;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.user.activity.BalanceActivity;
import com.dranoren.yunticketing.ui.user.activity.BankListActivity;
import com.dranoren.yunticketing.ui.user.activity.BillDetailActivity;
import com.dranoren.yunticketing.ui.user.activity.MovieOrderDetailActivity;
import com.dranoren.yunticketing.ui.user.activity.RechargeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import static com.dranoren.yunticketing.ui.user.UserPages.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The balance, a recharge through the pay app (with the amount rules), and the bills. */
@RunWith(RobolectricTestRunner.class)
public class BalanceJobsTest {

    /**
     * Runs before every test, so the screens and the ask calls act for a logged-in user.
     */
    @Before
    public void setUp() throws Exception {
        login();
    }

    /**
     * Reads the balance the server holds, as a string; BankCardJobsTest also calls it to compare
     * the balance before and after a card payment.
     */
    static String cash() throws Exception {
        return ask("/apiPlane/api/user/getUserCouponWithCash").getAsJsonObject("data").get("cash").getAsString();
    }

    /**
     * Opens the balance page and waits up to 8 seconds for its balance text to equal the server's
     * cash. Both sides are parsed as floats, so "200" and "200.00" count as equal. The length
     * check keeps parseFloat away from the empty text shown before loading.
     */
    static BalanceActivity openBalance() throws Exception {
        BalanceActivity b = open(BalanceActivity.class);
        String cash = cash();
        TextView tv = b.findViewById(R.id.tv_user_balance);
        assertTrue(tv.getText() + " vs " + cash, AppDriver.runUntil(8000,
                () -> tv.getText().length() > 0 && Float.parseFloat(tv.getText().toString()) == Float.parseFloat(cash)));
        return b;
    }

    /**
     * Follows the recharge button to the intent it starts and opens that intent. It then waits for
     * the rule text to load, and both pay buttons must be visible before a test can tap either
     * one.
     */
    static RechargeActivity openRecharge(BalanceActivity b) throws Exception {
        tap(b, R.id.btn_balance_recharge);
        Intent go = AppDriver.nextStarted(b, 8000);
        assertEquals(RechargeActivity.class.getName(), go.getComponent().getClassName());
        RechargeActivity r = open(go);
        assertTrue(AppDriver.runUntil(8000, () -> ((TextView) r.findViewById(R.id.tv_recharge_rule)).getText().toString().contains("整数倍")));
        assertEquals(View.VISIBLE, r.findViewById(R.id.btn_yunpay).getVisibility());
        assertEquals(View.VISIBLE, r.findViewById(R.id.btn_bankcard).getVisibility());
        return r;
    }

    @Test
    public void aRechargeGoesToThePayAppWithANewOrder() throws Exception {
        // Registers a fake package under the pay app's package name with the shadow package
        // manager, so a package-manager lookup for that name succeeds during this test.
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo yunpay = new PackageInfo();
        yunpay.packageName = "com.justep.yunpay";
        yunpay.applicationInfo = new ApplicationInfo();
        yunpay.applicationInfo.packageName = yunpay.packageName;
        Shadows.shadowOf(app.getPackageManager()).installPackage(yunpay);

        BalanceActivity b = openBalance();
        RechargeActivity r = openRecharge(b);
        type(r, R.id.et_mount, "200");
        tap(r, R.id.btn_yunpay);
        // A one-slot array lets the lambda hand the broadcast out. Each pass keeps the last
        // broadcast with the pay-app action, so an earlier one with that action is overwritten.
        Intent[] sent = new Intent[1];
        assertTrue(AppDriver.runUntil(8000, () -> {
            List<Intent> all = Shadows.shadowOf(app).getBroadcastIntents();
            for (Intent i : all) {
                if ("toyunpayreceiver.action.yunpay".equals(i.getAction())) {
                    sent[0] = i;
                }
            }
            return sent[0] != null;
        }));
        // The typed 200 comes back formatted to two decimals, and the order id it carries must
        // exist on the server with status 0.
        assertEquals("200.00", sent[0].getStringExtra("putMoney"));
        String orderId = sent[0].getStringExtra("putOrderId");
        assertEquals(0, status(orderId));

        // Leaving the recharge screen hands RESULT_OK back, on which the balance page reloads.
        r.onBackPressed();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(r).getResultCode());
    }

    @Test
    public void rechargeAmountsOutsideTheRulesAreRefused() throws Exception {
        // Each bad amount is typed over the previous one and checked against the newest toast:
        // empty, zero, above the 5000 limit, and 15, which is not a multiple of 10. The last case
        // uses the bank-card button, so that button enforces the same rule.
        RechargeActivity r = openRecharge(openBalance());
        type(r, R.id.et_mount, "");
        tap(r, R.id.btn_yunpay);
        assertEquals("请输入金额", lastToast());
        type(r, R.id.et_mount, "0");
        tap(r, R.id.btn_yunpay);
        assertEquals("请输入大于0的金额", lastToast());
        type(r, R.id.et_mount, "6000");
        tap(r, R.id.btn_yunpay);
        assertEquals("单笔充值不能超过5000元", lastToast());
        type(r, R.id.et_mount, "15");
        tap(r, R.id.btn_bankcard);
        assertEquals("输入金额必须是10的整数倍，10元起", lastToast());
    }

    @Test
    public void billsListPaymentsAndOpenTheirOrder() throws Exception {
        // Creates and pays a movie order first, so the bills list has a payment to show; the
        // -45.00 line checked below comes from that order.
        String id = newMovieOrder();
        pay(id);
        BalanceActivity b = openBalance();
        // The bank-card entry and the toolbar's right action each start a page; the first intent
        // is only checked by class, not opened.
        tap(b, R.id.tv_balance_bank_card);
        assertEquals(BankListActivity.class.getName(), AppDriver.nextStarted(b, 1000).getComponent().getClassName());
        tap(b, R.id.tv_main_toolbar_right);
        Intent go = AppDriver.nextStarted(b, 1000);
        assertEquals(BillDetailActivity.class.getName(), go.getComponent().getClassName());
        BillDetailActivity bills = open(go);
        assertTrue(shows(bills, "订单支付", 8000));
        assertTrue(AppDriver.texts(root(bills)).toString(), AppDriver.texts(root(bills)).contains("-45.00元"));
        // The first shown bill row must open the order detail for the order paid above, passed in
        // the orderId extra.
        View first = AppDriver.findShown(root(bills), R.id.money_order_item);
        assertNotNull(first);
        first.performClick();
        Intent detail = AppDriver.nextStarted(bills, 1000);
        assertEquals(MovieOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getStringExtra("orderId"));
    }
}
