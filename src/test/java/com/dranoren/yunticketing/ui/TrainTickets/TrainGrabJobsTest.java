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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** T11 grab-ticket order (speed choice), T12 its detail, payment and result. */
@RunWith(RobolectricTestRunner.class)
public class TrainGrabJobsTest {

    @Before
    public void setUp() throws Exception {
        Trains.loggedIn();
    }

    /** The grab form as the results list opens it for train row 0 and seat btnChildPos. */
    private static Activity grabForm(int btnChildPos) throws Exception {
        TrainSearchListParentModel all = Trains.search("广州", "北京");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TrainGrabTicketActivity.class)
                .putExtra("trainSearchListParents", all).putExtra("btnParentPos", 0)
                .putExtra("trainSearchListParentDatas", all.getData().get(0)).putExtra("btnChildPos", btnChildPos)
                .putExtra("date", Trains.DATE).putExtra("isStudent", "0");
        Activity form = AppDriver.launch(i);
        Trains.waitShows(form, "20元");
        return form;
    }

    private static void submit(Activity form) {
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000000");
        ((CheckBox) form.findViewById(R.id.cb_agree)).setChecked(true);
        form.findViewById(R.id.tv_place_order).performClick();
    }

    @Test
    public void aGrabOrderIsPlacedPaidAndShownGrabbing() throws Exception {
        Trains.noUnpaidOrder();
        Activity form = grabForm(0);
        form.findViewById(R.id.arl_grab_speed).performClick();
        Intent speed = Trains.next(form);
        assertEquals("TrainGrapSpeedActivity", Trains.name(speed));
        Trains.forResult(form, speed, s -> {
            Trains.waitShows(s, "50元/人");
            Trains.waitShows(s, "光速抢票");
            android.support.v7.widget.RecyclerView rows = s.findViewById(R.id.rl_contain);
            rows.getChildAt(0).performClick();
            s.findViewById(R.id.tv_main_toolbar_right).performClick();
        });
        assertEquals("光速抢票￥50/份", ((TextView) form.findViewById(R.id.tv_grab_speed_money)).getText().toString());
        Trains.chooseFirstPassenger(form);
        submit(form);
        Intent detail = Trains.next(form);
        assertEquals(Trains.toast(), "TrainGrapOrderActivity", Trains.name(detail));
        String id = detail.getStringExtra("orderId");
        Store.Order o = Trains.order(id);
        assertEquals("1", o.info.get("isGrab").getAsString());

        // T12: the grab order's detail, paying it, and the grab result
        Activity d = AppDriver.launch(detail);
        Trains.waitShows(d, "立即支付");
        d.findViewById(R.id.tv_order_right).performClick();
        Intent payIntent = Trains.next(d);
        assertEquals("TrainPaymentActivity", Trains.name(payIntent));
        Activity pay = AppDriver.launch(payIntent);
        Trains.payByBalance(pay, "123456");
        Intent result = Trains.next(pay);
        assertEquals(Trains.toast(), "TrainGrapTicketResultActivity", Trains.name(result));
        assertEquals(1, o.status);
        Activity r = AppDriver.launch(result);
        Trains.waitShows(r, "刷新抢票结果");
    }

    @Test
    public void aGrabWithoutAChosenSeatIsRefused() throws Exception {
        Activity form = grabForm(-1);
        submit(form);
        assertEquals("请选择指定坐席！", Trains.toast());
        assertFalse(Trains.waitFor(1000, () -> org.robolectric.Shadows.shadowOf(form).peekNextStartedActivity() != null
                && "TrainGrapOrderActivity".equals(Trains.name(org.robolectric.Shadows.shadowOf(form).peekNextStartedActivity()))));
    }
}
