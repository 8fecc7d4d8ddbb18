package com.albenix.gangwantechlibrary.util;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * 全局的 Toast 提示，使用应用的 Context，由 App.onCreate 调用 init 设置
 */
public class T {
    private static Context context;

    public static void init(Context mContext) {
        context = mContext;
    }

    public static void show(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(@StringRes int strRes) {
        Toast.makeText(context, strRes, Toast.LENGTH_SHORT).show();
    }
}
