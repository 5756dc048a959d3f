/*
 * Drives the shopping-mall web screen and the mall payment screen under Robolectric, against the
 * in-process server that AppDriver exposes. The web tests launch the screen on the mall URL, call
 * its JavaScript bridge methods directly, and check the clipboard, the toasts, the token and the
 * intents each call starts. The payment tests first have the mall place an order through
 * HomePages.ask and open the payment screen on that id. They then tap pay and enter the password
 * digit by digit on the PayDialog keypad. Finally they read the order and the balance back from
 * the server's Store. Each test sets its own login state with HomePages.login or HomePages.started
 * before anything is launched.
 */
package com.dranoren.yunticketing.ui.ShoppingMall;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.dranoren.yunticketing.AppDriver;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.server.Store;
import com.dranoren.yunticketing.ui.ShoppingMall.activity.ShopingMallWebviewActivity;
import com.dranoren.yunticketing.ui.ShoppingMall.activity.ShoppingPaymentActivity;
import com.dranoren.yunticketing.ui.TrainTickets.activity.IntegralDetailActivity;
import com.dranoren.yunticketing.ui.home.HomePages;
import com.dranoren.yunticketing.ui.home.activity.LoginActivity;
import com.dranoren.yunticketing.ui.user.activity.OrderPaySuccessActivity;
import com.dranoren.yunticketing.widget.PayDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The mall page and its YunSmallShop bridge, paying a mall order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MallTest {

    /**
     * Launches through AppDriver with the "url" extra set to the mall address; the cast holds
     * because the intent names that activity class.
     */
    private static ShopingMallWebviewActivity mall() throws Exception {
        return (ShopingMallWebviewActivity) AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(),
                ShopingMallWebviewActivity.class).putExtra("url", Constants.SHOPING_MALL_URL));
    }

    private static Store.Order order(String id) throws Exception {
        // Linear scan of every order the server's Store holds, matched by id.
        for (Store.Order o : AppDriver.server().store().orders()) {
            if (o.id.equals(id)) {
                return o;
            }
        }
        // Null when no order has the id, so a later paid() call fails with a NullPointerException
        // rather than an assertion message.
        return null;
    }

    /** The mall site places an order of one item; its id. */
    private static String mallOrder() throws Exception {
        // Posts to the mall's submit endpoint for goods 9001, quantity 1, and reads data.orderId
        // from the JSON reply; the payment screen later shows ￥99.00 for that order.
        return HomePages.ask("/apiMallApp/seller/order/submitOrder", "goodsId", "9001", "num", "1")
                .getAsJsonObject("data").get("orderId").getAsString();
    }

    @Test
    public void mallPageLoadsAndItsBridgeServesThePage() throws Exception {
        HomePages.login();
        ShopingMallWebviewActivity mall = mall();
        WebView web = (WebView) mall.findViewById(R.id.act_h5_webview);
        assertEquals(Constants.SHOPING_MALL_URL, Shadows.shadowOf(web).getLastLoadedUrl());
        // Identity check: the object registered under that bridge name is the activity itself, so
        // the direct calls below stand for what page script would invoke.
        assertTrue(Shadows.shadowOf(web).getJavascriptInterface("YunSmallShop") == mall);
        // With a logged-in user the token is "tk-" followed by the login name; the logged-out test
        // expects an empty string instead.
        assertEquals("tk-" + Store.LOGIN_NAME, mall.getUserToken());

        mall.copyText("YFPW:#S9001abc#");
        ClipboardManager cm = (ClipboardManager) mall.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads back the first item of the primary clip, which copyText must have replaced.
        assertEquals("YFPW:#S9001abc#", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪切板~", ShadowToast.getTextOfLatestToast());

        mall.linkToInter();
        // getNextStartedActivity consumes the intents in start order, so these checks must follow
        // the order of the calls above them.
        assertEquals(IntegralDetailActivity.class.getName(), Shadows.shadowOf(mall).getNextStartedActivity().getComponent().getClassName());
        mall.orderIDHandle("M1,M2");
        // The comma-separated ids reach the payment screen unsplit as "orderIds", together with
        // act "8".
        Intent pay = Shadows.shadowOf(mall).getNextStartedActivity();
        assertEquals(ShoppingPaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("M1,M2", pay.getStringExtra("orderIds"));
        assertEquals("8", pay.getStringExtra("act"));
        mall.gofront();
        // gofront ends the screen rather than starting another one.
        assertTrue(mall.isFinishing());
    }

    @Test
    public void withoutAUserThePageGetsNoTokenAndCanAskForALogin() throws Exception {
        HomePages.started();
        ShopingMallWebviewActivity mall = mall();
        // No user is logged in, so the bridge hands the page an empty token.
        assertEquals("", mall.getUserToken());
        mall.pushLogin();
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(mall).getNextStartedActivity().getComponent().getClassName());
    }

    private static Activity payScreen(String orderId) throws Exception {
        // Uses the same extras that orderIDHandle sends, so this screen matches the one the web
        // page opens.
        Activity pay = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), ShoppingPaymentActivity.class)
                .putExtra("orderIds", orderId).putExtra("act", "8"));
        // Waits up to 5000 ms for the order's price to load before anything else is checked.
        assertTrue(HomePages.waitText(pay, "￥99.00", 5000));
        assertNotNull(HomePages.shownText(HomePages.root(pay), "订单号: " + orderId));
        assertNotNull(HomePages.shownText(HomePages.root(pay), "(赠送99票点)")); // the order's own gift points
        // runUntil keeps the looper running until the pay button is enabled or 5000 ms pass, so
        // callers can tap it at once.
        assertTrue(AppDriver.runUntil(5000, () -> pay.findViewById(R.id.tv_immediate_payment).isEnabled()));
        assertNotNull(HomePages.shownText(HomePages.root(pay), "余额支付"));
        return pay;
    }

    /** Taps 立即支付 (balance is chosen first) and types the password on the dialog's keyboard. */
    private static void payWithPassword(Activity pay, String password) {
        HomePages.tap(pay, R.id.tv_immediate_payment);
        PayDialog dialog = null;
        // Keeps the last PayDialog that is still showing, so an older dialog from the same test is
        // passed over.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof PayDialog && d.isShowing()) {
                dialog = (PayDialog) d;
            }
        }
        assertNotNull("password dialog", dialog);
        View root = dialog.getWindow().getDecorView();
        // The dialog shows the amount with a full-width yen sign, unlike the screen.
        assertNotNull(HomePages.shownText(root, "¥99.00"));
        for (char c : password.toCharArray()) {
            // Each key is found by its label and clicked; shownText gives null for a character
            // with no key, which throws here.
            HomePages.shownText(root, String.valueOf(c)).performClick();
        }
    }

    @Test
    public void mallOrderIsPaidFromTheBalance() throws Exception {
        HomePages.login();
        String id = mallOrder();
        // Captured before paying so that the exact 99.0 drop can be checked; for example, 500.0
        // before must become 401.0 after.
        double before = AppDriver.server().store().balance();
        Activity pay = payScreen(id);
        payWithPassword(pay, Store.PAY_PASSWORD);
        // nextStarted waits up to 5000 ms for the payment screen to start its next activity.
        Intent done = AppDriver.nextStarted(pay, 5000);
        assertEquals(OrderPaySuccessActivity.class.getName(), done.getComponent().getClassName());
        assertTrue(pay.isFinishing());
        assertTrue(order(id).paid());
        assertEquals(before - 99.0, AppDriver.server().store().balance(), 0.001);
    }

    @Test
    public void wrongPayPasswordLeavesTheOrderUnpaid() throws Exception {
        HomePages.login();
        String id = mallOrder();
        Activity pay = payScreen(id);
        payWithPassword(pay, "654321");
        // The rejection arrives asynchronously, so the latest toast is polled rather than read
        // once.
        assertTrue(AppDriver.runUntil(5000, () -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(pay.isFinishing());
        assertFalse(order(id).paid());
    }
}
