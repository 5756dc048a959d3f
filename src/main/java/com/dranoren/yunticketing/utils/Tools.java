package com.dranoren.yunticketing.utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dranoren.yunticketing.base.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers shared by the screens.
 */
public class Tools {

    public static Context getContext() {
        return BaseApplication.getContext();
    }

    public static Resources getResource() {
        return getContext().getResources();
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * A price with two decimals, e.g. 12.5f gives "12.50".
     */
    public static String getPriceType(float price) {
        return String.format(Locale.US, "%.2f", price);
    }

    /**
     * A price with two decimals, e.g. 361.5 gives "361.50".
     */
    public static String getPriceType2(double price) {
        return String.format(Locale.US, "%.2f", price);
    }

    /**
     * versionName of this app, "" if unknown.
     */
    public static String getVersion(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Turns view from one angle to another in 300 ms; the caller starts it.
     */
    public static ObjectAnimator createRotateAnimator(View view, float from, float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", from, to);
        animator.setDuration(300);
        return animator;
    }

    /**
     * Birth date of an 18- or 15-digit ID card number as yyyy-MM-dd, "" for other lengths.
     */
    public static String getCardBirthDate(String idCard) {
        String birth;
        if (idCard != null && idCard.length() == 18) {
            birth = idCard.substring(6, 14);
        } else if (idCard != null && idCard.length() == 15) {
            birth = "19" + idCard.substring(6, 12);
        } else {
            return "";
        }
        return birth.substring(0, 4) + "-" + birth.substring(4, 6) + "-" + birth.substring(6, 8);
    }

    /**
     * "男" when the ID card's sequence digit (17th of 18, last of 15) is odd, else "女"; "" for
     * other lengths.
     */
    public static String getCardSex(String idCard) {
        char c;
        if (idCard != null && idCard.length() == 18) {
            c = idCard.charAt(16);
        } else if (idCard != null && idCard.length() == 15) {
            c = idCard.charAt(14);
        } else {
            return "";
        }
        return (c - '0') % 2 == 1 ? "男" : "女";
    }

    /**
     * An ID card number with all but the first 3 and last 4 characters hidden.
     */
    public static String IDCard(String idCard) {
        return mask(idCard, 3, 4);
    }

    /**
     * A phone number with all but the first 3 and last 4 digits hidden: 138****5678.
     */
    public static String phone(String phone) {
        return mask(phone, 3, 4);
    }

    private static String mask(String text, int head, int tail) {
        if (text == null || text.length() <= head + tail) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.substring(0, head));
        for (int i = head; i < text.length() - tail; i++) {
            sb.append('*');
        }
        return sb.append(text.substring(text.length() - tail)).toString();
    }

    public static void setEditTextCursorLocation(EditText editText) {
        CharSequence text = editText.getText();
        if (text instanceof Spannable) {
            Selection.setSelection((Spannable) text, text.length());
        }
    }

    public static String DataForString(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * Opens the SMS app with "999" to 12306, the message that asks 12306 for a check code.
     */
    public static void sendSMS(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:12306"));
        intent.putExtra("sms_body", "999");
        context.startActivity(intent);
    }

    public static boolean hasDigit(String text) {
        return text != null && text.matches(".*\\d.*");
    }

    public static String getApplicationCache(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    /**
     * Text without HTML tags, scripts or styles.
     */
    public static String delHTMLTag(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        return html.replaceAll("(?is)<script[^>]*?>.*?</script>", "")
                .replaceAll("(?is)<style[^>]*?>.*?</style>", "")
                .replaceAll("<[^>]+>", "")
                .trim();
    }

    /**
     * Whether an app with this package name is installed.
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
