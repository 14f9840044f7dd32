/*
 * Converts a map to a JSON object string and parses JSON back into a class, with a fresh Gson for
 * each call.
 */
package com.tt.travel_spelling.util;

import com.google.gson.Gson;

import java.util.Map;

public class GsonUtils {
    public static String buildRequestParams(Map<String, Object> params) {
        return new Gson().toJson(params);
    }

    public static <T> T gsonParse(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }
}
