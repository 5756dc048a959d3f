/*
 * Walks through booking a train ticket: choosing a passenger on the order form, logging into a
 * 12306 account from the form, adding a child on an adult's row, and viewing the stops. It then
 * opens the order detail to cancel or pay, either by balance or by handing the order to an
 * external wallet through a broadcast. placeFrom is the shared ending: it fills the contact phone,
 * agrees, places the order and returns the Store.Order named by the confirmation intent.
 * Assertions then read status, amount and the info JSON that the app sent. The tests expect status
 * 0 for unpaid, 1 for paid and 3 for cancelled.
 */
package com.dranoren.yunticketing.ui.TrainTickets;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dranoren.yunticketing.AppDriver;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.server.Store;
import com.dranoren.yunticketing.ui.TrainTickets.activity.ConfirmationOrderInfoActivity;
import com.dranoren.yunticketing.ui.TrainTickets.activity.TrainPaymentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Book (with choosing a passenger), order detail, payment. */
@RunWith(RobolectricTestRunner.class)
public class TrainBookingJobsTest {

    @Before
    public void setUp() throws Exception {
        Trains.loggedIn();
    }

    @Test
    public void bookingWithAChosenPassengerPlacesTheOrder() throws Exception {
        // Clears any unpaid order first so that placing a new one is possible.
        Trains.noUnpaidOrder();
        Activity form = Trains.orderForm();
        // The adult row opens the passenger picker, whose result is then delivered by hand.
        form.findViewById(R.id.all_add_train_adult).performClick();
        Intent pick = Trains.next(form);
        assertEquals("TrainPeopleActivity_v2", Trains.name(pick));
        Activity people = AppDriver.launch(pick);
        Trains.waitShows(people, "张三");
        // Picks the first shown passenger row, then confirms with the toolbar's right action.
        AppDriver.findShown(Trains.root(people), R.id.arl_content).performClick();
        people.findViewById(R.id.tv_main_toolbar_right).performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(people).getResultCode());
        // Feeds the picker's result intent back to the form as the answer to the pick intent, as
        // onActivityResult would receive it.
        Shadows.shadowOf(form).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(people).getResultIntent());
        Trains.waitShows(form, "张三");

        // Contact phone, agreement and order placement are done through the shared helper.
        Store.Order o = placeFrom(form);
        assertNotNull(o);
        assertEquals(0, o.status);
        assertEquals("G80", o.info.get("trainNumber").getAsString());
        // ticket 二等座 + insurance 20 for one passenger
        assertEquals(Double.parseDouble(Trains.train("广州", "北京").getTickets().get(0).getPrice()) + 20, o.amount, 0.001);
    }

    @Test
    public void anOrderPlacedAfterA12306LoginOnTheFormUsesThatAccount() throws Exception {
        Trains.noUnpaidOrder();
        // Starts with no stored 12306 account, so the order must use the one logged in from the
        // form.
        org.litepal.crud.DataSupport.deleteAll(com.dranoren.yunticketing.ui.TrainTickets.model.Train12306UserBean.class);
        Activity form = Trains.orderForm();
        form.findViewById(R.id.btn_login_12306).performClick();
        Intent login = Trains.next(form);
        assertEquals("TrainOneKeyLoginActivity", Trains.name(login));
        // Completes the login on the intent the form started.
        Trains.logIn12306(login, "trainuser01");
        Trains.chooseFirstPassenger(form);
        Store.Order o = placeFrom(form);
        // The order records that it is bought through 12306 and with which account.
        assertEquals("1", o.info.get("isBuy12306").getAsString());
        assertEquals("trainuser01", o.info.get("account12306").getAsString());
    }

    /** Fills the contact phone, agrees and places the order; the confirmation opens on it, and the stand-in's order is returned. */
    private static Store.Order placeFrom(Activity form) throws Exception {
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000000");
        ((CheckBox) form.findViewById(R.id.cb_agree)).setChecked(true);
        form.findViewById(R.id.tv_place_order).performClick();
        // A refusal shows up as the toast in the failure message.
        Intent next = Trains.next(form);
        assertEquals(Trains.toast(), "ConfirmationOrderInfoActivity", Trains.name(next));
        // The confirmation intent's orderId names the order the server stored.
        return Trains.order(next.getStringExtra("orderId"));
    }

    @Test
    public void orderFormRefusesToOrderWithoutAPassenger() throws Exception {
        // No passenger is chosen before placing.
        Activity form = Trains.orderForm();
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000000");
        ((CheckBox) form.findViewById(R.id.cb_agree)).setChecked(true);
        form.findViewById(R.id.tv_place_order).performClick();
        // A plain 500 ms run of the looper, since the condition is never true.
        Trains.waitFor(500, () -> false);
        assertEquals("请选择乘客！", Trains.toast());
    }

    private static Activity detail(String orderId) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ConfirmationOrderInfoActivity.class)
                .putExtra("orderId", orderId).putExtra("fromChang", "0");
        return AppDriver.launch(i);
    }

    @Test
    public void orderDetailCancelsTheUnpaidOrder() throws Exception {
        String id = Trains.placeOrder("广州", "北京");
        Activity d = detail(id);
        Trains.waitShows(d, "立即支付");
        assertTrue(Trains.shows(Trains.root(d), "张三"));
        // The left button cancels the unpaid order after the dialog's confirmation; the detail
        // then offers to buy again.
        d.findViewById(R.id.tv_order_left).performClick();
        Trains.tapInDialog("取消订单");
        Trains.waitShows(d, "重新购买");
        assertEquals(3, Trains.order(id).status);
    }

    @Test
    public void payingByBalanceWithThePayPasswordPaysTheOrder() throws Exception {
        String id = Trains.placeOrder("广州", "北京");
        Activity d = detail(id);
        Trains.waitShows(d, "立即支付");
        d.findViewById(R.id.tv_order_right).performClick();
        Intent payIntent = Trains.next(d);
        assertEquals("TrainPaymentActivity", Trains.name(payIntent));
        Activity pay = AppDriver.launch(payIntent);
        // Read after the payment screen is launched and before paying.
        double before = AppDriver.server().store().balance();
        Trains.payByBalance(pay, "123456");
        Intent done = Trains.next(pay);
        assertEquals(Trains.toast(), "OrderPaySuccessActivity", Trains.name(done));
        Store.Order o = Trains.order(id);
        assertEquals(1, o.status);
        // The balance drops by the order's full amount.
        assertEquals(before - o.amount, AppDriver.server().store().balance(), 0.001);
    }

    @Test
    public void aWrongPayPasswordLeavesTheOrderUnpaid() throws Exception {
        String id = Trains.placeOrder("广州", "北京");
        // The payment screen is opened directly with act "7" and isFromGrap "0", without going
        // through the detail.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TrainPaymentActivity.class)
                .putExtra("orderId", id).putExtra("idByQuery", id).putExtra("act", "7").putExtra("isFromGrap", "0");
        Activity pay = AppDriver.launch(i);
        Trains.payByBalance(pay, "654321");
        Trains.waitFor(10000, () -> "支付密码错误".equals(Trains.toast()));
        assertEquals("支付密码错误", Trains.toast());
        // The wrong password starts no success screen and leaves status 0.
        assertEquals(null, Shadows.shadowOf(pay).getNextStartedActivity());
        assertEquals(0, Trains.order(id).status);
    }

    @Test
    public void aChildAddedOnTheAdultsRowIsBilledAsTheFormShows() throws Exception {
        Trains.noUnpaidOrder();
        Activity form = Trains.orderForm();
        Trains.chooseFirstPassenger(form);
        // The child shares the chosen adult's certificate, as the hint shows.
        AppDriver.findShown(Trains.root(form), R.id.tv_addchild_useparentcer).performClick();
        Trains.waitShows(form, "请使用张三的证件取票");
        // substring(1) drops the leading currency sign, so only the number is parsed below.
        String shown = ((android.widget.TextView) form.findViewById(R.id.tv_total_order)).getText().toString().substring(1);
        Store.Order o = placeFrom(form);
        com.google.gson.JsonArray tickets = o.info.getAsJsonArray("details");
        // Two tickets: the first has passengerType "1" for the adult and the second "2" for the
        // child.
        assertEquals(2, tickets.size());
        assertEquals("1", tickets.get(0).getAsJsonObject().get("passengerType").getAsString());
        assertEquals("2", tickets.get(1).getAsJsonObject().get("passengerType").getAsString());
        // The charged amount equals the total the form displayed.
        assertEquals(Double.parseDouble(shown), o.amount, 0.001);
    }

    @Test
    public void theOrderFormShowsTheTrainsStops() throws Exception {
        Activity form = Trains.orderForm();
        AppDriver.touch(form.findViewById(R.id.iv_stop_information));
        // Each poll lays out the dialog before its text is searched, until a stop appears.
        Trains.waitFor(5000, () -> {
            if (Trains.dialogRoot() != null) {
                Trains.layoutTall(Trains.dialogRoot());
            }
            return Trains.dialogRoot() != null && Trains.shows(Trains.dialogRoot(), "武汉");
        });
        android.view.View stops = Trains.dialogRoot();
        assertNotNull(stops);
        // On failure, the message lists every text found in the dialog.
        assertTrue(AppDriver.texts(stops).toString(), Trains.shows(stops, "广州南") && Trains.shows(stops, "3分")
                && Trains.shows(stops, "始发站") && Trains.shows(stops, "到达站"));
    }

    @Test
    public void payingWithYunPayHandsTheOrderToTheWallet() throws Exception {
        String id = Trains.placeOrder("广州", "北京");
        // Registers a package with the wallet's name so that the app finds it installed.
        android.content.pm.PackageInfo wallet = new android.content.pm.PackageInfo();
        wallet.packageName = "com.justep.yunpay";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wallet);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TrainPaymentActivity.class)
                .putExtra("orderId", id).putExtra("idByQuery", id).putExtra("act", "7").putExtra("isFromGrap", "0");
        Activity pay = AppDriver.launch(i);
        android.widget.ListView ways = Trains.waitPayLoaded(pay);
        // Chooses the payment way at position 1 of the list.
        ways.performItemClick(ways.getAdapter().getView(1, null, ways), 1, 1); // 云付
        pay.findViewById(R.id.tv_immediate_payment).performClick();
        Intent[] sent = new Intent[1];
        Trains.waitFor(10000, () -> {
            // Scans every broadcast the application has sent for the wallet action and keeps the
            // last match.
            for (Intent b : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if ("toyunpayreceiver.action.yunpay".equals(b.getAction())) {
                    sent[0] = b;
                }
            }
            return sent[0] != null;
        });
        assertNotNull(Trains.toast(), sent[0]);
        // The broadcast carries the order amount as the string "putMoney" and the contact phone as
        // "putFrom".
        assertEquals(Trains.order(id).amount, Double.parseDouble(sent[0].getStringExtra("putMoney")), 0.001);
        assertEquals("13800000000", sent[0].getStringExtra("putFrom"));
        assertEquals(0, Trains.order(id).status); // paid only when the wallet says so
    }
}
