/*
 * Robolectric tests for the train home page and the search results list. On the home page they
 * cover the search button, the station and date pickers, swapping stations and the history rows.
 * On the results list they cover booking, a route with no trains, sorting, filtering and stepping
 * the day. Home tests build TrainTicketHomeActivity directly and follow the intents it starts
 * through Trains.next. Results tests open TrainSearchListActivity through searchList with the
 * extras the home page sends. Pickers are answered through Trains.forResult, which runs a lambda
 * on the opened page and returns its result to the home page.
 */
package com.dranoren.yunticketing.ui.TrainTickets;

import android.app.Activity;
import android.content.Intent;

import com.dranoren.yunticketing.AppDriver;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.TrainTickets.activity.TrainSearchListActivity;
import com.dranoren.yunticketing.ui.TrainTickets.activity.TrainTicketHomeActivity;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainSearchListParentModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Home and search form, station picker, date picker, results and filter. */
@RunWith(RobolectricTestRunner.class)
public class TrainSearchJobsTest {

    @Before
    public void setUp() throws Exception {
        Trains.loggedIn();
    }

    /**
     * The extras match the ones the home search passes. isStudent, seatType and isFromChanges are
     * fixed at "0" for every test here.
     */
    private static Activity searchList(String from, String to, String date) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TrainSearchListActivity.class)
                .putExtra("tvDeparture", from).putExtra("tvDestination", to).putExtra("date", date)
                .putExtra("isStudent", "0").putExtra("seatType", "0").putExtra("isFromChanges", "0");
        return AppDriver.launch(i);
    }

    @Test
    public void homeSearchOpensTheResultsForTheRoute() throws Exception {
        // setup() creates, starts and resumes the home page, and the waitFor that can never
        // succeed pumps it for 3 seconds so its loading settles.
        Activity home = Robolectric.buildActivity(TrainTicketHomeActivity.class).setup().get();
        Trains.waitFor(3000, () -> false);
        // the title shows once the form is scrolled up over the banner
        android.view.View title = home.findViewById(R.id.tv_train_home_title);
        // The title starts hidden. Dragging the date row up by 300 px scrolls the form over the
        // banner, and the title then has to be shown within one second.
        assertEquals(android.view.View.GONE, title.getVisibility());
        AppDriver.dragUp(home.findViewById(R.id.arl_train_date), 300);
        assertTrue("火车票 not shown", Trains.waitFor(1000, () -> title.isShown()));
        home.findViewById(R.id.btn_train_ticket_search).performClick();
        // With nothing picked, the home page searches 广州 to 北京, and both stations travel as
        // extras.
        Intent next = Trains.next(home);
        assertEquals("TrainSearchListActivity", Trains.name(next));
        assertEquals("广州", next.getStringExtra("tvDeparture"));
        assertEquals("北京", next.getStringExtra("tvDestination"));
        // the search is kept as a history row
        android.view.ViewGroup history = home.findViewById(R.id.all_train_history_search_contain);
        // Starting from a fresh store, one search must produce exactly one history row.
        assertTrue(Trains.waitFor(3000, () -> history.getChildCount() == 1));
    }

    @Test
    public void resultsListTheTrainsAndBookingOpensTheOrderForm() throws Exception {
        Activity list = searchList("广州", "北京", Trains.DATE);
        Trains.waitShows(list, "G80");
        // Expands the first shown train row, which must reveal both a 预订 button and a 抢票 button.
        AppDriver.findShown(Trains.root(list), R.id.all_parent).performClick();
        Trains.waitShows(list, "预订");
        Trains.waitShows(list, "抢票"); // a sold-out seat class offers grabbing
        Trains.tap(Trains.root(list), "预订");
        // Booking asks in a dialog; the test waits up to 5 seconds for it to offer 云返购票, then taps
        // that option to reach TrainOrderActivity with G80 and the same date.
        Trains.waitFor(5000, () -> Trains.dialogRoot() != null && Trains.shows(Trains.dialogRoot(), "云返购票"));
        Trains.tapInDialog("云返购票");
        Intent next = Trains.next(list);
        assertEquals("TrainOrderActivity", Trains.name(next));
        TrainSearchListParentModel.DataBean train = next.getParcelableExtra("trainSearchListParentDatas");
        assertEquals("G80", train.getTrainNo());
        assertEquals(Trains.DATE, next.getStringExtra("date"));
    }

    @Test
    public void aRouteWithNoTrainShowsNoRow() throws Exception {
        Activity list = searchList("杭州", "北京", Trains.DATE);
        com.javon.loaderrecyclerview.LoaderRecyclerView rows = list.findViewById(R.id.lrv_train_list);
        // Waits the full 5 seconds; waitFor returns false on timeout, and that is what proves the
        // list never got a single item.
        assertTrue(!Trains.waitFor(5000, () -> rows.getAdapter().getItemCount() > 0));
    }

    private static void pickStation(Activity picker, String typed, String station) {
        // Waits for the picker's full station list, checked by one of its entries, before typing a
        // query.
        Trains.waitFor(10000, () -> Trains.shows(Trains.root(picker), "北京南"));
        ((android.widget.EditText) picker.findViewById(R.id.et_train_city_search)).setText(typed);
        android.widget.ListView found = picker.findViewById(R.id.lv_train_city_search);
        Trains.waitFor(2000, () -> found.getAdapter().getCount() > 0);
        // Scans the search results' adapter for an item equal to station and clicks that position.
        // If no item matches, it throws an AssertionError naming both the station and the typed
        // text.
        for (int i = 0; i < found.getAdapter().getCount(); i++) {
            if (station.equals(found.getAdapter().getItem(i))) {
                found.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + station + " for " + typed);
    }

    @Test
    public void choosingStationsAndADateSetsTheSearch() throws Exception {
        Activity home = Robolectric.buildActivity(TrainTicketHomeActivity.class).setup().get();
        home.findViewById(R.id.tv_departure).performClick();
        Intent from = Trains.next(home);
        assertEquals("TrainCitySelectActivity", Trains.name(from));
        // The typed "shang" must bring up 上海虹桥 among the hits; the destination is then chosen the
        // same way.
        Trains.forResult(home, from, p -> pickStation(p, "shang", "上海虹桥"));
        home.findViewById(R.id.tv_destination).performClick();
        Trains.forResult(home, Trains.next(home), p -> pickStation(p, "杭州", "杭州东"));
        // The date five days ahead is formatted as yyyy-MM-dd. tapDay picks that cell in the date
        // picker, and the search intent must carry exactly that string.
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 5 * 86400000L));
        home.findViewById(R.id.arl_train_date).performClick();
        Intent date = Trains.next(home);
        assertEquals("TrainDateSelectActivity", Trains.name(date));
        Trains.forResult(home, date, p -> AppDriver.tapDay(p, day));

        home.findViewById(R.id.btn_train_ticket_search).performClick();
        Intent next = Trains.next(home);
        assertEquals("上海虹桥", next.getStringExtra("tvDeparture"));
        assertEquals("杭州东", next.getStringExtra("tvDestination"));
        assertEquals(day, next.getStringExtra("date"));
    }

    @Test
    public void aHistoryRowSearchesAlsoWhenLoggedOut() throws Exception {
        Activity home = Robolectric.buildActivity(TrainTicketHomeActivity.class).setup().get();
        home.findViewById(R.id.btn_train_ticket_search).performClick();
        Trains.next(home);
        android.view.ViewGroup history = home.findViewById(R.id.all_train_history_search_contain);
        assertTrue(Trains.waitFor(3000, () -> history.getChildCount() == 1));
        // Deleting every UserBean row logs the user out. Tapping the history row must still start
        // the results list, and the results must still load G80.
        org.litepal.crud.DataSupport.deleteAll(com.dranoren.yunticketing.ui.home.bean.UserBean.class); // logged out
        history.getChildAt(0).performClick();
        Intent next = Trains.next(home);
        assertEquals("TrainSearchListActivity", Trains.name(next));
        Trains.waitShows(AppDriver.launch(next), "G80");
    }

    @Test
    public void theSameStationAtBothEndsIsRefused() throws Exception {
        Activity home = Robolectric.buildActivity(TrainTicketHomeActivity.class).setup().get();
        home.findViewById(R.id.tv_departure).performClick();
        // The destination is already 北京, so choosing 北京 as the departure must be refused with a
        // toast, and the departure stays 广州.
        Trains.forResult(home, Trains.next(home), p -> pickStation(p, "北京", "北京"));
        assertEquals("出发站点不能与到达站点一样！", Trains.toast());
        assertEquals("广州", ((android.widget.TextView) home.findViewById(R.id.tv_departure)).getText().toString());
    }

    /**
     * Reads the adapter's current items rather than the screen and joins their train numbers with
     * spaces, for example "D351 G2 K471". An empty list gives "".
     */
    private static String trainsShown(Activity list) {
        com.dranoren.yunticketing.ui.TrainTickets.adapter.TrainSeacrhListAdapter a =
                (com.dranoren.yunticketing.ui.TrainTickets.adapter.TrainSeacrhListAdapter)
                        ((com.javon.loaderrecyclerview.LoaderRecyclerView) list.findViewById(R.id.lrv_train_list)).getAdapter();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < a.getCount(); i++) {
            sb.append(a.getItem(i).getTrainNo()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void resultsSortByDepartureAndFilterByTrainType() throws Exception {
        Activity list = searchList("上海", "南京", Trains.DATE);
        // Waits up to 10 seconds for three trains. An empty result still splits into one element,
        // so it never passes the wait.
        Trains.waitFor(10000, () -> trainsShown(list).split(" ").length == 3);
        // By default the trains are sorted by departure time, as the line's comment lists. Tapping
        // the time header reverses that order.
        assertEquals("D351 G2 K471", trainsShown(list)); // 07:40, 14:28 (G1's return), 18:20
        list.findViewById(R.id.arl_time_interval).performClick();
        assertEquals("K471 G2 D351", trainsShown(list));

        list.findViewById(R.id.arl_list_screen).performClick();
        Trains.waitFor(500, () -> false);
        // Opening the filter takes half a second, after which the newest popup window is read from
        // the application shadow.
        android.widget.PopupWindow pop = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(pop);
        android.view.View screen = pop.getContentView();
        android.support.v7.widget.RecyclerView options = screen.findViewById(R.id.rl_child);
        // Measures and lays the option list out at 1080 by 3000 so its rows exist for Trains.tap
        // to find G/C高铁. After confirming, only G2 must remain.
        options.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(3000, android.view.View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 1080, 3000);
        Trains.tap(screen, "G/C高铁");
        screen.findViewById(R.id.tv_sure).performClick();
        Trains.waitFor(500, () -> false);
        assertEquals("G2", trainsShown(list));
    }

    @Test
    public void swappingTheStationsSearchesAndRemembersTheReturnRoute() throws Exception {
        Activity home = Robolectric.buildActivity(TrainTicketHomeActivity.class).setup().get();
        home.findViewById(R.id.arl_exchang).performClick();
        android.widget.TextView from = home.findViewById(R.id.tv_departure);
        // Each poll lays the home page out and draws its decor view onto a small bitmap. The check
        // passes once the departure reads 北京, after which the search must go 北京 to 广州 and the
        // history row must keep that order.
        assertTrue(Trains.waitFor(5000, () -> {
            Trains.layoutTall(home);
            home.getWindow().getDecorView().draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(10, 10,
                    android.graphics.Bitmap.Config.ARGB_8888)));
            return "北京".equals(from.getText().toString());
        }));
        home.findViewById(R.id.btn_train_ticket_search).performClick();
        Intent next = Trains.next(home);
        assertEquals("北京", next.getStringExtra("tvDeparture"));
        assertEquals("广州", next.getStringExtra("tvDestination"));
        android.view.ViewGroup history = home.findViewById(R.id.all_train_history_search_contain);
        assertTrue(Trains.waitFor(3000, () -> history.getChildCount() == 1));
        assertEquals("北京", ((android.widget.TextView) history.getChildAt(0).findViewById(R.id.tv_train_startCity)).getText().toString());
        assertEquals("广州", ((android.widget.TextView) history.getChildAt(0).findViewById(R.id.tv_train_endCity)).getText().toString());
    }

    @Test
    public void steppingDaysNeverGoesBeforeTodayButReachesIt() throws Exception {
        // The search starts today. Stepping back from today leaves the shown date unchanged, and
        // stepping forward shows tomorrow in M月d日 form.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        Activity list = searchList("广州", "北京", today);
        android.widget.TextView day = list.findViewById(R.id.tv_date);
        String shown = day.getText().toString();
        list.findViewById(R.id.arl_beforeday).performClick();
        assertEquals(shown, day.getText().toString());
        list.findViewById(R.id.arl_afterday).performClick();
        String tomorrow = new java.text.SimpleDateFormat("M月d日").format(new java.util.Date(System.currentTimeMillis() + 86400000L));
        assertEquals(tomorrow, day.getText().toString());
        Trains.waitShows(list, "G80");
        // Stepping back from tomorrow returns to today, which is allowed because it is not before
        // today.
        list.findViewById(R.id.arl_beforeday).performClick(); // back to today is allowed
        assertEquals(shown, day.getText().toString());
        // The last wait lets the search for that day answer before the test ends.
        Trains.waitFor(2000, () -> false); // let that day's search answer
    }
}
