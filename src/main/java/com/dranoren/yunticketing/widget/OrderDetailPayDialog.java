/*
 * Collects a six-digit payment password for an order in a dialog and hands it to a confirm
 * listener. The dialog shows the order amount and the chosen pay way, and a custom keyboard
 * reports inserts and deletes to it. Each insert extends sbPwd; at six characters the dialog
 * disables the keyboard, tags the password view with the order, passes the pay way tag and the
 * password on, and empties the buffer. Holding delete starts a 200 ms countdown that removes one
 * character per tick. Callers run setData before use; setWayData and clearData change the pay way
 * whose int tag is read at confirm.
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
import com.dranoren.yunticketing.ui.user.model.OrderInfoModel;
import com.dranoren.yunticketing.utils.FrescoTool;
import com.dranoren.yunticketing.utils.Tools;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jungly.gridpasswordview.PayPasswordView;

public class OrderDetailPayDialog extends Dialog implements customSafeKeyboard.IOnKeyboardListener {
    private Context context;
    private View root;
    private TextView tvPayPrice;
    private ImageView ivCancel;
    private PayPasswordView gpv_normal;
    private customSafeKeyboard keyboardView;
    private ItemClickListener onPayDialogComfirmListener;
    private View.OnClickListener onPayDialogWayListener;
    private RelativeLayout rl_choose_payway;

    private SimpleDraweeView iv_order_pay;
    private TextView order_payway;
    private OrderInfoModel.DataBean orderData;

    /**
     * Message codes for the handler below: the first starts the delete countdown, the second
     * cancels it.
     */
    private final int DELETE_TRIGGER = 23;
    private final int DELETE_CANCEL = 29;
    private final int PASSVIEW_RESET=21;
    /**
     * Typed characters; the password view is set from this buffer after each change.
     */
    private StringBuffer sbPwd = new StringBuffer();
    private AnimationSet animShow;
    private AnimationSet animDismiss;
    //自定义handler用于处理消息
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == DELETE_TRIGGER) {
                cdt.start();
            } else if (msg.what == DELETE_CANCEL) {
                cdt.cancel();
            }else if (msg.what==PASSVIEW_RESET){
                sbPwd.setLength(0);
            }else {
                super.handleMessage(msg);
            }
        }
    };
    /**
     * With Integer.MAX_VALUE ms in total, the timer in practice ticks every 200 ms until it is
     * cancelled.
     */
    private CountDownTimer cdt = new CountDownTimer(Integer.MAX_VALUE, 200) {
        @Override
        public void onTick(long millisUntilFinished) {
            // On an empty buffer the index is -1, which falls through to cancel, so holding delete
            // stops once nothing is left.
            int index = sbPwd.length() - 1;
            if (index > 0) {
                sbPwd.delete(index, index + 1);
                gpv_normal.setPassword(sbPwd.toString());
            } else if (index == 0) {
                sbPwd.delete(index, index + 1);
                gpv_normal.setPassword(sbPwd.toString());
            } else {
                this.cancel();
            }
        }

        @Override
        public void onFinish() {
        }

    };


    public OrderDetailPayDialog(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public void setOnPayDialogComfirmListener(ItemClickListener onPayDialogComfirmListener) {
        this.onPayDialogComfirmListener = onPayDialogComfirmListener;
    }

    public void setOnPayDialogWayListener(View.OnClickListener onPayDialogWayListener) {
        this.onPayDialogWayListener = onPayDialogWayListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full width and content height, so the dialog spans the screen.
        WindowManager.LayoutParams params = getWindow().getAttributes();//获取对话框当前的参值
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(false);
    }


    private void init() {
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        // Window features must be requested before setContentView, which runs last here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets only the inflated layout's own background show.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        root = getLayoutInflater().inflate(R.layout.dialog_order_pay, null);
        rl_choose_payway = (RelativeLayout) root.findViewById(R.id.rl_choose_payway);
        tvPayPrice = (TextView) root.findViewById(R.id.tv_pay_dialog_price);
        ivCancel = (ImageView) root.findViewById(R.id.iv_pay_dialog);
        order_payway = (TextView) root.findViewById(R.id.order_payway);
        iv_order_pay = (SimpleDraweeView) root.findViewById(R.id.iv_order_pay);

        TextView tv_pay_title = (TextView) root.findViewById(R.id.tv_pay_title);
        tv_pay_title.setText("请输入支付密码");

        gpv_normal = (PayPasswordView) root.findViewById(R.id.gpv_normal);
        keyboardView = (customSafeKeyboard) root.findViewById(R.id.view_keyboard);

        keyboardView.shuffleKeyboard();

        // Fade in while sliding up from one own height below to the view's place, over 200 ms.
        animShow = new AnimationSet(true);
        animShow.setDuration(200);
        animShow.setFillAfter(false);
        animShow.setRepeatMode(1);
        animShow.addAnimation(new AlphaAnimation(0.0F, 1.0F));
        // Type 1 is Animation.RELATIVE_TO_SELF, so Y goes from 1.0 to 0.0 times the keyboard's own
        // height.
        animShow.addAnimation(new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 1.0F, 1, 0.0F));

        // The reverse: fade out while sliding down by the keyboard's own height.
        animDismiss = new AnimationSet(true);
        animDismiss.setDuration(200);
        animDismiss.setFillAfter(false);
        animDismiss.setRepeatMode(1);
        animDismiss.addAnimation(new AlphaAnimation(1.0F, 0.0F));
        animDismiss.addAnimation(new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, 1.0F));

        keyboardView.startAnimation(animShow);
        keyboardView.setVisibility(View.VISIBLE);
        keyboardView.setEnabled(true);
        setContentView(root);
    }


    /**
     * Resets the dialog for its next showing: clears the password, restores the balance pay way
     * with tag 1, shows the keyboard again and re-enables the input that onInsertKeyEvent disabled
     * at confirm.
     */
    public void clearData() {
        gpv_normal.clearPassword();
        FrescoTool.loadImage(iv_order_pay, Constants.PAYWAY_ICON_URL + "/commons/images/payway/1.png",
                Tools.dip2px(iv_order_pay.getContext(), 40), Tools.dip2px(iv_order_pay.getContext(), 40));
        order_payway.setText("余额支付");
        // Tag 1 is the pay way code that onInsertKeyEvent reads and passes to the confirm
        // listener.
        order_payway.setTag(1);


        keyboardView.startAnimation(animShow);
        keyboardView.setVisibility(View.VISIBLE);

        sbPwd.setLength(0);
        keyboardView.setEnable(true);
    }

    /**
     * Pay way 1 shows its name followed by the cash balance and pay way 2 shows its name only; for
     * any other code the text stays as it was, but the tag still changes.
     */
    public void setWayData(MoviePayMentModel.DataBean data, MoneyModel.DataBean money) {
        gpv_normal.clearPassword();
        FrescoTool.loadImage(iv_order_pay, Constants.PAYWAY_ICON_URL + data.getIcon());
        if (data.getPayWay() == 1) {
            order_payway.setText(data.getPayName() + "(" + money.getCash() + ")");
        } else if (data.getPayWay() == 2) {
            order_payway.setText(data.getPayName());
        }

        order_payway.setTag(data.getPayWay());
    }


    public void setData(OrderInfoModel.DataBean orderData, MoneyModel.DataBean moneyData) {
        this.orderData = orderData;
        // Float.valueOf parses the amount as text, and the result is formatted with a leading yuan
        // sign.
        tvPayPrice.setText("￥" + Tools.getPriceType(Float.valueOf(orderData.getAmount())));

        FrescoTool.loadImage(iv_order_pay, Constants.PAYWAY_ICON_URL + "/commons/images/payway/1.png",
                Tools.dip2px(iv_order_pay.getContext(), 40), Tools.dip2px(iv_order_pay.getContext(), 40));
        order_payway.setText("余额支付(" + moneyData.getCash() + ")");
        order_payway.setTag(1);

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets before dismissing, so the next show starts with an empty password and the
                // default pay way.
                clearData();
                dismiss();
            }
        });
        // The clicked view carries the balance data, so the way listener can read it.
        rl_choose_payway.setTag(moneyData);
        rl_choose_payway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onPayDialogWayListener != null) {
                    onPayDialogWayListener.onClick(view);
                }
            }
        });


        // Tapping the password view brings the keyboard back if it was hidden.
        gpv_normal.setOnClickListener(onKeyViewShowListener);
        keyboardView.setIOnKeyboardListener(this);
    }

    private View.OnClickListener onKeyViewShowListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Slides in only when hidden, but calls shuffleKeyboard on every tap.
            if (keyboardView.getVisibility() != View.VISIBLE){
                keyboardView.startAnimation(animShow);
                keyboardView.setVisibility(View.VISIBLE);
            }

            keyboardView.shuffleKeyboard();
        }
    };


    @Override
    public void onInsertKeyEvent(String text) {
        sbPwd.append(text);
        // Only an empty insert text leaves the buffer empty here.
        if (sbPwd.length() == 0) {
            gpv_normal.clearPassword();
        } else if (sbPwd.length() >= 6) {
            gpv_normal.setPassword(sbPwd.toString());

            // The tag set by setData, setWayData or clearData is unboxed as the pay way code.
            int type = (int) order_payway.getTag();
            keyboardView.setEnable(false);
            gpv_normal.setTag(orderData);
            if (onPayDialogComfirmListener != null) {
                onPayDialogComfirmListener.onItemListener(gpv_normal, type,sbPwd.toString());
            }

            // The buffer empties at once, but the password view keeps showing six characters until
            // it is cleared.
            sbPwd.setLength(0);
        } else {
            gpv_normal.setPassword(sbPwd.toString());
        }
    }

    @Override
    public void onDeleteKeyEvent(boolean isDelete) {
        // True starts the repeating delete and false stops it; both go through the handler so the
        // timer starts and stops on its thread.
        if (isDelete) {
            handler.sendEmptyMessage(DELETE_TRIGGER);
        } else {
            handler.sendEmptyMessage(DELETE_CANCEL);
        }
    }

    @Override
    public void onInputViewDismiss() {
        // Slides the keyboard down and hides it; INVISIBLE keeps its space in the layout.
        keyboardView.startAnimation(animDismiss);
        keyboardView.setVisibility(View.INVISIBLE);
    }


}
