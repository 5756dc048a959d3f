package com.dranoren.yunticketing.base;

import android.app.Application;
import android.content.Context;

import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.ui.home.service.LocationService;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.litepal.LitePal;
import org.litepal.crud.DataSupport;

/**
 * The app: starts the database, image loading and the location service.
 */
public class BaseApplication extends Application {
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
    }

    /**
     * The logged-in user kept in the database, or null when nobody is logged in.
     */
    public UserBean getUserBean() {
        return DataSupport.findFirst(UserBean.class);
    }
}
