package com.dranoren.yunticketing.ui.TrainTickets.listener;

import android.view.View;

/**
 * Click listener that ignores repeated clicks: a click within MIN_CLICK_DELAY_TIME of the last
 * accepted one does not reach onCustomClick.
 */
public abstract class CustomClickListener implements View.OnClickListener {

    public static final long MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (lastClickTime == 0 || now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onCustomClick(v);
        }
    }

    public abstract void onCustomClick(View v);
}
