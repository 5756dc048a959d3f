/*
 * Covers what happens to an issued train ticket: a refund, a change to another train through the
 * search list, cancelling a pending change, paying the difference for a dearer change, and showing
 * an insurance policy. Each test places an order with Trains.placeOrder, marks it paid by setting
 * status 1 on the server's Store.Order, and opens ConfirmationOrderInfoActivity on it. The
 * "fromChang" extra is "0" for the original order and "1" for a change order. Results are read
 * from the order's first ticket in info.details, from the order status and from the Store balance.
 * In these tests ticketState goes to "10" on a refund, "17" while a change is pending, "9" once it
 * is confirmed and "4" after it is cancelled.
 */
package com.dranoren.yunticketing.ui.TrainTickets;

import android.app.Activity;
import android.content.Intent;

import com.dranoren.yunticketing.AppDriver;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.server.Store;
import com.dranoren.yunticketing.ui.TrainTickets.activity.ConfirmationOrderInfoActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Refund and change of an issued ticket, with the order detail's confirmation of the change. */
@RunWith(RobolectricTestRunner.class)
public class TrainAfterSaleJobsTest {

    @Before
    public void setUp() throws Exception {
        Trains.loggedIn();
    }

    /** A paid (issued) order and its detail screen showing the ticket's buttons. */
    private static Activity issuedOrderDetail(String[] id) throws Exception {
        // Same as the insured overload below, with no insurance.
        return issuedOrderDetail(id, false);
    }

    /**
     * id is an out parameter, so the helper can return the screen and still hand back the new
     * order's id in id[0].
     */
    private static Activity issuedOrderDetail(String[] id, boolean insured) throws Exception {
        id[0] = Trains.placeOrder("广州", "北京", insured);
        // Sets the stored order to paid directly, without going through any payment screen.
        Trains.order(id[0]).status = 1; // paid by the test's own call, as the cashier would
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ConfirmationOrderInfoActivity.class)
                .putExtra("orderId", id[0]).putExtra("fromChang", "0");
        Activity d = AppDriver.launch(i);
        // The refund button's text only appears once the detail has loaded the issued ticket.
        Trains.waitShows(d, "退票");
        return d;
    }

    private static JsonObject ticket(String orderId) throws Exception {
        // details[0] is the only ticket any check here reads.
        return Trains.order(orderId).info.getAsJsonArray("details").get(0).getAsJsonObject();
    }

    @Test
    public void refundingAnIssuedTicketRefundsTheFare() throws Exception {
        String[] id = new String[1];
        Activity d = issuedOrderDetail(id);
        // Read before the refund so the credit can be measured.
        double before = AppDriver.server().store().balance();
        AppDriver.findShown(Trains.root(d), R.id.btn_refund).performClick();
        // The refund first asks for confirmation in a dialog.
        Trains.tapInDialog("确定");
        Intent refund = Trains.next(d);
        assertEquals("TrainRefundActivity", Trains.name(refund));
        Activity r = AppDriver.launch(refund);
        Trains.waitShows(r, "张三");
        r.findViewById(R.id.tv_sure_refund).performClick();
        Intent done = Trains.next(r);
        assertEquals(Trains.toast(), "TrainRefundApplicationSuccessActivity", Trains.name(done));
        // "10" is the refunded state.
        assertEquals("10", ticket(id[0]).get("ticketState").getAsString());
        double fare = ticket(id[0]).get("ticketPrice").getAsDouble();
        // The credit is the fare minus refundFee; for a fare of 100.0 and a fee of 5.0, the
        // balance must rise by 95.0.
        assertEquals(fare - ticket(id[0]).get("refundFee").getAsDouble(), AppDriver.server().store().balance() - before, 0.001);
        Activity ok = AppDriver.launch(done);
        ok.findViewById(R.id.tv_back_orderinfo).performClick();
        Intent back = Trains.next(ok);
        // The success screen goes back to the same order.
        assertEquals(id[0], back.getStringExtra("orderId"));
        // The reopened detail shows the ticket as refunded.
        Trains.waitShows(AppDriver.launch(back), "已退票");
    }

    @Test
    public void changingATicketAndConfirmingIssuesTheNewOne() throws Exception {
        String[] id = new String[1];
        Activity d = issuedOrderDetail(id);
        AppDriver.findShown(Trains.root(d), R.id.btn_changes).performClick();
        // The change also asks for confirmation before the search list opens.
        Trains.tapInDialog("确认");
        Intent search = Trains.next(d);
        assertEquals("TrainChangesSearchListActivity", Trains.name(search));
        Activity list = AppDriver.launch(search);
        Trains.waitShows(list, "G80");
        // The change button only appears after the row is clicked.
        AppDriver.findShown(Trains.root(list), R.id.all_parent).performClick();
        Trains.waitShows(list, "改签");
        Trains.tap(Trains.root(list), "改签");
        // Not asserted; the next tap fails if the dialog never came up.
        Trains.waitFor(5000, () -> Trains.dialogRoot() != null && Trains.shows(Trains.dialogRoot(), "云返购票"));
        Trains.tapInDialog("云返购票");
        Intent place = Trains.next(list);
        assertEquals("TrainPlaceChangesActivity", Trains.name(place));
        Activity p = AppDriver.launch(place);
        p.findViewById(R.id.tv_place_changes).performClick();
        Intent newOrder = Trains.next(p);
        assertEquals(Trains.toast(), "ConfirmationOrderInfoActivity", Trains.name(newOrder));
        String newId = newOrder.getStringExtra("orderId");
        // Placing the change parks the old ticket at "17" until the change is confirmed or
        // cancelled.
        assertEquals("17", ticket(id[0]).get("ticketState").getAsString());

        Activity confirm = AppDriver.launch(newOrder);
        Trains.waitShows(confirm, "确认改签");
        // On a change order showing 确认改签, the right button confirms instead of paying.
        confirm.findViewById(R.id.tv_order_right).performClick();
        Trains.waitFor(5000, () -> "改签成功".equals(Trains.toast()));
        assertEquals("改签成功", Trains.toast());
        Store.Order changed = Trains.order(newId);
        assertEquals(1, changed.status);
        // Once confirmed, the change order is paid (status 1) and the old ticket moves to "9".
        assertEquals("9", ticket(id[0]).get("ticketState").getAsString());
    }

    @Test
    public void anInsuredTicketShowsItsPolicy() throws Exception {
        String[] id = new String[1];
        Activity d = issuedOrderDetail(id, true);
        AppDriver.findShown(Trains.root(d), R.id.btn_view_insurance).performClick();
        Trains.waitFor(5000, () -> Trains.dialogRoot() != null && Trains.shows(Trains.dialogRoot(), "电子保单"));
        // The dialog line carries the policy's address after its label.
        assertEquals(true, Trains.shows(Trains.dialogRoot(), "电子保单:http://app-v2.tickets.example/apiHtml/insure.html"));
    }

    /** Changes the issued ticket of order id[0] to seat class seat of the same train, as TrainPlaceChangesActivity sends it; the change order's id. */
    private static String placeChange(String[] id, int seat) throws Exception {
        // Only the placed order matters here; the detail screen is not used.
        issuedOrderDetail(id);
        // orderDetailId names the ticket to change within the order.
        String detailId = ticket(id[0]).get("orderDetailId").getAsString();
        // The same route as the original order; seat indexes into that train's ticket list, where
        // 0 is second class and 1 is first class.
        com.dranoren.yunticketing.ui.TrainTickets.model.TrainSearchListParentModel.DataBean t = Trains.train("广州", "北京");
        // Holds the error string or the reply model, whichever callback runs.
        final Object[] got = new Object[1];
        com.dranoren.yunticketing.ui.TrainTickets.model.TrainChangeOrderModel.sendTrainChangeOrderRequest("tk-13800000000",
                detailId, t.getQueryKey(), t.getTickets().get(seat).getPrice(), t.getTrainNo(), t.getFromStation(), t.getFromStationCode(),
                t.getToStation(), t.getToStationCode(), t.getFromDatetime(), t.getToDatetime(), t.getTickets().get(seat).getSeatTypeCode(),
                "0", "0", "", "", "", new com.dranoren.yunticketing.network.OkHttpClientManagerL.ResultCallback<
                        com.dranoren.yunticketing.ui.TrainTickets.model.TrainChangeOrderModel>() {
                    @Override
                    public void onError(com.squareup.okhttp.Request request, String e) {
                        got[0] = e;
                    }

                    @Override
                    public void onResponse(com.dranoren.yunticketing.ui.TrainTickets.model.TrainChangeOrderModel r) {
                        got[0] = r;
                    }
                });
        // Not asserted; if onError ran, got[0] is a String and the cast below throws
        // ClassCastException.
        Trains.waitFor(10000, () -> got[0] != null);
        assertEquals("17", ticket(id[0]).get("ticketState").getAsString());
        // The id of the new change order, separate from id[0].
        return ((com.dranoren.yunticketing.ui.TrainTickets.model.TrainChangeOrderModel) got[0]).getData().getOrderId();
    }

    private static Activity changeDetail(String changeId) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ConfirmationOrderInfoActivity.class)
                .putExtra("orderId", changeId).putExtra("fromChang", "1");
        return AppDriver.launch(i);
    }

    @Test
    public void cancellingAChangeGivesTheOldTicketBack() throws Exception {
        String[] id = new String[1];
        String changeId = placeChange(id, 1); // to 一等座
        Activity d = changeDetail(changeId);
        Trains.waitShows(d, "立即支付");
        // The left button cancels, after the dialog's confirmation.
        d.findViewById(R.id.tv_order_left).performClick();
        Trains.tapInDialog("取消订单");
        Trains.waitFor(5000, () -> "已取消改签".equals(Trains.toast()));
        assertEquals("已取消改签", Trains.toast());
        // Cancelling marks the change order as status 3 and returns the old ticket to "4".
        assertEquals(3, Trains.order(changeId).status);
        assertEquals("4", ticket(id[0]).get("ticketState").getAsString());
    }

    @Test
    public void aDearerChangeIsPaidAtTheCashier() throws Exception {
        String[] id = new String[1];
        String changeId = placeChange(id, 1); // 一等座 costs more than the 二等座 held
        Activity d = changeDetail(changeId);
        Trains.waitShows(d, "应付金额");
        // The amount due is the change order's own amount, shown via Tools.getPriceType2 followed
        // by 元.
        double due = Trains.order(changeId).amount;
        assertTrue(Trains.shows(Trains.root(d), com.dranoren.yunticketing.utils.Tools.getPriceType2(due) + "元"));
        d.findViewById(R.id.tv_order_right).performClick();
        Intent payIntent = Trains.next(d);
        assertEquals("TrainPaymentActivity", Trains.name(payIntent));
        double before = AppDriver.server().store().balance();
        Activity pay = AppDriver.launch(payIntent);
        // Balance payment with the accepted pay password.
        Trains.payByBalance(pay, "123456");
        assertEquals(Trains.toast(), "OrderPaySuccessActivity", Trains.name(Trains.next(pay)));
        // The balance drops by exactly the amount due.
        assertEquals(before - due, AppDriver.server().store().balance(), 0.001);
        // The original order, opened as a change detail, now reads as changed.
        Trains.waitShows(changeDetail(id[0]), "已改签");
        // the new ticket has a seat of its own in a 一等座 coach (behind the 商务座 one), four seats a row
        String seat = ticket(changeId).get("seatName").getAsString();
        // Matches coach 02, a two-digit row and one of the letters A, C, D or F.
        assertTrue(seat, seat.matches("02车\\d{2}[ACDF]号"));
        Trains.waitShows(changeDetail(changeId), seat);
    }
}
