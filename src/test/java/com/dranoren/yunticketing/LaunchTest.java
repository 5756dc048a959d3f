/*
 * runFromLauncher prepares the environment (server and HTTP proxy through AppDriver, granted
 * permissions, a last-known GPS location), then starts SplashActivity. It waits for each screen to
 * start the next, launches that one and records its simple class name. It stops at MainActivity,
 * after more than six screens, or when nothing starts within 15 s. From home it picks a hot city,
 * waits for the home grid, keeps the activity in last and writes the screenshot. The two tests
 * differ only in the stored splash-banner flag, and that flag decides between the guide and the
 * ad.
 */
package com.dranoren.yunticketing;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.ui.home.activity.MainActivity;
import com.dranoren.yunticketing.ui.home.activity.SplashBannerActivity;
import com.dranoren.yunticketing.utils.SharepreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The start: from the launcher SplashActivity, with permissions granted and a location set,
 * each screen runs and starts the next, until MainActivity shows the home tab. Prints each screen
 * and its texts; writes target/home.png. README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {
    /**
     * The home activity from the last runFromLauncher, read by the first test's grid check.
     */
    private Activity last;

    private List<String> runFromLauncher() throws Exception {
        // Called for its effects: it starts the server once and sets the JVM proxy properties to
        // it.
        AppDriver.server();
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front, so the screens' permission checks pass without a prompt.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9042);
        fix.setLongitude(116.4074);
        fix.setTime(System.currentTimeMillis());
        // The fix is the GPS provider's last known location, with its time set to now.
        Shadows.shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        List<String> path = new ArrayList<>();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (true) {
            show(screen);
            path.add(screen.getClass().getSimpleName());
            // The cap keeps path at no more than seven entries.
            if (screen instanceof MainActivity || path.size() > 6) {
                break;
            }
            // The guide starts nothing by itself; it needs the tap.
            if (screen instanceof SplashBannerActivity) {
                tapExperience(screen);
            }
            // Up to 15 s for the screen to start the next activity; null ends the walk.
            Intent next = AppDriver.nextStarted(screen, 15000);
            if (next == null) {
                break;
            }
            // launch builds and sets up the activity named by the intent's component.
            screen = AppDriver.launch(next);
        }
        if (screen instanceof MainActivity) {
            // With no city stored yet, home opens the city list; a user picks a hot city.
            Intent city = AppDriver.nextStarted(screen, 3000);
            if (city != null) {
                Activity cities = AppDriver.launch(city);
                // Waits up to 10 s for the hot-city view to be shown.
                AppDriver.runUntil(10000, () -> AppDriver.findShown(cities.getWindow().getDecorView(), R.id.tv_hot_01) != null);
                show(cities);
                path.add(cities.getClass().getSimpleName());
                AppDriver.findShown(cities.getWindow().getDecorView(), R.id.tv_hot_01).performClick();
            }
            final Activity home = screen;
            android.support.v7.widget.RecyclerView grid = (android.support.v7.widget.RecyclerView) home.findViewById(R.id.rv_home);
            // Waits for the home grid to hold more than one item.
            AppDriver.runUntil(10000, () -> grid.getAdapter().getItemCount() > 1);
            show(screen);
            last = screen;
            // The decor is drawn at 1080x1920 into this file.
            AppDriver.screenshot(screen, "target/home.png");
            System.out.println("[start] wrote target/home.png");
        }
        return path;
    }

    /** The guide's last page has the button that leads on: page there and tap it, as a user does. */
    private void tapExperience(Activity screen) {
        ViewPager pager = AppDriver.find(screen.getWindow().getDecorView(), ViewPager.class);
        if (pager != null && pager.getAdapter() != null) {
            // Jumps straight to the last page, with no smooth scroll.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            // A condition that is never true just lets the looper run for 300 ms.
            AppDriver.runUntil(300, () -> false);
        }
        View button = AppDriver.findShown(screen.getWindow().getDecorView(), R.id.btn_experience);
        if (button != null) {
            // If no button is shown, nothing is tapped.
            button.performClick();
        }
    }

    private void show(Activity screen) {
        System.out.println("[start] screen " + screen.getClass().getName());
        for (String t : AppDriver.texts(screen.getWindow().getDecorView())) {
            // Newlines are replaced so each text prints on one line.
            System.out.println("[start]   " + t.replace('\n', ' '));
        }
    }

    @Test
    public void firstRunGoesThroughTheGuideToHome() throws Exception {
        List<String> path = runFromLauncher();
        // Expected order: launcher, guide, home, then the city list opened from home.
        assertEquals("SplashActivity", path.get(0));
        assertEquals("SplashBannerActivity", path.get(1));
        assertEquals("MainActivity", path.get(2));
        assertEquals("CityActivity", path.get(3));
        android.support.v7.widget.RecyclerView grid = (android.support.v7.widget.RecyclerView) last.findViewById(R.id.rv_home);
        assertTrue("home modules shown", grid.getAdapter().getItemCount() > 1);
    }

    @Test
    public void laterRunGoesThroughTheAdToHome() throws Exception {
        // With the flag stored as "1", the run is expected to show the ad screen instead of the
        // guide.
        SharepreferenceUtil.putSharePreStr(RuntimeEnvironment.getApplication(), Constants.SPLASH_BANNER_KEY, "key_splash_banner", "1");
        List<String> path = runFromLauncher();
        assertEquals("SplashAdActivity", path.get(1));
        assertEquals("MainActivity", path.get(2));
        // The run must leave "2" under keydate1 in the DES_KEY_DATE preferences.
        assertEquals("2", SharepreferenceUtil.getSharePreString(RuntimeEnvironment.getApplication(), Constants.DES_KEY_DATE, "keydate1", ""));
    }
}
