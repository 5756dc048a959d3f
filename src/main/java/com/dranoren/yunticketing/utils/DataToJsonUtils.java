/*
 * Declares one static helper that takes a list of strings and returns null without reading it.
 */
package com.dranoren.yunticketing.utils;

import java.util.ArrayList;

import org.json.JSONObject;

public class DataToJsonUtils {
    public static String DataToJson(ArrayList<String> data) {
        JSONObject jsonArray = new JSONObject();

        return null;
    }
}
