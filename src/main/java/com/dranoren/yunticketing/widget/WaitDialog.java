/*
 * Builds the panel in code: a vertical, centred LinearLayout holding a ProgressBar above the tip
 * TextView. The constructor routes the first tip through setMessage, which can be called again
 * while the dialog shows to change or hide the text.
 */
package com.dranoren.yunticketing.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Modal wait box: a spinner over an optional tip, on a dark rounded panel. Not cancelable by a
 * touch outside.
 */
public class WaitDialog extends Dialog {
    private TextView tvTip;

    public WaitDialog(Context context) {
        this(context, null);
    }

    public WaitDialog(Context context, String tip) {
        super(context);
        // Has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the rounded panel visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        float density = context.getResources().getDisplayMetrics().density;
        // 16 dp of padding, for example 48 px at density 3.
        int pad = (int) (16 * density);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(pad, pad, pad, pad);
        panel.setMinimumWidth((int) (100 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        panel.setBackgroundDrawable(bg);
        panel.addView(new ProgressBar(context));
        tvTip = new TextView(context);
        tvTip.setTextColor(Color.WHITE);
        tvTip.setGravity(Gravity.CENTER);
        panel.addView(tvTip);
        setContentView(panel);
        // The back key can still cancel it, since cancelable stays at its default.
        setCanceledOnTouchOutside(false);
        // The one-argument constructor passes null here, which hides the tip line.
        setMessage(tip);
    }

    /**
     * An empty tip hides the text line and leaves the spinner alone.
     */
    public void setMessage(String tip) {
        tvTip.setText(tip);
        tvTip.setVisibility(TextUtils.isEmpty(tip) ? android.view.View.GONE : android.view.View.VISIBLE);
    }
}
