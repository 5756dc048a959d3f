// Stand-in for yxp permission's PermissionUtil: hands on to the support library's permission check and request.
package com.yxp.permission.util.lib;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.yxp.permission.util.lib.callback.PermissionOriginResultCallBack;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
    private static final String TAG = "yxp.permission.request";
    private static final PermissionUtil sInstance = new PermissionUtil();

    public static PermissionUtil getInstance() {
        return sInstance;
    }

    /**
     * Answers at once when every permission is held; otherwise asks the user through a headless
     * fragment and answers when the result comes back.
     */
    public void request(Activity activity, String[] permissions, PermissionOriginResultCallBack callBack) {
        boolean all = true;
        for (String p : permissions) {
            all &= ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED;
        }
        if (all || !(activity instanceof FragmentActivity)) {
            report(activity, permissions, callBack);
            return;
        }
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        RequestFragment f = new RequestFragment();
        f.permissions = permissions;
        f.callBack = callBack;
        fm.beginTransaction().add(f, TAG).commitAllowingStateLoss();
    }

    static void report(Activity activity, String[] permissions, PermissionOriginResultCallBack callBack) {
        List<PermissionInfo> accept = new ArrayList<>();
        List<PermissionInfo> rational = new ArrayList<>();
        List<PermissionInfo> denied = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED) {
                accept.add(new PermissionInfo(p));
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                rational.add(new PermissionInfo(p));
            } else {
                denied.add(new PermissionInfo(p));
            }
        }
        if (callBack != null) callBack.onResult(accept, rational, denied);
    }

    /** Asks once it is attached and hands the answer to the callback, then removes itself. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        PermissionOriginResultCallBack callBack;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] grantResults) {
            Activity a = getActivity();
            if (a != null && permissions != null) report(a, permissions, callBack);
            permissions = null;
            if (getFragmentManager() != null) getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
