/*
 * Runs a countdown on a verification-code button: each tick disables the button and shows the
 * seconds left, and the finish resets the get-code label and enables the button again.
 */
package com.dranoren.yunticketing.widget;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 验证码计时器
 */

public class TimeCount extends CountDownTimer {
    private Button btn;
    public TimeCount(long millisInFuture, long countDownInterval,Button button) {
        super(millisInFuture, countDownInterval);
        btn = button;
    }

    @Override
    public void onFinish() {
        btn.setText("获取验证码");
        btn.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        btn.setEnabled(false);
        // Integer division truncates, so 59999 ms remaining shows as 59.
        btn.setText(millisUntilFinished/1000 + "秒后可重试");
    }
}
