/*
 * Builds a centered update-prompt dialog through the nested Builder. The Builder collects the
 * title, message, version name, size, force flag and a click listener, then create() inflates the
 * layout, sizes the window and wires the views. The two buttons report back through
 * OnUpdateClickListener with the dialog, which leaves dismissal to the listener. In force mode the
 * user cannot cancel or close it.
 */
package com.dranoren.yunticketing.ui.home.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.utils.Tools;

public class UpdateVersionDialog extends Dialog {

    public UpdateVersionDialog(@NonNull Context context) {
        super(context);
    }

    public UpdateVersionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected UpdateVersionDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Setters only store values and return the builder for chaining; no view is touched until
     * create().
     */
    public static class Builder {
        private Context mContext;
        private OnUpdateClickListener mOnUpdateClickListener;
        private String mTitle;
        private String mMessage;
        private String mVersionName;
        private String mApkSize;
        private boolean isForceUpdate;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.mMessage = message;
            return this;
        }

        public Builder setVersionName(String versionName) {
            this.mVersionName = versionName;
            return this;
        }

        public Builder setApkSize(String apkSize) {
            this.mApkSize = apkSize;
            return this;
        }

        public Builder setForceUpdate(boolean isForce) {
            this.isForceUpdate = isForce;
            return this;
        }

        public Builder setOnUpdateClickListener(OnUpdateClickListener onUpdateClickListener) {
            this.mOnUpdateClickListener = onUpdateClickListener;
            return this;
        }

        /**
         * Each call inflates a new layout and builds a new dialog, so one builder can produce
         * several independent dialogs.
         */
        public UpdateVersionDialog create() {
            View layout = LayoutInflater.from(mContext).inflate(R.layout.layout_update_message, null);
            final UpdateVersionDialog dialog = new UpdateVersionDialog(mContext, R.style.UpdateDialog);
            dialog.setContentView(layout);
            // Width is the screen width minus 80 dp of margin, and height keeps a 280:410
            // width-to-height ratio. For example, a width of 560 px gives 560 * 410 / 280 = 820
            // px.
            int screenWidth = Tools.getScreenWidth(mContext) - Tools.dip2px(mContext, 80);
            int screenHeight = screenWidth * 410 / 280;

            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = screenWidth;
            layoutParams.height = screenHeight;
            window.setAttributes(layoutParams);

            ImageView close = (ImageView) layout.findViewById(R.id.img_update_close);
            TextView title = (TextView) layout.findViewById(R.id.tv_update_title);
            TextView versionName = (TextView) layout.findViewById(R.id.tv_update_version_name);
            TextView versionSize = (TextView) layout.findViewById(R.id.tv_update_version_size);
            TextView messageLabel = (TextView) layout.findViewById(R.id.tv_update_message_label);
            TextView message = (TextView) layout.findViewById(R.id.tv_update_message);
            Button update = (Button) layout.findViewById(R.id.btn_update_now);
            Button cancel = (Button) layout.findViewById(R.id.btn_update_next_time);

            // Title and message replace the layout's own text only when non-empty; version name
            // and size are set as given, even when null.
            if (!TextUtils.isEmpty(mTitle)) {
                title.setText(mTitle);
            }
            versionName.setText(mVersionName);
            versionSize.setText(mApkSize);

            if (!TextUtils.isEmpty(mMessage)) {
                message.setText(mMessage);
            }

            // Force mode hides both ways out and makes the dialog non-cancelable, so the back key
            // cannot dismiss it; only the update button remains.
            if (isForceUpdate) {
                cancel.setVisibility(View.GONE);
                close.setVisibility(View.GONE);
                dialog.setCancelable(false);
            } else {
                cancel.setVisibility(View.VISIBLE);
                close.setVisibility(View.VISIBLE);
            }

            // Checked after the visibility branch, so the close handler is attached only in
            // non-force mode.
            if (close.getVisibility() == View.VISIBLE) {
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

            // Neither button dismisses the dialog itself; the listener receives it and decides.
            // With no listener set, taps do nothing.
            update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnUpdateClickListener != null) {
                        mOnUpdateClickListener.onUpdateNow(dialog);
                    }
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnUpdateClickListener != null) {
                        mOnUpdateClickListener.onNextTime(dialog);
                    }
                }
            });

            return dialog;
        }
    }

    /**
     * Callbacks receive the dialog being shown, so the caller can dismiss it or keep it open.
     */
    public interface OnUpdateClickListener {
        void onUpdateNow(Dialog dialog);

        void onNextTime(Dialog dialog);
    }
}
