package com.dranoren.yunticketing.ui.movie;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranoren.yunticketing.AppDriver;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.server.StandInServer;
import com.dranoren.yunticketing.server.Store;
import com.dranoren.yunticketing.ui.home.bean.SelectCity;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.utils.MD5Util;
import com.dranoren.yunticketing.utils.SharepreferenceUtil;
import com.google.gson.JsonParser;

import org.litepal.crud.DataSupport;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Movie-area test steps: a chosen city, a logged-in user, finding and tapping shown texts. */
final class MovieSteps {
    private MovieSteps() {
    }

    /** The stand-in runs, the DES key is fetched, Beijing is the chosen city (as CityActivity stores it);
     * no movie order is left unpaid. */
    static StandInServer start() throws Exception {
        StandInServer server = AppDriver.server();
        DataSupport.deleteAll(SelectCity.class);
        SelectCity city = new SelectCity();
        city.setAreaId(110100);
        city.setAreaName("北京");
        city.setPinYin("beijing");
        city.setShortName("北京");
        city.setParentId(110000);
        city.save();
        // The session DES key, fetched and stored as SplashActivity does at the start.
        String key = JsonParser.parseString(post("/commons/getDesKey", "sign=x")).getAsJsonObject().get("data").getAsString();
        Context app = RuntimeEnvironment.getApplication();
        SharepreferenceUtil.putSharePreStr(app, Constants.DES_KEY_DATE, "keydate1", "2");
        SharepreferenceUtil.putSharePreStr(app, Constants.DES_KEY_DATE, "keydate2", key);
        for (Store.Order o : server.store().orders()) {
            if (o.sortId == 1 && o.status == 0) {
                o.status = 3;
            }
        }
        return server;
    }

    /** The user logged in, stored as LoginActivity stores it (the password as its upper-case MD5). */
    static UserBean login() {
        DataSupport.deleteAll(UserBean.class);
        UserBean user = new UserBean();
        user.setLoginName(Store.LOGIN_NAME);
        user.setMoblie(Store.LOGIN_NAME);
        user.setPsw(MD5Util.up32(Store.PASSWORD));
        user.setDeviceId("test-device");
        user.save();
        return user;
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Waits until the text is shown on the screen. */
    static boolean waitText(Activity a, String text, long ms) {
        return AppDriver.runUntil(ms, () -> shownText(root(a), text) != null);
    }

    /** The first shown TextView whose text contains text, or null. */
    static TextView shownText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView f = shownText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Taps the nearest clickable view that holds the shown text. */
    static void tapText(Activity a, String text) {
        tapIn(root(a), text);
    }

    /** Taps the nearest clickable view under root that holds the shown text. */
    static void tapIn(View root, String text) {
        View v = shownText(root, text);
        if (v == null) {
            throw new AssertionError("not shown: " + text + " in " + AppDriver.texts(root));
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The device has granted location and stands at Beijing's Guomao (a GPS fix). */
    static void deviceInBeijing() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        deviceAt(39.909, 116.46);
    }

    /** The device's GPS fix moves to that place. */
    static void deviceAt(double latitude, double longitude) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        Shadows.shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** The host's geocoder (host setup): a fix north of 39.95 lies at Zhongguancun, Haidian, Beijing; any other at Guomao, Chaoyang. */
    @Implements(Geocoder.class)
    public static class BeijingGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            boolean north = latitude > 39.95;
            Address a = new Address(Locale.CHINA);
            a.setAdminArea("北京市");
            a.setLocality("北京市");
            a.setSubLocality(north ? "海淀区" : "朝阳区");
            a.setThoroughfare(north ? "中关村大街" : "建国门外大街");
            a.setFeatureName(north ? "中关村广场" : "国贸大厦");
            return Collections.singletonList(a);
        }
    }

    /** Posts a form straight to the stand-in (as another buyer would), through the JVM's proxy; the answer's text. */
    static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection)
                new URL("http://app-v2.tickets.example/apiPlane/api" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes("UTF-8"));
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        return new String(readAll(in), "UTF-8");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void tap(Activity a, int id) {
        View v = AppDriver.findShown(root(a), id);
        if (v == null) {
            throw new AssertionError("view not shown: " + a.getResources().getResourceEntryName(id));
        }
        v.performClick();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the next started activity and starts it. */
    static Activity follow(Activity from, Class<?> expected) throws Exception {
        Intent next = AppDriver.nextStarted(from, 10000);
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing; shown " + AppDriver.texts(root(from))
                    + " toast " + toast());
        }
        if (!expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("started " + next.getComponent().getClassName() + " not " + expected.getName());
        }
        return AppDriver.launch(next);
    }
}
