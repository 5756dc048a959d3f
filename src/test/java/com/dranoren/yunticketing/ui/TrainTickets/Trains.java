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
        // the session DES key the splash screen fetches and stores
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        if (com.dranoren.yunticketing.utils.SharepreferenceUtil.getSharePreString(app,
                com.dranoren.yunticketing.base.Constants.DES_KEY_DATE, "keydate2", "").isEmpty()) {
            final String[] key = new String[1];
            java.util.HashMap<String, String> params = new java.util.HashMap<>();
            params.put("sign", "bsAdgPDb5DaYRhB/onSB2XvXWOb5TKr9habKjsUJE+eJogsRvoZTVg==");
            com.dranoren.yunticketing.network.OkHttpClientManagerL.postAsyn("/commons/getDesKey", params,
                    new com.dranoren.yunticketing.network.OkHttpClientManagerL.ResultCallback<com.dranoren.yunticketing.DesKeyBean>() {
                        @Override
                        public void onError(com.squareup.okhttp.Request request, String e) {
                            key[0] = "";
                        }

                        @Override
                        public void onResponse(com.dranoren.yunticketing.DesKeyBean r) {
                            key[0] = r.getData();
                        }
                    });
            AppDriver.runUntil(10000, () -> key[0] != null);
            com.dranoren.yunticketing.utils.SharepreferenceUtil.putSharePreStr(app,
                    com.dranoren.yunticketing.base.Constants.DES_KEY_DATE, "keydate1", "2");
            com.dranoren.yunticketing.utils.SharepreferenceUtil.putSharePreStr(app,
                    com.dranoren.yunticketing.base.Constants.DES_KEY_DATE, "keydate2", key[0]);
        }
        if (DataSupport.findFirst(SelectCity.class) == null) {
            SelectCity c = new SelectCity();
            c.setAreaId(1);
            c.save();
        }
    }

    /** The first search row from..to on DATE, as the results screen gets it. */
    static com.dranoren.yunticketing.ui.TrainTickets.model.TrainSearchListParentModel.DataBean train(String from, String to) {
        return search(from, to).getData().get(0);
    }

    /** The order form for the first Guangzhou-Beijing train, as the results screen opens it, with its insurance shown. */
    static Activity orderForm() throws Exception {
        com.dranoren.yunticketing.ui.TrainTickets.model.TrainSearchListParentModel.DataBean t = train("广州", "北京");
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.dranoren.yunticketing.ui.TrainTickets.activity.TrainOrderActivity.class)
                .putExtra("trainSearchListParentDatas", t).putExtra("btnChildPos", 0)
                .putExtra("date", DATE).putExtra("isStudent", "0");
        Activity form = AppDriver.launch(i);
        waitShows(form, "20元");
        return form;
    }

    /** The search answer from..to on DATE, as the results screen gets it. */
    static com.dranoren.yunticketing.ui.TrainTickets.model.TrainSearchListParentModel search(String from, String to) {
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
        return (com.dranoren.yunticketing.ui.TrainTickets.model.TrainSearchListParentModel) got[0];
    }

    /** Closes the unpaid train orders earlier tests left (the stand-in takes one unpaid order at a time). */
    static void noUnpaidOrder() throws Exception {
        for (com.dranoren.yunticketing.server.Store.Order o : AppDriver.server().store().orders()) {
            if (o.sortId == 7 && o.status == 0) {
                o.status = 3;
            }
        }
    }

    static com.dranoren.yunticketing.server.Store.Order order(String id) throws Exception {
        for (com.dranoren.yunticketing.server.Store.Order o : AppDriver.server().store().orders()) {
            if (o.id.equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** Places an unpaid order for one adult on the first train from..to, as TrainOrderActivity sends it; its id. */
    static String placeOrder(String from, String to) throws Exception {
        return placeOrder(from, to, false);
    }

    /** The same, with the 20 yuan travel insurance when insured. */
    static String placeOrder(String from, String to, boolean insured) throws Exception {
        noUnpaidOrder();
        com.dranoren.yunticketing.ui.TrainTickets.model.TrainSearchListParentModel.DataBean t = train(from, to);
        String pax = "[{\"name\":\"张三\",\"passengerType\":\"1\",\"certType\":\"1\",\"certNumber\":\"110101199003078515\"}]";
        final Object[] got = new Object[1];
        com.dranoren.yunticketing.ui.TrainTickets.model.TrainBaseModel.sendPlaceOrderRequest("tk-13800000000", "", "张三",
                "13800000000", t.getQueryKey(), t.getTickets().get(0).getPrice(), t.getTickets().get(0).getPrice(), "0",
                t.getTrainNo(), t.getFromStation(), t.getToStation(), t.getFromDatetime(), t.getToDatetime(), "0", "0", "0",
                t.getTickets().get(0).getSeatTypeCode(), "", insured ? "1" : "0", insured ? "1" : "0",
                insured ? "铁路出行意外险" : "", insured ? "20" : "", insured ? "1" : "", pax,
                new com.dranoren.yunticketing.network.OkHttpClientManagerL.ResultCallback<
                        com.dranoren.yunticketing.ui.TrainTickets.model.TrainBaseModel>() {
                    @Override
                    public void onError(com.squareup.okhttp.Request request, String e) {
                        got[0] = e;
                    }

                    @Override
                    public void onResponse(com.dranoren.yunticketing.ui.TrainTickets.model.TrainBaseModel r) {
                        got[0] = r;
                    }
                });
        AppDriver.runUntil(10000, () -> got[0] != null);
        return ((com.dranoren.yunticketing.ui.TrainTickets.model.TrainBaseModel) got[0]).getData();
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
        layoutTall(root(a));
    }

    static void layoutTall(View d) {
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

    /** Runs the screen caller started for a result, lets act work it, and hands its result back. */
    static void forResult(Activity caller, Intent started, java.util.function.Consumer<Activity> act) throws Exception {
        Activity screen = AppDriver.launch(started);
        act.accept(screen);
        org.robolectric.shadows.ShadowActivity s = org.robolectric.Shadows.shadowOf(screen);
        if (!screen.isFinishing()) {
            throw new AssertionError(screen.getClass().getSimpleName() + " did not finish; toast=" + toast());
        }
        org.robolectric.Shadows.shadowOf(caller).receiveResult(started, s.getResultCode(), s.getResultIntent());
    }

    /** On an order form: opens the passenger picker, ticks the first passenger, confirms, and hands the choice back. */
    static void chooseFirstPassenger(Activity form) throws Exception {
        form.findViewById(com.dranoren.yunticketing.R.id.all_add_train_adult).performClick();
        Intent pick = next(form);
        if (!"TrainPeopleActivity_v2".equals(name(pick))) {
            throw new AssertionError("picker not started: " + pick);
        }
        forResult(form, pick, people -> {
            waitShows(people, "张三");
            AppDriver.findShown(root(people), com.dranoren.yunticketing.R.id.arl_content).performClick();
            people.findViewById(com.dranoren.yunticketing.R.id.tv_main_toolbar_right).performClick();
        });
        waitShows(form, "张三");
    }

    /** On the one-key 12306 login screen that the intent opens: logs in with the account's password; the screen closes. */
    static void logIn12306(Intent login, String account) throws Exception {
        Activity l = AppDriver.launch(login);
        ((android.widget.EditText) l.findViewById(com.dranoren.yunticketing.R.id.et_account_num)).setText(account);
        ((android.widget.EditText) l.findViewById(com.dranoren.yunticketing.R.id.et_password)).setText("pass1234");
        l.findViewById(com.dranoren.yunticketing.R.id.btn_onekey_login_12306).performClick();
        if (!waitFor(10000, l::isFinishing)) {
            throw new AssertionError("12306 login did not finish; toast=" + toast());
        }
    }

    /** On TrainPaymentActivity: once the order, points and pay ways are in, taps 立即支付 (balance) and keys the pay password. */
    static void payByBalance(Activity pay, String pwd) {
        waitPayLoaded(pay);
        pay.findViewById(com.dranoren.yunticketing.R.id.tv_immediate_payment).performClick();
        waitFor(300, () -> false);
        Dialog d = ShadowDialog.getLatestDialog();
        if (!(d instanceof com.dranoren.yunticketing.widget.PayDialog) || !d.isShowing()) {
            throw new AssertionError("no pay dialog; toast=" + toast());
        }
        for (char c : pwd.toCharArray()) {
            ((com.dranoren.yunticketing.widget.PayDialog) d).onInsertKeyEvent(String.valueOf(c));
        }
    }

    /** Runs until TrainPaymentActivity has the order, the points and the pay ways (balance first). */
    static android.widget.ListView waitPayLoaded(Activity pay) {
        android.widget.ListView ways = pay.findViewById(com.dranoren.yunticketing.R.id.lv_payway);
        TextView points = pay.findViewById(com.dranoren.yunticketing.R.id.tv_integral);
        if (!waitFor(10000, () -> ways.getAdapter() != null && points.length() > 0)) {
            throw new AssertionError("payment screen not loaded; toast=" + toast());
        }
        return ways;
    }
}
