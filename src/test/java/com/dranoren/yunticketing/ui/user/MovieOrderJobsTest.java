/*
 * Drives the movie order detail screen under Robolectric against the backend that the shared
 * UserPages helpers reach, logging in before each test. Each test creates a fresh order and opens
 * its detail with openDetail, which waits for the expected status label. It then acts on the
 * screen and checks the next started screen and the order status read back from the backend. The
 * tests expect status 0 while unpaid, 1 after paying and 3 after cancelling. payWith drives the
 * password keyboard, and payWayRow finds a pay way row in the chooser dialog.
 */
package com.dranoren.yunticketing.ui.user;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.content.Intent;
import android.widget.TextView;

import com.dranoren.yunticketing.AppDriver;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.movie.modle.MoviePayMentModel;
import com.dranoren.yunticketing.ui.user.activity.MovieOrderDetailActivity;
import com.dranoren.yunticketing.ui.user.activity.OrderCommentActivity;
import com.dranoren.yunticketing.ui.user.activity.OrderPayFailActivity;
import com.dranoren.yunticketing.ui.user.activity.OrderPaySuccessActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static com.dranoren.yunticketing.ui.user.UserPages.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A movie order's detail: pay with the payment password, cancel, and comment on a paid one. */
@RunWith(RobolectricTestRunner.class)
public class MovieOrderJobsTest {

    @Before
    public void setUp() throws Exception {
        login();
    }

    /**
     * Opens the detail for orderId and waits up to 8 s for the status label to read statusText, so
     * a label filled in after opening is not read too early. The order id label is checked next,
     * so a wrong order fails here rather than in a later step.
     */
    static MovieOrderDetailActivity openDetail(String orderId, String statusText) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MovieOrderDetailActivity.class);
        i.putExtra("orderId", orderId);
        i.putExtra("sortId", "1");
        MovieOrderDetailActivity a = open(i);
        TextView status = a.findViewById(R.id.tv_order_status);
        assertTrue(AppDriver.runUntil(8000, () -> statusText.equals(status.getText().toString())));
        assertEquals(orderId, ((TextView) a.findViewById(R.id.tv_order_id)).getText().toString());
        return a;
    }

    /** Taps the pay button and the six digits on the pay dialog's keyboard. */
    static Intent payWith(MovieOrderDetailActivity a, String digits) {
        // Tapping pay is expected to show a dialog whose keys are tapped by their text below.
        tap(a, R.id.tv_pay);
        // Waits for the pay dialog to be showing before typing, since the digit keys live in it.
        AppDriver.runUntil(5000, () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // Each char becomes a one-character label, so "123456" taps the keys 1, 2, 3, 4, 5 and 6
        // in turn.
        for (char c : digits.toCharArray()) {
            tapInDialog(String.valueOf(c));
        }
        // The screen the detail starts within 8 s of the last digit; the tests read its class to
        // tell success from failure.
        return AppDriver.nextStarted(a, 8000);
    }

    @Test
    public void anUnpaidOrderIsPaidFromItsDetail() throws Exception {
        String id = newMovieOrder();
        MovieOrderDetailActivity a = openDetail(id, "等待付款");
        Intent next = payWith(a, "123456");
        assertEquals(OrderPaySuccessActivity.class.getName(), next.getComponent().getClassName());
        // The test expects "123456" to be accepted and the order's backend status to move from 0
        // to 1.
        assertEquals(1, status(id));
    }

    @Test
    public void aWrongPaymentPasswordLeadsToTheFailurePage() throws Exception {
        String id = newMovieOrder();
        MovieOrderDetailActivity a = openDetail(id, "等待付款");
        Intent next = payWith(a, "000000");
        assertEquals(OrderPayFailActivity.class.getName(), next.getComponent().getClassName());
        // A refused password leads to the failure page and leaves the status at 0.
        assertEquals(0, status(id));
    }

    @Test
    public void anUnpaidOrderIsCancelled() throws Exception {
        String id = newMovieOrder();
        MovieOrderDetailActivity a = openDetail(id, "等待付款");
        tap(a, R.id.tv_cancel_order);
        // Confirms the cancel dialog; the test then expects the cancelled toast, the
        // closed-by-user status text and status 3.
        tapInDialog("确定");
        assertTrue(toast("订单已取消", 8000));
        assertTrue(shows(a, "用户关闭", 8000));
        assertEquals(3, status(id));
    }

    @Test
    public void aPaidOrderIsCommentedOnce() throws Exception {
        String id = newMovieOrder();
        // The order is paid through the backend before opening, so the detail opens in the
        // succeeded state with the comment button offered.
        pay(id);
        MovieOrderDetailActivity a = openDetail(id, "交易成功");
        TextView comment = a.findViewById(R.id.tv_comment);
        assertEquals("去评论", comment.getText().toString());
        comment.performClick();
        Intent go = AppDriver.nextStarted(a, 1000);
        assertEquals(OrderCommentActivity.class.getName(), go.getComponent().getClassName());
        OrderCommentActivity c = open(go);
        // The first submit has no text, so the test expects the empty-content prompt instead of a
        // submit.
        tap(c, R.id.tv_main_toolbar_right);
        assertEquals("请输入评论内容", lastToast());
        type(c, R.id.submit_content, "画面震撼，值得一看");
        tap(c, R.id.tv_main_toolbar_right);
        assertTrue(toast("评论成功", 8000));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(c).getResultCode());
        // c was opened directly rather than from a, so its OK result is handed to a by hand; the
        // detail is then expected to show the commented label and disable the button so a second
        // comment cannot be made.
        Shadows.shadowOf(a).receiveResult(go, Activity.RESULT_OK, null);
        assertTrue(AppDriver.runUntil(8000, () -> "已评论".equals(comment.getText().toString())));
        assertTrue(!comment.isEnabled());
    }
    /** The shown view with that id under v whose tag_first is the pay way with that number. */
    static View payWayRow(View v, int payWay) {
        // Walks the tree depth first and returns the first rl_choose_item view whose tag_first tag
        // is a DataBean with that pay way; other tags, null included, never match, and null comes
        // back when nothing under v matches.
        if (v.getId() == R.id.rl_choose_item && v.getTag(R.id.tag_first) instanceof MoviePayMentModel.DataBean
                && ((MoviePayMentModel.DataBean) v.getTag(R.id.tag_first)).getPayWay() == payWay) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = payWayRow(((ViewGroup) v).getChildAt(i), payWay);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    @Test
    public void choosingYunPayHandsTheOrderToThePayApp() throws Exception {
        // Registering a package with this name makes the shadow package manager report the pay app
        // as installed.
        PackageInfo yunpay = new PackageInfo();
        yunpay.packageName = "com.justep.yunpay";
        yunpay.applicationInfo = new ApplicationInfo();
        yunpay.applicationInfo.packageName = yunpay.packageName;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(yunpay);
        String id = newMovieOrder();
        MovieOrderDetailActivity a = openDetail(id, "等待付款");
        tap(a, R.id.tv_pay);
        AppDriver.runUntil(5000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Opens the pay way chooser from the pay dialog; its rows are then searched in whatever
        // dialog is latest.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_choose_payway).performClick();
        // One-slot array because the lambda can only capture effectively final locals; it stores
        // the row the search finds.
        View[] row = new View[1];
        assertTrue(AppDriver.runUntil(8000, () -> ShadowDialog.getLatestDialog() != null
                && (row[0] = payWayRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), 2)) != null));
        row[0].performClick();
        Intent[] sent = new Intent[1];
        // Scans every broadcast sent so far and keeps the last one with the pay app's action,
        // polling until one appears or 8 s pass.
        assertTrue(AppDriver.runUntil(8000, () -> {
            for (Intent i : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if ("toyunpayreceiver.action.yunpay".equals(i.getAction())) {
                    sent[0] = i;
                }
            }
            return sent[0] != null;
        }));
        assertEquals(id, sent[0].getStringExtra("putOrderId"));
        // Handing the order to the pay app only sends its id out; the order stays unpaid.
        assertEquals(0, status(id));
    }
}
