/*
 * Exercises the order list screen: its kind filter, the unpaid and refund tabs, and paying,
 * cancelling and commenting from rows. Orders are made through the backend first. openList then
 * starts the screen with the tab flags, filter picks a kind from the toolbar popup, and waitRow
 * polls the shown tab's view from page until row finds the order's item. holderOf climbs from that
 * item to the list child that holds its buttons. Each click is checked through the intent started
 * next, whose extras must carry the order id (carries).
 */
package com.dranoren.yunticketing.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dranoren.yunticketing.AppDriver;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.ViewPagerBaseAdapter;
import com.dranoren.yunticketing.ui.AirTicket.activity.AirDetailOrderActivity;
import com.dranoren.yunticketing.ui.TrainTickets.activity.ConfirmationOrderInfoActivity;
import com.dranoren.yunticketing.ui.hotel.activity.HotelOrderDetailActivity;
import com.dranoren.yunticketing.ui.user.activity.MovieOrderDetailActivity;
import com.dranoren.yunticketing.ui.user.activity.OrderListActivity2;
import com.dranoren.yunticketing.ui.user.model.OrderListModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static com.dranoren.yunticketing.AppDriver.find;
import static com.dranoren.yunticketing.ui.user.UserPages.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The order list's three tabs, its kind filter, and opening each area's order detail from a row. */
@RunWith(RobolectricTestRunner.class)
public class OrderListJobsTest {

    @Before
    public void setUp() throws Exception {
        login();
    }

    /**
     * The tests expect is_unpay to open on tab 1 and isRefund on tab 2.
     */
    static OrderListActivity2 openList(boolean unpaid, boolean refund) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity2.class);
        i.putExtra("is_unpay", unpaid);
        i.putExtra("isRefund", refund);
        i.putExtra("status", 0);
        return open(i);
    }

    /** The shown tab's list. */
    static View page(OrderListActivity2 a) {
        // The adapter's fragment for the current tab; its view is the root that row searches.
        ViewPager vp = a.findViewById(R.id.vp_order_list);
        return ((ViewPagerBaseAdapter) vp.getAdapter()).getItem(vp.getCurrentItem()).getView();
    }

    /** The row (its clickable item) of that order on the shown tab, or null. */
    static View row(View v, String orderId) {
        // Depth-first search: arl_order_item and hotel_order_item views match on a DataBean in
        // their plain tag with that order id, train_order_item views on a tag_first value equal to
        // it, and any other view is searched through its children.
        int id = v.getId();
        if (id == R.id.arl_order_item || id == R.id.hotel_order_item) {
            Object tag = v.getTag();
            if (tag instanceof OrderListModel.DataBean && orderId.equals(((OrderListModel.DataBean) tag).getOrderId())) {
                return v;
            }
        }
        if (id == R.id.train_order_item && orderId.equals(v.getTag(R.id.tag_first))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = row(((ViewGroup) v).getChildAt(i), orderId);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    static View waitRow(OrderListActivity2 a, String orderId) {
        View[] found = new View[1];
        // The lambda stores each search result in the one-slot array; it stays null if the row
        // never shows within 8 s, so callers get null on timeout.
        AppDriver.runUntil(8000, () -> (found[0] = row(page(a), orderId)) != null);
        return found[0];
    }

    /** Picks a kind in the toolbar's filter (0 all, 1 movie, 2 flight, 3 hotel, 4 train). */
    static void filter(OrderListActivity2 a, int position) {
        tap(a, R.id.tv_main_toolbar_right);
        // The filter list is taken from the most recent popup, so this must follow the tap that
        // opens it.
        PopupWindow pop = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView lv = find(pop.getContentView(), ListView.class);
        // getView builds a fresh row for the click, and position also goes in as the id, so an
        // id-based listener sees the same number.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        // The condition never holds, so this only lets up to 300 ms of queued work run, giving the
        // list time to reload for the new kind.
        AppDriver.runUntil(300, () -> false);
    }

    /**
     * True if any extra, turned into a string, equals value, whatever its key; an Integer extra 42
     * matches "42". This checks for the order id without knowing which key each detail screen
     * uses.
     */
    static boolean carries(Intent i, String value) {
        Bundle b = i.getExtras();
        for (String k : b.keySet()) {
            if (value.equals(String.valueOf(b.get(k)))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void eachKindIsFilteredAndItsRowOpensItsOrderDetail() throws Exception {
        // The four arrays line up by index, and kind k sits at filter position k + 1, from movie
        // at 1 to train at 4.
        String[] orders = {newMovieOrder(), newFlightOrder(), newHotelOrder(), newTrainOrder()};
        Class<?>[] details = {MovieOrderDetailActivity.class, AirDetailOrderActivity.class, HotelOrderDetailActivity.class,
                ConfirmationOrderInfoActivity.class};
        String[] names = {"电影票", "飞机票", "酒店", "火车票"};
        OrderListActivity2 a = openList(false, false);
        for (int k = 0; k < 4; k++) {
            filter(a, k + 1);
            assertTrue(shows(a, names[k], 1000));
            View row = waitRow(a, orders[k]);
            assertNotNull(names[k] + " row of " + orders[k], row);
            row.performClick();
            Intent next = AppDriver.nextStarted(a, 2000);
            assertEquals(details[k].getName(), next.getComponent().getClassName());
            // The intent's text is the failure message, so a missing id shows what was actually
            // sent.
            assertTrue(next.toString(), carries(next, orders[k]));
        }
    }

    @Test
    public void theUnpaidTabListsUnpaidOrdersAndCancelsOne() throws Exception {
        String paid = newHotelOrder();
        pay(paid);
        String movie = newMovieOrder();
        // A paid hotel order must not show on the unpaid tab, while the new movie order must.
        OrderListActivity2 a = openList(true, false);
        assertEquals(1, ((ViewPager) a.findViewById(R.id.vp_order_list)).getCurrentItem());
        View row = waitRow(a, movie);
        assertNotNull(row);
        assertNull(row(page(a), paid));
        // The cancel button is not inside the matched item, so it is looked up from the item's
        // parent.
        View cancel = ((View) row.getParent()).findViewById(R.id.tv_cancel_order);
        cancel.performClick();
        tapInDialog("确定");
        assertTrue(toast("订单已取消", 8000));
        // The backend marks the cancelled order 3, and the row must then leave the unpaid tab
        // within 5 s.
        assertEquals(3, status(movie));
        assertTrue(AppDriver.runUntil(5000, () -> row(page(a), movie) == null));
    }

    @Test
    public void theRefundTabListsRefundedOrders() throws Exception {
        String refunded = newHotelOrder();
        pay(refunded);
        // Refunds the paid order straight through the backend; the test accepts status 4 or 5
        // afterwards.
        ask("/apiHotelSearch/app/refundOrder", "orderId", refunded, "reasonId", "1", "reason", "行程有变");
        int st = status(refunded);
        assertTrue("status " + st, st == 4 || st == 5);
        String unpaid = newHotelOrder();
        OrderListActivity2 a = openList(false, true);
        // The refund tab must show the refunded order but not an unpaid one.
        assertEquals(2, ((ViewPager) a.findViewById(R.id.vp_order_list)).getCurrentItem());
        assertNotNull(waitRow(a, refunded));
        assertNull(row(page(a), unpaid));
    }
    /** The whole list row (the RecyclerView's child) holding that item view. */
    static View holderOf(View item) {
        // Climbs parents until v is a direct child of a RecyclerView, the whole row holding the
        // pay, cancel and comment buttons; item must sit inside a RecyclerView.
        View v = item;
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void unpaidRowsOpenTheirCashierAndHotelAndTrainOrdersAreCancelled() throws Exception {
        String movie = newMovieOrder();
        String hotel = newHotelOrder();
        String train = newTrainOrder();
        OrderListActivity2 a = openList(true, false);
        String[] ids = {movie, hotel, train};
        // Filter positions for movie, hotel and train, aligned by index with ids and cashiers.
        int[] filters = {1, 3, 4};
        Class<?>[] cashiers = {com.dranoren.yunticketing.ui.movie.activity.MoviePaymentOrderActivity.class,
                com.dranoren.yunticketing.ui.hotel.activity.HotelOrderPayActivity.class,
                com.dranoren.yunticketing.ui.TrainTickets.activity.TrainPaymentActivity.class};
        for (int k = 0; k < 3; k++) {
            filter(a, filters[k]);
            // Each unpaid row's pay button must start that kind's payment screen with the order id
            // in its extras.
            View row = holderOf(waitRow(a, ids[k]));
            row.findViewById(R.id.tv_pay).performClick();
            Intent pay = AppDriver.nextStarted(a, 2000);
            assertEquals(cashiers[k].getName(), pay.getComponent().getClassName());
            assertTrue(pay.toString(), carries(pay, ids[k]));
        }
        // Starts at 1, so only the hotel and train orders are cancelled here; the movie order
        // stays unpaid.
        for (int k = 1; k < 3; k++) {
            filter(a, filters[k]);
            holderOf(waitRow(a, ids[k])).findViewById(R.id.tv_cancel_order).performClick();
            tapInDialog("确定");
            String id = ids[k];
            assertTrue(id, AppDriver.runUntil(8000, () -> row(page(a), id) == null));
            // The test accepts status 2 or 3 for these cancellations.
            assertTrue(status(id) == 2 || status(id) == 3);
        }
    }
    @Test
    public void aPaidMovieRowIsCommentedFromTheList() throws Exception {
        String id = newMovieOrder();
        pay(id);
        OrderListActivity2 a = openList(false, false);
        filter(a, 1);
        // The movie filter is picked first so the paid movie row is on the shown tab; its comment
        // button should offer commenting.
        android.widget.TextView comment = holderOf(waitRow(a, id)).findViewById(R.id.tv_comment);
        assertEquals("去评论", comment.getText().toString());
        comment.performClick();
        Intent go = AppDriver.nextStarted(a, 1000);
        assertEquals(com.dranoren.yunticketing.ui.user.activity.OrderCommentActivity.class.getName(), go.getComponent().getClassName());
        // The comment screen must get the order id and the movie's title.
        assertEquals(id, go.getStringExtra("orderId"));
        assertEquals("星河远航", go.getStringExtra("title"));
        com.dranoren.yunticketing.ui.user.activity.OrderCommentActivity c = open(go);
        type(c, R.id.submit_content, "好看");
        tap(c, R.id.tv_main_toolbar_right);
        assertTrue(toast("评论成功", 8000));
        // Hands the comment screen's OK result back to the list; the row is looked up again on
        // each poll and its button must come to read the commented label.
        org.robolectric.Shadows.shadowOf(a).receiveResult(go, android.app.Activity.RESULT_OK, null);
        assertTrue(AppDriver.runUntil(8000, () -> {
            View row = row(page(a), id);
            return row != null && "已评论".equals(((android.widget.TextView) holderOf(row).findViewById(R.id.tv_comment)).getText().toString());
        }));
    }
}
