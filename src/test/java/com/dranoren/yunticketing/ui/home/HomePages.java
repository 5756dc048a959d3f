/*
 * Shared helpers for the home-area tests. started() brings the server up and writes the DES key
 * preferences the splash screen would write; login() builds on it and leaves exactly one UserBean
 * row for Store.LOGIN_NAME. The view helpers search only the visible part of a view tree, and
 * toast() waits for a toast. ask() posts form fields straight to the server through an HTTP proxy
 * on its port; newHotelOrder() uses it with a check-in day that moves one day later on each call.
 */
package com.dranoren.yunticketing.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dranoren.yunticketing.AppDriver;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.server.StandInServer;
import com.dranoren.yunticketing.server.Store;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.utils.MD5Util;
import com.dranoren.yunticketing.utils.SharepreferenceUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.litepal.crud.DataSupport;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** The home area's test helpers: the start's key, a logged-in user, finding and typing into views, asking the stand-in. */
public final class HomePages {
    private HomePages() {
    }

    /** Starts the stand-in and stores a DES key the stand-in reads, where the start (SplashActivity) stores one. */
    public static StandInServer started() throws Exception {
        StandInServer s = AppDriver.server();
        // keydate1 and keydate2 go into the DES_KEY_DATE preferences file, where the app looks for
        // its session key.
        SharepreferenceUtil.putSharePreStr(RuntimeEnvironment.getApplication(), Constants.DES_KEY_DATE, "keydate1", "2");
        SharepreferenceUtil.putSharePreStr(RuntimeEnvironment.getApplication(), Constants.DES_KEY_DATE, "keydate2", Constants.DES_KEY2);
        return s;
    }

    /** started(), then the stand-in's user stored the way LoginActivity stores it. */
    public static UserBean login() throws Exception {
        started();
        // Earlier rows are deleted so that the user saved below is the only one.
        DataSupport.deleteAll(UserBean.class);
        UserBean u = new UserBean();
        u.setLoginName(Store.LOGIN_NAME);
        u.setMoblie(Store.LOGIN_NAME);
        u.setNickName("云票用户");
        u.setToken("tk-" + Store.LOGIN_NAME);
        // The password is stored as MD5Util.up32 of Store.PASSWORD, not as plain text.
        u.setPsw(MD5Util.up32(Store.PASSWORD));
        String id = Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can come back null in the test runtime; an empty string is stored then.
        u.setDeviceId(id == null ? "" : id);
        u.save();
        return u;
    }

    public static Activity open(Class<? extends Activity> cls) throws Exception {
        return AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    public static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The first shown TextView under root whose text is text, or null. */
    public static View shownText(View root, String text) {
        // An invisible or gone view ends the search for its whole subtree, so children of a hidden
        // parent are never matched.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is exact and untrimmed, unlike a contains search, so surrounding spaces
        // prevent a hit.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View f = shownText(((ViewGroup) root).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    public static boolean waitText(Activity a, String text, long ms) {
        return AppDriver.runUntil(ms, () -> shownText(root(a), text) != null);
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void tap(Activity a, int id) {
        View v = a.findViewById(id);
        if (v == null) {
            // The message names the missing id by its resource entry name, so a failure shows
            // which view was expected.
            throw new AssertionError("no view " + a.getResources().getResourceEntryName(id));
        }
        v.performClick();
    }

    /** Waits for a toast and gives its text ("" if none came). */
    public static String toast(long ms) {
        // The wait ends at once if any toast is already recorded, including one from earlier in
        // the test.
        AppDriver.runUntil(ms, () -> ShadowToast.getLatestToast() != null);
        String t = ShadowToast.getTextOfLatestToast();
        return t == null ? "" : t;
    }

    /** Asks the stand-in directly (form fields), to set up or read its state around a job. */
    public static JsonObject ask(String path, String... kv) throws Exception {
        StandInServer s = AppDriver.server();
        // loginName always comes first, so every request is made as the test user.
        StringBuilder body = new StringBuilder("loginName=" + Store.LOGIN_NAME);
        // Pairs are read two at a time and a trailing odd key is dropped; ("roomId", "3001")
        // appends "&roomId=3001". Values are URL-encoded, keys are not.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://app-v2.tickets.example" + path)
                .openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", s.port())));
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // From status 400 up the error stream is read, so JSON error bodies are still parsed and
        // returned.
        InputStream in = c.getResponseCode() >= 400 ? c.getErrorStream() : c.getInputStream();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reading stops when read returns 0 or -1.
        for (int n; (n = in.read(buf)) > 0; ) {
            b.write(buf, 0, n);
        }
        return JsonParser.parseString(new String(b.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * Static counter shared by every call in the same test JVM, so no two orders ask for the same
     * night.
     */
    private static int hotelNights;

    /** A new unpaid hotel order placed at the stand-in (one night, a later one each time, so the room is free); its id. */
    public static String newHotelOrder() throws Exception {
        // The first call checks in on the base day and moves the counter to 1; the next call
        // checks in one day later, each stay lasting one night.
        java.time.LocalDate in = java.time.LocalDate.of(2027, 2, 1).plusDays(hotelNights++);
        JsonObject o = ask("/apiHotelSearch/app/submitOrder", "roomId", "3001", "intoDate", in.toString(),
                "outDate", in.plusDays(1).toString(), "consignee", "张三", "tel", Store.LOGIN_NAME);
        // An answer without an object under "data" counts as a refusal, and the whole answer is
        // shown in the failure.
        if (!o.has("data") || !o.get("data").isJsonObject()) {
            throw new AssertionError("hotel order refused: " + o);
        }
        return o.getAsJsonObject("data").get("orderId").getAsString();
    }
}
