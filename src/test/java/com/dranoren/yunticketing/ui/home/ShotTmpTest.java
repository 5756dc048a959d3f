package com.dranoren.yunticketing.ui.home;

import android.app.Activity;
import com.dranoren.yunticketing.AppDriver;
import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.home.activity.MessageActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShotTmpTest {
    @Test
    public void shots() throws Exception {
        HomePages.login();
        HomePages.newHotelOrder();
        MessageActivity m = (MessageActivity) HomePages.open(MessageActivity.class);
        AppDriver.runUntil(3000, () -> false);
        AppDriver.screenshot(m, "target/msg.png");
        m.findViewById(R.id.rl_transaction_information).performClick();
        Activity list = AppDriver.launch(AppDriver.nextStarted(m, 2000));
        AppDriver.runUntil(3000, () -> false);
        HomePages.tap(list, R.id.tv_main_toolbar_right);
        AppDriver.runUntil(500, () -> false);
        AppDriver.screenshot(list, "target/msglist.png");
    }
}
