/*
 * Builds a 4 by 3 pad in code with two function keys at the bottom corners; the other ten cells
 * are the digit keys. A digit key sends its current label when clicked, so shuffling only rewrites
 * the labels and the listeners stay as they are. The enable flag and the listener are read on
 * every key event, so both can change while the pad is shown.
 */
package com.dranoren.yunticketing.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Safe number pad for payment passwords: ten digit keys whose order shuffleKeyboard() mixes, a
 * hide key and a delete key. A digit reaches onInsertKeyEvent; delete reports true while held and
 * false on release (the dialogs repeat the deletion meanwhile); hide asks the dialog to dismiss
 * the pad. setEnable(false) ignores all keys.
 */
public class customSafeKeyboard extends LinearLayout {

    public interface IOnKeyboardListener {
        void onInsertKeyEvent(String text);

        void onDeleteKeyEvent(boolean isCancel);

        void onInputViewDismiss();
    }

    private IOnKeyboardListener listener;
    private boolean enable = true;
    private final List<TextView> digitKeys = new ArrayList<>();

    public customSafeKeyboard(Context context) {
        this(context, null);
    }

    public customSafeKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFD2D5DB);
        // A 1dp margin on every side leaves 2dp between keys, where the grey background shows as
        // lines.
        int gap = dp(1);
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 3; col++) {
                TextView key = new TextView(context);
                key.setGravity(Gravity.CENTER);
                key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                key.setTextColor(Color.BLACK);
                key.setBackgroundColor(Color.WHITE);
                LayoutParams lp = new LayoutParams(0, dp(50), 1);
                lp.setMargins(gap, gap, gap, gap);
                line.addView(key, lp);
                // Bottom-left is hide and bottom-right is delete; every other cell joins digitKeys
                // in row order, making ten keys with the bottom-middle one last.
                if (row == 3 && col == 0) {
                    key.setText("隐藏");
                    key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    key.setBackgroundColor(0xFFE8E8E8);
                    key.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (enable && listener != null) {
                                listener.onInputViewDismiss();
                            }
                        }
                    });
                } else if (row == 3 && col == 2) {
                    key.setText("删除");
                    key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    key.setBackgroundColor(0xFFE8E8E8);
                    // Uses raw touches instead of clicks so that press and release are reported
                    // separately; it returns true for every event, even when disabled, so no other
                    // handler sees the touch.
                    key.setOnTouchListener(new OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (!enable || listener == null) {
                                return true;
                            }
                            int action = event.getAction();
                            if (action == MotionEvent.ACTION_DOWN) {
                                listener.onDeleteKeyEvent(true);
                            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                                listener.onDeleteKeyEvent(false);
                            }
                            return true;
                        }
                    });
                } else {
                    digitKeys.add(key);
                    key.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (enable && listener != null) {
                                // Sends whatever label the key shows now, which after a shuffle is
                                // its new digit.
                                listener.onInsertKeyEvent(((TextView) v).getText().toString());
                            }
                        }
                    });
                }
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // Starts unshuffled: 1 to 9 in three rows, with 0 at the bottom middle.
        setDigits(false);
    }

    private void setDigits(boolean shuffle) {
        List<String> digits = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            digits.add(String.valueOf(i));
        }
        digits.add("0");
        if (shuffle) {
            Collections.shuffle(digits);
        }
        // Both lists have ten entries and are paired by index.
        for (int i = 0; i < digitKeys.size(); i++) {
            digitKeys.get(i).setText(digits.get(i));
        }
    }

    /**
     * Puts the ten digits on the keys in a new random order.
     */
    public void shuffleKeyboard() {
        setDigits(true);
    }

    /**
     * Checked on each key event, so the pad can be locked or unlocked while it is shown.
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setIOnKeyboardListener(IOnKeyboardListener listener) {
        this.listener = listener;
    }

    private int dp(float v) {
        // Rounds to the nearest pixel: 1dp at density 1.5 gives 1.5 + 0.5, which becomes 2.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }
}
