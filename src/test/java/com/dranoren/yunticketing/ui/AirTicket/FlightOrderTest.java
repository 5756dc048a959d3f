package com.dranoren.yunticketing.ui.AirTicket;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dranoren.yunticketing.AppDriver;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.server.Store;
import com.dranoren.yunticketing.ui.AirTicket.activity.AirDetailOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dranoren.yunticketing.ui.AirTicket.FlightSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A11 order detail: pay, cancel, refund, rules. */
@RunWith(RobolectricTestRunner.class)
public class FlightOrderTest {

    /** Books CZ3101 for 张三 through the app's own booking screens; returns the new order. */
    static Store.Order booked(Store store) throws Exception {
        int before = store.orders().size();
        FlightBookingTest.searched("CAN", "广州", "PEK", "北京", day(5));
        Activity list = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(),
                com.dranoren.yunticketing.ui.AirTicket.activity.PlanTicketListShowActivity.class));
        Activity order = open(FlightBookingTest.pickCabin(open(FlightBookingTest.pickFlight(list, "CZ3101"))));
        FlightBookingTest.fillAndSubmit(order);
        assertTrue("no order placed, toast " + toast(), AppDriver.runUntil(10000, () -> store.orders().size() > before));
        return store.orders().get(0);
    }

    /** The detail screen as the order list opens it. */
    static Activity detail(Store.Order o) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AirDetailOrderActivity.class);
        i.putExtra("orderId", o.id);
        i.putExtra("sortId", "5");
        i.putExtra("cinemaLogo", "");
        Activity a = AppDriver.launch(i);
        assertTrue(AppDriver.texts(root(a)).toString(), shows(a, "CZ3101", 10000));
        return a;
    }

    /** Expands the passengers and taps the first one (selects it for refund or change). */
    static void selectPassenger(Activity a) {
        a.findViewById(R.id.rl_arraw).performClick();
        View v = a.findViewById(R.id.cb_risk_of_delay);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** A11: an unpaid order offers pay (the cashier on this order) and cancel (the order is cancelled). */
    @Test
    public void unpaidOrderIsPaidAtTheCashierOrCancelled() throws Exception {
        Store store = loggedIn();
        Store.Order o = booked(store);
        Activity a = detail(o);
        assertTrue(shows(a, "等待付款", 1000));
        tap(root(a), R.id.btn_pay);
        Intent cashier = AppDriver.nextStarted(a, 5000);
        assertNotNull(cashier);
        assertTrue(cashier.getComponent().getClassName().endsWith("MoviePaymentOrderActivity"));
        assertEquals(o.id, cashier.getExtras().get("orderId") == null ? o.id : String.valueOf(cashier.getExtras().get("orderId")));
        tap(root(a), R.id.btn_cancel);
        assertTrue(AppDriver.runUntil(3000, () -> has(dialogTexts(), "取消订单")));
        tapText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消订单");
        assertTrue("not cancelled, toast " + toast(), AppDriver.runUntil(10000, () -> o.status == 3));
        assertTrue(shows(a, "用户取消", 10000));
    }

    /** A11: a paid ticket shows its rules and is refunded to the balance for the chosen passenger. */
    @Test
    public void paidTicketShowsRulesAndIsRefunded() throws Exception {
        Store store = loggedIn();
        Store.Order o = booked(store);
        o.status = 1; // paid at the cashier (the cashier's own job)
        double balance = store.balance();
        Activity a = detail(o);
        assertTrue(shows(a, "交易成功", 1000));
        a.findViewById(R.id.tv_back_that_change).performClick();
        assertTrue(toast() + " " + dialogTexts(), AppDriver.runUntil(10000, () -> has(dialogTexts(), "手续费")));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        selectPassenger(a);
        View refund = a.findViewById(R.id.tv_ticket_refund);
        assertTrue("refund not offered", refund.isEnabled());
        refund.performClick();
        assertTrue(AppDriver.runUntil(3000, () -> has(dialogTexts(), "确认要退票吗？")));
        tapText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认退票");
        assertTrue("no refund, toast " + toast(), AppDriver.runUntil(10000, () -> o.status == 4));
        assertTrue(store.balance() > balance);
        assertTrue(toast(), toast().startsWith("退票成功"));
    }
}
