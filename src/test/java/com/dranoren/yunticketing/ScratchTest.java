package com.dranoren.yunticketing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void splash() throws Exception {
        android.app.Activity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("OK " + a);
        android.app.Activity m = Robolectric.buildActivity(com.dranoren.yunticketing.ui.home.activity.MainActivity.class).setup().get();
        System.out.println("OK " + m);
    }
}
