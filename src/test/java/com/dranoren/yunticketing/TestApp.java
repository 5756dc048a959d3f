package com.dranoren.yunticketing;

import com.dranoren.yunticketing.base.BaseApplication;
import com.facebook.soloader.SoLoader;

/**
 * The host's part under Robolectric: SoLoader in test mode before the app starts Fresco.
 */
public class TestApp extends BaseApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
