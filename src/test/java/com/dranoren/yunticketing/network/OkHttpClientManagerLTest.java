package com.dranoren.yunticketing.network;

import android.os.Looper;

import com.dranoren.yunticketing.AppDriver;
import com.dranoren.yunticketing.DesKeyBean;
import com.squareup.okhttp.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * OkHttpClientManagerL against the stand-in: a relative path goes onto Constants.BASE_URL and the
 * answer arrives parsed into the callback's type on the main thread; an HTTP error and an unreachable
 * server reach onError with a message (a refusal's own msg, which callers show and compare).
 */
@RunWith(RobolectricTestRunner.class)
public class OkHttpClientManagerLTest {

    /** Records what the callback got and whether it ran on the main thread. */
    static class Got<T> extends OkHttpClientManagerL.ResultCallback<T> {
        T response;
        String error;
        boolean onMain;

        @Override
        public void onError(Request request, String e) {
            error = e;
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onResponse(T r) {
            response = r;
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }

        boolean done() {
            return response != null || error != null;
        }
    }

    @Test
    public void relativePathIsAnsweredAndParsedOnMainThread() throws Exception {
        AppDriver.server();
        Map<String, String> params = new HashMap<>();
        params.put("sign", "ak");
        Got<DesKeyBean> got = new Got<DesKeyBean>() { };
        OkHttpClientManagerL.postAsyn("/commons/getDesKey", params, got);
        assertTrue(AppDriver.runUntil(10000, got::done));
        assertNull(got.error);
        assertEquals(8, got.response.getData().length());
        assertTrue(got.onMain);
    }

    @Test
    public void httpErrorAndUnreachableServerReachOnError() throws Exception {
        AppDriver.server();
        Got<DesKeyBean> refused = new Got<DesKeyBean>() { };
        OkHttpClientManagerL.postAsyn("/no/such/call", new HashMap<String, String>(), refused);
        assertTrue(AppDriver.runUntil(10000, refused::done));
        assertNull(refused.response);
        assertEquals("接口不存在", refused.error); // the msg of the refusal (HTTP 400) the stand-in sends
        assertTrue(refused.onMain);

        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Got<DesKeyBean> down = new Got<DesKeyBean>() { };
        // https is not proxied to the stand-in, so this goes straight to a closed port
        OkHttpClientManagerL.getAsyn("https://127.0.0.1:" + port + "/x", null, down);
        assertTrue(AppDriver.runUntil(20000, down::done));
        assertNull(down.response);
        assertTrue(down.error != null && !down.error.isEmpty());
    }
}
