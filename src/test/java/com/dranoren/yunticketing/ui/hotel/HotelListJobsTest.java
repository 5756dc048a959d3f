/*
 * Drives HotelListActivity with the extras that the hotel search home sends, and checks which
 * hotels the list holds after each tab, search or date change. names() reads the adapter's data
 * rather than the visible rows, so shows() compares the whole loaded list in order. Filters go
 * through the drop-down tabs, the MutilFilterView panel and the ThreadListView area picker, each
 * found by walking the view tree, and tests sleep before tapping those panels. Row taps are real
 * touch events, and the calendar and keyword-search results are fed back through the activity's
 * shadow.
 */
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
import com.dranoren.yunticketing.ui.hotel.view.ThreadListView;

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
 * The hotel list with sort, star/price, area and filter tabs, paging and a date change; a row opens the hotel detail.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelListJobsTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.server();
    }

    /** The list as HotelIndexActivity starts it. */
    static Intent listIntent(String areaName, String type, String price) {
        // Every list starts with the same one-night stay; searchType and searchPrice are empty
        // strings when no star or price filter is chosen.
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
        // True only for the same names in the same order, so it checks sorting as well as content.
        return names(list).equals(Arrays.asList(names));
    }

    /** A finger tap on a row of the recycler view. */
    static void tapRow(RecyclerView rv, View row) {
        // The touch lands 5 px inside the row's top-left corner, in the recycler's coordinates,
        // since the row is its child.
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper runs what the touch posted before the started activity is read.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void listSortsFiltersChangesDatesAndOpensAHotel() throws Exception {
        Activity list = AppDriver.launch(listIntent("北京", "", ""));
        assertTrue(AppDriver.runUntil(10000, () -> shows(list, "北京国贸云栖酒店", "北京海淀快捷酒店")));

        // Sort: price low to high.
        tap(byText(list.getWindow().getDecorView(), "综合排序"));
        // The sort choices are in the first visible ListView under filter_drop_menu.
        ListView sort = findList(list.findViewById(R.id.filter_drop_menu));
        assertTrue("sort choices", AppDriver.runUntil(10000, () -> sort.getAdapter().getCount() > 1));
        // Position 1 is 价格从低到高, which reverses the two hotels' order.
        sort.performItemClick(sort.getAdapter().getView(1, null, sort), 1, 1);
        assertTrue(AppDriver.runUntil(10000, () -> shows(list, "北京海淀快捷酒店", "北京国贸云栖酒店")));
        assertTrue(byText(list.getWindow().getDecorView(), "价格从低到高") != null);

        // Star/price: only the luxury hotels.
        tap(byText(list.getWindow().getDecorView(), "星级价格"));
        // 豪华型 leaves only the luxury hotel once btn_sure applies it.
        tap(byText(list.getWindow().getDecorView(), "豪华型"));
        tap(list.findViewById(R.id.btn_sure));
        assertTrue(AppDriver.runUntil(10000, () -> shows(list, "北京国贸云栖酒店")));

        // Paging: a second page brings nothing more.
        ((BaseQuickAdapter.RequestLoadMoreListener) list).onLoadMoreRequested();
        // Load-more is called on the activity's listener directly; after two seconds the list must
        // be unchanged, so the second page added nothing.
        AppDriver.runUntil(2000, () -> false);
        assertTrue(shows(list, "北京国贸云栖酒店"));

        // Date change through the calendar.
        tap(list.findViewById(R.id.rl_choose_date));
        Intent cal = Shadows.shadowOf(list).getNextStartedActivity();
        Shadows.shadowOf(list).receiveResult(cal, Activity.RESULT_OK,
                new Intent().putExtra("startDate", "2027-02-01").putExtra("endDate", "2027-02-03"));
        // The date labels show month and day only.
        assertEquals("02-01", ((TextView) list.findViewById(R.id.tv_date_in)).getText().toString());
        assertEquals("02-03", ((TextView) list.findViewById(R.id.tv_date_out)).getText().toString());
        assertTrue(AppDriver.runUntil(10000, () -> shows(list, "北京国贸云栖酒店")));

        RecyclerView rv = recycler(list);
        View row = null;
        // The loop stops at the first attached row that shows the name.
        for (int i = 0; i < rv.getChildCount() && row == null; i++) {
            if (byText(rv.getChildAt(i), "北京国贸云栖酒店") != null) {
                row = rv.getChildAt(i);
            }
        }
        tapRow(rv, row);
        Intent room = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(HotelRoomListActivity.class.getName(), room.getComponent().getClassName());
        // The chosen dates, not the launch dates, travel to the room list.
        assertEquals("1001", room.getStringExtra("wsId"));
        assertEquals("2027-02-01", room.getStringExtra("startDate"));
        assertEquals("2027-02-03", room.getStringExtra("endDate"));
    }

    @Test
    public void keywordSearchFromTheListNarrowsIt() throws Exception {
        Activity list = AppDriver.launch(listIntent("北京", "", ""));
        assertTrue(AppDriver.runUntil(10000, () -> names(list).size() == 2));
        tap(list.findViewById(R.id.tv_search));
        Intent searchIntent = Shadows.shadowOf(list).getNextStartedActivity();
        Activity search = AppDriver.launch(searchIntent);
        ((android.widget.EditText) search.findViewById(R.id.et_search)).setText("朝阳");
        tap(search.findViewById(R.id.search_tv));
        ListView lv = (ListView) search.findViewById(R.id.search_result_lv);
        // 朝阳 yields one suggestion; picking it sets the search activity's result, which is then
        // handed back to the list by hand.
        assertTrue(AppDriver.runUntil(10000, () -> lv.getAdapter().getCount() == 1));
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        Shadows.shadowOf(list).receiveResult(searchIntent, Shadows.shadowOf(search).getResultCode(), Shadows.shadowOf(search).getResultIntent());
        // The chosen place's full name replaces the search label and narrows the list.
        assertEquals("朝阳区", ((TextView) list.findViewById(R.id.tv_search)).getText().toString());
        assertTrue(AppDriver.runUntil(10000, () -> shows(list, "北京国贸云栖酒店")));
    }

    @Test
    public void starAndPriceFromHomeNarrowTheListAndNothingShowsEmpty() throws Exception {
        Activity list = AppDriver.launch(listIntent("北京", "2", "0-300"));
        assertTrue(AppDriver.runUntil(10000, () -> shows(list, "北京海淀快捷酒店")));
        Activity none = AppDriver.launch(listIntent("北京", "5", "0-300"));
        // With no match, the 星级价格 tab text is no longer shown; the extra wait then checks that no
        // late reply fills the list.
        assertTrue(AppDriver.runUntil(10000, () -> byText(none.getWindow().getDecorView(), "星级价格") == null));
        AppDriver.runUntil(2000, () -> false);
        assertTrue(names(none).isEmpty());
    }

    @Test
    public void filterPanelNarrowsByBrandAndService() throws Exception {
        Activity list = AppDriver.launch(listIntent("北京", "", ""));
        assertTrue(AppDriver.runUntil(10000, () -> shows(list, "北京国贸云栖酒店", "北京海淀快捷酒店")));
        View root = list.getWindow().getDecorView();
        // The label is matched together with its two leading spaces.
        tap(byText(root, "  筛选"));
        com.dranoren.yunticketing.ui.hotel.view.MutilFilterView panel = find(root, com.dranoren.yunticketing.ui.hotel.view.MutilFilterView.class);
        assertTrue(AppDriver.runUntil(5000, () -> byText(panel, "快捷") != null));
        Thread.sleep(600); // the panel ignores taps closer than 500 ms
        // Taps the whole recycler row that holds 快捷, not only its text view.
        tap(rowOf(byText(panel, "快捷")));
        tap(panel.findViewById(R.id.btn_sure));
        assertTrue(AppDriver.runUntil(10000, () -> shows(list, "北京海淀快捷酒店")));
        // tv_tip_count counts the chosen filter items: 1 for the brand alone.
        assertEquals("1", ((TextView) list.findViewById(R.id.tv_tip_count)).getText().toString());

        // Service: 健身房 only at 北京国贸云栖酒店, and the brand stays 快捷: nothing fits.
        tap(byText(root, "  筛选"));
        Thread.sleep(600);
        // 设施服务 switches the panel to the service group; the short idle lets it redraw before the
        // next tap.
        tap(rowOf(byText(panel, "设施服务")));
        AppDriver.runUntil(300, () -> false);
        Thread.sleep(600);
        tap(rowOf(byText(panel, "健身房")));
        tap(panel.findViewById(R.id.btn_sure));
        assertTrue(AppDriver.runUntil(10000, () -> names(list).isEmpty()));
        // Adding 健身房 to 快捷 makes the count 2.
        assertEquals("2", ((TextView) list.findViewById(R.id.tv_tip_count)).getText().toString());
    }

    @Test
    public void fourTabs_aDistrictNarrowsTheList() throws Exception {
        // Not located, the city chosen on the hotel home: the list gets its areaId.
        Activity list = AppDriver.launch(listIntent(null, "", "").putExtra("areaId", "110100").putExtra("isLocation", "0"));
        // areaId 110100 with isLocation 0 lists both hotels, the same as the located case.
        assertTrue(AppDriver.runUntil(10000, () -> shows(list, "北京国贸云栖酒店", "北京海淀快捷酒店")));
        View root = list.getWindow().getDecorView();
        for (String tab : new String[]{"综合排序", "星级价格", "位置区域", "  筛选"}) {
            assertTrue(tab, byText(root, tab) != null);
        }
        tap(byText(root, "位置区域"));
        ListView districts = find(root, ThreadListView.class).getMiddleListView();
        assertTrue(AppDriver.runUntil(5000, () -> byText(districts, "海淀区") != null));
        Thread.sleep(600); // the panel ignores taps closer than 500 ms
        // performItemClick takes the child at the adapter position minus the first visible
        // position.
        int at = districts.getPositionForView(byText(districts, "海淀区"));
        districts.performItemClick(districts.getChildAt(at - districts.getFirstVisiblePosition()), at, at);
        assertTrue(AppDriver.runUntil(10000, () -> shows(list, "北京海淀快捷酒店")));
        // Once a district is chosen, the tab shows its name, so 位置区域 is no longer found.
        assertTrue("the tab reads the district", byText(root, "位置区域") == null);

        // the top-level 不限, which has no places, lifts the area again
        tap(byText(root, "海淀区"));
        // The tab now reads 海淀区; its left list holds the top-level kinds.
        ListView kinds = find(root, ThreadListView.class).getLeftListView();
        Thread.sleep(600);
        int any = kinds.getPositionForView(byText(kinds, "不限"));
        kinds.performItemClick(kinds.getChildAt(any - kinds.getFirstVisiblePosition()), any, any);
        assertTrue(AppDriver.runUntil(10000, () -> shows(list, "北京国贸云栖酒店", "北京海淀快捷酒店")));
        // Lifting the area restores the 位置区域 label.
        assertTrue(byText(root, "位置区域") != null);
    }

    /** The recycler row (item view) that holds v. */
    static View rowOf(View v) {
        // Climbs parents until the parent is a RecyclerView; v must lie inside one.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    static <T extends View> T find(View v, Class<T> type) {
        // Depth-first in child index order, the root included; returns the first view of the type,
        // or null if none.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T f = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    static RecyclerView recycler(Activity list) {
        // The list's recycler sits inside swipeLayout within filter_drop_menu.
        return (RecyclerView) list.findViewById(R.id.filter_drop_menu).findViewById(R.id.swipeLayout).findViewById(R.id.recyclerview);
    }

    static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView f = findList(((android.view.ViewGroup) v).getChildAt(i));
                // A ListView found below the root is returned only if visible, so hidden menus are
                // skipped; a ListView root is returned whatever its visibility.
                if (f != null && f.getVisibility() == View.VISIBLE) {
                    return f;
                }
            }
        }
        return null;
    }
}
