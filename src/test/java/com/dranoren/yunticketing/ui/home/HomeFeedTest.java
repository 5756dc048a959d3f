/*
 * Robolectric tests that drive MainActivity against the server from AppDriver.server(). openHome
 * stores a city row, builds the activity and waits until the module grid has tiles. The tests then
 * click tiles and banner images and check which screen the next started Intent names. Others
 * choose a city through CityActivity and check both the home label and the database, or set the
 * store's latestApkCode and forceUpdate to bring up the update dialog. resetServer puts those two
 * store fields back after every test.
 */
package com.dranoren.yunticketing.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranoren.yunticketing.AppDriver;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.home.model.HomeModel_v3;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.server.StandInServer;
import com.dranoren.yunticketing.ui.AirTicket.activity.PlanTicketActivity_v2;
import com.dranoren.yunticketing.ui.ShoppingMall.activity.ShopingMallWebviewActivity;
import com.dranoren.yunticketing.ui.TrainTickets.activity.TrainH5Activity;
import com.dranoren.yunticketing.ui.TrainTickets.activity.TrainTicketHomeActivity;
import com.dranoren.yunticketing.ui.home.activity.CityActivity;
import com.dranoren.yunticketing.ui.home.activity.MainActivity;
import com.dranoren.yunticketing.ui.home.bean.SelectCity;
import com.dranoren.yunticketing.ui.hotel.activity.HotelIndexActivity;
import com.dranoren.yunticketing.ui.lottery.LotteryX5WebViewActivity;
import com.dranoren.yunticketing.utils.SharepreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Home feed (banners, module grid and what each opens), choosing the city from home,
 * the update check on home resume.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HomeFeedTest {

    /** MainActivity as SplashAdActivity opens it, with a city stored; waits for the home grid. */
    static MainActivity openHome(String city) throws Exception {
        // The server is started before the activity is built, so the home requests made during
        // setup() have something to answer them.
        AppDriver.server();
        SelectCity c = new SelectCity();
        c.setAreaId(110100);
        c.setAreaName(city);
        c.save();
        // setup() takes the activity through create, start and resume, so the home requests are
        // already sent when it returns.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).setup().get();
        View root = main.getWindow().getDecorView();
        // The grid is filled once the server answers, so the code polls for up to 10 s; the mall
        // tile being present counts as a filled grid.
        assertTrue("home grid filled", AppDriver.runUntil(10000, () -> tileOf(root, "商城") != null));
        return main;
    }

    /** The picture of the grid tile titled title (the tile carries its module as its tag). */
    private static View tile(View root, String title) {
        View tile = tileOf(root, title);
        assertNotNull("tile " + title, tile);
        return tile;
    }

    /**
     * Depth-first search that matches on the Section3Bean tag's title, not on shown text, so a
     * tile made only of a picture can still be found; it returns null when nothing matches, which
     * the polling in openHome relies on.
     */
    private static View tileOf(View v, String title) {
        if (v.getTag() instanceof HomeModel_v3.DataBean.Section3Bean
                && title.equals(((HomeModel_v3.DataBean.Section3Bean) v.getTag()).getTitle())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = tileOf(((ViewGroup) v).getChildAt(i), title);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    @After
    public void resetServer() throws Exception {
        // Only these two store fields are changed by the update tests, and both are restored
        // whether a test passes or fails.
        AppDriver.server().store().latestApkCode = 1;
        AppDriver.server().store().forceUpdate = false;
    }

    @Test
    public void gridAndBannersOpenTheirPages() throws Exception {
        MainActivity main = openHome("北京");
        View root = main.getWindow().getDecorView();
        List<String> texts = AppDriver.texts(root);
        // The stored city name and the app title are expected among the texts shown on home.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("北京", "云票")));

        // The two arrays are read in parallel by index, so the title at position i must open the
        // page class at position i.
        String[] titles = {"机票", "酒店", "火车票", "商城"};
        Class<?>[] pages = {PlanTicketActivity_v2.class, HotelIndexActivity.class, TrainTicketHomeActivity.class,
                ShopingMallWebviewActivity.class};
        for (int i = 0; i < titles.length; i++) {
            tile(root, titles[i]).performClick();
            // Each click is checked against the next started Intent within 2 s, so every tile's
            // Intent is taken before the following tile is clicked.
            Intent next = AppDriver.nextStarted(main, 2000);
            assertNotNull(titles[i], next);
            assertEquals(titles[i], pages[i].getName(), next.getComponent().getClassName());
        }

        // The first banner roller holds H5 pages, the second the lottery.
        View banner = AppDriver.findShown(AppDriver.findShown(root, R.id.rpv_home_ad_01), R.id.sdv_home_ad);
        banner.performClick();
        Intent h5 = AppDriver.nextStarted(main, 2000);
        assertEquals(TrainH5Activity.class.getName(), h5.getComponent().getClassName());
        // H5 banners hand their address to TrainH5Activity under the extra "url".
        assertEquals("http://app-v2.tickets.example/apiHtml/sale.html", h5.getStringExtra("url"));

        View lottery = AppDriver.findShown(AppDriver.findShown(root, R.id.rpv_home_ad_02), R.id.sdv_home_ad);
        lottery.performClick();
        Intent draw = AppDriver.nextStarted(main, 2000);
        assertEquals(LotteryX5WebViewActivity.class.getName(), draw.getComponent().getClassName());
        // The lottery screen reads its address from "mUrl" instead, which is why the key differs
        // from the H5 banner's.
        assertEquals("http://app-v2.tickets.example/apiHtml/lottery.html", draw.getStringExtra("mUrl"));
    }

    /** Screens taller than 1920 px get the footer with the stand-in's slogan. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void tallScreenShowsTheFooterSlogan() throws Exception {
        // xxhdpi has a density factor of 3, so 891 dp gives 2673 px of height, above the 1920 px
        // at which the footer appears.
        MainActivity main = openHome("北京");
        assertTrue(AppDriver.runUntil(3000, () -> AppDriver.texts(main.getWindow().getDecorView()).contains("云票，让出行更简单")));
    }

    @Test
    public void choosingAnotherCityReloadsHome() throws Exception {
        MainActivity main = openHome("北京");
        View root = main.getWindow().getDecorView();
        // Tapping the location label is what opens the city picker.
        AppDriver.findShown(root, R.id.tv_location).performClick();
        Intent city = AppDriver.nextStarted(main, 2000);
        assertEquals(CityActivity.class.getName(), city.getComponent().getClassName());
        // The Intent is only recorded, so the picker is launched by hand to act on it.
        Activity cities = AppDriver.launch(city);
        View croot = cities.getWindow().getDecorView();
        // The city list loads asynchronously, so the code waits for the row before clicking it.
        assertTrue(AppDriver.runUntil(10000, () -> HomePages.shownText(croot, "上海") != null));
        HomePages.shownText(croot, "上海").performClick();
        assertTrue(cities.isFinishing());
        // The home label changes only after the picker closes and home reloads, hence the 5 s
        // poll.
        assertTrue(AppDriver.runUntil(5000, () -> "上海".contentEquals(((TextView) AppDriver.findShown(root, R.id.tv_location)).getText())));
        assertEquals("上海", DataSupport.findFirst(SelectCity.class).getAreaName());
        // A count of one shows that choosing a city replaces the stored row instead of adding a
        // second.
        assertEquals(1, DataSupport.count(SelectCity.class));
    }

    @Test
    public void newerVersionOffersUpdateAndNextTimeRemembersIt() throws Exception {
        StandInServer server = AppDriver.server();
        // Setting latestApkCode to 99 makes the server offer a newer version; the dialog shows it
        // as V1.0.99.
        server.store().latestApkCode = 99;
        MainActivity main = openHome("北京");
        assertTrue(AppDriver.runUntil(5000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = AppDriver.texts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("最新版本：V1.0.99"));
        assertTrue(texts.toString(), texts.contains("1.修复已知问题;\n2.优化体验。"));
        dialog.findViewById(R.id.btn_update_next_time).performClick();
        assertFalse(dialog.isShowing());
        // Choosing "next time" stores the offered code under VersionCode in the SP_NAME
        // preferences; the second launch is checked against this value.
        assertEquals("99", SharepreferenceUtil.getSharePreString(main, Constants.SP_NAME, "VersionCode", ""));

        // The same version is not offered again on the next resume.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The condition is never true, so this call just runs the loopers for the full 2 s and
        // lets the second home's update check finish.
        AppDriver.runUntil(2000, () -> false);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // A failure means that some dialog other than the first is showing and carries the
            // "next time" button, that is, the same version was offered again.
            assertFalse(d != dialog && d.isShowing() && d.findViewById(R.id.btn_update_next_time) != null);
        }
    }

    @Test
    public void forcedUpdateCannotBeSkipped() throws Exception {
        AppDriver.server().store().latestApkCode = 99;
        AppDriver.server().store().forceUpdate = true;
        MainActivity main = openHome("北京");
        assertTrue(AppDriver.runUntil(5000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View next = dialog.findViewById(R.id.btn_update_next_time);
        // Under a forced update the "next time" button may be hidden; if it is shown, clicking it
        // must still leave the dialog open.
        if (next.getVisibility() == View.VISIBLE) {
            next.performClick();
        }
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_update_now).performClick();
        // The Intent is read at once without waiting, because "update now" starts the ACTION_VIEW
        // download from within the click.
        Intent view = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://app-v2.tickets.example/apiImage/app.apk", view.getDataString());
    }
}
