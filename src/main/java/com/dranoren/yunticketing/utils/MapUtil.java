/*
 * Tells whether the network or GPS location provider is turned on by reading the comma-separated
 * list in the secure setting location_providers_allowed. Both public checks pass their provider
 * name to one private matcher, which logs the raw list and returns false when the setting is
 * missing.
 */
package com.dranoren.yunticketing.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;

public class MapUtil {
    private static final String TAG = "LocationHelper";
    public static final String LOCATION_PROVIDERS_ALLOWED = "location_providers_allowed";


    public static boolean isWIFIProviderAvaliable(Context context) {
        return isLocationProviderAvaliable(context.getContentResolver(), LocationManager.NETWORK_PROVIDER);
    }

    //当前gps服务是否正常
    public static boolean isGPSProviderAvaliable(Context context) {
        return isLocationProviderAvaliable(context.getContentResolver(), LocationManager.GPS_PROVIDER);
    }

    private static boolean isLocationProviderAvaliable(ContentResolver cr, String provider) {
        // Check if the provider is enabled.
        String allowedProviders = Settings.Secure.getString(cr, LOCATION_PROVIDERS_ALLOWED);
        Log.i(TAG, "isLocationProviderEnabled. allowedProviders: " + allowedProviders);

        if (null != allowedProviders) {
            // Matches whole list items only. For provider network and list gps,network, the first
            // three tests fail and endsWith(",network") succeeds. A name that appears only inside
            // a longer item matches none of the four tests.
            return (allowedProviders.equals(provider) ||
                    allowedProviders.contains("," + provider + ",") ||
                    allowedProviders.startsWith(provider + ",") ||
                    allowedProviders.endsWith("," + provider));
        }

        return false;
    }
}
