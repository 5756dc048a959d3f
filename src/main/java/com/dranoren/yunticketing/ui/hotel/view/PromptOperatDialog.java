/*
 * Builds the whole dialog in code as one vertical LinearLayout: title row, divider, the caller's
 * view, divider and button row, with sizes scaled by screen density. The views sit in final fields
 * so the setters can change text, listeners or visibility at any time after construction. Every
 * button starts with a listener that only dismisses, and a setter replaces that listener outright.
 */
package com.dranoren.yunticketing.ui.hotel.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Centered dialog of the hotel pages around a caller's content view: a title row with a close
 * mark, the content, and a bottom row of two buttons (cancel left, confirm right). Each part can
 * be hidden; a button without a click listener just closes the dialog.
 */
public class PromptOperatDialog extends Dialog {
    private final TextView titleTv;
    private final TextView clearTv;
    private final View titleRow;
    private final View titleLine;
    private final View line;
    private final View centerLine;
    private final View bottomRow;
    private final TextView cancelBtn;
    private final TextView confirmBtn;

    public PromptOperatDialog(Context context, View contentView) {
        super(context);
        // The no-title feature must be requested before setContentView, which is why it comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float d = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFFFFFF);
        // A 6 dp corner radius; at density 2.0 the corners round at 12 px.
        bg.setCornerRadius(6 * d);
        root.setBackgroundDrawable(bg);

        LinearLayout title = new LinearLayout(context);
        title.setGravity(Gravity.CENTER_VERTICAL);
        titleTv = text(context, 16, 0xFF333333);
        titleTv.setGravity(Gravity.CENTER);
        // Zero width with weight 1 lets the title take all space left of the 48 dp close mark.
        title.addView(titleTv, new LinearLayout.LayoutParams(0, (int) (48 * d), 1));
        clearTv = text(context, 18, 0xFF999999);
        clearTv.setText("×");
        clearTv.setGravity(Gravity.CENTER);
        clearTv.setOnClickListener(dismissClick());
        title.addView(clearTv, new LinearLayout.LayoutParams((int) (48 * d), (int) (48 * d)));
        titleRow = title;
        root.addView(title);
        titleLine = divider(context);
        root.addView(titleLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        // A view can have only one parent and addView throws if it already has one, so the content
        // is first detached from any earlier parent.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        line = divider(context);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout bottom = new LinearLayout(context);
        cancelBtn = text(context, 15, 0xFF666666);
        cancelBtn.setText("取消");
        cancelBtn.setGravity(Gravity.CENTER);
        cancelBtn.setOnClickListener(dismissClick());
        // Both buttons have zero width and weight 1, so they split the row evenly; hiding one
        // gives the other the whole row.
        bottom.addView(cancelBtn, new LinearLayout.LayoutParams(0, (int) (46 * d), 1));
        centerLine = divider(context);
        // Dividers are 1 px thick, not 1 dp, so they stay hairlines on every screen.
        bottom.addView(centerLine, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        confirmBtn = text(context, 15, 0xFFFF6600);
        confirmBtn.setText("确定");
        confirmBtn.setGravity(Gravity.CENTER);
        confirmBtn.setOnClickListener(dismissClick());
        bottom.addView(confirmBtn, new LinearLayout.LayoutParams(0, (int) (46 * d), 1));
        bottomRow = bottom;
        root.addView(bottom);
        setContentView(root);
        if (getWindow() != null) {
            // A transparent window background lets the rounded corners of the white panel show.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // The dialog is 85% of the screen width, for example 918 px on a 1080 px wide screen.
            getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView text(Context context, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        return tv;
    }

    private static View divider(Context context) {
        View v = new View(context);
        v.setBackgroundColor(0xFFE5E5E5);
        return v;
    }

    /**
     * A fresh listener per button, so replacing one button's listener leaves the others still
     * closing the dialog.
     */
    private View.OnClickListener dismissClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
    }

    public void setTitile(String title) {
        titleTv.setText(title);
    }

    public void setConfirm(String text) {
        confirmBtn.setText(text);
    }

    public void setCancel(String text) {
        cancelBtn.setText(text);
    }

    /**
     * Replaces the default, so the dialog no longer closes on this click unless the listener calls
     * dismiss.
     */
    public void setConfirmClick(View.OnClickListener listener) {
        confirmBtn.setOnClickListener(listener);
    }

    public void setCancelClick(View.OnClickListener listener) {
        cancelBtn.setOnClickListener(listener);
    }

    public TextView getConfirmBtn() {
        return confirmBtn;
    }

    public TextView getCancelBtn() {
        return cancelBtn;
    }

    /**
     * Hides only the title row; titleLine stays visible until setTitleLineGone is called too.
     */
    public void setTitleGone() {
        titleRow.setVisibility(View.GONE);
    }

    public void setClearGone() {
        clearTv.setVisibility(View.GONE);
    }

    public void setTitleLineGone() {
        titleLine.setVisibility(View.GONE);
    }

    /** Hides the line above the bottom buttons. */
    public void setLineGone() {
        line.setVisibility(View.GONE);
    }

    public void setCenterLineGone() {
        centerLine.setVisibility(View.GONE);
    }

    public void setCancelBtnGone() {
        cancelBtn.setVisibility(View.GONE);
        // The divider between the buttons goes as well, so no stray line remains beside the
        // confirm button alone.
        centerLine.setVisibility(View.GONE);
    }

    public void setBottomBtnGone() {
        // Hides both buttons but not the line above them, which setLineGone removes.
        bottomRow.setVisibility(View.GONE);
    }
}
