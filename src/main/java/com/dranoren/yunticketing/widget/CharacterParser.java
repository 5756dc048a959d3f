package com.dranoren.yunticketing.widget;

import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Chinese to pinyin for the city indexes: getSelling("北京") gives "beijing". Other characters
 * pass through. On Android 7+ ICU's Han-Latin transliteration is used, with place-name readings
 * for a few polyphones (长沙 is "changsha"); older systems get each character's initial letter
 * from the GB2312 level-1 table, which is ordered by pinyin.
 */
public class CharacterParser {
    /** The first level-1 GB2312 character of each initial, a to z (no i, u, v). */
    private static final String INITIAL_BOUNDS = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    private static final String INITIALS = "abcdefghjklmnopqrstwxyz";
    private static final Map<Character, String> PLACE_READINGS = new HashMap<>();

    static {
        PLACE_READINGS.put('长', "chang");
        PLACE_READINGS.put('厦', "xia");
        PLACE_READINGS.put('重', "chong");
        PLACE_READINGS.put('朝', "chao");
        PLACE_READINGS.put('藏', "zang");
        PLACE_READINGS.put('蚌', "bang");
        PLACE_READINGS.put('乐', "le");
    }

    private static CharacterParser instance;
    private Object transliterator;
    private int[] bounds;

    public static CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    public CharacterParser() {
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                transliterator = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
            } catch (Throwable e) {
                transliterator = null;
            }
        }
    }

    /**
     * Pinyin of the text, lower case and without spaces or tones; "" for null.
     */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            if (c < 0x80) {
                sb.append(c);
            } else if (PLACE_READINGS.containsKey(c)) {
                sb.append(PLACE_READINGS.get(c));
            } else {
                sb.append(convert(c));
            }
        }
        return sb.toString();
    }

    /**
     * Pinyin of one character, or the character itself when it has none.
     */
    private String convert(char c) {
        if (transliterator != null) {
            String s = ((android.icu.text.Transliterator) transliterator).transliterate(String.valueOf(c)).trim();
            return s.isEmpty() ? String.valueOf(c) : s;
        }
        int code = gbCode(c);
        if (code < gbCode('啊') || code > 0xD7F9) {
            return String.valueOf(c);
        }
        int[] b = getBounds();
        for (int i = b.length - 1; i >= 0; i--) {
            if (code >= b[i]) {
                return String.valueOf(INITIALS.charAt(i));
            }
        }
        return String.valueOf(c);
    }

    private int[] getBounds() {
        if (bounds == null) {
            bounds = new int[INITIAL_BOUNDS.length()];
            for (int i = 0; i < bounds.length; i++) {
                bounds[i] = gbCode(INITIAL_BOUNDS.charAt(i));
            }
        }
        return bounds;
    }

    private static int gbCode(char c) {
        try {
            byte[] bytes = String.valueOf(c).getBytes("GB2312");
            if (bytes.length < 2) {
                return -1;
            }
            return ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
        } catch (UnsupportedEncodingException e) {
            return -1;
        }
    }
}
