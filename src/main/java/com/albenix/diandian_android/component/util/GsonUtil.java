package com.albenix.diandian_android.component.util;

import com.google.gson.Gson;

/**
 * Gson 的共用实例
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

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
}
