package com.albenix.gangwantechlibrary.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson 的共用实例；fromJson 对空字符串或 null 返回 null
 */
public class GsonUtil {
    protected static final Gson gson = new Gson();

    public static String toJson(Object object, Class<?> clazz) {
        return gson.toJson(object, clazz);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * 泛型类型，例如 new TypeToken&lt;ArrayList&lt;X&gt;&gt;(){}.getType()
     */
    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
