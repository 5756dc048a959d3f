/*
 * Checks the Mine tab of MainActivity. Logged in, each entry row must start its own page with the
 * right extras; logged out, each entry must start LoginActivity. mineTab opens MainActivity, drops
 * every intent it started while starting up, and switches to the tab, so later nextStarted calls
 * see only the intents the taps start. tapLabel reaches rows by their shown label with a touch,
 * while tapFor clicks views by id.
 */
package com.dranoren.yunticketing.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.dranoren.yunticketing.AppDriver;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.ui.home.HomePages;
import com.dranoren.yunticketing.ui.home.activity.LoginActivity;
import com.dranoren.yunticketing.ui.home.activity.MainActivity;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.user.activity.BalanceActivity;
import com.dranoren.yunticketing.ui.user.activity.CouPonActivity;
import com.dranoren.yunticketing.ui.user.activity.H5SharedActivity;
import com.dranoren.yunticketing.ui.user.activity.InvoiceManageActivity;
import com.dranoren.yunticketing.ui.user.activity.OrderListActivity2;
import com.dranoren.yunticketing.ui.user.activity.PersonInfoActivity;
import com.dranoren.yunticketing.ui.user.activity.ServiceActivity;
import com.dranoren.yunticketing.ui.user.activity.SettingActivity;
import com.dranoren.yunticketing.ui.user.activity.YunTicketActivity;
import com.dranoren.yunticketing.ui.user.address.MyAddressActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static com.dranoren.yunticketing.ui.user.UserPages.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The Mine tab of MainActivity, where the user's pages are reached; logged out, they lead to the login. */
@RunWith(RobolectricTestRunner.class)
public class MineTabJobsTest {

    @Before
    public void setUp() throws Exception {
        login();
    }

    /** MainActivity on its Mine tab, with whatever it opened on its own (the city list) set aside. */
    static MainActivity mineTab() throws Exception {
        MainActivity m = open(MainActivity.class);
        // Lets 3 seconds pass, so startup work and any pages it starts are done before the queue
        // is drained.
        AppDriver.runUntil(3000, () -> false);
        // getNextStartedActivity removes the intent it returns, so the loop empties the queue of
        // started intents.
        while (Shadows.shadowOf(m).getNextStartedActivity() != null) {
            // drained
        }
        tap(m, R.id.ll_mine);
        AppDriver.runUntil(500, () -> false);
        return m;
    }

    /**
     * Clicks the view by id and returns the intent started within 2 seconds, or null if there is
     * none.
     */
    static Intent tapFor(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
        return AppDriver.nextStarted(a, 2000);
    }

    /** Taps the shown row labelled label as a finger does: scrolled into view, a touch down and up at the label. */
    static Intent tapLabel(Activity a, String label) {
        View v = HomePages.shownText(a.getWindow().getDecorView(), label);
        assertNotNull("no row " + label, v);
        // Asks the parents to scroll the whole view onto the screen immediately, then lets 100 ms
        // pass, so the touch lands on the view's shown position.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        AppDriver.runUntil(100, () -> false);
        AppDriver.touch(v);
        return AppDriver.nextStarted(a, 2000);
    }

    @Test
    public void eachEntryOpensItsPage() throws Exception {
        MainActivity m = mineTab();
        assertEquals("云票用户", ((TextView) m.findViewById(R.id.tv_nickName)).getText().toString());
        assertEquals("13800000000", ((TextView) m.findViewById(R.id.tv_mine_phone)).getText().toString());
        // Labels and pages are paired by index, and a mismatch names the label in the failure
        // message.
        String[] rows = {"个人信息", "我的余额", "云积分", "优惠券", "收货地址", "发票管理", "客服", "设置"};
        Class<?>[] pages = {PersonInfoActivity.class, BalanceActivity.class, YunTicketActivity.class, CouPonActivity.class,
                MyAddressActivity.class, InvoiceManageActivity.class, ServiceActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            Intent go = tapLabel(m, rows[i]);
            assertNotNull(rows[i], go);
            assertEquals(rows[i], pages[i].getName(), go.getComponent().getClassName());
        }
        Intent share = tapLabel(m, "分享");
        assertEquals(H5SharedActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(Constants.SPLIT_SYSTEM_URL, share.getStringExtra("url"));

        // All three order entries open the same list page, and only the is_unpay and isRefund
        // extras tell them apart.
        Intent all = tapLabel(m, "我的订单");
        Intent unpaid = tapLabel(m, "待付款");
        Intent refund = tapLabel(m, "退款售后");
        for (Intent i : new Intent[]{all, unpaid, refund}) {
            assertEquals(OrderListActivity2.class.getName(), i.getComponent().getClassName());
        }
        // Both reads default to true, so this passes only when the all-orders intent carries both
        // extras set to false. The next two reads default to false, so those extras must be
        // present and true.
        assertTrue(!all.getBooleanExtra("is_unpay", true) && !all.getBooleanExtra("isRefund", true));
        assertTrue(unpaid.getBooleanExtra("is_unpay", false));
        assertTrue(refund.getBooleanExtra("isRefund", false));
    }

    @Test
    public void loggedOutTheEntriesLeadToTheLogin() throws Exception {
        // Deleting every stored UserBean through LitePal leaves the app with no logged-in user for
        // this test.
        DataSupport.deleteAll(UserBean.class);
        MainActivity m = mineTab();
        assertEquals("登录/注册", ((TextView) m.findViewById(R.id.tv_nickName)).getText().toString());
        // Each entry is clicked by id instead of by label, and each must start LoginActivity.
        for (int id : new int[]{R.id.rl_login_or_toperson, R.id.autoll_order, R.id.autoll_balance, R.id.autoll_coupon,
                R.id.autoll_address, R.id.autoll_invoice_management, R.id.rl_wait_pay, R.id.rl_refund}) {
            assertEquals(LoginActivity.class.getName(), tapFor(m, id).getComponent().getClassName());
        }
    }
}
