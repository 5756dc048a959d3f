package com.dranoren.yunticketing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranoren.yunticketing.server.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app's screens the way the host does: starts the backend stand-in, points the JVM's HTTP
 * proxy at it, lets the main looper and the network run, and starts each activity a screen starts.
 */
public final class AppDriver {
    private static StandInServer server;

    private AppDriver() {
    }

    /**
     * The stand-in of this sandbox. Each Robolectric sandbox has its own, and the proxy settings are the
     * JVM's, so every call points them back at this one.
     */
    public static synchronized StandInServer server() throws Exception {
        if (server == null) {
            server = StandInServer.start();
            final StandInServer started = server;
            Runtime.getRuntime().addShutdownHook(new Thread(started::stop));
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("http.nonProxyHosts", "");
        return server;
    }

    /** Lets the main looper, its clock and the network threads run for at most ms, until done says so. */
    public static boolean runUntil(long ms, java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** The next activity that activity starts, within ms, or null. */
    public static Intent nextStarted(Activity activity, long ms) {
        final Intent[] next = new Intent[1];
        runUntil(ms, () -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The texts shown on the screen, in view order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The first view of that type under v, or null. */
    public static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = find(((ViewGroup) v).getChildAt(i), type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The first shown view with that id under root, or null. */
    public static View findShown(View root, int id) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findShown(g.getChildAt(i), id);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** A finger's tap at the middle of v, sent through its window's root as the screen sends it. */
    public static void touch(View v) {
        finger(v, 0, 0);
    }

    /** A finger put on the middle of v and drawn up by dy pixels in ten moves, sent through its window's root. */
    public static void dragUp(View v, int dy) {
        finger(v, dy, 10);
    }

    private static void finger(View v, int dy, int moves) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        View root = v.getRootView();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= moves; i++) {
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20 * i, android.view.MotionEvent.ACTION_MOVE, x, y - dy * i / (float) moves, 0));
        }
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50 + 20 * moves, android.view.MotionEvent.ACTION_UP, x, y - dy, 0));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(); // the tap's click is posted
    }

    /**
     * Draws the activity at 1080x1920 into a PNG. For a faithful picture the test runs with
     * {@code @GraphicsMode(NATIVE)} and {@code qualifiers = "w360dp-h640dp-xxhdpi"} (1080x1920 itself): at another size
     * the forced measure here leaves list rows at their old width.
     */
    public static void screenshot(Activity activity, String file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int w = 1080;
        int h = 1920;
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Taps that day (yyyy-MM-dd) in the calendar of a date picker (AirDateSelectActivity and its train subclass), scrolling to its month. */
    public static void tapDay(Activity picker, String ymd) {
        String[] p = ymd.split("-");
        int y = Integer.parseInt(p[0]), m = Integer.parseInt(p[1]) - 1, d = Integer.parseInt(p[2]);
        com.dranoren.yunticketing.widget.airDateSelect.DayPickerView days =
                picker.findViewById(com.dranoren.yunticketing.R.id.dpv_calendar);
        for (int pos = 0; pos < 6; pos++) {
            AppDriver.runUntil(300, () -> false);
            for (int i = 0; i < days.getChildCount(); i++) {
                if (!(days.getChildAt(i) instanceof com.dranoren.yunticketing.widget.airDateSelect.SimpleMonthView)) {
                    continue;
                }
                com.dranoren.yunticketing.widget.airDateSelect.SimpleMonthView month =
                        (com.dranoren.yunticketing.widget.airDateSelect.SimpleMonthView) days.getChildAt(i);
                for (int yy = 0; yy < month.getHeight(); yy += 8) {
                    for (int xx = 0; xx < month.getWidth(); xx += 8) {
                        com.dranoren.yunticketing.ui.AirTicket.adapter.SimpleMonthAdapter.CalendarDay c = month.getDayFromLocation(xx, yy);
                        if (c != null && c.getYear() == y && c.getMonth() == m && c.getDay() == d) {
                            long t = android.os.SystemClock.uptimeMillis();
                            month.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, xx, yy, 0));
                            month.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, xx, yy, 0));
                            AppDriver.runUntil(300, () -> false);
                            return;
                        }
                    }
                }
            }
            days.scrollToPosition(pos + 1);
        }
        throw new AssertionError("day not shown: " + ymd);
    }
}
