/*
 * Exposes the inherited static gson instance so callers can use the Gson API directly.
 */
package com.albenix.diandian_android.component.util;

import com.google.gson.Gson;

/**
 * Gson 的共用实例：库中的 GsonUtil，另可直接取 Gson
 */
public class GsonUtil extends com.albenix.gangwantechlibrary.util.GsonUtil {

    public static Gson getGson() {
        return gson;
    }
}
