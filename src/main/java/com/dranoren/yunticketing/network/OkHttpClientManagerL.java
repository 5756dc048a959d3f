package com.dranoren.yunticketing.network;

import android.os.Handler;
import android.os.Looper;

import com.dranoren.yunticketing.base.BaseApplication;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.ui.home.bean.UserBean;
import com.dranoren.yunticketing.utils.log.Log;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Asynchronous calls to the app's backend (OkHttp 2). A path without a scheme goes onto
 * Constants.BASE_URL; every call is tagged with Constants.BASE_URL for cancelTag. The answer is
 * parsed with Gson into the callback's type (String gets the raw body) and handed over on the main
 * thread; a failed call, an HTTP error or an unreadable answer reaches onError with a message (for
 * an HTTP error, the msg of the answer's failure envelope when there is one).
 */
public class OkHttpClientManagerL {
    private static final String TAG = "OkHttpClientManagerL";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static OkHttpClient client;
    private static Handler delivery;
    private static final Gson gson = new Gson();

    static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
            client.setConnectTimeout(15, TimeUnit.SECONDS);
            client.setReadTimeout(30, TimeUnit.SECONDS);
            client.setWriteTimeout(30, TimeUnit.SECONDS);
            delivery = new Handler(Looper.getMainLooper());
        }
        return client;
    }

    /**
     * path unchanged when it has a scheme, otherwise joined onto base with one "/" between.
     */
    static String resolve(String base, String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        String b = base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
        return b + (path.startsWith("/") ? path : "/" + path);
    }

    public static void postAsyn(String url, Map<String, String> params, ResultCallback<?> callback) {
        post(resolve(Constants.BASE_URL, url), Constants.BASE_URL, params, callback);
    }

    /**
     * POSTs the params as a form. For a call that needs password verification (UrlFilterUtil), the
     * logged-in user's loginName and password go along unless the caller set them.
     */
    static void post(String url, Object tag, Map<String, String> params, ResultCallback<?> callback) {
        Map<String, String> form = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        if (UrlFilterUtil.getInstance().haspwd1(url)) {
            UserBean user = BaseApplication.getInstance() == null ? null : BaseApplication.getInstance().getUserBean();
            if (user != null) {
                if (!form.containsKey("loginName") && user.getLoginName() != null) {
                    form.put("loginName", user.getLoginName());
                }
                if (!form.containsKey("password") && user.getPsw() != null) {
                    form.put("password", user.getPsw());
                }
            }
        }
        FormEncodingBuilder builder = new FormEncodingBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            builder.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        Request request = new Request.Builder().url(url).tag(tag).post(builder.build()).build();
        enqueue(request, callback);
    }

    /**
     * GET with the params in the query.
     */
    public static void getAsyn(String url, Map<String, String> params, ResultCallback<?> callback) {
        HttpUrl.Builder httpUrl = HttpUrl.parse(resolve(Constants.BASE_URL, url)).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                httpUrl.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        Request request = new Request.Builder().url(httpUrl.build()).tag(Constants.BASE_URL).get().build();
        enqueue(request, callback);
    }

    /**
     * POSTs json as an application/json body.
     */
    public static void postAsynJson(String url, String json, ResultCallback<?> callback) {
        Request request = new Request.Builder().url(resolve(Constants.BASE_URL, url)).tag(Constants.BASE_URL)
                .post(RequestBody.create(JSON, json)).build();
        enqueue(request, callback);
    }

    /**
     * Cancels the calls, queued or running, that carry tag; their callbacks are not called.
     */
    public static void cancelTag(Object tag) {
        client().cancel(tag);
    }

    static void enqueue(final Request request, final ResultCallback<?> callback) {
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request req, IOException e) {
                Log.e(TAG, request.urlString() + " failed: " + e);
                if (!"Canceled".equals(e.getMessage())) {
                    sendError(request, "网络连接失败，请检查网络", callback);
                }
            }

            @Override
            public void onResponse(Response response) {
                try {
                    String body = response.body().string();
                    if (!response.isSuccessful()) {
                        sendError(request, errorMessage(body, response.code()), callback);
                        return;
                    }
                    sendResult(parse(body, callback.mType), callback);
                } catch (Exception e) {
                    Log.e(TAG, request.urlString() + " unreadable answer: " + e);
                    sendError(request, "数据解析失败", callback);
                }
            }
        });
    }

    /**
     * A refusal's msg (or info) from the failure envelope {is:0, msg}, which callers show and compare
     * (e.g. "旧支付密码不正确"); otherwise a general text with the HTTP code.
     */
    static String errorMessage(String body, int code) {
        try {
            JsonObject o = gson.fromJson(body, JsonObject.class);
            for (String key : new String[]{"msg", "info"}) {
                if (o != null && o.has(key) && o.get(key).isJsonPrimitive() && !o.get(key).getAsString().isEmpty()) {
                    return o.get(key).getAsString();
                }
            }
        } catch (RuntimeException ignored) {
            // not a JSON envelope
        }
        return "服务器错误(" + code + ")";
    }

    static Object parse(String body, Type type) {
        if (type == String.class) {
            return body;
        }
        Object result = gson.fromJson(body, type);
        if (result == null) {
            throw new IllegalStateException("empty answer");
        }
        return result;
    }

    static void sendError(final Request request, final String message, final ResultCallback<?> callback) {
        delivery.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(request, message);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    static void sendResult(final Object result, final ResultCallback callback) {
        delivery.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResponse(result);
                }
            }
        });
    }

    /**
     * The answer's type is the one the subclass names, e.g. new ResultCallback&lt;BaseModle&gt;() {...}.
     */
    public static abstract class ResultCallback<T> {
        final Type mType;

        public ResultCallback() {
            mType = typeArgument(getClass());
        }

        static Type typeArgument(Class<?> subclass) {
            Type superclass = subclass.getGenericSuperclass();
            while (!(superclass instanceof ParameterizedType)) {
                if (!(superclass instanceof Class) || superclass == Object.class) {
                    return String.class;
                }
                superclass = ((Class<?>) superclass).getGenericSuperclass();
            }
            return ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }

        public abstract void onError(Request request, String e);

        public abstract void onResponse(T response);
    }
}
