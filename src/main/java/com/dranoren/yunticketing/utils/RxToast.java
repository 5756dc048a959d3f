package com.dranoren.yunticketing.utils;

import android.widget.Toast;

/**
 * Plain toasts on the application context; a new one replaces the one still showing.
 */
public class RxToast {
    private static Toast currentToast;

    public static void normal(String message) {
        normal(message, Toast.LENGTH_SHORT);
    }

    public static void normal(String message, int duration) {
        if (currentToast != null) {
            currentToast.cancel();
        }
        currentToast = Toast.makeText(Tools.getContext(), message, duration);
        currentToast.show();
    }
}
