/*
 * Converts through org.json's map constructor, so each value becomes a JSON number, string or
 * boolean according to its Java type.
 */
package com.melsalia.mixsdk.utils;

import java.util.Map;

import org.json.JSONObject;

public class JoyUtils {

    /**
     * The map as the text of a JSON object.
     */
    public static String createJsonDataFormHashMap(Map<String, Object> params) {
        return new JSONObject(params).toString();
    }
}
