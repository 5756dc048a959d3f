/*
 * Shows a payment dialog in which the user enters a six-character payment password on a shuffled
 * custom keyboard, sees the amount due and can switch payment method. The constructor inflates the
 * views and builds the keyboard animations through init. setData then fills in the price and the
 * default balance method and registers this dialog as the keyboard listener, so keystrokes reach
 * it only after setData has run. onInsertKeyEvent collects characters in sbPwd and, at six, passes
 * the view, the pay-way tag and the password to the confirm listener. Holding delete drives the
 * CountDownTimer through the Handler, removing one character per tick.
 */
package com.dranoren.yunticketing.ui.AirTicket.custom_controls;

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
import com.dranoren.yunticketing.ui.AirTicket.model.AirDetailOrderModel;
import com.dranoren.yunticketing.ui.movie.modle.MoviePayMentModel;
import com.dranoren.yunticketing.ui.user.model.MoneyModel;
import com.dranoren.yunticketing.utils.FrescoTool;
import com.dranoren.yunticketing.utils.Tools;
import com.dranoren.yunticketing.widget.customSafeKeyboard;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jungly.gridpasswordview.PayPasswordView;

public class AirOrderDetailPayDialog extends Dialog implements customSafeKeyboard.IOnKeyboardListener {
    private TextView tvPayPrice;
    private View root;
    private View.OnClickListener onPayDialogWayListener;
    private ImageView ivCancel;
    private customSafeKeyboard keyboardView;
    private PayPasswordView gpv_normal;
    /**
     * This view's tag holds the current pay-way number; onInsertKeyEvent casts it to Integer, so
     * every path that changes the method must also set this tag.
     */
    private TextView order_payway;
    private SimpleDraweeView iv_order_pay;
    private CountDownTimer cdt;
    private AirDetailOrderModel.DataBean orderData;
    private ItemClickListener onPayDialogComfirmListener;
    private RelativeLayout rl_choose_payway;
    private Context context;

    /**
     * Field initializers and the instance initializer run before this body, so sbPwd, handler and
     * cdt already exist when init runs.
     */
    public AirOrderDetailPayDialog(Context context) {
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
        // Gives the dialog full width and content height. Outside touches still do not cancel it,
        // but the back key does, because init made it cancelable.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(params);
        setCanceledOnTouchOutside(false);
    }

    private void init() {
        setCancelable(true);
        this.setCanceledOnTouchOutside(false);
        // requestWindowFeature must run before setContentView, so it precedes the setContentView
        // call at the end of init.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        root = getLayoutInflater()
                .inflate(R.layout.dialog_order_pay, null);
        rl_choose_payway = (RelativeLayout) root.findViewById(R.id.rl_choose_payway);
        //价格
        tvPayPrice = (TextView) root.findViewById(R.id.tv_pay_dialog_price);
        ivCancel = (ImageView) root.findViewById(R.id.iv_pay_dialog);
        order_payway = (TextView) root.findViewById(R.id.order_payway);
        iv_order_pay = (SimpleDraweeView) root.findViewById(R.id.iv_order_pay);
        TextView tv_pay_title = (TextView) root.findViewById(R.id.tv_pay_title);
        tv_pay_title.setText("请输入支付密码");
        gpv_normal = (PayPasswordView) root.findViewById(R.id.gpv_normal);
        keyboardView = (customSafeKeyboard) root.findViewById(R.id.view_keyboard);
        // Keys are shuffled at creation and again on each tap of the password view, so the digit
        // layout changes between entries.
        keyboardView.shuffleKeyboard();

        // animShow slides the keyboard up from one of its own heights below while fading it in
        // over 200 ms; animDismiss reverses both movements.
        animShow = new AnimationSet(true);
        animShow.setDuration(200);
        animShow.setFillAfter(false);
        animShow.setRepeatMode(Animation.RESTART);
        AlphaAnimation alphaAnim1 = new AlphaAnimation(0, 1);
        TranslateAnimation translate1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        animShow.addAnimation(alphaAnim1);
        animShow.addAnimation(translate1);

        animDismiss = new AnimationSet(true);
        animDismiss.setDuration(200);
        animDismiss.setFillAfter(false);
        animDismiss.setRepeatMode(Animation.RESTART);
        AlphaAnimation alphaAnim2 = new AlphaAnimation(1, 0);
        TranslateAnimation translate2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        animDismiss.addAnimation(alphaAnim2);
        animDismiss.addAnimation(translate2);
        keyboardView.startAnimation(animShow);
        keyboardView.setVisibility(View.VISIBLE);
        keyboardView.setEnabled(true);
        setContentView(root);
    }

    public void clearData() {
        gpv_normal.clearPassword();
        // Resets to balance payment with a 40dp square icon and tag 1, which onInsertKeyEvent
        // later reports as the pay way.
        FrescoTool.loadImage(iv_order_pay, Constants.PAYWAY_ICON_URL + "commons/images/payway/1.png", Tools.dip2px(iv_order_pay.getContext(), 40), Tools.dip2px(iv_order_pay.getContext(), 40));
        order_payway.setText("余额支付");
        order_payway.setTag(1);
        keyboardView.startAnimation(animShow);
        keyboardView.setVisibility(View.VISIBLE);
        // onInsertKeyEvent resets sbPwd only after six characters, so clearing it here keeps a
        // half-typed entry from carrying over.
        sbPwd.setLength(0);
        keyboardView.setEnable(true);
    }

    public void setWayData(MoviePayMentModel.DataBean payment, MoneyModel.DataBean cashbagData) {
        gpv_normal.clearPassword();
        FrescoTool.loadImage(iv_order_pay, Constants.PAYWAY_ICON_URL + payment.getIcon());
        // Way 1 shows the balance from cashbagData in brackets and way 2 shows only the name. Any
        // other value leaves the old text but still updates the tag.
        if (payment.getPayWay() == 1) {
            order_payway.setText(payment.getPayName() + "(" + cashbagData.getCash() + ")");
        } else if (payment.getPayWay() == 2) {
            order_payway.setText(payment.getPayName());
        }
        order_payway.setTag(payment.getPayWay());
    }

    public void setData(final AirDetailOrderModel.DataBean data, MoneyModel.DataBean cashbagData) {
        orderData = data;
        // Status 7 shows getDifference instead of getAmount; both values go through Float.valueOf
        // and Tools.getPriceType before the ￥ prefix.
        if (data.getStatus() == 7) {
            tvPayPrice.setText("￥" + Tools.getPriceType(Float.valueOf(data.getDifference())));
        } else {
            tvPayPrice.setText("￥" + Tools.getPriceType(Float.valueOf(data.getAmount())));
        }
        FrescoTool.loadImage(iv_order_pay, Constants.PAYWAY_ICON_URL + "commons/images/payway/1.png", Tools.dip2px(iv_order_pay.getContext(), 40), Tools.dip2px(iv_order_pay.getContext(), 40));
        order_payway.setText("余额支付" + "(" + cashbagData.getCash() + ")");
        order_payway.setTag(1);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel icon resets the password, buffer, pay way and keyboard before
                // dismissing, so the next showing starts from balance payment with an empty field.
                clearData();
                dismiss();
            }
        });
        // cashbagData is stored on the row so the pay-way listener can read it from the clicked
        // view.
        rl_choose_payway.setTag(cashbagData);
        rl_choose_payway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onPayDialogWayListener != null)
                    onPayDialogWayListener.onClick(view);
            }
        });
        gpv_normal.setOnClickListener(onKeyViewShowListener);
        keyboardView.setIOnKeyboardListener(this);
    }

    private AnimationSet animShow;
    private AnimationSet animDismiss;

    /**
     * Message codes for the handler; only their being distinct matters.
     */
    private final int DELETE_TRIGGER = 23;
    private final int DELETE_CANCEL = 29;
    private final int PASSVIEW_RESET = 21;
    private StringBuffer sbPwd = new StringBuffer();

    /**
     * Created with no Looper argument, the Handler binds to the thread that constructs the dialog,
     * so cdt.start and cdt.cancel run there.
     */
    private Handler handler = new Handler() {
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
    /**
     * 监听删除键连续触发
     **/
    {
        // A total of Integer.MAX_VALUE ms (about 24.8 days) with 200 ms ticks makes this a timer
        // that repeats until it is cancelled.
        cdt = new CountDownTimer(Integer.MAX_VALUE, 200) {
            @Override
            public void onTick(long millisUntilFinished) {
                // position is the index of the last character. With "123" it is 2, and one tick
                // leaves "12". With an empty buffer it is -1, and the timer cancels itself.
                int position = sbPwd.length() - 1;
                if (position > 0) {
                    sbPwd.delete(position, position + 1);
                    gpv_normal.setPassword(sbPwd.toString());
                } else if (position == 0) {
                    sbPwd.delete(position, position + 1);
                    gpv_normal.setPassword(sbPwd.toString());
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
            }
        };
    }

    @Override
    public void onInsertKeyEvent(String ac) {
        // ac is appended before the checks, so the length-0 branch is reached only when both the
        // buffer and ac are empty.
        sbPwd.append(ac);
        if (sbPwd.length() == 0) {
            gpv_normal.clearPassword();
        } else if (sbPwd.length() >= 6) {
            gpv_normal.setPassword(sbPwd.toString());
            int payWay = (Integer) order_payway.getTag();
            keyboardView.setEnable(false);
            // orderData rides on the password view's tag so the confirm listener can read the
            // order from the view it receives.
            gpv_normal.setTag(orderData);

            if (onPayDialogComfirmListener != null)
                onPayDialogComfirmListener.onItemListener(gpv_normal, payWay, sbPwd.toString());
            //重置清空
            sbPwd.setLength(0);
        } else {
            gpv_normal.setPassword(sbPwd.toString());
        }
    }

    @Override
    public void onDeleteKeyEvent(boolean isDelete) {
        // true starts continuous deletion through the handler and false stops it; the timer also
        // cancels itself once the buffer is empty.
        if (isDelete)
            handler.sendEmptyMessage(DELETE_TRIGGER);
        else
            handler.sendEmptyMessage(DELETE_CANCEL);
    }

    @Override
    public void onInputViewDismiss() {
        // Plays the slide-down animation and hides the keyboard; INVISIBLE keeps its layout space,
        // so the dialog does not resize.
        keyboardView.startAnimation(animDismiss);
        keyboardView.setVisibility(View.INVISIBLE);
    }


    private View.OnClickListener onKeyViewShowListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Re-animates only when the keyboard is hidden, but reshuffles the keys on every tap.
            if (keyboardView.getVisibility() != View.VISIBLE) {
                keyboardView.startAnimation(animShow);
                keyboardView.setVisibility(View.VISIBLE);
            }
            keyboardView.shuffleKeyboard();
        }
    };
}
