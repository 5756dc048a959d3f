/*
 * Robolectric tests that drive the flight search form through its one-way, round-trip, multi-leg
 * and international modes, plus its film ad. Each test first sets up a logged-in user with
 * FlightSupport.loggedIn, then builds the form with openForm and taps its views. It then checks
 * which screen the form started, using expect, and reads what was handed over from the
 * UserChoiceTripDatas singleton or from the Store's kept requests. Picker screens are handled in a
 * fixed order: tap, expect the started intent, open it, make the choice, and only then hand the
 * finished picker's result back with returnResult. Search history outlives a form, so a later
 * openForm in the same test sees routes that an earlier form searched.
 */
package com.dranoren.yunticketing.ui.AirTicket;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dranoren.yunticketing.AppDriver;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.AirTicket.GlobalData.UserChoiceTripDatas;
import com.dranoren.yunticketing.ui.AirTicket.activity.AirCityActivity;
import com.dranoren.yunticketing.ui.AirTicket.activity.AirDateSelectActivity;
import com.dranoren.yunticketing.ui.AirTicket.activity.AirPeopleActivity;
import com.dranoren.yunticketing.ui.AirTicket.activity.InternationalPlanticketShow;
import com.dranoren.yunticketing.ui.AirTicket.activity.PlanTicketActivity_v2;
import com.dranoren.yunticketing.ui.AirTicket.activity.PlanTicketListShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.dranoren.yunticketing.ui.AirTicket.FlightSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Search form (one-way, multi-leg, round trip), city picker, date picker, international request. */
@RunWith(RobolectricTestRunner.class)
public class FlightSearchTest {

    /**
     * setup() runs the whole start-up lifecycle, so views and listeners exist before a test taps
     * anything. Each call builds a new activity, which is how tests reopen the form to read its
     * history.
     */
    static Activity openForm() {
        return Robolectric.buildActivity(PlanTicketActivity_v2.class,
                new Intent(RuntimeEnvironment.getApplication(), PlanTicketActivity_v2.class)).setup().get();
    }

    private static Intent expect(Activity from, Class<?> cls) {
        // Waits up to 10000 ms for the next started intent. A refused action usually explains
        // itself with a toast, so the latest toast goes into the failure message.
        Intent next = AppDriver.nextStarted(from, 10000);
        assertNotNull("nothing started, toast " + toast(), next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // The intent is returned so that callers can open that screen and later hand its result
        // back against the same intent.
        return next;
    }

    /** Picks a city in AirCityActivity: a hot city by its name, or else types key and taps the first match. */
    private static void pickCity(Activity form, int cityViewId, String hotName, String key) throws Exception {
        // The whole flow must run in order, because returnResult reads the result code and intent
        // that the picker set while finishing.
        tap(root(form), cityViewId);
        Intent started = expect(form, AirCityActivity.class);
        Activity picker = open(started);
        // With a hot name the search key is ignored. Only a null hotName uses the typed search.
        if (hotName != null) {
            assertTrue(AppDriver.texts(root(picker)).toString(), shows(picker, hotName, 10000));
            tapText(root(picker), hotName);
        } else {
            // "深圳" appearing is taken as the sign that the city list has loaded, before any search
            // text is typed.
            AppDriver.runUntil(10000, () -> has(AppDriver.texts(root(picker)), "深圳"));
            ((EditText) picker.findViewById(R.id.et_air_city_search)).setText(key);
            android.widget.ListView results = (android.widget.ListView) picker.findViewById(R.id.lv_air_city_search);
            // The search list fills after the text changes, so this polls for up to 2000 ms.
            // performItemClick(null, 0, 0) then picks the first match, at position 0.
            AppDriver.runUntil(2000, () -> results.getAdapter().getCount() > 0);
            results.performItemClick(null, 0, 0);
        }
        // A picker that has not finished has set no result, so handing one back would not test
        // anything.
        assertTrue("picker did not finish", picker.isFinishing());
        returnResult(form, started, picker);
    }

    private static void pickDate(Activity form, TextView dateView, String day) throws Exception {
        // Unlike pickCity, the result goes back only if the picker finished. When the picker stays
        // open after tapping the day, nothing is handed back and the form keeps its previous date.
        dateView.performClick();
        Intent started = expect(form, AirDateSelectActivity.class);
        Activity picker = open(started);
        AppDriver.tapDay(picker, day);
        if (picker.isFinishing()) {
            returnResult(form, started, picker);
        }
    }

    /**
     * Legs are the children of travel_choice_container, counting from 0. Leg 1 only exists after a
     * leg has been added by tapping activity_plan_ticket_search_container.
     */
    private static TextView legView(Activity form, int leg, int id) {
        android.view.ViewGroup legs = (android.view.ViewGroup) form.findViewById(R.id.travel_choice_container);
        return (TextView) legs.getChildAt(leg).findViewById(id);
    }

    /** The default one-way route, its cities swapped by a finger on 交换, search: the unpaid check passes and the flight list opens. */
    @Test
    public void oneWaySearchOpensTheFlightList() throws Exception {
        loggedIn();
        Activity form = openForm();
        // The default route runs from "广州" to "北京". After the swap it runs from "北京" to "广州",
        // which is why the search then carries PEK as the departure and CAN as the arrival.
        assertEquals("广州", legView(form, 0, R.id.activity_plan_ticket_list_start_city).getText().toString());
        // The swap goes through AppDriver.touch rather than the tap helper.
        AppDriver.touch(form.findViewById(R.id.imageView_city_exchange));
        assertEquals("北京", legView(form, 0, R.id.activity_plan_ticket_list_start_city).getText().toString());
        tap(root(form), R.id.search_BT);
        expect(form, PlanTicketListShowActivity.class);
        // Trip style 0 is what the one-way search hands over. The round-trip test expects 2
        // instead.
        assertEquals(0, UserChoiceTripDatas.getInstance().getTripStyle());
        assertEquals("PEK", UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(0).getDepartCityCode());
        assertEquals("CAN", UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(0).getArrivalCityCode());
    }

    private static java.util.List<String> history(Activity form) {
        android.widget.ListView lv = (android.widget.ListView) form.findViewById(R.id.history_search_RV);
        java.util.List<String> rows = new java.util.ArrayList<>();
        // An adapter-less list gives an empty result instead of failing. Each row is drawn fresh,
        // with a null convertView, and flattened to its texts.
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            rows.add(AppDriver.texts(lv.getAdapter().getView(i, null, lv)).toString());
        }
        return rows;
    }

    /** Search history: each searched route is listed on the form's next opening, and a tap searches it again. */
    @Test
    public void searchedRoutesAreKeptAsHistory() throws Exception {
        loggedIn();
        Activity first = openForm();
        // This first search stores the default route, so the second form's single history row
        // contains "北京".
        tap(root(first), R.id.search_BT);
        expect(first, PlanTicketListShowActivity.class);
        Activity second = openForm();
        assertEquals(1, history(second).size());
        assertTrue(history(second).get(0), history(second).get(0).contains("北京"));
        // Only the departure changes here, so both stored routes still arrive at "北京".
        pickCity(second, R.id.activity_plan_ticket_list_start_city, "上海", null);
        tap(root(second), R.id.search_BT);
        expect(second, PlanTicketListShowActivity.class);
        Activity third = openForm();
        assertEquals(history(third).toString(), 2, history(third).size());
        android.widget.ListView lv = (android.widget.ListView) third.findViewById(R.id.history_search_RV);
        // Row 1 drawn into row 0's recycled view must read the same as a fresh draw. This catches
        // an adapter that leaves old texts on a reused view.
        assertEquals(history(third).get(1), reused(lv, 1));
        // Whichever route row 0 holds, its arrival is "北京". That is why PEK is expected as the
        // arrival code after the tap.
        lv.performItemClick(null, 0, 0);
        expect(third, PlanTicketListShowActivity.class);
        assertEquals("PEK", UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(0).getArrivalCityCode());
    }

    /** Round trip: the return tab hands both legs over, the return leg with the cities swapped. */
    @Test
    public void roundTripHandsBothLegsToTheList() throws Exception {
        loggedIn();
        Activity form = openForm();
        // The return tab turns one search into two legs handed over together. Leg 1 reverses the
        // route, so it departs PEK.
        tap(root(form), R.id.activity_plan_ticket_search_past_return_bt);
        tap(root(form), R.id.search_BT);
        expect(form, PlanTicketListShowActivity.class);
        assertEquals(2, UserChoiceTripDatas.getInstance().getTripStyle());
        assertEquals("PEK", UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(1).getDepartCityCode());
        // The default return date is one day after today, the day(1) of FlightSupport.
        assertEquals(day(1), UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(1).getDepartDate());
        Activity second = openForm();
        tap(root(second), R.id.activity_plan_ticket_search_past_return_bt);
        pickCity(second, R.id.activity_plan_ticket_list_start_city, "上海", null);
        tap(root(second), R.id.search_BT);
        expect(second, PlanTicketListShowActivity.class);
        // Round trips keep their own history list, history_search_return_trip_RV. It is separate
        // from the one-way list that history reads.
        android.widget.ListView lv = (android.widget.ListView) openForm().findViewById(R.id.history_search_return_trip_RV);
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals(AppDriver.texts(lv.getAdapter().getView(1, null, lv)).toString(), reused(lv, 1));
    }

    /** Row i drawn into the view that row 0 had, as a scrolled list hands it back. */
    private static String reused(android.widget.ListView lv, int i) {
        // Row 0's view is passed in as the convertView, the way a scrolling list hands back a view
        // that has left the screen.
        return AppDriver.texts(lv.getAdapter().getView(i, lv.getAdapter().getView(0, null, lv), lv)).toString();
    }

    /** Multi-leg: a second leg starts where the first arrives; one with no arrival city is refused. */
    @Test
    public void multiLegNeedsAnArrivalCityForEachLeg() throws Exception {
        loggedIn();
        Activity form = openForm();
        // Adding a leg copies the first leg's arrival, "北京", into the new leg's departure.
        tap(root(form), R.id.activity_plan_ticket_search_container);
        assertEquals("北京", legView(form, 1, R.id.activity_plan_ticket_list_start_city).getText().toString());
        // Leg 1 still has no arrival city, so adding a further leg is refused with a toast.
        tap(root(form), R.id.activity_plan_ticket_search_container);
        assertEquals("请选择到达城市", toast());
        tap(root(form), R.id.search_BT);
        // Searching with an empty arrival is refused as well. That toast is polled for, for up to
        // 10000 ms, rather than read at once.
        assertTrue(toastShows("请选择城市", 10000));
    }

    /** A hot city becomes the departure; its code goes to the search. */
    @Test
    public void cityPickerSetsTheDepartureCity() throws Exception {
        loggedIn();
        Activity form = openForm();
        pickCity(form, R.id.activity_plan_ticket_list_start_city, "上海", null);
        assertEquals("上海", legView(form, 0, R.id.activity_plan_ticket_list_start_city).getText().toString());
        tap(root(form), R.id.search_BT);
        expect(form, PlanTicketListShowActivity.class);
        assertEquals("SHA", UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(0).getDepartCityCode());
    }

    /** The searched city equal to the departure city is refused as arrival. */
    @Test
    public void cityPickerRefusesTheDepartureCityAsArrival() throws Exception {
        loggedIn();
        Activity form = openForm();
        // The typed key "CAN" matches the default departure city. The picker therefore refuses it,
        // and the arrival keeps its "请选择城市" placeholder.
        pickCity(form, R.id.activity_plan_ticket_list_arrive_city, null, "CAN");
        assertEquals("出发城市与到达城市相同，请重新选择", toast());
        assertEquals("请选择城市", legView(form, 0, R.id.activity_plan_ticket_list_arrive_city).getText().toString());
    }

    /** The picked day becomes the departure date; a later leg may not fly before the one before it. */
    @Test
    public void datePickerSetsTheDateAndKeepsLegsInOrder() throws Exception {
        loggedIn();
        Activity form = openForm();
        // day(5) is five days from today, in yyyy-MM-dd form.
        pickDate(form, legView(form, 0, R.id.start_plan_ticket_stardate), day(5));
        assertEquals(day(5), legView(form, 0, R.id.start_plan_ticket_stardate).getText().toString());
        tap(root(form), R.id.activity_plan_ticket_search_container);
        // A newly added leg defaults to one day after the leg before it: day(5) plus one gives
        // day(6).
        assertEquals(day(6), legView(form, 1, R.id.start_plan_ticket_stardate).getText().toString());
        // day(2) is earlier than leg 0's day(5), so the choice is refused and leg 1 stays at
        // day(6).
        pickDate(form, legView(form, 1, R.id.start_plan_ticket_stardate), day(2));
        assertEquals("日期不能早于上一程日期", toast());
        assertEquals(day(6), legView(form, 1, R.id.start_plan_ticket_stardate).getText().toString());
    }

    /** The international tab with a passenger, contact and consent sends the request; its screen shows the route, date and default cabin. */
    @Test
    public void internationalRequestIsSubmitted() throws Exception {
        com.dranoren.yunticketing.server.Store store = loggedIn();
        // The count is taken first, so that exactly one new request can be checked after
        // submitting.
        int before = store.flightRequests().size();
        Activity form = openForm();
        tap(root(form), R.id.activity_plan_ticket_search_international_bt);
        // Submitting before any passenger is chosen is refused with a toast.
        tap(root(form), R.id.activity_plan_ticket_serach_submit_BT);
        assertEquals("请选择乘机人！", toast());
        // passengers: the list screen, tick the first, confirm
        tap(root(form), R.id.rl_airpeople_num);
        Intent started = expect(form, AirPeopleActivity.class);
        Activity people = open(started);
        assertTrue(shows(people, "张三", 10000));
        tap(root(people), R.id.ll_airpeople_item);
        tap(root(people), R.id.tv_main_toolbar_right);
        returnResult(form, started, people);
        ((EditText) form.findViewById(R.id.activity_plan_ticket_serarch_et_name)).setText("张三");
        ((EditText) form.findViewById(R.id.activity_plan_ticket_search_et_phone)).setText("13800000000");
        ((CheckBox) form.findViewById(R.id.activity_plan_ticket_serach_cb_agree)).setChecked(true);
        // The dialog shown last is dismissed before submitting, so that it is out of the way of
        // the next tap.
        ShadowDialog.getLatestDialog().dismiss();
        tap(root(form), R.id.activity_plan_ticket_serach_submit_BT);
        // The detail screen is opened from the started intent to read what the form passed on.
        Activity shown = open(expect(form, InternationalPlanticketShow.class));
        assertEquals("国际行程详情", ((TextView) shown.findViewById(R.id.tv_main_toolbar_title)).getText().toString());
        // With no cabin picked, the route line carries the default cabin "经济舱". The default
        // international route runs from "广州" to "香港".
        assertEquals("广州 - 香港（经济舱）", ((TextView) shown.findViewById(R.id.activity_internation_planticket_show_placeshow)).getText().toString());
        // The time line starts with today's date, day(0), followed by further text.
        assertTrue(((TextView) shown.findViewById(R.id.activity_internation_planticket_show_timeshow)).getText().toString().startsWith(day(0)));
        // the request is kept for the service staff
        assertEquals(before + 1, store.flightRequests().size());
        // The kept request holds the trip under "trip", plus the passenger list and the contact
        // fields typed above.
        com.google.gson.JsonObject request = store.flightRequests().get(0);
        com.google.gson.JsonObject trip = request.getAsJsonObject("trip");
        assertEquals("广州", trip.get("DepartCity").getAsString());
        assertEquals("香港", trip.get("ArrivalCity").getAsString());
        assertEquals(day(0), trip.get("DepartDate").getAsString());
        assertEquals("经济舱", trip.get("CabinName").getAsString());
        assertEquals("张三", request.getAsJsonArray("passengers").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("13800000000", request.get("contactMobile").getAsString());
        assertEquals("张三", request.get("contactName").getAsString());
    }

    /** The flight home's film ad opens the film list. */
    @Test
    public void theFilmAdOpensTheFilmList() throws Exception {
        loggedIn();
        Activity form = openForm();
        // The one-element array lets the lambda store the view it found, because a lambda can only
        // capture an effectively final local.
        android.view.View[] ad = new android.view.View[1];
        AppDriver.runUntil(10000, () -> (ad[0] = filmAd(root(form))) != null);
        // runUntil's own result is ignored here, so this assertion is what fails when no ad
        // appeared within 10000 ms.
        assertNotNull("no film ad shown", ad[0]);
        ad[0].performClick();
        expect(form, com.dranoren.yunticketing.ui.movie.activity.MovieHomeActivity.class);
    }

    /**
     * A depth-first walk of the view tree that returns the first view, in child order, whose tag
     * is a HomeAdModel.DataBean with getClick() equal to 4. Unlike findText, it does not skip
     * hidden views.
     */
    private static android.view.View filmAd(android.view.View v) {
        if (v.getTag() instanceof com.dranoren.yunticketing.ui.home.model.HomeAdModel.DataBean
                && ((com.dranoren.yunticketing.ui.home.model.HomeAdModel.DataBean) v.getTag()).getClick() == 4) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View f = filmAd(((android.view.ViewGroup) v).getChildAt(i));
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
