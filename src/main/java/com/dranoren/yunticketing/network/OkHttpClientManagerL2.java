package com.dranoren.yunticketing.network;

import com.dranoren.yunticketing.base.Constants;

import java.util.Map;

/**
 * Calls to the hotel and payment services, the same way as OkHttpClientManagerL: a path without a
 * scheme goes onto Constants.BASE_URL2 (the hotel search service); calls are tagged with
 * Constants.BASE_URL2.
 */
public class OkHttpClientManagerL2 {

    /**
     * Form POST, mostly to a full URL (Constants.Api.*).
     */
    public static void postAsyn(String url, Map<String, String> params, ResultCallback<?> callback) {
        OkHttpClientManagerL.post(OkHttpClientManagerL.resolve(Constants.BASE_URL2, url), Constants.BASE_URL2, params, callback);
    }

    /**
     * Form POST to a hotel search path such as "/app/search".
     */
    public static void postAsyn2(String url, Map<String, String> params, ResultCallback<?> callback) {
        postAsyn(url, params, callback);
    }

    public static void cancelTag(Object tag) {
        OkHttpClientManagerL.cancelTag(tag);
    }

    public static abstract class ResultCallback<T> extends OkHttpClientManagerL.ResultCallback<T> {
    }
}
