/*
 * Robolectric tests for the hotel home page, the city list and the keyword search, checking the
 * extras each page passes on. setUp stores a fixed location in shared preferences, so the home
 * page can resolve the city from it. tap and byText are shared helpers that HotelOrderJobsTest
 * also imports. The tests launch pages, answer their started activities through receiveResult or
 * by launching the intent, and then read the intents the pages start next.
 */
package com.dranoren.yunticketing.ui.hotel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dranoren.yunticketing.AppDriver;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.AirTicket.activity.AirDateSelectActivity;
import com.dranoren.yunticketing.ui.hotel.activity.HotelCityActivity;
import com.dranoren.yunticketing.ui.hotel.activity.HotelIndexActivity;
import com.dranoren.yunticketing.ui.hotel.activity.HotelListActivity;
import com.dranoren.yunticketing.ui.hotel.activity.HotelSearchActivity;
import com.dranoren.yunticketing.ui.hotel.bean.HotelSelectCity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Hotel home (dates, star/price, search), city choice, place/keyword suggestions.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelSearchJobsTest {

    @Before
    public void setUp() throws Exception {
        // Called only for its effect before any page is built; the returned server is not used
        // here.
        AppDriver.server();
        // The start stored the device's fix, as SplashActivity does: Beijing's Guomao.
        com.dranoren.yunticketing.utils.SharepreferenceUtil.putSharePreStr(RuntimeEnvironment.getApplication(),
                com.dranoren.yunticketing.base.Constants.SP_NAME, "lat", "39.909");
        // Latitude and longitude are stored as strings under the app's preference name, where the
        // home page reads its location.
        com.dranoren.yunticketing.utils.SharepreferenceUtil.putSharePreStr(RuntimeEnvironment.getApplication(),
                com.dranoren.yunticketing.base.Constants.SP_NAME, "lng", "116.46");
    }

    /**
     * A user's tap: the main looper runs before it (ButterKnife lets one tap through per looper turn).
     * ButterKnife's re-enable is a runnable on the looper; one left queued by an earlier test is
     * dropped when Robolectric resets the looper, so the flag is set back first.
     */
    static void tap(View v) {
        // Idles the looper first so any pending work, such as a queued re-enable, runs before the
        // click.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        try {
            // The flag is a static field, so it is set through reflection with a null instance.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException ignored) {
            // another ButterKnife version: nothing to reset
        }
        v.performClick();
        // Idles again so anything the click posted, such as dialogs, toasts or started activities,
        // runs before the caller checks.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static View byText(View root, String text) {
        // Matches only the whole text of a visible TextView, searching depth-first; a parent's
        // visibility is not checked.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.getVisibility() == View.VISIBLE) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View f = byText(((ViewGroup) root).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    static HotelSelectCity beijing() {
        // Clears earlier city choices, so this saved city is the only stored choice.
        DataSupport.deleteAll(HotelSelectCity.class);
        HotelSelectCity c = new HotelSelectCity();
        c.setAreaId("110100");
        c.setAreaName("北京");
        c.setLetter("B");
        c.save();
        return c;
    }

    @Test
    public void homeSendsCityDatesAndStarToTheList() throws Exception {
        Activity home = Robolectric.buildActivity(HotelIndexActivity.class).setup().get();
        TextView city = (TextView) home.findViewById(R.id.hotel_position_name_tv);
        // First visit: the home locates the city from the stored fix.
        assertTrue(AppDriver.runUntil(10000, () -> "北京市".equals(city.getText().toString())));

        tap(home.findViewById(R.id.select_time_rl));
        Intent pick = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(AirDateSelectActivity.class.getName(), pick.getComponent().getClassName());
        // Stands in for the date picker's answer: the stay runs from 2027-01-10 to 2027-01-12.
        Shadows.shadowOf(home).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("startDate", "2027-01-10").putExtra("endDate", "2027-01-12"));
        assertEquals("01-10", ((TextView) home.findViewById(R.id.enter_time_tv)).getText().toString());
        // From 01-10 to 01-12 is two nights.
        assertEquals("共2晚", ((TextView) home.findViewById(R.id.total_day_tv)).getText().toString());

        // The star/price dialog opens once the index request has answered.
        assertTrue(AppDriver.runUntil(10000, () -> {
            // Taps again on every poll, because the dialog opens only after the index request has
            // answered.
            tap(home.findViewById(R.id.search_price_tv));
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        }));
        Dialog d = ShadowDialog.getLatestDialog();
        tap(byText(d.getWindow().getDecorView(), "高档型"));
        tap(byText(d.getWindow().getDecorView(), "600-1000"));
        tap(byText(d.getWindow().getDecorView(), "确定"));
        assertEquals("600-1000/高档型", ((TextView) home.findViewById(R.id.search_price_tv)).getText().toString());

        tap(home.findViewById(R.id.search_BT));
        Intent list = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(HotelListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("北京", list.getStringExtra("areaName"));
        assertEquals("1", list.getStringExtra("isLocation"));
        assertEquals("2027-01-10", list.getStringExtra("startDate"));
        assertEquals("2027-01-12", list.getStringExtra("endDate"));
        // Choosing 高档型 sends searchType "4", and the price band goes as the text "600-1000".
        assertEquals("4", list.getStringExtra("searchType"));
        assertEquals("600-1000", list.getStringExtra("searchPrice"));
    }

    @Test
    public void cityListChoiceBecomesTheHomeCity() throws Exception {
        beijing();
        org.robolectric.android.controller.ActivityController<HotelIndexActivity> ctrl = Robolectric.buildActivity(HotelIndexActivity.class).setup();
        Activity home = ctrl.get();
        TextView name = (TextView) home.findViewById(R.id.hotel_position_name_tv);
        assertTrue(AppDriver.runUntil(10000, () -> "北京市".equals(name.getText().toString()))); // located first
        tap(name);
        Intent cityIntent = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(HotelCityActivity.class.getName(), cityIntent.getComponent().getClassName());
        Activity cities = AppDriver.launch(cityIntent);
        View root = cities.getWindow().getDecorView();
        android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) cities.findViewById(R.id.rv_hotel_city);
        assertTrue(AppDriver.runUntil(10000, () -> rv.getAdapter().getItemCount() > 2));
        // The RecyclerView binds only rows near the screen, so it scrolls one position at a time
        // until a "上海" row is drawn.
        for (int p = 2; p < rv.getAdapter().getItemCount() && byText(root, "上海") == null; p++) {
            rv.scrollToPosition(p);
            AppDriver.runUntil(200, () -> false);
        }
        tap(byText(root, "上海"));
        assertTrue(cities.isFinishing());
        // The choice is saved through LitePal with Shanghai's area id 310100, and findLast reads
        // the newest record.
        assertEquals("310100", DataSupport.findLast(HotelSelectCity.class).getAreaId());

        // Pausing and resuming the home page makes it pick up the newly stored city.
        ctrl.pause().resume(); // back on the home
        assertEquals("上海", name.getText().toString());
        tap(home.findViewById(R.id.search_BT));
        assertEquals("310100", Shadows.shadowOf(home).getNextStartedActivity().getStringExtra("areaId"));
    }

    @Test
    public void keywordSuggestionFillsTheHomeSearch() throws Exception {
        Activity home = Robolectric.buildActivity(HotelIndexActivity.class).setup().get();
        TextView city = (TextView) home.findViewById(R.id.hotel_position_name_tv);
        // Waits only for the home page to show some city name before opening the search page.
        assertTrue(AppDriver.runUntil(10000, () -> city.getText().length() > 0));
        tap(home.findViewById(R.id.search_position_tv));
        Intent searchIntent = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals("北京", searchIntent.getStringExtra("areaName"));
        Activity search = AppDriver.launch(searchIntent);
        ((EditText) search.findViewById(R.id.et_search)).setText("云栖");
        tap(search.findViewById(R.id.search_tv));
        ListView lv = (ListView) search.findViewById(R.id.search_result_lv);
        assertTrue(AppDriver.runUntil(10000, () -> lv.getVisibility() == View.VISIBLE && lv.getAdapter().getCount() > 0));
        // The search is limited to the Beijing area, so only one of the two "云栖" hotels is listed.
        assertEquals(1, lv.getAdapter().getCount()); // the Shanghai 云栖 is not in Beijing
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        assertTrue(search.isFinishing());
        assertEquals("北京国贸云栖酒店", ((TextView) home.findViewById(R.id.search_position_tv)).getText().toString());

        tap(home.findViewById(R.id.search_BT));
        Intent list = Shadows.shadowOf(home).getNextStartedActivity();
        assertNotNull(list.getParcelableExtra("searchBean"));
    }

    @Test
    public void searchRefusesEmptyInputAndShowsNoResult() throws Exception {
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), HotelSearchActivity.class)
                .putExtra("areaId", "110100").putExtra("searchName", "");
        Activity search = AppDriver.launch(i);
        tap(search.findViewById(R.id.search_tv));
        assertEquals("请输入位置/酒店名/关键字！", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.et_search)).setText("不存在的酒店");
        tap(search.findViewById(R.id.search_tv));
        View none = search.findViewById(R.id.tv_noting);
        View lv = search.findViewById(R.id.search_result_lv);
        // When there are no hits, the result list is hidden and the "nothing found" view is shown
        // instead.
        assertTrue(AppDriver.runUntil(10000, () -> lv.getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, none.getVisibility());
    }
}
