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

/** T1 home and search form, T2 station picker, T3 date picker, T4 results and filter. */
@RunWith(RobolectricTestRunner.class)
public class TrainSearchJobsTest {

    @Before
    public void setUp() throws Exception {
        Trains.loggedIn();
    }

    private static Activity searchList(String from, String to, String date) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TrainSearchListActivity.class)
                .putExtra("tvDeparture", from).putExtra("tvDestination", to).putExtra("date", date)
                .putExtra("isStudent", "0").putExtra("seatType", "0").putExtra("isFromChanges", "0");
        return AppDriver.launch(i);
    }

    @Test
    public void homeSearchOpensTheResultsForTheRoute() throws Exception {
        Activity home = Robolectric.buildActivity(TrainTicketHomeActivity.class).setup().get();
        Trains.waitFor(3000, () -> false);
        home.findViewById(R.id.btn_train_ticket_search).performClick();
        Intent next = Trains.next(home);
        assertEquals("TrainSearchListActivity", Trains.name(next));
        assertEquals("广州", next.getStringExtra("tvDeparture"));
        assertEquals("北京", next.getStringExtra("tvDestination"));
        // the search is kept as a history row
        android.view.ViewGroup history = home.findViewById(R.id.all_train_history_search_contain);
        assertTrue(Trains.waitFor(3000, () -> history.getChildCount() == 1));
    }

    @Test
    public void resultsListTheTrainsAndBookingOpensTheOrderForm() throws Exception {
        Activity list = searchList("广州", "北京", Trains.DATE);
        Trains.waitShows(list, "G80");
        Trains.tap(Trains.root(list), "G80");
        Trains.waitShows(list, "预订");
        Trains.tap(Trains.root(list), "预订");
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
        assertTrue(!Trains.waitFor(5000, () -> rows.getAdapter().getItemCount() > 0));
    }
}
