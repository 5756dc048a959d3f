/*
 * Launch screen that gets a location, saves it, asks the server for a value and then opens one of
 * two next screens. Each onStart takes the application's LocationService, registers myListener and
 * requests the fine-location, storage and phone-state permissions. Location updates start only
 * when ACCESS_FINE_LOCATION is granted. A location callback, or a refused location permission,
 * leads to setLLData, which stores lat/lng in shared preferences and posts to
 * "/commons/getDesKey"; when that request succeeds or fails it calls nextPager and finishes. lat
 * and lng are shared between the listener and setLLData, and onStop unregisters and stops the same
 * service.
 */
package com.dranoren.yunticketing;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseActivity;
import com.dranoren.yunticketing.base.BaseApplication;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.dranoren.yunticketing.ui.home.activity.SplashAdActivity;
import com.dranoren.yunticketing.ui.home.activity.SplashBannerActivity;
import com.dranoren.yunticketing.ui.home.service.LocationService;
import com.dranoren.yunticketing.utils.SharepreferenceUtil;
import com.dranoren.yunticketing.utils.Tools;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.squareup.okhttp.Request;
import com.yxp.permission.util.lib.PermissionInfo;
import com.yxp.permission.util.lib.PermissionUtil;
import com.yxp.permission.util.lib.callback.PermissionOriginResultCallBack;

import java.util.HashMap;
import java.util.List;

public class SplashActivity extends BaseActivity {
    private final String TAG = SplashActivity.class.getSimpleName();

    private LocationService locationService;
    /**
     * Stays 0 until a GPS, network or offline fix arrives, and is set back to 0 when location is
     * refused or fails, so 0 is the value stored when there is no location.
     */
    public double lng = 0;   //定位经度
    public double lat = 0;   //定位纬度

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void init(Bundle saveInstanceState) {
        // Turns off BaseActivity's clipboard check in onResume, so the splash screen never opens
        // the shared-goods dialog.
        needGoodsShare = false;
    }

    @Override
    public void initView() {
        // Page name that BaseActivity reports to analytics in onResume and onPause.
        mPageName = "启动页面";
    }

    @Override
    public void initData() {
        Intent it = getIntent();
        // Scheme of the launching Intent; it is null when the Intent carries no data URI, and then
        // nothing happens here.
        String action = it.getScheme();
        if (action != null) {
            // For a "yunpw" link, the location and permission setup in onStart is run from here as
            // well as from the lifecycle.
            if (action.equals("yunpw")) {
                onStart();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        /***
         * 初始化定位sdk，建议在Application中创建
         */
        locationService = ((BaseApplication) getApplication()).locationService;
        //获取locationservice实例
        locationService.registerListener(myListener);
        //注册监听
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        // The result comes back as three lists. Location starts only for an accepted fine-location
        // permission; accepting only storage or phone state starts nothing here.
        PermissionUtil.getInstance()
                .request(SplashActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, new PermissionOriginResultCallBack() {
                    @Override
                    public void onResult(List<PermissionInfo> acceptList, List<PermissionInfo> rationalList, List<PermissionInfo> deniedList) {
                        // 权限处理方法（允许才走定位，否则回传经纬度都为0）

                        if (!acceptList.isEmpty()) {
                            for (PermissionInfo item : acceptList) {
                                // Matches on the short name, not on the full Manifest permission
                                // string.
                                if ("ACCESS_FINE_LOCATION".equals(item.getShortName())){
                                    locationService.start();
                                }
                            }
                        }
                        // Rationale and denied lists both go through isHasFinepermission, so a
                        // refused location still stores 0,0 and moves on to the next screen.
                        if (!rationalList.isEmpty()) {
                            isHasFinepermission(rationalList);
                            showShortToast("权限获取失败");
                        }
                        if (!deniedList.isEmpty()) {
                            isHasFinepermission(deniedList);
                            showShortToast("权限被拒绝");
                        }
                    }
                });
    }

    /**
     * Calls setLLData once for each ACCESS_FINE_LOCATION entry. A list without that entry only
     * leads to the caller's toast, and nothing navigates from this path.
     */
    private void isHasFinepermission(List<PermissionInfo> permissionList) {
        for (PermissionInfo item : permissionList) {
            if ("ACCESS_FINE_LOCATION".equals(item.getShortName())){
                lat = 0;
                lng = 0;
                setLLData();
            }
        }
    }

    /**
     * Reached from the location callback and from the refusal path. Every call sends a new
     * request, and each reply starts the next screen. Coordinates are stored as strings, so lat
     * 31.2 is saved as "31.2".
     */
    private void setLLData() {
        SharepreferenceUtil.putSharePreStr(this, Constants.SP_NAME, "lat", lat + "");
        SharepreferenceUtil.putSharePreStr(this, Constants.SP_NAME, "lng", lng + "");
        // "1" marks the value as not yet fetched; onResponse replaces it with "2" and stores the
        // returned data under "keydate2".
        SharepreferenceUtil.putSharePreStr(this, Constants.DES_KEY_DATE, "keydate1", "1");
        String Ak2 = "bsAdgPDb5DaYRhB/onSB2XvXWOb5TKr9habKjsUJE+eJogsRvoZTVg==";
        try {
            SplashActivity.this.getDesKey(Ak2, new OkHttpClientManagerL.ResultCallback<DesKeyBean>() {
                @Override
                public void onError(Request request, String e) {
                    // On error the user is still sent on to the next screen, so the app does not
                    // stay on the splash screen.
                    showShortToast(e);
                    nextPager();
                    finish();
                }

                @Override
                public void onResponse(DesKeyBean response) {
                    SharepreferenceUtil.putSharePreStr(SplashActivity.this, Constants.DES_KEY_DATE, "keydate1", "2");
                    SharepreferenceUtil.putSharePreStr(SplashActivity.this, Constants.DES_KEY_DATE, "keydate2", response.getData());
                    nextPager();
                    finish();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void nextPager() {
        // Reads "key_splash_banner" with a default of "". Only "1" opens SplashAdActivity; any
        // other value, including a first run with nothing stored, opens SplashBannerActivity.
        String state = SharepreferenceUtil.getSharePreString(Tools.getContext(), Constants.SPLASH_BANNER_KEY, "key_splash_banner", "");
        if (state.equals("1")) {
            SplashAdActivity.newInstance(SplashActivity.this);
        } else {
            SplashBannerActivity.newInstance(SplashActivity.this);
        }
    }

    @Override
    protected void onStop() {
        //注销监听
        locationService.unregisterListener(myListener);
        // Pairs with the register call in onStart, so each start and stop cycle adds and removes
        // the listener once.
        locationService.stop();
        super.onStop();
    }

    @Override
    public void onClick(View v) {
    }

    public void getDesKey(String Ak, OkHttpClientManagerL.ResultCallback<DesKeyBean> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sign", Ak);
        // Sends the request asynchronously; the callback runs later with the parsed DesKeyBean or
        // an error string.
        OkHttpClientManagerL.postAsyn("/commons/getDesKey", params, callback);
    }

    /**
     * 实现实位回调监听
     */
    public class MyLocationListener implements BDLocationListener {

        /**
         * Copies the coordinates for the GPS, network and offline result types and sets them to
         * zero for the three failure types. Any other type keeps the previous lat/lng. Every
         * callback then calls setLLData, which means a new request and navigation each time.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());    //获取定位时间
            sb.append("\nerror code : ");
            sb.append(location.getLocType());    //获取定位类型
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());    //获取纬度信息
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());    //获取经度信息
            sb.append("\nradius : ");
            sb.append(location.getRadius());    //获取定位精准度
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                // GPS定位结果
                sb.append("gps定位成功");
                lat = location.getLatitude();
                lng = location.getLongitude();
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                // 网络定位结果
                sb.append("网络定位成功");
                lat = location.getLatitude();
                lng = location.getLongitude();
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                // 离线定位结果
                sb.append("离线定位成功，离线定位结果也是有效的");
                lat = location.getLatitude();
                lng = location.getLongitude();
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                lat = 0d;
                lng = 0d;
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
                lat = 0d;
                lng = 0d;
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                lat = 0d;
                lng = 0d;
            }
            // Logged at error level whatever the outcome.
            Log.e("BaiduLocationApiDem", sb.toString());
            setLLData();
        }
    }

    /**
     * 定位SDK监听函数
     */
    public BDLocationListener myListener = new MyLocationListener();

}
