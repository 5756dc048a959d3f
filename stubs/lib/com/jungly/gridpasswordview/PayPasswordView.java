// Stand-in for jungly GridPasswordView's display grid (PayPasswordView): six framed cells showing a dot per entered digit.
package com.jungly.gridpasswordview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PayPasswordView extends LinearLayout {
    static final int LENGTH = 6;

    public PayPasswordView(Context context) {
        this(context, null);
    }

    public PayPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int line = Math.max(1, dp(1));
        int height = dp(44);
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(Color.WHITE);
        frame.setStroke(line, Color.LTGRAY);
        setBackground(frame);
        setPadding(line, line, line, line);
        for (int i = 0; i < LENGTH; i++) {
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(Color.LTGRAY);
                addView(divider, new LayoutParams(line, height));
            }
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.BLACK);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            addView(cell, new LayoutParams(0, height, 1));
        }
    }

    /** Shows one dot for each character of password (at most six). */
    public void setPassword(String password) {
        int length = password == null ? 0 : password.length();
        int cell = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView) {
                ((TextView) getChildAt(i)).setText(cell < length ? "\u25CF" : "");
                cell++;
            }
        }
    }

    public void clearPassword() {
        setPassword("");
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }
}
