/*
 * Tests the message centre: the unread count on MessageActivity, the system and transaction lists
 * in MessageListActivity, and where a tapped message leads. Expected values are read from the
 * backend through HomePages.ask, so the screens are compared with live data instead of fixed
 * numbers. The helpers query a category's messages, find a list row by walking up from its text to
 * root_layout, and open a list from its row on the message home. Opening messages with no user
 * leads to login instead.
 */
package com.dranoren.yunticketing.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dranoren.yunticketing.AppDriver;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.home.activity.LoginActivity;
import com.dranoren.yunticketing.ui.home.activity.MainActivity;
import com.dranoren.yunticketing.ui.home.activity.MessageActivity;
import com.dranoren.yunticketing.ui.home.activity.MessageListActivity;
import com.dranoren.yunticketing.ui.home.activity.MsgSysDetailActivity;
import com.dranoren.yunticketing.ui.hotel.activity.HotelOrderDetailActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Messages: the message home from the home title bar, the lists (read, delete) and what a message opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MessagesTest {

    /** The stand-in's messages of a category (1 system, 2 transaction). */
    private static Iterable<JsonElement> messages(int category) throws Exception {
        // Only the first page is requested, so message() cannot find a message beyond it.
        return HomePages.ask("/apiPlane/api/msg/getSortMsgInfoList", "type", "" + category, "nowPage", "1").getAsJsonArray("data");
    }

    /**
     * Returns the first message in the category whose TITLE matches exactly, or null if none does.
     */
    private static JsonObject message(int category, String title) throws Exception {
        for (JsonElement e : messages(category)) {
            if (title.equals(e.getAsJsonObject().get("TITLE").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The message row (root_layout) that shows text. */
    private static View row(Activity list, String text) {
        // Climbs from the matching text view through its parents to the row container; it returns
        // null when the text is not shown.
        View v = HomePages.shownText(HomePages.root(list), text);
        while (v != null && v.getId() != R.id.root_layout) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Taps a category row on the message home and asserts that it starts MessageListActivity
     * before launching it.
     */
    private static Activity openList(MessageActivity messages, int rowId, String title) throws Exception {
        messages.findViewById(rowId).performClick();
        Intent next = AppDriver.nextStarted(messages, 2000);
        assertEquals(MessageListActivity.class.getName(), next.getComponent().getClassName());
        return AppDriver.launch(next);
    }

    @Test
    public void readingASystemMessageMarksItReadAndShowsIt() throws Exception {
        HomePages.login();
        MainActivity main = HomeFeedTest.openHome("北京");
        main.findViewById(R.id.iv_edit).performClick();
        Intent toMessages = AppDriver.nextStarted(main, 2000);
        assertEquals(MessageActivity.class.getName(), toMessages.getComponent().getClassName());
        MessageActivity messages = (MessageActivity) AppDriver.launch(toMessages);
        // The expected unread count is COUNTNUM of the first entry in the message home list,
        // turned into a string so it can be compared with the view's text.
        String unread = "" + HomePages.ask("/apiPlane/api/msg/getMsgHomeList").getAsJsonArray("data").get(0).getAsJsonObject().get("COUNTNUM").getAsInt();
        TextView sysNum = (TextView) messages.findViewById(R.id.tv_system_information_num);
        // contentEquals compares with the view's CharSequence directly; polling covers the
        // asynchronous load.
        assertTrue(AppDriver.runUntil(5000, () -> unread.contentEquals(sysNum.getText())));

        Activity list = openList(messages, R.id.rl_system_information, "系统消息");
        assertTrue(AppDriver.runUntil(5000, () -> row(list, "春运购票提示") != null));
        row(list, "春运购票提示").findViewById(R.id.rl_msg_item).performClick();
        Intent detail = AppDriver.nextStarted(list, 3000);
        assertEquals(MsgSysDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity shown = AppDriver.launch(detail);
        assertTrue(AppDriver.texts(HomePages.root(shown)).contains("火车票可提前15天预订。"));
        // Opening the detail marks the message as read on the backend (IS_READ becomes 1).
        assertEquals(1, message(1, "春运购票提示").get("IS_READ").getAsInt());

        list.onBackPressed();
        // Leaving the list reports RESULT_OK to its caller.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(list).getResultCode());
    }

    @Test
    public void orderMessageOpensTheOrderAndCanBeDeleted() throws Exception {
        HomePages.login();
        String orderId = HomePages.newHotelOrder();
        MessageActivity messages = (MessageActivity) HomePages.open(MessageActivity.class);
        Activity list = openList(messages, R.id.rl_transaction_information, "交易消息");
        // The transaction message embeds the order id, so this text identifies the row for this
        // order.
        String content = "您的订单" + orderId + "已提交，请尽快支付。";
        assertTrue(AppDriver.runUntil(5000, () -> row(list, content) != null));

        row(list, content).findViewById(R.id.rl_msg_item).performClick();
        Intent order = AppDriver.nextStarted(list, 3000);
        assertEquals(HotelOrderDetailActivity.class.getName(), order.getComponent().getClassName());
        // A transaction message opens the hotel order detail for the id it carries.
        assertEquals(orderId, order.getStringExtra("orderId"));

        // Edit, choose that message, delete and confirm.
        HomePages.tap(list, R.id.tv_main_toolbar_right);
        // In edit mode each row shows a choose toggle; this marks the order's message for
        // deletion.
        row(list, content).findViewById(R.id.iv_msg_choose_item).performClick();
        HomePages.tap(list, R.id.tv_msg_list_delete);
        Dialog confirm = null;
        // The confirm dialog is found as a showing dialog that holds a shown 确定; the last match
        // wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && HomePages.shownText(d.getWindow().getDecorView(), "确定") != null) {
                confirm = d;
            }
        }
        assertNotNull("confirm dialog", confirm);
        HomePages.shownText(confirm.getWindow().getDecorView(), "确定").performClick();
        // After confirming, the row leaves the list, and no transaction message on the backend's
        // first page still names the order.
        assertTrue(AppDriver.runUntil(5000, () -> row(list, content) == null));
        for (JsonElement e : messages(2)) {
            assertFalse(e.getAsJsonObject().get("CONTENT").getAsString().contains(orderId));
        }
    }

    @Test
    public void messagesNeedALogin() throws Exception {
        HomePages.started();
        MainActivity main = HomeFeedTest.openHome("北京");
        main.findViewById(R.id.iv_edit).performClick();
        Intent next = AppDriver.nextStarted(main, 2000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
