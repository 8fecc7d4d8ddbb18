package com.albenix.diandian_android.component.util;

import android.content.Context;

/**
 * 保存应用的 Context，供没有界面的服务类（HttpResource、UserManager 等）取资源使用。
 * 由 App.onCreate 调用 init 设置。
 */
public class AppContextUtil {
    private static Context context;

    public static void init(Context context) {
        AppContextUtil.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
