/*
 * Robolectric tests that drive the grab-ticket form from start to finish. Each test opens
 * TrainGrabTicketActivity with the extras the results list would send for one train row and seat.
 * It then clicks through the form and checks the started intents, the toasts and the order records
 * in AppDriver's server store. One test follows a grab order through the speed choice, payment by
 * balance and cancelling on the result page. One adds an alternate train and seat and checks what
 * the order stores, and one checks that a form with no chosen seat is refused.
 */
package com.dranoren.yunticketing.ui.TrainTickets;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dranoren.yunticketing.AppDriver;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.server.Store;
import com.dranoren.yunticketing.ui.TrainTickets.activity.TrainGrabTicketActivity;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainSearchListParentModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Grab-ticket order (speed choice), its detail, payment and result. */
@RunWith(RobolectricTestRunner.class)
public class TrainGrabJobsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts from the logged-in account that the form,
        // order and payment steps use.
        Trains.loggedIn();
    }

    /** The grab form as the results list opens it for train row 0 and seat btnChildPos. */
    private static Activity grabForm(int btnChildPos) throws Exception {
        // The one-argument form always opens the 广州 to 北京 route at its first train. A btnChildPos
        // of -1 is what aGrabWithoutAChosenSeatIsRefused passes to get a form with no seat chosen.
        return grabForm("广州", "北京", 0, btnChildPos);
    }

    /** The grab form as the results list from..to opens it for train row row and seat btnChildPos. */
    private static Activity grabForm(String from, String to, int row, int btnChildPos) throws Exception {
        // The search runs first so the intent carries the same list model and row object the
        // results list would pass. The value of row must be a valid index into all.getData().
        TrainSearchListParentModel all = Trains.search(from, to);
        // The extras are keyed by the names the grab activity reads. The date is the shared
        // Trains.DATE, and isStudent is sent as the string "0" in every test here.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TrainGrabTicketActivity.class)
                .putExtra("trainSearchListParents", all).putExtra("btnParentPos", row)
                .putExtra("trainSearchListParentDatas", all.getData().get(row)).putExtra("btnChildPos", btnChildPos)
                .putExtra("date", Trains.DATE).putExtra("isStudent", "0");
        Activity form = AppDriver.launch(i);
        // Waits until "20元" appears, taken as the sign that the form has loaded before a test
        // clicks anything.
        Trains.waitShows(form, "20元");
        return form;
    }

    /**
     * Every submission here fills the phone, ticks the agreement box and then taps place-order.
     * This way a refusal asserted afterwards comes from something other than a blank phone or an
     * unticked box.
     */
    private static void submit(Activity form) {
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000000");
        ((CheckBox) form.findViewById(R.id.cb_agree)).setChecked(true);
        form.findViewById(R.id.tv_place_order).performClick();
    }

    @Test
    public void aGrabOrderIsPlacedPaidAndShownGrabbing() throws Exception {
        // Clears any unpaid train order first, because an open unpaid order makes the submit be
        // refused, as the second test shows.
        Trains.noUnpaidOrder();
        Activity form = grabForm(0);
        form.findViewById(R.id.arl_grab_speed).performClick();
        // Trains.next returns the intent the form just started; only its class name is checked
        // before it is used.
        Intent speed = Trains.next(form);
        assertEquals("TrainGrapSpeedActivity", Trains.name(speed));
        // forResult opens the speed page, runs the lambda on it and passes its result back to
        // form, so the speed label has updated before the next assertion.
        Trains.forResult(form, speed, s -> {
            Trains.waitShows(s, "50元/人");
            Trains.waitShows(s, "光速抢票");
            android.support.v7.widget.RecyclerView rows = s.findViewById(R.id.rl_contain);
            // Taps the first option row, which is the 50元 光速抢票 choice waited for above, and
            // confirms with the toolbar button.
            rows.getChildAt(0).performClick();
            s.findViewById(R.id.tv_main_toolbar_right).performClick();
        });
        assertEquals("光速抢票￥50/份", ((TextView) form.findViewById(R.id.tv_grab_speed_money)).getText().toString());
        Trains.chooseFirstPassenger(form);
        submit(form);
        Intent detail = Trains.next(form);
        // The current toast is the failure message, so a refusal text is reported if the order
        // detail did not open.
        assertEquals(Trains.toast(), "TrainGrapOrderActivity", Trains.name(detail));
        String id = detail.getStringExtra("orderId");
        Store.Order o = Trains.order(id);
        // The stored order is marked isGrab "1". The same o is read again below for status and
        // amount without fetching it anew.
        assertEquals("1", o.info.get("isGrab").getAsString());

        // The grab order's detail, paying it, and the grab result
        Activity d = AppDriver.launch(detail);
        Trains.waitShows(d, "立即支付");
        // The detail page's right-hand button, shown as 立即支付, has to start TrainPaymentActivity.
        d.findViewById(R.id.tv_order_right).performClick();
        Intent payIntent = Trains.next(d);
        assertEquals("TrainPaymentActivity", Trains.name(payIntent));
        Activity pay = AppDriver.launch(payIntent);
        // Pays from the account balance with the given code. The next started page must be the
        // grab result, and the order's status becomes 1.
        Trains.payByBalance(pay, "123456");
        Intent result = Trains.next(pay);
        assertEquals(Trains.toast(), "TrainGrapTicketResultActivity", Trains.name(result));
        assertEquals(1, o.status);
        Activity r = AppDriver.launch(result);
        Trains.waitShows(r, "刷新抢票结果");

        // Cancelling it while it grabs gives its amount back; the page shows 取消中, then the order closed
        double before = AppDriver.server().store().balance();
        // The first tap on the left button asks to cancel, and the dialog confirms it; the page
        // then offers 刷新取消结果. A second tap on the same button refreshes it to the closed state
        // with 重新购买 and status 3.
        r.findViewById(R.id.tv_order_left).performClick();
        Trains.tapInDialog("取消订单");
        Trains.waitShows(r, "刷新取消结果");
        assertEquals(before + o.amount, AppDriver.server().store().balance(), 0.001);
        r.findViewById(R.id.tv_order_left).performClick();
        Trains.waitShows(r, "重新购买");
        assertEquals(3, o.status);
        // Reopening the original detail intent must show the order as 用户关闭. The last check waits
        // until the latest dialog is no longer showing.
        Activity closed = AppDriver.launch(detail);
        Trains.waitShows(closed, "用户关闭");
        assertTrue(Trains.waitFor(5000, () -> !ShadowDialog.getLatestDialog().isShowing()));
    }

    @Test
    public void aGrabWithASeatOfAnAlternateTrainIsPricedAtTheDearestSeat() throws Exception {
        // Row 1 of 南京 to 武汉 with seat index 2 is, as the line's comment says, K471's 软卧 with none
        // left, so the train is marked 优先抢.
        Activity form = grabForm("南京", "武汉", 1, 2); // K471's 软卧, none left
        assertEquals("K471(优先抢)", text(form, R.id.tv_appoint_train_info));
        form.findViewById(R.id.arl_appoint_train_mul).performClick();
        Intent alternates = Trains.next(form);
        assertEquals("TrainAlternateTrafficActivity", Trains.name(alternates));
        Trains.forResult(form, alternates, a -> {
            Trains.waitShows(a, "D351");
            // Picks D351 on the alternate-train page and confirms; the train label then joins the
            // two trains with 、.
            Trains.tap(Trains.root(a), "D351");
            a.findViewById(R.id.tv_sure).performClick();
        });
        assertEquals("K471(优先抢)、D351", text(form, R.id.tv_appoint_train_info));
        form.findViewById(R.id.arl_appoint_seat_mul).performClick();
        // Lays the seat dialog out before searching it, so the 二等座 row can be found and clicked.
        Trains.layoutTall(Trains.dialogRoot());
        Trains.find(Trains.dialogRoot(), "二等座", true).performClick(); // D351's, K471 has none
        Trains.dialogRoot().findViewById(R.id.tv_sure).performClick();
        assertEquals("软卧(优先抢)、二等座", text(form, R.id.tv_appoint_seat_info));
        Trains.chooseFirstPassenger(form);

        // a refusal (an unpaid train order is still open) is shown, and no order is placed
        Trains.placeOrder("广州", "北京");
        submit(form);
        assertTrue(Trains.waitFor(10000, () -> "您有未支付的火车票订单，请先支付或取消".equals(Trains.toast())));
        assertTrue(Trains.waitFor(5000, () -> !ShadowDialog.getLatestDialog().isShowing()));
        assertNull(AppDriver.nextStarted(form, 300));

        // Once that order is cleared, the same filled form submits successfully.
        Trains.noUnpaidOrder();
        submit(form);
        Intent detail = Trains.next(form);
        assertEquals(Trains.toast(), "TrainGrapOrderActivity", Trains.name(detail));
        Store.Order o = Trains.order(detail.getStringExtra("orderId"));
        // The chosen trains and seats are stored comma-joined, in the order they appear on the
        // form.
        assertEquals("K471,D351", o.info.get("grabTrains").getAsString());
        assertEquals("软卧,二等座", o.info.get("grabSeats").getAsString());
        TrainSearchListParentModel.DataBean d351 = Trains.train("南京", "武汉");
        assertEquals("D351", d351.getTrainNo());
        // Trains.train for this route returns D351, and the order's unitPrice must equal the price
        // of D351's first ticket. The test name calls this the dearest seat.
        assertEquals(Double.parseDouble(d351.getTickets().get(0).getPrice()), o.info.get("unitPrice").getAsDouble(), 0.001);
        // The detail page lists the seats joined by a comma rather than 、.
        Trains.waitShows(AppDriver.launch(detail), "软卧(优先抢),二等座");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aGrabWithoutAChosenSeatIsRefused() throws Exception {
        // A seat position of -1 leaves no seat chosen, and submitting must give the 请选择指定坐席！
        // toast.
        Activity form = grabForm(-1);
        submit(form);
        assertEquals("请选择指定坐席！", Trains.toast());
        // Polls for one second and asserts that no TrainGrapOrderActivity was started.
        // peekNextStartedActivity reads the started queue without removing from it.
        assertFalse(Trains.waitFor(1000, () -> org.robolectric.Shadows.shadowOf(form).peekNextStartedActivity() != null
                && "TrainGrapOrderActivity".equals(Trains.name(org.robolectric.Shadows.shadowOf(form).peekNextStartedActivity()))));
    }
}
