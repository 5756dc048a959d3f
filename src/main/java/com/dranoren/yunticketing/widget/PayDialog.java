/*
 * Collects a six-character payment PIN for a given amount on a shuffled on-screen keyboard. It
 * hands the PIN to the confirm listener together with the password view and a type of -1. Typed
 * characters accumulate in sbPwd; holding delete starts a repeating CountDownTimer through a
 * Handler, which trims the buffer every 200 ms until delete is released or the buffer is empty.
 * After a PIN is submitted, the keyboard stays disabled until errorData or clearData resets the
 * dialog. setData registers the keyboard and close-button listeners, so it has to be called before
 * input can work.
 */
package com.dranoren.yunticketing.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.ItemClickListener;
import com.jungly.gridpasswordview.PayPasswordView;

public class PayDialog extends Dialog implements customSafeKeyboard.IOnKeyboardListener {
    private Context context;
    //支付密码输入
    private customSafeKeyboard keyboardView;
    private PayPasswordView gpv_normal;
    private ItemClickListener onPayDialogComfirmListener;

    private TextView tvPayPrice;
    private ImageView ivCancel;
    private View root;
    private AnimationSet animShow, animDismiss;

    //控制StringBuffer的长度
    private final int DELETE_TRIGGER = 0x17;
    private final int DELETE_CANCEL = 0x1D;
    private final int PASSVIEW_RESET = 0x15;
    /**
     * PIN typed so far, shared by the key callbacks and the delete timer.
     */
    private StringBuffer sbPwd = new StringBuffer();
    private CountDownTimer cdt;

    private Handler handler;

    public PayDialog(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public void setOnPayDialogComfirmListener(ItemClickListener onPayDialogConfirmListener) {
        this.onPayDialogComfirmListener = onPayDialogConfirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Full screen width, with the height following the content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(false);
    }

    private void init() {
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        // Has to run before setContentView below, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        root = getLayoutInflater().inflate(R.layout.dialog_pay, null);

        tvPayPrice = (TextView) root.findViewById(R.id.tv_pay_dialog_price);
        ivCancel = (ImageView) root.findViewById(R.id.iv_pay_dialog);
        TextView tvTitle = (TextView) root.findViewById(R.id.tv_pay_title);
        tvTitle.setText("请输入票务支付密码");

        //密码输入框
        gpv_normal = (PayPasswordView) root.findViewById(R.id.gpv_normal);
        //软键盘
        keyboardView = (customSafeKeyboard) root.findViewById(R.id.view_keyboard);
        // The key layout is randomised here and again on each tap of the password box.
        keyboardView.shuffleKeyboard();

        // Fades in while sliding up from one own height below over 200 ms; animDismiss below does
        // the reverse.
        animShow = new AnimationSet(true);
        animShow.setDuration(200L);
        animShow.setFillAfter(false);
        animShow.setRepeatMode(Animation.RESTART);
        animShow.addAnimation(new AlphaAnimation(0, 1));
        animShow.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0));


        animDismiss = new AnimationSet(true);
        animDismiss.setDuration(200L);
        animDismiss.setFillAfter(false);
        animDismiss.setRepeatMode(Animation.RESTART);
        animDismiss.addAnimation(new AlphaAnimation(1, 0));
        animDismiss.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1));
        keyboardView.startAnimation(animShow);
        keyboardView.setVisibility(View.VISIBLE);
        keyboardView.setEnabled(true);
        setContentView(root);
        // Integer.MAX_VALUE ms is roughly 24.8 days, so ticks every 200 ms continue until cancel.
        // Example: "4821" loses one character per tick and is empty after four ticks; the fifth
        // sees l = -1 and cancels.
        cdt = new CountDownTimer(Integer.MAX_VALUE, 200L) {
            @Override
            public void onTick(long millisUntilFinished) {
                int l = sbPwd.length() - 1;
                if (l > 0) {
                    sbPwd.delete(l, l + 1);
                    gpv_normal.setPassword(sbPwd.toString());
                } else if (l == 0) {
                    sbPwd.delete(l, l + 1);
                    gpv_normal.setPassword(sbPwd.toString());
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
            }
        };

        // Uses the looper of the constructing thread; delete events start or stop the timer
        // through it.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == DELETE_TRIGGER) {
                    cdt.start();
                } else if (msg.what == DELETE_CANCEL) {
                    cdt.cancel();
                } else if (msg.what == PASSVIEW_RESET) {
                    sbPwd.setLength(0);
                } else {
                    super.handleMessage(msg);
                }
            }
        };
    }

    public void setData(String moneyData) {
        // The amount string is shown as given after the yuan sign, with no formatting.
        tvPayPrice.setText("¥" + moneyData);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearData();
                dismiss();
            }
        });
        // Key events reach this dialog only after this registration.
        gpv_normal.setOnClickListener(onKeyViewShowListener);
        keyboardView.setIOnKeyboardListener(this);
    }

    /**
     * pin码验证失败，重新输入
     */
    public void errorData() {
        // Re-enables the keyboard, which onInsertKeyEvent disabled on submission, and empties the
        // display and the buffer.
        gpv_normal.clearPassword();
        keyboardView.startAnimation(animShow);
        keyboardView.setVisibility(View.VISIBLE);
        sbPwd.setLength(0);
        keyboardView.setEnable(true);
    }

    public void clearData() {
        // Also run by the close button before dismiss, so the next showing starts empty.
        gpv_normal.clearPassword();
        keyboardView.startAnimation(animShow);
        keyboardView.setVisibility(View.VISIBLE);
        sbPwd.setLength(0);
        keyboardView.setEnable(true);
    }

    private View.OnClickListener onKeyViewShowListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Restores a hidden keyboard with the show animation; the keys are reshuffled on every
            // tap.
            if (keyboardView.getVisibility() != View.VISIBLE) {
                keyboardView.startAnimation(animShow);
                keyboardView.setVisibility(View.VISIBLE);
            }
            keyboardView.shuffleKeyboard();
        }
    };

    @Override
    public void onInsertKeyEvent(String text) {
        sbPwd.append(text);
        // Only true when both the buffer and text are empty.
        if (sbPwd.length() == 0) {
            gpv_normal.clearPassword();
        } else if (sbPwd.length() >= 6) {
            gpv_normal.setPassword(sbPwd.toString());
            keyboardView.setEnable(false);
            if (onPayDialogComfirmListener != null) {
                // This dialog always passes -1 as the type argument.
                onPayDialogComfirmListener.onItemListener(gpv_normal, -1, sbPwd.toString());
            }
            // The listener already received its own String, so clearing only prepares for the next
            // attempt.
            sbPwd.setLength(0);
        } else {
            gpv_normal.setPassword(sbPwd.toString());
        }
    }

    @Override
    public void onDeleteKeyEvent(boolean isCancel) {
        // true while delete is held starts trimming; false stops it.
        if (isCancel) {
            handler.sendEmptyMessage(DELETE_TRIGGER);
        } else {
            handler.sendEmptyMessage(DELETE_CANCEL);
        }
    }

    @Override
    public void onInputViewDismiss() {
        //关闭软键盘view动画效果
        keyboardView.startAnimation(animDismiss);
        // INVISIBLE keeps the keyboard's space, so the dialog height stays the same.
        keyboardView.setVisibility(View.INVISIBLE);
    }
}
