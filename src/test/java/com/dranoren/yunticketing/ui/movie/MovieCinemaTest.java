/*
 * Tests the cinema list for film 5001 and the screens it leads to: day tabs, relocating, search,
 * and the district and time filter. Setup starts the app and places the device in Beijing, and the
 * class shadows geocoding with MovieSteps.BeijingGeocoder, so the address line and the listed
 * cinemas come from those fixed places. Each day tab is a fragment, which page finds by the
 * position in its arguments. The tests check results by the cinema id, date and time extras
 * carried into the showtimes intent.
 */
package com.dranoren.yunticketing.ui.movie;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.dranoren.yunticketing.AppDriver;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.movie.activity.CinemaDetailListActivity;
import com.dranoren.yunticketing.ui.movie.activity.MovieCinemaSearchActivity;
import com.dranoren.yunticketing.ui.movie.activity.MovieFilterResultActivity;
import com.dranoren.yunticketing.ui.movie.activity.MovieScreenActivity;
import com.dranoren.yunticketing.ui.movie.activity.MovieTheatreSoreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import com.yxp.permission.util.lib.PermissionUtil;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static com.dranoren.yunticketing.ui.movie.MovieSteps.root;
import static com.dranoren.yunticketing.ui.movie.MovieSteps.shownText;
import static com.dranoren.yunticketing.ui.movie.MovieSteps.tapText;
import static com.dranoren.yunticketing.ui.movie.MovieSteps.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Cinemas showing a film (by day), cinema search, filter by district and time. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp", shadows = MovieSteps.BeijingGeocoder.class)
public class MovieCinemaTest {

    @Before
    public void setUp() throws Exception {
        MovieSteps.start();
        MovieSteps.deviceInBeijing();
    }

    /**
     * Returns today shifted by offset days in the default time zone, formatted with pattern.
     * Offset 1 with MM-dd gives tomorrow as month-day, which is how the 明日 tab label is written.
     */
    static String day(int offset, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    /** The cinema list as the film detail's "影院排期" starts it, with its tabs loaded. */
    static Activity cinemas() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MovieTheatreSoreActivity.class);
        i.putExtra("filmId", "5001");
        Activity a = AppDriver.launch(i);
        // Waiting for the 明日 tab shows that the day tabs are built. The failure message adds the
        // last toast to the shown texts.
        assertTrue(AppDriver.texts(root(a)).toString() + MovieSteps.toast(), waitText(a, "明日" + day(1, "MM-dd"), 10000));
        return a;
    }

    /**
     * Finds the day fragment whose mCurrentPosition argument equals position (1 is the tomorrow
     * tab used here) and returns its view. It throws when no fragment matches, for example before
     * the tabs exist.
     */
    static View page(Activity a, int position) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("mCurrentPosition", -1) == position) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + position);
    }

    @Test
    public void cinemasByDay_tapOpensShowtimes() throws Exception {
        Activity a = cinemas();
        // The address text for the device's starting place in Beijing.
        assertTrue(waitText(a, "北京市北京市朝阳区建国门外大街国贸大厦附近", 1000));
        // The user has moved to Zhongguancun and touches 重新定位.
        MovieSteps.deviceAt(39.984, 116.307);
        AppDriver.touch(shownText(root(a), "重新定位"));
        assertTrue(AppDriver.texts(root(a)).toString(), waitText(a, "北京市北京市海淀区中关村大街中关村广场附近", 3000));
        tapText(a, "明日" + day(1, "MM-dd"));
        // The page is read after the tab tap. Waiting for the nearest cinema makes sure its list
        // has loaded before the day header is checked and the other city's cinema is confirmed
        // absent.
        View tomorrow = page(a, 1);
        AppDriver.runUntil(10000, () -> shownText(tomorrow, "云票中关村影城") != null);
        assertNotNull(shownText(tomorrow, "明日场次"));
        assertNotNull(shownText(tomorrow, "云票国贸影城"));
        assertNull("another city's cinema", shownText(tomorrow, "云票外滩影城"));
        MovieSteps.tapIn(tomorrow, "云票中关村影城");
        // The showtimes intent carries the cinema id, the day both as yyyy-MM-dd and as offset 1,
        // and the film id.
        Intent next = AppDriver.nextStarted(a, 3000);
        assertEquals(CinemaDetailListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6002", next.getStringExtra("cinemaId"));
        assertEquals(day(1, "yyyy-MM-dd"), next.getStringExtra("yeardate"));
        assertEquals(1, next.getIntExtra("dateNum", -1));
        assertEquals("5001", next.getStringExtra("filmId"));
    }

    @Test
    public void locationRefused_cinemasStillListed() throws Exception {
        // Location is denied before the screen starts. The half-second wait lets the screen put
        // its permission request in place before refuseLocation answers it.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MovieTheatreSoreActivity.class);
        i.putExtra("filmId", "5001");
        Activity a = AppDriver.launch(i);
        AppDriver.runUntil(500, () -> false);
        refuseLocation(a);
        assertTrue(AppDriver.texts(root(a)).toString(), waitText(a, "云票国贸影城", 10000));
        // The cinemas still load without a location, and the refusal is reported by the toast.
        assertEquals("权限被拒绝", MovieSteps.toast());
        // 重新定位, refused again: the locating ends.
        AppDriver.touch(shownText(root(a), "重新定位"));
        AppDriver.runUntil(500, () -> false);
        refuseLocation(a);
        // After the second refusal the screen stops locating and shows 定位失败！.
        assertTrue(AppDriver.texts(root(a)).toString(), waitText(a, "定位失败！", 3000));
    }

    /** The user refuses on the system dialog that the screen's permission request shows. */
    private static void refuseLocation(Activity a) {
        // Delivers a denial for fine location straight to the permission library's RequestFragment
        // with request code 1, as the system dialog's answer would. Other fragments are left
        // alone.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f instanceof PermissionUtil.RequestFragment) {
                f.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        new int[]{PackageManager.PERMISSION_DENIED});
            }
        }
    }

    @Test
    public void searchByName_andNoResult() throws Exception {
        Activity a = cinemas();
        tapText(a, "搜索");
        Activity search = MovieSteps.follow(a, MovieCinemaSearchActivity.class);
        EditText box = (EditText) search.findViewById(R.id.et_search);
        // Setting the text is enough to bring results; no submit is tapped.
        box.setText("中关村");
        assertTrue(AppDriver.texts(root(search)).toString(), waitText(search, "云票中关村影城", 10000));
        assertNull(shownText(root(search), "云票国贸影城"));
        tapText(search, "云票中关村影城");
        Intent next = AppDriver.nextStarted(search, 3000);
        assertEquals(CinemaDetailListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6002", next.getStringExtra("cinemaId"));

        // A word with no match replaces the earlier results with 没有找到相关影院.
        box.setText("不存在的影院");
        assertTrue(AppDriver.texts(root(search)).toString(), waitText(search, "没有找到相关影院", 10000));
        assertNull(shownText(root(search), "云票中关村影城"));

        // typed, then cleared at once: the late answer for the old word is not shown
        box.setText("中关村");
        box.setText("");
        // Runs out the three seconds with a never-true condition, giving the answer for 中关村 time
        // to arrive before the list is checked.
        AppDriver.runUntil(3000, () -> false);
        assertNull(AppDriver.texts(root(search)).toString(), shownText(root(search), "云票中关村影城"));
    }

    @Test
    public void filterByDistrictAndTime() throws Exception {
        Activity a = cinemas();
        tapText(a, "筛选");
        Activity screen = MovieSteps.follow(a, MovieScreenActivity.class);
        assertTrue(AppDriver.texts(root(screen)).toString(), waitText(screen, "19-21点", 10000));
        // Picking 海淀区 and 19-21点 yields regionName 海淀区 and the hours as four-digit strings, 19
        // becoming 1900 and 21 becoming 2100.
        tapText(screen, "海淀区");
        tapText(screen, "19-21点");
        // The toolbar's right text confirms the filter and opens the result screen.
        MovieSteps.tap(screen, R.id.tv_main_toolbar_right);
        Intent resultIntent = AppDriver.nextStarted(screen, 3000);
        assertEquals(MovieFilterResultActivity.class.getName(), resultIntent.getComponent().getClassName());
        assertEquals("海淀区", resultIntent.getStringExtra("regionName"));
        assertEquals("1900", resultIntent.getStringExtra("startTime"));
        assertEquals("2100", resultIntent.getStringExtra("endTime"));
        Activity result = AppDriver.launch(resultIntent);
        assertTrue(AppDriver.texts(root(result)).toString(), waitText(result, "云票中关村影城", 10000));
        // Only 海淀区 cinemas are listed, and tapping one passes the same time window into its
        // showtimes intent.
        assertNull("a 朝阳区 cinema", shownText(root(result), "云票国贸影城"));
        tapText(result, "云票中关村影城");
        Intent showtimes = AppDriver.nextStarted(result, 3000);
        assertEquals("1900", showtimes.getStringExtra("startTime"));
        assertEquals("2100", showtimes.getStringExtra("endTime"));
    }
}
