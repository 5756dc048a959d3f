/*
 * Sets up the dialog's views once and lets calls chain. The constructor inflates the layout, keeps
 * its views, hides the version name and size lines and the next-time button, and makes the close
 * icon dismiss. Every other method changes the dialog in place and returns it, so calls chain and
 * end with show(). Call order matters for the next-time button: withCancelText shows it and
 * MandatoryUpdate(true) hides it, so the later call wins.
 */
package com.dranoren.yunticketing.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.home.view.UpdateVersionDialog;

/**
 * The update prompt as a chained builder, on UpdateVersionDialog's layout (layout_update_message):
 * title, message, "update now" and "next time". MandatoryUpdate(true) removes every way out but
 * the update button, the back key included. Each getInstance call makes a new dialog.
 */
public class UpdateVersionDialogBuilder extends UpdateVersionDialog {
    private final ImageView ivClose;
    private final TextView tvTitle;
    private final TextView tvMessage;
    private final Button btnUpdate;
    private final Button btnCancel;

    public static UpdateVersionDialogBuilder getInstance(Context context) {
        return new UpdateVersionDialogBuilder(context);
    }

    public UpdateVersionDialogBuilder(Context context) {
        super(context, R.style.UpdateDialog);
        // Window features have to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With a null root, the layout root's own layout_ attributes are not applied.
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_update_message, null);
        setContentView(layout);
        ivClose = (ImageView) layout.findViewById(R.id.img_update_close);
        tvTitle = (TextView) layout.findViewById(R.id.tv_update_title);
        tvMessage = (TextView) layout.findViewById(R.id.tv_update_message);
        btnUpdate = (Button) layout.findViewById(R.id.btn_update_now);
        btnCancel = (Button) layout.findViewById(R.id.btn_update_next_time);
        // No method here fills the version name or size, so both lines stay hidden.
        layout.findViewById(R.id.tv_update_version_name).setVisibility(View.GONE);
        layout.findViewById(R.id.tv_update_version_size).setVisibility(View.GONE);
        // Hidden until withCancelText gives it a text and a listener.
        btnCancel.setVisibility(View.GONE);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without running either button's listener.
                dismiss();
            }
        });
    }

    /**
     * Width and height may be pixels or the MATCH_PARENT/WRAP_CONTENT constants; the window is
     * centred.
     */
    public UpdateVersionDialogBuilder setDialogWindows(int width, int height) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = width;
        lp.height = height;
        window.setAttributes(lp);
        return this;
    }

    public UpdateVersionDialogBuilder withTitle(CharSequence title) {
        tvTitle.setText(title);
        return this;
    }

    public UpdateVersionDialogBuilder withMessage(CharSequence message) {
        tvMessage.setText(message);
        return this;
    }

    public UpdateVersionDialogBuilder withMessageGravity(int gravity) {
        tvMessage.setGravity(gravity);
        return this;
    }

    public UpdateVersionDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
        // In Android's Dialog, passing true also makes the dialog cancelable, so calling this with
        // true after MandatoryUpdate(true) brings back the back key.
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public UpdateVersionDialogBuilder MandatoryUpdate(boolean mandatory) {
        // Not cancelable means the back key and touches outside no longer close it.
        setCancelable(!mandatory);
        ivClose.setVisibility(mandatory ? View.GONE : View.VISIBLE);
        if (mandatory) {
            btnCancel.setVisibility(View.GONE);
        }
        return this;
    }

    public UpdateVersionDialogBuilder withCancelText(CharSequence text, View.OnClickListener listener) {
        btnCancel.setText(text);
        btnCancel.setOnClickListener(listener);
        btnCancel.setVisibility(View.VISIBLE);
        return this;
    }

    public UpdateVersionDialogBuilder withComfirmText(CharSequence text, View.OnClickListener listener) {
        btnUpdate.setText(text);
        // The dialog does not dismiss itself on this click; the listener must do so if needed.
        btnUpdate.setOnClickListener(listener);
        return this;
    }
}
