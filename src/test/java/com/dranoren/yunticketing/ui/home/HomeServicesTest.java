/*
 * Drives the home screen under Robolectric to check three services: a share code copied to the
 * clipboard opens a goods dialog and then the mall page, the floating button opens the
 * customer-service web chat, and the Mine tab's badge shows the unpaid order count. Each test
 * first puts the app in a known state through HomePages (started or login), then opens the home
 * feed through HomeFeedTest.openHome. It waits for asynchronous results by polling with
 * AppDriver.runUntil. The clipboard helpers write and read the application's ClipboardManager,
 * whose content the home screen reads when it opens.
 */
package com.dranoren.yunticketing.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dranoren.yunticketing.AppDriver;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.ui.ShoppingMall.activity.ShopingMallWebviewActivity;
import com.dranoren.yunticketing.ui.home.activity.CustomerServiceH5Activity;
import com.dranoren.yunticketing.ui.home.activity.MainActivity;
import com.dranoren.yunticketing.widget.GoodsShareDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Goods share from the clipboard, customer service, the unpaid badge on the Mine tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HomeServicesTest {

    /**
     * Replaces the primary clip with plain text; call it before openHome so the home screen finds
     * the text when it opens.
     */
    private static void copy(String text) {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    private static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Takes the text of the first item of the primary clip; with no clip ever set,
        // getPrimaryClip gives null and this throws, so only call it after copy.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static GoodsShareDialog shareDialog(long ms) {
        // A one-slot array lets the polling lambda hand back what it found, since a lambda can
        // only capture effectively final locals.
        final GoodsShareDialog[] found = new GoodsShareDialog[1];
        AppDriver.runUntil(ms, () -> {
            // Scans every dialog Robolectric recorded as shown and keeps the last GoodsShareDialog
            // still showing; the method returns null if none appears within ms.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof GoodsShareDialog && d.isShowing()) {
                    found[0] = (GoodsShareDialog) d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void sharedGoodsCodeOpensTheGoodsInTheMall() throws Exception {
        HomePages.started();
        // The code sits between '#' marks after the 'YFPW:' prefix; the asserts below expect the
        // digits after S (9001) to become the goods id and the whole code S9001abc the key.
        copy("【云票】好物推荐，复制这段话YFPW:#S9001abc#打开云票");
        MainActivity main = HomeFeedTest.openHome("北京");
        GoodsShareDialog dialog = shareDialog(5000);
        assertNotNull("share dialog", dialog);
        View d = dialog.getWindow().getDecorView();
        assertTrue(AppDriver.texts(d).toString(), AppDriver.texts(d).contains("云票精选好物"));
        assertTrue(AppDriver.texts(d).toString(), AppDriver.texts(d).contains("来自云票用户的分享"));
        dialog.findViewById(R.id.tv_share_goods_handler).performClick();
        Intent mall = AppDriver.nextStarted(main, 2000);
        assertEquals(ShopingMallWebviewActivity.class.getName(), mall.getComponent().getClassName());
        // The mall URL carries id=9001, the sharer label and key=S9001abc, all derived from the
        // copied code.
        assertEquals(Constants.SHOP_MALL_GOODS_DETAIL + "?id=9001&shareId=云票用户&key=S9001abc", mall.getStringExtra("url"));
        // Opening the shared goods empties the clipboard, so the same code does not prompt a
        // second time.
        assertEquals("", clip());
    }

    @Test
    public void textWithoutAShareCodeShowsNothing() throws Exception {
        HomePages.started();
        // The text has the prefix but no '#'-delimited code, so no dialog may appear.
        copy("YFPW: 没有分享码");
        HomeFeedTest.openHome("北京");
        assertNull(shareDialog(1500));
        // A code with only an opening '#' also shows nothing, and the clipboard then keeps its
        // text, as the last assert checks.
        copy("YFPW:#S9001abc");
        Activity other = HomePages.open(MainActivity.class);
        assertNull(shareDialog(1500));
        assertEquals("YFPW:#S9001abc", clip());
    }

    @Test
    public void anUnknownShareCodeLeavesNoSpinner() throws Exception {
        HomePages.started();
        copy("YFPW:#S0000xyz#");
        MainActivity main = HomeFeedTest.openHome("北京");
        // A well-formed code the backend does not know gives this toast instead of the dialog.
        assertEquals("分享码无效", HomePages.toast(5000));
        // Runs the loop for half a second with a never-true condition, only so that pending work
        // can finish before the checks.
        AppDriver.runUntil(500, () -> false);
        assertNull(shareDialog(100));
        // The test expects isWaitShow to be false once the lookup has failed.
        assertTrue(!main.isWaitShow());
    }

    @Test
    public void floatingButtonOpensCustomerServiceChat() throws Exception {
        HomePages.login();
        MainActivity main = HomeFeedTest.openHome("北京");
        main.findViewById(R.id.img_yue).performClick();
        Intent cs = AppDriver.nextStarted(main, 2000);
        assertEquals(CustomerServiceH5Activity.class.getName(), cs.getComponent().getClassName());
        Activity chat = AppDriver.launch(cs);
        WebView web = (WebView) chat.findViewById(R.id.act_h5_webview);
        // The chat page loads its URL asynchronously, so wait until the WebView shadow has
        // recorded a load before comparing.
        assertTrue(AppDriver.runUntil(5000, () -> Shadows.shadowOf(web).getLastLoadedUrl() != null));
        assertEquals("http://app-v2.tickets.example/apiHtml/chat.html", Shadows.shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void mineTabShowsTheUnpaidCount() throws Exception {
        HomePages.login();
        HomePages.newHotelOrder();
        // The expected count is the backend's NOTPAY value after one hotel order was created, so
        // it is at least 1 rather than a fixed number.
        JsonObject nums = HomePages.ask("/apiMain/order/app/getNotPayAndSalesBackNum").getAsJsonObject("data");
        int unpaid = nums.get("NOTPAY").getAsInt();
        assertTrue(unpaid > 0);
        MainActivity main = HomeFeedTest.openHome("北京");
        TextView badge = (TextView) main.findViewById(R.id.tv_mine_red_point);
        // The badge is filled in after a reply arrives; poll until it is visible, then compare its
        // text with the count.
        assertTrue(AppDriver.runUntil(5000, () -> badge.getVisibility() == View.VISIBLE));
        assertEquals(String.valueOf(unpaid), badge.getText().toString());
    }

    @Test
    public void noBadgeWithoutALoggedInUser() throws Exception {
        HomePages.started();
        HomePages.newHotelOrder();
        MainActivity main = HomeFeedTest.openHome("北京");
        // Waits 1.5 s so that any badge update would have happened; without a logged-in user the
        // badge must stay GONE even though an unpaid order exists.
        AppDriver.runUntil(1500, () -> false);
        assertEquals(View.GONE, main.findViewById(R.id.tv_mine_red_point).getVisibility());
    }
}
