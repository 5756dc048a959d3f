/*
 * Builds the dialog that invites the user into the lottery. Builder keeps a context and an
 * optional listener; create inflates the entry layout into a dialog with the UpdateDialog style,
 * places the close image and the enter button with margins computed from screen size, and wires
 * both clicks. Close only dismisses; enter calls onEnter when a listener is set and then
 * dismisses.
 */
package com.dranoren.yunticketing.ui.lottery;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.utils.ScreenUtil;
import com.dranoren.yunticketing.utils.Tools;

/**
 *      抽奖页面入口
 */
public class LotteryEntryDialog extends Dialog {
    public LotteryEntryDialog(@NonNull Context context) {
        super(context);
    }

    public LotteryEntryDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected LotteryEntryDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    public static class Builder {

        private Context mContext;
        private OnLotteryEntryClickListener mClickListener;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setClickListener(OnLotteryEntryClickListener clickListener) {
            this.mClickListener = clickListener;
            return this;
        }

        public LotteryEntryDialog create() {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View layout = inflater.inflate(R.layout.layout_lottery_entry_dialog, null);
            // Each create call builds a new dialog and does not show it; the caller must call
            // show.
            final LotteryEntryDialog dialog = new LotteryEntryDialog(mContext, R.style.UpdateDialog);
            dialog.setContentView(layout);
            ImageView closeImg = (ImageView) layout.findViewById(R.id.lottery_entry_close_img);
            Button enterBtn = (Button) layout.findViewById(R.id.lottery_entry_button);
            int screenWidth = Tools.getScreenWidth(mContext);
            //matches another resolutions
            RelativeLayout.LayoutParams enterBtnParams = (RelativeLayout.LayoutParams) closeImg.getLayoutParams();
            enterBtnParams.rightMargin = (int) (screenWidth * 0.18);
            enterBtnParams.topMargin = (int) (screenWidth * 0.24);
            closeImg.setLayoutParams(enterBtnParams);

            RelativeLayout.LayoutParams enterBtnParams1 = (RelativeLayout.LayoutParams) enterBtn.getLayoutParams();
            // The enter button's top margin is 64% of the current screen height, e.g. 1228 on a
            // 1920-pixel-tall screen after truncation.
            enterBtnParams1.topMargin = (int) (ScreenUtil.getCurrentScreenHeight(mContext) * 0.64);
            enterBtn.setLayoutParams(enterBtnParams1);

            enterBtn.setVisibility(View.VISIBLE);

            //close
            closeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            //enter lottery page
            enterBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set, enter still dismisses the dialog.
                    if (mClickListener != null) {
                        mClickListener.onEnter();
                    }
                    dialog.dismiss();
                }
            });
            return dialog;
        }
    }


    /**
     * Called from the enter button before the dialog is dismissed.
     */
    public interface OnLotteryEntryClickListener {
        void onEnter();
    }
}
