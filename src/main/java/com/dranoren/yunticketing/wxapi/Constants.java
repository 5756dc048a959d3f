/*
 * Holds the WeChat app identifiers and shares a single WeChat API instance that is created on
 * first use.
 */
package com.dranoren.yunticketing.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class Constants {

    public static final String APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_SECRET = "YOUR_WX_SECRET";
    private static IWXAPI mWxApi;

    public static IWXAPI getWxApi(Context context){
        // Only the first call creates and registers the API, so the context passed first is the
        // one kept. Later calls return the cached instance.
        if (mWxApi == null){
            mWxApi = WXAPIFactory.createWXAPI(context, APP_ID, false);
            mWxApi.registerApp(APP_ID);
        }
        return mWxApi;
    }
}
