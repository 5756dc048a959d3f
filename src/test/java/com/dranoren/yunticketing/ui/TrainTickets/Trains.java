package com.dranoren.yunticketing.ui.TrainTickets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranoren.yunticketing.AppDriver;
import com.dranoren.yunticketing.ui.home.bean.SelectCity;
import com.dranoren.yunticketing.ui.home.bean.UserBean;

import org.litepal.crud.DataSupport;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the train job tests: a logged-in user, finding and tapping shown texts. */
final class Trains {
    static final String DATE = "2027-01-10";

    private Trains() {
    }

    /** The state LoginActivity leaves (the one user row) and the city the home screen stored. */
    static void loggedIn() throws Exception {
        AppDriver.server();
        DataSupport.deleteAll(UserBean.class);
        UserBean u = new UserBean();
        u.setLoginName("13800000000");
        u.setPsw("123456");
        u.setToken("tk-13800000000");
        u.save();
        if (DataSupport.findFirst(SelectCity.class) == null) {
            SelectCity c = new SelectCity();
            c.setAreaId(1);
            c.save();
        }
    }

    /** The first search row from..to on DATE, as the results screen gets it. */
    static com.dranoren.yunticketing.ui.TrainTickets.model.TrainSearchListParentModel.DataBean train(String from, String to) {
        final Object[] got = new Object[1];
        com.dranoren.yunticketing.ui.TrainTickets.model.TrainSearchListParentModel.sendTrainSearchListRequest("tk-13800000000",
                from, to, DATE, "0", "0", new com.dranoren.yunticketing.network.OkHttpClientManagerL.ResultCallback<
                        com.dranoren.yunticketing.ui.TrainTickets.model.TrainSearchListParentModel>() {
                    @Override
                    public void onError(com.squareup.okhttp.Request request, String e) {
                        got[0] = e;
                    }

                    @Override
                    public void onResponse(com.dranoren.yunticketing.ui.TrainTickets.model.TrainSearchListParentModel r) {
                        got[0] = r;
                    }
                });
        AppDriver.runUntil(10000, () -> got[0] != null);
        return ((com.dranoren.yunticketing.ui.TrainTickets.model.TrainSearchListParentModel) got[0]).getData().get(0);
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The first shown TextView under root whose text is (or, with part, contains) text. */
    static TextView find(View v, String text, boolean part) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString().trim();
            if (part ? t.contains(text) : t.equals(text)) {
                return (TextView) v;
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView f = find(((ViewGroup) v).getChildAt(i), text, part);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    static boolean shows(View root, String text) {
        return find(root, text, true) != null;
    }

    /** Taps the view showing text, or its nearest clickable parent. */
    static void tap(View root, String text) {
        View v = find(root, text, false);
        if (v == null) {
            throw new AssertionError("no view shows '" + text + "' in " + AppDriver.texts(root));
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Taps text in the latest dialog shown. */
    static void tapInDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null) {
            throw new AssertionError("no dialog");
        }
        tap(d.getWindow().getDecorView(), text);
    }

    static View dialogRoot() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? null : d.getWindow().getDecorView();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static boolean waitFor(long ms, java.util.function.BooleanSupplier c) {
        return AppDriver.runUntil(ms, c);
    }

    /**
     * Lays the window out on a tall screen: the built layouts stack every view, so a list placed
     * last only gets room (and rows) on a tall one.
     */
    static void layoutTall(Activity a) {
        View d = root(a);
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(12000, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 12000);
    }

    /** Runs until the screen shows text; fails with what it shows. */
    static void waitShows(Activity a, String text) {
        if (!AppDriver.runUntil(10000, () -> {
            layoutTall(a);
            return shows(root(a), text);
        })) {
            throw new AssertionError("'" + text + "' not shown; shows " + AppDriver.texts(root(a)) + " toast=" + toast());
        }
    }

    static Intent next(Activity a) {
        return AppDriver.nextStarted(a, 10000);
    }

    static String name(Intent i) {
        return i == null ? null : i.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }
}
