/*
 * Adapts OkHttpClientManagerL to CodeResponse answers. postAsyn sends the form through
 * OkHttpClientManagerL.post with a String callback, so the body arrives raw on the main thread. It
 * then parses that body twice with fastjson: first into the envelope, then the envelope's data
 * into the type the caller's callback names. Transport errors pass through unchanged, while a
 * parse failure reaches onError with a null request.
 */
package com.dranoren.yunticketing.network;

import com.alibaba.fastjson.JSON;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.utils.CodeResponse;
import com.squareup.okhttp.Request;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Calls whose answer is a CodeResponse envelope ({"is":1,"msg":...,"data":...}): the envelope
 * and its data, read with fastjson into the callback's type, are handed over on the main thread.
 * A path without a scheme goes onto Constants.BASE_URL.
 */
public class OkHttpClientManager {

    public static void postAsyn(String url, Map<String, String> params, final ResultCallback<?> callback) {
        OkHttpClientManagerL.post(OkHttpClientManagerL.resolve(Constants.BASE_URL, url), Constants.BASE_URL, params,
                new OkHttpClientManagerL.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, String e) {
                        callback.onError(request, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        CodeResponse codeResponse;
                        Object data = null;
                        try {
                            codeResponse = JSON.parseObject(body, CodeResponse.class);
                            // When data is null, the callback still gets the envelope, with a null
                            // response, so every onResponse must handle null.
                            if (codeResponse.getData() != null) {
                                // Writing data back to JSON and reading it again turns fastjson's
                                // generic map or array into the callback's declared type.
                                data = JSON.parseObject(JSON.toJSONString(codeResponse.getData()), callback.mType);
                            }
                        } catch (Exception e) {
                            callback.onError(null, "数据解析失败");
                            return;
                        }
                        // Called outside the try block, so an exception thrown by the caller's
                        // onResponse is not reported as a parse failure.
                        callback.deliver(codeResponse, data);
                    }
                });
    }

    /**
     * Finds its type the same way OkHttpClientManagerL does, so the type argument must be named in
     * a subclass, e.g. an anonymous one; without that, mType falls back to String.
     */
    public static abstract class ResultCallback<T> {
        final Type mType;

        public ResultCallback() {
            mType = OkHttpClientManagerL.ResultCallback.typeArgument(getClass());
        }

        @SuppressWarnings("unchecked")
        void deliver(CodeResponse codeResponse, Object data) {
            onResponse(codeResponse, (T) data);
        }

        public abstract void onError(Request request, String msg);

        public abstract void onResponse(CodeResponse codeResponse, T response);
    }
}
