package com.albenix.gangwantechlibrary.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson 的共用实例
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    public static String toJson(Object object, Class<?> clazz) {
        return gson.toJson(object, clazz);
    }

    /**
     * 空字符串或 null 返回 null
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return gson.fromJson(json, clazz);
    }

    /**
     * 泛型类型，例如 new TypeToken&lt;ArrayList&lt;X&gt;&gt;(){}.getType()
     */
    public static <T> T fromJson(String json, Type type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return gson.fromJson(json, type);
    }
}
