/*
 * Robolectric tests for the train service hub opened from the home page's my-12306 entry. They
 * also cover the points pages, the booking notice web page and the travel insurance choice on the
 * order form. hub() opens the hub from a freshly built home page and waits until it shows the
 * points count from AppDriver's server store, so later steps run on a loaded page. The 12306
 * account tests either log in through the one-key login page or save a Train12306UserBean first
 * and expect the hub to show it.
 */
package com.dranoren.yunticketing.ui.TrainTickets;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dranoren.yunticketing.AppDriver;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.TrainTickets.activity.TrainTicketHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The my-12306 hub, points, H5 notices and the travel insurance choice. */
@RunWith(RobolectricTestRunner.class)
public class TrainServiceJobsTest {

    @Before
    public void setUp() throws Exception {
        Trains.loggedIn();
    }

    private static Activity hub() throws Exception {
        Activity home = Robolectric.buildActivity(TrainTicketHomeActivity.class).setup().get();
        home.findViewById(R.id.all_my12306).performClick();
        Intent i = Trains.next(home);
        assertEquals("TrainTicketServiceActivity", Trains.name(i));
        Activity hub = AppDriver.launch(i);
        // The hub is treated as loaded once the store's points count appears as text.
        Trains.waitShows(hub, String.valueOf(AppDriver.server().store().points()));
        return hub;
    }

    @Test
    public void theHubLogsInTo12306AndListsItsPassengers() throws Exception {
        Activity hub = hub();
        Trains.waitShows(hub, "登录12306账号");
        hub.findViewById(R.id.arl_service_account).performClick();
        Intent login = Trains.next(hub);
        assertEquals("TrainOneKeyLoginActivity2", Trains.name(login));
        // logIn12306 completes the one-key login with the given account, after which the hub must
        // show that account name.
        Trains.logIn12306(login, "trainuser02");
        Trains.waitShows(hub, "trainuser02");

        hub.findViewById(R.id.arl_service_passen).performClick();
        Intent contacts = Trains.next(hub);
        assertEquals("ChooseCommonPassengersActivity", Trains.name(contacts));
        Trains.waitShows(AppDriver.launch(contacts), "张三");
    }

    @Test
    public void pointsShowTheAvailableAndTheFrozenOnes() throws Exception {
        Activity hub = hub();
        hub.findViewById(R.id.arl_service_integral).performClick();
        Intent detail = Trains.next(hub);
        assertEquals("IntegralDetailActivity", Trains.name(detail));
        String points = String.valueOf(AppDriver.server().store().points());
        Activity d = AppDriver.launch(detail);
        // Waits until the total field is filled. Available points must equal the store's points
        // and frozen points must be 0; the frozen page shows these the other way round.
        Trains.waitFor(10000, () -> ((TextView) d.findViewById(R.id.tv_integral_total_num)).length() > 0);
        assertEquals(points, ((TextView) d.findViewById(R.id.tv_integral_total_num)).getText().toString());
        assertEquals("0", ((TextView) d.findViewById(R.id.tv_unavalible_integral_num)).getText().toString());
        // each flow shows its time as a date
        assertTrue(AppDriver.texts(Trains.root(d)).toString(), Trains.waitFor(5000, () -> AppDriver.texts(Trains.root(d)).stream()
                .anyMatch(t -> t.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"))));
        d.findViewById(R.id.tv_see_btn).performClick();
        Intent frozen = Trains.next(d);
        assertEquals("UnavailableIntegralActivity", Trains.name(frozen));
        Activity f = AppDriver.launch(frozen);
        Trains.waitFor(10000, () -> ((TextView) f.findViewById(R.id.tv_integral_total_num)).length() > 0);
        assertEquals("0", ((TextView) f.findViewById(R.id.tv_integral_total_num)).getText().toString());
        assertEquals(points, ((TextView) f.findViewById(R.id.tv_unavalible_integral_num)).getText().toString());
    }

    @Test
    public void droppingTheTravelInsuranceLowersTheTotal() throws Exception {
        Activity form = Trains.orderForm();
        Trains.chooseFirstPassenger(form);
        String price = Trains.train("广州", "北京").getTickets().get(0).getPrice();
        TextView total = form.findViewById(R.id.tv_total_order);
        // The total starts with one leading character, which substring(1) drops. With insurance,
        // the total is the first ticket's price plus 20, for example a price of 500 gives 520.
        assertEquals(Double.parseDouble(price) + 20, Double.parseDouble(total.getText().toString().substring(1)), 0.001);
        form.findViewById(R.id.arl_order_trip).performClick();
        Intent policy = Trains.next(form);
        assertEquals("TravelPolicyActivity", Trains.name(policy));
        Trains.forResult(form, policy, p -> {
            Trains.waitShows(p, "不购买保险");
            RecyclerView rows = p.findViewById(R.id.rl_travel_policy);
            // Taps row 1 on the insurance page, where 不购买保险 was waited for. After confirming, the
            // total must equal the price alone and the trip label must be empty.
            rows.getChildAt(1).performClick();
            p.findViewById(R.id.tv_main_toolbar_right).performClick();
        });
        assertEquals(Double.parseDouble(price), Double.parseDouble(total.getText().toString().substring(1)), 0.001);
        assertEquals("", ((TextView) form.findViewById(R.id.tv_order_trip)).getText().toString());
    }

    @Test
    public void theBookingNoticeOpensAsAnH5Page() throws Exception {
        Activity form = Trains.orderForm();
        form.findViewById(R.id.tv_main_toolbar_right).performClick();
        Intent h5 = Trains.next(form);
        assertEquals("TrainH5Activity", Trains.name(h5));
        Activity page = AppDriver.launch(h5);
        Trains.waitShows(page, "购票须知");
        android.webkit.WebView web = page.findViewById(R.id.hotel_webview);
        // The URL is read from the WebView's shadow, and it must be the booking instructions page.
        assertEquals("https://service.ticketing.example/html/trainInstructions.html",
                org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void leavingThe12306AccountForgetsIt() throws Exception {
        // Saves an online 12306 user the way the one-key login keeps it, so the hub opens already
        // showing this account.
        com.dranoren.yunticketing.ui.TrainTickets.model.Train12306UserBean u = new com.dranoren.yunticketing.ui.TrainTickets.model.Train12306UserBean();
        u.setUserToken12306("t12306-trainuser03");
        u.setAccountNo("trainuser03");
        u.setIsOnLine("1");
        u.save(); // as the one-key login keeps it
        Activity hub = hub();
        Trains.waitShows(hub, "trainuser03");
        hub.findViewById(R.id.arl_service_account).performClick();
        // Lays the dialog out on each poll until it offers 退出12306账号.
        Trains.waitFor(3000, () -> {
            if (Trains.dialogRoot() != null) {
                Trains.layoutTall(Trains.dialogRoot());
            }
            return Trains.dialogRoot() != null && Trains.shows(Trains.dialogRoot(), "退出12306账号");
        });
        Trains.tapInDialog("退出12306账号");
        // Leaving must reopen the one-key login page and delete the saved user, and the hub must
        // go back to offering 登录12306账号.
        assertEquals("TrainOneKeyLoginActivity2", Trains.name(Trains.next(hub)));
        assertEquals(null, org.litepal.crud.DataSupport.findFirst(com.dranoren.yunticketing.ui.TrainTickets.model.Train12306UserBean.class));
        Trains.waitShows(hub, "登录12306账号");
    }
}
