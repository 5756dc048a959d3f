/*
 * Shows a payment dialog for an existing order, where the user types a PIN on a shuffled on-screen
 * keyboard. setData fills in the price and a default balance payment method. Once six characters
 * are collected, the confirm listener receives the password view (tagged with the order), the
 * pay-way code and the PIN. Typed characters live in sbPwd: key callbacks append to it, and a
 * repeating CountDownTimer trims it while delete is held, with a Handler starting and stopping
 * that timer. The pay-way code is kept as the tag of order_payway; setData and clearData set it to
 * 1, and setWayData replaces it with the chosen method's code.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.base.ItemClickListener;
import com.dranoren.yunticketing.ui.movie.modle.MoviePayMentModel;
import com.dranoren.yunticketing.ui.user.model.MoneyModel;
import com.dranoren.yunticketing.ui.user.model.OrderListModel;
import com.dranoren.yunticketing.utils.FrescoTool;
import com.dranoren.yunticketing.utils.Tools;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jungly.gridpasswordview.PayPasswordView;

public class OrderPayDialog extends Dialog implements customSafeKeyboard.IOnKeyboardListener {
    private Context context;
    //支付密码输入
    private customSafeKeyboard keyboardView;
    /**
     * Six-slot password display; it only mirrors sbPwd, and the order is attached to it as its tag
     * just before confirmation.
     */
    private PayPasswordView gpv_normal;
    /**
     * Invoked once each time the buffer reaches six characters.
     */
    private ItemClickListener onPayDialogComfirmListener;

    private TextView tv_pay_dialog_price;
    private TextView order_payway;
    private SimpleDraweeView iv_order_pay;
    private RelativeLayout rl_choose_payway;
    private ImageView ivCancel;
    private View root;
    private AnimationSet animShow, animDismiss;

    //控制StringBuffer的长度
    private final int DELETE_TRIGGER = 0x17;
    private final int DELETE_CANCEL = 0x1D;
    private final int PASSVIEW_RESET = 0x15;
    /**
     * Characters typed so far. Written by onInsertKeyEvent and by the delete timer, and emptied
     * after each confirmation and by clearData, so a new attempt starts empty.
     */
    private StringBuffer sbPwd = new StringBuffer();
    private CountDownTimer cdt;

    private Handler handler;
    /**
     * Order last passed to setData; attached to the password view as its tag when the PIN is
     * confirmed.
     */
    private OrderListModel.DataBean orderData;

    public OrderPayDialog(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public void setOnPayDialogComfirmListener(ItemClickListener onPayDialogConfirmListener) {
        this.onPayDialogComfirmListener = onPayDialogConfirmListener;
    }

    private View.OnClickListener onPayDialogWayListener;

    public void setOnPayDialogWayListener(View.OnClickListener onPayDialogWayListener) {
        this.onPayDialogWayListener = onPayDialogWayListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the dialog span the full screen width while its height follows the content.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(false);
    }

    private void init() {
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        // requestWindowFeature has to come before setContentView below, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        root = getLayoutInflater().inflate(R.layout.dialog_order_pay, null);
        rl_choose_payway = (RelativeLayout) root.findViewById(R.id.rl_choose_payway);

        ivCancel = (ImageView) root.findViewById(R.id.iv_pay_dialog);
        order_payway = (TextView) root.findViewById(R.id.order_payway);
        iv_order_pay = (SimpleDraweeView) root.findViewById(R.id.iv_order_pay);
        TextView tvTitle = (TextView) root.findViewById(R.id.tv_pay_title);
        tv_pay_dialog_price = (TextView) root.findViewById(R.id.tv_pay_dialog_price);
        tvTitle.setText("请输入支付密码");
        //密码输入框
        gpv_normal = (PayPasswordView) root.findViewById(R.id.gpv_normal);
        //软键盘
        keyboardView = (customSafeKeyboard) root.findViewById(R.id.view_keyboard);
        // Key positions are randomised once here, and onKeyViewShowListener reshuffles them on
        // every tap of the password box.
        keyboardView.shuffleKeyboard();

        // Fades in over 200 ms while sliding up from one own height below its place.
        animShow = new AnimationSet(true);
        animShow.setDuration(200L);
        animShow.setFillAfter(false);
        animShow.setRepeatMode(Animation.RESTART);
        animShow.addAnimation(new AlphaAnimation(0, 1));
        animShow.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0));


        // Reverse of animShow: fades out while sliding down by its own height over 200 ms.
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
        // Integer.MAX_VALUE ms is about 24.8 days, so in practice the timer ticks every 200 ms
        // until cancel is called.
        cdt = new CountDownTimer(Integer.MAX_VALUE, 200L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Index of the last character, or -1 when the buffer is empty. Example: with
                // "123", l is 2 and one tick leaves "12"; two more ticks empty it, and the next
                // tick, with l = -1, stops the timer.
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

        // Bound to the looper of the thread that builds the dialog; delete-key events pass through
        // it to start or stop the timer.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == DELETE_TRIGGER) {
                    cdt.start();
                } else if (msg.what == DELETE_CANCEL) {
                    cdt.cancel();
                } else if (msg.what == PASSVIEW_RESET) {
                    // Clears the typed PIN without touching the display.
                    sbPwd.setLength(0);
                } else {
                    super.handleMessage(msg);
                }
            }
        };
    }

    /**
     * Resets for a fresh attempt: empties display and buffer, switches back to balance payment
     * (tag 1) and re-enables the keyboard, which a completed PIN leaves disabled. The label set
     * here omits the balance amount that setData shows.
     */
    public void clearData() {
        gpv_normal.clearPassword();
        FrescoTool.loadImage(iv_order_pay, Constants.PAYWAY_ICON_URL + "/commons/images/payway/1.png", Tools
                .dip2px(iv_order_pay.getContext(), 40), Tools.dip2px(iv_order_pay.getContext(), 40));
        order_payway.setText("余额支付");
        order_payway.setTag(1);
        keyboardView.startAnimation(animShow);
        keyboardView.setVisibility(View.VISIBLE);
        sbPwd.setLength(0);
        keyboardView.setEnable(true);
    }


    /**
     * 修改支付方式
     *
     * @param dataBean
     */
    public void setWayData(MoviePayMentModel.DataBean dataBean, MoneyModel.DataBean moneyData) {
        gpv_normal.clearPassword();
        // Unlike setData and clearData, the icon is loaded without an explicit 40 dp size.
        FrescoTool.loadImage(iv_order_pay, Constants.PAYWAY_ICON_URL + dataBean.getIcon());
        // Code 1 shows the name with the balance, e.g. cash 12.5 gives the name followed by
        // "(12.5)"; code 2 shows the name alone; any other code leaves the old text but still
        // updates the tag.
        if (dataBean.getPayWay() == 1) {
            order_payway.setText(dataBean.getPayName() + "(" + moneyData.getCash() + ")");
        } else if (dataBean.getPayWay() == 2) {
            order_payway.setText(dataBean.getPayName());
        }
        // onInsertKeyEvent casts this tag to Integer as the pay-way code, so it has to hold an
        // Integer.
        order_payway.setTag(dataBean.getPayWay());
    }

    public void setData(OrderListModel.DataBean dataBean, MoneyModel.DataBean moneyData) {
        this.orderData = dataBean;
        // Status 7 takes the price from param7 of the order's first list entry, so such an order
        // needs a non-empty list; other statuses use the total price.
        if (dataBean.getStatus() == 7) {
            tv_pay_dialog_price.setText("￥" + Tools.getPriceType(Float.valueOf(dataBean.getList().get(0).getParam7())));
        } else {
            tv_pay_dialog_price.setText("￥" + Tools.getPriceType(Float.valueOf(dataBean.getTotalPrice())));
        }

        // Listeners are reassigned on every call, replacing those from an earlier call.
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset before dismissing so a later showing starts with an empty PIN and balance
                // payment.
                clearData();
                dismiss();
            }
        });
        FrescoTool.loadImage(iv_order_pay, Constants.PAYWAY_ICON_URL + "/commons/images/payway/1.png", Tools
                .dip2px(iv_order_pay.getContext(), 40), Tools.dip2px(iv_order_pay.getContext(), 40));
        order_payway.setText("余额支付(" + moneyData.getCash() + ")");
        order_payway.setTag(1);
        // The balance data travels as the row's tag, so the way listener can read it from the
        // clicked view.
        rl_choose_payway.setTag(moneyData);
        rl_choose_payway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onPayDialogWayListener != null) {
                    onPayDialogWayListener.onClick(view);
                }
            }
        });
        gpv_normal.setOnClickListener(onKeyViewShowListener);
        // Key events reach this dialog only after this registration, so onInsertKeyEvent cannot
        // run before orderData and the pay-way tag are set.
        keyboardView.setIOnKeyboardListener(this);
    }

    /**
     * Tapping the password box brings back a hidden keyboard with the show animation and
     * reshuffles the keys on every tap, even when the keyboard is already visible.
     */
    private View.OnClickListener onKeyViewShowListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (keyboardView.getVisibility() != View.VISIBLE) {
                keyboardView.startAnimation(animShow);
                keyboardView.setVisibility(View.VISIBLE);
            }
            keyboardView.shuffleKeyboard();
        }
    };

    @Override
    public void onInsertKeyEvent(String text) {
        // text is appended as given, so a multi-character key can push the length past six; the >=
        // check below still confirms in that case.
        sbPwd.append(text);
        // Only true when both the buffer and text are empty.
        if (sbPwd.length() == 0) {
            gpv_normal.clearPassword();
        } else if (sbPwd.length() >= 6) {
            gpv_normal.setPassword(sbPwd.toString());
            int type = (Integer) order_payway.getTag();
            // Stays disabled until clearData re-enables it, so no further input arrives while the
            // payment is handled.
            keyboardView.setEnable(false);
            gpv_normal.setTag(orderData);
            if (onPayDialogComfirmListener != null) {
                onPayDialogComfirmListener.onItemListener(gpv_normal, type, sbPwd.toString());
            }
            // sbPwd.toString() already produced a separate String, so clearing here does not
            // change what the listener received.
            sbPwd.setLength(0);
        } else {
            gpv_normal.setPassword(sbPwd.toString());
        }
    }

    @Override
    public void onDeleteKeyEvent(boolean isCancel) {
        // true starts repeated deletion while delete is held; false stops it.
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
        // INVISIBLE keeps the keyboard's space in the layout, so the dialog does not shrink when
        // it hides.
        keyboardView.setVisibility(View.INVISIBLE);
    }
}
