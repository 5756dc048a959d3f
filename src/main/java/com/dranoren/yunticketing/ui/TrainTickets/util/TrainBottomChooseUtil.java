/*
 * Builds the bottom-sheet dialogs for the train-ticket flow: single-choice lists, a birth-date
 * wheel, a points-deduction sheet with a popup menu, a seat-preference grid, bank-card selection,
 * payment confirmation and a six-digit payment password pad. Most show methods inflate a layout,
 * wire click listeners that dismiss the sheet and pass the choice to a caller-supplied callback,
 * then create a new BottomDialog.Builder and show it. All dialogs share one singleton, so the
 * builder and builder2 fields always point at the sheet most recently opened through them. The
 * password sheet collects digits in sbPwd, which the keyboard listener appends to and a
 * Handler-driven repeating timer trims.
 */
package com.dranoren.yunticketing.ui.TrainTickets.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.TrainTickets.adapter.BottomChooseAdapter;
import com.dranoren.yunticketing.ui.TrainTickets.adapter.DesignatedSeatAdapter;
import com.dranoren.yunticketing.ui.TrainTickets.model.TrainSearchListChildModel;
import com.dranoren.yunticketing.ui.user.adapter.BankListAdapter;
import com.dranoren.yunticketing.ui.user.model.BankCardListModel;
import com.dranoren.yunticketing.utils.Tools;
import com.dranoren.yunticketing.widget.PopupWindowViewAlert;
import com.dranoren.yunticketing.widget.bottomDialog.BottomDialog;
import com.dranoren.yunticketing.widget.bottomDialog.WheelTimePicker;
import com.dranoren.yunticketing.widget.customSafeKeyboard;
import com.jungly.gridpasswordview.PayPasswordView;
import com.zhy.autolayout.AutoRelativeLayout;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements the popup dismiss listener so that showPop can register this instance; the callback
 * itself does nothing.
 */
public class TrainBottomChooseUtil implements PopupWindow.OnDismissListener {
    /**
     * Private so that the only instance is the one held by SingletonHolder.
     */
    private TrainBottomChooseUtil() {
    }

    /**
     * Password digits entered so far, shared by the keyboard listener, the delete timer, the
     * handler and clearData; it is reset whenever the password sheet opens or is cleared.
     */
    private StringBuffer sbPwd = new StringBuffer();
    /**
     * Sheet opened most recently by the list, bank, confirm-pay or password methods; listeners
     * read this field when clicked, so opening another such sheet changes which one they dismiss.
     */
    private BottomDialog.Builder builder;
    /**
     * Sheet opened most recently by the points-deduction or seat-preference methods, kept apart
     * from builder.
     */
    private BottomDialog.Builder builder2;
    /**
     * Popup shown by showPop; both of its option listeners dismiss it through this field.
     */
    private PopupWindowViewAlert popupWindowView;
    /**
     * Set only by showPayPasswordDialog; clearData, the delete timer and the keyboard listener all
     * dereference it, so the password sheet must have been shown first.
     */
    private PayPasswordView gpvNormal;
    private customSafeKeyboard viewKeyboard;
    /**
     * Kept in a field because the shared keyboard listener, not the show method, reports the
     * finished password.
     */
    private IPayPasswordAdapter iPayPasswordAdapter;

    /**
     * Holder idiom: the instance is created when SingletonHolder is first loaded, which happens on
     * the first call here.
     */
    public static TrainBottomChooseUtil getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static TrainBottomChooseUtil instance = new TrainBottomChooseUtil();
    }

    /**
     * Receives the chosen string and its index in the list passed to showTicketTypeDialog.
     */
    public interface IAdapter {
        void setText(String text, int postion);
    }

    public interface IAdapter2 {
        void onTimeClick(Date currentTime);
    }

    public interface IAdapter3 {
        void onTimeClick(Date currentTime);
    }

    public interface IAdapter4 {
        void onSureClick();
    }

    /**
     * onAddBankClick is called for the last row of the list; onBankListClick is called for every
     * other row.
     */
    public interface IBankListAdapter {
        void onBankListClick(int postion, BankCardListModel.DataBean.BindBankNoListBean itemData);

        void onAddBankClick();
    }

    public interface IConfirPayAdapter {
        void onBankListClick();

        void onConfirPay(String price, BankCardListModel.DataBean.BindBankNoListBean itemData);
    }

    public interface IPayPasswordAdapter {
        void onPayPasswordClick(String password);

        void onForgetPwdClick();
    }

    /**
     * The adapter is given the list and the preselected index; tapping a row closes the sheet
     * first, then reports that row's text and position.
     */
    public void showTicketTypeDialog(Context context, ArrayList<String> data, int choosePosition, final IAdapter iadapter) {

        View bottomChooseLayout = ((LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_bottom_choose, null);
        RecyclerView rlBottomChoose = (RecyclerView) bottomChooseLayout.findViewById(R.id.rl_bottom_choose);
        TextView tvCancle = (TextView) bottomChooseLayout.findViewById(R.id.tv_cancle);
        rlBottomChoose.setHasFixedSize(true);//使RecyclerView保持固定的大小
        rlBottomChoose.setLayoutManager(new LinearLayoutManager(context));
        final BottomChooseAdapter adapter = new BottomChooseAdapter(data, choosePosition);
        rlBottomChoose.setAdapter(adapter);


        tvCancle.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Null checks cover a click that arrives before
                                            // builder has been assigned.
                                            if (builder != null && builder.bottomDialog != null) {
                                                builder.bottomDialog.dismiss();
                                            }
                                        }
                                    }
        );
        adapter.setmOnBottomChooseItemListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (builder != null && builder.bottomDialog != null) {
                    builder.bottomDialog.dismiss();
                }
                // The adapter stores the row text under tag_first and its index under tag_second;
                // the int cast unboxes, so a row without that tag would throw.
                String str = (String) view.getTag(R.id.tag_first);
                int positoion = (int) view.getTag(R.id.tag_second);
                iadapter.setText(str, positoion);

            }
        });


        // Assigned after the listeners are created, which is fine because they read the field only
        // when clicked.
        builder = new BottomDialog.Builder(context);
        builder.setCustomView(bottomChooseLayout).show();
    }

    /**
     * Opens a year-month-day wheel titled for a birth date; only the confirm button reports, and a
     * wheel string that fails to parse is printed and no callback is made.
     */
    public void showTimeChooseDialog(Context context, final IAdapter2 iadapter) {

        View time_wheel_situation = ((LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.time_wheel_situation, null);

        final WheelTimePicker wheelTimePicker = new WheelTimePicker(time_wheel_situation, WheelTimePicker.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Starts the wheel twelve years before today on today's month and day, e.g. the current
        // year minus 12.
        wheelTimePicker.setPicker(year - 12, month, day, hours, minute);
        new BottomDialog.Builder(context)
                .setTitle("请选择出生日期")
                .setCustomView(time_wheel_situation)
                .setPositiveName("确定")
                .onPositive(new BottomDialog.ButtonCallback() {
                    @Override
                    public void onClick(@NonNull BottomDialog dialog) {
                        try {
                            // The picker's text is parsed with the picker's own dateFormat, so the
                            // format used to write and the format used to read always match.
                            Date date = WheelTimePicker.dateFormat.parse(wheelTimePicker.getTime());
                            iadapter.onTimeClick(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeName("取消")
                .show();


    }

    /**
     * The amount field begins non-editable; only the popup's manual-input option makes it
     * editable.
     */
    public void showUseIntegralDialog(final Context context) {

        View useIntegralLayou = ((LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_use_integral, null);
        AutoRelativeLayout arlPop = (AutoRelativeLayout) useIntegralLayou.findViewById(R.id.arl_pop);
        final EditText etAccountNum = (EditText) useIntegralLayou.findViewById(R.id.et_account_num);
        etAccountNum.setFocusable(false);
        etAccountNum.setFocusableInTouchMode(false);
        arlPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The popup is anchored below the tapped row and writes its choice back into the
                // amount field.
                showPop(context, view, etAccountNum);
            }
        });


        builder2 = new BottomDialog.Builder(context);
        builder2.setCustomView(useIntegralLayou).show();
    }

    /**
     * Shows a two-column grid of seat options; btnChildPos of -1 selects the generic message, and
     * any other value names the first model's seat, so an empty list in that case throws
     * IndexOutOfBoundsException.
     */
    public void showDesignatedSeatDialog(Context context, int btnChildPos, List<TrainSearchListChildModel> trainDesignSeatModels, String chooseSeats, final IAdapter4 iAdapter4) {


        View designatedSeatLayou = ((LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_train_design_seat, null);
        RecyclerView rlContain = (RecyclerView) designatedSeatLayou.findViewById(R.id.rl_contain);
        TextView tvDescriptionInfo = (TextView) designatedSeatLayou.findViewById(R.id.tv_description_info);
        TextView tvCancle = (TextView) designatedSeatLayou.findViewById(R.id.tv_cancle);
        TextView tvSure = (TextView) designatedSeatLayou.findViewById(R.id.tv_sure);


        rlContain.setHasFixedSize(true);//使RecyclerView保持固定的大小
        rlContain.setLayoutManager(new GridLayoutManager(context, 2));
        final DesignatedSeatAdapter adapter = new DesignatedSeatAdapter(trainDesignSeatModels, chooseSeats, btnChildPos);
        rlContain.setAdapter(adapter);

        if (btnChildPos == -1) {
            tvDescriptionInfo.setText("我们将优先为您抢票,按最终出票结果退还差额");
        } else {
            tvDescriptionInfo.setText("我们将优先为您抢【" + trainDesignSeatModels.get(0).getSeatName() + "】,选择后暂收最高票价,按最终出票结果退还差额");
        }

        tvCancle.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // builder2 is assigned at the end of this method,
                                            // before any click can happen, so here it is always
                                            // this sheet.
                                            builder2.bottomDialog.dismiss();
                                        }
                                    }
        );

        tvSure.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View view) {
                                          builder2.bottomDialog.dismiss();
                                          // The callback takes no arguments; the chosen seats stay
                                          // in the adapter that the caller supplied the data to.
                                          iAdapter4.onSureClick();
                                      }
                                  }
        );


        builder2 = new BottomDialog.Builder(context);
        builder2.setCustomView(designatedSeatLayou).show();
    }

    //数据
    public ArrayList<String> getTicketTypeData() {
        ArrayList<String> strings = new ArrayList<>();
        strings.add("成人票");
        strings.add("儿童票");
        return strings;
    }

    public ArrayList<String> getDocumentTypeData() {
        ArrayList<String> strings = new ArrayList<>();
        strings.add("身份证");
        strings.add("护照");
        strings.add("台胞证");
        strings.add("港澳通行证");
        return strings;
    }

    public ArrayList<String> getPassgerTypeData() {
        ArrayList<String> strings = new ArrayList<>();
        strings.add("成人");
        strings.add("儿童");
        strings.add("残军");
        return strings;
    }

    public ArrayList<String> getSexData() {
        ArrayList<String> strings = new ArrayList<>();
        strings.add("男");
        strings.add("女");
        return strings;
    }

    /**
     * Options for switching or leaving the ticketing account.
     */
    public ArrayList<String> getChangExitAccountData() {
        ArrayList<String> strings = new ArrayList<>();
        strings.add("切换12306账号");
        strings.add("退出12306账号");
        return strings;
    }

    //pop部分
    private void showPop(Context context, View view, final EditText etAccountNum) {
        View trainIntegralLayout = View.inflate(context, R.layout.pop_train_integral, null);

        final TextView tvNotDeductible = (TextView) trainIntegralLayout.findViewById(R.id.tv_not_deductible);
        final TextView tvManualInputAmount = (TextView) trainIntegralLayout.findViewById(R.id.tv_manual_input_amount);
        tvNotDeductible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowView.dismiss();

                etAccountNum.setFocusable(false);
                etAccountNum.setFocusableInTouchMode(false);
                // The field displays the option's label text rather than a number.
                etAccountNum.setText(tvNotDeductible.getText().toString());
            }
        });

        tvManualInputAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowView.dismiss();

                etAccountNum.setFocusable(true);
                etAccountNum.setFocusableInTouchMode(true);
                etAccountNum.requestFocus();
                // Cleared after focusing so that the user starts from an empty amount.
                etAccountNum.setText("");
            }
        });

        popupWindowView = new PopupWindowViewAlert(context, trainIntegralLayout);
        popupWindowView.setOnDismissListener(this);
        popupWindowView.showDown(view);
    }

    @Override
    public void onDismiss() {

    }

    /**
     * The last item of data is treated as the add-card row, so the caller must append it; with
     * three items, position 2 calls onAddBankClick and positions 0 and 1 call onBankListClick.
     */
    public void showBankInfoDialog(Context context, final List<BankCardListModel.DataBean.BindBankNoListBean> data, int choosePosition, final IBankListAdapter iBankListAdapter) {

        View bottomChooseLayout = ((LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_bankinfo_choose, null);
        RecyclerView rlBankList = (RecyclerView) bottomChooseLayout.findViewById(R.id.rl_bank_list);
        ImageView ivclose = (ImageView) bottomChooseLayout.findViewById(R.id.iv_close);
        rlBankList.setHasFixedSize(true);//使RecyclerView保持固定的大小
        rlBankList.setLayoutManager(new LinearLayoutManager(context));
        final BankListAdapter adapter = new BankListAdapter(data, choosePosition);
        rlBankList.setAdapter(adapter);


        ivclose.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View view) {
                                           if (builder != null && builder.bottomDialog != null) {
                                               builder.bottomDialog.dismiss();
                                           }
                                       }
                                   }
        );
        adapter.setmOnBankListItemListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (builder != null && builder.bottomDialog != null) {
                    builder.bottomDialog.dismiss();
                }
                // Unlike the ticket-type list, here tag_first holds the position and tag_second
                // holds the card bean.
                int pos = (int) view.getTag(R.id.tag_first);
                BankCardListModel.DataBean.BindBankNoListBean itemData = (BankCardListModel.DataBean.BindBankNoListBean) view.getTag(R.id.tag_second);
                if (pos == data.size() - 1) {
                    iBankListAdapter.onAddBankClick();
                } else {
                    iBankListAdapter.onBankListClick(pos, itemData);

                }

            }
        });


        builder = new BottomDialog.Builder(context);
        builder.setCustomView(bottomChooseLayout).show();


    }

    /**
     * payMoney must be numeric, because Double.valueOf throws on other text; the card number must
     * have at least four characters, e.g. "1234567890" displays "7890".
     */
    public void showConfirPayDialog(Context context, final BankCardListModel.DataBean.BindBankNoListBean data, final String payMoney, final IConfirPayAdapter iConfirPayAdapter) {

        View bottomChooseLayout = ((LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_confir_bankinfo, null);
        ImageView ivclose = (ImageView) bottomChooseLayout.findViewById(R.id.iv_close);
        AutoRelativeLayout arlRechargeBanktype = (AutoRelativeLayout) bottomChooseLayout.findViewById(R.id.arl_recharge_banktype);
        TextView tvRechargeMoney = (TextView) bottomChooseLayout.findViewById(R.id.tv_recharge_money);
        TextView tvBanktype = (TextView) bottomChooseLayout.findViewById(R.id.tv_banktype);
        Button btnYunpay = (Button) bottomChooseLayout.findViewById(R.id.btn_yunpay);


        tvRechargeMoney.setText("￥" + Tools.getPriceType2(Double.valueOf(payMoney)));
        tvBanktype.setText(data.getBankName() + " " + data.getBankCardType() + " 尾号(" + data.getCardNo().substring(data.getCardNo().length() - 4) + ")");


        ivclose.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View view) {
                                           if (builder != null && builder.bottomDialog != null) {
                                               builder.bottomDialog.dismiss();
                                           }
                                       }
                                   }
        );

        // Tapping the card row closes this sheet and leaves it to the caller to open the card
        // list.
        arlRechargeBanktype.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (builder != null && builder.bottomDialog != null) {
                    builder.bottomDialog.dismiss();
                }
                iConfirPayAdapter.onBankListClick();

            }
        });

        btnYunpay.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             if (builder != null && builder.bottomDialog != null) {
                                                 builder.bottomDialog.dismiss();
                                             }
                                             // Passes the original payMoney string, not the
                                             // formatted display text.
                                             iConfirPayAdapter.onConfirPay(payMoney, data);
                                         }
                                     }

        );


        builder = new BottomDialog.Builder(context);
        builder.setCustomView(bottomChooseLayout).show();


    }

    /**
     * Stores the callback and views in fields, shuffles and enables the keyboard, and empties
     * sbPwd so that digits from an earlier attempt are not counted.
     */
    public void showPayPasswordDialog(Context context, final IPayPasswordAdapter iPayPasswordAdapter) {
        this.iPayPasswordAdapter = iPayPasswordAdapter;

        View bottomChooseLayout = ((LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_bank_input_password, null);
        ImageView ivclose = (ImageView) bottomChooseLayout.findViewById(R.id.iv_close);
        TextView tvForgetPwd = (TextView) bottomChooseLayout.findViewById(R.id.tv_forget_pwd);
        gpvNormal = (PayPasswordView) bottomChooseLayout.findViewById(R.id.gpv_normal);
        viewKeyboard = (customSafeKeyboard) bottomChooseLayout.findViewById(R.id.view_keyboard);
        viewKeyboard.shuffleKeyboard();
        viewKeyboard.setEnable(true);
        sbPwd.setLength(0);

        ivclose.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View view) {
                                           if (builder != null && builder.bottomDialog != null) {
                                               builder.bottomDialog.dismiss();
                                           }
                                           // Clearing after dismissing leaves the pad empty and
                                           // enabled for the next time it opens.
                                           clearData();
                                       }
                                   }
        );
        tvForgetPwd.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               iPayPasswordAdapter.onForgetPwdClick();
                                           }
                                       }
        );


        // Every sheet shares one listener object, which works through the fields set above.
        viewKeyboard.setIOnKeyboardListener(mIOnKeyboardListener);


        builder = new BottomDialog.Builder(context);
        builder.setCustomView(bottomChooseLayout).show();


    }

    /**
     * Message codes for the handler below; they only need to be distinct from each other.
     */
    private final int DELETE_TRIGGER = 23;
    private final int DELETE_CANCEL = 29;
    private final int PASSVIEW_RESET = 21;
    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that first
     * calls getInstance; the timer is started and cancelled on that thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == DELETE_TRIGGER) {
                // A held delete key starts the repeating deletion.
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

    //按住删除键时每200ms删除一位密码，删完后停止
    private CountDownTimer cdt = new CountDownTimer(Integer.MAX_VALUE, 200) {

        @Override
        public void onTick(long millisUntilFinished) {
            int l = sbPwd.length() - 1;
            if (l > 0) {
                sbPwd.delete(l, l + 1);
                gpvNormal.setPassword(sbPwd.toString());
            } else if (l == 0) {
                sbPwd.delete(l, l + 1);
                gpvNormal.setPassword(sbPwd.toString());
            } else {
                cancel();
            }
        }

        @Override
        public void onFinish() {

        }
    };


    /**
     * Needs the password sheet's views to have been set; it re-enables the keyboard, which was
     * disabled once six digits were entered, so the caller can use it to let the user retry.
     */
    public void clearData() {
        gpvNormal.clearPassword();
        sbPwd.setLength(0);
        viewKeyboard.setEnable(true);
    }

    private customSafeKeyboard.IOnKeyboardListener mIOnKeyboardListener = new customSafeKeyboard.IOnKeyboardListener() {

        @Override
        public void onInsertKeyEvent(String text) {
            // The length-0 branch is reached only when empty text is appended to an empty buffer.
            sbPwd.append(text);
            if (sbPwd.length() == 0) {
                gpvNormal.clearPassword();
            } else if (sbPwd.length() >= 6) {
                gpvNormal.setPassword(sbPwd.toString());
                viewKeyboard.setEnable(false);
                iPayPasswordAdapter.onPayPasswordClick(sbPwd.toString());
            } else {
                gpvNormal.setPassword(sbPwd.toString());
            }
        }

        @Override
        public void onDeleteKeyEvent(boolean isClickEvent) {
            // Press and release go through the handler, which starts or cancels the delete timer.
            if (isClickEvent) {
                handler.sendEmptyMessage(DELETE_TRIGGER);
            } else {
                handler.sendEmptyMessage(DELETE_CANCEL);
            }
        }

        @Override
        public void onInputViewDismiss() {

        }
    };

    /**
     * Closes only the sheet held in builder; sheets held in builder2 are not touched.
     */
    public void dismissDialog() {
        if (builder != null && builder.bottomDialog != null) {
            builder.bottomDialog.dismiss();
        }
    }
}
