package com.wang.umbrella.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * Gson conversions of the server's and WeChat's JSON replies; null where the text is not that
 * JSON.
 */
public class JsonConvert {
    private static final Gson GSON = new Gson();

    /**
     * The value under key of a JSON object, converted to type; null when the key is absent.
     */
    public static Object analysisJson(String json, Type type, String key) {
        try {
            JsonElement value = JsonParser.parseString(json).getAsJsonObject().get(key);
            return value == null ? null : GSON.fromJson(value, type);
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }

    /**
     * The whole text converted to clazz.
     */
    public static <T> T analysisJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
