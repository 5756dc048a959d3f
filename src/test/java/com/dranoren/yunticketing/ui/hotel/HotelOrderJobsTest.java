/*
 * Robolectric tests that drive the hotel booking flow through the real activities and check both
 * the screens and the orders held by the server's Store. The helpers chain into one path.
 * orderPage opens the order form with the extras a room list would send and waits for a priced
 * fee. submit fills in the form and reads the new order id from the pay intent it starts. payPage,
 * payWithBalance and detail then work on that id. order and status read the Store directly so
 * tests can poll for status changes, and each test runs logged in because of setUp.
 */
package com.dranoren.yunticketing.ui.hotel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dranoren.yunticketing.AppDriver;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.server.Store;
import com.dranoren.yunticketing.ui.hotel.activity.HotelOrderDetailActivity;
import com.dranoren.yunticketing.ui.hotel.activity.HotelOrderPayActivity;
import com.dranoren.yunticketing.ui.hotel.activity.HotelRoomListActivity;
import com.dranoren.yunticketing.ui.hotel.activity.SubmitOrderActivity;
import com.dranoren.yunticketing.widget.PayDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.dranoren.yunticketing.ui.hotel.HotelSearchJobsTest.byText;
import static com.dranoren.yunticketing.ui.hotel.HotelSearchJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Fill in and submit an order, pay it, the order detail (fees, refund breakdown, re-book),
 * cancel an unpaid order, refund a paid one.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelOrderJobsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one starts from a logged-in session.
        HotelSteps.logIn();
    }

    /**
     * Scans the Store's orders in turn and returns null when no order has that id, so a call like
     * order(id).status on an unknown id throws.
     */
    static Store.Order order(String id) throws Exception {
        for (Store.Order o : AppDriver.server().store().orders()) {
            if (o.id.equals(id)) {
                return o;
            }
        }
        return null;
    }

    /**
     * Turns any exception, including the null from an unknown id, into false so this can be polled
     * inside runUntil before the order exists or changes.
     */
    static boolean status(String id, int status) {
        try {
            return order(id).status == status;
        } catch (Exception e) {
            return false;
        }
    }

    /** The order page as the room list opens it for a room of 北京国贸云栖酒店 (or 北京海淀快捷酒店 for 3004). */
    static Activity orderPage(String roomId, String in, String out) throws Exception {
        // Room 3004 is sent as the Haidian hotel (1002, house 2003); any other room id is sent as
        // the Guomao hotel (1001, house 2001).
        boolean haidian = roomId.equals("3004");
        // The price extra is "0", so the fee shown on the page must come from the page's own
        // request, which the wait below depends on.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class)
                .putExtra("wsId", haidian ? "1002" : "1001").putExtra("wsName", haidian ? "北京海淀快捷酒店" : "北京国贸云栖酒店")
                .putExtra("houseId", haidian ? "2003" : "2001").putExtra("houseName", haidian ? "标准间" : "豪华大床房")
                .putExtra("roomId", roomId).putExtra("roomName", "无早").putExtra("intoTime", in).putExtra("outTime", out)
                .putExtra("lat", "39.91").putExtra("lng", "116.46").putExtra("price", "0").putExtra("hotelPolicy", "入住时间：14:00以后");
        Activity page = AppDriver.launch(i);
        TextView fee = (TextView) page.findViewById(R.id.room_fee_tv);
        // Waits up to 10 s for the fee to read "¥ " followed by a nonzero digit; a "¥ 0..." text
        // keeps it waiting, so the page is returned only once it has priced the stay.
        assertTrue(AppDriver.runUntil(10000, () -> fee.getText().toString().matches("¥ [1-9].*")));
        return page;
    }

    /** Fills in guest and phone, submits; returns the new order's id from the pay page's intent. */
    static String submit(Activity page, String guest, String phone) {
        ((EditText) page.findViewById(R.id.intake_name_tv)).setText(guest);
        ((EditText) page.findViewById(R.id.room_contact_phone_tv)).setText(phone);
        tap(page.findViewById(R.id.submit_order_tv));
        // The pay page is the next activity this page starts; waiting up to 10 s covers the order
        // request, and a null here fails the assert below.
        Intent pay = AppDriver.nextStarted(page, 10000);
        assertNotNull(pay);
        assertEquals(HotelOrderPayActivity.class.getName(), pay.getComponent().getClassName());
        return pay.getStringExtra("orderId");
    }

    static String placeOrder(String roomId) throws Exception {
        // A fixed two-night stay from 2027-01-10 to 2027-01-12, booked for guest 李四 with a valid
        // 11-digit phone.
        return submit(orderPage(roomId, "2027-01-10", "2027-01-12"), "李四", "13800000000");
    }

    static Activity payPage(String orderId) throws Exception {
        Activity pay = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), HotelOrderPayActivity.class).putExtra("orderId", orderId));
        ListView ways = (ListView) pay.findViewById(R.id.lv_payway);
        // The pay page counts as ready once its pay-way list holds three entries; row index 2 is
        // the Alipay row used in the unpaid test.
        assertTrue(AppDriver.runUntil(10000, () -> ways.getAdapter() != null && ways.getAdapter().getCount() == 3));
        return pay;
    }

    /** Confirms with the balance and types the pay password on the dialog's keyboard. */
    static Intent payWithBalance(Activity pay, String password) {
        tap(pay.findViewById(R.id.bt_confirm_order));
        // The confirm tap must have shown a PayDialog as the latest dialog, or this cast fails.
        PayDialog dialog = (PayDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        for (char c : password.toCharArray()) {
            // Sends one key event per character, as the dialog's keyboard would; after the last
            // digit the pay result starts a success or fail page, which is returned, or null after
            // 10 s.
            dialog.onInsertKeyEvent(String.valueOf(c));
        }
        return AppDriver.nextStarted(pay, 10000);
    }

    static Activity detail(String orderId, String state) throws Exception {
        Activity d = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), HotelOrderDetailActivity.class).putExtra("orderId", orderId));
        // Ready when a visible text equals the state exactly, or when the order number matches and
        // the state label starts with the state, which covers labels that add text after it.
        assertTrue(AppDriver.runUntil(10000, () -> byText(d.getWindow().getDecorView(), state) != null
                || ((TextView) d.findViewById(R.id.order_number_tv)).getText().toString().equals(orderId)
                && ((TextView) d.findViewById(R.id.describe_order_state_tv)).getText().toString().startsWith(state)));
        return d;
    }

    @Test
    public void submitAnOrderForTwoNights() throws Exception {
        // Room 3002 at ¥698 a night for two nights gives the ¥1396.00 checked below.
        Activity page = orderPage("3002", "2027-01-10", "2027-01-12");
        assertEquals("共2晚", ((TextView) page.findViewById(R.id.order_time_total_tv)).getText().toString());
        assertEquals("01月10号 - 01月12号", ((TextView) page.findViewById(R.id.order_time_tv)).getText().toString());
        assertEquals("¥ 1396.00", ((TextView) page.findViewById(R.id.room_fee_tv)).getText().toString());
        String shown = "1396.00";
        View coupon = page.findViewById(R.id.room_coupon_cb);
        // The coupon box shows only while the coupon is unused; ticking it takes 20 off, so
        // 1396.00 − 20.00 = 1376.00 becomes the expected amount.
        if (coupon.getVisibility() == View.VISIBLE) { // the user's hotel coupon, if still unused
            assertEquals("优惠 ¥ 20.00", ((TextView) coupon).getText().toString());
            tap(coupon);
            shown = "1376.00";
            assertEquals("¥ " + shown, ((TextView) page.findViewById(R.id.room_fee_tv)).getText().toString());
        }
        tap(page.findViewById(R.id.room_fee_iv)); // the fee arrow opens the night-by-night fees
        // The fee popup is looked up as the latest popup window on the application's shadow.
        android.widget.PopupWindow fees = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(fees.isShowing());
        java.util.List<String> lines = AppDriver.texts(fees.getContentView());
        // Finds the first night's row; the four texts from there must be the date/price pairs of
        // both nights, 698 each.
        int night = lines.indexOf("2027-01-10(1间)");
        assertEquals(java.util.Arrays.asList("2027-01-10(1间)", "¥ 698", "2027-01-11(1间)", "¥ 698"), lines.subList(night, night + 4));
        fees.dismiss();
        String id = submit(page, "李四", "13800000000");
        Store.Order o = order(id);
        // Status 0 is the unpaid state, the same one the failed-payment and cancel tests start
        // from.
        assertEquals(0, o.status);
        assertEquals(shown, String.format(java.util.Locale.US, "%.2f", o.amount));
        // orderPay is sent in fen without the post fee: 1376.00 × 100 = 137600, compared within
        // 0.001.
        assertEquals("the shown amount is sent, in fen, without post", Double.parseDouble(shown) * 100, Double.parseDouble(o.info.get("orderPay").getAsString()), 0.001);
        assertEquals("李四", o.info.get("stayMens").getAsString());
        assertEquals("3002", o.info.get("roomId").getAsString());
    }

    @Test
    public void orderFormRefusesMissingGuestBadPhoneAndMissingInvoice() throws Exception {
        // A one-night stay, so the base fee is 698.
        Activity page = orderPage("3002", "2027-01-10", "2027-01-11");
        tap(page.findViewById(R.id.submit_order_tv));
        // Each tap stops at the first failed check and toasts it: contact name first, then phone,
        // then invoice title.
        assertEquals("请填写联系人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.intake_name_tv)).setText("李四");
        ((EditText) page.findViewById(R.id.room_contact_phone_tv)).setText("12345");
        tap(page.findViewById(R.id.submit_order_tv));
        assertEquals("请填写正确手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.room_contact_phone_tv)).setText("13800000000");
        // The express row becomes visible only some time after the page opens, so the test waits
        // up to 5 s before tapping it.
        assertTrue(AppDriver.runUntil(5000, () -> page.findViewById(R.id.room_express_tv).getVisibility() == View.VISIBLE));
        tap(page.findViewById(R.id.room_express_tv));
        assertEquals(View.VISIBLE, page.findViewById(R.id.need_invoice_ll).getVisibility());
        // Turning on the invoice adds the post fee: 698 + 10 = 708.00.
        assertEquals("¥ 708.00", ((TextView) page.findViewById(R.id.room_fee_tv)).getText().toString()); // + ¥10 post
        tap(page.findViewById(R.id.submit_order_tv));
        assertEquals("请填写发票抬头", ShadowToast.getTextOfLatestToast());
        // No activity was started, so none of the three refused submits went through.
        assertNull(Shadows.shadowOf(page).getNextStartedActivity());
    }

    /** The first shown view whose tag is of that type (a list row of the invoice/address pages). */
    static View tagged(View v, Class<?> type) {
        // A row matches only if it is visible, carries a tag of the given type and has a click
        // listener; the search is depth-first and returns the first match in child order.
        if (v.getVisibility() == View.VISIBLE && type.isInstance(v.getTag()) && v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = tagged(((android.view.ViewGroup) v).getChildAt(i), type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Opens the page the tap starts, picks its first row, and hands the result back. */
    static void pickFrom(Activity page, View opener, Class<?> rowType) throws Exception {
        tap(opener);
        // The chooser is not started by Robolectric on its own, so its intent is taken from the
        // shadow and launched by hand.
        Intent open = Shadows.shadowOf(page).getNextStartedActivity();
        Activity chooser = AppDriver.launch(open);
        View root = chooser.getWindow().getDecorView();
        assertTrue(AppDriver.runUntil(10000, () -> tagged(root, rowType) != null));
        tap(tagged(root, rowType));
        // Hands the chooser's result code and intent back to the order page for the same intent,
        // as the platform does when a started-for-result page finishes.
        Shadows.shadowOf(page).receiveResult(open, Shadows.shadowOf(chooser).getResultCode(), Shadows.shadowOf(chooser).getResultIntent());
    }

    @Test
    public void orderWithAnInvoicePostedToAnAddress() throws Exception {
        Activity page = orderPage("3002", "2027-01-10", "2027-01-11");
        assertTrue(AppDriver.runUntil(5000, () -> page.findViewById(R.id.room_express_tv).getVisibility() == View.VISIBLE));
        tap(page.findViewById(R.id.room_express_tv));
        // Picks the first invoice-title row; its title "张三" must then show on the form.
        pickFrom(page, page.findViewById(R.id.room_invoice_title_tv), com.dranoren.yunticketing.ui.user.model.InvoiceManageModel.DataBean.class);
        assertEquals("张三", ((TextView) page.findViewById(R.id.room_invoice_title_tv)).getText().toString());
        pickFrom(page, page.findViewById(R.id.room_post_address_tv), com.dranoren.yunticketing.ui.user.address.model.MyaddressModel.DataBean.class);
        assertEquals("北京市北京朝阳区建国路88号", ((TextView) page.findViewById(R.id.room_post_address_tv)).getText().toString());
        String id = submit(page, "李四", "13800000000");
        Store.Order o = order(id);
        assertEquals("1", o.info.get("isBill").getAsString());
        assertEquals("北京市北京朝阳区建国路88号", o.info.get("consigneeAddress").getAsString());
        // The stored amount includes the post fee: one night at 698 plus 10 gives 708.
        assertEquals(708.0, o.amount, 0.001); // one night 698 + post 10
        // A freshly submitted order shows as unpaid ("待支付") on the detail page.
        Activity d = detail(id, "待支付");
        assertEquals("张三", ((TextView) d.findViewById(R.id.invoise_title_name_tv)).getText().toString());
        assertEquals("个人", ((TextView) d.findViewById(R.id.open_type_tv)).getText().toString());
        assertEquals(View.VISIBLE, d.findViewById(R.id.person_type_ll).getVisibility());
    }

    @Test
    public void twoRoomsNeedAGuestEach() throws Exception {
        Activity page = orderPage("3003", "2027-01-10", "2027-01-11");
        tap(page.findViewById(R.id.room_num_tv));
        Dialog pick = ShadowDialog.getLatestDialog();
        View wheel = pick.findViewById(R.id.select_room_num_wv);
        // A tap on the row below the middle turns the wheel to "2 间".
        float y = wheel.getHeight() / 2f + wheel.getHeight() / 5f;
        // Down and up share a time base; the up comes 80 ms later so the wheel sees a short tap
        // and not a fling.
        long t = android.os.SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 80, android.view.MotionEvent.ACTION_UP, 10, y, 0));
        // Runs the looper for 1 s with a condition that never holds, giving the wheel time to
        // settle on the new row.
        AppDriver.runUntil(1000, () -> false);
        tap(byText(pick.getWindow().getDecorView(), "确定"));
        assertEquals("2 间", ((TextView) page.findViewById(R.id.room_num_tv)).getText().toString());
        android.widget.LinearLayout guests = (android.widget.LinearLayout) page.findViewById(R.id.ll_container);
        // The form keeps one guest row per room, so two rooms give two rows.
        assertEquals(2, guests.getChildCount());
        // With two rooms the fee is priced again; before any coupon it is 1936, as the last assert
        // checks, so the shown text begins "¥ 19".
        assertTrue(AppDriver.runUntil(5000, () -> ((TextView) page.findViewById(R.id.room_fee_tv)).getText().toString().startsWith("¥ 19")));

        ((EditText) page.findViewById(R.id.intake_name_tv)).setText("李四");
        ((EditText) page.findViewById(R.id.room_contact_phone_tv)).setText("13800000000");
        tap(page.findViewById(R.id.submit_order_tv));
        // An empty name on the second room is refused with the same toast as a missing contact
        // name.
        assertEquals("请填写联系人姓名", ShadowToast.getTextOfLatestToast()); // the second room has no guest
        ((EditText) ((android.view.ViewGroup) guests.getChildAt(1)).getChildAt(1)).setText("王五");
        String id = submit(page, "李四", "13800000000");
        Store.Order o = order(id);
        assertEquals("李四,王五", o.info.get("stayMens").getAsString());
        assertEquals(2, o.info.get("num").getAsInt());
        // The amount plus the coupon amount gives back the undiscounted 1936, whether or not a
        // coupon was applied.
        assertEquals(1936.0, o.amount + Double.parseDouble(o.info.get("couponAmount").getAsString()), 0.001);
    }

    @Test
    public void payWithTheBalanceThenRefund() throws Exception {
        // Room 3004 is the Haidian hotel; for the two-night stay the pay page shows ¥518.00, with
        // no space after the sign.
        String id = placeOrder("3004");
        Activity pay = payPage(id);
        assertEquals(id, ((TextView) pay.findViewById(R.id.order_hotel_number_tv)).getText().toString());
        assertEquals("¥518.00", ((TextView) pay.findViewById(R.id.order_hotel_count_tv)).getText().toString());
        // The balance is read before paying so the test can check that the refund restores it
        // exactly.
        double before = AppDriver.server().store().balance();
        Intent done = payWithBalance(pay, "123456");
        assertEquals("OrderPaySuccessActivity",
                done.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // A successful balance payment moves the order to status 1.
        assertEquals(1, order(id).status);

        // The booked order, its fee breakdown and re-booking.
        Activity d = detail(id, "预定成功");
        assertEquals("北京海淀快捷酒店", ((TextView) d.findViewById(R.id.order_hotel_tv)).getText().toString());
        tap(d.findViewById(R.id.order_count_detail_tv));
        // Waits until the fee dialog is showing and has drawn the second night's row.
        assertTrue(AppDriver.runUntil(5000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "2027-01-11(1间)") != null));
        java.util.List<String> nights = AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue("nights in date order", nights.indexOf("2027-01-10(1间)") >= 0
                && nights.indexOf("2027-01-10(1间)") < nights.indexOf("2027-01-11(1间)"));
        ShadowDialog.getLatestDialog().dismiss();
        tap(d.findViewById(R.id.btn_hourse_resubscribe));
        Intent again = Shadows.shadowOf(d).getNextStartedActivity();
        assertEquals(HotelRoomListActivity.class.getName(), again.getComponent().getClassName());
        // Booking again opens the room list of the same hotel, id 1002.
        assertEquals("1002", again.getStringExtra("wsId"));

        // Refund with a reason.
        View refund = d.findViewById(R.id.btn_hourse_unsubscribe);
        assertEquals(View.VISIBLE, refund.getVisibility());
        tap(refund);
        Dialog reasons = ShadowDialog.getLatestDialog();
        ListView lv = (ListView) reasons.findViewById(R.id.lv_dialog);
        // Selects the first refund reason before confirming.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        tap(byText(reasons.getWindow().getDecorView(), "确认退房"));
        // The refunded order reaches status 4.
        assertTrue(AppDriver.runUntil(10000, () -> status(id, 4)));
        // The full 518 goes back to the balance, so it matches the amount read before paying.
        assertEquals(before, AppDriver.server().store().balance(), 0.001);
        assertTrue(AppDriver.runUntil(10000, () -> "用户全部退订".equals(((TextView) d.findViewById(R.id.describe_order_state_tv)).getText().toString())));
        // The refund amount uses the full-width ￥, unlike the pay page.
        assertEquals("￥518.00", ((TextView) d.findViewById(R.id.tv_order_refund_amount)).getText().toString());
        tap(d.findViewById(R.id.tv_order_refund_detail));
        assertTrue(AppDriver.runUntil(5000, () -> ShadowDialog.getLatestDialog().isShowing()
                && byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退款明细") != null));
        java.util.List<String> back = AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue("refunded nights in date order", back.indexOf("2027-01-10(1间)") >= 0
                && back.indexOf("2027-01-10(1间)") < back.indexOf("2027-01-11(1间)"));
    }

    @Test
    public void wrongPayPasswordAndAlipayLeaveTheOrderUnpaid() throws Exception {
        String id = placeOrder("3004");
        Activity pay = payPage(id);
        // A wrong password opens the fail page, and the order stays at status 0.
        Intent failed = payWithBalance(pay, "000000");
        assertEquals("OrderPayFailActivity", failed.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals(0, order(id).status);

        // Alipay: the third pay way; the app gets no usable sign from the stand-in and must not report success.
        ListView ways = (ListView) pay.findViewById(R.id.lv_payway);
        // Chooses the third pay way, Alipay.
        ways.performItemClick(ways.getAdapter().getView(2, null, ways), 2, 2);
        // Clears earlier toasts so the wait below only sees a toast raised by this confirm.
        ShadowToast.reset();
        tap(pay.findViewById(R.id.bt_confirm_order));
        // The wait result is ignored; it only gives the pay attempt up to 3 s to finish.
        AppDriver.runUntil(3000, () -> ShadowToast.getLatestToast() != null);
        assertNull(Shadows.shadowOf(pay).getNextStartedActivity());
        assertNotEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, order(id).status);
    }

    @Test
    public void cancelAnUnpaidOrder() throws Exception {
        String id = placeOrder("3004");
        Activity d = detail(id, "待支付");
        assertEquals(View.VISIBLE, d.findViewById(R.id.btn_pay_immediately).getVisibility());
        // Pay now starts a page for this order id; the test checks the intent but does not open
        // the page.
        tap(d.findViewById(R.id.btn_pay_immediately));
        assertEquals(id, Shadows.shadowOf(d).getNextStartedActivity().getStringExtra("orderId"));
        tap(d.findViewById(R.id.btn_cancle_order));
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(byText(confirm.getWindow().getDecorView(), "确定"));
        // A cancelled order reaches status 3.
        assertTrue(AppDriver.runUntil(10000, () -> status(id, 3)));
        assertTrue(AppDriver.runUntil(5000, () -> "订单已取消".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(AppDriver.runUntil(10000, () -> "已关闭".equals(((TextView) d.findViewById(R.id.describe_order_state_tv)).getText().toString())));
        // Once the order is closed, the cancel button is hidden.
        assertEquals(View.GONE, d.findViewById(R.id.btn_cancle_order).getVisibility());
    }
}
