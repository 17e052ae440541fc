package com.ralnevio.meidada.network;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 功能：Gson 的 JSON 解析与生成，共用一个 Gson 实例
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * For generic types, e.g. new TypeToken<List<X>>(){}.getType().
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    /**
     * A null src gives "null".
     */
    public static String toJson(Object src, Type type) {
        return GSON.toJson(src, type);
    }
}
