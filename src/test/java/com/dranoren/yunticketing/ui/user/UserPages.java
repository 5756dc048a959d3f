/*
 * Shared helpers for the user-area tests. login writes the logged-in user into the LitePal table,
 * and the other helpers drive screens through AppDriver and Robolectric shadows. Taps are followed
 * by a fixed short wait so that posted work can run, while toast and shows poll until a text
 * appears or the time runs out. ask and the order helpers talk to the server directly to set up
 * orders or read state: closeUnpaid clears old unpaid orders of a kind, a newXxxOrder method
 * places one, and pay and status act on the returned id.
 */
package com.dranoren.yunticketing.ui.user;

import android.app.Activity;
import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;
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

/** The user area's test helpers: a logged-in user, opening screens, tapping, reading toasts, asking the stand-in. */
final class UserPages {
    private UserPages() {
    }

    /** Starts the stand-in and stores its user the way LoginActivity does (one UserBean row, password as upper MD5). */
    static StandInServer login() throws Exception {
        StandInServer s = AppDriver.server();
        // Puts DES_KEY2 into shared preferences under DES_KEY_DATE with the tag keydate2. askData
        // encrypts with the same DES_KEY2.
        SharepreferenceUtil.putSharePreStr(RuntimeEnvironment.getApplication(), Constants.DES_KEY_DATE, "keydate2", Constants.DES_KEY2);
        // Deleting every row first leaves exactly one UserBean, which user() reads back with
        // findFirst.
        DataSupport.deleteAll(UserBean.class);
        UserBean u = new UserBean();
        u.setLoginName(Store.LOGIN_NAME);
        u.setMoblie(Store.LOGIN_NAME);
        u.setNickName("云票用户");
        u.setUserName("张三");
        u.setSex(1);
        u.setStatus(1);
        // isPayWay is copied from the server's getUserInfo so the local row agrees with the
        // server. This request runs before the row is saved.
        u.setIsPayWay(ask("/apiPlane/api/user/getUserInfo").getAsJsonObject("data").get("isPayWay").getAsInt());
        u.setToken("tk-" + Store.LOGIN_NAME);
        u.setPsw(MD5Util.up32(Store.PASSWORD));
        // ANDROID_ID may be null here, and a null id is stored as an empty device id.
        String id = Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        u.setDeviceId(id == null ? "" : id);
        u.save();
        return s;
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        // The cast is unchecked. T must match the activity the intent names, or a
        // ClassCastException is thrown at the caller's assignment.
        return (T) AppDriver.launch(intent);
    }

    static <T extends Activity> T open(Class<T> cls) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    static View root(Activity a) {
        // The decor view is the top of the window, so tapText searches the whole screen, toolbar
        // included.
        return a.getWindow().getDecorView();
    }

    static void tap(Activity a, int id) {
        View v = a.findViewById(id);
        if (v == null) {
            // A missing view fails the test with the id's resource name rather than a
            // NullPointerException.
            throw new AssertionError("no view " + a.getResources().getResourceEntryName(id));
        }
        v.performClick();
        // The condition is never true, so runUntil waits the full 200 ms. This gives the click's
        // posted work time to run before the test goes on.
        AppDriver.runUntil(200, () -> false);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Types into a GridPasswordView (its hidden EditText). */
    static void typePassword(View grid, String digits) {
        // AppDriver.find locates the EditText inside the grid, which receives the digits.
        AppDriver.find(grid, EditText.class).setText(digits);
    }

    /** Waits for a toast with that text; true when it came. */
    static boolean toast(String text, long ms) {
        // Only the latest toast is compared. If a later toast replaces the wanted one before a
        // poll sees it, this returns false.
        return AppDriver.runUntil(ms, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static boolean shows(Activity a, String text, long ms) {
        return AppDriver.runUntil(ms, () -> AppDriver.texts(root(a)).contains(text));
    }

    /** Taps the shown view with that text in the latest dialog. */
    static void tapInDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails the test when no dialog has been shown, or when the latest dialog has no visible
        // view whose text equals text exactly.
        if (d == null || !tapText(d.getWindow().getDecorView(), text)) {
            throw new AssertionError("no dialog button " + text);
        }
        AppDriver.runUntil(200, () -> false);
    }

    static boolean tapText(View v, String text) {
        // A view that is not VISIBLE is skipped along with all its children, so a label in a
        // hidden row is never tapped.
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            // a label in a row: the row takes the tap
            while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            v.performClick();
            return true;
        }
        if (v instanceof ViewGroup) {
            // Children are searched depth first in layout order, so the first matching label found
            // is the one tapped.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (tapText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Asks the stand-in directly (plain form fields), to read its state after a job ran. */
    static JsonObject ask(String path, String... kv) throws Exception {
        // Delegates to HomePages.ask, so both test areas send requests to the server in the same
        // way.
        return com.dranoren.yunticketing.ui.home.HomePages.ask(path, kv);
    }

    /** Like ask, with the fields as a DES-encrypted data object (as the app sends them). */
    static JsonObject askData(String path, String json) throws Exception {
        // The JSON is encrypted with DES_KEY2 and sent as the single "data" field.
        return ask(path, "data", com.dranoren.yunticketing.utils.DesUtil.encrypt(json, Constants.DES_KEY2));
    }

    /**
     * Counts seats across calls to newMovieOrder so that each order gets a new seat. Nothing here
     * resets it, so it keeps growing for as long as the class stays loaded.
     */
    private static int seat;

    /** Closes the unpaid orders of a kind (the stand-in takes one unpaid order per kind). */
    static void closeUnpaid(int sortId) throws Exception {
        // The list asked for with type 0 and the sortId is taken as that kind's unpaid orders, and
        // each is closed by its orderId. An empty array closes nothing.
        for (com.google.gson.JsonElement e : ask("/apiMain/order/app/getOrderListNew", "type", "0", "sortId", "" + sortId).getAsJsonArray("data")) {
            ask("/apiPlane/api/order/closeNotPayOrder", "orderId", e.getAsJsonObject().get("orderId").getAsString());
        }
    }

    /** A new unpaid movie order (one seat); its id. */
    static String newMovieOrder() throws Exception {
        closeUnpaid(1);
        // The row is 1 + seat / 12 and the column is 1 + seat % 12. The first call uses seat 1,
        // giving "1:2", and seat 12 gives "2:1".
        seat++;
        JsonObject o = ask("/apiPlane/api/cinema/cinemaOrder", "foretellId", "6001_7002_5001_20270110_1930",
                "seatIds", (1 + seat / 12) + ":" + (1 + seat % 12));
        return o.getAsJsonObject("data").get("orderId").getAsString();
    }

    static String newHotelOrder() throws Exception {
        JsonObject o = ask("/apiHotelSearch/app/submitOrder", "roomId", "3001", "intoDate", "2027-01-10", "outDate", "2027-01-11",
                "consignee", "张三", "tel", Store.LOGIN_NAME);
        JsonObject d = o.getAsJsonObject("data");
        // When data has no orderId, the whole data value is returned as JSON text instead.
        return d.has("orderId") ? d.get("orderId").getAsString() : o.get("data").toString();
    }

    static String newFlightOrder() throws Exception {
        closeUnpaid(5);
        // Books for the first passenger on the server's list. An empty list makes get(0) throw
        // IndexOutOfBoundsException.
        String pax = ask("/apiPlane/api/plane/getPassengerList").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        // The booking goes through askData as one JSON object holding the passenger id, the
        // contact details and a single flight segment.
        JsonObject o = askData("/apiPlane/api/plane/planeScheduled", "{\"passengerIds\":\"" + pax + "\",\"contactMobile\":\"" + Store.LOGIN_NAME
                + "\",\"contactName\":\"张三\",\"type\":\"1\",\"data\":[{\"FlightNo\":\"CA1501\",\"Cabin\":\"Y\",\"CabinName\":\"经济舱\","
                + "\"DepCity\":\"PEK\",\"DepCityName\":\"北京\",\"ArrCity\":\"SHA\",\"ArrCityName\":\"上海\",\"DepDate\":\"2027-01-10\","
                + "\"DepTime\":\"08:00\",\"ArrTime\":\"10:10\",\"aviation\":\"中国国航\"}]}");
        return o.getAsJsonObject("data").get("orderId").getAsString();
    }

    static String newTrainOrder() throws Exception {
        closeUnpaid(7);
        JsonObject o = ask("/apiTrain/app/order/placeOrder", "queryKey", "G1|VNP|NKH|2027-01-10", "seatTypeCode", "O", "mobilePhone", Store.LOGIN_NAME,
                "passengers", "[{\"name\":\"张三\",\"passengerType\":\"1\",\"certType\":\"1\",\"certNumber\":\"110101199001011234\"}]");
        // For train orders, data is the order id itself, a plain string rather than an object.
        return o.get("data").getAsString();
    }

    /** Pays an order from the balance with the stand-in's payment password. */
    static void pay(String orderId) throws Exception {
        // The response is not checked, so callers confirm the payment with status.
        ask("/apiPlane/api/payway/payment", "orderId", orderId, "payPwd", Store.PAY_PASSWORD);
    }

    /** The stand-in's status of an order (0 unpaid, 1 paid, 3 cancelled, 4/5 refund). */
    static int status(String orderId) throws Exception {
        return ask("/apiPlane/api/order/getOrderStatus", "orderId", orderId).getAsJsonObject("data").get("status").getAsInt();
    }

    static UserBean user() {
        // findFirst gives null when no row exists, as after logging out.
        return DataSupport.findFirst(UserBean.class);
    }
}
