/*
 * Wraps fastjson parsing of server replies into beans and lists. String2Bean and String2List parse
 * the text directly. parseJsonToBean and parseJsonToList first read a CodeResponse envelope, then
 * turn its data part back into text with toString and parse that into the requested type. Every
 * method returns null for null or empty text, and failures inside the try blocks are printed, not
 * rethrown.
 */
package com.dranoren.yunticketing.utils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class FastJsonUtil {
    /**
     * 将json字符串转成bean，不带Code，直接解析CODE之内的数据
     *
     * @param resultString json格式的数据
     * @param clazz        json对应的bean
     * @param <T>
     * @return
     */
    public static <T> T String2Bean(String resultString, Class<T> clazz) {
        T t = null;
        if (resultString == null || resultString.equals("")) {
            return null;
        }
        try {
            // A parse failure leaves t null, so callers get null both for empty text and for bad
            // JSON.
            t = JSON.parseObject(resultString, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 将json字符串转成bean，带CODE码
     *
     * @param resultString
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> CodeResponse parseJsonToBean(String resultString, Class<T> clazz) {
        if (resultString == null || resultString.equals("")) {
            return null;
        }

        // This envelope parse is outside the try, so malformed text throws to the caller here.
        CodeResponse mApiResponse = JSON.parseObject(resultString, CodeResponse.class);
        try {
           // If data is null, toString throws and is caught, leaving the envelope's raw data in
           // place.
           T resultData = JSON.parseObject(mApiResponse.getData().toString(), clazz);
            mApiResponse.setData(resultData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mApiResponse;
    }


    /**
     * 解析json格式的数据
     *
     * @param resultString json格式的数据
     * @param clazz        json对应的bean
     * @param <T>
     * @return
     */
    public static <T> List<T> parseJsonToList(String resultString, Class<T> clazz) {
        if (resultString == null || resultString.equals("")) {
            return null;
        }
        CodeResponse mApiResponse = JSON.parseObject(resultString, CodeResponse.class);
        // Starts empty, so a failure in the data parse returns an empty list rather than null.
        List<T> list = new ArrayList<>();
        try {
            list = JSON.parseArray(mApiResponse.getData().toString(), clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 将json字符串转成List，不带Code，直接解析CODE之内的数据
     *
     * @param resultString json格式的数据
     * @param clazz        json对应的bean
     * @param <T>
     * @return
     */
    public static <T> List<T> String2List(String resultString, Class<T> clazz) {
        if (resultString == null || resultString.equals("")) {
            return null;
        }
        List<T> list = new ArrayList<>();
        try {
            // resultString is already a String, so toString gives back the same text.
            list = JSON.parseArray(resultString.toString(), clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
