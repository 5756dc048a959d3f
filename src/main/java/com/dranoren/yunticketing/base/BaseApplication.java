package com.dranoren.yunticketing.base;

import android.app.Application;
import android.content.Context;

import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.home.service.LocationService;
import com.dranoren.yunticketing.utils.log.Log;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import org.litepal.LitePal;
import org.litepal.crud.DataSupport;

/**
 * The app: starts the database, image loading, Umeng analytics and push, and the location service.
 */
public class BaseApplication extends Application {
    private static final String TAG = BaseApplication.class.getSimpleName();
    private static BaseApplication instance;

    /**
     * Shared by the screens that need a location fix.
     */
    public LocationService locationService;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
        Fresco.initialize(this);
        locationService = new LocationService(getApplicationContext());
        // The app key and channel come from the manifest's UMENG_APPKEY / UMENG_CHANNEL.
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.i(TAG, "push registered: " + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e(TAG, "push registration failed: " + s + " " + s1);
            }
        });
    }

    /**
     * The logged-in user kept in the database, or null when nobody is logged in.
     */
    public UserBean getUserBean() {
        return DataSupport.findFirst(UserBean.class);
    }
}
