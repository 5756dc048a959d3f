package com.dranoren.yunticketing.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Wraps the runtime permission check and the request in one call.
 */
public class CheckPermissionUtil {

    /**
     * Returns true if the permission is already granted; otherwise requests it and returns false.
     *
     * @param context     must be an Activity when the permission is not yet granted
     * @param permission  the permission to check
     * @param requestCode request code passed to the permission request
     */
    public static boolean check(Context context,String permission,int requestCode){
        boolean rlt;
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            // Throws ClassCastException if the permission is missing and the context is not an
            // Activity. The answer arrives later in onRequestPermissionsResult with this
            // requestCode.
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
            // False means a request was made, not that it was denied.
            rlt = false;
        } else {
            rlt = true;
        }
        return rlt;
    }
}
