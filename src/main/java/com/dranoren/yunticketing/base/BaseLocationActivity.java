/*
 * Gets the device's position after asking for location and storage permissions, saves latitude and
 * longitude to shared preferences, then opens MainActivity and finishes itself. onCreate builds a
 * location listener and requests the permissions. The permission callback picks a provider, reads
 * that provider's last known fix and registers the listener. onResume and onPause add and remove
 * the same listener against the provider name that the callback chose. Every fix, whether last
 * known or delivered by the listener, goes through updateView, which ignores null.
 */
package com.dranoren.yunticketing.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;

import com.dranoren.yunticketing.ui.home.activity.MainActivity;
import com.dranoren.yunticketing.utils.MapUtil;
import com.dranoren.yunticketing.utils.SharepreferenceUtil;
import com.dranoren.yunticketing.utils.ToastUtil;
import com.yxp.permission.util.lib.PermissionInfo;
import com.yxp.permission.util.lib.PermissionUtil;
import com.yxp.permission.util.lib.callback.PermissionOriginResultCallBack;

import java.util.List;

public abstract class BaseLocationActivity extends BaseActivity {
    private String TAG = BaseLocationActivity.class.getSimpleName();
    private LocationManager mLocationManager;
    private LocationListener mLocationListener;
    /**
     * Provider picked in the permission callback. It stays null until then, and onResume skips
     * registering while it is null.
     */
    private String mProviderName;
    /**
     * Longitude and latitude as strings. They stay "0.0" until updateView receives a non-null
     * Location.
     */
    public String lng = "0.0";
    public String lat = "0.0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        mLocationListener = new LocationListener() {
            // A null location shows a toast saying the position is unavailable. Passing null to
            // updateView then does nothing, so the activity stays open and keeps listening.
            public void onLocationChanged(Location location)
            {
                if(location != null)
                {
                    updateView(location);
                }
                else
                {
                    ToastUtil.showToast(BaseLocationActivity.this,"您的当前位置是暂时不可用!");
                    updateView(null);
                }
            }
            public void onProviderDisabled(String provider)
            {
                Log.i(TAG, "onProviderDisabled. ");
            }
            public void onProviderEnabled(String provider)
            {
                Log.i(TAG, "onProviderEnabled. ");
            }
            public void onStatusChanged(String provider, int status, Bundle extras)
            {
                Log.i(TAG, "onStatusChanged. ");
            }
        };
        PermissionUtil.getInstance().request(this, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new PermissionOriginResultCallBack() {
                    @Override
                    public void onResult(List<PermissionInfo> acceptList, List<PermissionInfo> rationalList, List<PermissionInfo> deniedList) {
                        // Location work happens only when at least one permission was accepted. An
                        // empty accept list goes straight to the rationale and denial toasts.
                        if (!acceptList.isEmpty()) {
                            boolean isGpsEnabled = MapUtil.isGPSProviderAvaliable(BaseLocationActivity.this);
                            boolean isWIFIEnabled = MapUtil.isWIFIProviderAvaliable(BaseLocationActivity.this);
                            if (isGpsEnabled||isWIFIEnabled) {
                                Location location = null;
                                // acceptList may hold only the storage permission, so fine or
                                // coarse location is checked again before using LocationManager.
                                // With neither granted, the callback returns early and the toasts
                                // below are not shown.
                                if (ActivityCompat.checkSelfPermission(BaseLocationActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(BaseLocationActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                            // Example of the provider choice: GPS on and Wi-Fi off reads and
                            // listens on GPS. With both on, GPS is tried first; if GPS has no last
                            // known fix, both the fix and the registered provider switch to the
                            // network provider.
                            if (isGpsEnabled && !isWIFIEnabled) {
                                if (ActivityCompat.checkSelfPermission(BaseLocationActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(BaseLocationActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                location = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                                mProviderName = LocationManager.GPS_PROVIDER;

                            } else if (!isGpsEnabled && isWIFIEnabled) {
                                location = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                                mProviderName = LocationManager.NETWORK_PROVIDER;
                            } else if (isGpsEnabled && isWIFIEnabled) {
                                location = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                                mProviderName = LocationManager.GPS_PROVIDER;

                                if(location == null){
                                    location = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                                    mProviderName = LocationManager.NETWORK_PROVIDER;
                                }
                            }
                            // Asks for updates at most every 1000 ms and after 1 metre of
                            // movement. Any exception is swallowed, so the last known fix is still
                            // passed on below.
                            try {
                                if (!TextUtils.isEmpty(mProviderName)) {
                                    mLocationManager.requestLocationUpdates(mProviderName, 1000, 1, mLocationListener);
                                }
                            } catch (Exception e) {
                            }
                            // A non-null last known fix ends this activity at once through
                            // updateView. Otherwise the registered listener supplies the first fix
                            // later.
                            updateView(location);
                        } else {
                            ToastUtil.showToast(BaseLocationActivity.this, "请检查定位权限！");
                                updateView(null);
                            }
                        }
                        if (!rationalList.isEmpty()) {
                            showShortToast("权限获取失败");
                        }
                        if (!deniedList.isEmpty()) {
                            showShortToast("权限被拒绝");
                        }
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try{
            // Re-registers with the same 1000 ms and 1 m limits on return to the foreground. This
            // happens only once a provider has been chosen and a location permission is held.
            if(!TextUtils.isEmpty(mProviderName) && (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)){
                mLocationManager.requestLocationUpdates(mProviderName,1000,1,mLocationListener);
            }
        }catch (Exception e){
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener while paused so no fixes arrive in the background; onResume adds it
        // back.
        if(mLocationManager != null && (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)){
            mLocationManager.removeUpdates(mLocationListener);
        }
    }

    /**
     * 保存定位信息并进入主界面
     */
    private void updateView(Location location)
    {
        // Only a real fix is used. Both values go to the Constants.SP_NAME preferences under the
        // keys "lat" and "lng", then MainActivity starts and this activity finishes.
        if(location != null)
        {
             lng=  String.valueOf(location.getLongitude());
             lat=String.valueOf(location.getLatitude());
            SharepreferenceUtil.putSharePreStr(BaseLocationActivity.this, Constants.SP_NAME,"lat",lat);
            SharepreferenceUtil.putSharePreStr(BaseLocationActivity.this, Constants.SP_NAME,"lng",lng);
            MainActivity.newInstance(this);
            finish();
        }
    }
}
