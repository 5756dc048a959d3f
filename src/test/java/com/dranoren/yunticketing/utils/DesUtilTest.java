package com.dranoren.yunticketing.utils;

import com.dranoren.yunticketing.AppDriver;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.server.StandInServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;

/**
 * The "data" field: what the app encrypts with its keys, the backend (stand-in) decrypts to the same
 * JSON, and the app decrypts its own cipher text back. The text is long (several DES blocks and Base64
 * lines) and has Chinese, so line wrapping and the charset count.
 */
@RunWith(RobolectricTestRunner.class)
public class DesUtilTest {

    @Test
    public void appEncryptsWhatTheServerDecrypts() throws Exception {
        String json = "{\"userToken\":\"tok-0123456789abcdef0123456789abcdef\",\"name\":\"张三\",\"payPwd\":\"E10ADC3949BA59ABBE56E057F20F883E\"}";
        StandInServer server = AppDriver.server();
        Method decrypt = StandInServer.class.getDeclaredMethod("decrypt", String.class);
        decrypt.setAccessible(true);
        for (String key : new String[]{Constants.DES_KEY2, Constants.DES_KEY}) {
            String cipher = DesUtil.encrypt(json, key);
            JsonObject seen = (JsonObject) decrypt.invoke(server, cipher);
            assertEquals(key, "张三", seen == null ? null : seen.get("name").getAsString());
            assertEquals(key, json, DesUtil.decrypt(cipher, key));
        }
    }
}
