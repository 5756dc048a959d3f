package com.dranoren.yunticketing.ui.AirTicket;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dranoren.yunticketing.AppDriver;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.server.Store;
import com.dranoren.yunticketing.ui.AirTicket.GlobalData.UserChoiceTripDatas;
import com.dranoren.yunticketing.ui.AirTicket.activity.AirPeopleActivity;
import com.dranoren.yunticketing.ui.AirTicket.activity.AirPlaceOrderActivity_copy;
import com.dranoren.yunticketing.ui.AirTicket.activity.PlanTicketDetailActivity;
import com.dranoren.yunticketing.ui.AirTicket.activity.PlanTicketListShowActivity;
import com.dranoren.yunticketing.ui.AirTicket.bean.PlanTicketLoadBean;
import com.dranoren.yunticketing.ui.AirTicket.bean.UserCheckedTicketInformation;
import com.dranoren.yunticketing.ui.AirTicket.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static com.dranoren.yunticketing.ui.AirTicket.FlightSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Flight list, cabins and rules, placing the order and the cashier, and the unpaid-order rule. */
@RunWith(RobolectricTestRunner.class)
public class FlightBookingTest {

    /** One leg handed to the list the way the search form's addUserChekedTrips does. */
    static void searched(String from, String fromName, String to, String toName, String date) {
        UserCheckedTicketInformation leg = new UserCheckedTicketInformation();
        leg.setChecked(false);
        leg.setDepartDate(date);
        leg.setWeek(DateUtils.getWeek(date));
        leg.setDepartCityCode(from);
        leg.setArrivalCityCode(to);
        leg.setDepartCityShow(fromName);
        leg.setArrivalCityShow(toName);
        leg.setDepTerminalName("白云机场");
        leg.setArrTerminalName("首都机场");
        ArrayList<UserCheckedTicketInformation> legs = new ArrayList<>();
        legs.add(leg);
        UserChoiceTripDatas.getInstance().setTripStyle(0);
        UserChoiceTripDatas.getInstance().setIsPayOrder(0);
        UserChoiceTripDatas.getInstance().setUserChoiceTripDatas(legs);
    }

    private static Intent expect(Activity from, Class<?> cls) {
        Intent next = AppDriver.nextStarted(from, 10000);
        assertNotNull("nothing started, toast " + toast() + ", shown " + AppDriver.texts(root(from)), next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    private static Activity list() throws Exception {
        return AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), PlanTicketListShowActivity.class));
    }

    /** List → tap the flight → the detail screen (its intent). */
    static Intent pickFlight(Activity list, String flightNo) {
        assertTrue(AppDriver.texts(root(list)).toString(), shows(list, flightNo, 10000));
        tapText(root(list), findFlightText(list, flightNo));
        return expect(list, PlanTicketDetailActivity.class);
    }

    private static String findFlightText(Activity a, String flightNo) {
        for (String t : AppDriver.texts(root(a))) {
            if (t.contains(flightNo)) {
                return t;
            }
        }
        throw new AssertionError(flightNo);
    }

    /** Detail → tap the economy (Y) cabin → the order page (its intent). */
    static Intent pickCabin(Activity detail) {
        assertTrue(AppDriver.texts(root(detail)).toString(), shows(detail, "经济舱", 10000));
        tapText(root(detail), "经济舱");
        return expect(detail, AirPlaceOrderActivity_copy.class);
    }

    /** The order page: passenger from the list, contact, consent, submit. */
    static void fillAndSubmit(Activity order) throws Exception {
        AppDriver.runUntil(5000, () -> shows(order, "航空意外险", 100));
        tap(root(order), R.id.rl_airpeople_num);
        Intent started = expect(order, AirPeopleActivity.class);
        Activity people = open(started);
        assertTrue(shows(people, "张三", 10000));
        tap(root(people), R.id.ll_airpeople_item);
        tap(root(people), R.id.tv_main_toolbar_right);
        returnResult(order, started, people);
        ((EditText) order.findViewById(R.id.et_name)).setText("张三");
        ((EditText) order.findViewById(R.id.et_phone)).setText("13800000000");
        ((CheckBox) order.findViewById(R.id.cb_agree)).setChecked(true);
        ShadowDialog.getLatestDialog().dismiss();
        tap(root(order), R.id.tv_place_order);
    }

    /** The day's flights are listed; the next day reloads them; a tap opens that flight's cabins. */
    @Test
    public void listShowsTheFlightsAndOpensOne() throws Exception {
        loggedIn();
        searched("CAN", "广州", "PEK", "北京", day(5));
        Activity list = list();
        assertTrue(shows(list, "CZ3101", 10000));
        tap(root(list), R.id.afterday_tv);
        assertEquals(day(6), UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(0).getDepartDate());
        TextView price = (TextView) list.findViewById(R.id.activity_plan_ticket_list_userchecke_price);
        assertTrue("next day not loaded", AppDriver.runUntil(10000, () -> price.getText().length() > 0));
        Intent detail = pickFlight(list, "CZ3101");
        PlanTicketLoadBean.DataBean flight = detail.getParcelableExtra("planticket");
        assertEquals("CZ3101", flight.getFlightNo());
    }

    /** On a round trip, the outbound leg a day back keeps the chosen return date. */
    @Test
    public void dayBeforeKeepsTheReturnDate() throws Exception {
        loggedIn();
        searched("PEK", "北京", "CAN", "广州", day(9));
        UserCheckedTicketInformation back = UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(0);
        searched("CAN", "广州", "PEK", "北京", day(5));
        UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().add(back);
        UserChoiceTripDatas.getInstance().setTripStyle(2);
        Activity list = list();
        assertTrue(shows(list, "CZ3101", 10000));
        tap(root(list), R.id.beforeday_tv);
        // the list asks for the new day behind its wait dialog; its answer comes before the next test
        assertTrue(AppDriver.runUntil(10000, () -> !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(day(4), UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(0).getDepartDate());
        assertEquals(day(9), UserChoiceTripDatas.getInstance().getUserChoiceTripDatas().get(1).getDepartDate());
    }

    private static String firstRow(Activity list) {
        android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) list.findViewById(R.id.plan_ticket_list_show_RV);
        AppDriver.runUntil(500, () -> false);
        return AppDriver.texts(rv.getChildAt(0)).toString();
    }

    /** Sorting by price shows the cheapest flight first, by time the earliest. */
    /** Logged in, the Beijing to Shanghai flights five days on, listed. */
    private static Activity beijingShanghaiList() throws Exception {
        loggedIn();
        searched("BJS", "北京", "SHA", "上海", day(5));
        Activity list = list();
        assertTrue(AppDriver.texts(root(list)).toString(), shows(list, "CA1501", 10000));
        return list;
    }

    @Test
    public void listSortsByPriceAndTime() throws Exception {
        Activity list = beijingShanghaiList();
        tap(root(list), R.id.activity_plan_ticket_list_price);
        assertTrue(firstRow(list), firstRow(list).contains("HU7605"));
        tap(root(list), R.id.activity_plan_ticket_list_time);
        assertTrue(firstRow(list), firstRow(list).contains("CA1501"));
    }

    /** The filter keeps only the chosen airline's flights. */
    @Test
    public void listFiltersByAirline() throws Exception {
        Activity list = beijingShanghaiList();
        View filter = airlineFilter(list);
        assertTrue("no airline option", tickAirline(filter, "海南航空"));
        confirmLeavesOnly(list, filter, "HU7605");
    }

    /** Ticking every airline means no restriction; one airline ticked after that keeps only its flights. */
    @Test
    public void airlineTickedAfterAllKeepsOnlyItsFlights() throws Exception {
        Activity list = beijingShanghaiList();
        View filter = airlineFilter(list);
        android.widget.ListView options = (android.widget.ListView) filter.findViewById(R.id.view_checkcondition_LV);
        int n = options.getAdapter().getCount();
        for (int i = 0; i < n; i++) {
            options.getAdapter().getView(i, null, options).findViewById(R.id.tl_check_condition_item).performClick();
        }
        assertTrue("no airline option", tickAirline(filter, "海南航空"));
        confirmLeavesOnly(list, filter, "HU7605");
    }

    /** Opens the list's filter on its airline tab and returns the popup's content (the screen keeps it in its field "view"). */
    private static View airlineFilter(Activity list) throws Exception {
        tap(root(list), R.id.activity_plan_ticket_list_choice);
        java.lang.reflect.Field f = PlanTicketListShowActivity.class.getDeclaredField("view");
        f.setAccessible(true);
        View filter = (View) f.get(list);
        assertNotNull(filter);
        filter.findViewById(R.id.view_checkcondition_plan_company_container).performClick();
        AppDriver.runUntil(300, () -> false);
        return filter;
    }

    /** Ticks the airline row of that name among the popup list's rows (built by its adapter, as the list shows them). */
    private static boolean tickAirline(View filter, String airline) {
        android.widget.ListView options = (android.widget.ListView) filter.findViewById(R.id.view_checkcondition_LV);
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            View option = options.getAdapter().getView(i, null, options);
            if (has(AppDriver.texts(option), airline)) {
                option.findViewById(R.id.tl_check_condition_item).performClick();
                return true;
            }
        }
        return false;
    }

    /** Confirms the filter; the list then holds that one flight alone. */
    private static void confirmLeavesOnly(Activity list, View filter, String flight) {
        filter.findViewById(R.id.view_checkcondition_sure).performClick();
        android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) list.findViewById(R.id.plan_ticket_list_show_RV);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertTrue(firstRow(list), firstRow(list).contains(flight));
    }

    /** A route with no flight that day says so. */
    @Test
    public void listWithoutFlightsSaysSo() throws Exception {
        loggedIn();
        searched("CAN", "广州", "CTU", "成都", day(5));
        Activity list = list();
        assertTrue(AppDriver.texts(root(list)).toString(), shows(list, "没有更多航班了", 10000));
    }

    /** The flight's cabins with prices, the refund/change rules, and a cabin leads to the order page. */
    @Test
    public void cabinsShowRulesAndLeadToTheOrder() throws Exception {
        loggedIn();
        searched("CAN", "广州", "PEK", "北京", day(5));
        Activity detail = open(pickFlight(list(), "CZ3101"));
        assertTrue(shows(detail, "经济舱", 10000));
        tap(root(detail), R.id.item_plan_ticket_detail_Back_that_change_alert);
        assertTrue(toast() + " " + dialogTexts(), AppDriver.runUntil(10000, () -> has(dialogTexts(), "手续费")));
        ShadowDialog.getLatestDialog().dismiss();
        Intent order = pickCabin(detail);
        UserChoiceTripDatas chosen = order.getParcelableExtra("mInformation");
        assertEquals("Y", chosen.getUserChoiceTripDatas().get(0).getUserCheckCabin().getCabin());
    }

    /** Asking for a reimbursement voucher needs an invoice title before anything is sent. */
    @Test
    public void voucherNeedsAnInvoiceTitle() throws Exception {
        Store store = loggedIn();
        int before = store.orders().size();
        searched("CAN", "广州", "PEK", "北京", day(5));
        Activity order = open(pickCabin(open(pickFlight(list(), "CZ3101"))));
        tap(root(order), R.id.rl_reimbursement_voucher);
        fillAndSubmit(order);
        assertEquals("请选择发票抬头", toast());
        assertEquals(before, store.orders().size());
    }

    /** Passenger, contact and consent place the order; the cashier opens on it; while unpaid, searching and ordering again are refused. */
    @Test
    public void placingTheOrderOpensTheCashier() throws Exception {
        Store store = loggedIn();
        searched("CAN", "广州", "PEK", "北京", day(5));
        Activity order = open(pickCabin(open(pickFlight(list(), "CZ3101"))));
        fillAndSubmit(order);
        Intent cashier = AppDriver.nextStarted(order, 15000);
        assertNotNull("no cashier, toast " + toast(), cashier);
        assertEquals("MoviePaymentOrderActivity", cashier.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        Store.Order placed = store.orders().get(0);
        assertEquals(5, placed.sortId);
        assertEquals(0, placed.status);
        assertEquals(placed.id, cashier.getStringExtra("orderId"));
        assertEquals("5", cashier.getStringExtra("sort"));
        Activity pay = open(cashier);
        assertTrue(AppDriver.texts(root(pay)).toString(), shows(pay, "机票订单", 5000));
        assertTrue(shows(pay, placed.id, 1000));
        // While it is unpaid, the search form's search asks to deal with that order first.
        Activity form = FlightSearchTest.openForm();
        tap(root(form), R.id.search_BT);
        assertTrue(AppDriver.runUntil(10000, () -> has(dialogTexts(), "您有未支付的机票订单")));
        // The same booking again while that order is unpaid: the app's own warning.
        searched("CAN", "广州", "PEK", "北京", day(5));
        Activity again = open(pickCabin(open(pickFlight(list(), "CZ3101"))));
        fillAndSubmit(again);
        assertTrue(toast(), AppDriver.runUntil(10000, () -> has(dialogTexts(), "您有未支付的机票订单")));
    }
}
