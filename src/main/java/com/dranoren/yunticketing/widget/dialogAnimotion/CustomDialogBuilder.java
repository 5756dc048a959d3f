/*
 * Builds its whole view tree in code: a white rounded panel holding a header (title plus close
 * image), a message, a custom-content frame and a button bar, with every optional part starting
 * hidden. Each with* call sets one part and returns this, so calls chain in any order before
 * show(). Where two calls set the same visibility, the later one wins. updateButtons() keeps the
 * divider and the line above the bar in step with which buttons are visible. show() can add a
 * zoom-and-fade on the panel once the window is up.
 */
package com.dranoren.yunticketing.widget.dialogAnimotion;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Centred prompt dialog built with chained with* calls: an optional title and close image, a
 * message, an optional custom content view and up to two buttons (cancel on the left, confirm on
 * the right; a button shows only when its text was given). The button listeners decide whether
 * to dismiss. Each getInstance call makes a new dialog.
 */
public class CustomDialogBuilder extends Dialog {
    private final LinearLayout panel;
    private final FrameLayout header;
    private final TextView tvTitle;
    private final ImageView ivClose;
    private final TextView tvMessage;
    private final FrameLayout customPanel;
    private final View buttonLine;
    private final LinearLayout buttonBar;
    private final TextView btnCancel;
    private final View buttonDivider;
    private final TextView btnConfirm;
    /**
     * -1 means no opening animation; show() animates only when this is above 0.
     */
    private int duration = -1;

    public static CustomDialogBuilder getInstance(Context context) {
        return new CustomDialogBuilder(context);
    }

    public CustomDialogBuilder(Context context) {
        super(context);
        // Android requires window features to be requested before setContentView, which runs at
        // the end of this constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the panel's rounded corners show instead of a
        // rectangular frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        panel.setBackgroundDrawable(bg);

        header = new FrameLayout(context);
        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvTitle.setTextColor(0xFF202020);
        tvTitle.setGravity(Gravity.CENTER);
        // The 40dp side padding matches the 40dp close image at the top right, so a long title
        // never runs under it and still stays centred.
        tvTitle.setPadding(dp(40), dp(16), dp(40), 0);
        tvTitle.setVisibility(View.GONE);
        header.addView(tvTitle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ivClose = new ImageView(context);
        ivClose.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        ivClose.setPadding(dp(10), dp(10), dp(10), dp(10));
        ivClose.setVisibility(View.GONE);
        // Unlike the two buttons, whose listeners decide, the close image always dismisses the
        // dialog.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        header.addView(ivClose, new FrameLayout.LayoutParams(dp(40), dp(40), Gravity.RIGHT | Gravity.TOP));
        panel.addView(header);

        tvMessage = new TextView(context);
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvMessage.setTextColor(0xFF505050);
        tvMessage.setGravity(Gravity.CENTER);
        tvMessage.setPadding(dp(20), dp(20), dp(20), dp(20));
        tvMessage.setLineSpacing(dp(3), 1f);
        tvMessage.setVisibility(View.GONE);
        panel.addView(tvMessage);

        customPanel = new FrameLayout(context);
        customPanel.setVisibility(View.GONE);
        panel.addView(customPanel);

        buttonLine = new View(context);
        buttonLine.setBackgroundColor(0xFFE5E5E5);
        // A 1 px separator above the buttons; updateButtons() hides it together with the bar.
        panel.addView(buttonLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        buttonBar = new LinearLayout(context);
        btnCancel = makeButton(context, 0xFF808080);
        buttonDivider = new View(context);
        buttonDivider.setBackgroundColor(0xFFE5E5E5);
        btnConfirm = makeButton(context, 0xFFFF6600);
        // Width 0 with weight 1 on both buttons splits the row evenly. When one button is GONE,
        // the other takes the full width.
        buttonBar.addView(btnCancel, new LinearLayout.LayoutParams(0, dp(46), 1));
        buttonBar.addView(buttonDivider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttonBar.addView(btnConfirm, new LinearLayout.LayoutParams(0, dp(46), 1));
        panel.addView(buttonBar);
        // No button is visible yet, so this hides the divider, the bar and the line above it.
        updateButtons();

        setContentView(panel);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window is 80% of the screen width; for example, 1080 px wide gives 864 px.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    private TextView makeButton(Context context, int color) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(color);
        button.setVisibility(View.GONE);
        return button;
    }

    /**
     * Works only from the buttons' current visibility. The divider needs both buttons, the bar
     * needs at least one, and the line copies the bar. Every call that shows a button must run
     * this afterwards.
     */
    private void updateButtons() {
        boolean cancel = btnCancel.getVisibility() == View.VISIBLE;
        boolean confirm = btnConfirm.getVisibility() == View.VISIBLE;
        buttonDivider.setVisibility(cancel && confirm ? View.VISIBLE : View.GONE);
        buttonBar.setVisibility(cancel || confirm ? View.VISIBLE : View.GONE);
        buttonLine.setVisibility(buttonBar.getVisibility());
    }

    private int dp(float v) {
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 3dp at density
        // 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (v * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public CustomDialogBuilder withTitle(CharSequence title) {
        tvTitle.setText(title);
        // Null or empty text hides only the title; the header row itself stays, since it also
        // holds the close image.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * Visibility of the top row (title and close image), e.g. View.VISIBLE.
     */
    public CustomDialogBuilder withTopTip(int visibility) {
        // Hiding the header hides both the title and the close image, whatever their own
        // visibility.
        header.setVisibility(visibility);
        return this;
    }

    public CustomDialogBuilder withMessage(CharSequence message) {
        tvMessage.setText(message);
        // Null or empty text hides the message line.
        tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * Sets the message line's visibility, e.g. View.GONE for dialogs with only custom content.
     */
    public CustomDialogBuilder withMessageMiss(int visibility) {
        // This overrides the visibility withMessage chose. A later withMessage call sets it again
        // from the text, so order the calls accordingly.
        tvMessage.setVisibility(visibility);
        return this;
    }

    public CustomDialogBuilder withMessageGravity(int gravity) {
        tvMessage.setGravity(gravity);
        return this;
    }

    public CustomDialogBuilder withCustomContentView(View view) {
        // Only one custom view is kept; a second call replaces the first.
        customPanel.removeAllViews();
        // A view can have only one parent, and addView throws if it already has one, so the view
        // is first detached from wherever it sits. The view must not be null.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        customPanel.addView(view);
        customPanel.setVisibility(View.VISIBLE);
        return this;
    }

    public CustomDialogBuilder withCloseImage() {
        ivClose.setVisibility(View.VISIBLE);
        return this;
    }

    public CustomDialogBuilder withCancelText(CharSequence text, View.OnClickListener listener) {
        btnCancel.setText(text);
        // The listener receives the click; the dialog stays open unless the listener dismisses it.
        btnCancel.setOnClickListener(listener);
        btnCancel.setVisibility(View.VISIBLE);
        updateButtons();
        return this;
    }

    public CustomDialogBuilder withComfirmText(CharSequence text, View.OnClickListener listener) {
        btnConfirm.setText(text);
        // A null listener leaves the button visible but without a click action.
        btnConfirm.setOnClickListener(listener);
        btnConfirm.setVisibility(View.VISIBLE);
        updateButtons();
        return this;
    }

    public CustomDialogBuilder withCanCleTextColor(int color) {
        // This changes only the colour, so it can come before or after withCancelText.
        btnCancel.setTextColor(color);
        return this;
    }

    public CustomDialogBuilder withComfirmTextColor(int color) {
        btnConfirm.setTextColor(color);
        return this;
    }

    /**
     * Whether the back key closes the dialog.
     */
    public CustomDialogBuilder withCancelDialog(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public CustomDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /**
     * Length in ms of the zoom-in shown when the dialog opens.
     */
    public CustomDialogBuilder withDuration(int duration) {
        this.duration = duration;
        return this;
    }

    @Override
    public void show() {
        // super.show() runs first so the panel is attached and laid out before the animation
        // starts on it.
        super.show();
        if (duration > 0) {
            AnimationSet set = new AnimationSet(true);
            // Scales from 80% to full size around the panel's own centre (pivot 0.5, 0.5) while
            // fading in over the same duration. The true argument makes both share one
            // interpolator.
            set.addAnimation(new ScaleAnimation(0.8f, 1f, 0.8f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f));
            set.addAnimation(new AlphaAnimation(0f, 1f));
            set.setDuration(duration);
            panel.startAnimation(set);
        }
    }
}
