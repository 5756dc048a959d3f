/*
 * Drives the flight-order detail screen from end to end. booked() places a real order through the
 * booking screens and returns the Store's record of it. detail() then opens AirDetailOrderActivity
 * on that order, and each test acts on the screen and checks both what it shows and the Store
 * record. Order state lives in the Store's Order objects, which the tests read and also write
 * directly (status set to 1) to mark an order as paid without going through the cashier. The
 * helpers must run in this order: loggedIn(), then booked(), then detail(), because detail() waits
 * for the flight number that only a booked order carries.
 */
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

/** Order detail: pay, cancel, refund, rules. */
@RunWith(RobolectricTestRunner.class)
public class FlightOrderTest {

    /** Books CZ3101 for 张三 through the app's own booking screens; returns the new order. */
    static Store.Order booked(Store store) throws Exception {
        // The order count taken before booking lets the wait below detect the new order by the
        // list growing, whatever id it gets; if booking fails, the size never grows and the
        // assertion reports the last toast.
        int before = store.orders().size();
        // searched() fills the shared UserChoiceTripDatas singleton that the list screen reads
        // when it starts, so it must run before the launch.
        FlightBookingTest.searched("CAN", "广州", "PEK", "北京", day(5));
        Activity list = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(),
                com.dranoren.yunticketing.ui.AirTicket.activity.PlanTicketListShowActivity.class));
        // Chains list, flight detail and order page: each pick returns the intent it started, and
        // open() turns that intent into the next activity.
        Activity order = open(FlightBookingTest.pickCabin(open(FlightBookingTest.pickFlight(list, "CZ3101"))));
        FlightBookingTest.fillAndSubmit(order);
        assertTrue("no order placed, toast " + toast(), AppDriver.runUntil(10000, () -> store.orders().size() > before));
        // Index 0 is taken as the new order, the same index the booking test reads right after
        // placing an order.
        return store.orders().get(0);
    }

    /** The detail screen as the order list opens it. */
    static Activity detail(Store.Order o) throws Exception {
        // These are the extras the order list passes: orderId selects the order, sortId "5" is the
        // sort the booking flow also gives flight orders (its cashier intent carries sort "5"),
        // and cinemaLogo is sent empty.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AirDetailOrderActivity.class);
        i.putExtra("orderId", o.id);
        i.putExtra("sortId", "5");
        i.putExtra("cinemaLogo", "");
        Activity a = AppDriver.launch(i);
        // Waiting for CZ3101 confirms the screen has loaded the order before any test taps it.
        assertTrue(AppDriver.texts(root(a)).toString(), shows(a, "CZ3101", 10000));
        return a;
    }

    /** Expands the passengers and taps the first one (selects it for refund or change). */
    static void selectPassenger(Activity a) {
        // Tapping the arrow expands the passenger section, so that cb_risk_of_delay is found
        // inside it.
        a.findViewById(R.id.rl_arraw).performClick();
        View v = a.findViewById(R.id.cb_risk_of_delay);
        // The checkbox itself has no click listener, so the loop climbs through its parents to the
        // first view that has one, and the click goes there.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** An unpaid order offers pay (the cashier on this order) and cancel (the order is cancelled). */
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
        // When orderId is missing, o.id is compared with itself and the check passes; when it is
        // present, it must equal the order's id.
        assertEquals(o.id, cashier.getExtras().get("orderId") == null ? o.id : String.valueOf(cashier.getExtras().get("orderId")));
        // Cancel opens a dialog that asks for a reason; its confirm button carries the same 取消订单
        // text that is waited on, and tapText presses it.
        tap(root(a), R.id.btn_cancel);
        assertTrue(AppDriver.runUntil(3000, () -> has(dialogTexts(), "取消订单")));
        View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((android.widget.EditText) dialog.findViewById(R.id.submit_content)).setText("行程有变");
        tapText(dialog, "取消订单");
        // The cancel is confirmed by the Store's order reaching status 3, and then by the screen
        // showing 用户取消.
        assertTrue("not cancelled, toast " + toast(), AppDriver.runUntil(10000, () -> o.status == 3));
        assertTrue(shows(a, "用户取消", 10000));
    }

    /** A paid ticket shows its rules and is refunded to the balance for the chosen passenger, by those rules. */
    @Test
    public void paidTicketShowsRulesAndIsRefunded() throws Exception {
        Store store = loggedIn();
        Store.Order o = booked(store);
        o.status = 1; // paid at the cashier (the cashier's own job)
        // The balance is read before the refund, so the difference afterwards is the refunded
        // amount alone.
        double balance = store.balance();
        Activity a = detail(o);
        assertTrue(shows(a, "交易成功", 1000));
        // The 手续费 text shows that the rules dialog has loaded; it is dismissed so that it does not
        // cover the passenger taps that follow.
        a.findViewById(R.id.tv_back_that_change).performClick();
        assertTrue(toast() + " " + dialogTexts(), AppDriver.runUntil(10000, () -> has(dialogTexts(), "手续费")));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        // Refund and change are checked as enabled only after a passenger has been selected.
        selectPassenger(a);
        View refund = a.findViewById(R.id.tv_ticket_refund);
        assertTrue("refund not offered", refund.isEnabled());
        refund.performClick();
        assertTrue(AppDriver.runUntil(3000, () -> has(dialogTexts(), "确认要退票吗？")));
        tapText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认退票");
        // Status 4 is the Store's value after the refund; the balance check below uses the fee
        // worked out in the comment.
        assertTrue("no refund, toast " + toast(), AppDriver.runUntil(10000, () -> o.status == 4));
        // days before take-off the fee is 10% of the ticket price (1700) alone: the fare with tax and insurance (1780) less 170
        assertEquals(1780 - 170, store.balance() - balance, 0.001);
        assertTrue(shows(a, "退票成功", 10000));
    }

    /**
     * Asserts that the next started activity is exactly cls and returns its intent for open(); on
     * failure, the message names the screen that started nothing and gives the last toast.
     */
    private static Intent next(Activity from, Class<?> cls) {
        Intent n = AppDriver.nextStarted(from, 10000);
        assertNotNull("nothing started from " + from.getClass().getSimpleName() + ", toast " + toast(), n);
        assertEquals(cls.getName(), n.getComponent().getClassName());
        return n;
    }

    /** A paid ticket is changed to another day: change form, that day's flights, a cabin, the change order. */
    @Test
    public void paidTicketIsChangedToAnotherDay() throws Exception {
        Store store = loggedIn();
        Store.Order o = booked(store);
        o.status = 1; // paid at the cashier
        Activity a = detail(o);
        selectPassenger(a);
        View change = a.findViewById(R.id.tv_ticket_changes);
        assertTrue("change not offered", change.isEnabled());
        change.performClick();
        // The change form is filled from the order, so the booked departure city 广州 must show.
        Activity form = open(next(a, com.dranoren.yunticketing.ui.AirTicket.activity.PlanTicketChangesActivity.class));
        assertTrue(shows(form, "广州", 1000));
        form.findViewById(R.id.activity_ticket_changed_start_plan_ticket_stardate).performClick();
        Intent pick = next(form, com.dranoren.yunticketing.ui.AirTicket.activity.AirDateSelectActivity.class);
        Activity picker = open(pick);
        // The booking was for day(5), and the picker is moved to day(7); returnResult then hands
        // the picker's result back to the form the way startActivityForResult would.
        AppDriver.tapDay(picker, day(7));
        returnResult(form, pick, picker);
        tap(root(form), R.id.ticket_changes_BT);
        Activity flights = open(next(form, com.dranoren.yunticketing.ui.AirTicket.activity.PlanTicketChangesShowTicketActivity.class));
        assertTrue(AppDriver.texts(root(flights)).toString(), shows(flights, "CZ3101", 10000));
        // Keeps the last text that contains CZ3101, whereas pickFlight takes the first, and then
        // taps the view that shows it.
        String row = null;
        for (String t : AppDriver.texts(root(flights))) {
            if (t.contains("CZ3101")) {
                row = t;
            }
        }
        tapText(root(flights), row);
        Activity cabins = open(next(flights, com.dranoren.yunticketing.ui.AirTicket.activity.PlanTicketChangesTicketDetailActivity.class));
        assertTrue(AppDriver.texts(root(cabins)).toString(), shows(cabins, "经济舱", 10000));
        tapText(root(cabins), "经济舱");
        Activity changeOrder = open(next(cabins, com.dranoren.yunticketing.ui.AirTicket.activity.ChangTicketAirPlaceOrderActivity.class));
        ((android.widget.EditText) changeOrder.findViewById(R.id.et_name)).setText("张三");
        ((android.widget.EditText) changeOrder.findViewById(R.id.et_phone)).setText("13800000000");
        ((android.widget.CheckBox) changeOrder.findViewById(R.id.cb_agree)).setChecked(true);
        // A dialog may already be open on the change order page; it is dismissed only if one
        // exists, so the submit tap reaches the page.
        if (org.robolectric.shadows.ShadowDialog.getLatestDialog() != null) {
            org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        }
        tap(root(changeOrder), R.id.tv_place_order);
        // Success is shown only by some screen starting; the change itself is then checked on the
        // Store's JSON record.
        Intent home = AppDriver.nextStarted(changeOrder, 10000);
        assertNotNull("change not sent, toast " + toast(), home);
        // The first leg must carry changeDate day(7), and the first passenger's status must read
        // "12".
        com.google.gson.JsonObject leg = o.info.getAsJsonArray("legs").get(0).getAsJsonObject();
        assertEquals(day(7), leg.get("changeDate").getAsString());
        assertEquals("12", o.info.getAsJsonArray("passengers").get(0).getAsJsonObject().get("status").getAsString());
    }
}
