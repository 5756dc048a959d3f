package com.dranoren.yunticketing.ui.AirTicket;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dranoren.yunticketing.AppDriver;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.server.Store;
import com.dranoren.yunticketing.ui.home.bean.SelectCity;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.utils.SharepreferenceUtil;

import org.litepal.crud.DataSupport;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/** Flight tests' shared steps: a logged-in user as LoginActivity stores it, the stand-in, lookups. */
final class FlightSupport {
    private FlightSupport() {
    }

    /** The stand-in runs, the DES key of the day is stored, a city is chosen and the user is logged in. */
    static Store loggedIn() throws Exception {
        Store store = AppDriver.server().store();
        SharepreferenceUtil.putSharePreStr(RuntimeEnvironment.getApplication(), Constants.DES_KEY_DATE, "keydate2", "11111111");
        SelectCity city = new SelectCity();
        city.setAreaId(110100);
        city.setAreaName("北京");
        city.setPinYin("beijing");
        city.save();
        DataSupport.deleteAll(UserBean.class);
        UserBean user = new UserBean();
        user.setLoginName(Store.LOGIN_NAME);
        user.setPsw(Store.PASSWORD);
        user.setDeviceId("device-1");
        user.save();
        // Orders left by an earlier test would block booking (one unpaid flight order at a time).
        for (Store.Order o : store.orders()) {
            if (o.sortId == 5 && o.status == 0) {
                o.status = 3;
            }
        }
        return store;
    }

    /** yyyy-MM-dd, days from today. */
    static String day(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until a toast with that text shows. */
    static boolean toastShows(String text, long ms) {
        return AppDriver.runUntil(ms, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static boolean shows(Activity a, String text, long ms) {
        return AppDriver.runUntil(ms, () -> has(AppDriver.texts(root(a)), text));
    }

    static boolean has(List<String> texts, String part) {
        for (String t : texts) {
            if (t.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** The texts of the dialog shown last, or an empty list. */
    static List<String> dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || d.getWindow() == null ? java.util.Collections.<String>emptyList()
                : AppDriver.texts(d.getWindow().getDecorView());
    }

    /** Taps the shown view with that id under root. */
    static void tap(View root, int id) {
        View v = AppDriver.findShown(root, id);
        if (v == null) {
            throw new AssertionError("no shown view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
        }
        v.performClick();
    }

    /** Taps the first shown TextView whose text is exactly that. */
    static void tapText(View root, String text) {
        View v = findText(root, text);
        if (v == null) {
            throw new AssertionError("no shown text " + text + " in " + AppDriver.texts(root));
        }
        // A text inside a clickable row: click the nearest clickable ancestor.
        View c = v;
        while (c != null && !c.isClickable()) {
            c = c.getParent() instanceof View ? (View) c.getParent() : null;
        }
        (c == null ? v : c).performClick();
    }

    static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The activity the screen started for a result, with the request code, and hands the result back. */
    static void giveResult(Activity caller, Intent started, int resultCode, Intent data) {
        Shadows.shadowOf(caller).receiveResult(started, resultCode, data);
    }

    /** Runs the screen a caller started for a result and returns that screen. */
    static Activity open(Intent started) throws Exception {
        return AppDriver.launch(started);
    }

    /** Hands the finished screen's result back to its caller. */
    static void returnResult(Activity caller, Intent started, Activity finished) {
        org.robolectric.shadows.ShadowActivity s = Shadows.shadowOf(finished);
        Shadows.shadowOf(caller).receiveResult(started, s.getResultCode(), s.getResultIntent());
    }
}
