package com.dranoren.yunticketing.ui.hotel;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranoren.yunticketing.AppDriver;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.hotel.activity.HotelListActivity;
import com.dranoren.yunticketing.ui.hotel.activity.HotelRoomListActivity;
import com.dranoren.yunticketing.ui.hotel.bean.HotelListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.dranoren.yunticketing.ui.hotel.HotelSearchJobsTest.byText;
import static com.dranoren.yunticketing.ui.hotel.HotelSearchJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * H4: the hotel list with sort, star/price filter, paging and a date change; a row opens H5.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelListJobsTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.server();
    }

    /** The list as HotelIndexActivity starts it. */
    static Intent listIntent(String areaName, String type, String price) {
        return new Intent(RuntimeEnvironment.getApplication(), HotelListActivity.class)
                .putExtra("areaName", areaName).putExtra("startDate", "2027-01-10").putExtra("endDate", "2027-01-11")
                .putExtra("lat", "").putExtra("lng", "").putExtra("searchPrice", price).putExtra("searchType", type)
                .putExtra("isLocation", "1");
    }

    @SuppressWarnings("unchecked")
    static List<String> names(Activity list) {
        RecyclerView rv = recycler(list);
        List<String> out = new ArrayList<>();
        for (HotelListBean b : ((BaseQuickAdapter<HotelListBean, ?>) rv.getAdapter()).getData()) {
            out.add(b.getWsName());
        }
        return out;
    }

    static boolean shows(Activity list, String... names) {
        return names(list).equals(Arrays.asList(names));
    }

    /** A finger tap on a row of the recycler view. */
    static void tapRow(RecyclerView rv, View row) {
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void listSortsFiltersChangesDatesAndOpensAHotel() throws Exception {
        Activity list = AppDriver.launch(listIntent("北京", "", ""));
        assertTrue(AppDriver.runUntil(10000, () -> shows(list, "北京国贸云栖酒店", "北京海淀快捷酒店")));

        // Sort: price low to high.
        tap(byText(list.getWindow().getDecorView(), "综合排序"));
        ListView sort = findList(list.findViewById(R.id.filter_drop_menu));
        sort.performItemClick(sort.getAdapter().getView(1, null, sort), 1, 1);
        assertTrue(AppDriver.runUntil(10000, () -> shows(list, "北京海淀快捷酒店", "北京国贸云栖酒店")));
        assertTrue(byText(list.getWindow().getDecorView(), "价格从低到高") != null);

        // Star/price: only the luxury hotels.
        tap(byText(list.getWindow().getDecorView(), "星级价格"));
        tap(byText(list.getWindow().getDecorView(), "豪华型"));
        tap(list.findViewById(R.id.btn_sure));
        assertTrue(AppDriver.runUntil(10000, () -> shows(list, "北京国贸云栖酒店")));

        // Paging: a second page brings nothing more.
        ((BaseQuickAdapter.RequestLoadMoreListener) list).onLoadMoreRequested();
        AppDriver.runUntil(2000, () -> false);
        assertTrue(shows(list, "北京国贸云栖酒店"));

        // Date change through the calendar.
        tap(list.findViewById(R.id.rl_choose_date));
        Intent cal = Shadows.shadowOf(list).getNextStartedActivity();
        Shadows.shadowOf(list).receiveResult(cal, Activity.RESULT_OK,
                new Intent().putExtra("startDate", "2027-02-01").putExtra("endDate", "2027-02-03"));
        assertEquals("02-01", ((TextView) list.findViewById(R.id.tv_date_in)).getText().toString());
        assertEquals("02-03", ((TextView) list.findViewById(R.id.tv_date_out)).getText().toString());
        assertTrue(AppDriver.runUntil(10000, () -> shows(list, "北京国贸云栖酒店")));

        RecyclerView rv = recycler(list);
        View row = null;
        for (int i = 0; i < rv.getChildCount() && row == null; i++) {
            if (byText(rv.getChildAt(i), "北京国贸云栖酒店") != null) {
                row = rv.getChildAt(i);
            }
        }
        tapRow(rv, row);
        Intent room = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(HotelRoomListActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("1001", room.getStringExtra("wsId"));
        assertEquals("2027-02-01", room.getStringExtra("startDate"));
        assertEquals("2027-02-03", room.getStringExtra("endDate"));
    }

    @Test
    public void starAndPriceFromHomeNarrowTheListAndNothingShowsEmpty() throws Exception {
        Activity list = AppDriver.launch(listIntent("北京", "2", "0-300"));
        assertTrue(AppDriver.runUntil(10000, () -> shows(list, "北京海淀快捷酒店")));
        Activity none = AppDriver.launch(listIntent("北京", "5", "0-300"));
        assertTrue(AppDriver.runUntil(10000, () -> byText(none.getWindow().getDecorView(), "星级价格") == null));
        AppDriver.runUntil(2000, () -> false);
        assertTrue(names(none).isEmpty());
    }

    static RecyclerView recycler(Activity list) {
        return (RecyclerView) list.findViewById(R.id.filter_drop_menu).findViewById(R.id.swipeLayout).findViewById(R.id.recyclerview);
    }

    static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView f = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (f != null && f.getVisibility() == View.VISIBLE) {
                    return f;
                }
            }
        }
        return null;
    }
}
