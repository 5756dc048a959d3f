// Stand-in for Umeng analytics (an analytics service; the served SDK fails bytecode verification under Robolectric): records page and session calls only.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    private static boolean activityDurationTrack = true;
    private static String currentPage;

    public static void openActivityDurationTrack(boolean open) {
        activityDurationTrack = open;
    }

    public static void onPageStart(String page) {
        currentPage = page;
    }

    public static void onPageEnd(String page) {
        if (page != null && page.equals(currentPage)) {
            currentPage = null;
        }
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
