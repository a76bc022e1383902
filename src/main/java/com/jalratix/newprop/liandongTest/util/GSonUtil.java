/*
 * Serialises any object to JSON through one shared Gson instance, returning an empty string for
 * null input or when serialisation throws.
 */
package com.jalratix.newprop.liandongTest.util;

import com.google.gson.Gson;

/**
 * 类描述：GSonUtil
 */
public class GSonUtil {
    private static final Gson mGson = new Gson();

    public static String getGsonString(Object obj) {
        StringBuilder result = new StringBuilder();
        if (obj == null)
            return result.toString();
        try {
            result.append(mGson.toJson(obj));
        } catch (Exception e) {
        }
        return result.toString();
    }
}
