package com.dranoren.yunticketing.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES for the request's "data" field: "DES" (ECB, PKCS5 padding) with the first 8 bytes of the
 * key's UTF-8 bytes; the cipher text travels as standard Base64 on one line.
 */
public class DesUtil {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encrypt(String text, String key) throws Exception {
        byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String text, String key) throws Exception {
        byte[] out = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text, Base64.DEFAULT));
        return new String(out, UTF_8);
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(UTF_8)));
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(mode, secretKey);
        return cipher;
    }
}
