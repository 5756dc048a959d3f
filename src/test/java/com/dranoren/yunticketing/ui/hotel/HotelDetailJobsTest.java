/*
 * Drives the hotel room list and the screens it opens: submit order, room detail, map, facilities
 * H5 page, date calendar, album and picture pager. setUp starts AppDriver.server before each test.
 * Each test then launches the room list from HotelSteps.roomsIntent and waits for ll_room_list to
 * show. Room rows sit under room-type headers in rc_rooms, so roomRow taps a header open when the
 * wanted rate row is not present. Started intents are taken from the activity's shadow one at a
 * time, and they are launched by hand only where their screen is checked too.
 */
package com.dranoren.yunticketing.ui.hotel;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dranoren.yunticketing.AppDriver;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.home.activity.LoginActivity;
import com.dranoren.yunticketing.ui.hotel.activity.HotelAlbumActivity;
import com.dranoren.yunticketing.ui.hotel.activity.HotelAlbumPicPagerActivity;
import com.dranoren.yunticketing.ui.hotel.activity.HotelMapActivity;
import com.dranoren.yunticketing.ui.hotel.activity.HotelRoomDetailActivity;
import com.dranoren.yunticketing.ui.hotel.activity.Html5Activity;
import com.dranoren.yunticketing.ui.hotel.activity.SubmitOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static com.dranoren.yunticketing.ui.hotel.HotelSearchJobsTest.byText;
import static com.dranoren.yunticketing.ui.hotel.HotelSearchJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Hotel detail and room types (map, room page, H5 page, booking), the album.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelDetailJobsTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.server();
    }

    /**
     * Waits up to 10 s for ll_room_list to become visible before handing the screen back.
     */
    static Activity rooms(String wsId, String in, String out) throws Exception {
        Activity rooms = AppDriver.launch(HotelSteps.roomsIntent(wsId, in, out));
        View root = rooms.getWindow().getDecorView();
        assertTrue(AppDriver.runUntil(10000, () -> rooms.findViewById(R.id.ll_room_list).getVisibility() == View.VISIBLE));
        return rooms;
    }

    /** Opens the room type's section and returns the shown room row with that selling text. */
    static View roomRow(Activity rooms, String house, String selling) {
        RecyclerView rv = (RecyclerView) rooms.findViewById(R.id.rc_rooms);
        // Tap the room-type header only when the rate row is absent, so an already open section is
        // not tapped again.
        if (row(rv, selling) == null) {
            tap(row(rv, house));
            // A short idle lets the opened rows lay out before the second search.
            AppDriver.runUntil(300, () -> false);
        }
        return row(rv, selling);
    }

    /**
     * Searches only the children that are attached now, so rows scrolled out of view are not
     * found.
     */
    static View row(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (byText(rv.getChildAt(i), text) != null) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void detailShowsTheHotelAndOpensRoomMapPageAndBooking() throws Exception {
        HotelSteps.logIn();
        Activity rooms = rooms("1001", "2027-01-10", "2027-01-12");
        View root = rooms.getWindow().getDecorView();
        assertEquals("北京国贸云栖酒店", ((TextView) rooms.findViewById(R.id.tv_hotel_title)).getText().toString());
        assertEquals("北京市朝阳区建国门外大街1号", ((TextView) rooms.findViewById(R.id.tv_hotel_location)).getText().toString());
        // The launch range spans two nights, which gives 共2晚.
        assertEquals("共2晚", ((TextView) rooms.findViewById(R.id.tv_total_time)).getText().toString());
        assertNotNull(byText(root, "行政双床房"));
        assertTrue(AppDriver.texts(rooms.findViewById(R.id.ll_bottom)).containsAll(java.util.Arrays.asList("免费WiFi", "停车场", "健身房")));

        View row = roomRow(rooms, "豪华大床房", "无早");
        assertEquals("预订", ((TextView) row.findViewById(R.id.tv_order)).getText().toString());
        tap(row.findViewById(R.id.tv_order));
        // getNextStartedActivity removes the intent it returns, so each later tap is checked
        // against the intent it started itself.
        Intent order = Shadows.shadowOf(rooms).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("3002", order.getStringExtra("roomId"));
        assertEquals("2001", order.getStringExtra("houseId"));
        assertEquals("2027-01-10", order.getStringExtra("intoTime"));
        assertEquals("2027-01-12", order.getStringExtra("outTime"));
        // The booking intent carries the room and house ids, both stay dates and the rate's price,
        // all as strings.
        assertEquals("698", order.getStringExtra("price"));

        tap(row.findViewById(R.id.ll_child_item));
        Intent roomPage = Shadows.shadowOf(rooms).getNextStartedActivity();
        assertEquals(HotelRoomDetailActivity.class.getName(), roomPage.getComponent().getClassName());
        Activity page = AppDriver.launch(roomPage);
        tap(page.findViewById(R.id.room_detail_order_tv));
        // The room detail page's own order button books the same room, 3002.
        assertEquals("3002", Shadows.shadowOf(page).getNextStartedActivity().getStringExtra("roomId"));

        tap(rooms.findViewById(R.id.ll_hotel_position));
        Intent map = Shadows.shadowOf(rooms).getNextStartedActivity();
        assertEquals(HotelMapActivity.class.getName(), map.getComponent().getClassName());
        Activity mapScreen = AppDriver.launch(map);
        assertTrue(AppDriver.texts(mapScreen.getWindow().getDecorView()).contains("北京国贸云栖酒店"));

        tap(rooms.findViewById(R.id.ll_bottom));
        Intent h5 = Shadows.shadowOf(rooms).getNextStartedActivity();
        assertEquals(Html5Activity.class.getName(), h5.getComponent().getClassName());
        // Launching it checks only that the H5 page starts with the intent it was given.
        AppDriver.launch(h5);

        // A new stay: the calendar's dates go to the room list.
        tap(rooms.findViewById(R.id.ll_change_date));
        // The calendar's result is handed back directly; a one-night range turns the summary to
        // 共1晚 and reloads the rooms.
        Intent cal = Shadows.shadowOf(rooms).getNextStartedActivity();
        Shadows.shadowOf(rooms).receiveResult(cal, Activity.RESULT_OK,
                new Intent().putExtra("startDate", "2027-03-01").putExtra("endDate", "2027-03-02"));
        assertEquals("共1晚", ((TextView) rooms.findViewById(R.id.tv_total_time)).getText().toString());
        assertTrue(AppDriver.runUntil(10000, () -> rooms.findViewById(R.id.ll_room_list).getVisibility() == View.VISIBLE));
        // The rows are rebuilt by the reload, so the row is looked up again instead of reused.
        View again = roomRow(rooms, "豪华大床房", "无早");
        tap(again.findViewById(R.id.tv_order));
        // The new check-in date reaches the booking intent.
        assertEquals("2027-03-01", Shadows.shadowOf(rooms).getNextStartedActivity().getStringExtra("intoTime"));
    }

    @Test
    public void bookingWithoutALoginAsksToLogIn() throws Exception {
        // No login happens in this test, so booking sends the user to LoginActivity.
        Activity rooms = rooms("1002", "2027-01-10", "2027-01-11");
        View row = roomRow(rooms, "标准间", "无早");
        tap(row.findViewById(R.id.tv_order));
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(rooms).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void albumShowsGalleriesAndPagesThroughPictures() throws Exception {
        Activity rooms = rooms("1001", "2027-01-10", "2027-01-11");
        tap(rooms.findViewById(R.id.iv_hotel_rooms_album));
        Intent albumIntent = Shadows.shadowOf(rooms).getNextStartedActivity();
        assertEquals(HotelAlbumActivity.class.getName(), albumIntent.getComponent().getClassName());
        Activity album = AppDriver.launch(albumIntent);
        View root = album.getWindow().getDecorView();
        assertTrue(AppDriver.runUntil(10000, () -> byText(root, "外观\n3") != null || AppDriver.texts(root).toString().contains("外观")));
        assertTrue(AppDriver.runUntil(5000, () -> AppDriver.findShown(root, R.id.sdv_movie_stills_item) != null));
        tap(AppDriver.findShown(root, R.id.sdv_movie_stills_item));
        Intent pics = Shadows.shadowOf(album).getNextStartedActivity();
        assertEquals(HotelAlbumPicPagerActivity.class.getName(), pics.getComponent().getClassName());
        // The tapped still passes its gallery id to the pager, which shows 1/3 once that gallery's
        // pictures load.
        assertEquals("1001_1", pics.getStringExtra("galId"));
        Activity pager = AppDriver.launch(pics);
        assertTrue(AppDriver.runUntil(10000, () -> AppDriver.texts(pager.getWindow().getDecorView()).contains("1/3")));

        // a gallery whose pictures don't load: 保存图片 has nothing to save
        Activity failed = AppDriver.launch(new Intent(pager, HotelAlbumPicPagerActivity.class).putExtra("galId", "9999_1"));
        // Waits for the unknown gallery's load to end before tapping save.
        AppDriver.runUntil(2000, () -> false);
        tap(failed.findViewById(R.id.iv_hotal_pic_down));
        // With no picture loaded, the save button only toasts 该图片不存在.
        assertEquals("该图片不存在", ShadowToast.getTextOfLatestToast());
    }
}
