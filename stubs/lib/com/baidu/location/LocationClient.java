// Stand-in for Baidu location's LocationClient: start() hands listeners the device's last known fix.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public LocationClient(Context context, LocationClientOption option) {
        this(context);
        setLocOption(option);
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public boolean isStarted() {
        return started;
    }

    /** Posts one fix (GPS, then network last known location) to every listener. */
    public void start() {
        started = true;
        requestLocation();
    }

    /**
     * Each call posts a single fix; the option's scan span is never read, so no further fixes
     * follow, unlike the Baidu client, which keeps locating at the scan span when one is set.
     */
    public int requestLocation() {
        if (!started) return 1;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) return;
                BDLocation loc = locate();
                for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(loc);
            }
        });
        return 0;
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    private BDLocation locate() {
        BDLocation out = new BDLocation();
        out.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        Location fix = null;
        int type = BDLocation.TypeCriteriaException;
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm != null) {
                // The fix is the device's last known location in its own coordinates, and the
                // option's coorType is never applied, unlike the Baidu client, which returns
                // coordinates in the requested system such as gcj02.
                fix = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                type = BDLocation.TypeGpsLocation;
                if (fix == null) {
                    fix = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    type = BDLocation.TypeNetWorkLocation;
                }
            }
        } catch (SecurityException e) {
            fix = null;
        }
        if (fix == null) {
            out.setLocType(BDLocation.TypeCriteriaException);
            return out;
        }
        out.setLocType(type);
        out.setLatitude(fix.getLatitude());
        out.setLongitude(fix.getLongitude());
        out.setRadius(fix.getAccuracy());
        // Address fields are filled whenever a geocoder answers, even if setIsNeedAddress was
        // never called, unlike the Baidu client, which gives address details only when that option
        // is on.
        try {
            if (Geocoder.isPresent()) {
                List<Address> list = new Geocoder(context, Locale.CHINA).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (list != null && !list.isEmpty()) {
                    Address a = list.get(0);
                    out.setProvince(text(a.getAdminArea()));
                    out.setCity(text(a.getLocality()));
                    out.setDistrict(text(a.getSubLocality()));
                    out.setStreet(text(a.getThoroughfare()));
                    out.setAddrStr(a.getMaxAddressLineIndex() >= 0 ? text(a.getAddressLine(0)) : "");
                    out.setLocationDescribe(a.getFeatureName() == null ? null : "在" + a.getFeatureName() + "附近");
                }
            }
        } catch (Exception e) {
            // No address for this fix: the coordinates still stand.
        }
        if (option.isNeedLocationDescribe() && out.getLocationDescribe() == null) {
            // Baidu's describe reads "在...附近"; without a geocoded place the street or district stands in.
            String place = !out.getStreet().isEmpty() ? out.getStreet() : out.getDistrict();
            out.setLocationDescribe("在" + (!place.isEmpty() ? place : "当前位置") + "附近");
        }
        return out;
    }

    /** A missing address part is empty, as the library leaves it. */
    private static String text(String part) {
        return part == null ? "" : part;
    }
}
