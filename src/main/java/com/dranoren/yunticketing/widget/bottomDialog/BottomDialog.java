/*
 * Builds a bottom-anchored sheet entirely in code. The private constructor reads every setting
 * from a Builder, lays out a bar of three text views over an optional custom view, wires the
 * clicks and pins the window full-width to the bottom edge. Texts are copied into the views once,
 * at construction. The callbacks are read from the Builder on each click, so changing one later
 * still affects a sheet that already exists. Every build() or show() makes a new sheet and stores
 * it in bottomDialog, which is what setDynamicTitle and isShowing act on.
 */
package com.dranoren.yunticketing.widget.bottomDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Sheet at the bottom of the screen: a bar with the negative button on the left, the title in
 * the middle and the positive button on the right, over a custom view. Either button runs its
 * callback and then closes the sheet; a tap on the title only runs its callback.
 */
public class BottomDialog extends Dialog {

    /**
     * Receives the sheet itself, so a callback can read or change it; for the two buttons,
     * dismiss() runs right after the callback returns.
     */
    public interface ButtonCallback {
        void onClick(@NonNull BottomDialog dialog);
    }

    /**
     * Kept as a field, unlike the two buttons, so Builder.setDynamicTitle can change the text
     * after the sheet exists.
     */
    private final TextView tvTitle;

    private BottomDialog(final Builder builder) {
        super(builder.context);
        // Must come before setContentView below, or the dialog keeps a system title area above the
        // bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;
        // The padding is 15dp converted to pixels; for example, at density 2.0 it is 30 px on each
        // side of every bar item.
        int pad = (int) (15 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView negative = barButton(context, builder.negativeName, 0xFF808080, pad);
        tvTitle = barButton(context, builder.title, 0xFF202020, pad);
        tvTitle.setGravity(Gravity.CENTER);
        TextView positive = barButton(context, builder.positiveName, 0xFFFF6600, pad);
        // A width of 0 with weights 1, 2 and 1 gives the title half the bar and each button a
        // quarter, all 46dp tall. A button hidden as INVISIBLE keeps its quarter, so the title
        // stays centred.
        bar.addView(negative, new LinearLayout.LayoutParams(0, (int) (46 * density), 1));
        bar.addView(tvTitle, new LinearLayout.LayoutParams(0, (int) (46 * density), 2));
        bar.addView(positive, new LinearLayout.LayoutParams(0, (int) (46 * density), 1));
        negative.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        positive.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        root.addView(bar);

        if (builder.customView != null) {
            // A View can have only one parent, and addView on a view that still has one throws
            // IllegalStateException. Detaching it first lets the same custom view go into a second
            // sheet built from this Builder.
            if (builder.customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) builder.customView.getParent()).removeView(builder.customView);
            }
            FrameLayout holder = new FrameLayout(context);
            holder.addView(builder.customView);
            root.addView(holder);
        }
        setContentView(root);

        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss(), so the dismiss listener is told only after
                // it.
                if (builder.negativeCallback != null) {
                    builder.negativeCallback.onClick(BottomDialog.this);
                }
                dismiss();
            }
        });
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.positiveCallback != null) {
                    builder.positiveCallback.onClick(BottomDialog.this);
                }
                dismiss();
            }
        });
        // Unlike the buttons, the title never dismisses the sheet, so its callback can, for
        // instance, call setDynamicTitle while the sheet stays open.
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.titleCallback != null) {
                    builder.titleCallback.onClick(BottomDialog.this);
                }
            }
        });
        if (builder.dismissListener != null) {
            setOnDismissListener(builder.dismissListener);
        }

        Window window = getWindow();
        // The transparent background drops the default dialog frame, so the white root reaches the
        // screen edges.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window takes the full width and wraps its height to the bar plus the custom view;
        // with Gravity.BOTTOM it sits on the bottom edge.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    /**
     * An empty or null text makes the item INVISIBLE rather than GONE, so it still takes its
     * weighted space in the bar.
     */
    private static TextView barButton(Context context, CharSequence text, int color, int pad) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setPadding(pad, 0, pad, 0);
        tv.setSingleLine(true);
        tv.setVisibility(TextUtils.isEmpty(text) ? View.INVISIBLE : View.VISIBLE);
        return tv;
    }

    public static class Builder {
        private final Context context;
        private CharSequence title, positiveName, negativeName;
        private View customView;
        private ButtonCallback positiveCallback, negativeCallback, titleCallback;
        private DialogInterface.OnDismissListener dismissListener;
        /** The sheet made by the last show(), or null before it. */
        public BottomDialog bottomDialog;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * Changes the title of the sheet already shown.
         */
        public Builder setDynamicTitle(CharSequence title) {
            // The title is also stored, so a later build() starts with it; before any build only
            // the stored value changes.
            this.title = title;
            if (bottomDialog != null) {
                bottomDialog.tvTitle.setText(title);
                // Forced visible because barButton hides the title when it was empty at build
                // time.
                bottomDialog.tvTitle.setVisibility(View.VISIBLE);
            }
            return this;
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public Builder setPositiveName(CharSequence positiveName) {
            this.positiveName = positiveName;
            return this;
        }

        public Builder setNegativeName(CharSequence negativeName) {
            this.negativeName = negativeName;
            return this;
        }

        public Builder onPositive(ButtonCallback callback) {
            this.positiveCallback = callback;
            return this;
        }

        public Builder onNegative(ButtonCallback callback) {
            this.negativeCallback = callback;
            return this;
        }

        public Builder onTitleClick(ButtonCallback callback) {
            this.titleCallback = callback;
            return this;
        }

        public Builder onDissmissClick(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public BottomDialog build() {
            // Each call makes a new sheet and replaces the stored one; an earlier sheet stays as
            // it was, but setDynamicTitle and isShowing no longer reach it.
            bottomDialog = new BottomDialog(this);
            return bottomDialog;
        }

        public BottomDialog show() {
            BottomDialog dialog = build();
            dialog.show();
            return dialog;
        }

        public boolean isShowing() {
            // Returns false before any build() and after the latest sheet is dismissed.
            return bottomDialog != null && bottomDialog.isShowing();
        }
    }
}
