/*
 * Sends messages of any type to android.util.Log, picking the method from a level constant of
 * LogInterface; each public method only fixes the level.
 */
package com.dranoren.yunticketing.utils.log;

/**
 * The app's log: hands each message to android.util.Log at its level.
 */
public class Log implements LogInterface {

    public static void v(String tag, Object msg) {
        print(V, tag, msg);
    }

    public static void d(String tag, Object msg) {
        print(D, tag, msg);
    }

    public static void i(String tag, Object msg) {
        print(I, tag, msg);
    }

    public static void w(String tag, Object msg) {
        print(W, tag, msg);
    }

    public static void e(String tag, Object msg) {
        print(E, tag, msg);
    }

    private static void print(int level, String tag, Object msg) {
        // A null message is logged as NULL_TIPS instead of failing on toString.
        String text = msg == null ? NULL_TIPS : msg.toString();
        switch (level) {
            case V:
                android.util.Log.v(tag, text);
                break;
            case D:
                android.util.Log.d(tag, text);
                break;
            case I:
                android.util.Log.i(tag, text);
                break;
            case W:
                android.util.Log.w(tag, text);
                break;
            // E and any level without a case of its own are logged as errors.
            default:
                android.util.Log.e(tag, text);
                break;
        }
    }
}
